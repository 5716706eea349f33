/*
 * Sends NXToyRequest objects through a Volley RequestQueue and turns each outcome into an
 * NXToyResult. Requests go either synchronously, blocking on a RequestFuture, or asynchronously
 * through listener adapters. initialize must run first: it creates the queue and sets up the
 * preference controller whose locale localizes error results. On a synchronous success, bolt
 * bodies are decrypted, push and store bodies are read as text, and parseResult builds the result.
 * Failures go through convertVolleyError, which maps Volley error types and HTTP status ranges to
 * NXToyErrorCode values. A bolt response that reports an expired token leads to a token request, a
 * session update and a resend of the original request.
 */
package com.callalin.core.requestpostman;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.request.NXToyByteArrayRequest;
import com.callalin.core.requestpostman.request.NXToyCreateNPTokenRequest;
import com.callalin.core.requestpostman.request.NXToyPushRequest;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.core.requestpostman.result.NXToyCreateTokenResult;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXNetworkUtil;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.PostSyncByteArrayRequest;
import unnamed.ErrorListenerAdapter;
import unnamed.ResponseListenerAdapter;
import unnamed.PostAsyncByteArrayRequest;
import unnamed.RequestPostmanFactory;

public class NXToyRequestPostman {

    /**
     * Created by initialize and null until then, so a post made before initialize fails with a
     * NullPointerException when the request is added to the queue.
     */
    private RequestQueue requestQueue;
    /**
     * Passed to Volley's DefaultRetryPolicy as the retry count, so a request may be attempted up
     * to four times: the first try plus three retries.
     */
    public final int MAX_RETRIES_COUNT = 3;
    /**
     * 30 * 1000 = 30000 ms. It is both the initial socket timeout of each retry policy and the
     * total time postSyncRequest waits on its future, so the synchronous wait does not grow with
     * retries.
     */
    public final int TIME_OUT_MILLISECONDS = 30 * 1000;

    // Static entry points used by the request and listener classes.
    public static NXToyResult convertVolleyErrorOf(NXToyRequestPostman postman, VolleyError error, NXToyRequest request) {
        // Each wrapper forwards its arguments to the private method of the given postman, so the
        // postman passed in must be non-null.
        return postman.convertVolleyError(error, request);
    }

    public static NXToyResult parseResultOf(NXToyRequestPostman postman, String response, Class resultClass) {
        return postman.parseResult(response, resultClass);
    }

    public static String decryptResponseOf(NXToyRequestPostman postman, byte[] response, NXToyCryptoType cryptoType, long npsn) {
        return postman.decryptResponse(response, cryptoType, npsn);
    }

    public static void clearMessageBodyOf(NXToyRequestPostman postman, NXToyRequest request) {
        postman.clearMessageBody(request);
    }

    /**
     * Getting Instance method
     *
     * @return return instance
     */
    public static NXToyRequestPostman getInstance() {
        // The instance comes from RequestPostmanFactory.create(); the post methods on it also need
        // initialize to have set requestQueue.
        return RequestPostmanFactory.create();
    }


    public void initialize(Context context) {
        requestQueue = Volley.newRequestQueue(context);
        // Error paths read their locale from this controller, so it is set up together with the
        // queue.
        NXToyCommonPreferenceController.getInstance().initialize(context);
    }

