/*
 * Builds a monthly schedule calendar entirely in code. The displayed month, the schedule list and
 * the selected day are its only state. setRenwu, monthChange and a day-cell tap each change some
 * of that state and then call draw, which rebuilds every text, tag and colour from it. Views are
 * created once in initViews and never added or removed later, and a cell knows which day it shows
 * only from the tag given in the last draw.
 */
package com.example.achcoasystemad.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.achcoasystemad.Activity.HRrenshi.HRScheduleActivity.DaySchdule;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 排班日历：标题栏（上月箭头、年月、下月箭头）、星期栏和 6×7 的日期格，每格显示日期和当天的班次。
 * 点选某天时该格高亮，日历下方显示这一天的班次。箭头只通知调用方，翻月由调用方调用 monthChange，
 * 每天的班次由 setRenwu 传入（按 DaySchdule.day 对应到当月的日期，超出当月天数的忽略）。
 *
 * <p>子控件带 tag：标题 "title"，箭头 "left"、"right"，日期格 "day_N"（N 为当月第几天），
 * 下方的班次说明 "detail"。
 */
public class CustomCalendar extends LinearLayout {

    /**
     * Index 0 is Sunday, matching the DAY_OF_WEEK - 1 offset used in draw.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLOR_TEXT = 0xFF333333;
    private static final int COLOR_SCHEDULE = 0xFF1E5BA8;
    /**
     * Also used for the weekend labels in the weekday bar, not only for today.
     */
    private static final int COLOR_TODAY = 0xFFF08C00;
    private static final int COLOR_SELECT = 0xFFBBDEFB;

    /** 显示月份的 1 日。 */
    private final Calendar month = Calendar.getInstance();
    /**
     * Schedules for the displayed month only. setRenwu replaces the whole list, monthChange
     * empties it, and find searches it one entry at a time.
     */
    private List<DaySchdule> renwu = new ArrayList<>();
    /** 选中的日期，0 为未选。 */
    private int selectDay;
    /**
     * Null until it is set; every callback checks it for null first.
     */
    private onClickListener listener;

    private TextView tvTitle;
    private TextView tvDetail;
    /**
     * 42 cells is six weeks of seven, enough for any month. A 31-day month that starts on Saturday
     * has first = 6, so it needs 37 cells.
     */
    private final TextView[] cells = new TextView[42];

