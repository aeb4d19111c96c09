package com.evreNix.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title whose marquee runs once startForHead() is called: a marquee scrolls only while focused.
 */
public class MyScrollText extends TextView {
    private boolean mHead;

    public MyScrollText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startForHead() {
        mHead = true;
        setSelected(true);
        requestFocus();
    }

    @Override
    public boolean isFocused() {
        return mHead || super.isFocused();
    }
}
