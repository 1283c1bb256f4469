/*
 * Pairs a servlet name with a URL pattern. Both start as empty strings rather than null, and
 * equals treats two mappings as equal when both values match, with null matching only null.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import java.io.Serializable;

public class ServletMapping implements Serializable {

    static final long serialVersionUID = -1439951837603327900L;
    
	private String servletName = "";
    private String urlPattern = "";

	public ServletMapping() {}

	/**
	 * Stores the arguments unchecked, so either value can be null after this constructor.
	 */
	public ServletMapping(String sName, String url) {
    	servletName = sName;
		urlPattern = url;
    }

	public void setServletName(String sName) {
    	servletName = sName;
    }

	public String getServletName() {
		return servletName;
    }
	
    public void setURLPattern(String url) {
		urlPattern = url;
    }

    public String getURLPattern() {
		return urlPattern;
    }

	/**
	 * Anything that is not a ServletMapping, including null, is unequal. The other object's values
	 * are read through its getters.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof ServletMapping) {
			if (servletName != null) {
				if (!servletName.equals(((ServletMapping) obj).getServletName())) {
					return false;
				}
			} else if (((ServletMapping) obj).getServletName() != null) {
				return false;
			}

			if (urlPattern != null) {
				if (!urlPattern.equals(((ServletMapping) obj).getURLPattern())) {
					return false;
				}
			} else if (((ServletMapping) obj).getURLPattern() != null) {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}

	public int hashCode() {
		return super.hashCode();
    }
}
