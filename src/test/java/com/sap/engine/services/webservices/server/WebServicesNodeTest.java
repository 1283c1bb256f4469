package com.sap.engine.services.webservices.server;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.interfaces.webservices.runtime.ApplicationWebServiceContext;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.services.webservices.runtime.RuntimeProcessor;

import java.util.Properties;

import javax.naming.InitialContext;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web services container (src/main/resources/services/webservices) starts in a node and binds
 * its runtime under wsContext: the runtime processor finds a request's endpoint among the started
 * web services, and refuses one that none of them publishes.
 */
public class WebServicesNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that sends a request for an endpoint no web service publishes. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        InitialContext naming = new InitialContext();
        System.out.println("WSCONTEXT " + (naming.lookup("wsContext/ApplicationWebServiceContext") instanceof ApplicationWebServiceContext));
        RuntimeProcessor runtime = (RuntimeProcessor) naming.lookup("wsContext/" + RuntimeProcessor.JNDI_NAME);
        runtime.process(new Transport() {
          public String getEntryPointID() {
            return "/NoSuchService/Config1";
          }
        });
        System.out.println("ANSWERED");
      } catch (Exception e) {
        System.out.println("REFUSED " + e.getMessage());
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void theRuntimeIsBoundAndRefusesAnUnknownEndpoint() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE", new String[0],
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "webservices", "/services/webservices/server/provider.xml", new Properties(),
        "webservices_probe", "/com/sap/engine/services/webservices/server/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("WSCONTEXT true\n"));
    assertTrue(out, out.contains("REFUSED ") && out.contains("/NoSuchService/Config1"));
  }
}
