/*
 * Holds one web-service description element of a deployment descriptor: an id attribute, an
 * optional description, display name and icon, a name, WSDL and JAX-RPC mapping file paths, and an
 * ordered list of port components. Callers fill it through setters and read it through getters.
 * The port-component list lives in an internal ArrayList and is passed in and out only as arrays,
 * so equals and hashCode both read it back through getPortComponent. Two instances are equal when
 * every field matches, with null matching only null, and the port components match pair by pair in
 * the same order. get__ID gives an identity string that is separate from this content equality.
 */
package com.sap.engine.lib.descriptors.webservices;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.descriptors.j2ee.IconType;
import com.sap.engine.lib.descriptors.j2ee.PathType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class WebserviceDescriptionType implements Serializable, Cloneable, IdenticObject {

    ////////////////// Start Attibutes section ///////////////////////
    private String _a_Id;
    public void setId(String _Id) {
        _a_Id = _Id;
    }

    public String getId() {
        return _a_Id;
    }

    ////////////////// End Attibutes section /////////////////////////


    ////////////////// Start Sub Elements section ///////////////////////

    private DescriptionType _f_Description;
    public void setDescription(DescriptionType _Description) {
        _f_Description = _Description;
    }

    public DescriptionType getDescription() {
        return _f_Description;
    }

    private DisplayNameType _f_DisplayName;
    public void setDisplayName(DisplayNameType _DisplayName) {
        _f_DisplayName = _DisplayName;
    }

    public DisplayNameType getDisplayName() {
        return _f_DisplayName;
    }

    private IconType _f_Icon;
    public void setIcon(IconType _Icon) {
        _f_Icon = _Icon;
    }

    public IconType getIcon() {
        return _f_Icon;
    }

    private com.sap.engine.lib.descriptors.j2ee.String _f_WebserviceDescriptionName;
    public void setWebserviceDescriptionName(com.sap.engine.lib.descriptors.j2ee.String _WebserviceDescriptionName) {
        _f_WebserviceDescriptionName = _WebserviceDescriptionName;
    }

    public com.sap.engine.lib.descriptors.j2ee.String getWebserviceDescriptionName() {
        return _f_WebserviceDescriptionName;
    }

    private PathType _f_WsdlFile;
    public void setWsdlFile(PathType _WsdlFile) {
        _f_WsdlFile = _WsdlFile;
    }

    public PathType getWsdlFile() {
        return _f_WsdlFile;
    }

    private PathType _f_JaxrpcMappingFile;
    public void setJaxrpcMappingFile(PathType _JaxrpcMappingFile) {
        _f_JaxrpcMappingFile = _JaxrpcMappingFile;
    }

    public PathType getJaxrpcMappingFile() {
        return _f_JaxrpcMappingFile;
    }

    /**
     * Backing list for the port components. It holds only non-null entries because the setter
     * filters them out. It starts empty, so getPortComponent returns a zero-length array, not
     * null, before any set.
     */
    private ArrayList _f_PortComponent = new ArrayList();
    /**
     * Replaces the whole list rather than appending to it. The old entries are cleared first, a
     * null array leaves the list empty, and null elements are skipped. So {a, null, b} stores [a,
     * b], and a later get returns an array of length 2.
     */
    public void setPortComponent(PortComponentType[] _PortComponent) {
        _f_PortComponent.clear();
        if (_PortComponent == null) return;
        for (int i=0; i < _PortComponent.length; i++) {
            if (_PortComponent[i] != null) {
                _f_PortComponent.add(_PortComponent[i]);
            }
        }
    }

    /**
     * Builds a fresh array on every call, so writing into the returned array leaves the stored
     * list unchanged, although the elements are the same objects. Because the array is sized to
     * the list, toArray fills and returns that same array.
     */
    public PortComponentType[] getPortComponent() {
        PortComponentType[] result = new PortComponentType[_f_PortComponent.size()];
        result = (PortComponentType[])_f_PortComponent.toArray(result);
        return result;
    }

    ////////////////// End Sub Elements section /////////////////////////



    /////////////////// Start Equals section ///////////////////////
    public boolean equals(Object object) {
        // Null and objects of other classes are never equal. The instanceof test also admits
        // subclasses.
        if (object == null) return false;
        if (! (object instanceof WebserviceDescriptionType)) return false;
        WebserviceDescriptionType typed = (WebserviceDescriptionType)object;

        // Each single field follows the same pattern: a null here matches only a null there,
        // otherwise the field's own equals decides, and the first mismatch returns false at once.
        if (_a_Id != null) {
            if (typed._a_Id == null) return false;
            if (! _a_Id.equals(typed._a_Id)) return false;
        } else {
            if (typed._a_Id != null) return false;
        }

        if (_f_Description != null) {
            if (typed._f_Description == null) return false;
                if (! _f_Description.equals(typed._f_Description))
                    return false;
        } else {
            if (typed._f_Description != null) return false;
        }
        if (_f_DisplayName != null) {
            if (typed._f_DisplayName == null) return false;
                if (! _f_DisplayName.equals(typed._f_DisplayName))
                    return false;
        } else {
            if (typed._f_DisplayName != null) return false;
        }
        if (_f_Icon != null) {
            if (typed._f_Icon == null) return false;
                if (! _f_Icon.equals(typed._f_Icon))
                    return false;
        } else {
            if (typed._f_Icon != null) return false;
        }
        if (_f_WebserviceDescriptionName != null) {
            if (typed._f_WebserviceDescriptionName == null) return false;
                if (! _f_WebserviceDescriptionName.equals(typed._f_WebserviceDescriptionName))
                    return false;
        } else {
            if (typed._f_WebserviceDescriptionName != null) return false;
        }
        if (_f_WsdlFile != null) {
            if (typed._f_WsdlFile == null) return false;
                if (! _f_WsdlFile.equals(typed._f_WsdlFile))
                    return false;
        } else {
            if (typed._f_WsdlFile != null) return false;
        }
        if (_f_JaxrpcMappingFile != null) {
            if (typed._f_JaxrpcMappingFile == null) return false;
                if (! _f_JaxrpcMappingFile.equals(typed._f_JaxrpcMappingFile))
                    return false;
        } else {
            if (typed._f_JaxrpcMappingFile != null) return false;
        }

        // Port components are compared through fresh arrays in list order, so the same elements in
        // a different order make the objects unequal. Lengths are checked first, so the index loop
        // stays in bounds for both arrays.
        PortComponentType[] _f_PortComponent1 = getPortComponent();
        PortComponentType[] _f_PortComponent2 = typed.getPortComponent();
        if (_f_PortComponent1 != null) {
            if (_f_PortComponent2 == null) return false;
            if (_f_PortComponent1.length != _f_PortComponent2.length) return false;
            for (int i1001=0; i1001 < _f_PortComponent1.length; i1001++) {
                if (_f_PortComponent1[i1001] != null) {
                    if (_f_PortComponent2[i1001] == null) return false;
                    if (! _f_PortComponent1[i1001].equals(_f_PortComponent2[i1001])) return false;
                } else {
                    if (_f_PortComponent2[i1001] != null) return false;
                }
            }
        } else {
            if (_f_PortComponent2 != null) return false;
        }

        return true;
    }
    /////////////////// End Equals section /////////////////////////

     /////////////////// Start Hash Code section ///////////////////////
    public int hashCode() {
        // Sums the hash of each non-null field and each port component, letting int overflow wrap;
        // null fields add nothing. For example, an instance with only the id "a" hashes to 97.
        // Equal instances hold equal parts, so they get the same sum, as equals requires.
        int result = 0;

        if (_a_Id != null) result += _a_Id.hashCode();
        if (_f_Description != null) result += _f_Description.hashCode();
        if (_f_DisplayName != null) result += _f_DisplayName.hashCode();
        if (_f_Icon != null) result += _f_Icon.hashCode();
        if (_f_WebserviceDescriptionName != null) result += _f_WebserviceDescriptionName.hashCode();
        if (_f_WsdlFile != null) result += _f_WsdlFile.hashCode();
        if (_f_JaxrpcMappingFile != null) result += _f_JaxrpcMappingFile.hashCode();
        PortComponentType[] _f_PortComponent1 = getPortComponent();
        if (_f_PortComponent1 != null) {
            for (int i1001=0; i1001 < _f_PortComponent1.length; i1001++) {
                if (_f_PortComponent1[i1001] != null) {
                    result += _f_PortComponent1[i1001].hashCode();
                }
            }
        }

        return result;
    }
    /////////////////// End Hash Code section /////////////////////////

  public String get__ID() {
    // Uses Object's identity hash through super, not the content hash above. Two equal descriptors
    // therefore normally give different ids, while one instance keeps the same id for its whole
    // life.
    return String.valueOf(super.hashCode());
  }
}
