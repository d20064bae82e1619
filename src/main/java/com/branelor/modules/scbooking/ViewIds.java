/*
 * Exposes the booking module's view and menu item ids as public int constants, each named after
 * and copied from the R.id field of the same name. The values are the ids that findViewById and
 * menu item checks compare against.
 */
package com.branelor.modules.scbooking;

/**
 * The ids of the views and menu items that the booking module looks up.
 */
public final class ViewIds {
    /**
     * Each name must match its R.id field exactly, including odd forms such as btn_try_ag and
     * mont_text; renaming an id in a layout or menu without changing it here breaks compilation.
     */
    public static final int booking_list = R.id.booking_list;
    public static final int btn_try_ag = R.id.btn_try_ag;
    public static final int create_book_from_main = R.id.create_book_from_main;
    public static final int day_border_left = R.id.day_border_left;
    public static final int day_border_right = R.id.day_border_right;
    public static final int day_border_top = R.id.day_border_top;
    public static final int day_marker = R.id.day_marker;
    public static final int day_text = R.id.day_text;
    public static final int days = R.id.days;
    public static final int error_layout = R.id.error_layout;
    public static final int events = R.id.events;
    /**
     * loader, main_loader, progress_loader and svc_detail_loader are four separate ids, so each
     * one finds only the view declared with that exact id.
     */
    public static final int loader = R.id.loader;
    public static final int main_loader = R.id.main_loader;
    public static final int mont_text = R.id.mont_text;
    public static final int month_now_highlight = R.id.month_now_highlight;
    public static final int months = R.id.months;
    public static final int next = R.id.next;
    public static final int no_bookings_msg = R.id.no_bookings_msg;
    public static final int previous = R.id.previous;
    public static final int progress_loader = R.id.progress_loader;
    public static final int scbooking_view_services = R.id.scbooking_view_services;
    public static final int schedule_cal = R.id.schedule_cal;
    public static final int service_list_error = R.id.service_list_error;
    public static final int service_list_error_message = R.id.service_list_error_message;
    public static final int services_list = R.id.services_list;
    /**
     * The svc_detail ids from description to title share one prefix; they are still independent
     * ids, and nothing here ties them to a single layout.
     */
    public static final int svc_detail_description = R.id.svc_detail_description;
    public static final int svc_detail_image = R.id.svc_detail_image;
    public static final int svc_detail_loader = R.id.svc_detail_loader;
    public static final int svc_detail_price = R.id.svc_detail_price;
    public static final int svc_detail_root = R.id.svc_detail_root;
    public static final int svc_detail_title = R.id.svc_detail_title;
    public static final int today_marker = R.id.today_marker;
    public static final int up = R.id.up;
    public static final int v_container = R.id.v_container;
}
