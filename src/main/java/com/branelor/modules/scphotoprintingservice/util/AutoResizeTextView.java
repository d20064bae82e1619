/*
 * Each change of size or text refits the text. Starting at the size captured at construction, it
 * lays the text out at the view's inner width and steps down one pixel at a time until the
 * layout's height fits the inner height. Since maxTextSize is never lowered, a shorter text can
 * grow back toward it.
 */
package com.branelor.modules.scphotoprintingservice.util;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text shrinks, from the size it is given down to 10sp, until all of it fits
 * the view's height.
 */
public class AutoResizeTextView extends TextView {
    /**
     * The text size in pixels that the view was built with; fitting never starts above it.
     */
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        maxTextSize = getTextSize();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        fitText(width, height);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText(getWidth(), getHeight());
    }

    private void fitText(int width, int height) {
        int textWidth = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int textHeight = height - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // The TextView constructor sets its text before maxTextSize is assigned, so this can run
        // with maxTextSize still 0; before layout, the width and height are 0 too. Both cases are
        // skipped.
        if (maxTextSize == 0 || textWidth <= 0 || textHeight <= 0) {
            return;
        }
        float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        // A copy of the paint, so trying sizes leaves the view's own paint untouched.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Example: with maxTextSize at 30 px and 10sp worth 20 px, sizes 30, 29 and so on are
        // tried; if none down to 21 fits, the loop ends at 20 and the text is set to that.
        for (; size > minTextSize; size--) {
            paint.setTextSize(size);
            StaticLayout layout = new StaticLayout(getText(), paint, textWidth, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), true);
            if (layout.getHeight() <= textHeight) {
                break;
            }
        }
        // Setting the size only when it differs avoids a new layout request when nothing changed.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
