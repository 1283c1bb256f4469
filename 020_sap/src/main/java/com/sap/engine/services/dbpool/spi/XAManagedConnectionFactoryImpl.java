/*
 * Builds JCA managed connections over a JDBC XADataSource described by a JDBCDescriptor. The
 * constructor gets the XADataSource in one of two ways: a driver-supplied JNDI ObjectFactory fed a
 * Reference holding the descriptor properties, or direct instantiation of the data source class,
 * with each property applied through a reflected setter. In the second way, buildSettersMap picks
 * the setter and constructObject converts the value. createManagedConnection then opens XA
 * connections from that data source and wraps each one in a plain, OpenSQL or native SQL managed
 * connection, numbering them with the mcid counter. The data source is transient, so readObject
 * repeats the lookup after deserialization; equality between factories is by data source name.
 */
package com.sap.engine.services.dbpool.spi;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.services.connector.jca.ValidatingMCF;
import com.sap.engine.services.dbpool.PoolFrame;
import com.sap.engine.services.dbpool.cci.ConnectionFactoryImpl;
import com.sap.engine.services.dbpool.deploy.ContainerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.engine.services.dbpool.exceptions.BaseIOException;
import com.sap.engine.services.dbpool.exceptions.BaseInstantiationException;
import com.sap.engine.services.dbpool.exceptions.BaseResourceException;
import com.sap.sql.connect.OpenSQLConnectionFactory;
import com.sap.sql.jdbc.ServiceConnection;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;
import javax.resource.ResourceException;
import javax.resource.spi.ConnectionManager;
import javax.resource.spi.ConnectionRequestInfo;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.resource.spi.ResourceAdapter;
import javax.security.auth.Subject;
import javax.sql.XAConnection;
import javax.sql.XADataSource;

/**
 * ManagedConnectionFactory implementation for creating and retrieving corresponding ManagedConnection.
 */
public class XAManagedConnectionFactoryImpl implements ManagedConnectionFactory, ValidatingMCF, Serializable {
  
  /**
   * The Location is the trace target for every log call here; its initializer also fills the
   * ownClass cache as a side effect of resolving this class by name.
   */
  private static  Location location = Location.getLocation(ownClass = classForName("com.sap.engine.services.dbpool.spi.XAManagedConnectionFactoryImpl"));
  /**
   * Severity passed to beLogged and logT for debug tracing; each trace call is guarded by
   * beLogged, so the message string is only built when that severity is enabled.
   */
  private static final int logDebug = 100;

  /**
   * Descriptor supplying class names, driver name, properties and data source name; it is
   * serialized with the factory and is what readObject uses to rebuild the data source.
   */
  private JDBCDescriptor descr = null;
  /**
   * Identifier given by the caller and returned only through getMCFID; it plays no part in equals
   * or hashCode.
   */
  private long mcfid;
  /**
   * Counter starting at zero that is post-incremented for every managed connection created, so the
   * first connection gets 0, the next 1, and so on.
   */
  private long mcid;
  /**
   * Transient, so it is not written out and readObject recreates it; every connection, log writer
   * call and property setting goes through this object.
   */
  private transient XADataSource xads;

