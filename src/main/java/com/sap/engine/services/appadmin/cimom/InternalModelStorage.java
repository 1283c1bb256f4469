package com.sap.engine.services.appadmin.cimom;

import com.sap.engine.admin.model.itsam.fe.util.FEDataReader;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitKey;
import com.sap.engine.admin.model.itsam.fe.util.FunctionalUnitStruct;
import com.sap.engine.services.appadmin.ACAException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

/**
 * Reads functional unit relations from the FEDataReader set through setRepositoryReader; that
 * reader must be set before any query, or the queries throw NullPointerException.
 */
public class InternalModelStorage {

	/** The Constant loc */
	private final static Location loc = Location.getLocation(InternalModelStorage.class);
	
	private static InternalModelStorage storage = null;
	private boolean useCIMOM;
	private FEDataReader repository;

	/**
	 * Static method for providing only one instance of the class.
	 * 
	 * @return One global instance of the class.
	 */
	
	public static synchronized InternalModelStorage getInstance() {
		if (storage == null) {
			storage = new InternalModelStorage();
		}
		return storage;

	}
	
	public boolean useCIMOM() {
		return useCIMOM;
	}

	/**
	 * List all modeled FUNs from the local repository.
	 * 
	 * @return collection of ModelEntityKeys for local functional units 
	 */
	public HashSet<ModelEntityKey> listAllFUNs() {
		HashSet<ModelEntityKey> result = null;
		try {
			// On ACAException the error is traced and an empty set returned, so callers never
			// receive null.
			Map<FunctionalUnitKey, FunctionalUnitStruct> map = 
				repository.getFeNameToFEMap();
			result = toModelEntityKeySet(map.keySet());
		} catch (ACAException e) {
			loc.traceThrowableT(Severity.ERROR, "Unable to load functional unit mapping", e);
			result = new HashSet<ModelEntityKey>(0);
		}
		return result;
	}

	/**
	 * Translates a set of FunctionalUnitKeys to a set of ModelEntityKeys.
	 * 
	 * @param funs collection of FunctionalUnitKeys to be translated
	 * @return the translated collection
	 */
	private HashSet<ModelEntityKey> toModelEntityKeySet(Collection<FunctionalUnitKey> funs) {
		HashSet<ModelEntityKey> result = new HashSet<ModelEntityKey>(funs.size());
		for (FunctionalUnitKey fun : funs) {
			// The functional unit name doubles as the caption, since no separate caption is
			// available here.
			ModelEntityKey key = new ModelEntityKey(fun.getVendor(), fun.getName(), fun.getName());
			result.add(key);
		}
		return result;
	}
	
	/**
	 * Finds the functional unit having the name and vendor of the given key
	 * @param key the key holding the name and vendor of the functional unit
	 * @return the functional unit, which has the specified name and vendor
	 */
	private FunctionalUnitStruct getFunctionalUnit(ModelEntityKey key) {
		// FunctionalUnitKey takes name first, then vendor, the reverse of ModelEntityKey's
		// constructor order.
		FunctionalUnitKey fun = new FunctionalUnitKey(key.getName(),key.getVendor());
		try {
			Map<FunctionalUnitKey, FunctionalUnitStruct> map = 
				repository.getFeNameToFEMap();
			// Returns null both when the unit is absent and when the mapping cannot be loaded.
			return map.get(fun);
		} catch (ACAException e) {
			loc.traceThrowableT(Severity.ERROR, "Unable to load functional unit mapping", e);
			return null;
		}
	}

	// Implementation of the model queries
	public HashSet<ModelEntityKey> getCoreMembers(ModelEntityKey key) {
		FunctionalUnitStruct fun = getFunctionalUnit(key);
		if (fun == null) {
			return new HashSet<ModelEntityKey>(0);
		}
		return toModelEntityKeySet(fun.getCoreMembers());
	}

	public HashSet<ModelEntityKey> getCoreMemberOf(ModelEntityKey key) {
		FunctionalUnitStruct fun = getFunctionalUnit(key);
		if (fun == null) {
			return new HashSet<ModelEntityKey>(0);
		}
		return toModelEntityKeySet(fun.getCoreMemberOf());
	}

	public HashSet<ModelEntityKey> getMembers(ModelEntityKey key) {
		FunctionalUnitStruct fun = getFunctionalUnit(key);
		if (fun == null) {
			return new HashSet<ModelEntityKey>(0);
		}
		return toModelEntityKeySet(fun.getMembers());
	}
	
	public HashSet<ModelEntityKey> getMemberOf(ModelEntityKey key) {
		FunctionalUnitStruct fun = getFunctionalUnit(key);
		if (fun == null) {
			return new HashSet<ModelEntityKey>(0);
		}
		return toModelEntityKeySet(fun.getMemberOf());
	}

	public HashSet<ModelEntityKey> getFunctionalRequirement(ModelEntityKey key) {
		FunctionalUnitStruct fun = getFunctionalUnit(key);
		if (fun == null) {
			return new HashSet<ModelEntityKey>(0);
		}
		return toModelEntityKeySet(fun.getFunReqs());
	}

	public HashSet<ModelEntityKey> getFunctionalRequiring(ModelEntityKey key) {
	    FunctionalUnitStruct fun = getFunctionalUnit(key);
		if (fun == null) {
			return new HashSet<ModelEntityKey>(0);
		}
		return toModelEntityKeySet(fun.getFunReqsOf());
	}
	
	/**
	 * Returns null when the unit is unknown or has no EDEN root element.
	 */
	public ModelEntityKey getEDENRootElement(ModelEntityKey key) {
		ModelEntityKey rootElementKey = null;
		FunctionalUnitStruct fun = getFunctionalUnit(key);
		if (fun != null) {
			FunctionalUnitKey edenRoot = fun.getRootElementEDEN();
			if (edenRoot != null) {
				rootElementKey = new ModelEntityKey(
				 		            edenRoot.getVendor(),
				 		            edenRoot.getName(), 
				 		            edenRoot.getName());
			}
		}
		return rootElementKey;
	}

	/**
	 * An unknown unit yields an empty string, not null.
	 */
	public String getDescription(ModelEntityKey key) {
		FunctionalUnitStruct fun = getFunctionalUnit(key);
		if (fun != null) {
			return fun.getDescription();
		} else {
			return "";
		}
	}

	public void setUseCIMOM(boolean useCIMOM) {
		this.useCIMOM = useCIMOM;
	}

	public void setRepositoryReader(FEDataReader repository) {
		this.repository = repository;
	}
}
