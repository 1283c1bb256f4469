package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.logmanager.wdp.IPrivateFileDisplayWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * This class contains the reusable coded logic for the FileDisplayWindowInterfaceView UI
 * view, the interface view of the window that shows a log file's content. It represents the
 * counterpart for the view controller for this view.
 */
public class FileDisplayWindowInterfaceView  {

	private static final Location logger = Location.getLocation( FileDisplayWindowInterfaceView.class );

    private final IPrivateFileDisplayWindowInterfaceView wdThis;

    private final IWDViewController wdControllerAPI;

    private final IWDComponent wdComponentAPI;

	static {
		final String id = "$Id$";
		Location.getLocation( "ID.com.sap.tc.webdynpro" ).infoT( id );
    }

    public FileDisplayWindowInterfaceView(
    		  final IPrivateFileDisplayWindowInterfaceView wdThis ) {
        // Holds only API and component references. This view reads no context.
        this.wdThis = wdThis;
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
     * Entering through the default plug only shows the window; the file display view reads the
     * file the component's context names.
     */
    public void onPlugDefault( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
    }

}
