/*
 * Represents one node of a model graph: an installed product read from the SLD, or a functional
 * unit read from the SLD or known only by its key. The ModelEntityKey alone decides equals and
 * hashCode. SLD-backed functional units decide whether they are installed by walking their
 * software component versions and their locally required units, and record the outcomes in caches
 * shared through FEUtils. processEntities expands one entity's relations in either direction,
 * reading the SLD through the WBEM client or an internal storage and keeping the key sets in
 * ModelCache. Runtime dependencies come from walking development component MBeans over JMX.
 */
package com.sap.engine.services.appadmin.cimom;

import com.sap.engine.admin.model.itsam.fe.util.FEUtils;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitKey;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;
import com.sap.engine.services.appadmin.ACAException;
import com.sap.sld.api.std.impl.BaseSystem;
import com.sap.sld.api.std.sl.SLD_FunctionalElement;
import com.sap.sld.api.std.sl.SLD_FunctionalEntity;
import com.sap.sld.api.std.sl.SLD_FunctionalUnit;
import com.sap.sld.api.std.soft.SLD_ProductVersion;
import com.sap.sld.api.std.soft.SLD_SoftwareComponent;
import com.sap.sld.api.std.soft.SLD_SoftwareComponentVersion;
import com.sap.sld.api.std.tech.SLD_ApplicationSystem;
import com.sap.sld.api.std.tech.SLD_InstalledProduct;
import com.sap.sld.api.std.tech.SLD_InstalledSoftwareComponent;
import com.sap.sld.api.std.tech.SLD_J2EESystem;
import com.sap.sld.api.util.Generics;
import com.sap.sld.api.wbem.cim.CIMReference;
import com.sap.sld.api.wbem.cim.ElementName;
import com.sap.sld.api.wbem.client.WBEMClient;
import com.sap.sld.api.wbem.exception.CIMException;
import com.sap.sld.api.wbem.sap.SLDElementNames;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.ReflectionException;

/**
 * Representation of a functional unit or an installed product
 */
public class ModelEntity {
		
    /**
     * Identity of the entity: equals and hashCode use only this key, and the relation methods use
     * it to look up and store cached key sets.
     */
    private ModelEntityKey key;
    /**
     * Selects which backing object is set: product when true, functionalUnit when false. Products
     * never take part in relations, and they answer most functional-unit attribute getters with
     * null.
     */
    private boolean isProduct;
    /**
     * Set only by the product constructors; null for functional units.
     */
    private SLD_InstalledProduct product;
    /**
     * Set only by the SLD-backed functional-unit constructors; null for products and for entities
     * built from a key or from a vendor and name.
     */
    private SLD_FunctionalElement functionalUnit;
    /**
     * The SLD-backed constructors set this; the key-only constructors leave it null, so those
     * entities cannot traverse SLD associations or resolve the local system.
     */
    private WBEMClient client;	//needed for association traversal
    /**
     * Gives access to the shared caches of installed and not-installed units and component
     * versions, the functional unit data reader and the MBean server.
     */
    private FEUtils utils;
    
    /**
     * True for entities created from SLD objects (product or functional element). When false, the
     * SLD-dependent getters return null or false, and structural relations come only from the
     * internal storage.
     */
    private boolean isEDENBased;  
    private boolean isSLDInstalled;
    private boolean isEDENBasedInstalled;
   
    /**
     * Tri-state memo for mbeanExist, holding one of the three constants below. It starts as
     * EXIST_NOT_CHECKED so that the first call does the lookup.
     */
    private int existMBean;
    
    /**
     * Zero marks "not looked up yet". A failed lookup leaves this value in place, so the next call
     * tries again.
     */
    private static final int EXIST_NOT_CHECKED = 0;
    private static final int MBEAN_NOT_EXIST   = -1;
    private static final int MBEAN_EXIST       = 1;
	
	/**
	 * Logger for this class. All debug output below is guarded by beDebug, so that the caption
	 * strings are concatenated only when debugging is on.
	 */
	private static final Location LOCATION = Location.getLocation(ModelEntity.class);	
	
	
	/**
	 * Builds a product entity whose key is taken from the product's vendor, name and caption; the
	 * sldAlive argument is not read.
	 */
	ModelEntity(SLD_InstalledProduct product, boolean sldAlive, WBEMClient client) throws CIMException {
		this(true, client);		
		this.key = new ModelEntityKey(
                product.getProductVendor(),
                product.getProductName(),
                product.getCaption()
        );		
		this.isProduct = true;   
		this.product = product;
	}
	
	/**
	 * Builds a product entity under a key the caller already has, so the SLD is not asked for
	 * vendor, name or caption.
	 */
	ModelEntity(ModelEntityKey key, SLD_InstalledProduct product, boolean sldAlive, WBEMClient client) throws CIMException {
		this(true, client);
		this.key = key;  		
		this.isProduct = true;
		this.product = product;
	}
	
	/**
	 * Builds an SLD-backed functional unit entity whose key is read from the element's vendor,
	 * name and caption. Reading them can raise CIMException.
	 */
	ModelEntity(SLD_FunctionalElement functionalUnit, WBEMClient client) throws CIMException {
		this(true, client);
		this.key = new ModelEntityKey(
                functionalUnit.getVendor(),
                functionalUnit.getName(),
                functionalUnit.getCaption()
        );
		this.isProduct = false;   
		this.functionalUnit = functionalUnit;
	}
	
	/**
	 * Builds an SLD-backed functional unit under a given key; the relation methods use it when the
	 * key has already been built from the element.
	 */
	ModelEntity(ModelEntityKey key, SLD_FunctionalElement functionalUnit, WBEMClient client) throws CIMException {
		this(true, client);
		this.key = key;    
		this.isProduct = false;
		this.functionalUnit = functionalUnit;
	}

	/**
	 * Builds a functional unit with no SLD data. The name serves as both name and caption in the
	 * key.
	 */
	ModelEntity(String vendor, String name) {
		this(false, null);
		this.key = new ModelEntityKey(vendor, name, name);  
		this.isProduct = false;
	}

	/**
	 * Key-only functional unit; the relation methods use this constructor when the internal
	 * storage is the source.
	 */
	ModelEntity(ModelEntityKey key) {
		this(false, null);
		this.key = key;
		this.isProduct = false;
	}
	
	/**
	 * Key-only functional unit whose key also carries the MBean object name, which getObjectName
	 * returns.
	 */
	ModelEntity(String vendor, String name, ObjectName objectName) {
		this(false, null);
		this.key = new ModelEntityKey(vendor, name, name, objectName);  
		this.isProduct = false;
	}
		
	/**
	 * Every constructor chains here first and then sets key and isProduct. The four SLD-backed
	 * ones pass true with their client, and the three key-only ones pass false with null.
	 */
	private ModelEntity(boolean isEDENBased, WBEMClient client) {
		this.client = client;
		this.isEDENBased = isEDENBased;
		this.existMBean = EXIST_NOT_CHECKED;
		this.utils =  FEUtils.getFEUtils();
	}
	
	/***
	 * Accessor for FU name
	 * 
	 * @return String containing functional unit name
	 */
	public String getName(){
	   return this.key.getName();
	}
	
	/***
	 * Accessor for functional unit vendor 
	 * 
	 * @return String containing functional unit vendor
	 */
	public String getVendor(){
	   return this.key.getVendor();
	}
	
	/***
	 * Accessor for the object name of the key
	 * 
	 * @return ObjectName stored in the model key
	 */
	public ObjectName getObjectName(){
		return this.key.getObjectName();
	}
	

	public ModelEntityKey getModelKey(){
		return this.key;
	}	
	
	/**
	 * Looks up whether the functional unit data reader knows a unit with this name and vendor, and
	 * remembers the answer. For example, the first call finds the key in the map, sets MBEAN_EXIST
	 * and returns true; later calls skip the lookup.
	 */
	public boolean mbeanExist(){
		if (existMBean == EXIST_NOT_CHECKED){
			try{
			   // The map key is built from name and vendor only; the caption and object name in
			   // the ModelEntityKey play no part here.
			   Map<FunctionalUnitKey, FunctionalUnitStruct> map = utils.getDataReader().getFeNameToFEMap();
			   FunctionalUnitKey funKey = new FunctionalUnitKey(key.getName(), key.getVendor());
			   if (map.get(funKey)!=null){
			       existMBean = MBEAN_EXIST;
			   } else {
			       existMBean = MBEAN_NOT_EXIST;
			   }
			} catch (ACAException acaException){
		           // On ACAException the memo stays unchecked, so this call returns false and the
		           // next call repeats the lookup.
		           LOCATION.throwing(acaException);
		    }
		}
		return existMBean == MBEAN_EXIST;
	}
	    
	
	
