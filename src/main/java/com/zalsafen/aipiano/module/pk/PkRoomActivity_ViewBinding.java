/*
 * Binds the PK room activity's views by resource id straight into its fields. These cover the
 * staff lines and drawing surface, the health, score and energy bars, the animation players, and
 * both players' avatars, frames and names. It also wires the back button to the activity's
 * onViewClicked through a debouncing listener, and keeps that button so unbind can detach it. The
 * one-argument constructor searches the decor view, so the layout must be set first. unbind clears
 * every field and the listener, and may run only once.
 */
package com.zalsafen.aipiano.module.pk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.pianoRoom.view.PaletteView;
import com.zalsafen.aipiano.ui.pianoRoom.view.StaffLineView;
import com.zalsafen.aipiano.unkit.RatioFrameLayout;

public class PkRoomActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound. unbind clears it first, which is how a repeated unbind is detected.
     */
    private PkRoomActivity target;
    /**
     * Kept only so unbind can remove the click listener, because none of the activity's fields
     * refers to this view.
     */
    private View ivRoomBackView;


    @UiThread
    public PkRoomActivity_ViewBinding(PkRoomActivity target) {
        // Uses the window's decor view as the root, so every required id must exist in the
        // activity's current layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PkRoomActivity_ViewBinding(final PkRoomActivity target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent under source, naming the field from the
        // quoted text. The typed ones also throw if the view is not of the stated class.
        target.drawView = Utils.findRequiredViewAsType(source, R.id.drawView, "field 'drawView'", PaletteView.class);
        target.flScore = Utils.findRequiredViewAsType(source, R.id.fl_score, "field 'flScore'", RatioFrameLayout.class);
        target.horizontal_scrollview = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'horizontal_scrollview'", HorizontalScrollView.class);
        target.staffline = Utils.findRequiredViewAsType(source, R.id.staffline, "field 'staffline'", StaffLineView.class);
        target.staffline_left = Utils.findRequiredViewAsType(source, R.id.staffline_left, "field 'staffline_left'", StaffLineView.class);
        target.staffline_circle = Utils.findRequiredViewAsType(source, R.id.staffline_circle, "field 'staffline_circle'", StaffLineView.class);
        target.fl_note = Utils.findRequiredViewAsType(source, R.id.fl_note, "field 'fl_note'", FrameLayout.class);
        // Fetched as a plain View with no class check, so whatever view type the layout uses for
        // these health, progress and energy fields is accepted.
        target.viewHealth = Utils.findRequiredView(source, R.id.viewHealth, "field 'viewHealth'");
        target.scoreProgress = Utils.findRequiredView(source, R.id.scoreProgress, "field 'scoreProgress'");
        target.scoreStaticProgress = Utils.findRequiredView(source, R.id.scoreStaticProgress, "field 'scoreStaticProgress'");
        target.viewMeEnergy = Utils.findRequiredView(source, R.id.viewMeEnergy, "field 'viewMeEnergy'");
        target.viewBlankEnergy = Utils.findRequiredView(source, R.id.viewBlankEnergy, "field 'viewBlankEnergy'");
        target.llEnergyContainer = Utils.findRequiredViewAsType(source, R.id.llEnergyContainer, "field 'llEnergyContainer'", LinearLayout.class);
        target.svgaReadyGo = Utils.findRequiredViewAsType(source, R.id.svgaReadyGo, "field 'svgaReadyGo'", SVGAImageView.class);
        target.svgaCharacter = Utils.findRequiredViewAsType(source, R.id.svgaCharacter, "field 'svgaCharacter'", SVGAImageView.class);
        target.ivMeAvatar = Utils.findRequiredViewAsType(source, R.id.ivMeAvatar, "field 'ivMeAvatar'", ImageView.class);
        target.ivMeAvatarFrame = Utils.findRequiredViewAsType(source, R.id.ivMeAvatarFrame, "field 'ivMeAvatarFrame'", ImageView.class);
        target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tvMeName, "field 'tvMeName'", TextView.class);
        target.tvOpponentName = Utils.findRequiredViewAsType(source, R.id.tvOpponentName, "field 'tvOpponentName'", TextView.class);
        target.ivOpponentAvatar = Utils.findRequiredViewAsType(source, R.id.ivOpponentAvatar, "field 'ivOpponentAvatar'", ImageView.class);
        target.ivOpponentAvatarFrame = Utils.findRequiredViewAsType(source, R.id.ivOpponentAvatarFrame, "field 'ivOpponentAvatarFrame'", ImageView.class);
        target.viewHealthOpponent = Utils.findRequiredView(source, R.id.viewHealthOpponent, "field 'viewHealthOpponent'");
        View view;
        // The description names the handler method rather than a field, so a missing back button
        // is reported as the click method that could not be bound.
        view = Utils.findRequiredView(source, R.id.iv_room_back, "method 'onViewClicked'");
        ivRoomBackView = view;
        // The debouncing listener ignores a click that arrives while a previous one is still being
        // handled, so rapid taps on back reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This refers to the final constructor parameter, not the member, so it would keep
                // calling the activity after unbind clears the member. Detaching the listener in
                // unbind is what stops it.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the member be cleared up front, so a second call sees null and
        // throws IllegalStateException.
        PkRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.drawView = null;
        target.flScore = null;
        target.horizontal_scrollview = null;
        target.staffline = null;
        target.staffline_left = null;
        target.staffline_circle = null;
        target.fl_note = null;
        target.viewHealth = null;
        target.scoreProgress = null;
        target.scoreStaticProgress = null;
        target.viewMeEnergy = null;
        target.viewBlankEnergy = null;
        target.llEnergyContainer = null;
        target.svgaReadyGo = null;
        target.svgaCharacter = null;
        target.ivMeAvatar = null;
        target.ivMeAvatarFrame = null;
        target.tvMeName = null;
        target.tvOpponentName = null;
        target.ivOpponentAvatar = null;
        target.ivOpponentAvatarFrame = null;
        target.viewHealthOpponent = null;

        // Removing the listener drops the anonymous class's hold on the activity. This must come
        // before the button reference is nulled, because the call uses it.
        ivRoomBackView.setOnClickListener(null);
        ivRoomBackView = null;
    }
}
