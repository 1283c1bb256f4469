/*
 * Reads mail host settings from the service properties, registers this frame for container events,
 * and binds a JavaMail Session set up for SMTP into JNDI under java:comp/env/mail/MailSession.
 * setProperties fills the host and sender fields that the session builders read, so start calls it
 * before bindSession. The private builders each replace the shared props field and hand the
 * service context to their provider. Empty or missing settings become "localhost", or a fixed
 * sender address for mail.from.
 */
package com.sap.engine.services.javamail.server;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.event.ContainerEventListener;
import com.sap.engine.services.javamail.library.IMAP4Store;
import com.sap.engine.services.javamail.library.Log;
import com.sap.engine.services.javamail.library.NNTPStore;
import com.sap.engine.services.javamail.library.NNTPTransport;
import com.sap.engine.services.javamail.library.POP3Store;
import com.sap.engine.services.javamail.library.SMTPTransport;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameAlreadyBoundException;

public class JavaMailServerFrame implements ApplicationServiceFrame, ContainerEventListener {

  /**
   * setProperties and setServiceProperty never leave the host fields null or empty; such values
   * are replaced with "localhost".
   */
  private String hostSMTP = null;
  private String hostIMAP4 = null;
  private String hostPOP3 = null;
  private String hostNNTP = null;
  private String mailFrom = null;
  /**
   * Shared by every session builder; each call replaces it, so it holds only the properties of the
   * last session built.
   */
  private Properties props = null;
  private ApplicationServiceContext serviceContext = null;

  /**
   * Passed to the bound session under the "workDir" key.
   */
  private String serviceDir = null;

  private static final String JAVAMAIL_LOCATION = "com.sap.engine.services.javamail";

  public void start(ApplicationServiceContext sc) throws ServiceException {

    // process properties.
    int mask = 0;
    // Must run before bindSession, since getMailSessionObj reads hostSMTP and mailFrom.
    setProperties(((ServiceContext) sc).getServiceState().getProperties());
    // register this service as a server side listener for events.
    ((ServiceContext) sc).getServiceState().registerContainerEventListener(mask, null, this);
    serviceDir = ((ServiceContext) sc).getServiceState().getWorkingDirectoryName();

    // Stored before bindSession, because getMailSessionObj passes it to
    // SMTPTransport.setServiceContext.
    serviceContext = sc;

    // Created before bindSession, whose error paths call Log.logError.
    new Log(Location.getLocation(JAVAMAIL_LOCATION));
    bindSession();

    return;

  }

  /**
   * Uses rebind, so an existing entry is replaced instead of failing. Any exception from the first
   * attempt leads to creating the three subcontexts parent-first and retrying once. Errors are
   * logged and never rethrown, so start completes even when nothing gets bound.
   */
  private void bindSession() {
    Context namingContext = null;
    try {
      namingContext = new InitialContext();
      namingContext.rebind("java:comp/env/mail/MailSession", getMailSessionObj());
    } catch (Exception ex) {
      // first bind failed: create the missing subcontexts and retry
      try {
        // Null here means the InitialContext constructor itself threw, so there is nothing to
        // retry with.
        if (namingContext != null) {
          try {
            // An already bound level is logged and the next level is still tried; any other
            // exception goes to the outer catch and skips the retry.
            namingContext.createSubcontext("java:comp");
          } catch (NameAlreadyBoundException nabe) {
            Log.logError(nabe, "Error during create subcontext.");
          }
          try {
            namingContext.createSubcontext("java:comp/env");
          } catch (NameAlreadyBoundException nabe) {
            Log.logError(nabe, "Error during create subcontext.");
          }
          try {
            namingContext.createSubcontext("java:comp/env/mail");
          } catch (NameAlreadyBoundException nabe) {
            Log.logError(nabe, "Error during create subcontext.");
          }

          // The retry builds a new Session rather than reusing the one from the failed attempt.
          namingContext.rebind("java:comp/env/mail/MailSession", getMailSessionObj());
        } else {
          Log.logError(ex, "Error during binding mail session.");
        }
      } catch (Exception exc) {
        Log.logError(exc, "Error during binding mail session.");
      }
    }
  }

  /**
   * Accepts every change without applying it.
   */
  public boolean changeProperties(Properties sp) {
    return true;
  }

  public void stop() {
    // interfaceNotAvailable has an empty body, so stopping leaves the JNDI binding and the fields
    // unchanged.
    interfaceNotAvailable("log");
  }

  public void interfaceAvailable(String interfaceName, Object interfaceImpl) {
  }

  private Session getSMTPSessionObj() throws MessagingException {
    Session sess = null;
    SMTPTransport transport = null;

    // Starts from a new, empty Properties, unlike the IMAP4, POP3 and NNTP_GET builders.
    props = new Properties();
    props.put("mail.transport.protocol", "smtp");
    props.put("mail.smtp.host", hostSMTP);

    sess = Session.getInstance(props, null);
    // getTransport picks the provider from mail.transport.protocol; the cast throws
    // ClassCastException if that provider is not SMTPTransport.
    transport = (SMTPTransport)(Object)sess.getTransport();
    SMTPTransport.setServiceContext(serviceContext);

    return sess;
  }

