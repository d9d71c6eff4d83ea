/* Replacement for the ruler picker (not served here): a SeekBar whose range comes from android:min and android:max. */
package com.kevalpatel2106.rulerpicker;

public interface RulerValuePickerListener {
    void onValueChange(int selectedValue);

    void onIntermediateValueChange(int selectedValue);
}
