package com.sap.engine.messaging.runtime;

import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.api.listener.AcknowledgementListener;
import com.sap.engine.interfaces.messaging.api.listener.ExceptionListener;
import com.sap.engine.interfaces.messaging.api.listener.ListenerImplementationType;
import com.sap.engine.interfaces.messaging.api.listener.ListenerInfo;
import com.sap.engine.interfaces.messaging.api.listener.ListenerType;
import com.sap.engine.interfaces.messaging.api.listener.MessageListener;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.ejb.FastEjbFactory;
import com.sap.engine.messaging.runtime.j2ee.standard.JTATransactionManager;

import java.net.HttpURLConnection;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.ejb.EJBLocalObject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.sql.DataSource;

/**
 * Messaging System resource allocation and management.
 */
@SuppressWarnings("nls")
public class Resources
{

  private static final String VERSION_ID =
    "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/Resources.java#1 $";
  private static final Trace TRACE = new Trace(VERSION_ID);

  protected boolean dataSourceIsInitialized = false;

  protected DataSource dataSource;
  protected DataSource noTXDataSource;

  protected String jdbcURL;
  protected String jdbcUser;
  protected String jdbcPassword;

  protected ClusterController clusterController;
  
  protected MSTransactionManager txManager = null;

  protected MSSecurityContext securityContext;
  
  private HashSet<MSWork> startedWork;
  private Map<String,ListenerInfo> listenerInfos = Collections.synchronizedMap(new TreeMap<String,ListenerInfo>());

  private FastEjbFactory ejbFactory;
  
  public Resources()
  {
    final String SIGNATURE = "Resources()";
    TRACE.entering(SIGNATURE);
    try
    {
      // A transaction manager is required: if it cannot be created, construction fails with a
      // RuntimeException and the messaging system does not start.
      txManager = new JTATransactionManager(); 
    }
    catch (Exception ex)
    {
      TRACE.catching(SIGNATURE, ex);
      String fatal =
        "Failed to get the standard JTA TxManager. " +
          "Stopping Messaging System startup. Reason: "
          + ex;
      TRACE.fatalT(SIGNATURE, fatal);
      throw new RuntimeException(fatal, ex);
    }
    ejbFactory = new FastEjbFactory();
    TRACE.exiting(SIGNATURE);
  }

