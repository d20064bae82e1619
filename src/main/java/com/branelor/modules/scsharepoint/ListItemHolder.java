/*
 * Plain holder grouping an icon view, two text views and an arbitrary tag object.
 */
package com.branelor.modules.scsharepoint;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder {

    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    Object tag;
}
