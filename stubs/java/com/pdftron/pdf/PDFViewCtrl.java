package com.pdftron.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.pdftron.common.PDFNetException;

/**
 * Stand-in for PDFTron's PDFViewCtrl (stubs/java/com/pdftron): shows one page of a PDFDoc at a
 * time, drawn by Apache PDFBox to fit the view; setCurrentPage moves between pages. A tap goes to
 * the tool manager first, then to the view's click listener. The app's display settings
 * (presentation mode, highlighted fields, zoom limits, thumbnails) change nothing here.
 */
public class PDFViewCtrl extends FrameLayout {

	private static final String TAG = "PDFViewCtrl";

	/** The tools that answer taps on the view. */
	public interface ToolManager {
		/** Answers a tap at x, y (pixels in the view); false leaves it to the click listener. */
		boolean onSingleTap(float x, float y);
	}

	private ToolManager toolManager;
	private PDFDoc doc;
	private int currentPage = 1;
	private Bitmap pageBitmap;
	private float downX;
	private float downY;

	public PDFViewCtrl(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.GRAY);
	}

	public void setToolManager(ToolManager toolManager) {
		this.toolManager = toolManager;
	}

	public void setPagePresentationMode(int mode) {
	}

	public void setHighlightFields(boolean highlight) throws PDFNetException {
	}

	public void setZoomLimits(int reference, double min, double max) throws PDFNetException {
	}

	public void setupThumbnails(boolean useEmbedded, boolean generateAtRuntime, boolean useDiskCache,
			int maxSideLength, long maxCacheBytes, double maxCacheShare) throws PDFNetException {
	}

	public void setDoc(PDFDoc doc) throws PDFNetException {
		this.doc = doc;
		currentPage = 1;
		purgeMemory();
	}

	public PDFDoc getDoc() {
		return doc;
	}

	/** Shows the page numbered from 1; false when the document has no such page. */
	public boolean setCurrentPage(int pageNumber) {
		try {
			if (doc == null || pageNumber < 1 || pageNumber > doc.getPageCount()) {
				return false;
			}
		} catch (PDFNetException e) {
			return false;
		}
		currentPage = pageNumber;
		purgeMemory();
		return true;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
		doc = null;
		purgeMemory();
	}

	/** Drops the drawn page; it is drawn again when shown. */
	public void purgeMemory() {
		pageBitmap = null;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		purgeMemory();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (pageBitmap == null && doc != null && getWidth() > 0 && getHeight() > 0) {
			try {
				PDFDraw draw = new PDFDraw();
				draw.setImageSize(getWidth(), getHeight());
				pageBitmap = draw.getBitmap(doc.getPage(currentPage));
			} catch (PDFNetException e) {
				Log.e(TAG, "Can't draw page " + currentPage, e);
			}
		}
		if (pageBitmap != null) {
			canvas.drawBitmap(pageBitmap, (getWidth() - pageBitmap.getWidth()) / 2f, (getHeight() - pageBitmap.getHeight()) / 2f, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP
				&& Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop
				&& (toolManager == null || !toolManager.onSingleTap(event.getX(), event.getY()))) {
			performClick();
		}
		return true;
	}
}
