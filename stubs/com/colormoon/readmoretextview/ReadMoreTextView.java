// Stand-in for readmoretextview (not served here): a plain TextView.
package com.colormoon.readmoretextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ReadMoreTextView extends AppCompatTextView {
    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
