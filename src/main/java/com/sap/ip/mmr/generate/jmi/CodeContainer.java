package com.sap.ip.mmr.generate.jmi;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A CodeContainer holds methods and templates for code generation.
 * 
 */
public class CodeContainer {

  private List methods = new ArrayList(100);
  private List templates = new ArrayList(10);

  /**
   * The class literal is resolved lazily through loadClass and cached in codeContainerClass, so
   * the lookup by name runs only once even though the field is read in a static initializer.
   */
  protected final static Location location = Utilities.getUtilities().getLocation(CodeContainer.codeContainerClass == null ? (CodeContainer.codeContainerClass = loadClass("com.sap.ip.mmr.generate.jmi.CodeContainer")) : CodeContainer.codeContainerClass);


  /**
   * Default constructor
   *  
   */
  public CodeContainer() {
    super();
  }



  /**
   * Adds a template to this CodeContainer.
   * 
   * @param qualifiedName
   *          of the template 
   */
  public void addTemplate(String qualifiedName) {
    String method = "addTemplate(String qualifiedName)";

    // A template that cannot be read as a string is logged as an error and skipped, so templates
    // holds only non-null strings and toString never appends "null" for it.
    String template = RepositoryServer.getRepositoryFS().getResourceAsString(qualifiedName, false);

    if (template == null) {
      Repository.getCategory().errorT(location, method, MMRResourceAccessor.getInstance().getMessageText("2500"),
          new Object[] { qualifiedName });
    }
    else {
      templates.add(template);
    }
  }

  public boolean containsMethod(String name) {

    boolean flag = false;

    // check if there is a method with this name, it is not allowed
    // to add 2 methods with the same name, because there might be 2 methods
    // of the same name with different signature
    Iterator iter = methods.iterator();
    // Stops at the first match; names are compared exactly and case-sensitively, so "getA" and
    // "geta" count as different methods.
    while (iter.hasNext() && !flag) {
      CodeMethod cm = (CodeMethod) iter.next();
      if (cm.name.compareTo(name) == 0) {
        flag = true;
      }
    }

    return flag;

  }

  public CodeMethod getMethod(String name) {

    CodeMethod cmFound = null;

    // check if there is a method with this name, it is not allowed
    // to add 2 methods with the same name, because there might be 2 methods
    // of the same name with different signature
    Iterator iter = methods.iterator();
    // Returns the first method with an equal name, or null when none matches; addMethod keeps
    // names unique, so at most one can match.
    while (iter.hasNext() && cmFound == null) {
      CodeMethod cm = (CodeMethod) iter.next();
      if (cm.name.compareTo(name) == 0) {
        cmFound = cm;
      }
    }

    return cmFound;

  }

  /**
   * Adds a method to this CodeContainer.
   * 
   * @param method
   *          to add 
   */
  public void addMethod(CodeMethod method) {
    String methodName = "addMethod(CodeMethod method)";

    // A duplicate name is logged and the older method is removed before the new one is appended,
    // so the last method added wins and moves to the end of the output order.
    if (containsMethod(method.name)) {
      Repository.getCategory().errorT(location, methodName, MMRResourceAccessor.getInstance().getMessageText("2501"),
          new Object[] { method.name });
      methods.remove(getMethod(method.name));
    }

    methods.add(method);
  }


  /**
   * Melds the given List of Strings into a String.
   * 
   * @param list
   *          the List of elements to meld
   * @return the melded List
   */
  public static String getCode(List list) {

    // Each element is followed by a line separator, so an empty list gives "" and a list of two
    // lines gives two separators.
    StringBuffer buf = new StringBuffer();

    Iterator iter = list.iterator();
    while (iter.hasNext()) {
      String str = (String) iter.next();
      buf.append(str);
      buf.append(Utilities.SystemLineSeparator);
    }

    return buf.toString();
  }


  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  public String toString() {

    StringBuffer buf = new StringBuffer();

    // Methods come out in insertion order, then two blank separators, then each template followed
    // by two separators.
    Iterator iter = methods.iterator();
    while (iter.hasNext()) {
      CodeMethod cm = (CodeMethod) iter.next();
      buf.append(cm.toString());
      buf.append(Utilities.SystemLineSeparator);
    }

    buf.append(Utilities.SystemLineSeparator);
    buf.append(Utilities.SystemLineSeparator);

    iter = templates.iterator();
    while (iter.hasNext()) {
      String template = (String) iter.next();
      buf.append(template);
      buf.append(Utilities.SystemLineSeparator);
      buf.append(Utilities.SystemLineSeparator);
    }


    return buf.toString();
  }

  /**
   * Creates a new code method with the given <code>name</code>.
   * 
   * @param name
   *          of the desired code method
   * @return a code method
   */
  public static CodeMethod getCodeMethod(String name) {
    return new CodeMethod(name);
  }


  /**
   * Code Method
   *  
   */
  public static class CodeMethod {

    /* method name */
    protected String name;

    /**
     * Header lines are written in order above the signature, each on its own line.
     */
    protected List header = new ArrayList(1);
    protected String signature;

    protected List body = new ArrayList(1);


    /**
     * Creates a code method with the given name.
     * 
     * @param name
     *          of the code method
     */
    public CodeMethod(String name) {
      super();
      this.name = name;
    }


    /**
     * Sets the signature of the code method.
     * 
     * @param signature
     *          of the code method
     */
    public void setSignature(String signature) {
      this.signature = signature;
    }

    /**
     * Adds a single header line to the code method.
     * 
     * @param headerLine
     *          to add
     */
    public void addHeader(String headerLine) {
      header.add(headerLine);
    }

    /**
     * Adds a single body line to the code method.
     * 
     * @param bodyLine
     *          to add
     */
    public void addBody(String bodyLine) {
      body.add(bodyLine);
    }

    /**
     * Returns the body of the code method.
     * 
     * @return the body
     */
    public List getBody() {
      return body;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {

      StringBuffer buf = new StringBuffer();

      Iterator iter = header.iterator();
      while (iter.hasNext()) {
        String str = (String) iter.next();
        buf.append(str);
        buf.append(Utilities.SystemLineSeparator);
      }

      // The signature is appended as is; if setSignature was never called the output reads "null
      // {".
      buf.append(signature);

      buf.append(" {");
      buf.append(Utilities.SystemLineSeparator);

      iter = body.iterator();
      while (iter.hasNext()) {
        String str = (String) iter.next();
        // Body lines are indented by two spaces, and a blank line is written before the closing
        // brace.
        buf.append("  ");
        buf.append(str);
        buf.append(Utilities.SystemLineSeparator);
      }

      buf.append(Utilities.SystemLineSeparator);

      buf.append("}");
      buf.append(Utilities.SystemLineSeparator);

      return buf.toString();
    }

  }

  static Class codeContainerClass;

  /**
   * Turns a ClassNotFoundException into NoClassDefFoundError, so a failed lookup surfaces as an
   * Error during static initialization.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
