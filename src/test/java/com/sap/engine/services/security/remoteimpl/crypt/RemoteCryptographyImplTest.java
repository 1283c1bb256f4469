package com.sap.engine.services.security.remoteimpl.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.engine.interfaces.security.userstore.listener.UserStoreListener;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.security.remote.RemoteUserStoreListenerWrapper;
import com.sap.engine.services.security.remote.UserStoreListenerCallback;
import com.sap.engine.services.security.remote.crypt.RemoteCryptography;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.rmi.RemoteException;
import java.security.Provider;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The cryptography administration over P4, as the administrator's provider screen uses it: the
 * installed providers are read (restore), edited in the screen's list and sent back whole (save),
 * and a provider's description is shown. The other VM runs RemoteCryptographyImpl exported through
 * its p4 skeleton (its creator, the security service's RemoteSecurity, is not in the build). The
 * same VM stands for an administrator's client whose user store listener is exported wrapped in a
 * RemoteUserStoreListenerWrapper, as it is handed to the security service; the test calls it back.
 */
public class RemoteCryptographyImplTest {

  /** A provider that is not installed until the administrator adds it by its class name. */
  public static class AddedProvider extends Provider {
    public AddedProvider() {
      super("ADDED", "1.5", "The provider the administrator added");
    }
  }

  public static class OtherVM {
    public static void main(String[] args) throws Exception {
      java.util.Properties props = new java.util.Properties();
      props.setProperty("host", "127.0.0.1");
      props.setProperty("port", "0");
      P4ObjectBroker broker = P4ObjectBroker.init(props);
      broker.setInitialObject("crypt", broker.loadObject(new RemoteCryptographyImpl()));
      UserStoreListener listener = new UserStoreListener() {
        public void userStoreRegistered(String name) {
          System.out.println("EVENT registered " + name);
        }

        public void userStoreUnregistered(String name) {
          System.out.println("EVENT unregistered " + name);
        }

        public void userStoreActivated(String name) {
          System.out.println("EVENT activated " + name);
        }
      };
      broker.setInitialObject("listener", broker.loadObject(new RemoteUserStoreListenerWrapper(listener)));
      System.out.println("PORT " + broker.getPort());
      System.out.flush();
      while (System.in.read() != -1) {
      }
    }
  }

  private static Process other;
  private static BufferedReader out;
  private static int port;

  @BeforeClass
  public static void startOtherVM() throws Exception {
    java.util.Properties local = new java.util.Properties();
    local.setProperty("host", "127.0.0.1");
    P4ObjectBroker.init(local);
    String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    other = new ProcessBuilder(java, "-cp", cp, OtherVM.class.getName()).redirectErrorStream(true).start();
    out = new BufferedReader(new InputStreamReader(other.getInputStream()));
    String line;
    while ((line = out.readLine()) != null && !line.startsWith("PORT ")) {
      System.out.println("other VM: " + line);
    }
    assertNotNull("the other VM did not start", line);
    port = Integer.parseInt(line.substring(5).trim());
  }

  @AfterClass
  public static void stopOtherVM() throws Exception {
    if (other != null) {
      other.getOutputStream().close();
      other.waitFor();
    }
  }

  private static Object lookup(String name, Class type) throws Exception {
    P4ObjectBroker broker = P4ObjectBroker.init();
    return broker.narrow(broker.resolveInitialReference(name, "127.0.0.1", port), type);
  }

  @Test
  public void administratorReordersAddsAndRemovesProviders() throws Exception {
    RemoteCryptography crypt = (RemoteCryptography) lookup("crypt", RemoteCryptography.class);
    Vector providers = crypt.getInstalledProviders();
    assertEquals("sun.security.provider.Sun", providers.get(0));
    assertTrue(providers.toString(), providers.contains("com.sun.crypto.provider.SunJCE"));
    // add by class name, move it up one, drop SunJCE, save
    providers.add(AddedProvider.class.getName());
    int index = providers.indexOf(AddedProvider.class.getName());
    providers.insertElementAt(providers.elementAt(index), index - 1);
    providers.removeElementAt(index + 1);
    providers.remove("com.sun.crypto.provider.SunJCE");
    crypt.setInstalledProviders(providers);

    assertEquals(providers, crypt.getInstalledProviders());
    assertEquals("ADDED 1.5\nThe provider the administrator added", crypt.getProviderInfo(AddedProvider.class.getName()));
    assertTrue(crypt.getProviderInfo("sun.security.provider.Sun").startsWith("SUN "));
    try {
      crypt.getProviderInfo("com.sun.crypto.provider.SunJCE");
      fail("a removed provider is described");
    } catch (RemoteException e) {
      assertEquals("The security provider com.sun.crypto.provider.SunJCE is not installed.", e.getMessage());
    }
  }

  @Test
  public void providerThatCannotBeLoadedLeavesTheInstalledList() throws Exception {
    RemoteCryptography crypt = (RemoteCryptography) lookup("crypt", RemoteCryptography.class);
    Vector before = crypt.getInstalledProviders();
    Vector edited = new Vector(before);
    edited.remove(0);
    edited.add("no.such.Provider");
    try {
      crypt.setInstalledProviders(edited);
      fail("a provider class that is not there was installed");
    } catch (RemoteException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("Cannot load the security provider no.such.Provider."));
    }
    assertEquals(before, crypt.getInstalledProviders());
  }

  @Test
  public void userStoreEventsReachTheWrappedListener() throws Exception {
    UserStoreListenerCallback callback = (UserStoreListenerCallback) lookup("listener", UserStoreListenerCallback.class);
    callback.userStoreRegistered("LDAP");
    assertEquals("EVENT registered LDAP", out.readLine());
    callback.userStoreActivated("LDAP");
    assertEquals("EVENT activated LDAP", out.readLine());
    callback.userStoreUnregistered("UME");
    assertEquals("EVENT unregistered UME", out.readLine());
  }
}
