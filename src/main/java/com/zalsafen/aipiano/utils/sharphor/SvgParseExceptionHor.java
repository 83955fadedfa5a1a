/*
 * Unchecked exception that carries a message, a cause or both, so callers need not declare it.
 */
package com.zalsafen.aipiano.utils.sharphor;

public class SvgParseExceptionHor extends RuntimeException {

    public SvgParseExceptionHor(String str) {
        super(str);
    }

    public SvgParseExceptionHor(String str, Throwable th) {
        super(str, th);
    }

    public SvgParseExceptionHor(Throwable th) {
        super(th);
    }
}
