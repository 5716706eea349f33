/*
 * Holds a flat table of named int constants in three runs of values: the descriptively named
 * entries, a px_ series and a pt_ series. Nothing here computes anything: a caller reads a field
 * by name and gets a fixed int back. Inside the px_ and pt_ runs the value follows from the number
 * in the name by adding an offset, traced below, so a value can be checked without searching the
 * table. The three runs sit end to end without overlapping, so a given int belongs to at most one
 * name in this class.
 */
package com.callalin.hit;

/**
 * The class is final and declares no constructor, so Java supplies an implicit public no-argument
 * one; it has no instance state and every member is static. Each field is a constant variable, a
 * static final int initialized with a literal, so javac copies the value into every class that
 * reads it. Editing a value here therefore reaches another class only after that class is
 * recompiled as well. Fields are sorted by name as text, not by value, which is why px_1000 sits
 * before px_101 further down.
 */
public final class R$dimen {
  /**
   * The only two account_icon entries both carry land in their names; there is no account_icon
   * field without it. Their values, 2131361875 here and 2131361851 just below, show that the
   * descriptive entries were not numbered in the order they are listed, so source position says
   * nothing about the value.
   */
  public static final int account_icon_land_height = 2131361875;
  
  public static final int account_icon_land_width = 2131361851;
  
  /**
   * The 19 com_facebook_ fields hold the 19 consecutive values from 2131361802, held by
   * com_facebook_likeview_text_size, through 2131361820, held by
   * com_facebook_tooltip_horizontal_padding. Within that block the numbering does not follow the
   * listing: here border_radius is 2131361807 while caret_width, two fields later, is the lower
   * 2131361805.
   */
  public static final int com_facebook_likeboxcountview_border_radius = 2131361807;
  
  public static final int com_facebook_likeboxcountview_border_width = 2131361808;
  
  /**
   * Caret height and width are separate ids, 2131361806 and 2131361805, so code that sizes both
   * dimensions needs to name both fields; neither can be obtained from the other by a fixed offset
   * that holds across this file.
   */
  public static final int com_facebook_likeboxcountview_caret_height = 2131361806;
  
  public static final int com_facebook_likeboxcountview_caret_width = 2131361805;
  
  /**
   * Text padding holds 2131361810, one above text size at 2131361809 on the next field, although
   * the name sort lists padding first.
   */
  public static final int com_facebook_likeboxcountview_text_padding = 2131361810;
  
  public static final int com_facebook_likeboxcountview_text_size = 2131361809;
  
  /**
   * The three com_facebook_likeview_ entries run 2131361802 for text_size, 2131361803 for
   * edge_padding and 2131361804 for internal_padding, the reverse of their listed order.
   */
  public static final int com_facebook_likeview_edge_padding = 2131361803;
  
  public static final int com_facebook_likeview_internal_padding = 2131361804;
  
  public static final int com_facebook_likeview_text_size = 2131361802;
  
  /**
   * The three preset sizes hold small 2131361811, normal 2131361812 and large 2131361813,
   * ascending in that size-word order, while the name sort lists them as large, normal, small.
   */
  public static final int com_facebook_profilepictureview_preset_size_large = 2131361813;
  
  public static final int com_facebook_profilepictureview_preset_size_normal = 2131361812;
  
  public static final int com_facebook_profilepictureview_preset_size_small = 2131361811;
  
  /**
   * The six share_button entries take 2131361814 to 2131361819 in exactly their listed order:
   * compound drawable padding, then padding bottom, left, right and top, then text size.
   */
  public static final int com_facebook_share_button_compound_drawable_padding = 2131361814;
  
  public static final int com_facebook_share_button_padding_bottom = 2131361815;
  
  public static final int com_facebook_share_button_padding_left = 2131361816;
  
  public static final int com_facebook_share_button_padding_right = 2131361817;
  
  public static final int com_facebook_share_button_padding_top = 2131361818;
  
  public static final int com_facebook_share_button_text_size = 2131361819;
  
  /**
   * The tooltip padding at 2131361820 is the last value in the com_facebook_ block; the next
   * value, 2131361821, belongs to plate_item_width much further down the file.
   */
  public static final int com_facebook_tooltip_horizontal_padding = 2131361820;
  
  /**
   * The two common_ entries are far apart in value: common_btn_size holds 2131361841 while
   * common_edittext_size holds 2131361822, so the shared prefix says nothing about their relation.
   */
  public static final int common_btn_size = 2131361841;
  
  public static final int common_edittext_size = 2131361822;
  
  /**
   * Only some customerservice_ fields without landscape in the name have a
   * customerservice_landscape_ twin, and every twin holds a different int. For example,
   * customerservice_end_btn_layout_height is 2131361824 while
   * customerservice_landscape_end_btn_layout_height is 2131361869, so code that picks a value by
   * orientation has to name the right field explicitly rather than derive one id from the other.
   */
  public static final int customerservice_end_btn_layout_height = 2131361824;
  
  /**
   * Of the four end-button margins, bottom holds 2131361880, right 2131361911 and top 2131361837;
   * there is no left margin field in either the plain or the landscape end-button set.
   */
  public static final int customerservice_end_btn_layout_margin_bottom = 2131361880;
  
  public static final int customerservice_end_btn_layout_margin_right = 2131361911;
  
  public static final int customerservice_end_btn_layout_margin_top = 2131361837;
  
  public static final int customerservice_end_btn_layout_width = 2131361829;
  
  /**
   * At 2131361931 this is the highest value among the descriptive entries, exactly one below px_0
   * at 2131361932, which is where the px_ run begins. There is no
   * customerservice_landscape_frame_layout_height; only a landscape frame width is declared.
   */
  public static final int customerservice_frame_layout_height = 2131361931;
  
  /**
   * The frame width pairs with customerservice_landscape_frame_layout_width at 2131361892; the two
   * are unrelated ints despite matching names.
   */
  public static final int customerservice_frame_layout_width = 2131361925;
  
  /**
   * The game_grb_info group has six plain fields: contain-layout height and top and bottom
   * padding, plus imageview height, right margin and width. Each of the six has a landscape twin
   * with a different value, for instance contain_layout_height here is 2131361884 against
   * 2131361840 for the landscape one.
   */
  public static final int customerservice_game_grb_info_contain_layout_height = 2131361884;
  
  public static final int customerservice_game_grb_info_contain_layout_padding_bottom = 2131361915;
  
  public static final int customerservice_game_grb_info_contain_layout_padding_top = 2131361910;
  
  public static final int customerservice_game_grb_info_imageview_height = 2131361855;
  
  public static final int customerservice_game_grb_info_imageview_margin_right = 2131361874;
  
  public static final int customerservice_game_grb_info_imageview_width = 2131361922;
  
  /**
   * This margin_bottom has no landscape counterpart; only
   * customerservice_landscape_game_info_contain_layout_width exists for that container in
   * landscape form.
   */
  public static final int customerservice_game_info_contain_layout_margin_bottom = 2131361890;
  
  public static final int customerservice_game_info_contain_layout_width = 2131361843;
  
  /**
   * Neither item_button field has a landscape twin, so both orientations can only read these same
   * two ints.
   */
  public static final int customerservice_item_button_height = 2131361865;
  
  public static final int customerservice_item_button_text_size = 2131361885;
  
  /**
   * The landscape fields sort between customerservice_item_ and customerservice_listview_ because
   * the text landscape follows item and precedes listview; their place in the file is set by that
   * sort, not by grouping with the plain twins.
   */
  public static final int customerservice_landscape_end_btn_layout_height = 2131361869;
  
  public static final int customerservice_landscape_end_btn_layout_margin_bottom = 2131361904;
  
  public static final int customerservice_landscape_end_btn_layout_margin_right = 2131361859;
  
  public static final int customerservice_landscape_end_btn_layout_margin_top = 2131361877;
  
  public static final int customerservice_landscape_end_btn_layout_width = 2131361834;
  
  /**
   * Landscape frame width holds 2131361892 and, unlike the plain frame, has no height field beside
   * it.
   */
  public static final int customerservice_landscape_frame_layout_width = 2131361892;
  
  public static final int customerservice_landscape_game_grb_info_contain_layout_height = 2131361840;
  
  public static final int customerservice_landscape_game_grb_info_contain_layout_padding_bottom = 2131361876;
  
  public static final int customerservice_landscape_game_grb_info_contain_layout_padding_top = 2131361886;
  
  public static final int customerservice_landscape_game_grb_info_imageview_height = 2131361838;
  
  public static final int customerservice_landscape_game_grb_info_imageview_margin_right = 2131361831;
  
  public static final int customerservice_landscape_game_grb_info_imageview_width = 2131361853;
  
  public static final int customerservice_landscape_game_info_contain_layout_width = 2131361850;
  
  /**
   * The landscape list view has top and bottom margins, 2131361901 and 2131361909, while the plain
   * list view declares only a divider height and a width, so these two have nothing to pair with.
   */
  public static final int customerservice_landscape_listview_contain_layout_margin_bottom = 2131361909;
  
  public static final int customerservice_landscape_listview_contain_layout_margin_top = 2131361901;
  
  public static final int customerservice_landscape_listview_divider_height = 2131361857;
  
  public static final int customerservice_landscape_listview_width = 2131361927;
  
  /**
   * The landscape logo declares height, right margin, top margin and width; the plain logo further
   * down also has a bottom margin that this set lacks.
   */
  public static final int customerservice_landscape_logo_imageview_height = 2131361827;
  
  public static final int customerservice_landscape_logo_imageview_margin_right = 2131361823;
  
  public static final int customerservice_landscape_logo_imageview_margin_top = 2131361854;
  
  public static final int customerservice_landscape_logo_imageview_width = 2131361891;
  
  /**
   * Both landscape middle-layout fields have no plain customerservice_middle_ counterpart; this
   * file declares no such plain field.
   */
  public static final int customerservice_landscape_middle_layout_margin_bottom = 2131361846;
  
  public static final int customerservice_landscape_middle_layout_width = 2131361908;
  
  public static final int customerservice_landscape_phone_layout_margin_bottom = 2131361861;
  
  public static final int customerservice_landscape_phone_text_size = 2131361879;
  
  /**
   * The landscape table cell height holds 2131361895 against 2131361864 for the plain cell height,
   * another pair that differs by an offset that is not shared with other pairs.
   */
  public static final int customerservice_landscape_table_cell_layout_height = 2131361895;
  
  public static final int customerservice_landscape_table_content_layout_margin_left = 2131361870;
  
  public static final int customerservice_landscape_table_layout_height = 2131361916;
  
  /**
   * The landscape table layout splits its margin into separate bottom, left and right fields,
   * 2131361873, 2131361844 and 2131361906, whereas the plain side has only the single
   * customerservice_table_layout_margin at 2131361893. Mapping between orientations is therefore
   * not one to one for this margin.
   */
  public static final int customerservice_landscape_table_layout_margin_bottom = 2131361873;
  
  public static final int customerservice_landscape_table_layout_margin_left = 2131361844;
  
  public static final int customerservice_landscape_table_layout_margin_right = 2131361906;
  
  public static final int customerservice_landscape_table_layout_width = 2131361903;
  