  /**
   * Construct new JDBC XA ManagedConnectionFactory
   * @param descr JDBCDescriptor, which describe connection properties
   * @param mcfid ManagedConnectionFactory ID
   * @throws InstantiationException on Exception which can occurs during creation of new MC factory
   */
  public XAManagedConnectionFactoryImpl (ContainerImpl container, JDBCDescriptor descr, long mcfid) throws InstantiationException {    
    this.descr = descr;
    this.mcfid = mcfid;
    mcid = 0;
    // An object factory name that is neither null nor empty selects the JNDI factory path;
    // otherwise the XADataSource class named in the descriptor is instantiated directly.
    String objectFactoryName = descr.getObjectFactory();
    Properties props20 = descr.getProps20();

    // The load context resolves driver libraries registered under the name "library:" followed by
    // the driver name.
    ApplicationServiceContext serviceContext = PoolFrame.getAppContext();
    LoadContext classLoaderContext = serviceContext.getCoreContext().getLoadContext();

    if ((objectFactoryName != null) && !("".equals(objectFactoryName))) {
      // obtain the XADataSource object using the object factory
      // of the driver
      // create the <code>Reference</code> for the object factory           
      Reference ref = new Reference(descr.getXADSClassName(), objectFactoryName, "");
        
      // put the properties from the descriptor into the <code>Reference</code>
      for (Enumeration e = props20.propertyNames(); e.hasMoreElements();) {
        // Each descriptor property becomes a string address, so the driver's factory can read it
        // back from the Reference.
        String key = (String)e.nextElement();
        ref.add(new StringRefAddr(key, props20.getProperty( key )));
      }
      try {
        Class cl;
        // The SYSTEM_DRIVER name means the driver classes are visible to this class's own loader;
        // any other name refers to a deployed library whose loader must be used.
        if ("SYSTEM_DRIVER".equals(descr.getDriverName())) {    
      	  cl = Class.forName(objectFactoryName);
        } else {
      	  // The library loader is prepared with the OpenSQL resources before the factory class is
      	  // loaded from it.
      	  ResourceLoader loader =  (ResourceLoader) classLoaderContext.getClassLoader("library:" + descr.getDriverName());
      	  // set up JDBC RA if it wasn't deployed before
          container.ensureOpenSqlResForLoader(loader);
          cl = loader.loadClass(objectFactoryName);            
        }               
        // newInstance needs an accessible no-argument constructor; the instanceof check rejects
        // classes that load but do not implement ObjectFactory, reporting both the found class and
        // the expected interface.
        Object ofObj = cl.newInstance();
        if (!(ofObj instanceof ObjectFactory)) {
          throw new BaseInstantiationException("dbpool_0805", new Object[] {ofObj.getClass(), objectFactoryClass == null ? (objectFactoryClass = classForName("javax.naming.spi.ObjectFactory")) : objectFactoryClass});
        }
        ObjectFactory objectFactory = (ObjectFactory) ofObj;
        // The factory receives only the Reference, with no name, context or environment, and its
        // result is cast to XADataSource, so a factory returning another type fails with a
        // ClassCastException that the catch below wraps.
        xads = (XADataSource) objectFactory.getObjectInstance(ref, null, null, null); 
           
      } catch (Exception ex) {
        // Any failure on this path, including class loading, instantiation and the factory call,
        // is reported under the single key dbpool_0800 with the cause attached.
        throw new BaseInstantiationException("dbpool_0800", "XAManagedConnectionFactoryImpl", ex);
      }
      
    } else {
      try {
        Class cl;
        if ("SYSTEM_DRIVER".equals(descr.getDriverName())) {     
      	  cl = Class.forName(descr.getXADSClassName());
        } else { 
      	  ResourceLoader loader =  (ResourceLoader) classLoaderContext.getClassLoader("library:" + descr.getDriverName());
      	  // set up JDBC RA if it wasn't deployed before
          container.ensureOpenSqlResForLoader(loader);
          cl = loader.loadClass(descr.getXADSClassName());
        }
        // Same type guard as on the factory path, this time against the XADataSource interface.
        Object xaObj = cl.newInstance();
        if (!(xaObj instanceof XADataSource)) {
          throw new BaseInstantiationException("dbpool_0805", new Object[] {xaObj.getClass(), xaDataSourceClass == null ? (xaDataSourceClass = classForName("javax.sql.XADataSource")) : xaDataSourceClass});
        }
        xads = (XADataSource) xaObj;
        // Without an object factory, the descriptor properties are pushed onto the new instance
        // through its public setters.
        setXADSProperties(xads, props20);
      }
      catch (ClassNotFoundException cnfex) {
        // Only class-not-found and access failures are translated here; an InstantiationException
        // from newInstance leaves the constructor as declared.
        throw new BaseInstantiationException ("dbpool_0800", descr.getXADSClassName(), cnfex);
      }
      catch (IllegalAccessException illAccEx) {
        throw new BaseInstantiationException ("dbpool_0803", descr.getXADSClassName(), illAccEx);
      }
    }
  }
    
