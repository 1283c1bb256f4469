package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.mmr.ConnectionFactory;
import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.IPlugIn;
import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.HashMapBidirectional;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.resource.ResourceException;

/**
 * This class extends the default implementation of the <code>IConnection</code>
 * interface to meet the andvanced requirements (for example to manage the persistence
 * operations) of this <code>BIMDRConnectionImpl</code> implementation.
 */
public class BIMDRdefaultConnection extends BIMDRDefaultPersistence implements IBIMDRDefaultConnection
{
    private static final boolean tracePrivateMethods = false;

	private static final Location loggingLoc = Location.getLocation(BIMDRdefaultConnection.class.getName());
	private static final Category loggingCat = BILoggingSetup.METADATA.getCategory();
	private IBIMonitor monitor= null;

  /**
   * The mapping between mof id and some naming information to the objects stored
   * in this persistence. (of type <code>String (mof id), Object (name)</code>)
   */
  protected HashMapBidirectional mapMofIdName = new HashMapBidirectional();

  /**
   * The persistent data stored in this persistence. (of type <code>String (mof id), RefObject</code>)
   */
  protected HashMap refObjects = new HashMap();

  /**
   * The transient data stored in this persistence. (of type <code>MdrRelationship</code>)
   */
  protected ArrayList associations = new ArrayList();

  /**
   * The physical repository provider object owned by IP.
   */
  protected IRepositoryServer repositoryServer = null;

  /**
   * The package names for which this connection is responsible (only elements
   * contained in the Packages with these names are acccessible through this connection
   * and only Associations belonging to this Packages will be ignored during Import/Export).
   */
  private List packageNames = null;

  /**
   * The paths to the models/packages to import
   */
  private List modelPaths = null;


  private BIMDRdefaultConnection()
  {
      // Unused private constructor; it passes DEFAULT explicitly, which the public single-list
      // constructors get implicitly through super().
      super(IBIConnectionInfo.DEFAULT);
  }

  /**
   * Creates a BIMDRdefaultConnection for the served package and the model related
   * to it.
   * CAUTION: use the other constructor!
   */
  public BIMDRdefaultConnection(String packageName)
  {
      // The no-argument super constructor keeps IBIConnectionInfo.DEFAULT and skips the connection
      // info assertion.
      super();

      this.packageNames = new ArrayList();
      // Wraps the single package name in a list so getMofPackageNamesResponsible can treat both
      // constructor forms the same; a null name still becomes a one-element list.
      this.packageNames.add(packageName);
      modelPaths = null;
  }

  /**
   * Creates a BIMDRdefaultConnection for the served packages and the models related
   * to them.
   */
  public BIMDRdefaultConnection(List packageNames, List modelPaths)
  {
      super();

      this.packageNames = packageNames;
      // The lists are stored by reference, so later changes by the caller show up in
      // getPathsToImport and getMofPackageNamesResponsible.
      this.modelPaths = modelPaths;
  }

  /**
   * Creates a BIMDRDefaultConnection with the given connection info for the served
   * package and the model related to it.
   * CAUTION: use the other constructor!
   * @param connectionInfo  The connection info for this connection
   * @param packageName The name of the served package.
   */
  public BIMDRdefaultConnection(IBIConnectionInfo connectionInfo, String packageName)
  {
      super(connectionInfo);

      this.packageNames = new ArrayList();
      this.packageNames.add(packageName);
      modelPaths = null;

  }

  /**
   * Creates a BIMDRDefaultConnection with the given connection info for the served
   * packages and the models related to them.
   * @param connectionInfo  The connection info for this connection
   * @param packageNames The names of the served packages.
   * @param modelPaths The paths to the models related to the packages
   */
  public BIMDRdefaultConnection(IBIConnectionInfo connectionInfo, List packageNames, List modelPaths)
  {
      super(connectionInfo);

      this.packageNames = packageNames;
      this.modelPaths = modelPaths;
  }