  private Session getIMAP4SessionObj() throws MessagingException {
    Session sess = null;
    IMAP4Store store = null;

    // Keys are added to the object SystemProperties.getProperties() returns instead of to a new
    // Properties.
    props = SystemProperties.getProperties();
    props.put("mail.store.protocol", "imap4");
    props.put("mail.imap4.host", hostIMAP4);

    sess = Session.getInstance(props, null);
    // getStore picks the provider from mail.store.protocol, here "imap4".
    store = (IMAP4Store)(Object)sess.getStore();
    store.setServiceContext(serviceContext);

    return sess;
  }

  private Session getPOP3SessionObj() throws MessagingException {
    Session sess = null;
    POP3Store store = null;

    props = SystemProperties.getProperties();
    props.put("mail.store.protocol", "pop3");
    props.put("mail.pop3.host", hostPOP3);

    sess = Session.getInstance(props, null);
    store = (POP3Store)(Object)sess.getStore();
    store.setServiceContext(serviceContext);

    return sess;
  }

  private Session getNNTP_GETSessionObj() throws MessagingException {
    Session sess = null;
    NNTPStore store = null;

    props = SystemProperties.getProperties();
    props.put("mail.store.protocol", "nntp_get");
    // The protocol name "nntp_get" is also the key prefix, so the host goes under
    // mail.nntp_get.host.
    props.put("mail.nntp_get.host", hostNNTP);

    sess = Session.getInstance(props, null);
    store = (NNTPStore)(Object)sess.getStore();
    store.setServiceContext(serviceContext);

    return sess;
  }

  private Session getNNTP_PUTSessionObj() throws MessagingException {
    Session sess = null;
    NNTPTransport transport = null;

    props = new Properties();
    props.put("mail.transport.protocol", "nntp_put");
    props.put("mail.nntp_put.host", hostNNTP);

    sess = Session.getInstance(props, null);
    transport = (NNTPTransport)(Object)sess.getTransport();
    transport.setServiceContext(serviceContext);

    return sess;
  }

  private Session getMailSessionObj() {
    Session sess = null;

    // hostSMTP and mailFrom are never null after setProperties, which matters because Properties
    // rejects null values with NullPointerException.
    props = new Properties();
    props.put("mail.transport.protocol", "smtp");
    props.put("mail.smtp.host", hostSMTP);
    props.put("mail.from", mailFrom);
    props.put("workDir", serviceDir);

    sess = Session.getInstance(props);
    // Static call, unlike the instance calls the store builders make.
    SMTPTransport.setServiceContext(serviceContext);

    return sess;
  }

  // ////////////////////////////////////
  // ContainerEventListener implementations ///
  // ////////////////////////////////////

  public void containerStarted() {
  }

  public void beginServiceStop(String serviceName) {
  }

  public void serviceStarted(String serviceName, Object serviceInterface) {
  }

  public void serviceStopped(String serviceName) {
  }

  public void serviceNotStarted(String serviceName) {
  }

  public void interfaceNotAvailable(String interfaceName) {
  }

  public void beginContainerStop() {
  }

  public void markForShutdown(long timeout) {
  }

  /**
   * Keys missing from the new set fall back to defaults; for example, a set without "Smtp" resets
   * hostSMTP to "localhost".
   */
  public boolean setServiceProperties(Properties serviceProperties) {
    setProperties(serviceProperties);
    return true;
  }

  /**
   * Keys match case-insensitively, so "SMTP" sets hostSMTP. Unknown keys are ignored but still
   * return true. Only the fields change: the session already bound is not rebuilt and keeps its
   * original host.
   */
  public boolean setServiceProperty(String key, String value) {
    if (key.equalsIgnoreCase("Smtp")) {
      hostSMTP = value;
      if (hostSMTP == null || hostSMTP.equals("")) {
        hostSMTP = "localhost";
      }

    }
    if (key.equalsIgnoreCase("Imap4")) {
      hostIMAP4 = value;
      if (hostIMAP4 == null || hostIMAP4.equals("")) {
        hostIMAP4 = "localhost";
      }

    }
    if (key.equalsIgnoreCase("Pop3")) {
      hostPOP3 = value;
      if (hostPOP3 == null || hostPOP3.equals("")) {
        hostPOP3 = "localhost";
      }

    }
    if (key.equalsIgnoreCase("Nntp")) {
      hostNNTP = value;
      if (hostNNTP == null || hostNNTP.equals("")) {
        hostNNTP = "localhost";
      }

    }
    if (key.equalsIgnoreCase("mail.from")) {
      mailFrom = value;
      if (mailFrom == null || mailFrom.equals("")) {
        mailFrom = "sender@mail.example";
      }

    }
    return true;
  }

  private void setProperties(Properties serviceProperties) {

    // Keys are case-sensitive here, unlike in setServiceProperty; a value that is not a String
    // throws ClassCastException.
    hostSMTP = (String) serviceProperties.get("Smtp");
    if (hostSMTP == null || hostSMTP.equals("")) {
      hostSMTP = "localhost";
    }

    hostIMAP4 = (String) serviceProperties.get("Imap4");
    if (hostIMAP4 == null || hostIMAP4.equals("")) {
      hostIMAP4 = "localhost";
    }

    hostPOP3 = (String) serviceProperties.get("Pop3");
    if (hostPOP3 == null || hostPOP3.equals("")) {
      hostPOP3 = "localhost";
    }

    hostNNTP = (String) serviceProperties.get("Nntp");
    if (hostNNTP == null || hostNNTP.equals("")) {
      hostNNTP = "localhost";
    }

    mailFrom = (String) serviceProperties.get("mail.from");
    if (mailFrom == null || mailFrom.equals("")) {
      mailFrom = "sender@mail.example";
    }

  }

}