  /**
   * The landscape table line has a height and a width field, matching the plain
   * customerservice_table_line_height and customerservice_table_line_width, each with its own
   * value.
   */
  public static final int customerservice_landscape_table_line_height = 2131361828;
  
  public static final int customerservice_landscape_table_line_width = 2131361900;
  
  public static final int customerservice_landscape_table_menu_layout_width = 2131361905;
  
  public static final int customerservice_landscape_table_text_size = 2131361862;
  
  /**
   * The landscape title text view has top and bottom margins and a text size, each mirrored by a
   * plain field with the same suffix, for example margin_top here is 2131361832 while the plain
   * one is 2131361913.
   */
  public static final int customerservice_landscape_title_textview_margin_bottom = 2131361871;
  
  public static final int customerservice_landscape_title_textview_margin_top = 2131361832;
  
  public static final int customerservice_landscape_title_textview_text_size = 2131361899;
  
  /**
   * The top-layout margins exist only in landscape form; no plain customerservice_top_layout_
   * field is declared.
   */
  public static final int customerservice_landscape_top_layout_margin_bottom = 2131361928;
  
  public static final int customerservice_landscape_top_layout_margin_top = 2131361881;
  
  /**
   * The plain list view has only a divider height and a width; its divider value 2131361848
   * differs from the landscape divider at 2131361857.
   */
  public static final int customerservice_listview_divider_height = 2131361848;
  
  public static final int customerservice_listview_width = 2131361883;
  
  public static final int customerservice_logo_imageview_height = 2131361878;
  
  /**
   * The plain logo has this bottom margin in addition to the right and top margins; there is no
   * landscape logo bottom margin to switch to.
   */
  public static final int customerservice_logo_imageview_margin_bottom = 2131361868;
  
  public static final int customerservice_logo_imageview_margin_right = 2131361825;
  
  public static final int customerservice_logo_imageview_margin_top = 2131361919;
  
  public static final int customerservice_logo_imageview_width = 2131361858;
  
  /**
   * Phone layout margin and phone text size each have a landscape twin, 2131361861 and 2131361879,
   * against 2131361882 and 2131361912 here.
   */
  public static final int customerservice_phone_layout_margin_bottom = 2131361882;
  
  public static final int customerservice_phone_text_size = 2131361912;
  
  public static final int customerservice_table_cell_layout_height = 2131361864;
  
  public static final int customerservice_table_content_layout_margin_left = 2131361845;
  
  public static final int customerservice_table_layout_height = 2131361918;
  
  /**
   * This single table margin at 2131361893 stands in the plain set where the landscape set
   * declares three separate margin fields; callers reading one margin for both orientations cannot
   * use a one-to-one lookup.
   */
  public static final int customerservice_table_layout_margin = 2131361893;
  
  public static final int customerservice_table_line_height = 2131361897;
  
  public static final int customerservice_table_line_width = 2131361920;
  
  public static final int customerservice_table_menu_layout_width = 2131361830;
  
  /**
   * Table text size at 2131361926 is paired with customerservice_landscape_table_text_size at
   * 2131361862.
   */
  public static final int customerservice_table_text_size = 2131361926;
  
  public static final int customerservice_title_textview_margin_bottom = 2131361833;
  
  public static final int customerservice_title_textview_margin_top = 2131361913;
  
  public static final int customerservice_title_textview_text_size = 2131361924;
  
  /**
   * The six endingbanner_ entries cover button height, width and text size, imageview height and
   * width, and a layout width. Their values, from 2131361826 to 2131361929, are scattered among
   * the customerservice_ values rather than forming their own block.
   */
  public static final int endingbanner_button_layout_height = 2131361826;
  
  public static final int endingbanner_button_layout_width = 2131361929;
  
  public static final int endingbanner_button_text_size = 2131361836;
  
  /**
   * Imageview height and width hold 2131361917 and 2131361921; there is no layout height field for
   * the banner itself, only endingbanner_layout_width.
   */
  public static final int endingbanner_imageview_layout_height = 2131361917;
  
  public static final int endingbanner_imageview_layout_width = 2131361921;
  
  public static final int endingbanner_layout_width = 2131361867;
  
  /**
   * The 20 npterms_ entries span buttons, the close button, the item row, layouts and a text view.
   * As with the other descriptive groups their values are interleaved with those of unrelated
   * prefixes, for example npterms_item_button_height is 2131361835, between two customerservice_
   * values.
   */
  public static final int npterms_agree_btn_margin_right = 2131361888;
  
  public static final int npterms_btn_height = 2131361898;
  
  public static final int npterms_btn_text_size = 2131361907;
  
  /**
   * The close button has its own height, width and right and top margins, four ids distinct from
   * the general npterms_btn_height at 2131361898.
   */
  public static final int npterms_close_btn_height = 2131361896;
  
  public static final int npterms_close_btn_margin_right = 2131361866;
  
  public static final int npterms_close_btn_margin_top = 2131361856;
  
  public static final int npterms_close_btn_width = 2131361914;
  
  public static final int npterms_containbtn_layout_width = 2131361923;
  
  /**
   * Item button height, right margin, text size and width hold 2131361835, 2131361930, 2131361860
   * and 2131361839; no two are adjacent, so none can be reached from another by stepping one
   * value.
   */
  public static final int npterms_item_button_height = 2131361835;
  
  public static final int npterms_item_button_margin_right = 2131361930;
  
  public static final int npterms_item_button_text_size = 2131361860;
  
  public static final int npterms_item_button_width = 2131361839;
  
  /**
   * The checkbox has left and right margin fields, 2131361902 and 2131361863, whereas the item
   * button declares only a right margin.
   */
  public static final int npterms_item_checkbox_margin_left = 2131361902;
  
  public static final int npterms_item_checkbox_margin_right = 2131361863;
  
  /**
   * This entry's name marks a maximum width, and it is the only field in the file whose name
   * contains max; like every other field it is just a fixed int here.
   */
  public static final int npterms_item_textview_max_width = 2131361852;
  
  public static final int npterms_item_textview_text_size = 2131361889;
  
  /**
   * Main and sub layout widths, 2131361842 and 2131361887, are the only layout sizes in the
   * npterms_ set besides npterms_containbtn_layout_width.
   */
  public static final int npterms_main_layout_width = 2131361842;
  
  public static final int npterms_sub_layout_width = 2131361887;
  
  public static final int npterms_textview_margin_bottom = 2131361872;
  
  public static final int npterms_textview_text_size = 2131361849;
  
  /**
   * nxtoast_layout_width is the only field with its prefix, holding 2131361847.
   */
  public static final int nxtoast_layout_width = 2131361847;
  
  /**
   * The ten place_autocomplete_ entries hold the ten consecutive values 2131361792 through
   * 2131361801, the lowest in the class. In value order they run button padding, progress size,
   * progress margin, prediction height, prediction margin, primary text, secondary text, separator
   * start, then the two powered_by entries.
   */
  public static final int place_autocomplete_button_padding = 2131361792;
  
  /**
   * The powered_by height and start hold 2131361800 and 2131361801, the last two values of this
   * block; the next value, 2131361802, starts the com_facebook_ block.
   */
  public static final int place_autocomplete_powered_by_google_height = 2131361800;
  
  public static final int place_autocomplete_powered_by_google_start = 2131361801;
  
  public static final int place_autocomplete_prediction_height = 2131361795;
  
  public static final int place_autocomplete_prediction_horizontal_margin = 2131361796;
  
  public static final int place_autocomplete_prediction_primary_text = 2131361797;
  
  public static final int place_autocomplete_prediction_secondary_text = 2131361798;
  
  public static final int place_autocomplete_progress_horizontal_margin = 2131361794;
  
  public static final int place_autocomplete_progress_size = 2131361793;
  
  public static final int place_autocomplete_separator_start = 2131361799;
  
  /**
   * plate_item_width holds 2131361821, filling the single value between the end of the
   * com_facebook_ block at 2131361820 and common_edittext_size at 2131361822.
   */
  public static final int plate_item_width = 2131361821;
  
  /**
   * The pt_ series begins at 2131363213, one above px_1280 at 2131363212, so it continues straight
   * on from the px_ run. For N from 13 through 80 the value is 2131363200 plus N: pt_13 gives
   * 2131363200 + 13 = 2131363213.
   */
  public static final int pt_13 = 2131363213;
  
  /**
   * pt_120 breaks the 2131363200 plus N rule: that sum would be 2131363320, but the field holds
   * 2131363283. Only 84, 90, 120 and 180 appear beyond 80, and they take the next four values
   * 2131363281 to 2131363284 in numeric order of N; pt_120 is listed this early only because 120
   * sorts before 14 as text.
   */
  public static final int pt_120 = 2131363283;
  
  public static final int pt_14 = 2131363214;
  
  public static final int pt_15 = 2131363215;
  
  public static final int pt_16 = 2131363216;
  
  public static final int pt_17 = 2131363217;
  
  public static final int pt_18 = 2131363218;
  
  /**
   * pt_180 holds 2131363284, the highest value in the class and the last of the four entries that
   * do not follow the plus-N rule.
   */
  public static final int pt_180 = 2131363284;
  
  public static final int pt_19 = 2131363219;
  
  /**
   * Worked check of the rule for pt_13 to pt_80: 2131363200 + 20 = 2131363220, the value held
   * here.
   */
  public static final int pt_20 = 2131363220;
  
  public static final int pt_21 = 2131363221;
  
  public static final int pt_22 = 2131363222;
  
  public static final int pt_23 = 2131363223;
  
  public static final int pt_24 = 2131363224;
  
  public static final int pt_25 = 2131363225;
  
  public static final int pt_26 = 2131363226;
  
  public static final int pt_27 = 2131363227;
  
  public static final int pt_28 = 2131363228;
  
  public static final int pt_29 = 2131363229;
  
  public static final int pt_30 = 2131363230;
  
  public static final int pt_31 = 2131363231;
  
  public static final int pt_32 = 2131363232;
  
  public static final int pt_33 = 2131363233;
  
  public static final int pt_34 = 2131363234;
  
  public static final int pt_35 = 2131363235;
  
  public static final int pt_36 = 2131363236;
  
  public static final int pt_37 = 2131363237;
  
  public static final int pt_38 = 2131363238;
  
  public static final int pt_39 = 2131363239;
  
  /**
   * Another check inside the regular range: pt_40 is 2131363200 + 40 = 2131363240.
   */
  public static final int pt_40 = 2131363240;
  
  public static final int pt_41 = 2131363241;
  
  public static final int pt_42 = 2131363242;
  
  public static final int pt_43 = 2131363243;
  
  public static final int pt_44 = 2131363244;
  
  public static final int pt_45 = 2131363245;
  
  public static final int pt_46 = 2131363246;
  
  public static final int pt_47 = 2131363247;
  
  public static final int pt_48 = 2131363248;
  
  public static final int pt_49 = 2131363249;
  
  public static final int pt_50 = 2131363250;
  
  public static final int pt_51 = 2131363251;
  
  public static final int pt_52 = 2131363252;
  
  public static final int pt_53 = 2131363253;
  
  public static final int pt_54 = 2131363254;
  
  public static final int pt_55 = 2131363255;
  
  public static final int pt_56 = 2131363256;
  
  public static final int pt_57 = 2131363257;
  
  public static final int pt_58 = 2131363258;
  
