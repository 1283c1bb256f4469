package com.sap.sup.admin.confreportupload;

import com.sap.sup.admin.confreportupload.wdp.IPrivateCCTComponent;
import com.sap.sup.admin.confreportupload.wdp.IPublicCCTComponent;
import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

/**
 * Controller for the upload component; its init hook refuses to start the component for an
 * unauthenticated user.
 */
public class CCTComponent
{
	static
	{
		// The keyword placeholder is logged as written once per class load, so the logged text is
		// whatever the source holds.
		final String version = "$Id$"; //$NON-NLS-1$
		final Location location = Location.getLocation("ID." + "com.sap.tc.webdynpro"); //$NON-NLS-1$ //$NON-NLS-2$
		location.infoT(version);
	}

	// @@begin common:CCTComponent()
	// @@end

	private static final Location logger = Location.getLocation(CCTComponent.cachedClass == null ? (CCTComponent.cachedClass = CCTComponent.classForName("com.sap.sup.admin.confreportupload.CCTComponent")) : CCTComponent.cachedClass); //$NON-NLS-1$
	/**
	 * The generated controller references are final and set once in the constructor, before any
	 * hook runs.
	 */
	private final IPrivateCCTComponent wdThis;
	private final IPublicCCTComponent.IContextNode wdContext;
	private final IWDComponent wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	/**
	 * Default constructor. Stores a reference to a private instance of a generated public interface
	 * in its private representation. Enables access to all declared context elements and
	 * methods of the public interface.
	 * @param wdThis - the private reference to the public interface available inside the component
	 */
	public CCTComponent(IPrivateCCTComponent wdThis)
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		// @@begin wdInit:CCTComponent()
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
		// @@end
	}


	/**
	 * Hook method called to initialize controller.
	 * Is called before the first rendering of any view associated to this controller.
	 * <p>
	 */
	public void wdDoInit()
	{
		// @@begin wdDoInit:CCTComponent()
		WDDeployableObjectPart objPart = wdThis.wdGetAPI().getApplication().getDeployableObjectPart();

		// Authentication is checked at init, before any view of this component is rendered.
		try 
		{
			WebAdminUser.checkAuthentication(objPart);
		} 
		catch (AuthenticationException e) 
		{
			// The failure is logged fatally with its cause before being turned into an unchecked
			// exception.
			Log.fatalT(wdThis, e.getLocalizedMessage(), e);
			// Rethrowing as SecurityException aborts controller initialization, so no view of the
			// component is shown to an unauthenticated user.
			throw new SecurityException(e.getLocalizedMessage());
		}
		// @@end
	}

	/**
	 * Hook method called to destroy/exit component.
	 * Is called when the controller is destroyed (at application/component shutdown).
	 * <p>
	 */
	public void wdDoExit()
	{
		// @@begin wdDoExit:CCTComponent()
		// @@end
	}

	/**
	 * Hook method called to prepare controller for rendering (e.g. transform or log the context).
	 * Is called immediately before rendering of any view associate to this controller.
	 * View-specific wdDoModifyView() methods are called afterwards.
	 * <p>
	 *
	 * @param isCurrentRoot - indicates whether this rendering has caused creation and diplay of its first view in the session
	 */
	public void wdDoPostProcessing(boolean isCurrentRoot)
	{
		// @@begin wdDoPostProcessing:CCTComponent()
		// @@end
	}

	/**
	 * Hook method called before the previous rendering ends.
	 * Is called before the JSP rendering of any view contained in the current component sub-tree occurs, 
	 * at the end of the server-side component processing stack.
	 * @param isCurrentRoot - indicates whether this rendering has caused creation and diplay of its first view in the session
	 */
	public void wdDoBeforeNavigation(boolean isCurrentRoot)
	{
		// @@begin wdDoBeforeNavigation:CCTComponent()
		// @@end
	}

	// @@begin others:CCTComponent()
	    static Class cachedClass; //generated for class usage optimization

	    /**
	     * Resolves a class by name, turning a missing class into NoClassDefFoundError so the
	     * static logger initializer needs no checked exception handling.
	     */
	    static Class classForName(String className) {
		try {
		    return Class.forName(className);
		} catch (ClassNotFoundException ex) {
		    throw new NoClassDefFoundError(ex.getMessage());
		}
	    }
	// @@end
}
