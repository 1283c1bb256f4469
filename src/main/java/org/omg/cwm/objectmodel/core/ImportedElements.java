package org.omg.cwm.objectmodel.core;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * JMI association between a MOFPackage (importer role) and the ModelElements it imports. Each end
 * can be queried from the other.
 */
public abstract interface ImportedElements extends RefAssociation 
{
    /**
     * Ask whether an imported element exists.
     * @param importedElement the imported element in the role 'importedElement'.
     * @param importer the importer in the role 'importer'.
     * @return <code>boolean</code>.
     */
    public abstract boolean exists(ModelElement importedElement, MOFPackage importer) throws JmiException;
    
    /**
     * Get the objects associated with the given input under the 'importer' role of the association 'ImportedElements'.
     * @param importer an instance of <code>MOFPackage</code>.
     * @return the result of the association
     */
    public abstract Collection getImportedElement(MOFPackage importer) throws JmiException;
    
    /**
     * Get the objects associated with the given input under the 'importedElement' role of the association 'ImportedElements'.
     * @param importedElement an instance of <code>ModelElement</code>.
     * @return the result of the association
     */
    public abstract Collection getImporter(ModelElement importedElement) throws JmiException;
    
    /**
     * Establish new associations.
     * @param importedElement the imported element in the role 'importedElement'.
     * @param importer the importer in the role 'importer'.
     * @return <code>true</code> if new associations have been established, <code>false</code> otherwise
     */
    public abstract boolean add(ModelElement importedElement, MOFPackage importer) throws JmiException;
    
    /**
     * Remove a given imported element.
     * @param importedElement the imported element in the role 'importedElement'.
     * @param importer the importer in the role 'importer'.
     * @return <code>true</code> if associations have been removed, <code>false</code> otherwise
     */
    public abstract boolean remove(ModelElement importedElement, MOFPackage importer) throws JmiException;
}
