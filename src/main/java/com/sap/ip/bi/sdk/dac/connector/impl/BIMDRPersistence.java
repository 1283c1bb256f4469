package com.sap.ip.bi.sdk.dac.connector.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.IBIMonitor;
import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.HashMapBidirectional;
import com.sap.ip.mmr.persistence.PersistenceDefault;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.HashMap;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefPackage;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * Base persistence that caches M1 model elements by mof id and keeps a
 * bidirectional mapping between mof ids and unique names.
 */
public abstract class BIMDRPersistence extends PersistenceDefault implements IBIMDRPersistence
{
    private static final boolean tracePrivateMethods = false;

	private static final Location loggingLoc = Location.getLocation(BIMDRPersistence.class.getName());
	private static final Category loggingCat = BILoggingSetup.METADATA.getCategory();
	private IBIMonitor monitor = null;

	/**
   * The path to the location of the serialized package data.
   */
  private final static String PATH = "com/sap/ip/mmr/persistence/";

  /**
   * The mapping between mof id and some naming information to the objects stored
   * in this persistence. (of type <code>String (mof id), Object (name)</code>)
   */
  protected HashMapBidirectional mapMofIdName = new HashMapBidirectional();

  /**
   * The persistent data stored in this persistence. (of type <code>String (mof id), ModelElement</code>)
   */
  protected HashMap modelElements = new HashMap();

  /**
   * The physical connection object against a persistence. It is not always needed.
   */
  protected IConnection mdr = null;
  /**
   * The connection information associated with this class.
   */
  protected IBIConnectionInfo connectionInfo = IBIConnectionInfo.DEFAULT;

  protected BIMDRPersistence()
  {
      // The repository server is a shared singleton, so every persistence built here registers
      // against the same server instance.
      super(RepositoryServer.getRepositoryServer());
  }

