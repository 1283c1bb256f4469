/*
 * Serializable cart holder pairing a user name with a map of cart entries keyed by item id;
 * setItems keeps the given map itself.
 */
package com.sap.engine.examples.shop;

import java.util.HashMap;

public class ShoppingCartObject  implements java.io.Serializable {

	private String user;

	private HashMap items;

	public void setUser(String user) {
		this.user = user;
	}

	public String getUser() {
		return this.user;
	}

	public void setItems(HashMap items) {
		this.items = items;
	}

	public HashMap getItems() {
		return this.items;
	}
}
