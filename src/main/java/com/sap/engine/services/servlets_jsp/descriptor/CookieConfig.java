/*
 * Holds the settings of a <cookie-config>: a type of SESSION or APPLICATION, plus path, domain and
 * max age. The defaults are a SESSION type, the SERVER path, an unset domain and a max age of -1.
 * getDomain resolves an unset domain from the type, so the effective domain depends on both
 * fields.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;

import java.io.Serializable;

/**
 * This class represents abstraction of web.xml tag  <cookie-config>
 */

public class CookieConfig  implements Serializable{
	
	static final long serialVersionUID = 6540468821601409618L;
	
	public static final String APPLICATION_PATH = "APPLICATION";
	public static final String SERVER_PATH = "SERVER";
	public static final String NONE_PATH = "NONE";
	
	public static final String SERVER_DOMAIN = "SERVER";
	public static final String NONE_DOMAIN = "NONE";
	
	public static final String APPLICATION_TYPE = "APPLICATION";
	public static final String SESSION_TYPE = "SESSION";
	
	/**
	 * Marks a domain that was never set, which keeps it apart from any explicit value, including
	 * null.
	 */
	private static final String NOT_SET = "NOT_SET";
	
	public static final int APPLICATION_INT = 1;
	public static final int SESSION_INT = 0;
	
	String type = SESSION_TYPE;
	String path = SERVER_PATH;
	String domain = NOT_SET;
	int maxAge = -1;
	
	public CookieConfig() {
	}

  public CookieConfig(String type) {
    this.type = type;
  }

  public CookieConfig(String type, String path, String domain, int maxAge) {
    this.type = type;
    this.path = path;
    this.domain = domain;
    this.maxAge = maxAge;
  }

  /**
	 * This method get type.
  */
  public String getType() {
  	return type;
  }
  
	/**
	 * Trims and checks the value case-sensitively, so "session" is rejected with servlet_jsp_0300;
	 * null or blank input resets the type to SESSION.
	 */
	public void setType(String type) {
  	if (type != null && !type.trim().equals("")) {
  		type = type.trim();
  		if (!type.equals(SESSION_TYPE) && !type.equals(APPLICATION_TYPE)) {
  			throw new WebIllegalArgumentException("servlet_jsp_0300", new Object[]{type, SESSION_TYPE, APPLICATION_TYPE});
  		} else {
  			this.type = type;
  		}
  	} else {
  		this.type = SESSION_TYPE;
  	}
  }
  
  /**
   * Any number other than SESSION_INT or APPLICATION_INT leaves the type unchanged.
   */
  public void setType(int itype) {
  	if (itype == SESSION_INT) {
  		this.type = SESSION_TYPE;
  	} else if (itype == APPLICATION_INT) {
  		this.type = APPLICATION_TYPE;
  	}
  }
  
  /**
   * This method get integer representation of general type.
   */
  public int getIntType() {
  	// The constructors do not validate the type, so an unknown type yields -1.
  	int result = -1;
    if (type.equals(SESSION_TYPE))
    	result = SESSION_INT;
    else if (type.equals(APPLICATION_TYPE))
    	result = APPLICATION_INT;
		return result;
	}
  
  /**
	 * This method get path.
  */
  public String getPath() {
  	return path;
  }
  
	public void setPath(String path) {
  	this.path = path;
  }
	
	/**
	 * This method get domain.
	 */
  public String getDomain() {
  	// Example: new CookieConfig("APPLICATION") returns "NONE" here; an unset domain with some
  	// other type returns the NOT_SET text itself.
  	if (NOT_SET.equals(domain)) {
  		if ("APPLICATION".equals(type)) {
  			return "NONE";
  		} else if ("SESSION".equals(type)) {
  			return "SERVER";
  		}
  	}
  	return domain;
  }
	
	public void setDomain(String domain) {
  	this.domain = domain;
  }
	
	/**
	 * This method get maxAge.
	 */
  public int getMaxAge() {
  	return maxAge;
  }
	
	public void setMaxAge(int maxAge) {
  	this.maxAge = maxAge;
  }
	
}
