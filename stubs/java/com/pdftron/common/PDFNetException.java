package com.pdftron.common;

/**
 * Stand-in for PDFTron's PDFNetException: every failure of the PDFTron stand-in (stubs/java/com/pdftron,
 * on Apache PDFBox) comes out as this checked exception.
 */
public class PDFNetException extends Exception {

	public PDFNetException(String message) {
		super(message);
	}

	public PDFNetException(Throwable cause) {
		super(cause);
	}
}