  public static final int pt_59 = 2131363259;
  
  /**
   * pt_60 is 2131363200 + 60 = 2131363260, still on the plus-N rule.
   */
  public static final int pt_60 = 2131363260;
  
  public static final int pt_61 = 2131363261;
  
  public static final int pt_62 = 2131363262;
  
  public static final int pt_63 = 2131363263;
  
  public static final int pt_64 = 2131363264;
  
  public static final int pt_65 = 2131363265;
  
  public static final int pt_66 = 2131363266;
  
  public static final int pt_67 = 2131363267;
  
  public static final int pt_68 = 2131363268;
  
  public static final int pt_69 = 2131363269;
  
  public static final int pt_70 = 2131363270;
  
  public static final int pt_71 = 2131363271;
  
  public static final int pt_72 = 2131363272;
  
  public static final int pt_73 = 2131363273;
  
  public static final int pt_74 = 2131363274;
  
  public static final int pt_75 = 2131363275;
  
  public static final int pt_76 = 2131363276;
  
  public static final int pt_77 = 2131363277;
  
  public static final int pt_78 = 2131363278;
  
  public static final int pt_79 = 2131363279;
  
  /**
   * pt_80 at 2131363280 is the last entry for which value minus 2131363200 equals N; from here on
   * the series only has 84, 90, 120 and 180.
   */
  public static final int pt_80 = 2131363280;
  
  /**
   * pt_84 holds 2131363281, not the 2131363284 the rule would give, because it simply takes the
   * next free value after pt_80.
   */
  public static final int pt_84 = 2131363281;
  
  /**
   * pt_90 holds 2131363282, one above pt_84, again the next free value rather than 2131363200 +
   * 90.
   */
  public static final int pt_90 = 2131363282;
  
  /**
   * The px_ series covers N from 0 through 1280 with the value 2131361932 plus N, so px_0 is the
   * base itself. The run starts one above customerservice_frame_layout_height at 2131361931 and
   * ends at px_1280 = 2131363212, one below pt_13.
   */
  public static final int px_0 = 2131361932;
  
  /**
   * px_1 is 2131361932 + 1 = 2131361933; the next listed field is px_10, not px_2, because of the
   * text sort.
   */
  public static final int px_1 = 2131361933;
  
  /**
   * px_10 is 2131361932 + 10 = 2131361942, listed between px_1 and px_100 by the name sort.
   */
  public static final int px_10 = 2131361942;
  
  /**
   * px_100 is 2131361932 + 100 = 2131362032; it is followed by px_1000 because 1000 sorts after
   * 100 as text.
   */
  public static final int px_100 = 2131362032;
  
  /**
   * px_1000 is 2131361932 + 1000 = 2131362932. Fields px_1000 through px_1009 come next and only
   * then px_101, so neighbours in the source can be hundreds of values apart.
   */
  public static final int px_1000 = 2131362932;
  
  public static final int px_1001 = 2131362933;
  
  public static final int px_1002 = 2131362934;
  
  public static final int px_1003 = 2131362935;
  
  public static final int px_1004 = 2131362936;
  
  public static final int px_1005 = 2131362937;
  
  public static final int px_1006 = 2131362938;
  
  public static final int px_1007 = 2131362939;
  
  public static final int px_1008 = 2131362940;
  
  public static final int px_1009 = 2131362941;
  
  /**
   * px_101 is 2131361932 + 101 = 2131362033, one above px_100 even though twelve fields separate
   * them in the listing.
   */
  public static final int px_101 = 2131362033;
  
  public static final int px_1010 = 2131362942;
  
  public static final int px_1011 = 2131362943;
  
  public static final int px_1012 = 2131362944;
  
  public static final int px_1013 = 2131362945;
  
  public static final int px_1014 = 2131362946;
  
  public static final int px_1015 = 2131362947;
  
  public static final int px_1016 = 2131362948;
  
  public static final int px_1017 = 2131362949;
  
  public static final int px_1018 = 2131362950;
  
  public static final int px_1019 = 2131362951;
  
  public static final int px_102 = 2131362034;
  
  public static final int px_1020 = 2131362952;
  
  public static final int px_1021 = 2131362953;
  
  public static final int px_1022 = 2131362954;
  
  public static final int px_1023 = 2131362955;
  
  /**
   * px_1024 is 2131361932 + 1024 = 2131362956.
   */
  public static final int px_1024 = 2131362956;
  
  public static final int px_1025 = 2131362957;
  
  public static final int px_1026 = 2131362958;
  
  public static final int px_1027 = 2131362959;
  
  public static final int px_1028 = 2131362960;
  
  public static final int px_1029 = 2131362961;
  
  public static final int px_103 = 2131362035;
  
  public static final int px_1030 = 2131362962;
  
  public static final int px_1031 = 2131362963;
  
  public static final int px_1032 = 2131362964;
  
  public static final int px_1033 = 2131362965;
  
  public static final int px_1034 = 2131362966;
  
  public static final int px_1035 = 2131362967;
  
  public static final int px_1036 = 2131362968;
  
  public static final int px_1037 = 2131362969;
  
  public static final int px_1038 = 2131362970;
  
  public static final int px_1039 = 2131362971;
  
  public static final int px_104 = 2131362036;
  
  public static final int px_1040 = 2131362972;
  
  public static final int px_1041 = 2131362973;
  
  public static final int px_1042 = 2131362974;
  
  public static final int px_1043 = 2131362975;
  
  public static final int px_1044 = 2131362976;
  
  public static final int px_1045 = 2131362977;
  
  public static final int px_1046 = 2131362978;
  
  public static final int px_1047 = 2131362979;
  
  public static final int px_1048 = 2131362980;
  
  public static final int px_1049 = 2131362981;
  
  public static final int px_105 = 2131362037;
  
  public static final int px_1050 = 2131362982;
  
  public static final int px_1051 = 2131362983;
  
  public static final int px_1052 = 2131362984;
  
  public static final int px_1053 = 2131362985;
  
  public static final int px_1054 = 2131362986;
  
  public static final int px_1055 = 2131362987;
  
  public static final int px_1056 = 2131362988;
  
  public static final int px_1057 = 2131362989;
  
  public static final int px_1058 = 2131362990;
  
  public static final int px_1059 = 2131362991;
  
  /**
   * px_106 is 2131361932 + 106 = 2131362038; the sort places it after px_1059 and before px_1060.
   */
  public static final int px_106 = 2131362038;
  
  public static final int px_1060 = 2131362992;
  
  public static final int px_1061 = 2131362993;
  
  public static final int px_1062 = 2131362994;
  
  public static final int px_1063 = 2131362995;
  
  public static final int px_1064 = 2131362996;
  
  public static final int px_1065 = 2131362997;
  
  public static final int px_1066 = 2131362998;
  
  public static final int px_1067 = 2131362999;
  
  public static final int px_1068 = 2131363000;
  
  public static final int px_1069 = 2131363001;
  
  public static final int px_107 = 2131362039;
  
  public static final int px_1070 = 2131363002;
  
  public static final int px_1071 = 2131363003;
  
  public static final int px_1072 = 2131363004;
  
  public static final int px_1073 = 2131363005;
  
  public static final int px_1074 = 2131363006;
  
  public static final int px_1075 = 2131363007;
  
  public static final int px_1076 = 2131363008;
  
  public static final int px_1077 = 2131363009;
  
  public static final int px_1078 = 2131363010;
  
  public static final int px_1079 = 2131363011;
  
  public static final int px_108 = 2131362040;
  
  /**
   * px_1080 is 2131361932 + 1080 = 2131363012.
   */
  public static final int px_1080 = 2131363012;
  
  public static final int px_1081 = 2131363013;
  
  public static final int px_1082 = 2131363014;
  
  public static final int px_1083 = 2131363015;
  
  public static final int px_1084 = 2131363016;
  
  public static final int px_1085 = 2131363017;
  
  public static final int px_1086 = 2131363018;
  
  public static final int px_1087 = 2131363019;
  
  public static final int px_1088 = 2131363020;
  
  public static final int px_1089 = 2131363021;
  
  public static final int px_109 = 2131362041;
  
  public static final int px_1090 = 2131363022;
  
  public static final int px_1091 = 2131363023;
  
  public static final int px_1092 = 2131363024;
  
  public static final int px_1093 = 2131363025;
  
  public static final int px_1094 = 2131363026;
  
  public static final int px_1095 = 2131363027;
  
  public static final int px_1096 = 2131363028;
  
  public static final int px_1097 = 2131363029;
  
  public static final int px_1098 = 2131363030;
  
  public static final int px_1099 = 2131363031;
  
  /**
   * px_11 is 2131361932 + 11 = 2131361943, listed after px_1099 and before px_110.
   */
  public static final int px_11 = 2131361943;
  
  public static final int px_110 = 2131362042;
  
  /**
   * px_1100 is 2131361932 + 1100 = 2131363032.
   */
  public static final int px_1100 = 2131363032;
  
  public static final int px_1101 = 2131363033;
  
  public static final int px_1102 = 2131363034;
  
  public static final int px_1103 = 2131363035;
  
  public static final int px_1104 = 2131363036;
  
  public static final int px_1105 = 2131363037;
  
  public static final int px_1106 = 2131363038;
  
  public static final int px_1107 = 2131363039;
  
  public static final int px_1108 = 2131363040;
  
  public static final int px_1109 = 2131363041;
  
  public static final int px_111 = 2131362043;
  
  public static final int px_1110 = 2131363042;
  
  public static final int px_1111 = 2131363043;
  
  public static final int px_1112 = 2131363044;
  
  public static final int px_1113 = 2131363045;
  
  public static final int px_1114 = 2131363046;
  
  public static final int px_1115 = 2131363047;
  
  public static final int px_1116 = 2131363048;
  
  public static final int px_1117 = 2131363049;
  
  public static final int px_1118 = 2131363050;
  
  public static final int px_1119 = 2131363051;
  
  public static final int px_112 = 2131362044;
  
  public static final int px_1120 = 2131363052;
  
  public static final int px_1121 = 2131363053;
  
  public static final int px_1122 = 2131363054;
  
  public static final int px_1123 = 2131363055;
  
  public static final int px_1124 = 2131363056;
  
  public static final int px_1125 = 2131363057;
  
  public static final int px_1126 = 2131363058;
  
  public static final int px_1127 = 2131363059;
  
  public static final int px_1128 = 2131363060;
  
  public static final int px_1129 = 2131363061;
  
  public static final int px_113 = 2131362045;
  
  public static final int px_1130 = 2131363062;
  
  public static final int px_1131 = 2131363063;
  
  public static final int px_1132 = 2131363064;
  
  public static final int px_1133 = 2131363065;
  
  public static final int px_1134 = 2131363066;
  
  public static final int px_1135 = 2131363067;
  
  public static final int px_1136 = 2131363068;
  
  public static final int px_1137 = 2131363069;
  
  public static final int px_1138 = 2131363070;
  
  public static final int px_1139 = 2131363071;
  
  public static final int px_114 = 2131362046;
  
  /**
   * px_1140 is 2131361932 + 1140 = 2131363072.
   */
  public static final int px_1140 = 2131363072;
  
  public static final int px_1141 = 2131363073;
  
  public static final int px_1142 = 2131363074;
  
