/*
 * Holds the transaction attribute and isolation level that apply to one method entry, and converts
 * both between descriptor keywords and int codes. Transaction keywords map to the TX_ constants,
 * and isolation keywords map to java.sql.Connection isolation constants. Every keyword match is
 * exact and case-sensitive, and an unknown keyword raises BaseIllegalArgumentException. Both codes
 * start at -1 until they are set. clone builds a new instance that owns its own copy of the method
 * entry.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;
import java.sql.Connection;

/**
 *
 * Class that wrap... needed deployment information 
 *
 */

public class ControlDescriptor implements Serializable, Cloneable{

	/**
	 * These codes are the values stored in transactionAttribute; the three-argument constructor
	 * and getTxName translate between them and the descriptor keyword strings.
	 */
	public static final int TX_NOT_SUPPORTED = 0;
	public static final int TX_NEVER = 1;
	public static final int TX_REQUIRED = 2;
	public static final int TX_SUPPORTS = 3;
	public static final int TX_REQUIRES_NEW = 4;
	public static final int TX_MANDATORY = 5;
	/**
	 * Marks an unset transaction attribute, for which getTxName returns null.
	 */
	public static final int TX_EMPTY = -1;
	/**
	 * Marks an unset isolation level; getIsolationLevelString returns "" for it, and
	 * setIsolationLevel("") restores it.
	 */
	public static final int ISOLATION_LEVEL_EMPTY = -1;
	
	private int transactionAttribute = TX_EMPTY;
	private int isolationLevel = ISOLATION_LEVEL_EMPTY;
	private MethodEntry method = null;
	private String description = null;
	
	/**
	 * Sets only the method, so the transaction attribute and isolation level keep their -1 markers
	 * and the description stays null.
	 */
	public ControlDescriptor(MethodEntry meth) {
		method = meth;
	}
	
	/**
	 * A lower-case keyword such as "requiresnew" throws BaseIllegalArgumentException with key
	 * ejb_2173 and the given value. A null transAttr fails with NullPointerException at the first
	 * equals call. The isolation level is left empty here.
	 */
	public ControlDescriptor(String description, MethodEntry method, String transAttr) {
		if (transAttr.equals("NotSupported")) { // No I18N
			transactionAttribute = TX_NOT_SUPPORTED;
		} else if (transAttr.equals("Supports")) { // No I18N
			transactionAttribute = TX_SUPPORTS;
		} else if (transAttr.equals("Required")) { // No I18N
			transactionAttribute = TX_REQUIRED;
		} else if (transAttr.equals("RequiresNew")) { // No I18N
			transactionAttribute = TX_REQUIRES_NEW;
		} else if (transAttr.equals("Mandatory")) { // No I18N
			transactionAttribute = TX_MANDATORY;
		} else if (transAttr.equals("Never")) { // No I18N
			transactionAttribute = TX_NEVER;
		} else {
			// Illegal argument for transaction attribute <transaction-attriubte> specified.
		    throw new BaseIllegalArgumentException("ejb_2173",new Object[] {transAttr});
		}

		// An empty description is stored as null, so getDescription gives null both when no
		// description was passed and when "" was passed.
		if ((description != null) && (!description.equals(""))) { // No I18N
			this.description = description;
		}
			
		this.method = method;
	}
	

	/**
	 * Builds a fresh instance through the one-argument constructor instead of Object.clone. The
	 * MethodEntry is cloned so the copy does not share it, and the two int codes are copied
	 * directly.
	 */
	public Object clone() {
		ControlDescriptor descr = new ControlDescriptor(method == null ? null : (MethodEntry)method.clone());
		descr.setDescription(description == null ? null : new String(description));
		descr.isolationLevel = isolationLevel;
		descr.transactionAttribute = transactionAttribute;
		return descr;
	}	
			
	/**
	 * There is no range check; a code outside the TX_ constants makes getTxName return null.
	 */
	public void setTransactionAttribute(int transactionAttribute) {
		this.transactionAttribute = transactionAttribute;
	}
	
