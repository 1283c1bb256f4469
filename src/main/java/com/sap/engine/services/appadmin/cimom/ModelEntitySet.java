/*
 * Holds the result of one model query: entities keyed by vendor and name, an optional default
 * entity stored among them, a restriction criteria object, the object names of transitive DCs, and
 * eight relation maps from a key to a set of related keys. Package-private setters fill the set,
 * and public getters read it. Each relation map and the DC set stay null until their first setter
 * call, so a getter returns null both when nothing of that kind was recorded and when the key is
 * absent.
 */
package com.sap.engine.services.appadmin.cimom;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.management.ObjectName;

public class ModelEntitySet {

	private RestrictCriteria criteria;

	/**
	 * Uses ModelEntityKey equality, so vendor and name decide identity and the caption is ignored.
	 */
	private HashMap<ModelEntityKey, ModelEntity> data;

	private HashMap<ModelEntityKey, HashSet<ModelEntityKey>> coreMembers;
	private HashMap<ModelEntityKey, HashSet<ModelEntityKey>> coreMemberOf;
	private HashMap<ModelEntityKey, HashSet<ModelEntityKey>> members;	
	private HashMap<ModelEntityKey, HashSet<ModelEntityKey>> memberOf;
	private HashMap<ModelEntityKey, HashSet<ModelEntityKey>> functionalRequirement;
	private HashMap<ModelEntityKey, HashSet<ModelEntityKey>> functionalRequiring;
	private HashMap<ModelEntityKey, HashSet<ModelEntityKey>> runtimeRequirement;
	private HashMap<ModelEntityKey, HashSet<ModelEntityKey>> runtimeRequiring;

	private HashSet<ObjectName> transitiveDCs;
	/**
	 * Null when the set is built through the no-argument constructor.
	 */
	private ModelEntity defaultEntity;

	ModelEntitySet() {
		this(null);
	}

	ModelEntitySet(ModelEntity defaultEntity) {
		this.defaultEntity = defaultEntity;
		this.data = new HashMap<ModelEntityKey, ModelEntity>();
		if (defaultEntity != null) {
			// Storing the default entity in data makes it count in size and appear in listAll;
			// getObjectNames can leave it out.
			data.put(defaultEntity.getModelKey(), defaultEntity);
		}
	}

	public RestrictCriteria getRestrictCriteria() {
		return criteria;
	}

	public ModelEntity getDefaultEntity() {
		return defaultEntity;
	}

	public ModelEntity getEntity(ObjectName objectName) {
		try {
			// This constructor throws ModelException for a null name or for one without the vendor
			// and name key properties. The catch turns that into a null result, the same as a
			// miss.
			ModelEntityKey key = new ModelEntityKey(objectName);
			return data.get(key);
		} catch (ModelException mException) {
			return null;
		}
	}

	
	public ModelEntity getEntity(String vendor,String name){
		// The name is passed as caption only to fill the key; equality ignores the caption, so any
		// stored caption matches.
		ModelEntityKey key = new ModelEntityKey(vendor,name,name);
		return data.get(key);
	}

	
	public Iterator<ModelEntity> listAll() {
		return data.values().iterator();
	}

	public ObjectName[] getObjectNames(boolean includeDefault) {
		Iterator<ModelEntity> iter = data.values().iterator();
		int size = data.values().size();
		if (!includeDefault) {
			size--;
		}
		Vector<ObjectName> vResult = new Vector<ObjectName>();
		while (iter.hasNext()) {
			ModelEntity entity = iter.next();
			// With includeDefault false and no defaultEntity, no entity is left out here.
			if (includeDefault || defaultEntity == null || !defaultEntity.equals(entity)) {
				// Entities whose mbeanExist returns false are dropped, so the array can be shorter
				// than size(). Example: with three entities, one of them the default,
				// includeDefault false, and one remaining entity without an MBean, the array holds
				// one name.
				if (entity.mbeanExist()) {
					vResult.add(entity.getObjectName());
				} //TODO else logg
			}
		}

		return vResult
				.toArray(new ObjectName[vResult.size()]);
	}

	public int size() {
		return data.size();
	}

	public ModelEntity getModelEntity(ModelEntityKey key) {
		return data.get(key);
	}

	// /////////
	// Relations
	//
	public HashSet<ModelEntityKey> getModelEntityRelationCoreMembers(
			ModelEntityKey key) {
		if (coreMembers == null) {
			return null;
		}
		// Returns the stored set itself, so a caller that changes it also changes this set's
		// relation.
		return coreMembers.get(key);
	}

	public HashSet<ModelEntityKey> getModelEntityRelationCoreMemberOf(
			ModelEntityKey key) {
		if (coreMemberOf == null) {
			return null;
		}
		return coreMemberOf.get(key);
	}

	public HashSet<ModelEntityKey> getModelEntityRelationMembers(ModelEntityKey key) {
		if (members == null) {
			return null;
		}
		return members.get(key);
	}

	public HashSet<ModelEntityKey> getModelEntityRelationMemberOf(
			ModelEntityKey key) {
		if (memberOf == null) {
			return null;
		}
		return memberOf.get(key);
	}

