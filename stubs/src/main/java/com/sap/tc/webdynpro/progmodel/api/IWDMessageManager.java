/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

/** Collects the messages a component reports to its user. */
public interface IWDMessageManager {

	void reportSuccess(String message);

	void reportWarning(String message);

	void reportException(String message, boolean cancelNavigation);

	void reportMessage(IWDMessage message, Object[] args, boolean cancelNavigation);

	void reportContextAttributeMessage(IWDNodeElement element, IWDAttributeInfo attribute, IWDMessage message, Object[] args, boolean cancelNavigation);

	boolean isEmpty();
}
