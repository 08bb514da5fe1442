// Stand-in for the speech SDK's audio pump (com.ixnotec.speechkit, not served here): reads every buffer of
// a PCM source into an Audio, then reports the end of the source.
package com.ixnotec.speechkit;

import android.util.Log;

import com.ixnotec.dragon.toolkit.audio.b_2;
import com.ixnotec.dragon.toolkit.e.a.h;

import java.io.IOException;

class c {
    /** Told when the whole source has been read. */
    interface a {
        void a();
    }

    private final Audio audio;
    private final a done;
    private final h doneThread;

    /** doneThread: the thread that is told of the end, or null for the reading thread. */
    c(Audio audio, a done, h doneThread) {
        this.audio = audio;
        this.done = done;
        this.doneThread = doneThread;
    }

    /** Reads the source to its end on the calling thread; a read error ends it without reporting the end. */
    void d(com.ixnotec.dragon.toolkit.audio.d.d<b_2> source) {
        try {
            for (b_2 buffer = source.a(); buffer != null; buffer = source.a()) {
                audio.a(buffer);
            }
        } catch (IOException e) {
            Log.e("Audio", "Cannot read audio", e);
            return;
        }
        if (doneThread == null) {
            done.a();
        } else {
            doneThread.a(done::a);
        }
    }
}
