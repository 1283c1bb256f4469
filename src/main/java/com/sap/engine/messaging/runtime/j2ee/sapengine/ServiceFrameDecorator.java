package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.messaging.impl.util.StringUtil;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * The service frame which can be configured to have an {@link ApplicationServiceFrame} implementation provided
 * by other library. This can be used for online deploy of new {@link ApplicationServiceFrame} implementation or to 
 * leave the choice of implementation to the users of the service.<br><br>
 * 
 * If url location is not provided, service will be started in plain mode using default {@link ApplicationServiceFrame} 
 * implementation {@link ServiceFrameImpl}<br><br>
 * 
 * The service can be configured with following parameters:<br>
 * - Location of implementation library, through property 'codeBase'.
 * - Class name of implementation in provided library, through property 'frameImpl' 
 * <br><br>
 * 
 * During runtime the decorator will determine if the service should be started in normal mode (no service implementation 
 * library is provided) or in online depoyment mode (service implementation library is provided)<br><br>
 * 
 */
public class ServiceFrameDecorator implements ApplicationServiceFrame {
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/ServiceFrameDecorator.java#1 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	/**
	 * Place holder for any online deployed classes
	 */
	private ChildFirstClassLoader onlineDeployLoader = null;
	/**
	 * Place holder for the actual {@link ApplicationServiceFrame} implementation. Online deployed or default one.
	 */
	private ApplicationServiceFrame actualFrameImpl = null;

	
	/**
	 * @see com.sap.engine.frame.ApplicationServiceFrame
	 */
	public void start(ApplicationServiceContext serviceCtx) throws ServiceException {
		final String SIGNATURE = "start(ApplicationServiceContext serviceCtx)";
		TRACE.entering(SIGNATURE);
		String codeBase = null;
		String frameImpl = null;
		// The service is started with this property, holding comma separated <key>=<value> pairs.
		String internalProp = serviceCtx.getServiceState().getProperty("messaging.internal");
		// A null property makes StringTokenizer throw NullPointerException, so the service cannot
		// start without "messaging.internal"; an empty value yields no tokens and normal mode.
		StringTokenizer st = new StringTokenizer(internalProp, ",");
		while (st.hasMoreTokens()) {
			// parse the <key>=<value> pairs.
			String prop = st.nextToken().trim();
			int pos = prop.indexOf("=");
			// Tokens without "=" or ending in "=" are skipped, so "codeBase=" leaves codeBase
			// null. Only the first "=" splits, so a value may itself contain "=".
			if (pos >= 0 && pos < prop.length() - 1) {
				String key = prop.substring(0, pos);
				String value = prop.substring(pos + 1, prop.length());
				// Keys are not trimmed, so "codeBase =x" gives the key "codeBase " and is ignored.
				// A repeated key keeps its last value.
				if (key.equalsIgnoreCase("codeBase")) {
					codeBase = value;
				}
				if (key.equalsIgnoreCase("frameImpl")) {
					frameImpl = value;
				}
			}
		}

		/* If location of ApplicationServiceFrame impl is null, decorator is configured for default behavior.
		 * The location and the class name have to be both defined to determine if we are in normal mode (no configuration for alternative impl is provided)
		 * or in online depoy mode (a configuration for alternative impl is provided). In normal mode we start the default implementation {@link ServiceFrameImpl}.
		 * In online deploy mode we start the one from the provided location.
		 */
		boolean doOnlineDeploy = ((codeBase != null && codeBase.length() > 0) && (frameImpl != null && frameImpl.length() > 0));
		// URLClassLoader treats a URL without a trailing slash as a JAR file, so a directory
		// codebase needs the slash; "file:/impl" becomes "file:/impl/". Archive locations
		// ending in ".jar" or ".zip" are left as they are.
		if (codeBase != null && codeBase.length() > 0 && !codeBase.endsWith("/")
				&& !codeBase.toLowerCase().endsWith(".jar") && !codeBase.toLowerCase().endsWith(".zip")) {
			codeBase = codeBase + "/";
		}
		ChildFirstClassLoader loader = null;
		ApplicationServiceFrame delegate = null;
		if (doOnlineDeploy) {
			String info = "Service will be started in online deploy mode.";
			TRACE.infoT(SIGNATURE, info);
			URL hdUrl = null;
			try {
				hdUrl = new URL(codeBase);
			} catch (MalformedURLException ex) {
				TRACE.catching(SIGNATURE, ex);
				String error = "Please ensure that " + codeBase + " is a valid java.net.URL location.";
				TRACE.errorT(SIGNATURE, error);
				Exception e = new Exception(error);
				LocalizableText localizableText  = new LocalizableTextFormatter(ServiceResourceAccessor.createInstance(),
						"CPA_ERROR_STARTUP",
						new Object[] { e }
				);
				throw new ServiceException(TRACE.getLocation(), localizableText, e);
			}
			// Only messaging classes are looked up child first; everything else, including the
			// frame API, comes from the parent so the delegate's types match the ones the
			// container passes in.
			String[] includes = { "com.sap.engine.messaging.*" };
			// The decorator is excluded so the child loader never defines a second copy of it from
			// the codebase.
			String[] excludes = { ServiceFrameDecorator.class.getName() };
			loader = new ChildFirstClassLoader(new URL[] { hdUrl }, this.getClass().getClassLoader(), includes, excludes);
			try {
				/**
				 * Try to start the configured implementation
				 */
				ClassLoader svcLoader = Thread.currentThread().getContextClassLoader();
				try {
					// The context loader is switched so code that loads classes or resources
					// through it during start sees the online deployed library.
					Thread.currentThread().setContextClassLoader(loader);
					Class svcImpl = loader.loadClass(frameImpl);
					delegate = (ApplicationServiceFrame)svcImpl.newInstance();
					delegate.start(serviceCtx);
				} finally {
					/**
					 * Reset the original context classloader
					 */
					Thread.currentThread().setContextClassLoader(svcLoader); 
				}
			} catch (ServiceException se) {
				throw se;
			} catch (Exception ex) {
				TRACE.catching(SIGNATURE, ex);
				String error = "Please ensure that " + frameImpl + " is present in " + codeBase + ".";
				TRACE.errorT(SIGNATURE, error);
				Exception  e = new Exception(error);
				LocalizableText localizableText  = new LocalizableTextFormatter(ServiceResourceAccessor.createInstance(),
						"CPA_ERROR_STARTUP",
						new Object[] { e }
				);
				throw new ServiceException(TRACE.getLocation(), localizableText, e);
			}
		} else {
			String info = "Service will be started in normal mode.";
			TRACE.infoT(SIGNATURE, info);
			delegate = new ServiceFrameImpl();
			delegate.start(serviceCtx);
		}

		// Fields are set only after a successful start, so a failed start leaves them as they
		// were.
		this.onlineDeployLoader = loader;
		this.actualFrameImpl = delegate;
		
		TRACE.exiting(SIGNATURE);
	}

