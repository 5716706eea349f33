/*
 * A screenless activity that posts one request when created and finishes from its listener, so
 * callers start it for a result and read the outcome there.
 */
package com.callalin.npaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.request.NXToyGetNexonSNRequest;
import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;

/**
 * Asks the server for the signed-in account's serial number and finishes with it in the
 * "nexonSN" extra, or cancelled when the server refuses.
 */
public class NPGetNexonSNActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is posted on every onCreate, so an activity recreated before it finishes
        // sends the request again.
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetNexonSNRequest(), new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    // The cast assumes that a successful answer to this request is this result
                    // type; any other error code skips the cast and returns no data.
                    setResult(RESULT_OK, new Intent().putExtra("nexonSN", ((NXToyNexonSNResult) result).result.nexonSN));
                } else {
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }
}
