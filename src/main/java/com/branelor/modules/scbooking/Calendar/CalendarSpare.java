/*
 * Empty package-private class in the calendar package, declaring no fields or methods.
 */
package com.branelor.modules.scbooking.Calendar;

class CalendarSpare {
}
