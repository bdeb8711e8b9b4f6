// Stand-in for WaveSideBar (package com.xp.wavesidebar), a letter index bar library, written for
// this project from the app's calls (own code). That library is not served by any registry here;
// only the members the app uses are provided (the layouts inflate it; the contacts screens set
// the letter listener).
package com.xp.wavesidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z and "#". Touching or sliding over it reports the letter under
 * the finger through {@link OnTouchLetterChangeListener#onLetterChange(String)}, once per change
 * of letter; the touched letter is drawn highlighted until the finger lifts.
 */
public class WaveSideBar extends View {

    /** Receives the letter under the finger. */
    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    private int current = -1;

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF666666);
        paint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setColor(0xFF057DFF);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setFakeBoldText(true);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        float itemHeight = (getHeight() - top - getPaddingBottom()) / (float) LETTERS.length;
        if (itemHeight <= 0) {
            return;
        }
        float maxSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        float size = Math.min(maxSize, itemHeight * 0.8f);
        paint.setTextSize(size);
        highlightPaint.setTextSize(size);
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineOffset = (itemHeight - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        if (current >= 0) {
            Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
            bg.setColor(Color.argb(40, 5, 125, 255));
            canvas.drawCircle(x, top + itemHeight * current + itemHeight / 2f,
                    Math.min(itemHeight, getWidth()) / 2f, bg);
        }
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], x, top + itemHeight * i + baselineOffset,
                    i == current ? highlightPaint : paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                int index = indexAt(event.getY());
                if (index != current) {
                    current = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                current = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int indexAt(float y) {
        int top = getPaddingTop();
        int height = getHeight() - top - getPaddingBottom();
        if (height <= 0) {
            return 0;
        }
        int index = (int) ((y - top) / height * LETTERS.length);
        return Math.max(0, Math.min(LETTERS.length - 1, index));
    }
}
