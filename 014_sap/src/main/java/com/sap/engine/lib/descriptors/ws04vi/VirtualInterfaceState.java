package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * Holds the attributes and nested elements of a virtual interface on top of the inherited
 * development object state. A fresh instance has changeable set to true and every other field
 * null. equals and hashCode together cover every field here plus the superclass state, so any new
 * field must be added to both of them.
 */
public class VirtualInterfaceState extends DevelopmentObjectState implements Serializable, Cloneable {


	/**
	 * <p>This property holds the 'name' attribute value.</p>
	 */
	private String name;

  /**
   * <p>Modifier for the 'name' attribute.</p>
   *
   * @param name The value to set.
   */
	public void setName(String name) {
		this.name = name;
	}

	
  /**
   * <p>Accessor for the 'name' attribute.</p>
   *
   * @return A value of type 'String'
   */
	public String getName() {
		return this.name;
	}

	
	/**
	 * <p>This property holds the 'changeable' attribute value.</p>
	 */
	private boolean changeable = true;

  /**
   * <p>Modifier for the 'changeable' attribute.</p>
   *
   * @param changeable The value to set.
   */
	public void setChangeable(boolean changeable) {
		this.changeable = changeable;
	}

	
  /**
   * <p>Accessor for the 'changeable' attribute.</p>
   *
   * @return A value of type 'boolean'
   */
	public boolean isChangeable() {
		return this.changeable;
	}

	
	/**
	 * <p>This property holds the 'mmVersion' attribute value.</p>
	 */
	private String mmVersion;

  /**
   * <p>Modifier for the 'mmVersion' attribute.</p>
   *
   * @param mmVersion The value to set.
   */
	public void setMmVersion(String mmVersion) {
		this.mmVersion = mmVersion;
	}

	
  /**
   * <p>Accessor for the 'mmVersion' attribute.</p>
   *
   * @return A value of type 'String'
   */
	public String getMmVersion() {
		return this.mmVersion;
	}

	
	/**
	 * <p>This property holds the 'mmRelease' attribute value.</p>
	 */
	private String mmRelease;

  /**
   * <p>Modifier for the 'mmRelease' attribute.</p>
   *
   * @param mmRelease The value to set.
   */
	public void setMmRelease(String mmRelease) {
		this.mmRelease = mmRelease;
	}

	
  /**
   * <p>Accessor for the 'mmRelease' attribute.</p>
   *
   * @return A value of type 'String'
   */
	public String getMmRelease() {
		return this.mmRelease;
	}

	
	/**
	 * <p>This property holds the 'interfaceType' attribute value.</p>
	 */
	private InterfaceType interfaceType;

  /**
   * <p>Modifier for the 'interfaceType' attribute.</p>
   *
   * @param interfaceType The value to set.
   */
	public void setInterfaceType(InterfaceType interfaceType) {
		this.interfaceType = interfaceType;
	}

	
  /**
   * <p>Accessor for the 'interfaceType' attribute.</p>
   *
   * @return A value of type 'InterfaceType'
   */
	public InterfaceType getInterfaceType() {
		return this.interfaceType;
	}

	
	/**
	 * <p>This property holds the 'package' attribute value.</p>
	 */
	private String packageName;

  /**
   * <p>Modifier for the 'package' attribute.</p>
   *
   * @param packageName The value to set.
   */
	public void setPackage(String packageName) {
		// The 'package' attribute is stored in packageName because package is a reserved word in
		// Java.
		this.packageName = packageName;
	}

	
  /**
   * <p>Accessor for the 'package' attribute.</p>
   *
   * @return A value of type 'String'
   */
	public String getPackage() {
		return this.packageName;
	}

	
	/**
	 * <p>This property holds the 'masterLanguage' attribute value.</p>
	 */
	private String masterLanguage;

  /**
   * <p>Modifier for the 'masterLanguage' attribute.</p>
   *
   * @param masterLanguage The value to set.
   */
	public void setMasterLanguage(String masterLanguage) {
		this.masterLanguage = masterLanguage;
	}

	
  /**
   * <p>Accessor for the 'masterLanguage' attribute.</p>
   *
   * @return A value of type 'String'
   */
	public String getMasterLanguage() {
		return this.masterLanguage;
	}

	
	/**
	 * <p>This property holds the 'guid' attribute value.</p>
	 */
	private String guid;

  /**
   * <p>Modifier for the 'guid' attribute.</p>
   *
   * @param guid The value to set.
   */
	public void setGuid(String guid) {
		this.guid = guid;
	}

	
  /**
   * <p>Accessor for the 'guid' attribute.</p>
   *
   * @return A value of type 'String'
   */
	public String getGuid() {
		return this.guid;
	}

	
	/**
	 * <p>This property holds the 'mmTimestamp' attribute value.</p>
	 */
	private String mmTimestamp;

