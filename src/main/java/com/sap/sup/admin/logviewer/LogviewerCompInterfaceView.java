/*
 * Interface view controller that keeps only its own handle, the controller API and the owning
 * component; unlike the other controllers, it holds no context node. Its single inbound plug
 * handler is empty, so reaching this view through the default plug triggers no logic here.
 */
package com.sap.sup.admin.logviewer;

import com.sap.sup.admin.logviewer.wdp.IPrivateLogviewerCompInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class LogviewerCompInterfaceView {

    private final IPrivateLogviewerCompInterfaceView wdThis;


    final private IWDViewController wdControllerAPI;
    final private IWDComponent wdComponentAPI;

	@SuppressWarnings("unused")
    private static final Location logger = Location.getLocation(LogviewerCompInterfaceView.class);

	static {
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}


    public LogviewerCompInterfaceView(IPrivateLogviewerCompInterfaceView wdThis) {
        this.wdThis = wdThis;
        wdControllerAPI = wdThis.wdGetAPI();
        wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
     * Nothing lies between the markers, so this event only causes navigation and changes no state.
     */
    public void onPlugDefault( IWDCustomEvent wdEvent )

    {
        // @@begin onPlugDefault(ServerEvent)
        //@@end
    }

}
