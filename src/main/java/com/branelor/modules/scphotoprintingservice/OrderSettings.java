/*
 * Holds an order's print options, price, currency, shipping choice, card details and buyer name as
 * public fields. Its getters and setters store each value exactly as given, without checks or
 * conversion.
 */
package com.branelor.modules.scphotoprintingservice;

import java.security.SecureRandom;

public class OrderSettings {
	
	/**
	 * Starts at zero until setPrice is called. It is a float, so a price such as 4.99 is held
	 * approximately.
	 */
	public float price = 0f;
	public String currency = "";
	public String shipping = "";
	public String size = "";
	public String finish = "";
	public String paperType = "";
	public String orientation = "";
	/**
	 * The card number, security code, expiry month and expiry year are all text, so a month given
	 * as "07" keeps its leading zero.
	 */
	public String cardNumber = "";
	public String cardCode = "";
	public String cardExpMonth = "";
	public String cardExpYear = "";
	/**
	 * The buyer's name is split into first and last parts, and each defaults to an empty string.
	 */
	public String firstName = "";
	public String lastName = "";

	
	static SecureRandom random = new SecureRandom();
	
	/**
	 * Package-private, so only this package can create instances.
	 */
	OrderSettings(){}
	
	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setCurrency(final String currency) {
		this.currency = currency;
	}

    public String getCurrency() {
		return currency;
	}
    
	public void setShipping(String shipping) {
		this.shipping = shipping;
	}

	public String getShipping() {
		return shipping;
	}

    public void setSize(String size) {
		this.size = size;
	}

	public String getSize() {
		return size;
	}
	
	public void setFinish(String finish) {
		this.finish = finish;
	}

	public String getFinish() {
		return finish;
	}

	public void setPaperType(String paperType) {
		this.paperType = paperType;
	}

	public String getPaperType() {
		return paperType;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getOrientation() {
		return orientation;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardCode(String cardCode) {
		this.cardCode = cardCode;
	}

	public String getCardCode() {
		return cardCode;
	}

	public void setCardExpMonth(String cardExpMonth) {
		this.cardExpMonth = cardExpMonth;
	}

	public String getCardExpMonth() {
		return cardExpMonth;
	}

	public void setCardExpYear(String cardExpYear) {
		this.cardExpYear = cardExpYear;
	}

	public String getCardExpYear() {
		return cardExpYear;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getLastName() {
		return lastName;
	}
}
