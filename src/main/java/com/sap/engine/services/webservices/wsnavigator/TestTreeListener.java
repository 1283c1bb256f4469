/*
 * Prints the request tree to standard output, one line per node, for the console test run. enter
 * and leave grow and shrink an indent of four spaces per level, so child lines sit under their
 * parent. Each node line shows the name, Java type, a value summary, flag markers, superclass
 * names and the node id.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;

class TestTreeListener implements TreeListener {
  private String indent = "";

  public void enter() {
    indent += "    ";
  }

  public void leave() {
    // Each leave must follow a matching enter, because with an empty indent the end index becomes
    // negative and substring throws.
    indent = indent.substring(0, indent.length()-4);
  }

  public void addOperationNode(String operationName) {
    System.out.println(operationName);
  }

  public void addNode(String id, String name, Class javaType, Object value, Class[] superClasses, int flags) {
    StringBuffer buf = new StringBuffer(indent);

    // The name is left out for nodes flagged ARRAY_ELEMENT, so their line starts with the type.
    if ((flags&TreeListener.ARRAY_ELEMENT)!=TreeListener.ARRAY_ELEMENT) {
      buf.append(name);
    }
    buf.append("(" + WSNavigatorUtils.class2string(javaType) + ')');
    if (value==null) {
      buf.append("[NULL]");
    }
    else {
      if (value instanceof GeneratedComplexType) {
        buf.append("[COMPLEX]");
      }
      else {
        if (value.getClass().isArray()) {
          buf.append("[ARRAY]");
        }
        else {
          buf.append("["+value+']');
        }
      }
    }
    if ((flags&TreeListener.SHOW_NULL)==TreeListener.SHOW_NULL) {
      buf.append(" NULL ");
    }
    if ((flags&TreeListener.SHOW_SEND)==TreeListener.SHOW_SEND) {
      buf.append(" SEND ");
    }
    if ((flags&TreeListener.IS_ARRAY)==TreeListener.IS_ARRAY) {
      buf.append(" ARRAY_ADD ");
    }
    if ((flags&TreeListener.ARRAY_ELEMENT)==TreeListener.ARRAY_ELEMENT) {
      buf.append(" ARRAY_REMOVE ");
    }
    if (superClasses!=null) {
      buf.append('<');
      // Superclass names are appended back to back with no separator between them.
      for (int i=0; i<superClasses.length; i++) {
        buf.append(superClasses[i].getName());
      }
      buf.append('>');
    }
    buf.append("@"+id);
    System.out.println(buf);
  }
}