	public HashSet<ModelEntityKey> getModelEntityRelationFunctionalRequirement(
			ModelEntityKey key) {
		if (functionalRequirement == null) {
			return null;
		}
		return functionalRequirement.get(key);
	}

	public HashSet<ModelEntityKey> getModelEntityRelationFunctionalRequiring(
			ModelEntityKey key) {
		if (functionalRequiring == null) {
			return null;
		}
		return functionalRequiring.get(key);
	}

	public HashSet<ModelEntityKey> getModelEntityRelationRuntimeRequirement(
			ModelEntityKey key) {
		if (runtimeRequirement == null) {
			return null;
		}
		return runtimeRequirement.get(key);
	}

	public HashSet<ModelEntityKey> getModelEntityRelationRuntimeRequiring(
			ModelEntityKey key) {
		if (runtimeRequiring == null) {
			return null;
		}
		return runtimeRequiring.get(key);
	}

	/**
	 * Null until addTransitiveDC has been called at least once.
	 */
	public HashSet<ObjectName> getTransitiveDCs() {
		return transitiveDCs;
	}

	// ////////////////
	// internal set methods
	//
	void setModelEntity(ModelEntity entity) {
		// TODO no replace
		data.put(entity.getModelKey(), entity);
	}

	/**
	 * Synchronized so two threads cannot both see the map as null and each create one, which would
	 * lose one thread's entry.
	 */
	synchronized void setModelEntityRelationCoreMembers(ModelEntityKey key,
			HashSet<ModelEntityKey> data) {
		// TODO no replace
		if (coreMembers == null) {
			coreMembers = new HashMap<ModelEntityKey, HashSet<ModelEntityKey>>();
		}
		// Here data is the parameter, which shadows the entity map field, so the relation set is
		// stored and the entities are left untouched.
		coreMembers.put(key, data);
	}

	synchronized void setModelEntityRelationCoreMemberOf(ModelEntityKey key,
			HashSet<ModelEntityKey> data) {
		// TODO no replace
		if (coreMemberOf == null) {
			coreMemberOf = new HashMap<ModelEntityKey, HashSet<ModelEntityKey>>();
		}
		coreMemberOf.put(key, data);
	}

	synchronized void setModelEntityRelationMembers(ModelEntityKey key,
			HashSet<ModelEntityKey> data) {
		// TODO no replace
		if (members == null) {
			members = new HashMap<ModelEntityKey, HashSet<ModelEntityKey>>();
		}
		members.put(key, data);
	}

	synchronized void setModelEntityRelationMemberOf(ModelEntityKey key,
			HashSet<ModelEntityKey> data) {
		// TODO no replace
		if (memberOf == null) {
			memberOf = new HashMap<ModelEntityKey, HashSet<ModelEntityKey>>();
		}
		memberOf.put(key, data);
	}

	synchronized void setModelEntityRelationFunctionalRequirement(
			ModelEntityKey key, HashSet<ModelEntityKey> data) {
		// TODO no replace
		if (functionalRequirement == null) {
			functionalRequirement = new HashMap<ModelEntityKey, HashSet<ModelEntityKey>>();
		}
		functionalRequirement.put(key, data);
	}

	synchronized void setModelEntityRelationFunctionalRequiring(
			ModelEntityKey key, HashSet<ModelEntityKey> data) {
		// TODO no replace
		if (functionalRequiring == null) {
			functionalRequiring = new HashMap<ModelEntityKey, HashSet<ModelEntityKey>>();
		}
		functionalRequiring.put(key, data);
	}

	synchronized void setModelEntityRelationRuntimeRequirement(
			ModelEntityKey key, HashSet<ModelEntityKey> data) {
		// TODO no replace
		if (runtimeRequirement == null) {
			runtimeRequirement = new HashMap<ModelEntityKey, HashSet<ModelEntityKey>>();
		}
		runtimeRequirement.put(key, data);
	}

	synchronized void setModelEntityRelationRuntimeRequiring(ModelEntityKey key,
			HashSet<ModelEntityKey> data) {
		// TODO no replace
		if (runtimeRequiring == null) {
			runtimeRequiring = new HashMap<ModelEntityKey, HashSet<ModelEntityKey>>();
		}
		runtimeRequiring.put(key, data);
	}

	void setRestrictCriteria(RestrictCriteria criteria) {
		// Both constructors leave criteria null, so getRestrictCriteria returns null until this
		// method is called.
		this.criteria = criteria;
	}

	boolean contains(ModelEntity modelEntity) {
		// Matches by key only, so a different entity object with the same vendor and name also
		// counts as contained; a null argument throws NullPointerException.
		return data.get(modelEntity.getModelKey()) != null;
	}

	synchronized void addTransitiveDC(ObjectName dcName) {
		if (transitiveDCs == null) {
			transitiveDCs = new HashSet<ObjectName>();
		}
		// HashSet ignores a name that was already added, so repeated calls for one DC keep a
		// single entry.
		transitiveDCs.add(dcName);
	}

}