    public NXToyResult postSyncRequest(NXToyRequest request) {
        // The future serves below as both the success and the error listener. It completes with
        // the raw response bytes, or with an ExecutionException that wraps the VolleyError.
        RequestFuture<byte[]> future = RequestFuture.newFuture();
        NXToyByteArrayRequest internalSyncRequest= new PostSyncByteArrayRequest(
                this, request.getMethod().getValue(), request.getHttpURL(),
                future, future, request
        );

        // With a backoff multiplier of 1.0, Volley's DefaultRetryPolicy adds the current timeout
        // to itself on each retry, so the per-attempt socket timeout grows 30 s, 60 s, 120 s, 240
        // s.
        internalSyncRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_MILLISECONDS, MAX_RETRIES_COUNT, 1.0f));
        requestQueue.add(internalSyncRequest);
        byte[] response;
        NXToyResult result = null;

        try {
            // Blocks the calling thread. Volley's default queue delivers results on the main
            // thread, so calling this from the main thread leaves the future unfilled until the 30
            // s wait ends in a TimeoutException.
            response = future.get(TIME_OUT_MILLISECONDS, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // Volley failures arrive as the cause of the ExecutionException and get the detailed
            // mapping in convertVolleyError; any other cause is reported below as
            // NETWORK_CONNECTION_LOST.
            if (e.getCause() instanceof VolleyError) {
                // 이 부분이 request 가 실패했을 떄, VolleyError 객체.
                result = convertVolleyError((VolleyError) e.getCause(), request);
                clearMessageBody(request);
                return result;
            }
            ToyLog.d("Catch exception. message is " + e.getMessage());
            result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.NETWORK_CONNECTION_LOST.getCode(),
                    "Fail to post request.",
                    NXToyRequestPostman.class.getSimpleName() + " fail to post " + request.getClass().getSimpleName() + " message is " + e.getMessage(),
                    request.getResultClass()
            );
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(), result
            );
            clearMessageBody(request);
            return result;
        } catch (InterruptedException e) {
            // An interrupt while waiting is treated like a lost connection and reported as
            // NETWORK_CONNECTION_LOST.
            ToyLog.d("Catch interrupt signal exception, but not receive response, message : " + e.getMessage());
            result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.NETWORK_CONNECTION_LOST.getCode(),
                    "Catch interrupt signal exception, but not receive response.",
                    request.getClass().getSimpleName() + " catch interrupt signal exception, but not receive response. fail to post " + request.getClass().getSimpleName() + " message is " + e.getMessage(),
                    request.getResultClass()
            );
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(), result);
            clearMessageBody(request);
            return result;
        } catch (TimeoutException e) {
            // Here the future's own 30 s wait ran out. Volley's TimeoutError is a different case,
            // which would have arrived through ExecutionException instead.
            ToyLog.d("Catch Network time out, Please check your network environment. ");
            result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.NETWORK_TIMEOUT.getCode(),
                    "Network time out.",
                    NXToyRequestPostman.class.getSimpleName() + " catch Network time out exception, Please check your network environment. : " + e,
                    request.getResultClass()
            );
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(), result
            );
            return result;
        }
        // 여기가 request가 성공
        if (request instanceof NXToyBoltRequest) {
            String resStr;
            try {
                NXToyBoltRequest boltRequest = (NXToyBoltRequest) request;
                // A crypto key below 1, for example 0 or -1, is replaced by the current session's
                // npsn before decrypting.
                long cryptoKey = boltRequest.getCryptoKey();
                if (cryptoKey < 1) {
                    cryptoKey = NXToySessionManager.getInstance().getSession().getNpsn();
                }
                resStr = decryptResponse(response, boltRequest.getDecryptType(), cryptoKey);
                ToyLog.d("Decrypt response : \n " + resStr);
            } catch (Exception e) {
                e.printStackTrace();
                ToyLog.d("Catch exception. during decryption. message : " + e.getMessage());
                result = NXNetworkUtil.makeErrorResult(
                        NXToyErrorCode.PARSE_ERR1.getCode(),
                        "Response decrypt fail.",
                        NXToyRequestPostman.class.getSimpleName() + " fail to decrypt, message is " + e.getMessage(),
                        request.getResultClass()
                );
                NXNetworkUtil.convertLocalizedText(
                        NXToyCommonPreferenceController.getInstance().getLocale(), result
                );
                clearMessageBody(request);
                return result;
            }
            // Parsing comes before the token check because the expired-token signal is read from
            // the parsed result's errorCode.
            result = parseResult(resStr, request.getResultClass());
            if (result.errorCode == NXToyErrorCode.TOYSERVER_TOKEN_EXPIRED.getCode()) {
                // The token request is posted through this same method, so it blocks for up to its
                // own 30 s wait and goes through the same mapping.
                NXToyResult tokenResult = postSyncRequest(new NXToyCreateNPTokenRequest());
                if (tokenResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    // The cast relies on a successful token response having been parsed into
                    // NXToyCreateTokenResult.
                    String npToken = ((NXToyCreateTokenResult) tokenResult).result.npToken;
                    ToyLog.d("Refresh token.");
                    NXToySessionManager toySessionManager = NXToySessionManager.getInstance();
                    // The new token is stored in the session and saved before the header is
                    // rebuilt from that session, so the resent request carries it.
                    toySessionManager.getSession().setNPToken(npToken);
                    toySessionManager.saveSession();
                    ((NXToyBoltRequest) request).setRequestHeader(toySessionManager.getSession());

                    // The message body is not cleared on this path because the resend needs it.
                    // The nested call handles clearing, and its result replaces the expired-token
                    // result.
                    return postSyncRequest(request);
                } else {
                    // A failed refresh is reported as INVALID_NETWORK, and the error code returned
                    // by the token request is dropped.
                    ToyLog.e("Refresh token fail.");
                    result = NXNetworkUtil.makeErrorResult(
                            NXToyErrorCode.INVALID_NETWORK.getCode(),
                            "Token refresh fail.",
                            "Token refresh fail.",
                            request.getResultClass()
                    );
                    NXNetworkUtil.convertLocalizedText(
                            NXToyCommonPreferenceController.getInstance().getLocale(), result
                    );
                    clearMessageBody(request);
                    return result;
                }
            }
        } else if (request instanceof NXToyPushRequest) {
            // Push and store bodies are plain text decoded with the platform default charset; only
            // bolt bodies are decrypted.
            result = parseResult(new String(response), request.getResultClass());
        } else if (request instanceof NXToyStoreRequest) {
            result = parseResult(new String(response), request.getResultClass());
        }
        // After this the request's body is an empty array, so posting the same request object
        // again would send no body.
        clearMessageBody(request);
        return result;
    }

    public void postRequest(NXToyRequest request, NXToyRequestListener listener) {
        // Returns at once. The outcome reaches listener through these two adapters, each built
        // with this postman and the original request.
        ErrorListenerAdapter errorListener = new ErrorListenerAdapter(this, request, listener);
        ResponseListenerAdapter responseListener = new ResponseListenerAdapter(this, request, listener);
        NXToyByteArrayRequest asyncRequest = new PostAsyncByteArrayRequest(
                this, request.getMethod().getValue(), request.getHttpURL(),
                responseListener, errorListener, request
        );
        // Uses the same retry policy as the synchronous path, but with no outer wait, so the
        // listener hears back only when Volley succeeds or gives up after its retries.
        asyncRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT_MILLISECONDS, MAX_RETRIES_COUNT, 1.0f));
        requestQueue.add(asyncRequest);
    }

    private NXToyResult parseResult(String response, Class<? extends NXToyResult> resultClass) {
        NXToyResult result = null;
        // Checks run in order. A null result class gives PARSE_ERR3 before the response is looked
        // at, and a null or empty response counts as success.
        if (resultClass == null) {
            result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.PARSE_ERR3.getCode(),
                    NXToyRequestPostman.class.getSimpleName() + " fail to convert result. ResultClass is null, parsing fail",
                    "Response parsing fail",
                    resultClass
            );
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(), result
            );
        } else if (response == null || response.length() == 0) {
            // An empty body counts as success: makeErrorResult builds an instance of resultClass
            // with code SUCCESS and both messages "Success", and this result is not localized.
            result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.SUCCESS.getCode(),
                    "Success",
                    "Success",
                    resultClass
            );
        } else {
            try {
                // Any exception from the JSON mapping, such as malformed JSON, is caught below.
                result = NXJsonUtil.fromObject(response, resultClass);
            } catch (Exception e) {
                if (response != null && response.length() > 0) {
                    // The raw response text becomes the detail message, so the body that could not
                    // be mapped is carried in the result.
                    result = NXNetworkUtil.makeErrorResult(
                            NXToyErrorCode.PARSE_ERR1.getCode(),
                            NXToyRequestPostman.class.getSimpleName() + " fail to convert result. Can not convert response to result class",
                            response,
                            resultClass
                    );
                    NXNetworkUtil.convertLocalizedText(
                            NXToyCommonPreferenceController.getInstance().getLocale(), result
                    );
                } else {
                    result = NXNetworkUtil.makeErrorResult(
                            NXToyErrorCode.PARSE_ERR2.getCode(),
                            NXToyRequestPostman.class.getSimpleName() + " fail to convert result. Response parsing fail",
                            "Response parsing fail",
                            resultClass
                    );
                    NXNetworkUtil.convertLocalizedText(
                            NXToyCommonPreferenceController.getInstance().getLocale(), result
                    );
                }
            }
        }
        return result;
    }

    private NXToyResult convertVolleyError(VolleyError error, NXToyRequest request) {
        // 이 부분이 request 가 실패했을 떄, VolleyError 객체.
        NXToyResult result = null;
        // Both arguments must be non-null for the detailed mapping. Otherwise UNKNOWN_ERROR is
        // returned, with a null result class when the request is missing.
        if (error != null && request != null) {
            // Tested before the NoConnectionError branch, so a NoConnectionError whose cause is an
            // UnknownHostException is reported as NETWORK_UNAVAILABLE rather than
            // NETWORK_CONNECTION_LOST.
            if (error.getCause() instanceof UnknownHostException) {
                UnknownHostException exception = (UnknownHostException) error.getCause();
                ToyLog.d("Catch Network unavailable exception, Please check your network environment. " + exception.getMessage());
                result = NXNetworkUtil.makeErrorResult(
                        NXToyErrorCode.NETWORK_UNAVAILABLE.getCode(),
                        "Network unavailable.",
                        NXToyRequestPostman.class.getSimpleName() + " catch unknown host exception, Please check your network environment. : " + exception.getMessage(),
                        request.getResultClass()
                );
                NXNetworkUtil.convertLocalizedText(
                        NXToyCommonPreferenceController.getInstance().getLocale(), result
                );
            } else if (error.getCause() instanceof ConnectException || error instanceof NoConnectionError) {
                ToyLog.d("Catch Connect exception, Please check Toy Server environment. " + error.getMessage());
                result = NXNetworkUtil.makeErrorResult(
                        NXToyErrorCode.NETWORK_CONNECTION_LOST.getCode(),
                        "Network connection exception.",
                        NXToyRequestPostman.class.getSimpleName() + " catch Connection exception, Please check Toy Server environment.: " + error,
                        request.getResultClass()
                );
                NXNetworkUtil.convertLocalizedText(
                        NXToyCommonPreferenceController.getInstance().getLocale(), result
                );
            } else if (error instanceof TimeoutError) {
                // This is Volley's own timeout, raised once its retry policy is used up, as
                // opposed to the TimeoutException from postSyncRequest's future wait.
                ToyLog.d("Catch Network time out, Please check your network environment. " + error.getMessage());
                result = NXNetworkUtil.makeErrorResult(
                        NXToyErrorCode.NETWORK_TIMEOUT.getCode(),
                        "Network time out.",
                        NXToyRequestPostman.class.getSimpleName() + " catch Network time out exception, Please check your network environment. : " + error,
                        request.getResultClass()
                );
                NXNetworkUtil.convertLocalizedText(
                        NXToyCommonPreferenceController.getInstance().getLocale(), result
                );
            } else if (error instanceof ServerError) {
                // Without a network response there is no body to parse, so the else branch further
                // down reports INVALID_ARGS instead.
                if (error.networkResponse != null && error != null) {
                    // The body is decoded with the platform default charset and must be a JSON
                    // object. A non-object, such as [1] or a bare number, returns PARSE_ERR1 early
                    // and skips the status mapping.
                    String errorStr = new String(error.networkResponse.data);
                    JsonParser parser = new JsonParser();
                    JsonObject jsonObject = null;
                    try {
                        JsonElement element = parser.parse(errorStr);
                        if (element.isJsonNull() || !element.isJsonObject()) {
                            ToyLog.d("Catch Server error, but Error string is null or not Json String. " + errorStr);
                            result = NXNetworkUtil.makeErrorResult(
                                    NXToyErrorCode.PARSE_ERR1.getCode(),
                                    "Error string is null or not Json String.",
                                    NXToyRequestPostman.class.getSimpleName() + "catch Server error, but string is null or not Json String. : " + errorStr,
                                    request.getResultClass()
                            );
                            NXNetworkUtil.convertLocalizedText(
                                    NXToyCommonPreferenceController.getInstance().getLocale(), result
                            );
                            return result;
                        }

                        jsonObject = element.getAsJsonObject();
                        ToyLog.d("Server error, Json Error String : " + jsonObject);
                    } catch (JsonParseException e) {
                        // Malformed text also returns at once with PARSE_ERR1, so jsonObject is
                        // non-null whenever the status mapping below runs.
                        ToyLog.e("Catch Server error, but string is not Json String. " + errorStr);
                        result = NXNetworkUtil.makeErrorResult(
                                NXToyErrorCode.PARSE_ERR1.getCode(),
                                "Error string is not Json String.",
                                NXToyRequestPostman.class.getSimpleName() + "catch Server error, but Error string is not Json String. : " + errorStr,
                                request.getResultClass()
                        );
                        NXNetworkUtil.convertLocalizedText(
                                NXToyCommonPreferenceController.getInstance().getLocale(), result
                        );
                        return result;
                    }

                    // The HTTP status only chooses the branch; for 4xx the result code is the one
                    // in the body. Example: a bolt request answered 404 with
                    // {"errorCode":1234,"errorText":"a","errorDetail":"b"} gives errorCode 1234,
                    // not 404.
                    int errorCode = error.networkResponse.statusCode;
                    // For 4xx responses the body field names depend on the request type: push uses
                    // errorCode/error/errorDescription, bolt uses errorCode/errorText/errorDetail,
                    // and store uses snake_case names. A body without all three fields for its
                    // type gives PARSE_ERR1.
                    if (errorCode >= 400 && errorCode < 500) {
                        try {
                            if (request instanceof NXToyPushRequest) {
                                result = NXNetworkUtil.makeErrorResult(
                                        jsonObject.get("errorCode").getAsInt(),
                                        jsonObject.get("error").getAsString(),
                                        jsonObject.get("errorDescription").getAsString(),
                                        request.getResultClass()
                                );
                            } else if (request instanceof NXToyBoltRequest) {
                                result = NXNetworkUtil.makeErrorResult(
                                        jsonObject.get("errorCode").getAsInt(),
                                        jsonObject.get("errorText").getAsString(),
                                        jsonObject.get("errorDetail").getAsString(),
                                        request.getResultClass()
                                );
                            } else if (request instanceof NXToyStoreRequest) {
                                result = NXNetworkUtil.makeErrorResult(
                                        jsonObject.get("error_code").getAsInt(),
                                        jsonObject.get("error").getAsString(),
                                        jsonObject.get("error_description").getAsString(),
                                        request.getResultClass()
                                );
                            } else {
                                result = NXNetworkUtil.makeErrorResult(
                                        NXToyErrorCode.UNKNOWN_ERROR.getCode(),
                                        "Unknown request type.",
                                        NXToyRequestPostman.class.getSimpleName() + " can not make error result, due to Unknown request type.",
                                        request.getResultClass()
                                );
                            }
                        } catch (RuntimeException e) {
                            // A body that lacks one of these fields, or holds one of another form,
                            // is reported like a body that is not JSON.
                            result = NXNetworkUtil.makeErrorResult(
                                    NXToyErrorCode.PARSE_ERR1.getCode(),
                                    "Error string lacks its error fields.",
                                    NXToyRequestPostman.class.getSimpleName() + "catch Server error, but Error string lacks its error fields. : " + errorStr,
                                    request.getResultClass()
                            );
                        }
                    } else if (errorCode >= 500 && errorCode < 600) {
                        // Any 5xx status maps to TOYSERVER_INTERNAL_SERVER_ERROR whatever the body
                        // holds; for example, 503 lands here.
                        result = NXNetworkUtil.makeErrorResult(
                                NXToyErrorCode.TOYSERVER_INTERNAL_SERVER_ERROR.getCode(),
                                "Internal server error.",
                                "Request success but toy internal server error. Please Check Toy Server environment.",
                                request.getResultClass()
                        );
                    } else if (errorCode >= 200 && errorCode < 300) {
                        // A 2xx status inside a ServerError is reported with code SUCCESS, but
                        // with redirection messages.
                        result = NXNetworkUtil.makeErrorResult(
                                NXToyErrorCode.SUCCESS.getCode(),
                                "Need to redirection.",
                                "Request success but need to redirection. Please Check Toy's request postman.",
                                request.getResultClass()
                        );
                    } else if (errorCode >= 300 && errorCode < 400) {
                        result = NXNetworkUtil.makeErrorResult(
                                NXToyErrorCode.NEED_ADDITIONAL_ACTION.getCode(),
                                "Need to additional action.",
                                "Request success but need to additional action. Please Check Toy's request postman.",
                                request.getResultClass()
                        );
                    } else {
                        // Statuses outside 200 to 599, such as 100 or 600, end up here as
                        // INVALID_ARGS, with a message that begins with the result class's string
                        // form.
                        result = NXNetworkUtil.makeErrorResult(
                                NXToyErrorCode.INVALID_ARGS.getCode(),
                                request.getResultClass() + "Unknown error",
                                "Please Check toy's request postman.",
                                request.getResultClass()
                        );
                    }

                    // Localization runs once here for every status branch; the early PARSE_ERR1
                    // returns above localized their own results.
                    NXNetworkUtil.convertLocalizedText(
                            NXToyCommonPreferenceController.getInstance().getLocale(), result
                    );
                    ToyLog.e("Convert Error response to error Result, HttpStatusCode : " + errorCode + ", Error result is : \n " + result.toString());
                } else { // server error without a network response
                    ToyLog.d("Catch Server error, but not returns more detail info. " + error.getMessage());
                    result = NXNetworkUtil.makeErrorResult(
                            NXToyErrorCode.INVALID_ARGS.getCode(),
                            "Server error, but not returns more detail info.",
                            NXToyRequestPostman.class.getSimpleName() + "catch Server error, but not returns more detail info. : " + error.getMessage(),
                            request.getResultClass()
                    );
                    NXNetworkUtil.convertLocalizedText(
                            NXToyCommonPreferenceController.getInstance().getLocale(), result
                    );
                }
            } else if (error instanceof ParseError) {
                // Volley's ParseError is mapped to PARSE_ERR1, the same code this class uses for
                // response bodies it cannot parse.
                result = NXNetworkUtil.makeErrorResult(
                        NXToyErrorCode.PARSE_ERR1.getCode(),
                        "Fail to parsing ErrorResponse.",
                        NXToyRequestPostman.class.getSimpleName() + " fail to parsing ErrorResponse. Volley's response parsingError. : " + error,
                        request.getResultClass()
                );
                ToyLog.e("Fail to parsing ErrorResponse.", "result", result);
                NXNetworkUtil.convertLocalizedText(
                        NXToyCommonPreferenceController.getInstance().getLocale(), result
                );
            } else {
                ToyLog.e("Fail to convert error result. UnknownError.");
                // Any other VolleyError type, such as Volley's AuthFailureError, lands here as
                // UNKNOWN_ERROR, and this result is returned without localization.
                result = NXNetworkUtil.makeErrorResult(
                        NXToyErrorCode.UNKNOWN_ERROR.getCode(),
                        "Fail to convert errorResponse ",
                        request.getResultClass() + " fail to convert error result. UnknownError.",
                        request.getResultClass()
                );
            }
        } else {
            ToyLog.d("VolleyError is null or request is null");
            result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.UNKNOWN_ERROR.getCode(),
                    "VolleyError or request is null.",
                    NXToyRequestPostman.class.getSimpleName() + "'s VolleyError or request is null.",
                    request != null ? request.getResultClass() : null
            );
            NXNetworkUtil.convertLocalizedText(
                    NXToyCommonPreferenceController.getInstance().getLocale(), result
            );
        }
        return result;
    }

    private String decryptResponse(byte[] response, NXToyCryptoType cryptoType, long npsn) {
        ToyLog.d("Decrypt response, using decrypt npsn key.");
        // A new NXCrypto is made per call, with npsn passed as the key. The decrypted bytes become
        // text in the platform default charset, and any exception goes back to the caller.
        NXCrypto crypto = new NXCrypto();
        return new String(crypto.decrypt(response, cryptoType, npsn));
    }

    private void clearMessageBody(NXToyRequest request) {
        if(request != null) {
            // A null request is ignored. The body is replaced with an empty array rather than
            // null, so code that reads it afterwards still gets an array.
            request.setMessageBody(new byte[0]);
        }
    }
}
