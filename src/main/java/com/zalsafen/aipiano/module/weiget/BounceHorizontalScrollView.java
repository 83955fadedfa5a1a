/*
 * Adds an elastic edge pull to a horizontal scroller: once the content sits at an edge, dragging
 * further shifts the first child by half the finger distance, and lifting the finger slides it
 * back over 300 ms with an eased animation. onLayout records the child's bounds in originalRect as
 * its rest position. dispatchTouchEvent tracks startX, the two pull flags and isMoved across one
 * gesture and moves the child with manual layout calls. boundBack restores the rest bounds and
 * clears that per-gesture state. smothScroll centres an item, treating the child's width as split
 * evenly among its children.
 */
package com.zalsafen.aipiano.module.weiget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;

import com.lanvavel.util.log.LogUtil;

/**
 * 左右回弹
 */

public class BounceHorizontalScrollView extends HorizontalScrollView {
    private static final String TAG = BounceHorizontalScrollView.class.getName();
    private static final int ANIM_TIME = 300;
    //移动系数：拖动距离乘以该系数作为布局的偏移量
    private static final float MOVE_FACTOR = 0.5f;
    /**
     * First child, set only by onFinishInflate; while it is null, touches go straight to the
     * default handling.
     */
    private ViewGroup contentView;
    //手指按下的X坐标
    private float startX;
    /**
     * 初始矩形 用于回弹
     */
    private Rect originalRect = new Rect();
    /**
     * 是否可以左拉
     */
    private boolean canPullLeft = false;
    /**
     * 是否可以右拉
     */
    private boolean canPullRight = false;
    /**
     * 是否开始左右移动
     */
    private boolean isMoved = false;


    public BounceHorizontalScrollView(Context context) {
        super(context);
    }

    public BounceHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            //只使用第一个子View
            contentView = (ViewGroup) getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            return;
        }
        // Refreshed on every layout pass so that bounces return to the position the framework last
        // assigned.
        originalRect.set(contentView.getLeft(), contentView.getTop(),
                contentView.getRight(), contentView.getBottom());
    }

    /**
     * 判断是否可以向左移动
     */
    private boolean isCanPullLeft() {
        // Left pull is allowed at scroll start, or when the content's right edge is left of the
        // viewport's right edge; e.g. content 300 wide in a 400 view gives true.
        return getScrollX() == 0 || contentView.getWidth() < getWidth() + getScrollX();
    }

    /**
     * 判断是否可以向右移动
     */
    private boolean isCanPullRight() {
        // Right pull is allowed once the viewport's right edge reaches the content end, e.g. view
        // 400, scrollX 600, content 1000 gives 1000 >= 1000; narrow content makes both checks
        // true.
        return getWidth() + getScrollX() >= contentView.getWidth();
    }

    /**
     * dispatchTouchEvent
     * @param ev 事件参数
     * @return 触摸点超出左右边界时返回true，否则交由父类处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        // Touches on or past the side edges are consumed here and never reach the scroller, and
        // any pull in progress is released.
        if (ev.getX() >= getWidth() || ev.getX() <= 0) {
            //滑出边界时回弹
            if (isMoved) {
                boundBack();
            }
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                canPullLeft = isCanPullLeft();
                canPullRight = isCanPullRight();
                startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // With no edge reached yet, the origin and flags are re-read on each move, so a
                // pull that starts mid-scroll counts only from the moment an edge is hit.
                if (!canPullLeft && !canPullRight) {
                    startX = ev.getX();
                    canPullLeft = isCanPullLeft();
                    canPullRight = isCanPullRight();
                    break;
                }
                // Positive means the finger moved right since startX.
                int scrollLeft = (int) (ev.getX() - startX);
                //判断是否可以移动
                boolean shouldMove = false;
                if (canPullLeft && scrollLeft > 0) {
                    shouldMove = true;
                } else if (canPullRight && scrollLeft < 0) {
                    shouldMove = true;
                } else if (canPullLeft && canPullRight) {
                    //内容不填满屏幕时，两个方向都可以拉动
                    shouldMove = true;
                }

                if (shouldMove) {
                    // E.g. an 80 px drag to the right moves the child 40 px right of its recorded
                    // left edge.
                    int newScrollLeft = (int) (scrollLeft * MOVE_FACTOR);
                    //移动布局
                    LogUtil.e(TAG, "contentView.layout: " + originalRect.left + newScrollLeft);
                    contentView.layout(originalRect.left + newScrollLeft, originalRect.top,
                            originalRect.right + newScrollLeft, originalRect.bottom);
                    isMoved = true;
                    LogUtil.e(TAG, "contentView.layoutBack");
                }
                LogUtil.e(TAG, "shouldMove:" + shouldMove);
                LogUtil.e(TAG, "isMoved:" + isMoved);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved) {
                    //完成回弹
                    boundBack();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 回弹动画
     */
    private void boundBack() {
        // The child is put back at once, and the animation runs from its displaced left to the
        // rest left as drawing offsets; a left of 40 with rest 0 slides from +40 to 0. The flags
        // are cleared so the next ACTION_DOWN recomputes them.
        if (!isMoved) return;
        LogUtil.e(TAG, "boundBack");
        LogUtil.e(TAG, "boundBackX: " + contentView.getLeft());
        TranslateAnimation anim = new TranslateAnimation(contentView.getLeft(), originalRect.left, 0, 0);
        anim.setDuration(ANIM_TIME);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        contentView.startAnimation(anim);
        canPullLeft = false;
        canPullRight = false;
        isMoved = false;
    }

    /**
     * 平滑滚动
     *
     * @param item 位置
     */
    public void smothScroll(int item) {
        int count = contentView.getChildCount();
        // A child with no children makes the divisor zero, and integer division then throws
        // ArithmeticException.
        int itemWidth = (contentView.getWidth() / count);
        int containerWidth = getWidth();
        // E.g. 5 items in 1000 px give itemWidth 200; in a 400 view at scrollX 0, item 3 gives 600
        // - 200 + 100 = 500, putting that item's centre (700) at the viewport centre.
        int scrollX = item * itemWidth - (containerWidth / 2 + this.getScrollX()) + itemWidth / 2;
        if (contentView.getWidth() > containerWidth) {
            smoothScrollBy(scrollX, 0);
        }
    }

}
