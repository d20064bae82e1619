package com.branelor.modules.scaudioplayer;

import android.net.Uri;

import java.io.Serializable;
import java.util.Locale;

/**
 * One audio item: its titles, its artwork and the address of its media.
 */
public class SCAudioPlayerItem implements Serializable {

    /**
     * Kept fixed so stored items stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String title;
    public String subTitle;
    public String itemTitle;
    public String artWork;
    public String imageUrl;
    public String mediaUrlString;

    public String getAnyMediaUri() {
        return mediaUrlString;
    }

    /** The item's image: its image URL, else its artwork; an app file's name or a URL. */
    public String getAnyImageUrl() {
        // The image URL comes first; the artwork is used when it is null.
        return imageUrl != null ? imageUrl : artWork;
    }

    /** A live stream has no fixed length: its address is a playlist (.m3u, .m3u8, .pls). */
    public boolean isStream() {
        String path = String.valueOf(Uri.parse(String.valueOf(getAnyMediaUri())).getPath()).toLowerCase(Locale.US);
        return path.endsWith(".m3u") || path.endsWith(".m3u8") || path.endsWith(".pls");
    }
}
