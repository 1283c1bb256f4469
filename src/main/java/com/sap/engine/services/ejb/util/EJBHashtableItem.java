/*
 * Element type for EJBHashtable: subclasses match a key and transaction for get, and hold their
 * own bucket links, which the table rewires on put, rehash and remove.
 */
package com.sap.engine.services.ejb.util;

import com.sap.engine.lib.util.base.LinearItemAdapter;

public abstract class EJBHashtableItem extends LinearItemAdapter
{

  public abstract boolean equals(Object key, Object transaction);

  public abstract void setNextContext(EJBHashtableItem next);

  public abstract EJBHashtableItem getNextContext();

  public abstract void setPrevContext(EJBHashtableItem prev);

  public abstract EJBHashtableItem getPrevContext();
}
