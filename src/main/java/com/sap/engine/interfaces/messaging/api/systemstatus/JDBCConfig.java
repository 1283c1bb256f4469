package com.sap.engine.interfaces.messaging.api.systemstatus;

import java.io.Serializable;

/**
 * JDBC configuration properties.
 *
 *
 */
public interface JDBCConfig extends Serializable {
	/**
	 * Get the data source to use. May be null in case no datasource should be
	 * used.
	 *
	 * @return datasource
	 */
	String getDataSource();

	/**
	 * Get the non transactional (NO_TX) data source to use.May be null in case
	 * no non transactional datasource should be used.
	 *
	 * @return non transactional datasource
	 */
	String getNoTXDataSource();

	/**
	 * Get the auto configure mode.
	 *
	 * @return auto configure mode
	 */
	boolean isAutoConfigure();

	/**
	 * Get the substitute empty string mode.
	 *
	 * @return substitute empty string mode.
	 */
	boolean isSubstituteEmptyString();

	/**
	 * Get the scrollable result property.
	 *
	 * @return scrollable result property
	 */
	boolean isSupportsScrollableResultSet();

	/**
	 * The configured database product name
	 *
	 * @return DbProductName
	 */
	public String getDbProductName();

	/**
	 * value of lazy initialization
	 *
	 * @return lazy initialization
	 */
	boolean isLazyInit();

	/**
	 * value of blob usage
	 *
	 * @return blob usage
	 */
	boolean isUseBlob();


	/**
	 * Get property value
	 *
	 * @param name
	 *            property name
	 * @return value
	 */
	String getProperty(String name);
}