    public CustomCalendar(Context context) {
        this(context, null);
    }

    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Keeping the calendar on day 1 makes DAY_OF_WEEK give the month's first weekday, and
        // add(MONTH) never has to clamp a day such as 31 Jan to a shorter month.
        month.set(Calendar.DAY_OF_MONTH, 1);
        // initViews must run before draw, because draw writes into tvTitle, cells and tvDetail.
        initViews();
        draw();
    }

    /** 点击回调：标题、左右箭头、星期、日期。 */
    public interface onClickListener {
        void onTitleClick(String monthStr, Date month);

        void onLeftRowClick();

        void onRightRowClick();

        void onWeekClick(int weekIndex, String weekStr);

        void onDayClick(int day, String dayStr, DaySchdule finish);
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /** 设置显示的月份（"2024年3月"）和当月每天的班次。 */
    public void setRenwu(String monthStr, List<DaySchdule> list) {
        // Expects the "YYYY年M月" form. If 年 or 月 is missing, indexOf gives -1 and substring or
        // parseInt throws. For "2024年3月", y is 4 and m is 6, giving year 2024 and month index 2.
        int y = monthStr.indexOf('年');
        int m = monthStr.indexOf('月');
        // clear drops the time fields, so getTime returns midnight on the 1st.
        month.clear();
        month.set(Integer.parseInt(monthStr.substring(0, y).trim()),
                Integer.parseInt(monthStr.substring(y + 1, m).trim()) - 1, 1);
        // Setting a new month clears the old selection.
        selectDay = 0;
        setRenwu(list);
    }

    /** 设置当前显示月份每天的班次。 */
    public void setRenwu(List<DaySchdule> list) {
        // A null list becomes an empty list so that find can iterate. A non-null list is kept by
        // reference.
        renwu = list == null ? new ArrayList<DaySchdule>() : list;
        draw();
    }

    /** 前后翻月：change 为 -1 上个月，1 下个月；翻月后清空班次与选中，等待 setRenwu。 */
    public void monthChange(int change) {
        // Calendar.add carries over into the year, so December with change 1 becomes January of
        // the next year. Any int works, not only -1 and 1.
        month.add(Calendar.MONTH, change);
        selectDay = 0;
        // Without this, the old month's schedules would appear on the same day numbers of the new
        // month.
        renwu = new ArrayList<>();
        draw();
    }

    private void initViews() {
        Context context = getContext();
        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView left = newText("<", 20, COLOR_SCHEDULE);
        left.setTag("left");
        left.setPadding(dp(16), dp(8), dp(16), dp(8));
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftRowClick();
                }
            }
        });
        // Weight 1 makes the title fill the width left between the two arrows.
        tvTitle = newText("", 18, COLOR_TEXT);
        tvTitle.setTag("title");
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the title text as displayed and the 1st of the displayed month as a
                    // Date.
                    listener.onTitleClick(tvTitle.getText().toString(), month.getTime());
                }
            }
        });
        TextView right = newText(">", 20, COLOR_SCHEDULE);
        right.setTag("right");
        right.setPadding(dp(16), dp(8), dp(16), dp(8));
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightRowClick();
                }
            }
        });
        titleBar.addView(left);
        titleBar.addView(tvTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        titleBar.addView(right);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekBar = newRow();
        for (int i = 0; i < 7; i++) {
            final int index = i;
            // Columns 0 and 6 are Sunday and Saturday.
            final TextView week = newText(WEEKS[i], 14, i == 0 || i == 6 ? COLOR_TODAY : COLOR_TEXT);
            week.setPadding(0, dp(6), 0, dp(6));
            week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onWeekClick(index, week.getText().toString());
                    }
                }
            });
            weekBar.addView(week, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int r = 0; r < 6; r++) {
            LinearLayout row = newRow();
            for (int c = 0; c < 7; c++) {
                final TextView cell = newText("", 13, COLOR_TEXT);
                cell.setMinHeight(dp(44));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object day = cell.getTag(); // "day_N"，空白格无 tag
                        if (day != null) {
                            // substring(4) drops the "day_" prefix, so "day_15" gives 15.
                            clickDay(Integer.parseInt(day.toString().substring(4)));
                        }
                    }
                });
                // Cells are stored row by row, so cells[i] sits in column i % 7, which is its
                // weekday with Sunday at 0.
                cells[r * 7 + c] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        tvDetail = newText("", 16, COLOR_TEXT);
        tvDetail.setTag("detail");
        tvDetail.setPadding(dp(16), dp(12), dp(16), dp(12));
        addView(tvDetail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The selection is stored and the calendar redrawn before the callback, so the listener runs
     * with the highlight and detail line already updated.
     */
    private void clickDay(int day) {
        selectDay = day;
        draw();
        if (listener != null) {
            // find returns null when the day has no schedule entry.
            listener.onDayClick(day, dayStr(day), find(day));
        }
    }

    /** 按当前月份、班次与选中日期重画标题、日期格和下方说明。 */
    private void draw() {
        int year = month.get(Calendar.YEAR);
        int mon = month.get(Calendar.MONTH);
        tvTitle.setText(year + "年" + (mon + 1) + "月");
        int first = month.get(Calendar.DAY_OF_WEEK) - 1; // 1 日是星期几，星期日为 0
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Today's highlight is recomputed on each draw, so it only moves to a new day when draw
        // runs again.
        Calendar now = Calendar.getInstance();
        boolean thisMonth = now.get(Calendar.YEAR) == year && now.get(Calendar.MONTH) == mon;
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            // March 2024 starts on a Friday, so first is 5: cell 5 shows day 1 and cells 0 to 4
            // stay blank.
            int day = i - first + 1;
            if (day < 1 || day > days) {
                // Clearing the tag makes blank cells ignore clicks.
                cell.setTag(null);
                cell.setText("");
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            DaySchdule d = find(day);
            String schedule = d == null || d.schedule == null ? "" : d.schedule;
            cell.setTag("day_" + day);
            // A day with a schedule shows its number on one line and the schedule on a second
            // line.
            cell.setText(schedule.isEmpty() ? String.valueOf(day) : day + "\n" + schedule);
            cell.setTextColor(thisMonth && now.get(Calendar.DAY_OF_MONTH) == day ? COLOR_TODAY : COLOR_TEXT);
            cell.setBackgroundColor(day == selectDay ? COLOR_SELECT : Color.TRANSPARENT);
        }
        // When selectDay is 0 or beyond the month's length, the detail line is left empty.
        if (selectDay >= 1 && selectDay <= days) {
            DaySchdule d = find(selectDay);
            // A missing entry, a null schedule or an empty schedule all show the no-schedule text.
            String schedule = d == null || d.schedule == null || d.schedule.isEmpty() ? "无排班" : d.schedule;
            tvDetail.setText(dayStr(selectDay) + "  " + schedule);
        } else {
            tvDetail.setText("");
        }
    }

    /**
     * If the list has two entries for the same day, the first one wins. Null entries are skipped.
     */
    private DaySchdule find(int day) {
        for (DaySchdule d : renwu) {
            if (d != null && d.day == day) {
                return d;
            }
        }
        return null;
    }

    private String dayStr(int day) {
        // Uses the month currently displayed.
        return (month.get(Calendar.MONTH) + 1) + "月" + day + "日";
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        // With baseline alignment off, cells with one-line and two-line text are not shifted to
        // share a text baseline.
        row.setBaselineAligned(false);
        return row;
    }

    private TextView newText(String text, int sp, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int value) {
        // For example, 16dp at density 2.75 gives 44.0, which rounds to 44px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
