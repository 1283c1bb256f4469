/*
 * Fixed set of exception kinds built as static instances of a class with a private constructor.
 * getInstance finds a kind by its field name through reflection, while toString gives the stored
 * name. These usually match, but METHOD_ERROR stores "METHOD_MISSING", so
 * getInstance("METHOD_ERROR") finds it and getInstance("METHOD_MISSING") returns null.
 */
package com.sap.dictionary.runtime;

import java.lang.reflect.Field;

public class ExType {

    String name=" ";
    private ExType(String s) {
    	name = s;
    }
  
    public static final ExType IO_FAILURE = new ExType("IO_FAILURE");
    public static final ExType XML_ERROR = new ExType("XML_ERROR");
    public static final ExType FORMAT_ERROR = new ExType("FORMAT_ERROR");
    public static final ExType PARSE_ERROR = new ExType("PARSE_ERROR");
    public static final ExType METHOD_ERROR = new ExType("METHOD_MISSING");
    public static final ExType CHECK_ERROR = new ExType("CHECK_ERROR");
    public static final ExType CAST_ERROR = new ExType("CAST_ERROR");
    public static final ExType CLASS_NOT_FOUND = new ExType("CLASS_NOT_FOUND");
    public static final ExType TYPE_NOT_FOUND = new ExType("TYPE_NOT_FOUND"); 
    public static final ExType SERVICE_NOT_AVAILABLE = new ExType("SERVICE_NOT_AVAILABLE"); 
    public static final ExType OTHER = new ExType("OTHER"); 

    /**
     * Null or blank names return null; the lookup is case-sensitive, and any failure is printed
     * and yields null.
     */
    public static ExType getInstance(String Name) {
    	ExType ICF = null;
    	if ( Name == null ) 
    	   return null;
    	if ( Name.trim().equalsIgnoreCase("")) 
    	   return null;
    	try {
            // The field is looked up by name on this class.
            Class cl = ExType.class;
    		try {
      			Field f = cl.getField(Name);
                // For a static field the argument to get is ignored.
                ICF = (ExType)f.get(cl);
      		}
      		catch (Exception ex) {
      			System.out.println( "Exception caught in class ExType: " +  ex.getMessage()); 
      		} 
      	}
      	catch (Exception ex) {
      	   System.out.println( "Exception caught in class ExType: " + ex.getMessage());
      	}   
  	return ICF;
    }
    
    public String toString(){
    	return name;
    }
}
