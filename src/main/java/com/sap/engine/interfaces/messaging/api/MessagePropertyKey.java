package com.sap.engine.interfaces.messaging.api;

import java.io.Serializable;

/**
 *  The key of a message property: a name within a namespace.
 */
public class MessagePropertyKey implements Serializable {

    private static final long serialVersionUID = 42L;

    private final String propertyName;

    private final String propertyNamespace;

    public MessagePropertyKey(String propertyName, String propertyNamespace) {
        this.propertyName = propertyName;
        this.propertyNamespace = propertyNamespace;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyNamespace() {
        return propertyNamespace;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof MessagePropertyKey)) {
            return false;
        }
        MessagePropertyKey other = (MessagePropertyKey) obj;
        return (propertyName == null ? other.propertyName == null : propertyName.equals(other.propertyName))
            && (propertyNamespace == null ? other.propertyNamespace == null : propertyNamespace.equals(other.propertyNamespace));
    }

    public int hashCode() {
        return (propertyName == null ? 0 : propertyName.hashCode()) * 31 + (propertyNamespace == null ? 0 : propertyNamespace.hashCode());
    }

    public String toString() {
        return "{" + propertyNamespace + "}" + propertyName;
    }
}