  /**
   * <p>Modifier for the 'mmTimestamp' attribute.</p>
   *
   * @param mmTimestamp The value to set.
   */
	public void setMmTimestamp(String mmTimestamp) {
		this.mmTimestamp = mmTimestamp;
	}

	
  /**
   * <p>Accessor for the 'mmTimestamp' attribute.</p>
   *
   * @return A value of type 'String'
   */
	public String getMmTimestamp() {
		return this.mmTimestamp;
	}

	
	
	
  /**
   * <p>This property holds the 'virtualInterfaceEndpointReference' subelement value.</p>
   */
  private VirtualInterfaceEndpointReference virtualInterfaceEndpointReference;

  /**
   * <p>Modifier for the 'virtualInterfaceEndpointReference' subelement.</p>
   *
   * @param virtualInterfaceEndpointReference The value to set.
   */
  
  public void setVirtualInterfaceEndpointReference(VirtualInterfaceEndpointReference virtualInterfaceEndpointReference) {
  	this.virtualInterfaceEndpointReference = virtualInterfaceEndpointReference;
  }

  /**
   * <p>Accessor for the 'virtualInterfaceEndpointReference' subelement.</p>
   *
   * @return A value of type 'VirtualInterfaceEndpointReference'
   */
  public VirtualInterfaceEndpointReference getVirtualInterfaceEndpointReference() {
  	return this.virtualInterfaceEndpointReference;
  }
  
  
	
	
  /**
   * <p>This property holds the 'virtualInterfaceFunctions' subelement value.</p>
   */
  private VirtualInterfaceFunctions virtualInterfaceFunctions;

  /**
   * <p>Modifier for the 'virtualInterfaceFunctions' subelement.</p>
   *
   * @param virtualInterfaceFunctions The value to set.
   */
  
  public void setVirtualInterfaceFunctions(VirtualInterfaceFunctions virtualInterfaceFunctions) {
  	this.virtualInterfaceFunctions = virtualInterfaceFunctions;
  }

  /**
   * <p>Accessor for the 'virtualInterfaceFunctions' subelement.</p>
   *
   * @return A value of type 'VirtualInterfaceFunctions'
   */
  public VirtualInterfaceFunctions getVirtualInterfaceFunctions() {
  	return this.virtualInterfaceFunctions;
  }
  
  
	
	
  /**
   * <p>This property holds the 'virtualInterfaceSoapExtensionVI' subelement value.</p>
   */
  private VirtualInterfaceSoapExtensionVI virtualInterfaceSoapExtensionVI;

  /**
   * <p>Modifier for the 'virtualInterfaceSoapExtensionVI' subelement.</p>
   *
   * @param virtualInterfaceSoapExtensionVI The value to set.
   */
  
  public void setVirtualInterfaceSoapExtensionVI(VirtualInterfaceSoapExtensionVI virtualInterfaceSoapExtensionVI) {
  	this.virtualInterfaceSoapExtensionVI = virtualInterfaceSoapExtensionVI;
  }

  /**
   * <p>Accessor for the 'virtualInterfaceSoapExtensionVI' subelement.</p>
   *
   * @return A value of type 'VirtualInterfaceSoapExtensionVI'
   */
  public VirtualInterfaceSoapExtensionVI getVirtualInterfaceSoapExtensionVI() {
  	return this.virtualInterfaceSoapExtensionVI;
  }
  
  
	
	
  /**
   * <p>This property holds the 'virtualInterfaceTypes' subelement value.</p>
   */
  private VirtualInterfaceTypes virtualInterfaceTypes;

  /**
   * <p>Modifier for the 'virtualInterfaceTypes' subelement.</p>
   *
   * @param virtualInterfaceTypes The value to set.
   */
  
  public void setVirtualInterfaceTypes(VirtualInterfaceTypes virtualInterfaceTypes) {
  	this.virtualInterfaceTypes = virtualInterfaceTypes;
  }

  /**
   * <p>Accessor for the 'virtualInterfaceTypes' subelement.</p>
   *
   * @return A value of type 'VirtualInterfaceTypes'
   */
  public VirtualInterfaceTypes getVirtualInterfaceTypes() {
  	return this.virtualInterfaceTypes;
  }
  
  
	

