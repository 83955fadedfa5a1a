/*
 * Shows a full-screen dialog with three picker lists for year, month and day, and returns the
 * chosen date through OnListener when confirm is tapped. Years run from startYear to endYear
 * inclusive. The picked year is startYear plus the year list position, while month and day are
 * their positions plus 1. Picking a year or month, or any setter call, posts this dialog as a
 * Runnable on rvDateYear, and run then rebuilds the day list to the length of the picked month.
 * The setters clamp out-of-range values to the first or last row and return the dialog for
 * chaining.
 */
package com.zalsafen.aipiano.landscape.dialog.date

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogDatePickerBinding
import com.zalsafen.aipiano.utils.click
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Both default years are read from a calendar at construction; birth, when not null, is parsed by
 * setDate(String) in onCreate.
 */
class DialogDatePicker(context: Context,
                       val startYear: Int = Calendar.getInstance(Locale.CHINA)[Calendar.YEAR] - 100,
                       val endYear: Int = Calendar.getInstance(Locale.CHINA)[Calendar.YEAR],
                       private val birth: String?
) : FullScreenBindingDialog<DialogDatePickerBinding>(context),
    PickerLayoutManager.OnPickerListener, Runnable {



    private val yearManager: PickerLayoutManager by lazy {
        PickerLayoutManager.Builder(context)
            .build()
    }
    private val monthManager: PickerLayoutManager by lazy {
        PickerLayoutManager.Builder(context)
            .build()
    }
    private val dayManager: PickerLayoutManager by lazy {
        PickerLayoutManager.Builder(context)
            .build()
    }


    private val yearAdapter: PickerAdapter by lazy {
        PickerAdapter(ArrayList<String>())
    }
    private val monthAdapter: PickerAdapter by lazy {
        PickerAdapter(ArrayList<String>())
    }
    private val dayAdapter: PickerAdapter by lazy {
        PickerAdapter(ArrayList<String>())
    }

    interface OnListener {
        /**
         * 选择回调
         */
        fun onSelected(year: Int, month: Int, day: Int)

        /**
         * 取消回调
         */
        fun onCancel() {}
    }

    /**
     * With no listener set, confirm only dismisses the dialog.
     */
    var listener: OnListener? = null

    override fun getLayoutId(): Int = R.layout.dialog_date_picker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog, so only ivClose or btnConfirm
        // dismiss it.
        setCancelable(false)

        val yearData: MutableList<String> = ArrayList(10)
        for (year in startYear  .. endYear) {
            yearData.add("$year ${getString(R.string.year)}")
        }

        val monthData: MutableList<String> = ArrayList(12)
        for (month in 1  .. 12) {
            monthData.add("$month ${getString(R.string.month)}")
        }

        // The first day list matches the current month's length; run replaces it once a year and
        // month are picked.
        val maxDay = Calendar.getInstance(Locale.CHINA).getActualMaximum(Calendar.DAY_OF_MONTH)
        val dayData: MutableList<String> = ArrayList(maxDay)
        for (day in 1  .. maxDay) {
            dayData.add("$day ${getString(R.string.day)}")
        }

        // 设置数据
        yearAdapter.resetData(yearData)
        monthAdapter.resetData(monthData)
        dayAdapter.resetData(dayData)

        // 设置布局管理器
        binding.rvDateYear.layoutManager = yearManager
        binding.rvDateMonth.layoutManager = monthManager
        binding.rvDateDay.layoutManager = dayManager

        // 设置适配器
        binding.rvDateYear.adapter = yearAdapter
        binding.rvDateMonth.adapter = monthAdapter
        binding.rvDateDay.adapter = dayAdapter

        // 设置监听
        yearManager.setOnPickerListener(this)
        monthManager.setOnPickerListener(this)
        // With no birth string the pickers start on today's date.
        if (birth==null) {
            setDate(System.currentTimeMillis());
        }else {
            setDate(birth)
        }

        binding.ivClose.click {
            dismiss()
        }
        binding.btnConfirm.click {
            // Example: with year position 24, month position 1 and day position 27, the callback
            // gets startYear + 24, 2 and 28.
            listener?.onSelected(startYear + yearManager.getPickedPosition(),
                monthManager.getPickedPosition()+1,dayManager.getPickedPosition()+1)
            dismiss()
        }
    }

    /**
     * [OnPickerListener]
     */
    override fun onPicked(recyclerView: RecyclerView, position: Int) {
        refreshMonthMaximumDay()
    }

    private fun refreshMonthMaximumDay() {
        // Removing before posting collapses several quick calls, such as setYear, setMonth and
        // setDay from setDate, into a single run.
        binding.rvDateYear.removeCallbacks(this)
        binding.rvDateYear.post(this)
    }

    /**
     * [Runnable]
     */
    override fun run() {
        val calendar = Calendar.getInstance(Locale.CHINA)
        calendar[Calendar.YEAR] = startYear + yearManager.getPickedPosition()
        // Calendar.MONTH is zero-based, so the month list position is used as is.
        calendar[Calendar.MONTH] = monthManager.getPickedPosition()
        // Day is set to 1 first so that a current day such as 31 cannot roll the lenient calendar
        // into the next month and return that month's maximum instead.
        calendar[Calendar.DAY_OF_MONTH] = 1
        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)

        // The list is replaced only when its length differs; moving from month position 0 to 2
        // keeps the same 31 rows.
        if (dayAdapter.getItemCount() != maxDay) {
            val dayData: MutableList<String> = ArrayList(maxDay)
            for (day in 1  .. maxDay) {
                dayData.add("$day ${getString(R.string.day)}")
            }
            // 设置新的天数集合
            dayAdapter.resetData(dayData)
        }
    }

    /**
     * 设置选择日期
     *
     * @param date          时间戳
     */
    fun setDate(date: Long): DialogDatePicker {
        // Zero or negative timestamps leave the pickers unchanged; other values are formatted in
        // the default time zone as yyyyMMdd and passed to setDate(String).
        if (date > 0) {
            // 格式化日期
            setDate(SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(date)))
        }
        return this
    }

    /**
     * setDate passes only digits here; other text makes toInt throw NumberFormatException.
     */
    fun setDay(day: String): DialogDatePicker {
        setDay(day.toInt())
        return this
    }

    fun setMonth(month: String): DialogDatePicker {
       setMonth(month.toInt())
        return this
    }

    fun setYear(year: String): DialogDatePicker {
        return setYear(year.toInt())
    }

    /**
     * 设置选择日期
     *
     * @param date          yyyyMMdd 或者 yyyy-MM-dd 的日期格式
     */
    fun setDate(date: String): DialogDatePicker {
        // Substring offsets follow the matched format: 0-4, 4-6 and 6-8 without dashes, and 0-4,
        // 5-7 and 8-10 with them; any other string is ignored.
        if (date.matches("\\d{8}".toRegex())) {
            setYear(date.substring(0, 4))
            setMonth(date.substring(4, 6))
            setDay(date.substring(6, 8))
        } else if (date.matches("\\d{4}-\\d{2}-\\d{2}".toRegex())) {
            setYear(date.substring(0, 4))
            setMonth(date.substring(5, 7))
            setDay(date.substring(8, 10))
        }
        return this
    }

    fun setDay(day: Int): DialogDatePicker {
        // The day list is first widened to the longest month, so a day such as 31 is kept until
        // run() fits the list to the picked year and month.
        val longest = Calendar.getInstance(Locale.CHINA).getMaximum(Calendar.DAY_OF_MONTH)
        if (day > dayAdapter.getItemCount() && dayAdapter.getItemCount() < longest) {
            val dayData: MutableList<String> = ArrayList(longest)
            for (d in 1  .. longest) {
                dayData.add("$d ${getString(R.string.day)}")
            }
            dayAdapter.resetData(dayData)
        }
        // Example: day 0 gives row 0, and day 40 against 31 rows gives row 30.
        var item = day - 1
        if (item < 0) {
            item = 0
        } else if (item > dayAdapter.getItemCount() - 1) {
            item = dayAdapter.getItemCount() - 1
        }
        binding.rvDateDay.scrollToPosition(item)
        refreshMonthMaximumDay()
        return this
    }
    fun setMonth(month: Int): DialogDatePicker {
        // Month 13 clamps to row 11 and month 0 to row 0.
        var item = month - 1
        if (item < 0) {
            item = 0
        } else if (item > monthAdapter.getItemCount() - 1) {
            item = monthAdapter.getItemCount() - 1
        }
        binding.rvDateMonth.scrollToPosition(item)
        refreshMonthMaximumDay()
        return this
    }

    fun setYear(year: Int): DialogDatePicker {
        // Years before startYear land on the first row, and years past the list end land on the
        // last row.
        var item = (year - startYear)
        if (item < 0) {
            item = 0
        } else if (item > yearAdapter.getItemCount() - 1) {
            item = yearAdapter.getItemCount() - 1
        }
        binding.rvDateYear.scrollToPosition(item)
        refreshMonthMaximumDay()
        return this
    }

}
