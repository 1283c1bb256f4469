package com.sap.engine.jlinee.lib;

import com.sap.lib.javalang.tool.ReadResult;
import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;
import com.sap.tc.jtools.jlinee.lib.loader.FileClassLoader;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This class represents one Application to be validated.
 */
public class ApplicationInfo {

	private String appName;
	private File earFile;

	private ClassLoader appClassLoader;
	
	private IExtractedFileLocator fileLocator;
	
	private HashMap componentsMap;

	private JEESpecVersion version = null;

	private com.sap.lib.javalang.tool.ReadResult annotations;

	/**
	 * Constructs a new ApplicationInfo.
         * @see ApplicationInfo#ApplicationInfo(String, File, IExtractedFileLocator, ApplicationComponentInfo[], Object[])
	 */
	public ApplicationInfo(String _appName, File _earFile,
			File extractedRootDir, ApplicationComponentInfo[] _components,
			Object[] _resources) throws IOException {
            // extractedRootDir is not used; this constructor passes a null file locator.
            this(_appName, _earFile, null, _components, new FileClassLoader(_resources, "CL from ApplicationInfo"));
	}
        
	/**
	 * Constructs a new ApplicationInfo.
         * @see ApplicationInfo#ApplicationInfo(String, File, IExtractedFileLocator, ApplicationComponentInfo[], Object[])
	 */
	public ApplicationInfo(String _appName, File _earFile,
			IExtractedFileLocator fileLocator, ApplicationComponentInfo[] _components,
			Object[] _resources) throws IOException {
            this(_appName, _earFile, fileLocator, _components, new FileClassLoader(_resources, "CL from ApplicationInfo"));
	}

	/**
	 * Constructs a new ApplicationInfo.
	 * 
	 * @param appName
	 *            name of application to be validated (may not be null)
	 * @param earFile
	 *            the ear file (may be null)
	 * @param fileLocator - file locator (may be null)
	 * @param components descriptors of all application components (must not be null)
	 * @param appClassLoader the application's class loader (must not be null)
	 */
	public ApplicationInfo(String appName, File earFile,
			IExtractedFileLocator fileLocator, ApplicationComponentInfo[] components,
			ClassLoader appClassLoader) {
		if (appName == null) {
			throw new IllegalArgumentException("appName must not be null");
		}
		this.appName = appName;
		this.earFile = earFile;
                this.fileLocator = fileLocator;

		// Checked after earFile and fileLocator are assigned; a failure still aborts construction,
		// so no partly built instance escapes.
		if (components == null) {
			throw new IllegalArgumentException("components must not be null");
		}
		if (appClassLoader == null) {
			throw new IllegalArgumentException(
					"appClassLoader must not be null");
		}
		this.appClassLoader = appClassLoader;

		// Components are keyed by getId(). A null id is allowed once; a second null, or any
		// repeated id, is rejected as a duplicate.
		componentsMap = new HashMap(components.length);
                for (int i = 0; i < components.length; i++) {
			String componentId = components[i].getId();
			if (componentsMap.containsKey(componentId)) {
				throw new IllegalArgumentException(
						"ApplicationComponentInfo with such key already exists: "
								+ componentId);
			}
			// A null element in components throws NullPointerException at getId() above rather
			// than IllegalArgumentException.
			componentsMap.put(componentId, components[i]);
		}
	}

	/**
	 * Returns the name of the application.
	 */
	public String getApplicationName() {
		return appName;
	}

	/**
	 * Returns the ear file.
	 */
	public File getEARFile() {
		return earFile;
	}

	/**
	 * Returns all application components (modules).
	 */
	public ApplicationComponentInfo[] getApplicationComponents() {
		// Order follows HashMap iteration, not the order the components were passed in.
		ApplicationComponentInfo info[] = new ApplicationComponentInfo[componentsMap
				.size()];
		componentsMap.values().toArray(info);
		return info;
	}

	public ClassLoader getApplicationClassLoader() {
		return appClassLoader;
	}

	/**
	 * Retrieves desired ApplicationComponentInfo instance. 
	 */
	public ApplicationComponentInfo getApplicationComponentInfo(String id) {
		// Returns null when no component has this id; null is also a valid key if a component was
		// given a null id.
		return (ApplicationComponentInfo) componentsMap.get(id);
	}
	
	public String toString() {
		StringWriter sw = new StringWriter();
		PrintWriter out = new PrintWriter(sw);
		out.println("[ApplicationInfo for application '" + appName
				+ "',  EAR file '" + earFile + "'");
		out.println("AppClassloader: " + appClassLoader);
		out.println("Application modules:");
		Collection comps = componentsMap.values();
		if (comps.size() == 0)
			out.println("none");
		else {
			Iterator iter = comps.iterator();
			while (iter.hasNext()) {
				out.println(iter.next());
			}
		}
		out.println(']');

		out.flush();
		return sw.toString();
	}

	public JEESpecVersion getSpecVersion() {
		return version;
	}

	public void setSpecVersion(JEESpecVersion version) {
		this.version = version;
	}

	public com.sap.lib.javalang.tool.ReadResult getAnnotations() {
		return annotations;
	}

	public void setAnnotations(ReadResult annotations) {
		this.annotations = annotations;
	}

    public IExtractedFileLocator getFileLocator() {
        return fileLocator;
    }
}
