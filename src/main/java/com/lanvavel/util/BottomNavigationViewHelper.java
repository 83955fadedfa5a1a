/*
 * Makes a BottomNavigationView always show labels and turns off item translation. It then uses
 * reflection to set the menu view's private mShiftingMode field to false and re-applies each
 * item's checked state so the display refreshes.
 */
package com.lanvavel.util;

import android.annotation.SuppressLint;
import android.util.Log;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {
    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView view) {
        // Assumes the first child is the menu view; any other child type throws ClassCastException
        // here.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
        view.setLabelVisibilityMode(NavigationBarView.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
        // If the field is missing, the exception is logged and the refresh loop is skipped, but
        // the label and translation settings above are already applied.
        try {
            //通过反射，获取BottomNavigationMenuView里的私有变量mShiftingMode
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                // Setting each item's checked state to its current value redraws it under the
                // changed mode without changing the selection.
                NavigationBarItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                //重新设置选中状态以刷新显示
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("100Wlc BNVHelper", "Unable to get shift mode field", e);
        } catch (IllegalAccessException e) {
            Log.e("100Wlc BNVHelper", "Unable to change value of shift mode", e);
        }
    }
}