  /**
   * Sets all properties from the descriptor on the XA data source. 
   */
  private void setXADSProperties(XADataSource  xads, Properties props20) throws BaseInstantiationException {

    try {
      Enumeration propNames = props20.propertyNames();
      // The setter map is built once for the data source class and reused for every property.
      Map setters = buildSettersMap(xads.getClass());
      while (propNames.hasMoreElements() ){
        String prp = (String)propNames.nextElement();
        // The setter name is derived here only for the error message; setXADSProperty derives the
        // same name itself.
        String mthName = "set".concat(prp.substring(0, 1).toUpperCase().concat(prp.substring(1)));
        try {
          // A property with no matching setter is logged and skipped inside setXADSProperty, so
          // only reflection or conversion failures reach the handlers below.
          setXADSProperty(xads, setters, prp, props20.getProperty(prp));
        }
        catch (NoSuchMethodException nsme) {
	        throw new BaseInstantiationException("dbpool_0801",
                new Object[] {mthName, descr.getXADSClassName()}, nsme);
        }
        catch (NumberFormatException nfe) {
          throw new BaseInstantiationException("dbpool_0802", prp, nfe);
        }    
      }
    }
    catch (IllegalAccessException illAccEx) {
      throw new BaseInstantiationException ("dbpool_0803", descr.getXADSClassName(), illAccEx);
    }
    catch (InvocationTargetException ite) {
      // InvocationTargetException means the setter itself threw, for example when the driver
      // rejects a value.
      throw new BaseInstantiationException ("dbpool_0804", descr.getXADSClassName(), ite);
    }
  }  

  /**
   * Capitalises the first letter of the property name and prefixes "set", so the property
   * portNumber looks up setPortNumber; the map decides which overload is used, and getMethod then
   * fetches that exact public method.
   */
  private void setXADSProperty(Object ds, Map setters, String prp, String value)
          throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, BaseInstantiationException {
    
    String mthName = "set".concat(prp.substring(0, 1).toUpperCase()).concat(prp.substring(1));    
    // A null entry means the data source class has no public one-argument setter of that name.
    Class paramType[] = (Class[])setters.get(mthName);
    if (paramType != null) {
      Method setMth = ds.getClass().getMethod(mthName, paramType);
      Object paramVal;
      try {
        // Conversion errors of any kind, such as "abc" for an int setter, are reported as
        // dbpool_0802 naming the property.
        paramVal = constructObject(paramType[0], value);
      } catch (Exception e) {
        throw new BaseInstantiationException("dbpool_0802", prp, e);
      }
      Object params[] = { paramVal };
      // Reflection unboxes wrapper results for primitive parameters, so the Integer from
      // constructObject fills an int setter.
      setMth.invoke(ds, params);
    } else if ((((LogController)location).beLogged(logDebug)))
      location.logT(logDebug, "XAManagedConnectionFactoryImpl.setXADSProperty(): Could not find setter method for property " 
      + prp + " for datasource " + descr.getDataSourceName() + ", XAManagedConnectionFactoryImpl object: " + this);
  }
  
  /**
   * Maps every public one-argument method whose name starts with "set", inherited ones included,
   * to its parameter types. When overloads share a name, a String parameter wins over all others
   * and an int wins over non-String ones; any other clash keeps the overload stored first and logs
   * the ignored one. For example, setPort(long) followed by setPort(int) leaves int, while
   * setPort(String) wins whenever it appears.
   */
  private Map buildSettersMap(Class dsClass) {
    
    Map setters = new HashMap(); 
    // getMethods returns only public methods, in no guaranteed order, so the tie rules below, not
    // the order, settle the String and int cases.
    Method availableMethods[] = dsClass.getMethods();   
    for (int i = 0; i < availableMethods.length; i++) {
      String methodName = availableMethods[i].getName();
      if (methodName.startsWith("set")) {
        Class[] paramTypes = availableMethods[i].getParameterTypes();
        if (paramTypes.length == 1) {
          if (setters.containsKey(methodName)) {
            Class[] oldParamTypes = (Class[])setters.get(methodName);
            Class oldType = oldParamTypes[0];
            // Once a String overload is stored, no later overload can replace it.
            if (oldType.equals(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass))
              continue;//the method set with String is already put in the map 
            if (paramTypes[0].equals(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass) || 
                (!oldType.equals(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass) && paramTypes[0].equals(Integer.TYPE))) {
                //a String setter is preferred, then one taking a primitive int
                setters.put(methodName, paramTypes);
            } else if ((((LogController)location).beLogged(logDebug)))
              location.logT(logDebug, "XAManagedConnectionFactoryImpl.buildSettersMap(): More than one versions of method " + methodName + 
                      " found for datasource " + descr.getDataSourceName() + ", XAManagedConnectionFactoryImpl object: " + this +
                      " . " + methodName + "( "+paramTypes[0].getName()+" ) is going to be ignored. " + 
                      methodName + "( "+oldType.getName()+" )" + "is going to be" + 
                      " used for setting the property of the datasource.");
          } else
            setters.put(methodName, paramTypes);                    
        }
      }
    }
    return setters;
  }

