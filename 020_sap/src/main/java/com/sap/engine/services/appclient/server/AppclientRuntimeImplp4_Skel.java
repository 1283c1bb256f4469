/*
 * Server-side skeleton that turns an incoming P4 call into a method call on the application client
 * runtime. The caller's operation number picks a case in dispatch. That case reads the arguments
 * from the call's input stream in declared order and calls the delegate obtained from getDelegate.
 * Any return value is written back to the call's output stream. Each object argument is cast
 * directly first, and only if that cast fails is it converted through the broker. The target
 * classes for that conversion are resolved on first use and kept in static fields shared by all
 * instances.
 */
package com.sap.engine.services.appclient.server;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class AppclientRuntimeImplp4_Skel extends P4RemoteObject implements Skeleton, java.rmi.Remote {

    /**
     * Broker used only in the fallback path, to convert a deserialized argument that is not
     * already an instance of the parameter type into one.
     */
    public P4ObjectBroker broker = P4ObjectBroker.init();

    /**
     * The position of each entry is the operation number that dispatch handles with the case of
     * the same value. For example, entry 6, runClient with two strings, is served by case 6.
     * Reordering this array without reordering the cases would send calls to the wrong method or
     * read the wrong argument types.
     */
    private static final Operation[] operations = {
	new Operation("processClient(java.lang.String,java.lang.String,java.lang.String)"),
	new Operation("stopClient(int,java.lang.String,boolean,int)"),
	new Operation("listElements(java.lang.String)"),
	new Operation("runClient(java.lang.String,java.lang.String,java.util.Properties)"),
	new Operation("processClient(java.lang.String,java.lang.String,java.lang.String,java.util.Properties)"),
	new Operation("save(java.lang.String,java.util.Properties)"),
	new Operation("runClient(java.lang.String,java.lang.String)"),
	new Operation("getRuntimeDescriptor(java.lang.String,java.lang.String)"),
	new Operation("listApplications()")
    };

    /**
     * Remote interface names this skeleton reports as implemented, handed out through
     * getImplemntsObjects.
     */
    private static final String[] _implements = {
	"com.sap.engine.services.appclient.AppclientRuntimeInterface"
    };

    public Operation[] getOperations() {
	return operations;
    }

    public String[] getImplemntsObjects() {
	return _implements;
    }

    /**
     * Reads, invokes and replies for one call. There is no default case, so an operation number
     * outside 0 to 8 reads nothing, invokes nothing and writes no reply.
     */
    public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
	// The delegate must be an AppclientRuntimeImpl; any other type makes this cast throw
	// ClassCastException before any argument is read.
	com.sap.engine.services.appclient.server.AppclientRuntimeImpl stub = (com.sap.engine.services.appclient.server.AppclientRuntimeImpl) getDelegate();
	// One input stream serves every read in the chosen case, so arguments must be read in exactly
	// the order and with the same primitive or object form the calling stub wrote them.
	P4ObjectInput in = call.getInputStream();
	switch (opnum) {
	    case 0 : {
		//processClient(java.lang.String,java.lang.String,java.lang.String)
		try {
		    java.lang.String param0;
		    { 
		    	// Strings arrive through readObject as plain objects; a null value passes the cast
		    	// below unchanged.
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param0 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		// Fallback when the object is not a String: the broker converts it to
		    		// java.lang.String. The Class is looked up once and cached in stringClass for
		    		// later calls.
		    		param0 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    java.lang.String param1;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param1 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param1 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    java.lang.String param2;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param2 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param2 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    // The int result is written with writeInt, and flush pushes the reply to the caller
		    // before the case ends.
		    int result = stub.processClient(param0, param1, param2);
		    P4ObjectOutput out = call.getOutputStream();
		    out.writeInt(result);
		    out.flush();
		} catch (Exception ex) {
		    // Rethrows the exception unchanged, so reading, conversion or runtime failures reach
		    // the caller of dispatch as they were thrown.
		    throw ex;
		}
		break;
	    }
	    case 1 : {
		//stopClient(int,java.lang.String,boolean,int)
		try {
		    // Primitive parameters are read with readInt and readBoolean rather than readObject,
		    // between the object reads, matching the parameter order int, String, boolean, int.
		    int param0 = in.readInt();
		    java.lang.String param1;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param1 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param1 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    boolean param2 = in.readBoolean();
		    int param3 = in.readInt();
		    int result = stub.stopClient(param0, param1, param2, param3);
		    P4ObjectOutput out = call.getOutputStream();
		    out.writeInt(result);
		    out.flush();
		} catch (Exception ex) {
		    throw ex;
		}
		break;
	    }
	    case 2 : {
		//listElements(java.lang.String)
		try {
		    java.lang.String param0;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param0 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param0 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    // The String array result is returned through writeObject, unlike the int results of
		    // the other cases.
		    java.lang.String[] result = stub.listElements(param0);
		    P4ObjectOutput out = call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		} catch (Exception ex) {
		    throw ex;
		}
		break;
	    }
	    case 3 : {
		//runClient(java.lang.String,java.lang.String,java.util.Properties)
		try {
		    java.lang.String param0;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param0 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param0 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    java.lang.String param1;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param1 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param1 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    java.util.Properties param2 = null;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param2 = (java.util.Properties) tmp;
		    	} catch (ClassCastException ccex) {
		    		// Properties arguments use their own cached class, propertiesClass, which is
		    		// resolved independently of stringClass the first time a Properties value
		    		// needs conversion.
		    		param2 = (java.util.Properties) broker.narrow(tmp, (propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
		    	}
		    }
		    int result = stub.runClient(param0, param1, param2);
		    P4ObjectOutput out = call.getOutputStream();
		    out.writeInt(result);
		    out.flush();
		} catch (Exception ex) {
		    throw ex;
		}
		break;
	    }
	    case 4 : {
		//processClient(java.lang.String,java.lang.String,java.lang.String,java.util.Properties)
		try {
		    java.lang.String param0;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param0 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param0 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    java.lang.String param1;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param1 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param1 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    java.lang.String param2;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param2 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param2 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    java.util.Properties param3 = null;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param3 = (java.util.Properties) tmp;
		    	} catch (ClassCastException ccex) {
		    		param3 = (java.util.Properties) broker.narrow(tmp, (propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
		    	}
		    }
		    // This four-argument overload is a separate operation number from the three-string
		    // processClient in case 0, so a client selects the overload by opnum, not by argument
		    // count.
		    int result = stub.processClient(param0, param1, param2, param3);
		    P4ObjectOutput out = call.getOutputStream();
		    out.writeInt(result);
		    out.flush();
		} catch (Exception ex) {
		    throw ex;
		}
		break;
	    }
	    case 5 : {
		//save(java.lang.String,java.util.Properties)
		try {
		    java.lang.String param0;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param0 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param0 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    java.util.Properties param1 = null;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param1 = (java.util.Properties) tmp;
		    	} catch (ClassCastException ccex) {
		    		param1 = (java.util.Properties) broker.narrow(tmp, (propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass));
		    	}
		    }
		    // save has no return value, so nothing is written to the output stream in this case.
		    stub.save(param0, param1);
		    P4ObjectOutput out = call.getOutputStream();
		} catch (Exception ex) {
		    throw ex;
		}
		break;
	    }
	    case 6 : {
		//runClient(java.lang.String,java.lang.String)
		try {
		    java.lang.String param0;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param0 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param0 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    java.lang.String param1;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param1 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param1 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    int result = stub.runClient(param0, param1);
		    P4ObjectOutput out = call.getOutputStream();
		    out.writeInt(result);
		    out.flush();
		} catch (Exception ex) {
		    throw ex;
		}
		break;
	    }
	    case 7 : {
		//getRuntimeDescriptor(java.lang.String,java.lang.String)
		try {
		    java.lang.String param0;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param0 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param0 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    java.lang.String param1;
		    { 
		    	java.lang.Object tmp = in.readObject();
		    	try {
		    		param1 = (java.lang.String) tmp;
		    	} catch (ClassCastException ccex) {
		    		param1 = (java.lang.String) broker.narrow(tmp, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
		    	}
		    }
		    // The descriptor object is sent back whole through writeObject.
		    com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor result = stub.getRuntimeDescriptor(param0, param1);
		    P4ObjectOutput out = call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		} catch (Exception ex) {
		    throw ex;
		}
		break;
	    }
	    case 8 : {
		//listApplications()
		try {
		    // No parameters, so the input stream is not read before the call.
		    java.lang.String[] result = stub.listApplications();
		    P4ObjectOutput out = call.getOutputStream();
		    out.writeObject(result);
		    out.flush();
		} catch (Exception ex) {
		    throw ex;
		}
		break;
	    }
	}
    }

    // Lazily resolved classes used when an argument has to be narrowed by the broker
    static java.lang.Class stringClass;
    static java.lang.Class propertiesClass;
    /**
     * Turns a missing class into NoClassDefFoundError. Because that is an Error and not an
     * Exception, it passes through the catch blocks in dispatch that only catch Exception.
     */
    static java.lang.Class classForName(String name) {
	try {
	    return java.lang.Class.forName(name);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new java.lang.NoClassDefFoundError(e.getMessage());
	}
    }
}
