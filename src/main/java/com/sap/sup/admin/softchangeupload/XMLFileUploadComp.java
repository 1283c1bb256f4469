package com.sap.sup.admin.softchangeupload;

import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.sup.admin.softchangeupload.wdp.IPrivateXMLFileUploadComp;
import com.sap.sup.admin.softchangeupload.wdp.IPublicXMLFileUploadComp;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

/**
 * WebDynpro Component. The implementation of the component. In addition, this
 * class is a wrapper to the API functionality of the corresponding component.
 */
public class XMLFileUploadComp
{

	/**
	 * Unused in this class; logging goes through Log with the controller reference.
	 */
	private static final Location logger = Location.getLocation ( XMLFileUploadComp.class );

	static
	{
		// The keyword string is written once per class load to the shared WebDynpro location, not
		// per instance.
		String id = "$Id$";
		Location.getLocation ( "ID.com.sap.tc.webdynpro" ).infoT ( id );
	}

	/**
	 * Internal reference to the main interface
	 */
	private final IPrivateXMLFileUploadComp wdThis;

	/**
	 * Access to context data.
	 */
	private final IPublicXMLFileUploadComp.IContextNode wdContext;

	/**
	 * Accessor to the WDController API instance
	 */
	private final IWDComponent wdControllerAPI;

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
	public XMLFileUploadComp ( IPrivateXMLFileUploadComp wdThis )
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext (  );
		this.wdControllerAPI = wdThis.wdGetAPI (  );
		// The component is taken from the controller API, so wdThis must already return a non-null
		// API at construction.
		this.wdComponentAPI = this.wdControllerAPI.getComponent (  );
	}

	/**
	 * Hook method called to initialize controller. Checks the authentication
	 * of the current user; a failure is logged and ends the initialization.
	 */
	public void wdDoInit (  )
	{
		// The deployable object part identifies this application to the authentication check, so
		// it must be read before the check runs.
		WDDeployableObjectPart objPart = wdThis.wdGetAPI (  ).getApplication().getDeployableObjectPart(  ); 
		try {
			// The check runs before any view of the component is used; a failing user never
			// reaches the upload view.
			WebAdminUser.checkAuthentication( objPart );
		} catch (AuthenticationException ex) {
			Log.fatalT ( this.wdThis, ex.getLocalizedMessage (  ), ex );
			// Rethrowing as an unchecked exception aborts component initialization instead of
			// letting it continue without an authenticated user.
			throw new RuntimeException ( ex.getLocalizedMessage (  ), ex );
		}
	}

	/**
	 * Hook method called to de-initialize controller.
	 */
	public void wdDoExit (  )
	{
	}

	/**
	 * Hook method called by WebDynpro runtime for assisting to post-process the
	 * rendering of the view.
	 */
	public void wdDoPostProcessing ( boolean currentRoot )
	{
	}

	/**
	 * Hook method called by WebDynpro runtime for assisting to pre-process the
	 * navigation before changing any context data.
	 */
	public void wdDoBeforeNavigation ( boolean currentRoot )
	{
	}

}
