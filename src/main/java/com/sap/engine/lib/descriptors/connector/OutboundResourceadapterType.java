/*
 * Describes the outbound side of a resource adapter: an optional id, ordered lists of connection
 * definitions and authentication mechanisms, a transaction support value and a reauthentication
 * value. The two lists are kept internally and replaced wholesale through array setters, which
 * drop null entries; their getters hand back fresh array copies. The single-valued fields are
 * plain references. equals walks the fields in declaration order, stopping at the first mismatch,
 * and hashCode sums the same fields so equal objects hash alike, while get__ID reports an
 * identity-based string.
 */
package com.sap.engine.lib.descriptors.connector;

import java.io.Serializable;
import java.util.ArrayList;

public class OutboundResourceadapterType implements Serializable, Cloneable, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject {
  
  private String _a_Id;
  
  
  public void setId(String _Id) {
    _a_Id = _Id;
  }
  
  
  public String getId() {
    return _a_Id;
  }
  
  
  /**
   * Starts empty and only receives non-null elements, so getConnectionDefinition never returns
   * null or an array with null slots.
   */
  private ArrayList _f_ConnectionDefinition = new ArrayList();
  
  
  public void setConnectionDefinition(ConnectionDefinitionType[] _ConnectionDefinition) {
    // Clearing first makes this a replacement, not an append: null or an empty array leaves no
    // definitions. Example: {d1, null, d2} keeps two entries, d1 then d2.
    _f_ConnectionDefinition.clear();
    
    if (_ConnectionDefinition != null) 
      for (int i6 = 0; i6 < _ConnectionDefinition.length; i6++) {
        if (_ConnectionDefinition[i6] == null) 
          continue;
        _f_ConnectionDefinition.add(_ConnectionDefinition[i6]);
      }
    
  }
  
  
  public ConnectionDefinitionType[] getConnectionDefinition() {
    // Sizing the result to the list lets toArray fill it in place; callers get a copy, so editing
    // it doesn't alter this object.
    ConnectionDefinitionType[] result = new ConnectionDefinitionType[_f_ConnectionDefinition.size()];
    _f_ConnectionDefinition.toArray(result);
    
    return result;
  }
  
  
  /**
   * Held as a plain reference with no copying or null check; equals and hashCode treat null as a
   * distinct value.
   */
  private TransactionSupportType _f_TransactionSupport;
  
  
  public void setTransactionSupport(TransactionSupportType _TransactionSupport) {
    
    _f_TransactionSupport = _TransactionSupport;
  }
  
  
  public TransactionSupportType getTransactionSupport() {
    
    return _f_TransactionSupport;
  }
  
  
  private ArrayList _f_AuthenticationMechanism = new ArrayList();
  
  
  public void setAuthenticationMechanism(AuthenticationMechanismType[] _AuthenticationMechanism) {
    // Same replace-and-skip-nulls rule as the connection definitions: an array {m1, null} stores
    // only m1.
    _f_AuthenticationMechanism.clear();
    
    if (_AuthenticationMechanism != null) 
      for (int i6 = 0; i6 < _AuthenticationMechanism.length; i6++) {
        if (_AuthenticationMechanism[i6] == null) 
          continue;
        _f_AuthenticationMechanism.add(_AuthenticationMechanism[i6]);
      }
    
  }
  
  
  public AuthenticationMechanismType[] getAuthenticationMechanism() {
    AuthenticationMechanismType[] result = new AuthenticationMechanismType[_f_AuthenticationMechanism.size()];
    _f_AuthenticationMechanism.toArray(result);
    
    return result;
  }
  
  
  /**
   * Held as an object reference, so the field can be null, which equals treats as different from
   * any non-null value.
   */
  private com.sap.engine.lib.descriptors.j2ee.TrueFalseType _f_ReauthenticationSupport;
  
  
  public void setReauthenticationSupport(com.sap.engine.lib.descriptors.j2ee.TrueFalseType _ReauthenticationSupport) {
    
    _f_ReauthenticationSupport = _ReauthenticationSupport;
  }
  
  
  public com.sap.engine.lib.descriptors.j2ee.TrueFalseType getReauthenticationSupport() {
    
    return _f_ReauthenticationSupport;
  }
  
  
  public boolean equals(Object object) {
    if (object == null) 
      return false;
    
    if (!(object instanceof OutboundResourceadapterType)) 
      return false;
    
    OutboundResourceadapterType typed = (OutboundResourceadapterType) object;
    if (_a_Id != null) {
      if (typed._a_Id == null) 
        return false;
      
      if (!_a_Id.equals(typed._a_Id)) 
        return false;
      
    } else {
      if (typed._a_Id != null) 
        return false;
      
    }
    
    // Compares the getter copies element by element in order, so the same connection definitions
    // listed in a different order make the objects unequal.
    ConnectionDefinitionType[] _f_ConnectionDefinition1 = getConnectionDefinition();
    ConnectionDefinitionType[] _f_ConnectionDefinition2 = typed.getConnectionDefinition();
    if (_f_ConnectionDefinition1 != null) {
      if (_f_ConnectionDefinition2 == null) 
        return false;
      
      // The length check comes before the loop so the index into the second array stays in range.
      if (_f_ConnectionDefinition1.length != _f_ConnectionDefinition2.length)
        return false;

      for (int i1 = 0; i1 < _f_ConnectionDefinition1.length; i1++) {
        if (_f_ConnectionDefinition1[i1] != null) {
          if (_f_ConnectionDefinition2[i1] == null) 
            return false;
          
          if (!_f_ConnectionDefinition1[i1].equals(_f_ConnectionDefinition2[i1])) 
            return false;
          
        } else {
          if (_f_ConnectionDefinition2[i1] != null) 
            return false;
          
        }
      }
    } else {
      if (_f_ConnectionDefinition2 != null) 
        return false;
      
    }
    
    if (_f_TransactionSupport != null) {
      if (typed._f_TransactionSupport == null) 
        return false;
      
      if (!_f_TransactionSupport.equals(typed._f_TransactionSupport)) 
        return false;
      
    } else {
      if (typed._f_TransactionSupport != null) 
        return false;
      
    }
    
    AuthenticationMechanismType[] _f_AuthenticationMechanism1 = getAuthenticationMechanism();
    AuthenticationMechanismType[] _f_AuthenticationMechanism2 = typed.getAuthenticationMechanism();
    if (_f_AuthenticationMechanism1 != null) {
      if (_f_AuthenticationMechanism2 == null) 
        return false;
      
      if (_f_AuthenticationMechanism1.length != _f_AuthenticationMechanism2.length)
        return false;

      for (int i1 = 0; i1 < _f_AuthenticationMechanism1.length; i1++) {
        if (_f_AuthenticationMechanism1[i1] != null) {
          if (_f_AuthenticationMechanism2[i1] == null) 
            return false;
          
          if (!_f_AuthenticationMechanism1[i1].equals(_f_AuthenticationMechanism2[i1])) 
            return false;
          
        } else {
          if (_f_AuthenticationMechanism2[i1] != null) 
            return false;
          
        }
      }
    } else {
      if (_f_AuthenticationMechanism2 != null) 
        return false;
      
    }
    
    // Last check; reaching the return below means every field matched.
    if (_f_ReauthenticationSupport != null) {
      if (typed._f_ReauthenticationSupport == null) 
        return false;
      
      if (!_f_ReauthenticationSupport.equals(typed._f_ReauthenticationSupport)) 
        return false;
      
    } else {
      if (typed._f_ReauthenticationSupport != null) 
        return false;
      
    }
    
    return true;
  }
  
  
  public int hashCode() {
    // Addition ignores order, so reordered lists hash the same even though equals rejects them;
    // only equal objects must share a hash. Example: id "a" (97) with nothing else set gives 97.
    int result = 0;
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    ConnectionDefinitionType[] _f_ConnectionDefinition1 = getConnectionDefinition();
    if (_f_ConnectionDefinition1 != null) {
      for (int i1 = 0; i1 < _f_ConnectionDefinition1.length; i1++) {
        if (_f_ConnectionDefinition1[i1] != null) {
          result += _f_ConnectionDefinition1[i1].hashCode();
        }
      }
    }
    if (_f_TransactionSupport != null) {
      result += _f_TransactionSupport.hashCode();
    }
    AuthenticationMechanismType[] _f_AuthenticationMechanism1 = getAuthenticationMechanism();
    if (_f_AuthenticationMechanism1 != null) {
      for (int i1 = 0; i1 < _f_AuthenticationMechanism1.length; i1++) {
        if (_f_AuthenticationMechanism1[i1] != null) {
          result += _f_AuthenticationMechanism1[i1].hashCode();
        }
      }
    }
    if (_f_ReauthenticationSupport != null) {
      result += _f_ReauthenticationSupport.hashCode();
    }
    
    return result;
  }
  
  
  
  /**
   * Object identity hash as a string, unrelated to the value-based hashCode above.
   */
  public java.lang.String get__ID() {
    return String.valueOf(super.hashCode());
  }
  
}
