/*
 * Adapts a JMS ConnectionFactory, described by a ConnectionFactoryDescriptor, to the connector
 * managed-connection-factory contract. The createConnectionFactory methods wrap the JMS factory in
 * a topic or queue connection-factory handle chosen by the descriptor's factory type. That handle
 * receives either the caller's ConnectionManager or a new DefaultConnectionManager.
 * createManagedConnection opens a transacted or XA session on the connection carried in the
 * request info. The JMS factory is not serialized: readObject rebuilds it through an ObjectFactory
 * or a JNDI lookup, after checking the application against a static cache filled by setAppsCache.
 * Equality and hashing both rest on the wrapped JMS factory.
 */
package com.sap.engine.services.jmsconnector.spi;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.services.jmsconnector.JMSConnectorFrame;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.cci.ConnectionImpl;
import com.sap.engine.services.jmsconnector.cci.QueueConnectionFactoryImpl;
import com.sap.engine.services.jmsconnector.cci.TopicConnectionFactoryImpl;
import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.exceptions.BaseClassNotFoundException;
import com.sap.engine.services.jmsconnector.exceptions.BaseResourceException;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.XAQueueConnection;
import javax.jms.XATopicConnection;
import javax.naming.Context;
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

public class ManagedConnectionFactoryImpl extends AbstractManagedConnectionFactory
{

    static final long serialVersionUID = 2875976371332911044L;

    /**
     * Transient, so it is null right after default deserialization; readObject must reassign it
     * before hashCode, equals or any create method runs, since each of them dereferences or casts
     * it.
     */
    private transient ConnectionFactory connectionFactory;
    private ConnectionFactoryDescriptor factoryDescriptor;
    /**
     * Copied once from the descriptor in the constructor and serialized with the object; values 1
     * to 4 pick the branch in every switch below, and any other value throws jmsconnector_0025
     * carrying the number.
     */
    private int factoryType;
    private String applicationName;
    /**
     * Static and shared by every instance, keyed by application name; it stays null until
     * setAppsCache runs, and while it is null readObject skips the application check entirely.
     */
    private static Hashtable appsCache;
    /**
     * Set only in readObject from appsCache, so it is null on an instance built by the constructor
     * and on one deserialized while appsCache was null.
     */
    private transient ApplicationInfo applicationInfo;

    public ManagedConnectionFactoryImpl(ConnectionFactory factory, ConnectionFactoryDescriptor factoryDescriptor, String applicationName)
    {
        if (location.beLogged(Severity.DEBUG))
        {
            location.logT(Severity.DEBUG, "Factory: " + factoryDescriptor + " ManagedConnectionFactoryImpl.ManagedConnectionFactoryImpl.");
        }
        this.applicationName = applicationName;
        this.connectionFactory = factory;
        this.factoryDescriptor = factoryDescriptor;
        // The int is copied here, so the switches keep using this value even if the descriptor
        // later reports a different type.
        factoryType = factoryDescriptor.getFactoryType();
    }

