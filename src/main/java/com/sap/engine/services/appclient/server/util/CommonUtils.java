package com.sap.engine.services.appclient.server.util;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.descriptors5.appclient.ApplicationClientType;
import com.sap.engine.lib.descriptors5.appclientj2eeengine.AppclientJ2EeEngine;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors5.javaee.MessageDestinationType;
import com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors5.javaee.ResourceRefType;
import com.sap.engine.services.appclient.exceptions.BaseDeploymentException;
import com.sap.engine.services.appclient.exceptions.BaseIOException;
import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * Holds only static helpers for the application client service; it is abstract so it is never
 * instantiated, and it keeps no state between calls.
 */
public abstract class CommonUtils {

	/**
	 * A path to the XML-schema file with Java types binded to Appclient-5 XSD elements 
	 */
    public static final String APPCLIENT_TYPES = "com/sap/engine/lib/descriptors5/appclient/framework/types.xml";
    /**
     * A path to the XML-schema file with Java types binded to Appclient-j2ee-engine XSD elements 
     */
    public static final String APPCLIENT_J2EE_ENGINE_TYPES = "com/sap/engine/lib/descriptors5/appclientj2eeengine/framework/types.xml";
    /**
     * The "Application" run-as mode value.
     */
    public static final String APPLICATION = "Application";
    /**
     * The "Container" run-as mode value.
     */
    public static final String CONTAINER = "Container";
    /**
     * The value marking an app client as shareable.
     */
    public static final String SHAREABLE = "Shareable";
    /**
     * The value marking an app client as unshareable.
     */
    public static final String UNSHAREABLE = "Unshareable";
    /**
     * The name of the file with the serialized standard deployment descriptor.
     */
    public static final String STANDART_DESCRIPTOR_SER = "application-client.ser";
    /**
     * The name of the file with the serialized additional deployment descriptor.
     */
    public static final String ADDITIONAL_DESCRIPTOR_SER = "appclient-j2ee-engine.ser";
    /**
     * <p>This is the symbol which is used in the ZIP archives as a path separator.</p>
     */
    public static final char ZIP_SEPARATOR = '/';
	private static final Location LOCATION = Location.getLocation(CommonUtils.class);
	/**
	 * The size of the byte buffer used for copying entries between streams.
	 */
	public static final int COPY_BUFFER_SIZE = 1024;

	/**
	 * <p>This method retrieves the name of the main class from a JAR file.</p>
	 * @param fileName is the name of some JAR file.
	 * @return the name of the main class from the manifest in the JAR file.
	 * @throws IOException if any error occurs during the opeation.
	 */
	public static String getMainClassName(String fileName) throws IOException {
		// Declared outside the try so the finally block can close the jar even when opening it
		// fails part way; it stays null if the constructor throws.
		JarFile file = null;
		try {
			file = new JarFile(fileName);
			// A jar without a manifest, or a manifest without Main-Class, returns null.
			Manifest manifest = file.getManifest();
			if(manifest == null) {
				return null;
			}
			return manifest.getMainAttributes().getValue(Attributes.Name.MAIN_CLASS);
		} finally {
			// A failure to close is only traced, never rethrown, so it cannot replace the value
			// being returned or an exception already thrown from the try.
			try {
				if(file != null) {
					file.close();
				}
			} catch(IOException ioe) {
				BaseIOException bioe = new BaseIOException("appclient_0106", fileName, ioe);
				if(LOCATION.beLogged(100)){
					LOCATION.traceThrowableT(100, null, bioe);
				}
			}
		}
	}
    
    /**
     * <p>All files in a subconfiguration and in its sub-subconfigurations are downloaded to the local file system.</p>
     * @param cfg is the configuration which will be downloaded.
     * @param localPath is the path to the folder on the local file system where the configuration will be downloaded.
     * @throws IOException if any error occurs reading the files from the configuration and writing them to the local file system. 
     * @throws ConfigurationException  if any error occurs with the configuration API.
     */
    public static void downloadFiles(Configuration cfg, String localPath) throws IOException, ConfigurationException {
        // A null configuration is skipped silently, so a missing subconfiguration downloads
        // nothing and raises no error.
        if(cfg != null) {
            shallowDownloadFiles(cfg, localPath);
            String[] allNames = cfg.getAllSubConfigurationNames();
            for(int k = 0; k < allNames.length; k++) {
                String currentName = allNames[k];
                // Each subconfiguration becomes a folder of the same name, for example "lib" under
                // "/tmp/x" becomes "/tmp/x/lib", mirroring the configuration tree on disk.
                String newLocalPath = localPath + File.separatorChar + currentName;
                (new File(newLocalPath)).mkdirs();
                // The folder must exist before recursing, because downloadFile opens its output
                // stream directly and does not create parent directories.
                downloadFiles(cfg.getSubConfiguration(currentName), newLocalPath);
            }
        }
    }

