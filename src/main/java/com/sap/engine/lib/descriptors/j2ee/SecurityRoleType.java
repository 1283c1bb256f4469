/*
 * Holds one security role as a plain value object: an optional id, an ordered list of descriptions
 * and a role name. Incoming description arrays are filtered into a private list, and callers
 * always get copies back out. equals and hashCode cover the same three fields, so objects that are
 * equal by value hash alike. get__ID returns an identity-based value instead.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class SecurityRoleType implements Serializable, Cloneable, IdenticObject {
    
    private java.lang.String id;
    
    public void setId(java.lang.String id) {
        this.id = id;
    }
    
    public java.lang.String getId() {
        return id;
    }
    
    /**
     * Changes only through setDescription, which keeps nulls out of the list and preserves input
     * order.
     */
    private ArrayList descriptionList = new ArrayList();
    private RoleNameType roleName;
    
    /**
     * Clears the list first, so each call fully replaces the earlier descriptions. A null array
     * leaves the list empty, and null elements are skipped, so {null, d} stores just [d].
     */
    public void setDescription(DescriptionType[] descriptions) {
        descriptionList.clear();
        if (descriptions == null) {
            return;
        }
        for (int i = 0; i < descriptions.length; i++) {
            if (descriptions[i] == null) {
                continue;
            }
            descriptionList.add(descriptions[i]);
        }
    }
    
    /**
     * Returns a fresh array on every call, never null and of length zero when nothing is stored.
     * The array is separate from the list, but its elements are shared.
     */
    public DescriptionType[] getDescription() {
        DescriptionType _descriptions[] = new DescriptionType[descriptionList.size()];
        descriptionList.toArray(_descriptions);
        return _descriptions;
    }
    
    public void setRoleName(RoleNameType roleName) {
        this.roleName = roleName;
    }
    
    public RoleNameType getRoleName() {
        return roleName;
    }
    
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof SecurityRoleType)) {
            return false;
        }
        SecurityRoleType _test = (SecurityRoleType) object;
        
        // A missing id equals only a missing id, and a present id must match by equals; roleName
        // is checked the same way further down.
        if (this.id != null) {
            if (_test.id == null) {
                return false;
            }
            if (!this.id.equals(_test.id)) {
                return false;
            }
        } else {
            if (_test.id != null) {
                return false;
            }            
        }
        // Order matters here: the lists must have equal length and equal elements at each index.
        DescriptionType[] _descriptions1 = getDescription();
        DescriptionType[] _descriptions2 = _test.getDescription();
        if (_descriptions1 != null) {
            if (_descriptions2 == null) {
                return false;
            }
            if (_descriptions1.length != _descriptions2.length) {
                return false;
            }
            for (int i = 0; i < _descriptions1.length; i++) {
                if (_descriptions1[i] != null) {
                    if (_descriptions2[i] == null) {
                        return false;
                    }
                    if (!_descriptions1[i].equals(_descriptions2[i])) {
                        return false;
                    }
                } else {
                    if (_descriptions2[i] != null) {
                        return false;
                    }                    
                }
            }
        } else {
            if (_descriptions2 != null) {
                return false;
            }
        }
        if (this.roleName != null) {
            if (_test.roleName == null) {
                return false;
            }
            if (!this.roleName.equals(_test.roleName)) {
                return false;
            }
        } else {
            if (_test.roleName != null) {
                return false;
            }            
        }
        return true;
    }
    
    /**
     * Sums the hashes of the non-null id, descriptions and roleName, with overflow wrapping. For
     * example, id "a" (97) plus roleName hash 3 gives 100. A sum does not depend on order, so it
     * agrees with the order-sensitive equals.
     */
    public int hashCode() {
        int _hashCode = 0;
        if (this.id != null) {
            _hashCode += this.id.hashCode();
        }
        DescriptionType[] _descriptions = getDescription();
        if (_descriptions != null) {
            for (int i = 0; i < _descriptions.length; i++) {
                if (_descriptions[i] != null) {
                    _hashCode += _descriptions[i].hashCode();
                }
            }
        }
        if (this.roleName != null) {
            _hashCode += this.roleName.hashCode();
        }
        return _hashCode;
    }
    
    /**
     * Based on Object's identity hash, so the result differs between distinct instances even when
     * equals returns true.
     */
    public java.lang.String get__ID() {
        return java.lang.String.valueOf(super.hashCode());
    }
    
    
}
