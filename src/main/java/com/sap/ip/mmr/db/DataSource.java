package com.sap.ip.mmr.db;

import com.sap.ip.mmr.IPersistence;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * The repository's direct data source, taken when no data source is bound in naming: the database that the
 * system property mmr.db.url names (a JDBC URL, e.g. jdbc:postgresql://localhost:55432/mmr), with the user
 * mmr.db.user (default postgres), the password mmr.db.password and the driver class mmr.db.driver
 * (default org.postgresql.Driver). Without mmr.db.url there is none.
 */
public class DataSource {

  public static final String PROPERTY_URL = "mmr.db.url";

  private static final Location location = Utilities.getUtilities().
      getLocation(DataSource.class);
  
  public static final String SERVER = "dbhost.example";
  public static final String DBNAME = "C11";
  public static final int PORT = 1433;
  public static final String USER = "dbuser";
  public static final String PASSWORD = "<PASSWORD>";
  /**
   * Compile-time constant, so only the branch taken in getConnection() does any work. Both paths
   * end in the same getConnection_() call.
   */
  public static final boolean useCommonDriver = false;

  private IPersistence persistence;

  public DataSource( IPersistence persistence )
  {
    this.persistence = persistence;
  }
  
  public Connection getConnection( )
  {
    // Switch between both drivers
    if( useCommonDriver )
    {
      return getConnectionCommonDriver();    
    }// if( useCommonDriver )
    return getConnectionDirectDriver();    
  }// getConnection( )
  
  
  //******************************************************************************************************
  private Connection getConnectionCommonDriver()
  {
    // Holds the driver class only long enough to instantiate it once. A missing class is not an
    // error here.
    Class dummy = null;
    
    try
    {
      // Force trigger of CommonDriver using the ClassLoader of this instance
      dummy = getClass().getClassLoader().loadClass( "com.sap.sql.jdbc.common.CommonDriver" );
    }// try
    catch( ClassNotFoundException e )
    {
      dummy = null; // Do nothing: driver class not available
    }// catch( ClassNotFoundException e )
    // Reached with null when the loader cannot find the class. The instance step is then skipped
    // and the connection attempt still goes ahead.
    if( dummy != null )
    {
      // Requested class found
      try
      {
        dummy.newInstance();  // Make the (dum) class accessible
      }
      catch( InstantiationException e )
      {
        RepositoryServer.category.errorT( location, e.toString() );
      }
      catch( IllegalAccessException e )
      {
        RepositoryServer.category.errorT( location, e.toString() );
      }
    }// if( dummy != null )
    return getConnection_();
  }// getConnectionCommonDriver()

  //******************************************************************************************************
  private Connection getConnectionDirectDriver()
  {
    // Same steps as getConnectionCommonDriver(), with only the class name differing.
    Class dummy = null;
    try
    {
      // Force trigger of DirectDriver using the ClassLoader of this instance
      dummy = getClass().getClassLoader().loadClass( "com.sap.sql.jdbc.direct.DirectDriver" );
    }// try
    catch( ClassNotFoundException e )
    {
      dummy = null; // Do nothing: driver class not available
    }// catch( ClassNotFoundException e )
    if( dummy != null )
    {
      // Requested class found
      try
      {
        dummy.newInstance();  // Make the (dum) class accessible
      }
      catch( InstantiationException e )
      {
        RepositoryServer.category.errorT( location, e.toString() );
      }
      catch( IllegalAccessException e )
      {
        RepositoryServer.category.errorT( location, e.toString() );
      }
    }// if( dummy != null )
    return getConnection_();
  }// getConnectionDirectDriver()

  //******************************************************************************************************
  private Connection getConnection_()
  {
    // Both catch branches set con to null, so a null return always means a logged failure, never a
    // partial connection.
    String strcon = null;
    Connection con = null;
    try
    {
      Class.forName( System.getProperty( "mmr.db.driver", "org.postgresql.Driver" ) );
      strcon = getURL();
      con = DriverManager.getConnection( strcon, System.getProperty( "mmr.db.user", "postgres" ),
        System.getProperty( "mmr.db.password", "" ) );
      // must commit every command manually
      con.setAutoCommit( false );
    }// try
    catch( ClassNotFoundException e )
    {
      RepositoryServer.category.errorT( location, e.toString() );
      con = null;
    }// catch
    catch( Exception e )
    {
      RepositoryServer.category.errorT( location, e.toString() );
      con = null;
    }// catch
    return con;
  }// getConnection_()

  /** The JDBC URL of the setting mmr.db.url, or null if none is set. */
  public static String getURL()
  {
    String url = System.getProperty( PROPERTY_URL );
    return url == null || url.trim().length() == 0 ? null : url.trim();
  }
  
} // DataSource
