/*
 * Holds one service reference as a plain value object. It has single-valued fields (id, a
 * reference name, a service interface, a WSDL file, a mapping file and a service QName) and five
 * ordered lists (descriptions, display names, icons, port component references and handlers). Each
 * list has a setter that clears it and then copies in the non-null entries of an array, and a
 * getter that returns a new array. equals walks every field and list in a fixed order and stops at
 * the first difference. hashCode adds up the same members so that equal objects hash alike, and
 * get__ID is identity-based.
 */
package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceRefType implements Serializable, Cloneable, IdenticObject {
    
    private java.lang.String id;
    
    public void setId(java.lang.String id) {
        this.id = id;
    }
    
    public java.lang.String getId() {
        return id;
    }
    
    /**
     * Filled only by setDescription; it holds no nulls, and its order follows the input array.
     */
    private ArrayList descriptionList = new ArrayList();
    
    /**
     * Clears the list before adding, so the call replaces rather than appends. A null array
     * empties the list, and {d1, null, d2} becomes [d1, d2].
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
     * Never returns null: an empty list gives a zero-length array. The array is new, so writing
     * into it does not change this object.
     */
    public DescriptionType[] getDescription() {
        DescriptionType _descriptions[] = new DescriptionType[descriptionList.size()];
        descriptionList.toArray(_descriptions);
        return _descriptions;
    }
    
    /**
     * Like the description list, this one is written only by its setter and never contains null.
     */
    private ArrayList displayNameList = new ArrayList();
    
    /**
     * Works the same way as setDescription: it clears, returns early on a null array, and skips
     * null elements, so the list keeps only the non-null names in input order.
     */
    public void setDisplayName(DisplayNameType[] displayNames) {
        displayNameList.clear();
        if (displayNames == null) {
            return;
        }
        for (int i = 0; i < displayNames.length; i++) {
            if (displayNames[i] == null) {
                continue;
            }
            displayNameList.add(displayNames[i]);
        }
    }
    
    /**
     * Copies the stored names into a new array whose length equals the list size.
     */
    public DisplayNameType[] getDisplayName() {
        DisplayNameType _displayNames[] = new DisplayNameType[displayNameList.size()];
        displayNameList.toArray(_displayNames);
        return _displayNames;
    }
    
    /**
     * Ordered icon entries; setIcon clears this list and drops null inputs before storing.
     */
    private ArrayList iconList = new ArrayList();
    /**
     * String resolves to this package's own String class, not java.lang.String, so this field is
     * an object with its own id and value, and equals and hashCode below use that class's methods.
     */
    private String serviceRefName;
    private FullyQualifiedClassType serviceInterface;
    private XsdAnyURIType wsdlFile;
    private PathType jaxrpcMappingFile;
    private XsdQNameType serviceQname;
    
    /**
     * Together with handlerList, this list is filled only through its setter, with nulls removed
     * and input order kept.
     */
    private ArrayList portComponentRefList = new ArrayList();
    private ArrayList handlerList = new ArrayList();
    
    /**
     * Replacing the icons with null or an empty array leaves the list empty; for {null, i} only i
     * is kept.
     */
    public void setIcon(IconType[] icons) {
        iconList.clear();
        if (icons == null) {
            return;
        }
        for (int i = 0; i < icons.length; i++) {
            if (icons[i] == null) {
                continue;
            }
            iconList.add(icons[i]);
        }
    }
    
    /**
     * Returns a new, never-null array of the stored icons.
     */
    public IconType[] getIcon() {
        IconType _icons[] = new IconType[iconList.size()];
        iconList.toArray(_icons);
        return _icons;
    }
    
    public void setServiceRefName(String serviceRefName) {
        this.serviceRefName = serviceRefName;
    }
    
    public String getServiceRefName() {
        return serviceRefName;
    }
    
    public void setServiceInterface(FullyQualifiedClassType serviceInterface) {
        this.serviceInterface = serviceInterface;
    }
    
    public FullyQualifiedClassType getServiceInterface() {
        return serviceInterface;
    }
    
    public void setWsdlFile(XsdAnyURIType wsdlFile) {
        this.wsdlFile = wsdlFile;
    }
    
    public XsdAnyURIType getWsdlFile() {
        return wsdlFile;
    }
    
    public void setJaxrpcMappingFile(PathType jaxrpcMappingFile) {
        this.jaxrpcMappingFile = jaxrpcMappingFile;
    }
    
    public PathType getJaxrpcMappingFile() {
        return jaxrpcMappingFile;
    }
    
    public void setServiceQname(XsdQNameType serviceQname) {
        this.serviceQname = serviceQname;
    }
    
    public XsdQNameType getServiceQname() {
        return serviceQname;
    }
    
    /**
     * Clears earlier entries and then keeps the non-null port component references in the order
     * given; a null array leaves none.
     */
    public void setPortComponentRef(PortComponentRefType[] portComponentRefs) {
        portComponentRefList.clear();
        if (portComponentRefs == null) {
            return;
        }
        for (int i = 0; i < portComponentRefs.length; i++) {
            if (portComponentRefs[i] == null) {
                continue;
            }
            portComponentRefList.add(portComponentRefs[i]);
        }
    }
    
    /**
     * The result is a fresh array, empty rather than null when no references are stored.
     */
    public PortComponentRefType[] getPortComponentRef() {
        PortComponentRefType _portComponentRefs[] = new PortComponentRefType[portComponentRefList.size()];
        portComponentRefList.toArray(_portComponentRefs);
        return _portComponentRefs;
    }
    
    /**
     * Same replace-and-filter rule as the other list setters: for {h1, null, h2} the list becomes
     * [h1, h2].
     */
    public void setHandler(ServiceRef_handlerType[] handlers) {
        handlerList.clear();
        if (handlers == null) {
            return;
        }
        for (int i = 0; i < handlers.length; i++) {
            if (handlers[i] == null) {
                continue;
            }
            handlerList.add(handlers[i]);
        }
    }
    
    /**
     * Each call allocates a new array, so callers can change it without affecting this object.
     */
    public ServiceRef_handlerType[] getHandler() {
        ServiceRef_handlerType _handlers[] = new ServiceRef_handlerType[handlerList.size()];
        handlerList.toArray(_handlers);
        return _handlers;
    }
    
    /**
     * Returns false at the first difference. The checks run in this order: id, descriptions,
     * display names, icons, reference name, service interface, WSDL file, mapping file, service
     * QName, port component references, then handlers.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof ServiceRefType)) {
            return false;
        }
        ServiceRefType _test = (ServiceRefType) object;
        
        // For single-valued fields, two nulls are equal, one null is unequal, and otherwise the
        // value's own equals decides.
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
        // Lists must match in length and in element order, so [d1, d2] and [d2, d1] are unequal.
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
        // Display names use the same length-then-index comparison as descriptions.
        DisplayNameType[] _displayNames1 = getDisplayName();
        DisplayNameType[] _displayNames2 = _test.getDisplayName();
        if (_displayNames1 != null) {
            if (_displayNames2 == null) {
                return false;
            }
            if (_displayNames1.length != _displayNames2.length) {
                return false;
            }
            for (int i = 0; i < _displayNames1.length; i++) {
                if (_displayNames1[i] != null) {
                    if (_displayNames2[i] == null) {
                        return false;
                    }
                    if (!_displayNames1[i].equals(_displayNames2[i])) {
                        return false;
                    }
                } else {
                    if (_displayNames2[i] != null) {
                        return false;
                    }                    
                }
            }
        } else {
            if (_displayNames2 != null) {
                return false;
            }
        }
        // Icons are compared the same way, element by element at matching positions.
        IconType[] _icons1 = getIcon();
        IconType[] _icons2 = _test.getIcon();
        if (_icons1 != null) {
            if (_icons2 == null) {
                return false;
            }
            if (_icons1.length != _icons2.length) {
                return false;
            }
            for (int i = 0; i < _icons1.length; i++) {
                if (_icons1[i] != null) {
                    if (_icons2[i] == null) {
                        return false;
                    }
                    if (!_icons1[i].equals(_icons2[i])) {
                        return false;
                    }
                } else {
                    if (_icons2[i] != null) {
                        return false;
                    }                    
                }
            }
        } else {
            if (_icons2 != null) {
                return false;
            }
        }
        // This calls the package String's equals, which compares its id as well as its value.
        if (this.serviceRefName != null) {
            if (_test.serviceRefName == null) {
                return false;
            }
            if (!this.serviceRefName.equals(_test.serviceRefName)) {
                return false;
            }
        } else {
            if (_test.serviceRefName != null) {
                return false;
            }            
        }
        if (this.serviceInterface != null) {
            if (_test.serviceInterface == null) {
                return false;
            }
            if (!this.serviceInterface.equals(_test.serviceInterface)) {
                return false;
            }
        } else {
            if (_test.serviceInterface != null) {
                return false;
            }            
        }
        if (this.wsdlFile != null) {
            if (_test.wsdlFile == null) {
                return false;
            }
            if (!this.wsdlFile.equals(_test.wsdlFile)) {
                return false;
            }
        } else {
            if (_test.wsdlFile != null) {
                return false;
            }            
        }
        if (this.jaxrpcMappingFile != null) {
            if (_test.jaxrpcMappingFile == null) {
                return false;
            }
            if (!this.jaxrpcMappingFile.equals(_test.jaxrpcMappingFile)) {
                return false;
            }
        } else {
            if (_test.jaxrpcMappingFile != null) {
                return false;
            }            
        }
        if (this.serviceQname != null) {
            if (_test.serviceQname == null) {
                return false;
            }
            if (!this.serviceQname.equals(_test.serviceQname)) {
                return false;
            }
        } else {
            if (_test.serviceQname != null) {
                return false;
            }            
        }
        // Port component references must appear in the same order on both sides.
        PortComponentRefType[] _portComponentRefs1 = getPortComponentRef();
        PortComponentRefType[] _portComponentRefs2 = _test.getPortComponentRef();
        if (_portComponentRefs1 != null) {
            if (_portComponentRefs2 == null) {
                return false;
            }
            if (_portComponentRefs1.length != _portComponentRefs2.length) {
                return false;
            }
            for (int i = 0; i < _portComponentRefs1.length; i++) {
                if (_portComponentRefs1[i] != null) {
                    if (_portComponentRefs2[i] == null) {
                        return false;
                    }
                    if (!_portComponentRefs1[i].equals(_portComponentRefs2[i])) {
                        return false;
                    }
                } else {
                    if (_portComponentRefs2[i] != null) {
                        return false;
                    }                    
                }
            }
        } else {
            if (_portComponentRefs2 != null) {
                return false;
            }
        }
        // Handlers are compared last, again in order and by each element's equals.
        ServiceRef_handlerType[] _handlers1 = getHandler();
        ServiceRef_handlerType[] _handlers2 = _test.getHandler();
        if (_handlers1 != null) {
            if (_handlers2 == null) {
                return false;
            }
            if (_handlers1.length != _handlers2.length) {
                return false;
            }
            for (int i = 0; i < _handlers1.length; i++) {
                if (_handlers1[i] != null) {
                    if (_handlers2[i] == null) {
                        return false;
                    }
                    if (!_handlers1[i].equals(_handlers2[i])) {
                        return false;
                    }
                } else {
                    if (_handlers2[i] != null) {
                        return false;
                    }                    
                }
            }
        } else {
            if (_handlers2 != null) {
                return false;
            }
        }
        // Reached only when every field and every list entry has matched.
        return true;
    }
    
    /**
     * Adds the hashes of every non-null single field and every list element into one int, letting
     * overflow wrap. Because a sum ignores element order, objects that equals treats as equal
     * always produce the same value.
     */
    public int hashCode() {
        int _hashCode = 0;
        if (this.id != null) {
            _hashCode += this.id.hashCode();
        }
        // Each list adds its element hashes one by one, so two descriptions with hashes 5 and 7
        // contribute 12 whatever their order.
        DescriptionType[] _descriptions = getDescription();
        if (_descriptions != null) {
            for (int i = 0; i < _descriptions.length; i++) {
                if (_descriptions[i] != null) {
                    _hashCode += _descriptions[i].hashCode();
                }
            }
        }
        DisplayNameType[] _displayNames = getDisplayName();
        if (_displayNames != null) {
            for (int i = 0; i < _displayNames.length; i++) {
                if (_displayNames[i] != null) {
                    _hashCode += _displayNames[i].hashCode();
                }
            }
        }
        IconType[] _icons = getIcon();
        if (_icons != null) {
            for (int i = 0; i < _icons.length; i++) {
                if (_icons[i] != null) {
                    _hashCode += _icons[i].hashCode();
                }
            }
        }
        // Uses the package String's hashCode, which itself sums its id and value hashes.
        if (this.serviceRefName != null) {
            _hashCode += this.serviceRefName.hashCode();
        }
        if (this.serviceInterface != null) {
            _hashCode += this.serviceInterface.hashCode();
        }
        if (this.wsdlFile != null) {
            _hashCode += this.wsdlFile.hashCode();
        }
        if (this.jaxrpcMappingFile != null) {
            _hashCode += this.jaxrpcMappingFile.hashCode();
        }
        if (this.serviceQname != null) {
            _hashCode += this.serviceQname.hashCode();
        }
        PortComponentRefType[] _portComponentRefs = getPortComponentRef();
        if (_portComponentRefs != null) {
            for (int i = 0; i < _portComponentRefs.length; i++) {
                if (_portComponentRefs[i] != null) {
                    _hashCode += _portComponentRefs[i].hashCode();
                }
            }
        }
        ServiceRef_handlerType[] _handlers = getHandler();
        if (_handlers != null) {
            for (int i = 0; i < _handlers.length; i++) {
                if (_handlers[i] != null) {
                    _hashCode += _handlers[i].hashCode();
                }
            }
        }
        // With nothing set, every term is skipped and the result is 0.
        return _hashCode;
    }
    
    /**
     * Returns Object's identity hash as decimal text, ignoring the value-based hashCode above.
     */
    public java.lang.String get__ID() {
        return java.lang.String.valueOf(super.hashCode());
    }
    
    
}
