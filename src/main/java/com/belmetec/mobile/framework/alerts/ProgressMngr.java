package com.belmetec.mobile.framework.alerts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.StringRes;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.WindowHelpers;

/**
 * One instance per activity, holding two dialogs: a busy spinner and a download progress bar.
 * While either dialog shows, the screen orientation is locked so a rotation cannot recreate the
 * activity under it; the NoLock and NoUnlock variants leave the orientation alone.
 */
public class ProgressMngr {

    private static ProgressMngr instance = null;

    private final Activity activity;

    public final Busy busy;
    public final Downloads downloads;

    private ProgressMngr(Activity activity) {
        this.activity = activity;
        this.busy = new Busy();
        this.downloads = new Downloads();
    }

    /**
     * Returns the instance for the given activity, replacing the one held for another activity. A
     * context that is not an activity (for example null from a detached fragment) gets the current
     * instance, which is null when none was made yet.
     */
    public static synchronized ProgressMngr getInstance(Context context) {
        if (context instanceof Activity) {
            if (instance == null || instance.activity != context) {
                if (instance != null) {
                    instance.release();
                }
                instance = new ProgressMngr((Activity) context);
            }
        }
        return instance;
    }

    /**
     * Closes both dialogs and forgets the instance, so the activity is not held after it is gone.
     */
    public void destroy() {
        synchronized (ProgressMngr.class) {
            release();
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void release() {
        busy.dismissNoUnlock();
        downloads.close();
    }

    private boolean canShow() {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Indeterminate spinner that the user cannot cancel.
     */
    public class Busy {
        private final ProgressDialog dialog;

        Busy() {
            dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            dialog.setIndeterminate(true);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
        }

        public void show() {
            WindowHelpers.lockCurrentOrientation(activity);
            showNoLock();
        }

        public void showNoLock() {
            if (!dialog.isShowing() && canShow()) {
                dialog.show();
            }
        }

        public void dismiss() {
            dismissNoUnlock();
            WindowHelpers.unlockCurrentOrientation(activity);
        }

        public void dismissNoUnlock() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }

        public ProgressDialog getDialog() {
            return dialog;
        }
    }

    /**
     * Horizontal bar from 0 to 100. setProgressRate sets the step that updateProgress adds, e.g. a
     * rate of 9 moves the bar 9 percent per finished file.
     */
    public class Downloads {
        private static final int MAX_PROGRESS = 100;

        private final ProgressDialog dialog;
        private int progress = 0;
        private int progressRate = 0;

        Downloads() {
            dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            dialog.setIndeterminate(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(MAX_PROGRESS);
            dialog.setCancelable(false);
        }

        /**
         * Does nothing while the bar already shows, so the progress made so far is kept.
         */
        public void show() {
            show(R.string.loading_dot_dot_dot);
        }

        public void show(@StringRes int message) {
            dialog.setMessage(activity.getString(message));
            if (!dialog.isShowing() && canShow()) {
                WindowHelpers.lockCurrentOrientation(activity);
                dialog.setProgress(progress);
                dialog.show();
            }
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int percent) {
            progress = Math.max(0, Math.min(MAX_PROGRESS, percent));
            dialog.setProgress(progress);
        }

        public void setProgressRate(int rate) {
            progressRate = rate;
        }

        public void updateProgress() {
            setProgress(progress + progressRate);
        }

        /**
         * Closes the bar and starts the next download from 0.
         */
        public void dismiss() {
            if (dialog.isShowing()) {
                WindowHelpers.unlockCurrentOrientation(activity);
            }
            close();
        }

        private void close() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            progress = 0;
            progressRate = 0;
        }
    }
}
