/*
 * Root of the engine-specific EJB descriptor: a description string plus four nested sections for
 * enterprise beans, transaction settings, security permissions and message destination maps. The
 * class is a plain holder; the setters store references as given and the getters return them
 * unchanged. equals and hashCode combine all five fields, delegating to each nested type, while
 * get__ID gives a per-object key independent of content.
 */
package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class EjbJ2EeEngine implements java.io.Serializable, IdenticObject {

  /**
   * All five fields start null and any of them may stay null; equals and hashCode treat null as a
   * value of its own.
   */
  private String _f_Description;
  /**
   * Stored by reference, so a later change to the nested object through another reference shows up
   * here and in equals.
   */
  private EnterpriseBeansType _f_EnterpriseBeans;
  private TransactionDescriptorType _f_TransactionDescriptor;
  private SecurityPermissionType _f_SecurityPermission;
  private MessageDestinationMapsType _f_MessageDestinationMaps;


  /**
   * Creates a new instance of the EjbJ2EeEngine type.
   */
  public EjbJ2EeEngine() {

  }

  public void setDescription(String _Description) {
    _f_Description = _Description;
  }

  public String getDescription() {
    return _f_Description;
  }

  public void setEnterpriseBeans(EnterpriseBeansType _EnterpriseBeans) {
    _f_EnterpriseBeans = _EnterpriseBeans;
  }

  public EnterpriseBeansType getEnterpriseBeans() {
    return _f_EnterpriseBeans;
  }

  public void setTransactionDescriptor(TransactionDescriptorType _TransactionDescriptor) {
    _f_TransactionDescriptor = _TransactionDescriptor;
  }

  public TransactionDescriptorType getTransactionDescriptor() {
    return _f_TransactionDescriptor;
  }

  public void setSecurityPermission(SecurityPermissionType _SecurityPermission) {
    _f_SecurityPermission = _SecurityPermission;
  }

  public SecurityPermissionType getSecurityPermission() {
    return _f_SecurityPermission;
  }

  public void setMessageDestinationMaps(MessageDestinationMapsType _MessageDestinationMaps) {
    _f_MessageDestinationMaps = _MessageDestinationMaps;
  }

  public MessageDestinationMapsType getMessageDestinationMaps() {
    return _f_MessageDestinationMaps;
  }


  /**
   * Fields are compared in declaration order and the first mismatch returns false; a null field
   * matches only a null field.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof EjbJ2EeEngine)) {
      return false;
    }
    EjbJ2EeEngine o = (EjbJ2EeEngine)object;
    if (_f_Description != null) {
      if (o._f_Description == null) {
        return false;
      }
      if (!_f_Description.equals(o._f_Description)) {
        return false;
      }
    } else {
      if (o._f_Description != null) {
        return false;
      }
    }
    // From here on, equality rests on each nested type's own equals, so a nested type that keeps
    // Object.equals makes two separately built descriptors unequal.
    if (_f_EnterpriseBeans != null) {
      if (o._f_EnterpriseBeans == null) {
        return false;
      }
      if (!_f_EnterpriseBeans.equals(o._f_EnterpriseBeans)) {
        return false;
      }
    } else {
      if (o._f_EnterpriseBeans != null) {
        return false;
      }
    }
    if (_f_TransactionDescriptor != null) {
      if (o._f_TransactionDescriptor == null) {
        return false;
      }
      if (!_f_TransactionDescriptor.equals(o._f_TransactionDescriptor)) {
        return false;
      }
    } else {
      if (o._f_TransactionDescriptor != null) {
        return false;
      }
    }
    if (_f_SecurityPermission != null) {
      if (o._f_SecurityPermission == null) {
        return false;
      }
      if (!_f_SecurityPermission.equals(o._f_SecurityPermission)) {
        return false;
      }
    } else {
      if (o._f_SecurityPermission != null) {
        return false;
      }
    }
    if (_f_MessageDestinationMaps != null) {
      if (o._f_MessageDestinationMaps == null) {
        return false;
      }
      if (!_f_MessageDestinationMaps.equals(o._f_MessageDestinationMaps)) {
        return false;
      }
    } else {
      if (o._f_MessageDestinationMaps != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * The sum adds each non-null field hash and 0 for a null one; int overflow wraps silently. With
   * only a description "a" set, the result is 97.
   */
  public int hashCode() {
    int hashCode = 0;
    if (_f_Description != null) {
      hashCode += _f_Description.hashCode();
    }
    // Nested hashes come from the nested types' own hashCode, so it stays consistent with equals
    // only if those types pair them the same way.
    if (_f_EnterpriseBeans != null) {
      hashCode += _f_EnterpriseBeans.hashCode();
    }
    if (_f_TransactionDescriptor != null) {
      hashCode += _f_TransactionDescriptor.hashCode();
    }
    if (_f_SecurityPermission != null) {
      hashCode += _f_SecurityPermission.hashCode();
    }
    if (_f_MessageDestinationMaps != null) {
      hashCode += _f_MessageDestinationMaps.hashCode();
    }
    return hashCode;
  }

  /**
   * Based on Object.hashCode rather than the content hash above, so two equal descriptors normally
   * report different IDs.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
