/*
 * Shows the homework records that the scoreHwUserList endpoint returns for type 0 in the same
 * paged, single-column layout as HomeWorkAllFragment. onCreateView binds the views, adds a scroll
 * listener and calls getHistory to load page 1 and set the click handlers; reaching the end of the
 * list calls getBookList for the following page. The two loaders and the listener share pageNum,
 * isLoading and isLastPage, which keep requests from overlapping and stop paging once the server's
 * page count is reached.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsafen.aipiano.dialog.DialogScoreItem;
import com.zalsafen.aipiano.dialog.DialogTrain;
import com.zalsafen.aipiano.dialog.HomeWorkRuleDialog;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.PayActivity;
import com.zalsafen.aipiano.ui.pianoRoom.ScoreRoomActivity;
import com.zalsafen.aipiano.ui.score.adapter.HomeWorkAdapter;
import com.zalsafen.aipiano.ui.score.bean.HomeWorkAllBean;
import com.zalsafen.aipiano.ui.score.bean.HomeworkListBean;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.lanvavel.common.BaseMenuFragment;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.storage.Prefs;

import java.util.HashMap;

import okhttp3.Call;

public class HomeWorkNoFragment extends BaseMenuFragment {
    /**
     * Only usable after ButterKnife.bind in onCreateView; before that the field is null.
     */
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Shown in place of the list when page 1 reports no records at all.
     */
    @BindView(R.id.rlHomeWorkComplete)
    RelativeLayout iv_empty;
    /**
     * Built by the first successful load and kept, so each later page lands in the same adapter.
     */
    private HomeWorkAdapter searchBookListAdapter;
    /**
     * Set once the page just loaded reaches the server's page count. It stops scroll paging until
     * getHistory clears it.
     */
    private boolean isLastPage;
    /**
     * Set before each request and cleared in every callback, so the scroll listener never starts a
     * second request while one is pending.
     */
    private boolean isLoading;
    //页数
    private int pageNum = 0;

    private void getBookList() {
        KplLoadingDialog.showLoadingDialog(getContext(), "加载中", 1, false);
        isLoading = true;
        // Incremented before the request and decremented on either failure, so a failed page is
        // asked for again. For example, with pageNum at 1 a scroll sends page 2; if that fails
        // pageNum returns to 1 and the next scroll sends page 2 again.
        pageNum++;
        HashMap<String, Object> params = new HashMap<>();
        // Type 0 distinguishes this list from HomeWorkAllFragment, which sends 1 with the same
        // page size.
        params.put("type", 0);
        params.put("pageNum", pageNum);
        params.put("pageSize", 12);
        netUtil.addParams(params);
        netUtil.post("https://api.pianoapp.example/app/scoreHwUser/scoreHwUserList", getActivity(), new NetCallback<String>() {
            @Override
            public void onError(String s) {
                KplLoadingDialog.hideLoadingDialog();
                isLoading = false;
                pageNum--;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                isLoading = false;
                pageNum--;
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String s, long l) {
                isLoading = false;
                HomeWorkAllBean homeWorkAllBean = gson.fromJson(s, HomeWorkAllBean.class);
                int pages = homeWorkAllBean.getUserScoreList().getPages();
                // Paging ends once the page just loaded reaches the page count. For example, with
                // 4 pages, loading page 4 ends paging.
                if (pageNum >= pages) {
                    isLastPage = true;
                }
                // The first branch only runs when no earlier load has succeeded; later pages are
                // appended after the records already shown, and no click handlers are set here.
                if (searchBookListAdapter == null) {
                    searchBookListAdapter = new HomeWorkAdapter(getContext(), homeWorkAllBean.getUserScoreList().getRecords());
                    recycle.setAdapter(searchBookListAdapter);
                } else {
                    searchBookListAdapter.addData(homeWorkAllBean.getUserScoreList().getRecords());

                }
                KplLoadingDialog.hideLoadingDialog();
            }
        });
    }

    /**
     * Starts over at page 1 with paging re-enabled, then replaces the shown records and installs
     * the click handlers; onCreateView calls it, and it is public so a refresh can come from
     * outside.
     */
    public void getHistory() {
        KplLoadingDialog.showLoadingDialog(getContext(), "加载中", 1, false);
        isLastPage = false;
        //标记页面加载状态
        isLoading = true;
        // With the next line, pageNum is left at 1, the page this request fetches and the base the
        // next scroll load builds on.
        pageNum = 0;
        pageNum += 1;
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("pageNum", pageNum);
        params.put("pageSize", 12);
        netUtil.addParams(params);
        netUtil.post("https://api.pianoapp.example/app/scoreHwUser/scoreHwUserList", new NetCallback<String>() {
            @Override
            public void onError(String s) {
                isLoading = false;
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                isLoading = false;
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String s, long l) {
                isLoading = false;
                HomeWorkAllBean homeHomeWorkRecoedBean = gson.fromJson(s, HomeWorkAllBean.class);
                // Zero records swaps the list for the empty layout; a non-zero total shows the
                // list again, so a later refresh with data restores it.
                if (homeHomeWorkRecoedBean.getUserScoreList().getTotal() == 0) {
                    recycle.setVisibility(View.GONE);
                    iv_empty.setVisibility(View.VISIBLE);
                } else {
                    recycle.setVisibility(View.VISIBLE);
                    iv_empty.setVisibility(View.GONE);
                }
                int pages = homeHomeWorkRecoedBean.getUserScoreList().getPages();
                // Equality rather than the >= used by getBookList: 2 pages after loading page 1
                // keeps paging on, 1 page ends it, and a reply of 0 pages leaves isLastPage false.
                if (pages == pageNum) {
                    isLastPage = true;
                }
                if (searchBookListAdapter == null) {
                    searchBookListAdapter = new HomeWorkAdapter(getContext(),
                            homeHomeWorkRecoedBean.getUserScoreList().getRecords());
                    recycle.setAdapter(searchBookListAdapter);
                } else {
                    searchBookListAdapter.setData(homeHomeWorkRecoedBean.getUserScoreList().getRecords());

                }


                // Handlers are reinstalled after every successful refresh, for a new or a reused
                // adapter alike.
                searchBookListAdapter.setOnitemClickLintener(new HomeWorkAdapter.OnItemClick() {
                    @Override
                    public void onImageClick(HomeworkListBean.HomeWorkItemBean bean) {
                        // Unlike HomeWorkAllFragment, the dialog's msgShow and msgBoxText come
                        // from the item's score info rather than the item itself.
                        new DialogScoreItem(getContext(), bean.getScoreImageUrl(), bean.getPayStatus(), bean.getScoreId(),
                                bean.getScoreName(), bean.getId() + "", bean.getScoreInfo().getMsgShow(), bean.getScoreInfo().getMsgBoxText()).show();
                    }

                    @Override
                    public void onPracticeClick(HomeworkListBean.HomeWorkItemBean bean) {
                        // The score room opens if the stored STATUS is 1 or 2 (0 when nothing is
                        // stored) or the item's payStatus differs from 0.
                        if (Prefs.getInt("STATUS", 0) == 1 || Prefs.getInt("STATUS", 0) == 2 || bean.getPayStatus() != 0) {
                            Intent intent = new Intent(getActivity(), ScoreRoomActivity.class);
                            intent.putExtra("scooreid", bean.getScoreId());
                            intent.putExtra("homeworkid", bean.getId() + "");
                            intent.putExtra("scoreName", bean.getScoreName() + "");
                            getActivity().startActivity(intent);
                        } else {
                            // Otherwise, msgShow 1 in the score info shows its box text in a
                            // DialogTrain, and any other value sends the user to PayActivity.
                            if (bean.getScoreInfo().getMsgShow() == 1) {
                                new DialogTrain(getActivity(), bean.getScoreInfo().getMsgBoxText()).show();
                            } else {
                                getActivity().startActivity(new Intent(getActivity(), PayActivity.class));
                            }
                        }
                    }

                    @Override
                    public void onWorkRuleClick(HomeworkListBean.HomeWorkItemBean bean) {
                        new HomeWorkRuleDialog(getActivity(), bean).show();
                    }
                });
                KplLoadingDialog.hideLoadingDialog();
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_work_list, container, false);
        ButterKnife.bind(this, inflate);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1);
        recycle.setLayoutManager(gridLayoutManager);
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Requests the next page once the last item is laid out: with 4 rows from position
                // 8 and 12 items, 4 + 8 = 12 ≥ 12 calls getBookList.
                int chidCount = gridLayoutManager.getChildCount();
                int itemCount = gridLayoutManager.getItemCount();
                int firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading && !isLastPage) {
                    // A position of -1 means no item is visible, which the second test excludes.
                    if ((chidCount + firstVisibleItemPosition) >= itemCount && firstVisibleItemPosition >= 0) {
                        getBookList();
                    }
                }
            }
        });
        // Runs after the layout manager and listener are in place, so page 1 loads into a ready
        // list each time the view is created.
        getHistory();
        return inflate;
    }

}
