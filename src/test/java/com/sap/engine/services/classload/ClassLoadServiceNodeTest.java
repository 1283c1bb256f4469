package com.sap.engine.services.classload;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.gui.ComponentInfo;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The class load service (src/main/resources/services/classload), deployed with the security
 * service stand-in, starts in a node and offers the management interface of the node's class
 * loaders as its service interface: a service that needs it creates a library loader and a service
 * loader referring to it through the kernel's load context, then lists the loaders by name, reads the
 * library's component info and the references between them, finds a resource through them, is told
 * that the kernel no longer adds references by name, and clears the unloadable container, which the
 * interface refuses to an application thread (not in the role administrators).
 */
public class ClassLoadServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that needs the class load service: asks its interface about the loaders. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      RemoteLoadContext loaders = (RemoteLoadContext) context.getContainerContext().getObjectRegistry().getServiceInterface("classload");
      try {
        // a library with a resource of its own, and a service loader that refers to it, created as the services create loaders
        File lib = new File("probe_lib");
        lib.mkdirs();
        Files.write(new File(lib, "probe.txt").toPath(), "probe".getBytes());
        LoadContext kernel = context.getCoreContext().getLoadContext();
        ClassLoader library = kernel.createClassLoader(new ClassLoader[0], new URL[] {lib.toURI().toURL()},
            "library:probe_lib", "probe_lib", ComponentInfo.COMPONENT_LIBRARY);
        kernel.createClassLoader(new ClassLoader[] {library}, new URL[0], "service:probe_user", "probe_user", ComponentInfo.COMPONENT_SERVICE);

        List<String> names = new ArrayList<String>();
        for (Enumeration e = loaders.listLoaders(); e.hasMoreElements(); ) {
          names.add((String) e.nextElement());
        }
        Collections.sort(names);
        System.out.println("LOADERS " + names);
        ComponentInfo info = loaders.getLoaderWrapper("library:probe_lib");
        System.out.println("INFO " + info.getShortName() + " type=" + info.getComponentType() + " children="
            + Arrays.toString(info.getChildren()) + " resources=" + Arrays.toString(info.getResources()));
        System.out.println("UNKNOWN " + loaders.getLoaderWrapper("library:nothing"));
        System.out.println("REFS " + Arrays.toString(loaders.getReferences("service:probe_user")));
        System.out.println("REFS FROM " + Arrays.toString(loaders.getReferencesFrom("library:probe_lib")));
        System.out.println("FOUND " + Collections.list(loaders.findResources("probe.txt")).get(0));
        try {
          System.out.println("NEW REF " + loaders.registerReference("library:probe_lib", "service:probe_user"));
        } catch (RuntimeException e) {
          System.out.println("NEW REF " + e);
        }
        loaders.clearUnloadableContainer();
        System.out.println("CLEARED on a system thread");
        // an application thread of the node is not in the role administrators
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        context.getCoreContext().getThreadSystem().startThread(() -> {
          try {
            loaders.clearUnloadableContainer();
            System.out.println("CLEARED on an application thread");
          } catch (Exception e) {
            System.out.println("REFUSED " + e);
          }
          done.countDown();
        }, false);
        done.await(60, java.util.concurrent.TimeUnit.SECONDS);
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void aServiceAsksTheInterfaceAboutTheNodesLoaders() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE", new String[0],
        "security", "/standin/security/provider.xml", new Properties(),
        "../interfaces/security", "/standin/security/interface.xml", null,
        "classload", "/services/classload/server/provider.xml", new Properties(),
        "classload_probe", "/com/sap/engine/services/classload/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("PROBE DONE"));
    String probe = out.substring(out.indexOf("LOADERS "), out.indexOf("PROBE DONE"));
    String lib = new File(folder.getRoot(), "cluster/server0/probe_lib").getPath();
    for (String line : new String[] {"LOADERS [interface:security, library:probe_lib, service:classload, service:classload_probe, service:probe_user, service:security]",
        "INFO probe_lib type=2 children=[service:probe_user] resources=[" + lib + "]",
        "UNKNOWN null", "REFS [library:probe_lib]", "REFS FROM [service:probe_user]",
        "FOUND " + new File(lib, "probe.txt").toURI().toURL(),
        "NEW REF java.lang.UnsupportedOperationException: Using of dropped 6.40 functionality public boolean registerReference(String from, String to)",
        "CLEARED on a system thread",
        "REFUSED java.lang.SecurityException: User null not authorized, only administrators are allowed to perform remote operations with ClassLoaderManager"}) {
      assertTrue(probe, probe.contains(line + "\n"));
    }
  }
}