  public static final int px_1143 = 2131363075;
  
  public static final int px_1144 = 2131363076;
  
  public static final int px_1145 = 2131363077;
  
  public static final int px_1146 = 2131363078;
  
  public static final int px_1147 = 2131363079;
  
  public static final int px_1148 = 2131363080;
  
  public static final int px_1149 = 2131363081;
  
  public static final int px_115 = 2131362047;
  
  public static final int px_1150 = 2131363082;
  
  public static final int px_1151 = 2131363083;
  
  public static final int px_1152 = 2131363084;
  
  public static final int px_1153 = 2131363085;
  
  public static final int px_1154 = 2131363086;
  
  public static final int px_1155 = 2131363087;
  
  public static final int px_1156 = 2131363088;
  
  public static final int px_1157 = 2131363089;
  
  public static final int px_1158 = 2131363090;
  
  public static final int px_1159 = 2131363091;
  
  public static final int px_116 = 2131362048;
  
  public static final int px_1160 = 2131363092;
  
  public static final int px_1161 = 2131363093;
  
  public static final int px_1162 = 2131363094;
  
  public static final int px_1163 = 2131363095;
  
  public static final int px_1164 = 2131363096;
  
  public static final int px_1165 = 2131363097;
  
  public static final int px_1166 = 2131363098;
  
  public static final int px_1167 = 2131363099;
  
  public static final int px_1168 = 2131363100;
  
  public static final int px_1169 = 2131363101;
  
  public static final int px_117 = 2131362049;
  
  public static final int px_1170 = 2131363102;
  
  public static final int px_1171 = 2131363103;
  
  public static final int px_1172 = 2131363104;
  
  public static final int px_1173 = 2131363105;
  
  public static final int px_1174 = 2131363106;
  
  public static final int px_1175 = 2131363107;
  
  public static final int px_1176 = 2131363108;
  
  public static final int px_1177 = 2131363109;
  
  public static final int px_1178 = 2131363110;
  
  public static final int px_1179 = 2131363111;
  
  public static final int px_118 = 2131362050;
  
  public static final int px_1180 = 2131363112;
  
  public static final int px_1181 = 2131363113;
  
  public static final int px_1182 = 2131363114;
  
  public static final int px_1183 = 2131363115;
  
  public static final int px_1184 = 2131363116;
  
  public static final int px_1185 = 2131363117;
  
  public static final int px_1186 = 2131363118;
  
  public static final int px_1187 = 2131363119;
  
  public static final int px_1188 = 2131363120;
  
  public static final int px_1189 = 2131363121;
  
  public static final int px_119 = 2131362051;
  
  public static final int px_1190 = 2131363122;
  
  public static final int px_1191 = 2131363123;
  
  public static final int px_1192 = 2131363124;
  
  public static final int px_1193 = 2131363125;
  
  public static final int px_1194 = 2131363126;
  
  public static final int px_1195 = 2131363127;
  
  public static final int px_1196 = 2131363128;
  
  public static final int px_1197 = 2131363129;
  
  public static final int px_1198 = 2131363130;
  
  public static final int px_1199 = 2131363131;
  
  /**
   * px_12 is 2131361932 + 12 = 2131361944; it follows px_1199 in the listing.
   */
  public static final int px_12 = 2131361944;
  
  public static final int px_120 = 2131362052;
  
  /**
   * px_1200 is 2131361932 + 1200 = 2131363132.
   */
  public static final int px_1200 = 2131363132;
  
  public static final int px_1201 = 2131363133;
  
  public static final int px_1202 = 2131363134;
  
  public static final int px_1203 = 2131363135;
  
  public static final int px_1204 = 2131363136;
  
  public static final int px_1205 = 2131363137;
  
  public static final int px_1206 = 2131363138;
  
  public static final int px_1207 = 2131363139;
  
  public static final int px_1208 = 2131363140;
  
  public static final int px_1209 = 2131363141;
  
  public static final int px_121 = 2131362053;
  
  public static final int px_1210 = 2131363142;
  
  public static final int px_1211 = 2131363143;
  
  public static final int px_1212 = 2131363144;
  
  public static final int px_1213 = 2131363145;
  
  public static final int px_1214 = 2131363146;
  
  public static final int px_1215 = 2131363147;
  
  public static final int px_1216 = 2131363148;
  
  public static final int px_1217 = 2131363149;
  
  public static final int px_1218 = 2131363150;
  
  public static final int px_1219 = 2131363151;
  
  public static final int px_122 = 2131362054;
  
  public static final int px_1220 = 2131363152;
  
  public static final int px_1221 = 2131363153;
  
  public static final int px_1222 = 2131363154;
  
  public static final int px_1223 = 2131363155;
  
  public static final int px_1224 = 2131363156;
  
  public static final int px_1225 = 2131363157;
  
  public static final int px_1226 = 2131363158;
  
  public static final int px_1227 = 2131363159;
  
  public static final int px_1228 = 2131363160;
  
  public static final int px_1229 = 2131363161;
  
  public static final int px_123 = 2131362055;
  
  public static final int px_1230 = 2131363162;
  
  public static final int px_1231 = 2131363163;
  
  public static final int px_1232 = 2131363164;
  
  public static final int px_1233 = 2131363165;
  
  public static final int px_1234 = 2131363166;
  
  public static final int px_1235 = 2131363167;
  
  public static final int px_1236 = 2131363168;
  
  public static final int px_1237 = 2131363169;
  
  public static final int px_1238 = 2131363170;
  
  public static final int px_1239 = 2131363171;
  
  /**
   * px_124 is 2131361932 + 124 = 2131362056.
   */
  public static final int px_124 = 2131362056;
  
  public static final int px_1240 = 2131363172;
  
  public static final int px_1241 = 2131363173;
  
  public static final int px_1242 = 2131363174;
  
  public static final int px_1243 = 2131363175;
  
  public static final int px_1244 = 2131363176;
  
  public static final int px_1245 = 2131363177;
  
  public static final int px_1246 = 2131363178;
  
  public static final int px_1247 = 2131363179;
  
  public static final int px_1248 = 2131363180;
  
  public static final int px_1249 = 2131363181;
  
  public static final int px_125 = 2131362057;
  
  public static final int px_1250 = 2131363182;
  
  public static final int px_1251 = 2131363183;
  
  public static final int px_1252 = 2131363184;
  
  public static final int px_1253 = 2131363185;
  
  public static final int px_1254 = 2131363186;
  
  public static final int px_1255 = 2131363187;
  
  public static final int px_1256 = 2131363188;
  
  public static final int px_1257 = 2131363189;
  
  public static final int px_1258 = 2131363190;
  
  public static final int px_1259 = 2131363191;
  
  public static final int px_126 = 2131362058;
  
  public static final int px_1260 = 2131363192;
  
  public static final int px_1261 = 2131363193;
  
  public static final int px_1262 = 2131363194;
  
  public static final int px_1263 = 2131363195;
  
  public static final int px_1264 = 2131363196;
  
  public static final int px_1265 = 2131363197;
  
  public static final int px_1266 = 2131363198;
  
  public static final int px_1267 = 2131363199;
  
  public static final int px_1268 = 2131363200;
  
  public static final int px_1269 = 2131363201;
  
  public static final int px_127 = 2131362059;
  
  public static final int px_1270 = 2131363202;
  
  public static final int px_1271 = 2131363203;
  
  public static final int px_1272 = 2131363204;
  
  public static final int px_1273 = 2131363205;
  
  public static final int px_1274 = 2131363206;
  
  public static final int px_1275 = 2131363207;
  
  public static final int px_1276 = 2131363208;
  
  public static final int px_1277 = 2131363209;
  
  public static final int px_1278 = 2131363210;
  
  public static final int px_1279 = 2131363211;
  
  public static final int px_128 = 2131362060;
  
  /**
   * px_1280 is 2131361932 + 1280 = 2131363212, the largest px_ number and the top of the px_ run;
   * the next value, 2131363213, is pt_13.
   */
  public static final int px_1280 = 2131363212;
  
  /**
   * After px_1280 the listing drops back to px_129, 2131361932 + 129 = 2131362061, because
   * four-digit numbers starting with 128 sort before 129.
   */
  public static final int px_129 = 2131362061;
  
  public static final int px_13 = 2131361945;
  
  public static final int px_130 = 2131362062;
  
  public static final int px_131 = 2131362063;
  
  public static final int px_132 = 2131362064;
  
  public static final int px_133 = 2131362065;
  
  public static final int px_134 = 2131362066;
  
  public static final int px_135 = 2131362067;
  
  public static final int px_136 = 2131362068;
  
  public static final int px_137 = 2131362069;
  
  public static final int px_138 = 2131362070;
  
  public static final int px_139 = 2131362071;
  
  public static final int px_14 = 2131361946;
  
  public static final int px_140 = 2131362072;
  
  public static final int px_141 = 2131362073;
  
  public static final int px_142 = 2131362074;
  
  public static final int px_143 = 2131362075;
  
  public static final int px_144 = 2131362076;
  
  public static final int px_145 = 2131362077;
  
  public static final int px_146 = 2131362078;
  
  public static final int px_147 = 2131362079;
  
  public static final int px_148 = 2131362080;
  
  public static final int px_149 = 2131362081;
  
  public static final int px_15 = 2131361947;
  
  /**
   * px_150 is 2131361932 + 150 = 2131362082.
   */
  public static final int px_150 = 2131362082;
  
  public static final int px_151 = 2131362083;
  
  public static final int px_152 = 2131362084;
  
  public static final int px_153 = 2131362085;
  
  public static final int px_154 = 2131362086;
  
  public static final int px_155 = 2131362087;
  
  public static final int px_156 = 2131362088;
  
  public static final int px_157 = 2131362089;
  
  public static final int px_158 = 2131362090;
  
  public static final int px_159 = 2131362091;
  
  public static final int px_16 = 2131361948;
  
  public static final int px_160 = 2131362092;
  
  public static final int px_161 = 2131362093;
  
  public static final int px_162 = 2131362094;
  
  public static final int px_163 = 2131362095;
  
  public static final int px_164 = 2131362096;
  
  public static final int px_165 = 2131362097;
  
  public static final int px_166 = 2131362098;
  
  public static final int px_167 = 2131362099;
  
  public static final int px_168 = 2131362100;
  
  public static final int px_169 = 2131362101;
  
  public static final int px_17 = 2131361949;
  
  public static final int px_170 = 2131362102;
  
  public static final int px_171 = 2131362103;
  
  public static final int px_172 = 2131362104;
  
  public static final int px_173 = 2131362105;
  
  public static final int px_174 = 2131362106;
  
  public static final int px_175 = 2131362107;
  
  public static final int px_176 = 2131362108;
  
  public static final int px_177 = 2131362109;
  
  public static final int px_178 = 2131362110;
  
  public static final int px_179 = 2131362111;
  
  public static final int px_18 = 2131361950;
  
  /**
   * px_180 is 2131361932 + 180 = 2131362112, a different int from pt_180 at 2131363284; the shared
   * number does not make the ids related.
   */
  public static final int px_180 = 2131362112;
  
  public static final int px_181 = 2131362113;
  
  public static final int px_182 = 2131362114;
  
  public static final int px_183 = 2131362115;
  