	/***
	 * Returns all Software Components that have as members this FE
	 * 
	 * @return array of SoftwareComponent: all SC that have as members this FE
	 */
	public ComponentKey[] getSoftwareComponents(){
		// Products list their software components, key-only entities give null, and SLD-backed
		// functional units give their direct component keys, or an empty array when they are
		// judged not installed. Any CIMException is logged and turned into null, so callers must
		// tell null (no answer) apart from an empty array (not installed).
		try{
			if (isProduct) return getComponentKeysForProduct();
			if (!isEDENBased) return null;
		
		// Returns a shared cached set, or a freshly computed one, or null when the unit or any
		// part it depends on is judged not installed.
		HashSet<ComponentKey> allSCList = getComponentKeysForEDENFun(functionalUnit);
		  // getting the keys for elimination of duplicates 	
					
		if (allSCList == null){
			  return new ComponentKey[0]; 
		}
		// Copies the set into a new array, so the caller's array does not share storage with the
		// cached set.
		return allSCList.toArray(new ComponentKey[allSCList.size()]);
	  }catch (CIMException cimException){
	   	  LOCATION.throwing(cimException);
	   }
	  return null;	  
	}
	
	
	
	/**
	 * Takes the product's installed software components when the product has any. Otherwise it
	 * walks the product version to its software features and from each feature to its software
	 * component versions, and keys each component by vendor, name and caption. Duplicates are not
	 * removed.
	 */
	private ComponentKey[] getComponentKeysForProduct() throws CIMException{		
		List<SLD_InstalledSoftwareComponent> installedSCs = product.getInstalledSoftwareComponents();
		// An empty list is treated like null and falls through to the association walk.
		if (installedSCs!=null && installedSCs.size()>0){
			Iterator<SLD_InstalledSoftwareComponent> installedSCsIter = installedSCs.iterator();
 			Vector<ComponentKey> result = new Vector<ComponentKey>();    
			 while(installedSCsIter.hasNext()){
				 SLD_InstalledSoftwareComponent installedSC = installedSCsIter.next(); 
				 ComponentKey scKey = new ComponentKey(
					 installedSC.getVendor(),
					installedSC.getName(),
					installedSC.getCaption()
				 );
				 result.add(scKey);    	 			
			 }	
			 // The Vector keeps SLD order; a component that appears twice appears twice in the
			 // array.
			 return result.toArray(new ComponentKey[0]);	
		}
		
		SLD_ProductVersion productTemp = product.getProduct();	
		// First hop: from the product version to the software features it contains, in the
		// product-to-component role direction.
		List<CIMReference> cimReferences = client.associatorNames(
			productTemp.getInstancename(), 
			SLDElementNames.C_CIM_ProductSoftwareFeatures, 
			SLDElementNames.C_CIM_SoftwareFeature, 
			SLDElementNames.ROLE_Product, 
			SLDElementNames.ROLE_Component
		);
		   
		if (cimReferences!=null){
			Iterator<CIMReference> iter = cimReferences.iterator();
			Vector<ComponentKey> result = new Vector<ComponentKey>();    
			while(iter.hasNext()){
				CIMReference cimReference = iter.next();
				
				
				// Second hop: from each feature to the software component versions grouped under
				// it.
				List<SLD_SoftwareComponentVersion> scList = getAssociatedInstances(client, cimReference, 
					SLDElementNames.C_SAP_SoftwareFeatureSoftwareComponent, 
					SLDElementNames.C_SAP_SoftwareComponent, 
					SLDElementNames.ROLE_GroupComponent,
					SLDElementNames.ROLE_PartComponent);
					
					if (scList!=null){
						Iterator<SLD_SoftwareComponentVersion> scIter = scList.iterator();
						while(scIter.hasNext()){
							SLD_SoftwareComponentVersion scVersion = scIter.next();
							// A version without a software component adds no key and is skipped.
							SLD_SoftwareComponent sc = scVersion.getSoftwareComponent();
							if (sc!=null){
								ComponentKey scKey = new ComponentKey(
									sc.getVendor(),
									sc.getName(),
									sc.getCaption()
								);
								result.add(scKey); 
							}
						}
					}
			}	
			// Reached whenever associatorNames returned a list, even if that list is empty, which
			// yields an empty array.
			return  result.toArray(new ComponentKey[0]);	
		}
		// Only reached when associatorNames returned null.
		return new ComponentKey[0];
	}
	
	
	/**
	 * Decides whether a functional element counts as installed and returns the component keys that
	 * prove it. The checks go from cheapest to dearest: the not-installed caption cache, the
	 * installed caption cache, the direct component versions, and then every locally required
	 * element checked recursively. Any failure adds the caption to the not-installed set, so later
	 * lookups for the same caption stop at the first check.
	 */
	private HashSet<ComponentKey> getComponentKeysForEDENFun(SLD_FunctionalElement fun) throws CIMException{
		  if (utils.getNotInstalledFECaptions().contains(fun.getCaption())){
			 if (LOCATION.beDebug()) LOCATION.debugT("\tfun "+fun.getCaption()+" immediately found as marked NOT INSTALLED!");			  
			 return null; 
		  }		
		  // The installed cache is only filled in checkLocalRequiredFEComponents, so a unit is
		  // found here once it has been checked as someone's locally required element.
		  if (utils.installedFEToComponentKeys().containsKey(fun.getCaption())){
			  if (LOCATION.beDebug()) LOCATION.debugT("\tfun "+fun.getCaption()+" immediately found in cache : returning cached ComponentKeys");			
			  return utils.installedFEToComponentKeys().get(fun.getCaption());
		  }
		  
		  if (LOCATION.beDebug()) LOCATION.debugT("\tfun "+fun.getCaption()+" encountered for 1st time: processing");
		  
		  // Null means at least one direct component version is missing or marked not installed,
		  // or the found count fell short.
		  HashSet<ComponentKey> directSCDepsKeys = getDirectSCDescendantsForFUN(fun);
		  if (directSCDepsKeys == null){			
			if (LOCATION.beDebug()) LOCATION.debugT("\tno direct SC deps =>  not installed");
			utils.getNotInstalledFECaptions().add(fun.getCaption());
			return null;
		  }
		  // The list is used without a null check, both for the debug size and in the loop of
		  // checkLocalRequiredFEComponents.
		  List<SLD_FunctionalEntity> locallyRequiredFEs = fun.getLocallyRequiredFEs();            
		  if (LOCATION.beDebug()) LOCATION.debugT("---got "+locallyRequiredFEs.size()+" locally required FE");
		  boolean locallyRequredFEsAreInstalled = checkLocalRequiredFEComponents(locallyRequiredFEs);
		  
		  if (!locallyRequredFEsAreInstalled){                    
			  if (LOCATION.beDebug()) LOCATION.debugT(" missing non-direct SC deps =>  not installed");
			  utils.getNotInstalledFECaptions().add(fun.getCaption());
			  return null; 
		  }		  
		
		  // Only the direct component keys are returned; the keys of the required elements are
		  // cached separately under their own captions.
		  return directSCDepsKeys;
	}
	
