package com.sap.ip.mmr.generate.javamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * JavaAttribute is used to contain 
 * private member variables and setter and getter methods.
 */
public class JavaAttribute extends JavaElement {
	
	/**
	 * constants for visibility attribute
	 */
	public static final int VISIBILITY_PUBLIC = 2;
	/**
	 * Visibility codes are plain ints; any value other than these three is rendered as "private"
	 * by getVisibilityAsString.
	 */
	public static final int VISIBILITY_PROTECTED = 1;
	public static final int VISIBILITY_PRIVATE = 0;
	
	/**
	 * Only attributes flagged as key become fields and constructor parameters of the generated ID
	 * class in JavaClass.
	 */
	private boolean key = false;
	private int visibility = VISIBILITY_PRIVATE;
	/**
	 * A multiplicity other than 1 suppresses the setter that JavaClass.addAttribute would
	 * otherwise add.
	 */
	private int multiplicity = 1;
	/**
	 * Written verbatim into generated code, so it must be a valid Java type name, e.g. "int" or
	 * "java.util.List".
	 */
	private String type = "java.lang.String";
	
	/**
	 * The name is normalised before storage, so "Price" is kept as "price".
	 */
	public JavaAttribute(String name) {
		super(correctName(name));
	}
	
	
	/**
	 * Attributes should not start with a capital letter.
	 * So the name must start with a small letter.
	 * @param attributeName name to be checked
	 * @return correct (lower case letter) name of String
	 */
	public static String correctName(String attributeName) {
		// Only the first character is lowered; "URLValue" becomes "uRLValue", and null and "" pass
		// through unchanged.
		if (attributeName == null ) return null;
		if (attributeName.length() < 1) return "";
		String name = attributeName.substring(0,1).toLowerCase();
		if (attributeName.length() > 1) 
			name += attributeName.substring(1);
		return name;
	}
	
	/**
	 * Emits one declaration line such as "private java.lang.String price;"; no initializer is
	 * generated.
	 */
	protected List getCode() {
		List code = new ArrayList();
		
		// generate class attributes
		code.add(getVisibilityAsString()+" "+
		 	  getType()+" "+
		 	  name + ";");

		return code;
	}

	public int getVisibility() {
		return visibility;
	}
	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}
	public String getVisibilityAsString() {
		String vis = null;
		switch (visibility) {
			case VISIBILITY_PUBLIC :
				vis = "public";
				break;
			case VISIBILITY_PROTECTED :
				vis = "protected";
				break;
			case VISIBILITY_PRIVATE :
				vis = "private";
				break;
			default:
				vis = "private";
		}
		return vis;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}



	public int getMultiplicity() {
		return multiplicity;
	}



	public void setMultiplicity(int multiplicity) {
		this.multiplicity = multiplicity;
	}
	
	public boolean isKey() {
		return key;
	}

	public void setKey(boolean key) {
		this.key = key;
	}
}
