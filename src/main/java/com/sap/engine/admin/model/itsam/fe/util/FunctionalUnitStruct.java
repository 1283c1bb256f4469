/*
 * Collects the data of one functional unit: its key, caption, description, operations, visibility,
 * related unit keys, and a map from development component keys to runtime components with their
 * ObjectNames. Components enter through the addMapping overloads, which all end in addMapping(key,
 * dc), or through setDCTypeAndObjectName, which fills in the type and ObjectName for a key. Both
 * paths update runtimeComponentsAmount and allDcsObjectNames alongside the map. The typed
 * iterators walk the same map and yield only entries of one TYPE_ value. Getters return the
 * internal collections themselves, so a caller that changes them changes this struct.
 */
package com.sap.engine.admin.model.itsam.fe.util;

import com.sap.engine.services.appadmin.ServerRuntimeComponent;
import com.sap.engine.services.appadmin.cimom.ModelEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

public class FunctionalUnitStruct {
    /**
     * Component type codes. Types 1 to 4 are counted in runtimeComponentsAmount; TYPE_FS and the
     * placeholder type -1 used by addMapping(key) are not.
     */
    public static final int TYPE_SERVICE = 1;
    public static final int TYPE_APP = 2;
    public static final int TYPE_LIB = 3;
    public static final int TYPE_INTF = 4;
    public static final int TYPE_FS = 5;
 
    private FunctionalUnitKey key;
    private String caption;
    private FunctionalUnitKey rootElementEDEN;
	private String description;
	/**
	 * Number of keys mapped with a runtime type. It is raised by addMapping and
	 * setDCTypeAndObjectName and never lowered, including when an entry is removed through a
	 * ComponentsIterator.
	 */
	private int runtimeComponentsAmount;
    /**
     * Holds "SCD" until setAllowedOperations replaces it.
     */
    private String allowedOperations = "SCD";
    private String visibility;
    
    /**
     * No method here adds to these six lists; they are filled only by callers through the getters.
     */
    private ArrayList<FunctionalUnitKey> coreMemberOf = new ArrayList<FunctionalUnitKey>();
    private ArrayList<FunctionalUnitKey> memberOf = new ArrayList<FunctionalUnitKey>();
    private ArrayList<FunctionalUnitKey> funReqsOf = new ArrayList<FunctionalUnitKey>();
    
    private ArrayList<FunctionalUnitKey> coreMembers = new ArrayList<FunctionalUnitKey>();
    private ArrayList<FunctionalUnitKey> members = new ArrayList<FunctionalUnitKey>();
    private ArrayList<FunctionalUnitKey> funReqs = new ArrayList<FunctionalUnitKey>();

	private Map<DevelopmentComponentKey, ServerRuntimeComponent> dcNameToONMap;
	/**
	 * An ObjectName is appended each time a component with a non-null ObjectName is added. Mapping
	 * the same key twice appends twice, so the list can hold duplicates, and it is not pruned when
	 * map entries are replaced.
	 */
	private ArrayList<ObjectName> allDcsObjectNames;
	
	private ModelEntity modelEntity;
	
	public FunctionalUnitStruct() {
		dcNameToONMap = new HashMap<DevelopmentComponentKey, ServerRuntimeComponent>();
		allDcsObjectNames = new ArrayList<ObjectName>();
	}
    

    // Entries are advanced in hasNext(); next() returns the entry found by the last hasNext() call
    private class ComponentsIterator implements Iterator<Map.Entry<DevelopmentComponentKey, ServerRuntimeComponent>> {
        private Map.Entry<DevelopmentComponentKey,ServerRuntimeComponent> nextElement;
        /**
         * Type code compared with each entry's getType(); hasNext skips entries of other types.
         */
        private int iteratorType;
        private Iterator<Map.Entry<DevelopmentComponentKey,ServerRuntimeComponent>> allEntriesIter;
        
        public ComponentsIterator(int type) {
        	this.iteratorType = type;
        	allEntriesIter = dcNameToONMap.entrySet().iterator();
        }
        
		public boolean hasNext() {
	        while(allEntriesIter.hasNext()) {
	        	Map.Entry<DevelopmentComponentKey,ServerRuntimeComponent> comp = allEntriesIter.next();
	    		if(comp.getValue().getType() == iteratorType) {
	    			nextElement = comp;
	    			return true;
	    		}
	        }
			return false;
		}
		public Map.Entry<DevelopmentComponentKey, ServerRuntimeComponent> next() {
			return nextElement;
		}
		/**
		 * Removes from the underlying map the entry last reached by hasNext, which is the one next
		 * returns.
		 */
		public void remove() {
			allEntriesIter.remove();
		}
    }
    
    
    /**
     * Wraps the key, ObjectName and type in a new ServerRuntimeComponent and stores it, replacing
     * any entry already mapped to the key.
     */
    public void addMapping(DevelopmentComponentKey key, int dcType, ObjectName dcObjectName) {
    	ServerRuntimeComponent dc = new ServerRuntimeComponent(key, dcObjectName, dcType);
    	addMapping(key, dc);
    }