	/**
	 * @see com.sap.engine.frame.ApplicationServiceFrame
	 */
	public void stop() throws ServiceRuntimeException {
		final String SIGNATURE = "stop()";
		TRACE.entering(SIGNATURE);
		// Throws NullPointerException if start did not complete, since actualFrameImpl is still
		// null.
		actualFrameImpl.stop();
		actualFrameImpl = null;
		TRACE.debugT(SIGNATURE, "Releasing online classloader: ", onlineDeployLoader);
		// Dropping the reference lets the loader and the classes it defined be collected once
		// nothing else holds them.
		onlineDeployLoader = null;

		TRACE.exiting(SIGNATURE);
	}

	/**
	 * A class loader that will attempt to find classes matched by a provided set of prefixes in its search path.
	 * If no match is found in its search path, the {@link ChildFirstClassLoader} will use the parent loading model
	 * to attempt to find the class. If matched each class will be tried to load always from it own classpath by default.
	 * If class is not found the {@link ChildFirstClassLoader} will attempt to load it from its parent (if any).
	 */
	private class ChildFirstClassLoader extends URLClassLoader {

		/**
		 * Patterns of class names for classes which may be loaded from the "child" classloader, specified with wildcards (*).
		 */
		protected String[] includes = new String[0];

		/**
		 * Patterns of class names for classes which may not be loaded from the "child" classloader, specified with wildcards (*).<br>
		 * {@link ChildFirstClassLoader} always loads those classes through the parent loading model
		 * (class names are used without the ".class" suffix), specified with wildcards (*).
		 */
		protected String[] excludes = new String[0];

		/**
		 * Create a new {@link ChildFirstClassLoader} determining which classes to be loaded within its
		 * own search path first or traditionally (parent first), as well as which classes to be always loaded
		 * from the common classpath.
		 * @param urls Search path from which the {@link ChildFirstClassLoader} should try to find and load classes before delegating to
		 *             its parent.
		 * @param parent Parent classloader, one that is using to find and load classes that are not on the {@link ChildFirstClassLoader} search path. 
		 * @param includes String array of class name patterns to be loaded from own classpath first.
		 * @param excludes String array of class name patterns to be loaded only by the parent loading model. If
		 *                 null or empty, no class names are excluded.
		 */
		public ChildFirstClassLoader(URL[] urls, ClassLoader parent, String[] includes, String[] excludes){
			super(urls, parent);
			
			if (includes != null) {
				this.includes = includes;
			}
			if (excludes != null) {
				this.excludes = excludes;
			}
		}
	
		/**
		 * Adds the URL to the search path, with entry and exit tracing.
		 * @see java.net.URLClassLoader#addURL(java.net.URL)
		 */
		public void addURL(URL url) {
			String SIGNATURE = "addURL(URL url)";
			TRACE.entering(SIGNATURE);
			super.addURL(url);
			TRACE.exiting(SIGNATURE);
		}
	
