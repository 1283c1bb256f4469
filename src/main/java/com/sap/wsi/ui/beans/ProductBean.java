package com.sap.wsi.ui.beans;

import java.io.Serializable;

/**
 * A product of the retailer's catalogue as ControllerServlet reads it (name, description, id,
 * category, price) and an order line of it (quantity, the retailer's comment).
 */
public class ProductBean implements Serializable {

	private String name;
	private String descr;
	private String id;
	private String category;
	private String price;
	private int qty;
	private String comment;

	public void setName(String name) {
		this.name = name;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
