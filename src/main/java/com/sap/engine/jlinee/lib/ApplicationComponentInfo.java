/*
 * Describes one deployable component: its container type, files, optional id, alternate descriptor
 * and URI in the EAR, a spec version set later, and a string-keyed cache of descriptor objects.
 * The shorter constructors pass null for the missing values and end in the five-argument one,
 * which does all the checking. The cache is filled through addToCache and read back either one key
 * at a time or as a read-only view of the whole map.
 */
package com.sap.engine.jlinee.lib;

import com.sap.tc.jtools.jlinee.lib.JEESpecVersion;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ApplicationComponentInfo {
    public final static byte SUBST_VAR_DESCRS = 1;
    public final static byte NOT_SUBST_VARS = 2;

    private File[] files;
    private String containerType;
    private String uriInEar;
    private String id, altDD;
    
    private Map<String, Object> cache = new HashMap<String, Object>();
    private JEESpecVersion specVersion = null;

    public ApplicationComponentInfo(String containerType, File[] filesToBeDeployed,
        String id) {
        this(containerType, filesToBeDeployed, id, null);
    }

    public ApplicationComponentInfo(String containerType, File[] filesToBeDeployed,
        String id, String altDD) {
    	this(containerType, filesToBeDeployed, null, id, altDD);
    }
    
    public ApplicationComponentInfo(String containerType, File[] filesToBeDeployed,
        String uriInEar, String id, String altDD) {
        // The container type is checked first, so a null type fails even when the file list is
        // also invalid.
        if (containerType == null) {
            throw new IllegalArgumentException("containerType must not be null");
        }
        this.containerType = containerType;
        this.id = id;
        this.altDD = altDD;
        this.uriInEar = uriInEar;

        if (filesToBeDeployed == null || filesToBeDeployed.length == 0) {
            throw new IllegalArgumentException("filesToBeDeployed must not be null or zero-length");
        }
        // Each entry must be non-null and exist on disk; the first bad one aborts construction,
        // and a null entry appears as "null" in the message.
        for (int i = 0; i < filesToBeDeployed.length; i++) {
            if (filesToBeDeployed[i] == null || !filesToBeDeployed[i].exists()) {
                throw new IllegalArgumentException("file is not an existing file: " + filesToBeDeployed[i]);
            }
        }
        // The caller's array is kept as is, and getFilesToBeDeployed returns this same array.
        this.files = filesToBeDeployed;
    }

    public String getContainerType() {
        return containerType;
    }

    public String getAltDD() {
        return altDD;
    }

    public File[] getFilesToBeDeployed() {
        return files;
    }

    public String getId() {
        return id;
    }

    /**
     * 
     * @param identifier key of the cached descriptor data
     * @param object descriptor object to cache
     */
    public void addToCache(String identifier, Object object) {
        // A second put under the same identifier replaces the earlier object.
        cache.put(identifier, object);
    }

    public Object getCachedObject(String identifier) {
        return cache.get(identifier);
    }

    public Map getAllCachedData(byte mode) {
        // TODO support substitution
        return getCache();
    }

    public Map getCache() {
        // The view reflects later addToCache calls, but any attempt to modify the map through it
        // throws UnsupportedOperationException.
        return Collections.unmodifiableMap(cache);
    }
    
	public String toString() {
		StringWriter sw = new StringWriter();
		PrintWriter out = new PrintWriter(sw);
		out.println("[ApplicationComponentInfo for container type: '"
				+ containerType + "', id: '" + id + "', alt-dd: '" + altDD
				+ "', uri: '" + uriInEar + "'");
		out.println("Files to be deployed:");
		if (files == null || files.length == 0) {
			out.println("none");
		} else {
			for (int i = 0; i < files.length; i++) {
				out.println(files[i]);
			}
		}
		out.println("Descriptor cache HashMap:");
		// Uses HashMap's own toString, so the order of entries is not fixed.
		out.println(cache);
		out.println(']');

		out.flush();
		return sw.toString();
	}

	public void setSpecVersion(JEESpecVersion version) {
		this.specVersion = version;
	}

	public JEESpecVersion getSpecVersion() {
		return specVersion;
	}

	public String getURIInEar() {
		return uriInEar;
	}
}
