/*
 * Animates ViewPager2 pages by translating and shrinking them, fading them and ordering them by
 * elevation. A static sCurrentPage, shared by every instance, decides whether the
 * translate-and-shrink effect applies; it is updated when some page's position is near 0 or 1.
 */
package com.zalsafen.aipiano.module.weiget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.lanvavel.util.log.LogUtil;

public class TwoLevelTransformer implements ViewPager2.PageTransformer {

    /**
     * Static, so it survives across instances and pagers.
     */
    private static int sCurrentPage = 1;//当前页
    private static boolean sFirstLoad = true;
    private ViewPager2 mViewPager;

    public TwoLevelTransformer(ViewPager2 viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        final float offscreenPageLimit = mViewPager.getOffscreenPageLimit();
        LogUtil.e(getClass().getSimpleName(),
                "offscreenPageLimit=" + offscreenPageLimit + " position=" + position + " page=" + page);

        if (position < 0.005 && position >= 0) {
            sCurrentPage = 1;
        } else if (position > 0.995 && position <= 1) {
            sCurrentPage = 0;
        }

        // The first call made after class load forces the effect on.
        if (sFirstLoad) {
            sCurrentPage = 0;
            sFirstLoad = false;
        }

        if (sCurrentPage == 0) {
            if (position >= 0) {
                // A 1000 px page at position 0.5 moves up 500 and scales to 0.9.
                float translateValue = -page.getHeight() * position;
                page.setTranslationY(translateValue);

                float scaleValue = 1 - 0.2f * position;
                float scaleFactor = Math.min(scaleValue, 1);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
            }
        } else {
            page.setTranslationY(0);
            page.setScaleX(1);
            page.setScaleY(1);
        }

        if (position > -1 && position < 0) {
            // A cubic fade, so position -0.5 gives an alpha of 0.875.
            page.setAlpha((position * position * position) + 1);
        } else if (position > offscreenPageLimit - 1) {
            // Alpha is 1 minus the fractional part: with a limit of 3, position 2.25 gives 0.75.
            page.setAlpha((float) (1 - position + Math.floor(position)));
        } else {
            page.setAlpha(1f);
        }

        // Pages with smaller positions are raised above later ones; a limit of 3 at position 1
        // gives elevation 4.
        ViewCompat.setElevation(page, 2.0f * (offscreenPageLimit - position));
    }
}
