package com.sap.engine.services.orpersistence.core;

import com.sap.engine.services.orpersistence.foreignkey.GraphI;
import com.sap.engine.services.orpersistence.foreignkey.TopologicalSort;
import com.sap.engine.services.orpersistence.model.ormappingmodel.HelperTable;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationship;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.reflect.ValueAccessor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.persistence.PersistenceException;

/**
 * An adapter that allows to sort a list of {@link ObjectWrapper}s using a
 * {@link TopologicalSort}
 */
public class ObjectWrapperSortingAdapter<T extends ObjectWrapper, U> implements
		GraphI<T> {

	// the mapping of the underlying objects to their wrapers
	private Map<U, T> wrapperMap = new HashMap<U, T>();
	private List<T> sortedList = new ArrayList<T>();

	ObjectWrapperSortingAdapter(List<T> list) {
		for (T t : list) {
			// Keyed by the wrapped entity so that related entities met while reading relationship
			// fields can be looked up as their wrappers; the unchecked cast assumes each unwrap()
			// result is a U.
			this.wrapperMap.put((U) t.unwrap(), t);
		}
	}

	/**
	 * Sorts a list according to the foreign key dependencies of the wrapped
	 * entities.<br>
	 * <br>
	 * 
	 * @param <T>
	 *            the type of the object wrappers
	 * @param <U>
	 *            the type of the underlying persistent entities
	 * @param aList
	 *            the list of objects to be sorted
	 * @param ascending
	 *            if true the list receives the sorted order, and in the other
	 *            case the reversed sorted order
	 */
	public static <T extends ObjectWrapper, U> void sortList(List<T> aList,
			boolean ascending) {
		ObjectWrapperSortingAdapter<T, U> adapter = new ObjectWrapperSortingAdapter<T, U>(
				aList);
		TopologicalSort.sort(adapter);

		// A wrapper whose unwrapped object equals another's overwrites it in the map and is
		// visited only once, so the sort returns fewer nodes; such duplicates end here as an
		// exception, before the caller's list has been cleared.
		if (aList.size() != adapter.sortedList.size()) {
			throw new PersistenceException("Size of original list is: "
					+ aList.size() + " but the sorted list has the size "
					+ adapter.sortedList.size());
		}

		// overwrite the original list with the data from the sorted one
		aList.clear();
		if (ascending) {
			aList.addAll(adapter.sortedList);
		} else {
			// Descending order walks the sorted list from its end; for a sorted list a, b, c the
			// caller's list becomes c, b, a.
			ListIterator<T> iter = adapter.sortedList
					.listIterator(adapter.sortedList.size());
			while (iter.hasPrevious()) {
				aList.add(iter.previous());
			}
		}
	}

	// obtaines the dependencies of a given node, i.e. the foreign keys
	private static <T extends ObjectWrapper, U> Collection<T> getReferences(
			T objectWrapper, Map<U, T> wrapperMap) {

		// A set, so an entity that is referenced several times counts as one dependency.
		Collection<T> ret = new HashSet<T>();
		PersistentClass persistentClass = objectWrapper.getPersistentClass();

		SideOfRelationship[] relations = persistentClass.getRelationships();

		for (SideOfRelationship side : relations) {

			if (side.isOwningSide()) {
				ValueAccessor sideAccessor = objectWrapper
						.getValueAccessorMap().getValueAccessor(side);

				Object otherSide = sideAccessor.get(objectWrapper.unwrap());

				if (otherSide != null) {

					Iterator<?> sideIter;
					if (side instanceof SideOfRelationshipToSingle) {

						// Related entities that are not in the list being sorted add no
						// dependency.
						T otherSideWrapper = wrapperMap.get(otherSide);
						if (otherSideWrapper != null) {
							ret.add(otherSideWrapper);
						}

					} else {

						HelperTable joinTable = ((SideOfRelationshipToMultiple) side)
								.getHelperTable();
						// Collections mapped through a join table are left out as dependencies.
						if (joinTable == null) {
							// only relations without a join table are taken
							// into account
							if (otherSide instanceof Collection) {
								sideIter = ((Collection) otherSide).iterator();
							} else {
								// A to-many value that is not a Collection is taken to be a Map,
								// and its values are the related entities; any other type fails
								// here with a ClassCastException.
								sideIter = ((Map) otherSide).values().iterator();
							}
							while (sideIter.hasNext()) {
								Object content = sideIter.next();
								T contentWrapper = wrapperMap.get(content);
								if (contentWrapper != null) {
									ret.add(contentWrapper);
								}
							}
						}
					}
				}
			}
		}

		return ret;

	}

	@Override
	public Collection<T> getReferences(T node) {
		return getReferences(node, wrapperMap);
	}

	@Override
	public int getTraversingOrder(T node) {
		return node.getTraversingOrder();
	}

	@Override
	public void setClusterCounter(T node, int clusterCounter) {
		// Nodes are collected in the order the sort reports them, so the list's order comes from
		// when the sort calls this method; the counter value itself is ignored.
		sortedList.add(node);
	}

	@Override
	public void setSelfLoop(T node, boolean self) {
	}

	@Override
	public void setTraversingOrder(T node, int traversingOrder) {
		node.setTraversingOrder(traversingOrder);
	}

	@Override
	public Iterator<T> iterator() {
		return wrapperMap.values().iterator();
	}

}
