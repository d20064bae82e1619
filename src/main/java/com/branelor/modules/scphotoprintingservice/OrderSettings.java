package com.branelor.modules.scphotoprintingservice;

import java.security.SecureRandom;

/**
 * Holds the print options for an order. Strings default to empty and price defaults to 0.
 */
public class OrderSettings {
	
	public float price = 0f;
	public String currency = "";
	public String shipping = "";
	public String size = "";
	public String finish = "";
	public String paperType = "";
	public String orientation = "";

	
	static SecureRandom random = new SecureRandom();
	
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
}
