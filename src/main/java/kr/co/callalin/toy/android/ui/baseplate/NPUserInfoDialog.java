/*
 * Shows the signed-in user's information: a title, an icon for the login type and a message naming
 * the account with the email in bold. newInstance packs the title, integer login type and email
 * into the arguments. onCreateDialog reads them back with defaults, and onCreateView builds the
 * view from those fields. getLoginMessage picks the localized template for the message by login
 * type.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.baseplate.view.NXPUserInfoView;

import unnamed.UserInfoCloseListener;

public class NPUserInfoDialog extends NPDialogBase {

    public static final String KEY_TITLE = "title";
    public static final String KEY_LOGIN_TYPE = "loginType";
    public static final String KEY_EMAIL = "email";

    public static final String TAG = "NPUserInfoDialog";

    private String titleText;
    private int loginType;
    private String email;

    /**
     * The login type travels as an int in the bundle and is turned into the enum only when the
     * message is built.
     */
    public static NPUserInfoDialog newInstance(Activity activity, String title, int loginType, String email) {

        NPUserInfoDialog frag = new NPUserInfoDialog();

        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", getToyDefaultTheme(activity));
        bundle.putString(KEY_TITLE, title);
        bundle.putInt(KEY_LOGIN_TYPE, loginType);
        bundle.putString(KEY_EMAIL, email);

        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);

        if(dialog == null) {
            dismiss();

            return null;
        }

        // Missing values fall back to 0, an empty email and an empty title; Bundle.getString with
        // a default also returns the default for a stored null, so email is never null when its
        // length is used later.
        this.loginType = getArguments().getInt(KEY_LOGIN_TYPE, 0);
        this.email = getArguments().getString(KEY_EMAIL, "");
        this.titleText = getArguments().getString(KEY_TITLE, "");

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return buildUserInfoView();
    }

    private NXPUserInfoView buildUserInfoView() {

        NXPUserInfoView view = (NXPUserInfoView)View.inflate(getActivity(), R.layout.nxp_user_info_view, null);

        // An empty title falls back to the fixed text "Setting", not a localized string.
        if(NXStringUtil.isNotNull(titleText)) {
            view.setTitle(titleText);
        } else {
            view.setTitle("Setting");
        }

        view.setLoginTypeIcon(loginType);

        String loginMessage = getLoginMessage(NXToyLoginType.convertIntLoginTypeToEnumLoginType(loginType), email);
        // Trimming happens before the email is searched, so the span indices match the string
        // actually shown.
        loginMessage = loginMessage.trim();

        SpannableString spannable = new SpannableString(loginMessage);
        int startIndex = loginMessage.indexOf(email);
        // Example: for the message "Signed in as user1" with email user1, startIndex is 13 and
        // endIndex 13 + 5 = 18; an empty email gives indexOf 0 and a zero-length span.
        int endIndex = startIndex + email.length();

        // the message may not contain the email (e.g. guest login)
        if(startIndex >= 0) {
            spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, 0);
        }

        view.setUserNameText(spannable);

        view.setOnCloseButtonClickListener(new UserInfoCloseListener(this));

        return view;
    }

    public void onCloseBtnClick(View v) {
        dismiss();
    }

    /**
     * Each case puts id into its localized template with String.format; NXNet and NXCom share one
     * template, as do Naver and its channel type, and guest ignores id. Any other login type
     * yields an empty message, which still passes through trim and the span code without error.
     */
    private String getLoginMessage(NXToyLoginType loginType, String id) {

        String msg = "";

        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
        switch(loginType) {
            case LoginTypeNXNet:
            case LoginTypeNXCom:
                msg = String.format(localeManager.getString(R.string.nplogin_login_text_msg_nxcom), id);
                break;

            case LoginTypeFaceBook:
                msg = String.format(localeManager.getString(R.string.nplogin_login_text_msg_facebook), id);

                break;
            case LoginTypeEmail:
                msg = String.format(localeManager.getString(R.string.nplogin_login_text_msg_email), id);

                break;
            case LoginTypeGuest:
                msg = localeManager.getString(R.string.nplogin_login_text_msg_guest);

                break;
            case LoginTypeTwitter:
                msg = String.format(localeManager.getString(R.string.nplogin_login_text_msg_twitter), id);

                break;

            case LoginTypeNaverChannel:
            case LoginTypeNaver:
                msg = String.format(localeManager.getString(R.string.nplogin_login_text_msg_naver), id);

                break;

            case LoginTypeGoogle:
                msg = String.format(localeManager.getString(R.string.nplogin_login_text_msg_google), id);

                break;

            case LoginTypeDaumChannel:
                msg = String.format(localeManager.getString(R.string.nplogin_login_text_msg_daum), id);
                break;

            case LoginTypeGameCenter:
                msg = String.format(localeManager.getString(R.string.nplogin_login_text_msg_gamecenter), id);

                break;

            case LoginTypeVKontakte:
                msg = String.format(localeManager.getString(R.string.nplogin_login_text_msg_vkontakte), id);
                break;
            default:
                msg = "";
                break;
        }

        return msg;
    }
}
