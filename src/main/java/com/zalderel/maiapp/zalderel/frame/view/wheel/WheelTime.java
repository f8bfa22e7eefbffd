/*
 * Fills four wheels found in a given view (date, hour, minute, AM/PM) and reads the choice back.
 * setPicker builds day labels from today to about monthCounts months ahead, selects the given date
 * or now, and sets the other wheels to a half-hour time. getTime turns the chosen labels into a
 * Date, and getTimeString turns them into display text. The wheels and the current* fields are
 * assigned only in setPicker, so it must run before getTime, getTimeString or setCyclic.
 */
package com.zalderel.maiapp.zalderel.frame.view.wheel;

import android.view.View;

import com.zalderel.maiapp.zalderel.R;
import com.zalderel.maiapp.zalderel.frame.view.wheel.adapter.DateWheelAdapter;
import com.zalderel.maiapp.zalderel.frame.view.wheel.adapter.NumericWheelAdapter;
import com.zalderel.maiapp.zalderel.frame.view.wheel.adapter.StringWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WheelTime {
    private View view;
    private WheelView wv_date;
    private WheelView wv_hours;
    private WheelView wv_mins;
    private WheelView wv_time;
    private static final String[] months_big = { "1", "3", "5", "7", "8",
            "10", "12" };
    private static final String[] months_little = { "4", "6", "9", "11" };

    public void setPicker(Date date) {

        // Offers three months of dates.
        this.setPicker(date, 3);
    }

    /**
     * Today's date as of the last setPicker call; getTime uses it for the 今天 item and to choose
     * the year.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int currentWeekDay;

    private void setPicker(Date date, int monthCounts) {
        wv_date = (WheelView) view.findViewById(R.id.date);
        Calendar nowCal = Calendar.getInstance();
        if (date == null) {
            nowCal.setTimeInMillis(System.currentTimeMillis());
        } else {
            nowCal.setTime(date);
        }

        int initYear = nowCal.get(Calendar.YEAR);
        int initMonth = nowCal.get(Calendar.MONTH);
        int initDay = nowCal.get(Calendar.DAY_OF_MONTH);

        Calendar tmpCal = Calendar.getInstance();
        tmpCal.setTimeInMillis(System.currentTimeMillis());
        currentYear = tmpCal.get(Calendar.YEAR);
        currentMonth = tmpCal.get(Calendar.MONTH);
        currentDay = tmpCal.get(Calendar.DAY_OF_MONTH);
        currentWeekDay = tmpCal.get(Calendar.DAY_OF_WEEK);

        ArrayList<String> dates = new ArrayList<String>();

        // Month in which the list ends, wrapped: current month 10 (November, 0-based) plus 3 gives
        // 1 (February).
        int maxMonth = (currentMonth + monthCounts) % 12;
        int initSelectDateIndex = 0;

        // Walks day by day from today. The loop stops before adding the day of maxMonth that
        // matches initDay, or, if that month is too short, before its last day. Starting from 15
        // November, the list ends on 14 February.
        while (true) {

            int year = tmpCal.get(Calendar.YEAR);
            int month = tmpCal.get(Calendar.MONTH);
            int day = tmpCal.get(Calendar.DAY_OF_MONTH);
            int wkday = tmpCal.get(Calendar.DAY_OF_WEEK);
            // tmpCal is advanced before the checks, so from here on it already holds the next day.
            tmpCal.add(Calendar.DAY_OF_MONTH, 1);

            if (day == currentDay && month == currentMonth
                    && year == currentYear) {
                // Today is always the first item and skips the selection check, so selecting today
                // leaves the index at 0.
                dates.add("今天");
                continue;
            }

            // 默认选中时间
            if (initDay == day && initMonth == month && initYear == year) {
                initSelectDateIndex = dates.size();
                if (maxMonth == month) {
                    // The chosen date is the cutoff day itself: it is kept as the last date.
                    dates.add((month + 1) + "月" + day + "日" + getWeekday(wkday));
                    break;
                }
            } else if (maxMonth == month && (initDay == day
                    || (day < initDay && tmpCal.get(Calendar.MONTH) != month))) {
                // 剪掉一部分（该月没有这一天时，在月末截止）
                break;
            }

            // Calendar months are 0-based, hence the +1. The label has the form 2月14日 followed by
            // the weekday, which getTime parses back.
            dates.add((month + 1) + "月" + day + "日" + getWeekday(wkday));
        }

        wv_date.setAdapter(new DateWheelAdapter(dates));
        wv_date.setCurrentItem(initSelectDateIndex);

        // 分钟
        wv_mins = (WheelView) view.findViewById(R.id.min);
        ArrayList<String> minList = new ArrayList<String>();
        minList.add("00");
        minList.add("30");
        wv_mins.setAdapter(new StringWheelAdapter(minList));
        int currentMinTmp = nowCal.get(Calendar.MINUTE);
        if (date == null) { // 选择一个合理的时间作为当前时间，省掉用户自己选择的时间

            // With no date given, the time is rounded up to the next half hour: 14:40 selects 00
            // and moves nowCal to 15:00, while 14:10 selects 30 and moves to 14:30. The date wheel
            // was set before this, so it does not follow a move past midnight.
            if (currentMinTmp >= 30) {
                wv_mins.setCurrentItem(0);
                nowCal.add(Calendar.MINUTE, (60 - currentMinTmp));
            } else {
                wv_mins.setCurrentItem(1);
                nowCal.add(Calendar.MINUTE, 30 - currentMinTmp);
            }
        } else {

            // A given date shows 00 only for minute 0; any other minute shows 30.
            if (currentMinTmp == 0) {
                wv_mins.setCurrentItem(0);
            } else {
                wv_mins.setCurrentItem(1);
            }
        }

        // 小时
        wv_hours = (WheelView) view.findViewById(R.id.hour);
        wv_hours.setAdapter(new NumericWheelAdapter(1, 12));

        // 默认选中当前时间
        int currentHTmp = nowCal.get(Calendar.HOUR);

        // Calendar.HOUR runs from 0 to 11, and wheel index i stands for hour i+1, as getTime reads
        // it. Hour 0 maps to index 11 (12), and hour 3 maps to index 2.
        wv_hours.setCurrentItem((currentHTmp + 11) % 12);

        // 上午下午

        wv_time = (WheelView) view.findViewById(R.id.am_or_pm);

        ArrayList<String> timeList = new ArrayList<String>();
        timeList.add("上午");
        timeList.add("下午");

        wv_time.setAdapter(new DateWheelAdapter(timeList));

        // AM_PM is 0 for AM and 1 for PM, which matches the order of timeList.
        wv_time.setCurrentItem(nowCal.get(Calendar.AM_PM));
    }

    public WheelTime(View view) {
        super();
        this.view = view;
        setView(view);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, to a label; any other value
     * gives an empty string.
     */
    private String getWeekday(int week) {

        String s = "";

        switch (week) {

        case 1:
            s = "周日";
            break;

        case 2:
            s = "周一";
            break;

        case 3:
            s = "周二";
            break;

        case 4:
            s = "周三";
            break;

        case 5:
            s = "周四";
            break;

        case 6:
            s = "周五";
            break;

        case 7:
            s = "周六";
            break;
        }
        return s;
    }

    public Date getTime() {

        // 选择的日期
        int dateIndex = wv_date.getCurrentItem();
        // 选择的小时
        int hourIndex = wv_hours.getCurrentItem();
        // 选择的分钟
        int minsIndex = wv_mins.getCurrentItem();
        // 选择的上午下午
        int amOrPmIndex = wv_time.getCurrentItem();

        String selectDate = (String) wv_date.getAdapter().getItem(dateIndex);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        if (selectDate.equals("今天")) {
            calendar.set(currentYear, currentMonth, currentDay);
        } else {
            // Parses the number before 月 and the one between 月 and 日: 2月14日 gives month 1 and day
            // 14.
            int month = Integer.valueOf(selectDate.substring(0,
                    selectDate.indexOf("月"))) - 1;
            int day = Integer.valueOf(selectDate.substring(
                    selectDate.indexOf("月") + 1, selectDate.indexOf("日")));
            // A month earlier than the current one is taken as next year, since the list only runs
            // forward: in November, February maps to the next year.
            if (month < currentMonth) {
                calendar.set(currentYear + 1, month, day);
            } else {
                calendar.set(currentYear, month, day);
            }
        }
        // 上午下午
        if (amOrPmIndex == 0)
            calendar.set(Calendar.AM_PM, Calendar.AM);
        else
            calendar.set(Calendar.AM_PM, Calendar.PM);

        // Index 11 gives 12 % 12 = 0, which Calendar.HOUR takes as twelve o'clock.
        calendar.set(Calendar.HOUR, (hourIndex + 1) % 12);
        if (minsIndex == 0)
            calendar.set(Calendar.MINUTE, 0);
        else
            calendar.set(Calendar.MINUTE, 30);

        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    public String getTimeString() {

        StringBuilder sb = new StringBuilder();
        // 选择的日期
        int dateIndex = wv_date.getCurrentItem();
        // 选择的小时
        int hourIndex = wv_hours.getCurrentItem();
        // 选择的分钟
        int minsIndex = wv_mins.getCurrentItem();
        // 选择的上午下午
        int amOrPmIndex = wv_time.getCurrentItem();

        String selectDate = (String) wv_date.getAdapter().getItem(dateIndex);
        String amOrPmDate = (String) wv_time.getAdapter()
                .getItem(amOrPmIndex);

        sb.append(selectDate).append(" ");

        // The hour is written as index + 1 with no padding, giving text such as 今天 下午 3:30.
        sb.append(amOrPmDate).append(" ").append((hourIndex + 1)).append(":");

        if (minsIndex == 0) {
            sb.append("00");
        } else {
            sb.append("30");
        }

        return sb.toString();
    }

    public View getView() {
        return view;
    }

    public void setCyclic(boolean cyclic) {
        wv_date.setCyclic(cyclic);
        wv_time.setCyclic(cyclic);
        wv_hours.setCyclic(cyclic);
        wv_mins.setCyclic(cyclic);
    }

    public void setView(View view) {
        this.view = view;
    }

}
