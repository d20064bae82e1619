/*
 * Builds a vertical layout in code, with a drawing view above a Save button. Finger touches on the
 * view extend a single Path. Pressing Save renders the view into a bitmap, writes it as a PNG in
 * the cache directory, and finishes the activity. The result is set to RESULT_OK only when the
 * write succeeds; after an IOException the activity finishes without setting a result.
 */
package com.branelor.modules.signaturestamp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.branelor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A surface to draw a signature on with a finger (extras surfWidth and surfHeight give its size
 * when known); Save stores the drawing as a PNG and returns its path as imagePath.
 */
public class DrawSurfaceActivity extends Activity implements View.OnClickListener {
	private DrawSurface surface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		surface = new DrawSurface(this);
		int width = getIntent().getIntExtra("surfWidth", 0);
		int height = getIntent().getIntExtra("surfHeight", 0);
		// With surfHeight given, the view gets that fixed height and weight 0. Otherwise it gets
		// height 0 and weight 1, so it fills whatever the button leaves. For example, surfWidth 0
		// and surfHeight 300 give MATCH_PARENT by 300 px.
		layout.addView(surface, new LinearLayout.LayoutParams(width > 0 ? width : LinearLayout.LayoutParams.MATCH_PARENT, height > 0 ? height : 0, height > 0 ? 0 : 1));
		Button save = new Button(this);
		save.setText(R.string.scsharepoint_save);
		save.setOnClickListener(this);
		layout.addView(save);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// Math.max keeps the bitmap at least 1x1, because createBitmap throws on a zero width or
		// height, which a view that is not yet laid out reports.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(surface.getWidth(), 1), Math.max(surface.getHeight(), 1), Bitmap.Config.ARGB_8888);
		surface.draw(new Canvas(bitmap));
		// The timestamp gives each save its own file, so an earlier signature is not overwritten.
		File file = new File(getCacheDir(), "signature-" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			setResult(RESULT_OK, new Intent().putExtra("imagePath", file.getAbsolutePath()));
		} catch (IOException e) {
			Log.e("DrawSurfaceActivity", "Can't save the drawing", e);
		}
		finish();
	}

	/** Draws the strokes of the finger in black on white. */
	static class DrawSurface extends View {
		private final Path path = new Path();
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		DrawSurface(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(6);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(path, paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// ACTION_DOWN starts a new subpath at the finger, so separate strokes are not joined.
			// Every other action, such as MOVE or UP, draws a line from the last point to the new
			// one.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				path.moveTo(event.getX(), event.getY());
			} else {
				path.lineTo(event.getX(), event.getY());
			}
			invalidate();
			// Returning true claims the gesture, so the later MOVE and UP events come to this
			// view.
			return true;
		}
	}
}
