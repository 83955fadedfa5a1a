/*
 * Builds a plain ListView in code, without a layout resource, from the fixed AREAS table. Each row
 * reads "name  +code". The incoming code has its '+' removed and is compared with each row's code
 * to colour the matching row. A tap returns that row's code and closes the screen.
 */
package com.zalsafen.aipiano.ui.score.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Area-code picker of the login screens. The current code comes in as extra
 * {@link LoginActivity#I18N_CODE} (e.g. "+86") and is highlighted; a tap returns result code 8888
 * with the bare code (e.g. "852") in extra "code".
 */
public class LoginAeraActivity extends Activity {
    /**
     * This is a custom result code rather than RESULT_OK, so the caller has to compare against
     * 8888 to pick up the chosen code.
     */
    public static final int RESULT_AREA_CODE = 8888;

    /**
     * Each entry holds a display name and a dialling code without '+'. The array order sets both
     * the row order and the position index used on click.
     */
    private static final String[][] AREAS = {
            {"中国大陆", "86"},
            {"中国香港", "852"},
            {"中国澳门", "853"},
            {"中国台湾", "886"},
            {"新加坡", "65"},
            {"马来西亚", "60"},
            {"日本", "81"},
            {"韩国", "82"},
            {"美国 / 加拿大", "1"},
            {"英国", "44"},
            {"德国", "49"},
            {"法国", "33"},
            {"澳大利亚", "61"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // String.valueOf turns a missing extra into "null", which matches no row, so nothing is
        // highlighted. An extra of "+86 " becomes "86".
        String current = String.valueOf(getIntent().getStringExtra(LoginActivity.I18N_CODE)).replace("+", "").trim();
        String[] rows = new String[AREAS.length];
        for (int i = 0; i < AREAS.length; i++) {
            rows[i] = AREAS[i][0] + "  +" + AREAS[i][1];
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 has a TextView as its root, so this cast holds. Both branches
                // set a colour, so a recycled row never keeps a stale highlight.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(AREAS[position][1].equals(current) ? Color.parseColor("#FF7A2E") : Color.BLACK);
                return view;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes AREAS directly, because the rows were built in the same order.
            setResult(RESULT_AREA_CODE, new Intent().putExtra("code", AREAS[position][1]));
            finish();
        });
        setContentView(list);
    }
}
