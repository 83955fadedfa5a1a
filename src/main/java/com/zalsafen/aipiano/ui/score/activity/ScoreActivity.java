/*
 * Lists book categories in a vertical list and the books of the chosen category in a two-row,
 * sideways-scrolling grid that loads one page at a time from the server. Categories come from the
 * required "booktype" extra, with its first entry dropped. Choosing a category resets paging and
 * bumps requestSeq so replies from an earlier category are ignored. Scrolling to the end requests
 * the next page. isLoading blocks overlapping requests and, once the last page has arrived, stays
 * true to stop further paging.
 */
package com.zalsafen.aipiano.ui.score.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.view.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsafen.aipiano.ui.score.adapter.MoreBookCategoryAdapter;
import com.zalsafen.aipiano.ui.score.adapter.RecentBookListAdapter;
import com.zalsafen.aipiano.ui.score.bean.BookListBean;
import com.zalsafen.aipiano.ui.score.bean.BookTypeBean;
import com.zalsafen.aipiano.utils.KplLoadingDialog;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.net.NetCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class ScoreActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(com.zalsafen.aipiano.pxl.R.id.recycleCategory)
    RecyclerView recycleCategory;
    @BindView(com.zalsafen.aipiano.pxl.R.id.recycleBook)
    RecyclerView recycleBook;
    private ArrayList<BookTypeBean> bookTypeBeans;
    /**
     * Number of the last page requested; getBookList increments it before sending and failed
     * requests step it back.
     */
    private int pageNum = 0;
    private RecentBookListAdapter bookListAdapter;
    /**
     * Blocks the scroll listener from starting another request; stays true after the last page has
     * loaded.
     */
    private boolean  isLoading;
    /**
     * Bumped on each category change; every request captures it so a reply from a superseded
     * request can tell it is stale.
     */
    private int requestSeq;
    BookTypeBean selectedBookType=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalsafen.aipiano.pxl.R.layout.activity_secore_home);

        ButterKnife.bind(this);
        // The "booktype" extra is required. A list with fewer than two entries closes the screen at once.
        bookTypeBeans = (ArrayList<BookTypeBean>)getIntent().getExtras().get("booktype");
        if(bookTypeBeans.size()<=1){
            finish();
            return;
        }
        // Drops the first entry and selects what was the second; for example [x, A, B] becomes [A,
        // B] with A selected.
        bookTypeBeans.remove(0);
        selectedBookType=bookTypeBeans.get(0);
        MoreBookCategoryAdapter categoryAdapter=new MoreBookCategoryAdapter(this,bookTypeBeans);
        recycleCategory.setAdapter(categoryAdapter);
        recycleCategory.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter.setOnitemClickLintener(new MoreBookCategoryAdapter.OnitemClick() {
            @Override
            public void onItemClick(BookTypeBean bookType) {
                selectedBookType=bookType;
                showSelectedBookList();
            }
        });

        GridLayoutManager layoutManager = new GridLayoutManager(this,2);
        // A span count of 2 with horizontal orientation gives two rows that scroll sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleBook.setLayoutManager(layoutManager);
        recycleBook.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // getChildCount is the number of attached, visible item views, despite the
                // variable name. When the first visible position plus that count reaches the
                // total, the list is at its end; for example 14 items with 6 shown from position 8
                // gives 14 >= 14, so the next page loads. firstVisibleItem >= 0 excludes
                // NO_POSITION (-1) when the grid is empty.
                int totalItemCount = layoutManager.getChildCount();
                int allItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (!isLoading) {
                    if (totalItemCount + firstVisibleItem >= allItemCount && firstVisibleItem >= 0) {
                        getBookList();
                    }
                }
            }
        });
        // Loads page 1 of the first category.
        showSelectedBookList();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * Resets to 0 so the request asks for page 1, and bumps requestSeq so any reply still pending
     * for the old category is discarded. It does not check isLoading, so it always sends a
     * request.
     */
    private void showSelectedBookList(){
        pageNum=0;
        requestSeq++;
        getBookList();
    }

    private void getBookList(){
        isLoading=true;
        final int seq=requestSeq;
        HashMap<String,Object> hashMap=new HashMap<>();
        // Fixed at 14 books per page; pageNum is incremented here and sent as the page number.
        hashMap.put("pageNum",++pageNum);
        hashMap.put("pageSize",14);
        hashMap.put("seriesId",selectedBookType.getId());
        netUtil.addParams(hashMap);
        netUtil.post("https://api.music-lessons.example/lessons/book/getBooks", new NetCallback<String>() {
            @Override
            public void onError(String error) {
                // A stale reply returns without touching pageNum or isLoading, which now belong to
                // the newer request.
                if(seq!=requestSeq){
                    return;
                }
                // Steps pageNum back so the retry asks for the same page, and clears isLoading so
                // the next scroll can retry.
                pageNum--;
                isLoading=false;
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onFailure(Call call, Exception e) {
                if(seq!=requestSeq){
                    return;
                }
                pageNum--;
                isLoading=false;
                KplLoadingDialog.hideLoadingDialog();
            }

            @Override
            public void onSuccess(String dataJson, long time) {
                if(seq!=requestSeq){
                    return;
                }
                KplLoadingDialog.hideLoadingDialog();
                isLoading=false;
                BookListBean listBean=gson.fromJson(dataJson,BookListBean.class);
                // When the total page count is at most the page just loaded, isLoading is set back
                // to true and stays true, so scrolling no longer requests pages; for example pages
                // 3 and pageNum 3 stop paging.
                if(listBean.getPages()<=pageNum){
                    isLoading=true;
                }
                // The first successful reply creates the adapter. After that, a reply for page 1
                // replaces the data (a new category) and any other page is appended.
                if(bookListAdapter==null) {
                    bookListAdapter=new RecentBookListAdapter(ScoreActivity.this,listBean.getList());
                    recycleBook.setAdapter(bookListAdapter);
                }else{
                    if(listBean.getCurrent()==1){
                        bookListAdapter.setNewData(listBean.getList());
                    }else{
                        bookListAdapter.addData(listBean.getList());
                    }

                }
                // The listener is set again on every successful reply, replacing the last one. A
                // tap opens ScoreListActivity with the book's id, cover and name as extras.
                bookListAdapter.setOnitemClickLintener(new RecentBookListAdapter.OnitemClick() {
                    @Override
                    public void onItemClick(int pos, BookListBean.RecordBean recordBean) {
                        Intent intent=new Intent(ScoreActivity.this, ScoreListActivity.class);
                        intent.putExtra("bookid",recordBean.getId());
                        intent.putExtra("ivurl",recordBean.getCover());
                        intent.putExtra("name",recordBean.getName());
                        startActivity(intent);
                    }
                });
            }
        });
    }


}
