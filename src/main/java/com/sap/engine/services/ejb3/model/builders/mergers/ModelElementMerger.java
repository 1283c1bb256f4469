package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

/**
 * Base abstract class for merger implementations. Defines a field for the XML model element implementation,
 * another field for the annotation model element implementation and an abstract process() method for merging
 * the XML model element with the annotation model element.
 */
public abstract class ModelElementMerger implements Merger {

	/**
	 * Package-private so subclasses in this package can read them directly; the XML element is
	 * also the merge target.
	 */
	ModelElementImpl xmlModelElement;
	ModelElementImpl annotationModelElement;

	/**
	 * Creates a new XML model element merger and keeps reference
	 * for the XML model element implementation and the annotation model
	 * element implementation.
	 * 
	 * @param _xmlModelElement the XML model element implementation
	 * @param _annotationModelElement the annotation model element implementation
	 */
	public ModelElementMerger(ModelElementImpl _xmlModelElement, ModelElementImpl _annotationModelElement) {
		xmlModelElement = _xmlModelElement;
		annotationModelElement = _annotationModelElement;
	}

	/**
	 * Lets a subclass swap the annotation source after construction, for example to merge several
	 * annotation elements into one XML element.
	 */
	protected void setAnnotationModelElementImpl(ModelElementImpl _annotationModelElement) {
		this.annotationModelElement = _annotationModelElement;
	}
	
	ModelElementImpl getXMLModelElementImpl() {
		return xmlModelElement;
	}
	ModelElementImpl getAnnotationModelElementImpl() {
		return annotationModelElement;
	}
	
	/**
	 * Returns the XML element itself, not a copy, so callers see every change process() made to
	 * it.
	 */
	ModelElementImpl getMergeResult() {
		// lets merge the annotation data with the xml data 
		// so at the end annotation changes that don't overlap with the xml props are part of the xml data
		return xmlModelElement;
	}
	
	@Override
	public abstract List process() throws ModelException;

}