  /** helper constructor for all classes that have a single argument 
   * constructor taking a String.
   * All primitive types and their corresponding wrappers are handled too
   * @throws InvocationTargetException, IllegalAccessException, InstantiationException, NoSuchMethodException, IllegalArgumentException 
   */
  private static Object constructObject(Class cls, String arg) 
            throws IllegalArgumentException, NoSuchMethodException, 
                   InstantiationException, IllegalAccessException, 
                   InvocationTargetException {

    // Primitive types are parsed with their wrapper's valueOf; wrapper classes and all other types
    // fall through to a public constructor taking one String. A char needs exactly one character,
    // and a boolean accepts only "true" or "false" in any case, so "yes" is rejected with
    // IllegalArgumentException instead of becoming false.
    Object ret = null;
    try {
      // A String parameter takes the value unchanged.
      if (cls.equals(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass))
        ret = (String) arg;
      else if (cls.equals(Integer.TYPE))  
            ret = Integer.valueOf(arg);
      else if (cls.equals(Byte.TYPE))
        ret = Byte.valueOf(arg);
      else if (cls.equals(Short.TYPE))
        ret = Short.valueOf(arg);
      else if (cls.equals(Character.TYPE))
        if (arg.length() == 1) ret = new Character(arg.charAt(0));
        else throw new IllegalArgumentException("Illegal argument: " + arg + " is not a character type.");
      else if (cls.equals(Long.TYPE))
        ret = Long.valueOf(arg);
      else if (cls.equals(Float.TYPE))
        ret = Float.valueOf(arg);
      else if (cls.equals(Double.TYPE))
        ret = Double.valueOf(arg);
      else if (cls.equals(Boolean.TYPE))
        if (arg.toUpperCase().equals("TRUE") || arg.toUpperCase().equals("FALSE"))
          ret = Boolean.valueOf(arg);
        else throw new IllegalArgumentException("Illegal argument: " + arg + " is not a boolean type.");
      else {
        // A type without a public String constructor raises NoSuchMethodException to the caller.
        Constructor cons = cls.getConstructor(new Class[] { stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass });
        ret = cons.newInstance(new Object[] { (Object) arg });  
      }
    }
    catch (NumberFormatException nfe) {
      // Parse failures such as "12x" for a long are rethrown as IllegalArgumentException naming
      // the target type, so callers see one exception kind for bad values.
      throw new IllegalArgumentException("Illegal argument: " + arg  + " is not a " 
                                      + cls.getName() + " type.");
    }
    return ret;
  }  

  /**
   * Creates a Connection Factory instance. The method sets the reference to the context using the ManagedConnectionFactory instance. 
   * It uses the specified ConnectionManager instance.
   * Creates connection factory capable to create connection instances
   * @return ConnectionFactory instance
   **/
  public Object createConnectionFactory(ConnectionManager cxManager) throws ResourceException {
    // Each call yields a new connection factory bound to this managed factory and the given
    // manager.
    return new ConnectionFactoryImpl(this, cxManager);
  }
        
