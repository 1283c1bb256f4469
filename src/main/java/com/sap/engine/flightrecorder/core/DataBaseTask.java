/*
 * Copies configuration data, chosen by a path under a database root, into zip entries under a zip
 * root. process splits the path into a parent configuration and a last name, opens the parent
 * through a handler from the factory, and sends the target to storeFile, storeProperties or
 * addDirectory. addDirectory walks files, config entries and sub-configurations, recursing when
 * the recursive flag is set. Every stored name passes through accept, and a positive size limit
 * drops any entry larger than it. storeProperties and storeConfigEntries both reuse the inherited
 * stringBuffer, each clearing it first and turning it into bytes before it returns.
 */
package com.sap.engine.flightrecorder.core;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;

class DataBaseTask extends Task {

    /**
     * Name of the entry, under each walked directory, that receives the directory's config entries
     * as name=value lines.
     */
    private static final String CONFIG_ENTRIES = "configentries.info";
    
	private String fileName = null;
    private String zipRoot = null;
    private String dbRoot = null;
    private boolean recursive = false;
    private boolean includeEntries = false;
    private long sizeLimit = 0;
    /**
     * accept and toString iterate this without a null check, so an array is expected, possibly
     * empty.
     */
    private Filter[] filters = null;
    
    private ConfigurationHandlerFactory factory = null;
	
    /**
     * The factory is fetched once here, so every process call opens its handler from the same
     * factory.
     */
    DataBaseTask(String fName, String zipRootDir, String dbRootDir, boolean rec, 
            boolean includeCfgEntries, long sizeLim, Filter[] filter) {
		this.fileName = fName;
		this.zipRoot = zipRootDir;
		this.dbRoot = dbRootDir;
		this.recursive = rec;
        this.includeEntries = includeCfgEntries;
        this.sizeLimit = sizeLim;
        this.filters = filter;
        
        factory = Collector.getConfigurationHandlerFactory();
	}

	public void process() throws Exception {
        if ((new StringBuffer()).append(dbRoot).append(fileName).toString().equals("")) {
            log("WARNING: db-root concatenated with file-name must not be empty strings!");
            return;
        }
        // The roots are joined with '/' only when dbRoot is non-empty; for example, dbRoot
        // "apps/web" and fileName "settings.properties" give "apps/web/settings.properties".
        String cfgName;
        if (dbRoot.equals("")) {
            cfgName = fileName;
        } else {
            cfgName = (new StringBuffer()).append(dbRoot).append('/').append(fileName).toString();
        }
        ConfigurationHandler handler = null;
        try {
            handler = factory.getConfigurationHandler();
            Configuration cfg = null;
            // The last segment becomes name and the rest is the configuration to open; in the
            // example, "apps/web" is opened and name is "settings.properties". With no '/', name
            // stays null and the whole path is opened.
            int index = cfgName.lastIndexOf('/');
            String name = null;
            if (index != -1) {
                name = cfgName.substring(index+1);
                cfgName = cfgName.substring(0, index);
            }
            try {
                // A missing parent only logs a warning; cfg stays null and nothing is stored.
                cfg = handler.openConfiguration(cfgName, 0);
            } catch (NameNotFoundException nnfe) {
                log((new StringBuffer()).append("WARNING: Configuration ").append(cfgName).append(" doesn't exist!").toString());
            }
			if (cfg != null) {
	            if (name != null) {
	                // The name is tried first as a sub-configuration, then as a file, then as a
	                // property sheet named without its .properties suffix.
	                if (cfg.existsSubConfiguration(name)) {//directory
	                    Configuration childCfg = cfg.getSubConfiguration(name);
	                    // Configuration type 1 is written out as a properties file; any other type
	                    // is walked as a directory.
	                    if (childCfg.getMetaData().getConfigurationType() == 1) {
	                        // Entries are named by fileName alone, so dbRoot never appears in the
	                        // zip path.
	                        storeProperties(childCfg, fileName);
	                    } else {
	                        addDirectory(childCfg, fileName);
	                    }
	                } else if (cfg.existsFile(name)) {//file
	                    storeFile(cfg, name, fileName);
	                } else {//properties in a file
	                    // In the example, "settings.properties" becomes "settings"; names without
	                    // the suffix map to "", are never looked up, and fall through to the
	                    // warning.
	                    String tmp = null;
	                    if (name.endsWith(".properties")) {
	                        tmp = name.substring(0, name.length()-".properties".length());
	                    } else {
	                        tmp = "";
	                    }
	                    Configuration childCfg = null;
	                    if (!tmp.equals("") && cfg.existsSubConfiguration(tmp)) {
	                        childCfg = cfg.getSubConfiguration(tmp);
	                    }
	                    if (childCfg != null && childCfg.getMetaData().getConfigurationType() == 1) {
	                        storeProperties(childCfg, fileName);
	                    } else {
	                        log((new StringBuffer()).append("WARNING: Configuration ").append(
	                                cfgName).append('/').append(name).append(" doesn't exist!").toString());
	                    }
	                }
	            } else {
	                // With no '/' in the path, the opened configuration itself is the target.
	                if (cfg.getMetaData().getConfigurationType() == 1) {
	                    storeProperties(cfg, fileName);
	                } else {
	                    addDirectory(cfg, fileName);
	                }
	            }
			}
        } finally {
            if (handler != null) {
                // Runs even when storing throws, so whatever the handler opened is released.
                handler.closeAllConfigurations();
            }
        }
	}

