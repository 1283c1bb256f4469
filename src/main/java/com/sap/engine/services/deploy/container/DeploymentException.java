/*
 * Builds a deployment exception whose localized message is resolved through the container resource
 * accessor, with a fallback when the lookup fails. Each constructor first passes its key or
 * formatter through getMsg. That method formats the text once, and if the result is null or begins
 * with the failure prefix, it substitutes a formatter for the fallback key that carries the
 * original key as its argument. After the superclass is built, log settings are applied and the DC
 * name defaults to the calling component's name when one is known. The message ID and DC name can
 * be replaced later through chained setters that reject null.
 */
package com.sap.engine.services.deploy.container;

import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class DeploymentException extends BaseException implements ExtendedExceptionInfo {
	 
	static final long serialVersionUID = -1951906429454725620L;
	
	/**
     * Default message ID.
     */
	protected String messageID = "ASJ.dpl_ds.008732";
	
	/**
     * Default component name.
     */
	protected String dcName = "UNKNOWN";
	
	public DeploymentException() {
		// The no-argument form passes the fallback key itself, so it goes through the same check
		// as any other key.
		this("deploy_0000");
	}
	
	private static LocalizableTextFormatter getMsg(String messageKey) {
		LocalizableTextFormatter tmpF = new LocalizableTextFormatter(ContainerResourceAccessor.getResourceAccessor(), messageKey, (Object[])null);
		return checkLTF(tmpF, messageKey);
	}
	
	private static LocalizableTextFormatter getMsg(String messageKey, Object[] args) {
		LocalizableTextFormatter tmpF = new LocalizableTextFormatter(ContainerResourceAccessor.getResourceAccessor(), messageKey, args);
		return checkLTF(tmpF, messageKey);
	}
	
	/**
	 * Unlike the key-based overloads, this one takes the fallback argument from the given
	 * formatter's pattern key. If formatting throws LocalizationException, the caller's formatter
	 * is returned unchanged.
	 */
	private static LocalizableTextFormatter getMsg(LocalizableTextFormatter s) {
		LocalizableTextFormatter tempLTF = s;
		try {
			String temp = tempLTF.format();
			
			if(temp == null || temp.startsWith("<--Localization failed")) {
				tempLTF = 
					new LocalizableTextFormatter(
						ContainerResourceAccessor.getResourceAccessor(),
						"deploy_0000",
						new Object[]{tempLTF.getPatternKey()},
						null);
			}
		} catch (LocalizationException e) {/*Do nothing*/}
		return tempLTF;
	}
	
	/**
	 * Formats only to test whether the lookup succeeded. For example, a key "x" that yields null
	 * becomes a formatter for the fallback key with arguments {"x"}. A LocalizationException
	 * leaves the original formatter in place.
	 */
	private static LocalizableTextFormatter checkLTF(LocalizableTextFormatter tempLTF, String messageKey) {		
		try {
			String temp = tempLTF.format();
			if(temp == null || temp.startsWith("<--Localization failed")) {
				tempLTF = 
					new LocalizableTextFormatter(
						ContainerResourceAccessor.getResourceAccessor(),
						"deploy_0000",
						new Object[] {messageKey},
						null);
			}
		} catch (LocalizationException e) {/*Do nothing*/}
		return tempLTF;
	}
	
	public DeploymentException(String messageKey) {
		// The cast picks the superclass constructor overload that takes an Exception cause, since
		// a bare null could match more than one.
		super(getMsg(messageKey), (Exception)null);
		
		// Log settings and the DC name can only be set after super(...), which Java requires to
		// run first. Every overload taking just a key or formatter uses the accessor's category
		// and location with severity 500.
		super.setLogSettings(ContainerResourceAccessor.category, 500, ContainerResourceAccessor.location);
		setDefaultDcName(com.sap.engine.frame.core.load.Component.getCallerComponent());
	}
	
	public DeploymentException(String messageKey, Throwable t) {		
		super(getMsg(messageKey), t);
		
		super.setLogSettings(ContainerResourceAccessor.category, 500, ContainerResourceAccessor.location);
		setDefaultDcName(com.sap.engine.frame.core.load.Component.getCallerComponent());
	}

	public DeploymentException(String messageKey, Object[] args, Throwable t) {		
		super(getMsg(messageKey, args), t);
		
		super.setLogSettings(ContainerResourceAccessor.category, 500, ContainerResourceAccessor.location);
		setDefaultDcName(com.sap.engine.frame.core.load.Component.getCallerComponent());
	}
	
	public DeploymentException(String messageKey, Object[] args) {		
		super(getMsg(messageKey, args), null);
		
		super.setLogSettings(ContainerResourceAccessor.category, 500, ContainerResourceAccessor.location);
		setDefaultDcName(com.sap.engine.frame.core.load.Component.getCallerComponent());
	}
	
	public DeploymentException(LocalizableTextFormatter textFormater, Throwable t) {
		super(getMsg(textFormater), t);
		
		super.setLogSettings(ContainerResourceAccessor.category, 500, ContainerResourceAccessor.location);
		setDefaultDcName(com.sap.engine.frame.core.load.Component.getCallerComponent());
	}
	
	public DeploymentException(LocalizableTextFormatter textFormater) {
		super(getMsg(textFormater));
		
		super.setLogSettings(ContainerResourceAccessor.category, 500, ContainerResourceAccessor.location);
		setDefaultDcName(com.sap.engine.frame.core.load.Component.getCallerComponent());
	}
	
	/**
	 * This variant, like the one below it, lets the caller choose the category, severity and
	 * location instead of the fixed defaults.
	 */
	public DeploymentException(LocalizableTextFormatter textFormater, Throwable t, Category category, int severity, Location location) {
		super(getMsg(textFormater), t);
		
		super.setLogSettings(category, severity, location);
		setDefaultDcName(com.sap.engine.frame.core.load.Component.getCallerComponent());
	}

	public DeploymentException(LocalizableTextFormatter textFormater, Category category, int severity, Location location) {
		super(getMsg(textFormater));
		
		super.setLogSettings(category, severity, location);
		setDefaultDcName(com.sap.engine.frame.core.load.Component.getCallerComponent());
	}
	
	/**
	 * Get the Message ID of this exception.
	 * Default value: <code>ASJ.dpl_ds.008732</code>
	 * @return messageID.
	 */
	public String getMessageID() {
		return messageID;
	}
	
	/**
	 * Set the message ID of this exception.
	 * @param messageID Message ID.
	 * @return Current instance.
	 */
	public DeploymentException setMessageID(String messageID) {
		// Rejecting null means getMessageID never returns null. Returning this lets the call be
		// chained onto a new exception.
		if (messageID == null) {
			throw new NullPointerException("The Message ID is set to null. Hint:\n "
					+ "1)Search in the stack trace for the component causing this "
					+ "exception and file a bug report to the caller.");
		}
		this.messageID = messageID;
		return this;
	}
	
	/**
	 * Get the DC name of this exception.
	 * Default value: <code>UNKNOWN</code>
	 * @return DC name.
	 */
	public String getDcName() {
		return dcName;
	}
	
	/**
	 * Set the DC name of this exception.
	 * @param dcName DC name.
	 * @return Current instance.
	 */
	public DeploymentException setDcName(String dcName) {
		// Same null rule as setMessageID, so getDcName is never null either.
		if (dcName == null) {
			throw new NullPointerException("The DC name is set to null. Hint:\n "
					+ "1)Search in the stack trace for the component causing this "
					+ "exception and file a bug report to the caller.");
		}
		this.dcName = dcName;
		return this;
	}
	
	/**
	 * Uses the name of the caller component, if known, as DC name.
	 */
	private void setDefaultDcName(
	        com.sap.engine.frame.core.load.Component caller
	) {
	    // When no caller component is found, dcName keeps its "UNKNOWN" default.
	    if (caller != null) {
	        setDcName(caller.getName());
	    }
	}
}
