/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;

public interface IWDTab extends IWDUIElement {

	void destroyContent();

	void destroyHeader();

	void setContent(IWDTable value);

	void setContent(IWDTransparentContainer value);

	void setHeader(IWDUIElement value);

	void setVisible(boolean value);

	void bindVisible(String path);
}
