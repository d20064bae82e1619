package com.branelor.modules.scphotoprintingservice.bitmapfun;

/**
 * Whether the image loader logs each step of its work.
 */
final class LogConfig {
    /**
     * This is a compile-time constant, so blocks guarded by it are dropped when it is false.
     */
    static final boolean DEBUG = false;
}
