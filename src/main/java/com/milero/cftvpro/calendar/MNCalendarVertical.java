/*
 * Builds a week header and a seven-column RecyclerView, then fills mDatas, for every month in
 * range, with a title, the leading blanks and each day. The adapter derives each cell's view type
 * from its model, and the span lookup uses that type so a title fills its whole row. selectDate
 * starts from CommUtils' play time, or today, and is replaced on each tap; the grid then rebinds
 * and the listener gets the new date. Record days are looked up in PlaybackFragment.recordDateList
 * on every bind, so the grid must be refreshed after that list changes.
 */
package com.milero.cftvpro.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.RecordDateList;
import com.milero.cftvpro.calendar.constant.MNConst;
import com.milero.cftvpro.calendar.listeners.OnCalendarRangeChooseListener;
import com.milero.cftvpro.calendar.model.MNCalendarItemModel;
import com.milero.cftvpro.fragment.PlaybackFragment;
import com.milero.cftvpro.utils.CommUtils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 垂直日历: the last countMonth months up to the current one, oldest first, scrolled to the
 * current month. Days in PlaybackFragment.recordDateList are marked as holding recordings; the
 * playing day (CommUtils play time) starts selected, and a tapped day becomes the chosen date.
 * <p>
 * One grid of 7 columns: a month title spans the row (model with a date, mIsShow false), blank
 * cells before the 1st have no date, days have mIsShow true.
 */
public class MNCalendarVertical extends LinearLayout {

    private final RecyclerView recyclerViewCalendar;
    /**
     * A field initializer, so the adapter exists before the constructor body sets up the span
     * lookup and calls initDatas.
     */
    private final CalendarAdapter adapter = new CalendarAdapter();
    private final ArrayList<MNCalendarItemModel> mDatas = new ArrayList<>();
    /**
     * Starts at 1, so only the current month shows until setMnCalendar_countMonth is called.
     */
    private int countMonth = 1;
    //选中的日期
    private Date selectDate;
    private OnCalendarRangeChooseListener onCalendarRangeChooseListener;

    public MNCalendarVertical(Context context) {
        this(context, null);
    }

