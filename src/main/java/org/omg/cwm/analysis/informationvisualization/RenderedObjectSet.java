/*
 * Package-level access to rendered objects, exposing the RenderedObject and Rendering collections;
 * both getters may throw JmiException.
 */
package org.omg.cwm.analysis.informationvisualization;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.MOFPackage;

public  interface RenderedObjectSet  extends MOFPackage  {
        public Collection getRenderedObject() throws JmiException  ;
        public Collection getRendering() throws JmiException  ;
        
}
