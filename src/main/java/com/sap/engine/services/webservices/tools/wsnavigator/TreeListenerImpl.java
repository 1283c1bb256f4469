/*
 * Emits JavaScript that builds a client-side tree for one operation. Each node becomes a
 * treeName.add(id, parentId, markup) call printed to the JSP writer; the markup holds the node's
 * type, an optional text field, a null or skip checkbox, add and remove links and a type selector.
 * A stack holds the ids of open nodes, and its top is the parent of the next node. Each
 * addOperationNode or addNode pushes an id and must be paired with a leave. Form fields are named
 * by a one-char prefix plus the node id, which UpdateListenerImpl reads back.
 */
package com.sap.engine.services.webservices.tools.wsnavigator;

import com.sap.engine.lib.schema.util.StackInt;
import com.sap.engine.services.webservices.jaxrpc.encoding.GeneratedComplexType;
import com.sap.engine.services.webservices.jaxrpc.encoding.primitive.CalendarConverter;
import com.sap.engine.services.webservices.wsnavigator.TreeListener;
import com.sap.engine.services.webservices.wsnavigator.WSNavigatorException;
import com.sap.engine.services.webservices.wsnavigator.WSNavigatorUtils;

import java.io.IOException;
import java.util.Calendar;

import javax.servlet.jsp.JspWriter;

public class TreeListenerImpl implements TreeListener {
  
  //types of input fields
  static final char INPUT_FIELD = 'i';
  /**
   * Prefixes for form field names: node id "5" gives "i5" for its text field, "n5" for its null or
   * skip checkbox and "c5" for its type selector.
   */
  static final char CHECKBOX_NULL = 'n';
  static final char CUSTOM_CLASS = 'c';
  
  private JspWriter out;
  private String treeName;
  private boolean readOnly;
  
  /**
   * Last id handed out; addNode pre-increments it, so part ids start at 1 while 0 stays the
   * operation root.
   */
  private int lastProcessedNode = 0;  
  private StackInt intStack = new StackInt();
  
  public TreeListenerImpl(JspWriter out, String treeName, boolean readOnly) {
    this.out = out;
    this.treeName = treeName;
    this.readOnly = readOnly;
  }
  
  public void enter() {
    //nothing to do
  }

  public void leave() {
    // Closes the current node, so nodes added afterwards attach to its parent again.
    intStack.pop();
  }

  public void addOperationNode(String name) throws WSNavigatorException {
    try {
      out.print(treeName);
      out.print(".add(0, -1, '");
      // The name is HTML-escaped for display, then JS-escaped because it sits in a single-quoted
      // JS string; the root gets id 0 and parent -1.
      out.print(StringUtils.escapeToJS(StringUtils.escapeToHTML(name)));
      out.print("');");
    }
    catch (IOException ioe) {
      throw new WSNavigatorException(ioe);
    }
    // Pushes the root id so top-level parts get parent 0.
    intStack.push(0);
  }

