package com.branelor.modules.scbooking.BookingIO;

public enum ServiceUrls$Action {
    GET_SERVICES,
    GET_ENTRIES_FOR_DEVICE,
    GET_AVAILABLE_SLOTS,
    GET_RAW_DATA,
    GET_CLIENT_FOR_DEVICE,
    UPDATE_CLIENT,
    BOOK,
    DELETE_BOOKING;

}
