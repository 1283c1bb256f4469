/*
 * Reads the installed software model through a WBEM client and turns installed products and
 * functional units into ModelEntity objects, which it gathers into ModelEntitySet results. All
 * public readModel overloads lead to one private readModel. Without a vendor and name, it lists
 * products and units as the RestrictCriteria allow. With them, it finds one unit and then grows
 * the set along that unit's relations, level by level, in buildModelEntrySet. The client, the
 * local system, the installed-product list, the per-product unit lists and the built entities are
 * kept in the shared ModelCache, so later calls reuse earlier lookups. When InternalModelStorage
 * reports that the CIMOM is not used, a single-unit lookup skips the model and builds the entity
 * from vendor, name and object name alone.
 */
package com.sap.engine.services.appadmin.cimom;

import com.sap.cim.api.core.CIMDomain;
import com.sap.cim.api.core.ICIMDomainContext;
import com.sap.cim.api.core.ICIMDomainManager;
import com.sap.sld.api.std.impl.BaseSystem;
import com.sap.sld.api.std.sl.SLD_FunctionalElement;
import com.sap.sld.api.std.soft.SLD_Product;
import com.sap.sld.api.std.soft.SLD_ProductVersion;
import com.sap.sld.api.std.tech.SLD_ApplicationSystem;
import com.sap.sld.api.std.tech.SLD_InstalledProduct;
import com.sap.sld.api.std.tech.SLD_J2EESystem;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.management.ObjectName;
import javax.naming.InitialContext;

public class ModelReader {
	
	/**
	 * Lazily created sole instance; getInstance is synchronized, so concurrent first calls still
	 * create only one.
	 */
	private static ModelReader reader = null;
	private final static Location LOCATION = Location.getLocation(ModelReader.class);
	
	/**
	 * Both collaborators are shared singletons; the lookup state this class reuses is held in
	 * ModelCache rather than in this object.
	 */
	private ModelCache cache = ModelCache.getModelCache();
	private InternalModelStorage internalStorage = InternalModelStorage.getInstance();
	
	public static final synchronized ModelReader getInstance() {
		if(reader == null)
			reader = new ModelReader();
		return reader;
	}
	
	/**
	 * Do not use this constructor. Use ModelReader.getInstance() instead
	 */
	private ModelReader(){
		
	}
	
	public ModelEntitySet readModel(String vendor, String name, RestrictCriteria criteria) {
		return readModel(vendor, name, null, criteria);	
	}
	
