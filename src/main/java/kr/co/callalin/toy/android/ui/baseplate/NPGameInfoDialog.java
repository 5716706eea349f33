/*
 * Shows a game information dialog with an age rating icon, content warning icons, an age label,
 * the service title, the company name and the registration number. newInstance puts a JSON string
 * into the arguments, and onCreateDialog parses it with Gson into a ResultSet. onCreateView then
 * builds the view from that ResultSet. If the JSON is missing or empty, gameInfo stays null and
 * the view shows only the fallback title and the close button.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.plate.result.NXToyGameInfoResult;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.NXPGameInfoView;

import unnamed.CloseButtonListener;

public class NPGameInfoDialog extends NPDialogBase {
    public static final String TAG = "NPGameInfoDialog";

    public static final String KEY_GAME_INFO = "gameInfo";

    /**
     * Null when the arguments carried no JSON; buildGameInfoView checks for this before reading
     * any field.
     */
    private NXToyGameInfoResult.ResultSet gameInfo;

    public static NPGameInfoDialog newInstance(Activity activity, String gameInfo) {
        NPGameInfoDialog result = new NPGameInfoDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", NPDialogBase.getToyDefaultTheme(activity));
        bundle.putString(NPGameInfoDialog.KEY_GAME_INFO, gameInfo);
        result.setArguments(bundle);

        return result;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if(dialog == null) {
            dismiss();
            return null;
        }

        String json = getArguments().getString(KEY_GAME_INFO);

        if(NXStringUtil.isNotNull(json)) {
            // Gson maps JSON keys onto the ResultSet fields by name; malformed JSON throws Gson's
            // JsonSyntaxException here.
            gameInfo = new Gson().fromJson(json, NXToyGameInfoResult.ResultSet.class);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return buildGameInfoView();
    }

    private NXPGameInfoView buildGameInfoView() {
        NXPGameInfoView result = (NXPGameInfoView) View.inflate(getActivity(), R.layout.nxp_game_info_view, null);

        // A missing or blank title falls back to the literal "Setting".
        if (gameInfo != null && NXStringUtil.isNotNull(gameInfo.title)) {
            result.setTitle(gameInfo.title);

        }
        else {
            result.setTitle("Setting");
        }

        if (gameInfo != null) {
            // The age icon is added first and the warning icons follow in list order; an unmapped
            // rating adds resource id 0.
            result.addGrbFieldRating(getRatingIcon(gameInfo.grbRating));

            // When gameInfo is present, grbField must be non-null, because its size is read
            // without a check.
            for (int i = 0; i < gameInfo.grbField.size(); ++i) {
                // 위험내용아이콘
                result.addGrbFieldRating(getFieldIcon(gameInfo.grbField.get(i)));
            }

            // 연령 표시 필드
            result.setAgeRating(getRatingLabel(gameInfo.grbRating));

            // 서비스명
            result.setServiceTitleText(gameInfo.title);

            // 회사명
            result.setCompanyNameText(gameInfo.company);

            // 사업자등록번호
            result.setCompanyNoText(gameInfo.companyNo);
        }

        result.setOnCloseButtonClickListener(new CloseButtonListener(this));

        return result;
    }

    /**
     * Closing simply dismisses the dialog and sends no result back.
     */
    public void onCloseBtnClick(View close) {
        dismiss();
    }

    /**
     * Only 0, 12, 15, 18 and 99 are mapped; for example, 15 gives icon_15_72, and any other value
     * returns 0.
     */
    private int getRatingIcon(int gameInfoRating) {
        int result = 0;

        switch (gameInfoRating) {
            case 0 :
                result = R.drawable.icon_all_72;
                break;

            case 12 :
                result = R.drawable.icon_12_72;
                break;

            case 15 :
                result = R.drawable.icon_15_72;
                break;

            case 18 :
                result = R.drawable.icon_18_72;
                break;

            case 99 :
                result = R.drawable.icon_test_72;
                break;
        }

        return result;
    }

    /**
     * Uses the same rating keys as getRatingIcon to pick a localized label; unmapped ratings give
     * an empty string.
     */
    private String getRatingLabel(int gameInfoRating) {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
        String result = "";

        switch (gameInfoRating) {
            case 0 :
                result = localeManager.getString(R.string.npres_grbrating_all);
                break;

            case 12 :
                result = localeManager.getString(R.string.npres_grbrating_12);
                break;

            case 15 :
                result = localeManager.getString(R.string.npres_grbrating_15);
                break;

            case 18 :
                result = localeManager.getString(R.string.npres_grbrating_18);
                break;

            case 99 :
                result = localeManager.getString(R.string.npres_grbrating_test);
                break;
        }

        return result;
    }

    /**
     * Matches the warning text against the current locale's strings, so the JSON value must equal
     * the localized text exactly. If nothing matches, 0 is returned; a null fieldString throws on
     * equals.
     */
    private int getFieldIcon(String fieldString) {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
        int result = 0;

        if (fieldString.equals(localeManager.getString(R.string.npres_grbfield_sexuality))) {
            result = R.drawable.icon_sexuality_72;
        }
        else if (fieldString.equals(localeManager.getString(R.string.npres_grbfield_violence))) {
            result = R.drawable.icon_violence_72;
        }
        else if (fieldString.equals(localeManager.getString(R.string.npres_grbfield_drug))) {
            result = R.drawable.icon_drug_72;
        }
        else if (fieldString.equals(localeManager.getString(R.string.npres_grbfield_horror))) {
            result = R.drawable.icon_horror_72;
        }
        else if (fieldString.equals(localeManager.getString(R.string.npres_grbfield_crime))) {
            result = R.drawable.icon_crime_72;
        }
        else if (fieldString.equals(localeManager.getString(R.string.npres_grbfield_language))) {
            result = R.drawable.icon_language_72;
        }
        else if (fieldString.equals(localeManager.getString(R.string.npres_grbfield_gambling))) {
            result = R.drawable.icon_gambling_72;
        }

        return result;
    }
}
