/*
 * Compound calendar widget. It inflates its layout, keeps a CalendarModel holding the selected
 * date, and attaches package-private listener objects to the arrows, the title, the day cells and
 * the month cells. Every model change reaches ModelChangeListener, which calls syncFromModel,
 * refreshDays, setDaysWithEvents and refreshTitle in that order, so the grid and its cell tags are
 * rebuilt before event markers and working-day colours are applied. Host code supplies working
 * days, event days, bookings and the book button, and is called back through MonthChangeListener
 * and SelectedDayListener.
 */
package com.branelor.modules.scbooking.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.branelor.modules.scbooking.BookingIO.BookingEntryCollection;
import com.branelor.modules.scbooking.BookingIO.BookingUtils;
import com.branelor.modules.scbooking.LayoutIds;
import com.branelor.modules.scbooking.ViewIds;
import com.branelor.modules.scbooking.adapter.BookingListAdapter;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Month calendar widget with three modes: events for one day (1), a 7x6 day grid (2) and a 4x3
 * month grid (3).
 */
public class CalendarView extends LinearLayout {

    /**
     * Package-private so that the listener classes in this package can read and change the model
     * directly.
     */
    CalendarModel model;
    private CalendarModelListener modelChangedListener;
    /**
     * Holds the last array passed to setDaysWithEvents; ModelChangeListener passes it back in
     * after each model change to re-mark the redrawn grid.
     */
    DayEvent[] eventDays;
    private LinearLayout eventsLayout;
    /**
     * refreshTitle and DateSetListener index this by weekday minus one, Sunday first.
     * setWorkingDays indexes it by grid column, which agrees because column 0 is Sunday.
     */
    boolean[] workingDays;
    private MonthChangeListener monthChangedListener;
    private SelectedDayListener selectedDayListener;
    private BookClickListener bookClickListener;
    private DatePickClickListener datePickClickListener;

    /**
     * Public so that CalendarSwipeListener can fire the buttons with callOnClick and
     * NavigationClickListener can compare the clicked view against nextButton.
     */
    public ImageView previousButton;
    public ImageView nextButton;
    private TextSwitcher titleSwitcher;
    private View.OnClickListener navigationListener;
    private TableLayout daysTable;
    private View.OnClickListener dayClickListener;
    private TableLayout monthsTable;
    private View.OnClickListener monthClickListener;
    private View.OnClickListener yearClickListener;
    private View.OnClickListener zoomClickListener;
    /**
     * Copied from the model by syncFromModel; ModelChangeListener compares them with the model
     * before syncing to detect a month change. In months mode the arrows and YearClickListener
     * change selectedYear alone, without touching the model, until a month is tapped.
     */
    int selectedYear;
    int selectedMonth;
    private final int spareFive = 5;
    private FloatingActionButton bookButton;
    private ListView bookingList;
    /**
     * The modes are numbered in zoom order (events 1, days 2, months 3), so ZoomClickListener can
     * step up by adding one.
     */
    public final int MODE_MONTHS = 3;
    public final int MODE_DAYS = 2;
    public final int MODE_EVENTS = 1;
    /**
     * Starts at 0, so the first setView(MODE_DAYS) in initViews passes the same-mode check.
     */
    public int viewMode;

