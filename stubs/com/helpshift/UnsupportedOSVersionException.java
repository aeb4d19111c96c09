// Plain stand-in for the Helpshift support SDK: the exception its install calls throw.
package com.helpshift;

public class UnsupportedOSVersionException extends Exception {
}
