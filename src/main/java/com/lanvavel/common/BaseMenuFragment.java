package com.lanvavel.common;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanvavel.net.NetUtil;
import com.lanvavel.util.NullStringToEmptyAdapterFactory;

/**
 * Base of the list fragments shown under a menu/tab bar (recent, search, homework, result pages):
 * gives them the shared request helper and a Gson that reads null strings as "".
 */
public class BaseMenuFragment extends Fragment {
    protected NetUtil netUtil = NetUtil.getInstance();
    protected Gson gson = new GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
            .serializeNulls()
            .create();
}