    /**
     * <p>All files in a subconfiguration(but not in its sub-subconfigurations) are downloaded to the local file system.</p>
     * @param cfg is the configuration which will be downloaded.
     * @param localPath is the path to the folder on the local file system where the configuration will be downloaded.
     * @throws IOException if any error occurs reading the files from the configuration and writing them to the local file system. 
     * @throws ConfigurationException  any error occurs with the configuration API.
     */
    public static void shallowDownloadFiles(Configuration cfg, String localPath) throws IOException, ConfigurationException {
    	if(cfg != null) {
	        Map fileEntries = cfg.getAllFileEntries();
	        // Files are written into localPath as it stands; the top-level folder is never created
	        // here, so the caller must create it first.
	        if(!fileEntries.isEmpty()) {
	            Set keySet = fileEntries.keySet();
	            Iterator iter = keySet.iterator();
	            while(iter.hasNext()) {
	                downloadFile(cfg, (String) iter.next(), localPath);
	            }
	        }
    	}
    }

    /**
     * <p>Downloads a single file from a configuration to the local FS.</p>
     * @param cfg is the configuration which contains the file.
     * @param filename is the name of the file.
     * @param localPath is the path to the folder in the local file system where the file will be retrieved.
     * @throws IOException if any error occurs reading the file from the configuration or writing it to the local file system.
     * @throws ConfigurationException if any error occurs while trying to access the configuration API.
     */
    private static void downloadFile(Configuration cfg, String filename, String localPath) throws IOException, ConfigurationException {
        // An existing local file of the same name is overwritten. The output is opened first, so a
        // failure in getFile still closes it through the outer finally.
        FileOutputStream fileout = new FileOutputStream(localPath + File.separatorChar + filename);
        try {
            InputStream in = cfg.getFile(filename);
            try {
                byte[] buf = new byte[COPY_BUFFER_SIZE];
                int received = 0;
                while((received = in.read(buf)) != -1) {
                    fileout.write(buf, 0, received);
                }
            } finally {
                // The input is closed in its own finally, so both streams are released whether
                // reading or writing fails.
                in.close();
            }
        } finally {
            fileout.close();
        }
    }

    /**
     * <p>A preparation by parsing the client archive name is made in order to get special usable client name.</p>
     * @param clientJAR is the name of the client archive as it is deployed.
     * @return the client name itself.
     */
    public static String getClientName(String clientJAR) {
        // Only the last ".jar" is cut, so "a.jar.jar" gives "a.jar". The match is case-sensitive,
        // and a name without ".jar" makes substring throw StringIndexOutOfBoundsException because
        // the index is -1.
        int suffixIndex = clientJAR.lastIndexOf(".jar");
        return clientJAR.substring(0, suffixIndex);
    }

    /**
     * <p>Returns the JNDI name for a resource reference: the res-link from the additional descriptor
     * if it is present, otherwise the mapped name; the name of the reference is used as a fallback.</p>
     * @param resourceRef is a ResourceRefType object representing the JNDI lookup for the resource.
     * @param addDescr is the AppclientJ2EeEngine object representing the parsed appclient-j2ee-engine.xml descriptor.
     * @return the real JNDI name.
     */
    public static String getResLink(ResourceRefType resourceRef, AppclientJ2EeEngine addDescr) {
    	String resLink = null;
        if(addDescr != null) {
            // When an additional descriptor is present, the mapped name from the standard
            // descriptor is never consulted, even if no entry in the additional descriptor
            // matches.
            com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceRefType[] addResourceRefs = addDescr.getResourceRef();
            String resourceRefName = resourceRef.getResRefName().get_value();
            for(int i = 0; i < addResourceRefs.length; i++) {
                if(resourceRefName.equals(addResourceRefs[i].getResRefName())) {
                	resLink = addResourceRefs[i].getResLink();
                	// The first matching res-ref-name wins. A match whose res-link is null still
                	// ends the loop and leads to the reference-name fallback.
                	break;
                }
            }
        } else {
            if(resourceRef.getMappedName() != null) {
            	resLink = resourceRef.getMappedName().get_value();
            }
        }
        if(resLink == null) {
        	resLink = resourceRef.getResRefName().get_value();
        }
        return resLink;
    }
    
