package com.sap.engine.examples.shop;

/**
 * One line of a cart: the id of an item and how many of it. Serializable so it travels in the
 * ShoppingCartObject returned through the remote Shoppingcart interface.
 */
public class CartItem implements java.io.Serializable {

	private String id;
	private int amount;

	public void setId(String id) {
		this.id=id;
	}

	public void setAmount(int amount) {
		this.amount=amount;
	}

	public String getId() {
		return this.id;
	}

	public int getAmount() {
		return this.amount;
	}
}
