/*
 * Wraps a JMS connection factory object as a resource-adapter managed connection factory. It hands
 * out connection-factory handles, creates managed connections, and opens the actual JMS
 * connections those managed connections request through createConnection. The wrapped factory is
 * transient, so readObject rebuilds it from the descriptor in one of three ways: reading stored
 * serialized bytes, running a named JNDI object factory, or looking up a linked JNDI name. Each
 * way tries the loaders from getClassLoaders in turn. Two static fields, set through setAppsCache
 * and setServiceContext and shared by every instance, steer that rebuilding, so they need setting
 * before instances are read back.
 */
package com.sap.engine.services.jmsconnector.spi;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.connector.jca.NonManagedOptimizationSupport;
import com.sap.engine.services.jmsconnector.admin.descriptor.ApplicationDescriptor;
import com.sap.engine.services.jmsconnector.cci.ClientConnectionFactoryImpl;
import com.sap.engine.services.jmsconnector.cci.ConnectionFactoryImpl;
import com.sap.engine.services.jmsconnector.container.SjoInputStream;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.exceptions.BaseClassNotFoundException;
import com.sap.engine.services.jmsconnector.exceptions.BaseResourceException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnectionFactory;
import javax.jms.XAConnectionFactory;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XATopicConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.security.auth.Subject;

/**
 * @see javax.resource.spi.ManagedConnectionFactory
 * @see javax.resource.spi.ValidatingManagedConnectionFactory
 */
public class ManagedConnectionFactoryImpl extends AbstractManagedConnectionFactory implements NonManagedOptimizationSupport {

  static final long serialVersionUID = 2875976371332911044L;

  /**
   * Transient, so it is null right after defaultReadObject, and the success checks in readObject
   * test exactly that null.
   */
  private transient Object connectionFactory;
  private ConnectionFactoryDescriptor factoryDescriptor;
  /**
   * Copied from the descriptor at construction; the value 6 makes createConnection use the XA
   * factory interfaces.
   */
  private int factoryType;
  /**
   * Serialized key used both to find this application in appsCache and to ask the load context for
   * the application's class loader.
   */
  private String applicationName;
  /**
   * Shared by all instances; while it is null, readObject skips the closed-application check and
   * leaves applicationInfo null.
   */
  private static Map<String, ApplicationDescriptor> appsCache;
  /**
   * Set only by readObject from appsCache, so it stays null on an instance that was constructed
   * directly or read back without a cache.
   */
  private transient ApplicationDescriptor applicationInfo;

  /**
   * When null, getClassLoaders offers only this class's own loader.
   */
  private static ApplicationServiceContext serviceContext;


  public ManagedConnectionFactoryImpl(Object connectionFactory, ConnectionFactoryDescriptor factoryDescriptor, String applicationName) {
    if (location.beLogged(100)) {
      location
        .logT(100, "Factory: " + factoryDescriptor + " ManagedConnectionFactoryImpl.ManagedConnectionFactoryImpl.");
    }
    this.connectionFactory = connectionFactory;
    this.factoryDescriptor = factoryDescriptor;
    this.factoryType = factoryDescriptor.getFactoryType();
    this.applicationName = applicationName;
  }


  /**
   * Managed path: returns a handle tied to this factory and the given connection manager, carrying
   * the descriptor's user name and password.
   */
  public Object createConnectionFactory(ConnectionManager connectionManager) throws ResourceException {
    if (location.beLogged(100)) {
      location.logT(100, "Factory: " + factoryDescriptor
        + " ManagedConnectionFactoryImpl.createConnectionFactory(ConnectionManager)");
    }
    return new ConnectionFactoryImpl(this, connectionManager, factoryDescriptor.getUserName(), factoryDescriptor.getPassword());
  }


  /**
   * Unmanaged path: wraps the raw JMS factory directly with the descriptor's credentials and
   * client ID, with no connection manager involved; createNonManagedConnectionFactory returns this
   * same kind of object.
   */
  public Object createConnectionFactory() throws ResourceException {
    if (location.beLogged(100)) {
      location.logT(100, "Factory: " + factoryDescriptor
        + " ManagedConnectionFactoryImpl.createConnectionFactory() DefaultConnectionManager");
    }
    return new ClientConnectionFactoryImpl(connectionFactory, factoryDescriptor.getUserName(),
        factoryDescriptor.getPassword(), factoryDescriptor.getClientID());
  }


  public Object createNonManagedConnectionFactory() throws ResourceException {
    return createConnectionFactory();
  }


