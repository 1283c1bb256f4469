/*
 * Indexes the public methods of a class under three string forms, so a method can be found by any
 * of them. The forms are the full Method.toString text, a formatted form from the name through the
 * closing parenthesis of the parameter list, and the bare name. The parallel arrays share indexes,
 * so entry i in each describes methods[i]. Lookups scan linearly and return the first match or
 * null.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

import java.lang.reflect.Method;

public class IntfMeta {

  public String name = null;
  public Method[] methods = null;
  public String[] methodsToString = null;
  public String[] methodsFormated = null;
  public String[] methodsShort = null;

  public Class intf = null;
  public IntfMeta(Class intf) {
    this.intf = intf;
    this.name = intf.getName();
    initMethods(intf);
  }

  /**
   * Example: the toString "public abstract java.lang.String a.B.run(int) throws
   * java.io.IOException" gives the formatted form "run(int)" and the short form "run".
   */
  private void initMethods(Class claz) {
    methods = claz.getMethods();
    this.methodsToString = new String[methods.length];
    this.methodsFormated = new String[methods.length];
    this.methodsShort    = new String[methods.length];
    for (int i=0; i<methods.length; i++) {
      methodsToString[i] = methods[i].toString();
      methodsFormated[i] = formatMethod(methodsToString[i], methods[i].getName());
      methodsShort[i]    = getMethodShort(methodsFormated[i]);
    }
  }

  private String formatMethod(String methodDecl, String name) {
    // lastIndexOf finds the parenthesis that closes the parameter list, since a throws clause
    // contains no parentheses.
    return methodDecl.substring(methodDecl.indexOf(name + "("), methodDecl.lastIndexOf(")")+1);
  }

  private String getMethodShort(String fullMethodName) {
    return fullMethodName.substring(0,fullMethodName.indexOf("("));
  }

  /**
   * Overloaded methods share a short name, so only the first one in getMethods order is found.
   */
  public String getMethodByShortDeclaration(String shortMethodDecl) {
    for (int i=0; i<methodsShort.length; i++) {
      if (methodsShort[i].equals(shortMethodDecl)) {
        return methodsToString[i];
      }
    }
    return null;
  }

  public String getMethodFormattedByShortName(String shortName) {
    for (int i=0; i<methodsShort.length; i++) {
      if (methodsShort[i].equals(shortName)) {
        return methodsFormated[i];
      }
    }
    return null;
  }

  public Method getMethod(String fqName) {
    for (int i=0; i<methodsToString.length; i++) {
      if (methodsToString[i].equals(fqName)) {
        return methods[i];
      }
    }
    return null;
  }

  public Method getMethodByFormattedName(String formatedName) {
    for (int i=0; i<methodsFormated.length; i++) {
      if (methodsFormated[i].equals(formatedName)) {
        return methods[i];
      }
    }
    return null;
  }

}
