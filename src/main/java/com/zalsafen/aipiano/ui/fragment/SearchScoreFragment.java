/*
 * Shows paged search results for a score keyword and decides what happens when a result is tapped.
 * getHistory starts a new search at page 1, replaces the list data, toggles the empty view and
 * installs the item and image click handlers. The scroll listener calls getScoreList near the end
 * of the list to fetch and append the next page. The fields pageNum, searchText, isLoading and
 * isLastPage are shared by both request paths and the scroll listener. A tap checks the login flag
 * and STATUS in Prefs; when the user is not logged in, login opens for result 1001 and
 * onActivityResult repeats the same check on the remembered record.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsafen.aipiano.dialog.DialogScoreItem;
import com.zalsafen.aipiano.dialog.DialogTrain;
import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.PayActivity;
import com.zalsafen.aipiano.ui.pianoRoom.ScoreRoomActivity;
import com.zalsafen.aipiano.ui.score.adapter.SearchScoreListAdapter;
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean;
import com.zalsafen.aipiano.ui.score.login.LoginActivity;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.lanvavel.common.BaseMenuFragment;
import com.lanvavel.net.NetCallback;
import com.lanvavel.util.storage.Prefs;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SearchScoreFragment extends BaseMenuFragment {


    @BindView(R.id.recycle)
    RecyclerView recycle;

    /**
     * Layout shown in place of the list when a search reports a total of zero.
     */
    @BindView(R.id.iv_empty)
    RelativeLayout iv_empty;

    private SearchScoreListAdapter searchScoreListAdapter;
    /**
     * The record tapped last, kept so that onActivityResult can continue with it after the login
     * screen returns.
     */
    private ScoreListBean.RecordBean recordBean1;

    /**
     * Keyword of the current search, set only by getHistory; the paging callbacks compare against
     * it to spot responses from an older search.
     */
    private String searchText;
    /**
     * Page number last requested; 0 means no page yet, and it is incremented before each request
     * is sent.
     */
    private int pageNum = 0;

    /**
     * Fetches the page after pageNum and appends it. The page and keyword are captured so a
     * callback can tell whether it still matches the current request. On failure pageNum is rolled
     * back only if nothing changed meanwhile, so the next scroll retries the same page: if page 2
     * fails while pageNum is still 2 and the keyword is the same, pageNum returns to 1 and the
     * next request asks for 2 again.
     */
    private void getScoreList() {
        KplLoadingDialog.showLoadingDialog(getActivity(), "加载中", 1, false);
        // Set before sending so the scroll listener does not start overlapping page requests.
        isLoading = true;
        pageNum++;
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", searchText);
        params.put("pageNum", pageNum);
        params.put("pageSize", 12);
        final int requestPage = pageNum;
        final String requestKeyword = searchText;

        netUtil.addParams(params);
        netUtil.post("https://api.piano.example/piano/score/searchScore", new NetCallback<String>() {
            @Override
            public void onError(String msg) {
                KplLoadingDialog.hideLoadingDialog();
                isLoading = false;
                if (requestPage == pageNum && TextUtils.equals(requestKeyword, searchText)) pageNum--;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                isLoading = false;
                KplLoadingDialog.hideLoadingDialog();
                if (requestPage == pageNum && TextUtils.equals(requestKeyword, searchText)) pageNum--;
            }

            @Override
            public void onSuccess(String result, long id) {
                // Drops a response when getHistory has since reset pageNum or changed the keyword,
                // so old rows are never appended to a new search.
                if (requestPage != pageNum || !TextUtils.equals(requestKeyword, searchText)) return;
                isLoading = false;
                ScoreListBean scoreListBean = gson.fromJson(result, ScoreListBean.class);
                // Paging stops once the requested page equals the server's page count; for
                // example, pages 3 and pageNum 3 set isLastPage.
                if (scoreListBean.getPages() == pageNum) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                // Only the first load creates the adapter; later pages go through addData so
                // earlier rows stay.
                if (searchScoreListAdapter == null) {
                    searchScoreListAdapter = new SearchScoreListAdapter(getContext(), scoreListBean.getRecords(), true, false);
                    recycle.setAdapter(searchScoreListAdapter);
                } else {
                    searchScoreListAdapter.addData(scoreListBean.getRecords());
                }
                KplLoadingDialog.hideLoadingDialog();
            }
        });
    }

    /**
     * Starts a fresh search for msg. The state is reset before the request: the keyword,
     * isLastPage, isLoading, and pageNum set to 1. On success the adapter data is replaced rather
     * than appended. The callbacks here do no staleness check, and the item listeners are attached
     * again on every successful search.
     */
    public void getHistory(String msg) {
        searchText = msg;
        isLastPage = false;
        isLoading = true;
        // Reset to 0 and then incremented, so page 1 is requested and later scrolling continues
        // from page 2.
        pageNum = 0;
        pageNum++;
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", searchText);
        params.put("pageNum", pageNum);
        params.put("pageSize", 12);

        netUtil.addParams(params);
        netUtil.post("https://api.piano.example/piano/score/searchScore", new NetCallback<String>() {
            @Override
            public void onError(String msg) {
                isLoading = false;
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                isLoading = false;
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String result, long id) {
                isLoading = false;
                ScoreListBean scoreListBean = gson.fromJson(result, ScoreListBean.class);
                // A total of zero hides the list and shows the empty layout; any other total shows
                // the list again.
                if (scoreListBean.getTotal() == 0) {
                    recycle.setVisibility(View.GONE);
                    iv_empty.setVisibility(View.VISIBLE);
                } else {
                    recycle.setVisibility(View.VISIBLE);
                    iv_empty.setVisibility(View.GONE);
                }
                // A search whose result fits on one page sets isLastPage at once, so scrolling
                // never asks for page 2.
                if (scoreListBean.getPages() == pageNum) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                if (searchScoreListAdapter == null) {
                    searchScoreListAdapter = new SearchScoreListAdapter(getContext(), scoreListBean.getRecords(), true, false);
                    recycle.setAdapter(searchScoreListAdapter);
                } else {
                    // setNewData replaces the rows left over from the previous keyword.
                    searchScoreListAdapter.setNewData(scoreListBean.getRecords());
                }
                searchScoreListAdapter.setOnitemClickLintener(new SearchScoreListAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int pos, ScoreListBean.RecordBean item) {
                        recordBean1 = item;
                        if (Prefs.getBoolean("IS_LOGIN", false)) {
                            int status = Prefs.getInt("STATUS", 0);
                            // The score room opens when STATUS is 1 or 2, or when the item's free
                            // value is non-zero. Otherwise the item's message box text is shown
                            // when msgShow is 1, and the pay screen opens in every other case.
                            if (status == 1 || status == 2 || item.getFree() != 0) {
                                Intent intent = new Intent(getActivity(), ScoreRoomActivity.class);
                                intent.putExtra("scoreName", item.getName());
                                intent.putExtra("scooreid", item.getId());
                                startActivity(intent);
                            } else {
                                if (item.getMsgShow() == 1) {
                                    new DialogTrain(getActivity(), item.getMsgBoxText()).show();
                                } else {
                                    startActivity(new Intent(getContext(), PayActivity.class));
                                }
                            }
                        } else {
                            // Not logged in: login opens for result 1001, and onActivityResult
                            // picks up recordBean1 when it returns.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            startActivityForResult(intent, 1001);
                        }
                    }
                });
                searchScoreListAdapter.setOnImageClickLintener(new SearchScoreListAdapter.OnImageClick() {
                    @Override
                    public void onImageClick(int pos, ScoreListBean.RecordBean item) {
                        // A tap on an item's image opens a detail dialog built from the item's
                        // image, free flag, id, name and message fields instead of opening the
                        // score room.
                        DialogScoreItem dialogScoreItem = new DialogScoreItem(getActivity(), item.getAiImage(), item.getFree(), item.getId(), item.getName(), "", item.getMsgShow(), item.getMsgBoxText());
                        dialogScoreItem.show();
                    }
                });
                KplLoadingDialog.hideLoadingDialog();
            }
        });
    }

    /**
     * True while a page request is outstanding; the scroll listener checks it before asking for
     * more.
     */
    private boolean isLoading;

    /**
     * True once the current page reaches the server's page count; this stops further
     * scroll-triggered loads.
     */
    private boolean isLastPage;


    /**
     * For request 1001, this repeats the tap gate on recordBean1 if Prefs now show the user as
     * logged in. resultCode is ignored, and nothing happens if the login flag is still false.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (Prefs.getBoolean("IS_LOGIN", false)) {
                int status = Prefs.getInt("STATUS", 0);
                if (status == 1 || status == 2 || recordBean1.getFree() != 0) {
                    Intent intent = new Intent(getActivity(), ScoreRoomActivity.class);
                    intent.putExtra("scoreName", recordBean1.getName());
                    intent.putExtra("scooreid", recordBean1.getId());
                    startActivity(intent);
                } else {
                    if (recordBean1.getMsgShow() == 1) {
                        new DialogTrain(getActivity(), recordBean1.getMsgBoxText()).show();
                    } else {
                        startActivity(new Intent(getContext(), PayActivity.class));
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_score, container, false);
        // Fills the @BindView fields from the inflated layout; recycle must be bound before the
        // layout manager is set on it.
        ButterKnife.bind(this, view);

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recycle.setLayoutManager(linearLayoutManager);

        // Requests the next page once the last item is on screen.
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int visibleChildCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading && !isLastPage) {
                    // Example: with 12 items, 5 visible rows and the first visible at position 7,
                    // 5 + 7 >= 12 triggers a load. The >= 0 check rules out the -1 returned when
                    // no item is laid out.
                    if ((visibleChildCount + firstVisibleItemPosition >= totalItemCount) && firstVisibleItemPosition >= 0) {
                        getScoreList();
                    }
                }
            }
        });

        return view;
    }
}
