package com.sap.sup.admin.confreportupload;

import com.sap.sup.admin.confreportupload.wdp.IPrivateCCTComponentInterface;
import com.sap.sup.admin.confreportupload.wdp.IPublicCCTComponentInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Controller for the component interface; its hooks hold no logic, only the generated references.
 */
public class CCTComponentInterface
{
	static
	{
		final String version = "$Id$"; //$NON-NLS-1$
		final Location location = Location.getLocation("ID." + "com.sap.tc.webdynpro"); //$NON-NLS-1$ //$NON-NLS-2$
		location.infoT(version);
	}

	// @@begin common:CCTComponentInterface()
	// @@end

	private static final Location logger = Location.getLocation(CCTComponentInterface.cachedClass == null ? (CCTComponentInterface.cachedClass = CCTComponentInterface.classForName("com.sap.sup.admin.confreportupload.CCTComponentInterface")) : CCTComponentInterface.cachedClass); //$NON-NLS-1$
	/**
	 * Set once in the constructor from the generated private interface.
	 */
	private final IPrivateCCTComponentInterface wdThis;
	private final IPublicCCTComponentInterface.IContextNode wdContext;
	/**
	 * Typed as IWDController here, unlike the component controller, which keeps an IWDComponent.
	 */
	private final IWDController wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	/**
	 * Default constructor. Stores a reference to a private instance of a generated public interface
	 * in its private representation. Enables access to all declared context elements and
	 * methods of the public interface.
	 * @param wdThis - the private reference to the public interface available inside the component
	 */
	public CCTComponentInterface(IPrivateCCTComponentInterface wdThis)
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		// @@begin wdInit:CCTComponentInterface()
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
		// @@begin wdDoInit:CCTComponentInterface()
		// @@end
	}

	/**
	 * Hook method called to destroy/exit component.
	 * Is called when the controller is destroyed (at application/component shutdown).
	 * <p>
	 */
	public void wdDoExit()
	{
		// @@begin wdDoExit:CCTComponentInterface()
		// @@end
	}

	// @@begin others:CCTComponentInterface()
	    static Class cachedClass; //generated for class usage optimization

	    /**
	     * Wraps ClassNotFoundException in NoClassDefFoundError because it is called from a static
	     * field initializer, which cannot throw checked exceptions.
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
