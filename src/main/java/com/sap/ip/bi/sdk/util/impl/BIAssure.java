/*
 * Builds the data for a log message that reports which arguments of a method call were null. Each
 * instance is bound to a class, a logging Category, the Location obtained from that class, and a
 * severity that is 500 unless one is given. notNullKernl takes parameter names from a signature
 * string and pairs them by position with an argument array. It returns a Return that holds the
 * message id "sdk_3001", three message arguments and the shared NULL_POINTER_EXCEPTION as cause.
 * An argument passed as the Ignore marker is sorted apart from both null and non-null arguments.
 */
package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.localization.BIMessage;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.StringTokenizer;

public abstract class BIAssure
{
    /**
     * Marker type: passing IGNORE in an argument's place makes notNullKernl put that parameter in
     * its own list, not among the null or non-null ones.
     */
    public static final class Ignore
    {
    }

    /**
     * Immutable bundle of what is needed to log one message: category, severity, location, message
     * id, message arguments and cause. Its constructor is private, so it is created only inside
     * BIAssure.
     */
    public static final class Return
    {
        public final Category category;
        public final int severity;
        public final Location location;
        public final String messageId;
        public final Object[] args;
        public final Throwable cause;
        
        private Return(
            Category category,
            int severity,
            Location location,
            String messageId,
            Object[] args,
            Throwable cause)
        {
            this.category = category;
            this.severity = severity;
            this.location = location;
            this.messageId = messageId;
            this.args = args;
            this.cause = cause;
        }
    }

    /**
     * A single instance is used as the cause of every Return, so its stack trace shows where this
     * class was initialized, not where a null argument was found.
     */
    public static final NullPointerException NULL_POINTER_EXCEPTION = new NullPointerException();
    public static final Ignore IGNORE = new Ignore();

    private final Class  clazz;
    private final Category category;
    private final Location location;
    private final int severity;

    public BIAssure(Class clazz, Category category)
    {
        this.clazz = clazz;
        this.category = category;
        this.location = Location.getLocation(clazz);
        this.severity = 500;
    }

    public BIAssure(Class clazz, Category category, int severity)
    {
        this.clazz = clazz;
        this.category = category;
        this.location = Location.getLocation(clazz);
        this.severity = severity;
    }

    /**
     * method must contain "(" and ")". If either is missing, indexOf returns -1 and substring
     * throws StringIndexOutOfBoundsException. Names and arguments pair by position, and the loop
     * stops at whichever runs out first. Example: "open(String url, Object ctx)" with arg {null,
     * x} gives nullArgs "\"String url\"", since each trimmed token keeps its type.
     */
    protected Return notNullKernl(String method, Object arg[])
    {
        String methodName = "";                           // name of the method
        String methodSignature = "";                      // signature of the method
        StringBuffer nullArgs = new StringBuffer();       // comma separated list of parameters that are null
        StringBuffer ignoredArgs = new StringBuffer();    // comma separated list of parameters that are not checked
        StringBuffer notNullArgs = new StringBuffer();    // comma separated list of parameters that are not null
        methodName = method.substring(0,method.indexOf('('));
        methodSignature = new StringBuffer().append("\"").append(method).append("\"").toString();
        // Only the text between the first "(" and the first ")" is split. Empty parentheses give
        // no tokens, so all three lists stay empty.
        String withinBrackets = method.substring(method.indexOf('(')+1, method.indexOf(')'));
        StringTokenizer splitter = new StringTokenizer(withinBrackets, ",");
        for (int i=0;i<arg.length && splitter.hasMoreTokens();i++)
        {
            String parameter = splitter.nextToken().trim();
            if (arg[i] == null ) {
                 if (nullArgs.length() > 0) nullArgs.append(", ");
                 nullArgs.append(new StringBuffer().append("\"").append(parameter).append("\"").toString());
            }
            else {
                if (arg[i] instanceof Ignore) {
                    if (ignoredArgs.length() > 0) ignoredArgs.append(", ");
                    ignoredArgs.append(new StringBuffer().append("\"").append(parameter).append("\"").toString());
                }
                else {
                    if (notNullArgs.length() > 0) notNullArgs.append(", ");
                    notNullArgs.append(new StringBuffer().append("\"").append(parameter).append("\"").toString());
                }
            }
        }
        // The message arguments are the quoted signature, the quoted class name, and the quoted
        // null parameters. When no argument was null, the third is the text of message "sdk_3002"
        // in angle brackets.
        return new Return (this.category, this.severity, this.location, "sdk_3001",
                    new Object[] {methodSignature.equals("")                ? "<?>"                                         : methodSignature,
                                          new StringBuffer().append("\"").append(clazz.getName()).append("\"").toString(),
                                          (nullArgs.toString().equals(""))  ? new StringBuffer().append("<").append(BIMessage.getText("sdk_3002")).append(">").toString() : nullArgs.toString()},
                    NULL_POINTER_EXCEPTION);
    }
}