	/**
	 * Returns true only if every locally required functional element, and what it in turn
	 * requires, passes the same test as getComponentKeysForEDENFun. Entities that are not
	 * functional elements are skipped. The first failing element is added to the not-installed
	 * cache and stops the loop, and each element that passes is cached with its direct component
	 * keys once its own requirements pass.
	 */
	private boolean checkLocalRequiredFEComponents(List<SLD_FunctionalEntity> locallyRequiredFEs) throws CIMException{
		for (SLD_FunctionalEntity locallyRequiredEntity: locallyRequiredFEs){
			SLD_FunctionalElement locallyRequiredFE = tryCastEntityToFElement(locallyRequiredEntity);
			// An entity that cannot be cast is ignored, so it neither blocks installation nor adds
			// keys.
			if (locallyRequiredFE == null) continue;
			
			// A known failure ends the check at once with no SLD calls.
			if (utils.getNotInstalledFECaptions().contains(locallyRequiredFE.getCaption())){
				if (LOCATION.beDebug()) LOCATION.debugT("\t\tfound "+locallyRequiredFE.getCaption()+" in list of not installed FE - breaking");
				return false;
			}
			
			// An element already proven installed is skipped, along with its own requirements.
			if (utils.installedFEToComponentKeys().containsKey(locallyRequiredFE.getCaption())){					
				if (LOCATION.beDebug()) LOCATION.debugT("\t\tfound "+locallyRequiredFE.getCaption()+" in cache of installed FE - OK, continuing");
				continue;
			}            
					
			// Same direct component test as for the top-level unit.
			HashSet<ComponentKey> memberSCKeys = getDirectSCDescendantsForFUN(locallyRequiredFE);					
			if (memberSCKeys == null){
				if (LOCATION.beDebug()) LOCATION.debugT("\tno direct SC deps for"+locallyRequiredFE.getCaption()+" => not installed");
				utils.getNotInstalledFECaptions().add(locallyRequiredFE.getCaption());
				return false;
			}					
			
			// Depth first: this element's own requirements are checked before it is cached as
			// installed. A null or empty list counts as satisfied.
			List<SLD_FunctionalEntity> furtherLocallyRequiredFEs = locallyRequiredFE.getLocallyRequiredFEs();
			boolean isInstalled = true;
			if (furtherLocallyRequiredFEs!=null && !furtherLocallyRequiredFEs.isEmpty()){
				if (LOCATION.beDebug()) LOCATION.debugT("|||---got "+furtherLocallyRequiredFEs.size()+" locally required FE for "+locallyRequiredFE.getCaption());
				isInstalled = checkLocalRequiredFEComponents(furtherLocallyRequiredFEs);
			}
			if (!isInstalled) return false;
					
			if (isInstalled){					
				if (LOCATION.beDebug()) LOCATION.debugT("\t\t"+locallyRequiredFE.getCaption()+" is considered INSTALLED; caching");
				// The cache key is the caption, so two elements with the same caption share one
				// entry.
				utils.installedFEToComponentKeys().put(locallyRequiredFE.getCaption(), memberSCKeys);
			}					
		}
		// An empty list also gives true.
		return true;
	}
	
	/**
	 * Returns the entity as a functional element, or null when the runtime object is not one. The
	 * ClassCastException is only traced at debug level.
	 */
	private SLD_FunctionalElement tryCastEntityToFElement(SLD_FunctionalEntity locallyRequiredEntity) throws CIMException{
		SLD_FunctionalElement locallyRequiredFE = null;
		try{                		
    	  // The detour through Object lets the compiler accept a cast between these two interface
    	  // types; the check happens at runtime.
    	  locallyRequiredFE = (SLD_FunctionalElement) (Object) locallyRequiredEntity;
      }catch(ClassCastException e){
       	if (LOCATION.beDebug()) LOCATION.traceThrowableT(100, "Cannot cast entity "+locallyRequiredEntity.getCaption()+" to FE ", e);
      } 
		return locallyRequiredFE;
	}
				
    /**
     * Collects the component keys of all direct software component versions of one functional
     * element. A version is satisfied by the cache of component keys, by being ABAP on a
     * dual-stack system, or by having installed components now. Any version known or found to be
     * not installed makes the whole element fail with null.
     */
    private HashSet<ComponentKey> getDirectSCDescendantsForFUN(SLD_FunctionalElement fun) throws CIMException{     
      List<SLD_SoftwareComponentVersion> sldSCVersions = fun.getSoftwareComponents();
      // Null from the SLD means "not installed". An empty list instead gets through the final
      // count check and yields an empty set.
      if (sldSCVersions == null){
      	return null;	
      }
      if (LOCATION.beDebug()) LOCATION.debugT("got "+sldSCVersions.size()+" direct software components");
      
      HashSet<ComponentKey> result = new HashSet<ComponentKey>();
      int foundSCVersionCount = 0;
      int ignoredABAPSCCount = 0; 
      for (SLD_SoftwareComponentVersion scVersion: sldSCVersions){
      	// Null entries are not counted as found or ignored; only the final check accounts for
      	// them.
      	if (scVersion == null) {
      		continue;
      	}
      	
      	// Versions are cached by GUID, so one failed version fails every element that lists it
      	// without a new SLD query.
      	if (isCachedInNotInstalled(scVersion)){
			if (LOCATION.beDebug()) LOCATION.debugT("\tFound "+scVersion.getCaption()+" in list of not installed SC");
			return null;
      	}
		    		
      	if (scVersionHasCachedKeys(scVersion)){
      		result.addAll(getCachedSCVersionKeys(scVersion));
      		foundSCVersionCount++;
			if (LOCATION.beDebug()) LOCATION.debugT("\tGot cached comp keys for "+scVersion.getCaption());   				 			
       	}
      	else{  
      		if (LOCATION.beDebug()) LOCATION.debugT("\tnot cached: processing "+scVersion.getCaption());
      			    			 				
      		// ABAP versions on a dual-stack system count as present without being checked and add
      		// no keys.
      		if (assumeABAPCompInstalled(scVersion)){
      			ignoredABAPSCCount++;
      			continue;
      		}    		
      		
      	    // Stores the keys in the version cache on success; on null the version's GUID is
      	    // already in the not-installed set.
      	    HashSet<ComponentKey> newComponentKeys = processSCVersion(scVersion);    	        
      	    if (newComponentKeys == null){
      	    	if (LOCATION.beDebug()) LOCATION.debugT("\tSC version "+scVersion.getCaption()+" has no installed components => not installed; breaking!");
      	    	// Repeats the add done inside processSCVersion; adding to a set again leaves it
      	    	// unchanged.
      	    	utils.getNotInstalledSCVersions().add(scVersion.getGUID());
      	    	return null;
      	    }
      	    result.addAll(newComponentKeys);
      	    foundSCVersionCount++;
       }        
      }
      
      // The result is a set, so two versions with equal keys count as one there. The count of
      // versions found is checked as well, so such versions still add up.
      if (sldSCVersions.size() <= foundSCVersionCount + ignoredABAPSCCount || requiredEqualsActualSCResult(sldSCVersions, result, ignoredABAPSCCount)){
    	  // Either every non-null version was counted, or the set holds at least as many keys as
    	  // versions once ignored ABAP versions are taken off.
    	  if (LOCATION.beDebug()) LOCATION.debugT("\tfound and ignored SC count matches required number : OK");
    	  return result;
      }
      // Reached when null entries leave the counts short and the keys do not make up for it. For
      // example, with 3 versions of which one is null, found 2, ignored 0 and 2 distinct keys: 3
      // <= 2 fails and 3 > 2 + 0 fails the second test, so the element is not installed.
      return null;
    }
    
	/**
	 * Returns the cached key set itself, so adding it to a result copies the keys but leaves the
	 * cached set as it was.
	 */
	private HashSet<ComponentKey> getCachedSCVersionKeys(SLD_SoftwareComponentVersion scVersion) throws CIMException{
		return utils.getScVersionToSCList().get(scVersion.getGUID());
	}
	
	private boolean scVersionHasCachedKeys(SLD_SoftwareComponentVersion scVersion) throws CIMException{
		return utils.getScVersionToSCList().containsKey(scVersion.getGUID());
	}
	
	/**
	 * The not-installed set holds GUIDs, filled by processSCVersion and
	 * getDirectSCDescendantsForFUN.
	 */
	private boolean isCachedInNotInstalled(SLD_SoftwareComponentVersion scVersion) throws CIMException{
		return utils.getNotInstalledSCVersions().contains(scVersion.getGUID());
	}
	
	/**
	 * Compares the number of versions asked for with the number of distinct keys found plus
	 * skipped ABAP versions. For example, 4 versions, 3 keys and 1 ignored gives 4 > 4, which is
	 * false, so the counts match.
	 */
	private boolean requiredEqualsActualSCResult(List<SLD_SoftwareComponentVersion> sldSCVersions, HashSet<ComponentKey> result, int ignoredABAPSCCount){
      boolean SCCountsMatch = true;
      if (result == null || sldSCVersions.size()>result.size() + ignoredABAPSCCount){
      	if (LOCATION.beDebug()) LOCATION.debugT("\tExpected SC count is bigger than found + ignored ABAP SC-s => fun not installed");
      	SCCountsMatch = false;
      }
      return SCCountsMatch;
	}
    
