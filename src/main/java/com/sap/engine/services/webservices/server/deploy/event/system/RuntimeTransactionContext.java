/*
 * Maps application names to their Transaction objects in a HashMapObjectObject. Each accessor
 * forwards to the map and casts its result back to Transaction, so a map supplied through the
 * constructor or setter must hold only Transaction values, or those casts throw
 * ClassCastException.
 */
package com.sap.engine.services.webservices.server.deploy.event.system;

import com.sap.engine.lib.util.HashMapObjectObject;

/**
 * Holds transactions keyed by application name.
 */
public class RuntimeTransactionContext {

  private HashMapObjectObject transactions = new HashMapObjectObject();

  public RuntimeTransactionContext() {
  }

  /**
   * The given map is kept as is, so the caller and this context share it.
   */
  public RuntimeTransactionContext(HashMapObjectObject transactions) {
    this.transactions = transactions;
  }

  public HashMapObjectObject getTransactions() {
    return transactions;
  }

  public void setTransactions(HashMapObjectObject transactions) {
    this.transactions = transactions;
  }

  public boolean contains(String applicationName){
    return transactions.contains(applicationName);
  }

  public Transaction putTransaction(String applicationName, Transaction transaction){
    return (Transaction)transactions.put(applicationName, transaction);
  }

  public Transaction getTransaction(String applicationName){
    return (Transaction)transactions.get(applicationName);
  }

  public Transaction removeTransaction(String applicationName){
    return (Transaction)transactions.remove(applicationName);
  }
}