    /**
     * Creates a Connection Factory instance. The ConnectionFactory instance is initialized with the instance of ConnectionManager that is 
     * supplied to this method by either the Application Server or the resource adapter.
     * 
     * @param cManager the ConnectionManager instance. 
     * @return the Connection Factory instance.
     */
    public Object createConnectionFactory(ConnectionManager cManager) throws ResourceException
    {
        if (location.beLogged(Severity.DEBUG))
        {
            location.logT(Severity.DEBUG, "Factory: " + factoryDescriptor + " ManagedConnectionFactoryImpl.createConnectionFactory(ConnectionManager)");
        }
        // Modes 1 and 2 reject creation outright before the type is examined; any other mode falls
        // through to the type switch.
        switch (factoryDescriptor.getMode())
        {
            case 1:
                throw new BaseResourceException("jmsconnector_0028");
            case 2:
                throw new BaseResourceException("jmsconnector_0027");
        }

        // 1: topic, 2: queue, 3: XA topic, 4: XA queue
        switch (factoryType)
        {
            // The JMS factory is cast to the topic or queue interface matching the type, so a
            // descriptor whose type disagrees with the real factory fails here with
            // ClassCastException. The boolean is false for types 1 and 2 and true for types 3 and
            // 4. User name, password and client ID come from the descriptor.
            case 1:
                return new TopicConnectionFactoryImpl(this, cManager, (TopicConnectionFactory) connectionFactory, false, factoryDescriptor.getUserName(),
                        factoryDescriptor.getPassword(), factoryDescriptor.getClientID());

            case 2:
                return new QueueConnectionFactoryImpl(this, cManager, (QueueConnectionFactory) connectionFactory, false, factoryDescriptor.getUserName(),
                        factoryDescriptor.getPassword(), factoryDescriptor.getClientID());

            case 3:
                return new TopicConnectionFactoryImpl(this, cManager, (TopicConnectionFactory) connectionFactory, true, factoryDescriptor.getUserName(),
                        factoryDescriptor.getPassword(), factoryDescriptor.getClientID());

            case 4:
                return new QueueConnectionFactoryImpl(this, cManager, (QueueConnectionFactory) connectionFactory, true, factoryDescriptor.getUserName(),
                        factoryDescriptor.getPassword(), factoryDescriptor.getClientID());

            default:
                throw new BaseResourceException("jmsconnector_0025", new Integer(factoryType));
        }
    }

    /**
     * Creates a Connection Factory instance. The ConnectionFactory instance is initialized with a ConnectionManager that is provided by
     * the resource adapter.
     * 
     * @return the Connection Factory instance.
     */
    public Object createConnectionFactory() throws ResourceException
    {
        if (location.beLogged(Severity.DEBUG))
        {
            location.logT(Severity.DEBUG, "Factory: " + factoryDescriptor + " ManagedConnectionFactoryImpl.createConnectionFactory() DefaultConnectionManager");
        }
        switch (factoryDescriptor.getMode())
        {
            case 1:
                throw new BaseResourceException("jmsconnector_0028");
            case 2:
                throw new BaseResourceException("jmsconnector_0027");
        }

        // Uses the same mode check and type mapping as the overload above, except that each call
        // builds a fresh DefaultConnectionManager from the factory type instead of using a
        // supplied manager.
        switch (factoryType)
        {
            case 1:
                return new TopicConnectionFactoryImpl(this, new DefaultConnectionManager(factoryType), (TopicConnectionFactory) connectionFactory, false, factoryDescriptor
                        .getUserName(), factoryDescriptor.getPassword(), factoryDescriptor.getClientID());

            case 2:
                return new QueueConnectionFactoryImpl(this, new DefaultConnectionManager(factoryType), (QueueConnectionFactory) connectionFactory, false, factoryDescriptor
                        .getUserName(), factoryDescriptor.getPassword(), factoryDescriptor.getClientID());

            case 3:
                return new TopicConnectionFactoryImpl(this, new DefaultConnectionManager(factoryType), (TopicConnectionFactory) connectionFactory, true, factoryDescriptor
                        .getUserName(), factoryDescriptor.getPassword(), factoryDescriptor.getClientID());

            case 4:
                return new QueueConnectionFactoryImpl(this, new DefaultConnectionManager(factoryType), (QueueConnectionFactory) connectionFactory, true, factoryDescriptor
                        .getUserName(), factoryDescriptor.getPassword(), factoryDescriptor.getClientID());

            default:
                throw new BaseResourceException("jmsconnector_0025", new Integer(factoryType));
        }
    }

