/*
 * Implements RemoteSecurityResources as a P4 client stub over StubBase, with two paths in every
 * method. When isLocal is set, it takes the delegate from p4remote, checks the caller's right to
 * the operation by its signature string, and calls the delegate directly. Otherwise it opens a
 * Call by the operation's index, writes the arguments, invokes, reads any result, and then calls
 * done and releaseInputStream. Exceptions are funnelled the same way in each method:
 * RemoteException passes through, RuntimeException is rethrown unchanged, and any other checked
 * exception is wrapped in P4RuntimeException.
 */
package com.sap.engine.services.security.remote.resource;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.RemoteException;
import java.rmi.server.Operation;

public class RemoteSecurityResources_Stub extends StubBase implements RemoteSecurityResources {

/**
 * The position of each entry is the operation number passed to newCall, from 0 for
 * getResourceAliases to 6 for checkPermission. Reordering or inserting entries shifts every index
 * used below. The signature strings here also match the literals passed to
 * p4remote.checkPermission in the local path.
 */
private static final Operation[] operations = {
    new Operation("getResourceAliases()"),
    new Operation("renameResource(java.lang.String,java.lang.String)"),
    new Operation("getResourceAccessControlHandle(java.lang.String)"),
    new Operation("getResourceHandle(java.lang.String)"),
    new Operation("destroyResource(java.lang.String)"),
    new Operation("createResource(java.lang.String)"),
    new Operation("checkPermission(java.lang.String,java.lang.String,java.lang.String)")
};

/**
 * Returns the shared static array itself rather than a copy, so a caller that writes into it
 * changes it for every stub instance.
 */
public Operation[] getOperations() {
    return operations;
}

/**
 * Operation 0 takes no arguments and returns an array of alias strings, either from the local
 * delegate or read back from the remote result stream.
 */
public String[] getResourceAliases() throws RemoteException, SecurityException {
    if (isLocal) {
        try {
            // If the delegate does not implement RemoteSecurityResources, the cast throws
            // ClassCastException. The catch below only logs it, so control falls out of the if
            // block and the call goes over the remote path instead.
            RemoteSecurityResources remoteInterface = (RemoteSecurityResources)(p4remote.getDelegate());
            try {
                // A SecurityException here becomes a RemoteException, which is still inside the
                // outer try. The catch for RemoteException therefore logs it a second time and
                // rethrows it after replicate.
                p4remote.checkPermission("getResourceAliases()");
            } catch (SecurityException sex) {
                broker.log("P4 Call exception: Exception in execute <getResourceAliases>", P4ObjectBroker.debug);
                broker.log(sex, P4ObjectBroker.debug);
                throw new RemoteException("Security Exception", sex);
            }
            return remoteInterface.getResourceAliases();
        } catch (ClassCastException rex) {
            broker.log("P4 Call exception: Exception in execute <getResourceAliases>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
        } catch (RuntimeException rex) {
            broker.log("P4 Call exception: Exception in execute <getResourceAliases>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw rex;
        } catch (RemoteException ex) {
            broker.log("P4 Call exception: Exception in execute <getResourceAliases>", P4ObjectBroker.debug);
            broker.log(ex, P4ObjectBroker.debug);
            throw (RemoteException)replicate(ex);
        }
    }
    try {
        // Index 0 selects "getResourceAliases()" in operations.
        Call call = newCall(0);
        // The output stream is still opened with nothing written, so the call is prepared the same
        // way as the calls that carry arguments.
        call.getOutputStream();
        invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        String[] result;
        try {
            // A plain cast is tried first. If the deserialized object is not directly a String[],
            // broker.narrow is asked to convert it to that class.
            result = (String[])obj;
        } catch (ClassCastException ex) {
            result = (String[])broker.narrow(obj, String[].class);
        }
        // done runs only after the result has been read, and the input stream is released last. An
        // exception before this point skips both calls.
        done(call);
        call.releaseInputStream();
        return result;
    } catch (RemoteException ex) {
        throw ex;
    } catch (Exception tr) {
        // RuntimeException is rethrown unchanged. Any other checked exception is wrapped with its
        // toString as the message and the original as the cause.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException)tr;
        } else {
            throw new P4RuntimeException(tr.toString(), tr);
        }
    }
}

/**
 * Operation 1 renames a resource and returns nothing. The local and remote paths follow the same
 * pattern as getResourceAliases.
 */
public void renameResource(String old, String newName) throws RemoteException, SecurityException {
    if (isLocal) {
        try {
            RemoteSecurityResources remoteInterface = (RemoteSecurityResources)(p4remote.getDelegate());
            try {
                p4remote.checkPermission("renameResource(java.lang.String,java.lang.String)");
            } catch (SecurityException sex) {
                broker.log("P4 Call exception: Exception in execute <renameResource>", P4ObjectBroker.debug);
                broker.log(sex, P4ObjectBroker.debug);
                throw new RemoteException("Security Exception", sex);
            }
            remoteInterface.renameResource(old, newName);
            return;
        } catch (ClassCastException rex) {
            broker.log("P4 Call exception: Exception in execute <renameResource>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
        } catch (RuntimeException rex) {
            broker.log("P4 Call exception: Exception in execute <renameResource>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw rex;
        } catch (RemoteException ex) {
            broker.log("P4 Call exception: Exception in execute <renameResource>", P4ObjectBroker.debug);
            broker.log(ex, P4ObjectBroker.debug);
            throw (RemoteException)replicate(ex);
        }
    }
    try {
        Call call = newCall(1);
        P4ObjectOutput out = call.getOutputStream();
        // The two names are written in parameter order, old first, matching the
        // "(java.lang.String,java.lang.String)" signature at index 1.
        out.writeObject(old);
        out.writeObject(newName);
        invoke(call);
        // The result stream is fetched even though nothing is read from it. This completes the
        // exchange before done and releaseInputStream.
        call.getResultStream();
        done(call);
        call.releaseInputStream();
    } catch (RemoteException ex) {
        throw ex;
    } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException)tr;
        } else {
            throw new P4RuntimeException(tr.toString(), tr);
        }
    }
}

/**
 * Operation 2 returns a handle object for the named resource. On both paths the value is turned
 * into a RemoteResourceAccessControlHandle, through broker.narrow where needed.
 */
public RemoteResourceAccessControlHandle getResourceAccessControlHandle(String name) throws RemoteException, SecurityException {
    if (isLocal) {
        try {
            RemoteSecurityResources remoteInterface = (RemoteSecurityResources)(p4remote.getDelegate());
            try {
                p4remote.checkPermission("getResourceAccessControlHandle(java.lang.String)");
            } catch (SecurityException sex) {
                broker.log("P4 Call exception: Exception in execute <getResourceAccessControlHandle>", P4ObjectBroker.debug);
                broker.log(sex, P4ObjectBroker.debug);
                throw new RemoteException("Security Exception", sex);
            }
            // The delegate's result is passed through replicate and then through broker.narrow to
            // the handle interface, rather than being returned as the delegate produced it.
            return (RemoteResourceAccessControlHandle)broker.narrow(replicate(remoteInterface.getResourceAccessControlHandle(name)), com.sap.engine.services.security.remote.resource.RemoteResourceAccessControlHandle.class);
        } catch (ClassCastException rex) {
            broker.log("P4 Call exception: Exception in execute <getResourceAccessControlHandle>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
        } catch (RuntimeException rex) {
            broker.log("P4 Call exception: Exception in execute <getResourceAccessControlHandle>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw rex;
        } catch (RemoteException ex) {
            broker.log("P4 Call exception: Exception in execute <getResourceAccessControlHandle>", P4ObjectBroker.debug);
            broker.log(ex, P4ObjectBroker.debug);
            throw (RemoteException)replicate(ex);
        }
    }
    try {
        // Index 2 selects "getResourceAccessControlHandle(java.lang.String)"; the single name
        // argument follows.
        Call call = newCall(2);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(name);
        invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        RemoteResourceAccessControlHandle result;
        try {
            // As with the alias array, a direct cast is tried first and broker.narrow is the
            // fallback when the read object does not implement the interface itself.
            result = (RemoteResourceAccessControlHandle)obj;
        } catch (ClassCastException ex) {
            result = (RemoteResourceAccessControlHandle)broker.narrow(obj, com.sap.engine.services.security.remote.resource.RemoteResourceAccessControlHandle.class);
        }
        done(call);
        call.releaseInputStream();
        return result;
    } catch (RemoteException ex) {
        throw ex;
    } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException)tr;
        } else {
            throw new P4RuntimeException(tr.toString(), tr);
        }
    }
}

