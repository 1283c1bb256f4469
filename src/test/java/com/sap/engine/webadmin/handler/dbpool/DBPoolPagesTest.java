package com.sap.engine.webadmin.handler.dbpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.deploy.XMLUtils;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.control.WebAdminClusterTreeGenerator;
import com.sap.engine.webadmin.handler.dbpool.driver.DriverRequestHandler;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;

/**
 * The JDBC pool page (dbpool): a data source filled in on the form is written as a data-sources
 * XML file and deployed through the pool service's data source manager; a data source selected in
 * the tree of the manager's applications is exported, changed or removed. The data source manager
 * (whose service frame needs the deploy service, in no part) is stood in for by its answers, with
 * its calls recorded.
 */
public class DBPoolPagesTest {

  private final List<String> calls = new ArrayList<String>();
  private final Hashtable<String, Vector<JDBCDescriptor>> dataSources = new Hashtable<String, Vector<JDBCDescriptor>>();
  private ServicePages pages;

  @Before
  public void setUp() throws Exception {
    DataSourceManager manager = (DataSourceManager) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {DataSourceManager.class}, (proxy, method, args) -> {
          if (method.getName().equals("getDataSources")) {
            return dataSources;
          }
          if (method.getName().equals("deploy")) {
            JDBCDescriptor ds = read((SerializableFile) args[0]);
            calls.add("deploy " + ds.getDataSourceName() + " " + ds.getURL() + " " + ds.getDriverClassName() + " " + ds.getMaxConnections());
            return "sap.com/" + ds.getDataSourceName();
          }
          if (method.getName().equals("removeApplication")) {
            calls.add("removeApplication " + args[0]);
            return null;
          }
          return method.getReturnType() == Hashtable.class ? new Hashtable() : null;
        });
    pages = new ServicePages("dbpool", DBPoolRequestHandler.class.getName(), DBPoolRuntimeViewHandler.class.getName(), manager);
    WebAdminClusterTreeGenerator generator = new WebAdminClusterTreeGenerator();
    generator.setTempDir(Files.createTempDirectory("dbpool-pages").toFile());
    generator.getTempDir().deleteOnExit();
    pages.session.put("com.sap.engine.webadmin.TREE_GENERATOR", generator);
  }

  /** The data source of a data-sources XML file, read by the pool service's reader (without its DTD, not in the tree). */
  private static JDBCDescriptor read(SerializableFile file) throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    return (JDBCDescriptor) XMLUtils.processXML(factory.newDocumentBuilder().parse(new ByteArrayInputStream(file.getBytes()))).get(0);
  }

  private JDBCDescriptor deployed(String name) {
    JDBCDescriptor ds = new JDBCDescriptor();
    ds.setDataSourceName(name);
    ds.setDriverName("postgres");
    ds.setDriverClassName("org.postgresql.Driver");
    ds.setURL("jdbc:postgresql://db/" + name);
    ds.setUsername("orders");
    ds.setPassword("secret");
    ds.setMaxConnections(10);
    dataSources.put("sap.com/orders-app", new Vector<JDBCDescriptor>(Arrays.asList(ds)));
    return ds;
  }

  /** Opens the tree down to the data source and selects it; gives the request the page was shown for. */
  private HttpServletRequest select(String name) throws Exception {
    pages.submit("actions", "refresh_tree");
    TreeNode application = ((HTMLTree) pages.session.get(DBPoolConstants.DATASOURCE_TREE)).getRoot().getChild("sap.com/orders-app");
    pages.submit("actions", "", "DataSources_open", "0");
    pages.submit("actions", "", "DataSources_open", String.valueOf(application.getId()));
    return pages.submit("actions", "", "DataSources_id", String.valueOf(application.getChild(name).getId()));
  }

  @Test
  public void addedDataSourceIsDeployedAndSelectedOneExported() throws Exception {
    pages.submit("actions", "");
    HttpServletRequest added = pages.submit("actions", "add", "dbpool.current.application-name", "orders-app",
        "dbpool.current.name", "OrdersDS", "dbpool.current.url", "jdbc:postgresql://db/orders",
        "dbpool.current.driver.classname", "org.postgresql.Driver", "dbpool.current.driver", "postgres",
        "dbpool.current.user", "orders", "dbpool.current.password", "secret", "dbpool.current.maxConn", "10",
        "dbpool.current.isolation", "TRANSACTION_READ_COMMITTED");
    assertNull(added.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals(Arrays.asList("deploy OrdersDS jdbc:postgresql://db/orders org.postgresql.Driver 10"), calls);

    deployed("OrdersDS");
    select("OrdersDS");
    HttpServletRequest export = pages.submit("actions", "export");
    assertEquals("true", export.getAttribute(Constants.IS_DOWNLOAD));
    JDBCDescriptor file = read((SerializableFile) export.getAttribute(Constants.DOWNLOAD_FILE));
    assertEquals("OrdersDS jdbc:postgresql://db/OrdersDS", file.getDataSourceName() + " " + file.getURL());
  }

  /** Remove and change name the application of the selected data source, which the page sends back. */
  @Test
  public void removeAndChangeNameTheSelectedApplication() throws Exception {
    deployed("OrdersDS");
    pages.submit("actions", "");
    String application = (String) select("OrdersDS").getAttribute(DBPoolConstants.APPLICATION_NAME);
    assertEquals("sap.com/orders-app", application);

    pages.submit("actions", "change", "dbpool.current.application-name", application, "dbpool.current.maxConn", "20");
    pages.submit("actions", "remove", "dbpool.current.application-name", application);
    assertEquals(Arrays.asList("removeApplication sap.com/orders-app", "deploy OrdersDS jdbc:postgresql://db/OrdersDS org.postgresql.Driver 20",
        "removeApplication sap.com/orders-app"), calls);
  }

  /** A driver edit sent without files is refused before the driver is undeployed, so the driver stays. */
  @Test
  public void driverEditWithoutFilesKeepsTheDriver() throws Exception {
    List<String> driverCalls = new ArrayList<String>();
    DataSourceManager manager = (DataSourceManager) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {DataSourceManager.class}, (proxy, method, args) -> {
          if (method.getName().endsWith("JdbcDriver")) {
            driverCalls.add(method.getName() + " " + args[0]);
            return null;
          }
          return method.getReturnType() == Hashtable.class ? new Hashtable() : null;
        });
    ServicePages drivers = new ServicePages("dbpool", DBPoolRequestHandler.class.getName(), DBPoolRuntimeViewHandler.class.getName(),
        manager, "dbpooldriver", DriverRequestHandler.class.getName());
    HttpServletRequest edited = drivers.submitTo("dbpooldriver", "actions", "EditDriver", "driverName", "postgres",
        "driverNewName", "postgres");
    assertEquals("At least one file name must be specified.", edited.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals(new ArrayList<String>(), driverCalls);
  }
}
