package com.pdftron.pdf.tools;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.PDFViewCtrl;

/**
 * Stand-in for PDFTron's ToolManager (stubs/java/com/pdftron): the tools of a PDFViewCtrl. A tap
 * near the top-left corner of the view opens a search field over the page; the text typed there
 * moves the view to the first page that holds it. Other taps are left to the view.
 */
public class ToolManager implements PDFViewCtrl.ToolManager {

	private static final String TAG = "ToolManager";
	private static final int CORNER_DP = 48;

	private final PDFViewCtrl viewCtrl;
	private EditText searchField;

	public ToolManager(PDFViewCtrl viewCtrl) {
		this.viewCtrl = viewCtrl;
	}

	@Override
	public boolean onSingleTap(float x, float y) {
		float corner = CORNER_DP * viewCtrl.getResources().getDisplayMetrics().density;
		if (x > corner || y > corner) {
			return false;
		}
		if (searchField == null) {
			searchField = new EditText(viewCtrl.getContext());
			searchField.setId(android.R.id.edit);
			searchField.setHint(android.R.string.search_go);
			searchField.setSingleLine(true);
			searchField.setBackgroundColor(0xFFFFFFFF);
			searchField.addTextChangedListener(new SearchWatcher());
			viewCtrl.addView(searchField, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
		}
		searchField.requestFocus();
		return true;
	}

	/** Moves the view to the first page that holds the text typed. */
	private class SearchWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() > 0 && viewCtrl.getDoc() != null) {
				try {
					int pageNumber = viewCtrl.getDoc().findText(s.toString());
					if (pageNumber > 0) {
						viewCtrl.setCurrentPage(pageNumber);
					}
				} catch (PDFNetException e) {
					Log.e(TAG, "Can't search", e);
				}
			}
		}
	}
}
