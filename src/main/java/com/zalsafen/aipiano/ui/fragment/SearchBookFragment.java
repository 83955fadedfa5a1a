/*
 * Searches books by keyword and lists the results in a sideways-scrolling two-row grid that loads
 * further pages as the user reaches its end. getHistory starts a search: it stores the keyword,
 * advances searchId, resets paging and puts page 1 into the adapter, replacing older items. The
 * scroll listener calls getBookList for the next page only while isLoading and isLastPage are both
 * false, and getBookList appends that page. Both request paths share searchId, pageNum and the two
 * flags, and getBookList drops any response whose search has been replaced in the meantime.
 */
package com.zalsafen.aipiano.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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

import okhttp3.Call;

public class SearchBookFragment extends BaseMenuFragment {

    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.iv_empty)
    RelativeLayout iv_empty;
    /**
     * Null until the first successful response of either request; that callback creates it and
     * sets it on recycle, and later responses reuse it.
     */
    private RecentBookListAdapter searchBookListAdapter;
    /**
     * Set only by getHistory; getBookList reuses it so that later pages belong to the same
     * keyword.
     */
    private String searchText;
    //页数
    private int pageNum = 0;
    //每页个数
    private int pageSize = 12;
    //是否最后一页
    private boolean isLastPage;
    //是否正在加载
    private boolean isLoading;
    // Advanced by every new search so responses to an earlier search's pages are ignored.
    private int searchId;

    /**
     * Loads the next page for searchText and appends it. pageNum advances before the request and
     * goes back on error or failure.
     */
    private void getBookList() {
        // Captured before sending so each callback can compare it with the current searchId and
        // ignore the response if getHistory has started a new search meanwhile.
        final int requestId = searchId;
        KplLoadingDialog.showLoadingDialog(getActivity(), "加载中", 1, false);
        // Set before sending so the scroll listener, which fires on every scroll step, can't start
        // a second page request while this one is pending.
        isLoading = true;
        // Example: after a search pageNum is 1, so this request asks for page 2; on error or
        // failure it drops back to 1, and the next scroll asks for page 2 again.
        pageNum++;
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", searchText);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        netUtil.addParams(map);
        netUtil.post("https://api.piano.example/app/book/searchBook", new NetCallback<String>() {
            @Override
            public void onError(String error) {
                // A stale response returns before touching any state, leaving isLoading and
                // pageNum to the newer search that reset them.
                if (requestId != searchId) {
                    return;
                }
                KplLoadingDialog.hideLoadingDialog();
                isLoading = false;
                pageNum--;
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if (requestId != searchId) {
                    return;
                }
                isLoading = false;
                pageNum--;
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String result, long id) {
                if (requestId != searchId) {
                    return;
                }
                isLoading = false;
                BookListBean bookListBean = gson.fromJson(result, BookListBean.class);
                // Paging stops once pageNum reaches the server page count. For
                // example, with pages 3, scrolling stops after page 3 is loaded.
                if (pageNum >= bookListBean.getPages()) {
                    isLastPage = true;
                }
                // The adapter is still null only if no earlier response created it; otherwise this
                // page is appended after the items already shown.
                if (searchBookListAdapter == null) {
                    searchBookListAdapter = new RecentBookListAdapter(getContext(), bookListBean.getList());
                    recycle.setAdapter(searchBookListAdapter);
                } else {
                    searchBookListAdapter.addData(bookListBean.getList());
                }
                KplLoadingDialog.hideLoadingDialog();
            }
        });
    }

    public void getHistory(String keyword) {
        searchText = keyword;
        // Advancing searchId turns every pending getBookList callback stale, so pages for the
        // previous keyword are not appended to the new results.
        searchId++;
        isLastPage = false;
        // Marked as loading so that scrolling during the first-page request starts no page
        // request.
        isLoading = true;
        // pageNum is reset to 0 and then advanced, so a new search always asks for page 1.
        pageNum = 0;
        pageNum++;
        HashMap<String, Object> map = new HashMap<>();

        map.put("keyword", keyword);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        netUtil.addParams(map);
        netUtil.post("https://api.piano.example/app/book/searchBook", new NetCallback<String>() {
            @Override
            public void onError(String error) {
                // Error and failure only clear isLoading and hide the dialog; the adapter is
                // untouched, so the previous results stay on screen.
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
                BookListBean bookListBean = gson.fromJson(result, BookListBean.class);
                // A total of 0 hides the grid and shows the iv_empty layout; any other total shows
                // the grid again.
                if (bookListBean.getTotal() == 0) {
                    recycle.setVisibility(View.GONE);
                    iv_empty.setVisibility(View.VISIBLE);
                } else {
                    recycle.setVisibility(View.VISIBLE);
                    iv_empty.setVisibility(View.GONE);
                }

                // When the server reports exactly one page, page 1 is the last and scroll loading
                // stops; otherwise isLastPage stays false from the reset above.
                if (bookListBean.getPages() == pageNum) {
                    isLastPage = true;
                }
                // If an adapter already exists, the new search's first page replaces its items.
                if (searchBookListAdapter == null) {
                    searchBookListAdapter = new RecentBookListAdapter(getContext(), bookListBean.getList());
                    recycle.setAdapter(searchBookListAdapter);
                } else {
                    // setNewData replaces the previous search's items rather than appending them.
                    searchBookListAdapter.setNewData(bookListBean.getList());
                }
                // The click listener is set again after each search; a tap opens ScoreListActivity
                // for the tapped book.
                searchBookListAdapter.setOnitemClickLintener(new RecentBookListAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int position, BookListBean.RecordBean bean) {
                        Intent intent = new Intent(getContext(), ScoreListActivity.class);
                        // ScoreListActivity receives the book's id, name and cover under the keys
                        // "bookid", "name" and "ivurl".
                        intent.putExtra("bookid", bean.getId());
                        intent.putExtra("name", bean.getName());
                        intent.putExtra("ivurl", bean.getCover());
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
        View view = inflater.inflate(R.layout.fragment_search_book_new, container, false);
        ButterKnife.bind(this, view);
        // Two spans in a horizontal orientation lay the items out in two rows that scroll
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recycle.setLayoutManager(layoutManager);
        //滑动监听，实现分页加载
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = layoutManager.getChildCount();

                //获取列表的状态
                int totalItemCount = layoutManager.getItemCount();
                // Example: with 12 items, the first visible at position 8 and 4 children on
                // screen, 8 + 4 >= 12, so the next page is requested. Before any adapter is set
                // this position is RecyclerView.NO_POSITION (-1), so the pastVisibleItem >= 0 test
                // blocks a page request when no search has run.
                int pastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                //当列表滑到最后再加载
                if (!isLoading && (!isLastPage) && (pastVisibleItem + visibleItemCount >= totalItemCount)
                        && (pastVisibleItem >= 0)) {
                    //执行加载操作
                    getBookList();
                }
            }
        });
        return view;
    }
}
