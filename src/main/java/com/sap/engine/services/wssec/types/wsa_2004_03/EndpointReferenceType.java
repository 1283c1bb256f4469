/*
 * Models an endpoint reference as four optional typed parts (address, reference properties, port
 * type, service name) plus a list of wildcard DOM elements. The parts are plain references set and
 * read through accessors. set_any replaces the wildcard list as a whole, and get_any copies it out
 * to a fresh array. equals and hashCode compare the parts by their own equals and compare the
 * wildcard elements by position using their toString text, so both depend on how the DOM
 * implementation renders an element.
 */
package com.sap.engine.services.wssec.types.wsa_2004_03;

import java.io.Serializable;
import java.util.ArrayList;

import org.w3c.dom.Element;

/**
 * Supports EndpointReferenceType schema type.
 */
public class EndpointReferenceType implements Serializable {
    /**
     * Field named Address.
     */
    private com.sap.engine.services.wssec.types.wsa_2004_03.AttributedURI _f_Address;
    
    /**
     * Field named ReferenceProperties.
     */
    private com.sap.engine.services.wssec.types.wsa_2004_03.ReferencePropertiesType _f_ReferenceProperties;
    
    /**
     * Field named PortType.
     */
    private com.sap.engine.services.wssec.types.wsa_2004_03.AttributedQName _f_PortType;
    
    /**
     * Field named ServiceName.
     */
    private com.sap.engine.services.wssec.types.wsa_2004_03.ServiceNameType _f_ServiceName;
    

    /**
     * Accessor for the field named Address.
     */
    public void setAddress(com.sap.engine.services.wssec.types.wsa_2004_03.AttributedURI _Address) {
        this._f_Address = _Address;
    }

    /**
     * Accessor for the field named Address.
     */
    public com.sap.engine.services.wssec.types.wsa_2004_03.AttributedURI getAddress() {
        return _f_Address;
    }
    
    /**
     * Accessor for the field named ReferenceProperties.
     */
    public void setReferenceProperties(com.sap.engine.services.wssec.types.wsa_2004_03.ReferencePropertiesType _ReferenceProperties) {
        this._f_ReferenceProperties = _ReferenceProperties;
    }

    /**
     * Accessor for the field named ReferenceProperties.
     */
    public com.sap.engine.services.wssec.types.wsa_2004_03.ReferencePropertiesType getReferenceProperties() {
        return _f_ReferenceProperties;
    }
    
    /**
     * Accessor for the field named PortType.
     */
    public void setPortType(com.sap.engine.services.wssec.types.wsa_2004_03.AttributedQName _PortType) {
        this._f_PortType = _PortType;
    }

    /**
     * Accessor for the field named PortType.
     */
    public com.sap.engine.services.wssec.types.wsa_2004_03.AttributedQName getPortType() {
        return _f_PortType;
    }
    
    /**
     * Accessor for the field named ServiceName.
     */
    public void setServiceName(com.sap.engine.services.wssec.types.wsa_2004_03.ServiceNameType _ServiceName) {
        this._f_ServiceName = _ServiceName;
    }

    /**
     * Accessor for the field named ServiceName.
     */
    public com.sap.engine.services.wssec.types.wsa_2004_03.ServiceNameType getServiceName() {
        return _f_ServiceName;
    }
    
                                            /**
                                             * Holds the wildcard elements. The list object itself
                                             * is never replaced, only cleared and refilled by
                                             * set_any, and only non-null elements are ever added
                                             * to it.
                                             */
                                            private ArrayList _f__any = new ArrayList();

            // Null entries are skipped when storing the wildcard elements.
            public void set_any(Element[] __any) {
                // Clearing first means each call replaces the earlier elements, and passing null
                // or an array holding only nulls leaves the list empty. The array itself is not
                // kept, so later changes to it do not reach this object, although the element
                // objects are shared.
                _f__any.clear();
                if(__any != null)
                    for(int i = 0; i < __any.length; i ++)
                        if(__any[i] != null)_f__any.add(__any[i]);
            }

            public Element[] get_any() {
                // Builds a new array sized to the list, so callers may change it freely. It is
                // never null and has no null entries, for example length 0 after set_any(null).
                Element[] result = new Element[_f__any.size()];
                _f__any.toArray(result);
                return result;
            }
    

    @Override
    public boolean equals(Object object) {
	// Compares the four parts in order and returns false at the first mismatch. A part matches
	// when both sides are null, or when both are non-null and equal by that part's own equals.
	if(object == null) return false;
	if(!(object instanceof EndpointReferenceType)) return false;
	EndpointReferenceType typed = (EndpointReferenceType)object;
            if(this._f_Address != null) {
                if(typed._f_Address == null) return false;
                if(false == this._f_Address.equals(typed._f_Address)) return false;
            }
            else if(typed._f_Address != null)return false;            if(this._f_ReferenceProperties != null) {
                if(typed._f_ReferenceProperties == null) return false;
                if(false == this._f_ReferenceProperties.equals(typed._f_ReferenceProperties)) return false;
            }
            else if(typed._f_ReferenceProperties != null)return false;            if(this._f_PortType != null) {
                if(typed._f_PortType == null) return false;
                if(false == this._f_PortType.equals(typed._f_PortType)) return false;
            }
            else if(typed._f_PortType != null)return false;            if(this._f_ServiceName != null) {
                if(typed._f_ServiceName == null) return false;
                if(false == this._f_ServiceName.equals(typed._f_ServiceName)) return false;
            }
            else if(typed._f_ServiceName != null)return false;        
                    {
        // Elements are matched by position, so the same elements in another order make the objects
        // unequal. Two elements count as equal when their toString text matches.
        Element[] thisAny = get_any();
        Element[] typedAny = typed.get_any();
        if(thisAny != null) {
            if(typedAny == null) return false;
            if(thisAny.length != typedAny.length) return false;
            for(int i = 0; i < thisAny.length; i ++) {
                if(thisAny[i] != null) {
                    if(typedAny[i] == null) return false; 
                    if(false == thisAny[i].toString().equals(typedAny[i].toString())) return false;
                }
                else if(typedAny[i] != null) return false;
            }
        }
        else if (typedAny != null) return false;
        }
	return true;
    }

    @Override
    public int hashCode() {
	// Sums the hash codes of the non-null parts and of each wildcard element's toString text.
	// Because addition ignores order, reordered wildcard elements hash alike even though equals
	// rejects them, which a hash code is allowed to do. Int overflow simply wraps.
	int result = 0;
            if(_f_Address != null)result += _f_Address.hashCode();
            if(_f_ReferenceProperties != null)result += _f_ReferenceProperties.hashCode();
            if(_f_PortType != null)result += _f_PortType.hashCode();
            if(_f_ServiceName != null)result += _f_ServiceName.hashCode();
                    {
                        Element[] thisAny = get_any();
                        if(thisAny != null)
                            for(int i = 0; i < thisAny.length; i ++)
                                if(thisAny[i] != null) result += thisAny[i].toString().hashCode();
                    }
	return result;
    }
}
