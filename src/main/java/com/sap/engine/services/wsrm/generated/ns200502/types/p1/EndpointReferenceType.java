/*
 * Serializable bean for an endpoint reference made of five typed parts plus a list of wildcard
 * SOAP elements. Every part is optional and may be null, and the setters store references without
 * copying. equals compares the five parts null-safely with their own equals and compares wildcard
 * elements by their string form, in order. hashCode adds up the parts' hashes and the elements'
 * string hashes, so equal objects get equal hashes. The wildcard list is created for each instance
 * and is never null, so get_any always returns an array, possibly empty.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.p1;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.soap.SOAPElement;

public class EndpointReferenceType implements Serializable {

  static final long serialVersionUID = -1892392811937414824L;
  private AttributedURI _f_Address;
  private ReferencePropertiesType _f_ReferenceProperties;
  private ReferenceParametersType _f_ReferenceParameters;
  private AttributedQName _f_PortType;
  private ServiceNameType _f_ServiceName;

  public EndpointReferenceType() {
    super();
  }

  public void setAddress(AttributedURI _Address) {
    this._f_Address = _Address;

  }

  public AttributedURI getAddress() {
    return _f_Address;

  }

  public void setReferenceProperties(ReferencePropertiesType _ReferenceProperties) {
    this._f_ReferenceProperties = _ReferenceProperties;

  }

  public ReferencePropertiesType getReferenceProperties() {
    return _f_ReferenceProperties;

  }

  public void setReferenceParameters(ReferenceParametersType _ReferenceParameters) {
    this._f_ReferenceParameters = _ReferenceParameters;

  }

  public ReferenceParametersType getReferenceParameters() {
    return _f_ReferenceParameters;

  }

  public void setPortType(AttributedQName _PortType) {
    this._f_PortType = _PortType;

  }

  public AttributedQName getPortType() {
    return _f_PortType;

  }

  public void setServiceName(ServiceNameType _ServiceName) {
    this._f_ServiceName = _ServiceName;

  }

  public ServiceNameType getServiceName() {
    return _f_ServiceName;

  }

  /**
   * Raw list that holds only the non-null SOAPElements passed to set_any, in their original order.
   */
  private ArrayList _f__any;
  {
    // Instance initializer, so every object starts with an empty list whichever constructor runs.
    _f__any = new ArrayList();
  }

  // replaces the wildcard content, skipping null elements
  public void set_any(SOAPElement[] __any) {
    // Clearing first makes each call a full replacement; passing null or an empty array leaves the
    // list empty.
    this._f__any.clear();
    if (__any != null) {
      // Nulls are dropped, so passing [a, null, b] stores [a, b] and get_any then returns a
      // length-2 array.
      for (int i=0; i < __any.length; i++) {
        if (__any[i] != null) {
          this._f__any.add(__any[i]);
        }
      }
    }

  }

  /**
   * Builds a new array on every call, so writing into the returned array does not change the
   * stored list, though the elements themselves are shared.
   */
  public SOAPElement[] get_any() {
    SOAPElement[] result = new SOAPElement[this._f__any.size()];
    this._f__any.toArray(result);
    return result;
  }

  public boolean equals(Object object) {
    if (object == null) return false;
    if (!(object instanceof EndpointReferenceType)) return false;
    EndpointReferenceType typed = (EndpointReferenceType)object;
    // Each part follows the same rule: both null counts as a match, one null is a mismatch,
    // otherwise the part's own equals decides.
    if (this._f_Address != null) {
      if (typed._f_Address == null) return false;
      if (!this._f_Address.equals(typed._f_Address)) return false;
    } else {
      if (typed._f_Address != null) return false;

    }
    if (this._f_ReferenceProperties != null) {
      if (typed._f_ReferenceProperties == null) return false;
      if (!this._f_ReferenceProperties.equals(typed._f_ReferenceProperties)) return false;
    } else {
      if (typed._f_ReferenceProperties != null) return false;

    }
    if (this._f_ReferenceParameters != null) {
      if (typed._f_ReferenceParameters == null) return false;
      if (!this._f_ReferenceParameters.equals(typed._f_ReferenceParameters)) return false;
    } else {
      if (typed._f_ReferenceParameters != null) return false;

    }
    if (this._f_PortType != null) {
      if (typed._f_PortType == null) return false;
      if (!this._f_PortType.equals(typed._f_PortType)) return false;
    } else {
      if (typed._f_PortType != null) return false;

    }
    if (this._f_ServiceName != null) {
      if (typed._f_ServiceName == null) return false;
      if (!this._f_ServiceName.equals(typed._f_ServiceName)) return false;
    } else {
      if (typed._f_ServiceName != null) return false;

    }
    // wildcard elements are compared by their string form
    SOAPElement[] thiz__any = this.get_any();
    SOAPElement[] typed__any = typed.get_any();
    if (thiz__any != null) {
      if (typed__any == null) return false;
      if (thiz__any.length != typed__any.length) return false;
      for(int i = 0; i < thiz__any.length; i++) {
        if (thiz__any[i] != null) {
          if (typed__any[i] == null) return false;
          // Comparison is position by position, so the same elements in a different order make the
          // objects unequal.
          if (!thiz__any[i].toString().equals(typed__any[i].toString())) return false;
        } else {
          if (typed__any[i] != null) return false;
        }
      }
    } else {
      if (typed__any != null) return false;
    }

    return true;
  }


  /**
   * The hash is a plain sum, so null parts add nothing; an object with only an Address set has
   * exactly that Address's hash.
   */
  public int hashCode() {
    int result = 0;
    if (this._f_Address != null) {
      result += this._f_Address.hashCode(); // for Address:AttributedURI
    }
    if (this._f_ReferenceProperties != null) {
      result += this._f_ReferenceProperties.hashCode(); // for ReferenceProperties:ReferencePropertiesType
    }
    if (this._f_ReferenceParameters != null) {
      result += this._f_ReferenceParameters.hashCode(); // for ReferenceParameters:ReferenceParametersType
    }
    if (this._f_PortType != null) {
      result += this._f_PortType.hashCode(); // for PortType:AttributedQName
    }
    if (this._f_ServiceName != null) {
      result += this._f_ServiceName.hashCode(); // for ServiceName:ServiceNameType
    }
    SOAPElement[] thiz__any = this.get_any();
    if (thiz__any != null) {
      for (int i = 0; i < thiz__any.length; i++) {
        if (thiz__any[i] != null) {
          // Uses the string hash to match the string comparison in equals; reordered elements give
          // the same sum, which is allowed because they only need to collide, not be equal.
          result += thiz__any[i].toString().hashCode(); // for any:SOAPElement
        }
      }

    }
    return result;
  }


}
