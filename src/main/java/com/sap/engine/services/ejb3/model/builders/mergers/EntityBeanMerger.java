/*
 * Merger for entity beans whose process returns an empty list without calling the inherited merge,
 * so no bean, interface, role-ref, permission or exclude-list merging takes place for them.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.EntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

public class EntityBeanMerger extends BeanWithInterfacesMerger {

  public EntityBeanMerger(BeanImpl _xmlBeanImpl, BeanImpl _annotationBeanImpl) {
    super(_xmlBeanImpl, _annotationBeanImpl);
  }

  EntityBeanImpl getXMLStatefulBeanImpl() {
    return (EntityBeanImpl)getXMLModelElementImpl();
  }

  EntityBeanImpl getAnnotationStatefulBeanImpl() {
    return (EntityBeanImpl)getAnnotationModelElementImpl();
  }

  EntityBeanImpl getMergedBean() {
    return (EntityBeanImpl)getMergeResult();
  } 
  
  /**
   * Nothing is read or changed here, and callers always receive no warnings.
   */
  public List process() throws ModelException {
	return new ArrayList();
  }
}
