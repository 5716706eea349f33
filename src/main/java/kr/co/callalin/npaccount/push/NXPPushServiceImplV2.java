/*
 * V2 push service that turns each push event into a server request. registerPush sends the device
 * token with locale and country codes, a click sends a click report, and a received message sends
 * an acknowledgement. Each request goes through the shared NXToyRequestPostman with a callback
 * built around this instance. The click and ack reports carry the pushId and the Google message id
 * read from the same extras bundle.
 */
package kr.co.callalin.npaccount.push;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.NXToyRequestPostman;

import java.util.Locale;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.push.interfaces.NXPPushService;
import kr.co.callalin.npaccount.push.request.v2.NXToyAckRequest;
import kr.co.callalin.npaccount.push.request.v2.NXToyClickRequest;
import kr.co.callalin.npaccount.push.request.v2.NXToyTokenRequest;

import unnamed.AckRequestCallback;
import unnamed.ClickRequestCallback;
import unnamed.TokenRequestCallback;

public class NXPPushServiceImplV2 implements NXPPushService {
    
    private static final String PUSH_ID_KEY = "pushId";
    private static final String MESSAGE_ID_KEY = "google.message_id";
    
    @Override
    public void registerPush(@NonNull Context context,String deviceToken) {
        
        String locale;
        String country;
        
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance();
        if (localeManager == null){
            ToyLog.d("LocaleManager is null.");
            // Without a locale manager the device default locale is used. For Locale.KOREA,
            // toString gives "ko_KR" and getCountry gives "KR" before NXLocale maps them to codes.
            locale = NXLocale.getLocaleCode(Locale.getDefault().toString()).getLocaleCode();
            country = NXLocale.getCountryCode(Locale.getDefault().getCountry()).getCountryCode();
        }else{
            locale = localeManager.getLocale().getLocaleCode();
            country = localeManager.getCountry().getCountryCode();
        }
        
        NXToyTokenRequest tokenRequest = new NXToyTokenRequest(deviceToken,country,locale);
        NXToyRequestPostman.getInstance().postRequest(tokenRequest, new TokenRequestCallback(this));
        
    }
    
    @Override
    public void handlePushClickEvent(Context context,Bundle intentExtra) {
    
        String toyPushId = getPushId(intentExtra);
        String googleMessageId = getMessageId(intentExtra);
        NXToyClickRequest clickRequest = new NXToyClickRequest(toyPushId,googleMessageId);
        NXToyRequestPostman.getInstance().postRequest(clickRequest,new ClickRequestCallback(this));
    }
    
    
    @Override
    public void handlePushReceiveEvent(Context context,Bundle intentExtra, boolean isForeground) {
        
        String toyPushId = getPushId(intentExtra);
        String googleMessageId = getMessageId(intentExtra);
    
        NXToyAckRequest ackRequest = new NXToyAckRequest(toyPushId,googleMessageId);
        NXToyRequestPostman.getInstance().postRequest(ackRequest,new AckRequestCallback(this));
    }
    
    /**
     * A null bundle, a missing key or a null value all give "", so the click and ack requests
     * never receive a null id.
     */
    private String getPushId(Bundle intentExtra){
        return null == intentExtra ? "" : intentExtra.getString(PUSH_ID_KEY,"");
    }
    
    private String getMessageId(Bundle intentExtra){
        return null == intentExtra ? "" : intentExtra.getString(MESSAGE_ID_KEY,"");
    }
}
