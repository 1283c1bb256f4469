package com.sap.exception.remote;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

/**
 * Wraps a throwable, keeping the class name and the message of the real cause.<br>
 * On JDK 1.4 or higher the stack trace elements of the real cause are copied to this instance, for
 * older JDKs the stack trace as a result of printStackTrace is saved as a string.
 */
public class Cause extends Throwable {
  private static final long serialVersionUID = 2485861870474650376L;

  /** Name of the real cause */
  public String realCauseName = null;

  /** StackTrace of the real cause (only filled for older JDKs) */
  public String causeStackTrace = null;

  /** Message of the real cause */
  public String realCauseMessage = null;

  /**
   * Creates a new Cause based on information of <tt>rootCause</tt>.
   * 
   * @param rootCause The root exception to wrap up
   * 
   */
  Cause(Throwable rootCause) {
    // get stack trace of the cause
    if (isJDK_1_4()) {
      // The reflective path is taken only when getStackTrace, getCause and StackTraceElement all
      // resolve; otherwise the trace is kept as text in causeStackTrace.
      reflectionHandler(rootCause);
    } else {
      saveStackTrace(rootCause);
    }
    // save class name and message of the real cause
    realCauseName = rootCause.getClass().getName();
    // getClass().getName() yields the plain class name, for example "java.io.IOException".
    realCauseMessage = rootCause.getLocalizedMessage();
  }

  /**
   * Copies the stack trace of <tt>rootCause</tt> to this instance.
   * 
   * @param rootCause The exception which is wrapped
   */
  private void reflectionHandler(Throwable rootCause) {
    try {
      // getStackTrace and setStackTrace are only called via reflection
      Class throwableClass = Class.forName("java.lang.Throwable");
      
      // Passing null as the parameter array of getMethod and invoke means no parameters, so this
      // looks up the no-argument getStackTrace.
      Method getStackTrace = throwableClass.getMethod("getStackTrace", null);
      Object[] causeElements = (Object[])getStackTrace.invoke(rootCause, null);
      
      Class stackTraceElementClass = Class.forName("java.lang.StackTraceElement");
      Class causeClass = Class.forName("com.sap.exception.remote.Cause");
      // An empty array is created just to obtain the StackTraceElement[] class that setStackTrace
      // is looked up with; its length does not matter.
      Object in = Array.newInstance(stackTraceElementClass, causeElements.length);
      
      Method setStackTrace = causeClass.getMethod("setStackTrace", new Class[] {in.getClass()});
      // The element array is passed as one argument inside an Object[], so the reflective call
      // does not spread it as varargs.
      setStackTrace.invoke(this, new Object[] {causeElements});
    }
    catch( Exception e ) {
      // Any reflection failure is printed and swallowed, so the Cause is still built, just without
      // the copied trace.
      e.printStackTrace();
    }
  }

  /**
   * Save the <tt>rootCause</tt>'s stack trace locally.
   * 
   * @param rootCause The exception which is wrapped
   */
  private void saveStackTrace(Throwable rootCause) {
    StringWriter s = new StringWriter();

    // save the stacktrace - used for printStackTrace below
    rootCause.printStackTrace(new PrintWriter(s));
    causeStackTrace = s.toString();
  }

  /**
   * Prints the stack trace saved from the real cause.
   * 
   * @param s Stream to write to
   */
  public void printStackTrace(PrintWriter s) {
    // causeStackTrace is set only on the older-JDK path; on the reflective path the copied stack
    // trace elements of this instance are printed.
    if (causeStackTrace == null) {
      super.printStackTrace(s);
    } else {
      s.print(causeStackTrace);
    }
  }

  /**
   * Override for message of real cause.
   * 
   * @return The cause's message.
   */
  public String getMessage() {
    // Throwable's own message stays null, so this override is what carries the real cause's
    // message.
    return realCauseMessage;
  }

  /**
   * Returns the classname of the real cause as string.
   * 
   * @return The cause's name.
   */
  public String getRealExceptionName() {
    return realCauseName;
  }

  /**
   * Returns the string representation of this instance followed by the classname of the real cause.
   * 
   * @return This instance's string with the cause's name.
   */
  public String toString() {
    return super.toString() + " [" + realCauseName + "]";
  }

  /**
   * Returns an indicator whether JDK version is 1.4. or higher.
   * 
   * @return true for JDK >= 1.4, false otherwise
   */
  private boolean isJDK_1_4() {
    try {
      Class c = Class.forName("java.lang.Throwable");
      // The three lookups together mark a JDK of 1.4 or later; the first that fails throws, and
      // the method returns false.
      c.getMethod("getStackTrace", new Class[] {});
      c.getMethod("getCause", new Class[] {});
      Class.forName("java.lang.StackTraceElement");
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
