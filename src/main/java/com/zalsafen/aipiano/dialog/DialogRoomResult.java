/*
 * Shows a full-screen result dialog with a pager of two pages. Page 0 holds a score fragment built
 * from the ScoreCard and score id, and page 1 holds a diligent fragment built from the score id
 * alone. A title bar opens a popup with one entry per page. Choosing an entry records it in type,
 * turns the pager and restyles the title. The action buttons forward to the listeners set through
 * the setters and then dismiss. Use the constructor with arguments, and call showPercent and
 * showRank only after onCreateView has built both fragments.
 */
package com.zalsafen.aipiano.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.telrivia.x.engine.ScoreCard;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.fragment.ResultDialogDiligentFragment;
import com.zalsafen.aipiano.ui.fragment.ResultDialogScoreFragment;
import com.zalsafen.aipiano.ui.score.adapter.TabFragmentPagerAdapter;
import com.lanvavel.uikit.NoScrollViewPager;

import java.util.ArrayList;

public class DialogRoomResult  extends DialogFragment {

    /**
     * Context, score data and id are handed from the constructor to the two page fragments in
     * onCreateView; all three stay unset when the no-argument constructor is used.
     */
    private ScoreCard score_result;
    private int scoreID;
    private Context mContext;
    private NoScrollViewPager myViewPager;

    private TabFragmentPagerAdapter adapter;

    private ResultDialogScoreFragment searchScoreFragment;
    private ResultDialogDiligentFragment searchBookFragment;

    private OnAgainClick againClick;
    private OnShareClick onShareClick;
    private OnResultClick ResultClick;

    private TextView  tvTitle;
    private ImageView ivTitle;

    /**
     * Selected popup entry: 0 is the score page at pager index 0 and 1 is the diligent page at
     * index 1. It starts at 0 to match the page the pager opens on, and the popup reads it to
     * decide which entry to highlight.
     */
    private int       type=0;

    /**
     * Used only when the system restores the dialog, which then has no result to show; onCreate
     * closes it.
     */
    public DialogRoomResult() {
    }

    public DialogRoomResult(Context mContext,ScoreCard score_result,int scoreID){
        this.mContext = mContext;
        this.score_result = score_result;
        this.scoreID = scoreID;
    }

    public interface OnAgainClick{
        void onAgainClick();
    }

    public interface OnShareClick{
        void onShareClick(int shareType);
    }

    public interface OnResultClick{
        void onResultClick();
    }

    public interface OnAgaintClick{
        void onResultClick();
    }

    /**
     * Wires the buttons and popup of the inflated layout. It runs before tvTitle and ivTitle are
     * looked up in onCreateView, which works because the listeners read those fields only later,
     * when clicked.
     */
    private void initView(View view) {
        myViewPager = (NoScrollViewPager) view.findViewById(R.id.myViewPager);

        view.findViewById(R.id.iv_room_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dismiss();
            }
        });

        // Each action button does nothing, not even dismiss, while its listener is unset, so the
        // dialog stays open until a listener has been registered.
        view.findViewById(R.id.iv_result_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (againClick ==null){
                    return;
                }
                againClick.onAgainClick();
                dismiss();
            }
        });

        view.findViewById(R.id.iv_result_fraction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResultClick ==null){
                    return;
                }
                ResultClick.onResultClick();
                dismiss();
            }
        });

        // The two share buttons call the same listener, passing share type 1 here and 2 for the
        // next button.
        view.findViewById(R.id.iv_result_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClick ==null){
                    return;
                }
                onShareClick.onShareClick(1);
                dismiss();
            }
        });

        view.findViewById(R.id.iv_result_pengyouquan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClick ==null){
                    return;
                }
                onShareClick.onShareClick(2);
                dismiss();
            }
        });


        // Popup container and its two entries are kept as final locals so the click listeners
        // below can capture them.
        final ConstraintLayout llPop = view.findViewById(R.id.llPop);
        final TextView        tvScoreRank    = view.findViewById(R.id.tvScoreRank);
        final TextView        tvDiligentRank = view.findViewById(R.id.tvDiligentRank);

        // Opening the popup flips the arrow up. The entry matching type gets bold text and the
        // first color, and the other entry gets plain text and the second color.
        view.findViewById(R.id.llTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPop.setVisibility(View.VISIBLE);
                ivTitle.setImageResource(R.mipmap.img_dialog_arrow_up);
                if(type==0){
                    tvScoreRank.setTypeface(Typeface.DEFAULT_BOLD);
                    tvDiligentRank.setTypeface(Typeface.DEFAULT);
                    tvScoreRank.setTextColor(Color.parseColor("#FFA600"));
                    tvDiligentRank.setTextColor(Color.parseColor("#353536"));
                }else{
                    tvScoreRank.setTypeface(Typeface.DEFAULT);
                    tvDiligentRank.setTypeface(Typeface.DEFAULT_BOLD);
                    tvScoreRank.setTextColor(Color.parseColor("#353536"));
                    tvDiligentRank.setTextColor(Color.parseColor("#FFA600"));
                }
            }
        });
        // Picking an entry records type, turns the pager to the matching page, hides the popup,
        // restores the down arrow and swaps the title background.
        tvScoreRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=0;
                myViewPager.setCurrentItem(0);
                llPop.setVisibility(View.GONE);
                ivTitle.setImageResource(R.mipmap.img_dialog_arrow_down);
                tvTitle.setBackgroundResource(R.mipmap.ic_result_diligent);
            }
        });
        tvDiligentRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=1;
                myViewPager.setCurrentItem(1);
                llPop.setVisibility(View.GONE);
                ivTitle.setImageResource(R.mipmap.img_dialog_arrow_down);
                tvTitle.setBackgroundResource(R.mipmap.ic_result_score);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run here, before the dialog is built, for the no-title full-screen style
        // to take effect.
        setStyle(STYLE_NO_TITLE, R.style.DialogFullScreen);
        // A non-null state means the system recreated this fragment without its result data.
        // dismissAllowingStateLoss closes it without throwing if state has already been saved.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hardware acceleration is set on the dialog's window before the content view is inflated.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        View view = inflater.inflate(R.layout.result_room_dialog, container, false);
        initView(view);

        tvTitle          = view.findViewById(com.sobot.chat.R.id.tvTitle);
        ivTitle          = view.findViewById(R.id.ivTitle);
        tvTitle.setBackgroundResource(R.mipmap.ic_result_diligent);

        // List order fixes the page indexes that type and the popup rely on: the score page first,
        // the diligent page second.
        searchScoreFragment=new ResultDialogScoreFragment(mContext,score_result,scoreID);
        searchBookFragment =new ResultDialogDiligentFragment(mContext,scoreID);

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(searchScoreFragment);
        fragmentList.add(searchBookFragment);

        Log.e("vhawk","DialogRoomResult");
        // The child fragment manager ties the pages' lifecycle to this dialog rather than to its
        // host.
        adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        myViewPager.setAdapter(adapter);
        myViewPager.setCurrentItem(0);
        return view;
    }

    public void setOnAgainClickLintener(OnAgainClick each) {
        this.againClick = each;
    }

    public void setOnResultClickLintener(OnResultClick each) {
        this.ResultClick = each;
    }

    public void setOnShareClickLintener(OnShareClick each) {
        this.onShareClick = each;
    }

    /**
     * Both forwarders rely on onCreateView having run; before that the page fragment fields are
     * null. showPercent reaches the diligent page and showRank reaches the score page.
     */
    public void showPercent(String percent) {
        searchBookFragment.showPercent(percent);
    }

    public void showRank(int rank) {
        searchScoreFragment.showRank(rank);
    }

}
