/*
 * Names every playback broadcast by one scheme, so the sender and its receivers must build each
 * name with the same getter and a context of the same package. SCAudioPlayerService sends each
 * action as an Intent with no extras, so a receiver learns only which event happened and must ask
 * the service for its state.
 */
package com.branelor.modules.scaudioplayer;

import android.content.Context;

/**
 * The names of the local broadcasts that SCAudioPlayerService sends about its playback.
 */
public class PlayerActions {

    /**
     * Prefixing the package name keeps these names apart from other apps' actions; for the package
     * com.branelor, PREPARED becomes "com.branelor.scaudioplayer.PREPARED".
     */
    private static String action(Context context, String name) {
        return context.getPackageName() + ".scaudioplayer." + name;
    }

    public static String getPreparedAction(Context context) {
        return action(context, "PREPARED");
    }

    public static String getBufferAction(Context context) {
        return action(context, "BUFFER");
    }

    public static String getErrorAction(Context context) {
        return action(context, "ERROR");
    }

    public static String getNextAction(Context context) {
        return action(context, "NEXT");
    }

    public static String getPreviousAction(Context context) {
        return action(context, "PREVIOUS");
    }

    public static String getFastForwardAction(Context context) {
        return action(context, "FAST_FORWARD");
    }

    public static String getRewindAction(Context context) {
        return action(context, "REWIND");
    }

    public static String getSkipBackwardAction(Context context) {
        return action(context, "SKIP_BACKWARD");
    }

    public static String getSkipForwardAction(Context context) {
        return action(context, "SKIP_FORWARD");
    }

    public static String getSeekAction(Context context) {
        return action(context, "SEEK");
    }

    public static String getStartedPlayAction(Context context) {
        return action(context, "STARTED_PLAY");
    }
}
