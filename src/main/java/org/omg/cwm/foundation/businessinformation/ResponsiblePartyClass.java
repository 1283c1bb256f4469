/*
 * Factory interface for ResponsibleParty instances, offering creation either empty or with name,
 * visibility and responsibility set, on top of the reflective RefClass operations.
 */
package org.omg.cwm.foundation.businessinformation;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface ResponsiblePartyClass extends RefClass {

    /**
     * @param name
     * @param visibility
     * @param responsibility
     */
    public ResponsibleParty createResponsibleParty (
        String name,
        VisibilityKind visibility,
        String responsibility)
        throws JmiException;

    /** Factory method for creating instances 
     */
    public ResponsibleParty createResponsibleParty ();

}
