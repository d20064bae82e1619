package com.pdftron.pdf;

import android.content.Context;
import android.util.Log;

import com.pdftron.common.PDFNetException;

/**
 * Stand-in for PDFTron's PDFNet, the start of the library (stubs/java/com/pdftron, on Apache
 * PDFBox). The licence stays in force: a licence key is always refused, and only the keyless
 * start works. Documents can be opened once it has run.
 */
public class PDFNet {

	private static final String TAG = "PDFNet";
	private static boolean initialized;

	/** Always refuses: no licence key is accepted here. */
	public static void initialize(Context context, int resourceId, String licenseKey) throws PDFNetException {
		Log.w(TAG, "Licence key refused");
		throw new PDFNetException("Licence key refused");
	}

	/** Starts without a key, from the app's PDFNet resource file. */
	public static void initialize(Context context, int resourceId) throws PDFNetException {
		try {
			context.getResources().openRawResource(resourceId).close();
		} catch (Exception e) {
			throw new PDFNetException(e);
		}
		initialized = true;
		Log.i(TAG, "Started without a licence key");
	}

	static void checkInitialized() throws PDFNetException {
		if (!initialized) {
			throw new PDFNetException("PDFNet is not initialized");
		}
	}
}
