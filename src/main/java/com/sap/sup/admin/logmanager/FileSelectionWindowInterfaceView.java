package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.logmanager.wdp.IPrivateFileSelectionWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * This class contains the reusable coded logic for the FileSelectionWindowInterfaceView UI
 * view. It represents the counterpart for the view controller for this view.
 */
public class FileSelectionWindowInterfaceView  {

    /**
	 * The log location.
	 */
	private static final Location logger = Location.getLocation( FileSelectionWindowInterfaceView.class );
    /**
     * The reference to the view controller.
     */
    private final IPrivateFileSelectionWindowInterfaceView wdThis;

    /**
     * An easy access to the <code>API</code> interface of the view controller.
     */
    private final IWDViewController wdControllerAPI;

    /**
     * An easy access to the <code>IComponent</code> API implementation that 
     * belongs to the <code>Component</code> associated with this 
     * <code>Controller</code>
     */
    private final IWDComponent wdComponentAPI;

    /**
	* The version info for this class. Displayed in the log.
	*/
	static {
		// Logged once at class load through the shared location, not through this class's own
		// logger.
		final String id = "$Id$";
		Location.getLocation( "ID.com.sap.tc.webdynpro" ).infoT( id );
    }

    /**
     * Constructor: Initializes some very basic context data structures and 
     * local fields.
     * <b>Note:</b> The run time system of the Web Dynpro framework
     * generates once in a lifetime (at the first request for this
     * view) more instances of the controller and assigns them to 
     * the user sessions. The constructor is called for every instance 
     * independently.
     * 
     * @param wdThis Implictly passed composite <code>api</code>,
     * 		  <code>component</code> and <code>context</code> context.
     */
    public FileSelectionWindowInterfaceView(
    		  final IPrivateFileSelectionWindowInterfaceView wdThis ) {
        // Holds only API and component references. This view reads no context.
        this.wdThis = wdThis;
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    
    /**
     * Empty handler, so entering through the default plug does nothing beyond showing the view.
     */
    public void onPlugDefault( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ) {
    }

}
