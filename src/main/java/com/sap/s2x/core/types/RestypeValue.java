/*
 * Holds one restype as an XLIFF value and an SAP internal value, plus description and
 * documentation text, with the getters and setters of S2XTypeInterface. S2XTypes keeps instances
 * in a list and looks them up by comparing either value with String.equals. It also splits them
 * into X and Y groups by the first letter of the SAP internal value. The public string constants
 * sit beside the class as fixed names.
 */
package com.sap.s2x.core.types;

import java.io.Serializable;

/**
 * This class represent a restype with its value.
 */
public class RestypeValue implements Serializable, S2XTypeInterface {

	/**
	 * With the UID pinned, renaming or removing a field does not make old serialized data fail on
	 * a UID mismatch; a renamed field simply reads back as null.
	 */
	private static final long serialVersionUID = 1L;

	// value of XLIFF standard
	private String xliffRestype;
	
	// a description for this restype
	private String description;
	
	// value of SAP specific
	private String sapRestype;
	
	// the documentation for value
	private String docu;
	
    /**
     * Casing varies across these values: TABLETITLE is "tableTitle" while GENERALTEXT is
     * "generaltext". Any comparison with String.equals, as S2XTypes.getRestype uses, needs the
     * exact case.
     */
    public static final String LABEL = "label";
    
    public static final String CHECKBOX = "checkbox";
    
    public static final String RADIO = "radio";
    
    public static final String FRAME = "frame";
    
    public static final String LISTITEM = "listitem";
    
    public static final String MENU = "menu";
    
    public static final String MENUITEM = "menuitem";
    
    public static final String CELL = "cell";
    
    public static final String HEADING = "heading";
    
    public static final String BUTTON = "button";
    
    public static final String CAPTION = "caption";
    
    public static final String LIST = "list";
    
    public static final String LISTBOX = "listbox";
    
    public static final String TABLETITLE = "tableTitle";
    
    public static final String ACCESSIBILITY = "accessibility";
    
    public static final String TABLECOLUMNHEADING = "tableColumnHeading";
    
    public static final String TABLEROWHEADING = "tableRowHeading";
    
    public static final String ERRORMESSAGE = "errorMessage";
    
    public static final String WARNINGMESSAGE = "warningMessage";
    
    public static final String INFORMATIONMESSAGE = "informationMessage";
    
    public static final String HYPERLINK = "hyperlink";
    
    public static final String LOGENTRYLONG = "logEntrylong";
    
    public static final String TABSTRIP = "tabStrip";
    
    public static final String TAB = "tab";
    
    public static final String QUICKINFO = "quickInfo";
    
    /**
     * The name and the value differ here: TREEMODE holds "treeNode", so matching must use the
     * string, not the constant name.
     */
    public static final String TREEMODE = "treeNode";
    
    public static final String DEFINITION = "definition";
    
    public static final String DESCRIPTION = "description";
    
    public static final String EXPLANATION = "explanation";
    
    public static final String INSTRUCTION = "instruction";
    
    public static final String TICKER = "ticker";
    
    public static final String GENERALTEXT = "generaltext";
    
    public static final String GROUPTITLE = "grouptitle";
    
    public static final String TERM = "term";
    
    public static final String LOGENTRY = "logentry";
    
    public static final String MESSAGETEXT = "messagetext";
    
    public static final String SELECTIONTEXT = "selectiontext";
    
    public static final String FAQ = "faq";
    
    /**
     * FAQANSWER holds the short string "faqa", unlike most constants here, whose names spell out
     * their values.
     */
    public static final String FAQANSWER = "faqa";
    
    public static final String GLOSSARYDEF = "glossarydefinition";
    
    public static final String GENERALTEXTLONG = "generaltextlong";
    
    public static final String MESSAGETEXTLONG = "messagetextlong";
    
    public static final String INFOTEXTLONG = "informationtextlong";
    
    public static final String TECHTEXTLONG = "technicaltextlong";
    
    public static final String ACCESSIBILITYLONG = "accessibilitylong";    
    
    public static final String ROADMAPSTEP = "roadMapStep";
    
    public static final String ALTERNATIVETEXT = "alternativetext";
    
    public static final String LEGENDTEXT = "legendtext";
    
    public static final String BREADCUMBSTEP = "breadcumbstep";
    
    public static final String DATANAVIGATIONTEXT = "datanavigationtext";
    
	/**
	 * This is the only constructor, and it stores every field as given with no null check.
	 * S2XTypes calls equals and startsWith on the XLIFF and SAP values, so a null value there
	 * makes those lookups throw NullPointerException.
	 */
	public RestypeValue(String xliffRestype, String sapRestype, String description, String docu) {
		
		this.xliffRestype = xliffRestype;
		this.sapRestype = sapRestype;
		this.description = description;
		this.docu = docu;
		
	}

	/* (non-Javadoc)
	 * @see com.sap.s2x.core.types.S2XTypeInterface#getDescription()
	 */
	public String getDescription() {
		return description;
	}

	/* (non-Javadoc)
	 * @see com.sap.s2x.core.types.S2XTypeInterface#getDocumentation()
	 */
	public String getDocumentation() {
		return docu;
	}

	/* (non-Javadoc)
	 * @see com.sap.s2x.core.types.S2XTypeInterface#getSAPInternalValue()
	 */
	public String getSAPInternalValue() {
		// The first character decides grouping in S2XTypes: "X..." lands in getXRestypes and
		// "Y..." in getYRestypes. Anything else, lowercase "x..." included, lands in neither.
		return sapRestype;
	}

	/* (non-Javadoc)
	 * @see com.sap.s2x.core.types.S2XTypeInterface#getXLIFFValue()
	 */
	public String getXLIFFValue() {
		return xliffRestype;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param docu the docu to set
	 */
	public void setDocumentation(String docu) {
		this.docu = docu;
	}

	/**
	 * @param value the sapRestype to set
	 */
	public void setSAPInternalValue(String value) {
		// getXRestypes and getYRestypes filter on every call, so changing this value, for example
		// from "X1" to "Y1", moves the instance between those groups at once.
		this.sapRestype = value;
	}

	/**
	 * @param value the xliffRestype to set
	 */
	public void setXLIFFValue(String value) {
		this.xliffRestype = value;
	}
	

}
