package com.sap.engine.interfaces.messaging.api;

import java.io.Serializable;

/**
 *  The action of a message: the interface or operation it calls, named by name and type
 *  (namespace) (the ACTION_NAME and ACTION_TYPE columns).
 */
public class Action implements Serializable {

    private static final long serialVersionUID = 42L;

    private final String name;

    private final String type;


    /**
     * An action known by its name alone; its type is null.
     */
    public Action(String name) {
        this(name, null);
    }

    public Action(String name, String type) {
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
     * Returns the type (a namespace or scheme qualifying the name); <null> where none was given.
     */
    public String getType() {
        return type;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Action)) {
            return false;
        }
        Action other = (Action) obj;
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
