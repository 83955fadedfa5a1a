/*
 * Turns integers into Chinese numeral text and formats sentence labels and ranges. numberToChinese
 * splits a number into four-digit groups, has sectionTrans spell each group, and joins the groups
 * with the 万/亿 units, inserting 零 where a gap falls. It then trims a leading 一 before 十.
 */
package com.zalsafen.aipiano.utils;

import android.util.Log;

import com.telrivia.x.engine.NonproficiencyRange;

import java.util.Arrays;

public class NumberToText {
    private static String chineseNumber[] = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    //数字段名:空，十，百，千。无百、千、十可用空字符串补位
    private static  String uPlace[] = {"", "十", "百", "千"};
    //超过千后的数字位名:空，万，亿。无万、亿可用空字符串补位
    private static  String bPlace[] = {"", "万", "亿"};


    /**
     * -1 gets the fixed whole-piece label; any other value is spelled with numberToChinese, so 3
     * gives 第三乐句.
     */
    public static String getSentenceText(int sentence) {
        String text = "";
        if (sentence == -1) {
            text = "整曲";
        } else {
            text = "第" + numberToChinese(sentence) + "乐句";
        }

        return text;
    }


    /**
     * Negative input skips the loop and returns an empty string.
     */
    public static String numberToChinese(int number) {
        if (number == 0) {
            return chineseNumber[0];
        }
        int unitPos = 0;
        String all = "";
        String chinese = "";
        boolean needZero = false;
        while (number > 0) {
            int section = number % 10000;
            if (needZero) {
                all = chineseNumber[0] + all;
            }
            chinese = sectionTrans(section);
            if (section != 0) {
                chinese = chinese + bPlace[unitPos];
            }
            all = chinese + all;
            Log.d("TAG", "");
            // A nonzero group under 1000 needs a 零 before the next higher group: 10005 builds 五,
            // then 零五, then 一万零五.
            needZero = ((section < 1000) && (section > 0));
            number = number / 10000;
            unitPos++;
        }
        // Drops the leading 一 for 10 to 19, so 15 becomes 十五 and 100000 (一十万) becomes 十万; the next
        // check handles longer forms such as 一十五万, which becomes 十五万.
        if (all.length() == 2 || all.length() == 3) {
            if (all.contains("一十")) {
                all = all.substring(1, all.length());
            }
        }
        if (all.indexOf("一十") == 0) {
            all = all.replaceFirst("一十", "十");
        }
        return all;
    }

    /**
     * Returns data as an N×2 array of from/to pairs, such as [[1.0, 3.0], [5.0, 6.0]];
     * totalsentence is checked only for zero, which yields an empty string.
     */
    public static String one2Two(NonproficiencyRange[] data,int totalsentence) {
        if(totalsentence==0)
            return "";
        double[][] result =new double[data.length][2];
        for (int i = 0; i<result.length;i++){
            result[i][0] = data[i].from();
            result[i][1] = data[i].to();
        }
        Log.e("dsadsadasd", Arrays.deepToString(result));

        return Arrays.deepToString(result);
    }


    //返回一个4位数以内的数字的读法
    public static String sectionTrans(int section) {
        StringBuilder section2Chinese = new StringBuilder();
        //记录是否有0输出过
        boolean zeroOut = true;
        //标志位，标志进行到哪一位了
        int pos = 0;
        //当section不大于0的时候跳出循环
        while (section > 0) {
            //取最后一位
            int v = section % 10;
            //如果等于0
            if (v == 0) {
                //同时没有输出过0，则输出一个
                if (!zeroOut) {
                    // Because zeroOut starts as true, trailing zeros print nothing, so 100 gives
                    // 一百, while 1001 gives 一千零一 with a single 零.
                    section2Chinese.insert(0, chineseNumber[0]);
                    zeroOut = true;
                }
            } else { //如果不等于0，先输出一个uPlace里的值，然后跟着输出相应的数字
                section2Chinese.insert(0, uPlace[pos]);
                section2Chinese.insert(0, chineseNumber[v]);
                zeroOut = false;
            }
            pos++;
            section = section / 10;
        }
        return section2Chinese.toString();
    }
}
