// Stand-in under this build's obfuscated name for the ads SDK's ad request.
package b.b.b.a.a;

public class d {
    /** What the interstitial loads. */
    public final d a = this;

    public static class a_2 {
        public d a() {
            return new d();
        }
    }
}
