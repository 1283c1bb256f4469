/*
 * Writes one line per method start and per method end to a print stream, naming the class, method
 * and descriptor that Tracer looks up from the ids; the "file" property can redirect the output to
 * a new file.
 */
package com.sap.engine.library.bytecode.tracing.handlers;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * This handler prints method start and end events to a print stream.
 */
public final class PrintStreamTracingHandler extends TracingHandler {

    private PrintStream out;

    /**
     * True only once this handler has opened the stream itself from the file property; a stream
     * passed in, or System.out, is never closed here.
     */
    private boolean ownsOut;

    public PrintStreamTracingHandler() {
        this.out = System.out;
    }

    public PrintStreamTracingHandler(PrintStream out) {
        this.out = out == null ? System.out : out;
    }

    protected void propertyChanged(String name, String oldValue, String value) {
        // Only the "file" property is handled; it redirects output to a new file and closes the
        // old stream if this handler opened it.
        if (name.equals("file")) {
            try {
                PrintStream previous = out;
                boolean ownedPrevious = ownsOut;
                // The new file is opened first, so if that throws, out and ownsOut are unchanged
                // and output stays on the previous stream; the failure is only printed.
                out = new PrintStream(new FileOutputStream(value));
                ownsOut = true;
                if (ownedPrevious) {
                    previous.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    public void methodStart(int classId, int methodId, Object thisPointer, Object[] arguments) {
        out.println("METHOD START " + Tracer.getClassName(classId) + '.' + Tracer.getMethodName(classId, methodId)
                        + Tracer.getMethodDescriptor(classId, methodId));
    }

    public void methodEnd(int classId, int methodId, Object returnedValue, Throwable thrown) {
        // The returned value and the thrown exception are not printed, so normal and exceptional
        // ends produce the same line.
        out.println("METHOD END " + Tracer.getClassName(classId) + '.' + Tracer.getMethodName(classId, methodId)
                        + Tracer.getMethodDescriptor(classId, methodId));
    }

    private static String objectToString(Object x) {
        if (x == null) {
            return "null";
        } else {
            StringBuffer buffer = new StringBuffer();
            // Produces the class name and identity hash in parentheses with a trailing space, such
            // as "(java.lang.String@123) ".
            buffer.append('(').append(x.getClass().getName()).append('@').append(System.identityHashCode(x)).append(") ");
            return buffer.toString();
        }
    }
}
