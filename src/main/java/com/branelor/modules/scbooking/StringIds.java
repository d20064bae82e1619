/*
 * Exposes each of the booking module's string resource ids as a public int constant with the same
 * name as its resource. Each value is just the R.string id, so it turns into text only through a
 * Context, for example getString or a setText call that takes a resource id.
 */
package com.branelor.modules.scbooking;

/**
 * The string resources that the booking module shows.
 */
public final class StringIds {
    /**
     * Every constant copies the R.string field of the same name, so renaming or removing that
     * string resource stops this class from compiling.
     */
    public static final int scbooking_booking_exists = R.string.scbooking_booking_exists;
    public static final int scbooking_booking_past = R.string.scbooking_booking_past;
    public static final int scbooking_booking_successful = R.string.scbooking_booking_successful;
    public static final int scbooking_booking_time_zone = R.string.scbooking_booking_time_zone;
    public static final int scbooking_cancel_booking_message = R.string.scbooking_cancel_booking_message;
    public static final int scbooking_error_network = R.string.scbooking_error_network;
    public static final int scbooking_error_non_working_day_select = R.string.scbooking_error_non_working_day_select;
    public static final int scbooking_json_parse_error = R.string.scbooking_json_parse_error;
    /**
     * scbooking_message_ERROR and scbooking_message_error differ only in letter case; they are two
     * separate resources with two separate ids, so the right one must be picked by its exact name.
     */
    public static final int scbooking_message_ERROR = R.string.scbooking_message_ERROR;
    public static final int scbooking_message_OK = R.string.scbooking_message_OK;
    public static final int scbooking_message_error = R.string.scbooking_message_error;
    public static final int scbooking_negative = R.string.scbooking_negative;
    public static final int scbooking_no_available_bookings = R.string.scbooking_no_available_bookings;
    public static final int scbooking_no_services = R.string.scbooking_no_services;
    public static final int scbooking_positive = R.string.scbooking_positive;
    public static final int scbooking_price_free = R.string.scbooking_price_free;
    public static final int scbooking_server_error = R.string.scbooking_server_error;
    public static final int scbooking_title_booking_service_details = R.string.scbooking_title_booking_service_details;
    public static final int scbooking_title_booking_services = R.string.scbooking_title_booking_services;
    public static final int scbooking_title_cancel_booking = R.string.scbooking_title_cancel_booking;
    public static final int scbooking_title_main = R.string.scbooking_title_main;
    public static final int scbooking_user_time_zone = R.string.scbooking_user_time_zone;
}