  public static final int px_184 = 2131362116;
  
  public static final int px_185 = 2131362117;
  
  public static final int px_186 = 2131362118;
  
  public static final int px_187 = 2131362119;
  
  public static final int px_188 = 2131362120;
  
  public static final int px_189 = 2131362121;
  
  public static final int px_19 = 2131361951;
  
  public static final int px_190 = 2131362122;
  
  public static final int px_191 = 2131362123;
  
  public static final int px_192 = 2131362124;
  
  public static final int px_193 = 2131362125;
  
  public static final int px_194 = 2131362126;
  
  public static final int px_195 = 2131362127;
  
  public static final int px_196 = 2131362128;
  
  public static final int px_197 = 2131362129;
  
  public static final int px_198 = 2131362130;
  
  public static final int px_199 = 2131362131;
  
  /**
   * px_2 is 2131361932 + 2 = 2131361934; it appears only after px_199 because the text sort places
   * every name starting with 1 first.
   */
  public static final int px_2 = 2131361934;
  
  public static final int px_20 = 2131361952;
  
  /**
   * px_200 is 2131361932 + 200 = 2131362132.
   */
  public static final int px_200 = 2131362132;
  
  public static final int px_201 = 2131362133;
  
  public static final int px_202 = 2131362134;
  
  public static final int px_203 = 2131362135;
  
  public static final int px_204 = 2131362136;
  
  public static final int px_205 = 2131362137;
  
  public static final int px_206 = 2131362138;
  
  public static final int px_207 = 2131362139;
  
  public static final int px_208 = 2131362140;
  
  public static final int px_209 = 2131362141;
  
  public static final int px_21 = 2131361953;
  
  public static final int px_210 = 2131362142;
  
  public static final int px_211 = 2131362143;
  
  public static final int px_212 = 2131362144;
  
  public static final int px_213 = 2131362145;
  
  public static final int px_214 = 2131362146;
  
  public static final int px_215 = 2131362147;
  
  public static final int px_216 = 2131362148;
  
  public static final int px_217 = 2131362149;
  
  public static final int px_218 = 2131362150;
  
  public static final int px_219 = 2131362151;
  
  public static final int px_22 = 2131361954;
  
  public static final int px_220 = 2131362152;
  
  public static final int px_221 = 2131362153;
  
  public static final int px_222 = 2131362154;
  
  public static final int px_223 = 2131362155;
  
  public static final int px_224 = 2131362156;
  
  public static final int px_225 = 2131362157;
  
  public static final int px_226 = 2131362158;
  
  public static final int px_227 = 2131362159;
  
  public static final int px_228 = 2131362160;
  
  public static final int px_229 = 2131362161;
  
  public static final int px_23 = 2131361955;
  
  public static final int px_230 = 2131362162;
  
  public static final int px_231 = 2131362163;
  
  public static final int px_232 = 2131362164;
  
  public static final int px_233 = 2131362165;
  
  public static final int px_234 = 2131362166;
  
  public static final int px_235 = 2131362167;
  
  public static final int px_236 = 2131362168;
  
  public static final int px_237 = 2131362169;
  
  public static final int px_238 = 2131362170;
  
  public static final int px_239 = 2131362171;
  
  public static final int px_24 = 2131361956;
  
  public static final int px_240 = 2131362172;
  
  public static final int px_241 = 2131362173;
  
  public static final int px_242 = 2131362174;
  
  public static final int px_243 = 2131362175;
  
  public static final int px_244 = 2131362176;
  
  public static final int px_245 = 2131362177;
  
  public static final int px_246 = 2131362178;
  
  public static final int px_247 = 2131362179;
  
  public static final int px_248 = 2131362180;
  
  public static final int px_249 = 2131362181;
  
  public static final int px_25 = 2131361957;
  
  public static final int px_250 = 2131362182;
  
  public static final int px_251 = 2131362183;
  
  public static final int px_252 = 2131362184;
  
  public static final int px_253 = 2131362185;
  
  public static final int px_254 = 2131362186;
  
  public static final int px_255 = 2131362187;
  
  /**
   * px_256 is 2131361932 + 256 = 2131362188.
   */
  public static final int px_256 = 2131362188;
  
  public static final int px_257 = 2131362189;
  
  public static final int px_258 = 2131362190;
  
  public static final int px_259 = 2131362191;
  
  public static final int px_26 = 2131361958;
  
  public static final int px_260 = 2131362192;
  
  public static final int px_261 = 2131362193;
  
  public static final int px_262 = 2131362194;
  
  public static final int px_263 = 2131362195;
  
  public static final int px_264 = 2131362196;
  
  public static final int px_265 = 2131362197;
  
  public static final int px_266 = 2131362198;
  
  public static final int px_267 = 2131362199;
  
  public static final int px_268 = 2131362200;
  
  public static final int px_269 = 2131362201;
  
  public static final int px_27 = 2131361959;
  
  public static final int px_270 = 2131362202;
  
  public static final int px_271 = 2131362203;
  
  public static final int px_272 = 2131362204;
  
  public static final int px_273 = 2131362205;
  
  public static final int px_274 = 2131362206;
  
  public static final int px_275 = 2131362207;
  
  public static final int px_276 = 2131362208;
  
  public static final int px_277 = 2131362209;
  
  public static final int px_278 = 2131362210;
  
  public static final int px_279 = 2131362211;
  
  public static final int px_28 = 2131361960;
  
  public static final int px_280 = 2131362212;
  
  public static final int px_281 = 2131362213;
  
  public static final int px_282 = 2131362214;
  
  public static final int px_283 = 2131362215;
  
  public static final int px_284 = 2131362216;
  
  public static final int px_285 = 2131362217;
  
  public static final int px_286 = 2131362218;
  
  public static final int px_287 = 2131362219;
  
  public static final int px_288 = 2131362220;
  
  public static final int px_289 = 2131362221;
  
  public static final int px_29 = 2131361961;
  
  public static final int px_290 = 2131362222;
  
  public static final int px_291 = 2131362223;
  
  public static final int px_292 = 2131362224;
  
  public static final int px_293 = 2131362225;
  
  public static final int px_294 = 2131362226;
  
  public static final int px_295 = 2131362227;
  
  public static final int px_296 = 2131362228;
  
  public static final int px_297 = 2131362229;
  
  public static final int px_298 = 2131362230;
  
  public static final int px_299 = 2131362231;
  
  /**
   * px_3 is 2131361932 + 3 = 2131361935, following px_299 in the sort.
   */
  public static final int px_3 = 2131361935;
  
  public static final int px_30 = 2131361962;
  
  /**
   * px_300 is 2131361932 + 300 = 2131362232.
   */
  public static final int px_300 = 2131362232;
  
  public static final int px_301 = 2131362233;
  
  public static final int px_302 = 2131362234;
  
  public static final int px_303 = 2131362235;
  
  public static final int px_304 = 2131362236;
  
  public static final int px_305 = 2131362237;
  
  public static final int px_306 = 2131362238;
  
  public static final int px_307 = 2131362239;
  
  public static final int px_308 = 2131362240;
  
  public static final int px_309 = 2131362241;
  
  public static final int px_31 = 2131361963;
  
  public static final int px_310 = 2131362242;
  
  public static final int px_311 = 2131362243;
  
  public static final int px_312 = 2131362244;
  
  public static final int px_313 = 2131362245;
  
  public static final int px_314 = 2131362246;
  
  public static final int px_315 = 2131362247;
  
  public static final int px_316 = 2131362248;
  
  public static final int px_317 = 2131362249;
  
  public static final int px_318 = 2131362250;
  
  public static final int px_319 = 2131362251;
  
  public static final int px_32 = 2131361964;
  
  public static final int px_320 = 2131362252;
  
  public static final int px_321 = 2131362253;
  
  public static final int px_322 = 2131362254;
  
  public static final int px_323 = 2131362255;
  
  public static final int px_324 = 2131362256;
  
  public static final int px_325 = 2131362257;
  
  public static final int px_326 = 2131362258;
  
  public static final int px_327 = 2131362259;
  
  public static final int px_328 = 2131362260;
  
  public static final int px_329 = 2131362261;
  
  public static final int px_33 = 2131361965;
  
  public static final int px_330 = 2131362262;
  
  public static final int px_331 = 2131362263;
  
  public static final int px_332 = 2131362264;
  
  public static final int px_333 = 2131362265;
  
  public static final int px_334 = 2131362266;
  
  public static final int px_335 = 2131362267;
  
  public static final int px_336 = 2131362268;
  
  public static final int px_337 = 2131362269;
  
  public static final int px_338 = 2131362270;
  
  public static final int px_339 = 2131362271;
  
  public static final int px_34 = 2131361966;
  
  public static final int px_340 = 2131362272;
  
  public static final int px_341 = 2131362273;
  
  public static final int px_342 = 2131362274;
  
  public static final int px_343 = 2131362275;
  
  public static final int px_344 = 2131362276;
  
  public static final int px_345 = 2131362277;
  
  public static final int px_346 = 2131362278;
  
  public static final int px_347 = 2131362279;
  
  public static final int px_348 = 2131362280;
  
  public static final int px_349 = 2131362281;
  
  public static final int px_35 = 2131361967;
  
  public static final int px_350 = 2131362282;
  
  public static final int px_351 = 2131362283;
  
  public static final int px_352 = 2131362284;
  
  public static final int px_353 = 2131362285;
  
  public static final int px_354 = 2131362286;
  
  public static final int px_355 = 2131362287;
  
  public static final int px_356 = 2131362288;
  
  public static final int px_357 = 2131362289;
  
  public static final int px_358 = 2131362290;
  
  public static final int px_359 = 2131362291;
  
  public static final int px_36 = 2131361968;
  
  /**
   * px_360 is 2131361932 + 360 = 2131362292.
   */
  public static final int px_360 = 2131362292;
  
  public static final int px_361 = 2131362293;
  
  public static final int px_362 = 2131362294;
  
  public static final int px_363 = 2131362295;
  
  public static final int px_364 = 2131362296;
  
  public static final int px_365 = 2131362297;
  
  public static final int px_366 = 2131362298;
  
  public static final int px_367 = 2131362299;
  
  public static final int px_368 = 2131362300;
  
  public static final int px_369 = 2131362301;
  
  public static final int px_37 = 2131361969;
  
  public static final int px_370 = 2131362302;
  
  public static final int px_371 = 2131362303;
  
  public static final int px_372 = 2131362304;
  
  public static final int px_373 = 2131362305;
  
  public static final int px_374 = 2131362306;
  
  public static final int px_375 = 2131362307;
  
  public static final int px_376 = 2131362308;
  
  public static final int px_377 = 2131362309;
  
  public static final int px_378 = 2131362310;
  
  public static final int px_379 = 2131362311;
  
  public static final int px_38 = 2131361970;
  
  public static final int px_380 = 2131362312;
  
  public static final int px_381 = 2131362313;
  
  public static final int px_382 = 2131362314;
  
  public static final int px_383 = 2131362315;
  
  public static final int px_384 = 2131362316;
  
  public static final int px_385 = 2131362317;
  
  public static final int px_386 = 2131362318;
  
  public static final int px_387 = 2131362319;
  
  public static final int px_388 = 2131362320;
  
  public static final int px_389 = 2131362321;
  