	/**
	 * Reads the installed instances of one software component version. With one or more it builds
	 * their keys, caches them under the version GUID and returns them. With none it marks the GUID
	 * as not installed and returns null.
	 */
	private HashSet<ComponentKey> processSCVersion(SLD_SoftwareComponentVersion scVersion) throws CIMException{
		List<SLD_InstalledSoftwareComponent> installedSoftwareComponents = scVersion.getInstalledSoftwareComponents();
		
		if (installedSoftwareComponents!=null && !installedSoftwareComponents.isEmpty()){
		    if (LOCATION.beDebug()) LOCATION.debugT("\t\tFound installed SCs for "+scVersion.getCaption());    	   	    		
		    HashSet<ComponentKey> scComponentKeysForCaching = new HashSet<ComponentKey>();           
		    for (SLD_InstalledSoftwareComponent installedSC: installedSoftwareComponents){            	
		    	// The vendor comes from the version, while name and caption come from the
		    	// installed component.
		    	ComponentKey scKey = new ComponentKey(
		    			scVersion.getVendor(), installedSC.getName(), installedSC.getCaption()
		    	);
		    	if (LOCATION.beDebug()) LOCATION.debugT("\t\t\tadding "+installedSC.getCaption());
		    	scComponentKeysForCaching.add(scKey);
		    }
		    // Later calls for the same GUID take the scVersionHasCachedKeys path and skip this SLD
		    // query.
		    utils.getScVersionToSCList().put(scVersion.getGUID(), scComponentKeysForCaching);
		    return scComponentKeysForCaching;
		}
		else{    	  
    	  if (LOCATION.beDebug()) LOCATION.debugT("\t\tNO installed SCs for "+scVersion.getCaption()+" returning null from addSCVersionKeysToResult");    	     
    	  utils.getNotInstalledSCVersions().add(scVersion.getGUID());
    	  return null;    	  
		}	
	}
	
	/**
	 * True only when the version's runtime type equals "ABAP" and FEUtils reports a dual-stack
	 * system. An ABAP version on a system that is not dual stack returns false and is checked for
	 * installed components like any other.
	 */
	private boolean assumeABAPCompInstalled(SLD_SoftwareComponentVersion scVersion) throws CIMException{
    	if (scVersion.getRuntimeType().equals("ABAP")) { // NON-JAVA SC 			 			
			if (LOCATION.beDebug()) LOCATION.debugT("\tsc is ABAP -skipping");
			if (utils.getIsDualStack()) {
				if (LOCATION.beDebug()) LOCATION.debugT("SoftwareComponent " + scVersion.getCaption() 
					+ " is of type ABAP, so it is dropped from FUN installation evaluation");
				return true;
			}				
		}
    	return false;
	}
    
    /**
     * Two entities are equal when their keys are equal, whatever their kind or backing object. A
     * product and a functional unit with equal keys therefore count as one in the sets built
     * below.
     */
    public boolean equals(Object obj){
    	if (obj == null){
    		return false;
		}
		
		if (obj instanceof ModelEntity){
			ModelEntity entity = (ModelEntity) obj;
			if (key.equals(entity.key)){
				return true;
			}			
			return false;
		}
		
		return false;		
    }
    
	/**
	 * @see java.lang.Object#hashCode()
	 */
    public int hashCode(){
    	// Follows equals: only the key takes part.
    	return key.hashCode();
    }
    
    
    /**
     * Like the four getters after it, gives null for products and key-only entities, passes the
     * value through for SLD-backed functional units, and logs a CIMException and returns null.
     */
    public String getElementTypeID(){
    	if (isProduct) return null;
		try {
			if (!isEDENBased) return null;
			return functionalUnit.getElementTypeID();
		} catch (CIMException cimException){
			LOCATION.throwing(cimException);
		}
		return null;
	}
    
    public String getVersion(){
    	if (isProduct) return null;
		try {
			if (!isEDENBased) return null;
			return functionalUnit.getVersion();
		} catch (CIMException cimException){
			LOCATION.throwing(cimException);
		}
		return null;
	}
    
    public String getProductionState(){
    	if (isProduct) return null;
		try {
			if (!isEDENBased) return null;
			return functionalUnit.getProductionState();
		} catch (CIMException cimException){
			LOCATION.throwing(cimException);
		}
		return null;
	}
    
    public String getProducer(){
    	if (isProduct) return null;
		try {
			if (!isEDENBased) return null;
			return functionalUnit.getProducer();
		} catch (CIMException cimException){
			LOCATION.throwing(cimException);
		}
		return null;
	}
    
    public String getConfigurationTemplate(){
    	if (isProduct) return null;
		try {
			if (!isEDENBased) return null;
			return functionalUnit.getConfigurationTemplate();
		} catch (CIMException cimException){
			LOCATION.throwing(cimException);
		}
		return null;
	}
    
    /**
     * For products this is the last SLD update time, not an install date.
     */
    public Date getInstallDate(){
    	try {
			if (isProduct) return product.getLastUpdateTime();
			if (!isEDENBased) return null;
			return functionalUnit.getInstallDate();	
		} catch (CIMException cimException){
			LOCATION.throwing(cimException);
		}
		return null;
	}
    
    /**
     * Key-only entities have no caption here, even though their key holds one.
     */
    public String getCaption(){
    	try {
			if (isProduct) return product.getCaption();
			if (!isEDENBased) return null;
			return functionalUnit.getCaption(); 		
		} catch (CIMException cimException){
			LOCATION.throwing(cimException);
		}
		return null;
	}
    
    public String getDescription(){
    	try {
			if (isProduct) return product.getDescription();	
            if (isEDENBased) return functionalUnit.getDescription();
            // Key-only entities fall back to the description stored for their key in the internal
            // storage.
            InternalModelStorage storage = InternalModelStorage.getInstance();	
            return storage.getDescription(key);     		
		} catch (CIMException cimException){
			LOCATION.throwing(cimException);
		}
		return null;
	}
    
    
    /**
     * EDEN specific operation
     * @return whether the functional unit is configured on the local system
     */
    public boolean isConfigured(){
    	// Products and key-only entities always answer false.
    	if (isProduct) return false;
    	
    	try {
            if (!isEDENBased) return false;
    		// The local system is looked up through the client on every call and then passed to
    		// the element to ask whether it is configured there.
    		SLD_ApplicationSystem localSystem = SLD_J2EESystem.getLocalSystem(client);
			return functionalUnit.isConfigured(localSystem);
		
		} catch (CIMException cimException){
			LOCATION.throwing(cimException);
		}
    	return false;    	
    }    
         
    
    // NOTE: This method changes both result objects: return value & result set 
    
    Set<ModelEntity> processEntities(WBEMClient client, RelationInfo info, ModelEntitySet resultSet){
		// Fills two outputs: the returned set of related entities, and the per-relation key sets
		// handed to resultSet by each add method. The boolean given to each RelationInfo test
		// selects the direction, and each direction has its own add method and cache slot.
		HashSet<ModelEntity> entities = new HashSet<ModelEntity>();
		// Products get an empty set, and resultSet is left unchanged.
		if (!isProduct) { // product has no relations
        	InternalModelStorage internalStorage = InternalModelStorage.getInstance();        	
        	// Structural relations need either SLD data or the internal storage. A key-only entity
        	// in CIMOM mode has neither, so for it only runtime dependencies are computed.
        	if (isEDENBased || !internalStorage.useCIMOM()) {        		
        		if (info.IsCoreMemberOf(true)) {
        			addCoreMembers(entities, resultSet);
        		}
				if (info.IsCoreMemberOf(false)) {
					addCoreMemberOf(entities, resultSet);
				}        				
        		if (info.IsMemberOf(true)) {
        			addMembers(entities, resultSet);
        		}				
        		if (info.IsMemberOf(false)) {
					addMemberOf(entities, resultSet);
				}        				
				if (info.IsFunctionalRequirement(true)) {
					addFunctionalRequirement(entities, resultSet);
				}
				if (info.IsFunctionalRequirement(false)) {
					addFunctionalRequiring(entities, resultSet);
				}                				
		    }

        	// Runtime dependencies use the MBean graph and work the same for SLD-backed and
        	// key-only units.
        	if (info.IsRuntimeDependency(true)) {
				addRuntimeRequirement(client, entities, resultSet);
			}				
			if (info.IsRuntimeDependency(false)) {
				addRuntimeRequiring(client, entities, resultSet);
			}        			
		}
		return entities;
    }
    
