/*
 * Shows books from the server in a two-row grid that scrolls sideways, twelve per page, and opens
 * ScoreListActivity for a tapped book. getHistory starts again from page 1 and replaces the list.
 * The scroll listener set up in onCreateView calls getBookList to append the next page once the
 * last item is in view. Both requests share pageNum, isLoading and isLastPage, which their
 * asynchronous callbacks update. Both also write to recycle, so onCreateView must have bound it
 * before any response arrives.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.activity.ScoreListActivity;
import com.zalsafen.aipiano.ui.score.adapter.RecentBookListAdapter;
import com.zalsafen.aipiano.ui.score.bean.BookListBean;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.lanvavel.common.BaseMenuFragment;
import com.lanvavel.net.NetCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RecentBookFragment extends BaseMenuFragment {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private RecentBookListAdapter searchBookListAdapter;
    /**
     * Page most recently requested, counted from 1; 0 means nothing has been requested yet.
     */
    private int pageNum = 0;
    /**
     * True from the moment a request is sent until one of its callbacks runs; while set, scrolling
     * does not start another page load.
     */
    private boolean isLoading;
    /**
     * Once set, scrolling loads nothing more until getHistory clears it.
     */
    private boolean isLastPage;

    /**
     * 加载下一页数据
     */

    private void getBookList() {
        isLoading = true;

        // pageNum is advanced before the request, so when the response arrives it already names
        // the page just fetched. The error and failure callbacks step it back again.
        pageNum++;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 12);
        netUtil.addParams(params);
        netUtil.post("https://api.app.example/app/practice/books",
                new NetCallback<String>() {
                    @Override
                    public void onError(String response) {
                        // Every callback hides the loading dialog, so it is dismissed whatever the
                        // outcome.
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
                        BookListBean bookListBean = gson.fromJson(response, BookListBean.class);
                        // With pages = 3, fetching page 3 leaves pageNum at 3, and 3 >= 3 marks
                        // the end. An empty result with pages = 0 also counts as the end, because
                        // 1 >= 0.
                        if (pageNum >= bookListBean.getPages()) {
                            isLastPage = true;
                        }
                        // The adapter is still null if no refresh has succeeded yet, so the first
                        // page loaded by scrolling creates and attaches it. Later pages are
                        // appended to the existing items.
                        if (searchBookListAdapter == null) {
                            searchBookListAdapter = new RecentBookListAdapter(getContext(),bookListBean.getList());
                            recycle.setAdapter(searchBookListAdapter);
                        } else {
                            searchBookListAdapter.addData(bookListBean.getList());
                        }
                        KplLoadingDialog.hideLoadingDialog();
                    }
                });
    }

    /**
     * 刷新数据
     */
    public void getHistory() {
        // Clearing the flags lets a refresh start again from page 1, even after scrolling had
        // reached the last page.
        isLastPage = false;
        isLoading = true;
        pageNum = 0;
        // pageNum ends at 1 here, and the error callbacks below leave it at 1 instead of stepping
        // it back.
        pageNum++;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", 12);
        netUtil.addParams(params);
        netUtil.post("https://api.app.example/app/practice/books",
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
                        BookListBean bookListBean = gson.fromJson(response, BookListBean.class);
                        // Only an exact match counts. With pages = 1 the first page is also the
                        // last, while pages = 0 leaves isLastPage false because 0 != 1.
                        if (bookListBean.getPages() == pageNum) {
                            isLastPage = true;
                        }
                        if (searchBookListAdapter == null) {
                            searchBookListAdapter = new RecentBookListAdapter(getContext(),bookListBean.getList()
                            );
                            recycle.setAdapter(searchBookListAdapter);
                        } else {
                            // On refresh the received page replaces the adapter's items instead of
                            // being appended.
                            searchBookListAdapter.setNewData(bookListBean.getList());
                        }
                        // The click listener is attached only here, and again on every successful
                        // refresh.
                        searchBookListAdapter.setOnitemClickLintener(new RecentBookListAdapter.OnitemClick() {
                            @Override
                            public void onItemClick(int position, BookListBean.RecordBean scoreListBean) {//点击书籍进入曲谱
                                Intent intent = new Intent(getContext(), ScoreListActivity.class);
                                // The book's id, name and cover go to ScoreListActivity under the
                                // keys bookid, name and ivurl.
                                intent.putExtra("bookid", scoreListBean.getId());
                                intent.putExtra("name", scoreListBean.getName());
                                intent.putExtra("ivurl", scoreListBean.getCover());
                                startActivity(intent);
                            }
                        });
                        KplLoadingDialog.hideLoadingDialog();
                    }
                });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_book, container, false);
        ButterKnife.bind(this, view);
        // A span count of 2 in horizontal orientation lays the books out in two rows that scroll
        // sideways.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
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
                        // Loads more when the last item is in view. With 12 items, the first
                        // visible at position 8 and 4 views attached, 8 + 4 >= 12 triggers a load.
                        // When nothing is shown, findFirstVisibleItemPosition returns -1
                        // (RecyclerView.NO_POSITION), which the second test excludes.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0) {
                            getBookList();
                        }
                    }
                }
            }
        });

        return view;
    }
}
