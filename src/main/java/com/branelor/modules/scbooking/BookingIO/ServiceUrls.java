/*
 * Builds request URLs for the booking endpoint. Each Action maps to a base URL that carries its
 * action query value. Parameters are appended either from a format string with values or from a
 * map, and the token parameter is added last in both cases.
 */
package com.branelor.modules.scbooking.BookingIO;

import android.net.Uri;

import java.util.HashMap;
import java.util.Set;

public class ServiceUrls {
    public enum Action {
        GET_SERVICES,
        GET_ENTRIES_FOR_DEVICE,
        GET_AVAILABLE_SLOTS,
        GET_RAW_DATA,
        GET_CLIENT_FOR_DEVICE,
        UPDATE_CLIENT,
        BOOK,
        DELETE_BOOKING;

    }

    /**
     * Each URL already holds a query string, so every appended parameter must start with &.
     */
    private static final String servicesUrl = BookingUtils.bookingUrl + "?action=get_services";
    private static final String entriesUrl = BookingUtils.bookingUrl + "?action=get_entries_a";
    private static final String availableSlotsUrl = BookingUtils.bookingUrl + "?action=get_av_slots";
    private static final String rawDataUrl = BookingUtils.bookingUrl + "?action=raw_data";
    private static final String clientUrl = BookingUtils.bookingUrl + "?action=get_client";
    private static final String updateClientUrl = BookingUtils.bookingUrl + "?action=update_client";
    private static final String bookUrl = BookingUtils.bookingUrl + "?action=book";
    private static final String deleteBookingUrl = BookingUtils.bookingUrl + "?action=delete_b";

    /**
     * parameters is a format string appended to the action's URL, and values fill its
     * placeholders; e.g. GET_SERVICES with "&id=%s" and "a b" gives
     * ...?action=get_services&id=a%20b&token=... . Every Action constant has a case, so the empty
     * default is not reached for a non-null action.
     */
    public static String buildUrl(Action action, String parameters, Object... values) {
        switch (action) {
            case GET_SERVICES: return formatUrl(servicesUrl, parameters, values);
            case BOOK: return formatUrl(bookUrl, parameters, values);
            case GET_ENTRIES_FOR_DEVICE: return formatUrl(entriesUrl, parameters, values);
            case GET_AVAILABLE_SLOTS: return formatUrl(availableSlotsUrl, parameters, values);
            case GET_RAW_DATA: return formatUrl(rawDataUrl, parameters, values);
            case UPDATE_CLIENT: return formatUrl(updateClientUrl, parameters, values);
            case DELETE_BOOKING: return formatUrl(deleteBookingUrl, parameters, values);
            case GET_CLIENT_FOR_DEVICE: return formatUrl(clientUrl, parameters, values);
            default: return "";
        }
    }

    /**
     * Map form: each entry becomes &key=value in the map's iteration order, which HashMap does not
     * define.
     */
    public static String buildUrl(Action action, HashMap parameters) {
        switch (action) {
            case GET_SERVICES: return appendQueryParams(servicesUrl, parameters);
            case BOOK: return appendQueryParams(bookUrl, parameters);
            case GET_ENTRIES_FOR_DEVICE: return appendQueryParams(entriesUrl, parameters);
            case GET_AVAILABLE_SLOTS: return appendQueryParams(availableSlotsUrl, parameters);
            case GET_RAW_DATA: return appendQueryParams(rawDataUrl, parameters);
            case UPDATE_CLIENT: return appendQueryParams(updateClientUrl, parameters);
            case DELETE_BOOKING: return appendQueryParams(deleteBookingUrl, parameters);
            case GET_CLIENT_FOR_DEVICE: return appendQueryParams(clientUrl, parameters);
            default: return "";
        }
    }

    private static String appendToken(String url) {
        return url.concat("&token=".concat("YOUR_API_TOKEN"));
    }

    /**
     * Only String values are Uri-encoded, and they are replaced inside the values array itself, so
     * a caller passing its own array sees the encoded strings afterward. Because the whole URL
     * goes through String.format, a literal percent sign in parameters must be written as %%.
     */
    private static String formatUrl(String baseUrl, String parameters, Object... values) {
        String url = baseUrl.concat(parameters);
        for (int i = 0; i < values.length; i++)
            if (values[i] instanceof String) values[i] = Uri.encode((String) values[i]);
        url = String.format(url, values);
        url = appendToken(url);
        return url;
    }

    private static String appendQueryParams(String baseUrl, HashMap parameters) {
        String url = baseUrl;
        // Keys must be Strings and are inserted unencoded; values pass through String.valueOf
        // before encoding, so a null value is sent as the text null.
        for (String key : (Set<String>)parameters.keySet()) {
            url = url.concat(String.format("&%s=%s", key, Uri.encode(String.valueOf(parameters.get(key)))));
        }
        url = appendToken(url);
        return url;
    }
}