 /**
  * Creates a Connection Factory instance. The method sets the reference to the context using the ManagedConnectionFactory instance. 
  * The ConnectionManager instance is set to null.
  * Creates connection factory capable to create connection instances
  * @return ConnectionFactory instance.
  */
  public Object createConnectionFactory() throws ResourceException {
    return new ConnectionFactoryImpl(this, null);
  }

 
 /**
  * Creates a physical connection to the underlying data source and wraps the physical connection. 
  * It returns a ManagedConnection instance. The credentials are taken from the ConnectionRequestInfo
  * or, if none is given, from the descriptor properties.
  * @returns ManagedConnection instance of type XAManagedConnectionImpl or one of its OpenSQL variants
  */      
  public ManagedConnection createManagedConnection 
      (Subject subject, ConnectionRequestInfo info) throws ResourceException {

    if ((((LogController)location).beLogged(logDebug)))
      location.logT(logDebug, "XAManagedConnectionFactoryImpl.createManagedConnection(): DataSource name = " 
      + descr.getDataSourceName() + ". XAManagedConnectionFactoryImpl object: " + this);
    
    try {
      XAConnection xacon = null;          
      ConnectionRequestInfoImpl infoImpl = null;
      Properties dbiProps = new Properties();
      String userName = null;
      String password = null;

      // Without request info, the driver opens a connection with its own configured credentials,
      // and the descriptor's user and password are only recorded for the wrapper properties; with
      // request info, they are passed to the driver explicitly. The info must be a
      // ConnectionRequestInfoImpl, or the cast fails.
      if (info == null) {
        xacon = xads.getXAConnection();            
        Properties props20 = descr.getProps20();
        userName = props20.getProperty ("user");
        password = props20.getProperty ("password");
      }
      else {
        infoImpl = (ConnectionRequestInfoImpl) info;
        userName = infoImpl.getUser();
        password = infoImpl.getPassword();
        xacon = xads.getXAConnection(userName, password);
      }       
      
      // Missing credentials are left out of the properties rather than set, because Properties
      // rejects null values.
      if (userName != null)
        dbiProps.setProperty("user", userName);              
      if (  password != null)
        dbiProps.setProperty("password", password);
      // These properties are handed to the OpenSQL connection factory; the plain XA branch does
      // not use them.
      dbiProps.setProperty ("jndiName", descr.getDataSourceName());
      dbiProps.setProperty("systemDataSource", new Boolean(descr.isDefaultDS()).toString());
      // Without an application service context there is no cluster to ask, so the id -1 is
      // recorded.
      if (PoolFrame.getAppContext() == null)
        dbiProps.setProperty("clusterId", Integer.toString(-1));
      else
        dbiProps.setProperty("clusterId", Integer.toString(PoolFrame.getAppContext().getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId()));
      try {
        // OpenSQL takes precedence over native SQL when both flags are set, and only the plain XA
        // wrapper gets true as its last argument. Each branch passes the current mcid and then
        // increments it.
        if (descr.isOpenSQL()) 
          return new CommonXAManagedConnectionImpl(this, infoImpl, OpenSQLConnectionFactory.createCommonXAConnection(xacon, dbiProps), descr.getIsolationLevel(), mcid++, false);
        else if (descr.isNativeSQL())
          return new DirectXAManagedConnectionImpl(this, infoImpl, OpenSQLConnectionFactory.createDirectXAConnection(xacon, dbiProps), descr.getIsolationLevel(), mcid++, false);         
        else
          return new XAManagedConnectionImpl(this, infoImpl, xacon, descr.getIsolationLevel(), mcid++, true);
      } catch (SQLException wrapEx) {
        // If wrapping fails, the physical XA connection is closed so it is not left open; a
        // failure while closing is dropped, so the wrapping error is the one rethrown.
        try {
          xacon.close();
        } catch (SQLException closeEx) {
          // the original failure is reported below
        }
        throw wrapEx;
      }
    }
    catch(SQLException sex) {
      // Failures in acquiring and in wrapping both end here: a short message at severity 500, the
      // full stack trace at debug level, then a dbpool_0204 ResourceException.
      if ((((LogController)location).beLogged(500)))
        location.logT(500, "XAManagedConnectionFactoryImpl.createManagedConnection(): SQLException occured while creating XAManagedConnection: " + sex.toString());
      if ((((LogController)location).beLogged(logDebug)))
        location.traceThrowableT(logDebug, "Full stacktrace:", sex);
      throw new BaseResourceException("dbpool_0204", sex.toString(), sex);            
    }
  }
      
