package com.sap.exception.remote;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Creates instances of <tt>Cause</tt>.
 *
 */
public class CauseFactory {

  /**
   * Creates instances of <tt>Cause</tt>.
   * 
   * @param rootCause Root cause exception which should be handled by this
   * @returns A <tt>Cause</tt> or cause chain if <tt>rootCause</tt> has been initialized with nested causes.
   *   Returns null if no such instance could be created.
   */
  public Cause getCause(Throwable rootCause) {
	
    // Cause chaining needs getCause and initCause, so without them only the outermost throwable is
    // wrapped.
    if (isJDK_1_4()) {
      return wrap(rootCause);
    } else {
      return new Cause(rootCause);
    }
  }

  /**
   * Wrapper for <tt>rootCause</tt>. Get causes using getCause() to set them on this cause with initCause().
   * 
   * @param rootCause The exception to wrap
   * @return A <tt>Cause</tt> for <tt>rootCause</tt>.
   */
  private Cause wrap(Throwable rootCause) {
	Cause returnCause = null;
    
	try {
      Class classThrowable = Class.forName("java.lang.Throwable");
      Vector chain = new Vector();
      // The chain is collected from the outermost throwable inward; a null rootCause leaves it
      // empty.
      while( rootCause != null ) {
        chain.add(rootCause);
        Method getCause = classThrowable.getMethod("getCause", new Class[] {});
        Object nestedCause = getCause.invoke(rootCause, new Object[] {});
        if( nestedCause == null ) {
          break;
        }
        rootCause = (Throwable) nestedCause;
      }

      // return one exception with causes with initCause
      Vector causes = new Vector(chain.size());
      while( chain.size() > 0 ) {
        // Removing from the end builds the Causes from the innermost outward, so causesArr[0] is
        // the deepest cause.
        causes.add(new Cause( (Throwable) chain.remove(chain.size() - 1)));
      }
      Object[] causesArr = causes.toArray();
      
      for( int i = 0; i < causesArr.length; i++ ) {
        if( i + 1 < causesArr.length ) {
          Method initCause = classThrowable.getMethod("initCause", new Class[] {classThrowable});
          // Each Cause gets the one before it as its cause; with three throwables A over B over C,
          // C's Cause becomes the cause of B's, which becomes the cause of A's.
          initCause.invoke(causesArr[i + 1], new Object[] {causesArr[i]});
        }
      }
      // The last element wraps the outermost throwable and heads the chain; an empty chain throws
      // here, and the catch then returns null.
      returnCause = (Cause)causesArr[causesArr.length - 1];
	}	catch (Exception e) {
      // Any failure is printed and null is returned instead of a partial chain.
      e.printStackTrace();
	}
	return returnCause;
  }

  /**
   * Determines whether JDK version is 1.4. or higher.
   * 
   * @return true for JDK >= 1.4, false otherwise
   */
  private boolean isJDK_1_4() {
    try {
      Class c = Class.forName("java.lang.Throwable");
      c.getMethod("getStackTrace", new Class[] {});
      c.getMethod("getCause", new Class[] {});
      Class.forName("java.lang.StackTraceElement");
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
