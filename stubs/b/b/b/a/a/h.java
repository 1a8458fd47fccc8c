// Stand-in under this build's obfuscated name for the ads SDK's interstitial ad: it reaches no ad
// server, so it never has an ad loaded.
package b.b.b.a.a;

import android.content.Context;

public class h {
    public final b a_5 = new b();

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
    }

    public static class b {
        /** Loads a request. */
        public void a(d request) {
        }

        /** Whether an ad is loaded. */
        public boolean b() {
            return false;
        }

        /** Shows the loaded ad. */
        public void c() {
        }
    }
}