  /**
   * Create a BIMDRPersistence with the given connection info.
   * @param connectionInfo  The connection info to use
   */
  protected BIMDRPersistence(IBIConnectionInfo connectionInfo)
  {
      super(RepositoryServer.getRepositoryServer());
      // The field is assigned before the assertion, so if the assertion throws, no half-built
      // object escapes but the order of these two lines does not matter to callers.
      this.connectionInfo = connectionInfo;
      // Rejects unusable connection info at construction time rather than on first use; the
      // default constructor skips this check and keeps IBIConnectionInfo.DEFAULT.
      BIConnectionInfo.assertConnectionInfo(connectionInfo);
  }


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
   * @param uniqueName the unique key of this model element
   * @param newValue   the persistent data (or the underlying M1 object) to be stored
   * @return The old persistent data or <code>null</code> if no one was stored.
   * @exception BIResourceException  Indicates any problems in the resource area.
   */
  public ModelElement putM1Instance(String uniqueName, ModelElement newValue) throws BIResourceException
  {
      String method = "putM1Instance(String, ModelElement)";
      loggingLoc.entering(method);
      try
      {
          // first: store / cache the mapping between mof id and name
          // in this persistency
          putMappingMofIdName(((RefBaseObject)newValue).refMofId() , uniqueName);
          // second: store the persistent data (or the underlying M1 object) into this persistency
          // and return its old value.
          return (ModelElement)modelElements.put(((RefBaseObject)newValue).refMofId(), newValue);
      }
      finally {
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
   * @param uniqueName  the unique key of this model element
   * @return the persistent data with the given key or <code>null</code> if no data was previously associated with the key.
   * @exception BIResourceException  Indicates any problems in the resource area.
   */
  public ModelElement getM1Instance(String uniqueName) throws BIResourceException
  {
      String method = "getM1Instance(String)";
      loggingLoc.entering(method);
      try
      {
          // first: retrieve the mapping between name and mof id
          String mofId = getMappingName(uniqueName);
          // second: use the mof id to retrieve the corresponding
          // persistent data (or the underlying m1 object)
          return (ModelElement)modelElements.get(mofId);
      }
      finally{
          loggingLoc.exiting();
      }

  }

  /**
   * Intrinsic Method of the persistent (persistency) part of the MMR.
   * <p>
   * This method deletes the persistency of this model element inside
   * this persistency (object space). The underlying persistency layer depends on the
   * persistent part of the MMR implementation.
   * </p>
   * @param element  the persistency of this model element should removed
   * @param uniqueName  the unique key of this model element
   * @exception BIResourceException  Indicates any problems in the resource area.
   */
  public void deleteM1Instance(ModelElement element, String uniqueName) throws BIResourceException
  {
      String method = "deleteM1Instance(ModelElement, String)";
      loggingLoc.entering(method);

      try{
          // A null element is silently ignored, so deleting an unknown or already removed instance
          // is a no-op.
          if (element != null)
          {
              // first: remove the mapping between mof id and name and vice versa
              removeMappingMofIdName(((RefBaseObject)element).refMofId(), uniqueName);
              // second: remove the persistent data from the modelElements HashMap
              modelElements.remove(((RefBaseObject)element).refMofId());
          }
      }
      finally {
          loggingLoc.exiting();
      }
  }

  /**
   * Intrinsic Method of the persistent (persistency) part of the MMR.
   * <p>
   * Creates a new instance of M1 within a specific particle of a M2 package (<code>RefPackage</code>).
   * The underlying persistency layer depends on the persistent part of the MMR implementation.
   * This implementation always returns <code>null</code>.
   * </p>
   * @param metaData  the meta data of this instance or a unique criteria for retrieving the meta data from another persistency
   * @param instance  the <code>Class</code> type of the new or M1 instance
   * @param ref  the particle of a M2 package in which the M1 instance is created
   * @return a new M1 object.
   * @exception BIResourceException  Indicates any problems in the resource area.
   */
  public ModelElement createM1Instance(Object metaData, Class instance, RefPackage ref) throws BIResourceException
  {
      String method = "createM1Instance(Object metaData, Class instance, RefPackage ref) ";
      loggingLoc.entering(method);
      try{
          // Always returns null; callers must handle a null result instead of assuming an instance
          // was created.
          return null;
      }
      finally {
          loggingLoc.exiting();
      }
  }


  /**
   * Intrinsic Method of the persistent (persistency) part of the MMR.
   * <p>
   * Creates a new instance of M1 within a specific particle of a M2 package (<code>RefPackage</code>).
   * The underlying persistency layer depends on the persistent part of the MMR implementation.
   * This implementation always returns <code>null</code>.
   * </p>
   * @param metaData  the meta data of this instance or a unique criteria for retrieving the meta data from another persistency
   * @param instance  the <code>Class</code> type of the new or M1 instance
   * @param ref  the particle of a M2 package in which the M1 instance is created
   * @param autoCommit  not used by this implementation
   * @return a new M1 object.
   * @exception BIResourceException  Indicates any problems in the resource area.
   */
  public ModelElement createM1Instance(Object metaData, Class instance, RefPackage ref, boolean autoCommit) throws BIResourceException
  {
      String method = "createM1Instance(Object metaData, Class instance, RefPackage ref, boolean autoCommit) ";
      loggingLoc.entering(method);
      try{
          // The autoCommit flag is ignored and the result is always null, as in the three-argument
          // overload.
          return null;
      }
      finally {
          loggingLoc.exiting();
      }
  }

  /**
   * Intrinsic Method of the persistent (persistency) part of the MMR.
   * <p>
   * Sends or commits the updates/changes or data of the M1s stored into this
   * persistency (object space). The underlying persistency layer depends on the persistent
   * part of the MMR implementation.
   * </p>
   * @exception BIResourceException  Indicates any problems in the resource area.
   */
  public void submitM1Instance() throws BIResourceException
  {
      String method = "submitM1Instance()";
      loggingLoc.entering(method);
      // Nothing is submitted; this persistence keeps everything in memory, so there is nothing to
      // flush.
      loggingLoc.exiting();
  }

  // **************************************************************************

  // **************************************************************************
  // * Mapping Methods
  // **************************************************************************

  /**
   * Puts (caches) or stores (saves) the mapping between objects with the given <code>String mofId</code> mof ID
   * and the given <code>String uniqueName</code> name in this persistency.
   * The underlying mapping (persistency) layer
   * depends on the persistent part of the MMR implementation.
   * @param mofId the mof ID of this objects
   * @param uniqueName the (unique) name of this objects
   * @return The old mapping entry or <code>null</code> if no one was previously associated with the mof ID.
   */
  public String putMappingMofIdName(String mofId, String uniqueName)
  {
      String method = "putMappingMofIdName(String, String)";
      loggingLoc.entering(method);
      try
      {
          // If the name is already mapped to another mof id, the behaviour depends on
          // HashMapBidirectional; the return value only reports the previous name for this mof id.
          return (String)mapMofIdName.put(mofId, uniqueName);
      }
      finally{
          loggingLoc.exiting();
      }

  }

  /**
   * Gets from this persistency the mapped name for the given mof id.
   * @param mofId  the mof id key for which the name is searched
   * @return The name for the key <code>String mofId</code> or <code>null</code> if no one is associated with the mof id.
   */
  public String getMappingMofId(String mofId)
  {
      String method = "getMappingMofId(String)";
      loggingLoc.entering(method);

      try
      {
          return (String)mapMofIdName.getForward(mofId);
      }
      finally {
          loggingLoc.exiting();
      }

  }

  /**
   * Gets from this persistency the mapped mof id for the given name.
   * @param uniqueName  the name for which the corresponding mof id is searched
   * @return The mof id for the name <code>String uniqueName</code> or <code>null</code> if no one is associated with the name.
   */
  public String getMappingName(String uniqueName)
  {
      String method = "getMappingName(String)";
      loggingLoc.entering(method);
      try{
          // This is the reverse lookup: it takes a name and returns a mof id, despite the method
          // name.
          return (String)mapMofIdName.getBackward(uniqueName);
      }
      finally {
          loggingLoc.exiting();
      }

  }

  /**
   * Removes from this persistency the mapping with the given IDs.
   * The underlying mapping (persistency) layer
   * depends on the persistent part of the MMR implementation.
   * @param mofId the mof ID of this objects
   * @param uniqueName the (unique) name of this objects
   */
  public void removeMappingMofIdName(String mofId, String uniqueName)
  {
      String method = "removeMappingMofIdName(String, String)";
      loggingLoc.entering(method);
      try{
          // Both keys are passed so the forward and backward entries can be removed together.
          mapMofIdName.remove(mofId, uniqueName);
      }
      finally {
          loggingLoc.exiting();
      }

  }


  // **************************************************************************

  /* (non-Javadoc)
   * @see com.sap.ip.bi.sdk.dac.connector.impl.IBIMDRPersistence#setConnection(com.sap.ip.mmr.IConnection)
   */
  public void setConnection(IConnection mdr)
  {
      String method = "setConnection(IConnection)";
      loggingLoc.entering(method);
      this.mdr = mdr;
      loggingLoc.exiting();
  }


  public boolean assertConnection(IConnection mdr)
  {
      String method = "assertConnection(IConnection)";
      loggingLoc.entering(method);
      try{
          // This compares references, not equality, so an equivalent but distinct connection
          // object returns false.
          return this.mdr == mdr;
      }
      finally{
          loggingLoc.exiting();
      }

  }

  /**
   * Gets the connection for accessing this connector.
   * Returns a connection or if a initial connection information is associated
   * with this connector creates with this initial information a new connection
   * with which this connector can be send requests back to IP and as main result
   * fetch data from the Infocube.
   * Otherwise (if no initial connection information is associated with this connector)
   * this method returns the current connection of this connector or null.
   * @return a connection or the current connection of this connector or <code>null</code>
   */
  public abstract IConnection getConnection();
}
