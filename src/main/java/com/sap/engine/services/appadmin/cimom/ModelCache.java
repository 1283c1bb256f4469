/*
 * Keeps one process-wide cache of model data: the WBEM client, model entities keyed by vendor and
 * name, the local SLD application system, installed products with their functional elements, and
 * relation tables that map a key to a set of related keys. The tables come in direct and reverse
 * pairs for core membership, membership and functional requirement, plus a runtime requirement
 * pair. The cache only stores and returns these tables, and callers fill both sides of each pair.
 * getModelCache creates the single instance lazily. invalidate drops everything, while
 * invalidateRuntime drops only the runtime pair, so later lookups miss until callers store data
 * again.
 */
package com.sap.engine.services.appadmin.cimom;

import com.sap.sld.api.std.sl.SLD_FunctionalElement;
import com.sap.sld.api.std.tech.SLD_ApplicationSystem;
import com.sap.sld.api.std.tech.SLD_InstalledProduct;
import com.sap.sld.api.wbem.client.WBEMClient;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;

public class ModelCache {

	/**
	 * Created on the first getModelCache call and never replaced afterwards; invalidate empties
	 * its contents instead.
	 */
	private static ModelCache cache = null;

	// allocated objects
	private WBEMClient wbemClient;
	/**
	 * Lookups use ModelEntityKey.equals and hashCode, which compare vendor and name only, so two
	 * keys that differ only in caption hit the same entry.
	 */
	private volatile Hashtable<ModelEntityKey, ModelEntity> modelEntities = null;

	// objects for internal usage only
	private SLD_ApplicationSystem localSLDApplicationSystem;
	private List<SLD_InstalledProduct> installedProducts;
	/**
	 * Keyed by the product object itself, so a lookup finds its list only through
	 * SLD_InstalledProduct's own equality.
	 */
	private volatile Hashtable<SLD_InstalledProduct, List<SLD_FunctionalElement>>  installedFE = null;

	// direct defined relations in the model
	private volatile Hashtable<ModelEntityKey, HashSet<ModelEntityKey>> coreMemberDirect;
	private volatile Hashtable<ModelEntityKey, HashSet<ModelEntityKey>> memberDirect;
	private volatile Hashtable<ModelEntityKey, HashSet<ModelEntityKey>> functionalRequirementDirect;

	// reverse relations ( calculated )
	private volatile Hashtable<ModelEntityKey, HashSet<ModelEntityKey>> coreMemberReverse;
	private volatile Hashtable<ModelEntityKey, HashSet<ModelEntityKey>> memberReverse;
	private volatile Hashtable<ModelEntityKey, HashSet<ModelEntityKey>> functionalRequirementReverse;

	// relations build on running configuration
	private volatile Hashtable<ModelEntityKey, HashSet<ModelEntityKey>> runtimeRequirementDirect;

	// runtime Reverse
	private volatile Hashtable<ModelEntityKey, HashSet<ModelEntityKey>> runtimeRequirementReverse;

	/**
	 * Synchronized on the class so that two threads calling first cannot each build an instance.
	 */
	public synchronized static ModelCache getModelCache() {
		if (cache == null) {
			cache = new ModelCache();
		}
		return cache;
	}

	private ModelCache() {
		modelEntities = new Hashtable<ModelEntityKey, ModelEntity>();

		installedFE = new Hashtable<SLD_InstalledProduct, List<SLD_FunctionalElement>> ();

		coreMemberDirect = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();
		memberDirect = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();
		functionalRequirementDirect = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();

		coreMemberReverse = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();
		memberReverse = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();
		functionalRequirementReverse = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();

		runtimeRequirementDirect = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();

		runtimeRequirementReverse = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();

	}

	/**
	 * Fresh tables are assigned instead of clearing the old ones, so a set or list a caller
	 * fetched earlier keeps its content. Because the fields are volatile, threads that read
	 * afterwards see the new, empty tables.
	 */
	public synchronized void invalidate() {
		wbemClient = null;

		localSLDApplicationSystem = null;
		installedProducts = null;

		modelEntities = new Hashtable<ModelEntityKey, ModelEntity>();

		installedFE = new Hashtable<SLD_InstalledProduct, List<SLD_FunctionalElement>> ();

		coreMemberDirect = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();
		memberDirect = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();
		functionalRequirementDirect = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();

		coreMemberReverse = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();
		memberReverse = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();
		functionalRequirementReverse = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();

		// Runs while this thread still holds the monitor, which works because synchronized is
		// reentrant, so a full invalidation also empties the runtime pair.
		invalidateRuntime();
	}

	/**
	 * Calling this alone drops only the runtime relations; entities and the direct and reverse
	 * model relations stay cached.
	 */
	public synchronized void invalidateRuntime() {
		runtimeRequirementDirect = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();

		runtimeRequirementReverse = new Hashtable<ModelEntityKey, HashSet<ModelEntityKey>>();
	}

