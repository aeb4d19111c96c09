// Plain stand-in for the Helpshift support SDK (obfuscated name ya0): the exception its install calls throw.
package unnamed;

public class ya0 extends Exception {
}
