/*
 * Describes one web service entry: an optional Id, descriptive parts (description, display name,
 * icon), a name held in the package's String wrapper, paths to a WSDL file and a JAX-RPC mapping
 * file, and an ordered list of port components. Single parts are kept as the references given.
 * setPortComponent copies port components into an internal list, and getPortComponent hands them
 * out as new arrays. equals and hashCode cover every part and handle nested types through their
 * own equals and hashCode.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class WebserviceDescriptionType implements java.io.Serializable {
	
	public WebserviceDescriptionType() { }


	// Attributes

	private java.lang.String _a_Id;

	public void setId(java.lang.String _Id) {
		_a_Id = _Id;
	}
	public java.lang.String getId() {
		return _a_Id;
	}


	// Fields

	
	private DescriptionType _f_Description;
	public void setDescription(DescriptionType _Description) {
		_f_Description = _Description;
	}
	public DescriptionType getDescription() {
		return _f_Description;
	}

	
	private DisplayNameType _f_DisplayName;
	public void setDisplayName(DisplayNameType _DisplayName) {
		_f_DisplayName = _DisplayName;
	}
	public DisplayNameType getDisplayName() {
		return _f_DisplayName;
	}

	
	private IconType _f_Icon;
	public void setIcon(IconType _Icon) {
		_f_Icon = _Icon;
	}
	public IconType getIcon() {
		return _f_Icon;
	}

	
	/**
	 * Typed as this package's String wrapper, so the name carries its own Id and is compared by
	 * that class's equals.
	 */
	private String _f_WebserviceDescriptionName;
	public void setWebserviceDescriptionName(String _WebserviceDescriptionName) {
		_f_WebserviceDescriptionName = _WebserviceDescriptionName;
	}
	public String getWebserviceDescriptionName() {
		return _f_WebserviceDescriptionName;
	}

	
	/**
	 * The WSDL file and the JAX-RPC mapping file share PathType but are separate fields, so
	 * swapping them changes equality.
	 */
	private PathType _f_WsdlFile;
	public void setWsdlFile(PathType _WsdlFile) {
		_f_WsdlFile = _WsdlFile;
	}
	public PathType getWsdlFile() {
		return _f_WsdlFile;
	}

	
	private PathType _f_JaxrpcMappingFile;
	public void setJaxrpcMappingFile(PathType _JaxrpcMappingFile) {
		_f_JaxrpcMappingFile = _JaxrpcMappingFile;
	}
	public PathType getJaxrpcMappingFile() {
		return _f_JaxrpcMappingFile;
	}

	
	/**
	 * Never null; it starts empty, and every read and write goes through the array-based setter
	 * and getter.
	 */
	private java.util.ArrayList _f_PortComponent = new java.util.ArrayList();

	/**
	 * Replaces all port components: the list is cleared first, null entries are skipped and the
	 * rest keep their array order, so an array of [a, null, b] stores two components.
	 */
	public void setPortComponent(PortComponentType[] _PortComponent) {
		_f_PortComponent.clear();
		if(_PortComponent != null) {
			for(int i = 0; i < _PortComponent.length; i ++) {
				if(_PortComponent[i] != null) { 
					_f_PortComponent.add(_PortComponent[i]);
				}
			}
		}
	}
	/**
	 * Builds a new array sized to the list on each call, so a caller changing the array's slots
	 * leaves the stored list unchanged.
	 */
	public PortComponentType[] getPortComponent() {
		PortComponentType[] all_PortComponent = new PortComponentType[_f_PortComponent.size()];
		_f_PortComponent.toArray(all_PortComponent);
		return all_PortComponent;
	}

	
	/**
	 * Parts are checked in declaration order and the first mismatch returns false; a null part
	 * equals only a null part.
	 */
	public boolean equals(Object object) {
		if(object == null) return false;
		if(!(object instanceof WebserviceDescriptionType)) return false;
		WebserviceDescriptionType typed_object = (WebserviceDescriptionType)object;

		if(_a_Id != null) {
			if(typed_object._a_Id == null) return false;
			else if(!_a_Id.equals(typed_object._a_Id)) return false;
		} else {
			if(typed_object._a_Id != null) return false;
		}
		
		if(_f_Description != null) {
			if(typed_object._f_Description == null) return false;
				else if(!_f_Description.equals(typed_object._f_Description)) return false;
		}
		else {
			if(typed_object._f_Description != null) return false;
		}
		if(_f_DisplayName != null) {
			if(typed_object._f_DisplayName == null) return false;
				else if(!_f_DisplayName.equals(typed_object._f_DisplayName)) return false;
		}
		else {
			if(typed_object._f_DisplayName != null) return false;
		}
		if(_f_Icon != null) {
			if(typed_object._f_Icon == null) return false;
				else if(!_f_Icon.equals(typed_object._f_Icon)) return false;
		}
		else {
			if(typed_object._f_Icon != null) return false;
		}
		if(_f_WebserviceDescriptionName != null) {
			if(typed_object._f_WebserviceDescriptionName == null) return false;
				else if(!_f_WebserviceDescriptionName.equals(typed_object._f_WebserviceDescriptionName)) return false;
		}
		else {
			if(typed_object._f_WebserviceDescriptionName != null) return false;
		}
		if(_f_WsdlFile != null) {
			if(typed_object._f_WsdlFile == null) return false;
				else if(!_f_WsdlFile.equals(typed_object._f_WsdlFile)) return false;
		}
		else {
			if(typed_object._f_WsdlFile != null) return false;
		}
		if(_f_JaxrpcMappingFile != null) {
			if(typed_object._f_JaxrpcMappingFile == null) return false;
				else if(!_f_JaxrpcMappingFile.equals(typed_object._f_JaxrpcMappingFile)) return false;
		}
		else {
			if(typed_object._f_JaxrpcMappingFile != null) return false;
		}
		
		// Port components must match one for one in the same order, so the same components in a
		// different order count as different.
		PortComponentType[] all_PortComponent_1 = getPortComponent();
		PortComponentType[] all_PortComponent_2 = typed_object.getPortComponent();
		if(all_PortComponent_1 != null) {
			if(all_PortComponent_2 == null) return false;
			else {
				if(all_PortComponent_1.length != all_PortComponent_2.length) return false;
				for(int i = 0; i < all_PortComponent_1.length; i ++) {
					if(all_PortComponent_1[i] != null) {
						if(all_PortComponent_2[i] == null) return false;
						else if(!all_PortComponent_1[i].equals(all_PortComponent_2[i])) return false;
					} else {
						if(all_PortComponent_2[i] != null) return false;
					}
				}
			}
		} else {
			if(all_PortComponent_2 != null) return false;
		}
		return true;
	}

	/**
	 * Adds the hash of every non-null part and of each port component. Because addition ignores
	 * order, reordering the components keeps the hash the same while equals turns false.
	 */
	public int hashCode() {
		int result = 0;
		if(_a_Id != null) result += _a_Id.hashCode();


		if(_f_Description != null) result += _f_Description.hashCode();

		if(_f_DisplayName != null) result += _f_DisplayName.hashCode();

		if(_f_Icon != null) result += _f_Icon.hashCode();

		if(_f_WebserviceDescriptionName != null) result += _f_WebserviceDescriptionName.hashCode();

		if(_f_WsdlFile != null) result += _f_WsdlFile.hashCode();

		if(_f_JaxrpcMappingFile != null) result += _f_JaxrpcMappingFile.hashCode();

		PortComponentType[] all_PortComponent = getPortComponent();
		if(all_PortComponent != null) {
			for(int i = 0; i < all_PortComponent.length; i ++) {
				if(all_PortComponent[i] != null) result += all_PortComponent[i].hashCode();
			}
		}
		return result;
	}

}
