package kr.co.callalin.android.sns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;

import java.util.ArrayList;

/**
 * Base class for SNS login plugins. Subclasses provide login, logout, user info, friends and token
 * access; this class holds the shared "NPSNSPref" preferences where the last provider
 * authentication info is cached as JSON.
 */
public abstract class NPAuthPlugin {

    /**
     * Used to open the shared preferences, so it must be set before getPref() is first called.
     */
    public Context applicationContext;
    public String extraData;

    private static final String AUTH_INFO_KEY = "nxp_authentication_info";

    public static final String KEY_ID = "KEY_ID";
    public static final String KEY_ACCESSTOKEN = "KEY_ACCESSTOKEN";
    public static final String KEY_SECRETTOKEN = "KEY_SECRETTOKEN";
    public static final String KEY_NAME = "KEY_PERSON_NAME";
    public static final String KEY_FIRSTNAME = "KEY_FIRSTNAME";
    public static final String KEY_MIDDLENAME = "KEY_MIDDLENAME";
    public static final String KEY_LASTNAME = "KEY_LASTNAME";
    public static final String KEY_BIRTHDAY = "KEY_BIRTHDAY";
    public static final String KEY_AGERANGE_MIN = "KEY_AGERANGE_MIN";
    public static final String KEY_AGERANGE_MAX = "KEY_AGERANGE_MAX";
    //SNS별 ID저장 key
    public static final String KEY_SNS_NAME = "KEY_SNS_NAME";
    public static final String KEY_ACCOUNTNAME = "KEY_ACCOUNTNAME";
    public static final String KEY_GENDER = "KEY_GENDER";
    public static final String KEY_EMAIL = "KEY_EMAIL";
    public static final String KEY_PICTURE_URL = "KEY_PICTURE_URL";

    public static final String KEY_TOY_SESSION = "toysession";
    public static final String KEY_TOY_RESULT = "toyresult";

    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_POST_ID = "KEY_POST_ID";

    public static final String KEY_ACH_LIST = "KEY_ACH_LIST";
    public static final String KEY_ACH_ID = "KEY_ACH_ID";
    public static final String KEY_ACH_NAME = "KEY_ACH_NAME";
    public static final String KEY_ACH_TOTAL_STEP = "KEY_ACH_TOTAL_STEP";
    public static final String KEY_ACH_CUR_STEP = "KEY_ACH_CUR_STEP";
    public static final String KEY_ACH_TYPE = "KEY_ACH_TYPE";
    public static final String KEY_ACH_STATE = "KEY_ACH_STATE";

    public static final String KEY_PLAYER_STATS = "KEY_PLAYER_STATS";
    public static final String KEY_PLAYER_SCORE = "KEY_PLAYER_SCORE";

    public static final String KEY_FB_BIZ_TOKEN = "KEY_FB_BIZ_TOKEN";

    public static final String KEY_HAS_NEXT = "KEY_HAS_NEXT";
    public static final String KEY_FRIENDS_JSON = "KEY_FRIENDS_JSON";
    public static final String KEY_FRIENDS_IDS_JSON = "KEY_FRIENDS_IDS_JSON";

    public static final int CODE_NOT_SUPPORT = 90200;
    public static final int CODE_USER_CANCEL = 90201;
    public static final int CODE_UNKNOWN_ERROR = 90202;
    public static final int CODE_INVITE_FAIL = 90203;

    public static final int GENDER_MALE = 0;
    public static final int GENDER_FEMALE = 1;
    public static final int GENDER_OTHER = 2;
    public static final int GENDER_NONE = 3;

    /**
     * NPPlugin 생성자
     *
     * @param applicationContext 액티비티 context
     */
    public NPAuthPlugin(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * sns플러그인들이 로그인이 필요한 서비스를 위한 extra data를 set하기 위한 인터페이스
     *
     * @param extraData extra data
     */
    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }


    /**
     * 플러그인의 이름을 리턴
     */
    public abstract String getServiceName();

