/*
 * Customization for a wildcard (xs:any) content model, holding the Java variable name, whether it
 * is a data member, and which of two content models, DOM or SAAJ, it maps to.
 */
package com.sap.engine.services.webservices.jaxrpc.schema2java;

public class WildcardMapping extends CustomizationType {
  public static final String DOM_MODEL  =   "DOM";
  public static final String SAAJ_MODEL =   "SAAJ";

  private String javaVarName;
  private boolean dataMember;
  private String contentModelMap;

  public WildcardMapping () {
  }
  public int getType() {
    return 3;
  }
  public String getContentModelMap () {
    return contentModelMap;
  }
  public boolean isDataMember () {
    return dataMember;
  }
  public String getJavaVarName () {
    return javaVarName;
  }
  /**
   * Only the two constants pass, compared with equals; anything else, null included, throws before
   * the field changes, so contentModelMap stays null or one of them.
   */
  public void setContentModelMap (String string) {
    if (!DOM_MODEL.equals (string) && !SAAJ_MODEL.equals (string))
      throw new IllegalArgumentException ("Only SOAPElement or ELEMENT mapping to xs:any is possible.");
    contentModelMap = string;
  }
  public void setDataMember (boolean b) {
    dataMember = b;
  }
  public void setJavaVarName (String string) {
    javaVarName = string;
  }

}
