package com.sap.engine.core.configuration.impl.persistence;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.ConfigurationData;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * A factory to instantiate the internal cache data models. Only for internal use!
 *
 */
public interface PersistenceObjectFactory {

    /**
     * Create an internal implementation of an InputStream.
     * Should not be used by any external component.
     * @param file the file to wrap as InputStream
     * @return the file as stream
     * @throws IOException in case of underlying errors
     */
    InputStream createFileInputStreamWrapper(File file) throws IOException;

    /**
     * Create an internal implementation of a LargeValueWrapper.
     * Should not be used by any external component.
     * @param branch the configuration to which this value belongs
     * @param cid the internal identifier of the configuration
     * @param name the name of the value
     * @param dataType the datatype of the value
     * @param flags the flags of the value
     * @return the large value wrapper
     */
    Object createLargeValueWrapper(ConfigurationPath branch, long cid,
                                                String name, int dataType, int flags);

    /**
     * Create an internal implementation of a database mapped value entry.
     * Should not be used by any external component.
     * @param branch the configuration to which this value belongs
     * @param name the name of the value
     * @param dbObject the underlying value
     * @param type the datatype of the value
     * @param valueFlags the flags of the value
     * @return the db mapped value
     */
    ValueEntry createValueEntryImpl(ConfigurationPath branch, String name, Object dbObject,
                                    int type, int valueFlags) ;

    /**
     * Create an internal implementation of a cached configuration data entry.
     * Should not be used by any external component.
     * @param configData the metadata of the configuration
     * @param values the value entries
     * @param files the file entries
     * @param internalEntries the internal entries
     * @param subConfigurations the sub configurations
     * @return the configuration data instance
     * @throws ConfigurationException if the entry cannot be created
     */
    ConfigurationData createConfigurationDataCacheEntryImpl(ConfigMetaDataImpl configData,
								HashMap values, HashMap files, HashMap internalEntries,
							    HashMap subConfigurations) throws ConfigurationException;

}