  public static final int px_39 = 2131361971;
  
  public static final int px_390 = 2131362322;
  
  public static final int px_391 = 2131362323;
  
  public static final int px_392 = 2131362324;
  
  public static final int px_393 = 2131362325;
  
  public static final int px_394 = 2131362326;
  
  public static final int px_395 = 2131362327;
  
  public static final int px_396 = 2131362328;
  
  public static final int px_397 = 2131362329;
  
  public static final int px_398 = 2131362330;
  
  public static final int px_399 = 2131362331;
  
  /**
   * px_4 is 2131361932 + 4 = 2131361936, listed after px_399.
   */
  public static final int px_4 = 2131361936;
  
  public static final int px_40 = 2131361972;
  
  /**
   * px_400 is 2131361932 + 400 = 2131362332.
   */
  public static final int px_400 = 2131362332;
  
  public static final int px_401 = 2131362333;
  
  public static final int px_402 = 2131362334;
  
  public static final int px_403 = 2131362335;
  
  public static final int px_404 = 2131362336;
  
  public static final int px_405 = 2131362337;
  
  public static final int px_406 = 2131362338;
  
  public static final int px_407 = 2131362339;
  
  public static final int px_408 = 2131362340;
  
  public static final int px_409 = 2131362341;
  
  public static final int px_41 = 2131361973;
  
  public static final int px_410 = 2131362342;
  
  public static final int px_411 = 2131362343;
  
  public static final int px_412 = 2131362344;
  
  public static final int px_413 = 2131362345;
  
  public static final int px_414 = 2131362346;
  
  public static final int px_415 = 2131362347;
  
  public static final int px_416 = 2131362348;
  
  public static final int px_417 = 2131362349;
  
  public static final int px_418 = 2131362350;
  
  public static final int px_419 = 2131362351;
  
  public static final int px_42 = 2131361974;
  
  public static final int px_420 = 2131362352;
  
  public static final int px_421 = 2131362353;
  
  public static final int px_422 = 2131362354;
  
  public static final int px_423 = 2131362355;
  
  public static final int px_424 = 2131362356;
  
  public static final int px_425 = 2131362357;
  
  public static final int px_426 = 2131362358;
  
  public static final int px_427 = 2131362359;
  
  public static final int px_428 = 2131362360;
  
  public static final int px_429 = 2131362361;
  
  public static final int px_43 = 2131361975;
  
  public static final int px_430 = 2131362362;
  
  public static final int px_431 = 2131362363;
  
  public static final int px_432 = 2131362364;
  
  public static final int px_433 = 2131362365;
  
  public static final int px_434 = 2131362366;
  
  public static final int px_435 = 2131362367;
  
  public static final int px_436 = 2131362368;
  
  public static final int px_437 = 2131362369;
  
  public static final int px_438 = 2131362370;
  
  public static final int px_439 = 2131362371;
  
  public static final int px_44 = 2131361976;
  
  public static final int px_440 = 2131362372;
  
  public static final int px_441 = 2131362373;
  
  public static final int px_442 = 2131362374;
  
  public static final int px_443 = 2131362375;
  
  public static final int px_444 = 2131362376;
  
  public static final int px_445 = 2131362377;
  
  public static final int px_446 = 2131362378;
  
  public static final int px_447 = 2131362379;
  
  public static final int px_448 = 2131362380;
  
  public static final int px_449 = 2131362381;
  
  public static final int px_45 = 2131361977;
  
  public static final int px_450 = 2131362382;
  
  public static final int px_451 = 2131362383;
  
  public static final int px_452 = 2131362384;
  
  public static final int px_453 = 2131362385;
  
  public static final int px_454 = 2131362386;
  
  public static final int px_455 = 2131362387;
  
  public static final int px_456 = 2131362388;
  
  public static final int px_457 = 2131362389;
  
  public static final int px_458 = 2131362390;
  
  public static final int px_459 = 2131362391;
  
  public static final int px_46 = 2131361978;
  
  public static final int px_460 = 2131362392;
  
  public static final int px_461 = 2131362393;
  
  public static final int px_462 = 2131362394;
  
  public static final int px_463 = 2131362395;
  
  public static final int px_464 = 2131362396;
  
  public static final int px_465 = 2131362397;
  
  public static final int px_466 = 2131362398;
  
  public static final int px_467 = 2131362399;
  
  public static final int px_468 = 2131362400;
  
  public static final int px_469 = 2131362401;
  
  public static final int px_47 = 2131361979;
  
  public static final int px_470 = 2131362402;
  
  public static final int px_471 = 2131362403;
  
  public static final int px_472 = 2131362404;
  
  public static final int px_473 = 2131362405;
  
  public static final int px_474 = 2131362406;
  
  public static final int px_475 = 2131362407;
  
  public static final int px_476 = 2131362408;
  
  public static final int px_477 = 2131362409;
  
  public static final int px_478 = 2131362410;
  
  public static final int px_479 = 2131362411;
  
  public static final int px_48 = 2131361980;
  
  /**
   * px_480 is 2131361932 + 480 = 2131362412.
   */
  public static final int px_480 = 2131362412;
  
  public static final int px_481 = 2131362413;
  
  public static final int px_482 = 2131362414;
  
  public static final int px_483 = 2131362415;
  
  public static final int px_484 = 2131362416;
  
  public static final int px_485 = 2131362417;
  
  public static final int px_486 = 2131362418;
  
  public static final int px_487 = 2131362419;
  
  public static final int px_488 = 2131362420;
  
  public static final int px_489 = 2131362421;
  
  public static final int px_49 = 2131361981;
  
  public static final int px_490 = 2131362422;
  
  public static final int px_491 = 2131362423;
  
  public static final int px_492 = 2131362424;
  
  public static final int px_493 = 2131362425;
  
  public static final int px_494 = 2131362426;
  
  public static final int px_495 = 2131362427;
  
  public static final int px_496 = 2131362428;
  
  public static final int px_497 = 2131362429;
  
  public static final int px_498 = 2131362430;
  
  public static final int px_499 = 2131362431;
  
  /**
   * px_5 is 2131361932 + 5 = 2131361937, listed after px_499.
   */
  public static final int px_5 = 2131361937;
  
  public static final int px_50 = 2131361982;
  
  /**
   * px_500 is 2131361932 + 500 = 2131362432.
   */
  public static final int px_500 = 2131362432;
  
  public static final int px_501 = 2131362433;
  
  public static final int px_502 = 2131362434;
  
  public static final int px_503 = 2131362435;
  
  public static final int px_504 = 2131362436;
  
  public static final int px_505 = 2131362437;
  
  public static final int px_506 = 2131362438;
  
  public static final int px_507 = 2131362439;
  
  public static final int px_508 = 2131362440;
  
  public static final int px_509 = 2131362441;
  
  public static final int px_51 = 2131361983;
  
  public static final int px_510 = 2131362442;
  
  public static final int px_511 = 2131362443;
  
  /**
   * px_512 is 2131361932 + 512 = 2131362444.
   */
  public static final int px_512 = 2131362444;
  
  public static final int px_513 = 2131362445;
  
  public static final int px_514 = 2131362446;
  
  public static final int px_515 = 2131362447;
  
  public static final int px_516 = 2131362448;
  
  public static final int px_517 = 2131362449;
  
  public static final int px_518 = 2131362450;
  
  public static final int px_519 = 2131362451;
  
  public static final int px_52 = 2131361984;
  
  public static final int px_520 = 2131362452;
  
  public static final int px_521 = 2131362453;
  
  public static final int px_522 = 2131362454;
  
  public static final int px_523 = 2131362455;
  
  public static final int px_524 = 2131362456;
  
  public static final int px_525 = 2131362457;
  
  public static final int px_526 = 2131362458;
  
  public static final int px_527 = 2131362459;
  
  public static final int px_528 = 2131362460;
  
  public static final int px_529 = 2131362461;
  
  public static final int px_53 = 2131361985;
  
  public static final int px_530 = 2131362462;
  
  public static final int px_531 = 2131362463;
  
  public static final int px_532 = 2131362464;
  
  public static final int px_533 = 2131362465;
  
  public static final int px_534 = 2131362466;
  
  public static final int px_535 = 2131362467;
  
  public static final int px_536 = 2131362468;
  
  public static final int px_537 = 2131362469;
  
  public static final int px_538 = 2131362470;
  
  public static final int px_539 = 2131362471;
  
  public static final int px_54 = 2131361986;
  
  public static final int px_540 = 2131362472;
  
  public static final int px_541 = 2131362473;
  
  public static final int px_542 = 2131362474;
  
  public static final int px_543 = 2131362475;
  
  public static final int px_544 = 2131362476;
  
  public static final int px_545 = 2131362477;
  
  public static final int px_546 = 2131362478;
  
  public static final int px_547 = 2131362479;
  
  public static final int px_548 = 2131362480;
  
  public static final int px_549 = 2131362481;
  
  public static final int px_55 = 2131361987;
  
  public static final int px_550 = 2131362482;
  
  public static final int px_551 = 2131362483;
  
  public static final int px_552 = 2131362484;
  
  public static final int px_553 = 2131362485;
  
  public static final int px_554 = 2131362486;
  
  public static final int px_555 = 2131362487;
  
  public static final int px_556 = 2131362488;
  
  public static final int px_557 = 2131362489;
  
  public static final int px_558 = 2131362490;
  
  public static final int px_559 = 2131362491;
  
  public static final int px_56 = 2131361988;
  
  public static final int px_560 = 2131362492;
  
  public static final int px_561 = 2131362493;
  
  public static final int px_562 = 2131362494;
  
  public static final int px_563 = 2131362495;
  
  public static final int px_564 = 2131362496;
  
  public static final int px_565 = 2131362497;
  
  public static final int px_566 = 2131362498;
  
  public static final int px_567 = 2131362499;
  
  public static final int px_568 = 2131362500;
  
  public static final int px_569 = 2131362501;
  
  public static final int px_57 = 2131361989;
  
  public static final int px_570 = 2131362502;
  
  public static final int px_571 = 2131362503;
  
  public static final int px_572 = 2131362504;
  
  public static final int px_573 = 2131362505;
  
  public static final int px_574 = 2131362506;
  
  public static final int px_575 = 2131362507;
  
  public static final int px_576 = 2131362508;
  
  public static final int px_577 = 2131362509;
  
  public static final int px_578 = 2131362510;
  
  public static final int px_579 = 2131362511;
  
  public static final int px_58 = 2131361990;
  
  public static final int px_580 = 2131362512;
  
  public static final int px_581 = 2131362513;
  
  public static final int px_582 = 2131362514;
  
  public static final int px_583 = 2131362515;
  
  public static final int px_584 = 2131362516;
  
  public static final int px_585 = 2131362517;
  
  public static final int px_586 = 2131362518;
  
  public static final int px_587 = 2131362519;
  
  public static final int px_588 = 2131362520;
  
  public static final int px_589 = 2131362521;
  
  public static final int px_59 = 2131361991;
  
  public static final int px_590 = 2131362522;
  
  public static final int px_591 = 2131362523;
  
  public static final int px_592 = 2131362524;
  
  public static final int px_593 = 2131362525;
  
  public static final int px_594 = 2131362526;
  
  public static final int px_595 = 2131362527;
  
