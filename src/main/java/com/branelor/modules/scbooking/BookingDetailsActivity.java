/*
 * Shows the details of one booking passed in the "args" bundle: the service title, photo and
 * description, and the start and end time in the given time zone. onCreate reads the parcelable
 * entry and the zone, binds the views, fills them and wires the cancel button to the entry's id.
 * The view stays behind a loader until showBooking has filled it.
 */
package com.branelor.modules.scbooking;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.branelor.BaseActivity;
import com.branelor.modules.scbooking.BookingIO.BookingEntryWrapper;
import com.branelor.modules.scbooking.BookingIO.BookingUtils;

import java.text.ParseException;

public class BookingDetailsActivity extends BaseActivity {

    private Bundle argsBundle;
    private LinearLayout detailRoot;
    private TextView startTimeText;
    private TextView serviceDescText;
    private ImageView serviceThumb;
    private TextView serviceTitleText;
    private String timeZone;
    private Button cancelButton;
    private ProgressBar loaderProgress;

    private void bindCancelButton(Button cancelButton, final String booking_id) {
        cancelButton.setOnClickListener(new CancelClickListener(this, booking_id));
    }

    /**
     * Volley callbacks held as package-visible fields so other classes in the package can pass
     * them to requests.
     */
    Response.Listener volleyListener = new BookingDetailsResponseListener(this);

    Response.ErrorListener volleyErrorListener = new BookingDetailsErrorListener(this);

    private void showBooking(BookingEntryWrapper entryWrapper) {
        serviceTitleText.setText(entryWrapper.service.title);

        // If either time fails to parse, the error is logged and the time label keeps its layout
        // text, while the rest of the details are still shown.
        try {
            startTimeText.setText(
                    BookingUtils.formatTimeForZone(entryWrapper.entry.startDate, timeZone) + " - " +
                            BookingUtils.formatTimeForZone(entryWrapper.entry.stopDate, timeZone)
            );
        } catch (ParseException e) {
            Log.e("BookingDetailsActivity", e.getMessage(), e);
        }
        serviceDescText.setText(entryWrapper.service.description);
        BookingUtils.loadImage(serviceThumb, entryWrapper.service.photo, this);

        // loader is done, show layout now
        loaderProgress.setVisibility(View.GONE);
        detailRoot.setVisibility(View.VISIBLE);
    }

    private void bindViews() {
        detailRoot = (LinearLayout) findViewById(R.id.bk_detail_root);
        startTimeText = (TextView) findViewById(R.id.bk_detail_start_time);
        serviceDescText = (TextView) findViewById(R.id.bk_detail_svc_desc);
        serviceThumb = (ImageView) findViewById(R.id.bk_detail_svc_thumb);
        serviceTitleText = (TextView) findViewById(R.id.service_title);
        loaderProgress = (ProgressBar) findViewById(R.id.bk_detail_loader);
        cancelButton = (Button) findViewById(R.id.bk_detail_cancel_booking);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scbooking_booking_details_view);
        setTitle(R.string.scbooking_title_booking_details);

        argsBundle = getIntent().getBundleExtra("args");
        BookingEntryWrapper entryWrapper = argsBundle.getParcelable("entry");
        // timeZone has to be read before showBooking, which formats both times with it.
        timeZone = argsBundle.getString("time_zone");

        bindViews();
        showBooking(entryWrapper);
        bindCancelButton(cancelButton, Integer.toString(entryWrapper.entry.id));
    }
}
