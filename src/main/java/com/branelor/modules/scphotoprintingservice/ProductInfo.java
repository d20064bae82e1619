/*
 * A mutable record for one product: descriptive text, a price, a quantity and its upper bound, and
 * a success message, each behind a plain getter and setter with no checks. ChoseTypeFragment reads
 * its price and description to fill its screen.
 */
package com.branelor.modules.scphotoprintingservice;

public class ProductInfo {
    /**
     * Strings start empty and numbers at zero, so an untouched instance shows blank text and a 0.0
     * price instead of null. Setters store whatever they get, including null or a quantity above
     * maxQuantity.
     */
    public String description = "";
    public String name = "";
    public int quantity = 0;
    public int maxQuantity = 0;
    public float price = 0;
    public String successMessage = "";

    /**
     * Package-private, so only code in this package can create instances.
     */
    ProductInfo() { }

    public String getDescription() {
        return description;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public float getPrice() {
        return price;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }
}
