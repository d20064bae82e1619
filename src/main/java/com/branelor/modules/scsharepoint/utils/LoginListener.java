/*
 * Receives the login dialog's outcome: entered credentials, or a cancel.
 */
package com.branelor.modules.scsharepoint.utils;

public interface LoginListener {
	
	void onSubmit(String username, String password);
	
	void onCancel();

}
