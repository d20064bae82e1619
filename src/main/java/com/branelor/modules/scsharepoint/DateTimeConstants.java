/*
 * Final class with no fields or methods, so it cannot be subclassed.
 */
package com.branelor.modules.scsharepoint;

public final class DateTimeConstants {
}
