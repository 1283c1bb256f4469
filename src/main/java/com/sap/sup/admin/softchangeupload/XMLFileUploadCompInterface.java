package com.sap.sup.admin.softchangeupload;

import com.sap.sup.admin.softchangeupload.wdp.IPrivateXMLFileUploadCompInterface;
import com.sap.sup.admin.softchangeupload.wdp.IPublicXMLFileUploadCompInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * WebDynpro Component Interface. In addition, this class is a wrapper to the
 * API functionality of the corresponding component.
 */
public class XMLFileUploadCompInterface
{

	/**
	 * Unused in this class; kept alongside the other WebDynpro wrappers of the component.
	 */
	private static final Location logger = Location.getLocation ( XMLFileUploadCompInterface.class );

	static
	{
		// Logged once when the class loads, under the shared WebDynpro location rather than this
		// class's own.
		String id = "$Id$";
		Location.getLocation ( "ID.com.sap.tc.webdynpro" ).infoT ( id );
	}

	/**
	 * Internal reference to the main interface
	 */
	private final IPrivateXMLFileUploadCompInterface wdThis;

	/**
	 * Access to context data.
	 */
	private final IPublicXMLFileUploadCompInterface.IContextNode wdContext;

	/**
	 * Accessor to the WDController API instance
	 */
	private final IWDController wdControllerAPI;

	/**
	 * Accessor to the Component API instance
	 */
	private final IWDComponent wdComponentAPI;

	/**
	 * Constructor of this class.
	 * 
	 * @param wdThis
	 *            reference to the main-interface
	 */
	public XMLFileUploadCompInterface ( IPrivateXMLFileUploadCompInterface wdThis )
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext (  );
		this.wdControllerAPI = wdThis.wdGetAPI (  );
		// The component is derived from the controller API, so both references point to the same
		// component instance.
		this.wdComponentAPI = this.wdControllerAPI.getComponent (  );
	}

	/**
	 * Hook method called to initialize controller.
	 */
	public void wdDoInit (  )
	{
	}

	/**
	 * Hook method called to de-initialize controller.
	 */
	public void wdDoExit (  )
	{
	}

}
