/*
 * Hosts two homework list fragments in a pager that cannot be swiped and switches between them
 * with a radio group: the uncompleted list is page 0 and the full list is page 1. Checking a radio
 * button bolds its label, moves the pager and makes that fragment reload through getHistory.
 * onCreate binds views, starts the sized SVGA animation, registers the radio listener and then
 * builds the fragments and the adapter. The animation runs only between onStart and onStop.
 */
package com.zalsafen.aipiano.ui.homework;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGAImageView;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.fragment.HomeWorkAllFragment;
import com.zalsafen.aipiano.ui.fragment.HomeWorkNoFragment;
import com.zalsafen.aipiano.ui.score.adapter.TabFragmentPagerAdapter;
import com.zalsafen.aipiano.utils.KPLAnimateUtil;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.uikit.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业页面
 */
public class HomeWorkListActivity extends BaseActivity {

    @BindView(R.id.rgSearchType)
    RadioGroup rgSearchType;

    @BindView(R.id.svgRoomWink)
    SVGAImageView svgRoomWink;

    @BindView(R.id.myViewPager)
    NoScrollViewPager myViewPager;
    /**
     * Despite its name, this holds the uncompleted-homework fragment shown at page 0.
     */
    private HomeWorkNoFragment searchScoreFragment;
    /**
     * Holds the all-homework fragment shown at page 1.
     */
    private HomeWorkAllFragment searchBookFragment;
    private List list;
    @BindView(R.id.rbWorkAll)
    RadioButton rbWorkAll;
    @BindView(R.id.rbWorkUncompleted)
    RadioButton rbWorkUncompleted;
    private TabFragmentPagerAdapter adapter;

    /**
     * The listener dereferences both fragment fields, which onCreate assigns just after this call,
     * so it must not fire before they exist.
     */
    private void initData() {
        rgSearchType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbWorkUncompleted:
                        rbWorkAll.setTypeface(Typeface.DEFAULT);
                        rbWorkUncompleted.setTypeface(Typeface.DEFAULT_BOLD);
                        // The page index must match the fragment order added in onCreate:
                        // uncompleted first, all second.
                        myViewPager.setCurrentItem(0);
                        searchScoreFragment.getHistory();
                        break;

                    case R.id.rbWorkAll:
                        rbWorkAll.setTypeface(Typeface.DEFAULT_BOLD);
                        rbWorkUncompleted.setTypeface(Typeface.DEFAULT);
                        myViewPager.setCurrentItem(1);
                        searchBookFragment.getHistory();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        // Ignores the tap when isDouclick reports it as a repeated click.
        if (isDouclick()) return;
        int viewId = view.getId();
        if (viewId == R.id.back) {
            SoundPlayUtils.play(2);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_work_list);
        ButterKnife.bind(this);
        // Plays the SVGA asset sized from the two dimension resources.
        KPLAnimateUtil.Companion.playAutoSizeAnimByDimens(this, "home_work_more.svga", svgRoomWink, R.dimen.qb_px_104, R.dimen.qb_px_237);
        initData();

        searchScoreFragment = new HomeWorkNoFragment();
        searchBookFragment = new HomeWorkAllFragment();
        ArrayList<Fragment> list = new ArrayList<>();
        list.add(searchScoreFragment);
        list.add(searchBookFragment);

        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), list);
        myViewPager.setAdapter(adapter);
        // Opens on page 0, the uncompleted list.
        myViewPager.setCurrentItem(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopAnimation in onStop so the animation runs only while the activity is
        // visible.
        svgRoomWink.startAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        svgRoomWink.stopAnimation();
    }

}
