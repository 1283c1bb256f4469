/*
 * Session bean keeping one cart per bean instance in the field sco. ejbCreate must run first,
 * because it gives sco an empty item map that addItemToCart and buy then change in place and
 * return. Entries are keyed by item id, so adding the same id twice raises one entry's amount
 * instead of creating a second entry.
 */
package com.sap.engine.examples.shop.ejb;

import com.sap.engine.examples.shop.CartItem;
import com.sap.engine.examples.shop.ShoppingCartObject;

import java.util.HashMap;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ShoppingcartBean implements SessionBean {

  private ShoppingCartObject sco;
	private SessionContext myContext;

	public ShoppingcartBean() {
	}

	public void ejbRemove() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void setSessionContext(SessionContext context) {
		myContext = context;
	}

	// Add an item to the cart, or raise its amount if it is already there
	public ShoppingCartObject addItemToCart(ShoppingCartObject cart, String itemId, String amount) throws ShopException {
		try {
			// Parsing comes first, so text such as "two" fails before the cart is touched and is
			// reported as the generic ShopException below.
			int cartAmount = Integer.parseInt(amount);

			HashMap items =  sco.getItems();
			CartItem cartitem = new CartItem();
			cartitem.setId(itemId);
			cartitem.setAmount(cartAmount);
			if (items.size()==0) items.put(cartitem.getId(),cartitem);
			else{
				if (items.containsKey(itemId)) {
					CartItem cartitem1 = (CartItem)items.get(itemId);
					// Amounts add up: an entry holding 2 that receives amount "3" becomes 5.
					int newCartAmount = cartitem1.getAmount()+cartAmount;
					cartitem1.setAmount(newCartAmount);
					items.remove(itemId);
					items.put(cartitem1.getId(),cartitem1);
				} else items.put(cartitem.getId(),cartitem);
			}
			sco.setItems(items);
			return sco;
		} catch(Exception exception) {
			throw new ShopException("Application Exception");
		}
	}

	public ShoppingCartObject getShoppingcart() {
		return sco;
	}

    public ShoppingCartObject buy(ShoppingCartObject sc, String item) {
		HashMap hashmap = sco.getItems();
		// An id not in the cart leaves it unchanged, and no error is raised.
		if (hashmap.containsKey(item)) hashmap.remove(item);
		sco.setItems(hashmap);
        return sco;
    }

	public void ejbCreate() throws CreateException {
		try {
			sco = new ShoppingCartObject();
			HashMap hashmap = new HashMap();
			sco.setItems(hashmap);
		} catch(Exception exception) {
			throw new CreateException(exception.getMessage());
		}
	}

}
