// Stand-in for the speech SDK's recognition transaction (com.ixnotec.speechkit, not served here). On its
// own thread it plays the start earcon, records 16 kHz mono 16-bit PCM from the microphone through
// AudioRecord until stopRecording() or the end of speech (a pause after speech, by the sound's energy),
// plays the stop earcon and hands the recording, as a WAV file, to Debian's pocketsphinx
// (pocketsphinx_continuous with the pocketsphinx-en-us model). Its text goes to the listener; no text
// plays the error earcon and goes to onError. The listener is called on the starting thread's looper.
package com.ixnotec.speechkit;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.ixnotec.dragon.toolkit.audio.b_2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Transaction {
    private static final int RATE = 16000;
    /** 100 ms of samples: the unit in which loudness is measured. */
    private static final int FRAME = RATE / 10;
    /** A frame whose RMS is above this holds speech. */
    private static final double SPEECH_RMS = 300;
    private static final String MODELS = "/usr/share/pocketsphinx/model/";

    public static class Options {
        private RecognitionType recognitionType;
        private DetectionType detection;
        private Language language;
        private Audio startEarcon;
        private Audio stopEarcon;
        private Audio errorEarcon;

        public void setRecognitionType(RecognitionType recognitionType) {
            this.recognitionType = recognitionType;
        }

        public void setDetection(DetectionType detection) {
            this.detection = detection;
        }

        public void setLanguage(Language language) {
            this.language = language;
        }

        /** The cancel earcon is not played: a cancelled transaction ends silently. */
        public void setEarcons(Audio start, Audio stop, Audio error, Audio cancel) {
            this.startEarcon = start;
            this.stopEarcon = stop;
            this.errorEarcon = error;
        }
    }

    public abstract static class Listener {
        public void onStartedRecording(Transaction transaction) {
        }

        public void onFinishedRecording(Transaction transaction) {
        }

        public void onRecognition(Transaction transaction, Recognition recognition) {
        }

        public void onSuccess(Transaction transaction, String suggestion) {
        }

        public void onError(Transaction transaction, String suggestion, TransactionException e) {
        }
    }

    private final File dir;
    private final Options options;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.myLooper());
    private volatile boolean recording = true;
    private volatile boolean cancelled;
    private volatile float audioLevel;

    Transaction(File dir, Options options, Listener listener) {
        this.dir = dir;
        this.options = options;
        this.listener = listener;
        new Thread(this::run, "speech transaction").start();
    }

    public void stopRecording() {
        recording = false;
    }

    /** Stops the recording; the listener hears nothing more. */
    public void cancel() {
        cancelled = true;
        recording = false;
    }

    /** The loudness of the last 100 ms recorded, in dB above one sample step: 0 to about 90. */
    public float getAudioLevel() {
        return audioLevel;
    }

    private void run() {
        play(options.startEarcon);
        int size = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), FRAME * 2);
        AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
        if (mic.getState() != AudioRecord.STATE_INITIALIZED) {
            mic.release();
            fail(new TransactionException("The microphone can't be opened"));
            return;
        }
        post(() -> listener.onStartedRecording(this));
        byte[] pcm = record(mic);
        post(() -> listener.onFinishedRecording(this));
        play(options.stopEarcon);
        if (cancelled) {
            return;
        }
        try {
            String text = recognize(pcm);
            if (text.isEmpty()) {
                fail(new TransactionException("Nothing was recognized"));
            } else {
                post(() -> listener.onRecognition(this, new Recognition(text)));
                post(() -> listener.onSuccess(this, null));
            }
        } catch (IOException | InterruptedException e) {
            fail(new TransactionException("Recognition failed: " + e.getMessage()));
        }
    }

    /** Records until stopRecording() or a pause after speech, as little-endian PCM. */
    private byte[] record(AudioRecord mic) {
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        short[] frame = new short[FRAME];
        boolean speech = false;
        int pause = 0;
        mic.startRecording();
        while (recording) {
            int n = mic.read(frame, 0, FRAME);
            if (n < 0) {
                break;
            }
            double energy = 0;
            for (int i = 0; i < n; i++) {
                energy += frame[i] * frame[i];
                pcm.write(frame[i]);
                pcm.write(frame[i] >> 8);
            }
            double rms = n == 0 ? 0 : Math.sqrt(energy / n);
            audioLevel = (float) (20 * Math.log10(Math.max(rms, 1)));
            if (rms > SPEECH_RMS) {
                speech = true;
                pause = 0;
            } else if (speech) {
                pause += n;
            }
            if (speech && pause >= RATE / 1000 * options.detection.pauseMillis) {
                break;
            }
        }
        mic.stop();
        mic.release();
        return pcm.toByteArray();
    }

    /** pocketsphinx's text for the recording: its utterances joined, empty when it heard none. */
    private String recognize(byte[] pcm) throws IOException, InterruptedException {
        File wav = File.createTempFile("speech", ".wav", dir);
        try {
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt(36 + pcm.length).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE * 2).putShort((short) 2)
                    .putShort((short) 16).put("data".getBytes()).putInt(pcm.length);
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            file.write(header.array());
            file.write(pcm);
            Files.write(wav.toPath(), file.toByteArray());
            String name = options.language.model();
            String model = MODELS + name + "/";
            Process sphinx = new ProcessBuilder("pocketsphinx_continuous", "-infile", wav.getPath(), "-hmm", model + name,
                    "-lm", model + name + ".lm.bin", "-dict", model + "cmudict-" + name + ".dict", "-logfn", "/dev/null")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            StringBuilder text = new StringBuilder();
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(sphinx.getInputStream()))) {
                for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                    text.append(' ').append(line.trim());
                }
            }
            if (sphinx.waitFor() != 0) {
                throw new IOException("pocketsphinx_continuous ended with " + sphinx.exitValue());
            }
            return text.toString().trim();
        } finally {
            wav.delete();
        }
    }

    /** Plays the earcon once Audio has read it; a missing or unread earcon is skipped. */
    private void play(Audio earcon) {
        if (earcon == null) {
            return;
        }
        CountDownLatch read = new CountDownLatch(1);
        earcon.a(new Audio.a() {
            @Override
            public void a(Audio audio) {
            }

            @Override
            public void b(Audio audio) {
                read.countDown();
            }
        });
        try {
            if (!read.await(1, TimeUnit.SECONDS)) {
                return;
            }
        } catch (InterruptedException e) {
            return;
        }
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), AudioTrack.MODE_STREAM);
        track.play();
        for (b_2 buffer : earcon.a(0)) {
            track.write(buffer.a(), 0, buffer.a().length);
        }
        track.stop();
        track.release();
    }

    private void fail(TransactionException e) {
        play(options.errorEarcon);
        post(() -> listener.onError(this, null, e));
    }

    /** Calls the listener on the starting thread unless the transaction was cancelled. */
    private void post(Runnable call) {
        handler.post(() -> {
            if (!cancelled) {
                call.run();
            }
        });
    }
}
