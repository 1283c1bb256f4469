/*
 * Controller for the component interface configuration, with the same shape as the interface
 * controller. The constructor stores the context node, the controller API and its component, and
 * the static block traces a fixed identifier string at info level when the class loads. The
 * lifecycle methods contain nothing between their @@begin/@@end markers, so they add no behaviour.
 */
package com.sap.sup.admin.logviewer;

import com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerCompInterfaceCfg;
import com.sap.sup.admin.logviewer.wdp.IPublicLogviewerCompInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

public class LogviewerCompInterfaceCfg {

    private final IPrivateLogviewerCompInterfaceCfg wdThis;
    private final IPublicLogviewerCompInterfaceCfg.IContextNode wdContext;

    final private IWDController wdControllerAPI;
    final private IWDComponent wdComponentAPI;

	@SuppressWarnings("unused")
	private static final Location logger = Location.getLocation(LogviewerCompInterfaceCfg.class);

	static {
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

    public LogviewerCompInterfaceCfg(IPrivateLogviewerCompInterfaceCfg wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        wdControllerAPI = wdThis.wdGetAPI();
        wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
     * No initialization is done here, so the configuration context keeps whatever values the
     * framework sets.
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
