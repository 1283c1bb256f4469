package com.sap.sup.admin.confreportupload;

import com.sap.sup.admin.confreportupload.wdp.IPrivateCCTComponentInterfaceCfg;
import com.sap.sup.admin.confreportupload.wdp.IPublicCCTComponentInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Configuration controller of the component interface; only the generated references are kept,
 * with empty hooks.
 */
public class CCTComponentInterfaceCfg
{
	static
	{
		final String version = "$Id$"; //$NON-NLS-1$
		final Location location = Location.getLocation("ID." + "com.sap.tc.webdynpro"); //$NON-NLS-1$ //$NON-NLS-2$
		location.infoT(version);
	}

	// @@begin common:CCTComponentInterfaceCfg()
	// @@end

	private static final Location logger = Location.getLocation(CCTComponentInterfaceCfg.cachedClass == null ? (CCTComponentInterfaceCfg.cachedClass = CCTComponentInterfaceCfg.classForName("com.sap.sup.admin.confreportupload.CCTComponentInterfaceCfg")) : CCTComponentInterfaceCfg.cachedClass); //$NON-NLS-1$
	/**
	 * Final references assigned once in the constructor; every hook relies on them being set.
	 */
	private final IPrivateCCTComponentInterfaceCfg wdThis;
	private final IPublicCCTComponentInterfaceCfg.IContextNode wdContext;
	private final IWDController wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	/**
	 * Default constructor. Stores a reference to a private instance of a generated public interface
	 * in its private representation. Enables access to all declared context elements and
	 * methods of the public interface.
	 * @param wdThis - the private reference to the public interface available inside the component
	 */
	public CCTComponentInterfaceCfg(IPrivateCCTComponentInterfaceCfg wdThis)
	{
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		// @@begin wdInit:CCTComponentInterfaceCfg()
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
		// @@begin wdDoInit:CCTComponentInterfaceCfg()
		// @@end
	}

	/**
	 * Hook method called to destroy/exit component.
	 * Is called when the controller is destroyed (at application/component shutdown).
	 * <p>
	 */
	public void wdDoExit()
	{
		// @@begin wdDoExit:CCTComponentInterfaceCfg()
		// @@end
	}

	// @@begin others:CCTComponentInterfaceCfg()
	    static Class cachedClass; //generated for class usage optimization

	    /**
	     * Turns a missing class into NoClassDefFoundError so the class fails to load instead of
	     * leaving the logger null.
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
