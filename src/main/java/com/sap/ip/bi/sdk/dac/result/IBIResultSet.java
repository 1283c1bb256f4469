package com.sap.ip.bi.sdk.dac.result;

import java.sql.ResultSet;

/**
 * A read-only result of the BI connectors: rows of values described by column meta data, read
 * through the JDBC result set interface.
 */
public interface IBIResultSet extends ResultSet
{
}
