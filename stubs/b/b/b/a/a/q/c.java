// Stand-in under this build's obfuscated name for the ads SDK's initialisation listener.
package b.b.b.a.a.q;

public interface c {
    void a(b_2 status);
}
