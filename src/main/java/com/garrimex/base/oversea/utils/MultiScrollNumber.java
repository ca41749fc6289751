package com.garrimex.base.oversea.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Shows a number as a row of digits. Each digit rolls up from 0 to its value, one step per
 * scroll interval, so a number like 120 settles left to right.
 */
public class MultiScrollNumber extends LinearLayout {
    public int[] textColors = new int[0];
    public int textSize = 16;
    /** Milliseconds between two steps of a rolling digit. */
    public int scrollVelocity = 15;

    public MultiScrollNumber(Context context) {
        this(context, null);
    }

    public MultiScrollNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Colour resource ids, one per digit position from the left; the last one repeats for longer
     * numbers.
     */
    public void setTextColors(int[] colorResIds) {
        this.textColors = colorResIds;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setScrollVelocity(int scrollVelocity) {
        this.scrollVelocity = scrollVelocity;
    }

    public void setNumber(int number) {
        removeAllViews();
        String digits = String.valueOf(number);
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            TextView digitView = new TextView(getContext());
            digitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (textColors.length > 0) {
                int colorRes = textColors[Math.min(i, textColors.length - 1)];
                digitView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
            }
            addView(digitView);
            if (Character.isDigit(c)) {
                roll(digitView, 0, c - '0');
            } else {
                // The minus sign of a negative number does not roll.
                digitView.setText(String.valueOf(c));
            }
        }
    }

    private void roll(TextView digitView, int current, int target) {
        digitView.setText(String.valueOf(current));
        if (current < target) {
            postDelayed(() -> roll(digitView, current + 1, target), scrollVelocity);
        }
    }
}
