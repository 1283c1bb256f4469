/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.session.api;

import com.sap.tc.webdynpro.progmodel.repository.IWDEventHandlerInfo;
import com.sap.tc.webdynpro.progmodel.repository.IWDWindowInfo;

/** Makes the popup windows of a component. */
public interface IWDWindowManager {

	IWDWindow createWindow(IWDWindowInfo windowInfo, boolean modal);

	IWDWindow createExternalWindow(String url, String title, boolean modal);

	IWDConfirmationDialog createConfirmationWindow(String text, IWDEventHandlerInfo handler, String buttonText);
}
