// Stand-in for AndroidSwipeLayout's Attributes: a small stand-in holding the open mode of a swipe
// item manager: Single keeps at most one item open, Multiple lets several stay open.
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
