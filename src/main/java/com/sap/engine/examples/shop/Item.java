/*
 * Serializable bean holding one shop product's data: id, product type, description, details text,
 * price with its currency, an amount and an image reference. Each property has a plain setter and
 * getter with no checks, so null strings and any float or int are stored as given. The product
 * type is reached through setProductType and getProductType.
 */
package com.sap.engine.examples.shop;

public class Item implements java.io.Serializable {

	private String id;
	/**
	 * ShopBean fills this with "name-value" pairs joined by " <br> ".
	 */
	private String details;
	private String description;
	private float price;
	private String currency;
	/**
	 * ShopBean never calls setAmount, so items it builds keep 0 here.
	 */
	private int amount;
	private String type;
	private String image;

	public void setDetails(String details) {
		this.details=details;
	}

	public void setDescription(String descr) {
		this.description=descr;
	}

	public void setPrice(float price) {
		this.price=price;
	}

	public void setCurrency(String currency) {
		this.currency=currency;
	}

	public void setAmount(int amount) {
		this.amount=amount;
	}

	public void setId(String id) {
		this.id=id;
	}

	public void setProductType(String type) {
		this.type=type;
	}

	public void setImage(String image) {
		this.image=image;
	}

	public String getDetails() {
		return this.details;
	}

	public String getDescription() {
		return this.description;
	}

	public float getPrice() {
		return this.price;
	}

	public String getCurrency() {
		return this.currency;
	}

	public int  getAmount() {
		return this.amount;
	}

	public String getId() {
		return this.id;
	}

	public String getProductType() {
		return this.type;
	}

	public String getImage() {
		return this.image;
	}
}