    /**
     * Core members of this unit. In CIMOM mode a cache miss reads them from the SLD and caches
     * their keys, while a cache hit turns the cached keys back into entities through ModelCache or
     * ModelReader. In internal storage mode the keys come from the storage and missing entities
     * are made key-only. It is called only from processEntities, which leaves products out.
     */
    private void addCoreMembers(HashSet<ModelEntity> set, ModelEntitySet resultSet) {
		ModelCache cache = ModelCache.getModelCache();
		HashSet<ModelEntityKey> result = cache.getCoreMembersDirect(key);		
        InternalModelStorage internalStorage = InternalModelStorage.getInstance();
		
	    // The mode decides the source and also how a cached empty set is treated: an empty set
	    // counts as a hit in CIMOM mode but is fetched again from the storage.
	    if (internalStorage.useCIMOM()){
			if (result == null) { // no cached data found		    
	            try {
	            	result = new HashSet<ModelEntityKey>();    
	                // Each member found is reused from ModelCache when its key is known there, so
	                // one key maps to one shared entity.
	                List<SLD_FunctionalElement> list = functionalUnit.getCoreMembers();			
	                HashSet<ModelEntity> found = new HashSet<ModelEntity>();
	                Iterator<SLD_FunctionalElement> iter = list.iterator();
	                while (iter.hasNext()) {
	                    SLD_FunctionalElement element = iter.next();
	                    ModelEntityKey elementKey = new ModelEntityKey(element.getVendor(), element.getName(), element
	                            .getCaption());
	                    ModelEntity entity = cache.getModelEntity(elementKey);
	                    if (entity == null) {
	                        entity = new ModelEntity(elementKey, element, client);
	                        cache.putModelEntity(elementKey, entity);
	                    }
	                    found.add(entity);
	                    result.add(entity.getModelKey()); 
	                }
	                set.addAll(found);
	                // On a CIMException this line is never reached, and nothing is cached for the
	                // key. Nothing is handed to resultSet either.
	                cache.setCoreMembersDirect(key, result);                
	            } catch (CIMException cimException) {
	                LOCATION.throwing(cimException);
	                return;
	            }	        
		    }
			else { // cached data found in cache				
		    	// Inside this loop the local key shadows the field; the call after the loop uses
		    	// the field again.
		    	Iterator<ModelEntityKey> resultIter = result.iterator();
		    	while (resultIter.hasNext()){
	    			ModelEntityKey key = resultIter.next();

		    		ModelEntity entity = cache.getModelEntity(key);
	    			if (entity == null) {
	    				// Only entities missing from ModelCache are looked up again in the SLD.
	    				entity = ModelReader.getInstance().findEDENFunctionalElement(key.getVendor(), key.getName(), client, true);		    		
	    			}
	    			set.add(entity);
	    		}
		    }
		
	    } else { // retrieve from internal storage
		    // An empty cached set is treated as a miss, so the storage is asked again each time.
		    if (result == null || result.isEmpty()) {
				result = internalStorage.getCoreMembers(key);				
				if (result == null) {
					result = new HashSet<ModelEntityKey>();
				}
				// The set is cached even when it is empty, so a later CIMOM-mode call sees it as a
				// hit.
				cache.setCoreMembersDirect(key, result);
			}
	    	
		    // Get or create model entities
			Iterator<ModelEntityKey> resultIter = result.iterator();
			while (resultIter.hasNext()) {
				ModelEntityKey key = resultIter.next();
				
				ModelEntity entity = cache.getModelEntity(key);
				if (entity == null){
					entity = new ModelEntity(key);
					cache.putModelEntity(key, entity);
				}
				set.add(entity);
			}	
	    }
	    // Reached on every path except a CIMException, and it records the same set that was
	    // cached.
	    resultSet.setModelEntityRelationCoreMembers(key, result);
	}
        
    /**
     * Reverse of addCoreMembers: the units that have this one as a core member. The structure and
     * caching rules are the same, but it queries the association in the opposite role direction
     * and keeps only functional units.
     */
    private void addCoreMemberOf(HashSet<ModelEntity> set, ModelEntitySet resultSet) {
		if (isProduct) return; // no relations for products
		                               	
		ModelCache cache = ModelCache.getModelCache();
		HashSet<ModelEntityKey> result = cache.getCoreMembersReverse(key);
        InternalModelStorage internalStorage = InternalModelStorage.getInstance();
		
	    if (internalStorage.useCIMOM()){
			if (result == null) { // no cached data found
		
	            try {
	            	result = new HashSet<ModelEntityKey>();    
	                // This unit takes the part role, so the results are the groups that contain
	                // it.
	                List<SLD_FunctionalElement> list = getAssociatedInstances(
			    		client,
			            functionalUnit.getInstancename(),
	                    SLDElementNames.C_SAP_CoreMemberOfFunctionalElement,
	                    SLDElementNames.C_SAP_FunctionalElement,
	                    SLDElementNames.ROLE_PartComponent,
	                    SLDElementNames.ROLE_GroupComponent);
		
	                HashSet<ModelEntity> found = new HashSet<ModelEntity>();
	                Iterator<SLD_FunctionalElement> iter = list.iterator();
	                while (iter.hasNext()){
	                    SLD_FunctionalElement element = iter.next();
					    // only functional units are taken over
					    if (element.getInstancename().getClassName().equals(SLDElementNames.C_SAP_FunctionalUnit)) {
							ModelEntityKey elementKey = new ModelEntityKey(
							    	element.getVendor(), 
							    	element.getName(),
							    	element.getCaption()
							);
							ModelEntity entity = cache.getModelEntity(elementKey);
							if (entity == null) {
							    entity = new ModelEntity(elementKey, element, client);
							    cache.putModelEntity(elementKey, entity);
							}
							found.add(entity);        
							result.add(entity.getModelKey());
					    }
	    			}

		    		set.addAll(found);
		    		// Not reached on a CIMException, so a failure leaves no cache entry and
		    		// nothing in resultSet.
		    		cache.setCoreMembersReverse(key, result);
		    	}
		    	catch(CIMException cimException){
		    		LOCATION.throwing(cimException);
		    		return;
		    	}
		    } else { // cached data found in cache
		    
		    	Iterator<ModelEntityKey> resultIter = result.iterator();
	    		while(resultIter.hasNext()){
					ModelEntityKey key = resultIter.next();	    
		    	
	    			ModelEntity entity = cache.getModelEntity(key);
	    			if (entity == null) {
	    				entity = ModelReader.getInstance().findEDENFunctionalElement(key.getVendor(), key.getName(), client, true);		    		
	    			}
	    			set.add(entity);
	    		}
		    }
			
        } else { // retrieve from internal storage
		    // An empty cached set is fetched again from the storage, as in addCoreMembers.
		    if (result == null || result.isEmpty()){
				result = internalStorage.getCoreMemberOf(key);				
				if (result == null){
					result = new HashSet<ModelEntityKey>();
				}
				cache.setCoreMembersReverse(key, result);
			}
	    
		    // Get or create model entities
			Iterator<ModelEntityKey> resultIter = result.iterator();
			while (resultIter.hasNext()) {
				ModelEntityKey key = resultIter.next();
				ModelEntity entity = cache.getModelEntity(key);
				if (entity == null){
					entity = new ModelEntity(key);
					cache.putModelEntity(key, entity);
				}
				set.add(entity);
			}	
	    }
		// The field key is used here; the loop variable of the same name is out of scope.
		resultSet.setModelEntityRelationCoreMemberOf(key, result);
    }
        