	/**
	 * Stores this level's files first, then its config entries, then its sub-configurations; path
	 * is the zip-relative name, built from fileName one segment per level.
	 */
	private final void addDirectory(Configuration cfg, String path) throws Exception {
        String[] files = cfg.getAllFileEntryNames();
        int count = files.length;
        for (int i = 0; i < count; i++) {
            storeFile(cfg, files[i], (new StringBuffer()).append(path).append('/').append(files[i]).toString());
        }
        
        storeConfigEntries(cfg, path);
        
        Map map = cfg.getAllSubConfigurations();
        Iterator names = map.keySet().iterator();
        while (names.hasNext()) {
            String name = (String) names.next();
            Configuration childCfg = (Configuration) map.get(name);
            // Property sub-configurations are always stored, with .properties added when it is
            // missing, so "db" becomes "db.properties"; other sub-configurations are entered only
            // when recursive is set.
            if (childCfg.getMetaData().getConfigurationType() == 1) {
            	if (!name.endsWith(".properties")) {
                    name = (new StringBuffer()).append(name).append(".properties").toString();
                }
                storeProperties(childCfg, (new StringBuffer()).append(path).append('/').append(name).toString());
            } else if (recursive) {
                addDirectory(childCfg, (new StringBuffer()).append(path).append('/').append(name).toString());
            }
        }
    }

    /**
     * file is the name inside cfg; storeName is the zip-relative name, used both for filtering and
     * for the entry name.
     */
    private final void storeFile(Configuration cfg, String file, String storeName) throws Exception {
        if (accept(storeName)) {
		    // With a positive limit the content is buffered so its length is known before anything
		    // is added. For a limit of 100 and two reads of 64 bytes, total reaches 128 after the
		    // second read, the loop stops and no entry is written. A file of exactly the limit is
		    // kept.
		    if (sizeLimit > 0) {
		        // byteOutputStream and buffer are inherited fields reused on every call, so the
		        // reset has to come before reading.
		        byteOutputStream.reset();
		        int read = 0;
		        int total = 0;
		        InputStream inputStream = cfg.getFile(file);
		        while ((read = inputStream.read(buffer)) != -1) {
		        	total += read;
		        	if (total > sizeLimit) {
		        		break;
		        	}
		        	byteOutputStream.write(buffer, 0, read);
		        }
		        inputStream.close();
		        if (total <= sizeLimit) {
		        	addEntry((new StringBuffer()).append(zipRoot).append('/').append(storeName).toString(),
		        			byteOutputStream.toByteArray());
		        }
		    } else {
                // Without a limit, the open stream is handed straight to addEntry and nothing is
                // read here.
                addEntry((new StringBuffer()).append(zipRoot).append('/').append(storeName).toString(),
                        cfg.getFile(file));
            }
        }
    }
    
