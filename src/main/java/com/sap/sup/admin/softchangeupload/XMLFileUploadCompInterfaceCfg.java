package com.sap.sup.admin.softchangeupload;

import com.sap.sup.admin.softchangeupload.wdp.IPrivateXMLFileUploadCompInterfaceCfg;
import com.sap.sup.admin.softchangeupload.wdp.IPublicXMLFileUploadCompInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * WebDynpro Component Interface Configuration. In addition, this class is a
 * wrapper to the API functionality of the corresponding component.
 */
public class XMLFileUploadCompInterfaceCfg
{

	/**
	 * Unused in this class; the wrapper only holds references and empty hooks.
	 */
	private static final Location logger = Location.getLocation ( XMLFileUploadCompInterfaceCfg.class );

	static
	{
		// Logged once at class load to the shared WebDynpro location, independent of how many
		// instances exist.
		String id = "$Id$";
		Location.getLocation ( "ID.com.sap.tc.webdynpro" ).infoT ( id );
	}

	/**
	 * Internal reference to the main interface
	 */
	private final IPrivateXMLFileUploadCompInterfaceCfg wdThis;

	/**
	 * Access to context data.
	 */
	private final IPublicXMLFileUploadCompInterfaceCfg.IContextNode wdContext;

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
	public XMLFileUploadCompInterfaceCfg ( IPrivateXMLFileUploadCompInterfaceCfg wdThis )
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext (  );
		this.wdControllerAPI = wdThis.wdGetAPI (  );
		// The component comes from the controller API; wdGetAPI must not return null when this is
		// constructed.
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
