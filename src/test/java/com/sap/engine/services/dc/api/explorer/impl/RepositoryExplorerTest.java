package com.sap.engine.services.dc.api.explorer.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.dc.api.explorer.RepositoryExplorer;
import com.sap.engine.services.dc.api.model.Dependency;
import com.sap.engine.services.dc.api.model.Sca;
import com.sap.engine.services.dc.api.model.SdaId;
import com.sap.engine.services.dc.api.model.Sda;
import com.sap.engine.services.dc.api.model.Sdu;
import com.sap.engine.services.dc.api.session.Session;
import com.sap.engine.services.dc.api.util.DALog;
import com.sap.engine.services.dc.cm.CM;
import com.sap.engine.services.dc.repo.DeploymentsContainer;
import com.sap.engine.services.dc.repo.RepositoryComponentsFactory;
import com.sap.engine.services.dc.repo.RepositoryContainer;
import com.sap.engine.services.dc.repo.explorer.AbstractRemoteRepositoryExplorerFactory;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The deploy API's repository explorer as its callers get it (a component manager's
 * RepositoryExplorerFactoryImpl.getInstance(session), then createRepositoryExplorer), over the
 * deploy controller's repository explorer of the node (the one the CM hands out,
 * AbstractRemoteRepositoryExplorerFactory.getInstance()) and the node's deployments container: an
 * SCA with one SDA that depends on a standalone SDA. The session and CM, whose implementations are
 * not in the tree, only hand these out; the client connection they stand for is not made.
 */
public class RepositoryExplorerTest {

  private static final String VENDOR = "example.org";

  private static Object proxy(Class<?> type, final Object... nameAndResult) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
      public Object invoke(Object proxy, Method method, Object[] args) {
        for (int i = 0; i < nameAndResult.length; i += 2) {
          if (method.getName().equals(nameAndResult[i])) {
            return nameAndResult[i + 1];
          }
        }
        if (method.getReturnType() == void.class) {
          return null;
        }
        throw new UnsupportedOperationException(method.getName());
      }
    });
  }

  @Test
  public void exploresTheRepository() throws Exception {
    RepositoryComponentsFactory factory = RepositoryComponentsFactory.getInstance();
    com.sap.engine.services.dc.repo.Sca sca = factory.createSca("sc", VENDOR, "sc.sca", factory.createVersion("7.10.3"), "");
    com.sap.engine.services.dc.repo.Sda app = factory.createSda("app", VENDOR, "app.sda", factory.createVersion("1.0"), "",
        "J2EE", "", "BC-APP", Collections.singleton(factory.createDependency("lib", VENDOR)), factory.createScaId("sc", VENDOR));
    com.sap.engine.services.dc.repo.Sda lib = factory.createSda("lib", VENDOR, "lib.sda", factory.createVersion("2.0"), "",
        "library", "", "BC-LIB", new HashSet<Object>());
    sca.addSdaId(factory.createSdaId("app", VENDOR));
    DeploymentsContainer container = RepositoryContainer.getDeploymentsContainer();
    container.clear();
    container.addDeployment(sca);
    container.addDeployment(app);
    container.addDeployment(lib);

    DALog log = DALog.getInstance((DALog.Logger) proxy(DALog.Logger.class));
    CM cm = (CM) proxy(CM.class, "getRemoteRepositoryExplorerFactory", AbstractRemoteRepositoryExplorerFactory.getInstance());
    Session session = (Session) proxy(Session.class, "getLog", log, "createCM", cm);
    RepositoryExplorer explorer = RepositoryExplorerFactoryImpl.getInstance(session).createRepositoryExplorer();

    Sda found = explorer.findSda(" app ", VENDOR);
    assertEquals("app.sda", found.getLocation());
    assertEquals("1.0", found.getVersion().getVersionAsString());
    assertEquals("BC-APP", found.getCsnComponent());
    assertEquals("sc", found.getScaId().getName());
    assertEquals("J2EE", found.getSoftwareType().getName());
    Dependency dependency = (Dependency) found.getDependencies().iterator().next();
    assertEquals("lib/" + VENDOR, dependency.getName() + "/" + dependency.getVendor());
    assertNull(explorer.findSda("missing", VENDOR));

    Sca foundSca = explorer.findSca("sc", VENDOR);
    assertEquals("7.10.3", foundSca.getVersion().getVersionAsString());
    assertEquals("app", ((SdaId) foundSca.getSdaIds().iterator().next()).getName());

    // all of the repository; the node's container holds no references, so no SDA is known as
    // depended on
    Sdu[] all = explorer.findAll();
    assertEquals(3, all.length);
    Set<String> names = new HashSet<String>();
    for (Sdu sdu : all) {
      names.add(sdu.getName());
      if (sdu.getName().equals("lib")) {
        assertEquals(0, ((Sda) sdu).getDependingFrom().size());
      }
    }
    assertEquals(new HashSet<String>(java.util.Arrays.asList("sc", "app", "lib")), names);
  }
}
