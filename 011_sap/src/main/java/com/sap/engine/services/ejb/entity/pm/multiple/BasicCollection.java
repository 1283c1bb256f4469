/*
 * Base for relationship collections that present related entity beans as a Set bound to one owning
 * persistent object (ref) and to the transaction that created them. Subclasses call checkLocker to
 * reject use from another transaction context, and verify to turn a caller's local object into the
 * Persistent held in the foreign type's cache. The close helpers release JDBC resources, sending
 * each close failure to the subclass's logInfo. The isValid flag starts false and markInvalid
 * clears it again, so a subclass can tell when its contents must be reloaded.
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

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

public abstract class BasicCollection extends LinearItemAdapter implements Set {

  public Persistent ref;

  protected PersistenceManager pm;
  protected boolean isValid = false;
  protected int foreignPTypeId = 0;
  protected PersistentCache foreignCache;
  protected TransactionContext lockerTX;

  public BasicCollection(Persistent ref, TransactionContext myTransaction, int foreignPTypeId, PersistenceManager pManager) {
    this.ref = ref;
    this.foreignPTypeId = foreignPTypeId;
    this.pm = pManager;
    // The foreign cache is fetched once from the creating transaction, so later calls use that
    // cache whatever context they run under.
    foreignCache = myTransaction.getPersistentCache(foreignPTypeId);
    lockerTX = myTransaction;
  }

  protected void checkLocker() {
    TransactionContext tc = pm.getTransactionContext();

    // Any call made under a transaction context other than the creating one fails here, before the
    // collection is touched.
    if (!tc.equals(lockerTX)) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0096");
      toThrow.log();
      throw toThrow;
    }
  }
  protected Persistent verify(Object obj) {
    if (obj == null) {
      BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException("ejb_2184");
      toThrow.log();
      throw toThrow;
    }

    EJBLocalObject lobj = null;
    try {
      lobj = (EJBLocalObject) obj;
    } catch (ClassCastException e) {
      BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException("ejb_2188", new Object[]{obj.getClass().getName()}, e);
      toThrow.log();
      throw toThrow;
    }
    Object pk = lobj.getPrimaryKey();
    String foreignInterfaceName = foreignCache.getLocalIntfName();
    // Only the first interface of the argument's class is compared with the foreign cache's local
    // interface name, so a local object of another bean type is rejected even though the cast
    // above succeeded.
    String argumentInterfaceName = lobj.getClass().getInterfaces()[0].getName();
    if (foreignInterfaceName.equals(argumentInterfaceName)) {
      Persistent pers = (Persistent) foreignCache.supply(pk);
      ((UpdatablePersistent) ref).checkArgument((UpdatablePersistent) pers);
      return pers;
     } else {
      BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException("ejb_2188", new Object[]{obj.getClass().getName()});
      toThrow.log();
      throw toThrow;
    }
  }

  public void markInvalid() {
    isValid = false;
  }

  /**
   * Closes the result set and statement but leaves the connection open; each close has its own
   * try, so a failure on the first still lets the second run.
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

  protected abstract void logInfo(Throwable t);
  
  /**
   * Unwraps an InvocationTargetException so the BaseEJBException carries the real cause: a wrapped
   * SQLException becomes the nested exception, while a wrapper with a null target is kept as is.
   */
  protected void throwEJBException(String message, Exception ex) throws EJBException {
    Throwable nestedEx = ex;
    if (ex instanceof InvocationTargetException) {
      nestedEx = ((InvocationTargetException)ex).getTargetException();
      if (nestedEx == null)
        nestedEx = ex;
    }
    throw new BaseEJBException(message, nestedEx);
  }
}
