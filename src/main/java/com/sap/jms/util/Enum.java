package com.sap.jms.util;

import java.io.Serializable;

/**
 * Base of the provider's typed constants: each constant is an instance that carries its name,
 * and subclasses declare the fixed set as static final fields.
 */
public class Enum implements Serializable {

    static final long serialVersionUID = -3362046236297546338L;

    private final String name;

    protected Enum(String name) {
        this.name = name;
    }

    /**
     * @return the name the constant was created with
     */
    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
