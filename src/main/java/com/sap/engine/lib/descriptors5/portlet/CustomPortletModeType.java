/*
 * Describes a custom portlet mode by an id, an ordered list of DescriptionType entries, a
 * PortletModeType and a PortalManagedType. The descriptions live in an internal ArrayList:
 * setDescription refills it and getDescription copies it into a new array. equals and hashCode
 * both go through getDescription, so they see exactly the null-free list that callers get back.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomPortletModeType implements Serializable, IdenticObject {
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Created with the object and never reassigned, so getDescription can size its array from it
     * without a null check.
     */
    private ArrayList descriptions = new ArrayList();
    private PortletModeType portletMode;
    private PortalManagedType portalManaged;

    /**
     * Clears the old list first, then copies only non-null elements: {d1, null, d2} stores [d1,
     * d2], and a null argument leaves the list empty.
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
     * Returns a new array on every call, so callers cannot change the stored list through it.
     */
    public DescriptionType[] getDescription() {
        DescriptionType[] result = new DescriptionType[descriptions.size()];
        descriptions.toArray(result);
        return result;
    }

    public void setPortletMode(PortletModeType portletMode) {
        this.portletMode = portletMode;
    }

    public PortletModeType getPortletMode() {
        return portletMode;
    }

    public void setPortalManaged(PortalManagedType portalManaged) {
        this.portalManaged = portalManaged;
    }

    public PortalManagedType getPortalManaged() {
        return portalManaged;
    }

    /**
     * Checks the id, then the descriptions element by element in order, then portletMode, then
     * portalManaged, and returns false at the first mismatch. Null fields match only null.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof CustomPortletModeType)) {
            return false;
        }
        CustomPortletModeType _other = (CustomPortletModeType) o;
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
        // Both arrays come from getDescription, so neither is null, and a list of [d1, d2] differs
        // from one of [d2, d1].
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
        if (portletMode != null) {
            if (_other.portletMode == null) {
                return false;
            }
            if (!portletMode.equals(_other.portletMode)) {
                return false;
            }
        } else {
            if (_other.portletMode != null) {
                return false;
            }
        }
        if (portalManaged != null) {
            if (_other.portalManaged == null) {
                return false;
            }
            if (!portalManaged.equals(_other.portalManaged)) {
                return false;
            }
        } else {
            if (_other.portalManaged != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums the hashes of every non-null part, skipping nulls. Equal objects therefore get equal
     * hashes, while the order of descriptions does not affect the total.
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
        if (portletMode != null) {
            result += portletMode.hashCode();
        }
        if (portalManaged != null) {
            result += portalManaged.hashCode();
        }
        return result;
    }

    /**
     * Uses Object's identity hash, so it separates instances that equals treats as the same.
     */
    public String get__ID() {
        return String.valueOf(super.hashCode());
    }

}
