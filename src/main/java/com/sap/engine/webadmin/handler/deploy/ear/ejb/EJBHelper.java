package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.ControlDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SessionDescriptor;

import java.lang.reflect.Method;
import java.sql.Connection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Helpers of the bean pages: the bean's type, and the transaction attributes (control
 * descriptors) of its methods as the transaction tab shows and edits them.
 */
public class EJBHelper {

  /**
   * The bean type: 0 entity, 1 session, 2 message driven, -1 another descriptor.
   */
  public static int getEJBType(DeploymentDescriptor descr) {
    if (descr instanceof EntityDescriptor) {
      return 0;
    } else if (descr instanceof SessionDescriptor) {
      return 1;
    } else if (descr instanceof MessageDrivenDescriptor) {
      return 2;
    }
    return -1;
  }

  /**
   * The method of an entry as the transaction tab lists it (IntfMeta's formatted form): its name
   * and parameter types, e.g. "foo(int,java.lang.String[])".
   */
  public static String makeMethod(MethodEntry entry) {
    StringBuffer method = new StringBuffer(entry.getMethodName()).append('(');
    String[] params = entry.getParameters();
    for (int i = 0; params != null && i < params.length; i++) {
      if (i > 0) {
        method.append(',');
      }
      method.append(typeName(params[i]));
    }
    return method.append(')').toString();
  }

  /**
   * The source form of a class name as Class.getName() gives it: "[I" is "int[]",
   * "[Ljava.lang.String;" is "java.lang.String[]".
   */
  private static String typeName(String name) {
    int dims = 0;
    while (dims < name.length() && name.charAt(dims) == '[') {
      dims++;
    }
    if (dims == 0) {
      return name;
    }
    String element = name.substring(dims);
    switch (element.charAt(0)) {
      case 'Z': element = "boolean"; break;
      case 'B': element = "byte"; break;
      case 'C': element = "char"; break;
      case 'S': element = "short"; break;
      case 'I': element = "int"; break;
      case 'J': element = "long"; break;
      case 'F': element = "float"; break;
      case 'D': element = "double"; break;
      default: element = element.substring(1, element.length() - 1);
    }
    StringBuffer result = new StringBuffer(element);
    for (int i = 0; i < dims; i++) {
      result.append("[]");
    }
    return result.toString();
  }

  /**
   * The name of an isolation level as the isolation select lists it; "" for none.
   */
  public static String getIsolation(int level) {
    switch (level) {
      case Connection.TRANSACTION_READ_COMMITTED: return "Committed";
      case Connection.TRANSACTION_READ_UNCOMMITTED: return "Uncommitted";
      case Connection.TRANSACTION_REPEATABLE_READ: return "Repeatable";
      case Connection.TRANSACTION_SERIALIZABLE: return "Serializable";
      default: return "";
    }
  }

  /**
   * The transaction attributes of the event for its method, on the interface the tab shows.
   */
  public static ControlDescriptor makeNewControlDescriptor(TransactionEvent event, HttpServletRequest request) {
    return makeNewControlDescriptor(event, event.getMethod(), request);
  }

  /**
   * The transaction attributes of the event for the given method of the bean in the session, on
   * the interface the tab shows (none for a message-driven bean). An empty attribute leaves the
   * transaction attribute unset.
   */
  public static ControlDescriptor makeNewControlDescriptor(TransactionEvent event, Method method, HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    DeploymentDescriptor descr = (DeploymentDescriptor) session.getAttribute("deploy.ear.jar.current-ejb-descriptor");
    String intf = (getEJBType(descr) == 2) ? null : (String) session.getAttribute("current.interface");
    MethodEntry entry = new MethodEntry(descr.getName(), intf, method, null);
    ControlDescriptor cd;
    String attribute = event.getAttribute();
    if (attribute == null || attribute.equals("")) {
      cd = new ControlDescriptor(entry);
      cd.setDescription(event.getDescription());
    } else {
      cd = new ControlDescriptor(event.getDescription(), entry, attribute);
    }
    if (event.getIsolation() != null) {
      cd.setIsolationLevel(event.getIsolation());
    }
    return cd;
  }

  /**
   * Gives the descriptors of the same method as cd (its name, parameters and, but for a
   * message-driven bean, interface) cd's transaction attribute and description, and the isolation
   * level named; false when there is none.
   */
  public static boolean setControlDescriptor(ControlDescriptor[] descriptors, ControlDescriptor cd, String isolation, int ejbType) {
    boolean found = false;
    if (descriptors == null) {
      return false;
    }
    MethodEntry method = cd.getMethodEntry();
    for (int i = 0; i < descriptors.length; i++) {
      MethodEntry entry = descriptors[i].getMethodEntry();
      if (entry == null || !makeMethod(entry).equals(makeMethod(method))) {
        continue;
      }
      if (ejbType != 2) {
        String intf = entry.getMethodInterface();
        if (intf == null ? method.getMethodInterface() != null : !intf.equals(method.getMethodInterface())) {
          continue;
        }
      }
      descriptors[i].setTransactionAttribute(cd.getTransactionAttribute());
      descriptors[i].setDescription(cd.getDescription());
      if (isolation != null) {
        descriptors[i].setIsolationLevel(isolation);
      }
      found = true;
    }
    return found;
  }

  /**
   * A new array of the descriptors followed by cd.
   */
  public static ControlDescriptor[] putCDValues(ControlDescriptor[] descriptors, ControlDescriptor cd) {
    int length = (descriptors == null) ? 0 : descriptors.length;
    ControlDescriptor[] result = new ControlDescriptor[length + 1];
    if (length > 0) {
      System.arraycopy(descriptors, 0, result, 0, length);
    }
    result[length] = cd;
    return result;
  }
}
