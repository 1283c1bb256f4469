/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.session.api;

import com.sap.tc.webdynpro.progmodel.repository.IWDEventHandlerInfo;

/** A window asking the user to choose; each choice runs an event handler. */
public interface IWDConfirmationDialog extends IWDWindow {

	void addChoice(IWDEventHandlerInfo handler, String text);
}
