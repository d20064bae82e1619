package com.branelor.modules.scsharepoint.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.branelor.modules.scsharepoint.SharePointResources;
import com.branelor.AppFiles;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class FileUtil {

	/**
	 * Reads a string from an input stream using the given buffer size. The method automatically closes the input stream after reading the content.
	 * 
	 * @param inputStream The input stream to read from.
	 * @param bufferSize The size of the read buffer.
	 * @return The string read from the input stream.
	 * @throws IOException If there is an error reading the input stream.
	 */
	public static String readStringWithBuffer(InputStream inputStream, int bufferSize) throws IOException {
		if (inputStream == null) {
			throw new IllegalArgumentException("Input stream cannot be null");
		}

		// Only the first chunk is checked for a leading byte order mark; after that, U+FEFF passes
		// through unchanged.
		boolean ignoreBOM = false;
		StringBuilder stringBuilder = new StringBuilder();

		try {
			// The content is always decoded as UTF-8, whatever charset the source declares.
			Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), bufferSize);
			char[] buffer = new char[bufferSize];

			int charactersRead = reader.read(buffer, 0, buffer.length);
			// A read that returns 0 characters ends the loop just as end of stream does.
			while (charactersRead > 0) {
				if (ignoreBOM || buffer[0] != '\uFEFF') {
					stringBuilder.append(buffer, 0, charactersRead);
				} else {
					stringBuilder.append(buffer, 1, charactersRead - 1);
				}

				ignoreBOM = true;

				charactersRead = reader.read(buffer, 0, buffer.length);
			}

			return stringBuilder.toString();
		} catch (UnsupportedEncodingException e) {
			// The UTF-8 charset always exists, so this path is not expected to run.
			return stringBuilder.toString();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Copies the file into path under the app base directory and keeps its file name. Returns the
	 * absolute destination path, or null when storage is not writable or the copy fails.
	 */
	public static String copyToSdCard(final String fileUri, final String path, final Context context) {
		String resultPath = null;
		if (!isExternalStorageWritable()) {
			// Only the dialog reports this case; the caller just gets null.
			DialogUtil.showDialogWithResources(context, SharePointResources.info, SharePointResources.save_file_no_sdcard);
		} else {
			// output directory
			String storePath = AppFiles.getInstance().getStoragePath() + "/" + path;
			File dir = new File(storePath);
			// The result of mkdirs is ignored. If the directory can't be made, the copy fails and
			// null is returned.
			dir.mkdirs();

			File src = new File(fileUri);

			File dst = new File(storePath + "/" + src.getName()); 
			try {
				copyFile(src, dst);
			} catch (IOException e) {
				Log.d("DataUtil", "Exception - copyToSDCard ", e);
				return resultPath;
			}
			resultPath = dst.getAbsolutePath();
		}
		return resultPath;
	}
	
	/**
	 * Both streams are closed, also when read or write throws.
	 */
	private static void copyFile(File sourceFile, File destFile) throws IOException {
        try (InputStream is = new FileInputStream(sourceFile);
                OutputStream os = new FileOutputStream(destFile)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
        }
    }

	public static boolean isExternalStorageWritable() {
		boolean storageWritable = false;
		boolean storageAvailable = false;

		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			storageAvailable = storageWritable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			// We can only read the media
			storageAvailable = true;
			storageWritable = false;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need
			// to know is we can neither read nor write
			storageAvailable = storageWritable = false;
		}
		
		// True only for MEDIA_MOUNTED; a read-only mount counts as not writable.
		return storageAvailable && storageWritable;
	}

	/**
	 * Reads to end of stream and leaves inputStream open for the caller to close.
	 */
	public static byte[] readBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}
		return byteBuffer.toByteArray();
	}

	public static String readString(InputStream inputStream) throws IOException {
		return readStringWithBuffer(inputStream, 8192);
	}
}
