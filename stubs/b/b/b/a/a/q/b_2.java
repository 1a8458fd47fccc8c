// Stand-in under this build's obfuscated name for the ads SDK's initialisation status.
package b.b.b.a.a.q;

public interface b_2 {
}
