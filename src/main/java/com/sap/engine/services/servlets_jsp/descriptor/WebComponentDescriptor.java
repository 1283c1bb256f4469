/*
 * Base for servlet and filter descriptors: it keeps the display name, description, two icons and
 * init parameters, and declares the load, save and naming operations that subclasses implement.
 * addInitParam and removeInitParam replace the init-parameter array on every change instead of
 * editing it, so an array handed out earlier by getInitParams keeps its old content. clone builds
 * the concrete subclass instance itself and copies these fields, and ServletDescriptor.clone calls
 * it before copying its own fields.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;

import org.w3c.dom.Document;

public abstract class WebComponentDescriptor implements Descriptor, Serializable {

    static final long serialVersionUID = 5200710372353682408L;
    
	protected String displayName = null;

	protected String description = null;

	protected SerializableFile smallIcon = null;

	protected SerializableFile largeIcon = null;

	protected ContextParam[] initParams = null;


	public WebComponentDescriptor() {}
	
	/**
	 * elName selects by name which component of the parsed descriptor is loaded into this object,
	 * as ServletDescriptor implements it.
	 */
	public abstract void loadFromFile(String xmlFileName, String elName);
	
	public abstract void loadFromDocument(Document doc, String elName);

	public abstract Document getAsDocument();

	public abstract void saveToFile(String xmlFileName);
	
	public abstract String getName();
	
	public abstract void setName(String name);
	

	public String getDisplayName() {
		return displayName;
	}
	
	public void setDisplayName(String name) {
		displayName = name;
	}

	public String getDescription() {
		return description;
	}
	
	public void setDescription(String descr) {
		description = descr;
	} 

	public SerializableFile getSmallIcon() {
		return smallIcon;
	}

	public String getSmallIconName() {
		if(smallIcon != null) {
			return smallIcon.getFileName();
		}
		return null;
	}

	public void setSmallIcon(SerializableFile icon) {
		smallIcon = icon;
	}

	/**
	 * Wraps the name in a new SerializableFile. null clears the icon, after which getSmallIconName
	 * returns null.
	 */
	public void setSmallIcon(String icon) {
		if (icon == null) {
			smallIcon = null;
		} else {
			smallIcon = new SerializableFile(icon);
		}
	}

	public SerializableFile getLargeIcon() {
		return largeIcon;
	}
	
	public String getLargeIconName() {
		if(largeIcon != null) {
			return largeIcon.getFileName();
		}
		return null;
	}

	public void setLargeIcon(SerializableFile icon) {
		largeIcon = icon;
	}

	/**
	 * Same as the String form of setSmallIcon, applied to the large icon.
	 */
	public void setLargeIcon(String icon) {
		if (icon == null) {
			largeIcon = null;
		} else {
			largeIcon = new SerializableFile(icon);
		}
	}

	public ContextParam[] getInitParams() {
		return initParams;
	}

	public void setInitParams(ContextParam[] params) {
		initParams = params;
	}

	/**
	 * Appends without looking for an equal parameter, so the same parameter can appear twice, and
	 * ignores null. For example, two parameters become a new array of three with p last.
	 */
	public void addInitParam(ContextParam p) {
		if (p == null) {
			return;
		}
		if (initParams == null || initParams.length <= 0) {
			initParams = new ContextParam[1];
			initParams[0] = p;
		} else {
			ContextParam[] params = new ContextParam[initParams.length + 1];
			System.arraycopy(initParams, 0, params, 0, initParams.length); 
			params[initParams.length] = p;
			initParams = params;
		}
	}

	/**
	 * Removes only the first entry equal to p and skips null entries; when nothing matches, the
	 * array is left as it is. For example, length 4 with a match at index 1 copies element 0, then
	 * elements 2 and 3 into slots 1 and 2 of a length-3 array.
	 */
	public void removeInitParam(ContextParam p) {
		if (initParams == null || p == null) {
			return;
		}
		int index = -1;
		for (int j = 0; j < initParams.length; j++) {
			if (initParams[j] != null && initParams[j].equals(p)) {
				index = j;
				break;
			}
		}
		if (index >-1) {
			ContextParam[] newParams = new ContextParam[initParams.length - 1];
			System.arraycopy(initParams, 0, newParams, 0, index);
			System.arraycopy(initParams, index + 1, newParams, index, initParams.length - 1 - index);
			initParams = newParams;
		}

	}
	
	/**
	 * Does not check the concrete class, only WebComponentDescriptor, and compares init parameters
	 * regardless of order. ServletDescriptor.equals adds its own type check and fields on top of
	 * this.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof WebComponentDescriptor)) {
			return false;
		}
		WebComponentDescriptor descr=(WebComponentDescriptor)obj;
		if (descr.displayName != null) {
			if (!descr.displayName.equals(displayName)) {
				return false;
			} 
		} else if (displayName != null) {
			return false;
		}
		if (descr.description != null) {
			if (!descr.description.equals(description)) {
				return false;
			} 
		} else if (description != null) {
			return false;
		}
		if (descr.smallIcon != null) {
			if (!descr.smallIcon.equals(smallIcon)) {
				return false;
			}
		} else if (smallIcon != null) {
			return false;
		}
		if (descr.largeIcon != null) {
			if (!descr.largeIcon.equals(largeIcon)) {
				return false;
			}
		} else if (largeIcon != null) {
			return false;
		}
		if (!EqualUtils.equalUnOrderedArrays(descr.initParams, initParams)) {
			return false;
		}
		return true;
	}

	/**
	 * Does not call Object.clone. It creates a new FilterDescriptor or ServletDescriptor to match
	 * this object's type, copies the strings, clones both icons, and clones each init parameter
	 * into a new array.
	 */
	public Object clone() throws CloneNotSupportedException {

		WebComponentDescriptor cloning = null;
	
		if ( this instanceof FilterDescriptor ) {
			cloning = new FilterDescriptor();
		} else if ( this instanceof ServletDescriptor ) {
			cloning = new ServletDescriptor();
		}

		cloning.displayName = displayName == null ? null : new String (displayName);
		cloning.description = description == null ? null : new String (description);
		if ( smallIcon != null ) {
			cloning.smallIcon = (SerializableFile) smallIcon.clone();
		} else {
			cloning.smallIcon = null;
		}
		if ( largeIcon != null ) {
			cloning.largeIcon = (SerializableFile) largeIcon.clone();
		} else {
			cloning.largeIcon = null;
		}
		if ( initParams != null ) {
			cloning.initParams = new ContextParam[initParams.length];
			for ( int i = 0; i < initParams.length; i ++ ) {
				cloning.initParams[i] = initParams[i] == null ? null : (ContextParam)initParams[i].clone();
			}
		} else {
			cloning.initParams = null;
		}
		
		return cloning;
	}
}
