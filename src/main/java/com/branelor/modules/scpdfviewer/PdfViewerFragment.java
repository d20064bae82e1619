/*
 * Shows one PDF from the app's files in a PDFTron viewer, with a strip of page thumbnails and a
 * large preview on long press. onCreate restores the missing-file flag, and onCreateView finds the
 * views and calls setupViewer, which initialises PDFNet, opens the document and builds the
 * thumbnail adapter. Thumbnails are read from a per-file disk folder or rendered on demand, with
 * pageLock serialising page access between the UI thread and background tasks. The listener and
 * task classes reach back into the package-private fields, and setUserVisibleHint starts or
 * cancels the page pre-cache task.
 */
package com.branelor.modules.scpdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.PDFDoc;
import com.pdftron.pdf.PDFDraw;
import com.pdftron.pdf.PDFNet;
import com.pdftron.pdf.PDFViewCtrl;
import com.pdftron.pdf.Page;
import com.pdftron.pdf.tools.ToolManager;
import com.branelor.AppFiles;
import com.branelor.BaseFragment;

import java.io.File;
import java.io.InputStream;

public class PdfViewerFragment extends BaseFragment {
	
    static {
        // The native library is loaded once per class load; if it is missing, nativeLibLoaded is
        // false and the fragment shows only an error instead of building the viewer.
        boolean lib = true;
        try{
            System.loadLibrary("PDFNetC");
        } catch(UnsatisfiedLinkError ule){
            Log.w("SCPDFViewer", "Could not load native library: " + "lib");
            lib = false;
        }
        nativeLibLoaded = lib;
    }
    
	/**
	 * Set by the static block above; static initialisers run in text order and this declaration
	 * has no initialiser, so the assigned value stands.
	 */
	private static boolean nativeLibLoaded;
	
	/**
	 * True once the PDF could not be opened from app files; it is saved and restored so a
	 * re-created fragment shows the error without trying again.
	 */
	private boolean fileMissing;
	
	/**
	 * Set by ThumbnailItemLongClickListener and cleared on finger lift by ThumbnailTouchListener;
	 * while true, touches on the strip drive the large preview.
	 */
	boolean longPressActive = false;
	FrameLayout rootLayout = null;	
	PDFViewCtrl pdfViewCtrl = null;
	PDFDoc pdfDoc = null;
	Gallery thumbnailGallery = null;
	private ImageView bigThumbnailView = null;
	ProgressBar bigThumbnailProgress = null;
	FrameLayout errorLayout;
	View loadingView;
	ProgressBar progressBar;
	TextView progressText;
	TextView progressTotalText;
	ThumbnailAdapter thumbnailAdapter = null;
	/**
	 * These start as dp values and are replaced by pixel sizes in setupViewer.
	 */
	int thumbnailWidth = 70;
	int thumbnailHeight = 90;
	/**
	 * Maps a page position to the one ImageView that ThumbnailAdapter made for it.
	 */
	SparseArray thumbnailViews = new SparseArray();
	private PdfPageLoader preCacheTask = null;
	private ThumbnailLoadTask thumbnailTask = null;
	/**
	 * The page in the large preview, or -1 when none is shown, so showBigThumbnail can skip a
	 * repeat.
	 */
	private int bigThumbnailPage = -1;
	String thumbnailDir = "";
	String pdfFileName = "";
	private String nextPage = null;
	BitmapCache bitmapCache = new BitmapCache();
	/**
	 * Checked before starting PdfPageLoader and when wiring the gallery, and kept across
	 * re-creation.
	 */
	boolean needsPreCache = true;
	/**
	 * Guards pdfDoc.getPage, which is called both from the UI thread and from background tasks.
	 */
	final Object pageLock = new Object();
	
