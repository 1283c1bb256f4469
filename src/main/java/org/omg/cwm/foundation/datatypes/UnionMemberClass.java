package org.omg.cwm.foundation.datatypes;

/**
 * A factory for UnionMember instances. The second overload sets every inherited attribute,
 * memberCase and isDefault in one call, in the order of the parameter list.
 */
public interface UnionMemberClass extends javax.jmi.reflect.RefClass {
  /**
    * Create instance
    * @return UnionMember - created instance
    */
  public org.omg.cwm.foundation.datatypes.UnionMember createUnionMember();
  /**
    * Create instance by values.
    * @param name - name
    * @param visibility - visibility
    * @param scope - scope
    * @param changeability - changeability
    * @param multiplicity - multiplicity
    * @param ordering - ordering
    * @param targetScope - targetScope
    * @param initialValue - initialValue
    * @param memberCase - memberCase
    * @param isDefault - isDefault
    * @return UnionMember - created instance
    */
  public org.omg.cwm.foundation.datatypes.UnionMember createUnionMember(String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, org.omg.cwm.objectmodel.core.ScopeKind scope, org.omg.cwm.objectmodel.core.ChangeableKind changeability, org.omg.cwm.objectmodel.core.Multiplicity multiplicity, org.omg.cwm.objectmodel.core.OrderingKind ordering, org.omg.cwm.objectmodel.core.ScopeKind targetScope, org.omg.cwm.objectmodel.core.Expression initialValue, org.omg.cwm.objectmodel.core.Expression memberCase, boolean isDefault) throws javax.jmi.reflect.JmiException;

}
