/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;

public interface IWDHorizontalGutter extends IWDUIElement {

	void setEnabled(boolean value);

	void setHeight(WDHorizontalDividerRuleHeight value);

	void setVisible(WDVisibility value);
}
