package com.sap.engine.services.wsrm.generated.ns200502.types.p1;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.soap.SOAPElement;

/**
 * The addressing reference parameters of an endpoint reference: any elements.
 */
public class ReferenceParametersType implements Serializable {

  private ArrayList _f__any = new ArrayList();

  // replaces the wildcard content, skipping null elements
  public void set_any(SOAPElement[] __any) {
    this._f__any.clear();
    if (__any != null) {
      for (int i = 0; i < __any.length; i++) {
        if (__any[i] != null) {
          this._f__any.add(__any[i]);
        }
      }
    }
  }

  public SOAPElement[] get_any() {
    SOAPElement[] result = new SOAPElement[this._f__any.size()];
    this._f__any.toArray(result);
    return result;
  }

  /**
   * Wildcard elements are compared by their string form, in order.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    if (!(object instanceof ReferenceParametersType)) return false;
    SOAPElement[] thiz__any = this.get_any();
    SOAPElement[] typed__any = ((ReferenceParametersType) object).get_any();
    if (thiz__any.length != typed__any.length) return false;
    for (int i = 0; i < thiz__any.length; i++) {
      if (!thiz__any[i].toString().equals(typed__any[i].toString())) return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    SOAPElement[] thiz__any = this.get_any();
    for (int i = 0; i < thiz__any.length; i++) {
      result += thiz__any[i].toString().hashCode(); // for any:SOAPElement
    }
    return result;
  }
}
