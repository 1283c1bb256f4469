/*
 * Each container call is passed to one PersistentHelper built with type "persistent", so entries
 * live under "<root>/server|dispatcher/[ID<n>/]persistent/<serviceName>". Reads of a missing local
 * entry fall back to the global one, and a miss in both gives null. The migration version is kept
 * as one global entry holding decimal UTF-8 text, read and written through this class's own stream
 * methods.
 */
package com.sap.engine.core.service630.container;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Exposes the helper under service type "persistent"; unlike the helper's public methods, failures
 * propagate as ServiceException.
 */
public class PersistentHelperWrapper implements com.sap.engine.frame.state.PersistentContainer {

    /** The global entry that keeps the migration version, as decimal text. */
    private static final String MIGRATION_VERSION_ENTRY = "migration_version";

    /**
     * Holds no per-call state of its own; all handler state lives in the helper, whose
     * synchronized methods serialize calls.
     */
    private PersistentHelper persistentHelper = null;

    public PersistentHelperWrapper(String serviceName, AbstractServiceContainer serviceContainer) throws Exception {
        // Throws if the container cannot supply its cluster id or configuration manager.
        persistentHelper = new PersistentHelper("persistent", serviceName, serviceContainer); 
    }

    public InputStream getPersistentEntryStream(String name, boolean global) throws ServiceException {
        InputStream result = null;
        
        try {
        	result = persistentHelper._getPersistentEntryStream(name, global, false);
        } catch (NameNotFoundException e) {
        	// Falls back to the global entry when the local one is missing; a missing global entry
        	// yields null instead of an exception.
        	if (!global && result == null) {
            	        	try {
            	        		result = persistentHelper._getPersistentEntryStream(name, true, false);
            	        	} catch (NameNotFoundException e1) {
            	        		result = null;
            	        	}
        	}
        }
        
        return result;
    }

    public File getPersistentEntryFile(String name, boolean global) throws ServiceException {
        File result = null; 
        
        try {
        	result = persistentHelper._getPersistentEntryFile(name, global, false);
        } catch (NameNotFoundException e) {
        	if (!global && result == null) {
        		try {
        			result = persistentHelper._getPersistentEntryFile(name, true, false);
        		} catch (NameNotFoundException e1) {
        	 		result = null;
        	 	}
        	 }
        }

        return result;
    }

    public void setPersistentEntryStream(String name, InputStream stream, boolean global) throws ServiceException {
        // Missing folders along the name are created, and the folder creation and the write are
        // committed together or rolled back together.
        persistentHelper._setPersistentEntryStream(name, stream, global, false);
    }

    public void setPersistentEntryFile(String name, File file, boolean global) throws ServiceException {
        persistentHelper._setPersistentEntryFile(name, file, global, false);
    }

    public void removePersistentEntry(String name, boolean global) throws ServiceException {
        // Deletes only a plain file entry, so a secured entry of the same name is kept.
        persistentHelper.removePersistentEntry(name, global);
    }

    public String[] listPersistentEntryNames(boolean global) throws ServiceException {
        // Names are relative to the service path, with nested folders joined by '/'. Secured
        // values are skipped, and a missing service path gives an empty array.
        return persistentHelper.listPersistentEntryNames(global);
    }

    public int getMigrationVersion() throws ServiceException {
        // Reads only the global entry, so no local fallback applies, and an absent entry counts as
        // version 0.
        InputStream in = getPersistentEntryStream(MIGRATION_VERSION_ENTRY, true);
        if (in == null) {
            return 0;
        }
        try {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[64];
            for (int n; (n = in.read(buffer)) > 0;) {
                text.write(buffer, 0, n);
            }
            // Trimming lets stored text such as "3\n" parse as 3.
            return Integer.parseInt(new String(text.toByteArray(), StandardCharsets.UTF_8).trim());
        } catch (IOException e) {
            throw new ServiceException("Cannot read the migration version", e);
        } catch (NumberFormatException e) {
            throw new ServiceException("The stored migration version is not a number", e);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // the version is read already
            }
        }
    }

    public void setMigrationVersion(int version) throws ServiceException {
        // Example: version 12 is stored as the two bytes "12", replacing any earlier value.
        setPersistentEntryStream(MIGRATION_VERSION_ENTRY,
            new ByteArrayInputStream(Integer.toString(version).getBytes(StandardCharsets.UTF_8)), true);
    }
}
