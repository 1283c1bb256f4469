package com.sap.sup.admin.confreportupload;

import com.sap.sup.admin.confreportupload.wdp.IPrivateCCTComponentInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * View controller of the component interface; it has no context node, so only the API references
 * are stored.
 */
public class CCTComponentInterfaceView
{
	static
	{
		final String version = "$Id$"; //$NON-NLS-1$
		final Location location = Location.getLocation("ID." + "com.sap.tc.webdynpro"); //$NON-NLS-1$ //$NON-NLS-2$
		location.infoT(version);
	}

	// @@begin common:CCTComponentInterfaceView()
	// @@end

	private static final Location logger = Location.getLocation(CCTComponentInterfaceView.cachedClass == null ? (CCTComponentInterfaceView.cachedClass = CCTComponentInterfaceView.classForName("com.sap.sup.admin.confreportupload.CCTComponentInterfaceView")) : CCTComponentInterfaceView.cachedClass); //$NON-NLS-1$
	private final IPrivateCCTComponentInterfaceView wdThis;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	/**
	 * Default constructor. Stores a reference to a private instance of a generated public interface
	 * in its private representation. Enables access to all declared context elements and
	 * methods of the public interface.
	 * @param wdThis - the private reference to the public interface available inside the component
	 */
	public CCTComponentInterfaceView(IPrivateCCTComponentInterfaceView wdThis)
	{
		// No context is read here because this view declares none.
		this.wdThis = wdThis;
		// @@begin wdInit:CCTComponentInterfaceView()
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
		// @@end
	}


	// @@begin others:CCTComponentInterfaceView()
	public void onPlugDefault(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)
	{
	}
		    /**
		     * Caches the Class object so the logger lookup calls classForName only while it is
		     * still null.
		     */
		    static Class cachedClass; //generated for class usage optimization

	    /**
	     * A missing class becomes NoClassDefFoundError, failing class initialization.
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
