package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.foreignkey.GraphI;
import com.sap.engine.services.orpersistence.foreignkey.TopologicalSort;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.persistence.PersistenceException;

/**
 * 
 * An adapter that modifies the foreign key constraints insert order.<br>
 * <br>
 */
public class PersistentClassSortingAdapter<T extends PersistentClassDataExtender>
		implements GraphI<T> {


	private final Map<PersistentClass, T> classDataMap;

	/**
	 * Holds the traversing order of each class data during the sort; every entry starts at 0, so
	 * the sort's state lives here and not in the class data itself.
	 */
	private final Map<T, Integer> mmap = new HashMap<T, Integer>();

	private PersistentClassSortingAdapter(Map<PersistentClass, T> classDataMap) {
		this.classDataMap = classDataMap;
		for (T t : classDataMap.values()) {

			mmap.put(t, 0);
		}
	}

	/**
	 * Sets the persist order (i.e. the order in which the different entities should be passed to the database
	 * persist) to the different persistent classes
	 * <br>
	 * @param <T>
	 *            the type of the persistent class data
	 * @param classDataMap
	 *            the persistent class data to be sorted, by persistent class
	 */
	public static <T extends PersistentClassDataExtender> void setPersistOrderForForeignKeys(
			Map<PersistentClass, T> classDataMap) {

		// A null map is ignored, so no persist order is set.
		if (classDataMap == null) {
			return;
		}

		PersistentClassSortingAdapter<T> adapter = new PersistentClassSortingAdapter<T>(classDataMap);
		TopologicalSort.sort(adapter);

	}

	// obtaines the dependencies of a given node, i.e. the foreign keys
	private static <T extends PersistentClassDataExtender> Collection<T> getReferences(
			T pcde, Map<PersistentClass, T> classDataMap) {
		// A list, so the same target can be added more than once, for example through two
		// relationships.
		Collection<T> referencedNodes = new ArrayList<T>();

		PersistentClass persistentClass = pcde.getPersistentClass();

		SideOfRelationship[] relations = persistentClass.getRelationships();

		for (SideOfRelationship side : relations) {
			// relationships mapped by a helper table are not taken into account
			if (side.isOwningSide()) {

				if (! (side instanceof SideOfRelationshipToMultiple)
						||
					((SideOfRelationshipToMultiple)side).getHelperTable() == null) {


					PersistentClass otherSide = side.getTargetClass();

					T node = classDataMap.get(otherSide);

					// A target class that is missing from the map cannot be ordered, so the whole
					// computation fails instead of leaving out the dependency.
					if (node == null) {

						throw new PersistenceException("Class: "
								+ persistentClass.getName()
								+ " is referencing " + otherSide.getName()
								+ " but cannot be found");
					}
					referencedNodes.add(node);

					// An instance of a subclass of the target can be referenced as well, so
					// subclasses that are in the map count as dependencies too.
					for (PersistentClass subClass : otherSide.getPersistentSubclasses()) {
						T subNode = classDataMap.get(subClass);
						if (subNode != null) {
							referencedNodes.add(subNode);
						}

					}
				}
			}
		}

		return referencedNodes;
	}

	public int getTraversingOrder(T node) {
		return mmap.get(node);
	}

	public void setClusterCounter(T node, int clusterCounter) {
		// The cluster counter assigned by the sort becomes the class's foreign key persist order.
		node.setForeignKeyPersistOrder(clusterCounter);
	}


	public void setSelfLoop(T node, boolean self) {
		// Records the self-loop reported by the sort, which backs hasSelfReference().
		node.setSelfReference(self);
	}

	public void setTraversingOrder(T node, int traversingOrder) {
		mmap.put(node, traversingOrder);

	}

	public Collection<T> getReferences(T node) {
		return getReferences(node, classDataMap);

	}

	/**
	 * Iterates over the keys of mmap, which hold the same class data as the values of
	 * classDataMap.
	 */
	public Iterator<T> iterator() {
		return mmap.keySet().iterator();
	}

}
