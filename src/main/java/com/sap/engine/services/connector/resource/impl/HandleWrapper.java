package com.sap.engine.services.connector.resource.impl;

import com.sap.engine.lib.util.base.LinearItemAdapter;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.resource.ResourceException;

/**
 * structure for storing all necessary parameters for one connection handle
 * this structure itself looks as ResourceSetEntry (contains reference to this
 * object and can be stored in resource set)
 */
public final class HandleWrapper extends LinearItemAdapter {

  	private static Location location = Location.getLocation(HandleWrapper.class);
  	private static int severityDebug = 100;

	//connection handle object to be managed with this wrapper
	private Object handle = null;

	//reference to the logical connection, this user connection handle belongs to
	private MCEventHandler mcEventHandler = null;

	//flag signaling if this connection can be shared
	private boolean isShareable = false;

	//flag signaling if connection is de-listed from XA transaction
	private boolean isDelisted = true;

	//resource set, where this handle is currently stored as context object
	private ResourceSetImpl resSet = null;

  public final static int NO_TRANSACTION = -1;
  public final static int LOCAL_CCI_TRANSACTION_STARTED = 0;
  public final static int LOCAL_CCI_TRANSACTION_COMMITED = 1;
  public final static int LOCAL_CCI_TRANSACTION_ROLLEDBACK = 2;

 	/**
 	 * Position fields hold stack traces as text, null until recorded.
 	 */
 	private String creationPosition = null;
  private String cciTrBornPosition = null;
  private String cciTrCommitPosition = null;
  private String cciTrRollbackPosition = null;
  private int    transactionStatus = NO_TRANSACTION;

  /**
	 * public constructor
	 * 
	 */ 
	public HandleWrapper (Object handle, MCEventHandler mcEventHandler, boolean is_shareable) {
		this.handle = handle;
		this.mcEventHandler = mcEventHandler;
		this.isShareable = is_shareable;

 		// The creation position is captured only when the event handler is in debug mode,
 		// otherwise it stays null and getInfo prints null for it.
 		if (mcEventHandler.debugMode) setCreationPosition();

	if (location.beLogged(severityDebug))
		location.logT(100, "--> " + this + ".<constructor>(shareable: " + is_shareable + ")");
	}

	/**
	 * returns user connection handle
	 * 
	 */
	public Object getHandle() {
		return this.handle;
	}

	/**
	 * returns MCEventHandler, where this handle belongs to (its connection)
	 * 
 	 */
	public MCEventHandler getMcEventHandler() {
		return this.mcEventHandler;
	}

	/**
	 * sets another MCEventHandler to this object (switches the object to another event handler)
	 * the old event handler is "forgotton" and will not be notified when a connection event occurs for the user handle
	 * 
	 */
	public void setMcEventHandler(MCEventHandler newMCEventHandler) {

	if (location.beLogged(severityDebug))
		location.logT(100, "--> " + this + ".setMcEventHandler(" + newMCEventHandler + "): " + mcEventHandler);

		// The old handler is dropped without notice; later connection events for this handle go
		// only to the new one.
		mcEventHandler = newMCEventHandler;
	}

	/**
	 * flag denoting if this user connection handle is shareable
	 * 
	 */
	public boolean isShareable() {
		return this.isShareable;
	}

	/**
	 * flag signaling if the connection, this handle managed, is currently de-listed from the JTA
	 * 
	 */
	public boolean isDelisted() {
		return this.isDelisted;
	}

	/**
	 * sets flag, which signals if this handle is delisted from JTA transaction
	 * 
	 */
	public void setDelisted(boolean flag) {

	if (location.beLogged(severityDebug))
		location.logT(100, "--> " + this + ".setDelisted({0}): {1}",
						new String[] {String.valueOf(flag), String.valueOf(isDelisted)});

		this.isDelisted = flag;
	}

	/**
	 * remove this handle wrapper from its current resource set context
	 * 
	 */
	public void removeItselfFromResourceSet(int source) throws ResourceException {

	if (location.beLogged(severityDebug))
		location.logT(100, "--> " + this + ".removeItselfFromResourceSet({0})", new String[] {String.valueOf(source)});

		//delete me from resource set context
		if (resSet != null) resSet.remove(this, source);
	}

	/**
	 * remove this handle wrapper from its current resource set context, without changing 
	 * the association to the logical connection or any other parameter in the structure
	 * 
	 */
	public void justRemoveFromResourceSet() throws ResourceException {

	if (location.beLogged(severityDebug))
		location.logT(100, "--> " + this + ".justRemoveFromResourceSet()");

		//delete me from resource set context
		if (resSet != null) resSet.removeHandleWrapper(this);
	}

	/**
	 * sets the current resource set, where this handle is stored as context
	 * 
	 */
	public void setResourceSet(ResourceSetImpl rs_set) {

	if (location.beLogged(severityDebug))
		location.logT(100, "--> " + this + ".setResourceSet(" + rs_set + "): "  + resSet);

    resSet = rs_set;
  }