    private final void storeProperties(Configuration cfg, String storeName) throws Exception {
        if (accept(storeName)) {
            // Cleared first because storeConfigEntries builds its text in the same buffer.
            stringBuffer.delete(0, stringBuffer.length());
			PropertySheet properties = cfg.getPropertySheetInterface();
			PropertyEntry[] entries = properties.getAllPropertyEntries();
			for (int i = 0; i < entries.length; i++) {
				PropertyEntry entry = entries[i];
				String description = entry.getDescription();
				String key = entry.getName();
				String value = entry.getValue().toString();

				// Adding a '#' after every newline keeps a multi-line description as comment
				// lines: "a\nb" becomes "#a\n#b\r\n".
				if ((description != null) && !description.equals("")) {
					stringBuffer.append('#');
					for (int k = 0; k < description.length(); k++) {
						stringBuffer.append(description.charAt(k));
						if (description.charAt(k) == '\n') {
							stringBuffer.append('#');
						}
					}
					stringBuffer.append("\r\n");
				}
				stringBuffer.append(key);
				stringBuffer.append('=');
				stringBuffer.append(value);
				stringBuffer.append("\r\n");
			}
			// The bytes use the platform default charset, and the limit is compared with that byte
			// count, not with the character count.
			byte[] props = stringBuffer.toString().getBytes();
			// A non-positive limit means no limit; a sheet that is too big is dropped whole, not
			// cut.
			if ((sizeLimit <= 0) || (sizeLimit >= props.length)) {
			    addEntry((new StringBuffer()).append(zipRoot).append('/').append(storeName).toString(), 
                    props);
			}
        }
    }
    
	private final void storeConfigEntries(Configuration dir, String path) throws Exception {
		// Does nothing unless includeEntries is set.
		if (includeEntries) {
			stringBuffer.delete(0, stringBuffer.length());
			Map configEntries = dir.getAllConfigEntries();
            Iterator names = configEntries.keySet().iterator();
            while (names.hasNext()) {
                String entryName = (String) names.next();
                stringBuffer.append(entryName);
                stringBuffer.append('=');
                stringBuffer.append(configEntries.get(entryName));
                stringBuffer.append("\r\n");
            }
            byte[] entries = stringBuffer.toString().getBytes();
            // A configuration with no entries yields no bytes and so gets no configentries.info
            // entry.
            if (entries.length > 0) {
                if ((sizeLimit <= 0) || (sizeLimit >= entries.length)) {
                    addEntry((new StringBuffer()).append(zipRoot).append('/').
                            append(path).append('/').append(CONFIG_ENTRIES).toString(), entries);
                }
            }
		}
	}

    /**
     * Every filter must accept the name, and a single rejection skips it; an empty array accepts
     * everything.
     */
    private final boolean accept(String name) {
        for (int i = 0; i < filters.length; i++) {
            if (!filters[i].accept(name)) {
                return false;
            }
        }
        return true;
    }
    
	/**
	 * Lists the settings, then each filter by its toString, separated by commas inside braces.
	 */
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("DB:file-name=");
		stringBuffer.append(fileName);
		stringBuffer.append(";zip-root=");
		stringBuffer.append(zipRoot);
		stringBuffer.append(";db-root=");
		stringBuffer.append(dbRoot);
		stringBuffer.append(";recursive=");
		stringBuffer.append(recursive);
		stringBuffer.append(";include-entries=");
		stringBuffer.append(includeEntries);
		stringBuffer.append(";size-limit=");
		stringBuffer.append(sizeLimit);
        stringBuffer.append(";filters={");
        for (int i = 0; i < filters.length; i++) {
            stringBuffer.append(filters[i]);
            if (i < filters.length-1) {
                stringBuffer.append(',');
            }
        }
        stringBuffer.append('}');
		return stringBuffer.toString();
	}

}
