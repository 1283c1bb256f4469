package com.sap.engine.interfaces.messaging.api;

import java.io.Serializable;

/**
 *  A service of a party that sends or receives a message, named by name and type (the
 *  FROM_/TO_SERVICE_NAME and _TYPE columns).
 */
public class Service implements Serializable {

    private static final long serialVersionUID = 42L;

    private final String name;

    private final String type;

    /**
     * Creates one with a name and an empty type (the store writes a service's type and checks its length).
     */
    public Service(String name) {
        this(name, "");
    }

    public Service(String name, String type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Returns the name, as given to the constructor.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the type (a namespace or scheme qualifying the name); empty where none was given.
     */
    public String getType() {
        return type;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Service)) {
            return false;
        }
        Service other = (Service) obj;
        return (name == null ? other.name == null : name.equals(other.name))
            && (type == null ? other.type == null : type.equals(other.type));
    }

    public int hashCode() {
        return (name == null ? 0 : name.hashCode()) * 31 + (type == null ? 0 : type.hashCode());
    }

    public String toString() {
        return type == null || type.length() == 0 ? String.valueOf(name) : name + "(" + type + ")";
    }
}
