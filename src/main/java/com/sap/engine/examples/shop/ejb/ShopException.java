/*
 * Checked exception raised by the shop beans, carrying a text message.
 */
package com.sap.engine.examples.shop.ejb;

public class ShopException extends Exception {
  
		public ShopException() {
			super();
		}
		
		public ShopException(String s) {
			super(s);
		}

}
