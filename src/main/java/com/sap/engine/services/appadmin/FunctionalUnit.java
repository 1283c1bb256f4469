/*
 * Mutable holder for a functional unit's name, overall state, per-instance states and a cluster
 * inconsistency flag; every setter stores its value as given, without checks.
 */
package com.sap.engine.services.appadmin;

import com.sap.engine.admin.model.itsam.fe.util.Constants;

public class FunctionalUnit {
         
   private String name;
   private Constants.FU_STATE state;  
   /**
    * Defaults to false until it is set.
    */
   private boolean isInconsistentInCluster;
   /**
    * The array is stored and returned by reference, so changes made through getInstanceStates also
    * change this object.
    */
   private Constants.FU_STATE[] instanceStates;
   
    public Constants.FU_STATE[] getInstanceStates() {
        return instanceStates;
    }


    public void setInstanceStates(Constants.FU_STATE[] instanceStates) {
        this.instanceStates = instanceStates;
    }


    public boolean isInconsistentInCluster() {
        return isInconsistentInCluster;
    }


    public void setInconsistentInCluster(boolean isInconsistentInCluster) {
        this.isInconsistentInCluster = isInconsistentInCluster;
    }



   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public Constants.FU_STATE getState() {
      return state;
   }

   public void setState(Constants.FU_STATE state) {
      this.state = state;
   }   
}
