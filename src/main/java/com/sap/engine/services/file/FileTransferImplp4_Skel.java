/*
 * Server-side dispatcher for the two createRemoteFile operations. The P4 runtime calls dispatch
 * with an operation number, and dispatch reads two arguments from the call's input stream, runs
 * the matching method on the delegate and writes the returned RemoteFile to the call's output
 * stream. Each argument is first cast directly, and the broker's narrow is used only when that
 * cast fails. The Class objects for narrowing are looked up once and then cached in static fields.
 */
package com.sap.engine.services.file;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.File;
import java.rmi.Remote;
import java.rmi.server.Operation;

public class FileTransferImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

    public FileTransferImplp4_Skel() {
    }

    public P4ObjectBroker broker = P4ObjectBroker.init();
    /**
     * An entry's index here is the opnum that dispatch switches on and that the client stub passes
     * to newCall, so this order must stay in step with both.
     */
    private static final Operation operations[] = {
        new Operation("createRemoteFile(java.io.File,java.io.File)"),
        new Operation("createRemoteFile(java.lang.String,java.lang.String)")};
    private static final String _implements[] = {
        "com.sap.engine.services.file.FileTransfer"};
    static Class fileClass;
    static Class stringClass;

    public Operation[] getOperations() {
        return operations;
    }

    public String[] getImplemntsObjects() {
        return _implements;
    }

    public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
        // The delegate must be a FileTransferImpl; any other delegate fails here with
        // ClassCastException before an argument is read.
        FileTransferImpl remoteObjectImpl = (FileTransferImpl) getDelegate();
        P4ObjectInput in = call.getInputStream();
        // An opnum other than 0 or 1 matches no case, so dispatch returns without reading
        // arguments or writing a result.
        switch(opnum) {
        case 0: // 'createRemoteFile(java.io.File,java.io.File)'
            File rootLocal;
            File rootRemote;
            Object dIn;
            try {
                // Arguments are read in the order the stub writes them: rootLocal first, then
                // rootRemote.
                dIn = in.readObject();
                try {
                    rootLocal = (File) dIn;
                } catch (ClassCastException ex) {
                    // A value that is not directly a File, for example one loaded by another class
                    // loader, is converted by the broker; the Class is resolved on first use and
                    // reused afterwards.
                    rootLocal = (File) broker.narrow(dIn,
                              (fileClass == null ? fileClass = classForName("java.io.File") : fileClass));
                }

                dIn = in.readObject();
                try {
                    rootRemote = (File) dIn;
                } catch (ClassCastException ex) {
                    rootRemote = (File) broker.narrow(dIn,
                              (fileClass == null ? fileClass = classForName("java.io.File")
                                       : fileClass));
                }
                RemoteFile _result = remoteObjectImpl.createRemoteFile(rootLocal, rootRemote);
                // The result is written only after createRemoteFile returns; if the method throws,
                // nothing is written and the exception propagates out of dispatch.
                P4ObjectOutput _out = call.getOutputStream();
                _out.writeObject(_result);
                _out.flush();
            } catch (Exception ex) {
                throw ex;
            }
            break;

        case 1: // 'createRemoteFile(java.lang.String,java.lang.String)'
            String rootLocalName;
            String rootRemoteName;
            Object dIn1;
            try {
                Object obj = in.readObject();
                try {
                    rootLocalName = (String) obj;
                } catch (ClassCastException ex) {
                    rootLocalName = (String) broker.narrow(obj,
                              (stringClass == null ? stringClass = classForName("java.lang.String")
                                       : stringClass));
                }

                dIn1 = in.readObject();
                try {
                    rootRemoteName = (String) dIn1;
                } catch (ClassCastException ex) {
                    rootRemoteName = (String) broker.narrow(dIn1,
                             (stringClass == null ? stringClass = classForName("java.lang.String")
                                       : stringClass));
                }

                RemoteFile _result = remoteObjectImpl.createRemoteFile(rootLocalName, rootRemoteName);
                P4ObjectOutput _out = call.getOutputStream();
                _out.writeObject(_result);
                _out.flush();
            } catch (Exception ex) {
                throw ex;
            }
            break;
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an Error, so the inline lazy lookups need
     * no checked-exception handling.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(
                classnotfoundexception.getMessage());
        }
    }
}
