package org.omg.cwm.foundation.businessinformation;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Namespace;

/**
 * A Namespace that is responsible for model elements and is reached through contact information.
 */
public interface ResponsibleParty extends Namespace {

    /**
     * 
     * 
     * Gets the contact information of this party.
     */
    public List  getContact () throws JmiException;

    /**
     * 
     * 
     * Gets the model elements this party is responsible for.
     */
    public Collection  getModelElement () throws JmiException;

    /**
     * 
     * 
     * Gets a string denoting the responsibility of the party of the element.
     */
    public String  getResponsibility () throws JmiException;

    /**
     * @param newValue
     */
    public void setResponsibility (String newValue) throws JmiException;

}
