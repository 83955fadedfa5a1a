package com.zalsafen.aipiano.utils.sharp;

/**
 * Cursor over SVG number lists such as path data ("M10,20 l-5.5e1 3") or points. pos is the index
 * of the next unread character. Every number read by nextFloat is multiplied by the scale given
 * to the constructor; arc flags (nextFlag) are not scaled.
 */
public class SvgParserHelper {

    private final String s;
    private final int n;
    private final float scale;
    public int pos;

    public SvgParserHelper(String s, int pos, float scale) {
        this.s = s;
        this.n = s.length();
        this.pos = pos;
        this.scale = scale;
    }

    /**
     * Skips spaces, tabs and line breaks.
     */
    public void skipWhitespace() {
        while (pos < n && Character.isWhitespace(s.charAt(pos))) {
            pos++;
        }
    }

    /**
     * Skips white space and at most one comma, the separator between two numbers.
     */
    private void skipSeparator() {
        skipWhitespace();
        if (pos < n && s.charAt(pos) == ',') {
            pos++;
            skipWhitespace();
        }
    }

    public void advance() {
        if (pos < n) {
            pos++;
        }
    }

    /**
     * Reads the next number, e.g. "-1.5e2" or ".5" (so "0.5.5" is two numbers), then skips the
     * separator after it. A position with no number gives NaN; at least one character is consumed
     * then, so a caller's loop always moves on.
     */
    public float nextFloat() {
        skipWhitespace();
        int start = pos;
        if (pos < n && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
            pos++;
        }
        boolean digits = false;
        boolean dot = false;
        while (pos < n) {
            char c = s.charAt(pos);
            if (c >= '0' && c <= '9') {
                digits = true;
            } else if (c == '.' && !dot) {
                dot = true;
            } else {
                break;
            }
            pos++;
        }
        // An exponent counts only when digits follow it, so "2e" stays 2 followed by 'e'.
        if (digits && pos < n && (s.charAt(pos) == 'e' || s.charAt(pos) == 'E')) {
            int e = pos + 1;
            if (e < n && (s.charAt(e) == '+' || s.charAt(e) == '-')) {
                e++;
            }
            if (e < n && Character.isDigit(s.charAt(e))) {
                while (e < n && Character.isDigit(s.charAt(e))) {
                    e++;
                }
                pos = e;
            }
        }
        if (!digits) {
            if (pos == start) {
                advance();
            }
            skipSeparator();
            return Float.NaN;
        }
        float value = Float.parseFloat(s.substring(start, pos));
        skipSeparator();
        return value * scale;
    }

    /**
     * Reads an arc flag: a single '0' or '1', which may be written without a separator ("a5 5 0
     * 011 1" has the flags 0 and 1 before "1 1"). Anything else gives 0 and is skipped.
     */
    public int nextFlag() {
        skipWhitespace();
        int flag = 0;
        if (pos < n) {
            flag = s.charAt(pos) == '1' ? 1 : 0;
            pos++;
        }
        skipSeparator();
        return flag;
    }

    /**
     * True when the next character starts a number, i.e. a command's arguments repeat.
     */
    boolean hasNumber() {
        skipWhitespace();
        if (pos >= n) {
            return false;
        }
        char c = s.charAt(pos);
        return (c >= '0' && c <= '9') || c == '-' || c == '+' || c == '.';
    }
}
