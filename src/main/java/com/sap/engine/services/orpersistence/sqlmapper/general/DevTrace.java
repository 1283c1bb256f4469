package com.sap.engine.services.orpersistence.sqlmapper.general;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.util.FastStack;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A class offering methods for development runtime monitoring of the behavior of classes and
 * methods of the logicalmodel package.
 * The methods of this class can be seen as extensions of Trace, which, e.g. facilitate
 * following the control flow as well as displaying parameters and return values of methods.
 * Therefore these methods should only be invoked in disposable tracing statements.
 * 
 */
public class DevTrace {
  
  /**
   * Prevent instantiation of this class.
   */
  private DevTrace() {
  }

  /**
   * Somehow show error in development or test runs to make the exception more easily understandable.
   * This method does not create an additional exception but uses the debug logging feature.
   * *** Make sure this method is not called in productive environment, in which we don't have the 
   * ***  debug feature turned on. ***
   */
  public static void displayError(Logger logger, String details) {

    // Output only appears with debug logging on; otherwise the call has no effect.
    if (logger.isDebug()) {
      logger.debug("Detailed hint on exception :");
      logger.debug(details);
    }

  }

  /**
   * Display all the contents of stack together with its label and the processorNode the
   * method is called from. The stack is emptied by this.
   */
  public static <T> void displayStack(Logger loc, String lable, FastStack<T> stack,
                                      Object processorNode) {
    // The stack is only drained when debug is on; with debug off it is left untouched.
    if (loc.isDebug()) {
      loc.debug("Dumping stack " + lable);
      StringBuilder builder = new StringBuilder("Processor node : ");
      representObject(builder, processorNode);
      loc.debug(builder.toString());
      loc.debug("Contents of stack " + lable + " :");
      int i = 1;
      // Popping empties the stack, so callers must not use its contents afterwards.
      while (!stack.isEmpty()) {
        builder.setLength(0);
        // Entries are numbered from 1 in pop order, top of stack first.
        builder.append(i);
        builder.append(".");
        representObject(builder, stack.pop());
        loc.debug(builder.toString());
        i++;
      }
      loc.debug("Stack " + lable + " dumped.");
    }
  }

  /**
   * Write a string representation of method with parameters together
   * with its parameterValues to a trace.
   */
  public static void entering(Trace trace, String method, String[] parameterName, Object[] parameterValue) {
    
    if (trace.isPath()) {
      StringBuilder signature = new StringBuilder(method);
      signature.append("(");
      // Zero parameters are traced when either array is null, even if the other has entries.
      int parameters = (parameterName == null || parameterValue == null) ? 0 : parameterName.length;
      if (parameterValue != null) {
        // The count is clipped to the shorter array, e.g. three names and two values trace two
        // parameters; more values than names is not clipped and fails on parameterName.
        parameters = (parameters > parameterValue.length) ? parameterValue.length : parameters;
      }
      if (parameters == 0) {
        signature.append(")");
        trace.path(signature.toString(), "entering method without parameters.");
      }
      else {
        for (int i = 0; i < parameters; i++) {
          if (i > 0)
            signature.append(",");
          if (parameterValue[i] == null) {
            signature.append("null");
          }
          else {
            // The signature shows runtime classes of the values, not declared parameter types.
            signature.append(parameterValue[i].getClass().getName());
          }
        }
        signature.append(")");
        String signatureString = signature.toString();
        trace.path(signatureString, "entering with parameters :");
        for (int i = 0; i < parameters; i++) {
          // Names and values are traced in a second pass, one line per parameter under the same
          // signature.
          StringBuilder builder = new StringBuilder(parameterName[i].toString());
          builder.append(" = ");
          representObject(builder, parameterValue[i]);
          trace.path(signatureString, builder.toString());
        }
      }
    }
    
  }

  /**
   * Show that the execution of method has exited without a return value.
   */
  public static void exiting(Trace trace, String method) {
    
    // Unlike the object overload, this and the boolean and int overloads do not check isPath, so
    // the message string is built even when tracing is off.
    trace.path(method, "exiting without return value.");
    
  }

