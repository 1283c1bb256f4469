/*
 * Describes one module of an enterprise archive by its URI, an optional context root, an alternate
 * descriptor path and its kind. The kind is kept in two forms: an int code and a lowercase String
 * name. The int constructor fills both forms where it knows a name, and the String constructor
 * fills only the name. Each setType overload changes just one form, so the two can disagree.
 * setContextRoot normalizes the root into a relative path before storing it.
 */
package com.sap.engine.services.deploy.ear;

public class J2EEModule {
  
  public static final int OTHER     = 0;
  public static final int EJB       = 1;
  public static final String ejb    = "ejb";
  public static final int SERVICE   = 2;
  public static final int JAVA      = 3;
  public static final String java   = "java";
  public static final int WEB       = 4;
  public static final String web    = "web";
  public static final int CONNECTOR = 5;
  public static final String connector = "connector";
  
  String uri;
  String contextRoot;
  String alt_dd;
  String type;
  int type_old;
  
  /**
   * OTHER and SERVICE have no name constant, so for them the String type stays null.
   */
  public J2EEModule(int type, String uri) {
    this.uri = uri;
    type_old = type;
    switch (type) {
    case EJB   : this.type = ejb; break;
    case JAVA  : this.type = java; break;
    case WEB   : this.type = web; break;
    case CONNECTOR : this.type = connector; break;
    }
  }

  /**
   * The boolean only tells this overload apart from the others. type_old keeps its default 0,
   * which equals OTHER.
   */
  public J2EEModule(String type, String uri, boolean dummy) {
    this.uri = uri;
    this.type = type;
  }
  
  public J2EEModule(String webUri, String contextRoot) {
    this.uri = webUri;
    this.type_old = WEB;
    this.type = web;
    setContextRoot(contextRoot);
  }
  
  public String getAlt_dd() {
    return alt_dd;
  }

  public void setAlt_dd(String alt_dd) {
    this.alt_dd = alt_dd;
  }
  
  public String getContextRoot() {
    return contextRoot;
  }
  
  /**
   * Example: /\shop//v1:beta. becomes //shop//v1_beta. after the character swaps. It becomes
   * //shop//v1_beta_ once the trailing dot is replaced, shop//v1_beta_ after leading slashes are
   * stripped, and shop/v1_beta_ once runs of slashes collapse. Null or empty input yields "/",
   * which survives because stripping stops at length 1.
   */
  public void setContextRoot(String conRoot) {
	
    if (conRoot == null || conRoot.equals("")) {
    	conRoot = "/";
    }
    conRoot = conRoot.replace(':', '_');
    conRoot = conRoot.replace('*', '_');
    conRoot = conRoot.replace('?', '_');
    conRoot = conRoot.replace('"', '_');
    conRoot = conRoot.replace('<', '_');
    conRoot = conRoot.replace('>', '_');
    conRoot = conRoot.replace('|', '_');
    conRoot = conRoot.replace('\\', '/');
    if (conRoot.endsWith(".")) {
    	conRoot = conRoot.substring(0, conRoot.length()-1) + "_";
    } 
    while (conRoot.length() > 1 && conRoot.startsWith("/")) {
      conRoot = conRoot.substring(1, conRoot.length());
    }
    StringBuffer temp = new StringBuffer();
    for (int i = 0; i < conRoot.length(); i++) {
      if (conRoot.charAt(i) != '/' || (conRoot.charAt(i) == '/' && (temp.length() == 0 || temp.charAt(temp.length() - 1) != '/')) ) {
      	temp.append(conRoot.charAt(i));
      }
    }
    conRoot = new String(temp);
    contextRoot = conRoot;
  }

  public String getType(boolean dummy) {
    return type;
  }
  
  public int getType() {
    return type_old;
  }
  
  public void setType(String type_) {
	  type = type_;
  }
  
  public void setType(int type) {
	    type_old = type;
  }
  
  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

}
