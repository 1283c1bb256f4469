/*
 * Adds optional RFC access and optional application startup and shutdown methods to a session
 * bean; each value is read through its has-check before the getter that declares
 * MissingOptionalDataException.
 */
package com.sap.engine.services.ejb3.model;

public interface StatelessBean extends SessionBean{
    public boolean hasRFCAccess();

    public RFCAccess getRFCAccess() throws MissingOptionalDataException;

    public boolean hasAppStartupMethod();

	public AppStartupMethod getAppStartupMethod()
			throws MissingOptionalDataException;

	public boolean hasAppShutdownMethod();

	public AppShutdownMethod getAppShutdownMethod()
			throws MissingOptionalDataException;
}
