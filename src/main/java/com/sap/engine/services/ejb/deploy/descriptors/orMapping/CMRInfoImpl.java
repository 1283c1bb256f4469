/*
 * Wraps one relation descriptor as a CMRInfo. The constructor turns both sides into
 * OneSideCMRInfoImpl objects, and the lookup methods answer which side belongs to a given bean.
 * Side lookups compare only against side1's abstract bean name: a match selects side1 as "mine",
 * and anything else selects side2. The two-argument lookups also compare CMR field names, which
 * separates the sides when both belong to the same bean. Many-to-many mapping data is wrapped on
 * first request and then remembered.
 */
package com.sap.engine.services.ejb.deploy.descriptors.orMapping;

import com.sap.engine.interfaces.ejb.orMapping.CMRInfo;
import com.sap.engine.interfaces.ejb.orMapping.M2MInfo;
import com.sap.engine.interfaces.ejb.orMapping.OneSideCMRInfo;
import com.sap.engine.services.ejb.deploy.descriptors.AbstractSchema;
import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.rmap.M2MRelationFieldMap;

public class CMRInfoImpl implements CMRInfo {

  private RelationDescriptor relation = null;
  private OneSideCMRInfo side1 = null;
  private OneSideCMRInfo side2 = null;
  private M2MInfo m2mInfo = null;


  public CMRInfoImpl(RelationDescriptor relation, AbstractSchema schema) {
    this.relation = relation;
    // Both sides are resolved here, so the schema must already hold the descriptors and CMR fields
    // that the side descriptors point at.
    side1 = new OneSideCMRInfoImpl(relation.getSide1(), schema);
    side2 = new OneSideCMRInfoImpl(relation.getSide2(), schema);
  }

  public OneSideCMRInfo onMySideOfRelation(String abstractBeanName) {
    // An unknown bean name is not rejected; it falls through to side2.
    if (side1.getAbstractBeanName().equals(abstractBeanName)) {
      return side1;
    } else {
      return side2;
    }
  }

  public OneSideCMRInfo onMySideOfRelation(String abstractBeanName, String cmrFieldName) {    
    if (side1.getAbstractBeanName().equals(abstractBeanName)) {
    	String cmrFieldName1 = side1.getCmrFieldName();
    	// Two null field names count as equal, and a side without a CMR field has a null name. For
    	// example, with bean A on both sides, side1 field "parent" and side2 field "children",
    	// asking for (A, "children") fails the match and returns side2.
    	if ((cmrFieldName1 == null && cmrFieldName == null) ||
    			(cmrFieldName != null && cmrFieldName.equals(cmrFieldName1))) {
            return side1;  
        } else {
            return side2;        	
        }
    } else {
      return side2;
    }
  }  

  public OneSideCMRInfo onOtherSideOfRelation(String abstractBeanName) {
    if (side1.getAbstractBeanName().equals(abstractBeanName)) {
      return side2;
    } else {
      return side1;
    }
  }

  public OneSideCMRInfo onOtherSideOfRelation(String abstractBeanName, String cmrFieldName) {
    // Mirrors onMySideOfRelation(String, String) with the result inverted, so for the same
    // arguments the two methods always return different sides.
    if (side1.getAbstractBeanName().equals(abstractBeanName)) {
    	String cmrFieldName1 = side1.getCmrFieldName();
    	if ((cmrFieldName1 == null && cmrFieldName == null) ||
    			(cmrFieldName != null && cmrFieldName.equals(cmrFieldName1))) {
            return side2;  
        } else {
            return side1;
        }      
    } else {
      return side1;
    }
  }
  
  public OneSideCMRInfo[] getBothSides() {
    return new OneSideCMRInfo[] {side1, side2};
  }

  public M2MInfo getM2MInfo() {
    M2MRelationFieldMap m2m = relation.getM2MMap();
    // M2MInfoImpl gets side1's bean name so it can tell which column list belongs to which bean.
    // When the relation has no many-to-many map, the result stays null.
    if (m2mInfo == null && m2m != null) {
      m2mInfo = new M2MInfoImpl(m2m, side1.getAbstractBeanName());
    }
    return m2mInfo;
  }

  public String display() {
    StringBuffer strBuff = new StringBuffer("  CMRInfoImpl");
    strBuff.append(DumpUtils.lSeparator);
    if (side1 == null) {
      strBuff.append("      oneSide: null");
      strBuff.append(DumpUtils.lSeparator);
    } else {
      strBuff.append("      oneSide: ");
      strBuff.append(side1.display());
      strBuff.append(DumpUtils.lSeparator);
    }
    if (side2 == null) {
      strBuff.append("      otherSide: null");
      strBuff.append(DumpUtils.lSeparator);
    } else {
      strBuff.append("      otherSide: ");
      strBuff.append(side2.display());
      strBuff.append(DumpUtils.lSeparator);
    }

    // getM2MInfo is called twice here, and the second call returns the same object as the first.
    if (getM2MInfo() == null) {
      strBuff.append("      M2M: null");
      strBuff.append(DumpUtils.lSeparator);
    } else {
      strBuff.append("      M2M: ");
      strBuff.append(getM2MInfo().display());
      strBuff.append(DumpUtils.lSeparator);
    }

    return strBuff.toString();
  }

  public String toString() {
    return new StringBuffer().append("  CMRInfoImpl, side1: ").append(side1.toString())
                             .append(", side2: ").append(side2.toString()).toString();
  }


}