	/**
	 * The inherited state is checked first, so a difference in DevelopmentObjectState fields
	 * rejects the object before any field here is compared.
	 */
	public boolean equals(Object obj) {
    if (!super.equals(obj))return false;
   	if (obj == null) return false;
   	 	if (!(obj instanceof VirtualInterfaceState) ) return false;
		VirtualInterfaceState typed = (VirtualInterfaceState)obj;
    // Each field below follows the same rule: two nulls count as equal, a null and a non-null do
    // not, and otherwise the field's own equals decides. Nested elements are compared deeply
    // through their own equals.
    if (this.name != null) {
    	if (typed.name == null) return false;
    	if (!this.name.equals(typed.name)) return false;
    } else 
    	if (typed.name != null) return false;
    
    // changeable defaults to true, so an object that never called setChangeable differs from one
    // where it was set to false.
    if (this.changeable != typed.changeable) return false;
    
    if (this.mmVersion != null) {
    	if (typed.mmVersion == null) return false;
    	if (!this.mmVersion.equals(typed.mmVersion)) return false;
    } else 
    	if (typed.mmVersion != null) return false;
    
    if (this.mmRelease != null) {
    	if (typed.mmRelease == null) return false;
    	if (!this.mmRelease.equals(typed.mmRelease)) return false;
    } else 
    	if (typed.mmRelease != null) return false;
    
    if (this.interfaceType != null) {
    	if (typed.interfaceType == null) return false;
    	if (!this.interfaceType.equals(typed.interfaceType)) return false;
    } else 
    	if (typed.interfaceType != null) return false;
    
    if (this.packageName != null) {
    	if (typed.packageName == null) return false;
    	if (!this.packageName.equals(typed.packageName)) return false;
    } else 
    	if (typed.packageName != null) return false;
    
    if (this.masterLanguage != null) {
    	if (typed.masterLanguage == null) return false;
    	if (!this.masterLanguage.equals(typed.masterLanguage)) return false;
    } else 
    	if (typed.masterLanguage != null) return false;
    
    if (this.guid != null) {
    	if (typed.guid == null) return false;
    	if (!this.guid.equals(typed.guid)) return false;
    } else 
    	if (typed.guid != null) return false;
    
    if (this.mmTimestamp != null) {
    	if (typed.mmTimestamp == null) return false;
    	if (!this.mmTimestamp.equals(typed.mmTimestamp)) return false;
    } else 
    	if (typed.mmTimestamp != null) return false;
    
    	if (this.virtualInterfaceEndpointReference != null) {
    		if (typed.virtualInterfaceEndpointReference == null) return false;
    		if (!this.virtualInterfaceEndpointReference.equals(typed.virtualInterfaceEndpointReference)) return false;
    	} else 
    		if (typed.virtualInterfaceEndpointReference != null) return false;
    	
    	if (this.virtualInterfaceFunctions != null) {
    		if (typed.virtualInterfaceFunctions == null) return false;
    		if (!this.virtualInterfaceFunctions.equals(typed.virtualInterfaceFunctions)) return false;
    	} else 
    		if (typed.virtualInterfaceFunctions != null) return false;
    	
    	if (this.virtualInterfaceSoapExtensionVI != null) {
    		if (typed.virtualInterfaceSoapExtensionVI == null) return false;
    		if (!this.virtualInterfaceSoapExtensionVI.equals(typed.virtualInterfaceSoapExtensionVI)) return false;
    	} else 
    		if (typed.virtualInterfaceSoapExtensionVI != null) return false;
    	
    	if (this.virtualInterfaceTypes != null) {
    		if (typed.virtualInterfaceTypes == null) return false;
    		if (!this.virtualInterfaceTypes.equals(typed.virtualInterfaceTypes)) return false;
    	} else 
    		if (typed.virtualInterfaceTypes != null) return false;
    		
    	return true;
  }
  
	public int hashCode() {
		// Starts from the inherited hash so that it agrees with equals, which also checks the
		// superclass. Every field is then added. A null field adds nothing, so null and a value
		// whose hash is 0 give the same sum. The int sum may overflow and wrap around, which is
		// harmless for a hash.
		int result = super.hashCode();
  	if (this.name != null)
  		result += this.name.hashCode();
  	// changeable adds 1 when true and 0 when false.
  	result = result + (this.changeable ? 1 : 0);
  	if (this.mmVersion != null)
  		result += this.mmVersion.hashCode();
  	if (this.mmRelease != null)
  		result += this.mmRelease.hashCode();
  	if (this.interfaceType != null)
  		result += this.interfaceType.hashCode();
  	if (this.packageName != null)
  		result += this.packageName.hashCode();
  	if (this.masterLanguage != null)
  		result += this.masterLanguage.hashCode();
  	if (this.guid != null)
  		result += this.guid.hashCode();
  	if (this.mmTimestamp != null)
  		result += this.mmTimestamp.hashCode();
  	if (this.virtualInterfaceEndpointReference != null)
  		result +=  this.virtualInterfaceEndpointReference.hashCode();
  	if (this.virtualInterfaceFunctions != null)
  		result +=  this.virtualInterfaceFunctions.hashCode();
  	if (this.virtualInterfaceSoapExtensionVI != null)
  		result +=  this.virtualInterfaceSoapExtensionVI.hashCode();
  	if (this.virtualInterfaceTypes != null)
  		result +=  this.virtualInterfaceTypes.hashCode();
  	
  	return result;
	} 
   
}
