/*
 * Declares an empty package-private class without fields or methods.
 */
package com.branelor.modules.scsharepoint.utils;

class Placeholder { }
