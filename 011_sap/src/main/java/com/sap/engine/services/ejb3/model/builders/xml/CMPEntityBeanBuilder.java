package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.CMPEntityBeanImpl;

import org.w3c.dom.Element;

/**
 * Special builder for CMP entity bean
 * metadata. The basics features
 * of an entity bean are included here.
 */

public class CMPEntityBeanBuilder extends EntityBeanBuilder {

   /**
    * The parent must be a Module, or the cast throws ClassCastException.
    */
   CMPEntityBeanBuilder(Element xmlElement, ModelElement parentElement,
         String beanName) {
      super(new CMPEntityBeanImpl((Module)parentElement,
            beanName), xmlElement);
   }

   CMPEntityBeanImpl getCMPEntityBean() {
      return (CMPEntityBeanImpl)getBuiltModelElement();
   }
}
