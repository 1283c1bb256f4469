package com.sap.security.core.server.securestorage;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.services.keystore.dispatcher.DispatcherKeystoreManagerWrapperImpl;
import com.sap.engine.services.keystore.impl.EntriesReadCache;
import com.sap.engine.services.keystore.impl.StorageManager;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.server.ServerKeyStoreSpi;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageClientContextInterface;

import java.rmi.Remote;
import java.util.Arrays;
import java.util.Properties;

import javax.rmi.CORBA.PortableRemoteObjectDelegate;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The secure storage service (src/main/resources/services/securestorage), deployed with the
 * keystore it keeps its keys in, starts in a node: a client service stores an object under its
 * name through the service's runtime interface and reads it back, and the administrator context
 * lists the client and its objects. The build's IAIK provider has no DESede, so the objects are
 * kept Base64 encoded, as the service does while the crypto library is missing.
 */
public class SecureStorageServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The keystore service: its storage over the node's configuration database, wired as DispatcherKeyStore does. */
  public static class Keystore implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) throws ServiceException {
      try {
        ConfigurationHandlerFactory factory = ((ServiceContext) context).getCoreContext().getConfigurationHandlerFactory();
        ConfigurationHandler handler = factory.getConfigurationHandler();
        // an empty keystore root as the service's persistence patch creates it, and no stored objects yet
        for (String root : new String[] {"keystore", "securestorage"}) {
          try {
            handler.openConfiguration(root, ConfigurationHandler.WRITE_ACCESS).deleteAllSubConfigurations();
          } catch (NameNotFoundException absent) {
            handler.createRootConfiguration(root);
          }
        }
        handler.commit();
        handler.closeAllConfigurations();
        DispatcherKeystoreManagerWrapperImpl keystore =
            new DispatcherKeystoreManagerWrapperImpl(new EntriesReadCache(new StorageManager(factory, true)));
        ServerKeyStoreSpi.setKeystoreManager(keystore);
        KeyStoreProvider provider = KeyStoreProvider.getProvider();
        provider.put("KeyStore.EBSDKS", ServerKeyStoreSpi.class.getName());
        provider.install();
        ((ServiceContainerContext) context.getContainerContext()).getObjectRegistry().registerInterface(keystore);
      } catch (Exception e) {
        throw new ServiceException(e);
      }
    }

    public void stop() {
    }
  }

  /**
   * The node's PortableRemoteObject delegate while the cross service, which sets the server's own
   * (system.PortableRemoteObjectProxy), is not in the build: the class path's javax.rmi runtime
   * refuses to export the contexts, whose interfaces name methods without RemoteException. Exports
   * nothing; the probe calls the contexts in the node.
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

  /** A client service: stores and reads an object through the secure storage's runtime interface. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        SecureStorageRuntimeInterface storage = (SecureStorageRuntimeInterface) ((ServiceContainerContext) context
            .getContainerContext()).getObjectRegistry().getServiceInterface("securestorage");
        RemoteSecureStorageClientContextInterface client =
            storage.getSecureStorageClientContext("probe", SecureStorageServiceFrame.CLIENT_TYPE_SERVICE);
        client.storeObject(new String[] {"admin", "s3cret"}, "logon");
        client.storeObject("second", "other");
        System.out.println("READ " + Arrays.asList((String[]) client.retrieveObject("logon")) + " EXISTS "
            + client.exist("logon") + " " + client.exist("none") + " SECURE " + client.isSecure("logon"));
        RemoteSecureStorageAdministratorContextInterface admin = storage.getSecureStorageAdministratorContext();
        System.out.println("CLIENTS " + admin.getClientIDs(SecureStorageServiceFrame.CLIENT_TYPE_SERVICE) + " OBJECTS "
            + admin.getObjectIDs(SecureStorageServiceFrame.CLIENT_TYPE_SERVICE, "probe") + " CRYPTO " + admin.isCryptoLibDepolyed());
        client.deleteObject("other");
        System.out.println("AFTER DELETE " + Arrays.asList(client.getObjectIDs()));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void aClientStoresAndReadsItsObjectsWhichTheAdministratorLists() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE",
        new String[] {"-Djavax.rmi.CORBA.PortableRemoteObjectClass=" + LocalObjects.class.getName()},
        "keystore", "/com/sap/security/core/server/securestorage/keystore-provider.xml", new Properties(),
        "securestorage", "/services/securestorage/server/provider.xml", new Properties(),
        "securestorage_probe", "/com/sap/security/core/server/securestorage/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
    assertTrue(out, out.contains("READ [admin, s3cret] EXISTS true false SECURE false\n"));
    assertTrue(out, out.contains("CLIENTS [probe] OBJECTS [logon, other] CRYPTO false\n")
        || out.contains("CLIENTS [probe] OBJECTS [other, logon] CRYPTO false\n"));
    assertTrue(out, out.contains("AFTER DELETE [logon]\n"));
  }
}
