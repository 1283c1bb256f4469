/*
 * Holds a finder method of an entity bean's home interface as a MethodEntry plus a criteria
 * string. It is built from a name and parameter types, from a newer-style finder descriptor whose
 * method details and SQL statement it copies, or from a ready MethodEntry. The criteria accessors
 * turn null into an empty string. getUpdated writes the current criteria back into the wrapped
 * descriptor, equals compares method entry and criteria, and hashCode uses criteria alone.
 */
package com.sap.engine.deploy.ejb.descriptors.dbstorage;

import com.sap.engine.services.deploy.ear.common.MethodEntry;

import java.io.Serializable;

public class FinderDescriptor implements Serializable, Cloneable {

  final static long serialVersionUID = -8092722203598959949L;

  /**
   * Set only by the wrapping constructor; getUpdated needs it.
   */
  private com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor
      newFinderDescr = null;

  private MethodEntry methodEntry = null;
  private String criteria = "";

  public FinderDescriptor(String methodName, String[] methodParams, String c) {
    MethodEntry mEntry = new MethodEntry(methodName);
    mEntry.setParameters(methodParams);
    mEntry.setMethodInterface("Home");
    methodEntry = mEntry;
    if (c == null) criteria = "";
    else criteria = c;
  }

  public FinderDescriptor(com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor newFinderDescr) {
    this.newFinderDescr = newFinderDescr;
    methodEntry = new MethodEntry(newFinderDescr.getMethodName());
    methodEntry.setReturnType(newFinderDescr.getReturnType());
    methodEntry.setParameters(newFinderDescr.getParamsTypes());
    methodEntry.setImplExceptions(newFinderDescr.getExceptions());
    // The same exception list serves as both the implementation and the interface exceptions.
    methodEntry.setIntfExceptions(newFinderDescr.getExceptions());
    methodEntry.setMethodInterface("Home");
    // The SQL statement is taken as is and may be null; getCriteria returns an empty string in
    // that case.
    this.criteria = newFinderDescr.getSQLStatement();
  }

  /**
   * Stores the criteria as given, even null.
   */
  public FinderDescriptor(MethodEntry methodEntry, String criteria){
    this.methodEntry = methodEntry;
    this.criteria = criteria;
  }

  public String getMethodName(){
    return methodEntry.getMethodName();
  }

  public String[] getParameters(){
    return methodEntry.getParameters();
  }

  public String getCriteria(){
    if (criteria == null)
      return "";
    return criteria;
  }

  public void setCriteria(String criteria){
    if (criteria == null)
      this.criteria = "";
    else
      this.criteria = criteria;
  }

  public com.sap.engine.services.ejb.deploy.descriptors.FinderDescriptor getUpdated() {
    // Mutates and returns the wrapped descriptor itself, not a copy.
    newFinderDescr.setSQLStatement(criteria);
    return newFinderDescr;
  }

  public Object clone() {
    // The method entry is cloned while the immutable criteria string is shared.
    return new FinderDescriptor((MethodEntry)methodEntry.clone(), criteria);
  }

  public boolean equals(Object obj) {
    if (obj == null || !(obj instanceof FinderDescriptor)) return false;
    FinderDescriptor fd = (FinderDescriptor) obj;
    if (methodEntry == null) return false;
    if (!methodEntry.equals(fd.getMethodEntry())) return false;
    if (criteria == null) return false;
    if (fd.criteria == null) return false;
    return criteria.equals(fd.criteria);
  }

  public MethodEntry getMethodEntry() {
    return methodEntry;
  }

  public void setMethodEntry(MethodEntry methodEntry) {
    this.methodEntry = methodEntry;
  }

  public int hashCode(){
    return criteria == null ? 0 : criteria.hashCode();
  }

}
