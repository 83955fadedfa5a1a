package com.lanvavel.util.image;

import android.view.View;
import android.widget.ImageView;

/**
 * App image loading entry: getInstance().load(model).error(res).into(imageView) or
 * .background(view). The model may be a URL or path String, a File, a Uri or a drawable resource
 * id. The actual loading is done by the loader set with setImageLoader (Glide, set up by the
 * Application).
 */
public class KplImageLoader {
    private static final KplImageLoader INSTANCE = new KplImageLoader();
    private ImageLoader imageLoader;

    private KplImageLoader() {
    }

    public static KplImageLoader getInstance() {
        return INSTANCE;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public Request load(Object model) {
        return new Request(model);
    }

    private ImageLoader loader() {
        if (imageLoader == null) {
            throw new IllegalStateException("KplImageLoader: setImageLoader has not been called");
        }
        return imageLoader;
    }

    /** Does the loading for one request. */
    public interface ImageLoader {
        void into(Request request, ImageView imageView);

        void background(Request request, View view);
    }

    /** One load: the model and the drawable shown when it fails (0 = none). */
    public class Request {
        private final Object model;
        private int errorRes;
        private int placeholderRes;

        Request(Object model) {
            this.model = model;
        }

        public Request error(int errorRes) {
            this.errorRes = errorRes;
            return this;
        }

        /** Drawable shown while the image loads (0 = none). */
        public Request placeholder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public int getPlaceholderRes() {
            return placeholderRes;
        }

        public Object getModel() {
            return model;
        }

        public int getErrorRes() {
            return errorRes;
        }

        public void into(ImageView imageView) {
            loader().into(this, imageView);
        }

        /** Loads the image and sets it as the view's background. */
        public void background(View view) {
            loader().background(this, view);
        }
    }
}
