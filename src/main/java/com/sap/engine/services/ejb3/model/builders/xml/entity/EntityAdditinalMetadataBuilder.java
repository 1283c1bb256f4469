/*
 * Adapts BeanAdditinalMetadataBuilder to entity beans by naming entity-props as the custom
 * property tag. Both custom hooks are empty, so this class adds no handling of its own for
 * properties under that tag and distributes nothing through the model element; getEntityBeanImpl
 * casts the built element to EntityBeanImpl.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.BeanAdditinalMetadataBuilder;
import com.sap.engine.services.ejb3.model.impl.EntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import org.w3c.dom.Element;

public class EntityAdditinalMetadataBuilder extends BeanAdditinalMetadataBuilder {

    public EntityAdditinalMetadataBuilder(ModelElement _subBuiltElement, Element _xmlElement) {
        super(_subBuiltElement, _xmlElement);
    }

    EntityBeanImpl getEntityBeanImpl() {
    	return (EntityBeanImpl)getBuiltModelElement();
    }

    protected String getCustomPropertyTagName() {
        return "entity-props";
    }
    protected void processPropsCustom(Element propsElement) throws ModelException {
    }
    
    @Override
    protected void distributeCustomPropertiesThroughTheModelElement() {
    }
}
