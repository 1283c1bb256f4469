/*
 * Describes one entity affected by an operation, the relation through which it is affected, and
 * three texts. Both constructors set only the texts, so AffectedEntity and Relation stay null
 * until their setters run. Relation is a plain String. The REL_ constants supply the relation
 * names, but the setter accepts any value.
 */
package com.sap.engine.admin.model.itsam.fe.cd;

public class SAP_ITSAMJavaFunctionalUnitOperationImpactInfo
{
  private java.lang.String AffectedEntity;
  
  private java.lang.String Relation;
  
  private java.lang.String Caption;
  
  private java.lang.String Description;
  
  private java.lang.String ElementName;
  
  /**
   * The constants come in pairs, each pair naming the two directions of one link, such as Members
   * and MemberOf, or RuntimeRequirement and RuntimeRequiring.
   */
  public static final java.lang.String REL_CORE_MEMBERS = "CoreMembers";
  
  public static final java.lang.String REL_CORE_MEMBER_OF = "CoreMemberOf";
  
  public static final java.lang.String REL_MEMBERS = "Members";
  
  public static final java.lang.String REL_MEMBER_OF = "MemberOf";
  
  public static final java.lang.String REL_FUNCTIONAL_REQUIREMENT = "FunctionalRequirement";
  
  public static final java.lang.String REL_FUNCTIONAL_REQUIRING = "FunctionalRequiring";
  
  public static final java.lang.String REL_RUNTIME_REQUIREMENT = "RuntimeRequirement";
  
  public static final java.lang.String REL_RUNTIME_REQUIRING = "RuntimeRequiring";
  
  public SAP_ITSAMJavaFunctionalUnitOperationImpactInfo()
  {
    this.Caption = null;
    this.Description = null;
    this.ElementName = null;
  }
  
  public SAP_ITSAMJavaFunctionalUnitOperationImpactInfo(java.lang.String Caption, java.lang.String Description, java.lang.String ElementName)
  {
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }
  
  public java.lang.String getAffectedEntity()
  {
    return AffectedEntity;
  }
  
  public void setAffectedEntity(java.lang.String AffectedEntity)
  {
    this.AffectedEntity = AffectedEntity;
  }
  
  public java.lang.String getRelation()
  {
    return Relation;
  }
  
  /**
   * The value is not checked against the REL_ constants. Code that reads it should compare with
   * equals, not ==.
   */
  public void setRelation(java.lang.String Relation)
  {
    this.Relation = Relation;
  }
  
  public java.lang.String getCaption()
  {
    return Caption;
  }
  
  public java.lang.String getDescription()
  {
    return Description;
  }
  
  public java.lang.String getElementName()
  {
    return ElementName;
  }
}
