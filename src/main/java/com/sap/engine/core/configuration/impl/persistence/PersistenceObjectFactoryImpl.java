/*
 * Implements the factory by passing each request straight to a concrete class of the configuration
 * implementation package. Three methods call constructors, and one calls a static factory method.
 * No fields are kept, and every argument is passed through unchanged.
 */
package com.sap.engine.core.configuration.impl.persistence;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.ConfigurationDataCacheEntryImpl;
import com.sap.engine.core.configuration.impl.FileInputStreamWrapper;
import com.sap.engine.core.configuration.impl.LargeValueWrapper;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.ValueEntryImpl;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class PersistenceObjectFactoryImpl implements PersistenceObjectFactory {

    public InputStream createFileInputStreamWrapper(File file) throws IOException {
        return new FileInputStreamWrapper(file);
    }

    public Object createLargeValueWrapper(ConfigurationPath branch, long cid, String name, int dataType, int flags) {
        return new LargeValueWrapper(branch, cid, name, dataType, flags);
    }

    public ValueEntry createValueEntryImpl(ConfigurationPath branch, String name, Object dbObject, int type, int valueFlags) {
        // The concrete entry object is chosen by ValueEntryImpl.createValueEntry, not by a
        // constructor call here.
        return ValueEntryImpl.createValueEntry(branch, name, dbObject, type, valueFlags);
    }

    public ConfigurationData createConfigurationDataCacheEntryImpl(ConfigMetaDataImpl configData, HashMap values,
                                                             HashMap files, HashMap internalEntries, HashMap subConfigurations)
                                                 throws ConfigurationException {
        // The four maps are raw HashMap types and are handed over as given, so their key and value
        // types are not checked at this point.
        return new ConfigurationDataCacheEntryImpl(configData, values, files, internalEntries, subConfigurations);
    }

}
