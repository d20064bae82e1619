/*
 * As a Runnable, opens the page for key with ThrowGameFragment.pendingCaller as caller, then
 * clears that shared caller.
 */
package com.branelor.modules.scgames;

import com.branelor.AppFiles;

final class DeferredSendTask implements Runnable {
	
	final String key;
	
	DeferredSendTask(String key) {
		this.key = key;
	}
	
	@Override
	public void run() {
		AppFiles.getInstance().openPage(key, ThrowGameFragment.pendingCaller);
		ThrowGameFragment.pendingCaller = null;
	}
}
