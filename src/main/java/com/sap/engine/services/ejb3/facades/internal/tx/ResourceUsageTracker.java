package com.sap.engine.services.ejb3.facades.internal.tx;

/**
 * A tracker checking the used resources in the container
 */
public interface ResourceUsageTracker {

  /**
   * Restriction for access to UserTransaction
   */
  int RESTRICT_UT_ACESS = 256;
  
  /**
   * Restriction for access to EJB Container api
   */
  int RESTRICT_EMF_ACCESS = 1 << 6;

  /**
   * Restriction for access to JNDI
   */
  int RESTRICT_JNDI_ACCESS = 1 << 4;

  /**
   * Restriction for access to ResourceManager
   */
  int RESTRICT_RM_ACCESS = 1 << 5;

  /**
   * Restriction for access to EJB Container api methods for retrieving
   * references to EntityManager
   */
  int RESTRICT_CM_EM_ACCESS = 1 << 7;

  /**
   * Mask that allows the usage of all resources
   */
  int ALL_RESOURCES_ALLOWED_MASK = 0;

  /**
   * Mask that disallows usage of all resources
   */
  int ALL_RESOURCES_DISALLOWED_MASK = RESTRICT_JNDI_ACCESS
                                   |  RESTRICT_RM_ACCESS
                                   |  RESTRICT_EMF_ACCESS
                                   |  RESTRICT_CM_EM_ACCESS
                                   |  RESTRICT_UT_ACESS;

  /**
   * For stateful session bean callback methods
   */
  int STATEFUL_CALLBACKS_RESOURCES_MASK =   RESTRICT_UT_ACESS;

  /**
   * For stateful session bean dependency injection
   */
  int STATEFUL_DEPENDENCY_INJECTION_RESOURCES_MASK = RESTRICT_RM_ACCESS
                                                  |  RESTRICT_EMF_ACCESS
                                                  |  RESTRICT_CM_EM_ACCESS
                                                  |  RESTRICT_UT_ACESS;

  /**
   * For stateless session bean
   */
  int STATELESS_DEPENDENCY_INJECTION_RESOURCES_MASK = RESTRICT_RM_ACCESS
                                                   |  RESTRICT_EMF_ACCESS
                                                   |  RESTRICT_CM_EM_ACCESS
                                                   |  RESTRICT_UT_ACESS;


  /**
   * For stateless session bean callback methods
   */
  int STATELESS_CALLBACKS_RESOURCES_MASK = RESTRICT_RM_ACCESS
                                        |  RESTRICT_CM_EM_ACCESS
                                        |  RESTRICT_UT_ACESS;

  /**
   * The same as stateless
   */
  int MDB_DEPENDENCY_INJECTION_RESOURCES_MASK = RESTRICT_RM_ACCESS
                                            |   RESTRICT_EMF_ACCESS
                                            |   RESTRICT_CM_EM_ACCESS
                                            |   RESTRICT_UT_ACESS;

 /**
   * The same as stateless
   */
  int MDB_CALLBACKS_RESOURCES_MASK = RESTRICT_RM_ACCESS
                                  |  RESTRICT_CM_EM_ACCESS
                                  |  RESTRICT_UT_ACESS;

  /**
   * For UserTransaction
   */
  int BEFORE_COMPLETION_RESOURCES_MASK = ALL_RESOURCES_ALLOWED_MASK;

  /**
   * For UserTransaction
   */
  int AFTER_COMPLETION_RESOURCES_MASK = RESTRICT_RM_ACCESS
                                     |  RESTRICT_EMF_ACCESS
                                     |  RESTRICT_CM_EM_ACCESS
                                     |  RESTRICT_UT_ACESS;

    /**
     * Throws a ResourceUsageException iff the mask has not been set prior the last entering in the tracker
     */
  void enter(String method, int mask) throws ResourceUsageException;

    /**
     * Throws a ResourceUsageException iff the mask has not been set prior the last exit from the tracker
     */
  void exit(String method, boolean withSuccess) throws ResourceUsageException;

    /**
     * Releases all resources
     */
  void destroy();

}