/**
 * Operation 3 has the same shape as getResourceAccessControlHandle but yields a
 * RemoteResourceHandle.
 */
public RemoteResourceHandle getResourceHandle(String name) throws RemoteException, SecurityException {
    if (isLocal) {
        try {
            RemoteSecurityResources remoteInterface = (RemoteSecurityResources)(p4remote.getDelegate());
            try {
                p4remote.checkPermission("getResourceHandle(java.lang.String)");
            } catch (SecurityException sex) {
                broker.log("P4 Call exception: Exception in execute <getResourceHandle>", P4ObjectBroker.debug);
                broker.log(sex, P4ObjectBroker.debug);
                throw new RemoteException("Security Exception", sex);
            }
            // The local result goes through replicate and narrow, the same as the access-control
            // handle, so both paths give the caller an object narrowed to RemoteResourceHandle.
            return (RemoteResourceHandle)broker.narrow(replicate(remoteInterface.getResourceHandle(name)), com.sap.engine.services.security.remote.resource.RemoteResourceHandle.class);
        } catch (ClassCastException rex) {
            broker.log("P4 Call exception: Exception in execute <getResourceHandle>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
        } catch (RuntimeException rex) {
            broker.log("P4 Call exception: Exception in execute <getResourceHandle>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw rex;
        } catch (RemoteException ex) {
            broker.log("P4 Call exception: Exception in execute <getResourceHandle>", P4ObjectBroker.debug);
            broker.log(ex, P4ObjectBroker.debug);
            throw (RemoteException)replicate(ex);
        }
    }
    try {
        // Index 3 selects "getResourceHandle(java.lang.String)".
        Call call = newCall(3);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(name);
        invoke(call);
        P4ObjectInput in = call.getResultStream();
        Object obj = in.readObject();
        RemoteResourceHandle result;
        try {
            result = (RemoteResourceHandle)obj;
        } catch (ClassCastException ex) {
            result = (RemoteResourceHandle)broker.narrow(obj, com.sap.engine.services.security.remote.resource.RemoteResourceHandle.class);
        }
        done(call);
        call.releaseInputStream();
        return result;
    } catch (RemoteException ex) {
        throw ex;
    } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException)tr;
        } else {
            throw new P4RuntimeException(tr.toString(), tr);
        }
    }
}