    /**
     * <p>Returns the JNDI name for an EJB reference: the JNDI name from the additional descriptor
     * if it is present, otherwise the mapped name; the name of the reference is used as a fallback.</p>
     * @param ejbRef is a EjbRefType object representing the JNDI lookup for the EJB.
     * @param addDescr is the AppclientJ2EeEngine object representing the parsed appclient-j2ee-engine.xml descriptor.
     * @return the real JNDI name.
     */
    public static String getEjbJndiName(EjbRefType ejbRef, AppclientJ2EeEngine addDescr) {
    	String jndiName = null;
    	String ejbRefName = ejbRef.getEjbRefName().get_value();
    	if(addDescr != null) {
            com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType[] addEjbRefs = addDescr.getEjbRef();
            // There is no break here, so when names repeat the last matching entry wins, unlike
            // the resource and persistence unit lookups, which take the first match.
            for(int i = 0; i < addEjbRefs.length; i++) {
                if(ejbRefName.equals(addEjbRefs[i].getEjbRefName())) {
                	jndiName = addEjbRefs[i].getJndiName();
                }
            }
        } else {
            if(ejbRef.getMappedName() != null) {
            	jndiName = ejbRef.getMappedName().get_value();
            }
        }
    	if(jndiName == null) {
    		jndiName = ejbRefName;
    	}
    	return jndiName;
    }
    
    /**
     * <p>Returns the JNDI name for a resource environment reference: the JNDI name from the additional descriptor
     * if it is present, otherwise the mapped name; the name of the reference is used as a fallback.</p>
     * @param resourceEnvRef is a ResourceEnvRefType object representing the JNDI lookup for the resource.
     * @param addDescr is the AppclientJ2EeEngine object representing the parsed appclient-j2ee-engine.xml descriptor.
     * @return the real JNDI name.
     */
    public static String getResEnvJndiName(ResourceEnvRefType resourceEnvRef, AppclientJ2EeEngine addDescr) {
    	String jndiName = null;
    	String resourceEnvRefName = resourceEnvRef.getResourceEnvRefName().get_value();
    	if(addDescr != null) {
            com.sap.engine.lib.descriptors5.appclientj2eeengine.ResourceEnvRefType[] addResourceEnvRefs = addDescr.getResourceEnvRef();
            for(int i = 0; i < addResourceEnvRefs.length; i++) {
                if(resourceEnvRefName.equals(addResourceEnvRefs[i].getResourceEnvRefName())) {
                	// The first match ends the loop; a null JNDI name in that entry falls back to the
                	// reference name below.
                	jndiName = addResourceEnvRefs[i].getJndiName();
                	break;
                }
            }
        } else {
            if(resourceEnvRef.getMappedName() != null) {
            	jndiName = resourceEnvRef.getMappedName().get_value();
            }
        }
    	if(jndiName == null){
    		jndiName = resourceEnvRefName;
    	}
    	return jndiName;
    }
    
    /**
     * <p>Returns the JNDI name for a persistence unit reference: the JNDI name from the additional descriptor
     * if it is present, otherwise the mapped name; the name of the reference is used as a fallback.</p>
     * @param persistenceUnitRef is a PersistenceUnitRefType object representing the JNDI lookup for the resource.
     * @param addDescr is the AppclientJ2EeEngine object representing the parsed appclient-j2ee-engine.xml descriptor.
     * @return the real JNDI name.
     */
    public static String getPUJndiName(PersistenceUnitRefType persistenceUnitRef, AppclientJ2EeEngine addDescr) {
    	String jndiName = null;
    	String persistenceUnitRefName = persistenceUnitRef.getPersistenceUnitRefName().get_value();
    	if(addDescr != null) {
            com.sap.engine.lib.descriptors5.appclientj2eeengine.PersistenceUnitRefType[] addPersistenceUnitRefTypes = addDescr.getPersistenceUnitRef();
            // The first match ends the loop; a null JNDI name in that entry falls back to the
            // reference name below.
            for(com.sap.engine.lib.descriptors5.appclientj2eeengine.PersistenceUnitRefType addPersistenceUnitRef : addPersistenceUnitRefTypes) {
                if(persistenceUnitRefName.equals(addPersistenceUnitRef.getPersistenceUnitRefName())) {
                	jndiName = addPersistenceUnitRef.getJndiName();
                	break;
                }
            }
        } else {
            if(persistenceUnitRef.getMappedName() != null) {
            	jndiName = persistenceUnitRef.getMappedName().get_value();
            }
        }
    	if(jndiName == null) {
    		jndiName = persistenceUnitRefName;
    	}
    	return jndiName;
    }
    
