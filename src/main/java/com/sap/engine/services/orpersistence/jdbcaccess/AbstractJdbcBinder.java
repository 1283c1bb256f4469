/*
 * Base for JDBC binders that declare which SQL type codes they accept.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

abstract class AbstractJdbcBinder implements JDBCBinder {

	abstract int[] getAllowedTypes();

}
