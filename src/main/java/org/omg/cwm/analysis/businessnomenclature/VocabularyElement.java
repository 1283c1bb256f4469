package org.omg.cwm.analysis.businessnomenclature;

/**
 * VocabularyElement is a (possibly abstract) element represented in a vocabulary.
 * 
 */
public interface VocabularyElement extends org.omg.cwm.objectmodel.core.ModelElement {
    
    /**
     * The definition of the element.
     */
    public String getDefinition()
                               throws javax.jmi.reflect.JmiException;
    
    /**
     * The definition of the element.
     */
    public void setDefinition(String newDefinition)
                                  throws javax.jmi.reflect.JmiException;
    
    /**
     * A well-formed example, with detailed explanation, of the use of the element.
     */
    public String getExample()
                            throws javax.jmi.reflect.JmiException;
    
    /**
     * A well-formed example, with detailed explanation, of the use of the element.
     */
    public void setExample(String newExample)
                               throws javax.jmi.reflect.JmiException;
    
    /**
     * A free text description of the element's usage.
     */
    public String getUsage()
                          throws javax.jmi.reflect.JmiException;
    
    /**
     * A free text description of the element's usage.
     */
    public void setUsage(String newUsage)
                             throws javax.jmi.reflect.JmiException;
    
    /**
     * The model elements linked to this element.
     */
    public java.util.Collection getModelElement()
                                               throws javax.jmi.reflect.JmiException;
    
}
