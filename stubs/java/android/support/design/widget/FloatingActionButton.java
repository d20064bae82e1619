package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the design library's FloatingActionButton (not served as a jar here): a plain
 * button; the layout gives it its word and colour.
 */
public class FloatingActionButton extends Button {

	public FloatingActionButton(Context context) {
		super(context);
	}

	/**
	 * A plain Button, unlike the design library's image button, so a src icon is not drawn.
	 */
	public FloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
