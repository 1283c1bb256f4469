/*
 * Holds a name, a namespace and a value as three independent strings, each with its own accessor
 * pair, and gives the object value-based equality and hashing. equals and hashCode agree because
 * both treat every field the same way: a null field matches only null and adds nothing to the
 * hash.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.ext;

import java.io.Serializable;

public class PropertyType implements Serializable, Cloneable {

    private String name;
    private String namespace;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }

    public void set_value(String value) {
        this.value = value;
    }

    public String get_value() {
        return value;
    }

    /**
     * Two objects are equal only when all three fields match pairwise. Because the check is
     * instanceof, a subclass instance can compare equal to a plain instance.
     */
    public boolean equals(Object otherObject) {
        if (otherObject == null)
            return false;
        if (!(otherObject instanceof PropertyType))
            return false;
        PropertyType other = (PropertyType) otherObject;
        if (name != null) {
            if (other.name == null)
                return false;
            if (!name.equals(other.name))
                return false;
        } else
            if (other.name != null)
                return false;
        if (namespace != null) {
            if (other.namespace == null)
                return false;
            if (!namespace.equals(other.namespace))
                return false;
        } else
            if (other.namespace != null)
                return false;
        if (value != null) {
            if (other.value == null)
                return false;
            if (!value.equals(other.value))
                return false;
        } else
            if (other.value != null)
                return false;
        return true;
    }

    /**
     * Sums the three string hashes, and int addition wraps on overflow. For example, name "a",
     * namespace null and value "b" give 97 + 0 + 98 = 195. Swapping the name and value strings
     * keeps the same sum but breaks equality, which hashing permits.
     */
    public int hashCode() {
        int result = 0;
        if (name != null)
            result += name.hashCode();
        if (namespace != null)
            result += namespace.hashCode();
        if (value != null)
            result += value.hashCode();
        return result;
    }

    public PropertyType() {
    }

}
