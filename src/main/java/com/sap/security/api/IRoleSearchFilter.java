/*
 * Adds role criteria, description and unique name, to the principal search filter; each setter
 * takes a value, a comparison operator and a found flag.
 */
package com.sap.security.api;

public interface IRoleSearchFilter extends IPrincipalSearchFilter {

  public static final String VERSIONSTRING = "$Id: //engine/js.security.api.lib/711_SP_COR/src/_tc~sec~ume~api/java/com/sap/security/api/IRoleSearchFilter.java#1 $ from $DateTime: 2008/03/07 22:28:12 $ ($Change: 189625 $)"; 
  
  public void setDescription(String val, int compareOp, boolean found);

  /**
   * Only the value comes back here; the operator and flag passed to setDescription have no getter
   * in this interface.
   */
  public String getDescription();

  public void setUniqueName(String val, int compareOp, boolean found);

  public String getUniqueName();

}
