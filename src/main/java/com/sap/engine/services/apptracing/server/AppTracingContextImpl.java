package com.sap.engine.services.apptracing.server;

import com.sap.engine.library.bytecode.modifier.CFModifier;
import com.sap.engine.services.apptracing.server.container.AppTracingContext;
import com.sap.engine.services.apptracing.server.container.ApplicationContainer;
import com.sap.engine.services.apptracing.server.container.ApplicationContainerManager;
import com.sap.engine.services.apptracing.server.container.ApplicationInfo;

import java.io.IOException;

/**
 * Bridges a container's class loading to AppTracing: records which application each loader serves
 * and instruments its classes only while the application is in modified mode.
 */
public final class AppTracingContextImpl implements AppTracingContext {
	private static final CFModifier modifier = new CFModifier();
	private static final Object modifierLock = new Object();

	private final ApplicationContainer container;
		
	public AppTracingContextImpl(ApplicationContainer container) {
	    this.container = container;
	}
	
	/**
	 * This method is called when an application is loaded, unloaded or updated.
	 */
	public void applicationChanged() {
	    // The service is null before it is available, and the notice is then dropped.
	    BytecodeModificationService bms = ApplicationContainerManager.getService();
	    if (bms != null)
	        bms.applicationChanged();
	}

	/**
	 * This method is called with the bytecode of the class that is being loaded
	 * by the specified class loader. The return value is the transformed class'
	 * bytecode by the AppTracing tool. This method returns <code>null</code>
	 * if no instrumentation has been performed.
	 *
	 * @param	data The original bytecode of the class being loaded
	 * @param	offset Where the relevant bytecode starts
	 * @param	length The length of the relevant bytecode
	 * @param	loader The class loader that is currently loading the class
	 * @param	name The name of the class being loaded or defined
	 * @param	applicationName The application to which the specified loader and class
	 * 			belong
	 * 
	 * @return	The transformed bytecode of the loaded  class or <code>null</code> if
	 * 			no modification has been performed.
	 */
	public byte[] replace(byte[] data, int offset, int length, ClassLoader loader, String name, String applicationName) {
		// The loader is registered on every call, even when no instrumentation follows, so the
		// tracing pattern can later map the loader back to its application.
		ApplicationInfo ai = new ApplicationInfo(applicationName, null, -1, container);
		ApplicationContainerManager.addApplicationInfo(loader, ai);
	    
		if (!ApplicationContainerManager.isApplicationInModifiedMode(ai))
			return null;
		
		// The modifier takes the whole array, so a slice is copied out first; data must be
		// non-null and offset plus length must lie inside it.
		if ((offset != 0) || (length != data.length)) {
		    byte [] oldData = data;
		    data = new byte[length];
		    System.arraycopy(oldData, offset, data, 0, length);
		}
		try {
			// One CFModifier instance is shared by all containers, so concurrent class loads are
			// serialized on this lock.
			synchronized (modifierLock) {
			    return modifier.modify(data);
			}
		} catch (IOException ex) {
			AppTracingLogger.log(ex);
		    return null;
		}
	}
}
