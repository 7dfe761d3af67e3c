// Stand-in for Unity's UnityPlayer (com.unity3d.player, not served here): no Unity engine runs here. The
// player is a plain FrameLayout saying the 3D sky view is not available; UnitySendMessage records each
// message the app sends (object, method, argument) in a list instead of passing it to a scene.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final List<String[]> sSentMessages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        TextView textView = new TextView(context);
        textView.setText("3D sky view is not available here");
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        synchronized (sSentMessages) {
            sSentMessages.add(new String[]{gameObject, method, message});
        }
    }
}