    public void addMapping(String dcName, String dcVendor, int dcType, ObjectName dcObjectName) {
    	addMapping(new DevelopmentComponentKey(dcName, dcVendor), dcType, dcObjectName);
    }
    
    
    /**
     * Maps the key with no ObjectName and type -1. Such an entry is not counted and adds nothing
     * to allDcsObjectNames until setDCTypeAndObjectName supplies them.
     */
    public void addMapping(DevelopmentComponentKey key) {
    	ServerRuntimeComponent dc = new ServerRuntimeComponent(key, null, -1);
    	addMapping(key, dc);
    }
    
    
    public void addMapping(DevelopmentComponentKey key, ServerRuntimeComponent dc) {
    	int dcType = dc.getType();
        
    	// Counting only new keys keeps re-mapping from inflating the count. For example, two
    	// TYPE_APP mappings of one key give 1, and a TYPE_FS mapping gives 0.
    	if((dcNameToONMap.get(key) == null) && (dcType >= TYPE_SERVICE) && (dcType <= TYPE_INTF)) {
    		runtimeComponentsAmount++;
    	}
    	
    	ObjectName dcObjectName = dc.getComponentObjectName();
    	if(dcObjectName != null) {
    		allDcsObjectNames.add(dcObjectName);
    	}
   
    	dcNameToONMap.put(key, dc);
    	
    }
    
    /**
     * For an unknown key this behaves as addMapping. For a known key it overwrites the type, but
     * sets the ObjectName only if none is stored yet, so the first one is kept.
     */
    public void setDCTypeAndObjectName(DevelopmentComponentKey key, int dcType, ObjectName dcObjectName) {
        ServerRuntimeComponent dc = dcNameToONMap.get(key);
        
        if(dc == null) {
        	addMapping(key, dcType, dcObjectName);
        }
        else {
        	int oldType = dc.getType();
        	// The count is raised only when the stored type was TYPE_FS and the new type differs.
        	// An entry moving from -1 to a runtime type leaves the count unchanged.
        	if(dcType != oldType) {
        		if(oldType == FunctionalUnitStruct.TYPE_FS) {
        			runtimeComponentsAmount++;
        		}
        	}
            dc.setType(dcType);
            if(dc.getComponentObjectName() == null) {
                dc.setComponentObjectName(dcObjectName);
            	allDcsObjectNames.add(dcObjectName);
            }
        }
    }
	
	public Iterator<Map.Entry<DevelopmentComponentKey, ServerRuntimeComponent>> applicationsIterator() {
		return (new ComponentsIterator(TYPE_APP));
	}

	public Iterator<Map.Entry<DevelopmentComponentKey, ServerRuntimeComponent>> servicesIterator() {
		return (new ComponentsIterator(TYPE_SERVICE));
	}

	public Iterator<Map.Entry<DevelopmentComponentKey, ServerRuntimeComponent>> interfacesIterator() {
		return (new ComponentsIterator(TYPE_INTF));
	}

	public Iterator<Map.Entry<DevelopmentComponentKey, ServerRuntimeComponent>> librariesIterator() {
		return (new ComponentsIterator(TYPE_LIB));
	}

	public Iterator<Map.Entry<DevelopmentComponentKey, ServerRuntimeComponent>> filesystemIterator() {
		return (new ComponentsIterator(TYPE_FS));
	}
    
    /**
     * Unlike the typed iterators, this returns the map's own entry iterator, with the usual
     * hasNext and next contract over every entry.
     */
    public Iterator<Map.Entry<DevelopmentComponentKey,ServerRuntimeComponent>> allComponentsIterator() {
    	return (dcNameToONMap.entrySet()).iterator();
    }


	public int getAmountOfMappedRuntimeComponents() {
		return runtimeComponentsAmount;
	}


	public void setFunctionalUnitKey(FunctionalUnitKey key) {
		this.key = key;
	}

	public FunctionalUnitKey getFunctionalUnitKey() {
		return key;
	}

	/**
	 * Both return null while no key has been set.
	 */
	public String getFUname() {
		return((key == null)?null:key.getName());
	}

	public String getFUvendor() {
		return((key == null)?null:key.getVendor());
	}


	public Map<DevelopmentComponentKey, ServerRuntimeComponent> getDcNameToONMap() {
		return dcNameToONMap;
	}


	public List<ObjectName> getAllDcsObjectNames() {
		return allDcsObjectNames;
	}

	/**
	 * Copies the list into a new array, so later additions do not appear in it.
	 */
	public ObjectName[] getAllDcsObjectNamesArray() {
		return (allDcsObjectNames.toArray(new ObjectName[0]));
	}

	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAllowedOperations() {
		return allowedOperations;
	}

	public void setAllowedOperations(String allowedOperations) {
		this.allowedOperations = allowedOperations;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}


	public ArrayList<FunctionalUnitKey> getCoreMemberOf() {
		return coreMemberOf;
	}

	public ArrayList<FunctionalUnitKey> getMemberOf() {
		return memberOf;
	}

	public ArrayList<FunctionalUnitKey> getFunReqs() {
		return funReqs;
	}

	public void setRootElementEDEN(FunctionalUnitKey rootElementEDEN) {
		this.rootElementEDEN = rootElementEDEN;
	}

	public FunctionalUnitKey getRootElementEDEN() {
		return rootElementEDEN;
	}

	public ArrayList<FunctionalUnitKey> getFunReqsOf() {
		return funReqsOf;
	}

	public ArrayList<FunctionalUnitKey> getCoreMembers() {
		return coreMembers;
	}

	public ArrayList<FunctionalUnitKey> getMembers() {
		return members;
	}

	public ModelEntity getModelEntity() {
		return modelEntity;
	}

	public void setModelEntity(ModelEntity modelEntity) {
		this.modelEntity = modelEntity;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

    
}
