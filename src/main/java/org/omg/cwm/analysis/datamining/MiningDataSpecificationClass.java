package org.omg.cwm.analysis.datamining;

/**
 * Class proxy that creates MiningDataSpecification instances, either without attributes or with
 * name, visibility and abstract flag.
 */
public interface MiningDataSpecificationClass extends javax.jmi.reflect.RefClass {

  /**
   * Creates an instance of MiningDataSpecification without setting any of its attributes.
   * @return the newly created instance.
   */
  public MiningDataSpecification createMiningDataSpecification();

  /**
   * Creates an instance of MiningDataSpecification and sets the following attributes :
   * 		
   * 		<br/>
   * 		<B>name :</B> The instance's name.
   * 		<br/>
   * 		<B>visibility :</B> The instance's visibility.
   * 		<br/>
   * 		<B>isAbstract :</B> The instance's abstract flag.
   * @param name The instance's name.
   * @param visibility The instance's visibility
   * @param isAbstract The instance's abstract flag
   * @return the newly created instance.
   */
  public MiningDataSpecification createMiningDataSpecification(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract) throws javax.jmi.reflect.JmiException;
}