    public MNCalendarVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        //星期标题, 从周日开始
        LinearLayout weekLayout = new LinearLayout(context);
        // The array is indexed 1 to 7 by the Calendar day constants, so the loop runs over those
        // constants rather than 0 to 6.
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView tvWeek = new TextView(context);
            tvWeek.setGravity(Gravity.CENTER);
            tvWeek.setText(weekdays[i]);
            // Width 0 with weight 1 gives each label an equal share, lining the labels up with the
            // grid's seven columns.
            weekLayout.addView(tvWeek, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerViewCalendar = new RecyclerView(context);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Titles take all 7 spans so each month starts on a fresh row; days and blanks
                // take 1.
                return adapter.getItemViewType(position) == TYPE_TITLE ? 7 : 1;
            }
        });
        recyclerViewCalendar.setLayoutManager(gridLayoutManager);
        recyclerViewCalendar.setAdapter(adapter);
        addView(recyclerViewCalendar, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        initDatas();
    }

    public void setMnCalendar_countMonth(int countMonth) {
        this.countMonth = countMonth;
        // Rebuilds the whole list; a count of 0 or less leaves mDatas empty because the month loop
        // never runs.
        initDatas();
    }

    /**
     * The playing day is reported at once, so the caller's chosen date matches the day shown
     * selected until another day is tapped.
     */
    public void setOnCalendarRangeChooseListener(OnCalendarRangeChooseListener onCalendarRangeChooseListener) {
        this.onCalendarRangeChooseListener = onCalendarRangeChooseListener;
        // Cleared so getSelectDate reads the play time again, dropping any earlier tap.
        selectDate = null;
        // Called without a null check, so the listener passed in must not be null.
        onCalendarRangeChooseListener.onRangeDate(getSelectDate());
        adapter.notifyDataSetChanged();
    }

    private void initDatas() {
        mDatas.clear();
        Calendar month = Calendar.getInstance();
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH);
        // clear() drops the time of day, so every date built below is midnight of its day.
        month.clear();
        month.set(year, monthOfYear, 1);
        // Steps back to the first month shown; for example, in May with countMonth 3 this adds -2
        // and starts at March.
        month.add(Calendar.MONTH, 1 - countMonth);
        for (int m = 0; m < countMonth; m++) {
            //月份标题
            mDatas.add(new MNCalendarItemModel(month.getTime(), null));
            // Blanks put the 1st under its weekday column; a month starting on a Wednesday gets 4
            // - 1 = 3 blanks.
            int blank = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            for (int i = 0; i < blank; i++) {
                mDatas.add(new MNCalendarItemModel());
            }
            // A clone, so setting DAY_OF_MONTH on day leaves month on the 1st for the month step
            // below.
            Calendar day = (Calendar) month.clone();
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                MNCalendarItemModel model = new MNCalendarItemModel(day.getTime(), null);
                model.mIsShow = true;
                mDatas.add(model);
            }
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        recyclerViewCalendar.scrollToPosition(mDatas.size() - 1);
    }

    //未点选时为正在播放的日期, 没有则为今天
    private Date getSelectDate() {
        // Computed once and cached; a failed parse or a null play time falls back to now, which
        // stays until a tap or a new listener.
        if (selectDate == null) {
            String playBackTime = CommUtils.getInstant().getMyPlayBackTime();
            try {
                selectDate = MNConst.sdf_yyy_MM_dd.parse(playBackTime);
            } catch (ParseException | NullPointerException e) {
                selectDate = new Date();
            }
        }
        return selectDate;
    }

    //有录像的日期
    private boolean isRecordDay(String day) {
        RecordDateList recordDateList = PlaybackFragment.recordDateList;
        // Matches by exact string; a missing list or missing data marks no day.
        return recordDateList != null && recordDateList.getData() != null && recordDateList.getData().contains(day);
    }

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_DAY = 1;
    private static final int TYPE_BLANK = 2;

    private class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            MNCalendarItemModel model = mDatas.get(position);
            // mIsShow marks a day; otherwise a date means a title and no date means a blank, the
            // same encoding initDatas builds.
            return model.mIsShow ? TYPE_DAY : model.getDate() != null ? TYPE_TITLE : TYPE_BLANK;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            // Converts 40dp to pixels; for example, density 2.0 gives 80 px, and the int cast
            // truncates any fraction.
            int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (viewType == TYPE_TITLE) {
                // Only titles get bold here; day cells set their typeface on every bind, since
                // reused day views differ in record state.
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            }
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            final MNCalendarItemModel model = mDatas.get(position);
            // Titles and blanks return early with no click listener, so tapping them selects
            // nothing.
            if (!model.mIsShow) {
                textView.setText(model.getDate() == null ? "" : MNConst.sdf_yyyy_MM.format(model.getDate()));
                return;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(model.getDate());
            textView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            String day = MNConst.sdf_yyy_MM_dd.format(model.getDate());
            boolean isRecord = isRecordDay(day);
            textView.setTypeface(isRecord ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // Compares formatted day strings, so two Dates at different times of the same day
            // still match.
            if (day.equals(MNConst.sdf_yyy_MM_dd.format(getSelectDate()))) {
                // Both branches set background and text colour, since a reused view may still
                // carry the selected look of another day.
                textView.setBackgroundColor(getResources().getColor(R.color.calendar_vertical_selected_bg));
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundColor(Color.TRANSPARENT);
                textView.setTextColor(getResources().getColor(isRecord ? R.color.calendar_vertical_record_day : R.color.calendar_vertical_day));
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the model's own midnight Date, then rebinds every cell so the old
                    // selection loses its highlight.
                    selectDate = model.getDate();
                    notifyDataSetChanged();
                    if (onCalendarRangeChooseListener != null) {
                        onCalendarRangeChooseListener.onRangeDate(selectDate);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }
}
