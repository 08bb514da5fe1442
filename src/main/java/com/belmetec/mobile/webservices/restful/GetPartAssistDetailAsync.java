/*
 * Fetches one part-assist detail record by ID from the REST service on a background thread and
 * hands the result to a caller-supplied callback on the UI thread. The constructor builds an
 * HttpClient from the user ID header and the URL that RestApiMngr's services return for the API
 * path. execute stores the OnCompletion listener and starts the single AsyncTask. Its
 * doInBackground runs the blocking Retrofit call, and its onPostExecute sorts the response into
 * success or failure. An AsyncTask runs only once, so each instance serves one request.
 */
package com.belmetec.mobile.webservices.restful;

import android.os.AsyncTask;

import com.belmetec.mobile.webservices.models.PartAssistDetail;
import com.belmetec.mobile.webservices.restful.api.RestApiMngr;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public class GetPartAssistDetailAsync {
    private static final String API = "partassist/{partAssistID}";
    public static final String TAG = GetPartAssistDetailAsync.class.getSimpleName();
    private final HttpClient httpClient;
    final String partAssistId;

    private interface IApiPartAssistDetail {
        @GET(API)
        @Headers("Accept: application/json")
        Call<PartAssistDetail> listDetails(@Path("partAssistID") String partAssistID);
    }

    /**
     * Runs the request synchronously on the calling thread, so it is called only from
     * doInBackground. An IOException is printed and turns into a null return, which onPostExecute
     * reports as a network failure.
     */
    private Response<PartAssistDetail> getPartAssistDetail(final String partAssistID) {
        final Call<PartAssistDetail> listDetail = httpClient.create(IApiPartAssistDetail.class).listDetails(partAssistID);

        Response<PartAssistDetail> result = null;
        try {
            result = listDetail.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public GetPartAssistDetailAsync(String userID, String partassistID) {
        // Only the user ID header is set: the token and currency arguments are null, so
        // constructHeaders leaves those headers out.
        final Map<String, String> headers = HttpHeaderHelper.constructHeaders(userID, null, null);
        this.httpClient = new HttpClient(headers, RestApiMngr.getInstance().getServices().getUrl(API));
        this.partAssistId = partassistID;
    }

    public interface OnCompletion {
        public void onSuccess(GetPartAssistDetailAsync task, PartAssistDetail results);
        public void onFailure(GetPartAssistDetailAsync task, int errorCode, String errorMsg);
    }

    private AsyncTask<Void, Void, Response<PartAssistDetail>> task = new AsyncTask<Void, Void, Response<PartAssistDetail>>() {
        @Override
        protected Response<PartAssistDetail> doInBackground(Void... params) {
            return getPartAssistDetail(partAssistId);
        }

        @Override
        protected void onPostExecute(Response<PartAssistDetail> result) {
            // With no listener set, the result is dropped without any callback.
            if(listener != null) {
                final PartAssistDetail partAssistDetail;
                // Null means the call threw an IOException, so there is no HTTP code and 0 is
                // passed. Otherwise a missing body, which Retrofit gives for non-2xx replies, or
                // an unsuccessful code fails with the server's status and message.
                if(result == null) {
                    listener.onFailure(GetPartAssistDetailAsync.this, 0, "Network Failure");
                } else if((partAssistDetail = result.body()) == null || !result.isSuccessful()) {
                    listener.onFailure(GetPartAssistDetailAsync.this, result.code(), result.message());
                } else {
                    listener.onSuccess(GetPartAssistDetailAsync.this, partAssistDetail);
                }
            }
        }
    };

    private OnCompletion listener;
    
    /**
     * The listener must be stored before task.execute so that onPostExecute sees it. Calling
     * execute twice on one instance makes AsyncTask throw IllegalStateException.
     */
    public void execute(OnCompletion callback) {
        listener = callback;
        task.execute();
    }
}
