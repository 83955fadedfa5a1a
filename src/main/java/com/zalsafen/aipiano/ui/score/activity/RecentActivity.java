/*
 * Shows recent scores and recent books as two pages of a pager, switched by a two-button radio
 * group. onCreate inflates the layout, binds views, sets up the header animation, then builds the
 * fragments and listeners in initData. The animation runs between onStart and onStop. Both
 * fragments are asked to load their history as soon as they are created.
 */
package com.zalsafen.aipiano.ui.score.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.camera.view.R;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.ui.fragment.RecentBookFragment;
import com.zalsafen.aipiano.ui.fragment.RecentScoreFragment;
import com.zalsafen.aipiano.ui.score.adapter.TabFragmentPagerAdapter;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.NoDoubleClickListener;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.uikit.NoScrollViewPager;

import java.util.ArrayList;

public class RecentActivity extends BaseActivity {


    @BindView(com.zalsafen.aipiano.pxl.R.id.myViewPager)
    NoScrollViewPager myViewPager;
    @BindView(com.zalsafen.aipiano.pxl.R.id.rgSearchType)
    RadioGroup rgSearchType;

    @BindView(com.zalsafen.aipiano.pxl.R.id.rbMusic)
    RadioButton rbMusic;
    @BindView(com.zalsafen.aipiano.pxl.R.id.rbBook)
    RadioButton rbBook;
    @BindView(com.zalsafen.aipiano.pxl.R.id.svgRoomWink)
    SVGAImageView svgRoomWink;
    private TabFragmentPagerAdapter adapter;
    private RecentScoreFragment searchScoreFragment;
    private RecentBookFragment searchBookFragment;

    @BindView(R.id.back)
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalsafen.aipiano.pxl.R.layout.activity_recent);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because svgRoomWink is null until then; the two dimens set
        // the animation's size.
        KPLAnimateUtil.Companion.playAutoSizeAnimByDimens(this, "search.svga", svgRoomWink, com.zalsafen.aipiano.pxl.R.dimen.qb_px_114, com.zalsafen.aipiano.pxl.R.dimen.qb_px_237);
        initData();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopAnimation in onStop, so the animation plays only while the screen is
        // visible and restarts on each return.
        svgRoomWink.startAnimation();
    }

    private void initData() {
        searchScoreFragment = new RecentScoreFragment();
        searchBookFragment = new RecentBookFragment();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(searchScoreFragment);
        fragmentList.add(searchBookFragment);
        // List order sets the page indices, 0 for scores and 1 for books, which the radio listener
        // relies on.
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        myViewPager.setAdapter(adapter);
        myViewPager.setCurrentItem(0);
        rgSearchType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Sound 1 plays on every tab change; the back button uses sound 2.
                SoundPlayUtils.play(1);
                // Only the two known buttons are handled: the chosen tab turns bold, the other
                // returns to the default typeface, and the pager jumps to the matching page.
                switch (i) {
                    case com.zalsafen.aipiano.pxl.R.id.rbBook:
                        rbBook.setTypeface(Typeface.DEFAULT_BOLD);
                        rbMusic.setTypeface(Typeface.DEFAULT);
                        myViewPager.setCurrentItem(1);
                        break;
                    case com.zalsafen.aipiano.pxl.R.id.rbMusic:
                        rbMusic.setTypeface(Typeface.DEFAULT_BOLD);
                        rbBook.setTypeface(Typeface.DEFAULT);
                        myViewPager.setCurrentItem(0);
                        break;
                }
            }
        });

        back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                SoundPlayUtils.play(2);
                finish();
            }
        });
        // History is requested right after the fragments are handed to the adapter, books first,
        // then scores.
        searchBookFragment.getHistory();
        searchScoreFragment.getHistory();
    }


    @Override
    protected void onStop() {
        super.onStop();
        svgRoomWink.stopAnimation();
    }
}