	public WBEMClient getWBEMClient() {
		return wbemClient;
	}

	public void setWBEMClient(WBEMClient wbemClient) {
		this.wbemClient = wbemClient;
	}

	/**
	 * Returns null on a miss, for example right after invalidate. ModelEntityKey.hashCode
	 * dereferences vendor and name, so a key with either one null throws NullPointerException.
	 */
	public ModelEntity getModelEntity(ModelEntityKey key) {
		return modelEntities.get(key);
	}

	public void putModelEntity(ModelEntityKey key, ModelEntity entity) {
		 // Hashtable rejects a null key or value with NullPointerException, so an absent entity
		 // cannot be stored as null.
		 modelEntities.put(key, entity);
	}

	public SLD_ApplicationSystem getLocalSLDApplicationSystem() {
		return localSLDApplicationSystem;
	}

	public void setLocalSLDApplicationSystem(
			SLD_ApplicationSystem localSLDApplicationSystem) {
		this.localSLDApplicationSystem = localSLDApplicationSystem;
	}

	public List<SLD_InstalledProduct> getInstalledProducts() {
		return installedProducts;
	}

	public void setInstalledProducts(List<SLD_InstalledProduct> products) {
		installedProducts = products;
	}

	public List<SLD_FunctionalElement> getInstalledFEs(SLD_InstalledProduct product) {
		// Null means no list was stored for this product since the cache was created or last
		// invalidated.
		return installedFE.get(product);
	}

	public void putInstalledFEs(SLD_InstalledProduct product, List<SLD_FunctionalElement> fes) {
		installedFE.put(product,fes);
	}

	/**
	 * Each relation getter returns null for an unknown key rather than an empty set, so a caller
	 * can tell a relation that was never stored from one stored empty.
	 */
	public HashSet<ModelEntityKey> getCoreMembersDirect(ModelEntityKey key) {
		return coreMemberDirect.get(key);
	}

	public HashSet<ModelEntityKey> getMembersDirect(ModelEntityKey key) {
		return memberDirect.get(key);
	}

	public HashSet<ModelEntityKey> getFunctionalRequirementDirect(ModelEntityKey key) {
		return functionalRequirementDirect.get(key);
	}

	public HashSet<ModelEntityKey> getRuntimeRequirementDirect(ModelEntityKey key) {
		return runtimeRequirementDirect.get(key);
	}

	/**
	 * Reverse tables are not derived here; they hold only what setCoreMembersReverse and the other
	 * reverse setters stored.
	 */
	public HashSet<ModelEntityKey> getCoreMembersReverse(ModelEntityKey key) {
		return coreMemberReverse.get(key);
	}

	public HashSet<ModelEntityKey> getMembersReverse(ModelEntityKey key) {
		return memberReverse.get(key);
	}

	public HashSet<ModelEntityKey> getFunctionalRequirementReverse(ModelEntityKey key) {
		return functionalRequirementReverse.get(key);
	}

	public HashSet<ModelEntityKey> getRuntimeRequirementReverse(ModelEntityKey key) {
		return runtimeRequirementReverse.get(key);
	}

	/**
	 * The set is stored as given and not copied, so later changes the caller makes to it show up
	 * in the cache.
	 */
	public void setCoreMembersDirect(ModelEntityKey key, HashSet<ModelEntityKey> value) {
		coreMemberDirect.put(key,value);
	}

	public void setMembersDirect(ModelEntityKey key, HashSet<ModelEntityKey> value) {
		memberDirect.put(key,value);
	}

	public void setFunctionalRequirementDirect(ModelEntityKey key, HashSet<ModelEntityKey> value) {
		functionalRequirementDirect.put(key,value);
	}

	public void setRuntimeRequirementDirect(ModelEntityKey key, HashSet<ModelEntityKey> value) {
		// Runtime entries live in their own pair of tables, so invalidateRuntime can drop them
		// without touching the model relations.
		runtimeRequirementDirect.put(key,value);
	}

	public void setCoreMembersReverse(ModelEntityKey key, HashSet<ModelEntityKey> value) {
		coreMemberReverse.put(key,value);
	}

	public void setMembersReverse(ModelEntityKey key, HashSet<ModelEntityKey> value) {
		memberReverse.put(key,value);
	}
	
	public void setFunctionalRequirementReverse(ModelEntityKey key, HashSet<ModelEntityKey> value) {
		functionalRequirementReverse.put(key,value);
	}

	public void setRuntimeRequirementReverse(ModelEntityKey key, HashSet<ModelEntityKey> value) {
		runtimeRequirementReverse.put(key,value);
	}
}
