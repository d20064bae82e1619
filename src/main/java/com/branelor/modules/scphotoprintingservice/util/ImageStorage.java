/*
 * Manages per-user image folders on storage and a JSON index of file names in each folder.
 * getDirectory builds and creates the folder chain. readImagesJson and loadImages read the index,
 * creating an empty one if it is missing. saveImages rewrites the index, but only once that file
 * exists, so a folder must have been read before its first save persists anything.
 */
package com.branelor.modules.scphotoprintingservice.util;

import android.util.Log;

import com.branelor.modules.scphotoprintingservice.mosaic.ImgMetadata;
import com.branelor.AppFiles;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageStorage {
	
	/**
	 * Fixed folder and file names make up the path from the storage root down to the user folder
	 * and the index file.
	 */
	static String folderName = "photoPrintingService";
	static String rootFolderName = "SCPhotoPrintingService";	
	static String dictFileName = "imgsDict.json";
	
	private static String readStreamToString(InputStream is) throws IOException {
			    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			    StringBuilder result = new StringBuilder();
			    String line;
			    while((line = reader.readLine()) != null) {
			        // A newline follows every line, including the last.
			        result.append(line).append("\n");
			    }
			    reader.close();
			    return result.toString();
	} 


	/**
	 * The storage root, module and user folders are each created by a single-level mkdir if
	 * missing. The folderName parameter shadows the static field, which is why the module level
	 * reads ImageStorage.folderName. A null or empty folderName returns the user folder. Otherwise
	 * the named subfolder is created and returned, or, when isDirectory is false, a path to a new
	 * file named with 10 random characters plus "-image.png" is returned without creating that
	 * file.
	 */
	public static String getDirectory(String folderName, Boolean isDirectory) {
		String userModuleFolder = AppFiles.getInstance().getUserFolderName();
		String extStorageDirectory = AppFiles.getInstance().getStoragePath();
		File rootFolder = new File(extStorageDirectory, ImageStorage.rootFolderName);
		if (!rootFolder.exists()) {
			rootFolder.mkdir();
		}
		File moduleFolder = new File(rootFolder, ImageStorage.folderName);
		if (!moduleFolder.exists()) {
			moduleFolder.mkdir();
		}

		File userFolder = new File(moduleFolder, userModuleFolder);

		if (!userFolder.exists()) {
			userFolder.mkdir();
		}
		
		String rtPath = userFolder.toString();
		
		if (folderName != null && !folderName.isEmpty()) {
			File folder = new File(userFolder, folderName);
			if (!folder.exists()) {
				folder.mkdir();
			}
			if(isDirectory){
				rtPath = folder.toString();	
			}else{
				File image = new File(folder,(RandomIdGenerator.randomString(10) + "-image.png"));
				rtPath = image.toString();
			}
			
		}
		return rtPath;
	}

	/**
	 * Returns null when the index is empty, for example just after readImagesJson created it.
	 * Otherwise each entry's filename is resolved against the folder to give an absolute path, and
	 * caption and title are always blank regardless of what is stored.
	 */
	public static ArrayList loadImages(String folderName) throws JSONException {
		ArrayList images = new ArrayList();
		String path = getDirectory(folderName, true);
        String jsonStr = readImagesJson(folderName);
		if("".equals(jsonStr)){
			images = null;
		}else{
			JSONObject jsobj = new JSONObject(jsonStr);
			// The array is stored under the folder's own name as its key, matching what saveImages
			// writes.
			JSONArray imgsJSONArr = jsobj.getJSONArray(folderName);
			if (imgsJSONArr != null) {
                for (int i = 0; i < imgsJSONArr.length(); i++) {
					ImgMetadata img = new ImgMetadata();
					img.fileName = (String) ((JSONObject) imgsJSONArr.get(i))
							.get("filename");
					img.path = new File(path, img.fileName).getAbsolutePath();
					img.caption = "";
					img.title = "";
					images.add(img);	
				 }
			}			
		}
		
		return images;
	}

	/**
	 * Caption and title are always written as empty strings. A failed put is printed and skipped,
	 * so the entry stays in the array without that field.
	 */
	public static void saveImages(String folderName, ArrayList imgs) {
		JSONObject jsobj = new JSONObject();
		JSONArray jsarr = new JSONArray();
		boolean status = false;
		for (ImgMetadata img : (ArrayList<ImgMetadata>) imgs) {
			JSONObject imgJson = new JSONObject();
			try {
				
				imgJson.put("filename", img.fileName);
				imgJson.put("caption", "");
				imgJson.put("title", "");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			jsarr.put(imgJson);
		}
		try {
			jsobj.put(folderName, jsarr);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		String jsonStr = jsobj.toString();
		String path = getDirectory(folderName, true);
		File file = new File(path,
				dictFileName);

		// If the index file has never been created, the write is skipped and only the "Not Saved"
		// log line results.
		if (file.exists()) {
			try {
				BufferedWriter writer = new BufferedWriter(new FileWriter(file,
						false), 1024);

				writer.write(jsonStr);

				writer.close();
				status = true;

			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Log.v("saveAllBlogs", status ? "Saved!!!" : "Not Saved!!!");
	}
	
	/**
	 * A missing index file is created empty, and "" is returned. If reading an existing file
	 * fails, the exception is printed and null is returned.
	 */
	public static String readImagesJson(String folderName){
		String jsonStr = null;
		String path = getDirectory(folderName, true);
        File file = new File(path,
                dictFileName);
        if (!file.exists()) {
	    	try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			jsonStr = "";
		} else {
			String currentFile = file.getPath();

			try {
				jsonStr = readFileToString(currentFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        return jsonStr;
	}

	public static boolean deleteDirectory(String folderName){
		boolean status = true;
		// getDirectory creates the folder before this check, so a non-empty name always ends in a
		// delete. A null or empty name deletes the entire user folder. Returns false only when the
		// delete throws.
		String dirPath =  getDirectory(folderName, true);
		File dir = new File(dirPath);
	    if(dir.exists()){
	    	try {
				org.apache.commons.io.FileUtils.deleteDirectory(dir);
			} catch (IOException e) {
				e.printStackTrace();
				status = false;
			}
	    }	    
		return status;	
	}

	private static String readFileToString(String filePath) throws IOException {
	    File fl = new File(filePath);
	    FileInputStream fin = new FileInputStream(fl);
	    String ret = readStreamToString(fin);
	    //Make sure you close all streams.
	    fin.close();        
	    return ret;
	}
}
