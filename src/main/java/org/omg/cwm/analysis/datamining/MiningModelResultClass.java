package org.omg.cwm.analysis.datamining;

/**
 * Factory for MiningModelResult instances, created either empty or with name, visibility,
 * isAbstract and type preset.
 */
public interface MiningModelResultClass extends javax.jmi.reflect.RefClass { 
 

/** creates an empty instance 
 */
 MiningModelResult  createMiningModelResult() ;
	  
 /** 
 creates a new instance of MiningModelResult
 with the given property values
 */
  public 
  
  MiningModelResult 
  createMiningModelResult ( String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, boolean isAbstract, String type)
                                   throws javax.jmi.reflect.JmiException ;
  


}