    /**
     * Collects every friends page into one list. The first request passes false and each later one
     * passes true, and the same listener is reused so results keep adding to friendsArray. Only
     * one final onResult reaches the caller.
     */
    public void getFriendsAll(final Context activity, final NPAuthFriendsListener npAuthFriendsListener) {
        final ArrayList<NPAuthDetailFriendsVO> friendsArray  = new ArrayList<NPAuthDetailFriendsVO>();

        getFriends(activity, false, new NPAuthFriendsListener() {
            @Override
            public void onResult(int errorCode, String errorDesc, boolean hasNext, ArrayList<NPAuthDetailFriendsVO> list) {
                if(errorCode==0){
                    friendsArray.addAll(list);

                    if(hasNext)
                    {
                        // Passing this, not a new listener, keeps the pages going into the same
                        // friendsArray.
                        getFriends(activity, true, this);
                    }else{
                        npAuthFriendsListener.onResult(0, null, false, friendsArray);
                    }
                }else{
                    // On error, the failing call's own values are forwarded and pages gathered so
                    // far are dropped.
                    npAuthFriendsListener.onResult(errorCode, errorDesc, hasNext, list);
                }
            }
        });
    }
    /**
     * 로그인
     *
     * @param activity
     * @param authListener 결과를 받기 위한 인터페이스
     */
    public abstract void login(Activity activity, NPAuthListener authListener);

    /**
     * 로그아웃
     *
     * @param activity
     * @param authListener 결과를 받기 위한 인터페이스
     */
    public abstract void logout(Context activity, NPAuthListener authListener);

    /**
     * 사용자 정보를 받아옵니다.
     *
     * @param activity
     * @param authListener 결과를 받기 위한 인터페이스
     */
    public abstract void getUserInfo(Context activity, NPAuthListener authListener);

    /**
     * 친구 정보를 받아옵니다.
     *
     * @param activity
     * @param hasNext           다음페이지가 존재하는 경우 true, 그렇지 않은 경우 false
     * @param npAuthFriendsListener 결과를 받기 위한 인터페이스
     */
    public abstract void getFriends(Context activity, boolean hasNext, NPAuthFriendsListener npAuthFriendsListener);

    /**
     * 현재 Session의 AccessToken을 반환합니다.
     *
     * @param activity
     * @param authListener 결과를 받기 위한 인터페이스
     */
    public abstract void getAccessToken(Context activity, NPAuthListener authListener);

    /**
     * 현재 Session이 Active 상태인지 확인합니다.
     *
     * @param activity
     * @param authListener 결과를 받기 위한 인터페이스
     */
    public abstract void isConnect(Context activity, NPAuthListener authListener);


    public abstract boolean isConnected();

    /**
     * provider에게서 새로 받은 authentication 정보를 디스크에 기록한다.
     */
    public void cacheAuthenticationInfo(@NonNull NXPProviderAuthenticationInfo info) {
        // commit() writes synchronously, so the info is on disk when this method returns.
        getEditor().putString(AUTH_INFO_KEY, NXJsonUtil.toJsonString(info)).commit();
    }

    /**
     * 마지막으로 로그인 성공 했던 토큰정보를 디스크에서 파싱한다.
     */
    @Nullable
    private NXPProviderAuthenticationInfo loadAuthenticationInfo() {
        // clearLastAuthenticationInfo stores this same empty default, so a cleared entry reads
        // back exactly like one that was never written.
        String jsonString = getPref().getString(AUTH_INFO_KEY, "");
        return NXStringUtil.isNull(jsonString) ? null : NXJsonUtil.fromObject(jsonString, NXPProviderAuthenticationInfo.class);
    }

    /**
     * 마지막으로 로그인 성공 했던 토큰정보를 디스크에서 삭제한다.
     */
    public void clearLastAuthenticationInfo() {
        // Overwrites with an empty string rather than removing the key. Reads treat this the same
        // as the default.
        getEditor().putString(AUTH_INFO_KEY, "").commit();
    }

    /**
     * 마지막으로 로그인 성공 했던 토큰 정보를 디스크에서 조회하여 반환한다.
     */
    @Nullable
    public NXPProviderAuthenticationInfo getLastAuthenticationInfo() {
        return loadAuthenticationInfo();
    }

    private SharedPreferences preferences;

    /**
     * Opened once on first use. The class-wide lock is shared by every plugin subclass, and all of
     * them use the one "NPSNSPref" file.
     */
    protected SharedPreferences getPref() {
        if (preferences == null) {
            synchronized (NPAuthPlugin.class) {
                if (preferences == null)
                    preferences = applicationContext.getSharedPreferences("NPSNSPref", Context.MODE_PRIVATE);
            }
        }
        return preferences;
    }

    /**
     * Each call returns a new editor, so changes take effect only after commit or apply on that
     * same editor.
     */
    public SharedPreferences.Editor getEditor() {
        return getPref().edit();
    }
}
