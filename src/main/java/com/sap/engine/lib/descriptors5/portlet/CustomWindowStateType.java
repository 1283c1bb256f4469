/*
 * Describes a custom window state by an id, an ordered list of DescriptionType entries and a
 * WindowStateType. setDescription refills the internal list and getDescription copies it out.
 * equals and hashCode both read descriptions through that getter, so they compare and hash the
 * same null-free list a caller sees.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomWindowStateType implements Serializable, IdenticObject {
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Never reassigned after construction, so it is never null.
     */
    private ArrayList descriptions = new ArrayList();
    private WindowStateType windowState;

    /**
     * Replaces the previous contents and skips null elements, so {null, d} stores just [d], and a
     * null array leaves the list empty.
     */
    public void setDescription(DescriptionType[] description) {
        descriptions.clear();
        if (description != null) {
            for (int i = 0; i < description.length; i++) {
                if (description[i] != null) {
                    descriptions.add(description[i]);
                }
            }
        }
    }

    /**
     * Copies the list into a new array each time, so changes to the result do not reach this
     * object.
     */
    public DescriptionType[] getDescription() {
        DescriptionType[] result = new DescriptionType[descriptions.size()];
        descriptions.toArray(result);
        return result;
    }

    public void setWindowState(WindowStateType windowState) {
        this.windowState = windowState;
    }

    public WindowStateType getWindowState() {
        return windowState;
    }

    /**
     * Compares the id, then the descriptions in order, then windowState, stopping at the first
     * difference. Null fields are equal only to null.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof CustomWindowStateType)) {
            return false;
        }
        CustomWindowStateType _other = (CustomWindowStateType) o;
        if (id != null) {
            if (_other.id == null) {
                return false;
            }
            if (!id.equals(_other.id)) {
                return false;
            }
        } else {
            if (_other.id != null) {
                return false;
            }
        }
        DescriptionType[] _mine0 = getDescription();
        DescriptionType[] _other1 = _other.getDescription();
        if (_mine0 != null) {
            if (_other1 == null) {
                return false;
            }
            if (_mine0.length != _other1.length) {
                return false;
            }
            for (int i2 = 0; i2 < _mine0.length; ++i2) {
                if (_mine0[i2] != null) {
                    if (_other1[i2] == null) {
                        return false;
                    }
                    if (!_mine0[i2].equals(_other1[i2])) {
                        return false;
                    }
                } else {
                    if (_other1[i2] != null) {
                        return false;
                    }
                }
            }
        } else {
            if (_other1 != null) {
                return false;
            }
        }
        if (windowState != null) {
            if (_other.windowState == null) {
                return false;
            }
            if (!windowState.equals(_other.windowState)) {
                return false;
            }
        } else {
            if (_other.windowState != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the hashes of the id, each description and windowState, skipping nulls. This agrees
     * with equals, although reordered descriptions produce the same sum.
     */
    public int hashCode() {
        int result = 0;
        if (id != null) {
            result += id.hashCode();
        }
        DescriptionType[] _mine0 = getDescription();
        if (_mine0 != null) {
            for (int i2 = 0; i2 < _mine0.length; ++i2) {
                if (_mine0[i2] != null) {
                    result += _mine0[i2].hashCode();
                }
            }
        }
        if (windowState != null) {
            result += windowState.hashCode();
        }
        return result;
    }

    /**
     * Uses Object's identity hash, independent of the field values.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