  /**
   * Show that the execution of method has exited with returnValue as the method's
   * return value.
   */
  public static void exiting(Trace trace, String method, Object returnValue) {
    
    if (trace.isPath()) {
      if (returnValue == null) {
        trace.path(method, "exiting; return value = null.");
      }
      else {
        StringBuilder builder = new StringBuilder("exiting; return value (");
        builder.append(returnValue.getClass().getName());
        builder.append(") = ");
        representObject(builder, returnValue);
        builder.append(".");
        trace.path(method, builder.toString());
      }
    }
    
  }

  /**
   * Show that the execution of method has exited with returnValue as the method's
   * return value.
   */
  public static void exiting(Trace trace, String method, boolean returnValue) {
    
    trace.path(method, "exiting; boolean return value = " + returnValue + ".");
    
  }

  /**
   * Show that the execution of method has exited with returnValue as the method's
   * return value.
   */
  public static void exiting(Trace trace, String method, int returnValue) {
    
    trace.path(method, "exiting; integer return value = " + returnValue + ".");
    
  }
  
  /**
   * Show that the execution of method has exited with an exception to be thrown.
   */
  public static void exitingWithException(Trace trace, String method) {

    trace.path(method, "exiting with exception.");

  }

  /**
   * Append a string representation of object to builder, expanding lists, arrays and maps.
   */
  public static void representObject(StringBuilder builder, Object object) {

    // Null becomes "(null)" so it is not confused with a string whose text is "null".
    if (object == null) {
      builder.append("(null)");
    }
    else if (object instanceof List) {
      represent(builder, (List<?>)object);
    }
    else if (object instanceof Object[]) {
      // Only object arrays are expanded; primitive arrays fall through to their toString.
      represent(builder, (Object[])object);
    }
    else if (object instanceof Map) {
      represent(builder, (Map<?, ?>)object);
    }
    else {
      // Recursion through lists, arrays and maps has no cycle guard, so a collection containing
      // itself overflows the stack.
      builder.append(object.toString());
    }

  }

  /**
   * Represent a list as a string by appending "{ " in the beginning,
   * ", " between every two objects
   * and " }" at the end.
   */
  private static <T> void represent(StringBuilder strBuild, List<T> list) {
    strBuild.append("{ ");
    for (int i = 0; i < list.size(); i++) {
      if (i > 0) {
        strBuild.append(", ");
      }
      representObject(strBuild, list.get(i));
    }
    strBuild.append(" }");
  }

  /**
   * Represent an array as a string by appending "{ " in the beginning,
   * ", " between every two objects
   * and " }" at the end.
   */
  private static void represent(StringBuilder strBuild, Object[] array) {
    strBuild.append("{ ");
    for (int i = 0; i < array.length; i++) {
      if (i > 0) {
        strBuild.append(", ");
      }
      representObject(strBuild, array[i]);
    }
    strBuild.append(" }");
  }

  /**
   * Represent a map by appending "{ " in the beginning and
   * " }" at the end. Furthermore represent every entry pair like that:
   * { <key>, <value> } and put an ", " between everty two entries.
   */
  private static void represent(StringBuilder strBuild, Map<?, ?> map) {
    strBuild.append("{ ");
    Iterator<? extends Map.Entry<?, ?>> iterator = map.entrySet().iterator();
    // The counter only decides where separators go, e.g. two entries give "{ { k1, v1 }, { k2, v2
    // } }".
    for (int i = 0; iterator.hasNext(); i++) {
      if (i > 0) {
        strBuild.append(", ");
      }
      Map.Entry<?, ?> entry = iterator.next();
      strBuild.append("{ ");
      representObject(strBuild, entry.getKey());
      strBuild.append(", ");
      representObject(strBuild, entry.getValue());
      strBuild.append(" }");
    }
    strBuild.append(" }");
  }

}
