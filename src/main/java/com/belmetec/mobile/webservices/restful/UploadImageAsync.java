/*
 * Uploads one image, given as an ID and an encoded string, to the REST service in the background.
 * Batch groups such uploads so that a single listener learns when every one has finished. Each
 * UploadImageAsync carries a State that starts IN_PROGRESS and is moved to DONE_SUCCESS or
 * DONE_FAIL only by Batch's shared taskListener, which also clears the image string. Batch.add
 * starts a task at once. Batch.run registers the batch listener and fires it immediately if
 * nothing is still in progress; otherwise the task callback that finishes last fires it.
 */
package com.belmetec.mobile.webservices.restful;

import android.os.AsyncTask;

import com.belmetec.mobile.webservices.models.ImageRequest;
import com.belmetec.mobile.webservices.models.ImageResponse;
import com.belmetec.mobile.webservices.restful.api.RestApiMngr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public class UploadImageAsync {
    private static final String API = "image";
    public static final String TAG = UploadImageAsync.class.getSimpleName();
    private static final Logger log = LoggerFactory.getLogger(UploadImageAsync.class);

    private interface IApiImageUpload {
        @POST(API)
        @Headers("Accept: application/json")
        Call<ImageResponse> listDetails(@Body ImageRequest imageRequest);
    }

    private final HttpClient httpClient;
    private final ImageRequest imageRequest;
    /**
     * Written only by Batch's taskListener, so a task started through its own execute outside a
     * Batch stays IN_PROGRESS.
     */
    private State state;

    public enum State{
        IN_PROGRESS,
        DONE_SUCCESS,
        DONE_FAIL
    }

    /**
     * A synchronous Retrofit call for the background thread. An IOException becomes a null return.
     */
    private Response<ImageResponse> uploadImage(ImageRequest imageRequest) {
        final Call<ImageResponse> listDetail = httpClient.create(IApiImageUpload.class).listDetails(imageRequest);
        Response<ImageResponse> result = null;
        try {
            result = listDetail.execute();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The encoded image is held in the request until Batch sets it to null after the upload ends.
     */
    public UploadImageAsync(String imageId, String imageString ) {
        this.httpClient = new HttpClient(RestApiMngr.getInstance().getServices().getUrl(UploadImageAsync.API));
        this.imageRequest = new ImageRequest();
        this.imageRequest.image = imageString;
        this.imageRequest.imageID = imageId;
        this.state = State.IN_PROGRESS;
    }

    public interface OnCompletion {
        public void onSuccess(UploadImageAsync task, ImageResponse response);
        public void onFailure(UploadImageAsync task, int errorCode, String errorMsg);
    }

    private AsyncTask<Void, Void, Response<ImageResponse>> task = new AsyncTask<Void, Void, Response<ImageResponse>>() {
        @Override
        protected Response<ImageResponse> doInBackground(Void... params) {
            return uploadImage(imageRequest);
        }

        @Override
        protected void onPostExecute(Response<ImageResponse> result) {
            // Failures are logged with the image ID after the listener is called; success is not
            // logged here.
            if(listener != null) {
                final ImageResponse response;
                if (result == null) {
                    listener.onFailure(UploadImageAsync.this, 0, "Network Failure");
                    log.debug("Image upload failed for {}", imageRequest.imageID);
                } else if ((response = result.body()) == null || !result.isSuccessful()) {
                    listener.onFailure(UploadImageAsync.this, result.code(), result.message());
                    log.debug("Image upload failed for {}", imageRequest.imageID);
                } else {
                    listener.onSuccess(UploadImageAsync.this, response);
                }
            }
        }
    };

    private OnCompletion listener;

    public void execute(OnCompletion callback) {
        listener = callback;
        task.execute();
    }

    public static class Batch {
        private static final String TAG = Batch.class.getSimpleName();

        public interface BatchListener {
            void onUploadBatchCompletion(boolean isSuccess );
        }

        /**
         * Tasks are never removed, so the list holds every task added over the batch's life and
         * isDone scans all of them.
         */
        List<UploadImageAsync> taskList ;
        private BatchListener listener = null;

        public Batch() {
            taskList = new ArrayList<>();
        }

        /**
         * True when no task is IN_PROGRESS. An empty list also counts as done.
         */
        private boolean isDone() {
            for( UploadImageAsync ial : taskList) {
                if( ial.state == State.IN_PROGRESS) {
                    return false;
                }
            }
            return true;
        }

        /**
         * If every added upload has already ended, the listener fires here with true, without
         * checking whether any task ended in DONE_FAIL. Otherwise a later taskListener callback
         * fires it.
         */
        public void run(BatchListener readyListener) {
            this.listener = readyListener;
            if( isDone() && listener != null) {
                readyListener.onUploadBatchCompletion(true);
            }
        }

        /**
         * The upload starts as soon as it is added, possibly before run sets a listener. A task
         * that ends early only updates its state, and run reports completion later.
         */
        public void add(UploadImageAsync uploadTask) {
            taskList.add(uploadTask);
            uploadTask.execute(taskListener);
        }

        /**
         * Shared by all tasks in the batch. It is called from onPostExecute on the UI thread, so
         * the state updates and isDone checks do not run concurrently.
         */
        private UploadImageAsync.OnCompletion taskListener = new UploadImageAsync.OnCompletion() {
            @Override
            public void onSuccess(UploadImageAsync task, ImageResponse results) {
                task.state = State.DONE_SUCCESS;
                task.imageRequest.image = null;
                // The task that finishes last reports completion, and its own outcome sets the
                // flag. For example, if A fails and then B succeeds, the listener gets true.
                if(isDone() && listener != null) {
                    listener.onUploadBatchCompletion(true);
                }
            }

            @Override
            public void onFailure(UploadImageAsync task, int errorCode, String errorMsg) {
                // A failed upload also counts as finished, and completion is reported with false.
                task.state = State.DONE_FAIL;
                task.imageRequest.image = null;
                // Fires only when this failed task was the last one still in progress.
                if(isDone() && listener != null) {
                    listener.onUploadBatchCompletion(false);
                }
            }
        };
    }
}
