/*
 * Adds group criteria, description and unique name, to the principal search filter; each setter
 * pairs a value with a comparison operator and a found flag.
 */
package com.sap.security.api;

public interface IGroupSearchFilter extends IPrincipalSearchFilter {

  public static final String VERSIONSTRING = "$Id: //engine/js.security.api.lib/711_SP_COR/src/_tc~sec~ume~api/java/com/sap/security/api/IGroupSearchFilter.java#1 $ from $DateTime: 2008/03/07 22:28:12 $ ($Change: 189625 $)"; 

  public void setDescription(String val, int compareOp, boolean found);
  
  public void setUniqueName(String val, int compareOp, boolean found);

  /**
   * Getters return only the stored value; the compareOp and found given to the matching setter
   * cannot be read back through this interface.
   */
  public String getDescription();
  public String getUniqueName();

}