    /**
     * Optional members of this unit, read directly from the element in CIMOM mode or from the
     * internal storage. It follows the same cache and shared-entity rules as addCoreMembers.
     */
    private void addMembers(HashSet<ModelEntity> set, ModelEntitySet resultSet) {
		ModelCache cache = ModelCache.getModelCache();
		HashSet<ModelEntityKey> result = cache.getMembersDirect(key);
		InternalModelStorage internalStorage = InternalModelStorage.getInstance();
		
	    if (internalStorage.useCIMOM()){
			if (result == null){ // no cached data found
		
			    try{	            	
			    	result = new HashSet<ModelEntityKey>();    
			        // Only optional members are read here; core members are handled by
			        // addCoreMembers.
			        List<SLD_FunctionalElement> list = functionalUnit.getOptionalMembers();
			
			        HashSet<ModelEntity> found = new HashSet<ModelEntity>();
			        Iterator<SLD_FunctionalElement> iter = list.iterator();
			        while(iter.hasNext()){
			            SLD_FunctionalElement element = iter.next();
			            ModelEntityKey elementKey = new ModelEntityKey(element.getVendor(), element.getName(),
			                    element.getCaption());
			            ModelEntity entity = cache.getModelEntity(elementKey);
			            if (entity == null){
			            	entity = new ModelEntity(elementKey, element, client);
			            	cache.putModelEntity(elementKey, entity);
			            }
			            found.add(entity);
			            result.add(entity.getModelKey());
			        }      	
			        set.addAll(found);
			        cache.setMembersDirect(key, result);
			        
			    }catch (CIMException cimException){
			        LOCATION.throwing(cimException);
			        return;
			    }
			}
			else { // cached data found in cache
				
				Iterator<ModelEntityKey> resultIter = result.iterator();
				while(resultIter.hasNext()){
					ModelEntityKey key = resultIter.next();
						
					ModelEntity entity = cache.getModelEntity(key);
					if (entity == null){
						entity = ModelReader.getInstance().findEDENFunctionalElement(key.getVendor(), key.getName(), client, true);		    		
					}
					set.add(entity);
				}
			}
			
	    }else { // retrieve from internal storage			
			// An empty cached set leads to a new storage read, the same rule as for the other
			// structural relations.
			if (result == null || result.isEmpty()){
				result = internalStorage.getMembers(key);				
				if (result == null){
					result = new HashSet<ModelEntityKey>();
				}
				cache.setMembersDirect(key, result);
			}
	    	
	    	// Get or create model entities
			Iterator<ModelEntityKey> resultIter = result.iterator();
			while (resultIter.hasNext()) {
				ModelEntityKey key = resultIter.next();
				
				ModelEntity entity = cache.getModelEntity(key);
				if (entity == null){
					entity = new ModelEntity(key);
					cache.putModelEntity(key, entity);
				}
				set.add(entity);
			}	
	    }
		resultSet.setModelEntityRelationMembers(key, result);
	}
        
    /**
     * Units that have this one as an optional member. It uses the member association in the
     * part-to-group direction and keeps only functional units.
     */
    private void addMemberOf(HashSet<ModelEntity> set, ModelEntitySet resultSet) {
		if (isProduct) return; // no relations for products
    
		ModelCache cache = ModelCache.getModelCache();
		HashSet<ModelEntityKey> result = cache.getMembersReverse(key);
		InternalModelStorage internalStorage = InternalModelStorage.getInstance();
		
	    if (internalStorage.useCIMOM()){		
			if (result == null){ // no cached data found				
			  	try{	            	
			    	result = new HashSet<ModelEntityKey>();
				    // Unlike addMembers, which asks the element itself, this direction needs a raw
				    // association query through the client.
				    List<SLD_FunctionalElement> list = getAssociatedInstances(
				            client,
				            functionalUnit.getInstancename(),
				            SLDElementNames.C_SAP_MemberOfFunctionalElement,
				            SLDElementNames.C_SAP_FunctionalElement,
				            SLDElementNames.ROLE_PartComponent,
				            SLDElementNames.ROLE_GroupComponent);
		
				    HashSet<ModelEntity> found = new HashSet<ModelEntity>();
				    Iterator<SLD_FunctionalElement> iter = list.iterator();
				    while (iter.hasNext()){
		                SLD_FunctionalElement element = iter.next();
					    // only functional units are taken over
					    if (element.getInstancename().getClassName().equals(SLDElementNames.C_SAP_FunctionalUnit)) {
						    ModelEntityKey elementKey = new ModelEntityKey(
						    	element.getVendor(), 
						    	element.getName(),
						    	element.getCaption()
						    );
						    ModelEntity entity = cache.getModelEntity(elementKey);
						    if (entity == null) {
							    entity = new ModelEntity(elementKey, element, client);
							    cache.putModelEntity(elementKey, entity);
						    }
						    found.add(entity);
						    result.add(entity.getModelKey());        
					    }
	    			}
		    
		    		set.addAll(found);
		    		cache.setMembersReverse(key, result);
		    	}
		    	catch (CIMException cimException){
		    		LOCATION.throwing(cimException);
		    		return;
		    	}
		    }
		    else { // cached data found in cache
				Iterator<ModelEntityKey> resultIter = result.iterator();
				while(resultIter.hasNext()){
					ModelEntityKey key = resultIter.next();
					
					ModelEntity entity = cache.getModelEntity(key);
					if (entity == null){
		    			entity = ModelReader.getInstance().findEDENFunctionalElement(key.getVendor(), key.getName(), client, true);		    		
					}
					set.add(entity);
				}
			}
			
	    }else { // retrieve from internal storage
			// An empty cached set is fetched again from the storage.
			if (result == null || result.isEmpty()){
				result = internalStorage.getMemberOf(key);				
				if (result == null){
					result = new HashSet<ModelEntityKey>();
				}
				cache.setMembersReverse(key, result);
			}
	    
		    // Get or create model entities
			Iterator<ModelEntityKey> resultIter = result.iterator();
			while (resultIter.hasNext()) {
				ModelEntityKey key = resultIter.next();
				ModelEntity entity = cache.getModelEntity(key);
	    		if (entity == null){
	    			entity = new ModelEntity(key);
	    			cache.putModelEntity(key, entity);
	    		}
	    		set.add(entity);
			}
	    }
		resultSet.setModelEntityRelationMemberOf(key, result);
	}
    
    /**
     * Units that this one requires locally. Entities that are not functional units are dropped;
     * the rest are reused from ModelCache or created and cached.
     */
    private void addFunctionalRequirement(HashSet<ModelEntity> set, ModelEntitySet resultSet) {
		if (isProduct) return; // no relations for products
		
		ModelCache cache = ModelCache.getModelCache();
		HashSet<ModelEntityKey> result = cache.getFunctionalRequirementDirect(key);
        InternalModelStorage internalStorage = InternalModelStorage.getInstance();
	
	    if (internalStorage.useCIMOM()){
			if (result == null){ // no cached data found
		
		   		try{	            	
					result = new HashSet<ModelEntityKey>();
					// This is the same SLD list that the installation check walks, but here it is
					// used only to expand relations.
					List<SLD_FunctionalEntity> list = functionalUnit.getLocallyRequiredFEs();
			
					HashSet<ModelEntity> found = new HashSet<ModelEntity>();
					Iterator<SLD_FunctionalEntity> iter = list.iterator();
					while(iter.hasNext()){
						SLD_FunctionalEntity element = iter.next();                            
						// The test goes through Object so that the compiler accepts an instanceof
						// between the two interface types.
						if ((Object) element instanceof SLD_FunctionalUnit) {
							SLD_FunctionalElement fe = (SLD_FunctionalElement) (Object) element; 
							ModelEntityKey elementKey = new ModelEntityKey(
								fe.getVendor(), 
								fe.getName(),
								fe.getCaption()
							);
							ModelEntity entity = cache.getModelEntity(elementKey);
							if (entity == null){
								entity = new ModelEntity(elementKey, fe, client);
								cache.putModelEntity(elementKey, entity);
							}
							found.add(entity);        
							result.add(entity.getModelKey());
						}
					}		
					set.addAll(found);
					cache.setFunctionalRequirementDirect(key, result);
			    	
				}catch(CIMException cimException){
		    		LOCATION.throwing(cimException);
		    		return;
		    	}
			}
			else { // cached data found in cache				
				Iterator<ModelEntityKey> resultIter = result.iterator();
				while(resultIter.hasNext()){
					ModelEntityKey key = resultIter.next();
		    	
					ModelEntity entity = cache.getModelEntity(key);
					if (entity == null){
						entity = ModelReader.getInstance().findEDENFunctionalElement(key.getVendor(), key.getName(), client, true);		    		
					}
					set.add(entity);
				}
			}
			
	    }else { // retrieve from internal storage
			if (result == null || result.isEmpty()){
				result = internalStorage.getFunctionalRequirement(key);				
				if (result == null){
					result = new HashSet<ModelEntityKey>();
				}
				
				cache.setFunctionalRequirementDirect(key, result);
			}
	    
		    // Get or create model entities
			Iterator<ModelEntityKey> resultIter = result.iterator();
			while (resultIter.hasNext()) {
				ModelEntityKey key = resultIter.next();
			
				ModelEntity entity = cache.getModelEntity(key);
	    		if (entity == null){
	    			entity = new ModelEntity(key);
	    			cache.putModelEntity(key, entity);
	    		}
	    		set.add(entity);
			}	
	    }
		resultSet.setModelEntityRelationFunctionalRequirement(key, result);     
	}
    
