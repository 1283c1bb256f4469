package com.sap.engine.services.dc.cm.undeploy.offline_phase;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

/**
 * Factory for creating different instances for Offline Phase Undeploy.
 */
public abstract class OfflinePhaseUndeployFactory {
	
  /**
   * Loaded reflectively by name, so this abstract class has no compile-time dependency on its
   * implementation.
   */
  private static final String FACTORY_IMPL = "com.sap.engine.services.dc.cm.undeploy.offline_phase.impl.OfflinePhaseUndeployFactoryImpl";
  /**
   * Separates the fixed error text from the cause message when factory creation fails.
   */
  private static final String EOL = System.getProperty("line.separator");
  private static OfflinePhaseUndeployFactory INSTANCE;

  
  
  protected OfflinePhaseUndeployFactory() {
  }
  
  
  /**
   * Creates or returns (if the <code>OfflinePhaseUndeployFactory</code> has already been created)
   * the singleton instance of this class. The same instance will be used by a single 
   * <code>ClassLoader</code>.
   * 
   * @return <code>OfflinePhaseUndeployFactory</code> A <code>OfflinePhaseUndeployFactory</code> is one-to-one 
   *         owned by the <code>ClassLoader</code> at runtime.
   */	
  public synchronized static OfflinePhaseUndeployFactory getInstance() {
  
    // The method is synchronized, so only one instance is created per class loader even under
    // concurrent first calls.
    if (INSTANCE == null) {
      INSTANCE = createFactory();
    }
    return INSTANCE;
  }
  
  
  /**
   * The implementation needs a public no-argument constructor, because it is created with
   * Class.newInstance.
   */
  private static OfflinePhaseUndeployFactory createFactory() {
    try {
      Class classFactory = Class.forName(FACTORY_IMPL);
      return (OfflinePhaseUndeployFactory) classFactory.newInstance();
    }
    catch (Exception e) {
      // Any loading or instantiation failure becomes an unchecked exception, so getInstance
      // declares nothing and INSTANCE stays null for a later retry.
      String errMsg = "ASJ.dpl_dc.003236 An error occurred while creating an instance of class "
        + "OfflinePhaseUndeployFactory! " + EOL + e.getMessage();
      throw new RuntimeException(errMsg, e);
    }
  }
  
  
  /**
   * Creates an <code>OfflinePhaseUndeployer</code> instance.
   * 
   * @param cfgFactory The <code>ConfigurationHandlerFactory</code> instance.
   * 
   * @return <code>OfflinePhaseUndeployer</code> The <code>OfflinePhaseUndeployer</code> instance.
   */
  public abstract OfflinePhaseUndeployer createOfflinePhaseUndeployer(ConfigurationHandlerFactory cfgFactory);
  
}
