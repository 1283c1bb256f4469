package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Merger implementation for merging purposes. CTOR of implementation receives the XML model elements
 * (as a Collection or a Map) and a Collection of the annotation model elements.
 */
public class ModelElementsMerger implements Merger {

	/**
	 * Only one of the collection and the map is set, depending on the constructor used; the other
	 * stays null, so subclasses must read the one matching their constructor.
	 */
	private Collection xmlModelElementsCollection;
	private Collection annModelElementsCollection;
	private Map xmlModelElementsMap;
	
	/**
	 * Creates a new ModelElementsMerger and keeps references for the cntor given
	 * XML model elements collection and annotation model elements collection
	 * 
	 * @param _xmlModelElementsCollection a collection of XML model elements
	 * @param _annModelElementsCollection a collection of annotaion model elements
	 */
	public ModelElementsMerger(Collection _xmlModelElementsCollection, Collection _annModelElementsCollection) {
		xmlModelElementsCollection = _xmlModelElementsCollection;
		annModelElementsCollection = _annModelElementsCollection;
	}

	/**
	 * Creates a new ModelElementsMerger and keeps references for the cntor given
	 * XML model elements map and annotation model elements collection
	 * 
	 * @param _xmlModelElementsMap a map of XML model elements
	 * @param _annModelElementsCollection a collection of annotaion model elements
	 */
	public ModelElementsMerger(Map _xmlModelElementsMap, Collection _annModelElementsCollection) {
		// xmlModelElementsCollection stays null here.
		xmlModelElementsMap = _xmlModelElementsMap;
		annModelElementsCollection = _annModelElementsCollection;
	}

	/**
	 * Returns the XML model elements collection reference for internal use 
	 * 
	 * @return the XML model elements collection reference
	 */
	Collection getXMLModelElementsCollection() {
		return xmlModelElementsCollection;
	}
	
	/**
	 * Returns the annotation model elements collection reference for internal use 
	 * 
	 * @return the annotation model elements collection reference 
	 */
	Collection getAnnotationModelElementsCollection() {
		return annModelElementsCollection;
	}
	
	/**
	 * Returns the XML model elements map reference for internal use 
	 * 
	 * @return the XML model elements map reference
	 */
	Map getXMLModelElementsMap() {
		return xmlModelElementsMap;
	}

	
	/**
	 * Base behaviour merges nothing and returns a new, empty, modifiable list; subclasses add
	 * their warnings to it.
	 */
	@Override
	public List process() throws ModelException {
		// warnings currently not populated
		return new ArrayList();
	}

		
}
