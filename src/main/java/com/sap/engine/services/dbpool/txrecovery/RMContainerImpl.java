package com.sap.engine.services.dbpool.txrecovery;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.database.DataSourceAdministrator;
import com.sap.engine.frame.core.database.DataSourceDescriptor;
import com.sap.engine.frame.core.database.DataSourceDescriptorFactory;
import com.sap.engine.frame.core.database.DatabaseContext;
import com.sap.engine.frame.core.database.DatabaseException;
import com.sap.engine.interfaces.transaction.RMContainer;
import com.sap.engine.interfaces.transaction.RMProps;
import com.sap.engine.interfaces.transaction.RMUnavailableException;
import com.sap.engine.services.dbpool.deploy.ContainerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Location;

import java.sql.SQLException;
import java.util.Properties;

import javax.sql.XADataSource;
import javax.transaction.xa.XAResource;

/**
 * This class represents Resource manager container, which allows connection to
 * the managed Resource manager for the purpose of transaction recovery. <br>
 * This Resource manager container can create Resource manager (XAResource)
 * instances using following two ways: 1. Using XADatasource registered in J2EE
 * Engine with the name specified in key name of RMProps object provided to
 * createXAResource method call. 2. If no such DataSource is registered, then
 * a temporary DataSource same to the one specified in RMProps object is
 * registered. This DataSource is destroyed when the Resource manager
 * represented by returned XAResource is not needed anymore. The second way of
 * creation can fail. You get exception in provided status section of thrown
 * RMUnavailableException.
 */
@SuppressWarnings("deprecation")
public class RMContainerImpl implements RMContainer {

    private static final String APPLICATION_NAME_KEY = "ApplicationName";

    private static final String DATASOURCE_CLASS_NAME_KEY = "DataSourceClassName";

    private static final String OBJECTFACTORY_NAME_KEY = "ObjectFactoryName";

    private static final String DRIVER_NAME_KEY = "DriverName";

    private static final String SQL_TYPE_KEY = "SQLTypeKey";

    private static final String SQL_TYPE_OPEN_SQL_VALUE = "SQLType_is_OpenSQL";

    private static final String SQL_TYPE_NATIVE_SQL_VALUE = "SQLType_is_NativeSQL";

    private static final String SQL_TYPE_VENDOR_SQL_VALUE = "SQLType_is_VendorSQL";

    private static final Location LOCATION = Location
            .getLocation(RMContainerImpl.class);

    private DataSourceAdministrator dsAdmin = null;

    private DatabaseContext databaseContext = null;

    private ContainerImpl containerImpl = null;

    /**
     * Gives each temporary recovery DataSource a distinct name within this container instance;
     * guarded by this.
     */
    private int tempDSCounter = 0;

    public RMContainerImpl(ApplicationServiceContext serviceContext,
            ContainerImpl containerImpl) {
        databaseContext = serviceContext.getCoreContext()
                .getDatabaseContext();
        dsAdmin = databaseContext.getDataSourceAdministrator();
        this.containerImpl = containerImpl;
    }

