package org.omg.cwm.objectmodel.core;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * Class proxy for MOFClass, providing the creator methods for its instances.
 */
public  interface MOFClassClass extends RefClass {
    /** This is the default creator method for instances of
       * class MOFClass.
    */
    public MOFClass createMOFClass();

    /** This creator method for instances of class MOFClass
     * initializes the given attributes. */
    public  MOFClass createMOFClass( String attr_name, 
        VisibilityKind visibility, boolean isAbstract ) throws JmiException;
       
   

}
