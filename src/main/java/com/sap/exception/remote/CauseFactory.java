package com.sap.exception.remote;

import java.lang.reflect.Method;

/**
 *
 * This class creates Cause objects. On JVMs that support exception chaining (1.4 and later)
 * the whole cause chain is wrapped, using reflection for "getCause" and "initCause".
 * 
 */

public class CauseFactory{

public CauseFactory(){}



public Cause getCause(Throwable rootCause){

    // Without chaining support, only the given throwable is wrapped and its causes are not
    // followed.
    return isJDK_1_4() ? wrap(rootCause) : new Cause(rootCause);
}


/** For Java version 1.4 >=
 *
 * @param rootCause
 * @return the outermost Cause of the wrapped chain, or <code>null</code> on failure
 */
private Cause wrap(Throwable rootCause) {

    Cause cause = null;
    try{
        Class classThrowable = Class.forName("java.lang.Throwable");
        java.util.Vector chain = new java.util.Vector();
    
        // Collects the chain from outermost to innermost, stopping at the first null getCause.
        while(rootCause != null){
            chain.add(rootCause);
            Method getCause = classThrowable.getMethod("getCause");
            Object nestedCause = getCause.invoke(rootCause, new Object[0]);
            if(nestedCause == null){
                break;
            }
            rootCause = (Throwable)nestedCause;
        }
    
        java.util.Vector causes = new java.util.Vector(chain.size());
        // Wraps the throwables in reverse order, so index 0 holds the innermost one and the last
        // index holds the outermost.
        for(; chain.size() > 0; causes.add(new Cause((java.lang.Throwable)chain.remove(chain.size() - 1)))){}
    
        Object[] causesArr = causes.toArray();
        // Each wrapper becomes the cause of the next one outward. For example, A caused by B
        // caused by C gives [C', B', A'], then B'.initCause(C') and A'.initCause(B').
        for(int i = 0; i < causesArr.length; i++){
            if(i + 1 < causesArr.length){
                Class[] params = new Class[1];
                params[0] = classThrowable; 
                Method initCause = classThrowable.getMethod("initCause", params);
                Object[] args = new Object[1];
                args[0] = causesArr[i];
                initCause.invoke(causesArr[i + 1], args);
            }
        }
        // A null rootCause leaves the array empty. The index then fails, the catch runs, and null
        // is returned.
        cause = (Cause)causesArr[causesArr.length - 1];
    }catch(Exception e){
        e.printStackTrace();
    }
    return cause;
}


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
