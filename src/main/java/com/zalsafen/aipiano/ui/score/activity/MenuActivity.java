package com.zalsafen.aipiano.ui.score.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsafen.aipiano.pxl.R;
import com.zalsafen.aipiano.ui.score.adapter.MenuListAdapter;
import com.zalsafen.aipiano.ui.score.bean.BookTypeBean;
import com.zalsafen.aipiano.ui.score.event.MenuListClickMessage;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.net.NetCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Old home menu: the book types in a list with a header row (recent practice) on top and a footer
 * row ("more") at the bottom. A type opens SeriesBookActivity, the footer opens ScoreActivity with
 * all types.
 */
public class MenuActivity extends BaseActivity {

    private final ArrayList<BookTypeBean> menuList = new ArrayList<>();
    private MenuListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        RecyclerView recycleMenu = findViewById(R.id.recycleMenu);
        recycleMenu.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MenuListAdapter(this, new ArrayList<>());
        recycleMenu.setAdapter(adapter);
        getBookTypes();
    }

    private void getBookTypes() {
        netUtil.addParam("", "");
        netUtil.get("https://api.piano.example/api/book/getbookTypes", new NetCallback<String>() {
            @Override
            public void onSuccess(String result, long time) {
                ArrayList<BookTypeBean> list = new ArrayList<>();
                // position 0 is the header row; its name stays empty
                list.add(new BookTypeBean());
                try {
                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(gson.fromJson(array.get(i).toString(), BookTypeBean.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // the last row is drawn as the footer; it needs a name to be drawn
                BookTypeBean footer = new BookTypeBean();
                footer.setName(getString(R.string.menu_more));
                list.add(footer);
                menuList.clear();
                menuList.addAll(list);
                adapter.setData(list);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuClick(MenuListClickMessage message) {
        int position = message.getPosition();
        if (position < 0 || position >= menuList.size()) {
            return;
        }
        if (position == 0) {
            startActivity(new Intent(this, RecentActivity.class));
        } else if (position == menuList.size() - 1) {
            // ScoreActivity drops the first entry, which here is the header
            ArrayList<BookTypeBean> types = new ArrayList<>(menuList.subList(0, menuList.size() - 1));
            startActivity(new Intent(this, ScoreActivity.class).putExtra("booktype", types));
        } else {
            startActivity(new Intent(this, SeriesBookActivity.class).putExtra("booktype", menuList.get(position)));
        }
    }
}
