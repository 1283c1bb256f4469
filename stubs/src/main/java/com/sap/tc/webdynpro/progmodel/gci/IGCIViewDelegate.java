/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;

/** A generated view controller, as the framework calls it. */
public interface IGCIViewDelegate extends IGCIDelegate {

	IWDViewElement wdCreateUITree();

	void wdDoModifyView(IWDView view, boolean firstTime);
}
