package com.belmetec.mobile.framework.voice_rec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.belmetec.mobile.R;

/**
 * The voice dialog's record button: a round button that asks to start a recording when idle and to finish
 * it while recording, in a ring whose radius follows the sound level.
 */
public class VoiceView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRecordListener listener;
    private boolean recording;
    /** How far the ring reaches past the button, in pixels. */
    private float radius;

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setOnClickListener(view -> {
            if (listener == null) {
                return;
            }
            if (recording) {
                listener.onRecordFinish();
            } else {
                listener.onRecordStart();
            }
        });
    }

    public void setOnRecordListener(OnRecordListener listener) {
        this.listener = listener;
    }

    /** Shows the button recording or idle; its listener is not told. */
    public void controlRecording(boolean recording) {
        this.recording = recording;
        if (!recording) {
            animateRadius(0);
        }
        invalidate();
    }

    /** Moves the ring to reach this many pixels past the button: called at each sound level, it follows the voice. */
    public void animateRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        float button = Math.min(x, y) / 2;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.ptVeryLightGrey));
        canvas.drawCircle(x, y, Math.min(button + radius, Math.min(x, y)), paint);
        paint.setColor(ContextCompat.getColor(getContext(), recording ? R.color.ptRed : R.color.ptGrey));
        canvas.drawCircle(x, y, button, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        paint.setTextSize(button / 2.5f);
        String word = getContext().getString(recording ? R.string.voice_rec_stop : R.string.voice_rec_speak);
        canvas.drawText(word, x, y - (paint.descent() + paint.ascent()) / 2, paint);
    }

    public interface OnRecordListener {
        void onRecordStart();

        void onRecordFinish();
    }
}
