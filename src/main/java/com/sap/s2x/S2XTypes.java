package com.sap.s2x;

import com.sap.s2x.core.types.DatatypeValue;
import com.sap.s2x.core.types.DomainType;
import com.sap.s2x.core.types.LangType;
import com.sap.s2x.core.types.RestypeValue;
import com.sap.s2x.core.types.StateType;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class holds all available type values of XLIFF datatypes, domaintypes,
 * languages, restypes and statetypes
 */
public class S2XTypes {
	
	/** the instance of the singleton */
	private static S2XTypes instance;
	
	// list of all available datatypes
	private ArrayList datatypeValueList;
	
	// list of all available domaintypes
	private ArrayList domaintypeValueList;
	
	// list of all available language
	private ArrayList langtypeValueList;
	
	// list of all available restypes
	private ArrayList restypeValueList;

	// list of all available statetypes
	private ArrayList statetypeValueList;
	
	// value of xliff standard
	public static final String XLIFFVALUE = "XLIFF";
	
	// value of SAP specific
	public static final String SAPVALUE = "SAP";
	
	// maximum length of x-type texts
	public static final int MAXLENGTH_XTYPE_TEXTS = 255;
	
	// maximum length of y-type texts
	public static final int MAXLENGTH_YTYPE_TEXTS = 16384;

	/** The privat constructor */
	private S2XTypes() {
		
		// All five lists start empty and nothing in this class fills them, so every lookup returns
		// null until entries are added through the returned lists.
		datatypeValueList = new ArrayList();
		domaintypeValueList = new ArrayList();
		langtypeValueList = new ArrayList();
		restypeValueList = new ArrayList();
		statetypeValueList = new ArrayList();
		
	}
	
	/**
	 * Get an instance of the singleton
	 * @return instance of the singleton
	 */
	public static S2XTypes getInstance() {
		// Lazy creation with no synchronization; two threads calling at once can each build a
		// separate instance.
		if (instance == null)
			instance = new S2XTypes();
		
		return instance;
	}
	
	/**
	 * 
	 * @return an ArrayList with all domaintype values
	 */
	public ArrayList getDomainTypes() {
		// The live internal list is returned, so callers adding or removing entries change what
		// every later lookup sees.
		return domaintypeValueList;
	}

	/**
	 * 
	 * @return an ArrayList with all language values
	 */
	public ArrayList getLangTypes() {
		return langtypeValueList;
	}
	
	/**
	 * 
	 * @return an ArrayList with all datatype values
	 */
	public ArrayList getDatatypeValueList() {
		return datatypeValueList;
	}
	
	/**
	 * 
	 * @return an ArrayList with all restype values
	 */
	public ArrayList getRestypes() {
		return restypeValueList;
	}
	
	/**
	 * 
	 * @return an ArrayList with all restype values whose SAP internal value begins with X
	 */
	public ArrayList getXRestypes() {
		// A fresh list is built on each call; the RestypeValue entries themselves are shared, not
		// copied.
		ArrayList restypeXValueList = new ArrayList();
		
		for (Iterator i = restypeValueList.iterator(); i.hasNext(); ) {
			RestypeValue rt = (RestypeValue)i.next();
			
			// Case-sensitive prefix test, so "x..." is not counted; a null internal value throws
			// NullPointerException here.
			if (rt.getSAPInternalValue().startsWith("X")) {
				restypeXValueList.add(rt);
			}
		}
		
		return restypeXValueList;		
	}

	/**
	 * 
	 * @return an ArrayList with all restype values whose SAP internal value begins with Y
	 */
	public ArrayList getYRestypes() {
		ArrayList restypeYValueList = new ArrayList();
		
		for (Iterator i = restypeValueList.iterator(); i.hasNext(); ) {
			RestypeValue rt = (RestypeValue)i.next();
			
			// Case-sensitive prefix test, so "y..." is not counted; a null internal value throws
			// NullPointerException here.
			if (rt.getSAPInternalValue().startsWith("Y")) {
				restypeYValueList.add(rt);
			}
		}
		
		return restypeYValueList;
	}
	
	/**
	 * 
	 * @return an ArrayList with all statetype values
	 */
	public ArrayList getStatetypes() {
		return statetypeValueList;
	}
	