    /**
     * Creates XAResource of specified Resource manager. This Resource manager
     * is described in RMProps object. To determine this Resource manager is
     * datasource registered in J2EE Engine the first check is made. If there is
     * data source registered with name in keyName field of RMProps object, then
     * it is used as Resource manager described by XAResource. If there is no
     * such DataSource registered in J2EE Engine, then new DataSource is created
     * and registered for the purpose of handling transaction recovery. This
     * DataSource is removed when the XAResource is closed. <br>
     * Method fails if the XAConnection of a registered DataSource cannot be
     * obtained, or if the temporary DataSource cannot be created, for example
     * because its driver does not exist in J2EE Engine.
     * 
     * @param rmProps
     *            properties describing resource manager for which this
     *            container is requested.
     * @return XAResource object providing connection to the store of transaction
     *         data.
     */
    @SuppressWarnings("deprecation")
    public XAResource createXAResource(RMProps rmProps)
            throws RMUnavailableException {
        // look for DataSource keyed by keyName property
        XADataSource xaDS = null;
        // A lookup failure by name is traced only; a null result falls through to creating a
        // temporary DataSource.
        try {
            xaDS = this.databaseContext.getDataSource(rmProps.getKeyName());
        } catch (DatabaseException e) {
            if (LOCATION.beDebug()) {
                LOCATION.traceThrowableT(100, "Cannot get datasource ''"
                        + rmProps.getKeyName() + "'.", e);
            }

        }
        catch(RuntimeException runEx)
        {
        	if (LOCATION.beDebug()) {
                LOCATION.traceThrowableT(100, "Cannot get datasource ''"
                        + rmProps.getKeyName() + "'.", runEx);
            }
        }
        if (xaDS != null) {
            try {
                // if DataSource already registered return XAResource based on it
                return new XAResourceWrapper(xaDS.getXAConnection(),
                        rmProps.getKeyName());
            } catch (SQLException e) {
                // Status code 2: a DataSource is registered but its XA connection failed.
                throw new RMUnavailableException(
                        "Resource manager(DataSource) " + rmProps.getKeyName()
                                + " is unavailable because of unexpected exception",
                        e, 2);
            }
        } else {
            // no DataSource registered under entered keyName exists
            // create annd register a new one for the purpose of
            // some transaction recovery
            int dsID = 0;
            synchronized (this) {
                // Post-increment under the lock: the first temporary DataSource gets ID 0, and
                // concurrent calls never share one.
                dsID = tempDSCounter++;
            }
            // For example ID 3 and key name "myDS" give "tmp_TXrecovery_DS3_myDS".
            String tempDSName = "tmp_TXrecovery_DS" + dsID + "_"
                    + rmProps.getKeyName();
            DataSourceDescriptor dsDescriptor = convertRMPropertiesToDSDescriptor(
                    rmProps, tempDSName);
            JDBCDescriptor jdbcDescr = convertRMPropertiesToJDBCDescriptor(
                    rmProps, tempDSName);
            // A null driver name is not rejected here; it is passed on to checkAndGetDriverLoader.
            String driverName = rmProps.getNonSecureProperties().getProperty(
                    DRIVER_NAME_KEY);
            ClassLoader driverLoader = null;
            ClassLoader portingLoader = null;
            try {

                // For a system driver the class is loaded by name from this class's loader and
                // also used as the porting loader; the data source class is preferred over the
                // object factory.
                if ("SYSTEM_DRIVER".equals(driverName)) {
                    String classToLoad = rmProps.getNonSecureProperties()
                            .getProperty(DATASOURCE_CLASS_NAME_KEY);
                    if (classToLoad == null) {
                        classToLoad = rmProps.getNonSecureProperties()
                                .getProperty(OBJECTFACTORY_NAME_KEY);
                    }
                    driverLoader = Class.forName(classToLoad).getClassLoader();
                    portingLoader = driverLoader;
                } else {
                    driverLoader = containerImpl
                            .checkAndGetDriverLoader(driverName);
                    portingLoader = containerImpl
                            .getOrCreatePortingLoader(driverName, jdbcDescr);
                }
                // The temporary DataSource must be registered first so the lookup by its generated
                // name can find it.
                dsAdmin.createDataSource(dsDescriptor, driverLoader,
                        portingLoader);
                xaDS = this.databaseContext.getDataSource(tempDSName);
            } catch (RuntimeException e) {
                if (portingLoader != null) {
                    this.containerImpl
                            .checkAndUnregisterPortingLoaderDuringDSStop(jdbcDescr);
                }
                // Status codes as used below: 5 runtime error, 1 driver class missing, 4
                // deployment or database error.
                throw new RMUnavailableException(
                        "Resource manager(DataSource) " + rmProps.getKeyName()
                                + " is unavailable because of unexpected exception",
                        e, 5);
            } catch (ClassNotFoundException e) {
                throw new RMUnavailableException(
                        "Resource manager(DataSource) "
                                + rmProps.getKeyName()
                                + " is unavailable because its driver does not exist. Probably is undeployed.",
                        e, 1);
            } catch (DeploymentException e) {
                if (portingLoader != null) {
                    this.containerImpl
                            .checkAndUnregisterPortingLoaderDuringDSStop(jdbcDescr);
                }
                throw new RMUnavailableException(
                        "Resource manager(DataSource) " + rmProps.getKeyName()
                                + " is unavailable because of " + e.toString()
                                + " .", e,
                        4);
            } catch (DatabaseException e) {
                // The database failure path releases the porting loader; the runtime and
                // deployment failure paths release it when it was obtained.
                this.containerImpl
                        .checkAndUnregisterPortingLoaderDuringDSStop(jdbcDescr);
                throw new RMUnavailableException(
                        "Resource manager(DataSource) " + rmProps.getKeyName()
                                + " is unavailable because of " + e.toString()
                                + " .", e,
                        4);
            }
            // This wrapper owns the temporary DataSource and porting loader; closeXAResource is
            // what releases them.
            return new XAResourceWrapper(xaDS, dsAdmin, tempDSName, jdbcDescr,
                    this.containerImpl);
        }
    }