  // flags: 1 = addable, 2 = skippable, 4 = nullable, 8 = removable
  public void addNode(String nodeID, String name, Class nodeClass,
                      Object value, Class[] hierarchy, int flags) throws WSNavigatorException {
    try {
      // The parent is read before the new id is pushed: the first part under the operation gets id
      // 1 with parent 0, and its first child gets id 2 with parent 1.
      int parentNode = intStack.peek();
      intStack.push(++lastProcessedNode);
      out.print(treeName);
      out.print(".add(");
      out.print(lastProcessedNode);
      out.print(", ");
      out.print(parentNode);
      // The markup sits in a double-quoted JS string, so the HTML below uses single quotes.
      out.print(", \"");
      // Removable nodes (flag 8) show only their type, without the name.
      if ((flags & 8) != 8) {
        out.print(StringUtils.escapeToJS(StringUtils.escapeToHTML(name)));
        out.print(' ');
      }

      out.print("<I>(");
      out.print(StringUtils.escapeToJS(StringUtils.escapeToHTML(WSNavigatorUtils.class2string(nodeClass))));
      out.print(")</I>");

      // Set only for values that can be edited as text; null values, arrays and complex types get
      // no text field.
      Object valueObj = null;

      //if it's not Array or ComplexType
      if ((value != null) && (!(value instanceof GeneratedComplexType)) && (!value.getClass().isArray())) {

        // Calendar values are shown in canonical form
        if (value instanceof Calendar) {
          valueObj = CalendarConverter.getCanonical((Calendar) value);
        }
        else if (value.getClass().isPrimitive()) {
          valueObj = value;
        }
        else {
          // Only tests whether the value's class has a public constructor taking a String; if not,
          // valueObj stays null and no field is drawn. The String class is cached in stringClass.
          try {
            // if it has String-argument constructor
            value.getClass().getConstructor(stringClass == null
                ? (stringClass = classForName("java.lang.String")) : stringClass);
            valueObj = value;
          }
          catch (NoSuchMethodException nsme) {
            //no input field for this value
          }
        }
        
        if (valueObj != null) {
          // The value is escaped for a single-quoted attribute, then the whole field is
          // JS-escaped; the closing suffix is appended after escaping.
          String valueStr = StringUtils.escapeToAttributeValue(valueObj.toString());

          String inputField = "&nbsp;<INPUT type='text' name='" + INPUT_FIELD + nodeID + "' value='" + valueStr + "' class='textfieldtree'";
          out.print(StringUtils.escapeToJS(inputField) + (readOnly ? " readonly>" : ">"));
        }
      }

      // for CHECKBOX NULL, SKIP
      if ((flags & 4) == 4 || (flags & 2) == 2) {
        // Read-only trees draw a checked, disabled box and its label only when the value is null;
        // a non-null value shows nothing here.
        if (readOnly) {
          if (value == null) {
            out.print("&nbsp;<INPUT type='checkbox' "
                     + "value='on' checked disabled"
                     + " class='checkbox'>");
            // When both flags are set, the SKIP label (flag 2) wins over NULL (flag 4).
            if ((flags & 2) == 2) {
              out.print("<B>SKIP</B>");
            }
            else {
              out.print("<B>NULL</B>");
            }
          }
        }
        else {
          // Editable trees always draw the box, checked when the value is null; clicking it
          // resubmits the form through refreshForm.
          out.print("&nbsp;<INPUT type='checkbox' "
                  + "value='on' name='"+CHECKBOX_NULL + nodeID + "' onClick='refreshForm()' class='checkbox'");
          if (value == null) {
            out.print(" checked"); //checked == NULL/SKIP
          }
          out.print(">");
          if ((flags & 2) == 2) {
            out.print("<B>SKIP</B>");
          }
          else {
            out.print("<B>NULL</B>");
          }
        }
      }

      // for ADDABLE node
      if (!readOnly && value != null && (flags & 1) == 1) {
        // The Java text \\\" prints \", which keeps the quote valid inside the outer double-quoted
        // JS string.
        out.print("&nbsp;<A onClick='addElement(\\\"");
        out.print(nodeID);
        out.print("\\\")' href='#'>");
        out.print("<IMG src='/wsnavigator/images/add.gif' height='15' alt=''/>");
        out.print("</A>");
      }

      // for REMOVABLE node
      if (!readOnly && (flags & 8) == 8) {
        out.print("&nbsp;<A onClick='removeElement(\\\"");
        out.print(nodeID);
        out.print("\\\")' href='#'>");
        out.print("<IMG src='/wsnavigator/images/remove.gif' height='15' alt=''/>");
        out.print("</A>");
      }

      // for hierarchy of derived types
      if (hierarchy != null && hierarchy.length > 0) {
        // Lists the declared class first and preselected, followed by each class in hierarchy;
        // changing the choice resubmits the form.
        out.print("<SELECT name='" + CUSTOM_CLASS + nodeID + "' class='tree' onChange='refreshForm()'>");

        String className = WSNavigatorUtils.class2string(nodeClass);
        out.print("<OPTION value='" + StringUtils.escapeToJS(StringUtils.escapeToAttributeValue(className)) + "' selected>"
            + StringUtils.escapeToJS(StringUtils.escapeToHTML(className)) + "</OPTION>");
        for (int i = 0; i < hierarchy.length; i++) {
          className = WSNavigatorUtils.class2string(hierarchy[i]);
          out.print("<OPTION value='" + StringUtils.escapeToJS(StringUtils.escapeToAttributeValue(className)) + "'>"
              + StringUtils.escapeToJS(StringUtils.escapeToHTML(className)) + "</OPTION>");
        }

        out.print("</SELECT>");
      }

      out.println("\");");

    } catch (Exception e) {
      // Any failure, including writer IOExceptions, is wrapped in a WSNavigatorException.
      throw new WSNavigatorException(e);
    }
  }
  
  static Class stringClass;

  /** Loads the named class. */
  static Class classForName(String name) {
    try {
      // A missing class is rethrown as the unchecked NoClassDefFoundError, so callers need no
      // catch.
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
