// Replacement for the emojicon library (no registry serves it): a TextView; the system font draws the emoji.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
