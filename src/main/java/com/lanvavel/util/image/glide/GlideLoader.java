/*
 * Turns a KplImageLoader.Request into a Glide request and runs it either into an ImageView or as
 * the background of any View. build reads the request's model, error id and placeholder id and is
 * shared by both targets. Glide is started from the application context kept by the constructor,
 * so the loads are not bound to an Activity or Fragment lifecycle.
 */
package com.lanvavel.util.image.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvavel.util.image.KplImageLoader;

/**
 * KplImageLoader backend on Glide. Requests run against the application context, so a load that
 * finishes after its screen closed does no harm.
 */
public class GlideLoader implements KplImageLoader.ImageLoader {
    private final Context context;

    public GlideLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    private RequestBuilder<Drawable> build(KplImageLoader.Request request) {
        Object model = request.getModel();
        // Integer models go through Glide's load(Integer) overload so they are taken as drawable
        // resource ids; String, File, Uri and other models go through load(Object).
        RequestBuilder<Drawable> builder = model instanceof Integer
                ? Glide.with(context).load((Integer) model)
                : Glide.with(context).load(model);
        // Request uses 0 for "none", so each option is only applied for a real resource id.
        if (request.getErrorRes() != 0) {
            builder = builder.error(request.getErrorRes());
        }
        if (request.getPlaceholderRes() != 0) {
            builder = builder.placeholder(request.getPlaceholderRes());
        }
        return builder;
    }

    @Override
    public void into(KplImageLoader.Request request, ImageView imageView) {
        build(request).into(imageView);
    }

    @Override
    public void background(KplImageLoader.Request request, View view) {
        // A custom view target is needed because the drawable goes to setBackground rather than to
        // an ImageView's source.
        build(request).into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackground(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // With no error drawable configured the view keeps whatever background it had.
                if (errorDrawable != null) {
                    view.setBackground(errorDrawable);
                }
            }

            @Override
            protected void onResourceCleared(Drawable placeholder) {
                // When Glide clears this target the background is swapped to the placeholder,
                // which may be null, so the released drawable is no longer shown.
                view.setBackground(placeholder);
            }
        });
    }
}
