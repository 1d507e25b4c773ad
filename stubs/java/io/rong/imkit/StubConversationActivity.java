// Plain stand-in for RongCloud's chat and call screens: a screen that names the peer (no IM cloud here).
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class StubConversationActivity extends Activity {

    private static final String EXTRA_TEXT = "text";

    public static void open(Context context, String text) {
        Intent intent = new Intent(context, StubConversationActivity.class).putExtra(EXTRA_TEXT, text);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setText(getIntent().getStringExtra(EXTRA_TEXT));
        setContentView(tv);
    }
}
