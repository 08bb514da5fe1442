/*
 * Loads one page of part-assist history from the REST service off the UI thread and reports it
 * through OnCompletion. The page number and page size are fixed at construction and sent as the
 * currentpage and pagesize query parameters. execute sets the callback and starts the AsyncTask,
 * whose background step calls search. Its onPostExecute splits the outcome into success, HTTP
 * failure or network failure. cancel and isExecuting let a caller stop or check that one task, and
 * each further page needs a new instance.
 */
package com.belmetec.mobile.webservices.restful;

import android.os.AsyncTask;

import com.belmetec.mobile.webservices.models.PartAssistHistory;
import com.belmetec.mobile.webservices.restful.api.RestApiMngr;

import java.io.IOException;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public class GetPartAssistHistoryAsync {
    private static final String API = "partassist/history";
    public static final String TAG = GetPartAssistHistoryAsync.class.getSimpleName();

    private final HttpClient httpClient;

    private final int currentPage;
    private final int pageSize;

    private interface IPartAssistHistory {
        @GET(API)
        @Headers("Accept: application/json")
        Call<PartAssistHistory> listDetails(@Query("currentpage") int page, @Query("pagesize") int size);
    }

    /**
     * A blocking call meant for the background thread. An IOException yields null, which is later
     * reported as code 0 with "Network Failure".
     */
    private Response<PartAssistHistory> search(final int currentPage, final int pageSize) {
        final Call<PartAssistHistory> listDetail = httpClient.create(IPartAssistHistory.class).listDetails(currentPage, pageSize);

        Response<PartAssistHistory> result = null;
        try {
            result = listDetail.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public GetPartAssistHistoryAsync(String userId, int curPage, int size) {
        final Map<String, String> headers = HttpHeaderHelper.constructHeaders(userId, null, null);
        this.httpClient = new HttpClient(headers, RestApiMngr.getInstance().getServices().getUrl(GetPartAssistHistoryAsync.API));
        currentPage = curPage;
        pageSize = size;
    }

    public interface OnCompletion {
        public void onSuccess(GetPartAssistHistoryAsync task, PartAssistHistory items);
        public void onFailure(GetPartAssistHistoryAsync task, int errorCode, String errorMsg);
    }

    private AsyncTask<Void, Void, Response<PartAssistHistory>> task = new AsyncTask<Void, Void, Response<PartAssistHistory>>() {
        @Override
        protected Response<PartAssistHistory> doInBackground(Void... params) {
            return search(currentPage, pageSize);
        }

        @Override
        protected void onPostExecute(Response<PartAssistHistory> result) {
            if(callback != null) {
                final PartAssistHistory items;
                // A null result carries no HTTP status, so 0 is passed as the error code.
                if(result == null) {
                    callback.onFailure(GetPartAssistHistoryAsync.this, 0, "Network Failure");
                } else if((items = result.body()) == null || !result.isSuccessful()) {
                    callback.onFailure(GetPartAssistHistoryAsync.this, result.code(), result.message());
                } else {
                    callback.onSuccess(GetPartAssistHistoryAsync.this, items);
                }
            }
        }
    };

    private OnCompletion callback;

    /**
     * cancel(true) may interrupt the background thread. A cancelled AsyncTask calls onCancelled
     * instead of onPostExecute, so the callback then receives neither success nor failure.
     */
    public void cancel(){
        task.cancel(true);
    }

    /**
     * Only RUNNING counts. Before execute the status is PENDING, and after onPostExecute returns
     * it is FINISHED; both give false.
     */
    public boolean isExecuting(){
        return task.getStatus() == AsyncTask.Status.RUNNING;
    }

    public void execute(OnCompletion listener) {
        callback = listener;
        task.execute();
    }
}