    /**
     * Reverse of addFunctionalRequirement: units that require this one locally, filtered to
     * functional units in the same way.
     */
    private void addFunctionalRequiring(HashSet<ModelEntity> set, ModelEntitySet resultSet) {
		if (isProduct) return; // no relations for products
		
		ModelCache cache = ModelCache.getModelCache();
		HashSet<ModelEntityKey> result = cache.getFunctionalRequirementReverse(key);
        InternalModelStorage internalStorage = InternalModelStorage.getInstance();

	    if (internalStorage.useCIMOM()){
			if (result == null){ // no cached data found
		
			    try{	            	
			    	result = new HashSet<ModelEntityKey>();    
			        // The element reports its requiring entities itself, so no association query
			        // is needed.
			        List<SLD_FunctionalEntity> list = functionalUnit.getLocallyRequiringFEs();
		
			        HashSet<ModelEntity> found = new HashSet<ModelEntity>();
			        Iterator<SLD_FunctionalEntity> iter = list.iterator();            
			        while(iter.hasNext()){
			            SLD_FunctionalEntity element = iter.next();                            
			            if ((Object) element instanceof SLD_FunctionalUnit) {            	
			                SLD_FunctionalElement fe = (SLD_FunctionalElement) (Object) element; 
			                ModelEntityKey elementKey = new ModelEntityKey(
			                		fe.getVendor(), 
			                		fe.getName(),
			                		fe.getCaption()
			                );
			                ModelEntity entity = cache.getModelEntity(elementKey);
			                if (entity == null){
			                	entity = new ModelEntity(elementKey, fe, client);
			                	cache.putModelEntity(elementKey, entity);
			                }
			                found.add(entity);        
			                result.add(entity.getModelKey());
			            }
			        }		
			        set.addAll(found);
			        cache.setFunctionalRequirementReverse(key, result);
			    	
			    }catch (CIMException cimException){
			        LOCATION.throwing(cimException);
			        return;
			    }
			}
		    else {// cached data found in cache
		    	Iterator<ModelEntityKey> resultIter = result.iterator();
		    	while(resultIter.hasNext()){
		    		ModelEntityKey key = resultIter.next();
		    	
	    			ModelEntity entity = cache.getModelEntity(key);
	    			if (entity == null){
	    				entity = ModelReader.getInstance().findEDENFunctionalElement(key.getVendor(), key.getName(), client, true);		    		
	    			}
	    			set.add(entity);
		    	}
		    }
	    }else { // retrieve from internal storage
			if (result == null || result.isEmpty()){
				result = internalStorage.getFunctionalRequiring(key);				
				if (result == null){
					result = new HashSet<ModelEntityKey>();
				}
				cache.setFunctionalRequirementReverse(key, result);
			}
			
		    // Get or create model entities
			Iterator<ModelEntityKey> resultIter = result.iterator();
			while (resultIter.hasNext()) {
				ModelEntityKey key = resultIter.next();
				ModelEntity entity = cache.getModelEntity(key);
	    		if (entity == null){
	    			entity = new ModelEntity(key);
	    			cache.putModelEntity(key, entity);
	    		}
	    		set.add(entity);
			}	
	    }
		resultSet.setModelEntityRelationFunctionalRequiring(key, result);     
	}
            
    /**
     * Units this one needs at runtime, found from development components over JMX. Its own
     * components are seeded into a stack and the units that own them are collected. Then
     * components are popped and their required components visited once each. A visited component
     * that belongs to some unit adds those units and the walk stops there; one that belongs to
     * none is pushed to be walked further and is reported to resultSet as a transitive component.
     */
    private void addRuntimeRequirement(WBEMClient client, HashSet<ModelEntity> set, ModelEntitySet resultSet) {
        if (isProduct) return; // no relations for products
        
        ModelCache cache = ModelCache.getModelCache();
        // There is no CIMOM or storage switch here; the cache is the only shortcut.
        HashSet<ModelEntityKey> result = cache.getRuntimeRequirementDirect(key);
        
        if (result == null){
            result = new HashSet<ModelEntityKey>();
     
            try {
				FunctionalUnitKey funKey = new FunctionalUnitKey(key.getName(), key.getVendor());
				FunctionalUnitStruct fuStruct = utils.getDataReader().getFeNameToFEMap().get(funKey);		   
		    	// An unknown unit returns before caching, so set and resultSet stay untouched and
		    	// the next call tries again.
		    	if (fuStruct == null) return;
                                                                       
		        HashSet<ObjectName> foundDC = new HashSet<ObjectName>(); 
                Stack<ObjectName> dcToProcess = new Stack<ObjectName>();
                // The seeds are on the stack and in the visited set at once, so the walk never
                // goes back to them.
                dcToProcess.addAll(fuStruct.getAllDcsObjectNames()); // 1st direct DCs
                foundDC.addAll(dcToProcess);
				
                // handling the DCs directly belonging to the starting FU
				Iterator<ObjectName> foundDCIter = foundDC.iterator();
                // The starting components can belong to several units, and all of them enter the
                // result.
                while (foundDCIter.hasNext()){	                	
                    ObjectName foundDCName = foundDCIter.next();
	              
                    ObjectName[] requiredFUNs = getFUNPerDC(foundDCName);                
                    if (requiredFUNs !=null && requiredFUNs.length>0){
                        for(int j=0; j<requiredFUNs.length; j++){
                            if (requiredFUNs[j] != null){                    		
                                result.add(new ModelEntityKey(requiredFUNs[j]));                                            	
                            }
                        }
                    }                
                }            
	    		
                // processing all the transitively required DC
                while (!dcToProcess.isEmpty()){
                    // Depth first. For example: own component a requires b and c; b belongs to
                    // unit Y; c belongs to no unit and requires d, which belongs to unit Z.
                    // Popping a adds Y and pushes c; popping c adds Z; d is never pushed, so its
                    // requirements are not followed.
                    ObjectName dcName = dcToProcess.pop();
                    // Failures in the JMX helpers come out as RuntimeException, which the
                    // ACAException catch does not handle, so they leave processEntities.
                    ObjectName[] requiredDCs = getDCRequired(dcName);
                    
                    if (requiredDCs == null){  
                        continue;
                    }
                    
                    for(int i=0; i<requiredDCs.length; i++){
                        // The visited check stops components from being walked twice and keeps
                        // cyclic dependencies from looping.
                        if (!foundDC.contains(requiredDCs[i])) { 
		            		foundDC.add(requiredDCs[i]);                    
                            ObjectName[] requiredFUNs = getFUNPerDC(requiredDCs[i]); 
                            
                            // DC maps to other FUNs => add them to potential problems
                            if (requiredFUNs != null && requiredFUNs.length>0){
                            	for(int j=0; j<requiredFUNs.length; j++){
                                    result.add(new ModelEntityKey(requiredFUNs[j]));                                                                                                                     
                                }
                            }
                            // DC maps to no FUNs => look further
                            else {
                                dcToProcess.push(requiredDCs[i]);
                                // Transitive components are reported to resultSet even if a later
                                // ACAException stops the walk before the result is cached.
                                resultSet.addTransitiveDC(requiredDCs[i]);
                            }
                        }
                    }                                
                }    	    	
		    	
		    } catch (ACAException acaException) {
		           // ACAException here can only come from the data reader, before the walk begins.
		           LOCATION.throwing(acaException);
		           return;
		    }
		    // The set is cached only when the walk finishes; later calls reuse it and do not add
		    // transitive components to resultSet again.
		    cache.setRuntimeRequirementDirect(key, result);		    		    
		}

		ModelReader reader = ModelReader.getInstance();
		// The keys are turned into entities by ModelReader on both the cache-hit and the fresh
		// path.
		HashSet<ModelEntity> modelEntitiesSet = reader.getModelEntities(result, client);
		set.addAll(modelEntitiesSet);       
		
        resultSet.setModelEntityRelationRuntimeRequirement(key, result);
    }
    
