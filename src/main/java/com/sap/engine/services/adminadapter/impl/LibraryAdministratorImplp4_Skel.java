/*
 * Server-side P4 skeleton that unpacks remote calls for LibraryAdministratorImpl and writes their
 * results back. dispatch takes the operation number, which indexes the operations array (0 for
 * getDescriptor, 1 for changeDescriptor). It reads the arguments from the call's input stream in
 * declaration order, invokes the delegate, and writes the return value to the output stream.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class LibraryAdministratorImplp4_Skel extends P4RemoteObject
    implements Skeleton, Remote
{

    public Operation[] getOperations()
    {
        return operations;
    }

    public String[] getImplemntsObjects()
    {
        return _implements;
    }

    public void dispatch(Remote obj, Dispatch call, int opnum)
        throws Exception
    {
        // The delegate must be a LibraryAdministratorImpl; any other type fails here with
        // ClassCastException.
        LibraryAdministratorImpl impl = (LibraryAdministratorImpl)getDelegate();
        P4ObjectInput in = call.getInputStream();
        // An opnum other than 0 or 1 matches no case and returns without reading arguments or
        // writing a reply.
        switch(opnum)
        {
        case 0:
            try
            {
                int param0 = in.readInt();
                // Objects arrive untyped: a plain cast is tried first, and broker.narrow is used
                // only when that cast throws ClassCastException.
                Object obj1 = in.readObject();
                String param1;
                try
                {
                    param1 = (String)obj1;
                }
                catch(ClassCastException ex)
                {
                    param1 = (String)broker.narrow(obj1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
                }
                ComponentDescriptor _result = impl.getDescriptor(param0, param1);
                P4ObjectOutput out = call.getOutputStream();
                // The result is written only after the call returns, so an exception from the
                // implementation leaves nothing on the output stream; the flush pushes the reply
                // out.
                out.writeObject(_result);
                out.flush();
            }
            catch(Exception ex)
            {
                // Exceptions are rethrown unchanged to the caller of dispatch.
                throw ex;
            }
            break;

        case 1:
            try
            {
                int param0 = in.readInt();
                Object obj1 = in.readObject();
                String param1;
                try
                {
                    param1 = (String)obj1;
                }
                catch(ClassCastException ex)
                {
                    param1 = (String)broker.narrow(obj1, stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass);
                }
                Object obj2 = in.readObject();
                ComponentDescriptor param2;
                try
                {
                    param2 = (ComponentDescriptor)obj2;
                }
                catch(ClassCastException ex)
                {
                    param2 = (ComponentDescriptor)broker.narrow(obj2, componentDescriptorClass == null ? (componentDescriptorClass = loadClass("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : componentDescriptorClass);
                }
                boolean _result = impl.changeDescriptor(param0, param1, param2);
                P4ObjectOutput out = call.getOutputStream();
                // The result is written as a primitive boolean, matching the declared return type.
                out.writeBoolean(_result);
                out.flush();
            }
            catch(Exception ex)
            {
                throw ex;
            }
            break;
        }
    }

    /**
     * Each skeleton instance initializes its own broker reference, which is used only for
     * narrowing parameters.
     */
    public P4ObjectBroker broker = P4ObjectBroker.init();
    /**
     * The order must match the opnum cases in dispatch: index 0 and index 1.
     */
    private static final Operation operations[] = {
        new Operation("getDescriptor(int,java.lang.String)"), new Operation("changeDescriptor(int,java.lang.String,com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)")
    };
    private static final String _implements[] = {
        "com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator"
    };
    // Lazily resolved classes used when narrowing incoming parameters
    static Class stringClass;
    static Class componentDescriptorClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the lookup can run inside the
     * narrowing expressions.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
