/*
 * Adds no behaviour to AppCompatTextView; it has only the two-argument constructor that layout
 * inflation calls.
 */
package com.pribelio.videomaker.teluguvideomaker.contoller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView, for layouts.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
