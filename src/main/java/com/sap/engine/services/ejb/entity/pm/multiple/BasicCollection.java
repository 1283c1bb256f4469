/*
 * Provides the shared base for relationship collections exposed as a java.util.Set whose members
 * belong to one foreign entity type. Each collection is bound at construction to the owning
 * persistent object, the persistence manager and the creating transaction. Subclasses call
 * checkLocker so that the collection is used only inside that transaction. verify turns each
 * argument into the foreign Persistent through the foreign type's cache, and the close helpers and
 * throwEJBException keep JDBC cleanup and error wrapping uniform.
 */
package com.sap.engine.services.ejb.entity.pm.multiple;

import com.sap.engine.lib.util.base.LinearItemAdapter;
import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.PersistentCache;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.entity.pm.UpdatablePersistent;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.tc.logging.Location;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

public abstract class BasicCollection extends LinearItemAdapter implements Set {

  private static final Location LOCATION = Location.getLocation(BasicCollection.class);

  public Persistent ref;
  protected PersistenceManager pm;
  /**
   * False until a subclass has loaded the contents; markInvalid resets it so the next access
   * reloads.
   */
  protected boolean isValid = false;
  protected int foreignPTypeId = 0;
  /**
   * Taken from the creating transaction, so primary keys resolve against that transaction's cache
   * of the foreign type.
   */
  protected PersistentCache foreignCache;
  protected TransactionContext lockerTX;

  public BasicCollection(Persistent ref, TransactionContext myTransaction,
                         int foreignPTypeId, PersistenceManager pManager) {
    this.ref = ref;
    this.foreignPTypeId = foreignPTypeId;
    pm = pManager;
    foreignCache = myTransaction.getPersistentCache(foreignPTypeId);
    lockerTX = myTransaction;
  }

  protected void checkLocker() {
    TransactionContext tc = pm.getTransactionContext();
    // Any transaction other than the one captured at construction gets an IllegalStateException.
    if (!tc.equals(lockerTX)) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0096");
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }

  protected Persistent verify(Object obj) {
    if (obj == null) {
      BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException("ejb_9996");
      toThrow.trace(LOCATION);
      throw toThrow;
    }
    EJBLocalObject lobj = null;
    try {
      // An argument that is not a local object fails this cast and is reported as ejb_9997 with
      // its class name.
      lobj = (EJBLocalObject) obj;
    } catch (ClassCastException e) {
      BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException("ejb_9997", new Object[]{obj.getClass().getName()}, e);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
    Object pk = lobj.getPrimaryKey();
    String foreignInterfaceName = foreignCache.getLocalIntfName();
    // Only the first interface of the argument's class is compared with the foreign local
    // interface name, so that interface must be listed first.
    String argumentInterfaceName = lobj.getClass().getInterfaces()[0].getName();
    if (foreignInterfaceName.equals(argumentInterfaceName)) {
      // The primary key is resolved in the foreign cache, and the owning object checks that this
      // instance may be related to it before it is returned.
      Persistent pers = (Persistent) foreignCache.supply(pk);
      ((UpdatablePersistent) ref).checkArgument((UpdatablePersistent) pers);
      return pers;
    }
    BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException("ejb_9997", new Object[]{obj.getClass().getName()});
    toThrow.trace(LOCATION);
    throw toThrow;
  }

  public void markInvalid() {
    isValid = false;
  }

  /**
   * Leaves the connection to the caller; each close has its own try, so a failure is passed to
   * logInfo and does not stop the next close.
   */
  protected void close1(ResultSet rset, PreparedStatement pst) {
    try {
      if (rset != null) {
        rset.close();
      }
    } catch (SQLException sqle) {
      logInfo(sqle);
    }
    try {
      if (pst != null) {
        pst.close();
      }
    } catch (SQLException sqle) {
      logInfo(sqle);
    }
  }

  /**
   * Like close1 but also closes the connection last, after the objects created from it.
   */
  protected void close(ResultSet rset, PreparedStatement pst, Connection conn) {
    try {
      if (rset != null) {
        rset.close();
      }
    } catch (SQLException sqle) {
      logInfo(sqle);
    }
    try {
      if (pst != null) {
        pst.close();
      }
    } catch (SQLException sqle) {
      logInfo(sqle);
    }
    try {
      if (conn != null) {
        conn.close();
      }
    } catch (SQLException sqle) {
      logInfo(sqle);
    }
  }

  /**
   * Unwraps a reflective InvocationTargetException so the real cause is nested; for example a
   * wrapped SQLException becomes the cause, while a wrapper with no target is kept as is.
   */
  protected void throwEJBException(String message, Exception ex) throws EJBException {
    Throwable nestedEx = ex;
    if (ex instanceof InvocationTargetException) {
      nestedEx = ((InvocationTargetException) ex).getTargetException();
      if (nestedEx == null) {
        nestedEx = ex;
      }
    }
    throw new BaseEJBException(message, nestedEx);
  }

  protected abstract void logInfo(Throwable t);

  public abstract void clear();

  public abstract boolean removeAll(Collection c);

  public abstract boolean retainAll(Collection c);

  public abstract boolean addAll(Collection c);

  public abstract boolean containsAll(Collection c);

  public abstract boolean remove(Object obj);

  public abstract boolean add(Object obj);

  public abstract Object[] toArray(Object[] a);

  public abstract Object[] toArray();

  public abstract Iterator iterator();

  public abstract boolean contains(Object obj);

  public abstract boolean isEmpty();

  public abstract int size();

}
