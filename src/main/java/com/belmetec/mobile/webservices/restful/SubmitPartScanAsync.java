/*
 * Posts a part-scan request to the REST service on a background thread and delivers the parsed
 * reply to an OnCompletion listener. The request object is fixed at construction. execute records
 * the listener and starts the AsyncTask, which calls submitPartsScan off the UI thread. In
 * onPostExecute it routes the Retrofit response to onSuccess or onFailure. Steps are logged
 * through SLF4J, including each image ID in the request and, on success, the result count. The
 * HttpClient here is built from the URL alone, with no user headers.
 */
package com.belmetec.mobile.webservices.restful;

import android.os.AsyncTask;

import com.belmetec.mobile.webservices.models.PartScanRequest;
import com.belmetec.mobile.webservices.models.PartScanResponse;
import com.belmetec.mobile.webservices.restful.api.RestApiMngr;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class SubmitPartScanAsync {
    private static final String API = "partscan";
    public static final String TAG = SubmitPartScanAsync.class.getSimpleName();

    private static final Logger log = LoggerFactory.getLogger(SubmitPartScanAsync.class);

    private final HttpClient httpClient;

    private final PartScanRequest partScanRequest;

    private interface IApiPartScan {
        @POST(API)
        @Headers("Accept: application/json")
        Call<PartScanResponse> listDetails(@Body PartScanRequest partScanRequest);
    }

    private Response<PartScanResponse> submitPartsScan(final PartScanRequest partScan) {
        final Call<PartScanResponse> listDetail = httpClient.create(IApiPartScan.class).listDetails(partScan);
        log.debug("Submiting a part scan request for... ");
        // Logs each image ID listed in the request. Creating the Call does not send it yet, so
        // this logging happens before the network request on the background thread.
        for(String image : partScan.images) {
            log.debug("Submiting a part scan request for imageId {}", image);
        }
        // Stays null if execute throws an IOException; onPostExecute turns that into code 0 with
        // "Network Failure".
        Response<PartScanResponse> result = null;
        try {
            result = listDetail.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The request is kept by reference and read later on the background thread, so changes made to
     * it before the task runs change what is sent.
     */
    public SubmitPartScanAsync(PartScanRequest partScanRequest) {
        this.httpClient = new HttpClient(RestApiMngr.getInstance().getServices().getUrl(SubmitPartScanAsync.API));
        this.partScanRequest = partScanRequest;
    }

    public interface OnCompletion {
        public void onSuccess(SubmitPartScanAsync task, PartScanResponse response);

        public void onFailure(SubmitPartScanAsync task, int errorCode, String errorMsg);
    }

    private AsyncTask<Void, Void, Response<PartScanResponse>> task = new AsyncTask<Void, Void, Response<PartScanResponse>>() {
        @Override
        protected Response<PartScanResponse> doInBackground(Void... params) {
            return submitPartsScan(partScanRequest);
        }

        @Override
        protected void onPostExecute(Response<PartScanResponse> result) {
            if (listener != null) {
                final PartScanResponse response;
                // Null means no HTTP exchange completed. Otherwise a missing body or a non-2xx
                // code fails with the server's status code and message.
                if (result == null) {
                    log.debug("Submission failed");
                    listener.onFailure(SubmitPartScanAsync.this, 0, "Network Failure");
                } else if ((response = result.body()) == null || !result.isSuccessful()) {
                    log.debug("Submission failed");
                    listener.onFailure(SubmitPartScanAsync.this, result.code(), result.message());
                } else {
                    // numberOfResults is read only for this log line; the whole response object
                    // goes to the listener.
                    log.info("Submission was successful. {}  elements returned", response.numberOfResults);
                    listener.onSuccess(SubmitPartScanAsync.this, response);
                }
            }
        }
    };

    private OnCompletion listener;

    /**
     * Store the listener before starting, because onPostExecute reads it on the UI thread once the
     * request returns.
     */
    public void execute(OnCompletion callback) {
        listener = callback;
        task.execute();
    }
}
