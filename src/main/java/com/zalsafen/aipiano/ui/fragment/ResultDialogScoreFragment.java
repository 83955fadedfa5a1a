/*
 * Shows the result of one scored practice: the total score, four sub-scores and a horizontal
 * ranking list fetched for the score's id. The three-argument constructor keeps the ScoreCard and
 * id in fields. onCreateView binds the views, then fills the score area from the ScoreCard or
 * shows the placeholder when it is null. It then starts the ranking request and sets the user's
 * nickname. The request callback installs the ranking adapter, whose items open
 * InteractionClassActivity with that item's URL, while showRank switches between a medal image and
 * a text rank using tvRank and ivRank.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrivia.x.engine.ScoreCard;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.event.ToTestHMessage;
import com.zalsafen.aipiano.ui.score.adapter.RankingListNumberAdapter;
import com.zalsafen.aipiano.ui.score.bean.FetchNumberBean;
import com.zalsafen.aipiano.ui.score.bean.RankingBean;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.lanvavel.common.BaseMenuFragment;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.storage.Prefs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ResultDialogScoreFragment extends BaseMenuFragment {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rlRadarNull)
    RelativeLayout rlRadarNull;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_4)
    TextView tv_4;
    @BindView(R.id.radar)
    LinearLayout radar;

    @BindView(R.id.ivRank)
    ImageView ivRank;

    private Context mContext;
    /**
     * Sent with the ranking request as the "scoreId" parameter; stays 0 when the fragment is built
     * through the no-argument constructor.
     */
    private int scoreID;
    /**
     * Null when the no-argument constructor is used; onCreateView then shows rlRadarNull instead
     * of the sub-score layout.
     */
    private ScoreCard score_result;
    private ArrayList<FetchNumberBean> fetchNumberBeans;

    /**
     * Used only when the system restores the fragment inside its restored dialog, which closes.
     */
    public ResultDialogScoreFragment() {
    }

    /**
     * The values live only in fields, not in the fragment's arguments Bundle, so a fragment the
     * system recreates has no ScoreCard and a scoreID of 0.
     */
    public ResultDialogScoreFragment(Context context, ScoreCard score_result, int scoreId) {
        mContext = context;
        this.score_result = score_result;
        scoreID = scoreId;
    }

    private void initData() {
        // Reads the nickname saved under the "NickName" preference key; an unset key leaves the
        // name empty.
        tvName.setText(Prefs.getString("NickName", ""));
    }

    /**
     * Keeps at most one decimal and drops a trailing zero, e.g. 87.46 gives "87.5" and 90.0 gives
     * "90", unlike the "%.1f" total, which would show "90.0".
     */
    public String baoliuone(float threenum) {
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(threenum);
    }

    public void getHistory() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("scoreId", scoreID + "");
        // The parameters go onto the inherited netUtil before get is called, which sends them with
        // this request.
        netUtil.addParams(map);
        netUtil.get("https://api.piano.example/app/practice/ranking", getActivity(), new NetCallback<String>() {
            @Override
            public void onError(String error) {
                // Both error paths only hide the loading dialog, so the ranking list keeps no
                // adapter and shows nothing.
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String result, long id) {
                // Each successful response builds a new adapter that replaces any earlier one, so
                // calling getHistory again reloads the list instead of appending to it.
                RankingBean rankingBean = gson.fromJson(result, RankingBean.class);
                RankingListNumberAdapter rankingListAdapter = new RankingListNumberAdapter(rankingBean.getAllPracticeRankings());
                recycle.setAdapter(rankingListAdapter);
                rankingListAdapter.setOnitemClickLintener(new RankingListNumberAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int position, RankingBean.RankItem item) {
                        // The opened page is titled with the ranked user's name followed by a
                        // fixed report suffix.
                        InteractionClassActivity.start(getContext(), item.getUrl(), item.getUserName() + "的测评报告");
                    }
                });
                KplLoadingDialog.hideLoadingDialog();
            }
        });

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_two_dialog, container, false);
        ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(layoutManager);
        // Tapping rl only posts a ToTestHMessage on the default EventBus, so what happens next is
        // up to that bus's subscribers.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ToTestHMessage());
            }
        });

        // The total uses "%.1f", which always keeps one decimal, e.g. 85 shows as "85.0".
        if (score_result != null) {
            tvScore.setText(String.format("%.1f", score_result.total()));
        }
        if (score_result == null) {
            rlRadarNull.setVisibility(View.VISIBLE);
            radar.setVisibility(View.GONE);
        } else {
            rlRadarNull.setVisibility(View.GONE);
            radar.setVisibility(View.VISIBLE);
            // Each sub-score is formatted by baoliuone and followed by the "分" unit, e.g. 92.0
            // becomes "92分".
            tv_1.setText(baoliuone(score_result.intonation()) + "分");
            tv_2.setText(baoliuone(score_result.cadence()) + "分");
            tv_3.setText(baoliuone(score_result.tempo()) + "分");
            tv_4.setText(baoliuone(score_result.smoothness()) + "分");
        }


        // The ranking request starts only after ButterKnife.bind and the layout manager setup,
        // because its callback writes to recycle.
        getHistory();
        initData();
        return view;
    }

    /**
     * 显示排行
     */
    public void showRank(int rank) {
        // Rank 0 shows grey "暂无" text, ranks 1 to 3 show a medal image in place of the text, and
        // any other value, negatives included, shows the number itself in grey, e.g. 7 shows "7".
        switch (rank) {
            case 0:
                tvRank.setText("暂无");
                tvRank.setTextColor(Color.parseColor("#666666"));
                ivRank.setVisibility(View.GONE);
                tvRank.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                ivRank.setImageResource(R.mipmap.img_ranking1);
                break;
            case 2:
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                ivRank.setImageResource(R.mipmap.img_ranking2);
                break;
            case 3:
                ivRank.setVisibility(View.VISIBLE);
                tvRank.setVisibility(View.GONE);
                ivRank.setImageResource(R.mipmap.img_ranking3);
                break;
            default:
                tvRank.setText(rank + "");
                tvRank.setTextColor(Color.parseColor("#666666"));
                ivRank.setVisibility(View.GONE);
                tvRank.setVisibility(View.VISIBLE);
                break;
        }
    }
}
