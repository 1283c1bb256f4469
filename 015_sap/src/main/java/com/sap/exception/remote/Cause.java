/*
 * Wraps another Throwable so its class name, localized message and stack trace travel with a Cause
 * object. The constructor probes through reflection for the stack trace API. When the API is
 * present, the original trace elements are copied onto this object; otherwise the trace is printed
 * once into a string that printStackTrace(PrintWriter) replays.
 */
package com.sap.exception.remote;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class Cause extends java.lang.Throwable{

       /**
        * Set only on the string path. It stays null when the elements were copied by reflection,
        * so printStackTrace falls back to the inherited output.
        */
       public String causeStackTrace;
       public String realCauseName;
       public String realCauseMessage;

       private static final long serialVersionUID = 2485861870474650376L;

       Cause(java.lang.Throwable realCause){
        if(isJDK_1_4()){
            reflectionHandler(realCause);
        }else{
            saveStackTrace(realCause);
        }
        realCauseName= realCause.getClass().toString();
        realCauseMessage = realCause.getLocalizedMessage();
}

    private void reflectionHandler(Throwable cause) {
       try{
       Class throwableClass = Class.forName("java.lang.Throwable");
       Method getStackTrace = throwableClass.getMethod("getStackTrace");
       Object[] causeElements = (Object[])(Object[])getStackTrace.invoke(cause, null);
       Class stackTraceElementClass = Class.forName("java.lang.StackTraceElement");
       Class causeClass = Class.forName("com.sap.exception.remote.Cause");
       // A new StackTraceElement array is created only to obtain its array class, so that
       // setStackTrace can be looked up by its exact parameter type.
       Object in = Array.newInstance(stackTraceElementClass, causeElements.length);
       Method setStackTrace = causeClass.getMethod("setStackTrace", new Class[]{in.getClass()});
       
       Object[] param = {causeElements};
       setStackTrace.invoke(this, param);

       }catch(Exception e){
            e.printStackTrace();
       }
    }
    
    /**
     * Saves the cause stack trace as String for JVMs without JDK 1.4 support (StringWriter).
     * 
     * @param rootCause 
     */
    private void saveStackTrace(Throwable rootCause) {
            java.io.StringWriter s = new java.io.StringWriter();
            rootCause.printStackTrace(new java.io.PrintWriter(s));
            causeStackTrace = s.toString();
    }

    public void printStackTrace(java.io.PrintWriter s){
        if(causeStackTrace == null){
            super.printStackTrace(s);
            return;
        }
        s.print(causeStackTrace);
    }

    public java.lang.String getMessage(){
        return realCauseMessage;
    }

    public java.lang.String getRealExceptionName(){
        return realCauseName;
    }

    public java.lang.String toString(){
            // super.toString calls getMessage, so the result looks like
            // "com.sap.exception.remote.Cause: msg [class java.io.IOException]".
            return super.toString() + " [" + realCauseName + "]";
    }

    /**
     * Every lookup must succeed; a missing class or method throws and makes the answer false.
     */
    private boolean isJDK_1_4(){
        boolean isJDK_1_4 = true;
        try{
            Class c = Class.forName("java.lang.Throwable");
            c.getMethod("getStackTrace", new Class[0]);
            c.getMethod("getCause", new Class[0]);
            c = Class.forName("java.lang.StackTraceElement");
        }catch(Exception e){
            isJDK_1_4 = false;
        }
        return isJDK_1_4;
    }
}
