/*
 * Turns a page of type "pdfviewer" into a FragmentInfo for PdfViewerFragment, copying the
 * nextpage, pdffile and pdftronLicenseKey variables into its argument bundle; any other page type
 * yields null.
 */
package com.branelor.modules.scpdfviewer;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.branelor.BaseModuleDelegate;
import com.branelor.FragmentInfo;
import com.branelor.PageInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class ModuleDelegate extends BaseModuleDelegate {
	
	@Override
	public FragmentInfo getPageFragmentInfo(Context ctx, PageInfo pageInfo) {
		FragmentInfo fi = null;
		if(pageInfo.getType().equals("pdfviewer")){
			Bundle fragmentBundle = new Bundle();
			
			Map varHash = pageInfo.getVariables();
			String nextpageVar = (String) varHash.get("nextpage");
			if(nextpageVar != null){
				try {
					// nextpage is URL-decoded, so "a%20b.html" becomes "a b.html"; if decoding
					// throws, the raw value is kept. An absent variable is stored as null.
					nextpageVar = URLDecoder.decode(nextpageVar, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Log.e("SCPDFViewer", "UTF-8 is not a valid encoding string");
				}
			}
			fragmentBundle.putString("nextpage", nextpageVar);
			fragmentBundle.putString("pdffile", (String) varHash.get("pdffile"));
			fragmentBundle.putString("pdftronLicenseKey", (String) varHash.get("pdftronLicenseKey"));
			fi = new FragmentInfo(PdfViewerFragment.class.getName(), fragmentBundle);
		}
		return fi;
	}
	
}
