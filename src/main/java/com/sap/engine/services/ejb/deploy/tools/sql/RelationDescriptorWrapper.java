/*
 * Pairs a column array with a RelationDescriptor, both set once by the constructor and only read
 * afterward; the array is held by reference, so its contents can still change.
 */
package com.sap.engine.services.ejb.deploy.tools.sql;

import com.sap.engine.services.ejb.deploy.descriptors.RelationDescriptor;

public class RelationDescriptorWrapper {
	
  private String[] columns = null;

  private RelationDescriptor cmrInfo = null;
	
  public RelationDescriptorWrapper(String[] _columns ,RelationDescriptor _cmrInfo ){
    columns = _columns;
    cmrInfo = _cmrInfo;
  }
	
  public RelationDescriptor getCmrInfo(){
    return cmrInfo;
  }
	
  public String[] getColumns(){
    return columns;
  }
}
