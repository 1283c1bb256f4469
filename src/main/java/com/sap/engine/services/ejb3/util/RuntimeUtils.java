package com.sap.engine.services.ejb3.util;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * Common utilities which can be used from different packages.
 */
public final class RuntimeUtils {

    public static final Location location = Location.getLocation(
            RuntimeUtils.class.getPackage().getName());
    static Field causeFieldInThroable;

    static {
        try {
            // Reflective handle on Throwable's private cause field, used to rewrite an exception's
            // cause after construction. If the lookup or setAccessible fails, the field stays null
            // and fixExceptionChain only traces.
            causeFieldInThroable = Throwable.class.getDeclaredField("cause");
            causeFieldInThroable.setAccessible(true);
        } catch (Exception ex) {
            causeFieldInThroable = null;
        }
    }

    /**
     * This method is used to convert an exception to a String which contains the
     * stack trace.
     * 
     * @param e - exception
     * @return - the String that contains the stack trace
     */
    public static String exc2string(Throwable e) {
        // The whole trace is buffered in memory, so a deep cause chain gives a long string. The
        // text uses the platform default encoding.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        ps.close();
        return baos.toString();
    }

    /**
     * Rethrows the throwable if it is one of the following:
     * <UL>
     * <LI>{@link OutOfMemoryError}
     * <LI>{@link ThreadDeath}
     * <LI>{@link EJBException}
     * <LI>{@link ApplicationException}
     * </UL>
     * 
     * @param t
     * @throws ApplicationException
     */
    public static void propagateException(Throwable t)
            throws ApplicationException {
        // Throwables that match none of these types return normally, so the caller must handle
        // them itself.
        if (t instanceof OutOfMemoryError) {
            throw (OutOfMemoryError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof EJBException) {
            throw (EJBException) t;
        } else if (t instanceof ApplicationException) {
            throw (ApplicationException) t;
        }
    }

    /**
     * Checks whether a method from the old style interface, other than those
     * declared by <CODE>Object</CODE>, matches a method from the component interface.
     * 
     * @param componentInterfaceClass
     * @param oldStyleInterfaceClass
     * @return true if at least one such method is found
     */
    public static boolean checkForMethodCollisions(
            Class componentInterfaceClass, Class oldStyleInterfaceClass) {
        // getMethods includes inherited public methods. Methods declared by Object are skipped
        // because every interface would otherwise collide on them.
        Method[] oldStyleMethods = oldStyleInterfaceClass.getMethods();
        for (Method oldStyleMethod : oldStyleMethods) {
            if (oldStyleMethod.getDeclaringClass().equals(Object.class)) {
                continue;
            }

            try {
                // Matching is by name and exact parameter types only. Return types and throws
                // clauses are not compared.
                componentInterfaceClass.getMethod(
                        oldStyleMethod.getName(),
                        oldStyleMethod.getParameterTypes());
                return true;
            } catch (NoSuchMethodException nsmex) {
                // NOP
            }
        }
        return false;
    }

    /**
     * Makes getCause of the EJBException report its getCausedByException value, so chained stack
     * traces show the real cause. The same instance is always returned, whether or not the write
     * succeeded.
     */
    public static EJBException fixExceptionChain(EJBException ex) {
        Exception cause = ex.getCausedByException();
        if (cause == null) {
            return ex;
        }
        if (causeFieldInThroable != null) {
            try {
                // Overwrites any cause already set on ex.
                causeFieldInThroable.set(ex, cause);
            } catch (IllegalStateException isex) {
                location.traceThrowableT(Severity.DEBUG,
                        "could not fix exception chain for exception", cause);
            } catch (IllegalAccessException isex) {
                location.traceThrowableT(Severity.DEBUG,
                        "could not fix exception chain for exception", cause);
            }
        } else {
            location.traceThrowableT(Severity.DEBUG,
                    "Could not fix exception chain for exception", cause);
        }
        return ex;
    }

    /**
     * Checks whether the specified method has the specified throwable in it's
     * checked throws clause.
     * 
     * @param method
     * @param cause
     * @return
     */
    public static boolean isChecked(Method method, Throwable cause) {
        // An EJBException is never treated as declared, even if the method lists a supertype of
        // it.
        if ((method == null) || (cause instanceof EJBException)) {
            return false;
        }
        for (Class<?> exceptionClass : method.getExceptionTypes()) {
            // Unchecked types and RemoteException are skipped, so a cause matching only those
            // clauses returns false.
            if (RuntimeException.class.isAssignableFrom(exceptionClass)
                    || RemoteException.class.isAssignableFrom(exceptionClass)
                    || Error.class.isAssignableFrom(exceptionClass)) {
                continue;
            }

            // A subclass of a declared checked exception counts as declared.
            if (exceptionClass.isAssignableFrom(cause.getClass())) {
                return true;
            }
        }
        return false;
    }

}
