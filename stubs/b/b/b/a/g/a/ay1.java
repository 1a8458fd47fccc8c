// Stand-in under this build's obfuscated name for the ads SDK's entry point: initialising reaches no
// ad server.
package b.b.b.a.g.a;

import android.content.Context;

import b.b.b.a.a.q.c;

public class ay1 {
    private static final ay1 instance = new ay1();

    public static ay1 a() {
        return instance;
    }

    /**
     * Never calls the listener, unlike the SDK, which reports completion to it.
     */
    public void a(Context context, String appId, c listener) {
    }
}
