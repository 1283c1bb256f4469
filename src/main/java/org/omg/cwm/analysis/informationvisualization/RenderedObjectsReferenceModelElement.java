package org.omg.cwm.analysis.informationvisualization;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * The association between a RenderedObject and the ModelElement it renders.
 * @see org.omg.cwm.analysis.informationvisualization.RenderedObjectsReferenceModelElement#exists
 * @see org.omg.cwm.analysis.informationvisualization.RenderedObjectsReferenceModelElement#getRenderedObject
 * @see org.omg.cwm.analysis.informationvisualization.RenderedObjectsReferenceModelElement#getModelElement
 * @see org.omg.cwm.analysis.informationvisualization.RenderedObjectsReferenceModelElement#add
 * @see org.omg.cwm.analysis.informationvisualization.RenderedObjectsReferenceModelElement#remove
 */
public interface RenderedObjectsReferenceModelElement extends RefAssociation{
	/** Returns true if an link (instance of this AssociationType) containing both 'first' and 'second' exists. */
	public boolean exists(RenderedObject DefaultedRenderedObject, ModelElement InformationvisualizedElement)  throws JmiException;
	/** Returns a List containing the RenderedObjects which are linked to the ModelElement. */
	public Collection getRenderedObject(ModelElement InformationvisualizedElement)  throws JmiException;
	/** Returns the ModelElement that is linked to the RenderedObject. */
	public ModelElement getModelElement(RenderedObject DefaultedRenderedObject)  throws JmiException;
	/** Add a link (instance of this AssociationType) which represents the given ModelElement and RenderedObject. */
	public boolean add(RenderedObject DefaultedRenderedObject, ModelElement InformationvisualizedElement)  throws JmiException;
	/** Remove the link representing the association between the given ModelElement and the given RenderedObject. */
	public boolean remove(RenderedObject DefaultedRenderedObject, ModelElement InformationvisualizedElement)  throws JmiException;
}
