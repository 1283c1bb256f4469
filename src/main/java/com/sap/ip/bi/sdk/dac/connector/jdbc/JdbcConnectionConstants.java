package com.sap.ip.bi.sdk.dac.connector.jdbc;

/*
 * This class is to store the nameValuePairs that are required to create the Jdbc connection,
 * apart from UserName, Password and Language which are defined in BIConnectionConstants.
 */
public class JdbcConnectionConstants extends com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants {
   /**
    * Private constructor limits the key set to the constants declared below.
    */
   private JdbcConnectionConstants(String value) {
   		super(value);
   }
   public static final JdbcConnectionConstants DRIVERNAME = new JdbcConnectionConstants("DriverName");
   public static final JdbcConnectionConstants URL = new JdbcConnectionConstants("URL");
   public static final JdbcConnectionConstants FIXED_CATALOG = new JdbcConnectionConstants("FixedCatalog");
   public static final JdbcConnectionConstants FIXED_SCHEMA = new JdbcConnectionConstants("FixedSchema");

}
