package com.sap.engine.services.dbpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.core.database.DatabaseContextImpl;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.state.ServiceState;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.deploy.util.ConnectionFactoryInfo;
import com.sap.engine.services.connector.jca.ConnectionHashSet;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.engine.services.dbpool.deploy.ContainerImpl;
import com.sap.engine.services.dbpool.deploy.DSAliasProperties;
import com.sap.engine.services.dbpool.deploy.DataSourceManagerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.spi.LocalTXManagedConnectionImpl;
import com.sap.engine.services.dbpool.spi.ManagedConnectionFactoryImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.rmi.Remote;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import javax.resource.ResourceException;
import javax.rmi.CORBA.PortableRemoteObjectDelegate;
import javax.sql.DataSource;

import org.junit.Assume;
import org.junit.Test;

/**
 * A data source of the pool service on PostgreSQL (CONFIG_DB_URL), made as the pool's container
 * makes one when a data-sources.xml is deployed: the node's database context creates the driver
 * data source, the pool's managed connection factory is registered with the connector service's
 * resource object factory, and its connection manager hands out connection handles. A connection
 * drawn from the data source runs SQL and, closed, goes back to the connector's connection set.
 * The pool service's frame itself needs the deploy service (in no part), so the test gives the
 * frame's data source manager and service context the way its start does.
 */
public class DataSourcePoolDBTest {

  /**
   * The PortableRemoteObject delegate while the cross service, which sets the server's own, is not
   * in the build: the class path's javax.rmi runtime refuses to export the data source manager,
   * whose management interface names a method without RemoteException. Exports nothing.
   */
  public static class LocalObjects implements PortableRemoteObjectDelegate {
    public void exportObject(Remote obj) {
    }

    public Remote toStub(Remote obj) {
      return obj;
    }

    public void unexportObject(Remote obj) {
    }

    public Object narrow(Object from, Class to) {
      return to.cast(from);
    }

    public void connect(Remote target, Remote source) {
    }
  }

  private static String setting(String name) {
    String value = System.getProperty(name);
    if (value == null || value.length() == 0) {
      value = System.getenv(name);
    }
    return (value == null || value.length() == 0) ? null : value;
  }

