/*
 * Loaded by class name for a page whose module is scaudioplayer, it turns the page's variables
 * into the player fragment's arguments. Pages of any other type get null, and the inherited
 * getPageIntent also returns null.
 */
package com.branelor.modules.scaudioplayer;

import android.content.Context;
import android.os.Bundle;

import com.branelor.BaseModuleDelegate;
import com.branelor.FragmentInfo;
import com.branelor.PageInfo;

import java.util.Map;

/**
 * Opens an "audio" page: the player, with the page's audio item as its arguments.
 */
public class ModuleDelegate extends BaseModuleDelegate {

    @Override
    public FragmentInfo getPageFragmentInfo(Context context, PageInfo pageInfo) {
        FragmentInfo fi = null;
        // Throws if the page has no type.
        if (pageInfo.getType().equals("audio")) {
            Bundle args = new Bundle();
            Map<String, String> variables = pageInfo.getVariables();
            // A variable the page lacks becomes a null argument rather than being left out.
            args.putString("audioUrl", variables.get("audioUrl"));
            args.putString("audioDefaultTitle", variables.get("audioDefaultTitle"));
            args.putString("audioDefaultSubtitle", variables.get("audioDefaultSubtitle"));
            args.putString("audioDefaultArtwork", variables.get("audioDefaultArtwork"));
            fi = new FragmentInfo(AudioPlayerFragment.class.getName(), args);
        }
        return fi;
    }
}
