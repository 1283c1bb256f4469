/*
 * Describes a servlet filter by name and class, on top of the state inherited from
 * WebComponentDescriptor. The filter name doubles as the display name when no display name is set,
 * and getName falls back the other way, so setName and getName keep the two in step. equals adds
 * the filter name and class to the inherited comparison, while hashCode uses only the inherited
 * hash. clone starts from super.clone and then sets fresh copies of the two strings.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;

import java.io.Serializable;

import org.w3c.dom.Document;

public class FilterDescriptor extends WebComponentDescriptor implements Serializable {
    static final long serialVersionUID = -5980612466065814903L;
    private String filterName = null;
    private String filterClass = null;


    //setters and getters ------------------------------------------------------------------

    public String getFilterName() {
        return filterName;
    }


    public void setFilterName(String name) {
        this.filterName = name;
    }


    public String getFilterClass() {
        return filterClass;
    }


    public void setFilterClass(String fClass) {
        this.filterClass = fClass;
    }


    /**
     * Sets the filter name and uses it as display name if none is set yet.
     *
     * @param name
     */
    public void setName(String name) {
        this.filterName = name;
        // Fills in the display name only while the inherited one is still null, so a display name
        // set earlier survives; for example setName("auth") on a fresh descriptor makes both names
        // "auth".
        if (super.displayName == null) {
            this.displayName = name;
        }
    }


    /**
     * Returns the filter name, or the display name if no filter name is set.
     *
     * @return
     */
    public String getName() {
        // A descriptor whose filter name was never set answers with the inherited display name,
        // which may itself be null.
        if (this.filterName == null) {
            return super.displayName;
        }
        return this.filterName;
    }


    public void saveToFile(String xmlFileName) {
    }


    public Document getAsDocument() {
        return null;
    }


    public void loadFromDocument(Document doc, String elName) {
    }


    public void loadFromFile(String xmlFileName, String elName) {
    }


    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof FilterDescriptor)) {
            return false;
        }

        // The inherited fields are checked first; only when they match are the filter name and
        // class compared, each null-safe so that two nulls count as equal.
        if (!super.equals(obj)) {
            return false;
        }

        FilterDescriptor descr = (FilterDescriptor) obj;

        if (descr.filterName != null) {
            if (!(descr.filterName.equals(this.filterName))) {
                return false;
            }
        } else if (this.filterName != null) {
            return false;
        }

        if (descr.filterClass != null) {
            if (!(descr.filterClass.equals(this.filterClass))) {
                return false;
            }
        } else if (this.filterClass != null) {
            return false;
        }

        return true;

    }


    public Object clone() {
        FilterDescriptor cloning = null;

        try {
            // A CloneNotSupportedException from super.clone is rethrown as
            // WebIllegalArgumentException, so callers of clone never handle a checked exception.
            cloning = (FilterDescriptor) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new WebIllegalArgumentException("servlet_jsp_0255", e);
        }

        cloning.setFilterClass((this.filterClass == null) ? null : new String(this.filterClass));
        cloning.setFilterName((this.filterName == null) ? null : new String(this.filterName));

        return cloning;

    }


    public int hashCode() {
        // Only the inherited hash is used, so descriptors that differ just in filter name or class
        // can share a hash.
        return super.hashCode();
    }

}
