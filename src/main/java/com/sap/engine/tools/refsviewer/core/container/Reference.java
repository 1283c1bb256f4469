package com.sap.engine.tools.refsviewer.core.container;

/**
 * This class represents a component reference.
 */

/**
 * Reference consists of component name, component type and reference type.
 */
public class Reference {

    /**
     * Referent codes are also the sort priority in compare, so their order matters: interface
     * first, application last.
     */
    public static final byte REFER_INTERFACE = 0;
    public static final byte REFER_LIBRARY = 1;
    public static final byte REFER_SERVICE = 2;
    public static final byte REFER_CORE = 3;
    public static final byte REFER_APPLICATION = 4;
    
    /**
     * getTypeAsString prints "NOTIFY" for both TYPE_NOTIFY and TYPE_PARENT.
     */
    public static final byte TYPE_HARD = 0;
    public static final byte TYPE_SOFT = 1;
    public static final byte TYPE_NOTIFY = 2;
    public static final byte TYPE_PARENT = 3;
    
    private String name;
    private byte referentType;
    private byte type;
    
    
    //Constructor
    public Reference(String name, byte referentType, byte type) {
        // The prefixes are stripped in this order, so "engine.sap.com/sap.com/x" loses both. After
        // that, every '/' becomes '~'; for example "sap.com/a/b" becomes "a~b". A null name throws
        // NullPointerException.
        if (name.startsWith("engine.sap.com/")) {
        	name = name.substring("engine.sap.com/".length());
        }
        if (name.startsWith("sap.com/")) {
        	name = name.substring("sap.com/".length());
        }
    	this.name  = name.replace('/', '~');
    	this.referentType = referentType;
    	this.type = type;
    }

    
    //Methods
    /**
     * Gets the name of the reference.
     */
    public String getName() {
    	return name;
    } 
    
    /**
     * Unlike the constructor, this stores the name as given, without prefix stripping or '/'
     * replacement.
     */
    public void setName(String name){
        this.name = name;
    }

    /**
     * Gets the type of the reference (e.g. REFER_INTERFACE, REFER_LIBRARY, etc.)
     */
    public byte getReferentType() {
    	return referentType;
    }

    
    /**
     * Gets the type of the reference (e.g. REFER_INTERFACE, REFER_LIBRARY, etc.)
     * as a string value. 
     */
    public String getReferentTypeAsString() {
    	
    	// Any unknown code falls through to "Applications".
    	if (referentType == REFER_INTERFACE) {
    		return "Interfaces";
    	} else if (referentType == REFER_LIBRARY) {
    		return "Libraries";
    	} else if (referentType == REFER_SERVICE) {
    		return "Services";
    	} else if (referentType == REFER_CORE) {
    		return "Cores";
    	}else
    		return "Applications";
    } 

    
    /**
     * Sets the reference type (TYPE_HARD, TYPE_SOFT).
     */
    public void setType(byte newType) {
    	this.type = newType;
    } 


    /**
     * Gets the reference type (TYPE_HARD, TYPE_SOFT). 
     */
    public byte getType() {
    	return type;
    } 

    
    /**
     * Gets the reference type (SOFT, HARD) as a string value.
     */
    public String getTypeAsString() {
    	if (type == TYPE_SOFT) {
    		return "SOFT";
    	} else if (type == TYPE_HARD) {
    		return "HARD";
    	}else{
    	    return "NOTIFY";
    	}
    } 
    
    
    /** Returns true if the objects have the same value. 
     * @param object the object to check against
     */
    public boolean equals(Object object) {
        if (object == this)
			return true;
		if (object instanceof Reference) {
    		Reference r = (Reference) object;
    		// All three fields take part in equality, so the same component referenced as HARD and
    		// as SOFT counts as two distinct entries in a set.
    		return name.equals(r.getName()) && referentType == r.getReferentType() && type == r.getType();
    	}
    	return false;
    }
    
    /**
        @see java.lang.Object#hashCode()
    */
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + referentType;
        result = prime * result + type;
        return result;
    }

    /*
	 * Compares the given parameters according to following criteria:
	 * 1) The reference type is greater if his type is greater.
	 * 2) If the above type references are equals then compares theirs componentTypes and
	 * 	  the priority is in the following ascending order: 
	 * 	  Interfaces, Libraries, Services, Cores, Applications. 
	 * 3) If the componentTypes are equals too then compares their names and
	 *    the following String is greater.  
	 */
    public static int compare(Reference arg1, Reference arg2){
    	// compare the types
    	if(arg1.getType() > arg2.getType())
    		return -1;
    	if(arg1.getType() < arg2.getType())
    		return 1;
    	
    	// if the types is equals compares the componentTypes
    	if(arg1.getReferentType() > arg2.getReferentType())
    		return -1;
    	if(arg1.getReferentType() < arg2.getReferentType())
    		return 1;
    	
    	// if the componentTypes is equals too, compares the names
    	return arg2.getName().compareTo(arg1.getName());
    }
    
    public String toString()
    {
    	return "Reference :" + ContainerConstants.NL + "Name :" + this.name + " ReferentType :"
    						+ this.getReferentTypeAsString() + " Type :" + this.getTypeAsString();
    }
    

}
