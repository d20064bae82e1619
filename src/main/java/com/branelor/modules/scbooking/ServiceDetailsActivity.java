/*
 * Shows one booking service passed in by the caller. onCreate sets the layout, binds the views,
 * reads the parcelled BookingService from the args bundle extra and fills title, description,
 * price and image. The content root becomes visible and the loader is hidden only once those
 * fields are set.
 */
package com.branelor.modules.scbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branelor.BaseActivity;
import com.branelor.modules.scbooking.BookingIO.BookingService;
import com.branelor.modules.scbooking.BookingIO.BookingUtils;

/**
 * Service details activity.
 */
public class ServiceDetailsActivity extends BaseActivity {
    /**
     * Loader view.
     */
    private ProgressBar loader;
    /**
     * Description text view.
     */
    private TextView description;

    /**
     * Title text view.
     */
    private TextView title;

    /**
     * Image view.
     */
    private ImageView image;

    /**
     * Root layout view.
     */
    private LinearLayout root;

    /**
     * Price text view;
     */
    private TextView price;

    /**
     * Shows the service details.
     *
     * @param service Service to configure.
     */
    private void showService(BookingService service) {
        title.setText(service.title);
        description.setText(service.description);

        // A price of exactly 0 shows the localized free label; any other price is formatted with
        // the service's currency.
        String servicePrice = service.price == 0
                ? getString(StringIds.scbooking_price_free)
                : BookingUtils.formatCurrency(service.currency, service.price);
        price.setText(servicePrice);

        // The visibility switch below runs as soon as loadImage returns.
        BookingUtils.loadImage(image, service.photo, this);
        loader.setVisibility(View.GONE);
        root.setVisibility(View.VISIBLE);
    }

    /**
     * Binds the views objects to referenced fields.
     */
    private void bindViews() {
        // Must run after setContentView, since findViewById searches the layout set there.
        this.loader = (ProgressBar) findViewById(ViewIds.svc_detail_loader);
        this.description = (TextView) findViewById(ViewIds.svc_detail_description);
        this.title = (TextView) findViewById(ViewIds.svc_detail_title);
        this.image = (ImageView) findViewById(ViewIds.svc_detail_image);
        this.root = (LinearLayout) findViewById(ViewIds.svc_detail_root);
        this.price = (TextView) findViewById(ViewIds.svc_detail_price);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.scbooking_activity_service_details);

        setTitle(StringIds.scbooking_title_booking_service_details);

        bindViews();

        Intent intent = getIntent();
        Bundle args = intent.getBundleExtra("args");
        // Requires a bundle extra named args holding a parcelable under key service, as
        // ServiceItemClickListener sends; showService reads its fields directly.
        BookingService service = args.getParcelable("service");

        showService(service);
    }
}
