package com.sap.ip.bi.sdk.dac.olap.query.assoc;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue;
import com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable;

/**
 * Association linking a numeric variable to its default high value; each end holds at most one
 * object, so lookups return a single object or null.
 */
public  interface IBISapNumericVariableReferenceDefaultHigh extends javax.jmi.reflect.RefAssociation {

   /**
    * Checks if link exists between provided objects.
    * 
    * @return True if exists link, otherwise returns false.
    * @param SapNumericVariable Object param of class com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable.
    * @param AnyDataValue Object param of class com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue.
    */
   public boolean exists(IBISapNumericVariable SapNumericVariable, IBIAnyDataValue AnyDataValue) throws javax.jmi.reflect.JmiException;
   
   /**
    * Returns object enlisted under <b>SapNumericVariable</b> assoc end, which is reachable from 
    * object which is enlisted under <b>AnyDataValue</b> assoc end of the current association.
    * 
    * @return object enlisted under <b>SapNumericVariable</b> assoc end.
    * @param AnyDataValue Object param of class com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue.
    */
   public com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable getSapNumericVariable(IBIAnyDataValue AnyDataValue) throws javax.jmi.reflect.JmiException;
   
   /**
    * Returns object enlisted under <b>AnyDataValue</b> assoc end, which is 
    * reachable from the object which is enlisted under <b>SapNumericVariable</b> assoc end of this association.
    * 
    * @return object enlisted under <b>AnyDataValue</b> assoc end.
    * @param SapNumericVariable Object param of class com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable.
    */
   public com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue getDefaultHigh(IBISapNumericVariable SapNumericVariable) throws javax.jmi.reflect.JmiException;
   
   /**
    * Adds to <b>SapNumericVariable</b> and <b>AnyDataValue</b> 1:1 link.
    * 
    * @return true if successfully added.
    * @param SapNumericVariable Object param of class com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable.
    * @param AnyDataValue Object param of class com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue.
    */
   public boolean add(IBISapNumericVariable SapNumericVariable, IBIAnyDataValue AnyDataValue) throws javax.jmi.reflect.JmiException;
   
   /**
    * Removes link between <b>SapNumericVariable</b> and <b>AnyDataValue</b> from this association.
    * 
    * @return true if successfully removed.
    * @param SapNumericVariable Object param of class com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable.
    * @param AnyDataValue Object param of class com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue.
    */
   public boolean remove(IBISapNumericVariable SapNumericVariable, IBIAnyDataValue AnyDataValue) throws javax.jmi.reflect.JmiException;

}
