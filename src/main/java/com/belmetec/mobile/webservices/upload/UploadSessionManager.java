/*
 * Runs batches of image uploads. A caller creates a session id, calls upload once per file and
 * registers a SessionListener. That listener receives the collected image URLs once every file in
 * the session is DONE or FAILED. Each upload posts the file to the IMAGE endpoint through
 * Retrofit, whose base URL is read from RestServicesManager when the singleton is built. One
 * UploadListener per file records the outcome in the shared UploadSession. setListener works
 * before or after the uploads end, because a session that is already complete calls back at once.
 */
package com.belmetec.mobile.webservices.upload;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belmetec.mobile.restful.RestServicesManager;
import com.belmetec.mobile.webservices.restful.api.Api;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class UploadSessionManager {
    private static UploadSessionManager singleton;
    private OkHttpClient client;
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    private Retrofit retrofit;
    private Map<String, UploadSession> sessions = new HashMap<>();

    private UploadSessionManager() {
        Gson gson = new GsonBuilder()
                .serializeNulls()
                .create();

        // BODY level logs full request and response bodies, including the uploaded image bytes.
        this.loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        this.client = new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();

        // Read once when the singleton is built, so a base URL that changes later is not picked
        // up.
        String baseUrl = RestServicesManager.getInstance().getImageUploadUrl();
        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    public static synchronized UploadSessionManager getInstance() {
        if (singleton == null) {
            singleton = new UploadSessionManager();
        }
        return singleton;
    }

    public String createSession() {
        UploadSession u = new UploadSession();
        sessions.put(u.getId(), u);
        return u.getId();
    }

    /**
     * An existing session with the same id is replaced, discarding its statuses and URLs.
     */
    public void createSession(String id) {
        UploadSession u = new UploadSession(id);
        sessions.put(u.getId(), u);
    }

    /**
     * In-flight callbacks keep a reference to their UploadSession, so they still update it and may
     * still notify its listener after removal.
     */
    public void destroySession(String id) {
        sessions.remove(id);
    }

    public boolean setListener(String id, SessionListener listener) {
        UploadSession u = sessions.get(id);
        if (u == null) {
            return false;
        }
        // A complete session, including one with no uploads yet, gets the callback immediately and
        // the listener is not stored, so uploads added afterwards will not notify it.
        if (u.isComplete()) {
            listener.onCompletion(u.getImageUrls());
        } else {
            u.addListener(listener);
        }
        return true;
    }

    public boolean upload(String id, String fileName) {
        UploadSession u = sessions.get(id);
        if (u == null) {
            return false;
        }

        File file = new File(fileName);
        // The extension is the text after the last dot; for example "photo.JPG" gives "JPG",
        // lowercased to "jpg" for the MIME lookup. With no dot, lastIndexOf returns -1 and the
        // whole name is used.
        final String nameForExtForType = fileName.substring(fileName.lastIndexOf(".") + 1);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(nameForExtForType.toLowerCase());

        // The body's own media type stays generic; the specific type travels in the Content-Type
        // header passed to postImage.
        RequestBody rbdy = RequestBody.create(MediaType.parse("image/*"), file);
        Service service = retrofit.create(Service.class);
        // An extension MimeTypeMap does not know falls back to the generic image type.
        type = TextUtils.isEmpty(type) ? "image/*" : type;
        Call<UploadResults> call = service.postImage(type, rbdy);
        // Marked BUSY before the call is enqueued, so the session cannot look complete while this
        // request is in flight.
        u.addUpload(file);
        call.enqueue(new UploadListener(u, fileName));
        return true;
    }

    interface Service {
        @POST(Api.IMAGE)
        Call<UploadResults> postImage(@Header("Content-Type") String header, @Body RequestBody body);
    }

    public interface SessionListener {
        void onCompletion(List<String> images);
    }

    private class UploadListener implements Callback<UploadResults> {
        private String filePath;
        private UploadSession session;

        public UploadListener(UploadSession session, String filePath) {
            this.filePath = filePath;
            this.session = session;
        }

        @Override
        public void onResponse(Call<UploadResults> call, Response<UploadResults> response) {
            // Only successful responses add a URL, so the list can be shorter than the number of
            // files, and it is ordered by response arrival, not by upload calls.
            if (response.isSuccessful()) {
                this.session.updateStatus(this.filePath, UploadSession.DONE);
                this.session.addUrl(response.body().getUrl());
            } else {
                this.session.updateStatus(this.filePath, UploadSession.FAILED);
            }

            // Checked after every response, so the last upload to finish, whether DONE or FAILED,
            // triggers the listener.
            if (this.session.isComplete()) {
                SessionListener l = this.session.getListener();
                if (l != null) {
                    l.onCompletion(this.session.getImageUrls());
                }
            }
        }

        @Override
        public void onFailure(Call<UploadResults> call, Throwable t) {
            // A transport failure or exception is recorded as FAILED, the same as a non-success
            // HTTP response.
            t.printStackTrace();
            this.session.updateStatus(this.filePath, UploadSession.FAILED);

            if (this.session.isComplete()) {
                SessionListener l = this.session.getListener();
                if (l != null) {
                    l.onCompletion(this.session.getImageUrls());
                }
            }
        }
    }
}
