package com.zalsafen.aipiano.aop;

import android.content.res.Resources;
import android.view.View;

/**
 * Helpers shared by the click loggers (ViewOnClickAppClick, GlobalViewClickProcessor).
 */
public class AopUtil {

    /**
     * The view's id as written in the layout, for example "tv_positive". A view without an id
     * gives "no_id"; an id that is not a resource (View.generateViewId, setId in code) gives its
     * number.
     */
    public static String getViewId(View view) {
        int id = view.getId();
        if (id == View.NO_ID) {
            return "no_id";
        }
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
