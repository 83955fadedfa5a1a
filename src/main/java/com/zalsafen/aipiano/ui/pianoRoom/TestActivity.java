package com.zalsafen.aipiano.ui.pianoRoom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.module.adventure.ChallengeTestActivity;
import com.zalsafen.aipiano.pxl.R;

/**
 * The read room's test step (ReadActivity's test button, same extras): the piece is played through
 * once and graded, as in the challenge test room whose work it reuses. Its own layout adds the fruit
 * counter, the deer and an "again" button that restarts the play like the room's again icon.
 */
public class TestActivity extends ChallengeTestActivity {
    TextView tvFruitCount;
    LinearLayout tvAgain;
    FrameLayout deerContainer;
    SVGAImageView svgaDeerLogo;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_test;
    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_again) {
            super.onViewClicked(findViewById(R.id.iv_room_again));
            return;
        }
        super.onViewClicked(view);
    }
}