    /**
     * Mirror of addRuntimeRequirement in the dependent direction. It uses the same seeding,
     * visited set and stop at the first owning unit, but each step asks which components depend on
     * the popped one.
     */
    private void addRuntimeRequiring(WBEMClient client, HashSet<ModelEntity> set, ModelEntitySet resultSet) {
        if (isProduct) return; // no relations for products
        
        ModelCache cache = ModelCache.getModelCache();
        HashSet<ModelEntityKey> result = cache.getRuntimeRequirementReverse(key);
        
        if (result == null){
            result = new HashSet<ModelEntityKey>();
     
            try {
            	 FunctionalUnitKey funKey = new FunctionalUnitKey(key.getName(), key.getVendor());            	 
		    	 FunctionalUnitStruct fuStruct = utils.getDataReader().getFeNameToFEMap().get(funKey);		    		    		    	
		    	 // An unknown unit returns before caching, as in the forward direction.
		    	 if (fuStruct == null) return;
                                                                        
		         HashSet<ObjectName> foundDC = new HashSet<ObjectName>(); 
                 Stack<ObjectName> dcToProcess = new Stack<ObjectName>();
                  
                 dcToProcess.addAll(fuStruct.getAllDcsObjectNames()); // 1st direct DCs
				 foundDC.addAll(dcToProcess);
                
                 // handling the DCs directly belonging to the starting FU
                 Iterator<ObjectName> foundDCIter = foundDC.iterator();
                 while (foundDCIter.hasNext()){	                	
	                 ObjectName foundDCName = foundDCIter.next();
	              
					 ObjectName[] requiredFUNs = getFUNPerDC(foundDCName);                
                    if (requiredFUNs != null && requiredFUNs.length>0){
                       for(int j=0; j<requiredFUNs.length; j++){
                           if (requiredFUNs[j] != null){                    		
                               result.add(new ModelEntityKey(requiredFUNs[j]));                                            	
                           }
                       }
                    }               
                 }
            	    			    		
            	 // processing all the transitively dependent DC
                 while (!dcToProcess.isEmpty()) {
     				ObjectName dcName = dcToProcess.pop();
     				// Returns the components that depend on dcName, through the antecedent
     				// attribute.
     				ObjectName[] dependentDCs = getDependentOnDC(dcName);

					if (dependentDCs == null) {
						continue;
					}

					for (int i = 0; i < dependentDCs.length; i++) {
						// Null entries are skipped here before the visited check.
						if (dependentDCs[i] != null && !foundDC.contains(dependentDCs[i])) {
						    foundDC.add(dependentDCs[i]);												

							ObjectName[] dependentFUNs = getFUNPerDC(dependentDCs[i]);

							// DC maps to other FUNs => add them to potential problems
							if (dependentFUNs != null && dependentFUNs.length > 0) {
								for (int j = 0; j < dependentFUNs.length; j++) {
								    result.add(new ModelEntityKey(dependentFUNs[j]));
								}
							}
							// DC maps to no FUNs => look further
							else {
								// Only components owned by no unit are walked further.
								dcToProcess.push(dependentDCs[i]);
								resultSet.addTransitiveDC(dependentDCs[i]);
							}
						}
					}
                 }    	    	
		    	
		    } catch (ACAException acaException) {
		           LOCATION.throwing(acaException);
		           return;
		    }
		    // The key set is cached under the reverse slot, separate from the forward one.
		    cache.setRuntimeRequirementReverse(key, result);		    		    
		}

		ModelReader reader = ModelReader.getInstance();
		HashSet<ModelEntity> modelEntitiesSet = reader.getModelEntities(result, client);
		set.addAll(modelEntitiesSet);       
		
        resultSet.setModelEntityRelationRuntimeRequiring(key, result);
    }

    
    /**
     * Follows one CIM association from an instance and wraps each reference found as a typed SLD
     * object. The caller's generic type decides T, so the caller must name the class that matches
     * targetClass.
     */
    static<T extends BaseSystem> List<T> getAssociatedInstances(
		WBEMClient client,
		CIMReference ciminstancename,
		ElementName associationClass,
		ElementName targetClass,
		ElementName role,
		ElementName resultRole) throws CIMException 
	{
    	// Only references are fetched; each instance is then loaded one by one through
    	// BaseSystem.getInstance.
    	List<CIMReference> cimReferences = client.associatorNames(ciminstancename, associationClass, targetClass, role, resultRole);
	
		List<T> javaInstances = new ArrayList<T>();
	
		for (int i = 0; i<cimReferences.size(); i++) {
		    CIMReference cimReference = cimReferences.get(i);
		    // Generics.add inserts the untyped BaseSystem into the typed list.
		    Generics.add(javaInstances , BaseSystem.getInstance(client, cimReference));
		}
	
		return javaInstances;
    }    
    
    /**
     * Reads the named ObjectName array attribute from the component's MBean through the shared
     * MBean server. addRuntimeRequirement uses it as the list of required components.
     */
    public static ObjectName[] getDCRequired(ObjectName dc)  {
		MBeanServerConnection mbeanServer = FEUtils.getFEUtils().getMbs();
	
		try {
		    return (ObjectName[]) 
		    		mbeanServer.getAttribute(dc, "SAP_ITSAMJ2eeDCDependencyDependent");
		} catch (AttributeNotFoundException anfException) {
		    LOCATION.throwing(anfException);
	            // Each JMX failure is logged and rethrown unchecked, so callers get either an
	            // array, which may be null, or an exception.
	            throw new RuntimeException(anfException); 
		} catch (IOException ioException) {
		    LOCATION.throwing(ioException);
	            throw new RuntimeException(ioException);
		} catch (ReflectionException rException) {
		    LOCATION.throwing(rException);
	            throw new RuntimeException(rException);
	        } catch (MBeanException mException) {
		    LOCATION.throwing(mException);
	            throw new RuntimeException(mException);
		} catch (InstanceNotFoundException infException) {
		    LOCATION.throwing(infException);
	            throw new RuntimeException(infException);
		}
    }

    /**
     * Reads the antecedent attribute of the component's MBean; addRuntimeRequiring uses it as the
     * list of components that depend on this one.
     */
    public static ObjectName[] getDependentOnDC(ObjectName dc) {
		MBeanServerConnection mbeanServer = FEUtils.getFEUtils().getMbs();
	
		try {
		    // A null attribute value is passed back as null, and the caller skips that component.
		    return (ObjectName[]) mbeanServer.getAttribute(dc, "SAP_ITSAMJ2eeDCDependencyAntecedent");
		} catch (AttributeNotFoundException anfException) {
		    LOCATION.throwing(anfException);
		    throw new RuntimeException(anfException);
		} catch (IOException ioException) {
		    LOCATION.throwing(ioException);
		    throw new RuntimeException(ioException);
		} catch (ReflectionException rException) {
		    LOCATION.throwing(rException);
		    throw new RuntimeException(rException);
		} catch (MBeanException mException) {
		    LOCATION.throwing(mException);
		    throw new RuntimeException(mException);
		} catch (InstanceNotFoundException infException) {
		    LOCATION.throwing(infException);
		    throw new RuntimeException(infException);
		}
    }
    
    /**
     * Returns the functional units that group the given component, or null or empty when it
     * belongs to none. Both runtime walks treat null or empty as the signal to keep walking
     * through that component.
     */
    public static ObjectName[] getFUNPerDC(ObjectName dc) {
		MBeanServerConnection mbeanServer = FEUtils.getFEUtils().getMbs();
			
		try {
		    // The attribute value is cast straight to ObjectName[]; any JMX failure below is
		    // rethrown as RuntimeException.
		    return (ObjectName[]) mbeanServer.getAttribute(dc, "SAP_ITSAMJavaFunctionalUnitDevelopmentComponentGroupComponent");
		} catch (AttributeNotFoundException anfException){
		    LOCATION.throwing(anfException);
		    throw new RuntimeException(anfException);
		} catch (IOException ioException) {
			LOCATION.throwing(ioException);
		    throw new RuntimeException(ioException);
		} catch (ReflectionException rException) {
			LOCATION.throwing(rException);
		    throw new RuntimeException(rException);
		} catch (MBeanException mException) {
			LOCATION.throwing(mException);
		    throw new RuntimeException(mException);
		} catch (InstanceNotFoundException infException) {
			LOCATION.throwing(infException);
		    throw new RuntimeException(infException);
		}
	}
	
    /**
     * Holds a list of component keys and an installed flag, with no methods. Being a non-static
     * inner class, each instance is tied to an enclosing ModelEntity.
     */
    private class FunctionalElementEvaluationTracker{
		private List<ComponentKey> componentKeys;
		private boolean isInstalled;
	
    }	
}
