/* Replacement for the ruler picker (not served here): a SeekBar whose range comes from android:min and android:max. */
package com.kevalpatel2106.rulerpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class RulerValuePicker extends SeekBar {
    public RulerValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void selectValue(int value) {
        setProgress(value);
    }

    public int getCurrentValue() {
        return getProgress();
    }

    /** Each move of the thumb reports an intermediate value; the release reports the value. */
    public void setValuePickerListener(final RulerValuePickerListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.onIntermediateValueChange(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onValueChange(getProgress());
            }
        });
    }
}
