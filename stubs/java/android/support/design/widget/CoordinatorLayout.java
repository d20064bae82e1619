package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the design library's CoordinatorLayout (not served as a jar here): a plain
 * FrameLayout that stacks its children, with the floating button placed by its layout gravity.
 */
public class CoordinatorLayout extends FrameLayout {

	/**
	 * Unlike the design library's, this runs no behaviors and ignores anchors.
	 */
	public CoordinatorLayout(Context context) {
		super(context);
	}

	public CoordinatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