    /**
     * Creates a new physical connection to the underlying EIS resource manager. This method is called by the Application Server (or a
     * resource adapter) to create a physical connection.
     * 
     * @return the ManagedConnection instance.
     */
    public ManagedConnection createManagedConnection(Subject subject, ConnectionRequestInfo connectionRequest)
            throws ResourceException
    {
        if (location.beLogged(Severity.DEBUG))
        {
            location.logT(Severity.DEBUG, "Factory: " + factoryDescriptor + " ManagedConnectionFactoryImpl.createManagedConnection()");
        }

        try
        {
            // The request info must be a ConnectionRequestInfoImpl carrying both the JMS
            // connection and its ConnectionImpl wrapper; any other type raises ClassCastException,
            // which the JMSException handler below does not catch.
            Connection conn = ((ConnectionRequestInfoImpl) connectionRequest).getConnection();
            ConnectionImpl connImpl = (ConnectionImpl) ((ConnectionRequestInfoImpl) connectionRequest).getConnectionImpl();
            switch (factoryType)
            {
                case 1:
                    // Types 1 and 2 open a transacted session (true, acknowledge mode 0, which JMS
                    // ignores for transacted sessions), while types 3 and 4 open an XA session.
                    // The third ManagedSession argument is true for types 1 and 3, the fourth for
                    // types 3 and 4.
                    return new ManagedSession(((TopicConnection) conn).createTopicSession(true, 0), connImpl, true, false);

                case 2:
                    return new ManagedSession(((QueueConnection) conn).createQueueSession(true, 0), connImpl, false, false);

                case 3:
                    return new ManagedSession(((XATopicConnection) conn).createXATopicSession(), connImpl, true, true);

                case 4:
                    return new ManagedSession(((XAQueueConnection) conn).createXAQueueSession(), connImpl, false, true);

                default:
                    throw new BaseResourceException("jmsconnector_0025", new Integer(factoryType));

            }
        }
        catch (JMSException e)
        {
            // Only a JMSException from session creation is turned into jmsconnector_0026, and it
            // is passed along with the new exception.
            throw new BaseResourceException("jmsconnector_0026", e);
        }
    }

    public int hashCode()
    {
        // Consistent with equals, which compares the same wrapped factory; two instances over
        // equal JMS factories hash alike whatever their descriptor or application name.
        return connectionFactory.hashCode();
    }

    /**
     * Checks if two ManagedConnectionFactories are equal.
     * 
     * @param obj the other ManagedConnectionFactory.
     * @return <code>true</code> if the two objects are equal, <code>false</code> if they are not equal
     */
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (!(obj instanceof ManagedConnectionFactoryImpl))
        {
            return false;
        }

        ManagedConnectionFactoryImpl tObj = (ManagedConnectionFactoryImpl) obj;
        // Descriptor, type and application name are not compared, so instances built from
        // different descriptors over an equal JMS factory count as equal.
        return connectionFactory.equals(tObj.connectionFactory);
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // Only the default serial form is written: descriptor, type and application name, without
        // the transient factory and application info.
        out.defaultWriteObject();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        // Restores descriptor, type and application name first, since every later step reads them.
        in.defaultReadObject();
        if (location.beLogged(Severity.INFO))
        {
            location.logT(Severity.INFO, "Factory: " + factoryDescriptor + " Start Deserializing...");
            location.logT(Severity.INFO, "appsCache: " + appsCache);
        }

