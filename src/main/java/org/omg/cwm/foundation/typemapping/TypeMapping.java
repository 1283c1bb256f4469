package org.omg.cwm.foundation.typemapping;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * TypeMapping maps all source Classifiers to all
 * corresponding target Classifiers.
 */
public interface TypeMapping extends org.omg.cwm.objectmodel.core.ModelElement {

    /**              
     * <description>Identifies a source-target mapping that best represents
     * the intended semantics of the source, subject to characteristics of
     * the target.</description>                                   
     */                    
    boolean isBestMatch() throws JmiException;

    /**                      
     * Setter method for attribute isBestMatch           
     */          
    void setBestMatch(boolean isBestMatch) throws JmiException;

    /**
     * Reports whether the mapping loses information when values of the source type are represented
     * in the target type.
     */
    boolean isLossy() throws JmiException;

    /**                      
     * Setter method for attribute isLossy           
     */          
    void setLossy(boolean isLossy) throws JmiException;

    /**              
     * Link between TypeMapping and sourceType.            
     */                    
    org.omg.cwm.objectmodel.core.Classifier getSourceType() throws JmiException;

    /**                      
     * Setter method for link between TypeMapping and sourceType.                                  
     */          
    void setSourceType(org.omg.cwm.objectmodel.core.Classifier accessSourceType) throws JmiException;

    /**              
     * Link between TypeMapping and targetType.            
     */                    
    org.omg.cwm.objectmodel.core.Classifier getTargetType() throws JmiException;

    /**                      
     * Setter method for link between TypeMapping and targetType.                                  
     */          
    void setTargetType(org.omg.cwm.objectmodel.core.Classifier accessTargetType) throws JmiException;
}
