package com.sap.engine.services.javamail.server;

import static org.junit.Assert.assertTrue;

import com.sap.engine.boot.NodeStartTest;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;

import java.util.Properties;

import javax.mail.Session;
import javax.naming.InitialContext;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mail service (src/main/resources/services/javamail), deployed with the naming service, starts
 * in a node and binds the mail session under java:comp/env/mail/MailSession: a service started
 * after it looks the session up and finds the SMTP host and sender of the service's properties.
 */
public class JavaMailServiceNodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The frame of a service that looks up the mail session as an application does. */
  public static class Probe implements ApplicationServiceFrame {

    public void start(ApplicationServiceContext context) {
      try {
        Session session = (Session) new InitialContext().lookup("java:comp/env/mail/MailSession");
        System.out.println("SESSION smtp " + session.getProperty("mail.smtp.host") + ", from " + session.getProperty("mail.from")
            + ", transport " + session.getProperty("mail.transport.protocol"));
      } catch (Exception e) {
        e.printStackTrace(System.out);
      }
      System.out.println("PROBE DONE");
    }

    public void stop() {
    }
  }

  @Test
  public void aServiceLooksUpTheMailSessionTheMailServiceBound() throws Exception {
    Assume.assumeTrue("com.sap.engine.bootstrap.online.Manager is not in the build",
        getClass().getClassLoader().getResource("com/sap/engine/bootstrap/online/Manager.class") != null);
    Properties mail = new Properties();
    mail.setProperty("Smtp", "smtp.shop.example");
    mail.setProperty("mail.from", "orders@shop.example");
    NodeStartTest node = new NodeStartTest();
    node.folder = folder;
    String out = node.runNodeWithServices("PROBE DONE", new String[0],
        "naming", "/services/naming/server/provider.xml", new Properties(),
        "javamail", "/services/javamail/server/provider.xml", mail,
        "javamail_probe", "/com/sap/engine/services/javamail/server/probe-provider.xml", new Properties());
    assertTrue(out, out.contains("SESSION smtp smtp.shop.example, from orders@shop.example, transport smtp\n"));
  }
}