  /** An interface whose methods answer from the map by name, and null, false or 0 otherwise. */
  private static <T> T answering(Class<T> type, final Map<String, Object> answers) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
      if (answers.containsKey(method.getName())) {
        return answers.get(method.getName());
      }
      Class<?> r = method.getReturnType();
      return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : r == long.class ? Long.valueOf(0) : null;
    }));
  }

  private static JDBCDescriptor descriptor(String name, String url, String user, String password) {
    JDBCDescriptor descr = new JDBCDescriptor();
    descr.setDataSourceName(name);
    descr.setDriverName("SYSTEM_DRIVER");
    descr.setDriverClassName("org.postgresql.Driver");
    descr.setURL(url);
    descr.setUsername(user);
    descr.setPassword(password);
    descr.setMaxConnections(2);
    descr.setMaxTimeToWaitConn(5);
    return descr;
  }

  private static void setFrameField(String name, Object value) throws Exception {
    Field field = PoolFrame.class.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  @Test
  public void aConnectionDrawnFromThePoolsDataSourceGoesBackToTheConnectionSet() throws Exception {
    String url = setting("CONFIG_DB_URL");
    Assume.assumeTrue("CONFIG_DB_URL is not set", url != null);
    String user = setting("CONFIG_DB_USER") == null ? "postgres" : setting("CONFIG_DB_USER");
    String password = setting("CONFIG_DB_PASSWORD") == null ? "" : setting("CONFIG_DB_PASSWORD");
    String dsName = "POOL_TEST_DS_" + System.nanoTime();
    System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", LocalObjects.class.getName());

    ServiceState state = answering(ServiceState.class, Map.of(
        "getServiceName", "dbpool",
        "getWorkingDirectoryName", Files.createTempDirectory("dbpool").toString()));
    CoreContext core = answering(CoreContext.class, Map.of("getDatabaseContext", DatabaseContextImpl.getInstance()));
    ApplicationServiceContext context = answering(ApplicationServiceContext.class, Map.of(
        "getServiceState", state, "getCoreContext", core));
    DataSourceManagerImpl manager = new DataSourceManagerImpl(context,
        descriptor("SYSTEM_POOL_TEST", url, user, password), descriptor("SYSTEM_POOL_TEST_NATIVE", url, user, password));
    setFrameField("serviceContext", context);
    setFrameField("manager", manager);
    try {
      // what the container does for each data source of a deployed data-sources.xml
      JDBCDescriptor descr = descriptor(dsName, url, user, password);
      ContainerImpl container = new ContainerImpl(context, manager);
      DatabaseContextImpl.getInstance().createDataSource(container.convertDescriptor(descr),
          getClass().getClassLoader(), getClass().getClassLoader());
      MCFWrapper wrapper = new MCFWrapper(new ManagedConnectionFactoryImpl(descr, 0), 1, null,
          descr.getInitConnections(), descr.getMaxConnections(), descr.getMaxTimeToWaitConn(),
          descr.getConnLifetime(), descr.getRunCleanupThread(), false);
      wrapper.setAdapterName(dsName);
      ConnectionFactoryInfo info = new ConnectionFactoryInfo();
      info.setConnectionFactoryName(dsName);
      info.setConnectionFactoryInterface("javax.sql.DataSource");
      info.setStandAlone(true);
      info.setGlobalResource(true);
      info.setMCFWrapper(wrapper);
      ResourceObjectFactory.addConnectionFactory(info);
      ResourceObjectFactory.startConnectionFactory(dsName);
      try {
        DataSource dataSource = (DataSource) ResourceObjectFactory.getAdapterCache(null, dsName, true)
            .getFactory(true, false, false);
        ConnectionHashSet connections = ResourceObjectFactory.getConnectionSet(dsName);

        Connection first = dataSource.getConnection();
        Connection second = dataSource.getConnection();
        assertNotSame(first, second);
        assertEquals(2, connections.getGivenConnections().size());
        try (Statement st = first.createStatement(); ResultSet rs = st.executeQuery("SELECT current_user, 6 * 7")) {
          assertTrue(rs.next());
          assertEquals(user, rs.getString(1));
          assertEquals(42, rs.getInt(2));
        }
        first.close();
        assertTrue(first.isClosed());
        assertEquals(1, connections.getGivenConnections().size());
        second.close();
        assertEquals(0, connections.getGivenConnections().size());

        // a connection drawn after the others went back works as well
        try (Connection again = dataSource.getConnection(); Statement st = again.createStatement();
            ResultSet rs = st.executeQuery("SELECT 1")) {
          assertTrue(rs.next());
          assertEquals(1, connections.getGivenConnections().size());
        }
        assertEquals(0, connections.getGivenConnections().size());
      } finally {
        ResourceObjectFactory.removeConnectionFactory(dsName);
        DatabaseContextImpl.getInstance().closeDataSource(dsName);
      }
    } finally {
      setFrameField("manager", null);
      setFrameField("serviceContext", null);
    }
  }

  @Test
  public void aClosedStatementOfAPooledConnectionReportsItselfClosed() throws Exception {
    String url = setting("CONFIG_DB_URL");
    Assume.assumeTrue("CONFIG_DB_URL is not set", url != null);
    String user = setting("CONFIG_DB_USER") == null ? "postgres" : setting("CONFIG_DB_USER");
    String password = setting("CONFIG_DB_PASSWORD") == null ? "" : setting("CONFIG_DB_PASSWORD");
    LocalTXManagedConnectionImpl mc = new LocalTXManagedConnectionImpl(null, null,
        DriverManager.getConnection(url, user, password), -1, 1, "POOL_TEST_DS");
    try {
      Connection con = (Connection) mc.getConnection(null, null);
      Statement st = con.createStatement();
      assertFalse(st.isClosed());
      st.close();
      assertTrue(st.isClosed());
    } finally {
      mc.destroy();
    }
  }

  @Test
  public void anAliasConnectionTheDatabaseRefusesGivesItsSlotBack() throws Exception {
    String url = setting("CONFIG_DB_URL");
    Assume.assumeTrue("CONFIG_DB_URL is not set", url != null);
    String user = setting("CONFIG_DB_USER") == null ? "postgres" : setting("CONFIG_DB_USER");
    String password = setting("CONFIG_DB_PASSWORD") == null ? "" : setting("CONFIG_DB_PASSWORD");
    String dsName = "POOL_TEST_DS_" + System.nanoTime();
    System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", LocalObjects.class.getName());

    ServiceState state = answering(ServiceState.class, Map.of(
        "getServiceName", "dbpool",
        "getWorkingDirectoryName", Files.createTempDirectory("dbpool").toString()));
    CoreContext core = answering(CoreContext.class, Map.of("getDatabaseContext", DatabaseContextImpl.getInstance()));
    ApplicationServiceContext context = answering(ApplicationServiceContext.class, Map.of(
        "getServiceState", state, "getCoreContext", core));
    DataSourceManagerImpl manager = new DataSourceManagerImpl(context,
        descriptor("SYSTEM_POOL_TEST", url, user, password), descriptor("SYSTEM_POOL_TEST_NATIVE", url, user, password));
    setFrameField("serviceContext", context);
    setFrameField("manager", manager);
    try {
      // a data source whose database does not exist: every connection attempt fails
      JDBCDescriptor descr = descriptor(dsName, url + "_absent_" + System.nanoTime(), user, password);
      DatabaseContextImpl.getInstance().createDataSource(new ContainerImpl(context, manager).convertDescriptor(descr),
          getClass().getClassLoader(), getClass().getClassLoader());
      try {
        DSAliasProperties alias = new DSAliasProperties();
        alias.setAliasName("POOL_TEST_ALIAS");
        alias.setDsName(dsName);
        ManagedConnectionFactoryImpl mcf = new ManagedConnectionFactoryImpl(descr, 0, alias);
        try {
          mcf.createManagedConnection(null, null);
          fail("connected to a database that does not exist");
        } catch (ResourceException expected) {
          // the alias's slot goes back with the failure
        }
        assertEquals(0, mcf.getConnectionsCount());
      } finally {
        DatabaseContextImpl.getInstance().closeDataSource(dsName);
      }
    } finally {
      setFrameField("manager", null);
      setFrameField("serviceContext", null);
    }
  }
}
