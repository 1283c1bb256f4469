/*
 * Holds the activation configuration of one message bean: a reference to that bean, a description,
 * and two property collections, one for current properties and one for removed ones. Both
 * collections are stored and returned exactly as their setters receive them, without copying, and
 * stay null until set.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.MessageBean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.MsgActivationConfig;
import com.sap.engine.services.ejb3.model.MsgActivationConfigProperty;

import java.util.Collection;

public class MsgActivationConfigImpl extends LowLevelAndBrieflyDescribedImpl implements MsgActivationConfig {

    /** Generated Serial Version UID. */
    private static final long serialVersionUID = -2129582661797746474L;

    /**
     * Fixed at construction; this bean is kept separately from the tree parent passed to the
     * constructor.
     */
    private final MessageBean messageBean;

    private Collection<MsgActivationConfigProperty> activationConfigProperties;

    private Collection<MsgActivationConfigProperty> removedActivationConfigProperties;
    /**
     * Constructor.
     *
     * @param _messageBean the message bean
     * @param description the aggregate description
     * @param parent the element parent
     */
    public MsgActivationConfigImpl(MessageBean _messageBean, String description, ModelElement parent) {
        // Every instance passes the same fixed string to the superclass, whatever bean it belongs
        // to. The description is set only after the superclass part is built.
        super(parent, "activation-config");
        this.messageBean = _messageBean;
        super.setDescription(description);
    }

    /**
     * {@inheritDoc}
     */
    public MessageBean getMessageBean() {
        return this.messageBean;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<MsgActivationConfigProperty> getActivationConfigProperties() {
        return this.activationConfigProperties;
    }

    public void setActivationConfigProperties(Collection<MsgActivationConfigProperty> _activationConfigProps ) {
        this.activationConfigProperties = _activationConfigProps;
    }

    /**
     * {@inheritDoc}
     */
    public Collection<MsgActivationConfigProperty> getRemovedActivationConfigProperties() {
        return removedActivationConfigProperties;
    }

    public void setRemovedActivationConfigProperties(Collection<MsgActivationConfigProperty> removedActivationConfigProperties) {
        this.removedActivationConfigProperties = removedActivationConfigProperties;
    }
}
