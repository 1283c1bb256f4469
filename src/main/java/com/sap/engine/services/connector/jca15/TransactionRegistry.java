/*
 * Holds one static Hashtable, shared by every caller through getTxRegistry.
 */
package com.sap.engine.services.connector.jca15;

import java.util.Hashtable;

public class TransactionRegistry {
  private static Hashtable txRegistry = new Hashtable();
  
  public static Hashtable getTxRegistry(){
  	return txRegistry;
  }
}
