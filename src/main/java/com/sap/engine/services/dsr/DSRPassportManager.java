package com.sap.engine.services.dsr;

import com.sap.jdsr.writer.DsrIPassport;

/**
 * Binds and releases external DSR passports for the current thread context.
 */
public interface DSRPassportManager {

	/**
	 * This method sets the DsrIPassport object for the current thread context.
	 * @throws DSRException
	 */
	public void bindExternalPassport(Object extContext, DsrIPassport extPassport) throws DSRException;

	/**
	 * This method removes the DsrIPassport object from the current thread context.
	 * @throws DSRException
	 */
	public void unbindExternalPassport(Object extContext) throws DSRException;

	/**
	 * This method updates the current thread context with external DSR passport data. 
	 * @throws DSRException
	 */
	public void updateThreadContext(DsrIPassport extPassport) throws DSRException;
	

}