	public int getTransactionAttribute() {
		return transactionAttribute;	
	}

	/**
	 * Inverse of the constructor's mapping: TX_MANDATORY (5) gives "Mandatory", while TX_EMPTY or
	 * any other unknown code gives null.
	 */
	public String getTxName() {
		if (transactionAttribute == TX_NOT_SUPPORTED)	
			return "NotSupported"; // No I18N
		else if (transactionAttribute == TX_SUPPORTS)	
			return "Supports"; // No I18N
		else if (transactionAttribute == TX_REQUIRED)	
			return "Required"; // No I18N
		else if (transactionAttribute == TX_REQUIRES_NEW)	
			return "RequiresNew"; // No I18N
		else if (transactionAttribute == TX_MANDATORY)	
			return "Mandatory"; // No I18N
		else if (transactionAttribute == TX_NEVER)	
			return "Never"; // No I18N
		else return null; 
	}
	
	/**
	 * The four keywords map to java.sql.Connection constants. A null or unknown string throws
	 * BaseIllegalArgumentException with key ejb_2174, passing the value (null for null).
	 */
	public void setIsolationLevel(String isoLevel) {
		if (isoLevel != null) {
			if (isoLevel.equals("")) {// No I18N
				isolationLevel = ISOLATION_LEVEL_EMPTY;
			} else if (isoLevel.equals("Committed")) {// No I18N
				isolationLevel = Connection.TRANSACTION_READ_COMMITTED;
			} else if (isoLevel.equals("Uncommitted")) {// No I18N
				isolationLevel = Connection.TRANSACTION_READ_UNCOMMITTED;
			} else if (isoLevel.equals("Repeatable")) {// No I18N
				isolationLevel = Connection.TRANSACTION_REPEATABLE_READ;
			} else if (isoLevel.equals("Serializable")) {// No I18N
				isolationLevel = Connection.TRANSACTION_SERIALIZABLE;
			} else {
				// Illegal isolation level <isolation-level> specified.
			    throw new BaseIllegalArgumentException("ejb_2174",new Object[] {isoLevel});
			}
		} else {
			// Illegal isolation level <isolation-level> specified.
		    throw new BaseIllegalArgumentException("ejb_2174",new Object[] {null});
		}
	}
	
	/**
	 * Set the isolation level to Connection.TRANSACTION_READ_UNCOMMITTED
	 */
	public void setUncommittedIsolationLevel() {
		isolationLevel = Connection.TRANSACTION_READ_UNCOMMITTED;
	}
	
	/**
	 * Inverse of setIsolationLevel: TRANSACTION_SERIALIZABLE gives "Serializable", which maps back
	 * to the same code. The empty marker and any code outside the four levels both give "", so
	 * feeding the result back in yields ISOLATION_LEVEL_EMPTY.
	 */
	public String getIsolationLevelString() {
		if (isolationLevel == Connection.TRANSACTION_READ_UNCOMMITTED){// No I18N
			return "Uncommitted"; // No I18N
		} else if (isolationLevel == Connection.TRANSACTION_REPEATABLE_READ) {// No I18N
			return "Repeatable"; // No I18N
		} else if (isolationLevel == Connection.TRANSACTION_SERIALIZABLE) {// No I18N
			return "Serializable"; // No I18N
		} else if (isolationLevel == Connection.TRANSACTION_READ_COMMITTED) { // No I18N
			return "Committed"; // No I18N
		} else if (isolationLevel == ISOLATION_LEVEL_EMPTY) {// No I18N
			return ""; // No I18N
		} else {
			return ""; // No I18N
		}
		
	}
	
	public int getIsolationLevel() {
		return isolationLevel;
	}
	
	public String getDescription() {
		return description;
	}
	
	/**
	 * Unlike the constructor, this stores an empty string as it is rather than turning it into
	 * null.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	public MethodEntry getMethodEntry() {
		return method;
	}
	
	public void setMethodEntry(MethodEntry method) {
		this.method = method;
	}
}