	/**
	 * If either key property is missing, getKeyProperty returns null and the call lists the whole
	 * model instead. Otherwise the object name is passed on, so the fallback entity carries it
	 * when no matching unit is found.
	 */
	public ModelEntitySet readModel(ObjectName funON, RestrictCriteria criteria) {
		if(funON == null){
			return readModel(null, null, criteria);
		}
		return readModel(funON.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Vendor"),funON.getKeyProperty("SAP_ITSAMJavaFunctionalUnit.Name"), funON, criteria);
	}
	
	public ModelEntitySet readModel(RestrictCriteria criteria) {
		return readModel(null, null, criteria);
	}
	
	/**
	 * Bypasses only the entity cache, so the search always runs afresh. The local system, product
	 * list and unit lists it reads are still taken from the cache and stored there.
	 */
	public ModelEntity findEDENFunctionalElement(String vendor, String name) {
		return findEDENFunctionalElement(vendor, name, getClient(), false);
	}
	
	ModelEntity findEDENFunctionalElement(String vendor, String name, WBEMClient wbemClient, boolean useCache) {
		// The name doubles as caption in the key because the match below accepts a unit whose
		// caption equals the requested name.
		ModelEntityKey key = new ModelEntityKey(vendor, name, name);
		ModelEntity result = null;
		
		if(useCache)
			result = cache.getModelEntity(key);
		
		if(result == null){			
			SLD_ApplicationSystem localSystem;
			try {
				// Resolves and caches the local system, which is used below to read installed
				// elements.
				localSystem = cache.getLocalSLDApplicationSystem();
				if(localSystem == null) {
					localSystem = SLD_J2EESystem.getLocalSystem(wbemClient);
					cache.setLocalSLDApplicationSystem(localSystem);
				}
				
				List<SLD_InstalledProduct> products = listAllInstalledProducts(wbemClient);
				
				Iterator<SLD_InstalledProduct> iter1 = products.iterator();
				while(iter1.hasNext()){
					SLD_InstalledProduct product = iter1.next();
					
					List<SLD_FunctionalElement> installedFE = cache.getInstalledFEs(product);					
					if(installedFE == null) {
						// Element lists built here hold the units installed on the local system,
						// as in getModelEntities.
						installedFE = product.getInstalledFunctionalElements(localSystem, true);
						cache.putInstalledFEs(product, installedFE);
					}
					Iterator<SLD_FunctionalElement> iter2 = installedFE.iterator();
					while (iter2.hasNext()) {
						SLD_FunctionalElement fe = iter2.next();
						// Vendor and name must be non-null here. The first matching unit in
						// product order wins, and the check after the inner loop returns it at
						// once instead of scanning the remaining products.
						if (vendor.equals(fe.getVendor()) && (name.equals(fe.getName()) || name.equals(fe.getCaption()))) {
							result = new ModelEntity(key, fe, wbemClient);
							if(useCache)
								cache.putModelEntity(key, result);
							break;
						}
					}	
					if(result != null)
						return result;
				}
			} catch (CIMException cimException) {
				// On CIMException the error is logged and null is returned, the same as when no
				// unit matches.
				LOCATION.throwing(cimException);
			}
		}
		return result;
	}
	
	
	
	private List<SLD_FunctionalElement> _test(WBEMClient wbemClient, SLD_InstalledProduct product) {
		try {
			List<BaseSystem> prod = ModelEntity.getAssociatedInstances(wbemClient, product.getInstancename(),  
					SLDElementNames.C_SAP_InstalledProductImage, SLDElementNames.C_SAP_Product, SLDElementNames.ROLE_Collection, SLDElementNames.ROLE_Product);
			
			BaseSystem p = prod.get(0);
			
			List<SLD_FunctionalElement> funs = ModelEntity.getAssociatedInstances(wbemClient, p.getInstancename(),
					SLDElementNames.C_SAP_ProductShipsFunctionalElement, SLDElementNames.C_SAP_FunctionalUnit, SLDElementNames.ROLE_GroupComponent, SLDElementNames.ROLE_PartComponent);
			
			return funs;
		} catch (CIMException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Walks from the installed product to its product through the InstalledProductImage
	 * association, takes the deployment units that product ships, then follows core-member links
	 * down through retrieveChildFuns. The deployment units themselves are not added to the result.
	 * Null is returned only when one of the first two queries fails; a failure inside
	 * retrieveChildFuns just ends the walk with the units found so far.
	 */
	private List<SLD_FunctionalElement> getAllFunsForProduct(WBEMClient wbemClient, SLD_InstalledProduct product) {
		try {
			List<SLD_FunctionalElement> funs = new ArrayList<SLD_FunctionalElement>();
			
			List<BaseSystem> prod = ModelEntity.getAssociatedInstances(wbemClient, product.getInstancename(),  
					SLDElementNames.C_SAP_InstalledProductImage, SLDElementNames.C_SAP_Product, SLDElementNames.ROLE_Collection, SLDElementNames.ROLE_Product);
			
			BaseSystem p = prod.get(0);
			
			List<SLD_FunctionalElement> deplUnits = ModelEntity.getAssociatedInstances(wbemClient, p.getInstancename(), 
					SLDElementNames.C_SAP_ProductShipsFunctionalElement, SLDElementNames.C_SAP_DeploymentUnit, SLDElementNames.ROLE_GroupComponent, SLDElementNames.ROLE_PartComponent);
			
			List<SLD_FunctionalElement> childFuns = retrieveChildFuns(wbemClient, deplUnits, funs);
			
			// Each round feeds back only the units first seen in the previous round, so the walk
			// stops once a round finds nothing not already in funs.
			while (childFuns != null && childFuns.size() > 0) {
				childFuns = retrieveChildFuns(wbemClient, childFuns, funs);
			}
			
			return funs;
		} catch (CIMException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * For each parent, reads the functional units linked to it as core members, with the parent as
	 * GroupComponent and the child as PartComponent. Units not yet in allFuns are appended both to
	 * allFuns and to the returned list. allFuns is the caller's running result and is changed in
	 * place; on CIMException null is returned, but units added before the failure stay in allFuns.
	 */
	public List<SLD_FunctionalElement> retrieveChildFuns(WBEMClient wbemClient, List<SLD_FunctionalElement> parents,  List<SLD_FunctionalElement> allFuns) {
		
		try {
			List<SLD_FunctionalElement> childs = new ArrayList<SLD_FunctionalElement>();
			
			for (SLD_FunctionalElement parentUnit : parents) {
				List<SLD_FunctionalElement> parentUnitFuns = ModelEntity.getAssociatedInstances(wbemClient, parentUnit.getInstancename(), 
						SLDElementNames.C_SAP_CoreMemberOfFunctionalElement, SLDElementNames.C_SAP_FunctionalUnit, SLDElementNames.ROLE_GroupComponent, SLDElementNames.ROLE_PartComponent);
				
				if (parentUnitFuns != null) {
					for (SLD_FunctionalElement childFun : parentUnitFuns) {
						if (!allFuns.contains(childFun)) {
							childs.add(childFun);
							allFuns.add(childFun);
						}
					}				
				}
			}
			return childs;
		} catch (CIMException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Resolves keys to entities. Cached entities are used as they are. The rest are grouped by
	 * vendor and then by name, matched against installed units, and any key left unmatched becomes
	 * an entity built from its vendor, name and object name. Every new entity is cached under its
	 * own model key.
	 */
	HashSet<ModelEntity> getModelEntities(HashSet<ModelEntityKey> funOjbectNames, WBEMClient wbemClient) {
		HashSet<ModelEntity> resultSet = new HashSet<ModelEntity>();
		
		Hashtable<String, Hashtable<String, ObjectName>> fullNameTable = new Hashtable<String, Hashtable<String, ObjectName>>();
		Iterator<ModelEntityKey> funONIter = funOjbectNames.iterator();
		while(funONIter.hasNext()){
			ModelEntityKey funON = funONIter.next();
			ModelEntity cachedEntity = cache.getModelEntity(funON);
			
			if(cachedEntity != null){
				resultSet.add(cachedEntity);
				continue;
			}
			
			String vendor = funON.getVendor();
			String name = funON.getName();
			// Hashtable rejects null keys and values, so each uncached key needs a non-null
			// vendor, name and object name. Two keys that differ only in caption collapse into one
			// entry, and the later object name wins.
			Hashtable<String, ObjectName> nameSet = fullNameTable.get(vendor);
			if(nameSet == null){
				nameSet = new Hashtable<String, ObjectName>();
				fullNameTable.put(vendor, nameSet);
			}
			nameSet.put(name, funON.getObjectName());
		}
		
		if(!fullNameTable.isEmpty()){
			if(internalStorage.useCIMOM()){
				try{					
					SLD_ApplicationSystem localSystem = cache.getLocalSLDApplicationSystem();
					if(localSystem == null) {
						localSystem = SLD_J2EESystem.getLocalSystem(wbemClient);
						cache.setLocalSLDApplicationSystem(localSystem);
					}
					
					List<SLD_InstalledProduct> products = cache.getInstalledProducts();
					if(products == null){
						products = listAllInstalledProducts(wbemClient);
					}				
					
					Iterator<SLD_InstalledProduct> productIter = products.iterator();
					while(productIter.hasNext()){
						SLD_InstalledProduct product = productIter.next();
						List<SLD_FunctionalElement> installedFE = cache.getInstalledFEs(product);
						
						if(installedFE == null){
							installedFE = product.getInstalledFunctionalElements(localSystem, true);
							cache.putInstalledFEs(product, installedFE);
						}
						
						Iterator<SLD_FunctionalElement> sldFEIter = installedFE.iterator();
						while(sldFEIter.hasNext()){
							SLD_FunctionalElement fe = sldFEIter.next();
							// Only the unit name is compared here, not the caption as in
							// findEDENFunctionalElement.
							Hashtable<String, ObjectName> nameSet = fullNameTable.get(fe.getVendor());
							if(nameSet == null)
								continue;
							// Removing a matched name marks its key as resolved, and a vendor with
							// no names left is dropped. Example: pending {v: {a, b}}; unit v/a
							// leaves {v: {b}}; unit v/b empties the table, so no fallback entities
							// are made.
							if(nameSet.remove(fe.getName()) != null){
								ModelEntity entity = new ModelEntity(fe, wbemClient);
								resultSet.add(entity);
								cache.putModelEntity(entity.getModelKey(), entity);
								if(nameSet.isEmpty())
									fullNameTable.remove(fe.getVendor());
							}
						}
					}
				} catch (CIMException cimException) {
					LOCATION.throwing(cimException);
				}
			}
			
			// Also reached when the CIMOM is not used or the lookup threw CIMException; every key
			// still pending is then built without model data.
			if(!fullNameTable.isEmpty()){
				Iterator<String> vendorIter = fullNameTable.keySet().iterator();
				while(vendorIter.hasNext()){
					String vendor = vendorIter.next();
					Hashtable<String, ObjectName> namesTable = fullNameTable.get(vendor);
					Iterator<String> nameIter = namesTable.keySet().iterator();
					while(nameIter.hasNext()){
						String name = nameIter.next();
						ObjectName objName = namesTable.get(name);
						ModelEntity entity = new ModelEntity(vendor, name, objName); 
						resultSet.add(entity);
						cache.putModelEntity(entity.getModelKey(), entity);
					}
				}
			}
		}
		return resultSet;
	}
	
	private ModelEntitySet readModel(String vendor, String name, ObjectName funON, RestrictCriteria criteria) {
		WBEMClient wbemClient = getClient();
		// A missing vendor or name means list the model instead of looking up one unit.
		if(vendor == null || name == null){
			ModelEntitySet result = new ModelEntitySet();
			
			// Products are read only if the CIMOM is in use or products without units are
			// requested; otherwise the result carries only the criteria.
			if(internalStorage.useCIMOM() || criteria.includeProductWithNoFunctionalUnit()){
				try{
					SLD_ApplicationSystem localSystem = cache.getLocalSLDApplicationSystem();
					if(localSystem == null) {
						localSystem = SLD_J2EESystem.getLocalSystem(wbemClient);
					}
					List<SLD_InstalledProduct> products = listAllInstalledProducts(wbemClient);
					
					Iterator<SLD_InstalledProduct> iter1 = products.iterator();
					while(iter1.hasNext()){
						SLD_InstalledProduct product = iter1.next();
						
						List<SLD_FunctionalElement> installedFE = cache.getInstalledFEs(product);
						
						if(installedFE == null){
							// The result is not cached, so products with no cached list are
							// queried again on each call. A product whose units cannot be read
							// is skipped.
							installedFE = getAllFunsForProduct(wbemClient, product);
							if(installedFE == null)
								continue;
						}
						
						// A product with no units becomes an entity itself, keyed with its product
						// name as both name and caption and built with false.
						if(installedFE.size() == 0 ){
							if(criteria.includeProductWithNoFunctionalUnit()){
								ModelEntityKey key = new ModelEntityKey(product.getProductVendor(), product.getProductName(), product.getProductName());
								// Checking the cache first means repeated calls hand back the same
								// entity objects.
								ModelEntity modelEntity = cache.getModelEntity(key);
								if(modelEntity == null){
									modelEntity = new ModelEntity(key, product, false, wbemClient);
									cache.putModelEntity(key, modelEntity);
								}
								result.setModelEntity(modelEntity);
							}
						}else{
							// Products that have units are listed only when the CIMOM is in use.
							// The product is keyed by its caption and built with true, and each
							// unit follows if includeFunctionalUnit is set.
							if(internalStorage.useCIMOM()){
								if(criteria.includeProductWithFunctionalUnit()){
									ModelEntityKey key = new ModelEntityKey(product.getProductVendor(), product.getProductName(), product.getCaption());
									ModelEntity modelEntity = cache.getModelEntity(key);
									if(modelEntity == null){										
										modelEntity = new ModelEntity(key, product, true, wbemClient);									
										cache.putModelEntity(key, modelEntity);
									}
									result.setModelEntity(modelEntity);
								}
								if(criteria.includeFunctionalUnit()){
									Iterator<SLD_FunctionalElement> iter2 = installedFE.iterator();
									while (iter2.hasNext()) {
										SLD_FunctionalElement fe = iter2.next();
										ModelEntityKey key = new ModelEntityKey(fe.getVendor(), fe.getName(), fe.getCaption());
										ModelEntity modelEntity = cache.getModelEntity(key);
										if(modelEntity == null){
											modelEntity = new ModelEntity(key, fe, wbemClient);
											cache.putModelEntity(key, modelEntity);
										}
										result.setModelEntity(modelEntity);
									}	
								}
							}					
						}
					}
				}catch (CIMException cException){
					LOCATION.throwing(cException);	
				}
			}
			result.setRestrictCriteria(criteria);
			return result;		
		}
		
		// If the CIMOM is not used or nothing matches, the entity is built from vendor, name and
		// funON and then cached. funON is null when the vendor/name overload was called.
		ModelEntity modelEntity = null;
		if(internalStorage.useCIMOM()){
			modelEntity = findEDENFunctionalElement(vendor, name, wbemClient, true);
		}
		if(modelEntity == null){
			modelEntity = new ModelEntity(vendor, name, funON);
			cache.putModelEntity(modelEntity.getModelKey(), modelEntity);
		}
		ModelEntitySet result = new ModelEntitySet(modelEntity);
		buildModelEntrySet(wbemClient, result, modelEntity, criteria);	
		
		return result;
	}
	
	
	/**
	 * Returns the cached list, or builds one by flattening every product's versions into their
	 * installed products and caches it. The result is never null. If the first query fails, an
	 * empty Vector is returned; if a later one fails, the products collected so far are returned
	 * without caching, so the next call reads the model again.
	 */
	private List<SLD_InstalledProduct> listAllInstalledProducts(WBEMClient wbemClient) {
		List<SLD_InstalledProduct> result = cache.getInstalledProducts();
		if(result == null){
			try{
				List<SLD_Product> productLines = SLD_Product.getAllProducts(wbemClient);
				Iterator<SLD_Product> productIter = productLines.iterator();
				result = new Vector<SLD_InstalledProduct>();
				
				while(productIter.hasNext()){
					List<SLD_ProductVersion> productVersions = productIter.next().getProductVersions();
					Iterator<SLD_ProductVersion> productVersionIter = productVersions.iterator();
					while(productVersionIter.hasNext()){					
						List<SLD_InstalledProduct> installedProduct = productVersionIter.next().getInstalledProducts();
						Iterator<SLD_InstalledProduct> installedProductIter = installedProduct.iterator();
						while (installedProductIter.hasNext()) {
							result.add(installedProductIter.next());
						}
					}
				}
				cache.setInstalledProducts(result);
			} catch (CIMException cime) {
				LOCATION.throwing(cime);
			}
		}
		if(result != null)
			return result;
		return new Vector<SLD_InstalledProduct>();
	}
	
	/**
	 * Grows the set breadth-first. Each round asks every entity of the current level for its
	 * related entities under the criteria's relation restriction, adds the ones not yet in the
	 * set, and makes them the next level. A negative step limit means no limit; otherwise at most
	 * that many rounds run. Example: limit 2 runs round one (steps 2→1) for the start entity and
	 * round two (1→0) for its neighbours, reaching two hops; limit 0 leaves only the start entity.
	 */
	private void buildModelEntrySet(WBEMClient client, ModelEntitySet set, ModelEntity entity, RestrictCriteria criteria) {
		Stack<ModelEntity> tempStack = new Stack<ModelEntity>();
		tempStack.push(entity);
		
		boolean hasStepRestriction = criteria.getStepLimit() >= 0;
		int steps = criteria.getStepLimit();
		
		while(!hasStepRestriction || (hasStepRestriction && steps > 0)){
			steps--;
			Stack<ModelEntity> newStack = new Stack<ModelEntity>();
			while(!tempStack.isEmpty()){
				ModelEntity current = tempStack.pop();
				Set<ModelEntity> entitySet = current.processEntities(client, criteria.getRelationRestriction(), set);
				if(entitySet != null){
					Iterator<ModelEntity> iter1 = entitySet.iterator();
					while(iter1.hasNext()){
						ModelEntity relEntity = iter1.next();
						if(!set.contains(relEntity)){
							set.setModelEntity(relEntity);
							newStack.push(relEntity);
						}
					}
				}
			}
			
			// Without a step limit, this is the only exit: the walk stops at the first round that
			// adds no new entity.
			if(newStack.size() == 0 )
				break;
			
			tempStack = newStack;
		}
	}
	
	/**
	 * Returns the cached client or creates one. It looks up the domain manager as CIMService via
	 * JNDI, gets or initializes the EDEN domain, activates its object manager if inactive, and
	 * creates a local client for an EDENModelUser. Any exception is logged and null is returned;
	 * because nothing is cached then, the next call tries again.
	 */
	private synchronized WBEMClient getClient() {
		WBEMClient client = cache.getWBEMClient();
		if(client == null){
			ICIMDomainContext context = null;
			
			try {
				InitialContext jndi = new InitialContext();
				ICIMDomainManager manager = (ICIMDomainManager) jndi.lookup("CIMService");
				
				if (manager.getDomainContext(CIMDomain.EDEN) == null)
					context = manager.initializeDomain(CIMDomain.EDEN, null);
				else
					context = manager.getDomainContext(CIMDomain.EDEN);
				
				if (!context.isObjectManagerActive())
					context.activateObjectManager();
				
				client = context.createWBEMLocalClient(new EDENModelUser());
				cache.setWBEMClient(client);
				
			} catch(Exception exc) {
				LOCATION.throwing(exc);
			}
		}
		return client;
	}
}
