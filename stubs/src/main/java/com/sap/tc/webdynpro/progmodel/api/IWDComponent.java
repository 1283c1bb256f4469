/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.api;

import com.sap.tc.webdynpro.progmodel.repository.IWDComponentInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindowManager;

/** A component: its controllers share its texts, messages and windows. */
public interface IWDComponent extends IWDController {

	IWDComponentInfo getComponentInfo();

	IWDApplication getApplication();

	IWDTextAccessor getTextAccessor();

	IWDMessageManager getMessageManager();

	IWDWindowManager getWindowManager();
}
