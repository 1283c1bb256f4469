package com.sap.cms.tcs.tcspra.api;

/**
 * Metadata of other SCAs where the current SCA file depends. Optional
 */
public interface DependencyIF
{
  /**
   * Set the name of the SCA. Mandatory
   * 
   * @param name
   *          Name of the SCA.
   */
  public void setName(String name);

  /**
   * Set the vendor name of the SCA. Mandatory
   * 
   * @param vendor
   *          Supplier who made this SCA as vendor property.
   */
  public void setVendor(String vendor);

  /**
   * Set the location of the SCA. Mandatory
   * 
   * @param location
   *          Location of the SCA in the consumer system.
   */
  public void setLocation(String location);

  /**
   * Set the Patch Level of the SCA (default "*"). Optional
   * 
   * @param patchLevel
   *          Patch level for the SCA.
   */
  public void setPatchLevel(String patchLevel);

  /**
   * Set the ServicePack Level of the SCA (default "*"). Optional
   * 
   * @param servicePack
   *          Service pack to be used.
   */
  public void setServiceLevel(String servicePack);

  /**
   * Set the release of the SCA (default "*"). Optional
   * 
   * @param release
   *          Release of the SCA
   */
  public void setRelease(String release);

  /**
   * Calls the function setName but during execution of {@link SCAPackerIF#execute} checks if the name does
   * not confict with the SCA name elements (no duplicates).
   * 
   * @param name
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckName(String name) throws SCAHandlerException;

  /**
   * Calls the function setVendor but during execution of {@link SCAPackerIF#execute} checks if the vendor
   * does not confict with the element name.
   * 
   * @param vendor
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckVendor(String vendor) throws SCAHandlerException;

  /**
   * Calls the function setLocation but during execution of {@link SCAPackerIF#execute} checks if the location
   * does not confict with the element name. The consuming SAP Solution Manager system only checks the
   * location entry, if the vendor entry is "".
   * 
   * @param location
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckLocation(String location) throws SCAHandlerException;

  /**
   * Calls the function setPatchLevel but during execution of {@link SCAPackerIF#execute} checks if the patch
   * level does not confict with the element name. The check is only executed and valid, if vendor and
   * location does not conflict with the SCA element name.
   * 
   * @param patchLevel
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckPatchLevel(String patchLevel) throws SCAHandlerException;

  /**
   * Calls the function setServiceLevel but during execution of {@link SCAPackerIF#execute} checks if the
   * service level does not confict with the element name. The check is only executed and valid, if vendor
   * and location does not conflict with the SCA element name.
   * 
   * @param serviceLevel
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckServiceLevel(String serviceLevel) throws SCAHandlerException;

  /**
   * Calls the function setRelease but during execution of {@link SCAPackerIF#execute} checks if the release
   * does not confict with the element name.
   * 
   * @param release
   * @throws SCAHandlerException
   *           {@link SCAHandlerException}
   */
  public void setAndCheckRelease(String release) throws SCAHandlerException;

}
