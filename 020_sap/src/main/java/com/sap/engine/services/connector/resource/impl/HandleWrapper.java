package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.lib.util.base.LinearItemAdapter;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.tc.logging.Location;

import javax.resource.ResourceException;

/**
 * This class is used to store the physical handles in the ResourceSet implementation. It also contains
 * some statistic information about the status of the handle and both mcEventHandler that is working directly
 * with the specific ManagedConnectionWrapper instance and resource set that is the handle associated to
 */
public final class HandleWrapper extends LinearItemAdapter {
  /**
   * The class literal is looked up lazily by name and cached in handleWrapperClass; a missing
   * class surfaces as NoClassDefFoundError from classForName during static initialization.
   */
  private static Location location = Location.getLocation(HandleWrapper.handleWrapperClass == null ? (handleWrapperClass = classForName("com.sap.engine.services.connector.resource.impl.HandleWrapper")) : HandleWrapper.handleWrapperClass);
  /**
   * Debug severity threshold; every trace in this class is guarded by beLogged so message strings
   * are only built when this level is enabled.
   */
  private static int severityDebug = 100;
  //Associated handle
  private transient Object handle = null;
  //MCE handler associated to the wrappedHandle
  private transient MCEventHandler mcEventHandler = null;
  //Shareable handle catch real shareable property of this handle
  private boolean isShareable = false;
  //Machine state delisted property
  private boolean isDelisted = true;
  //Resource set that contain this handle
  private transient ResourceSetImpl resSet = null;

  //=====================================
  //FIELDS: transaction status values
  //=====================================
  /**
   *   Value that is set if a local C.C.I. transaction is
   *   currently not in use for this handle. This value is set by
   *   default or when a current local C.C.I. transaction is
   *   commited or rolledbacked
   */
  public static final int NO_TRANSACTION = -1;
  /**
   *   Value that is set if a local C.C.I. transaction is
   *   started on this handle.
   */
  public static final int LOCAL_CCI_TRANSACTION_STARTED = 0;
  /**
   *   Value that is set if a current local C.C.I. transaction is
   *   commited
   */
  public static final int LOCAL_CCI_TRANSACTION_COMMITED = 1;
  /**
   *   Value that is set if a current local C.C.I. transaction is
   *   rolledbacked
   */
  public static final int LOCAL_CCI_TRANSACTION_ROLLEDBACK = 2;

  private String creationPosition = null;
  private String cciTrBornPosition = null;
  private String cciTrCommitPosition = null;
  private String cciTrRollbackPosition = null;
  /**
   * Starts as NO_TRANSACTION (-1); setTransactionStatus only accepts -1 to 2.
   */
  private int transactionStatus = -1;

