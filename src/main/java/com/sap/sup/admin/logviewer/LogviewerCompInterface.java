/*
 * Controller for the component interface that only caches its context and framework handles in the
 * constructor. When the class loads, the static block traces a fixed identifier string at info
 * level. wdDoInit and wdDoExit contain nothing between their @@begin/@@end markers, so creating or
 * destroying this controller has no other effect.
 */
package com.sap.sup.admin.logviewer;

import com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerCompInterface;
import com.sap.sup.admin.logviewer.wdp.IPublicLogviewerCompInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

public class LogviewerCompInterface {

    private final IPrivateLogviewerCompInterface wdThis;
    private final IPublicLogviewerCompInterface.IContextNode wdContext;

    final private IWDController wdControllerAPI;
    final private IWDComponent wdComponentAPI;

	@SuppressWarnings("unused")
	private static final Location logger = Location.getLocation(LogviewerCompInterface.class);

	static {
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

    public LogviewerCompInterface(IPrivateLogviewerCompInterface wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        wdControllerAPI = wdThis.wdGetAPI();
        wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
     * Empty between the markers, so initialization sets no context values.
     */
    public void wdDoInit() {
        //@@begin wdDoInit()
        //@@end
    }
    public void wdDoExit() {
        //@@begin wdDoExit()
        //@@end
    }

}
