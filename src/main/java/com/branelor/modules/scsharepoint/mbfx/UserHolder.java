package com.branelor.modules.scsharepoint.mbfx;

/**
 * Holds the current user whose fields fill URL placeholders.
 */
public class UserHolder {
	
	/**
	 * Nothing shown assigns this field, so getUser returns null unless it is set elsewhere.
	 */
	private static User user = null;
	
	public static User getUser() {
		return user;
	}

}