    /**
     * <p>Returns the JNDI identifier for a message destination reference. The additional deployment descriptor
     * takes priority over the standard one, which in turn takes priority over the name of the message destination reference.</p>  
     * @param stdMessageDestRef is the message destination reference from the standard deployment descriptor.
     * @param stdDescr is the standard deployment descriptor.
     * @param addDescr is the additional deployment descriptor.
     * @throws BaseDeploymentException if the message destination linked from the message destination reference 
     * cannot be resolved to a JNDI name.
     * @return the JNDI name referred to by the message destination reference described in the standard deployment descriptor.
     */
    public static String getMsgDestJndiName(MessageDestinationRefType stdMessageDestRef, ApplicationClientType stdDescr, AppclientJ2EeEngine addDescr)
    throws BaseDeploymentException {
    	String jndiName = null;
    	String stdMsgDestRefLink = null;
    	// retrieves the name of the message destination from the standard deployment descriptor
		if(stdMessageDestRef.getMessageDestinationLink() != null && stdMessageDestRef.getMessageDestinationLink().get_value() != null) {
    		stdMsgDestRefLink = stdMessageDestRef.getMessageDestinationLink().get_value();
    	}
		// tries to resolve the jndi name of the message destination
		if(stdMsgDestRefLink != null) {
			MessageDestinationType[] stdMsgDests = stdDescr.getMessageDestination();
			// tries to resolve the name in the additional deployment descriptor, if it is present 
			if(addDescr != null) {
				com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationType[] addMsgDests = addDescr.getMessageDestination();
				for(com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationType addMsgDest : addMsgDests) {
					String addMsgDestName = addMsgDest.getMessageDestinationName();
					// Entries without a JNDI name are skipped, and an empty JNDI name is replaced
					// by the destination's own name. For example, a destination named "Q1" with
					// jndi-name "" resolves to "Q1".
					if(stdMsgDestRefLink.equals(addMsgDestName) && addMsgDest.getJndiName() != null) {
						jndiName = addMsgDest.getJndiName();
						if("".equals(jndiName)) {
							jndiName = addMsgDestName;
						}
						return jndiName;
					}
				}
			}
			//tries to resolve the name in the standard deploment descriptor
			for(MessageDestinationType stdMsgDest : stdMsgDests) {
				//gets the name of the message destination from the standard deployment descriptor
				String stdMsgDestName = stdMsgDest.getMessageDestinationName().get_value();
				if(stdMsgDestRefLink.equals(stdMsgDestName)) {
					// A standard destination matching by name but carrying no mapped name is
					// skipped, and the search continues with later entries.
					if(stdMsgDest.getMappedName() != null && stdMsgDest.getMappedName().get_value() != null) {
						jndiName = stdMsgDest.getMappedName().get_value();
						break;
					}
				}
			}
			// Once a link is declared it must resolve through one of the two descriptors,
			// otherwise deployment fails; the reference-name fallback below applies only to
			// references without a link.
			if(jndiName == null) {
				throw new BaseDeploymentException("appclient_0528", new String[] {stdMsgDestRefLink});
			}
		}
    	// gets the name of the message destination reference as the JNDI name
		String stdMsgDestRefName = stdMessageDestRef.getMessageDestinationRefName().get_value();
    	// This point is reached with a null JNDI name only when no link was declared. A matching
    	// reference in the additional descriptor with a null JNDI name falls through to the
    	// reference name.
    	if(jndiName == null && addDescr != null) {
            com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationRefType[] addMsgDestRefs = addDescr.getMessageDestinationRef();
            for(com.sap.engine.lib.descriptors5.appclientj2eeengine.MessageDestinationRefType addMsgDestRef : addMsgDestRefs) {
                if(stdMsgDestRefName.equals(addMsgDestRef.getMessageDestinationRefName())) {
                	jndiName = addMsgDestRef.getJndiName();
                	break;
                }
            }
    	}
    	if(jndiName == null) { // if the JNDI name is not still resolved uses the name of the message destination reference as a JNDI name.
    		jndiName = stdMsgDestRefName;
    	}
    	return jndiName;
    }

