package com.pdftron.pdf;

import android.graphics.Bitmap;

import com.pdftron.common.PDFNetException;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Stand-in for PDFTron's PDFDraw (stubs/java/com/pdftron): draws a page with Apache PDFBox, as
 * large as fits in the image size with its proportions kept, to a Bitmap or to a PNG file.
 */
public class PDFDraw {

	private int width;
	private int height;

	/**
	 * Unlike PDFTron's, which has a default resolution, this throws on every draw until
	 * setImageSize gives both sides above 0.
	 */
	public PDFDraw() throws PDFNetException {
	}

	public void setImageSize(int width, int height) throws PDFNetException {
		this.width = width;
		this.height = height;
	}

	public Bitmap getBitmap(Page page) throws PDFNetException {
		BufferedImage image = page.render(width, height);
		int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
		return Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
	}

	/** Writes the page to a PNG file. */
	public void export(Page page, String path) throws PDFNetException {
		try {
			if (!ImageIO.write(page.render(width, height), "png", new File(path))) {
				throw new PDFNetException("No PNG writer");
			}
		} catch (IOException e) {
			throw new PDFNetException(e);
		}
	}
}
