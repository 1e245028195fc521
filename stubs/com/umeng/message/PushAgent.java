// Stand-in for the Umeng push SDK (not available here): no push service is reached; one shared
// agent records only whether push was enabled.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;
    private boolean enabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        enabled = true;
    }

    /** Marks an app start for push statistics; nothing is sent. */
    public void onAppStart() {
    }
}
