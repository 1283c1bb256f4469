package com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.ext;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A port of a service reference group in the ws clients' extension descriptor: its name and its
 * properties (PropertyType: namespace, name, value).
 */
public class PortType implements Serializable, Cloneable {

    private String name;

    private ArrayList properties = new ArrayList();

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Replaces the whole list; null entries are dropped.
     */
    public void setProperty(PropertyType[] property) {
        properties.clear();
        if (property != null) {
            for (int i = 0; i < property.length; i++)
                if (property[i] != null)
                    properties.add(property[i]);
        }
    }

    /**
     * A new array on each call, never null.
     */
    public PropertyType[] getProperty() {
        PropertyType[] result = new PropertyType[properties.size()];
        properties.toArray(result);
        return result;
    }

    /**
     * Equal when the names and the properties, position by position, are equal.
     */
    public boolean equals(Object otherObject) {
        if (otherObject == null)
            return false;
        if (!(otherObject instanceof PortType))
            return false;
        PortType other = (PortType) otherObject;
        if (name != null) {
            if (!name.equals(other.name))
                return false;
        } else
            if (other.name != null)
                return false;
        return properties.equals(other.properties);
    }

    public int hashCode() {
        int result = 0;
        if (name != null)
            result += name.hashCode();
        for (int i = 0; i < properties.size(); i++)
            result += properties.get(i).hashCode();
        return result;
    }

    public PortType() {
    }
}
