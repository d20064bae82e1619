package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;

import java.awt.image.BufferedImage;

/**
 * Stand-in for PDFTron's Page (stubs/java/com/pdftron): one page of a PDFDoc, numbered from 1.
 */
public class Page {

	private final PDFDoc doc;
	private final int pageNumber;

	Page(PDFDoc doc, int pageNumber) {
		this.doc = doc;
		this.pageNumber = pageNumber;
	}

	BufferedImage render(int width, int height) throws PDFNetException {
		return doc.render(pageNumber, width, height);
	}
}
