/*
 * Downloads a file from an absolute URL and writes it to a local path, both taken from a
 * DownloadFileAsync.Download. The URL is split after its third '/' into a host base for a fresh
 * RestHttpClient and a remainder passed through Retrofit's @Url. The callback writes the whole
 * body to disk and then reports to a DownloadListener, with success only after the write and close
 * succeed.
 */
package com.belmetec.mobile.restful.client;

import com.belmetec.mobile.webservices.download.DownloadFileAsync;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public class DownloadApi {
    private Call request;

    public interface IDownloadAPI {
        @GET
        Call<ResponseBody> download(@Url String fileUrl);
    }

    private RestHttpClient httpClient;

    public interface DownloadListener {
        void onDownloadComplete(final DownloadFileAsync.Download download);

        void onDownloadFailed(final DownloadFileAsync.Download download);
    }

    public void download(final DownloadFileAsync.Download download, final DownloadListener listener) {
        int index = nthOccurance(download.url, '/', 3);
        // A URL with fewer than three slashes, or one that ends at its third slash, fails at once
        // and no request is made.
        if (index < 0) {
            listener.onDownloadFailed(download);
            return;
        }

        String url = download.url.substring(0, index);
        String blobUrl = download.url.substring(index);

        // Each download gets its own client because the base is the host of that download's URL.
        this.httpClient = new RestHttpClient(url);
        final IDownloadAPI apiInterface = this.httpClient.create(IDownloadAPI.class);
        request = apiInterface.download(blobUrl);
        request.enqueue(createDownloadCallback(listener, download));
    }

    // Returns the index just past the n-th occurrence of c, or -1 if the string ends first.
    private int nthOccurance(String str, char c, int n) {
        int len = str.length();
        int pos = 0;
        while (n > 0) {
            if (str.charAt(pos) == c) {
                n--;
            }
            pos++;
            if (pos == len) {
                return -1;
            }
        }
        return pos;
    }

    private Callback<ResponseBody> createDownloadCallback(final DownloadListener myListener, final DownloadFileAsync.Download download) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The file is opened, which creates or truncates it, before the body is read, so a
                // failed read can leave an empty file behind.
                File mFile = new File(download.absolutePath);
                try {
                    FileOutputStream fos = new FileOutputStream(mFile);
                    try {
                        // bytes() loads the whole body into memory. For a non-2xx reply Retrofit's
                        // body() is null, so this throws, and the catch reports the download as
                        // failed.
                        fos.write(response.body().bytes());
                    } finally {
                        fos.close();
                    }
                    // Reached only after the bytes are written and the stream is closed.
                    myListener.onDownloadComplete(download);

                } catch (Exception e) {
                    myListener.onDownloadFailed(download);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport errors and canceled calls both land here and are reported as failures.
                myListener.onDownloadFailed(download);
            }
        };

    }
}
