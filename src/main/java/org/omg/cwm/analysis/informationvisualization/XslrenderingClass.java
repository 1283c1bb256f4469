package org.omg.cwm.analysis.informationvisualization;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.foundation.expressions.ExpressionNode;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy for {@link Xslrendering} instances.
 */

public interface XslrenderingClass  
    extends RefClass
{
    
    /**
     * Create an instance of {@link Xslrendering}.
     *  
     * @return an instance.
     */
    public Xslrendering createXslrendering();
    
    /**
     * Create an instance of {@link Xslrendering}.
     *
     
                @param name
            
     
                @param visibility
            
     
                @param ownerScope
            
     
                @param formula
            
     
                @param action
            
     
                @param fileName
            
     
                @param type
            
     
                @param url
            
     *
     * @return an instance.
     */
    public Xslrendering createXslrendering(String name, VisibilityKind visibility, ScopeKind ownerScope, ExpressionNode formula, String action, String fileName, String type, String url)
        throws JmiException;
}
