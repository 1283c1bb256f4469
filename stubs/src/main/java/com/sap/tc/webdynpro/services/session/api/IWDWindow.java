/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the components call.
 * No rendering engine.
 */
package com.sap.tc.webdynpro.services.session.api;

/** A popup window of a component. */
public interface IWDWindow {

	void open();

	void close();

	void destroy();

	void setWindowPosition(int left, int top);

	void setWindowPosition(WDWindowPos position);

	void setWindowSize(int width, int height);
}
