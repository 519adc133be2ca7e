/*
 * Shows year, month and day wheels in a bottom popup for choosing a date. A Calendar holds the
 * chosen date. apply writes it onto the wheels, and updateDays rebuilds the day wheel whenever the
 * year or month wheel changes, so the day count always matches the current month. Submit builds a
 * new date from the three wheel positions and passes it to the listener. Both buttons dismiss.
 */
package com.zalrevan.xinxun_customer.customui.pickerview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalrevan.xinxun_customer.R;
import com.zalrevan.xinxun_customer.customui.pickerview.lib.OnWheelChangedListener;
import com.zalrevan.xinxun_customer.customui.pickerview.lib.WheelAdapter;
import com.zalrevan.xinxun_customer.customui.pickerview.lib.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器：年、月、日三个滚轮，日数随年月变化；点"确定"回调选中的日期（当天 0 点）。
 */
public class TimePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * This is the only mode. The constructor accepts it but does not read it.
     */
    public enum Type {
        YEAR_MONTH_DAY
    }

    private WheelView wv_year, wv_month, wv_day;
    /**
     * Year wheel index 0 stands for startYear, so every year is stored as an offset from it.
     */
    private int startYear = 1900, endYear = 2100;
    /** 当前选中的日期 */
    private final Calendar selected = Calendar.getInstance();
    private OnTimeSelectListener timeSelectListener;

    public TimePopupWindow(Context context, Type type) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
        View v = LayoutInflater.from(context).inflate(R.layout.pop_time, null);
        v.findViewById(R.id.btnSubmit).setOnClickListener(this);
        v.findViewById(R.id.btnCancel).setOnClickListener(this);
        wv_year = (WheelView) v.findViewById(R.id.year);
        wv_month = (WheelView) v.findViewById(R.id.month);
        wv_day = (WheelView) v.findViewById(R.id.day);
        // Twelve items at indexes 0–11, which match Calendar's zero-based MONTH, so no conversion
        // is needed in either direction.
        wv_month.setAdapter(new NumberAdapter(1, 12, "月"));
        // One shared listener on both the year and month wheels recomputes the number of days
        // after either one changes.
        OnWheelChangedListener dayUpdater = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays();
            }
        };
        wv_year.addChangingListener(dayUpdater);
        wv_month.addChangingListener(dayUpdater);
        setContentView(v);
        // Called last, once all wheels exist, so the year adapter is built and today's date is
        // shown.
        setRange(startYear, endYear);
    }

    /** 年份范围（含两端） */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        // Changing the range changes what each year index means, so apply must place the selected
        // date again. A year outside the range clamps to the nearest end.
        wv_year.setAdapter(new NumberAdapter(startYear, endYear, "年"));
        apply();
    }

    public void setTime(Date date) {
        // A null date means now.
        selected.setTime(date == null ? new Date() : date);
        apply();
    }

    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        setTime(date);
        showAtLocation(parent, gravity, x, y);
    }

    /** 把 selected 显示到滚轮上 */
    private void apply() {
        // For example, with startYear 1900 the year 1990 becomes index 90.
        wv_year.setCurrentItem(selected.get(Calendar.YEAR) - startYear);
        wv_month.setCurrentItem(selected.get(Calendar.MONTH));
        // Rebuilds the day wheel before the day is set. When the year and month indexes do not
        // change, no listener fires, and the day wheel would otherwise keep its old count or have
        // no adapter yet.
        updateDays();
        // DAY_OF_MONTH starts at 1 and the wheel index at 0, so day 15 becomes index 14.
        wv_day.setCurrentItem(selected.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear removes the time and any leftover fields, so the month length depends only on the
        // year and month set below.
        c.clear();
        c.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        // The day index is read before the adapter is replaced. The new adapter then clamps it:
        // day 31 (index 30) becomes day 30 (index 29) when the month changes to April.
        int day = wv_day.getCurrentItem();
        // getActualMaximum handles leap years: February 2000 gives 29 days, February 1900 gives
        // 28.
        wv_day.setAdapter(new NumberAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
        wv_day.setCurrentItem(day);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && timeSelectListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // After clear, the time fields are zero, so the reported Date is midnight of the
            // chosen day in the default time zone.
            c.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem() + 1);
            timeSelectListener.onTimeSelect(c.getTime());
        }
        dismiss();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /** min 到 max 的数字加单位，如 "1990年" */
    private static class NumberAdapter implements WheelAdapter {
        private final int min, max;
        private final String label;

        NumberAdapter(int min, int max, String label) {
            this.min = min;
            this.max = max;
            this.label = label;
        }

        @Override
        public int getItemsCount() {
            // Returns 0 items for a reversed range instead of a negative count.
            return Math.max(0, max - min + 1);
        }

        @Override
        public String getItem(int index) {
            // For example, min 1900, index 90 and label "年" give "1990年".
            return (min + index) + label;
        }

        @Override
        public int getMaximumLength() {
            // Returning 0 turns off truncation in WheelView.
            return 0;
        }
    }
}
