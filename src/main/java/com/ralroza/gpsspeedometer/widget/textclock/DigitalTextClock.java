package com.ralroza.gpsspeedometer.widget.textclock;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.format.DateFormat;
import android.util.AttributeSet;

/**
 * Shows the current time in the device's 12/24-hour format. While attached it ticks each second
 * when the pattern has a seconds field, else each minute.
 */
public class DigitalTextClock extends AppCompatTextView {
    private CharSequence pattern;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            setText(DateFormat.format(pattern, now));
            long step = PatternUtils.hasSecondsField(pattern) ? 1000 : 60000;
            // Next tick on the next whole second or minute.
            postDelayed(this, step - now % step);
        }
    };

    public DigitalTextClock(Context context) {
        super(context);
    }

    public DigitalTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DigitalTextClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pattern = DateFormat.is24HourFormat(getContext()) ? "H:mm" : "h:mm a";
        removeCallbacks(ticker);
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }
}
