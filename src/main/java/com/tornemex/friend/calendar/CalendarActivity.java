package com.tornemex.friend.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CalendarView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornemex.friend.R;

import java.util.Calendar;

/**
 * Description :选择日期. First step of the date, hour, minute pickers: the chosen day goes to
 * ClockActivity as "date" together with the "noScroll" and "flag" extras this screen got. Past
 * days can only be picked when noScroll is set.
 */
public class CalendarActivity extends FragmentActivity {

    @Bind(R.id.cv_date)
    CalendarView cvDate;

    /**
     * Today until the user picks another day.
     */
    private CustomDate date;
    private boolean noScroll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        ButterKnife.bind(this);
        noScroll = getIntent().getBooleanExtra("noScroll", false);
        Calendar today = Calendar.getInstance();
        date = new CustomDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        if (!noScroll) {
            cvDate.setMinDate(today.getTimeInMillis() - 1000);
        }
        cvDate.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                date = new CustomDate(year, month + 1, dayOfMonth);
            }
        });
    }

    @OnClick({R.id.view_empty, R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_sure) {
            startActivity(new Intent(this, ClockActivity.class).putExtra("date", date)
                    .putExtra("noScroll", noScroll).putExtra("flag", getIntent().getStringExtra("flag")));
            finish();
        } else {
            finish();
            overridePendingTransition(0, R.anim.a3);
        }
    }
}
