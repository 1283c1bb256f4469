/*
 * JMI RefClass factory that creates SupervisedMiningSettings instances, either empty or filled
 * from given field values.
 */
package org.omg.cwm.analysis.datamining;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * 
 * Represents a meta part of <code>SupervisedMiningSettings</code>
 * 
 */
 
 public interface SupervisedMiningSettingsClass extends javax.jmi.reflect.RefClass  {

    public SupervisedMiningSettings createSupervisedMiningSettings();
    

    /**
     * The target arrives here as the string targetName, not as the MiningAttribute object that
     * setTarget takes.
     */
    public SupervisedMiningSettings createSupervisedMiningSettings(String name, VisibilityKind visibility, boolean isAbstract, String confidenceAttributeName, String predictedAttributeName, String costFunction, String targetName, String comment)  throws javax.jmi.reflect.JmiException;

}
