/*
 * Client-side proxy that carries RemoteBatchFilterFactory calls over the P4 RMI layer. When
 * isLocal is set, each method gets the target from p4remote.delegate() and calls it in-process,
 * either directly or by reflection, then passes the result through p4_replicate and narrow.
 * Otherwise it opens a Call and writes the arguments in one of two forms: length-prefixed UTF-8
 * byte arrays when the connection info reports optimization support, or writeObject data
 * otherwise. It then invokes the call and reads one BatchFilter back, and an optimized call that
 * raises NoSuchOperationException is retried once in plain form. The writeByteArray and
 * readByteArray helpers define the length-prefixed layout, and lazily cached Class fields feed
 * narrow and the exception checks.
 */
package com.sap.engine.services.dc.cm.utils.filters;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class RemoteBatchFilterFactory_Stub extends StubImpl implements RemoteBatchFilterFactory {

    /**
     * Wire names of the operations. Each overload has a plain signature name and a name with the
     * 1_p4_ prefix. The prefixed name is chosen when the connection reports optimization support,
     * and the plain name is used otherwise and for the fallback retry.
     */
    private static final String operations[] = { "createSoftwareTypeBatchFilter(java.lang.String)"
            , "1_p4_createSoftwareTypeBatchFilter(java.lang.String)"
            , "createSoftwareTypeBatchFilter(java.lang.String,java.lang.String)"
            , "1_p4_createSoftwareTypeBatchFilter(java.lang.String,java.lang.String)" };


    public String[] p4_getOperations() {
        return operations;
    }

    /**
     * Asks the factory for a filter by software type. A RemoteBatchFilterFactoryException reaches
     * the caller with that type on both the local and the remote path, while other failures come
     * out as runtime exceptions.
     */
    public  com.sap.engine.services.dc.cm.utils.filters.BatchFilter createSoftwareTypeBatchFilter( java.lang.String p0) throws com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactoryException   {
        // The in-process path still sends the returned filter and any factory exception through
        // p4_replicate before they reach the caller.
        if (isLocal) {
            // Without a p4remote there is nothing to delegate to, so the call fails at once with a
            // P4RuntimeException built by the broker.
            if(p4remote == null) {
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0020",null);
            }
            Remote remote;
            try{
                // delegate() can throw NoSuchObjectException. It is wrapped into the same kind of
                // P4RuntimeException as the null case, with the original as argument.
                remote = p4remote.delegate();
            } catch (NoSuchObjectException nso) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0020",nso);
            }
            RemoteBatchFilterFactory remoteInterface = null;
            try {
                try {
                    // If the delegate implements this interface it is called directly below. If
                    // the cast fails, the method is looked up by name and String parameter type
                    // and run by reflection instead.
                    remoteInterface = (RemoteBatchFilterFactory)remote;
                } catch (ClassCastException rex) {
                    // args and paramTypes mirror the one-String signature so the reflective lookup
                    // finds this overload and not the two-argument one.
                    Object[] args=new Object[]{ p0 };
                    Class[] paramTypes=new Class[]{ (stringClass == null) ? stringClass=classForName("java.lang.String"): stringClass};
                    try {
                        // The reflective result gets the same treatment as the direct call:
                        // p4_replicate first, then narrow to BatchFilter.
                        return (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"createSoftwareTypeBatchFilter",args,paramTypes)),(batchFilterClass == null) ? batchFilterClass=classForName("com.sap.engine.services.dc.cm.utils.filters.BatchFilter"): batchFilterClass);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
                    } catch (InvocationTargetException ite) {
                        // The exception thrown inside the target is replicated first. Only a
                        // RemoteBatchFilterFactoryException keeps its type; anything else is
                        // handed to the broker to build a P4RuntimeException.
                        Throwable target = (Throwable)p4_replicate(ite.getTargetException());
                        if (target instanceof com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactoryException) {
                            throw (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactoryException)target;
                        } else {
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",target);
                        }
                    }
                }
                // batchFilterClass is loaded on first use and kept in the static field, so later
                // calls skip the lookup.
                return (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSoftwareTypeBatchFilter(p0)),(batchFilterClass == null) ? batchFilterClass=classForName("com.sap.engine.services.dc.cm.utils.filters.BatchFilter"): batchFilterClass);
            } catch (RuntimeException rex) {
                // Runtime failures from either the direct or the reflective branch are logged and
                // rethrown unchanged.
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSoftwareTypeBatchFilter>");
                P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method <createSoftwareTypeBatchFilter>").append(rex.getMessage()).toString());
                throw rex;
            } catch (RemoteBatchFilterFactoryException ex) {
                // Factory exceptions are logged and then replicated, so the caller receives what
                // p4_replicate returns rather than the delegate's own instance.
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSoftwareTypeBatchFilter>");
                P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method<createSoftwareTypeBatchFilter>").append(ex.getMessage()).toString());
                throw (RemoteBatchFilterFactoryException)p4_replicate(ex);
            }
        }
        // call stays null until p4_newCall succeeds. The finally block hands whatever it holds to
        // p4_done on every exit from the remote path.
        Call call = null;
        try {
            try {
            // The optimized name is opened with the extra true flag. The same supportOptimization
            // test below must agree with this choice, because that branch writes raw byte arrays
            // instead of objects.
            if((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
                call = p4_newCall("1_p4_createSoftwareTypeBatchFilter(java.lang.String)",true);
            } else {
                call = p4_newCall("createSoftwareTypeBatchFilter(java.lang.String)");
            }
            if((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
                DataOptOutputStream dout = call.getDataOutputStream();
                // A null string is written as the -1 length marker, which keeps it distinct from
                // an empty string (length 0). For example "ab" goes out as the int 2 followed by
                // its two UTF-8 bytes.
                if( p0 == null ) {
                    writeByteArray( dout, null );
                } else {
                    try {
                        writeByteArray( dout, p0.getBytes("UTF-8") );
                    } catch ( UnsupportedEncodingException e ) {
                        // The checked UnsupportedEncodingException becomes an unchecked
                        // UnsupportedCharsetException. The outer handler rethrows it as is,
                        // because it is a RuntimeException.
                        throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again" );
                    }
                }
            } else {
                // Without optimization the argument goes out through writeObject on the call's
                // object stream.
                P4ObjectOutput             out = call.getOutputStream();
                out.writeObject( p0 );
            }
            // The result stream is read only after p4_invoke returns; the single object read from
            // it is taken as the returned filter.
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            com.sap.engine.services.dc.cm.utils.filters.BatchFilter result = null;
            Object                   obj             = in.readObject();
            try {
                // A plain cast is tried first. If it fails, P4ObjectBroker.narrow is asked to
                // produce a BatchFilter from the same object.
                result = (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) obj;
            } catch( ClassCastException ex ) {
                result = (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) P4ObjectBroker.init().narrow(obj,( batchFilterClass == null ) ? batchFilterClass = classForName( "com.sap.engine.services.dc.cm.utils.filters.BatchFilter" ) : batchFilterClass );
            }
            return result;
            } catch(NoSuchOperationException notSupportedOptimizations) {
            // A NoSuchOperationException after an optimized attempt leads to one retry with the
            // plain operation name and writeObject arguments. Without optimization there is no
            // other form to try, so the exception is rethrown.
            if((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
            call = p4_newCall("createSoftwareTypeBatchFilter(java.lang.String)");
            P4ObjectOutput             out = call.getOutputStream();
            out.writeObject( p0 );
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            com.sap.engine.services.dc.cm.utils.filters.BatchFilter result = null;
            Object                   obj             = in.readObject();
            try {
                result = (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) obj;
                return result;
            } catch( ClassCastException ex ) {
                result = (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) P4ObjectBroker.init().narrow(obj,( batchFilterClass == null ) ? batchFilterClass = classForName( "com.sap.engine.services.dc.cm.utils.filters.BatchFilter" ) : batchFilterClass );
                return result;
            }
            } else {
                throw notSupportedOptimizations;
            }
            }
            } catch (RemoteBatchFilterFactoryException ex) {
                // Declared factory exceptions pass through with no logging or wrapping.
                throw ex;
            } catch ( Exception tr ) {
                // Any other exception is logged at debug level. Runtime exceptions are rethrown as
                // they are, and checked ones, such as an IOException from the streams, are wrapped
                // into a P4RuntimeException by the broker.
                P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append("method <createSoftwareTypeBatchFilter> ").append(tr.getMessage()).toString() );
                // runtimeExceptionClass is loaded once and cached; isAssignableFrom on it gives
                // the same answer as instanceof RuntimeException.
                if ( ((runtimeExceptionClass == null) ? runtimeExceptionClass = classForName( "java.lang.RuntimeException" ) : runtimeExceptionClass).isAssignableFrom( tr.getClass() ) ) {
                    throw (RuntimeException)tr;
                } else {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
                }
        } finally {
            // Runs whether the call returned, failed or was retried.
            p4_done(call);
        }
    }
    /**
     * Two-argument overload with the same local, optimized, plain and retry paths as the
     * one-argument method. At every step p1 is handled right after p0, so both values are always
     * written in that order.
     */
    public  com.sap.engine.services.dc.cm.utils.filters.BatchFilter createSoftwareTypeBatchFilter( java.lang.String p0, java.lang.String p1) throws com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactoryException   {
        if (isLocal) {
            if(p4remote == null) {
                throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0020",null);
            }
            Remote remote;
            try{
                remote = p4remote.delegate();
            } catch (NoSuchObjectException nso) {
            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0020",nso);
            }
            RemoteBatchFilterFactory remoteInterface = null;
            try {
                try {
                    remoteInterface = (RemoteBatchFilterFactory)remote;
                } catch (ClassCastException rex) {
                    Object[] args=new Object[]{ p0 , p1 };
                    // Both parameter types are String. The second entry reuses the stringClass
                    // cache that the first one filled.
                    Class[] paramTypes=new Class[]{ (stringClass == null) ? stringClass=classForName("java.lang.String"): stringClass , (stringClass == null) ? stringClass=classForName("java.lang.String"): stringClass};
                    try {
                        return (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote,"createSoftwareTypeBatchFilter",args,paramTypes)),(batchFilterClass == null) ? batchFilterClass=classForName("com.sap.engine.services.dc.cm.utils.filters.BatchFilter"): batchFilterClass);
                    } catch (NoSuchMethodException nsme) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsme);
                    } catch (IllegalAccessException iae) {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iae);
                    } catch (InvocationTargetException ite) {
                        Throwable target = (Throwable)p4_replicate(ite.getTargetException());
                        if (target instanceof com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactoryException) {
                            throw (com.sap.engine.services.dc.cm.utils.filters.RemoteBatchFilterFactoryException)target;
                        } else {
                            throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",target);
                        }
                    }
                }
                return (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.createSoftwareTypeBatchFilter(p0, p1)),(batchFilterClass == null) ? batchFilterClass=classForName("com.sap.engine.services.dc.cm.utils.filters.BatchFilter"): batchFilterClass);
            } catch (RuntimeException rex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSoftwareTypeBatchFilter>");
                P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method <createSoftwareTypeBatchFilter>").append(rex.getMessage()).toString());
                throw rex;
            } catch (RemoteBatchFilterFactoryException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <createSoftwareTypeBatchFilter>");
                P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append(" method<createSoftwareTypeBatchFilter>").append(ex.getMessage()).toString());
                throw (RemoteBatchFilterFactoryException)p4_replicate(ex);
            }
        }
        Call call = null;
        try {
            try {
            if((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
                call = p4_newCall("1_p4_createSoftwareTypeBatchFilter(java.lang.String,java.lang.String)",true);
            } else {
                call = p4_newCall("createSoftwareTypeBatchFilter(java.lang.String,java.lang.String)");
            }
            if((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
                DataOptOutputStream dout = call.getDataOutputStream();
                if( p0 == null ) {
                    writeByteArray( dout, null );
                } else {
                    try {
                        writeByteArray( dout, p0.getBytes("UTF-8") );
                    } catch ( UnsupportedEncodingException e ) {
                        throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again" );
                    }
                }
                // p1 is encoded like p0, with its own length prefix. For example, p0 "x" and p1
                // null write the int 1, one byte, then -1.
                if( p1 == null ) {
                    writeByteArray( dout, null );
                } else {
                    try {
                        writeByteArray( dout, p1.getBytes("UTF-8") );
                    } catch ( UnsupportedEncodingException e ) {
                        throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again" );
                    }
                }
            } else {
                P4ObjectOutput             out = call.getOutputStream();
                out.writeObject( p0 );
                out.writeObject( p1 );
            }
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            com.sap.engine.services.dc.cm.utils.filters.BatchFilter result = null;
            Object                   obj             = in.readObject();
            try {
                result = (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) obj;
            } catch( ClassCastException ex ) {
                result = (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) P4ObjectBroker.init().narrow(obj,( batchFilterClass == null ) ? batchFilterClass = classForName( "com.sap.engine.services.dc.cm.utils.filters.BatchFilter" ) : batchFilterClass );
            }
            return result;
            } catch(NoSuchOperationException notSupportedOptimizations) {
            if((p4_getInfo()!=null) && (p4_getInfo().supportOptimization())) {
            // The retry writes p0 then p1 with writeObject, in the same order as the non-optimized
            // first attempt.
            call = p4_newCall("createSoftwareTypeBatchFilter(java.lang.String,java.lang.String)");
            P4ObjectOutput             out = call.getOutputStream();
            out.writeObject( p0 );
            out.writeObject( p1 );
            p4_invoke(call);
            P4ObjectInput in = null;
            in = call.getResultStream();
            com.sap.engine.services.dc.cm.utils.filters.BatchFilter result = null;
            Object                   obj             = in.readObject();
            try {
                result = (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) obj;
                return result;
            } catch( ClassCastException ex ) {
                result = (com.sap.engine.services.dc.cm.utils.filters.BatchFilter) P4ObjectBroker.init().narrow(obj,( batchFilterClass == null ) ? batchFilterClass = classForName( "com.sap.engine.services.dc.cm.utils.filters.BatchFilter" ) : batchFilterClass );
                return result;
            }
            } else {
                throw notSupportedOptimizations;
            }
            }
            } catch (RemoteBatchFilterFactoryException ex) {
                throw ex;
            } catch ( Exception tr ) {
                P4Logger.getLocation().debugT(new StringBuffer().append(this.getClass()).append("method <createSoftwareTypeBatchFilter> ").append(tr.getMessage()).toString() );
                if ( ((runtimeExceptionClass == null) ? runtimeExceptionClass = classForName( "java.lang.RuntimeException" ) : runtimeExceptionClass).isAssignableFrom( tr.getClass() ) ) {
                    throw (RuntimeException)tr;
                } else {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
                }
        } finally {
            p4_done(call);
        }
    }

    /**
     * Reads one array in the layout writeByteArray produces: -1 gives null, 0 gives an empty
     * array, and a positive length gives that many bytes. Any other negative length leaves buffer
     * null, so null is returned just as for -1.
     */
    public byte[] readByteArray(P4ObjectInput in, int count) throws java.io.IOException {
        byte[]        buffer   = null;
        int           readed   = 0;
        int           len      = 0;
        try {
            len = in.readInt();
            if ( len == -1 ) {
                return (byte[])null;
            }
            if ( len == 0 ) {
                return new byte[0];
            }
            if ( len > 0 ) {
                buffer = new byte[ len ];
                int     offset = 0;
                // read may return fewer bytes than requested, so the loop continues until len
                // bytes are in; an early end of stream fails. For example, len 10 read as 6 then 4
                // ends with offset 10.
                do {
                    readed = in.read( buffer, offset, len - offset);
                    if (readed == -1) {
                        throw new java.io.EOFException();
                    }
                    offset = offset + readed;
                } while ( (readed != -1) && ( offset < len ) );
            }
            return buffer;
        } catch ( java.io.IOException ioe ) {
            // Any IOException, including the EOFException thrown for a short stream, is logged and
            // rethrown unchanged.
            P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while read byte[] from the stream : ").append(ioe.getMessage()).toString());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Same decoding as the P4ObjectInput overload, here reading from a DataOptInputStream.
     */
    public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
        byte[]        buffer   = null;
        int           readed   = 0;
        int           len      = 0;
        try {
            len = in.readInt();
            if ( len == -1 ) {
                return (byte[])null;
            }
            if ( len == 0 ) {
                return new byte[0];
            }
            if ( len > 0 ) {
                buffer = new byte[ len ];
                int     offset = 0;
                do {
                    readed = in.read( buffer, offset, len - offset);
                    if (readed == -1) {
                        throw new java.io.EOFException();
                    }
                    offset = offset + readed;
                } while ( (readed != -1) && ( offset < len ) );
            }
            return buffer;
        } catch ( java.io.IOException ioe ) {
            P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while read byte[] from the stream : ").append(ioe.getMessage()).toString());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Writes the length prefix that readByteArray decodes: -1 for null, 0 for empty, otherwise the
     * length followed by the bytes. For a 3-byte array it writes the int 3 and then the 3 bytes.
     */
    public void writeByteArray(DataOptOutputStream out, byte[] toWrite) throws java.io.IOException {
        try {
            if (toWrite == null) {
                out.writeInt( -1 );
                return;
            }
            if (toWrite != null && toWrite.length == 0) {
                out.writeInt( 0 );
                return;
            }
            out.writeInt( toWrite.length );
            out.write( toWrite, 0, toWrite.length );
        } catch (java.io.IOException ioe) {
            P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while write byte[] in the stream : ").append(ioe.getMessage()).toString());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Same layout on a P4ObjectOutput. write(toWrite) sends the whole array, which matches the
     * offset-0, full-length write of the other overload.
     */
    public void writeByteArray(P4ObjectOutput out, byte[] toWrite) throws java.io.IOException {
        try {
            if (toWrite == null) {
                out.writeInt( -1 );
                return;
            }
            if (toWrite != null && toWrite.length == 0) {
                out.writeInt( 0 );
                return;
            }
            out.writeInt( toWrite.length );
            out.write( toWrite );
        } catch (java.io.IOException ioe) {
            P4Logger.getLocation().debugT(new StringBuffer().append(this).append(". Problem while write byte[] in the stream : ").append(ioe.getMessage()).toString());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError that carries the
     * ClassNotFoundException as its cause. This lets the lazy-cache ternary expressions above call
     * it without try blocks.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException cnfe) {
            throw (NoClassDefFoundError)(new NoClassDefFoundError()).initCause(cnfe);
        }
    }

    /**
     * Class objects that classForName looks up on first use and keeps for later calls; each stays
     * null until some method needs it.
     */
    static Class stringClass; 
    static Class batchFilterClass;
    static Class runtimeExceptionClass;
}
