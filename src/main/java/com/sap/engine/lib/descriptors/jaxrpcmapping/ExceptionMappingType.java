/*
 * Describes how an exception maps to a WSDL message. It holds an optional id, the exception type,
 * the WSDL message, the name of a message part and the constructor parameter order. Each value
 * sits in its own field behind plain setters and getters, stored as given without copying. equals
 * and hashCode cover all five values, so two mappings match only when each one matches, and null
 * matches only null.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ExceptionMappingType implements Serializable, Cloneable, IdenticObject {
  
  public ExceptionMappingType() {
  }
  
  /**
   * Optional id attribute; null counts as a value in equals.
   */
  private String _a_Id;
  
  public void setId(String _Id) {
    _a_Id = _Id;
  }
  
  public String getId() {
    return _a_Id;
  }
  
  /**
   * Stored by reference, so later changes to the passed object show through this mapping.
   */
  private FullyQualifiedClassType _f_ExceptionType;
  
  public void setExceptionType(FullyQualifiedClassType _ExceptionType) {
    _f_ExceptionType = _ExceptionType;
  }
  
  public FullyQualifiedClassType getExceptionType() {
    return _f_ExceptionType;
  }
  
  private WsdlMessageType _f_WsdlMessage;
  
  public void setWsdlMessage(WsdlMessageType _WsdlMessage) {
    _f_WsdlMessage = _WsdlMessage;
  }
  
  public WsdlMessageType getWsdlMessage() {
    return _f_WsdlMessage;
  }
  
  private WsdlMessagePartNameType _f_WsdlMessagePartName;
  
  public void setWsdlMessagePartName(WsdlMessagePartNameType _WsdlMessagePartName) {
    _f_WsdlMessagePartName = _WsdlMessagePartName;
  }
  
  public WsdlMessagePartNameType getWsdlMessagePartName() {
    return _f_WsdlMessagePartName;
  }
  
  /**
   * Nested element compared by its own value-based equals, which checks the element names in
   * order.
   */
  private ConstructorParameterOrderType _f_ConstructorParameterOrder;
  
  public void setConstructorParameterOrder(ConstructorParameterOrderType _ConstructorParameterOrder) {
    _f_ConstructorParameterOrder = _ConstructorParameterOrder;
  }
  
  public ConstructorParameterOrderType getConstructorParameterOrder() {
    return _f_ConstructorParameterOrder;
  }
  
  /**
   * Checks the id, exception type, message, part name and parameter order in turn and returns
   * false at the first difference. A field that is null on one side only also counts as a
   * difference.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof ExceptionMappingType)) {
      return false;
    }
    
    ExceptionMappingType typed = (ExceptionMappingType) object;
    
    if (_a_Id != null) {
      if (typed._a_Id == null) {
        return false;
      }
      if (!_a_Id.equals(typed._a_Id)) {
        return false;
      }
    } else if (typed._a_Id != null) {
      return false;
    }
    
    if (_f_ExceptionType != null) {
      if (typed._f_ExceptionType == null) {
        return false;
      }
      if (!_f_ExceptionType.equals(typed._f_ExceptionType)) {
        return false;
      }
    } else if (typed._f_ExceptionType != null) {
      return false;
    }
    
    if (_f_WsdlMessage != null) {
      if (typed._f_WsdlMessage == null) {
        return false;
      }
      if (!_f_WsdlMessage.equals(typed._f_WsdlMessage)) {
        return false;
      }
    } else if (typed._f_WsdlMessage != null) {
      return false;
    }
    
    if (_f_WsdlMessagePartName != null) {
      if (typed._f_WsdlMessagePartName == null) {
        return false;
      }
      if (!_f_WsdlMessagePartName.equals(typed._f_WsdlMessagePartName)) {
        return false;
      }
    } else if (typed._f_WsdlMessagePartName != null) {
      return false;
    }
    
    if (_f_ConstructorParameterOrder != null) {
      if (typed._f_ConstructorParameterOrder == null) {
        return false;
      }
      if (!_f_ConstructorParameterOrder.equals(typed._f_ConstructorParameterOrder)) {
        return false;
      }
    } else if (typed._f_ConstructorParameterOrder != null) {
      return false;
    }
    
    return true;
  }
  
  /**
   * Sums the hash codes of the non-null values and leaves nulls out. For example, with only the id
   * and exception type set, the result is their two hashes added together. Because the sum
   * includes the parameter order's own hash, which ignores element position, two mappings can
   * share a hash while equals still tells them apart.
   */
  public int hashCode() {
    int result = 0;
    
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    
    if (_f_ExceptionType != null) {
      result += _f_ExceptionType.hashCode();
    }
    
    if (_f_WsdlMessage != null) {
      result += _f_WsdlMessage.hashCode();
    }
    
    if (_f_WsdlMessagePartName != null) {
      result += _f_WsdlMessagePartName.hashCode();
    }
    
    if (_f_ConstructorParameterOrder != null) {
      result += _f_ConstructorParameterOrder.hashCode();
    }
    return result;
  }
  
  public String get__ID() {
    // An identity-based id, different from the value-based hashCode above.
    return String.valueOf(super.hashCode());
  }
  
}