  // **************************************************************************
  // * IConnection
  public RefPackage connect() throws BIResourceException
  {
      String method = "connect()";
      loggingLoc.entering(method);

      try{
          ConnectionSpec cxs = new ConnectionSpec();
          cxs.setUserName("user");
          cxs.setPassword("pass");
          cxs.setLanguage("en");
          cxs.setDbType(0);
          ConnectionFactory cxf = new ConnectionFactory();

          // The connection is stored in mdr before registration, so a failure in either later step
          // leaves mdr set even though connect throws.
          mdr = cxf.getConnection(cxs);
          // register it at the server
          ((IPlugIn)RepositoryServer.getRepositoryServer()).registerPersistenceComponent(this);

          // The top-level M1 package of the new connection is returned as the entry point for
          // callers.
          RefPackage deepestPR = mdr.getTopLevelPackageM1();

          return deepestPR;
      }
      catch(Exception ex){
          // bad communication or something else
          throw new BIResourceException(super.connectionInfo.getLocale(), "sdk.dac.connector.mmr_1000", ex);
      }
      finally {
          loggingLoc.exiting();
      }

  }

  /**
   * Closes the connection to the persistency.
   * @throws BIResourceException If there were problems during closing this connection.
   */
  public void close() throws BIResourceException
  {
      String method = "close()";
      loggingLoc.entering(method);

      try{
          // Calling close before connect, or twice, fails with a NullPointerException because mdr
          // is null, and that is not wrapped as a resource exception.
          mdr.close();
          // mdr is cleared before deregistering, so a failure in deregistration still leaves this
          // object disconnected.
          mdr = null;
          ((IPlugIn)RepositoryServer.getRepositoryServer()).deregisterPersistenceComponent(this);
          //Remove the reference to this repositoryprovider
      }
      catch(ResourceException ex){
          throw new BIResourceException(super.connectionInfo.getLocale(), "sdk.dac.connector.mmr_1002", ex);
      }
      finally
      {
          loggingLoc.exiting();
      }
  }

  public void setConnection(IConnection mdr){
      String method = "setConnection(IConnection)";
      loggingLoc.entering(method);
      try
      {
          this.mdr = mdr;
      }
      finally
      {
          loggingLoc.exiting();
      }
  }

  // **************************************************************************

  // **************************************************************************
  // * Persistence (object relational mapping) specific methods
  // **************************************************************************

  /**
   * Intrinsic Method of the persistent (persistency) part of the MMR.
   * <p>
   * Puts (caches) or stores (saves) in this persistency (object space).
   * The underlying persistency layer depends on the persistent part of the
   * MMR implementation.
   * </p>
   * @param oldValue   the persistent data (or the underlying M1 object) to be stored
   * @return The old persistent data or <code>null</code> if no one was stored.
   * @exception BIResourceException  Indicates any problems in the resource area.
   */
  public RefObject putM1Instance(RefObject oldValue) throws BIResourceException
  {
      String method = "putM1Instance(RefObject)";
      loggingLoc.entering(method);
      try
      {
          // Entries are keyed by mof id only; a second object with the same mof id replaces the
          // first and the replaced one is returned.
          return (RefObject)refObjects.put(((RefBaseObject)oldValue).refMofId(), oldValue);
      }
      finally{
          loggingLoc.exiting();
      }
  }

  /**
   * Intrinsic Method of the persistent (persistency) part of the MMR.
   * <p>
   * Gets the persistent data (or the underlying M1 object) from
   * this persistency (object space)
   * The underlying persistency layer depends on the persistent part of the
   * MMR implementation.
   * </p>
   * @param mofId  the mof id of the stored object
   * @return the persistent data with the given key or <code>null</code> if no data was previously associated with the key.
   * @exception BIResourceException  Indicates any problems in the resource area.
   */
  public RefObject getM1Instance(String mofId) throws BIResourceException
  {
      String method = "getM1Instance(String)";
      loggingLoc.entering(method);

      try
      {
          // Looks up by mof id directly, unlike the base class, which goes through the name
          // mapping.
          return(RefObject)refObjects.get(mofId);
      }
      finally {
          loggingLoc.exiting();
      }

  }

