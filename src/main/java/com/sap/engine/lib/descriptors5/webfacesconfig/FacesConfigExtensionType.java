/*
 * Holds an id and a list of arbitrary SOAP elements. The setter drops nulls, and the getter
 * returns a new array on every call. equals and hashCode compare elements by their toString text
 * rather than by SOAPElement equality, so distinct element objects that render the same text count
 * as equal. get__ID depends on object identity.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.soap.SOAPElement;

public class FacesConfigExtensionType implements Serializable, IdenticObject {    
  private String id;
  public void setId(String param) {
    id = param;
  }
  public String getId() {
    return id;
  }

  private ArrayList anyList = new ArrayList();
  /**
   * Clears the stored elements first. A null array leaves the list empty, and null elements are
   * skipped.
   */
  public void set_any(SOAPElement[] values) {
    anyList.clear();
    if (values != null) {
      for(int i = 0; i < values.length; i++) {
        if (values[i] != null)
          anyList.add(values[i]);
      }
    }
  }
  public SOAPElement[] get_any() {
    SOAPElement[] anyList2 = new SOAPElement[anyList.size()];
    anyList.toArray(anyList2);
    return anyList2;
  }


  public boolean equals(Object object) {
    if (object == null)
      return false;
    if (!(object instanceof FacesConfigExtensionType))
      return false;
    FacesConfigExtensionType object2 = (FacesConfigExtensionType) object;
    if (id != null) {
      if (object2.id == null)
        return false;
      if (!(id.equals(object2.id)))
        return false;
    } else
    if (object2.id != null)
      return false;
    SOAPElement[] list = get_any();
    SOAPElement[] list2 = object2.get_any();
    if (list != null) {
      if (list2 == null) 
        return false;
      if (list.length != list2.length)
        return false;
      for(int i = 0; i < list.length; i++) {
        if (list[i] != null) {
          if (list2[i] == null)
            return false;
          // Compares the rendered text of the elements. The comparison is therefore only as exact
          // as each element's toString output.
          if (!(list[i].toString().equals(list2[i].toString())))
            return false;
        } else
        if (list2[i] != null)
          return false;
      }
    } else
    if (list2 != null)
      return false;
    return true;
  }
  public int hashCode() {
    int code = 0;
    if (id != null)
      code += id.hashCode();
    SOAPElement[] list = get_any();
    if (list != null) {
      for(int i = 0; i < list.length; i++) {
        if (list[i] != null)
          code += list[i].toString().hashCode();
      }
    }
    return code;
  }

  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