    /**
     * <p>The real java object, built from a env-entry type, is returned.</p>
     * @param envEntry is the env-entry from the standard deployment descriptor.
     * @return the Object value referred to by the env-entry in the deployment descriptor.
     */
    public static Object getEntryValue(EnvEntryType envEntry) {
        // The type must be the fully qualified wrapper class name; an unrecognised type yields
        // null, not an exception. Numeric values that fail to parse throw NumberFormatException.
        String type = envEntry.getEnvEntryType().get_value();
        String value = envEntry.getEnvEntryValue().get_value();
        if("java.lang.Double".equals(type)) {
            return Double.valueOf(value);
        } else if("java.lang.Integer".equals(type)) {
            return Integer.valueOf(value);
        } else if("java.lang.Boolean".equals(type)) {
            // Boolean.valueOf never fails; any text other than "true" in any case gives false.
            return Boolean.valueOf(value);
        } else if("java.lang.Float".equals(type)) {
            return Float.valueOf(value);
        } else if("java.lang.Short".equals(type)) {
            return Short.valueOf(value);
        } else if("java.lang.Byte".equals(type)) {
            return Byte.valueOf(value);
        } else if("java.lang.Long".equals(type)) {
            return Long.valueOf(value);
        } else if("java.lang.String".equals(type)) {
            return value;
        } else if("java.lang.Character".equals(type)) {
            // Only the first character is kept, so "abc" gives 'a'; an empty value throws
            // StringIndexOutOfBoundsException.
            return Character.valueOf(value.charAt(0));
        } else {
        	return null;
        }        
    }
    
	/**
	 * <p>This method transfers the bytes from one stream to another.</p>
	 * @param source is the base for the transfer.
	 * @param destination is the stream to copy data.
	 * @throws IOException if any error occures during the transfer.
	 */
	public static final void transferBytes(InputStream source, OutputStream destination) throws IOException {
		// Only the source is closed here, even after a failure. The destination is left open for
		// the caller, who may still need to write to it or close it.
		byte[] buffer = new byte[COPY_BUFFER_SIZE];
		int read = 0;
		try {
			while((read = source.read(buffer)) != -1) {
				destination.write(buffer, 0, read);
			}
		} finally {
			try {
				source.close();
			} catch(IOException e) {
				// A failure to close is traced and not rethrown, so it never hides an error from
				// the copy loop or turns a successful copy into a failure.
				LOCATION.traceThrowableT(500, "Error closing stream.", e);
			}
		}
	}

	/**
	 * <p>This method reads the bytes from an InputStream and returns them in a byte array.</p> 
	 * @param source is the stream to read.
	 * @return an array with all read bytes.
	 * @throws IOException if any error occurs during the read.
	 */
	public static final byte[] readInputStream(InputStream source) throws IOException {
		// The whole stream is buffered in memory, so the size of the input bounds the memory used;
		// the source is closed by transferBytes.
		ByteArrayOutputStream storage = new ByteArrayOutputStream();
		transferBytes(source, storage);
		return storage.toByteArray();		
	}
    
    /**
     * <p>Removes the last path segment (after the last ZIP separator) from a path.</p>
     * @param path is the path to an entry.
     * @return the path without its last segment, or an empty string if there is no separator after the first character. 
     */
    public static String clearFileNameFromPath(String path) {
    	int lastSeparatorPos = path.lastIndexOf(ZIP_SEPARATOR);
		// The check is > 0, not >= 0, so a separator at position 0 also gives "". For example,
		// "/a" gives "" while "a/b/c" gives "a/b".
		if(lastSeparatorPos > 0) {
			return path.substring(0, lastSeparatorPos);
		} else {
			return "";
		}
    }
    
    /**
     * Retrieves the filename of a path by taking the substring from the last File.separator symbol to the end of the passed String.
     * If there is no File.separator in the passed String, the passed String itself is returned.
     * @param path is the filepath.
     * @return the filename of the given path.
     */
    public static String getOnlyFileNameFromPath(String path) {
    	int lastSeparatorPos = path.lastIndexOf(File.separatorChar);
		// A separator only at position 0 is not treated as a split point, so "/x" is returned
		// unchanged rather than as "x".
		if(lastSeparatorPos > 0) {
			return path.substring(lastSeparatorPos + 1);
		} else {
			return path;
		}
    }
    
    /**
     * Builds the canonical path of a relative path resolved against the parent of the initial path.
     */
    public static String getCanonilizedFilePath(String initialPath, String relativePath) throws IOException {
        // The ".." step resolves relativePath against the parent of initialPath. When initialPath
        // is a file such as "d/app.jar", the result is relative to "d".
        File file = new File(initialPath + File.separatorChar + ".." + File.separatorChar + relativePath);
        return file.getCanonicalPath();
    }
    
    /**
     * Compares two objects, either of which may be null.
     */
    public static boolean equalObjects(Object s1, Object s2) {
    	// Two nulls count as equal. Otherwise the comparison relies on equals of s1.
    	boolean result = true;
    	if(s1 != null) {
    		if(s2 == null) {
    			result = false;
    		} else {
    			if(!s1.equals(s2)) {
    				result = false;
    			}
    		}
    	} else {
    		if(s2 != null) {
    			result = false;
    		}
    	}
    	return result;
    }
    
}