  /**
   * Intrinsic Method of the persistent (persistency) part of the MMR.
   * <p>
   * Creates a new instances of M1 within a specific particle of a M2 package (<code>RefPackage</code>).
   * The underlying persistency layer depends on the persistent part of the MMR implementation.
   * This implementation always returns <code>null</code>.
   * </p>
   * @param metaData  unique criteria for retrieving the meta data from another persistency
   * @param instance  the <code>Class</code> type of the new or M1 instance
   * @param ref  the particle of a M2 package in which the M1 instances are created
   * @param autoCommit  not used by this implementation
   * @return a new M1 object.
   * @exception BIResourceException  Indicates any problems in the resource area.
   */
  public RefObject createM1Instance(Object metaData, Class instance, RefPackage ref, boolean autoCommit) throws BIResourceException
  {
      return null;
  }

  /**
   * Intrinsic Method of the persistent (persistency) part of the MMR.
   * <p>
   * Creates a new instance of M1 within a specific particle of a M2 package (<code>RefPackage</code>).
   * The underlying persistency layer depends on the persistent part of the MMR implementation.
   * </p>
   * @param metaData  the meta data of this instance or a unique criteria for retrieving the meta data from another persistency
   * @param instance  the <code>Class</code> type of the new or M1 instance
   * @param ref  the particle of a M2 package in which the M1 instance is created
   * @return a new M1 object.
   * @exception BIResourceException  Indicates any problems in the resource area.
   */
  public RefObject createM1Instance(Object metaData, Class instance, RefPackage ref) throws BIResourceException
  {
      // Delegates with autoCommit true, so this overload also always returns null.
      return createM1Instance(metaData, instance, ref, true);
  }

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.connector.impl.IBIMDRPersistence#createM1Instance(java.util.Set, java.lang.Class, javax.jmi.reflect.RefPackage)
   */
  public List createM1Instance(Set metaData, Class instance, RefPackage ref) throws BIResourceException
  {
      return null;
  }

  /**
   * @see com.sap.ip.bi.sdk.dac.connector.IBIMDRConnection#submitM1Instance()
   */
	public void submitM1Instance() throws BIResourceException {
		String method = "submitM1Instance()";
		loggingLoc.entering(method);
		loggingLoc.exiting();
	}


    // **************************************************************************
    // * Paths / model names
    // **************************************************************************

    /**
     * Returns a list of strings describing the paths to the models to import into query model
     * through this connections persistency. They have to use "/" and start from Root.
     * The last element in a model path (after the last "/") MUST be the name of the top level package folder.
     * @param optional  if <code>true</code>, an empty list is returned
     * @return list of strings describing the models to import into query model
     */
    public List getPathsToImport(boolean optional)
    {
        String method = "getPathsToImport(boolean)";
        loggingLoc.entering(method);

        try {
            // An optional request always gets an empty list, even when model paths were
            // configured.
            if(!optional)
            {
                if(modelPaths != null && !modelPaths.isEmpty())
                {
                    // The stored list itself is returned, so callers that modify it change this
                    // connection's state.
                    return modelPaths;
                }
                else
                {
                    // A fresh empty list is returned rather than null, so callers can iterate
                    // without a null check.
                    return new ArrayList();

                }
            }
            else {
                return new ArrayList();
            }
        }
        finally {
            loggingLoc.exiting();
        }
    }

    /**
     * @return List containing full qualified names (e.g local.yourpackage)
     * of the packages in the persistency for which this connection is responsible.
     * All elements of packages with these names are acccessible through this connection
     * and only associations belonging to these packages are ignored during Import/Export.
     * This connection may also be responsible for classifiers from other packages that are
     * associated to model elements contained in a package whose name is contained in the
     * list return from this method.
     */
    public List getMofPackageNamesResponsible()
    {
        String method = "getMofPackageNamesResponsible()";
        loggingLoc.entering(method);
        try
        {
            // Null and empty both give a new empty list; otherwise the stored list itself is
            // returned.
            if(packageNames == null || packageNames.isEmpty())
            {
                return new ArrayList();
            }

            return packageNames;
        }
        finally
        {
            loggingLoc.exiting();
        }
    }
}
