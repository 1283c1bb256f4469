/*
 * Dispatches the container's transaction work for a bean method to a per-attribute
 * TxAttributeHandler, indexed by the TX_ constants 0 to 8, where the TX_Default slot refers to one
 * of the other handlers. A call runs start(type, ...) before the method and then either end or
 * error with the same type and association. start records the found transaction, method, resource
 * context and last status on the association, and end or error clears them. Exceptions are logged
 * and rethrown as ServerException.
 */
package com.sap.engine.services.ejb.tx;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.services.ejb.base.ServerException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Method;

/**
 * Services the supplied transaction attributes.
 *
 */
public class TxHandler implements Cloneable {
	private final static Location LOCATION = Location.getLocation(TxHandler.class);
	
	private static final int min = 0;
	public static final int TX_None = 0;
	public static final int TX_Bean = 1;
	public static final int TX_Supports = 2;
	public static final int TX_Never = 3;
	public static final int TX_Required = 4;
	public static final int TX_RequiresNew = 5;
	public static final int TX_NotSupported = 6;
	public static final int TX_Mandatory = 7;
	public static final int TX_Default = 8;
	private static final int max = 8;
	
	/**
	 * One slot per constant from min to max, so codes 0 through 8 index the array directly.
	 */
	private TxAttributeHandler[] handlers = new TxAttributeHandler[max + 1];
	
	/**
	 * The default handler.
	 * @param defAttribute one of (TX_None, TX_Bean, TX_Supports, TX_Never, TX_Mandatory, TX_Required, TX_RequiresNew, TX_NotSupported)
	 * @return a handler whose TX_Default entry is the handler of defAttribute
	 */
	public static TxHandler getDefaultHandler(int defAttribute) {
		TxHandler def = new TxHandler();
		def.handlers =
			new TxAttributeHandler[] {
				new TxNone(),
				new TxBean(),
				new TxSupports(),
				new TxNever(),
				new TxRequired(),
				new TxRequiresNew(),
				new TxNotSupported(),
				new TxMandatory(),
				null
				};
		// TX_Default aliases the chosen handler; passing TX_Default itself leaves that slot null,
		// and a code outside 0..8 throws ArrayIndexOutOfBoundsException.
		def.handlers[TX_Default] = def.handlers[defAttribute];
		return def;
	}

	public Object clone() throws CloneNotSupportedException {
		TxHandler newObject = (TxHandler) super.clone();
		// Copies the array so that setAttributeHandler on the clone leaves this instance's table
		// unchanged; the handler objects themselves are shared.
		newObject.handlers = handlers.clone();
		return newObject;
	}
	
	
	public boolean isValidTxAttribute(int txAttribute) {
		return txAttribute >= min && txAttribute <= max;
	}
	
	
	public void setAttributeHandler(int txAttribute, TxAttributeHandler h) {
		if(!isValidTxAttribute(txAttribute)){
			throw new IllegalArgumentException("txAttribute");
		}
		if (h == null) {
			throw new NullPointerException("h");
		}
		handlers[txAttribute] = h;
	}
	
	
	public TxAttributeHandler getAttributeHandler(int tx){
		return handlers[tx];
	}
	
	
	public void start(int type, TransactionAssociation ta,Method m,ResourceContext rc) throws ServerException {
		boolean started = false;
		try {
			// The thread's transaction before the handler runs becomes the found transaction,
			// which handlers such as TxRequiresNew later resume.
			ta.setFoundTransaction(ta.getTransactionManager().getTransaction());
			ta.asscMethod(m);
			handlers[type].start(ta);
			started = true;
			ta.setResourceContext(rc);
			ta.setLastStatus(ta.getTransactionManager().getStatus());
			rc.enterMethod(m.getName(),0);
		} catch (Exception e) {
			SimpleLogger.traceThrowable(Severity.ERROR, LOCATION,e,"ASJ.ejb.000032", "start", new Object[0]);
			throw new ServerException(e);
		} finally {
			// If the handler's start did not complete, the method association is dropped; once it
			// has completed, enterHandler runs even if the resource context steps after it throw.
			if (!started){
				ta.asscMethod(null);
			} else {
				ta.enterHandler(handlers[type]);
			}
		}
	}
	
	
	public void end(int type, TransactionAssociation ta) throws ServerException {
		try {
			try {
				ta.getResourceContext().exitMethod(ta.getAsscMethod().getName(),true);
			}finally{
				ta.setResourceContext(null);
				// Status is read before the handler's end, so for a transaction begun by this call
				// it shows the state before commit or rollback, for example
				// STATUS_MARKED_ROLLBACK.
				ta.setLastStatus(ta.getTransactionManager().getStatus());
				try {
					handlers[type].end(ta);
				} finally {
					ta.exitHandler(handlers[type]);
					ta.asscMethod(null);
				}
				// Reached only when the handler's end returned normally; if it threw, the found
				// transaction stays set.
				ta.setFoundTransaction(null);
			}
		} catch (Exception e) {
			SimpleLogger.traceThrowable(Severity.ERROR, LOCATION,e,"ASJ.ejb.000033", "end", new Object[0]);
			throw new ServerException(e);
		}
	}
	
	
	public void error(int type, TransactionAssociation ta, Throwable cause) throws ServerException {
		try {
			try {
				ta.getResourceContext().exitMethod(ta.getAsscMethod().getName(),false);
			}finally{
				ta.setResourceContext(null);
				ta.setLastStatus(ta.getTransactionManager().getStatus());
				try {
					handlers[type].error(ta, cause);
				} finally {
					ta.exitHandler(handlers[type]);
					ta.asscMethod(null);
				}
				ta.setFoundTransaction(null);
			}
		} catch (Exception e) {
			SimpleLogger.traceThrowable(Severity.ERROR, LOCATION,e,"ASJ.ejb.000034", "error", new Object[0]);
			throw new ServerException(e);
		}
	}	
}
