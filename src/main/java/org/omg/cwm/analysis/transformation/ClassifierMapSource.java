package org.omg.cwm.analysis.transformation;

/**
 * JMI association between a Classifier, on the source side, and the ClassifierMap it is mapped
 * from. ClassifierMapImpl.getSource reads the second end of this association by name.
 */
public interface ClassifierMapSource 
	extends javax.jmi.reflect.RefAssociation
{	

	/** 
	 * Queries if a ClassifierMapSource link exists between the two given objects.
	 * @param classifier org.omg.cwm.objectmodel.core.Classifier
	 * @param classifierMap org.omg.cwm.analysis.transformation.ClassifierMap
	 * @return boolean true if a link exists, otherwise false.
	 */
	public boolean exists(org.omg.cwm.objectmodel.core.Classifier classifier,org.omg.cwm.analysis.transformation.ClassifierMap classifierMap) throws javax.jmi.reflect.JmiException;

	/**
	 * Get a collection of objects constrained by ClassifierMapSource and allocated at side source in order to get the opposite side of the association.
	 * @param classifierMap The object to start the query with.
	 * @return Collection of org.omg.cwm.objectmodel.core.Classifier objects.
	 */	
	public java.util.Collection getSource(org.omg.cwm.analysis.transformation.ClassifierMap classifierMap) 
		throws javax.jmi.reflect.JmiException;
		
	/**
	 * Get a collection of objects constrained by ClassifierMapSource and allocated at side classifierMap in order to get the opposite side of the association.
	 * @param classifier The object to start the query with.
	 * @return Collection of org.omg.cwm.analysis.transformation.ClassifierMap objects.
	 */
	public java.util.Collection getClassifierMap(org.omg.cwm.objectmodel.core.Classifier classifier) 
		throws javax.jmi.reflect.JmiException;
	

	/** 
	 * Associates ClassifierMapSource between two objects.
	 * @param classifier org.omg.cwm.objectmodel.core.Classifier
	 * @param classifierMap org.omg.cwm.analysis.transformation.ClassifierMap
	 */
	public boolean add(org.omg.cwm.objectmodel.core.Classifier classifier,org.omg.cwm.analysis.transformation.ClassifierMap classifierMap) 
		throws javax.jmi.reflect.JmiException;
	
	/** 
	 * Deletes a ClassifierMapSource link between the given objects.
	 * @param classifier org.omg.cwm.objectmodel.core.Classifier
	 * @param classifierMap org.omg.cwm.analysis.transformation.ClassifierMap 
	 */
	public boolean remove(org.omg.cwm.objectmodel.core.Classifier classifier,org.omg.cwm.analysis.transformation.ClassifierMap classifierMap) 
		throws javax.jmi.reflect.JmiException;

}
