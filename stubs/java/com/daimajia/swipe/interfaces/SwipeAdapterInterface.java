// Stand-in for AndroidSwipeLayout's SwipeAdapterInterface: a small stand-in through which an
// adapter tells the swipe item manager the id of each row's SwipeLayout.
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {

    int getSwipeLayoutResourceId(int position);
}