/**
 * Operation 4 removes the named resource and returns nothing. Failures surface only as exceptions.
 */
public void destroyResource(String name) throws RemoteException, SecurityException {
    if (isLocal) {
        try {
            RemoteSecurityResources remoteInterface = (RemoteSecurityResources)(p4remote.getDelegate());
            try {
                p4remote.checkPermission("destroyResource(java.lang.String)");
            } catch (SecurityException sex) {
                broker.log("P4 Call exception: Exception in execute <destroyResource>", P4ObjectBroker.debug);
                broker.log(sex, P4ObjectBroker.debug);
                throw new RemoteException("Security Exception", sex);
            }
            remoteInterface.destroyResource(name);
            return;
        } catch (ClassCastException rex) {
            broker.log("P4 Call exception: Exception in execute <destroyResource>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
        } catch (RuntimeException rex) {
            broker.log("P4 Call exception: Exception in execute <destroyResource>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw rex;
        } catch (RemoteException ex) {
            broker.log("P4 Call exception: Exception in execute <destroyResource>", P4ObjectBroker.debug);
            broker.log(ex, P4ObjectBroker.debug);
            throw (RemoteException)replicate(ex);
        }
    }
    try {
        // Index 4 selects "destroyResource(java.lang.String)".
        Call call = newCall(4);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(name);
        invoke(call);
        // Nothing is read back. Fetching the result stream is still needed before done and
        // releaseInputStream.
        call.getResultStream();
        done(call);
        call.releaseInputStream();
    } catch (RemoteException ex) {
        throw ex;
    } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException)tr;
        } else {
            throw new P4RuntimeException(tr.toString(), tr);
        }
    }
}

