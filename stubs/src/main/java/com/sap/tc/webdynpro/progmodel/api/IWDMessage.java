/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

import com.sap.tc.webdynpro.services.message.WDMessageType;

/** A message text declared by a component, known by its key. */
public interface IWDMessage {

	String getMessageKey();

	WDMessageType getType();

	String getMessageText();
}