  /**
   * Basic constructor for the HandleWrapper class.
   *
   * @param handle_   -      handle to be associated with this wrapper.
   * @param is_shareable   -    parameter set to a shareable of the current handle.
   */
  public HandleWrapper(Object handle_, MCEventHandler mce_h, boolean is_shareable) {
    handle = handle_;
    mcEventHandler = mce_h;
    isShareable = is_shareable;
    // mcEventHandler is dereferenced here, so a null mce_h fails construction with
    // NullPointerException. The creation stack is captured only in debug mode, otherwise
    // getCreationPosition returns null.
    if (mcEventHandler.debugMode) {
      setCreationPosition();
    }
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".<constructor>(shareable: " + is_shareable + ")");
    }
  }

  /**
   * Method returns the handle that is associated with this wrapper.
   *
   * @return handle - Object containing the handle in wrapped.
   */
  public Object getHandle() {
    return handle;
  }

  /**
   * Method returns the MCEventHandler that is associated with this wrapper.
   * It is that one which is currently controlling the handled handle.
   *
   * @return mce_h - MCEventHandler that is currently working on the handled handle
   */
  public MCEventHandler getMcEventHandler() {
    return mcEventHandler;
  }

  /**
   * Methods sets new MCEventHandler.
   *
   * @param new_mce_h - MCEventHandler to be set.
   */
  public void setMcEventHandler(MCEventHandler new_mce_h) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".setMcEventHandler(" + new_mce_h + "): " + mcEventHandler);
    }
    mcEventHandler = new_mce_h;
  }
  /**
   * Method tels if this handle is shareable or not.
   *
   * @return isShareable - shows if this handle is shareable or not.
   */
  public boolean isShareable() {
    return isShareable;
  }
  /**
   * Method tels if ManagedConnectionWrapper instance that is associated with this
   * handle is delisted.
   *
   * @return isDelisted - true if delisted and false if not.
   */
  public boolean isDelisted() {
    return isDelisted;
  }
  /**
   * Method set new value for isDelisted property of ManagedConnectionWrapper that
   * is associated with this wrapper.
   *
   * @param flag - if true set delisted else not delisted
   */
  public void setDelisted(boolean flag) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".setDelisted({0}): {1}", new String[]{String.valueOf(flag), String.valueOf(isDelisted)});
    }
    isDelisted = flag;
  }
  /**
   * Method removes this handle wrapper from the resource set that holds it.
   *
   * @param flag - flag passed to the resource set on removal.
   * @throws ResourceException - shows some problem in object transaction bounding.
   */
  public void removeItselfFromResourceSet(int flag) throws ResourceException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".removeItselfFromResourceSet({0})", new String[]{String.valueOf(flag)});
    }
    // A wrapper not yet placed in a set is silently ignored, so removal is a no-op rather than an
    // error.
    if (resSet != null) {
      resSet.remove(this, flag);
    }
  }
  /**
   * Method just removes this handler wrapper from resource set.
   *
   * @throws ResourceException- some resource exception
   */
  public void justRemoveFromResourceSet () throws ResourceException {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".justRemoveFromResourceSet({0})");
    }
    // Unlike removeItselfFromResourceSet, no flag is passed; the set only drops the wrapper.
    if (resSet != null) {
      resSet.removeHandleWrapper(this);
    }
  }
  /**
   * Method sets new value for the field keeping the reference to the
   * ResourceSetImpl object that is holdinf current handler wrapper.
   *
   * @param rs_set - resource set to be set.
   */
  public void setResourceSet(ResourceSetImpl rs_set) {
    if (location.beLogged(severityDebug)) {
      location.logT(severityDebug, "--> " + this + ".setResourceSet(" + rs_set + "): " + resSet);
    }
    resSet = rs_set;
  }


  //=====================================
  //METHODS: creat position
  //=====================================

  /**
   * precides stacktrace of the current position
   */
  public void setCreationPosition() {
    creationPosition = getStackTrace();
  }

  /**
   * returns stacktrace of the current position
   */
  public synchronized String getCreationPosition() {
    return this.creationPosition;
  }

  //=====================================
  //METHODS: Transaction status handling
  //=====================================

  /**
   * precise the current c.c.i. transaction status
   */
  public void setTransactionStatus(int transactionStatus) {
    // Accepted range is NO_TRANSACTION (-1) through LOCAL_CCI_TRANSACTION_ROLLEDBACK (2); anything
    // else is rejected before any field changes.
    if (transactionStatus > 2 || transactionStatus < -1) {
      throw new BaseIllegalArgumentException("connector_0313",new String[]{String.valueOf(transactionStatus)});
    }
    this.transactionStatus = transactionStatus;
    // Each status records its own stack position; both STARTED and NO_TRANSACTION overwrite the
    // born position, and earlier commit or rollback positions are kept, not cleared.
    if (transactionStatus == HandleWrapper.LOCAL_CCI_TRANSACTION_COMMITED) {
      this.cciTrCommitPosition = getStackTrace();
    } else if (transactionStatus == HandleWrapper.LOCAL_CCI_TRANSACTION_ROLLEDBACK) {
      this.cciTrRollbackPosition = getStackTrace();
    } else {
      this.cciTrBornPosition = getStackTrace();
    }
  }

  /**
   * returns value indicating the current transaction status
   */
  public synchronized int getTransactionStatus() {
    return transactionStatus;
  }


  /**
   * returns stack position where the transaction was born <br>
   * returns null if there is no active transactiob (in case of no active or finished transaction)
   */
  public synchronized String getTransactionBornPosition() {
    return this.cciTrBornPosition;
  }
  /**
   * returns stack position where the transaction status was to COMMITED<br>
   * returns null if there is no active transactiob (in case of no active or finished transaction)
   */
  public synchronized String getTransactionCommitPosition() {
    return this.cciTrCommitPosition;
  }

  /**
   * returns stack position where the transaction status was to ROLLBACKED
   * returns null if there is no active transactiob (in case of no active or finished transaction)
   *
   */
  public synchronized String getTransactionRollbackPosition() {
    return this.cciTrRollbackPosition;
  }


  /**
   * Builds a diagnostic report. With traceMode false the recorded stacks are not printed, only
   * whether each one was captured.
   */
  public String getInfo(boolean traceMode) {
    StringBuffer sb = new StringBuffer();
    sb.append("     ConnectionHandle : " + handle +"\n\n");
    //include also the position, when the cci transaction was stared
    if (traceMode) {
      sb.append("        create or associate position           : " + creationPosition + "\n");
    } else if (creationPosition != null) {
      sb.append("        create or associate position           : precised, but not traced\n");
    } else {
      sb.append("        create or associate position           : not available\n");
    }
    sb.append("        transaction status        : ");
    // A born position marks that a transaction status was ever set; without it the commit and
    // rollback positions are not reported at all.
    if (cciTrBornPosition != null) {
      sb.append("        cci transaction status\n");
      if (traceMode) {
        sb.append("              started at          : " + cciTrBornPosition + "\n");
        if (cciTrCommitPosition != null) {
          sb.append("              committed at        : " + cciTrCommitPosition + "\n");
        } else {
          sb.append("              committed at        : not available\n");
        }
        if (cciTrRollbackPosition != null) {
          sb.append("              rolledback at       : " + cciTrRollbackPosition + "\n");
        } else {
          sb.append("              rolledback at       : not available\n");
        }
      } else {
        sb.append("              started at          : precised, but not traced\n");
        if (cciTrCommitPosition != null) {
          sb.append("              committed at        : precised, but not traced\n");
        } else {
          sb.append("              committed at        : not available\n");
        }
        if (cciTrRollbackPosition != null) {
          sb.append("              rolledback at       : precised, but not traced\n");
        } else {
          sb.append("              rolledback at       : not available\n");
        }
      }
    } else {
      sb.append("  none\n");
    }
    return sb.toString();
  }


  /**
   * Captures the current call stack as text for the position fields.
   */
  private synchronized String getStackTrace() {
    return Log.getStackTrace();
  }

  /**
   * @see com.sap.engine.lib.util.base.LinearItemAdapter#toString()
   *
   * Provides a string representation of this object and
   * the contained one (if there is such).
   *
   * @return  This object is in a String format.
   */
  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append(super.toString());
    result.append("[").append(handle).append("](delisted:").append(isDelisted).append(") -> ");
    if (mcEventHandler != null) {
      result.append(mcEventHandler);
    } else {
      result.append("not associated");
    }
    return result.toString();
  }
  /**
   * Cache for the class literal used by the location lookup above.
   */
  static Class handleWrapperClass;

  /**
   * Converts the checked ClassNotFoundException into the unchecked NoClassDefFoundError so it can
   * be used in a static field initializer.
   */
  static Class classForName(String className) {
   try {
    return Class.forName(className) ;
   } catch ( ClassNotFoundException ex ) {
    throw new NoClassDefFoundError(ex.getMessage());
   }
  }
}