  /**
   * Obtain all necessary resources for executing the messaging subsystem.
   * During the execution of this method the datasource connection is initialized
   * unless lazy loading is configured.
   *
   * @throws Exception If some of the resources cannot be obtained.
   */
  public void allocate() throws Exception
  {
    final String SIGNATURE = "allocate()";

    TRACE.entering(SIGNATURE);

    startedWork = new HashSet<MSWork>();

    // With lazy initialisation, the data sources are set up on the first call to getDataSource,
    // getDBConnection or getNoTXDBConnection.
    if (!MessagingSystem.getJDBCConfig().isLazyInit())
    {
      this.dataSourceInit();
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Trigger the release of all started MSWork instances and remove them from the work list.
   * @throws Exception if some of the work instances cannot be triggered for release.
   */
  public void deallocate() throws Exception
  {
    final String SIGNATURE = "deallocate()";

    TRACE.entering(SIGNATURE);

    try
    {
      // startedWork is created only in allocate(). If deallocate() runs before allocate(), this
      // synchronized block throws a NullPointerException, which the catch below turns into the
      // wrapped Exception.
      synchronized (startedWork)
      {
        Iterator<MSWork> iter = startedWork.iterator();

        while (iter.hasNext())
        {
          MSWork work = iter.next();
          String workName = work.getWorkName();

          TRACE.debugT(SIGNATURE, "Attmpting to shutdown work {0}.", workName);

          // If release() throws, the loop stops. That work item and every one not yet visited stay
          // in startedWork, and the caller receives the wrapped exception.
          work.release();

          TRACE.debugT(SIGNATURE, "Work {0} triggered for release.", workName);

          // Removing through the iterator keeps the traversal valid while entries are dropped.
          // Calling startedWork.remove() here would break the iteration.
          iter.remove();
        }
      }

      TRACE.infoT(SIGNATURE, "Successfully triggered all started MSWork instances for release.");
    }
    catch (Exception ex)
    {
      TRACE.catching(SIGNATURE, ex);

      String error = "Could not trigger all started MSWork instances for release. Reason: " + ex;

      TRACE.errorT(SIGNATURE, error);

      throw new Exception(error, ex);
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Start the work instance. The work is wrapped and started with the
   * <code>startThread</code> method.
   * @param work
   * @throws MessagingException
   */
  public void startWork(MSWork work)
    throws MessagingException
  {
    final String SIGNATURE = "startWork(MSWork)";

    TRACE.entering(SIGNATURE, work);

    startWork(work, false);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Start the work instance. The work is wrapped and started with the
   * <code>startThread</code> method.
   * @param work
   * @param applicationLevelThread passed on to <code>startThread</code>
   * @throws MessagingException if the Messaging System is shutting down or not initialized,
   * or if the work cannot be started
   */
  public void startWork(MSWork work, boolean applicationLevelThread)
    throws MessagingException
  {
    final String SIGNATURE = "startWork(MSWork, boolean)";

    TRACE.entering(SIGNATURE, work, applicationLevelThread);

    // Work is refused while the system is shutting down or not yet initialised, and this check
    // runs before the allocation check below.
    if (MessagingSystem.isShuttingDown() || !MessagingSystem.isInitialized())
    {
      String error = "Can't spawn threads during system shutdown and when MS is not initialized.";
      TRACE.errorT(SIGNATURE, error);
      MessagingException me = new MessagingException(error);
      me.setErrorCode("RESOURCES_ERROR");
      throw me;
    }

    // startedWork is null until allocate() has run. In that case the work is not started, and the
    // only sign of it is the trace entry; no exception is thrown.
    if (startedWork != null)
    {
      // Only the wrapper is started. Nothing in this method adds the work to startedWork, so
      // registration has to happen through registerWork.
      MSWorkWrapper workWrapper = new MSWorkWrapper(work);
      String workName = workWrapper.getWorkName();
      
      startThread(workWrapper, applicationLevelThread);
  
      TRACE.infoT(SIGNATURE, "Spawned MSWork wrapper thread {0} with name {1}.",
        workWrapper, workName);
    }
    else
    {
      TRACE.errorT(SIGNATURE, "Failed to spawn thread: Resources not allocated for work.");
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Start the MSWork instance in a new native Java thread named after the work.
   *
   * @param work MSWork the messaging system work instance.
   * @param applicationLevelThread boolean not used by this implementation.
   */
  protected void startThread(MSWork work, boolean applicationLevelThread)
    throws MessagingException
  {
    final String SIGNATURE = "startWork(MSWork, boolean)";

    TRACE.entering(SIGNATURE, work, new Boolean(applicationLevelThread));

    String workName = "unknown";

    try
    {
      workName = work.getWorkName();

      TRACE.debugT(SIGNATURE, "Starting MSWork {0} as native Java thread...", workName);

      // The work is run by a plain new thread named after the work; applicationLevelThread has no
      // effect here.
      Thread t = new Thread(work, workName);

      t.start();

      TRACE.debugT(SIGNATURE, "Started MSWork {0}.", workName);
    }
    catch (Exception e)
    {
      TRACE.catching(SIGNATURE, e);
      String error =
        "Failed to start MSWork instance " + workName + ". Reason: " + e;
      TRACE.errorT(SIGNATURE, error);
      MessagingException me = new MessagingException(error, e);
      me.setErrorCode("SAP_RESOURCES_ERROR");
      TRACE.throwing(SIGNATURE, me);
      throw me;
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Keep track of started work so that it can be released on deallocation.
   *
   * @param work MSWork the source to be registered.
   */
  public void registerWork(MSWork work)
  {
    final String SIGNATURE = "registerWork(MSWork)";

    TRACE.entering(SIGNATURE, work);

    // Like deallocate(), this needs allocate() to have run first; otherwise startedWork is null
    // and synchronizing on it throws a NullPointerException.
    synchronized (startedWork)
    {
      startedWork.add(work);

      TRACE.debugT(SIGNATURE, "Work registered with the Resources work list.");
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Unregister the MSWork from the Resources work list if registered.
   *
   * @param work MSWork, the MSWork to be removed from the Resources work list.
   */
  public void unregisterWork(MSWork work)
  {
    final String SIGNATURE = "unregisterWork(MSWork)";

    TRACE.entering(SIGNATURE, work);

    synchronized (startedWork)
    {
      if (startedWork.contains(work))
      {
        startedWork.remove(work);

        TRACE.debugT(SIGNATURE, "MSWork unregistered from Resources work list.");  
      }
      else
      {
        TRACE.debugT(SIGNATURE, "MSWork not available in the Resources work list. No need to unregister.");
      }
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Look up the data sources to be used by MS. If one of them is not available, the
   * JDBC driver configuration is used for direct connections instead.
   * Failures are logged and not thrown.
   */
  protected synchronized void dataSourceInit()
  {
    final String SIGNATURE = "dataSourceInit()";
    TRACE.entering(SIGNATURE);

    try
    {
      // Because the method is synchronized, this check makes initialisation run once even when
      // several getters race on the unsynchronized flag check.
      if (!dataSourceIsInitialized)
      {
        Context ctx = new InitialContext();

        TRACE.debugT(SIGNATURE, "Context: {0}", ctx);

        String dsName = MessagingSystem.getJDBCConfig().getDataSource();

        if (dsName != null)
        {
          TRACE.debugT(SIGNATURE, "Standard data source name: {0}", dsName);

          try
          {
            dataSource = (DataSource) ctx.lookup(dsName);
          }
          catch (NameNotFoundException nnfe)
          {
            dataSource = null;
          }

          TRACE.debugT(SIGNATURE, "Standard data source looked up: {0}", dataSource);
        }
        else
        {
          dataSource = null;
          TRACE.debugT(SIGNATURE, "No standard data source defined.");
        }

        String notxdsName = MessagingSystem.getJDBCConfig().getNoTXDataSource();

        // This branch is reached only when at least one of the two names is set. If the
        // non-transactional name is null here, dsName is therefore non-null, so the indexOf call
        // on dsName cannot hit a null.
        if (dsName == null && notxdsName == null)
        {
          noTXDataSource = null;
          TRACE.debugT(SIGNATURE, "No non-transactional data source defined.");
        }
        else
        {
          if (notxdsName == null)
          {
            // Derive the non-transactional name from the standard one: everything up to
            // the first slash is replaced by the prefix.
            String defaultPrefixNoTx = "jdbc/notx/";
            TRACE.debugT(SIGNATURE, "No non-transactional data source defined. Using " + defaultPrefixNoTx + " prefix as default.");

            int pos = dsName.indexOf("/");

            if (pos >= 0)
            {
              notxdsName = defaultPrefixNoTx + dsName.substring(pos + 1);
            }
            else
            {
              notxdsName = defaultPrefixNoTx + dsName;
            }
          }

          TRACE.debugT(SIGNATURE, "Non-transactional data source name: {0}", notxdsName);

          try
          {
            noTXDataSource = (DataSource) ctx.lookup(notxdsName);
          }
          catch (NameNotFoundException nnfe)
          {
            noTXDataSource = null;
          }

          TRACE.debugT(SIGNATURE, "Non-transactional data source looked up: {0}", noTXDataSource);
        }

        // Direct connections are prepared when either data source is missing, not only when both
        // are. The getters still prefer whichever data source was found, so the driver settings
        // serve only the missing one.
        if (dataSource == null || noTXDataSource == null)
        {
          TRACE.warningT(SIGNATURE, "One data sources is undefined, falling back to direct connections.");

          String dName = MessagingSystem.getJDBCConfig().getProperty("driver");

          jdbcURL = MessagingSystem.getJDBCConfig().getProperty("databaseURL");

          // This exception is thrown inside the try block and caught below, so it is only logged.
          // dataSourceIsInitialized stays false, and the next getter call retries the whole
          // initialisation.
          if (dName == null || jdbcURL == null)
          {
            String error = "Neither data source nor JDBC driver configured.";
            TRACE.fatalT(SIGNATURE, error);
            Exception e = new Exception(error);
            TRACE.throwing(SIGNATURE, e);
            throw e;
          }

          // Loading the driver class lets DriverManager find it later in getDBConnection and
          // getNoTXDBConnection.
          Class.forName(dName).newInstance();

          jdbcUser = MessagingSystem.getJDBCConfig().getProperty("databaseUser");
          jdbcPassword = MessagingSystem.getJDBCConfig().getProperty("databasePassword");
        }

        // This flag is set only after every lookup and the driver setup succeed. Any failure above
        // leaves it false, so a later call to a getter runs dataSourceInit again.
        dataSourceIsInitialized = true;
      }
    }
    catch (Exception e)
    {
      TRACE.catching(SIGNATURE, e);
      String error = "Could not initialize DataSource. Reason: " + e;
      TRACE.fatalT(SIGNATURE, error);
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Get the DataSource for transactional operations. If during <code>dataSourceInit</code>
   * no standard data source has been retrieved, <code>null</code> will be returned.
   * @return DataSource
   */
  public DataSource getDataSource()
  {
    final String SIGNATURE = "getDataSource()";

    TRACE.entering(SIGNATURE);

    if (!dataSourceIsInitialized)
    {
      dataSourceInit();
    }

    TRACE.exiting(SIGNATURE, dataSource);

    return dataSource;
  }

  /**
   * Establish DB connection. If during <code>dataSourceInit</code>
   * no standard data source has been retrieved,
   * <code>DriverManager</code> will be used to connect to the database and
   * autocommit is enabled on the connection.
   *
   * @return Connection, the connection to the Messaging System database
   * @throws SQLException, if the connection cannot be established
   */
  public Connection getDBConnection()
    throws SQLException
  {
    final String SIGNATURE = "getDBConnection()";

    TRACE.entering(SIGNATURE);

    Connection connection;

    if (!dataSourceIsInitialized)
    {
      dataSourceInit();
    }

    if (dataSource != null)
    {
      connection = dataSource.getConnection();
      TRACE.debugT(SIGNATURE, "Using standard datasource.");
    }
    else
    {
      connection = DriverManager.getConnection(jdbcURL, jdbcUser, jdbcPassword);
      // Direct connections get autocommit explicitly, because there is no JTA transaction around
      // them. A connection taken from the data source is left as the data source provides it.
      connection.setAutoCommit(true);
      TRACE.debugT(SIGNATURE, "DataSource not configured. Using direct " +
        "database connection. No JTA transaction support. Autocommit is enabled.");
    }

    if (connection == null)
    {
      String error = "The connection returned from the datasource is null.";
      TRACE.fatalT(SIGNATURE, error);
      throw new SQLException(error);
    }

    TRACE.exiting(SIGNATURE, connection);

    return connection;
  }

  /**
   * Establish a DB connection from the non-transactional data source.
   * If during <code>dataSourceInit</code> no non-transactional data source has been retrieved,
   * <code>DriverManager</code> will be used.
   *
   * @return Connection, the connection to the Messaging System database
   * @throws SQLException, if the connection cannot be established
   */
  public Connection getNoTXDBConnection()
    throws SQLException
  {
    final String SIGNATURE = "getNoTXDBConnection()";

    TRACE.entering(SIGNATURE);

    Connection connection;

    if (!dataSourceIsInitialized)
    {
      dataSourceInit();
    }

    if (noTXDataSource != null)
    {
      connection = noTXDataSource.getConnection();
    }
    else
    {
      // If initialisation failed before the JDBC URL was read, jdbcURL is still null at this
      // point.
      connection = DriverManager.getConnection(jdbcURL, jdbcUser, jdbcPassword);
      TRACE.warningT(SIGNATURE, "DataSource not configured. Using direct database connection.");
    }
    
    if (connection == null)
    {
      String error = "The connection returned from the non-transactional datasource is null.";
      TRACE.fatalT(SIGNATURE, error);
      throw new SQLException(error);
    }

    TRACE.exiting(SIGNATURE, connection);

    return connection;
  }
  
  /**
   * Check whether a database connection can be obtained.
   * @return boolean <code>true</code> if a connection could be opened.
   */
  public boolean isDatabaseAvailable()
  {
    final String SIGNATURE = "isDatabaseAvailable()";
    
    TRACE.entering(SIGNATURE);
    
    boolean isDatabaseAvailable = false;
    
    try
    {
      Connection connection= getDBConnection();
      
      if (connection == null)
      {
        TRACE.errorT(SIGNATURE, "Database connection not available.");
      }
      else
      {
        isDatabaseAvailable = true;
        TRACE.debugT(SIGNATURE, "Database connection is available.");
        
        // The connection is opened only to test the database, so it is closed right away. If
        // close() throws, the catch below reports the database as unavailable, although the flag
        // was already set to true before the close.
        connection.close();
      }
    }
    catch (SQLException e)
    {
      TRACE.catching(SIGNATURE, e);
      TRACE.errorT(SIGNATURE, "Database connection not available due to {0}.", e.getMessage());
    }
    
    TRACE.exiting(SIGNATURE, isDatabaseAvailable);
    
    return isDatabaseAvailable;
  }

  /**
   * Get an object from JNDI. For all exceptions thrown <code>MessagingException</code>
   * will be thrown. The information contained in this exception must be parsed by the user
   * to get more information for the original exception.
   *
   * @param name String the JNDI name of the object
   * @param checkOnly boolean if <code>true</code> then a name not found in JNDI will be
   * accepted and <code>null</code> returned
   * @throws MessagingException for all other exceptions thrown during the lookup.
   * @return EJBLocalObject the object found, or <code>null</code>.
   */
  private EJBLocalObject lookupFromJNDI(String name, boolean checkOnly)
    throws MessagingException
  {
    final String SIGNATURE = "lookupFromJNDI(String, boolean)";

    TRACE.entering(SIGNATURE, name, checkOnly);

    EJBLocalObject object = null;

    try
    {
      object = ejbFactory.createEjbInstance(name, EJBLocalObject.class);
      TRACE.debugT(SIGNATURE, "Object retrieved from JNDI for name {0}: {1}", name, object);
    }
    catch (Exception ex)
    {
      // A missing name is tolerated only in check mode. Every other failure is rethrown as a
      // MessagingException that carries only the text of the original exception, not the exception
      // itself as a cause.
      if (checkOnly && ex instanceof NameNotFoundException)
      {
        TRACE.infoT(SIGNATURE, "JNDI object check: name {0} not available in JNDI.", name);
      }
      else
      {
        TRACE.catching(SIGNATURE, ex);

        String error = "Failed to lookup object from JNDI for name " +
          name + ". Reason: " + ex;

        TRACE.errorT(SIGNATURE, error);

        throw new MessagingException(error);
      }
    }

    TRACE.exiting(SIGNATURE, object);

    return object;
  }

  /**
   * Rebind an application object into JNDI.
   *
   * @param name String sub context name+object name in String format.
   * @param object Object the object to bind.
   *
   * @exception Exception if an exception occurs
   */
  public void rebind(String name, Object object) throws Exception
  {
    final String SIGNATURE = "rebind(String, Object)";
    TRACE.entering(SIGNATURE, name, object);

    Context context = new InitialContext();

    context.rebind(name, object);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Register an application listener information object of a connection.
   *
   * @param connectionName String the connection name which uses the specified listener information.
   * @param listenerInfo ListenerInfo the listener information.
   */
  public void registerListenerInfo(String connectionName, ListenerInfo listenerInfo)
  {
    final String SIGNATURE = "registerTargetName(String, ListenerInfo)";

    TRACE.entering(SIGNATURE, connectionName, listenerInfo);

    // Each connection has up to three slots in one map: the plain name for the message listener,
    // name + "_Exception" and name + "_Ack". Registering the same type again replaces the earlier
    // entry. Any other listener type is not stored.
    if (listenerInfo.getListenerType() == ListenerType.MESSAGE)
    {
      listenerInfos.put(connectionName, listenerInfo);
    }
    else if (listenerInfo.getListenerType() == ListenerType.EXCEPTION)
    {
      listenerInfos.put(connectionName + "_Exception", listenerInfo);
    }
    else if (listenerInfo.getListenerType() == ListenerType.ACKNOWLEDGEMENT)
    {
      listenerInfos.put(connectionName + "_Ack", listenerInfo);
    }

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Unregister the application listener information of a connection.
   *
   * @param connectionName String the name of the connection.
   */
  public void unregisterListenerInfos(String connectionName)
  {
    final String SIGNATURE = "unregisterListenerInfos(String)";

    TRACE.entering(SIGNATURE, connectionName);

    // All three slots are removed, whichever of them were registered. Removing a key that is
    // absent does nothing.
    listenerInfos.remove(connectionName);
    listenerInfos.remove(connectionName + "_Exception");
    listenerInfos.remove(connectionName + "_Ack");

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Get an instance of an application listener for a connection.
   *
   * @param connectionName String the name of the connection.
   * @return Object the listener.
   * @throws MessagingException if the object cannot be instantiated.
   */
  private Object getListener(String connectionName)
    throws MessagingException
  {
    final String SIGNATURE = "getListener(String)";

    TRACE.entering(SIGNATURE, connectionName);

    Object listener = getListener(connectionName, false);

    TRACE.exiting(SIGNATURE, listener);

    return listener;
  }

  /**
   * Get an instance of an application listener for a connection.
   *
   * @param connectionName String the name of the connection.
   * @param checkOnly boolean if <code>true</code> then check whether there is a listener registered with this name.
   * @return Object the listener.
   * @throws MessagingException if the object cannot be instantiated.
   */
  private Object getListener(String connectionName, boolean checkOnly)
    throws MessagingException
  {
    final String SIGNATURE = "getListener(String, boolean)";

    TRACE.entering(SIGNATURE, connectionName, checkOnly);

    Object listener = null;
    ListenerInfo listenerInfo = listenerInfos.get(connectionName);

    TRACE.debugT(SIGNATURE, "Registered listener info for connection {0}: {1}",
      connectionName, listenerInfo);

    if (listenerInfo != null)
    {
      String target = listenerInfo.getListenerName();

      try
      {
        TRACE.debugT(SIGNATURE, "Trying to get listener target with name {0} from JNDI " +
          "for connection {1}.", target, connectionName);

        listener = lookupFromJNDI(target, checkOnly);

        if (listener == null)
        {
          // Reaching null here implies check mode. In normal mode lookupFromJNDI would already
          // have thrown on a missing name.
          if (checkOnly)
          {
            TRACE.infoT(SIGNATURE, "Listener target check: {0} not available in JNDI.", target);
            TRACE.exiting(SIGNATURE, listener);
            return listener;
          }
          else
          {
            String error = "The JNDI lookup for target name " + target + " returned null.";
            TRACE.errorT(SIGNATURE, error);
            // This exception is thrown inside the try block, so the catch below wraps it into the
            // MessagingException "Failed to create listener".
            throw new Exception(error);
          }
        }
      }
      catch (Exception e)
      {
        TRACE.catching(SIGNATURE, e);
        String error = "Failed to create listener " + target + " for connection "
          + connectionName + ". Reason: " + e;
        TRACE.errorT(SIGNATURE, error);
        throw new MessagingException(error);
      }

      TRACE.exiting(SIGNATURE, listener);

      return listener;
    }
    else
    {
      String error = "No listener JNDI lookup name configured for connection " + connectionName + ".";
      TRACE.errorT(SIGNATURE, error);
      throw new MessagingException(error);
    }
  }

  /**
   * Return instance of MS API message listener for connection.
   *
   * @param connectionName the name of the connection
   * @return MessageListener the MS API message listener application developers have to implement
   * @throws MessagingException if the instance cannot be created for any reason
   */
  public MessageListener getMessageListener(String connectionName)
    throws MessagingException
  {
    final String SIGNATURE = "getMessageListener(String)";

    TRACE.entering(SIGNATURE, connectionName);

    MessageListener msgListener = getMessageListener(connectionName, false);

    TRACE.exiting(SIGNATURE, msgListener);

    return msgListener;
  }

  /**
   * Return instance of MS API message listener for connection.
   *
   * @param connectionName the name of the connection
   * @param checkOnly boolean if <code>true</code> then check whether there is a listener
   * registered with this name.
   * @return MessageListener the MS API message listener application developers have to implement
   * @throws MessagingException if the instance cannot be created for any reason
   */
  public MessageListener getMessageListener(String connectionName, boolean checkOnly)
    throws MessagingException
  {
    final String SIGNATURE = "getMessageListener(String, boolean, boolean)";

    TRACE.entering(SIGNATURE, connectionName, checkOnly);

    MessageListener msgListener = null;

    ListenerInfo listenerInfo = listenerInfos.get(connectionName);

    // The message listener entry is read without a null check. If nothing is registered for the
    // connection, listenerInfo is null and this line throws a NullPointerException, whatever the
    // value of checkOnly.
    if (listenerInfo.getListenerImplementationType() == ListenerImplementationType.REGISTERED_OBJECT)
    {
      msgListener = (MessageListener)listenerInfo.getListenerImplementation();
    }
    else if (listenerInfo.getListenerImplementationType() == ListenerImplementationType.EJB)
    {
      Object listener = getListener(connectionName, checkOnly);

      // A null result comes back only in check mode, when the JNDI name is not bound. In that case
      // null is returned instead of failing the type check below.
      if (listener == null)
      {
        if (checkOnly)
        {
          TRACE.infoT(SIGNATURE, "Listener target check: Listener EJB for connection {0} not available.",
            connectionName);
          TRACE.exiting(SIGNATURE, listener);
          return msgListener;
        }
      }

      // An implementation type other than REGISTERED_OBJECT or EJB skips both branches, so this
      // method returns null.
      if (!(listener instanceof MessageListener))
      {
        String target = listenerInfo.getListenerName();

        String error = "The EJB for connection " + connectionName + " retrieved from JNDI with name "
          + target + " does not implement the MS API MessageListener interface.";

        TRACE.errorT(SIGNATURE, error);

        throw new MessagingException(error);
      }

      msgListener = (MessageListener) listener;  
    }

    TRACE.exiting(SIGNATURE, msgListener);

    return msgListener;
  }

  /**
   * Return instance of MS API exception listener for connection.
   *
   * @param connectionName the name of the connection
   * @return ExceptionListener the MS API exception listener application developers have to implement
   * @throws MessagingException if the instance cannot be created for any reason
   */
  public ExceptionListener getExceptionListener(String connectionName)
    throws MessagingException
  {
    final String SIGNATURE = "getExceptionListener(String)";

    TRACE.entering(SIGNATURE, connectionName);

    ExceptionListener exListener = null;
    String extName = connectionName + "_Exception";

    ListenerInfo listenerInfo = listenerInfos.get(extName);

    // This has the same rule as the message listener: the "_Exception" slot must be registered, or
    // listenerInfo is null here.
    if (listenerInfo.getListenerImplementationType() == ListenerImplementationType.REGISTERED_OBJECT)
    {
      exListener = (ExceptionListener)listenerInfo.getListenerImplementation();
    }
    else if (listenerInfo.getListenerImplementationType() == ListenerImplementationType.EJB)
    {
      Object listener = getListener(extName);

      if (!(listener instanceof ExceptionListener))
      {
        String target = listenerInfo.getListenerName();
        String error = "The EJB for connection " + connectionName + " retrieved from JNDI with name "
          + target + " does not implement the MS API ExceptionListener interface.";

        TRACE.errorT(SIGNATURE, error);

        throw new MessagingException(error);
      }

      exListener = (ExceptionListener) listener;      
    }

    TRACE.exiting(SIGNATURE, exListener);

    return exListener;
  }

  /**
   * Return instance of MS API acknowledgement listener for connection.
   *
   * @param connectionName the name of the connection
   * @return AcknowledgementListener the MS API acknowledgement listener application developers have to implement
   * @throws MessagingException if the instance cannot be created for any reason
   */
  public AcknowledgementListener getAckListener(String connectionName)
    throws MessagingException
  {
    final String SIGNATURE = "getAckListener(String)";

    TRACE.entering(SIGNATURE, connectionName);

    AcknowledgementListener ackListener = null;
    String extName = connectionName + "_Ack";

    ListenerInfo listenerInfo = listenerInfos.get(extName);

    // The "_Ack" slot must be registered, or listenerInfo is null here.
    if (listenerInfo.getListenerImplementationType() == ListenerImplementationType.REGISTERED_OBJECT)
    {
      ackListener = (AcknowledgementListener)listenerInfo.getListenerImplementation();
    }
    else if (listenerInfo.getListenerImplementationType() == ListenerImplementationType.EJB)
    {
      Object listener = getListener(extName);

      if (!(listener instanceof AcknowledgementListener))
      {
        String target = listenerInfo.getListenerName();
        String error = "The EJB for connection " + connectionName + " retrieved from JNDI with name "
          + target + " does not implement the MS API AcknowledgementListener interface.";

        TRACE.errorT(SIGNATURE, error);

        throw new MessagingException(error);
      }

      ackListener = (AcknowledgementListener) listener;      
    }

    TRACE.exiting(SIGNATURE, ackListener);

    return ackListener;
  }

  /**
   * Get information about all registered application listeners.
   *
   * @return List the ListenerInfo objects of all registered listeners.
   */
  public List<ListenerInfo> getListenerInfos()
  {
    final String SIGNATURE = "getListenerInfos()";

    TRACE.entering(SIGNATURE);

    LinkedList<ListenerInfo> listenerInfoList = new LinkedList<ListenerInfo>();

    // Iterating over a synchronizedMap view requires holding the map's lock. The copy into a new
    // list lets callers use the result without that lock.
    synchronized (listenerInfos)
    {
      Iterator<ListenerInfo> iter = listenerInfos.values().iterator();

      while (iter.hasNext())
      {
        ListenerInfo listenerInfo = iter.next();

        listenerInfoList.add(listenerInfo);
      }
    }

    TRACE.exiting(SIGNATURE, listenerInfoList);

    return listenerInfoList;
  }

  /**
   * Return the reference of the <code>ClusterController</code> interface.
   *
   * @return ClusterController, or <code>null</code>
   */
  public ClusterController getClusterController()
  {
    final String SIGNATURE = "getClusterController()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, clusterController);

    return clusterController;
  }

  /**
   * Return the reference of the <code>MSTransactionManager</code> interface.
   *
   * @return An implementation of the MSTransactionManager interface, or <code>null</code>
   */
  public MSTransactionManager getMSTransactionManager()
  {
    final String SIGNATURE = "getMSTransactionManager()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, txManager);

    return txManager;
  }

  /**
   * Return the reference of the <code>MSSecurityContext</code> interface.
   *
   * @return MSSecurityContext, or <code>null</code>
   */
  public MSSecurityContext getSecurityContext()
  {
    final String SIGNATURE = "getSecurityContext()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE, securityContext);

    return securityContext;
  }

  /**
   * Return the DSRPassport information in a byte array.
   * This implementation has no passport support and always returns <code>null</code>.
   *
   * @return byte[] the byte serialized DSRPassport, or <code>null</code>.
   */
  public byte[] getDSRPassportBytes()
  {
    final String SIGNATURE = "getDSRPassportBytes()";

    TRACE.entering(SIGNATURE);

    byte[] dsrPassportBytes = null;

    TRACE.exiting(SIGNATURE, dsrPassportBytes);

    return dsrPassportBytes;
  }

  /**
   * Return the transaction ID of a passport given as bytes.
   * This implementation has no passport support and always returns <code>null</code>.
   */
  public String getDSRPassportTransId(byte[] dsrPassportBytes)
  {
    return null;
  }

  /**
   * Return the name of the previous component of a passport given as bytes.
   * This implementation has no passport support and always returns <code>null</code>.
   */
  public String getPreviousComponent(byte[] dsrPassportBytes)
  {
    return null;
  }

  /**
   * Return the connection ID of a passport given as bytes.
   * This implementation has no passport support and always returns <code>null</code>.
   */
  public String getConnectionID(byte[] dsrPassportBytes)
  {
    return null;
  }

  /**
   * Return the connection counter of a passport given as bytes.
   * This implementation has no passport support and always returns 0.
   */
  public int getConnectionCounter(byte[] dsrPassportBytes)
  {
    return 0;
  }

  /**
   * Return the root context ID of a passport given as bytes.
   * This implementation has no passport support and always returns <code>null</code>.
   */
  public String getRootContextID(byte[] dsrPassportBytes)
  {
    return null;
  }

  /**
   * Return the passport bytes in hex notation, <code>null</code> for <code>null</code>.
   */
  public String byteArrayToHex(byte[] dsrPassportBytes)
  {
    return com.sap.engine.messaging.impl.util.StringUtil.getHex(dsrPassportBytes);
  }

  /**
   * Restore the DSRPassport information from a byte array.
   * This implementation does nothing and always returns <code>false</code>.
   *
   * @param dsrPassportBytes byte[] the byte presentation of the passport.
   * @param data String the data connected to the passport itself
   * @return boolean <code>true</code> if the passport has been restored correctly.
   */
  public boolean restoreDSRPassport(byte[] dsrPassportBytes, String data)
  {
    final String SIGNATURE = "restoreDSRPassport(byte[], String)";

    if (TRACE.beLogged(200))
    {
      TRACE.entering(SIGNATURE, dsrPassportBytes, data);
    }

    boolean success = false;

    if (TRACE.beLogged(200))
    {
      TRACE.exiting(SIGNATURE, new Boolean(success));
    }

    return success;
  }

  /**
   * Remove the DSRPassport from the current thread. Does nothing in this implementation.
   */
  public void removeDSRPassport()
  {
    final String SIGNATURE = "removeDSRPassport()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE);
  }

  /**
   * Add the DSRPassport header option to the connection.
   * This implementation sets nothing and always returns <code>false</code>.
   * @param conn HttpURLConnection
   * @return boolean <code>true</code> if the passport header option has been set.
   */
  public boolean setDSRPassportHTTPHeader(HttpURLConnection conn)
  {
    final String SIGNATURE = "setDSRPassportHTTPHeader(HttpURLConnection)";

    TRACE.entering(SIGNATURE, conn);

    boolean passportSet = false;

    TRACE.exiting(SIGNATURE, new Boolean(passportSet));

    return passportSet;
  }

  /**
   * Finalizes the DSR Passport propagation. Does nothing in this implementation.
   */
  public void finalizeDSRPassportHTTPHeader()
  {
    final String SIGNATURE = "finalizeDSRPassportHTTPHeader()";

    TRACE.entering(SIGNATURE);

    TRACE.exiting(SIGNATURE);
  }
  
  /**
   * Returns the current <code>ServerState</code>; always <code>unknown</code> here.
   * @return ServerState
   */
  public ServerState getServerState()
  {
    final String SIGNATURE = "getServerState()";

    TRACE.entering(SIGNATURE);

    ServerState serverState = ServerState.unknown;

    TRACE.exiting(SIGNATURE, serverState);

    return serverState;
  }
  
  /**
   * Starts an environment ready check. Does nothing in this implementation.
   * @throws MessagingException
   */
  public void startEnvironmentReadyCheck() throws MessagingException
  {
    final String SIGNATURE = "startEnvironmentReadyCheck()";
    
    if (TRACE.beLogged(200))
    {
      TRACE.entering(SIGNATURE);
    }
    
    if (TRACE.beLogged(200))
    {
      TRACE.exiting(SIGNATURE);
    }    
  }
  
  /**
   * Waits until the environment is ready. This implementation returns <code>true</code> immediately.
   * @param timeout
   * @return boolean
   * @throws MessagingException
   */
  public boolean blockUntilEnvironmentIsReady(long timeout) throws MessagingException
  {
    final String SIGNATURE = "blockUntilEnvironmentIsReady(long timeout)";
    
    if (TRACE.beLogged(200))
    {
      TRACE.entering(SIGNATURE, Long.valueOf(timeout));
    }
    
    if (TRACE.beLogged(200))
    {
      TRACE.exiting(SIGNATURE, Boolean.valueOf(true));
    }
    
    return true;
  }

  /**
   * Return the ServerMode; always <code>normal</code> here.
   * @return ServerMode
   */
  public ServerMode getServerMode()
  {
    final String SIGNATURE = "getServerMode()";

    TRACE.entering(SIGNATURE);

    ServerMode serverMode = ServerMode.normal;

    TRACE.exiting(SIGNATURE, serverMode);

    return serverMode;

  }

  public enum ServerState {
    unknown, services_started, completely_started;
  }
  
  public enum ServerMode {
    normal, other;
  }

  /**
   * Returns an array of <code>MSWorkStatus</code>s containing all started MSWorks. 
   * @return array containing <code>MSWorkStatus</code>s
   */
  public MSWorkStatus[] getMSWorkStatusAll()
  {
    List<MSWorkStatus> tempStatus = new ArrayList<MSWorkStatus>();
    // The set is cloned so the loop below runs over a snapshot. The clone itself is taken without
    // holding the startedWork lock that registerWork and unregisterWork use.
    HashSet<MSWork> workSetClone = (HashSet<MSWork>)startedWork.clone();

    MSWorkStatus msWorkStatus;
    Iterator iter = workSetClone.iterator();
    while (iter.hasNext())
    {
      MSWork currentWork = (MSWork)iter.next(); 
      // Only MonitorableMSWork can report a status. Any other work is listed with the monitorable
      // flag false and a null status.
      if (currentWork instanceof MonitorableMSWork)
        msWorkStatus = new MSWorkStatus(currentWork.getWorkName(), true, 
            ((MonitorableMSWork)currentWork).getStatus());
      else msWorkStatus = new MSWorkStatus(currentWork.getWorkName(), false, null);
      
      tempStatus.add(msWorkStatus);
    }
    
    return tempStatus.toArray(new MSWorkStatus[tempStatus.size()]);
  }
 
  /**
   * Wrap the work instance and start it in the named thread pool.
   *
   * @param work MSWork the messaging system work instance.
   * @param poolName String the name of the pool as configured in the MS configuration.
   */
  public void startPooledWork(MSWork work, String poolName)
    throws MessagingException
  {
    MSWorkWrapper workWrapper = new MSWorkWrapper(work);
    startPooledThread(workWrapper, poolName);
  }
  
  /**
   * Start a pooled thread. This method should start a thread in a pool representing the <code>poolName</code>
   * and run the MSWork instance <code>work</code>. The default implementation has to be overriden.
   * @param work
   * @param poolName
   * @throws MessagingException
   */
  protected void startPooledThread(MSWork work, String poolName)
    throws MessagingException
  {
    // Subclasses that support pooling must override this method; the base class always rejects
    // pooled work.
    throw new MessagingException("Thread pooling not implemented for the non-j2ee case");
  }
}