    /**
     * Closes XAResource. The XAResource object need to be closed only in the
     * case if it is created using temporary DataSource, which is not registered
     * with original name used for RM description. In other case no additional
     * actions are required.
     */
    public void closeXAResource(XAResource xaRes)
            throws RMUnavailableException {
        ((XAResourceWrapper) xaRes).close();
    }

    /**
     * Produces the properties that createXAResource later reads back; both methods must use the
     * same keys.
     */
    public static RMProps convertJDBCDescriptorToRMProperties(
            String applicationName, JDBCDescriptor jdbcDescriptor) {
        RMProps result = new RMProps();
        result.setKeyName(jdbcDescriptor.getDataSourceName());
        result.setRmContainerName("JDBCConnector");
        Properties nonSecureProps = new Properties();
        if (applicationName != null) {
            nonSecureProps.put(APPLICATION_NAME_KEY, applicationName);
        }
        String xadsClassName = jdbcDescriptor.getXADSClassName();
        if (xadsClassName != null) {
            nonSecureProps.setProperty(DATASOURCE_CLASS_NAME_KEY, xadsClassName);
        }
        String objectFactoryName = jdbcDescriptor.getObjectFactory();
        if (objectFactoryName != null) {
            nonSecureProps.setProperty(OBJECTFACTORY_NAME_KEY, objectFactoryName);
        }
        String driverName = jdbcDescriptor.getDriverName();
        // A driver name is required because recovery reads it back to choose a driver loader.
        if (driverName == null) {
            throw new RuntimeException(
                    "Driver name is not set into deployment descriptor of DataSource "
                            + jdbcDescriptor.getDataSourceName());
        }
        nonSecureProps.setProperty(DRIVER_NAME_KEY, driverName);
        // Open SQL takes precedence over native SQL; anything else is treated as vendor SQL.
        if (jdbcDescriptor.isOpenSQL()) {
            nonSecureProps.setProperty(SQL_TYPE_KEY, SQL_TYPE_OPEN_SQL_VALUE);
        } else if (jdbcDescriptor.isNativeSQL()) {
            nonSecureProps.setProperty(SQL_TYPE_KEY, SQL_TYPE_NATIVE_SQL_VALUE);
        } else {
            nonSecureProps.setProperty(SQL_TYPE_KEY, SQL_TYPE_VENDOR_SQL_VALUE);
        }
        result.setNonSecureProperties(nonSecureProps);
        result.setSecureProperties(jdbcDescriptor.getProps20());
        return result;
    }

