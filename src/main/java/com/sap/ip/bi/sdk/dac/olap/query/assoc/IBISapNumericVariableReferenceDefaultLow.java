package com.sap.ip.bi.sdk.dac.olap.query.assoc;

/**
 * This association links an IBISapNumericVariable, the sapNumericVariable end, with an
 * IBIAnyDataValue, the defaultLow end. exists, add and remove take the variable first and the
 * value second, which matches the first and second ends of the generic link methods.
 * getSapNumericVariable and getDefaultLow each return a single linked instance, so a maintainer
 * should expect at most one partner per instance, or null when there is none.
 */
public interface IBISapNumericVariableReferenceDefaultLow extends javax.jmi.reflect.RefAssociation {
    
    /**
    * Tells whether the link between instances of the association classes equal the arguments.
    * @param sapnumvar the sapNumericVariable end of the link to check.
    * @param defaultlow the defaultLow end of the link to check.
    * @return <code>true</code> if this link exists; <code>false</code> otherwise.
    */
    public boolean exists(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable sapnumvar, com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue defaultlow) throws javax.jmi.reflect.JmiException;
    
    /**
    * Gets the instance of IBISapNumericVariable associated to the instance of IBIAnyDataValue given as argument.
    * @param defaultlow the instance of IBIAnyDataValue for this association.
    * @return the instance of IBISapNumericVariable linked with <code>defaultlow</code>.
    */
    public com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable getSapNumericVariable(com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue defaultlow) throws javax.jmi.reflect.JmiException ;
    
    /**
    * Gets the instance of IBIAnyDataValue associated to the instance of IBISapNumericVariable given as argument.
    * @param sapnumvar the instance of IBISapNumericVariable for this association.
    * @return the instance of IBIAnyDataValue linked with <code>sapnumvar</code>.
    */
    public com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue getDefaultLow(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable sapnumvar) throws javax.jmi.reflect.JmiException ;
    
    /**
    * Creates a link between instances of the association classes equal the arguments.
    * @param sapnumvar the sapNumericVariable end of the link to add.
    * @param defaultlow the defaultLow end of the link to add.
    * @return <code>true</code> if a link is added; <code>false</code> otherwise.
    */
    public boolean add(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable sapnumvar, com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue defaultlow) throws javax.jmi.reflect.JmiException ;
    
    /**
    * Deletes the link between instances of the association classes equal the arguments.
    * @param sapnumvar the sapNumericVariable end of the link to remove.
    * @param defaultlow the defaultLow end of the link to remove.
    * @return <code>true</code> if a link is removed; <code>false</code> otherwise.
    */
    public boolean remove(com.sap.ip.bi.sdk.dac.olap.query.var.IBISapNumericVariable sapnumvar, com.sap.ip.bi.sdk.dac.olap.query.member.IBIAnyDataValue defaultlow) throws javax.jmi.reflect.JmiException ;
}
