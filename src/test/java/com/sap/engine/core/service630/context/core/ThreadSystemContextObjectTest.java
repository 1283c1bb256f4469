package com.sap.engine.core.service630.context.core;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ThreadSystem;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A service of a node registers a context object through the kernel's thread system: it is found
 * under its name with an id, and a thread the thread system starts holds its value.
 */
public class ThreadSystemContextObjectTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A context object whose value is a text. */
  public static class Text implements ContextObject {
    final String text;

    Text(String text) {
      this.text = text;
    }

    public ContextObject childValue(ContextObject parent, ContextObject child) {
      return new Text(((Text) parent).text);
    }

    public ContextObject getInitialValue() {
      return new Text(text);
    }

    public void empty() {
    }
  }

  /** The frame of the service: registers the context object and reads it in a started thread. */
  public static class Registrar implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      final ThreadSystem threads = context.getCoreContext().getThreadSystem();
      int id = threads.registerContextObject("ctxtest", new Text("registered value"));
      System.out.println("ID " + id + " FOUND " + threads.getContextObjectId("ctxtest"));
      threads.startThread(new Runnable() {
        public void run() {
          ContextObject value = threads.getThreadContext().getContextObject("ctxtest");
          System.out.println("THREAD SEES " + (value == null ? null : ((Text) value).text) + " CTX DONE");
        }
      }, false);
    }

    public void stop() {
    }
  }

  @Test
  public void contextObjectReachesAStartedThread() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    String provider = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<provider-descriptor>\n"
        + "  <display-name>Context objects</display-name>\n  <component-name>ctxtest</component-name>\n"
        + "  <major-version>1</major-version>\n  <minor-version>0</minor-version>\n  <micro-version>0</micro-version>\n"
        + "  <application-frame>" + Registrar.class.getName() + "</application-frame>\n"
        + "  <jars default=\"true\"/>\n</provider-descriptor>\n";
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithService("ctxtest", provider.getBytes(StandardCharsets.UTF_8), new Properties(), "CTX DONE");
    assertTrue(out, out.matches("(?s).*ID (\\d+) FOUND \\1\\s.*"));
    assertTrue(out, out.contains("THREAD SEES registered value CTX DONE"));
  }
}