	public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 70 dp at density 2.0 gives 140.5, truncated to 140; at
        // density 1.5 it gives 105.5, so 105.
        return (int) (dp * scale + 0.5f);
    }
	
	/**
	 * Renders the page at exactly width by height pixels; a null page or a rendering exception
	 * gives null.
	 */
	private Bitmap renderPage(Page page, int width, int height){
		Bitmap bitmap = null;
		if (page != null) {
			try {
				
				PDFDraw draw = new PDFDraw();
				draw.setImageSize(width, height);
				bitmap = draw.getBitmap(page);
			} catch (Exception e) {
				Log.e("SCPDFViewer", "Exception:", e);
			}
		}
		return bitmap;
	}
		
	Bitmap getThumbnail(Integer pageNum) {
		return loadThumbnailBitmap(pageNum, thumbnailWidth, thumbnailHeight);
	}

	Bitmap loadThumbnailBitmap(Integer pageNum, int width, int height) {
		// Page 3 at 140 by 180 px becomes "3_140_180.png", the scheme exportThumbnail writes, so
		// an exported file is found here when the sizes match.
		final String thumbName = pageNum + "_" + width + "_" + height + ".png";
		final String thumbPath = thumbnailDir + thumbName;
		File thumbFile = new File(thumbPath);
		
		Bitmap bitmap = null;
		
		if (thumbFile.exists()) {
			// BLOCKING: Read thumbnail from disk.
			bitmap = BitmapFactory.decodeFile(thumbPath);
		} else {
			Page page = null;
			try {
				synchronized (pageLock) {
				    // pageNum is zero-based and PDF pages are one-based. If getPage throws, page
				    // stays null and renderPage returns null.
				    page = pdfDoc.getPage(pageNum + 1);
				}
			} catch (PDFNetException e) {
				Log.d("SCPDFViewer", "Exception:", e);
			}
			// BLOCKING: Render thumbnail into memory.
			bitmap = renderPage(page, width, height);
		}

		return bitmap;
	}

	void showBigThumbnail(int pageNum) {
		if (bigThumbnailPage == pageNum) {
			// We're already showing this thumbnail. Don't bother redrawing it.
			return;
		}
		// Only one preview load runs at a time, and a cancelled task is checked in showBitmap so
		// its result cannot replace the new page's image.
		if (thumbnailTask != null) {
			thumbnailTask.cancel(true);
			thumbnailTask = null;
		}
		thumbnailTask = new ThumbnailLoadTask(this);
		thumbnailTask.setImageView(bigThumbnailView);
		thumbnailTask.execute(new Integer[]{pageNum});
		bigThumbnailPage = pageNum;
		bigThumbnailProgress.setVisibility(View.VISIBLE);
		bigThumbnailView.setVisibility(View.VISIBLE);
		// Actual image will be loaded on the thumbnailTask (async). We still need to call once here so we can see changes.
		bigThumbnailView.setImageBitmap(getThumbnail(pageNum));
	}

		
	private void dispatchTouch(View view, float x, float y, int action) {
		// The down time is now and the event time is now plus 100 ms, with meta state 0; the event
		// is recycled after dispatch because obtain takes it from a shared pool.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
	
	
	/**
	 * Writes the page's thumbnail to disk at the current pixel size unless the file already exists
	 * or the page is null; failures are only logged.
	 */
	void exportThumbnail(Page page, int pageNum){
		final String thumbName = pageNum + "_" + thumbnailWidth + "_" + thumbnailHeight + ".png";
		final String thumbPath = thumbnailDir + thumbName;
		File out = new File(thumbPath);
		if (!out.exists() && page != null) {
			try {
				
				PDFDraw draw = new PDFDraw();
				draw.setImageSize(thumbnailWidth, thumbnailHeight);
				draw.export(page, thumbPath);
			} catch (PDFNetException e) {
				Log.d("SCPDFViewer", "Exception:", e);
			}
		}
	}
	
	/**
	 * Needs thumbnailAdapter, which setupViewer creates only after the document opened.
	 */
	final void setupThumbnailGallery() {
		thumbnailGallery.setAdapter(thumbnailAdapter);
		thumbnailGallery.setOnItemClickListener(new ThumbnailItemClickListener(this));
		thumbnailGallery.setOnItemLongClickListener(new ThumbnailItemLongClickListener(this));
		thumbnailGallery.setOnTouchListener(new ThumbnailTouchListener(this));
		thumbnailGallery.setOnItemSelectedListener(new ThumbnailItemSelectedListener(this));
	}

	/**
	 * Resetting bigThumbnailPage to -1 lets the next long press show the same page again instead
	 * of being skipped.
	 */
	final void cancelBigThumbnail() {
		if (thumbnailTask != null) {
			thumbnailTask.cancel(true);
			thumbnailTask = null;
		}
		bigThumbnailPage = -1;
		bigThumbnailProgress.setVisibility(View.GONE);
		bigThumbnailView.setVisibility(View.GONE);
	}

	private void showSearch() {
		// Simulate a tap near the top-left corner of the viewer.
		dispatchTouch(pdfViewCtrl, 10, 10, MotionEvent.ACTION_DOWN);
		dispatchTouch(pdfViewCtrl, 10, 10, MotionEvent.ACTION_UP);
	}

	/**
	 * Switches between GONE and VISIBLE; an INVISIBLE strip becomes GONE.
	 */
	final void toggleThumbnails() {
		if (thumbnailGallery.getVisibility() == View.GONE) {
			thumbnailGallery.setVisibility(View.VISIBLE);
		} else {
			thumbnailGallery.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Shows the error panel in place of the loading view and rebuilds the options menu, which
	 * onCreateOptionsMenu leaves empty in this state.
	 */
	private void showError(String errorMessage){
		errorLayout.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		((TextView)errorLayout.findViewById(IdResourceIds.scpdfviewer_error_text_view)).setText(errorMessage);
		// Reached before the viewer exists or when its document can't be opened, so pdfDoc stays
		// null in this state.
		getActivity().supportInvalidateOptionsMenu();
	}

	/**
	 * Tries the initialize overload that takes the licence key; a NoSuchMethodError (the linked
	 * library lacks that overload) and any other exception both fall back to the overload without
	 * the key. Returns false only when that fallback throws too.
	 */
	private boolean initPdfNet(String licenceKey){
		try{
			PDFNet.initialize(getActivity(), RawResourceIds.pdfnet, licenceKey);
		} catch (NoSuchMethodError e) {
			
			try {
				PDFNet.initialize(getActivity(), RawResourceIds.pdfnet);
			} catch (Exception e2) {
				Log.d("SCPDFViewer", "Exception", e2);
				return false;
			}
		}catch (Exception e) {
			//Try to init without the license key
			try {
				PDFNet.initialize(getActivity(), RawResourceIds.pdfnet);
			} catch (Exception e2) {
				Log.d("SCPDFViewer", "Exception", e2);
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// pdfViewCtrl is null when setup stopped at an error, so each lifecycle hook checks it
		// first.
		if(pdfViewCtrl != null){
			pdfViewCtrl.resume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(pdfViewCtrl != null){
			pdfViewCtrl.pause();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(pdfViewCtrl != null){
			pdfViewCtrl.destroy();
		}
		// The pre-cache task is cancelled with interruption so it does not keep working after the
		// fragment is destroyed.
		if(preCacheTask != null){
			preCacheTask.cancel(true);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Views are looked up before setupViewer because showError and the thumbnail code use
		// them.
		rootLayout = (FrameLayout)inflater.inflate(LayoutResourceIds.scpdfviewer_fragment, container, false);
		errorLayout = (FrameLayout)rootLayout.findViewById(IdResourceIds.scpdfviewer_error_layout);
		loadingView = rootLayout.findViewById(IdResourceIds.scpdfviewer_loading_view);
		progressBar = (ProgressBar)rootLayout.findViewById(IdResourceIds.scpdfviewer_progress_bar);
		progressText = (TextView)rootLayout.findViewById(IdResourceIds.scpdfviewer_progress_text);
		progressTotalText = (TextView)rootLayout.findViewById(IdResourceIds.scpdfviewer_progress_total_text);
		thumbnailGallery = (Gallery) rootLayout.findViewById(IdResourceIds.scpdfviewer_thumbnail_scroller);
		setupViewer(savedInstanceState);
		return rootLayout;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null){
			// Read here, before onCreateView runs, so setupViewer sees the flag.
			fileMissing = savedInstanceState.getBoolean("STATE_FILE_IS_MISSING");
		}
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		// No menu when the viewer or its document could not be built, since its actions need
		// them.
		if(nativeLibLoaded && !fileMissing && pdfDoc != null){
			menuInflater.inflate(MenuResourceIds.scpdfviewer_menu, menu);
			// When there is no next-page target, either null or zero length, the next item is
			// removed.
			if(nextPage == null || nextPage.length() == 0){
				menu.removeItem(IdResourceIds.scpdfviewer_menu_next);
			}
		}
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for the three viewer items and leaves every other item to the superclass.
		boolean isHandled = true;
		int itemId = item.getItemId();
		if(itemId == IdResourceIds.scpdfviewer_menu_search){
			showSearch();
		} else if(itemId == IdResourceIds.scpdfviewer_menu_contents){
			toggleThumbnails();
		} else if(itemId == IdResourceIds.scpdfviewer_menu_next){
			AppFiles appFiles = AppFiles.getInstance();
			appFiles.openPage(nextPage, this);
		} else {
			isHandled = super.onOptionsItemSelected(item);
		}
		return isHandled;
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(nativeLibLoaded && !fileMissing){
			if (!isVisibleToUser) {
				// Leaving the screen cancels the pre-cache and drops the reference, so becoming
				// visible again starts a fresh task.
				if (preCacheTask != null) {
					preCacheTask.cancel(true);
					preCacheTask = null;
				}
			} else if (needsPreCache && pdfDoc != null) {
				preCacheTask = new PdfPageLoader(this);
				try {
					// The page count is the task's only parameter, and the thread pool lets it run
					// alongside ThumbnailLoadTask, which uses execute. If getPageCount throws, the
					// task is created but never started.
					preCacheTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{pdfDoc.getPageCount()});
				} catch (PDFNetException e) {
					Log.d("SCPDFViewer", "Exception:", e);
				}
			}
		}
	}
	
	
	/**
	 * Shows an error when the native library or the file is missing; otherwise it reads the
	 * arguments, opens the stream, initialises PDFNet and creates the viewer and document. If
	 * initPdfNet fails, nothing more is built.
	 */
	protected void setupViewer(Bundle savedInstanceState) {
		if(!nativeLibLoaded){
			showError(getString(StringResourceIds.scpdfviewer_no_native_libs));
		}else if(fileMissing){
			showError(getString(StringResourceIds.scpdfviewer_no_pdf_file));
		}else {
			Bundle args = getArguments();
			// Missing pdffile and licence arguments become empty strings, while nextPage may stay
			// null, which onCreateOptionsMenu handles.
			String licenseKey = "";
			if (args != null) {
				pdfFileName = args.getString("pdffile");
				if (pdfFileName == null) {
					pdfFileName = "";
				}
				licenseKey = args.getString("pdftronLicenseKey");
				if(licenseKey == null){
					licenseKey = "";
				}
				nextPage = args.getString("nextpage");
			}
		
			InputStream fileStream = AppFiles.getInstance().openFile(pdfFileName);
			if(fileStream == null){
				// Recorded so a saved and re-created fragment goes straight to this error.
				fileMissing = true;
				showError(getString(StringResourceIds.scpdfviewer_no_pdf_file));
			}else {
				
				if(initPdfNet(licenseKey)){
					Context context = getActivity();
					// One thumbnail folder per PDF file name under app storage, ending in a slash
					// because loadThumbnailBitmap appends names directly.
					thumbnailDir = AppFiles.getInstance().getStoragePath() + "/SCPDFViewer/pdfviewer/Thumbnails/" + pdfFileName + "/";
					// Converts the 70 x 90 dp thumbnail size to pixels from the dp values, so a
					// re-created view does not scale the converted ones again.
					thumbnailWidth = dpToPx(context, 70f);
					thumbnailHeight = dpToPx(context, 90f);
					bigThumbnailView = (ImageView) rootLayout.findViewById(IdResourceIds.scpdfviewer_big_thumbnail_image_view);
					bigThumbnailProgress = (ProgressBar) rootLayout.findViewById(IdResourceIds.scpdfviewer_big_thumbnail_progress);
					pdfViewCtrl = new PDFViewCtrl(context, null);
					getActivity().obtainStyledAttributes(new int[] {  }).recycle();
					// Index 0 puts the viewer beneath the layout's other children, so the gallery,
					// the preview and the error panel draw over it.
					rootLayout.addView(pdfViewCtrl, 0 , new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
					
					
					
					pdfViewCtrl.setToolManager(new ToolManager(pdfViewCtrl));
					pdfViewCtrl.setPagePresentationMode(1);
					
					try {
						pdfViewCtrl.setHighlightFields(true);
						pdfViewCtrl.setZoomLimits(2, 1.0, 4.0);
						pdfViewCtrl.setupThumbnails(true,
								true, true, 400, 20 * 1024 * 1024, 0.5);
					} catch (PDFNetException e) {
						Log.e("SCPDFViewer", "ERROR: " + e.getLocalizedMessage(), e);
					}
	
					pdfViewCtrl.setOnClickListener(new GalleryToggleClickListener(this));
					
					// Reset so a failure below leaves pdfDoc null, which the menu and
					// setUserVisibleHint check.
					pdfDoc = null;
					
					try {
						pdfDoc = new PDFDoc(fileStream);
						pdfViewCtrl.setDoc(pdfDoc);
					} catch (Exception e) {
						Log.e("SCPDFViewer", "Can't open " + pdfFileName, e);
						pdfDoc = null;
						// The viewer stays attached but without a document, and no adapter is
						// made.
						showError(getString(StringResourceIds.scpdfviewer_bad_pdf_file));
					}
					
					if (pdfDoc != null) {
						thumbnailAdapter = new ThumbnailAdapter(this);
						if (savedInstanceState != null) {
							// Restore previous state.
							needsPreCache = savedInstanceState.getBoolean("STATE_NEEDS_PRE_CACHE", true);
							// Defaults to page 1 and to pre-caching when the saved keys are
							// absent.
							int currentPageNum = savedInstanceState.getInt("STATE_CURRENT_PAGE", 1);
							pdfViewCtrl.setCurrentPage(currentPageNum);
						}
						// Thumbnails made before the re-creation are not made again, so the strip is
						// wired here.
						if (!needsPreCache) {
							setupThumbnailGallery();
						}
					}
	
					pdfViewCtrl.setOnTouchListener(new PdfTouchListener(this));
				}
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Nothing is saved when the viewer was never built, so a re-created fragment starts from
		// the defaults.
		if (pdfViewCtrl != null) {
			// Save interesting state.
			outState.putInt("STATE_CURRENT_PAGE", pdfViewCtrl.getCurrentPage());
			outState.putBoolean("STATE_NEEDS_PRE_CACHE", needsPreCache);
			outState.putBoolean("STATE_FILE_IS_MISSING", fileMissing);
		}
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (pdfViewCtrl != null) {
			pdfViewCtrl.purgeMemory();
		}
	}
	
}
