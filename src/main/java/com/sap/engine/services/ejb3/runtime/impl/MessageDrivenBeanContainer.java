/*
 * Bean container for message-driven beans that supplies a MessageEndpointFactory for this
 * container and keeps locker and activated flags, which it only stores for callers to set and
 * read.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import javax.resource.spi.endpoint.MessageEndpointFactory;

public class MessageDrivenBeanContainer extends DefaultEnterpriseBeanContainer {

    private MessageEndpointFactory endpointFactory;
    private boolean locker = false;
    private boolean activated = false;

    /**
     * The factory is built on the first call, and the same instance is returned on every later
     * call.
     */
    public MessageEndpointFactory getMessageEndpointFactory() {
        if (endpointFactory == null) {
            endpointFactory = new MessageEndpointFactoryImpl(this);
        }
        return endpointFactory;
    }

    protected boolean isLocker() {
        return locker;
    }

    protected void setLocker(boolean _locker) {
        locker = _locker;
    }

    protected boolean isActivated() {
        return activated;
    }

    protected void setActivated(boolean _activated) {
        activated = _activated;
    }
}
