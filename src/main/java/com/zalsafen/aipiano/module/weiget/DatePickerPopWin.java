/*
 * Shows a full-screen popup with year, month and day wheels, configured through a Builder whose
 * defaults cover 1900 up to the current year with today selected. It reports the chosen date as
 * numbers and as a yyyy-MM-dd string. The constructor copies the builder settings, turns the
 * starting date into wheel positions, and then fills the wheels. Listeners on each wheel rebuild
 * the lists below it, so that in the current year the months stop at this month and, in this
 * month, the days stop at today. yearPos, monthPos and dayPos hold the shared selection, and
 * confirming reads them back as minYear + yearPos, monthPos + 1 and dayPos + 1. showPopWin slides
 * the picker up, and dismissPopWin slides it down before closing.
 */
package com.zalsafen.aipiano.module.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sobot.chat.R;
import com.lanvavel.util.storage.Prefs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatePickerPopWin extends PopupWindow implements View.OnClickListener {
    private static final int DEFAULT_MIN_YEAR = 1900;
    public LoopView yearLoopView;
    public LoopView monthLoopView;
    public LoopView dayLoopView;
    public View pickerContainerV;
    public View contentView;// 整个内容区域

    public TextView confirmBtn;

    public ImageView cancelBtn;

    private OnDatePickedListener mListener;
    private Context mContext;
    private int minYear; // 最小年份
    private int maxYear; // 最大年份
    private String textConfirm;
    private String textCancel;
    private int colorConfirm;
    private int colorCancel;
    private int btnTextsize; // 按钮字体大小
    private int viewTextSize; // 其它字体大小
    /**
     * Zero-based indexes into the three label lists; the year is minYear + yearPos, the month
     * monthPos + 1 and the day dayPos + 1.
     */
    private int yearPos = 0;
    private int monthPos = 0;
    private int dayPos = 0;
    private boolean dayShow = true;
    /**
     * Today's date, taken once when the popup is built; every limit on months and days compares
     * against these.
     */
    private int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    private int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
    private int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    /**
     * Labels carry a unit suffix, and code reads them back as numbers by stripping that suffix and
     * parsing the rest.
     */
    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();
    List<String> dayList = new ArrayList<>();


    /**
     * setSelectedDate must follow the minYear assignment because it subtracts minYear, and it must
     * come before initView, which places the wheels at the positions it computes.
     */
    public DatePickerPopWin(Builder builder) {
        this.minYear = builder.minYear;
        this.maxYear = builder.maxYear;
        this.textCancel = builder.textCancel;
        this.textConfirm = builder.textConfirm;
        this.mContext = builder.context;
        this.mListener = builder.listener;
        this.colorCancel = builder.colorCancel;
        this.colorConfirm = builder.colorConfirm;
        this.btnTextsize = builder.btnTextSize;
        this.viewTextSize = builder.viewTextSize;
        this.dayShow = builder.dayShow;
        setSelectedDate(builder.dateChose);
        initView();
    }

    /**
     * 格式化为2位长度字符串，例如：2 -> 02
     *
     * @param value 要格式化的数字
     * @return 2位字符串
     */
    public static String format2LenStr(int value) {
        // E.g. 2 becomes "02" and 12 stays "12".
        if (value < 10) {
            return "0" + value;
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Returns -1 when the text does not parse as yyyy-MM-dd, and setSelectedDate then leaves the
     * positions unchanged.
     */
    private static long getLongFromyyyyMMdd(String strDate) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.getDefault());
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        return -1;
    }

    /**
     * Today formatted as yyyy-MM-dd; the Builder uses it as the default selection.
     */
    private static String getStrDate() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(date);
    }

    private void initDayPickerView(boolean resetPosition) {
        Calendar cal = Calendar.getInstance();
        dayList = new ArrayList<>();
        // clear() followed by setting year and month leaves the calendar on day 1 of that month,
        // so getActualMaximum gives that month's length, e.g. 29 for a leap February.
        cal.clear();
        cal.set(Calendar.YEAR, minYear + yearPos);
        cal.set(Calendar.MONTH, monthPos);

        int maxDays;
        // When monthPos is past the month list, the full month length is used instead of today's
        // limit.
        if (monthPos < monthList.size()) {
            String month = monthList.get(monthPos).replace("月", "");
            if (Integer.parseInt(month) == currentMonth && minYear + yearPos == currentYear) {
                // 选取当前月份时天数为系统当前天数，而不是最大天数
                maxDays = currentDay;
            } else {
                maxDays = cal.getActualMaximum(Calendar.DATE);
            }
        } else {
            maxDays = cal.getActualMaximum(Calendar.DATE);
        }

        dayList.clear();
        for (int i = 0; i < maxDays; i++) {
            dayList.add(format2LenStr(i + 1) + "日");
        }
        // Passing true jumps to day 1; passing false keeps the dayPos taken from the starting
        // date.
        if (resetPosition) {
            dayPos = 0;
        }
        dayLoopView.setDataList(dayList);
        dayLoopView.setInitPosition(resetPosition ? 0 : dayPos);
    }

    private void initPickerViews() {
        // Builds maxYear - minYear labels, from minYear up to maxYear - 1, so with the default
        // maxYear the last entry is the current year.
        int maxYears = maxYear - minYear;
        for (int year = 0; year < maxYears; year++) {
            yearList.add(format2LenStr(minYear + year) + "年");
        }
        String selectedYearStr = yearList.get(yearPos).replace("年", "");
        int selectedYear = Integer.parseInt(selectedYearStr);
        int maxMonth = 12;
        // Only the starting year decides how many months the wheel offers at first; later changes
        // go through the year listener.
        if (selectedYear == currentYear) {
            // 如果选取的是当前年份，则选取月份为当前月的，而不是12月
            maxMonth = currentMonth;
        }
        for (int month = 0; month < maxMonth; month++) {
            monthList.add(format2LenStr(month + 1) + "月");
        }
        yearLoopView.setDataList(yearList);
        yearLoopView.setInitPosition(yearPos);

        monthLoopView.setDataList(monthList);
        monthLoopView.setInitPosition(monthPos);

    }

    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(com.zalsafen.aipiano.pxl.R.layout.layout_date_picker, null);
        cancelBtn = contentView.findViewById(R.id.btn_cancel);
        confirmBtn = contentView.findViewById(com.zalsafen.aipiano.pxl.R.id.btn_confirm);
        yearLoopView = contentView.findViewById(com.zalsafen.aipiano.pxl.R.id.picker_year);
        monthLoopView = contentView.findViewById(com.zalsafen.aipiano.pxl.R.id.picker_month);
        dayLoopView = contentView.findViewById(com.zalsafen.aipiano.pxl.R.id.picker_day);
        pickerContainerV = contentView.findViewById(com.zalsafen.aipiano.pxl.R.id.container_picker);

        // Any year change resets the month and day to their first entries. In the current year the
        // months are rebuilt up to currentMonth; in other years a full twelve-month list is
        // rebuilt only when the current one has a different size.
        yearLoopView.setLoopListener(new LoopView.LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                yearPos = item;
                String selectedYearStr = yearList.get(yearPos).replace("年", "");
                int selectedYear = Integer.parseInt(selectedYearStr);
                if (selectedYear == currentYear) {
                    monthList.clear();
                    for (int month = 0; month < currentMonth; month++) {
                        monthList.add(format2LenStr(month + 1) + "月");
                    }
                    monthLoopView.setDataList(monthList);
                    monthLoopView.setInitPosition(0);
                } else {
                    // 不是当前年份，均有12个月
                    if (monthList.size() != 12) {
                        // 避免重复初始化月份
                        monthList.clear();
                        for (int month = 0; month < 12; month++) {
                            monthList.add(format2LenStr(month + 1) + "月");
                        }
                        monthLoopView.setDataList(monthList);
                    }
                    monthLoopView.setInitPosition(0);
                }
                // monthPos is zeroed before initDayPickerView, which reads it to pick the month
                // whose days are listed.
                monthPos = 0;
                initDayPickerView(true);
            }
        });

        // In the current month of the current year the days run only to today; any other month
        // gets its full length from initDayPickerView. Both branches reset the day to the first.
        monthLoopView.setLoopListener(new LoopView.LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                monthPos = item;
                String selectedMonthStr = monthList.get(monthPos).replace("月", "");
                int selectedMonth = Integer.parseInt(selectedMonthStr);
                // In the current month of the current year the days stop at today.
                if (selectedMonth == currentMonth && minYear + yearPos == currentYear) {
                    dayPos = 0;
                    dayList.clear();
                    for (int day = 0; day < currentDay; day++) {
                        dayList.add(format2LenStr(day + 1) + "日");
                    }
                    dayLoopView.setDataList(dayList);
                    dayLoopView.setInitPosition(0);
                } else {
                    initDayPickerView(true);
                }
            }
        });

        dayLoopView.setLoopListener(new LoopView.LoopScrollListener() {
            @Override
            public void onItemSelect(int item) {
                dayPos = item;
            }
        });

        // The month list must be filled before initDayPickerView, which reads the label at
        // monthPos.
        initPickerViews();
        initDayPickerView(false);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setContentView(contentView);
        // Match-parent size with clipping turned off lets the popup cover the whole window.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // Hiding the day wheel leaves dayPos in use, so the reported day is still dayPos + 1.
        if (!dayShow) {
            dayLoopView.setVisibility(View.GONE);
        }
        this.setClippingEnabled(false);
    }


    private void setSelectedDate(String strDate) {

        // Empty or unparseable text leaves every position at 0: the first year, the first month
        // and day 1. E.g. "2017-06-01" with minYear 1900 gives yearPos 117, monthPos 5 and dayPos
        // 0.
        if (!TextUtils.isEmpty(strDate)) {
            long targetTime = getLongFromyyyyMMdd(strDate);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            if (targetTime != -1) {
                calendar.setTimeInMillis(targetTime);
                yearPos = calendar.get(Calendar.YEAR) - minYear;
                monthPos = calendar.get(Calendar.MONTH);
                dayPos = calendar.get(Calendar.DAY_OF_MONTH) - 1;
            }
        }
    }

    /**
     * sp转px
     *
     * @param context 上下文
     * @param spVal   值
     * @return 转换之后的值
     */
    public static int spToPx(Context context, int spVal) {
        // scaledDensity includes the user's font scale, and adding 0.5 before truncating rounds to
        // the nearest pixel, e.g. 15 sp at 1.5 gives 22.5 + 0.5 = 23.
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public void dismissPopWin() {
        // Slides the picker container down by its own height over 400 ms; dismiss runs only when
        // the animation ends, so the slide stays visible.
        TranslateAnimation trans = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1
        );
        trans.setDuration(400);
        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        pickerContainerV.startAnimation(trans);
        // Both stored integers under these keys are reset to 0 every time the picker starts
        // closing.
        Prefs.putInt("TOP_LineY",0);
        Prefs.putInt("BOTTOM_LineY",0);
    }

    @Override
    public void onClick(View v) {
        // The content view and the cancel button both close the popup without calling the
        // listener.
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            if (mListener != null) {
                // E.g. yearPos 117, monthPos 5 and dayPos 0 with minYear 1900 give 2017, 6, 1 and
                // "2017-06-01".
                int selectedYear = minYear + yearPos;
                int selectedMonth = monthPos + 1;
                int selectedDay = dayPos + 1;
                StringBuffer sb = new StringBuffer();
                sb.append(String.valueOf(selectedYear)).append("-")
                        .append(format2LenStr(selectedMonth))
                        .append("-").append(format2LenStr(selectedDay));
                mListener.onDatePickCompleted(selectedYear, selectedMonth,
                        selectedDay, sb.toString());
            }
            // The popup closes after confirm whether or not a listener is set.
            dismissPopWin();
        }
    }

    /**
     * Show date picker popWindow
     *
     * @param activity the activity which show as the popWindow's parent view's context
     */
    public void showPopWin(Activity activity) {
        // A null activity leaves the popup hidden; otherwise it is anchored to the window bottom
        // and the container slides up from one own height below.
        if (null != activity) {
            TranslateAnimation trans = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0
            );
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(400);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }

    public interface OnDatePickedListener {
        /**
         * Listener when date has been checked
         *
         * @param year         选取的年
         * @param month        选取的月
         * @param day          选取的日
         * @param strDateValue 选取的日期 例如： 2017-06-01
         */
        void onDatePickCompleted(int year, int month, int day, String strDateValue);
    }

    /**
     * Holds the settings copied by the DatePickerPopWin constructor; build() checks the year range
     * before creating the popup.
     */
    public static class Builder {
        private int minYear;
        private int maxYear;
        private String textCancel;
        private String textConfirm;
        private int colorCancel;
        private int colorConfirm;
        private String dateChose;
        private int btnTextSize; // 视图上方按钮字体大小
        private int viewTextSize;// 字体大小
        private boolean dayShow; // 是否显示日选择


        private OnDatePickedListener listener;
        private Context context;

        public Builder(Context context, OnDatePickedListener listener) {
            minYear = DEFAULT_MIN_YEAR;
            // maxYear is exclusive in initPickerViews, so this default makes the current year the
            // last one offered.
            maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
            textCancel = "取消";
            textConfirm = "完成";
            colorCancel = Color.parseColor("#666666");
            colorConfirm = Color.parseColor("#666666");
            dateChose = getStrDate(); // 默认选中当前时间
            btnTextSize = 16; // 按钮字体大小
            viewTextSize = 18;
            dayShow = true;
            this.context = context;
            this.listener = listener;
        }

        public Builder btnTextSize(int btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        public DatePickerPopWin build() {
            // Only a reversed range is rejected; equal bounds pass and produce an empty year list.
            if (minYear > maxYear) {
                throw new IllegalArgumentException();
            }
            return new DatePickerPopWin(this);
        }

        public Builder colorCancel(int colorCancel) {
            this.colorCancel = colorCancel;
            return this;
        }

        public Builder colorConfirm(int colorConfirm) {
            this.colorConfirm = colorConfirm;
            return this;
        }

        /**
         * @param dateChose 选中的日期，格式 yyyy-MM-dd
         * @return Builder
         */
        public Builder dateChose(String dateChose) {
            // Null or empty text is ignored, so today stays selected.
            if (dateChose != null && !dateChose.equals("")) {
                this.dateChose = dateChose;
            }
            return this;
        }

        public Builder dayShow(boolean dayShow) {
            this.dayShow = dayShow;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder textCancel(String textCancel) {
            this.textCancel = textCancel;
            return this;
        }

        public Builder textConfirm(String textConfirm) {
            this.textConfirm = textConfirm;
            return this;
        }

        public Builder viewTextSize(int textSize) {
            this.viewTextSize = textSize;
            return this;
        }
    }
}
