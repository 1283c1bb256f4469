/*
 * Holds a balance destination name that callers store through its one setter.
 */
package com.sap.engine.core.service630.context.cluster.balance;

public class BalanceListener {
  private String balanceDestinationName;

  public void setBalanceDestinationName(String balanceDestinationName) {
    this.balanceDestinationName = balanceDestinationName;
  }
}
