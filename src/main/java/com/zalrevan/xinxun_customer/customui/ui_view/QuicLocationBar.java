/*
 * The bar draws its 27 labels in equal slices of its height. A touch maps its y position to a
 * slice, and the index it stores in choose is also read by onDraw to pick the highlight. The
 * listener fires only when the slice changes, not on every move, and it is not told when the
 * finger lifts.
 */
package com.zalrevan.xinxun_customer.customui.ui_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母快速定位条："#" 和 A-Z 竖排，按住或滑到某个字母就回调它。
 */
public class QuicLocationBar extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is held; any other value is an index into LETTERS.
     */
    private int choose = -1;
    private OnTouchLetterChangedListener listener;

    public QuicLocationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Twelve scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchLitterChangedListener(OnTouchLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 540-pixel bar gives 20 pixels per letter.
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF64B478 : 0xFF666666);
            // Subtracting half of ascent plus descent centres each glyph vertically on the middle
            // of its slice.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y 250 on a 540-pixel bar gives 250 / 540 * 27 = 12.5, so index 12, which is
        // "L". The clamp on the next line keeps drags above or below the bar on "#" or "Z".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x22000000);
                if (index != choose) {
                    choose = index;
                    if (listener != null) listener.touchLetterChanged(LETTERS[index]);
                    invalidate();
                }
                break;
            // Up, cancel and any other action clear the highlight and the background.
            default:
                setBackgroundColor(0);
                choose = -1;
                invalidate();
                break;
        }
        // Returning true keeps the rest of the gesture's move and up events coming to this view.
        return true;
    }

    public interface OnTouchLetterChangedListener {
        void touchLetterChanged(String s);
    }
}