  public static final int px_596 = 2131362528;
  
  public static final int px_597 = 2131362529;
  
  public static final int px_598 = 2131362530;
  
  public static final int px_599 = 2131362531;
  
  /**
   * px_6 is 2131361932 + 6 = 2131361938, listed after px_599.
   */
  public static final int px_6 = 2131361938;
  
  public static final int px_60 = 2131361992;
  
  /**
   * px_600 is 2131361932 + 600 = 2131362532.
   */
  public static final int px_600 = 2131362532;
  
  public static final int px_601 = 2131362533;
  
  public static final int px_602 = 2131362534;
  
  public static final int px_603 = 2131362535;
  
  public static final int px_604 = 2131362536;
  
  public static final int px_605 = 2131362537;
  
  public static final int px_606 = 2131362538;
  
  public static final int px_607 = 2131362539;
  
  public static final int px_608 = 2131362540;
  
  public static final int px_609 = 2131362541;
  
  public static final int px_61 = 2131361993;
  
  public static final int px_610 = 2131362542;
  
  public static final int px_611 = 2131362543;
  
  public static final int px_612 = 2131362544;
  
  public static final int px_613 = 2131362545;
  
  public static final int px_614 = 2131362546;
  
  public static final int px_615 = 2131362547;
  
  public static final int px_616 = 2131362548;
  
  public static final int px_617 = 2131362549;
  
  public static final int px_618 = 2131362550;
  
  public static final int px_619 = 2131362551;
  
  public static final int px_62 = 2131361994;
  
  public static final int px_620 = 2131362552;
  
  public static final int px_621 = 2131362553;
  
  public static final int px_622 = 2131362554;
  
  public static final int px_623 = 2131362555;
  
  public static final int px_624 = 2131362556;
  
  public static final int px_625 = 2131362557;
  
  public static final int px_626 = 2131362558;
  
  public static final int px_627 = 2131362559;
  
  public static final int px_628 = 2131362560;
  
  public static final int px_629 = 2131362561;
  
  public static final int px_63 = 2131361995;
  
  public static final int px_630 = 2131362562;
  
  public static final int px_631 = 2131362563;
  
  public static final int px_632 = 2131362564;
  
  public static final int px_633 = 2131362565;
  
  public static final int px_634 = 2131362566;
  
  public static final int px_635 = 2131362567;
  
  public static final int px_636 = 2131362568;
  
  public static final int px_637 = 2131362569;
  
  public static final int px_638 = 2131362570;
  
  public static final int px_639 = 2131362571;
  
  public static final int px_64 = 2131361996;
  
  /**
   * px_640 is 2131361932 + 640 = 2131362572.
   */
  public static final int px_640 = 2131362572;
  
  public static final int px_641 = 2131362573;
  
  public static final int px_642 = 2131362574;
  
  public static final int px_643 = 2131362575;
  
  public static final int px_644 = 2131362576;
  
  public static final int px_645 = 2131362577;
  
  public static final int px_646 = 2131362578;
  
  public static final int px_647 = 2131362579;
  
  public static final int px_648 = 2131362580;
  
  public static final int px_649 = 2131362581;
  
  public static final int px_65 = 2131361997;
  
  public static final int px_650 = 2131362582;
  
  public static final int px_651 = 2131362583;
  
  public static final int px_652 = 2131362584;
  
  public static final int px_653 = 2131362585;
  
  public static final int px_654 = 2131362586;
  
  public static final int px_655 = 2131362587;
  
  public static final int px_656 = 2131362588;
  
  public static final int px_657 = 2131362589;
  
  public static final int px_658 = 2131362590;
  
  public static final int px_659 = 2131362591;
  
  public static final int px_66 = 2131361998;
  
  public static final int px_660 = 2131362592;
  
  public static final int px_661 = 2131362593;
  
  public static final int px_662 = 2131362594;
  
  public static final int px_663 = 2131362595;
  
  public static final int px_664 = 2131362596;
  
  public static final int px_665 = 2131362597;
  
  public static final int px_666 = 2131362598;
  
  public static final int px_667 = 2131362599;
  
  public static final int px_668 = 2131362600;
  
  public static final int px_669 = 2131362601;
  
  public static final int px_67 = 2131361999;
  
  public static final int px_670 = 2131362602;
  
  public static final int px_671 = 2131362603;
  
  public static final int px_672 = 2131362604;
  
  public static final int px_673 = 2131362605;
  
  public static final int px_674 = 2131362606;
  
  public static final int px_675 = 2131362607;
  
  public static final int px_676 = 2131362608;
  
  public static final int px_677 = 2131362609;
  
  public static final int px_678 = 2131362610;
  
  public static final int px_679 = 2131362611;
  
  public static final int px_68 = 2131362000;
  
  public static final int px_680 = 2131362612;
  
  public static final int px_681 = 2131362613;
  
  public static final int px_682 = 2131362614;
  
  public static final int px_683 = 2131362615;
  
  public static final int px_684 = 2131362616;
  
  public static final int px_685 = 2131362617;
  
  public static final int px_686 = 2131362618;
  
  public static final int px_687 = 2131362619;
  
  public static final int px_688 = 2131362620;
  
  public static final int px_689 = 2131362621;
  
  public static final int px_69 = 2131362001;
  
  public static final int px_690 = 2131362622;
  
  public static final int px_691 = 2131362623;
  
  public static final int px_692 = 2131362624;
  
  public static final int px_693 = 2131362625;
  
  public static final int px_694 = 2131362626;
  
  public static final int px_695 = 2131362627;
  
  public static final int px_696 = 2131362628;
  
  public static final int px_697 = 2131362629;
  
  public static final int px_698 = 2131362630;
  
  public static final int px_699 = 2131362631;
  
  /**
   * px_7 is 2131361932 + 7 = 2131361939, listed after px_699.
   */
  public static final int px_7 = 2131361939;
  
  public static final int px_70 = 2131362002;
  
  public static final int px_700 = 2131362632;
  
  public static final int px_701 = 2131362633;
  
  public static final int px_702 = 2131362634;
  
  public static final int px_703 = 2131362635;
  
  public static final int px_704 = 2131362636;
  
  public static final int px_705 = 2131362637;
  
  public static final int px_706 = 2131362638;
  
  public static final int px_707 = 2131362639;
  
  public static final int px_708 = 2131362640;
  
  public static final int px_709 = 2131362641;
  
  public static final int px_71 = 2131362003;
  
  public static final int px_710 = 2131362642;
  
  public static final int px_711 = 2131362643;
  
  public static final int px_712 = 2131362644;
  
  public static final int px_713 = 2131362645;
  
  public static final int px_714 = 2131362646;
  
  public static final int px_715 = 2131362647;
  
  public static final int px_716 = 2131362648;
  
  public static final int px_717 = 2131362649;
  
  public static final int px_718 = 2131362650;
  
  public static final int px_719 = 2131362651;
  
  public static final int px_72 = 2131362004;
  
  /**
   * px_720 is 2131361932 + 720 = 2131362652.
   */
  public static final int px_720 = 2131362652;
  
  public static final int px_721 = 2131362653;
  
  public static final int px_722 = 2131362654;
  
  public static final int px_723 = 2131362655;
  
  public static final int px_724 = 2131362656;
  
  public static final int px_725 = 2131362657;
  
  public static final int px_726 = 2131362658;
  
  public static final int px_727 = 2131362659;
  
  public static final int px_728 = 2131362660;
  
  public static final int px_729 = 2131362661;
  
  public static final int px_73 = 2131362005;
  
  public static final int px_730 = 2131362662;
  
  public static final int px_731 = 2131362663;
  
  public static final int px_732 = 2131362664;
  
  public static final int px_733 = 2131362665;
  
  public static final int px_734 = 2131362666;
  
  public static final int px_735 = 2131362667;
  
  public static final int px_736 = 2131362668;
  
  public static final int px_737 = 2131362669;
  
  public static final int px_738 = 2131362670;
  
  public static final int px_739 = 2131362671;
  
  public static final int px_74 = 2131362006;
  
  public static final int px_740 = 2131362672;
  
  public static final int px_741 = 2131362673;
  
  public static final int px_742 = 2131362674;
  
  public static final int px_743 = 2131362675;
  
  public static final int px_744 = 2131362676;
  
  public static final int px_745 = 2131362677;
  
  public static final int px_746 = 2131362678;
  
  public static final int px_747 = 2131362679;
  
  public static final int px_748 = 2131362680;
  
  public static final int px_749 = 2131362681;
  
  public static final int px_75 = 2131362007;
  
  public static final int px_750 = 2131362682;
  
  public static final int px_751 = 2131362683;
  
  public static final int px_752 = 2131362684;
  
  public static final int px_753 = 2131362685;
  
  public static final int px_754 = 2131362686;
  
  public static final int px_755 = 2131362687;
  
  public static final int px_756 = 2131362688;
  
  public static final int px_757 = 2131362689;
  
  public static final int px_758 = 2131362690;
  
  public static final int px_759 = 2131362691;
  
  public static final int px_76 = 2131362008;
  
  public static final int px_760 = 2131362692;
  
  public static final int px_761 = 2131362693;
  
  public static final int px_762 = 2131362694;
  
  public static final int px_763 = 2131362695;
  
  public static final int px_764 = 2131362696;
  
  public static final int px_765 = 2131362697;
  
  public static final int px_766 = 2131362698;
  
  public static final int px_767 = 2131362699;
  
  /**
   * px_768 is 2131361932 + 768 = 2131362700.
   */
  public static final int px_768 = 2131362700;
  
  public static final int px_769 = 2131362701;
  
  public static final int px_77 = 2131362009;
  
  public static final int px_770 = 2131362702;
  
  public static final int px_771 = 2131362703;
  
  public static final int px_772 = 2131362704;
  
  public static final int px_773 = 2131362705;
  
  public static final int px_774 = 2131362706;
  
  public static final int px_775 = 2131362707;
  
  public static final int px_776 = 2131362708;
  
  public static final int px_777 = 2131362709;
  
  public static final int px_778 = 2131362710;
  
  public static final int px_779 = 2131362711;
  
  public static final int px_78 = 2131362010;
  
  public static final int px_780 = 2131362712;
  
  public static final int px_781 = 2131362713;
  
  public static final int px_782 = 2131362714;
  
  public static final int px_783 = 2131362715;
  
  public static final int px_784 = 2131362716;
  
  public static final int px_785 = 2131362717;
  
  public static final int px_786 = 2131362718;
  
  public static final int px_787 = 2131362719;
  
  public static final int px_788 = 2131362720;
  
  public static final int px_789 = 2131362721;
  
  public static final int px_79 = 2131362011;
  
  public static final int px_790 = 2131362722;
  
  public static final int px_791 = 2131362723;
  
  public static final int px_792 = 2131362724;
  
  public static final int px_793 = 2131362725;
  
  public static final int px_794 = 2131362726;
  
  public static final int px_795 = 2131362727;
  
  public static final int px_796 = 2131362728;
  
  public static final int px_797 = 2131362729;
  
  public static final int px_798 = 2131362730;
  
  public static final int px_799 = 2131362731;
  
  /**
   * px_8 is 2131361932 + 8 = 2131361940, listed after px_799.
   */
  public static final int px_8 = 2131361940;
  
