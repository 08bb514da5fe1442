/*
 * Shows a dialog that runs one speech-recognition transaction through a speechkit Session and
 * reports the recognised text when the dialog closes. onCreateView wires the VoiceView record
 * control to recognize and stopRecording, opens the session from ConfigMngr and loads the earcons,
 * and onStart begins listening at once. The transaction listener moves the state through IDLE,
 * LISTEN_REQUEST, LISTENING, PROCESSING and back to IDLE; it updates the label, starts and stops
 * the audio-level poll, and dismisses the dialog after a result or an error. onDismiss cancels a
 * transaction that is still active and passes recResult to the DialogListener.
 */
package com.belmetec.mobile.framework.voice_rec;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixnotec.speechkit.Audio;
import com.ixnotec.speechkit.DetectionType;
import com.ixnotec.speechkit.Language;
import com.ixnotec.speechkit.PcmFormat;
import com.ixnotec.speechkit.Recognition;
import com.ixnotec.speechkit.RecognitionType;
import com.ixnotec.speechkit.Session;
import com.ixnotec.speechkit.Transaction;
import com.ixnotec.speechkit.TransactionException;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.services_config.ConfigMngr;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VoiceRecFragment extends DialogFragment {
    private static final Logger log = LoggerFactory.getLogger(VoiceRecFragment.class);

    /**
     * Signed 16-bit samples at 16000 Hz on one channel, used to decode the three earcon sounds.
     */
    public static final PcmFormat PCM_FORMAT = new PcmFormat(PcmFormat.SampleFormat.SignedLinear16, 16000, 1);
    private VoiceView voiceView;
    private TextView voiceRecText;
    private State state = State.IDLE;
    private Session speechSession;
    private String listening;
    private String processing;
    private String idle;
    private Transaction recoTransaction;
    private Audio startEarcon;
    private Audio stopEarcon;
    private Audio errorEarcon;
    private DialogListener listener;
    /**
     * Stays null unless onRecognition runs, and is cleared each time recording starts, so a
     * dismissal without a recognition reports null.
     */
    private String recResult = null;


    public void setOnDismissedListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * LISTEN_REQUEST covers the gap between asking the session to recognise and the transaction
     * reporting that recording has started.
     */
    private enum State {
        IDLE,
        LISTEN_REQUEST,
        LISTENING,
        PROCESSING
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must precede adding content, which the dialog gets as soon as this view is made.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View dialogView = inflater.inflate(R.layout.dialog_voicerec, container, false);
        voiceView = (VoiceView) dialogView.findViewById(R.id.voicerecview);
        voiceRecText = (TextView) dialogView.findViewById(R.id.voicerectext);

        voiceView.setOnRecordListener(new VoiceView.OnRecordListener() {
            @Override
            public void onRecordStart() {
                recognize();
            }

            @Override
            public void onRecordFinish() {
                stopRecording();
            }
        });

        setCancelable(true);
        ConfigMngr configMngr = ConfigMngr.getInstance();

        // The session has to exist before onStart calls recognize, which uses it.
        speechSession = Session.Factory.session(getContext(), configMngr.getVoiceRecConfig().getUri(), configMngr.getVoiceRecConfig().getAppKey());

        // Loaded before any transaction because recognize passes these Audio objects in its
        // options.
        loadEarcons();

        setState(State.IDLE, "");

        return dialogView;
    }

    @Override
    public void onStart() {
        super.onStart();
        listening = getString(R.string.voice_rec_listening);
        processing = getString(R.string.voice_rec_processing);
        idle = getString(R.string.voice_rec_no_recognition);
        recognize();
    }

    private void recognize() {
        // Only IDLE may start a transaction, so a record tap or an onStart call while one is in
        // flight does nothing.
        if (state == State.IDLE) {
            Transaction.Options options = new Transaction.Options();
            options.setRecognitionType(RecognitionType.SEARCH);
            options.setDetection(DetectionType.Long);
            options.setLanguage(new Language("eng-USA"));
            options.setEarcons(startEarcon, stopEarcon, errorEarcon, null);
            // The state is set before calling the session so that a second call cannot pass the
            // IDLE check.
            state = State.LISTEN_REQUEST;
            recoTransaction = speechSession.recognize(options, recoListener);
        }
    }

    private void stopRecording() {
        recoTransaction.stopRecording();
    }

    /**
     * Resets to IDLE right away instead of waiting for a transaction callback.
     */
    private void cancel() {
        recoTransaction.cancel();
        setState(State.IDLE, "");
    }

    private void startAudioLevelPoll() {
        // The first poll runs synchronously, and each run then reposts itself through the handler.
        audioPoller.run();
    }

    private void stopAudioLevelPoll() {
        // Removes the pending repost, which ends the 50 ms loop.
        handler.removeCallbacks(audioPoller);
    }

    private Transaction.Listener recoListener = new Transaction.Listener() {
        @Override
        public void onStartedRecording(Transaction transaction) {
            // Discards any result from an earlier transaction.
            recResult = null;
            log.debug("onStartedRecording");
            voiceView.controlRecording(true);
            setState(State.LISTENING, listening);
            startAudioLevelPoll();
        }

        @Override
        public void onFinishedRecording(Transaction transaction) {
            log.debug("onFinishedRecording");
            voiceView.controlRecording(false);
            setState(State.PROCESSING, processing);
            stopAudioLevelPoll();
        }

        @Override
        public void onRecognition(Transaction transaction, Recognition recognition) {
            log.debug("onRecognition: {}", recognition.getText());
            FirebaseService.trackEvent(FirebaseService.EventKeys.VOICE);
            voiceRecText.setText(recognition.getText());
            recResult = recognition.getText();
            // The state becomes IDLE before dismiss, so onDismiss skips cancelling and passes this
            // text to the listener.
            setState(State.IDLE, recResult);
            dismiss();

        }

        @Override
        public void onSuccess(Transaction transaction, String s) {
            log.debug("onSuccess");
        }

        @Override
        public void onError(Transaction transaction, String s, TransactionException e) {
            log.debug("onError: {}. {}", e.getMessage(), s);
            // recResult is not set here, so the listener receives null unless an earlier
            // recognition filled it.
            setState(State.IDLE, idle);
            dismiss();
        }
    };

    private Handler handler = new Handler();
    // Polls the microphone level every 50 ms while recording to animate the view.
    private Runnable audioPoller = new Runnable() {
        @Override
        public void run() {
            // Doubles the reported level before using it as the animation radius.
            float level = recoTransaction.getAudioLevel() * 2;
            voiceView.animateRadius(level);
            handler.postDelayed(audioPoller, 50);
        }
    };

    /**
     * The label text is updated even when the state is unchanged; only the log line depends on a
     * change.
     */
    private void setState(State newState, String message) {
        if (newState != state) {
            log.debug("Changing from {} to {}", state, newState);
        }
        state = newState;
        voiceRecText.setText(message);

    }

    private void loadEarcons() {
        startEarcon = new Audio(getActivity(), R.raw.sk_start, PCM_FORMAT);
        stopEarcon = new Audio(getActivity(), R.raw.sk_stop, PCM_FORMAT);
        errorEarcon = new Audio(getActivity(), R.raw.sk_error, PCM_FORMAT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        log.debug("onVoiceRecDialogDismissed");

        // A state other than IDLE means the dialog closed while a transaction was still running.
        // Recording is stopped first, and cancel then returns the state to IDLE.
        if (state != State.IDLE) {
            voiceView.controlRecording(false);
            stopRecording();
            cancel();
        }

        // A dismissal without a registered listener simply drops the result.
        if (this.listener != null) {
            this.listener.onVoiceRecDialogDismissed(recResult);
        }
    }

    public interface DialogListener {
        void onVoiceRecDialogDismissed(String result);
    }

}
