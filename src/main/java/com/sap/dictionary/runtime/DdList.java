package com.sap.dictionary.runtime;

import com.sap.dictionary.types.services.IBackendConversionRule;

import java.util.Locale;

/**
 *   A minimal list type that only carries its name.
 */
public class DdList implements IList {
    /**
     * Only the name is stored. Every other attribute is reported as null or false.
     */
    String name = null;

    public DdList(String name) {
        this.name = name;
    }

    /**
     * Retrieves the name of this list.
     */
    public String getName() {
        return name;
    }

    /**
     * Not supported; always returns null.
     */
    public String getLocalName() {
        return null;
    }

    /**
     * Not supported; always returns null.
     */
    public String getPrefix() {
        return null;
    }

    /**
     * Not supported; always returns null.
     */
    public String getBackendName() {
        return null;
    }

    /**
     * Not supported; always returns null.
     */
    public Locale getLocale() {
        return null;
    }

    /**
     * Not supported; always returns null.
     */
    public Class getAssociatedClass() {
        return null;
    }

    public boolean isModifyAllowed() {
        return false;
    }

    public boolean isSimpleType() {
        return false;
    }

    public boolean isStructure() {
        return false;
    }

    /**
     * The qualified name is the same as the plain name.
     */
    public String getQualifiedName() {
        return name;
    }

    public IBackendConversionRule getBackendConversionRule() {
        return null;
    }
}
