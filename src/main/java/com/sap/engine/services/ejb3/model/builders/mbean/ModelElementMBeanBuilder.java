package com.sap.engine.services.ejb3.model.builders.mbean;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.ModelElementBuilder;

/**
 * Base for builders that produce model elements from MBean settings rather than from descriptors.
 */
public abstract class ModelElementMBeanBuilder extends ModelElementBuilder {
    /**
     * Constructs a model element builder for mbean build.
     * 
     * @param buildElement The model element that should be built.
     */
    public ModelElementMBeanBuilder(ModelElement buildElement) {
        super(buildElement);
    }

    /**
     * Lets a subclass create the element later, as ModuleBuilder does in buildModule().
     */
    public ModelElementMBeanBuilder() {
        super();
    }
}
