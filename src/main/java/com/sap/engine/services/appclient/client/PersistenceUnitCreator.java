package com.sap.engine.services.appclient.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Holds only a static factory method and is not meant to be instantiated.
 */
public abstract class PersistenceUnitCreator
{

    private static final String PERSISTENCE_UNIT_PROPS = "appclient.persistence.properties-file";

    private static final AppClientLogger LOGGER = AppClientLogger.getInstance();

    /**
     * Returns an instance of a new {@link EntityManagerFactory} created by passing
     * the persistence unit name and the properties loaded from the file named by the
     * system property {@value #PERSISTENCE_UNIT_PROPS} to the
     * {@link Persistence#createEntityManagerFactory(String, java.util.Map)} method.
     *
     * @param persistenceUnitName    Name of the persistence unit.
     * @return Instance of new {@link EntityManagerFactory}.
     */
    public static EntityManagerFactory createEntityManagerFactory(final String persistenceUnitName) {
        // Properties are read only from the file named by the system property. No other source
        // fills them.
        Properties props = new Properties();

        String propsFilePath = System.getProperty(PERSISTENCE_UNIT_PROPS);
        // When the property is unset, or the file does not exist, props stays empty and the check
        // below throws.
        if (propsFilePath != null) {
            File propsFile = new File(propsFilePath);
            // Try to load the properties
            if (propsFile.exists()) {
                // try-with-resources closes the stream even when loading fails.
                try (FileInputStream in = new FileInputStream(propsFile)) {
                    props.load(in);
                } catch (IOException x) {
                    throw new AppClientException("Could not load persistence unit properties file: " + x.getMessage(), x);
                }
            } else {

                LOGGER.log("The passed properties file {0} does not exists.", new Object[]{propsFilePath}, (byte) 4);
            }
        }
        // An existing but empty file is rejected here as well, so JPA is never started without
        // connection properties.
        if (props.isEmpty()) {
            throw new AppClientException("JPA could not be used, because there are no provided properties to connect to the database. You should provide a system property with name 'appclient.persistence.properties-file' and value an absolute path to the properties file.");
        }
        return Persistence.createEntityManagerFactory(persistenceUnitName, props);
    }
}
