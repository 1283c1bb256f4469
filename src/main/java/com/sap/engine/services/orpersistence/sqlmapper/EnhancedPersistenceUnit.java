package com.sap.engine.services.orpersistence.sqlmapper;

import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanPerspective;

/**
 * Exposes a persistence unit that has been enhanced, with bean descriptors grouped by bean
 * perspective. Instances are produced by the enhanceModel method of the configured SQLGenerator
 * class.
 */
public interface EnhancedPersistenceUnit {

  /**
   * Returns the <code>PersistenceUnit</code> that was enhanced by this
   * <code>EnhancedPersistenceUnit</code>.
   *
   * @return an <code>PersistenceUnit</code>
   */
  public PersistenceUnit getPersistenceUnit();

  /**
   * Returns the <code>BeanDescriptor</code>s assigned to a given
   * <code>BeanPerspective</code>.
   *
   * @param aBeanPerspective a <code>BeanPerspective</code>
   * @return an array of <code>BeanDescriptor</code>s
   */
  public BeanDescriptor[] getBean ( BeanPerspective aBeanPerspective );
  
  /**
   * Adds the given descriptors to this enhanced unit, so they can later be returned by getBean.
   */
  public void addBean(BeanDescriptor[] aBeanDescriptors);
  
}
