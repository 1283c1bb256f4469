package com.sap.engine.services.ejb.util;

import com.sap.engine.services.ejb.EJBResourceAccessor;
import com.sap.engine.services.ejb.exceptions.deployment.EJBDeploymentException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.sql.NativeSQLAccess;
import com.sap.tc.logging.SimpleLogger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public class DatabaseUtils {

    private static final String OPEN_SQL_CONNECTION = "com.sap.engine.services.dbpool.cci.CommonConnectionHandle";

    public static final String PROPERTY_OPEN_SQL = "OpenSQL";

    public static final int NATIVE_SQL_TYPE = 0;

    public static final int OPEN_SQL_TYPE = 1;

    public static final int ANY_TYPE = 2;

    public DatabaseUtils() {
    }

    /**
     * Opens a connection only to read the vendor ID; the finally block closes it even if the
     * lookup throws.
     */
    public static int determineDataBaseVendor(DataSource ds) throws SQLException {
        Connection conn = null;
        try {
            conn = ds.getConnection();
            return NativeSQLAccess.getVendorID(conn);
        } finally {
            closeConnection(conn, "determineDataBaseVendor");
        }
    }

    /**
     * Returns the type of java.sql.Connection object that can be obtained from given datasource:
     * OPEN_SQL_TYPE for an open sql datasource, NATIVE_SQL_TYPE otherwise.
     * @param  ds the datasource to check
     * @return OPEN_SQL_TYPE or NATIVE_SQL_TYPE
     */
    public static int determineDataSourceType(DataSource ds) throws SQLException {
        Connection conn = null;
        try {
            conn = ds.getConnection();

            // The type is found by the exact runtime class name of the connection; a wrapper or
            // subclass of that class counts as native.
            if (conn.getClass().getName().equals(OPEN_SQL_CONNECTION)) {
                return OPEN_SQL_TYPE;
            }
            return NATIVE_SQL_TYPE;
        } finally {
            closeConnection(conn, "determineDataSourceType");
        }
    }

    private static void closeConnection(Connection conn, String method) {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException sql) {
            String message = "ejb_0000";
            try {
                message = new LocalizableTextFormatter(EJBResourceAccessor.getResourceAccessor(), message,
                    new Object[] { "Connection.close()" }).format();
            } catch (LocalizationException le) {
            }

            SimpleLogger.traceThrowable(500, EJBResourceAccessor.location, sql, "ASJ.ejb.000046", "{0}",
                new Object[] { message });
        }
    }

    /**
     * According to the deployment descriptor one EJB bean should point to one native sql datasource
     * or to one open sql datasource. On deployment time the datasource pointed by the bean
     * must be checked if has the proper type and e.g. this bean is not pointing to
     * a native sql datasource.
     *
     * For datasources other than open sql the database vendor is checked as well;
     * an expected vendor of -1 accepts any vendor.
     */
    public static boolean isDSCompatible(int expectedSQLType, int expectedSQLVendor, DataSource ds)
        throws EJBDeploymentException {

        int realSQLType;
        int realSQLVendor;

        try {
            // This opens two separate connections from the datasource, one for each check.
            realSQLType = determineDataSourceType(ds);
            realSQLVendor = determineDataBaseVendor(ds);
        } catch (SQLException sqle) {
            throw new EJBDeploymentException("ejb_0994", new Object[0], sqle);
        }

        if (expectedSQLType == OPEN_SQL_TYPE) {
            // For open SQL only the type matters; the vendor is read but ignored.
            return (realSQLType == OPEN_SQL_TYPE);
        } else if (expectedSQLType == NATIVE_SQL_TYPE) {
            if (realSQLType == OPEN_SQL_TYPE) {
                return false;
            }

            return isVendorExpected(expectedSQLVendor, realSQLVendor);
        }

        // Any other expected type, such as ANY_TYPE, accepts both connection types and checks only
        // the vendor.
        return isVendorExpected(expectedSQLVendor, realSQLVendor);

    }

    private static boolean isVendorExpected(int expectedSQLVendor, int realSQLVendor) {
        if (expectedSQLVendor == -1) {
            return true;
        }

        return (expectedSQLVendor == realSQLVendor);
    }

    public static String getReadableDatasourceType(int dsType) {
        switch (dsType) {
            case NATIVE_SQL_TYPE:
                return "NativeSQL";
            case OPEN_SQL_TYPE:
                return "OpenSQL";
            case ANY_TYPE:
                return "Any type";
            default:
                return "Unexpected value";
        }
    }
}