  public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo connectionRequestInfo)
      throws ResourceException {

    if (location.beLogged(100)) {
      location.logT(100, "Factory: " + factoryDescriptor
        + " ManagedConnectionFactoryImpl.createManagedConnection()");
    }

    ManagedConnectionImpl managedConnection = null;

    try {
      // The request info must be a ConnectionRequestInfoImpl or the cast fails. The new connection
      // gets this factory's current log writer, and a JMSException thrown while constructing it is
      // rethrown wrapped as a resource exception.
      managedConnection = new ManagedConnectionImpl((ConnectionRequestInfoImpl) connectionRequestInfo, factoryType, subject,
          this);
      managedConnection.setLogWriter(getLogWriter());
    } catch (JMSException e) {
      throw new BaseResourceException(e);
    }
    return managedConnection;
  }


  public int hashCode() {
    // Derived from the wrapped factory while equals is identity; an instance always shares its own
    // field, so equal objects still get equal hash codes. matchManagedConnections also compares
    // factories by identity.
    return connectionFactory.hashCode();
  }


  public boolean equals(Object obj) {
    return this == obj;
  }


  private void writeObject(ObjectOutputStream stream) throws IOException {
    stream.defaultWriteObject();
  }


  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    // Reads the serialized fields first, because every later step depends on factoryDescriptor and
    // applicationName being restored.
    stream.defaultReadObject();

    if (location.beLogged(300)) {
      location.logT(300, "Factory: " + factoryDescriptor + " Start Deserializing...");
      location.logT(300, "appsCache: " + appsCache);
    }

    // an application missing from the cache means its connection factory is closed
    if (null != appsCache) {
      // The lookup and the assignment of applicationInfo happen while holding the shared map's
      // monitor.
      synchronized (appsCache) {
        ApplicationDescriptor info = appsCache.get(applicationName);
        if (info == null) {
          if (location.beLogged(500)) {
            location.logT(500, "Factory: " + factoryDescriptor
              + " Error deserializing : Connection factory is closed.");
          }
          throw new BaseClassNotFoundException("jmsconnector_0045", "Connection factory is closed.");
        }
        this.applicationInfo = info;
      }
    }

    Object outsideFactory = null;
    List<ClassLoader> classLoaders = null;
    ClassLoader classLoader = null;
    List<Exception> exceptions = null;
    Reference ref = null;
    Properties objectFactoryProperties = null;
    String key = null;
    String val = null;
    Enumeration e2 = null;
    ObjectFactory objectFactory = null;
    Class cl = null;
    String objectFactoryName = null;

    // Picks one of three rebuild methods: stored serialized bytes, a named ObjectFactory, or, when
    // hasNaming is true, a JNDI lookup of the link name. Each loops over getClassLoaders, keeps
    // the first success, records every failure, and throws BaseClassNotFoundException with all
    // recorded stack traces if no loader worked.
    if (!factoryDescriptor.hasNaming()) {

      if (factoryDescriptor.isSjoFactory()) {
        byte[] sjoFile = factoryDescriptor.getSjoFile();
        ObjectInputStream ois = null;
        classLoaders = getClassLoaders();
        exceptions = new ArrayList<Exception>();
        if (location.beLogged(100)) {
          location.logT(100, "ClassLoaders = " + classLoaders);
        }
        for (int c = 0; c < classLoaders.size(); c++) {
          classLoader = classLoaders.get(c);

          if (location.beLogged(100)) {
            location.logT(100, "ClassLoader = " + classLoader);
          }

          try {
            // A new stream over the stored bytes is built for each loader because the previous one
            // is closed in the finally block. The break stops at the first loader that can read
            // the object.
            ois = new SjoInputStream(new ByteArrayInputStream(sjoFile), classLoader);
            this.connectionFactory = ois.readObject();
            break;
          } catch (Exception e1) {
            if (location.beLogged(100)) {
              location.traceThrowableT(100, "Error loading class.", e1);
            }
            exceptions.add(e1);
          } finally {
            try {
              if (ois != null) {
                ois.close();
              }
            } catch (Exception e4) {
              location.traceThrowableT(500, "Error closing stream.", e4);
            }
          }

        }

        // log Exceptions
        if (connectionFactory == null) {
          // Reached with a null factory only if every loader failed. Example: with three loaders
          // that all throw, the message holds three stack traces, each followed by CRLF.
          String stackTrace = getStackTraces(exceptions);

          if (location.beLogged(500)) {
            location.logT(500, "Factory: " + factoryDescriptor + " error loading class: " + stackTrace);
          }

          throw new BaseClassNotFoundException("jmsconnector_0029", stackTrace);
        }

      } else {

        objectFactoryName = factoryDescriptor.getObjectFactoryName();
        // Builds a JNDI Reference naming the factory class and the object factory class, with an
        // empty factory location. Each creation property is added as a string address so the
        // object factory receives the configuration.
        ref = new Reference(factoryDescriptor.getClassName(), objectFactoryName, "");
        objectFactoryProperties = factoryDescriptor.getCreateFactoryProperties();
        e2 = objectFactoryProperties.keys();
        while (e2.hasMoreElements()) {
          key = (String) e2.nextElement();
          val = objectFactoryProperties.getProperty(key);
          ref.add(new StringRefAddr(key, val));
        }

        if (location.beLogged(300)) {
          location.logT(300, "Factory: " + factoryDescriptor + " object factory name: " + objectFactoryName);
        }

        classLoaders = getClassLoaders();
        classLoader = null;
        exceptions = new ArrayList<Exception>();
        if (location.beLogged(100)) {
          location.logT(100, "ClassLoaders = " + classLoaders);
        }
        for (int c = 0; c < classLoaders.size(); c++) {
          classLoader = classLoaders.get(c);

          if (location.beLogged(100)) {
            location.logT(100, "ClassLoader = " + classLoader);
          }

          try {
            // Loads and instantiates the object factory through the current loader, then asks it
            // for the instance with no name, context or environment entries. Any exception,
            // including a failed cast to ObjectFactory, moves on to the next loader.
            cl = classLoader.loadClass(objectFactoryName);
            objectFactory = (ObjectFactory) cl.newInstance();
            this.connectionFactory = objectFactory.getObjectInstance(ref, null, null, new Hashtable<String, String>());
            break;
          } catch (Exception ex) {
            if (location.beLogged(100)) {
              location.traceThrowableT(100, "Error loading class.", ex);
            }
            exceptions.add(ex);
          }
        }

        // log Exceptions
        if (connectionFactory == null) {
          String stackTrace = getStackTraces(exceptions);

          if (location.beLogged(500)) {
            location.logT(500, "Factory: " + factoryDescriptor + " error loading class: " + stackTrace);
          }

          throw new BaseClassNotFoundException("jmsconnector_0029", stackTrace);
        }
      }

    } else {
      // look up the linked connection factory via JNDI

      javax.naming.Context ic = null;
      String stackTrace = null;
      Properties props = null;
      Thread currentThread = null;
      ClassLoader currentContextClassLoader = null;

      if (location.beLogged(300)) {
        location.logT(300, "Factory: " + factoryDescriptor
          + " Link factory name:" + factoryDescriptor.getLinkFactoryName());
      }

      // Saves the thread's context class loader so the outer finally can restore it. The loop
      // below replaces it with each candidate loader so that the naming provider loads its classes
      // through that loader.
      currentThread = Thread.currentThread();
      currentContextClassLoader = currentThread.getContextClassLoader();

      props = factoryDescriptor.getContextProperties();
      // an empty security principal is dropped together with its credentials
      String securityPrincipal = props.getProperty("java.naming.security.principal");
      if (securityPrincipal != null) {
        securityPrincipal = securityPrincipal.trim();
      }
      // Example: a principal of "  " trims to empty, so both principal and credentials are removed
      // and the context is created without them. A null principal stays null and removes nothing.
      if ("".equals(securityPrincipal)) {
        props.remove("java.naming.security.principal");
        props.remove("java.naming.security.credentials");
      }
      // Outside a server process (system property server not "true"), a context configured with
      // this initial context factory and no force_remote key is replaced by one holding only that
      // factory setting, dropping the other configured entries. Setting force_remote keeps the
      // full configuration.
      if (!"true".equalsIgnoreCase(SystemProperties.getProperty("server"))
          && "com.sap.engine.services.jndi.InitialContextFactoryImpl".equals(
                props.getProperty("java.naming.factory.initial"))
          && props.getProperty("force_remote") == null) {
        props = new Properties();
        props.setProperty("java.naming.factory.initial",
                          "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      }
      // Every context created below, in either case, carries appclient=true.
      props.put("appclient", "true");

      classLoaders = getClassLoaders();
      classLoader = null;
      exceptions = new ArrayList<Exception>();
      if (location.beLogged(100)) {
        location.logT(100, "ClassLoaders = " + classLoaders);
      }
      try {
        for (int c = 0; c < classLoaders.size(); c++) {
          classLoader = classLoaders.get(c);

          if (location.beLogged(100)) {
            location.logT(100, "ClassLoader = " + classLoader);
          }

          currentThread.setContextClassLoader(classLoader);
          try {
            // A new InitialContext is created per loader because the context class loader just
            // changed. The finally closes it and clears ic, so a later iteration never closes it a
            // second time.
            ic = new InitialContext(props);
            outsideFactory = ic.lookup(factoryDescriptor.getLinkFactoryName());

            // connection factory was found
            if (outsideFactory instanceof javax.jms.ConnectionFactory
                || outsideFactory instanceof javax.jms.XAConnectionFactory) {
              this.connectionFactory = outsideFactory;
              break;
            } else {

              // connection factory was not found

              // first we get the exception description
              try {
                // Any other lookup result is treated as an error object, and its no-argument
                // printThrowable method is called reflectively to get a description. If that call
                // fails, including when the lookup returned null, the text becomes "No Stack
                // Trace: " plus the exception.
                Method method = outsideFactory.getClass().getMethod("printThrowable",null);
                stackTrace = (String) method.invoke(outsideFactory,null);
              } catch (Exception c1) {
                if (location.beLogged(500)) {
                  location.traceThrowableT(500, "Factory: " + factoryDescriptor
                    + " Error getting stacktrace :", c1);
                }
                stackTrace = "No Stack Trace: " + c1;
              }

              if (location.beLogged(100)) {
                location.logT(100, "Factory: " + factoryDescriptor
                  + " Error deserializing :" + stackTrace);
              }

              // Recorded as a failure and the loop goes on to the next loader; a NamingException
              // is recorded the same way, while other runtime exceptions leave the method.
              exceptions.add(new BaseClassNotFoundException("jmsconnector_0045", stackTrace));
            }
          } catch (NamingException ce) {
            if (location.beLogged(100)) {
              location.traceThrowableT(100, "Factory: " + factoryDescriptor + " Error loading :", ce);
            }
            exceptions.add(ce);
          } finally {
            if (ic != null) {
              try {
                ic.close();
              } catch (Exception e5) {
                location.traceThrowableT(500, "Error closing naming context.", e5);
              }
              ic = null;
            }
          }
        }

        // log Exceptions
        if (connectionFactory == null) {
          stackTrace = getStackTraces(exceptions);

          if (location.beLogged(500)) {
            location.logT(500, "Factory: " + factoryDescriptor + " error loading class: " + stackTrace);
          }

          throw new BaseClassNotFoundException("jmsconnector_0029", stackTrace);
        }
      } finally {
        // Runs even when the throw above fires, so the calling thread keeps its original context
        // class loader.
        currentThread.setContextClassLoader(currentContextClassLoader);
      }

    }

    if (location.beLogged(300)) {
      location.logT(300, "Factory: " + factoryDescriptor + " Deserializing done.");
    }
  }


  // Class loaders tried in order when restoring the connection factory during deserialization
  private final List<ClassLoader> getClassLoaders() {

    // Order matters because readObject stops at the first loader that succeeds: the library loader
    // (if configured and present), then this class's loader, then the application's loader.
    // Example: with a configured library whose loader exists and a registered application, the
    // list has three entries; with no service context it has one.
    List<ClassLoader> classLoaders = new ArrayList<ClassLoader>();

    if (null == serviceContext) {
      classLoaders.add(getClass().getClassLoader());
      return classLoaders;
    }

    LoadContext lc = serviceContext.getCoreContext().getLoadContext();
    ClassLoader cl = null;
    String library = factoryDescriptor.getLibraryName();

    // Add ClassLoader of the library
    if (library != null && !"".equals(library)) {
      cl = lc.getClassLoader("library:" + library);
      // A configured but unknown library is only logged, not treated as an error; the list then
      // starts with this class's loader.
      if (cl == null) {
        if (location.beLogged(500)) {
          location.logT(500, "Factory: " + factoryDescriptor
            + " loader does not exist: " + factoryDescriptor.getLibraryName() + " .");
        }
      } else {
        classLoaders.add(cl);
      }
    }

    // Add own Class loader.
    classLoaders.add(getClass().getClassLoader());

    // Add application ClassLoader
    cl = lc.getClassLoader(applicationName);
    // The application's loader is looked up under the bare application name and left out when
    // absent.
    if (cl != null) {
      classLoaders.add(cl);
    }

    return classLoaders;
  }


  public static void setServiceContext(ApplicationServiceContext serviceContext) {
    // Static and shared, so a context set here changes the class loader search of every instance
    // from then on.
    ManagedConnectionFactoryImpl.serviceContext = serviceContext;
  }


  private static final String getStackTraces(List<Exception> exceptions) {
    // Turns each exception's printed stack trace into text, decoding the captured bytes as UTF-8
    // and ending each with CRLF; an empty list yields an empty string.
    StringBuilder result = new StringBuilder();
    Exception exception = null;
    ByteArrayOutputStream baos = null;
    for (int i = 0; i < exceptions.size(); i++) {
      exception = exceptions.get(i);
      baos = new ByteArrayOutputStream();
      exception.printStackTrace(new PrintStream(baos, true));
      try {
        result.append(new String(baos.toByteArray(), "UTF-8"));
      } catch (UnsupportedEncodingException e) {
        //can not occur
        location.traceThrowableT(500,
          "UnsupportedEncodingException occurred after using a parameter with value UTF-8 in constructing new String.", e);
      }
      result.append("\r\n");
    }
    return result.toString();
  }


  public static void setAppsCache(Map<String, ApplicationDescriptor> appsCache) {
    // Replacing or clearing the shared map changes how every later deserialization checks for
    // closed applications.
    ManagedConnectionFactoryImpl.appsCache = appsCache;
  }


  /**
   * This could be called only when deserialization is completed!
   */
  public ApplicationDescriptor getApplicationInfo() {
    // Null until readObject has found the application in appsCache.
    return this.applicationInfo;
  }


  public javax.jms.Connection createConnection(int factoryType, ConnectionRequestInfo connectionRequestInfo) throws JMSException {
    if (location.beLogged(100)) {
      location.logT(100, "Factory: " + factoryDescriptor
        + " ManagedConnectionFactoryImpl.createConnection()");
    }

    javax.jms.Connection connection = null;
    String username = null;
    String password = null;

    // Requires a ConnectionRequestInfoImpl. A null user name selects the no-argument create
    // methods; otherwise the request's user name and password are passed along.
    ConnectionRequestInfoImpl sapConnectionRequestInfo = (ConnectionRequestInfoImpl) connectionRequestInfo;

    if (sapConnectionRequestInfo.getUsername() == null) {
      // factoryType 6 selects the XA interfaces. Request type 2 then picks the queue variant, 1
      // the topic variant, and anything else the generic one. Example: factoryType 6, type 1 and a
      // user name set call createXATopicConnection(user, password). The wrapped factory must
      // implement the chosen interface, or the cast throws ClassCastException.
      if (6 == factoryType) {
        if (2 == sapConnectionRequestInfo.getType()) {
          connection = ((XAQueueConnectionFactory) connectionFactory).createXAQueueConnection();
        } else if (1 == sapConnectionRequestInfo.getType()) {
          connection = ((XATopicConnectionFactory) connectionFactory).createXATopicConnection();
        } else {
          connection = ((XAConnectionFactory) connectionFactory).createXAConnection();
        }
      } else {
        if (2 == sapConnectionRequestInfo.getType()) {
          connection = ((QueueConnectionFactory) connectionFactory).createQueueConnection();
        } else if (1 == sapConnectionRequestInfo.getType()) {
          connection = ((TopicConnectionFactory) connectionFactory).createTopicConnection();
        } else {
          connection = ((ConnectionFactory) connectionFactory).createConnection();
        }
      }
    } else {
      username = sapConnectionRequestInfo.getUsername();
      password = sapConnectionRequestInfo.getPassword();
      if (6 == factoryType) {
        if (2 == sapConnectionRequestInfo.getType()) {
          connection = ((XAQueueConnectionFactory) connectionFactory).createXAQueueConnection(username, password);
        } else if (1 == sapConnectionRequestInfo.getType()) {
          connection = ((XATopicConnectionFactory) connectionFactory).createXATopicConnection(username, password);
        } else {
          connection = ((XAConnectionFactory) connectionFactory).createXAConnection(username, password);
        }
      } else {
        if (2 == sapConnectionRequestInfo.getType()) {
          connection = ((QueueConnectionFactory) connectionFactory).createQueueConnection(username, password);
        } else if (1 == sapConnectionRequestInfo.getType()) {
          connection = ((TopicConnectionFactory) connectionFactory).createTopicConnection(username, password);
        } else {
          connection = ((ConnectionFactory) connectionFactory).createConnection(username, password);
        }
      }
    }

    return connection;
  }

}
