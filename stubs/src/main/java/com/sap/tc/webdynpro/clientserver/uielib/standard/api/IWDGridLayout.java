/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.clientserver.uielib.standard.api;

public interface IWDGridLayout {

	void setCellPadding(int value);

	void setCellSpacing(int value);

	void setColCount(int value);

	void setStretchedHorizontally(boolean value);

	void setStretchedVertically(boolean value);
}