		/**
		 * Loads the class without resolving it, using the delegation of
		 * {@link #loadClass(String, boolean)}.
		 * @param name Simple name of class to load
		 * @return Class loaded
		 */
		public Class<?> loadClass(String name) throws ClassNotFoundException {
			// Routes through the two-argument overload so every load goes through the
			// include/exclude rules.
			return loadClass(name, false); 
		}

		
		/**
		 * Method tests if the provided candidate class matches the lists of includes
		 * and excludes, which are read upon {@link ChildFirstClassLoader} construct.
		 * Although in this class it does not make any resource validation in overriden
		 * classes this test can be used to validate if further loading of class is allowed.
		 * @param candidate Name of the class that should be tested whether it is candidate
		 * for loading by the child first class loader.
		 * @return <code>true</code> if the candidate matches one of the specified includes
		 * and the candidate does not match any of excludes.
		 */
		protected boolean matches(String candidate) {
			final String SIGNATURE = "ServiceFrameDecorator$ChildFirstClassLoader.matches(String)";
			TRACE.entering(SIGNATURE, candidate);
			/**
			 * Test if the candidate class does not match excludes
			 */
			for (int i = 0; i < excludes.length; i++) {
				if (StringUtil.equalsPattern(candidate, excludes[i])) {
					// Candidate excluded.
					TRACE.exiting(SIGNATURE);
					return false;
				}
			}
			/**
			 * Test if the candidate class matches includes
			 */
			for (int i = 0; i < includes.length; i++) {
				if (StringUtil.equalsPattern(candidate, includes[i])) {
					// Candidate included.
					TRACE.exiting(SIGNATURE);
					return true;
				}
			}
			// Candidate not included.
			TRACE.exiting(SIGNATURE);
			return false;
		}
		
		/**
		 * {@link ChildFirstClassLoader} will attempt first to load classes from
		 * its own codebase in a "son-first, parent-last" approach for all
		 * classes matched by one of it prefixes. If not successful it will
		 * try to load it by delegating to its parent. All other classnames that
		 * do not match one or more prefixes are loaded in "parent-first, son-last" model.
		 * @param name are the name of the class to load
		 * @param resolve is flag passed from the {@link ClassLoader} contract
		 * specifying to resolve all direct refs of the class if it's available
		 * @return Class for name
		 */
		protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			final String SIGNATURE = "ServiceFrameDecorator$ChildFirstClassLoader.loadClass(String, boolean)";
			TRACE.entering(SIGNATURE, name, resolve);
			// (1) First check if class is loaded
			Class klass = findLoadedClass(name);
			if (klass == null) {
				// (2) If class is not loaded check if retrieval of class is preferred by search path
				if (matches(name)) {
					try {
						klass = findClass(name);
						if (klass != null) {
							String info = "Sucessfully loaded class {0} from child first class loader {1}";
							TRACE.infoT(SIGNATURE, info, name, this);
						}
					} catch (ClassNotFoundException cnfe) {
						// The class not found.
						String info = "Could not find class {0} in search path: {1}. Will delegate to parent classloader (if any)";
						TRACE.infoT(SIGNATURE, info, name, Arrays.asList(getURLs()));
					
					}
					
					// Falling back to the parent lets an included class that is absent from the
					// codebase still resolve; a miss there propagates ClassNotFoundException.
					if (klass == null) {
						if (getParent() != null) {
							klass = getParent().loadClass(name);
						} else {
							klass = getSystemClassLoader().loadClass(name);
						}
					}
					// Resolution happens for classes from either source, matching the ClassLoader
					// contract for the resolve flag.
					if (resolve) {
						resolveClass(klass);
					}
				} else {
					/**
					 * (3) If not should be fetched from class path in order of its parent loading model.
					 * First, we have to delegate to our parent and if not succeeded do
					 * delegate to your "son" to try to load it.
					 */
					// Should be loaded in traditional model in its parent chain
					String debug = "Class: " + name + " is not eligible for load in child first delegation according to match rules. Will use default delegation model";
					TRACE.debugT(SIGNATURE, debug);
					// Standard parent-first delegation, which may still find the class in this
					// loader's URLs if no parent has it.
					klass = super.loadClass(name, resolve);
				}
			}

			TRACE.exiting(SIGNATURE);
			
			return klass;
		}

		/**
		 * Looks up the resource in the own codebase first. When it is not 
		 * contained there, the lookup is delegated to the parent in the usual way.
		 * 
		 * @param name the name of the resource
		 * @return the URL of the resource or null if there is no such resource
		 */
		public URL getResource(String name) {
			final String SIGNATURE = "ServiceFrameDecorator$ChildFirstClassLoader.getResource(String)";
			TRACE.entering(SIGNATURE);
			// Resources are looked up child first for every name, unlike classes, which ignore the
			// include list here.
			URL url = findResource(name);
			if (url == null) {
				// Fall back to the parent classloader
				url = getParent().getResource(name);
			}

			TRACE.exiting(SIGNATURE);
			return url;
		}
	}
}
