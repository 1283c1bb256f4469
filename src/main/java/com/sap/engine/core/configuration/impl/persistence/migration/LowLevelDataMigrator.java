package com.sap.engine.core.configuration.impl.persistence.migration;

import com.sap.engine.core.configuration.impl.persistence.rdbms.DBConnection;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.sql.Connection;

/**
 * The low level data migrator provides a generic interface through which a custom implemented object
 * could change the values directly in the database.
 * 
 */
public interface LowLevelDataMigrator {
  
    /**
     * Direct access to a DBConnection and its corresponding java.sql.Connection instances. 
     * Implement this method in your custom lowLevelUpgrader class in order to access the raw data.
     * 
     * @param dbConnection the configuration manager's database connection
     * @param sqlConnection the underlying JDBC connection
     * @throws ConfigurationException if the migration fails
     */
    void lowLevelAccess(DBConnection dbConnection, Connection sqlConnection) throws ConfigurationException;

}