    public CalendarView(Context context) {
        super(context);

        // The listeners are created before initViews because initViews attaches them to the
        // inflated views and to the model.
        bookClickListener = new BookClickListener(this);
        datePickClickListener = new DatePickClickListener(this);
        modelChangedListener = new ModelChangeListener(this);
        navigationListener = new NavigationClickListener(this);
        dayClickListener = new DayClickListener(this);
        monthClickListener = new MonthClickListener(this);
        yearClickListener = new YearClickListener(this);
        zoomClickListener = new ZoomClickListener(this);
        initViews(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        bookClickListener = new BookClickListener(this);
        datePickClickListener = new DatePickClickListener(this);
        modelChangedListener = new ModelChangeListener(this);
        navigationListener = new NavigationClickListener(this);
        dayClickListener = new DayClickListener(this);
        monthClickListener = new MonthClickListener(this);
        yearClickListener = new YearClickListener(this);
        zoomClickListener = new ZoomClickListener(this);
        initViews(context);
    }

    /**
     * Shows month_now_highlight only on the cell of the real current month, and only while
     * selectedYear is the current year. Cells are walked row by row, so monthCounter matches the
     * zero-based month tags set in initViews.
     */
    private void highlightCurrentMonth() {

        int monthCounter = 0;
        for (int i = 0; i < 3; i++) {
            TableRow row = (TableRow) monthsTable.getChildAt(i);
            for (int j = 0; j < 4; j++) {
                RelativeLayout container = (RelativeLayout) row.getChildAt(j);
                if (monthCounter == Calendar.getInstance().get(Calendar.MONTH) && selectedYear == Calendar.getInstance().get(Calendar.YEAR)){
                    View highlight = container.findViewById(ViewIds.month_now_highlight);
                    highlight.setVisibility(VISIBLE);
                } else {
                    View highlight = container.findViewById(ViewIds.month_now_highlight);
                    highlight.setVisibility(INVISIBLE);
                }
                monthCounter++;
            }
        }
    }

    private void initViews(Context context) {

        // With attachToRoot true, inflate returns this view, so the lookups below search the
        // inflated children.
        View root = LayoutInflater.from(context).inflate(LayoutIds.scbooking_calendar, this, true);

        this.model = new CalendarModel();

        this.daysTable = (TableLayout)root.findViewById(ViewIds.days);
        CalendarSwipeListener calendarSwipeListener = new CalendarSwipeListener(this, context);
        // Swipe navigation is attached only to the day grid.
        daysTable.setOnTouchListener(calendarSwipeListener);

        this.monthsTable = (TableLayout)root.findViewById(ViewIds.months);
        this.titleSwitcher = (TextSwitcher)root.findViewById(ViewIds.up);
        this.previousButton = (ImageView)root.findViewById(ViewIds.previous);
        this.nextButton = (ImageView)root.findViewById(ViewIds.next);
        this.eventsLayout = (LinearLayout) root.findViewById(ViewIds.events);
        this.bookingList = (ListView)root.findViewById(ViewIds.booking_list);

        // Run before the month table is built, so selectedMonth and selectedYear are ready for the
        // highlight check.
        this.syncFromModel();

        String[] days = this.model.getDayNames();

        // Row 0 of daysTable is the weekday header with its borders hidden; rows 1 to 6 hold the
        // 42 day cells.
        for (int row = 0; row < 7; row++) {

            TableRow tableRow = (TableRow)daysTable.getChildAt(row);

            for (int col = 0; col < 7; col++) {

                Boolean isFirstRow = (row == 0);
                RelativeLayout dayView = (RelativeLayout) tableRow.getChildAt(col);
                TextView dayText = (TextView)dayView.findViewById(ViewIds.day_text);

                if (isFirstRow) {
                    dayText.setText(days[col]);
                    dayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                    View markerTop =  dayView.findViewById(ViewIds.day_border_top);
                    markerTop.setVisibility(GONE);

                    View markerLeft =  dayView.findViewById(ViewIds.day_border_left);
                    markerLeft.setVisibility(GONE);

                    View markerRight =  dayView.findViewById(ViewIds.day_border_right);
                    markerRight.setVisibility(GONE);
                    dayText.setTextColor(Color.BLACK);
                } else {
                    // Only the day rows respond to taps; header cells get no handler.
                    dayView.setOnClickListener(dayClickListener);

                }

            }

        }

        // Fills the 42 day cells and their tags before anything reads them.
        refreshDays();

        String[] monthsNames = model.getMonthNames();

        int monthIndex = 0;

        // The month table is 3 rows by 4 columns; each text view's tag is the zero-based month
        // that MonthClickListener reads.
        for (int row = 0; row < 3; row++) {

            TableRow tableRow = (TableRow)monthsTable.getChildAt(row);

            for (int col = 0; col < 4; col++) {

                RelativeLayout monthView = (RelativeLayout)tableRow.getChildAt(col);
                TextView monthText = (TextView)monthView.findViewById(ViewIds.mont_text);

                monthText.setOnClickListener(this.monthClickListener);
                monthText.setTag(monthIndex);
                monthText.setText(monthsNames[monthIndex]);

                //HIGHLIGHT current month

                if (monthIndex == selectedMonth && selectedYear == Calendar.getInstance().get(Calendar.YEAR)) {

                    View highlight =  monthView.findViewById(ViewIds.month_now_highlight);
                    highlight.setVisibility(VISIBLE);
                }

                monthIndex++;

            }
        }

        // Attached last. Nothing above changes the model, so no refresh cycle runs during
        // construction.
        this.model.setListener(this.modelChangedListener);

        this.titleSwitcher.setOnClickListener(this.zoomClickListener);
        this.previousButton.setOnClickListener(this.navigationListener);
        this.nextButton.setOnClickListener(this.navigationListener);

        // viewMode is still 0 here, so this call shows the days table and sets the title.
        this.setView(MODE_DAYS);
    }

    final void refreshDays() {

        int[] days = this.model.buildGrid();

        Calendar today = Calendar.getInstance();
        int nowDay = today.get(Calendar.DAY_OF_MONTH);

        // Only this Date's month is read below, to build the third tag value.
        Date newDate = new Date(model.getYear(), model.getMonth(), model.getDayOfMonth());

        int row = 1;
        int col = 0;
        // Starts at -1 and rises at each day value of 1: leading cells get -1, the shown month 0
        // and trailing cells 1. If the month begins on a Sunday, the first cell is already 1 and
        // no cell gets -1.
        int monthModifier = -1;

        for (int i = 0; i < days.length; i++) {

            int dayValue = days[i];

            if (dayValue == 1) {
                monthModifier++;
            }

            TableRow tableRow = (TableRow)daysTable.getChildAt(row);
            RelativeLayout dayView = (RelativeLayout) tableRow.getChildAt(col);
            TextView dayText = (TextView)dayView.findViewById(ViewIds.day_text);

            dayView.setBackgroundColor(Color.TRANSPARENT);
            dayText.setText(Integer.toString(days[i]));

            View todayMarker = dayView.findViewById(ViewIds.today_marker);

            // Every cell's today marker is hidden first, so a marker left from an earlier month
            // does not remain.
            if (todayMarker.getVisibility() == VISIBLE) {
                todayMarker.setVisibility(INVISIBLE);
            }

            // Between the two day checks below, every shown-month cell ends with a white
            // background and dark grey text; cells of neighbouring months stay transparent.
            if (monthModifier == 0) {

                if (dayValue < nowDay) {
                    dayView.setBackgroundColor(Color.WHITE);
                    dayText.setTextColor(Color.DKGRAY);
                }

                // The day number alone repeats every month, so the marker also needs the shown
                // month and year to match the real date.
                if (dayValue == nowDay && model.getMonth() == today.get(Calendar.MONTH) && model.getYear() == today.get(Calendar.YEAR)) {
                    todayMarker.setVisibility(VISIBLE);
                }

                if (dayValue >= nowDay) {
                    dayView.setBackgroundColor(Color.WHITE);
                    dayText.setTextColor(Color.DKGRAY);
                }

            } else {
                dayText.setTextColor(Color.DKGRAY);
            }

            // tag: month offset from the shown month, day of month, month number
            int[] tagData = {monthModifier, days[i], BookingUtils.getMonthNumber(newDate.getMonth()) + monthModifier};
            dayView.setTag(tagData);

            col++;

            // Cells are filled row-major, from row 1 column 0 to row 6 column 6.
            if (col == 7) {
                col = 0;
                row++;
            }
        }
    }

    final void refreshTitle() {

        switch (this.viewMode) {

            case MODE_DAYS: {

                // refreshDays resets every background, so the non-working colouring is reapplied
                // after each redraw.
                if (this.workingDays != null) {
                    setWorkingDays(workingDays);
                }

                String titleText = DateFormat.getDateInstance(DateFormat.LONG).format(model.getSelectedDate().getTime());
                this.titleSwitcher.setText(titleText);

                //set new listener
                if (bookButton == null) {
                    return;
                }

                // In days mode the book button opens the date picker. Events mode replaces this
                // with bookClickListener, so returning to days mode restores it here.
                bookButton.setVisibility(VISIBLE);
                bookButton.setOnClickListener(datePickClickListener);
                break;
            }
            case MODE_MONTHS:
                // Shows only selectedYear, which the arrows change while this mode is active.
                this.titleSwitcher.setText("" + selectedYear);
                highlightCurrentMonth();
                break;
            case MODE_EVENTS:
                String titleText = DateFormat.getDateInstance(DateFormat.FULL).format(model.getSelectedDate().getTime());
                this.titleSwitcher.setText(titleText);

                // hide the book button for past days

                if ((this.model.getSelectedDate().compareTo(Calendar.getInstance()) < 0) && !DateUtils.isToday(model.getSelectedDate().getTimeInMillis())) {
                    // compareTo compares full instants, and the selected date carries a time of
                    // day. isToday therefore keeps today bookable even when that time is earlier
                    // than now.
                    if (bookButton != null) {
                        bookButton.setVisibility(INVISIBLE);
                    }
                } else {
                    //set new listener
                    if (bookButton == null) {
                        return;
                    }
                    //is the selected weekday a working day?
                    int dayOfWeek = model.getSelectedDate().get(Calendar.DAY_OF_WEEK);

                    // Needs workingDays to have been set; DAY_OF_WEEK minus one gives its
                    // Sunday-first index.
                    if (workingDays[dayOfWeek - 1]) {
                        //make sure button is visible
                        if (bookButton.getVisibility() == INVISIBLE) {
                            bookButton.setVisibility(VISIBLE);
                        }
                    } else {
                        bookButton.setVisibility(INVISIBLE);
                    }

                    // In events mode the button opens BookActivity for the selected day directly.
                    bookButton.setOnClickListener(bookClickListener);
                }

                break;
        }
    }

    final void syncFromModel() {

        // Copies the year and month only; the selected day stays in the model and is read from it
        // when needed.
        this.selectedYear = this.model.getYear();
        this.selectedMonth = model.getMonth();
        this.model.getDayOfMonth();
    }

    final void notifyMonthChanged() {

        // Both host listeners are optional; while one is null, that change goes unreported.
        if (this.monthChangedListener != null) {
            this.monthChangedListener.onMonthChanged(this);
        }
    }

    final void notifySelectedDay() {
        if (this.selectedDayListener != null) {
            this.selectedDayListener.onSelectedDayChanged(this);
        }
    }

    public void showBookings(BookingEntryCollection bookings, Context context) {

        final BookingListAdapter adapter = new BookingListAdapter(context, bookings);

        // A non-empty collection shows the list and binds a new item click handler for this
        // collection. An empty one hides the list, clears its adapter and shows the no-bookings
        // message.
        if (bookings.size() > 0) {
            bookingList.setVisibility(VISIBLE);
            findViewById(ViewIds.no_bookings_msg).setVisibility(View.GONE);

            bookingList.setAdapter(adapter);
            bookingList.setOnItemClickListener(new BookingItemClickListener(this, bookings, context));
        } else {
            bookingList.setVisibility(GONE);
            bookingList.setAdapter(null);
            findViewById(ViewIds.no_bookings_msg).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Grid columns are weekdays with Sunday at 0, so workingDays[col] decides each cell. Every
     * cell in a non-working column gets the fixed red background and white text.
     */
    public void setWorkingDays(boolean[] workingDays) {

        this.workingDays = workingDays;

        int row = 1;
        int col = 0;

        for (int i = 0; i < 42; i++) {

            TableRow tableRow = (TableRow)daysTable.getChildAt(row);
            RelativeLayout dayView = (RelativeLayout) tableRow.getChildAt(col);
            View marker = dayView.findViewById(ViewIds.day_marker);
            TextView dayText = (TextView)dayView.findViewById(ViewIds.day_text);

            //day does NOT work
            if (!workingDays[col]) {
                dayView.setBackgroundColor(Color.parseColor("#F96464"));
                dayText.setTextColor(Color.WHITE);
                // day not active
                if (marker.getVisibility() != VISIBLE) {
                    // A non-working cell keeps its tap handler only while its event marker is
                    // visible. ModelChangeListener marks events before refreshTitle calls this
                    // method, so days with events stay tappable.
                    dayView.setOnClickListener(null);
                }
            }

            col++;

            if (col == 7) {

                col = 0;
                row++;
            }

        }
    }

    public Calendar getSelectedDay() {
        return model.getSelectedDate();
    }

    /** set Listener for Book Button **/
    public void setBookListenerForButton(FloatingActionButton btn) {
        // Only the first button passed is kept. Later calls re-bind the date-picker listener on
        // that stored button and ignore their argument.
        if (this.bookButton == null) {
            this.bookButton = btn;
        }
        this.bookButton.setOnClickListener(this.datePickClickListener);
    }

    //HANDLE EVENTS FROM CLIENT

    public void setDaysWithEvents(DayEvent[] days){

        //save days in calendar view for access later
        this.eventDays = days;

        int eventCount = 0;

        Calendar start = this.model.getGridStart();

        int indexRow = 1;
        int indexCol = 0;

        // reset
        for (int i = 0; i < 42 ; i++){

            TableRow tableRow = (TableRow) daysTable.getChildAt(indexRow);
            RelativeLayout dayView = (RelativeLayout) tableRow.getChildAt(indexCol);
            View eventMarker = dayView.findViewById(ViewIds.day_marker);

                eventMarker.setVisibility(GONE);

            indexCol++;

            if (indexCol == 7) {

                indexCol = 0;
                indexRow++;

            }

        }

        // The scan stops once as many cells are marked as there are events. Duplicate events, or
        // events outside the 42 shown days, leave the count short, and the scan then covers all
        // cells.
        int row = 1;
        int col = 0;

        // process days
        for (int i = 0; i < 42 && eventCount != days.length ; i++) {

            TableRow tableRow = (TableRow)daysTable.getChildAt(row);
            RelativeLayout dayView = (RelativeLayout) tableRow.getChildAt(col);

            int[] tagData = (int[])dayView.getTag();

            int dayValue = tagData[1];

            // the cell's own month: the shown month moved by the cell's month offset
            Calendar cellMonth = this.model.getSelectedDate();
            cellMonth.set(Calendar.DAY_OF_MONTH, 1);
            cellMonth.add(Calendar.MONTH, tagData[0]);

            for (int j = 0; j < days.length; j++) {

                DayEvent dayInfo = days[j];

                if (cellMonth.get(Calendar.YEAR) == dayInfo.getYear()) {
                    // DayEvent months are compared as 1-based, so Calendar's zero-based month gets
                    // one added.
                    if (cellMonth.get(Calendar.MONTH) + 1 == dayInfo.getMonth()) {
                        if (dayValue == dayInfo.getDayOfMonth()) {

                            dayView.findViewById(ViewIds.day_marker).setVisibility(VISIBLE);

                            // Restores the tap handler on event days, including any that
                            // setWorkingDays had cleared.
                            dayView.setOnClickListener(dayClickListener);
                            eventCount++;

                            break;
                        }
                    }
                }

            }

            col++;

            if (col == 7) {

                col = 0;
                row++;

            }

        }
    }

    public void setOnMonthChangedListener(MonthChangeListener l) {
        this.monthChangedListener = l;
    }

    public void setOnSelectedDayChangedListener(SelectedDayListener l) {
        this.selectedDayListener = l;
    }

    /**
     * Setting the current mode again does nothing. Values above 3, for example from
     * ZoomClickListener past months mode, are ignored, so the same view stays on screen.
     */
    public void setView(int viewMode) {

        if (this.viewMode == viewMode) {
            return;
        }

        if (viewMode > MODE_MONTHS) {
            return;
        }

        this.viewMode = viewMode;

        // For modes 1 to 3, exactly one of the three panels is visible.
        this.eventsLayout.setVisibility(this.viewMode == MODE_EVENTS ? View.VISIBLE : View.GONE);
        this.monthsTable.setVisibility(this.viewMode == MODE_MONTHS ? View.VISIBLE : View.GONE);
        this.daysTable.setVisibility(this.viewMode == MODE_DAYS ? View.VISIBLE : View.GONE);

        // Runs after the panels switch, so the title and the book button match the new mode.
        this.refreshTitle();
    }

}
