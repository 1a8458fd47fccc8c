// Stand-in under this build's obfuscated name for the publisher type the data-collection config takes.
package b.b.c.g;

public interface c {
}
