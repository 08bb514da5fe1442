/*
 * Asks the server over the socket for an upload token for one dialog, form and invitation, and
 * hands the outcome to the callback stored by setResponseCallBack. getData serialises the three
 * ids together with this request's id. getResponseHandler returns a handler that parses the
 * expected token response. When a "StringResponse" arrives instead, it switches to a nested
 * handler that reports codes above 201 as errors. Every success, error and give-up path calls
 * mCallback, so the callback must be set before a reply can arrive or the socket closes.
 */
package com.evdedex.api.request;

import android.text.TextUtils;

import com.evdedex.infra.ICallback;
import com.evdedex.infra.log.LPLog;
import com.evdedex.infra.network.socket.BaseResponseHandler;
import com.evdedex.messaging.network.socket.requests.NewConversationRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class GenerateUploadTokenRequest extends BaseAMSSocketRequest<GeneratedUploadTokenField.Response, GenerateUploadTokenRequest> {

    private static final String TAG = "GenerateUploadTokenRequest";
    private String mDialogId;
    private String   mFormId;
    private String   mInvitationId;
    /**
     * Assigned only by setResponseCallBack. It receives the token body on success and a bare
     * Exception on a bad string response or on give-up.
     */
    private ICallback<Object, Throwable> mCallback;

    public GenerateUploadTokenRequest(String brandId, String dialogId, String formId, String invitationId) {
        super(brandId);
        this.mDialogId = dialogId;
        this.mFormId = formId;
        this.mInvitationId = invitationId;
    }

    @Override
    protected String getData() {
        GeneratedUploadTokenField generatedUploadTokenField = new GeneratedUploadTokenField(mDialogId, mFormId, mInvitationId);
        // The payload carries the dialog, form and invitation ids plus getRequestId(), so each
        // call builds a fresh JSON string from the current fields.
        return generatedUploadTokenField.toJsonString(getRequestId());
    }

    @Override
    protected BaseResponseHandler<GeneratedUploadTokenField.Response, GenerateUploadTokenRequest> getResponseHandler() {

        return new BaseResponseHandler<GeneratedUploadTokenField.Response, GenerateUploadTokenRequest>() {

            @Override
            public String getAPIResponseType() {
                return GeneratedUploadTokenField.Response.GENERATE_UPLOAD_RESPONSE_TYPE;
            }

            @Override
            public BaseResponseHandler getResponseByExpectedType(String responseType) {
                // Prefers a handler dedicated to the arriving response type and falls back to this
                // token handler for any type that has no dedicated one.
                BaseResponseHandler responseHandler = getSupportedResponseHandler(responseType);
                if (responseHandler != null) {
                    return responseHandler;
                }

                return this;
            }

            @Override
            protected BaseResponseHandler getSupportedResponseHandler(String responseType) {
                // Only the "StringResponse" type gets the nested handler. For example, code 400
                // calls onError and returns true, while code 200 or 201 returns false and touches
                // no callback.
                if (TextUtils.equals(responseType, ReqBody.StringResp.REQ_BODY_RESPONSE_TYPE)) {
                    return new BaseResponseHandler<ReqBody.StringResp, NewConversationRequest>() {

                        @Override
                        protected ReqBody.StringResp parse(JSONObject response) throws JSONException {
                            return new ReqBody.StringResp(response);
                        }

                        @Override
                        protected boolean handle(ReqBody.StringResp response) {
                            boolean ret = false;
                            LPLog.INSTANCE.d(TAG, "Received String response (" + response.code + ").");
                            if (response.code > 201) {
                                LPLog.INSTANCE.w(TAG, "Received bad response (" + response.code + ").");
                                mCallback.onError(new Exception());
                                ret = true;
                            }
                            return ret;
                        }

                        @Override
                        public String getAPIResponseType() {
                            return ReqBody.StringResp.REQ_BODY_RESPONSE_TYPE;
                        }
                    };
                } else {
                    // Every other response type is left to the base class lookup.
                    return super.getSupportedResponseHandler(responseType);
                }
            }

            @Override
            protected GeneratedUploadTokenField.Response parse(JSONObject response) throws JSONException {
                LPLog.INSTANCE.d(TAG, "Got resolve response: " + response.optString("code"));
                // A Response is built only when the "code" field reads "200". A missing code
                // becomes "" through optString, so it yields null just like any other code.
                if(response.optString("code").equalsIgnoreCase("200")) {
                    return new GeneratedUploadTokenField.Response(response);
                } else {
                    return null;
                }
            }

            @Override
            protected boolean handle(GeneratedUploadTokenField.Response response) {
                // Only the logged copy of the body is masked; the callback gets the raw body.
                LPLog.INSTANCE.d(TAG, "Got resolve response: " + LPLog.INSTANCE.mask(response.getBody()));
                mCallback.onSuccess(response.getBody());
                return true;
            }

            @Override
            protected void giveUp() {
                // The base give-up logic runs first, then the caller is told the request failed.
                super.giveUp();
                LPLog.INSTANCE.d(TAG, "Giving up - socket closed");
                mCallback.onError(new Exception());
            }
        };
    }

    @Override
    protected String getRequestName() {
        return TAG;
    }

    /**
     * Must be called before the request is sent, since every response path dereferences the stored
     * callback.
     */
    public void setResponseCallBack(ICallback<Object, Throwable> callback) {
        this.mCallback = callback;
    }
}