    private DataSourceDescriptor convertRMPropertiesToDSDescriptor(
            RMProps rmProps, String tempDSName) {
        DataSourceDescriptorFactory dsDescriptorFactory = dsAdmin
                .createDataSourceDescriptorFactory();
        dsDescriptorFactory.setDataSourceName(tempDSName);
        dsDescriptorFactory
                .setDescription("This DataSource is used only during transaction recovery.");
        // Small fixed pool for recovery only; these values match the JDBC descriptor built below
        // and should be changed together.
        dsDescriptorFactory.setInitConnections(1);
        dsDescriptorFactory.setMaxConnections(5);
        dsDescriptorFactory.setConnectionWaitTime(120);
        dsDescriptorFactory.setCleanupInterval(300);
        dsDescriptorFactory.setConnectionTimeout(900);
        dsDescriptorFactory
                .setDataSourceType(3);
        Properties nonSecureProperties = rmProps.getNonSecureProperties();
        String dataSourceClassName = nonSecureProperties
                .getProperty(DATASOURCE_CLASS_NAME_KEY);
        if (dataSourceClassName != null) {
            dsDescriptorFactory
                    .setDataSourceClassName(dataSourceClassName);
        }
        String objectFactoryName = nonSecureProperties
                .getProperty(OBJECTFACTORY_NAME_KEY);
        if (objectFactoryName != null) {
            dsDescriptorFactory
                    .setObjectFactoryName(objectFactoryName);
        }
        String sqlType = nonSecureProperties.getProperty(SQL_TYPE_KEY);
        // Throws NullPointerException if the SQL type key is missing; props from
        // convertJDBCDescriptorToRMProperties always set it.
        if (sqlType.equals(SQL_TYPE_OPEN_SQL_VALUE)) {
            // Ordering 1/2/3 follows the open, native and vendor constants, mirroring the string
            // mapping in the JDBC descriptor.
            dsDescriptorFactory.setSQLType(1);
        } else if (sqlType.equals(SQL_TYPE_NATIVE_SQL_VALUE)) {
            dsDescriptorFactory.setSQLType(2);
        } else {
            dsDescriptorFactory.setSQLType(3);
        }
        dsDescriptorFactory.setDataSourceProperties(rmProps
                .getSecureProperties());
        return dsDescriptorFactory.getDataSourceDescriptor();
    }

    private JDBCDescriptor convertRMPropertiesToJDBCDescriptor(
            RMProps rmProps, String tempDSName) {
        JDBCDescriptor jdbcDescr = new JDBCDescriptor();
        jdbcDescr.setDataSourceName(tempDSName);
        jdbcDescr
                .setDescription("This DataSource is used only during transaction recovery.");
        jdbcDescr.setInitConnections(1);
        jdbcDescr.setMaxConnections(5);
        jdbcDescr.setMaxTimeToWaitConn(120);
        jdbcDescr.setRunCleanupThread(300);
        jdbcDescr.setConnLifetime(900);
        jdbcDescr.setNewDriver(true);
        // Marked as an XA data source because recovery needs XA connections.
        jdbcDescr.setXADS(true);
        jdbcDescr.setDriverName(rmProps.getNonSecureProperties().getProperty(
                DRIVER_NAME_KEY));
        Properties nonSecureProperties = rmProps.getNonSecureProperties();
        String dataSourceClassName = nonSecureProperties
                .getProperty(DATASOURCE_CLASS_NAME_KEY);
        if (dataSourceClassName != null) {
            jdbcDescr
                    .setXADSClassName(dataSourceClassName);
        }
        String objectFactoryName = nonSecureProperties
                .getProperty(OBJECTFACTORY_NAME_KEY);
        if (objectFactoryName != null) {
            jdbcDescr
                    .setObjectFactory(objectFactoryName);
        }
        String sqlType = nonSecureProperties.getProperty(SQL_TYPE_KEY);
        // Must mirror the SQL type mapping in convertRMPropertiesToDSDescriptor.
        if (sqlType.equals(SQL_TYPE_OPEN_SQL_VALUE)) {
            jdbcDescr.setSQLEngine("open_sql");
        } else if (sqlType.equals(SQL_TYPE_NATIVE_SQL_VALUE)) {
            jdbcDescr.setSQLEngine("native_sql");
        } else {
            jdbcDescr.setSQLEngine("vendor_sql");
        }
        jdbcDescr.setProps20(rmProps.getSecureProperties());
        return jdbcDescr;
    }
}
