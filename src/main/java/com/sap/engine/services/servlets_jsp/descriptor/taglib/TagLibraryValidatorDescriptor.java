/*
 * Holds a tag library validator's class name, description and init parameters, the last as a
 * ContextParam array that starts null. Parameters can be replaced wholesale, appended one at a
 * time with null and equal duplicates skipped, read as the raw array, or read as a fresh
 * name-to-value Hashtable.
 */
package com.sap.engine.services.servlets_jsp.descriptor.taglib;

import com.sap.engine.services.deploy.ear.common.ContextParam;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Describes a tag library validator: its class, description and init parameters.
 */

public class TagLibraryValidatorDescriptor implements Serializable {
  
	/**
	 * Fixed so the serialization version check stays stable across recompiles.
	 */
	static final long serialVersionUID = -5510500906193439620L;
	/**
	 * Both text fields start empty; the constructor and setters store any value, null included.
	 */
	protected String validatorClass = "";
  protected String description    = "";
  protected ContextParam[] initParam = null;

  public TagLibraryValidatorDescriptor() {}

  public TagLibraryValidatorDescriptor(String validatorClass, 
                                       String description,
                                       ContextParam[] initParam ) {
    this.validatorClass = validatorClass;
    this.description = description;
    this.initParam = initParam;
  }

  public String getValidatorClass() {
    return this.validatorClass;
  }

  public void setValidatorClass(String validatorClass) {
    this.validatorClass = validatorClass;
  }

  public String getDescription() {
    return this.description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public ContextParam[] getInitParams() {
    return this.initParam;
  }

  /**
   * Builds a new Hashtable on every call, empty when there are no parameters. Hashtable rejects
   * null keys and values, and that exception, like any other from a parameter, is swallowed so the
   * parameter is skipped; for two parameters named p, the later value wins.
   */
  public Hashtable getInitParamsMap() {
    Hashtable h = new Hashtable();
    if (initParam != null) {
		for (int i = 0; i < initParam.length; i++) {
			try {
				h.put(initParam[i].getParamName(), initParam[i].getParamValue());
			} catch(Exception ex) { }
		}
			return h; 
    }
    return h;
  }

  public void setInitParams(ContextParam[] initParam) {
    this.initParam = initParam;
  }

  public void addInitParam(ContextParam initParameter) {
    if(initParameter == null) {
      return;
    }

    // A null or empty array is replaced by a one-element array; otherwise parameters equal by
    // ContextParam.equals are ignored and new ones appended in call order.
    if(this.initParam == null || this.initParam.length == 0) {
      this.initParam = new ContextParam[1];
      this.initParam[0] = initParameter;
      return;
    } else {
      for(int i = 0; i < this.initParam.length; i++) {
        if(initParameter.equals(this.initParam[i])) {
          return;
        }
      }

      ContextParam[] newParams = new ContextParam[this.initParam.length + 1];
      System.arraycopy(this.initParam, 0, newParams, 0, this.initParam.length);
      newParams[this.initParam.length] = initParameter;
      this.initParam = newParams;
    }
  }


  public String toString() {
    StringBuffer sb = new StringBuffer("TagLibraryValidatorDescriptor[");

    sb.append("validatorClass=");
    sb.append(getValidatorClass());
    sb.append(", ");
    sb.append("description=");
    sb.append(getDescription());

    // Each parameter adds ", param=" and its own toString; with none the text ends after the
    // description, e.g. TagLibraryValidatorDescriptor[validatorClass=a.V, description=d].
    if(initParam != null && initParam.length > 0) {
      for(int i = 0; i < initParam.length; i++) {
        sb.append(", param=");

        sb.append(initParam[i]);
      }
    }

    sb.append("]");

    return sb.toString();
  }

}
