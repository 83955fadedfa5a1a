/*
 * Maps a numeric prompt id to one of the app's raw audio resources through a fixed switch, keeping
 * no state between calls.
 */
package com.zalsafen.aipiano.ui.pianoRoom;

import com.zalsafen.aipiano.pxl.R;

public class VoicesModel {

    /**
     * 根据声音id获取声音
     * @param id 对应声音的id
     * @return 返回的声音资源的id
     */
    public static int chooseeVoices(int id){
        // Stays 0 when no case matches. Android never assigns 0 as a resource id, so a caller can
        // check for 0 to detect an unknown id such as 30 or -12.
        int temp = 0;
        switch (id){
            // The negative ids, -11 through -1, each select one named prompt resource.
            case -11:temp = R.raw.pomote_before_bushulian;break;
            case -10:temp = R.raw.promote_replay;break;
            case -9:temp = R.raw.promote_good;break;
            case -8:temp = R.raw.promote_haserror;break;
            case -7:temp = R.raw.promote_no_play;break;
            case -6:temp = R.raw.promote_no_pass;break;
            case -5:temp = R.raw.promote_have_no;break;
            case -4:temp = R.raw.promote_all_finish;break;
            case -3:temp = R.raw.promote_next;break;
            case -2:temp = R.raw.promote_phrase_finish;break;
            case -1:temp = R.raw.promote_all;break;
            // Ids 0 through 29 select the numbered prompts, offset by one: id 0 gives promote_01,
            // id 9 gives promote_10, and id 29 gives promote_30.
            case 0:temp = R.raw.promote_01;break;
            case 1:temp = R.raw.promote_02;break;
            case 2:temp = R.raw.promote_03;break;
            case 3:temp = R.raw.promote_04;break;
            case 4:temp = R.raw.promote_05;break;
            case 5:temp = R.raw.promote_06;break;
            case 6:temp = R.raw.promote_07;break;
            case 7:temp = R.raw.promote_08;break;
            case 8:temp = R.raw.promote_09;break;
            case 9:temp = R.raw.promote_10;break;
            case 10:temp = R.raw.promote_11;break;
            case 11:temp = R.raw.promote_12;break;
            case 12:temp = R.raw.promote_13;break;
            case 13:temp = R.raw.promote_14;break;
            case 14:temp = R.raw.promote_15;break;
            case 15:temp = R.raw.promote_16;break;
            case 16:temp = R.raw.promote_17;break;
            case 17:temp = R.raw.promote_18;break;
            case 18:temp = R.raw.promote_19;break;
            case 19:temp = R.raw.promote_20;break;
            case 20:temp = R.raw.promote_21;break;
            case 21:temp = R.raw.promote_22;break;
            case 22:temp = R.raw.promote_23;break;
            case 23:temp = R.raw.promote_24;break;
            case 24:temp = R.raw.promote_25;break;
            case 25:temp = R.raw.promote_26;break;
            case 26:temp = R.raw.promote_27;break;
            case 27:temp = R.raw.promote_28;break;
            case 28:temp = R.raw.promote_29;break;
            case 29:temp = R.raw.promote_30;break;
            default:break;
        }
        return temp;
    }
}
