/*
 * Supplies the entity hooks for BeanAdditinalMetadataBuilder: custom properties come from the
 * entity-props tag. Props processing and property distribution are left empty.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.EntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import org.w3c.dom.Element;

/**
 * Builder for additional metadata of
 * an entity bean; its custom properties
 * are read from the entity-props tag.
 */

public class EntityAdditinalMetadataBuilder extends BeanAdditinalMetadataBuilder {

   EntityAdditinalMetadataBuilder(ModelElement builtElement, Element _xmlElement) {
      super(builtElement, _xmlElement);
   }

   EntityBeanImpl getEntityBeanImpl() {
      return (EntityBeanImpl)getBuiltModelElement();
   }

   /**
    * The tag name the base builder uses for custom properties of an entity bean.
    */
   protected String getCustomPropertyTagName() {
      return "entity-props";
   }
   
   /**
    * Empty: entity-props adds no entity-specific handling here.
    */
   protected void processPropsCustom(Element propsElement) throws ModelException {
   }

   /**
    * Empty: nothing is pushed into the entity bean model element.
    */
   protected void distributeCustomPropertiesThroughTheModelElement() {

   }

}
