package com.sap.engine.webadmin.handler.jmsconnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.deploy.DestinationDescriptor;
import com.sap.engine.services.jmsconnector.deploy.JmsManager;
import com.sap.engine.services.jmsconnector.deploy.XMLParser;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Test;

/**
 * The JMS connector page's exports: the component or application selected in the resources tree
 * (built by the runtime view from the JMS manager's applications) is written as its XML descriptor
 * and given as the download. The JMS manager (011_sap, not built) is stood in for by its
 * applications list.
 */
public class JMSConnectorExportPagesTest {

  private final ApplicationInfo app = new ApplicationInfo();

  @After
  public void removeExports() {
    new File("OrdersQueue.xml").delete();
    new File("orders-app.xml").delete();
  }

  private static ApplicationInfo downloaded(HttpServletRequest request) throws Exception {
    assertNull(request.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals("true", request.getAttribute(Constants.IS_DOWNLOAD));
    byte[] file = ((SerializableFile) request.getAttribute(Constants.DOWNLOAD_FILE)).getBytes();
    return XMLParser.parseJmsXml(new ByteArrayInputStream(file));
  }

  @Test
  public void exportsGiveTheWrittenDescriptor() throws Exception {
    app.applicationName = "orders-app";
    app.factoryDescriptors = new ArrayList();
    app.destinationsDescriptors = new ArrayList(Arrays.asList(new DestinationDescriptor("OrdersQueue", "OrdersFactory", "", "", "orders")));
    JmsManager manager = (JmsManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {JmsManager.class},
        (proxy, method, args) -> method.getName().equals("getAllApplications") ? new ArrayList(Arrays.asList(app))
            : method.getName().equals("getServerLibraries") ? new Hashtable() : new ArrayList());
    ServicePages pages = new ServicePages("jmsconnector", JMSConnectorRequestHandler.class.getName(),
        JMSConnectorRuntimeViewHandler.class.getName(), manager);
    pages.submit("actions", "RefreshTree");
    TreeNode destinations = ((HTMLTree) pages.session.get(JMSConnectorConstants.JMSCONNECTOR_TREE)).getRoot().getChild(JMSConnectorConstants.DESTINATIONS_NODE_NAME);
    TreeNode application = destinations.getChild("orders-app");
    pages.submit("actions", "ResetFactory", "JMSConnector_open", "0");
    pages.submit("actions", "ResetFactory", "JMSConnector_open", String.valueOf(destinations.getId()));
    pages.submit("actions", "ResetFactory", "JMSConnector_open", String.valueOf(application.getId()));

    ApplicationInfo queue = downloaded(pages.submit("actions", "ExportComponent",
        "JMSConnector_id", String.valueOf(application.getChild("OrdersQueue").getId())));
    assertEquals("orders-app OrdersQueue OrdersFactory", queue.applicationName + " "
        + ((DestinationDescriptor) queue.destinationsDescriptors.get(0)).getDestinationName() + " "
        + ((DestinationDescriptor) queue.destinationsDescriptors.get(0)).getConnectionFactory());

    // the application's export is named after the application it carries
    app.destinationsDescriptors.add(new DestinationDescriptor("OrdersTopic", "OrdersFactory", "", "", ""));
    ApplicationInfo all = downloaded(pages.submit("actions", "ExportApplication", "JMSConnector_id", String.valueOf(application.getId())));
    assertEquals("orders-app 2", all.applicationName + " " + all.destinationsDescriptors.size());

    app.factoryDescriptors.add(new ConnectionFactoryDescriptor());
    ((ConnectionFactoryDescriptor) app.factoryDescriptors.get(0)).setFactoryName("OrdersFactory");
    pages.submit("actions", "RefreshTree");
    TreeNode factories = ((HTMLTree) pages.session.get(JMSConnectorConstants.JMSCONNECTOR_TREE)).getRoot().getChild(JMSConnectorConstants.FACTORIES_NODE_NAME);
    pages.submit("actions", "ResetFactory", "JMSConnector_open", "0");
    pages.submit("actions", "ResetFactory", "JMSConnector_open", String.valueOf(factories.getId()));
    ApplicationInfo factoryApp = downloaded(pages.submit("actions", "ExportApplication",
        "JMSConnector_id", String.valueOf(factories.getChild("orders-app").getId())));
    assertEquals("orders-app OrdersFactory", factoryApp.applicationName + " "
        + ((ConnectionFactoryDescriptor) factoryApp.factoryDescriptors.get(0)).getFactoryName());
  }
}