/**
 * Operation 5 creates a resource under the given name. Its structure mirrors destroyResource, with
 * index 5.
 */
public void createResource(String name) throws RemoteException, SecurityException {
    if (isLocal) {
        try {
            RemoteSecurityResources remoteInterface = (RemoteSecurityResources)(p4remote.getDelegate());
            try {
                p4remote.checkPermission("createResource(java.lang.String)");
            } catch (SecurityException sex) {
                broker.log("P4 Call exception: Exception in execute <createResource>", P4ObjectBroker.debug);
                broker.log(sex, P4ObjectBroker.debug);
                throw new RemoteException("Security Exception", sex);
            }
            remoteInterface.createResource(name);
            return;
        } catch (ClassCastException rex) {
            broker.log("P4 Call exception: Exception in execute <createResource>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
        } catch (RuntimeException rex) {
            broker.log("P4 Call exception: Exception in execute <createResource>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw rex;
        } catch (RemoteException ex) {
            broker.log("P4 Call exception: Exception in execute <createResource>", P4ObjectBroker.debug);
            broker.log(ex, P4ObjectBroker.debug);
            throw (RemoteException)replicate(ex);
        }
    }
    try {
        // Index 5 selects "createResource(java.lang.String)".
        Call call = newCall(5);
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(name);
        invoke(call);
        call.getResultStream();
        done(call);
        call.releaseInputStream();
    } catch (RemoteException ex) {
        throw ex;
    } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException)tr;
        } else {
            throw new P4RuntimeException(tr.toString(), tr);
        }
    }
}

/**
 * Operation 6 involves two separate checks on the local path. p4remote.checkPermission first
 * decides whether the caller may invoke this operation at all, and only then does the delegate's
 * checkPermission test the given action against the receiver.
 */
public void checkPermission(String action, String receiverType, String receiverName) throws RemoteException, SecurityException {
    if (isLocal) {
        try {
            RemoteSecurityResources remoteInterface = (RemoteSecurityResources)(p4remote.getDelegate());
            try {
                p4remote.checkPermission("checkPermission(java.lang.String,java.lang.String,java.lang.String)");
            } catch (SecurityException sex) {
                broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
                broker.log(sex, P4ObjectBroker.debug);
                throw new RemoteException("Security Exception", sex);
            }
            // The delegate reports a denied permission only by throwing. A SecurityException from
            // it reaches the RuntimeException catch and is rethrown unwrapped.
            remoteInterface.checkPermission(action, receiverType, receiverName);
            return;
        } catch (ClassCastException rex) {
            broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
        } catch (RuntimeException rex) {
            broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
            broker.log(rex, P4ObjectBroker.debug);
            throw rex;
        } catch (RemoteException ex) {
            broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
            broker.log(ex, P4ObjectBroker.debug);
            throw (RemoteException)replicate(ex);
        }
    }
    try {
        // Index 6 selects the three-string checkPermission signature.
        Call call = newCall(6);
        P4ObjectOutput out = call.getOutputStream();
        // The three arguments are written in parameter order: action, receiverType, receiverName.
        out.writeObject(action);
        out.writeObject(receiverType);
        out.writeObject(receiverName);
        invoke(call);
        // No result object is expected. A refusal on the remote side can only come back as an
        // exception from invoke or from reading the result stream.
        call.getResultStream();
        done(call);
        call.releaseInputStream();
    } catch (RemoteException ex) {
        throw ex;
    } catch (Exception tr) {
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
            throw (RuntimeException)tr;
        } else {
            throw new P4RuntimeException(tr.toString(), tr);
        }
    }
}

}
