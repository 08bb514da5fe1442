/*
 * Two tests run the voice search dialog end to end under Robolectric. speak installs a microphone
 * source in ShadowAudioRecord. open shows VoiceRecFragment on the launched MainActivity and waits
 * for its listening text. Screen.until then polls until the dismissal listener has set heard and
 * dismissed. speak is called before open so that the source is in place before the dialog reads
 * audio. One test feeds espeak-ng speech resampled to 16 kHz and expects the recognised text in
 * both the listener and the dialog. The other feeds only silence, stops the recording by tapping
 * and expects null.
 */
package com.belmetec.mobile;

import static com.belmetec.mobile.Screen.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import com.belmetec.backend.Backend;
import com.belmetec.mobile.framework.voice_rec.VoiceRecFragment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

/** The voice search dialog, opened in MainActivity as a caller would: one recognition through pocketsphinx, its text or null to the listener. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {
    /**
     * Set only by the listener in open. JUnit makes a new instance for each test, so these start
     * as null and false every time.
     */
    private String heard;
    private boolean dismissed;

    @Test
    public void spokenWordsReachTheListenerAsTheRecognizersText() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        speak(espeak("search for a part"));
        View dialog = open(activity);
        TextView message = dialog.findViewById(R.id.voicerectext);

        // The pause after the words ends the recording.
        until(() -> activity.getString(R.string.voice_rec_processing).contentEquals(message.getText()));
        until(() -> dismissed);

        assertNotNull(heard);
        assertFalse(heard.trim().isEmpty());
        // The listener's text and the dialog's text must match, so the caller gets exactly what
        // the user was shown.
        assertEquals(heard, message.getText().toString());
    }

    @Test
    public void silenceStoppedByTheRecordButtonGivesNullAndTheNoRecognitionMessage() throws Exception {
        MainActivity activity = (MainActivity) StartApp.launch(Backend.start());
        speak(new short[0]);
        View dialog = open(activity);
        TextView message = dialog.findViewById(R.id.voicerectext);

        // This test does not wait for a pause to end the recording; a click on the record view
        // stops it.
        dialog.findViewById(R.id.voicerecview).performClick();
        until(() -> dismissed);

        assertNull(heard);
        assertEquals(activity.getString(R.string.voice_rec_no_recognition), message.getText().toString());
    }

    /** Shows the dialog with a dismissal listener and waits until it listens. */
    private View open(MainActivity activity) throws InterruptedException {
        VoiceRecFragment voice = new VoiceRecFragment();
        voice.setOnDismissedListener(text -> {
            heard = text;
            dismissed = true;
        });
        voice.show(activity.getSupportFragmentManager(), "voiceRec");
        StartApp.run(Duration.ofMillis(200));
        TextView message = voice.requireView().findViewById(R.id.voicerectext);
        until(() -> activity.getString(R.string.voice_rec_listening).contentEquals(message.getText()));
        return voice.requireView();
    }

    /** The microphone hears these samples, then silence, the silence at a real microphone's pace. */
    private static void speak(short[] samples) {
        // A one-element array lets the anonymous source move a read position that persists from
        // one call to the next.
        int[] read = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, read[0]++) {
                    // read[0] counts every sample handed out across all calls, and slots past the
                    // end of samples get 0. For example, with 100 samples and size 64, the second
                    // call copies samples 64 to 99 and then 28 zeros.
                    buffer[offset + i] = read[0] < samples.length ? samples[read[0]] : 0;
                }
                // Once every sample has been given out, each call sleeps size/16 ms. At 16 000
                // samples a second, a 1600-sample buffer takes 100 ms, so silence arrives at real
                // time instead of as fast as the recorder reads. With no samples, this already
                // happens on the first call.
                if (read[0] > samples.length) {
                    try {
                        Thread.sleep(size / 16);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that Thread.sleep cleared, so the reading
                        // thread can still see it.
                        Thread.currentThread().interrupt();
                    }
                }
                // Every call reports a full buffer, so the audio never appears to end.
                return size;
            }
        });
    }

    /** espeak-ng's speech of the words at 16 kHz, as the dialog records (espeak-ng speaks at 22050 Hz). */
    private static short[] espeak(String words) throws Exception {
        File wav = File.createTempFile("words", ".wav");
        new ProcessBuilder("espeak-ng", "-w", wav.getPath(), words).inheritIO().start().waitFor();
        ByteBuffer data = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        wav.delete();
        // In a canonical WAV file, the sample rate is a little-endian int at byte 24 and the
        // 16-bit samples follow the 44-byte header. The code reads the data as one channel.
        int rate = data.getInt(24);
        short[] spoken = new short[(data.limit() - 44) / 2];
        ((ByteBuffer) data.position(44)).asShortBuffer().get(spoken);
        // The length scales by 16000/rate, so 22050 source samples become 16000. The multiply is
        // done in long so it cannot overflow int.
        short[] samples = new short[(int) ((long) spoken.length * 16000 / rate)];
        for (int i = 0; i < samples.length; i++) {
            // Linear interpolation places output sample i at source position i*rate/16000. For
            // example, at 22050 Hz, i = 1 lands at 1.378, which is 37.8% of the way from spoken[1]
            // to spoken[2]. The min stops the last sample from reading past the end of the array.
            double at = (double) i * rate / 16000;
            int j = (int) at;
            samples[i] = (short) (spoken[j] + (spoken[Math.min(j + 1, spoken.length - 1)] - spoken[j]) * (at - j));
        }
        return samples;
    }
}
