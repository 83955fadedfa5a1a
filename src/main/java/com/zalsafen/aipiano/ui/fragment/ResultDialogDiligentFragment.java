/*
 * Shows a user's counts and rank for one score, plus a horizontal list of ranking entries, fetched
 * by one GET request when the view is created. onCreateView binds the views and calls getHistory.
 * Its success callback parses the response, fills the count texts and the rank badge through
 * showRank, and attaches a RankingListAdapter whose taps open InteractionClassActivity. Tapping rl
 * posts a ToTestHMessage on the default EventBus. showPercent only fills the percentage text, and
 * only when another class calls it.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.InteractionClassActivity;
import com.zalsafen.aipiano.ui.event.ToTestHMessage;
import com.zalsafen.aipiano.ui.score.adapter.RankingListAdapter;
import com.zalsafen.aipiano.ui.score.bean.FetchNumberBean;
import com.zalsafen.aipiano.ui.score.bean.FetchNumberData;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.lanvavel.common.BaseMenuFragment;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.storage.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ResultDialogDiligentFragment extends BaseMenuFragment {
    @BindView(R.id.ivRank)
    ImageView ivRank;

    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.tvRank)
    TextView tvRank;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvBeyond)
    TextView tvBeyond;
    @BindView(R.id.tvChapter)
    TextView tvChapter;
    @BindView(R.id.tvHandTime)
    TextView tvHandTime;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl)
    RelativeLayout rl;
    /**
     * Entries for the ranking list; rebuilt by each getHistory call and filled in its success
     * callback.
     */
    private ArrayList<FetchNumberBean> fetchNumberBeans;
    /**
     * Stays 0 when the no-argument constructor is used, so the request then sends scoreId "0".
     */
    private int scoreID;
    private Context mContext;

    /**
     * Used only when the system restores the fragment inside its restored dialog, which closes.
     */
    public ResultDialogDiligentFragment() {
    }

    public ResultDialogDiligentFragment(Context context, int id) {
        scoreID = id;
        mContext = context;

    }

    public void getHistory() {
        // A fresh list per call keeps repeated calls from piling up old entries.
        fetchNumberBeans = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("scoreId", scoreID + "");
        netUtil.addParams(params);
        netUtil.get("https://api.app.example/app/user/practiceNumberTop",
                getActivity(), new NetCallback<String>() {
                    @Override
                    public void onError(String response) {
                        KplLoadingDialog.hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        KplLoadingDialog.hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response, long id) {
                        // If parsing or any text update throws, the stack trace is printed and the
                        // remaining updates are skipped. The adapter below is still built from
                        // whatever entries were added, for example an empty list if the JSON could
                        // not be parsed.
                        try {
                            Log.e("diligent", response);
                            FetchNumberData fetchNumberData = gson.fromJson(response, FetchNumberData.class);
                            fetchNumberBeans.addAll(fetchNumberData.getSelfVoList());
                            tvName.setText(Prefs.getString("NickName", ""));
                            // The first count is shown as a bare number; the next three get the
                            // same suffix character appended.
                            tvScore.setText(fetchNumberData.getPracticeNum() + "");
                            tvChapter.setText(fetchNumberData.getPointNum() + "次");
                            tvHandTime.setText(fetchNumberData.getHandNum() + "次");
                            tvAll.setText(fetchNumberData.getAllNum() + "次");
                            showRank(fetchNumberData.getRanking());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A new adapter replaces any earlier one on each successful response.
                        RankingListAdapter adapter = new RankingListAdapter(fetchNumberBeans);
                        recycle.setAdapter(adapter);
                        adapter.setOnitemClickLintener(new RankingListAdapter.OnitemClick() {
                            @Override
                            public void onItemClick(int position, FetchNumberBean bean) {
                                // The report title is the entry's name followed by fixed text.
                                InteractionClassActivity.start(getContext(), bean.getUrl(), bean.getName() + "的测评报告");

                            }
                        });
                        KplLoadingDialog.hideLoadingDialog();
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_one_dialog, container, false);
        ButterKnife.bind(this, view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(layoutManager);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ToTestHMessage());
            }
        });
        // Called only after ButterKnife.bind, because the success callback writes to the bound
        // views.
        getHistory();
        return view;
    }

    public void showPercent(String percent) {
        tvBeyond.setText(percent + "%");
    }

    /**
     * Rank 0 shows placeholder text, ranks 1 to 3 show an image, and any other value shows the
     * number. For example, rank 7 shows "7", and a negative rank also falls to the default case.
     */
    public void showRank(int rank) {
        int RANK = rank;
        if (RANK == 0) {
            tvRank.setText("暂无");
            tvRank.setTextColor(Color.parseColor("#666666"));
            ivRank.setVisibility(View.GONE);
            tvRank.setVisibility(View.VISIBLE);
        } else {
            switch (RANK) {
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
                    tvRank.setText(RANK + "");
                    tvRank.setTextColor(Color.parseColor("#666666"));
                    ivRank.setVisibility(View.GONE);
                    tvRank.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
