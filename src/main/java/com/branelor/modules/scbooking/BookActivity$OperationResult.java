package com.branelor.modules.scbooking;

/**
 * Results reported by the booking data load; the OK_NO_* values mean the request worked but
 * returned no services or no slots.
 */
enum BookActivity$OperationResult {
    OK,
    JSON_PARSE_ERROR,
    REQUEST_INTERRUPTED,
    REQUEST_EXECUTION_FAILED,
    OK_NO_SERVICES,
    OK_NO_SLOTS;
}