 /**
  * Returns a matched connection from the candidate set of connections.
  * Returns ManagedConnection instance
  */    
  public ManagedConnection matchManagedConnections 
      (Set connectionSet, Subject subject, ConnectionRequestInfo info) throws ResourceException {
    
    if ((((LogController)location).beLogged(logDebug)))
      location.logT(logDebug, "--> XAManagedConnectionFactoryImpl.matchManagedConnections(): DataSource name = " 
      + descr.getDataSourceName() + ". XAManagedConnectionFactoryImpl object: " + this);
    ManagedConnection mc;
    // Candidates are checked in iteration order and the first fit wins; objects that are not
    // XAManagedConnectionImpl are skipped.
    for (Iterator it = connectionSet.iterator(); it.hasNext(); ) {
      Object obj = it.next();
      if (obj instanceof XAManagedConnectionImpl) {
        mc = (XAManagedConnectionImpl) obj;
        ManagedConnectionFactory mcf = ((LocalTXManagedConnectionImpl)mc).getManagedConnectionFactory();
        // A candidate fits when its factory equals this one, meaning the same data source name,
        // and its request info matches: both are null, or they are equal by equals.
        if (mcf.equals(this))
          if (info == null && ((LocalTXManagedConnectionImpl)mc).getConnectionRequestInfo() == null ||
            info != null && info.equals(((LocalTXManagedConnectionImpl)mc).getConnectionRequestInfo())) {
            if ((((LogController)location).beLogged(logDebug)))
                location.logT(logDebug, "<-- XAManagedConnectionFactoryImpl.matchManagedConnections(): DataSource name = " 
                + descr.getDataSourceName() + ". XAManagedConnectionFactoryImpl object: " + this
                + ". Matched ManagedConnection ID = " + mc);
            return mc; 
          }
      }
    }
    if ((((LogController)location).beLogged(logDebug)))
      location.logT(logDebug, "<-- XAManagedConnectionFactoryImpl.matchManagedConnections(): DataSource name = " 
          + descr.getDataSourceName() + ". XAManagedConnectionFactoryImpl object: " + this + ". Match not found.");
    // Returning null tells the caller that no pooled connection fits, so a new one has to be
    // created.
    return null; 
  }
      
 /**
  * Sets the LogWriter of the underlying JDBC XA Datasource class.
  * @param out PrintWriter
  * @throws ResourceException if there was an SQLException while setting
  * the writer.
  */ 
  public void setLogWriter(PrintWriter out) throws ResourceException {
    try {
      // Delegates to the driver; a driver SQLException becomes the same dbpool_0204
      // ResourceException used for connection failures.
      xads.setLogWriter(out);
    }
    catch (SQLException ex) {
      throw new BaseResourceException("dbpool_0204", ex.toString(), ex);
    }
  }
      
 /**
  * Returns a LogWriter of the underlying JDBC XA Datasource class.
  * @return PrintWriter instance
  * @throws ResourceException if there was an SQLException while getting
  * the writer. 
  */ 
  public PrintWriter getLogWriter() throws ResourceException {
    try {
      return xads.getLogWriter();
    }
    catch (SQLException ex) {
      throw new BaseResourceException("dbpool_0204", ex.toString(), ex);
    }
  }

 /**
  * Compare this ManagedConnectionFactory instance compared by DataSource name (as identifier of a DataSource).
  * @param Object object
  * @return boolean true when the DataSource names are equal
  */ 
  public boolean equals(Object obj) {
    // Identity is the data source name alone, so two factories with different mcfid values but the
    // same name are equal, which matches hashCode below.
    if (obj == null || !(obj instanceof XAManagedConnectionFactoryImpl)) return false;
    String objDSName = ((XAManagedConnectionFactoryImpl)obj).descr.getDataSourceName();
    return descr.getDataSourceName().equals(objDSName);
  }

 /**
  * Returns hascode of DataSource name.
  * @return int identical hascode of DataSource
  */ 
  public int hashCode() {
    return descr.getDataSourceName().hashCode();
  }

 /**
  * Returns ManagedConnectionFactory ID.
  * @return long identical MC factory id
  */ 
  public long getMCFID() {
    return mcfid;
  }


  /**
   * Returns the connections that should be discarded. Only OpenSQL and native SQL wrappers are
   * checked, by asking their physical ServiceConnection whether it is alive, and a live one is
   * kept. Every other object, plain XA wrappers included, goes into the returned set, and an empty
   * input yields an empty set.
   */
  public Set getInvalidConnections(Set connectionSet) throws ResourceException {
    Iterator iter = connectionSet.iterator();
    Set invalidConnections = new HashSet();
    while (iter.hasNext()) {
      Object mcObj = iter.next();
      if (mcObj instanceof CommonXAManagedConnectionImpl
            || mcObj instanceof DirectXAManagedConnectionImpl) {
        LocalTXManagedConnectionImpl mc = (LocalTXManagedConnectionImpl) mcObj;
        if (((ServiceConnection)mc.getPhysicalConnection()).isAlive()) {
          continue;
        }
      }
      invalidConnections.add(mcObj);
    }
    return invalidConnections;
  }
    
