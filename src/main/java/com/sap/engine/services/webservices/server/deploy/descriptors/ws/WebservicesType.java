/*
 * Holds a descriptor's configuration file name, WSDL mapping file name and two ordered lists of
 * description entries, all filled through setters and read back through getters. The array setters
 * replace a list's whole contents and skip null elements. The array getters hand back a fresh copy
 * each time, so callers never touch the stored lists directly. Equality and hashing cover all four
 * parts, and the lists are compared element by element in order.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.ws;

import java.io.Serializable;
import java.util.ArrayList;

public class WebservicesType implements Serializable {

	private static final long serialVersionUID = -5646699493092684166L;

	private java.lang.String _f_ConfigurationFile;
	
	public void setConfigurationFile(java.lang.String _configurationFile)  {
		_f_ConfigurationFile = _configurationFile;
	}
	
	public java.lang.String getConfigurationFile()  {
		return _f_ConfigurationFile;
	}
	
	private java.lang.String _f_WsdlMappingFile;
	
	public void setWsdlMappingFile(java.lang.String _wsdlMappingFile)  {
		_f_WsdlMappingFile = _wsdlMappingFile;
	}
	
	public java.lang.String getWsdlMappingFile()  {
		return _f_WsdlMappingFile;
	}
	
	/**
	 * Starts empty and holds no null entries, because its only writer is the array setter below,
	 * which filters nulls out.
	 */
	private ArrayList _f_WebserviceDescription = new ArrayList();
	
	/**
	 * Clears first, so each call replaces the list rather than appending to it. A null array
	 * leaves the list empty, and an input such as {a, null, b} is stored as the two entries a and
	 * b in that order.
	 */
	public void setWebserviceDescription(WebserviceDescriptionType[] _webserviceDescriptions)    {
		_f_WebserviceDescription.clear();
		if (_webserviceDescriptions != null)  {
			for (int i=0;i < _webserviceDescriptions.length;i++)  {
				if (_webserviceDescriptions[i] != null)  {
					_f_WebserviceDescription.add(_webserviceDescriptions[i]);
				}
			}
		}
	}
	
	/**
	 * Copies into a new array sized to the list, so the result is never null (length 0 when empty)
	 * and changing it does not alter the stored list.
	 */
	public WebserviceDescriptionType[] getWebserviceDescription()  {
		WebserviceDescriptionType[] result = new WebserviceDescriptionType[_f_WebserviceDescription.size()];
		_f_WebserviceDescription.toArray(result);
		return result;
	}

	/**
	 * Kept the same way as the web service description list: it starts empty, and the setter drops
	 * null entries.
	 */
	private ArrayList _f_InterfaceDefinitionDescription = new ArrayList();
	
	public void setInterfaceDefinitionDescription(InterfaceDefinitionDescriptionType[] _interfaceDefinitionDescriptions)    {
		_f_InterfaceDefinitionDescription.clear();
		if (_interfaceDefinitionDescriptions != null)  {
			for (int i=0;i < _interfaceDefinitionDescriptions.length;i++)  {
				if (_interfaceDefinitionDescriptions[i] != null)  {
					_f_InterfaceDefinitionDescription.add(_interfaceDefinitionDescriptions[i]);
				}
			}
		}
	}
	
	public InterfaceDefinitionDescriptionType[] getInterfaceDefinitionDescription()  {
		InterfaceDefinitionDescriptionType[] result = new InterfaceDefinitionDescriptionType[_f_InterfaceDefinitionDescription.size()];
		_f_InterfaceDefinitionDescription.toArray(result);
		return result;
	}

	/**
	 * Two instances are equal when both file names match, with two nulls counting as equal, and
	 * both lists hold equal elements in the same order. Anything that is not a WebservicesType,
	 * including null, gives false.
	 */
	public boolean equals(Object object) {
		if (object instanceof WebservicesType) {
			WebservicesType typed = (WebservicesType) object;
			if (_f_ConfigurationFile != null) {
				if (typed._f_ConfigurationFile == null) {
					return false;
				}
				if (!(_f_ConfigurationFile.equals(typed._f_ConfigurationFile))) {
					return false;
				}
			} else {
				if (typed._f_ConfigurationFile != null) {
					return false;
				}
			}
			if (_f_WsdlMappingFile != null) {
				if (typed._f_WsdlMappingFile == null) {
					return false;
				}
				if (!(_f_WsdlMappingFile.equals(typed._f_WsdlMappingFile))) {
					return false;
				}
			} else {
				if (typed._f_WsdlMappingFile != null) {
					return false;
				}
			}
			// The comparison runs over the getters' copies position by position, so lists {a, b}
			// and {b, a} are not equal even though hashCode gives them the same value.
			WebserviceDescriptionType[] webserviceDescriptions1 = this.getWebserviceDescription();
			WebserviceDescriptionType[] webserviceDescriptions2 = typed.getWebserviceDescription();
			if (webserviceDescriptions1 != null) {
				if (webserviceDescriptions2 == null) {
					return false;
				}
				if (webserviceDescriptions1.length != webserviceDescriptions2.length) {
					return false;
				}
				for (int i = 0; i < webserviceDescriptions1.length; i++) {
					if (webserviceDescriptions1[i] != null) {
						if (webserviceDescriptions2[i] == null) {
							return false;
						}
						if (!(webserviceDescriptions1[i].equals(webserviceDescriptions2[i]))) {
							return false;
						}
					} else {
						if (webserviceDescriptions2[i] != null) {
							return false;
						}
					}
				}
			} else {
				if (webserviceDescriptions2 != null) {
					return false;
				}
			}
			InterfaceDefinitionDescriptionType[] interfaceDefinitionDescriptions1 = this.getInterfaceDefinitionDescription();
			InterfaceDefinitionDescriptionType[] interfaceDefinitionDescriptions2 = typed.getInterfaceDefinitionDescription();
			if (interfaceDefinitionDescriptions1 != null) {
				if (interfaceDefinitionDescriptions2 == null) {
					return false;
				}
				if (interfaceDefinitionDescriptions1.length != interfaceDefinitionDescriptions2.length) {
					return false;
				}
				for (int i = 0; i < interfaceDefinitionDescriptions1.length; i++) {
					if (interfaceDefinitionDescriptions1[i] != null) {
						if (interfaceDefinitionDescriptions2[i] == null) {
							return false;
						}
						if (!(interfaceDefinitionDescriptions1[i].equals(interfaceDefinitionDescriptions2[i]))) {
							return false;
						}
					} else {
						if (interfaceDefinitionDescriptions2[i] != null) {
							return false;
						}
					}
				}
			} else {
				if (interfaceDefinitionDescriptions2 != null) {
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds up the hash codes of the non-null parts, so the total ignores list order and may wrap
	 * around on int overflow. Objects that are equal under equals still get equal sums because
	 * their parts are equal.
	 */
	public int hashCode() {
		int result = 0;
		if (_f_ConfigurationFile != null) {
			result += _f_ConfigurationFile.hashCode();
		}
		if (_f_WsdlMappingFile != null) {
			result += _f_WsdlMappingFile.hashCode();
		}
		WebserviceDescriptionType[] webserviceDescriptions1 = this.getWebserviceDescription();
		if (webserviceDescriptions1 != null) {
			for (int i = 0; i < webserviceDescriptions1.length; i++) {
				if (webserviceDescriptions1[i] != null) {
					result += webserviceDescriptions1[i].hashCode();
				}
			}
		}
		InterfaceDefinitionDescriptionType[] interfaceDefinitionDescriptions1 = this.getInterfaceDefinitionDescription();
		if (interfaceDefinitionDescriptions1 != null) {
			for (int i = 0; i < interfaceDefinitionDescriptions1.length; i++) {
				if (interfaceDefinitionDescriptions1[i] != null) {
					result += interfaceDefinitionDescriptions1[i].hashCode();
				}
			}
		}
		return result;
	}
}
