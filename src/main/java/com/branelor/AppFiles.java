package com.branelor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The app's files: its settings (assets/app.properties), its pages (assets/pages.json), the files
 * it ships (assets/), its writable storage, and the way to open one of its pages by name.
 * A JVM system property "app.&lt;setting&gt;" takes the place of that setting, so the host can point
 * the app at servers on its own machine.
 */
public class AppFiles {

	private static final String TAG = "AppFiles";
	/**
	 * The one instance shared by the whole process. setContext must run before any file is read,
	 * and PageActivity.onCreate calls it first.
	 */
	private static final AppFiles instance = new AppFiles();

	private Context context;
	private Properties settings;
	private List<PageInfo> pages;

	public static AppFiles getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		// Keeps the application context and not the activity, so the shared instance holds no
		// closed activity.
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}

	/** Reads the app's settings once. */
	public void prepare() {
		// The settings are read only once. They are set even after a read error, so a missing or
		// unreadable file leaves no settings and is not read again.
		if (settings == null) {
			Properties loaded = new Properties();
			InputStream in = openFile("app.properties");
			if (in != null) {
				try {
					loaded.load(in);
					in.close();
				} catch (IOException e) {
					Log.e(TAG, "Can't read the settings", e);
				}
			}
			settings = loaded;
		}
	}

	private String getSetting(String name) {
		prepare();
		// A system property wins over the file. For example, -Dapp.serverHost=... replaces
		// serverHost from app.properties. The result is null when neither has the setting.
		return System.getProperty("app." + name, settings.getProperty(name));
	}

	public String getServerHost() {
		return getSetting("serverHost");
	}

	public String getPublisherId() {
		return getSetting("publisherId");
	}

	public String getUsername() {
		return getSetting("username");
	}

	public String getAppId() {
		return getSetting("appId");
	}

	public String getUserFolderName() {
		return getSetting("userFolderName");
	}

	public String getKey() {
		return getSetting("key");
	}

	/** Opens one of the app's bundled files; null when the app has no such file. */
	public InputStream openFile(String name) {
		try {
			return context.getAssets().open(name);
		} catch (IOException e) {
			return null;
		}
	}

	/** One of the app's bundled images; null when missing (or unnamed) or not an image. */
	public Drawable getDrawable(String name) {
		// A null name gives null without opening anything.
		InputStream in = name == null ? null : openFile(name);
		if (in == null) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeStream(in);
		try {
			in.close();
		} catch (IOException e) {
			Log.w(TAG, "Can't close " + name, e);
		}
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	/** The folder where the app writes its own files. */
	public String getStoragePath() {
		// getExternalFilesDir returns null when external storage is not available, so internal
		// storage is used then.
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** The app's pages, in the order of the pages file. */
	public List<PageInfo> getPages() {
		// The pages are read once and cached even after an error. Any failure logs it and keeps
		// the pages read before it. A missing file fails at the first read, since openFile gives
		// null.
		if (pages == null) {
			List<PageInfo> loaded = new ArrayList<PageInfo>();
			try {
				InputStream in = openFile("pages.json");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				in.close();
				JSONArray array = new JSONArray(out.toString("UTF-8"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject page = array.getJSONObject(i);
					Map<String, String> variables = new HashMap<String, String>();
					JSONObject vars = page.optJSONObject("variables");
					if (vars != null) {
						for (Iterator<String> keys = vars.keys(); keys.hasNext(); ) {
							String key = keys.next();
							variables.put(key, vars.getString(key));
						}
					}
					// id, type and module are required. A page without one throws, and reading
					// stops there.
					loaded.add(new PageInfo(page.getString("id"), page.getString("type"), page.getString("module"), variables));
				}
			} catch (IOException | JSONException | NullPointerException e) {
				Log.e(TAG, "Can't read the pages", e);
			}
			pages = loaded;
		}
		return pages;
	}

	/** The page with that id; the first page for a null id; null when there is none. */
	public PageInfo getPage(String pageId) {
		for (PageInfo page : getPages()) {
			// A null id matches the first page listed.
			if (pageId == null || page.getPageId().equals(pageId)) {
				return page;
			}
		}
		return null;
	}

	/** The delegate of the module that shows the page. */
	public BaseModuleDelegate getModuleDelegate(PageInfo page) throws ReflectiveOperationException {
		// The module name picks the class by convention: module "scaudioplayer" gives
		// com.branelor.modules.scaudioplayer.ModuleDelegate. That class needs a public no-argument
		// constructor.
		return (BaseModuleDelegate) Class.forName("com.branelor.modules." + page.getModule() + ".ModuleDelegate").newInstance();
	}

	/** Opens the app's page named key from the caller's activity (from the app when there is none). */
	public void openPage(String key, Fragment caller) {
		Context from = caller != null && caller.getActivity() != null ? caller.getActivity() : context;
		Intent intent = new Intent(from, PageActivity.class).putExtra(PageActivity.EXTRA_PAGE, key);
		if (from == context) {
			// Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, or
			// Android throws.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		from.startActivity(intent);
	}
}
