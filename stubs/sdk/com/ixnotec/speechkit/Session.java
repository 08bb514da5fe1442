// Stand-in for the speech SDK's session (com.ixnotec.speechkit, not served here). The speech service that
// the uri and app key name can't be reached here: the session's transactions record on the device and
// recognize through Debian's pocketsphinx (see Transaction).
package com.ixnotec.speechkit;

import android.content.Context;
import android.net.Uri;

public class Session {
    private final Context context;

    private Session(Context context) {
        this.context = context;
    }

    public static class Factory {
        public static Session session(Context context, Uri uri, String appKey) {
            return new Session(context);
        }
    }

    /** Starts a transaction; the listener is called on the calling thread's looper. */
    public Transaction recognize(Transaction.Options options, Transaction.Listener listener) {
        return new Transaction(context.getCacheDir(), options, listener);
    }
}