        // Reads the static field once into a local, so the null test and the synchronized lookup
        // use the same table even if setAppsCache replaces it meanwhile.
        Hashtable apps = appsCache;
        if (apps != null)
        {
            // Locks the table itself, so other code synchronizing on the same table cannot change
            // it during the lookup.
            synchronized (apps)
            {
                ApplicationInfo info = (ApplicationInfo) apps.get(applicationName);
                // A missing entry for this application name aborts deserialization with
                // jmsconnector_0045, so a stream cannot revive a factory for an application absent
                // from the cache.
                if (info == null)
                {
                    if (location.beLogged(Severity.ERROR))
                    {
                        location.logT(Severity.ERROR, "Factory: " + factoryDescriptor + " Error deserializing : Connection factory is closed.");
                    }
                    throw new BaseClassNotFoundException("jmsconnector_0045", "Connection factory is closed.");
                }
                applicationInfo = info;
            }
        }
        // Without naming, the JMS factory is built locally by an ObjectFactory; with naming, it is
        // looked up through JNDI under the link factory name.
        if (!factoryDescriptor.hasNaming())
        {
            String className = factoryDescriptor.getObjectFactoryName();

            // The Reference names the factory class, the ObjectFactory class and an empty factory
            // location. Each create-factory property is then added as a string address, e.g.
            // property host=h1 becomes a StringRefAddr of type host with content h1.
            Reference ref = new Reference(factoryDescriptor.getClassName(), className, "");

            Properties props = factoryDescriptor.getCreateFactoryProperties();
            Enumeration enume = props.keys();
            while (enume.hasMoreElements())
            {
                String key = (String) enume.nextElement();
                String val = props.getProperty(key);
                ref.add(new StringRefAddr(key, val));
            }

            if (location.beLogged(Severity.INFO))
            {
                JMSConnectorResourceAccessor.location.logT(Severity.INFO, "Factory: " + factoryDescriptor + " object factory name: " + className);
            }
            try
            {
                // The ObjectFactory class is resolved through getClassLoader, so it may come from
                // the descriptor's library. It needs a public no-argument constructor for
                // newInstance, and getObjectInstance gets no name, no context and an empty
                // environment.
                Class cl = getClassLoader().loadClass(className);

                ObjectFactory objFactory = (ObjectFactory) cl.newInstance();
                connectionFactory = (ConnectionFactory) objFactory.getObjectInstance(ref, null, null, new Hashtable());
            }
            catch (Exception e)
            {
                if (location.beLogged(Severity.ERROR))
                {
                    JMSConnectorResourceAccessor.location.traceThrowableT(Severity.ERROR, "Factory: " + factoryDescriptor + " error loading class: ", e);
                }
                // Any failure here, from class loading to a result that is not a
                // ConnectionFactory, is logged and rethrown as jmsconnector_0029 wrapping the
                // original exception.
                throw new BaseClassNotFoundException("jmsconnector_0029", e);
            }
        }
        else
        {
            if (location.beLogged(Severity.INFO))
            {
                location.logT(Severity.INFO, "Factory: " + factoryDescriptor + " Link factory name:" + factoryDescriptor.getLinkFactoryName());
            }
            // Saves the current context class loader so the finally block can restore it however
            // the lookup ends.
            Thread thread = Thread.currentThread();
            ClassLoader threadClassLoader = thread.getContextClassLoader();
            try
            {
                Properties props = factoryDescriptor.getContextProperties();
                // An empty principal is treated as no login: both principal and credentials are
                // removed, so neither is passed to the InitialContext.
                if ("".equals(props.getProperty(Context.SECURITY_PRINCIPAL)))
                {
                    props.remove(Context.SECURITY_PRINCIPAL);
                    props.remove(Context.SECURITY_CREDENTIALS);
                }

                // Outside a server process (system property server not "true"), when the engine's
                // own JNDI factory is configured and force_remote is absent, all other context
                // properties are dropped and only the factory class is kept. Setting force_remote
                // to any value keeps the full set.
                if (!"true".equalsIgnoreCase(SystemProperties.getProperty("server")) && "com.sap.engine.services.jndi.InitialContextFactoryImpl".equals(props
                        .getProperty(Context.INITIAL_CONTEXT_FACTORY))
                        && props.getProperty("force_remote") == null)
                {
                    props = new Properties();
                    props.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sap.engine.services.jndi.InitialContextFactoryImpl");
                }
                // Added in both cases, including to the reduced property set.
                props.put("appclient", "true");

                ClassLoader classLoader = getClassLoader();
                // The lookup runs with the library-aware loader as context class loader, so
                // classes resolved through the thread's context loader during the lookup come from
                // it.
                thread.setContextClassLoader(classLoader);

                Object obj = new InitialContext(props).lookup(factoryDescriptor.getLinkFactoryName());
                // Any result other than a ConnectionFactory counts as failure. The object is asked
                // reflectively for a String from a no-argument getStackTrace, and that text goes
                // into the thrown jmsconnector_0045.
                if (obj instanceof ConnectionFactory)
                {
                    connectionFactory = (ConnectionFactory) obj;
                }
                else
                {
                    String trace;
                    try
                    {
                        Method stackTraceMethod = obj.getClass().getMethod("getStackTrace", null);
                        trace = (String) stackTraceMethod.invoke(obj, null);
                    }
                    catch (Exception ex)
                    {
                        if (location.beLogged(Severity.ERROR))
                        {
                            location.traceThrowableT(Severity.ERROR, "Factory: " + factoryDescriptor + " Error getting stacktrace :", ex);
                        }
                        // Covers a missing or failing method, a non-String result, and a null
                        // lookup result, whose getClass call throws inside this try; the exception
                        // text then replaces the trace.
                        trace = "No Stack Trace: " + ex;
                    }
                    if (location.beLogged(Severity.ERROR))
                    {
                        location.logT(Severity.ERROR, "Factory: " + factoryDescriptor + " Error deserializing :" + trace);
                    }
                    throw new BaseClassNotFoundException("jmsconnector_0045", trace);
                }
            }
            catch (NamingException e)
            {
                if (location.beLogged(Severity.ERROR))
                {
                    location.traceThrowableT(Severity.ERROR, "Factory: " + factoryDescriptor + " Error loading :", e);
                }
                // Only NamingException becomes jmsconnector_0029; the jmsconnector_0045 error from
                // the branch above propagates unchanged, still passing through the finally.
                throw new BaseClassNotFoundException("jmsconnector_0029", e);
            }
            finally
            {
                // Restores the saved loader on every exit, normal or exceptional, so the calling
                // thread is not left with the library loader.
                thread.setContextClassLoader(threadClassLoader);
            }
        }
        if (location.beLogged(Severity.INFO))
        {
            location.logT(Severity.INFO, "Factory: " + factoryDescriptor + " Deserializing done.");
        }
    }

    private final ClassLoader getClassLoader()
    {
        ApplicationServiceContext appServiceContext = JMSConnectorFrame.getAppContext();
        // Without an application context, or below when the descriptor names no library, this
        // class's own loader is used.
        if (appServiceContext == null)
        {
            return getClass().getClassLoader();
        }
        LoadContext loadContext = appServiceContext.getCoreContext().getLoadContext();
        String libraryName = factoryDescriptor.getLibraryName();
        if (libraryName != null && libraryName.length() != 0)
        {

            // Libraries are requested under the "library:" prefix, e.g. library name jmsprov is
            // requested as library:jmsprov. A missing loader is logged and replaced by this
            // class's own loader.
            ClassLoader loader = loadContext.getClassLoader("library:" + libraryName);
            if (loader == null)
            {
                if (location.beLogged(Severity.ERROR))
                {
                    JMSConnectorResourceAccessor.location.logT(Severity.ERROR, "Factory: " + factoryDescriptor + " loader does not exist: "
                            + factoryDescriptor.getLibraryName() + " . Using default class loader!!!");
                }
                loader = getClass().getClassLoader();
            }
            return loader;
        }
        else
        {
            return getClass().getClassLoader();
        }
    }

    public static void setAppsCache(Hashtable cache)
    {
        // Must run before instances are deserialized for the application check to apply;
        // readObject synchronizes on the table passed in here.
        appsCache = cache;
    }

    public ApplicationInfo getApplicationInfo()
    {
        // Null unless readObject found an entry in appsCache for this instance's application name.
        return applicationInfo;
    }


}
