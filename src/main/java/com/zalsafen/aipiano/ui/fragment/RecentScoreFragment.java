/*
 * Shows scores from the server in a vertical list, twelve per page, and decides what a tap on a
 * score opens. getHistory starts again from page 1, replaces the list and attaches the item and
 * image click listeners. The scroll listener from onCreateView calls getScoreList to append the
 * next page when the end of the list is in view. The two requests share pageNum, isLoading and
 * isLastPage, which their asynchronous callbacks update. A tap leads to login, the score room, a
 * message dialog or the payment screen, depending on stored login state, stored STATUS and fields
 * of the score.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsafen.aipiano.dialog.DialogScoreItem;
import com.zalsafen.aipiano.dialog.DialogTrain;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.PayActivity;
import com.zalsafen.aipiano.ui.pianoRoom.ScoreRoomActivity;
import com.zalsafen.aipiano.ui.score.adapter.RecentScoreListAdapter;
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean;
import com.zalsafen.aipiano.ui.score.login.LoginActivity;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.lanvavel.common.BaseMenuFragment;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.storage.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RecentScoreFragment extends BaseMenuFragment {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private RecentScoreListAdapter scoreListAdapter;
    /**
     * Page most recently requested, counted from 1; 0 before any request.
     */
    private int pageNum = 0;
    /**
     * Set while a request is pending, so the scroll listener does not start a second one.
     */
    private boolean isLoading;
    /**
     * Stops scroll loading once the last page has arrived; getHistory clears it.
     */
    private boolean isLastPage;

    private void getScoreList() {
        isLoading = true;

        // Advanced before the request so that the response compares against the page it asked for.
        // A failed request steps it back so the same page is asked for again.
        pageNum++;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 12);
        netUtil.addParams(params);
        netUtil.post("https://api.app.example/app/practice/scores",
                new NetCallback<String>() {
                    @Override
                    public void onError(String response) {
                        KplLoadingDialog.hideLoadingDialog();
                        pageNum--;
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        pageNum--;
                        isLoading = false;
                        KplLoadingDialog.hideLoadingDialog();
                    }


                    @Override
                    public void onSuccess(String response, long id) {
                        isLoading = false;
                        ScoreListBean scoreListBean = gson.fromJson(response, ScoreListBean.class);
                        // isLastPage is recomputed for every page and can go back to false. With
                        // pages = 4, page 4 sets it. With pages = 0, no pageNum of 1 or more
                        // matches, so the flag stays false.
                        if (scoreListBean.getPages() == pageNum) {
                            isLastPage = true;
                        } else {
                            isLastPage = false;
                        }
                        // The adapter is null if no refresh has succeeded yet; the first scroll
                        // load then creates it, and later loads append their records.
                        if (scoreListAdapter == null) {
                            scoreListAdapter = new RecentScoreListAdapter(getContext(),scoreListBean.getRecords(), false, false);
                            recycle.setAdapter(scoreListAdapter);
                        } else {
                            scoreListAdapter.addData(scoreListBean.getRecords());
                        }
                        KplLoadingDialog.hideLoadingDialog();
                    }
                });
    }

    public void getHistory() {
        isLastPage = false;
        // Set before the request so that scrolling during a refresh does not also fetch a page.
        isLoading = true;
        pageNum = 0;
        // The refresh always asks for page 1, and its error callbacks leave pageNum at 1.
        pageNum++;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 12);
        netUtil.addParams(params);
        netUtil.post("https://api.app.example/app/practice/scores",
                new NetCallback<String>() {
                    @Override
                    public void onError(String response) {
                        isLoading = false;
                        KplLoadingDialog.hideLoadingDialog();
                    }

                    @Override
                    public void onFailure(Call call, Exception e) {
                        isLoading = false;
                        KplLoadingDialog.hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response, long id) {
                        isLoading = false;
                        ScoreListBean scoreListBean = gson.fromJson(response, ScoreListBean.class);
                        if (scoreListBean.getPages() == pageNum) {
                            isLastPage = true;
                        }else {
                            isLastPage = false;
                        }
                        if (scoreListAdapter == null) {
                            scoreListAdapter = new RecentScoreListAdapter(getContext(),scoreListBean.getRecords(), false, false);
                            recycle.setAdapter(scoreListAdapter);
                        } else {
                              // The refreshed first page replaces the existing items through
                              // setData, whatever the page count.
                              if(scoreListBean.getPages()==0)
                            {
                                scoreListAdapter.setData(scoreListBean.getRecords());
                            }else
                            {
                                scoreListAdapter.setData(scoreListBean.getRecords());
                            }


                        }
                        // Both click listeners are attached only on a successful refresh and are
                        // replaced each time one succeeds.
                        scoreListAdapter.setOnitemClickLintener(new RecentScoreListAdapter.OnitemClick() {
                            @Override
                            public void onItemClick(int position, ScoreListBean.RecordBean scoreListBean) {
                                // Users who are not logged in are sent to LoginActivity, whatever
                                // the score.
                                if (Prefs.getBoolean("IS_LOGIN", false)) {
                                    int status = Prefs.getInt("STATUS", 0);
                                    // The score opens if stored STATUS is 1 or 2, or if the
                                    // score's free value is non-zero. STATUS defaults to 0, so a
                                    // user with no stored STATUS and a score whose free value is 0
                                    // falls through to the branch below.
                                    if (status == 1 || status == 2 || scoreListBean.getFree() != 0) {
                                        Intent intent = new Intent(getActivity(), ScoreRoomActivity.class);//进入曲谱详情
                                        intent.putExtra("scoreName", scoreListBean.getName());
                                        // The id travels under the key scooreid, spelled as shown,
                                        // so the reader must use that exact key.
                                        intent.putExtra("scooreid", scoreListBean.getId());
                                        startActivity(intent);
                                    } else {
                                        // A msgShow of 1 shows DialogTrain with the score's
                                        // message text; any other value opens PayActivity.
                                        if (scoreListBean.getMsgShow() == 1) {//弹窗
                                            new DialogTrain(getContext(), scoreListBean.getMsgBoxText()).show();
                                        } else {
                                            startActivity(new Intent(getContext(), PayActivity.class));//进入支付页面
                                        }

                                    }


                                } else {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }

                            }
                        });
                        scoreListAdapter.setOnImageClickLintener(new RecentScoreListAdapter.OnImageClick() {
                            @Override
                            public void onImageClick(int position, ScoreListBean.RecordBean scoreListBean) {
                                // The image tap passes the score's image, free value, id, name, an
                                // empty string, msgShow and message text to DialogScoreItem and
                                // shows it.
                                DialogScoreItem dialogScoreItem = new DialogScoreItem(getActivity(),scoreListBean.getAiImage(),scoreListBean.getFree(),
                                        scoreListBean.getId(),scoreListBean.getName(),"",
                                        scoreListBean.getMsgShow(),scoreListBean.getMsgBoxText());
                                dialogScoreItem.show();
                            }
                        });
                        KplLoadingDialog.hideLoadingDialog();
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_score, container, false);
        ButterKnife.bind(this, view);
        // The default LinearLayoutManager orientation gives a vertical list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(layoutManager);
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = layoutManager.getChildCount();//可显示的view
                int totalItemCount = layoutManager.getItemCount();//所有item
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();//第一个显示的item
                //滑动到底加载更多
                if (isLoading == false) {
                    if (isLastPage == false) {
                        // With 12 records, first visible position 5 and 7 views attached, 5 + 7 >=
                        // 12 loads the next page. A first position of -1 means nothing is laid out
                        // and blocks the load.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0) {
                            getScoreList();
                        }
                    }
                }
            }
        });
        return view;
    }


}
