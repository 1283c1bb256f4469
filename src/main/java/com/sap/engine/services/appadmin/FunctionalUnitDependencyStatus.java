/*
 * Value object describing one dependency of a functional unit: its kind as an int code, its state
 * and, optionally, the dependent object's name and runtime status.
 */
package com.sap.engine.services.appadmin;

import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;
import com.sap.engine.admin.model.itsam.fe.util.Constants;

public class FunctionalUnitDependencyStatus {
   /**
    * Expected to hold one of the TYPE_ constants below, but neither the constructors nor setType
    * check it.
    */
   private int type;
   private Constants.FU_STATE state;
   /**
    * depObjName and status have no setters, so they are fixed at construction; the no-argument
    * constructor leaves them null.
    */
   private String depObjName;
   private SAP_ITSAMJavaComponentRuntimeStatus status;
   
   public static final int TYPE_CORE_MEMBER = 1;
   public static final int TYPE_MEMBER = 2;
   public static final int TYPE_FUNCTIONAL_REQUIREMENT = 3;
   

   public FunctionalUnitDependencyStatus() {}
   
   /**
    * This shorter form leaves depObjName and status null, so callers of their getters must allow
    * for null.
    */
   public FunctionalUnitDependencyStatus(int type, Constants.FU_STATE state) {
      this(type, state, null, null);
   }

   public FunctionalUnitDependencyStatus(int type, Constants.FU_STATE state, 
         String depObjName,
         SAP_ITSAMJavaComponentRuntimeStatus status) {
      super();
      this.type = type;
      this.state = state;
      this.depObjName = depObjName;
      this.status = status;
   }
    
   public int getType() {
      return type;
   }

   public void setType(int type) {
      this.type = type;
   }

   public Constants.FU_STATE getState() {
      return state;
   }

   public void setState(Constants.FU_STATE state) {
      this.state = state;
   }

   public String getDepObjName() {
      return depObjName;
   }
   
   public SAP_ITSAMJavaComponentRuntimeStatus getStatus() {
      return status;
   }
}
