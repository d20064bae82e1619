package com.pdftron.pdf;

import com.pdftron.common.PDFNetException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.ImageType;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Stand-in for PDFTron's PDFDoc (stubs/java/com/pdftron): a document read whole from a stream
 * and kept by Apache PDFBox. A PDFBox document is not safe for several threads, so all work on
 * one is done under the PDFDoc's lock.
 */
public class PDFDoc {

	private final PDDocument document;
	private final PDFRenderer renderer;

	public PDFDoc(InputStream stream) throws PDFNetException {
		PDFNet.checkInitialized();
		try {
			document = Loader.loadPDF(new RandomAccessReadBuffer(stream));
		} catch (IOException e) {
			throw new PDFNetException(e);
		}
		renderer = new PDFRenderer(document);
	}

	public synchronized int getPageCount() throws PDFNetException {
		return document.getNumberOfPages();
	}

	/** The page numbered from 1. */
	public Page getPage(int pageNumber) throws PDFNetException {
		if (pageNumber < 1 || pageNumber > getPageCount()) {
			throw new PDFNetException("No page " + pageNumber);
		}
		return new Page(this, pageNumber);
	}

	/** The page drawn as large as fits in width x height pixels, its proportions kept. */
	synchronized BufferedImage render(int pageNumber, int width, int height) throws PDFNetException {
		if (width <= 0 || height <= 0) {
			throw new PDFNetException("No image size: " + width + "x" + height);
		}
		try {
			PDRectangle box = document.getPage(pageNumber - 1).getCropBox();
			float scale = Math.min(width / box.getWidth(), height / box.getHeight());
			return renderer.renderImage(pageNumber - 1, scale, ImageType.RGB);
		} catch (IOException | RuntimeException e) {
			throw new PDFNetException(e);
		}
	}

	/** The first page, numbered from 1, whose text holds the text in any case; 0 when none does. */
	public synchronized int findText(String text) throws PDFNetException {
		try {
			PDFTextStripper stripper = new PDFTextStripper();
			for (int pageNumber = 1; pageNumber <= document.getNumberOfPages(); pageNumber++) {
				stripper.setStartPage(pageNumber);
				stripper.setEndPage(pageNumber);
				if (stripper.getText(document).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
					return pageNumber;
				}
			}
		} catch (IOException e) {
			throw new PDFNetException(e);
		}
		return 0;
	}
}
