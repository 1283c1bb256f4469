/*
 * Adds only a typed getter to BeanWithInterfacesBuilder; the caller supplies the created model
 * element, which getEntityBean casts to EntityBeanImpl.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.EntityBeanImpl;

import org.w3c.dom.Element;

/**
 * Builder for the entity bean
 * metadata
 * configured in the ejb-jar.xml.
 */

public class EntityBeanBuilder extends BeanWithInterfacesBuilder {

   EntityBeanBuilder(ModelElement buildElement, Element xmlElement) {
      super(buildElement, xmlElement);
   }

   EntityBeanImpl getEntityBean() {
      return (EntityBeanImpl)super.getBuiltModelElement();
   }

}
