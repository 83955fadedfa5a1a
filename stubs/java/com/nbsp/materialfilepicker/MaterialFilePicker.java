// Stand-in for the MaterialFilePicker library: a small stand-in builder whose start() opens the
// system's ACTION_GET_CONTENT picker for result with the given request code, in place of the
// library's own file browser. The start path, name filter and close-menu flag go along as
// extras, which the system picker ignores; its result carries the picked file as the Intent's
// data Uri.
package com.nbsp.materialfilepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.regex.Pattern;

public class MaterialFilePicker {

    private Activity activity;
    private int requestCode;
    private String path;
    private Pattern filter;
    private boolean closeMenu;

    public MaterialFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MaterialFilePicker withPath(String path) {
        this.path = path;
        return this;
    }

    public MaterialFilePicker withFilter(Pattern filter) {
        this.filter = filter;
        return this;
    }

    public MaterialFilePicker withCloseMenu(boolean closeMenu) {
        this.closeMenu = closeMenu;
        return this;
    }

    public void start() {
        if (activity == null) {
            throw new IllegalStateException("withActivity must be called before start");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra("arg_start_path", path)
                .putExtra("arg_filter", filter == null ? null : filter.pattern())
                .putExtra("arg_close_menu", closeMenu);
        activity.startActivityForResult(intent, requestCode);
    }
}