	/**
	 * A given name of a restype is searched in the collection of all available restype values.
	 * @param restype name of a restype
	 * @return restypevalue 
	 */
	public RestypeValue getRestype(String restype, String valType) {
		// take size of whole collection
		int len = restypeValueList.size();
		
		// search all restypes for the given one
		for (int i = 0; i<len; i++) {		
			// Linear scan returning the first match, so with duplicate values the earliest added
			// entry wins.
			RestypeValue type = (RestypeValue) restypeValueList.get(i);
			// Any valType other than exactly "XLIFF", including "SAP" or a typo, falls through to
			// the SAP internal value; a null valType throws.
			if (valType.equals(XLIFFVALUE)) {
				if (type.getXLIFFValue().equals(restype))
					return type;
			} else {
				if (type.getSAPInternalValue().equals(restype))
					return type;				
			}
		}

		// Null when nothing matches, including for a null restype, since equals(null) is false.
		return null;
	}

	/**
	 * A given name of a datatype is searched in the collection of all available datatype values.
	 * @param datatype name of a datatype
	 * @return datatypevalue 
	 */
	public DatatypeValue getDatatype(String datatype, String valType) {
		// take size of whole collection
		int len = datatypeValueList.size();
		
		// search all datatypes for the given one
		for (int i = 0; i<len; i++) {
			DatatypeValue type = (DatatypeValue) datatypeValueList.get(i);
			// Same rule as for restypes: only "XLIFF" selects the XLIFF value, anything else the
			// SAP value.
			if (valType.equals(XLIFFVALUE)) {
				if (type.getXLIFFValue().equals(datatype))
					return type;
			} else {
				if (type.getSAPInternalValue().equals(datatype))
					return type;				
			}
				
		}
		
		return null;
	}
	
	/**
	 * A given name of a domaintype is searched in the collection of all available domaintype values.
	 * @param domaintype name of a domaintype
	 * @return domaintypevalue 
	 */
	public DomainType getDomaintype(String domaintype, String valType) {
		
		// take size of whole collection
		int len = domaintypeValueList.size();
		
		// search all domaintypes for the given one
		for (int i = 0; i<len; i++) {
			DomainType type = (DomainType) domaintypeValueList.get(i);
			// Same rule as for restypes: only "XLIFF" selects the XLIFF value, anything else the
			// SAP value.
			if (valType.equals(XLIFFVALUE)) {
				if (type.getXLIFFValue().equals(domaintype)) {
					return type;
				}				
			} else {
				if (type.getSAPInternalValue().equals(domaintype)) {
					return type;					
				}				
			}
		}
		
		return null;
	}
	
	/**
	 * A given name of a language is searched in the collection of all available language values.
	 * @param langtype name of a language
	 * @return languagevalue 
	 */
	public LangType getLangtype(String langtype, String valType) {
				
		// take size of whole collection
		int len = langtypeValueList.size();
		
		// search all language for the given one
		for (int i = 0; i<len; i++) {
			LangType type = (LangType) langtypeValueList.get(i);
			// Same rule as for restypes: only "XLIFF" selects the XLIFF value, anything else the
			// SAP value.
			if (valType.equals(XLIFFVALUE)) {
				if (type.getXLIFFValue().equals(langtype)) {
					return type;
				}				
			} else {
				if (type.getSAPInternalValue().equals(langtype)) {
					return type;
				}				
			}
			
		}
		
		return null;
	}

	/**
	 * A given name of a statetype is searched in the collection of all available statetype values.
	 * @param statetype name of statetype
	 * @return state 
	 */
	public String getStatetype(String statetype) {
		// take size of whole collection
		int len = statetypeValueList.size();
		
		// search all state types for the given one
		for (int i = 0; i<len; i++) {
			StateType type = (StateType) statetypeValueList.get(i);
			// A null statetype argument throws here; a null state in a stored entry throws on
			// toString.
			if (statetype.equals(type.getState().toString())) {
				// Returns the caller's own string, not the StateType, so phase and process cannot
				// be read from the result.
				return statetype;
			}
		
		}
		
		return null;
	}
}
