/*
 * Holds one customer's contact details as public strings with plain getters and setters. Every
 * field starts as an empty string, so a getter returns "" rather than null until its setter is
 * called.
 */
package com.branelor.modules.scphotoprintingservice;

import java.security.SecureRandom;

public class ContactInfo {
	
	public String name = "";
	public String email = "";
	public String phoneNumber = "";
	public String address = "";
	public String message = "";
	
	static SecureRandom random = new SecureRandom();
	
	/**
	 * Package-private, so instances can be created only from this package.
	 */
	ContactInfo(){}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
	
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	

}
