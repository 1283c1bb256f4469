/*
 * Represents one name and value pair of a message bean activation configuration, fixed at
 * construction, together with a link to the configuration it belongs to.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.MsgActivationConfig;
import com.sap.engine.services.ejb3.model.MsgActivationConfigProperty;

public class MsgActivationPropertyImpl extends LowLevelModelElementImpl implements MsgActivationConfigProperty {

    /** Generated Serial Version UID. */
    private static final long serialVersionUID = 2665216392746368551L;
    private final MsgActivationConfig activationConfig;
    private final String propertyName;
    private final String propertyValue;

    public MsgActivationPropertyImpl(ModelElement parent, MsgActivationConfig _activationConfig, String _propertyName, String _propertyValue) {
        // The property name goes to the superclass as well as into propertyName. The tree parent
        // and activationConfig are separate arguments, and nothing checks that they are the same
        // object.
        super(parent, _propertyName);
        this.activationConfig = _activationConfig;
        this.propertyName = _propertyName;
        this.propertyValue = _propertyValue;
    }

    /**
     * {@inheritDoc}
     */
    public MsgActivationConfig getActivationConfig() {
        return this.activationConfig;
    }

    /**
     * {@inheritDoc}
     */
    public String getActivationConfigPropertyName() {
        return this.propertyName;
    }

    /**
     * {@inheritDoc}
     */
    public String getActivationConfigPropertyValue() {
        return this.propertyValue;
    }

}
