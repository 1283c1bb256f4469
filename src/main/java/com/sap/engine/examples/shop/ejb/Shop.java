/*
 * Remote EJB view of the product catalogue: list the distinct product types, list the items of one
 * type keyed by id, or fetch one item by id.
 */
package com.sap.engine.examples.shop.ejb;

import com.sap.engine.examples.shop.Item;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBObject;

public interface Shop extends EJBObject {

	public HashMap getProducts() throws RemoteException, ShopException;

    public HashMap getItemsByType(String type) throws RemoteException, ShopException;

    public Item getItemById(String id) throws RemoteException, ShopException;

}
