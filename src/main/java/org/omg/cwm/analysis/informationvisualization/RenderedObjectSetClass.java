/*
 * Factory for RenderedObjectSet packages: one method creates with no arguments, the other sets the
 * name and visibility and may throw JmiException.
 */
package org.omg.cwm.analysis.informationvisualization;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public  interface RenderedObjectSetClass  extends RefClass  {
        public RenderedObjectSet createRenderedObjectSet() ;
        public RenderedObjectSet createRenderedObjectSet(String name, VisibilityKind visibility) throws JmiException  ;

}
