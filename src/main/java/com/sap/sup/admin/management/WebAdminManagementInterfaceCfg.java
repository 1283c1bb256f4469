/*
 * Controller whose constructor caches the context, the controller API and the owning component
 * from wdThis. Its init and exit hooks do nothing, so creating or destroying it changes neither
 * data nor context.
 */
package com.sap.sup.admin.management;

import com.sap.sup.admin.management.wdp.IPrivateWebAdminManagementInterfaceCfg;
import com.sap.sup.admin.management.wdp.IPublicWebAdminManagementInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

public class WebAdminManagementInterfaceCfg {
    private static final Location logger = Location
            .getLocation(WebAdminManagementInterfaceCfg.class);

    static {
        // Trace point for the component version id
        final String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    private final IPrivateWebAdminManagementInterfaceCfg wdThis;
    private final IPublicWebAdminManagementInterfaceCfg.IContextNode wdContext;
    private final IWDController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    public WebAdminManagementInterfaceCfg(
            IPrivateWebAdminManagementInterfaceCfg wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        // getComponent is called on the same API object as the line before, so wdComponentAPI is
        // the component that owns this controller.
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }
    
    public void wdDoInit() {
    }
    
    public void wdDoExit() {
    }
}
