package com.sap.engine.services.dc.cm.undeploy.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.services.dc.cm.archive_mng.ArchiveManagementException;
import com.sap.engine.services.dc.cm.archive_mng.ArchiveManager;
import com.sap.engine.services.dc.cm.archive_mng.ArchiveManager_Stub;
import com.sap.engine.services.dc.cm.archive_mng.ArchiveNotFoundException;
import com.sap.engine.services.dc.cm.archive_mng.SduNotStoredException;
import com.sap.engine.services.dc.cm.deploy.DeployResult;
import com.sap.engine.services.dc.cm.deploy.DeployResultNotFoundException;
import com.sap.engine.services.dc.cm.deploy.Deployer;
import com.sap.engine.services.dc.cm.deploy.Deployer_Stub;
import com.sap.engine.services.dc.cm.deploy.ValidationException;
import com.sap.engine.services.dc.cm.undeploy.AbstractUndeployFactory;
import com.sap.engine.services.dc.cm.undeploy.GenericUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.ScaUndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployFactory;
import com.sap.engine.services.dc.cm.undeploy.UndeployItem;
import com.sap.engine.services.dc.cm.undeploy.UndeployItemStatus;
import com.sap.engine.services.dc.cm.undeploy.UndeployResult;
import com.sap.engine.services.dc.cm.undeploy.UndeployResultNotFoundException;
import com.sap.engine.services.dc.cm.undeploy.UndeployResultStatus;
import com.sap.engine.services.dc.cm.undeploy.Undeployer;
import com.sap.engine.services.dc.cm.undeploy.Undeployer_Stub;
import com.sap.engine.services.dc.cm.undeploy.UndeploymentException;
import com.sap.engine.services.dc.cm.utils.measurement.DMeasurement;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A client of the deploy controller in another VM, as the deploy API reaches it over P4: the
 * undeploy factory is called through its skeleton (AbstractUndeployFactoryp4_Skel), the undeployer
 * it makes, the deployer and the archive manager through their stubs (Undeployer_Stub,
 * Deployer_Stub, ArchiveManager_Stub). The other VM's factory makes the items as the factory the
 * abstract one loads by name would (UndeployFactoryImpl, in no part); its undeployer, deployer and
 * archive manager are plain implementations answering from the call's arguments (their
 * implementations are not in the build), called through the broker's reflective skeleton.
 */
public class DeployControllerRemoteTest {

  /** An undeployment's outcome as the other VM sends it back. */
  static class Result implements UndeployResult {
    private static final long serialVersionUID = 1L;
    final List<GenericUndeployItem> items = new ArrayList<GenericUndeployItem>();
    String description;

    public UndeployResultStatus getUndeployStatus() { return UndeployResultStatus.SUCCESS; }
    public String getDescription() { return description; }
    public Collection<GenericUndeployItem> getUndeployItems() { return items; }
    public List<GenericUndeployItem> getOrderedUndeployItems() { return items; }
    public DMeasurement getMeasurement() { return null; }
  }

  /** A deployment's outcome as the other VM sends it back. */
  static class Deployed implements DeployResult {
    private static final long serialVersionUID = 1L;
    final String text;

    Deployed(String text) { this.text = text; }
  }

  /** The other VM's factory: items made by name and vendor, an undeployer for each client. */
  public static class Factory extends AbstractUndeployFactory {
    public Undeployer createUndeployer() throws RemoteException {
      Undeployer undeployer = (Undeployer) Proxy.newProxyInstance(Factory.class.getClassLoader(),
          new Class[] {Undeployer.class}, new Server());
      try {
        P4ObjectBroker.init().loadObject(undeployer); // sent as a reference, not by value
      } catch (ClassNotFoundException e) {
        throw new RemoteException("The undeployer cannot be exported", e);
      }
      return undeployer;
    }

    public UndeployItem createUndeployItem(String name, String vendor) throws UndeploymentException {
      if (name == null) {
        throw new UndeploymentException("An undeploy item needs the name of its component");
      }
      return new UndeployItemImpl(name, vendor);
    }

    public UndeployItem createUndeployItem(String name, String vendor, String location, String version)
        throws UndeploymentException {
      return createUndeployItem(name, vendor);
    }

    public ScaUndeployItem createScaUndeployItem(String name, String vendor) {
      return new ScaUndeployItemImpl(name, vendor);
    }

    public ScaUndeployItem createScaUndeployItem(String name, String vendor, String location, String version) {
      return createScaUndeployItem(name, vendor);
    }
  }

  /** The other VM's undeployer, deployer and archive manager. */
  public static class Server implements InvocationHandler {
    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
      String name = m.getName();
      if (name.equals("undeploy")) {
        Result result = new Result();
        result.description = (String) args[1];
        for (Object item : (Object[]) args[0]) {
          ((GenericUndeployItem) item).setUndeployItemStatus(UndeployItemStatus.SUCCESS);
          result.items.add((GenericUndeployItem) item);
        }
        return result;
      } else if (name.equals("getUndeployResult")) {
        throw new UndeployResultNotFoundException("No undeploy result for the transaction " + args[0]);
      } else if (name.equals("deploy")) {
        return new Deployed(Arrays.asList((String[]) args[0]) + " in session " + args[1]);
      } else if (name.equals("validate")) {
        throw new ValidationException("The archive " + ((String[]) args[0])[0] + " is no SDA or SCA");
      } else if (name.equals("getDeployResult")) {
        throw new DeployResultNotFoundException("No deploy result for the session " + args[0]);
      } else if (name.equals("getSdaArchivePath")) {
        if (args[0].equals("shop")) {
          return "/usr/sap/dc/archives/" + args[1] + "/" + args[0] + "/" + args[2];
        } else if (args[0].equals("uploaded")) {
          throw new SduNotStoredException("The archive of " + args[0] + " is not stored");
        }
        throw new ArchiveNotFoundException("No archive for " + args[1] + "/" + args[0]);
      } else if (name.equals("getClientJarPath")) {
        throw new ArchiveManagementException("The archive store cannot be read");
      }
      throw new UnsupportedOperationException(name);
    }