	/**
	 * remember the position in the client application's code, when this handle
	 * was assigned to its logical connection and returned back to the application
	 * (called from the constructor only in debug mode)
	 * 
	 */
	public void setCreationPosition() {
 		creationPosition = getStackTrace();
	}

	/**
	 * returns the position in the client application's code, when this handle was assigned to its logical connection
	 * before returning it back to the application
	 * 
	 */
	public synchronized String getCreationPosition() {
		return creationPosition;
	}

  /**
   * sets the status of the local CCI transaction that wraps the physical connection
   * used by this HandleWrapper and remembers the current stack trace for it
   * @param status one of the int constants NO_TRANSACTION, LOCAL_CCI_TRANSACTION_STARTED,
   *     LOCAL_CCI_TRANSACTION_COMMITED, LOCAL_CCI_TRANSACTION_ROLLEDBACK
   */
  public synchronized void setTransactionStatus(int status) {
    // Range check relies on the constants being consecutive from -1 to 2; a new status must extend
    // this bound.
    if ((status > LOCAL_CCI_TRANSACTION_ROLLEDBACK) || (status < NO_TRANSACTION)) 
      throw new BaseIllegalArgumentException("connector_0313", new String[] {String.valueOf(status)});
    else {
      transactionStatus = status;
      // Each transaction status records its own stack trace; NO_TRANSACTION records none.
      if (status == LOCAL_CCI_TRANSACTION_COMMITED) cciTrCommitPosition = getStackTrace();
      else if (status == LOCAL_CCI_TRANSACTION_ROLLEDBACK) cciTrRollbackPosition = getStackTrace();
      else if (status == LOCAL_CCI_TRANSACTION_STARTED) cciTrBornPosition = getStackTrace();
    }
  }

  /**
   * @return the status ot the local CCI transaction using this.transactionStatus
   */
  public synchronized int getTransactionStatus() {
    return transactionStatus;
  }

  /**
   * @return a string representation of the stacktrace where the local CCI transaction is created
   */
  public synchronized String getTransactionBornPosition() {
    return cciTrBornPosition;
  }

  /**
   * @return a string representation of the stacktrace where the local CCI transaction is committed
   */
  public synchronized String getTransactionCommitPosition() {
    return cciTrCommitPosition;
  }

    /**
   * @return a string representation of the stacktrace where the local CCI transaction is rolled back
   */
  public synchronized String getTransactionRollbackPosition() {
    return cciTrRollbackPosition;
  }

  /**
   * @param traceMode indicates whether the recorded positions are printed
   * @return  returns information about this <code>HandleWrapper</code> instance
   */
  public String getInfo(boolean traceMode) {
    StringBuffer info = new StringBuffer();

    info.append("     ConnectionHandle : " + handle + "\n\n");
    // With traceMode false the recorded stack traces are hidden and only their presence is
    // reported.
    if (traceMode) info.append("        create or associate position           : " + creationPosition + "\n");
    else if (creationPosition != null) info.append("        create or associate position           : precised, but not traced\n");
    else info.append("        create or associate position           : not available\n");
    info.append("        transaction status        : ");
    // Only the born position decides whether a transaction section is printed; commit and rollback
    // positions without it are ignored.
    if (cciTrBornPosition != null) {
      info.append("        cci transaction status\n");
      if (traceMode) {
        info.append("              started at          : " + cciTrBornPosition + "\n");
        if (cciTrCommitPosition != null) info.append("              committed at        : " + cciTrCommitPosition + "\n");
        else info.append("              committed at        : not available\n");
        if (cciTrRollbackPosition != null) info.append("              rolledback at       : " + cciTrRollbackPosition + "\n");
        else info.append("              rolledback at       : not available\n");
      }
      else {
        info.append("              started at          : precised, but not traced\n");
        if (cciTrCommitPosition != null) info.append("              committed at        : precised, but not traced\n");
        else info.append("              committed at        : not available\n");
        if (cciTrRollbackPosition != null) info.append("              rolledback at       : precised, but not traced\n");
        else info.append("              rolledback at       : not available\n");
      }
    }
    else {
      info.append("  none\n");
    }
    return info.toString();
  }

	/**
	 * Captures the current call stack as text by printing a throwaway exception; the trace
	 * includes this method and its caller as top frames.
	 */
	private synchronized String getStackTrace() {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		new Exception().printStackTrace(new PrintStream(baos));
		return baos.toString();
  }

	/**
	 * public method for printing into text
	 * 
	 */
  public String toString() {
	  StringBuffer result = new StringBuffer();
	  
	  result.append(super.toString())
	  	.append("[")
	  	.append(handle)
	  	.append("]")
	  	.append("(delisted:").append(isDelisted).append(")")
	  	.append(" -> ");
		// Null-safe so toString works for handles not yet or no longer associated.
		if (mcEventHandler != null)
			result.append(mcEventHandler);
		else
			result.append("not associated");

	  return result.toString();
	}

}
