package com.sap.cms.tcs.tcspra.api;

import com.sap.sl.util.components.api.SCVersionIF;

/**
 * Mandatory component metadata for the SCA file.
 */
public interface ComponentIF
{

  /**
   * Set the name of the directory where the SCADocument is generated as SCADATA.XML. Mandatory
   * 
   * @param metaInfDirectory
   *          Name of the directory where the SCADocument is generated as SCADATA.XML.
   */
  void setMetaInfDirectory(String metaInfDirectory);

  /**
   * Set the name of the SCA. Mandatory
   * 
   * @param name
   *          Name of the SCA.
   */
  void setName(String name);

  /**
   * Set the vendor name of the SCA. Mandatory
   * 
   * @param vendor
   *          Supplier who made this SCA as vendor property.
   */
  void setVendor(String vendor);

  /**
   * Set the counter of the SCA. Optional
   * 
   * @param counter
   *          Add a counter to the name of the SCA.
   */
  void setCounter(String counter);

  /**
   * Set the location of the SCA. Mandatory
   * 
   * @param location
   *          Location of the SCA in the consumer system.
   */
  void setLocation(String location);

  /**
   * Set the provider property of this SCA. Mandatory
   * 
   * @param provider
   *          Provider name for this SCA element property.
   */
  void setProvider(String provider);

  /**
   * Set the Patch Level of the SCA (default ""). Optional
   * 
   * @param patchLevel
   *          Patch level for the SCA.
   */
  void setPatchLevel(String patchLevel);

  /**
   * Set the ServicePack Level of the SCA (default ""). Optional
   * 
   * @param servicePack
   *          Service pack to be used.
   */
  void setServiceLevel(String servicePack);

  /**
   * Set the release of the SCA (default "1.0"). Optional
   * 
   * @param release
   *          Release of the SCA
   */
  void setRelease(String release);

  /**
   * Set the version of the SCA.
   * 
   * @param version
   *          Version of the SCA
   */
  void setScVersion(String version);

  /**
   * Set the version of the SCA, where we cannot derive Support package and Patch level from 'vendor' and
   * 'location'
   * 
   * @param scVersionIF
   *          defining the scVersion
   */
  void setScVersion(SCVersionIF scVersionIF);

  /**
   * Calls the function setName but during execution of {@link SCAPackerIF#execute} checks if the name does
   * not confict with the dependencies elements (no duplicates).
   * 
   * @param name
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckName(String name) throws SCAHandlerException;

  /**
   * Calls the function setVendor but during execution of {@link SCAPackerIF#execute} checks if the vendor
   * does not confict with the dependencies elements.
   * 
   * @param vendor
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckVendor(String vendor) throws SCAHandlerException;

  /**
   * Calls the function setCounter but during execution of {@link SCAPackerIF#execute} checks if the counter
   * does not confict with the dependencies elements.
   * 
   * @param counter
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckCounter(String counter) throws SCAHandlerException;

  /**
   * Calls the function setLocation but during execution of {@link SCAPackerIF#execute} checks if the location
   * does not confict with the dependencies elements. The consuming SAP Solution Manager system only checks
   * the location entry, if the vendor entry is "".
   * 
   * @param location
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckLocation(String location) throws SCAHandlerException;

  /**
   * Calls the function setProvider but during execution of {@link SCAPackerIF#execute} checks if the provider
   * does not confict with the dependencies elements.
   * 
   * @param provider
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckProvider(String provider) throws SCAHandlerException;

  /**
   * Calls the function setPatchLevel but during execution of {@link SCAPackerIF#execute} checks if the patch
   * level does not confict with the dependencies elements. The check is only executed and valid, if vendor
   * and location does not conflict with the dependencies elements.
   * 
   * @param patchLevel
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckPatchLevel(String patchLevel) throws SCAHandlerException;

  /**
   * Calls the function setServiceLevel but during execution of {@link SCAPackerIF#execute} checks if the
   * service level does not confict with the dependencies elements. The check is only executed and valid, if
   * vendor and location does not conflict with the dependencies elements.
   * 
   * @param serviceLevel
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckServiceLevel(String serviceLevel) throws SCAHandlerException;

  /**
   * Calls the function setRelease but during execution of {@link SCAPackerIF#execute} checks if the release
   * does not confict with the dependencies elements.
   * 
   * @param release
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckRelease(String release) throws SCAHandlerException;

  /**
   * Returns the SCA name that results from the values set so far. Declared to throw
   * SCAHandlerException, so callers must be ready for a failure here rather than a null or empty
   * result. The setAndCheck variants above defer their conflict checks to SCAPackerIF.execute, so
   * a name computed before execute has not yet been checked against the dependency elements.
   */
  String calculateResultingSCAName() throws SCAHandlerException;
}
