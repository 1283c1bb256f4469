/*
 * Wraps an EntityContext so that hashing and equality follow the context's key and transaction;
 * the create fragment stores these items in the active table.
 */
package com.sap.engine.services.ejb.entity70;

class ContextItem {

  private EntityContext context;

  public ContextItem(EntityContext context) {
    this.context = context;
  }

  public boolean equals(Object obj) {
    if (obj instanceof ContextItem) {
      return (((ContextItem)obj).getContext().equals(getContext()));
    }
    return false;
  }

  public int hashCode() {
    return context.hashCode();
  }

  public EntityContext getContext() {
    return context;
  }

}
