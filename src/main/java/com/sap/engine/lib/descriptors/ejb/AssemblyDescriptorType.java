/*
 * Holds the assembly part of an EJB descriptor: an optional Id, four ordered lists (security
 * roles, method permissions, container transactions, message destinations) and one exclude list.
 * Each list is replaced as a whole by its array setter, which drops null entries, and read back as
 * a freshly built array. equals walks the fields in declaration order and compares each list
 * element by element through those getters. hashCode adds up every field and element hash.
 * Equality is therefore order-sensitive, while the hash ignores order. get__ID gives a
 * per-instance identity string.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.MessageDestinationType;
import com.sap.engine.lib.descriptors.j2ee.SecurityRoleType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AssemblyDescriptorType implements  Serializable , Cloneable, IdenticObject {

  private String _a_Id;

  /**
   * The four list fields start empty and are never reassigned, so the getters always have a list
   * to size and copy; they hold only non-null entries.
   */
  private ArrayList _f_SecurityRole=new ArrayList();
  private ArrayList _f_MethodPermission=new ArrayList();
  private ArrayList _f_ContainerTransaction=new ArrayList();
  private ArrayList _f_MessageDestination=new ArrayList();
  private ExcludeListType _f_ExcludeList;


  public void setId(String _Id) {
    this._a_Id = _Id;
  }
  public String getId() {
    return this._a_Id;
  }


  /**
   * Replaces the whole list rather than appending: it clears it first, so a null or empty array
   * leaves no roles. Null entries are skipped, so {r1, null, r2} stores two roles and the getter
   * later returns an array of length 2.
   */
  public void setSecurityRole(SecurityRoleType[] SecurityRole) {
    _f_SecurityRole.clear();

    if (SecurityRole != null) {
      for(int i=0; i < SecurityRole.length; i++) {
        if (SecurityRole[i] != null) _f_SecurityRole.add(SecurityRole[i]);
      }
    }
  }
  /**
   * Builds a new array sized to the list on each call. Replacing slots in the returned array does
   * not change the stored list, but the element objects are shared with it.
   */
  public SecurityRoleType[] getSecurityRole() {
    SecurityRoleType[] SecurityRole=new SecurityRoleType[_f_SecurityRole.size()];
    _f_SecurityRole.toArray(SecurityRole);
    return SecurityRole;
  }


  /**
   * Same replace-all rule as the other setters: clear first, then keep only the non-null entries,
   * in array order.
   */
  public void setMethodPermission(MethodPermissionType[] MethodPermission) {
    _f_MethodPermission.clear();

    if (MethodPermission != null) {
      for(int i=0; i < MethodPermission.length; i++) {
        if (MethodPermission[i] != null) _f_MethodPermission.add(MethodPermission[i]);
      }
    }
  }
  /**
   * Returns a new array holding the stored permissions in insertion order.
   */
  public MethodPermissionType[] getMethodPermission() {
    MethodPermissionType[] MethodPermission=new MethodPermissionType[_f_MethodPermission.size()];
    _f_MethodPermission.toArray(MethodPermission);
    return MethodPermission;
  }


  /**
   * Clears the stored transactions, then copies the non-null entries of the array in order; a null
   * array simply empties the list.
   */
  public void setContainerTransaction(ContainerTransactionType[] ContainerTransaction) {
    _f_ContainerTransaction.clear();

    if (ContainerTransaction != null) {
      for(int i=0; i < ContainerTransaction.length; i++) {
        if (ContainerTransaction[i] != null) _f_ContainerTransaction.add(ContainerTransaction[i]);
      }
    }
  }
  /**
   * Returns a new array of the stored transactions in insertion order.
   */
  public ContainerTransactionType[] getContainerTransaction() {
    ContainerTransactionType[] ContainerTransaction=new ContainerTransactionType[_f_ContainerTransaction.size()];
    _f_ContainerTransaction.toArray(ContainerTransaction);
    return ContainerTransaction;
  }


  /**
   * Clears, then adds each non-null destination in array order.
   */
  public void setMessageDestination(MessageDestinationType[] MessageDestination) {
    _f_MessageDestination.clear();

    if (MessageDestination != null) {
      for(int i=0; i < MessageDestination.length; i++) {
        if (MessageDestination[i] != null) _f_MessageDestination.add(MessageDestination[i]);
      }
    }
  }
  /**
   * Returns a new array of the stored destinations.
   */
  public MessageDestinationType[] getMessageDestination() {
    MessageDestinationType[] MessageDestination=new MessageDestinationType[_f_MessageDestination.size()];
    _f_MessageDestination.toArray(MessageDestination);
    return MessageDestination;
  }


  /**
   * Unlike the lists, the exclude list is a single reference and may stay null.
   */
  public void setExcludeList(ExcludeListType _ExcludeList) {
    this._f_ExcludeList = _ExcludeList;
  }
  public ExcludeListType getExcludeList() {
    return _f_ExcludeList;
  }


  /**
   * Returns false at the first field that differs, checking in this order: Id, then each list,
   * then the exclude list.
   */
  public boolean equals(Object o) {
    if (o == null) return false;
    if (!(o instanceof AssemblyDescriptorType)) return false;
    AssemblyDescriptorType c = (AssemblyDescriptorType) o;

    if (_a_Id != null) {
      if (c._a_Id == null) return false;
      if(!_a_Id.equals( c._a_Id)) return false;
    }
    else if (c._a_Id != null) return false;



    // The lists are compared through the getters, by length first and then position by position,
    // so the same roles in a different order make the two instances unequal.
    SecurityRoleType[] _f_SecurityRoleC = this.getSecurityRole();
    SecurityRoleType[] _f_SecurityRole = c.getSecurityRole();
    if (_f_SecurityRoleC != null) {
      if (_f_SecurityRole == null) return false;
      if (_f_SecurityRoleC.length != _f_SecurityRole.length) return false;
      for(int i=0; i < _f_SecurityRoleC.length; i++) {
        if (_f_SecurityRoleC[i] != null) {
          if (_f_SecurityRole[i] == null) return false;
          if(!_f_SecurityRoleC[i].equals( _f_SecurityRole[i])) return false;
        }
        else if (_f_SecurityRole[i] != null) return false;
      }
    }
    else if (_f_SecurityRole != null) return false;

    MethodPermissionType[] _f_MethodPermissionC = this.getMethodPermission();
    MethodPermissionType[] _f_MethodPermission = c.getMethodPermission();
    if (_f_MethodPermissionC != null) {
      if (_f_MethodPermission == null) return false;
      if (_f_MethodPermissionC.length != _f_MethodPermission.length) return false;
      for(int i=0; i < _f_MethodPermissionC.length; i++) {
        if (_f_MethodPermissionC[i] != null) {
          if (_f_MethodPermission[i] == null) return false;
          if(!_f_MethodPermissionC[i].equals( _f_MethodPermission[i])) return false;
        }
        else if (_f_MethodPermission[i] != null) return false;
      }
    }
    else if (_f_MethodPermission != null) return false;

    ContainerTransactionType[] _f_ContainerTransactionC = this.getContainerTransaction();
    ContainerTransactionType[] _f_ContainerTransaction = c.getContainerTransaction();
    if (_f_ContainerTransactionC != null) {
      if (_f_ContainerTransaction == null) return false;
      if (_f_ContainerTransactionC.length != _f_ContainerTransaction.length) return false;
      for(int i=0; i < _f_ContainerTransactionC.length; i++) {
        if (_f_ContainerTransactionC[i] != null) {
          if (_f_ContainerTransaction[i] == null) return false;
          if(!_f_ContainerTransactionC[i].equals( _f_ContainerTransaction[i])) return false;
        }
        else if (_f_ContainerTransaction[i] != null) return false;
      }
    }
    else if (_f_ContainerTransaction != null) return false;

    MessageDestinationType[] _f_MessageDestinationC = this.getMessageDestination();
    MessageDestinationType[] _f_MessageDestination = c.getMessageDestination();
    if (_f_MessageDestinationC != null) {
      if (_f_MessageDestination == null) return false;
      if (_f_MessageDestinationC.length != _f_MessageDestination.length) return false;
      for(int i=0; i < _f_MessageDestinationC.length; i++) {
        if (_f_MessageDestinationC[i] != null) {
          if (_f_MessageDestination[i] == null) return false;
          if(!_f_MessageDestinationC[i].equals( _f_MessageDestination[i])) return false;
        }
        else if (_f_MessageDestination[i] != null) return false;
      }
    }
    else if (_f_MessageDestination != null) return false;

    if (_f_ExcludeList != null) {
      if (c._f_ExcludeList == null) return false;
      if(!_f_ExcludeList.equals( c._f_ExcludeList)) return false;
    }
    else if (c._f_ExcludeList != null) return false;

    return true;
  }
  /**
   * Adds the Id hash, every element hash of each list and the exclude list hash. Addition does not
   * depend on order, so [a, b] and [b, a] hash alike even though equals rejects them; that still
   * keeps the equal-objects-equal-hash rule.
   */
  public int hashCode() {
    int result=0;

    if ( this._a_Id != null) result += this._a_Id.hashCode();


    SecurityRoleType[] _f_SecurityRoleC = this.getSecurityRole();
    if ( _f_SecurityRoleC != null ) {
      for(int i=0; i < _f_SecurityRoleC.length; i++) {
        if (_f_SecurityRoleC[i] != null) result += _f_SecurityRoleC[i].hashCode();
      }
    }

    MethodPermissionType[] _f_MethodPermissionC = this.getMethodPermission();
    if ( _f_MethodPermissionC != null ) {
      for(int i=0; i < _f_MethodPermissionC.length; i++) {
        if (_f_MethodPermissionC[i] != null) result += _f_MethodPermissionC[i].hashCode();
      }
    }

    ContainerTransactionType[] _f_ContainerTransactionC = this.getContainerTransaction();
    if ( _f_ContainerTransactionC != null ) {
      for(int i=0; i < _f_ContainerTransactionC.length; i++) {
        if (_f_ContainerTransactionC[i] != null) result += _f_ContainerTransactionC[i].hashCode();
      }
    }

    MessageDestinationType[] _f_MessageDestinationC = this.getMessageDestination();
    if ( _f_MessageDestinationC != null ) {
      for(int i=0; i < _f_MessageDestinationC.length; i++) {
        if (_f_MessageDestinationC[i] != null) result += _f_MessageDestinationC[i].hashCode();
      }
    }

    if ( this._f_ExcludeList != null) result += this._f_ExcludeList.hashCode();
    return result;
  }

  /**
   * Identity hash from Object as text, so it stays distinct per instance even when equals returns
   * true.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
