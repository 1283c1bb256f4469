/*
 * Exposes a relational metadata and query interface by forwarding calls to an inner connection
 * taken from the wrapper connection given at construction. The constructor rejects a missing
 * wrapper or inner connection and then looks up connection info, whose locale is used for every
 * exception this class raises. Catalog, schema, table and column lists, the object finder and
 * query result sets are obtained by casting the inner connection to CommonConnection. Current
 * catalog and schema access, the ref package, native queries and the native JDBC connection are
 * rejected with an exception. Each public method except the last brackets its work with entering
 * and exiting trace calls, the exit in a finally block.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.IBIRelational;
import com.sap.ip.bi.sdk.dac.connector.IBIRelationalObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.impl.BIRelational;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionDetails;
import com.sap.ip.bi.sdk.dac.connector.impl.IBIConnectionInfo;
import com.sap.ip.bi.sdk.dac.connector.relational.CommonConnection;
import com.sap.ip.bi.sdk.dac.connector.sapq.impl.Connection;
import com.sap.ip.bi.sdk.dac.relational.query.IBIQuery;
import com.sap.ip.bi.sdk.dac.relational.query.impl.BIQuery;
import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.exception.BIRuntimeException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

import org.omg.cwm.resource.relational.Catalog;
import org.omg.cwm.resource.relational.Schema;
import org.omg.cwm.resource.relational.Table;

public class SapqRelational extends BIRelational implements IBIRelational
{
  private final static boolean tracePrivateMethods = false;

  private static final Location loggingLoc = Location.getLocation(SapqRelational.class.getName());

  private static final Category loggingCat = BILoggingSetup.CONNECTION.getCategory();

  private IBIMonitor monitor = null;

  /**
   * Wrapper passed to the public constructor; only used there, to reach the inner connection.
   */
  private SapqConnection m_connection = null;

  /**
   * Inner connection that every delegated call goes through; the public constructor guarantees it
   * is non-null.
   */
  private Connection sapqConn = null;

  /**
   * Single-element read-only list holding IBIRelational.TABLE, shared by every instance and
   * returned as is from getTableTypes.
   */
  private static final List TABLE_TYPES;

  static
  {
    Object[] _types =
      {
        IBIRelational.TABLE
      };
    TABLE_TYPES = Collections.unmodifiableList(Arrays.asList(_types));

  }

  /**
   * Starts as DEFAULT and is replaced in the constructor when the inner connection can report its
   * own info; only its locale and its use by createQuery matter here.
   */
  IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

  /**
   * Private, so code outside this class cannot create an instance without a connection.
   */
  private SapqRelational()
  {
    String method = "SapqRelational()";
  }

  /**
   * Order matters: the wrapper is checked before it is asked for the inner connection, and the
   * inner connection is checked before it is cast for its connection info.
   */
  public SapqRelational(SapqConnection connection) throws BIResourceException
  {
    String method = "SapqRelational(SapqConnection)";
    this.m_connection = connection;
    if (this.m_connection == null)
    {
      // connectionInfo is still DEFAULT at this point, so the message uses the default locale.
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector_1101");
    }
    this.sapqConn = this.m_connection.getConnection();
    if (this.sapqConn == null)
    {
      throw new BIResourceException(connectionInfo.getLocale(), "sdk.dac.connector.rel_4003");
    }
    try
    {
      // Assumes the inner connection implements IBIConnectionDetails; if it does not, the cast
      // throws ClassCastException, which is not caught here.
      connectionInfo = ((IBIConnectionDetails) this.sapqConn).getConnectionInfo();
    } catch (ResourceException ex)
    {
      // A ResourceException does not fail construction; the object is built and its messages fall
      // back to the default locale.
      connectionInfo = IBIConnectionInfo.DEFAULT;
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#supports(com.sap.ip.bi.sdk.dac.connector.IBIRelational.Supports)
   */
  @Override
  public Boolean supports(Supports feature) throws BIResourceException
  {
    final String method = "supports(IBIRelational.Supports)";
    loggingLoc.entering(method);

    try
    {
      // Reports FALSE instead of failing when no inner connection is set, which can only occur for
      // an instance built by the private constructor.
      if (this.sapqConn != null)
      {
        return this.sapqConn.supports(feature);
      } else
      {
        return Boolean.FALSE;
      }
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBICatalog#getCatalog()
   */
  @Override
  public List getCatalog() throws BIResourceException
  {
    final String method = "getCatalog()";
    loggingLoc.entering(method);

    try
    {
      // Like the other delegating methods, requires the inner connection to implement
      // CommonConnection, otherwise the cast throws ClassCastException.
      return ((CommonConnection)sapqConn).getCatalog();
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBICatalog#getCurrentCatalog()
   */
  @Override
  public Catalog getCurrentCatalog() throws BIResourceException
  {
    final String method = "getCurrentCatalog()";
    loggingLoc.entering(method);

    // The exception is raised inside try so that the finally block still records the exit before
    // it propagates.
    try
    {
      /* getCurrentCatalog not supported */
      throw new BIResourceException(connectionInfo.getLocale(),"sdk_1000");
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBICatalog#setCurrentCatalog(org.omg.cwm.resource.relational.Catalog)
   */
  @Override
  public void setCurrentCatalog(Catalog current) throws BIResourceException
  {
    final String method = "setCurrentCatalog(Catalog)";
    loggingLoc.entering(method);

    try
    {
      /* setCurrentCatalog not supported */
      throw new BIResourceException(connectionInfo.getLocale(),"sdk_1000");
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBISchema#getSchema()
   */
  @Override
  public List getSchema() throws BIResourceException
  {
    final String method = "getSchema()";
    loggingLoc.entering(method);

    try
    {
      // Returns whatever schema list the inner connection builds; no filtering or caching happens
      // here.
      return ((CommonConnection)sapqConn).getSchema();
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBISchema#setCurrentSchema(org.omg.cwm.resource.relational.Schema)
   */
  @Override
  public void setCurrentSchema(Schema schema) throws BIResourceException
  {
    final String method = "setCurrentSchema(Schema)";
    loggingLoc.entering(method);

    try
    {
      /* setCurrentSchema not supported */
      throw new BIResourceException(connectionInfo.getLocale(),"sdk_1000");
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBISchema#getCurrentSchema()
   */
  @Override
  public Schema getCurrentSchema() throws BIResourceException
  {
    final String method = "getCurrentSchema()";
    loggingLoc.entering(method);

    try
    {
      /* getCurrentSchema not supported */
      throw new BIResourceException(connectionInfo.getLocale(),"sdk_1000");
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBITable#getTable()
   */
  @Override
  public List getTable() throws BIResourceException
  {
    final String method = "getTable()";
    loggingLoc.entering(method);

    try
    {
      // Table list comes straight from the inner connection; table types, by contrast, are fixed
      // locally in TABLE_TYPES.
      return ((CommonConnection)sapqConn).getTable();
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBITable#getTableTypes()
   */
  @Override
  public List getTableTypes() throws BIResourceException
  {
    final String method = "getTableTypes()";
    loggingLoc.entering(method);

    try
    {
      // Callers receive the shared read-only list, so any attempt to modify it throws
      // UnsupportedOperationException rather than altering later results.
      return TABLE_TYPES;
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getObjectFinder()
   */
  @Override
  public IBIRelationalObjectFinder getObjectFinder() throws BIResourceException
  {
    final String method = "getObjectFinder()";
    loggingLoc.entering(method);

    try
    {
      // The finder is supplied by the inner connection, so lookups through it see the same data as
      // getTable and getColumn.
      return ((CommonConnection)sapqConn).getObjectFinder();
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#createQuery()
   */
  @Override
  public IBIQuery createQuery() throws BIResourceException
  {
    final String method = "createQuery()";
    loggingLoc.entering(method);

    try
    {
      // Each call returns a new query bound to the inner connection and the resolved
      // connectionInfo; passing that query to getResultSet(IBIQuery) runs it through the same
      // connection.
      return new BIQuery(sapqConn, connectionInfo);
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getRefPackage()
   */
  @Override
  public RefPackage getRefPackage() throws BIResourceException
  {
    final String method = "getRefPackage()";
    loggingLoc.entering(method);

    try
    {
      /* getRefPackage not supported */
      throw new BIResourceException(connectionInfo.getLocale(),"sdk_1000");
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getColumn(org.omg.cwm.resource.relational.Table)
   */
  @Override
  public List getColumn(Table table) throws BIResourceException
  {
    final String method = "getColumn(Table)";
    loggingLoc.entering(method);

    try
    {
      // Column lookup for the given table is left entirely to the inner connection, including how
      // it handles a null table.
      return ((CommonConnection)this.sapqConn).getColumn(table);
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getResultSet(java.lang.Object)
   */
  @Override
  public ResultSet getResultSet(Object nativeQuery) throws BIResourceException
  {
    // Only the IBIQuery overload produces results; a native query object passed here is rejected
    // without being inspected.
    final String method = "getResultSet(Object)";
    loggingLoc.entering(method);

    try
    {
      /* getResultSet not supported */
      throw new BIResourceException(connectionInfo.getLocale(),"sdk_1000");
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getResultSet(com.sap.ip.bi.sdk.dac.relational.query.IBIQuery)
   */
  public ResultSet getResultSet(IBIQuery query) throws BIResourceException
  {
    // No @Override here, unlike the Object overload above, yet it is documented as the
    // IBIRelational method.
    final String method = "getResultSet(IBIQuery)";
    loggingLoc.entering(method);

    try
    {
      // Runs the query through the inner connection; the query normally comes from createQuery so
      // it already carries this connection.
      return ((CommonConnection)this.sapqConn).getResultSet(query);
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBIRelational#getNativeRepresentation(com.sap.ip.bi.sdk.dac.relational.query.IBIQuery)
   */
  @Override
  public Object getNativeRepresentation(IBIQuery query) throws BIResourceException
  {
    final String method = "getNativeRepresentation(IBIQuery)";
    loggingLoc.entering(method);

    try
    {
      /* getNativeRepresentation not supported */
      throw new BIResourceException(connectionInfo.getLocale(),"sdk_1000");
    } finally
    {
      loggingLoc.exiting();
    }
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.connector.impl.BIRelational#getNativeJDBCConnection()
   */
  @Override
  public java.sql.Connection getNativeJDBCConnection()
    throws BIRuntimeException, BIResourceException
  {
    // Unlike the other methods there is no entering trace; the throwing call records the exception
    // before it is raised.
    BIResourceException rex = new BIResourceException(connectionInfo.getLocale(),"Method not supported");
    loggingLoc.throwing("getNativeJDBCConnection()", rex);
    throw rex;
  }

}