    /**
     * Serializes this object
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
      // Default serialization writes descr, mcfid and mcid and leaves out the transient data
      // source.
      s.defaultWriteObject();
    }
    
    /**
     * Deserializes this object
     */
    private void readObject(ObjectInputStream s)
      throws java.io.IOException, ClassNotFoundException
    {        
        // After the fields are restored, the data source is rebuilt from the descriptor by the
        // same two paths as in the constructor.
        s.defaultReadObject(); 

        ApplicationServiceContext serviceContext = PoolFrame.getAppContext();
        Reference ref = new Reference(descr.getXADSClassName(), descr.getObjectFactory(), "");
        Properties props20 = descr.getProps20();
        String objectFactoryName = descr.getObjectFactory();
        Class cl;
        String errorMessage = "";
        if ((objectFactoryName != null) && !(("").equals(objectFactoryName))) {
          for (Enumeration e1 = props20.propertyNames(); e1.hasMoreElements();) {
            String key = (String)e1.nextElement();
            ref.add(new StringRefAddr(key, props20.getProperty( key )));
          }
          // An application context means the object is on the server, where driver libraries come
          // from the load context; without one, the classes must be reachable through
          // Class.forName. errorMessage records which side failed.
          if (serviceContext != null) {
            errorMessage = "at the server side ";
            if ("SYSTEM_DRIVER".equals(descr.getDriverName())) {    
              // Class loading on this path is outside the try, so a missing class leaves
              // readObject as a ClassNotFoundException.
              cl = Class.forName(descr.getObjectFactory());
            } else {
              LoadContext classLoaderContext = serviceContext.getCoreContext().getLoadContext();
              cl = classLoaderContext.getClassLoader("library:" + descr.getDriverName()).loadClass(descr.getObjectFactory());
            }
          } else { 
            errorMessage = "at the client side ";
            cl = Class.forName(descr.getObjectFactory());   
          } 
          try {            
            ObjectFactory objectFactory = (ObjectFactory) cl.newInstance();                      
            xads = (XADataSource) objectFactory.getObjectInstance(ref, null, null, null);
          } catch (Exception ex) {            
            // Instantiation, cast and factory failures are reported as dbpool_0502, carrying the
            // side label.
            throw new BaseIOException("dbpool_0502", errorMessage, ex);
          }
        } else {
          try {
		    if (serviceContext != null) {
              errorMessage = "at the server side ";
              if ("SYSTEM_DRIVER".equals(descr.getDriverName())) {     
                cl = Class.forName(descr.getXADSClassName());
              } else {
                LoadContext classLoaderContext = serviceContext.getCoreContext().getLoadContext();
                cl = classLoaderContext.getClassLoader("library:" + descr.getDriverName()).loadClass(descr.getXADSClassName());
              }                     
            } else { 
              errorMessage = "at the client side ";
              cl = Class.forName(descr.getXADSClassName());   
            }
            xads = (XADataSource) cl.newInstance();
            setXADSProperties(xads, props20);
          } catch (ClassNotFoundException cnfex) {
            // Class lookup and instantiation problems map to dbpool_0500, and access problems to
            // dbpool_0505.
            throw new BaseIOException("dbpool_0500", descr.getXADSClassName(), cnfex);
          } catch (IllegalAccessException illAccEx) {
            throw new BaseIOException ("dbpool_0505", descr.getXADSClassName(), illAccEx);
          } catch (InstantiationException instEx) {
            throw new BaseIOException ("dbpool_0500", descr.getXADSClassName(), instEx);
          }
        }
    }

    /**
     * No ResourceAdapter is associated with this factory, and setResourceAdapter ignores its
     * argument.
     */
    public ResourceAdapter getResourceAdapter() {
        return null;
    }
    
    public void setResourceAdapter(ResourceAdapter ra) throws ResourceException {
    }

    /**
     * Returns the descriptor field itself, so changes made through it affect this factory.
     */
    public JDBCDescriptor getJDBCDescriptor() {
      return this.descr;
    }
    /**
     * Caches for classes resolved by name, filled on first use; each use site checks for null
     * before calling classForName.
     */
    static Class ownClass, xaDataSourceClass, objectFactoryClass, stringClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class
     * surfaces as an Error where it is first needed.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch(ClassNotFoundException cnfEx) {
           throw new NoClassDefFoundError(cnfEx.getMessage());
        }
    }
}
