package com.sap.engine.frame.core.configuration.admin;

import java.io.Serializable;

/** 
* ConfigEntryWrapper is a tag class that marks entry values
* of non-standard types of a Configuration that was created
* by call of the ConfigurationExtension method
* addConfigEntryWrapper().
* In order to read out the original value use the ConfigurationExtension
* method getConfigEntryWrapper().
*/
public class ConfigEntryWrapper implements Serializable {
   
   private String _objectToString;
   private String _className;
   
   /**
    * Constructor 
    *
    * @param toWrap the object which will be wrapped by this object
    */
   public ConfigEntryWrapper(Object toWrap) 	{
   	// Only the string form and the class name are kept, so the original object cannot be rebuilt
   	// from them. A null argument throws NullPointerException.
   	_objectToString = toWrap.toString();
   	_className = toWrap.getClass().getName();
   }
   
   /**
    * Constructor for the administrator of the cache
    */
   public ConfigEntryWrapper(String valueString, String className) {
      _objectToString = valueString;
      _className = className;
   }
   
   /** Returns the class name of the original object */
   public String getOriginalClassName() {
      return _className;
   }
   
   /** Returns the objects's toString() method*/
   public String getOriginalObjectToString() {
        return _objectToString;
   }
   
   /**
    * @return the class name and the toString() of the wrapped object
    */
   public String toString() {
     return "ConfigEntryWrapper["+_className+", "+_objectToString+"]";
   }
   
	/**
	*  @return true for all the types which can be admisitered 
	*  with addEntry()-method - all the	*         standard types 
	*         (from the list of getEntryTypes() of ConfigurationHandler): 
	*         
	*          short, int, long, byte, boolean, double, String, byte[]
	*/
	public static boolean isSupportedDatatype(Object o) {
	   // Boxed Short, Integer, Long, Byte, Boolean and Double, plus String and byte[]. Any other
	   // type, and null, returns false.
	   return ((o instanceof Short)
	        || (o instanceof Integer)
	   		|| (o instanceof Long)
	   		|| (o instanceof Byte)
	   		|| (o instanceof Boolean)
	   		|| (o instanceof Double)
	   		|| (o instanceof String)
	   		|| (o instanceof byte[]));
	}
}
