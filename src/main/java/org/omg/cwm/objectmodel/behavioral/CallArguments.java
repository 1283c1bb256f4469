package org.omg.cwm.objectmodel.behavioral;

/**
* JMI compliant interface: CallArguments /org.omg.cwm.objectmodel.Behavioral
*/
public interface CallArguments extends javax.jmi.reflect.RefAssociation {

   /**
    * CallArguments: does there is a link accross the association for a pair of linked objects.
    */
   public boolean exists(org.omg.cwm.objectmodel.behavioral.Argument core_Argument, 
org.omg.cwm.objectmodel.behavioral.CallAction behavioral_CallAction) throws javax.jmi.reflect.JmiException;


   /**
    * CallArguments: gets all linked objects.
    */
   public java.util.List getActualArgument(org.omg.cwm.objectmodel.behavioral.CallAction behavioral_CallAction) throws javax.jmi.reflect.JmiException;
   

   /**
    * CallArguments: gets the linked object.
    */
   public org.omg.cwm.objectmodel.behavioral.CallAction getCallAction(org.omg.cwm.objectmodel.behavioral.Argument core_Argument) throws javax.jmi.reflect.JmiException;
   

   /**
    * CallArguments: add a link accross the association for a pair of unlinked objects.
    */
   public boolean add(org.omg.cwm.objectmodel.behavioral.Argument core_Argument, org.omg.cwm.objectmodel.behavioral.CallAction behavioral_CallAction) throws javax.jmi.reflect.JmiException;
   

   /**
    * CallArguments: remove a link accross the association for a pair of linked objects.
    */
   public boolean remove(org.omg.cwm.objectmodel.behavioral.Argument core_Argument, org.omg.cwm.objectmodel.behavioral.CallAction behavioral_CallAction) throws javax.jmi.reflect.JmiException;
  

}
