/*
 * Logs each view click after the click code has run. It does this by attaching advice to
 * View.OnClickListener.onClick, to ButterKnife's debouncing doClick, and to any lambda method that
 * takes a single View. The advice takes the clicked View from the join point's arguments and logs
 * the context class name, the view id and the view type. One instance is created in the static
 * block and handed out by aspectOf.
 */
package com.zalsafen.aipiano.aop;

import android.view.View;

import com.lanvavel.util.log.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ViewOnClickAppClick {
    private static final String TAG = GlobalViewClickProcessor.INSTANCE.getTAG();
    // What ajc adds to a singleton aspect: the instance the woven code calls through aspectOf().
    private static Throwable ajc$initFailureCause;
    private static ViewOnClickAppClick ajc$perSingletonInstance;

    static {
        try {
            ajc$perSingletonInstance = new ViewOnClickAppClick();
        } catch (Throwable t) {
            ajc$initFailureCause = t;
        }
    }

    /**
     * Throws NoAspectBoundException, carrying the construction failure, when the static block
     * could not create the instance.
     */
    public static ViewOnClickAppClick aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.zalsafen.aipiano.aop.ViewOnClickAppClick", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    //butterknife 中这个方法封装了
    @Pointcut("execution(* butterknife.internal.DebouncingOnClickListener.doClick(..))")
    public void butterKnifeOnClick() {//定义切入点,这个方法请不要删除,因为有注解了

    }

    @Pointcut("execution(* android.view.View.OnClickListener.onClick(..))")
    public void clickMethod() {//定义切入点,这个方法请不要删除,因为有注解了

    }

    /**
     * Matches lambda bodies in any package whose only parameter is a View, whether or not they act
     * as click listeners.
     */
    @Pointcut("execution(* *..lambda$*(android.view.View))")
    public void lambdaClickMethod() {
    }

    //织入 在切入点方法执行后进入
    @After("clickMethod() || butterKnifeOnClick() || lambdaClickMethod()")
    public void onClickMethodAround(JoinPoint joinPoint) {
        // Logs and skips join points without exactly one non-null argument; @After runs whether
        // the advised method returned or threw.
        if (joinPoint.getArgs() == null || joinPoint.getArgs().length != 1 ||
                joinPoint.getSignature() == null || joinPoint.getArgs()[0] == null) {
            LogUtil.e(TAG, "onClickMethodAround-------->>>> return" + joinPoint);
            return; //做个异常避免防止闪退,更多异常待完善
        }
        // The cast and lookups sit inside the try, so a failure is logged instead of crashing the
        // click.
        try {
            //注意哈,这个是无侵染式的采集全部的点击事件;
            View view = (View) joinPoint.getArgs()[0];
            String activityName = view.getContext().getClass().getSimpleName();
            String viewId = AopUtil.getViewId(view);
            CharSequence viewType = GlobalViewClickProcessor.INSTANCE.getViewType(view);
            LogUtil.e(TAG, activityName + " 页面中" + "[点击-> " + viewType + " " + viewId + " <-点击]");
        } catch (Exception e) {
            LogUtil.e(TAG, "点击事件统一处理出现异常：" + e.getMessage());
        }
    }

}
