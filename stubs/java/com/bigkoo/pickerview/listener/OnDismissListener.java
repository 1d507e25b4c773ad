// Replacement for Android-PickerView (no registry serves it): told whenever a picker closes; gets the picker.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