  public static final int px_80 = 2131362012;
  
  /**
   * px_800 is 2131361932 + 800 = 2131362732.
   */
  public static final int px_800 = 2131362732;
  
  public static final int px_801 = 2131362733;
  
  public static final int px_802 = 2131362734;
  
  public static final int px_803 = 2131362735;
  
  public static final int px_804 = 2131362736;
  
  public static final int px_805 = 2131362737;
  
  public static final int px_806 = 2131362738;
  
  public static final int px_807 = 2131362739;
  
  public static final int px_808 = 2131362740;
  
  public static final int px_809 = 2131362741;
  
  public static final int px_81 = 2131362013;
  
  public static final int px_810 = 2131362742;
  
  public static final int px_811 = 2131362743;
  
  public static final int px_812 = 2131362744;
  
  public static final int px_813 = 2131362745;
  
  public static final int px_814 = 2131362746;
  
  public static final int px_815 = 2131362747;
  
  public static final int px_816 = 2131362748;
  
  public static final int px_817 = 2131362749;
  
  public static final int px_818 = 2131362750;
  
  public static final int px_819 = 2131362751;
  
  public static final int px_82 = 2131362014;
  
  public static final int px_820 = 2131362752;
  
  public static final int px_821 = 2131362753;
  
  public static final int px_822 = 2131362754;
  
  public static final int px_823 = 2131362755;
  
  public static final int px_824 = 2131362756;
  
  public static final int px_825 = 2131362757;
  
  public static final int px_826 = 2131362758;
  
  public static final int px_827 = 2131362759;
  
  public static final int px_828 = 2131362760;
  
  public static final int px_829 = 2131362761;
  
  public static final int px_83 = 2131362015;
  
  public static final int px_830 = 2131362762;
  
  public static final int px_831 = 2131362763;
  
  public static final int px_832 = 2131362764;
  
  public static final int px_833 = 2131362765;
  
  public static final int px_834 = 2131362766;
  
  public static final int px_835 = 2131362767;
  
  public static final int px_836 = 2131362768;
  
  public static final int px_837 = 2131362769;
  
  public static final int px_838 = 2131362770;
  
  public static final int px_839 = 2131362771;
  
  public static final int px_84 = 2131362016;
  
  public static final int px_840 = 2131362772;
  
  public static final int px_841 = 2131362773;
  
  public static final int px_842 = 2131362774;
  
  public static final int px_843 = 2131362775;
  
  public static final int px_844 = 2131362776;
  
  public static final int px_845 = 2131362777;
  
  public static final int px_846 = 2131362778;
  
  public static final int px_847 = 2131362779;
  
  public static final int px_848 = 2131362780;
  
  public static final int px_849 = 2131362781;
  
  public static final int px_85 = 2131362017;
  
  public static final int px_850 = 2131362782;
  
  public static final int px_851 = 2131362783;
  
  public static final int px_852 = 2131362784;
  
  public static final int px_853 = 2131362785;
  
  public static final int px_854 = 2131362786;
  
  public static final int px_855 = 2131362787;
  
  public static final int px_856 = 2131362788;
  
  public static final int px_857 = 2131362789;
  
  public static final int px_858 = 2131362790;
  
  public static final int px_859 = 2131362791;
  
  public static final int px_86 = 2131362018;
  
  public static final int px_860 = 2131362792;
  
  public static final int px_861 = 2131362793;
  
  public static final int px_862 = 2131362794;
  
  public static final int px_863 = 2131362795;
  
  public static final int px_864 = 2131362796;
  
  public static final int px_865 = 2131362797;
  
  public static final int px_866 = 2131362798;
  
  public static final int px_867 = 2131362799;
  
  public static final int px_868 = 2131362800;
  
  public static final int px_869 = 2131362801;
  
  public static final int px_87 = 2131362019;
  
  public static final int px_870 = 2131362802;
  
  public static final int px_871 = 2131362803;
  
  public static final int px_872 = 2131362804;
  
  public static final int px_873 = 2131362805;
  
  public static final int px_874 = 2131362806;
  
  public static final int px_875 = 2131362807;
  
  public static final int px_876 = 2131362808;
  
  public static final int px_877 = 2131362809;
  
  public static final int px_878 = 2131362810;
  
  public static final int px_879 = 2131362811;
  
  public static final int px_88 = 2131362020;
  
  public static final int px_880 = 2131362812;
  
  public static final int px_881 = 2131362813;
  
  public static final int px_882 = 2131362814;
  
  public static final int px_883 = 2131362815;
  
  public static final int px_884 = 2131362816;
  
  public static final int px_885 = 2131362817;
  
  public static final int px_886 = 2131362818;
  
  public static final int px_887 = 2131362819;
  
  public static final int px_888 = 2131362820;
  
  public static final int px_889 = 2131362821;
  
  public static final int px_89 = 2131362021;
  
  public static final int px_890 = 2131362822;
  
  public static final int px_891 = 2131362823;
  
  public static final int px_892 = 2131362824;
  
  public static final int px_893 = 2131362825;
  
  public static final int px_894 = 2131362826;
  
  public static final int px_895 = 2131362827;
  
  public static final int px_896 = 2131362828;
  
  public static final int px_897 = 2131362829;
  
  public static final int px_898 = 2131362830;
  
  public static final int px_899 = 2131362831;
  
  /**
   * px_9 is 2131361932 + 9 = 2131361941, the last single-digit px_ field in the listing, after
   * px_899.
   */
  public static final int px_9 = 2131361941;
  
  public static final int px_90 = 2131362022;
  
  /**
   * px_900 is 2131361932 + 900 = 2131362832.
   */
  public static final int px_900 = 2131362832;
  
  public static final int px_901 = 2131362833;
  
  public static final int px_902 = 2131362834;
  
  public static final int px_903 = 2131362835;
  
  public static final int px_904 = 2131362836;
  
  public static final int px_905 = 2131362837;
  
  public static final int px_906 = 2131362838;
  
  public static final int px_907 = 2131362839;
  
  public static final int px_908 = 2131362840;
  
  public static final int px_909 = 2131362841;
  
  public static final int px_91 = 2131362023;
  
  public static final int px_910 = 2131362842;
  
  public static final int px_911 = 2131362843;
  
  public static final int px_912 = 2131362844;
  
  public static final int px_913 = 2131362845;
  
  public static final int px_914 = 2131362846;
  
  public static final int px_915 = 2131362847;
  
  public static final int px_916 = 2131362848;
  
  public static final int px_917 = 2131362849;
  
  public static final int px_918 = 2131362850;
  
  public static final int px_919 = 2131362851;
  
  public static final int px_92 = 2131362024;
  
  public static final int px_920 = 2131362852;
  
  public static final int px_921 = 2131362853;
  
  public static final int px_922 = 2131362854;
  
  public static final int px_923 = 2131362855;
  
  public static final int px_924 = 2131362856;
  
  public static final int px_925 = 2131362857;
  
  public static final int px_926 = 2131362858;
  
  public static final int px_927 = 2131362859;
  
  public static final int px_928 = 2131362860;
  
  public static final int px_929 = 2131362861;
  
  public static final int px_93 = 2131362025;
  
  public static final int px_930 = 2131362862;
  
  public static final int px_931 = 2131362863;
  
  public static final int px_932 = 2131362864;
  
  public static final int px_933 = 2131362865;
  
  public static final int px_934 = 2131362866;
  
  public static final int px_935 = 2131362867;
  
  public static final int px_936 = 2131362868;
  
  public static final int px_937 = 2131362869;
  
  public static final int px_938 = 2131362870;
  
  public static final int px_939 = 2131362871;
  
  public static final int px_94 = 2131362026;
  
  public static final int px_940 = 2131362872;
  
  public static final int px_941 = 2131362873;
  
  public static final int px_942 = 2131362874;
  
  public static final int px_943 = 2131362875;
  
  public static final int px_944 = 2131362876;
  
  public static final int px_945 = 2131362877;
  
  public static final int px_946 = 2131362878;
  
  public static final int px_947 = 2131362879;
  
  public static final int px_948 = 2131362880;
  
  public static final int px_949 = 2131362881;
  
  public static final int px_95 = 2131362027;
  
  public static final int px_950 = 2131362882;
  
  public static final int px_951 = 2131362883;
  
  public static final int px_952 = 2131362884;
  
  public static final int px_953 = 2131362885;
  
  public static final int px_954 = 2131362886;
  
  public static final int px_955 = 2131362887;
  
  public static final int px_956 = 2131362888;
  
  public static final int px_957 = 2131362889;
  
  public static final int px_958 = 2131362890;
  
  public static final int px_959 = 2131362891;
  
  public static final int px_96 = 2131362028;
  
  /**
   * px_960 is 2131361932 + 960 = 2131362892.
   */
  public static final int px_960 = 2131362892;
  
  public static final int px_961 = 2131362893;
  
  public static final int px_962 = 2131362894;
  
  public static final int px_963 = 2131362895;
  
  public static final int px_964 = 2131362896;
  
  public static final int px_965 = 2131362897;
  
  public static final int px_966 = 2131362898;
  
  public static final int px_967 = 2131362899;
  
  public static final int px_968 = 2131362900;
  
  public static final int px_969 = 2131362901;
  
  public static final int px_97 = 2131362029;
  
  public static final int px_970 = 2131362902;
  
  public static final int px_971 = 2131362903;
  
  public static final int px_972 = 2131362904;
  
  public static final int px_973 = 2131362905;
  
  public static final int px_974 = 2131362906;
  
  public static final int px_975 = 2131362907;
  
  public static final int px_976 = 2131362908;
  
  public static final int px_977 = 2131362909;
  
  public static final int px_978 = 2131362910;
  
  public static final int px_979 = 2131362911;
  
  public static final int px_98 = 2131362030;
  
  public static final int px_980 = 2131362912;
  
  public static final int px_981 = 2131362913;
  
  public static final int px_982 = 2131362914;
  
  public static final int px_983 = 2131362915;
  
  public static final int px_984 = 2131362916;
  
  public static final int px_985 = 2131362917;
  
  public static final int px_986 = 2131362918;
  
  public static final int px_987 = 2131362919;
  
  public static final int px_988 = 2131362920;
  
  public static final int px_989 = 2131362921;
  
  public static final int px_99 = 2131362031;
  
  public static final int px_990 = 2131362922;
  
  public static final int px_991 = 2131362923;
  
  public static final int px_992 = 2131362924;
  
  public static final int px_993 = 2131362925;
  
  public static final int px_994 = 2131362926;
  
  public static final int px_995 = 2131362927;
  
  public static final int px_996 = 2131362928;
  
  public static final int px_997 = 2131362929;
  
  public static final int px_998 = 2131362930;
  
  /**
   * px_999 is 2131361932 + 999 = 2131362931, one below px_1000 at 2131362932 although the two are
   * far apart in the listing.
   */
  public static final int px_999 = 2131362931;
  
  /**
   * userinfo_layout_width holds 2131361894, inside the descriptive block between
   * customerservice_table_layout_margin at 2131361893 and
   * customerservice_landscape_table_cell_layout_height at 2131361895; it comes last only because u
   * sorts after every px_ name.
   */
  public static final int userinfo_layout_width = 2131361894;
}
