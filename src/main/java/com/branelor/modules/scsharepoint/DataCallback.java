package com.branelor.modules.scsharepoint;

import java.util.ArrayList;

/**
 * Gets the outcome of a ResourceLoader request, on the main thread: the loaded entries, an error
 * text ("401 - UNAUTHORIZED" when the site refuses the account), or a time-out.
 */
public interface DataCallback {

	void onItemsLoaded(ArrayList result, String resourceUrl);

	void onError(String message);

	void onTimeout();
}
