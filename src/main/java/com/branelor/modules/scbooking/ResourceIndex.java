/*
 * Declares an empty final class that has no members.
 */
package com.branelor.modules.scbooking;

public final class ResourceIndex {
}