    public static void main(String[] args) throws Exception {
      Properties props = new Properties();
      props.setProperty("host", "127.0.0.1");
      props.setProperty("port", "0");
      P4ObjectBroker broker = P4ObjectBroker.init(props);
      ClassLoader loader = Server.class.getClassLoader();
      broker.setInitialObject("undeployFactory", broker.loadObject(new Factory()));
      broker.setInitialObject("deployer", broker.loadObject((Deployer) Proxy.newProxyInstance(loader,
          new Class[] {Deployer.class}, new Server())));
      broker.setInitialObject("archives", broker.loadObject((ArchiveManager) Proxy.newProxyInstance(loader,
          new Class[] {ArchiveManager.class}, new Server())));
      System.out.println("PORT " + broker.getPort());
      System.out.flush();
      while (System.in.read() != -1) {
        // until the test closes our input
      }
    }
  }

  private static Process server;
  private static int port;

  @BeforeClass
  public static void startServer() throws Exception {
    Properties local = new Properties();
    local.setProperty("host", "127.0.0.1");
    P4ObjectBroker.init(local);
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    server = new ProcessBuilder(java, "-cp", cp, Server.class.getName()).redirectErrorStream(true).start();
    BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
    String line;
    while ((line = out.readLine()) != null && !line.startsWith("PORT ")) {
      System.out.println("server: " + line);
    }
    assertNotNull("the server VM did not start", line);
    port = Integer.parseInt(line.substring(5).trim());
  }

  @AfterClass
  public static void stopServer() throws Exception {
    if (server != null) {
      server.getOutputStream().close();
      server.waitFor();
    }
  }

  private static Object lookup(String name, Class type) throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    return broker.narrow(broker.resolveInitialReference(name, "127.0.0.1", port), type);
  }

  @Test
  public void itemsMadeByTheFactoryAreUndeployedByItsUndeployer() throws Exception {
    UndeployFactory factory = (UndeployFactory) lookup("undeployFactory", UndeployFactory.class);
    UndeployItem item = factory.createUndeployItem("shop", "example.org");
    ScaUndeployItem sca = factory.createScaUndeployItem("shop-sc", "example.org", "local", "1.0");
    Undeployer undeployer = factory.createUndeployer();
    assertTrue(undeployer instanceof Undeployer_Stub);
    assertFalse(((StubImpl) undeployer).isLocal);

    UndeployResult result = undeployer.undeploy(new UndeployItem[] {item}, "retired");
    assertEquals(UndeployResultStatus.SUCCESS, result.getUndeployStatus());
    assertEquals("retired", result.getDescription());
    assertEquals("[name: 'shop', vendor: 'example.org', status: 'SUCCESS']", result.getUndeployItems().toString());
    result = undeployer.undeploy(new GenericUndeployItem[] {sca, item}, "retired with its SC");
    assertEquals("[name: 'shop-sc', vendor: 'example.org', status: 'SUCCESS', name: 'shop', vendor: 'example.org', "
        + "status: 'SUCCESS']", result.getOrderedUndeployItems().toString());
  }

  @Test
  public void declaredFailuresComeBackAsThemselves() throws Exception {
    UndeployFactory factory = (UndeployFactory) lookup("undeployFactory", UndeployFactory.class);
    try {
      factory.createUndeployItem(null, "example.org");
      fail();
    } catch (UndeploymentException e) {
      assertEquals("An undeploy item needs the name of its component", e.getMessage());
    }
    try {
      factory.createUndeployer().getUndeployResult("tx-7");
      fail();
    } catch (UndeployResultNotFoundException e) {
      assertEquals("No undeploy result for the transaction tx-7", e.getMessage());
    }

    Deployer deployer = (Deployer) lookup("deployer", Deployer.class);
    assertTrue(deployer instanceof Deployer_Stub);
    assertEquals("[shop.sda, lib.sca] in session 42",
        ((Deployed) deployer.deploy(new String[] {"shop.sda", "lib.sca"}, "42")).text);
    try {
      deployer.validate(new String[] {"notes.txt"}, "43");
      fail();
    } catch (ValidationException e) {
      assertEquals("The archive notes.txt is no SDA or SCA", e.getMessage());
    }
    try {
      deployer.getDeployResult("44");
      fail();
    } catch (DeployResultNotFoundException e) {
      assertEquals("No deploy result for the session 44", e.getMessage());
    }

    ArchiveManager archives = (ArchiveManager) lookup("archives", ArchiveManager.class);
    assertTrue(archives instanceof ArchiveManager_Stub);
    assertEquals("/usr/sap/dc/archives/example.org/shop/local", archives.getSdaArchivePath("shop", "example.org", "local"));
    try {
      archives.getSdaArchivePath("uploaded", "example.org", "local");
      fail();
    } catch (SduNotStoredException e) {
      assertEquals("The archive of uploaded is not stored", e.getMessage());
    }
    try {
      archives.getSdaArchivePath("gone", "example.org", "local");
      fail();
    } catch (ArchiveNotFoundException e) {
      assertEquals("No archive for example.org/gone", e.getMessage());
    }
    try {
      archives.getClientJarPath("shop", "example.org", "local");
      fail();
    } catch (ArchiveManagementException e) {
      assertEquals("The archive store cannot be read", e.getMessage());
    }
  }
}
