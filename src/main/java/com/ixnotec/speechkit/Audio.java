package com.ixnotec.speechkit;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.ixnotec.dragon.toolkit.e.a.b_2;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Supplies audio data.
 */
public class Audio {
    /**
     * Tag for every log line written by this class.
     */
    protected static String LOG_TAG = Audio.class.getSimpleName();

    // Context used to open the source
    private Context e;
    // Asset path, set for assets URIs
    private String g_2;
    // Source URI, set for all other URIs
    private Uri f;

    // Audio buffers read so far
    LinkedBlockingQueue<com.ixnotec.dragon.toolkit.audio.b_2> a = new LinkedBlockingQueue<>();
    private com.ixnotec.dragon.toolkit.e.a.h c_3 = b_2.a();
    // Worker that reads the source
    private com.ixnotec.dragon.toolkit.e.a.i d = b_2.b();

    // True once the whole source has been read
    private boolean h = false;

    // Guards the buffer queue
    private Object i = new Object();

    // Registered listeners
    private Set<a> b = new HashSet<>();

    /**
     * Leaves both sources unset and starts no reading. The public constructors call it first.
     */
    Audio() {
    }

    public Audio(Context context, int resId, PcmFormat pcmFormat) {
        this(context, Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId), pcmFormat);
    }

    /**
     * Create an Audio object from a Uri.
     * @param context Application context
     * @param resourceUri assets, android.resource or other URI of the audio data
     * @param pcmFormat PCM format of the audio data
     */
    public Audio(Context context, Uri resourceUri, PcmFormat pcmFormat) {
        this();
        com.ixnotec.a.b.a.a.d.c.a("context", context);
        com.ixnotec.a.b.a.a.d.c.a("uri", resourceUri);
        com.ixnotec.a.b.a.a.d.c.a("pcmFormat", pcmFormat);
        // Only signed 16-bit linear PCM at 16000 Hz mono is accepted. Any other format throws
        // before any field is set.
        if (pcmFormat.a() != PcmFormat.SampleFormat.SignedLinear16 || pcmFormat.b() != 16000 || pcmFormat.c() != 1) {
            throw new IllegalArgumentException("Invalid PcmFormat");
        }
        this.e = context;

        // For the assets scheme only the path is kept and f stays null, which sends a() and b()
        // down their asset branch.
        if (resourceUri.getScheme().equals("assets")) {
            this.g_2 = resourceUri.getPath();
        } else if (resourceUri.getScheme().equals(ContentResolver.SCHEME_ANDROID_RESOURCE)) {
            // A raw resource is not accessible like a file or an asset resource
            // Solution is to transform the ressource to a local file.
            this.f = a(resourceUri.getLastPathSegment());
            // Copying the raw resource failed, so reading is never started and no listener is ever
            // notified.
            if (f == null) {
                return;
            }
        } else {
            this.f = resourceUri;
        }

        f();
    }

    /**
     * Starts reading the audio source on the worker thread.
     */
    private void f() {
        // The queue and the done flag are reset before the read is queued, so listeners never see
        // buffers or completion from an earlier read.
        a.clear();
        h = false;
        // The worker is started only while its thread is still NEW, because a Thread that has been
        // started cannot be started again.
        if(d.d().getState() == Thread.State.NEW)
            d.a();
        d.c().a(new Runnable() {
            @Override
            public void run() {
                com.ixnotec.dragon.toolkit.audio.d.d pcmSource = null;
                try
                {
                    pcmSource = Audio.this.a();
                }
                catch (FileNotFoundException ex)
                {
                    // A missing source ends the task: no buffers are queued, and completion is
                    // reported so that listeners stop waiting.
                    Audio.this.c();
                    return;
                }
                new c(Audio.this, new c.a() {
                            @Override
                            public void a() {
                                // Runs when the whole source has been consumed. It marks the read
                                // as done and notifies the listeners.
                                Audio.this.c();
                            }
                        },

                        null).d(pcmSource);
                pcmSource.d();
            }
        });
    }

    /**
     * Opens the audio source specified in the constructor.
     *
     * @return New audio source
     * @throws FileNotFoundException if source is not found.
     */
    com.ixnotec.dragon.toolkit.audio.d.a a() throws FileNotFoundException {
        if (f != null) {
            InputStream stream = e.getContentResolver().openInputStream(f);
           return new com.ixnotec.dragon.toolkit.audio.d.a(com.ixnotec.dragon.toolkit.audio.g.d, stream);
        } else {
            // Split the asset path into directory, file name and extension
            int pointIndex = g_2.lastIndexOf(".");
            int slashIndex = g_2.lastIndexOf("/");
            String suffix = g_2.substring(pointIndex, g_2.length());
            String path = g_2.substring(0, slashIndex);
            String name = g_2.substring(slashIndex + 1, pointIndex);

            com.ixnotec.dragon.toolkit.e.a.c assetResource = b_2.a(b_2.a(e), suffix, path);
            return new com.ixnotec.dragon.toolkit.audio.d.a(com.ixnotec.dragon.toolkit.audio.g.d, name, assetResource, true);
        }
    }

    /**
     * Opens the audio source specified in the constructor.
     *
     * @return New audio source
     * @throws FileNotFoundException if source is not found.
     */
    com.ixnotec.dragon.toolkit.audio.d.d<com.ixnotec.dragon.toolkit.audio.b_2> b() throws FileNotFoundException {
        if (f != null) {
            // Checks that the source can be opened
            a(e.getContentResolver().openInputStream(f), f + " source");
            return new com.ixnotec.dragon.toolkit.audio.d.g(com.ixnotec.dragon.toolkit.audio.g.d, f.getPath());
        } else {
            int pointIndex = g_2.lastIndexOf(".");
            int slashIndex = g_2.lastIndexOf("/");
            String suffix = g_2.substring(pointIndex, g_2.length());
            String path = g_2.substring(0, slashIndex);
            String name = g_2.substring(slashIndex + 1, pointIndex);

            return new com.ixnotec.dragon.toolkit.audio.d.g(com.ixnotec.dragon.toolkit.audio.g.d, name);
        }
    }

    /**
     * Listeners run while the lock is held, so a slow listener delays the reading thread's next
     * add.
     */
    void a(com.ixnotec.dragon.toolkit.audio.b_2 buffer) {
        synchronized (i) {
            a.add(buffer);
            d();
        }
    }

    /**
     * Returns the buffers from index start onward. A start past the end gives an empty list and a
     * negative start gives all of them. The iteration is done without the lock, so buffers added
     * meanwhile may or may not be included.
     */
    List<com.ixnotec.dragon.toolkit.audio.b_2> a(int start) {
        List<com.ixnotec.dragon.toolkit.audio.b_2> ret = new ArrayList<com.ixnotec.dragon.toolkit.audio.b_2>();
        int i = 0;
        for (com.ixnotec.dragon.toolkit.audio.b_2 buf : a) {
            if (i++ >= start) {
                ret.add(buf);
            }
        }
        return ret;
    }

    /**
     * Brings a late listener up to date. Note that d() and e() notify every registered listener,
     * not only the new one.
     */
    void a(a listener) {
        synchronized (i) {
            b.add(listener);
            if (!a.isEmpty()) {
                d();
            }
        }
        if (h) {
            e();
        }
    }

    void c() {
        // The flag is set before notifying, so a listener registered afterwards is told about
        // completion in a(a).
        h = true;
        e();
    }

    void d() {
        for (a listener : b) {
            listener.a(this);
        }
    }

    void e() {
        synchronized (i) {
            for (a listener : b) {
                listener.b(this);
            }
        }
    }

    /**
     * Copies a raw resource to a local file and returns its Uri.
     *
     * @param resId Sound resource id as text
     * @return file Uri of the copied resource, or null on error
     */
    private Uri a(String resId) {
        String resName;
         int resource;
        if (resId == null) {
            Log.e(LOG_TAG, "Resource ID not found");
            return null;
        }

        try {
            resource = Integer.parseInt(resId);
        } catch (NumberFormatException ex) {
            Log.e(LOG_TAG, "Resource ID cannot be parsed");
            return null;
        }

        try {
            resName = this.e.getResources().getResourceEntryName(resource);
        } catch (Resources.NotFoundException ex) {
            Log.e(LOG_TAG, "Resource ID not found");
            return null;
        }

        // For example, entry name "hello" gives "hello.pcm16k" in the private "audios" directory
        // (Android names it "app_audios").
        String sampleFileName = resName + ".pcm16k";
        File file;
        try {
            file = a(e, sampleFileName, resource, e.getDir("audios", Context.MODE_PRIVATE), sampleFileName);
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        Uri uri = Uri.parse("file://" + file.getAbsolutePath());
        return uri;
    }

    /**
     * Create a file within the application directory and fill it with the raw resource content
     *
     * @param context Activity context
     * @param assetName Name of the file
     * @param resourceID resource file used to create the output file
     * @param outputFileDir Target directory were resource content is copied
     * @param outputFileName Filename of the target file
     * @return A File instance from the resource content
     * @throws IOException On File IO error
     */
    private File a(Context context, String assetName, int resourceID, File outputFileDir,
                                    String outputFileName) throws IOException {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File outputFile = new File(outputFileDir, outputFileName);

        // An existing file is reused as is, so each resource name is copied at most once.
        if (!outputFile.exists()) {
            //Copy the raw resource to destination dir to get the file resolvable:
            try {
                inputStream = context.getResources().openRawResource(resourceID);
                outputStream = new FileOutputStream(outputFile);
                a(inputStream, outputStream);
            } catch (IOException ex) {
                outputFile.delete();
                throw ex;
            } finally {
                // Both streams are closed even when the copy throws. Either may still be null if
                // openRawResource or the FileOutputStream constructor failed.
                a(inputStream, resourceID + " file from assets");
                a(outputStream, outputFile + " destination file");
            }
        }

        return outputFile;
    }

    /**
     * Copy stream data and close the output stream.
     *
     * @param input Input data stream
     * @param output Output data stream
     * @throws IOException On read or write error
     */
    private void a(InputStream input, OutputStream output) throws IOException {
        // Copies in 1024-byte chunks. The output is closed here only on success; on failure the
        // caller's finally block closes it.
        try {
            byte[] buffer = new byte[1024];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            output.close();
        } catch (IOException ex) {
            Log.d(LOG_TAG, "Cannot copy inputStream to outputStream");
            throw ex;
        }
    }


    /**
     * Closes closeable object without throwing exception
     * @param closeable to be closed
     * @param name custom name of closeable object for reporting purposes.
     */
    private void a(Closeable closeable, String name) {
        // Accepts null and swallows close errors, so cleanup in a finally block never hides the
        // original exception.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                Log.d(LOG_TAG, "Cannot close " + name);
            }
        }
    }

    /**
     * a(Audio) fires each time buffers are queued, and on registration when some are already
     * queued. b(Audio) fires when reading ends, and again on a later registration.
     */
    interface a {
        // Called when buffers are available
        void a(Audio audio);

        // Called when the whole source has been read
        void b(Audio audio);
    }
}
