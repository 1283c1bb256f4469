/*
 * Serves remote calls for the admin interface over P4: dispatch receives an operation number,
 * takes the RemoteAdminInterfaceImpl held as this skeleton's delegate, reads any argument from the
 * call's input stream, invokes the matching method and, for methods with a result, writes that
 * result to the output stream and flushes it. Operation numbers are positions in the operations
 * table, so the table and the switch in dispatch must be kept in step. Incoming arguments are
 * first cast directly and, if that fails, converted through the broker's narrow against a Class
 * looked up by name once and cached in a static field.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator;
import com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator;
import com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator;
import com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator;
import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;
import com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class RemoteAdminInterfaceImplp4_Skel extends P4RemoteObject implements Skeleton, Remote  {
    /**
     * Obtained once per skeleton instance and only used in dispatch, to narrow an argument that
     * did not cast directly to the expected parameter type.
     */
    public P4ObjectBroker broker = P4ObjectBroker.init();
    /**
     * Signature table indexed by operation number: operations[i] describes the method that
     * dispatch runs for case i, so index 11, getMBeanTreeNode(String), is handled by case 11.
     * Adding or reordering a method means changing both this table and the switch.
     */
    private static final Operation[] operations = new Operation[12];
    static {
        operations[0] = new Operation("unregisterRegistrationEventListener(com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener)");
        operations[1] = new Operation("getDefaultMBeanAdministrator()");
        operations[2] = new Operation("getInterfaceAdministrator()");
        operations[3] = new Operation("ping()");
        operations[4] = new Operation("getRootMBeanTreeNode()");
        operations[5] = new Operation("getLibraryAdministrator()");
        operations[6] = new Operation("getKernelAdministrator()");
        operations[7] = new Operation("registerRegistrationEventListener(com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener)");
        operations[8] = new Operation("getConvenienceEngineAdministrator()");
        operations[9] = new Operation("getClusterAdministrator()");
        operations[10] = new Operation("getServiceAdministrator()");
        operations[11] = new Operation("getMBeanTreeNode(java.lang.String)");
    }

    /**
     * Returns the static table itself, so every skeleton hands out the same array, and a caller
     * that writes into it changes the mapping for all of them.
     */
    public Operation[] getOperations() {
        return operations;
    }

    /**
     * Names the single remote interface this skeleton exposes; getImplemntsObjects returns this
     * same shared array.
     */
    private static final String[] _implements = {
        "com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface"
    };

    public String[] getImplemntsObjects() {
        return _implements;
    }

    /**
     * Runs one call, with opnum selecting the case and each case reading at most one argument; for
     * example, opnum 11 reads one String, calls getMBeanTreeNode with it and writes the node back.
     * An opnum outside 0 to 11 matches no case and returns without reading or writing anything.
     * Exceptions from reading, narrowing, the implementation or writing reach the caller
     * unchanged.
     */
    public void dispatch(Remote remote, Dispatch dispatch, int opnum) throws Exception  {
        // The delegate must be a RemoteAdminInterfaceImpl; any other delegate makes this cast
        // throw ClassCastException before opnum is looked at.
        RemoteAdminInterfaceImpl impl = (RemoteAdminInterfaceImpl) getDelegate();
        P4ObjectInput in = dispatch.getInputStream();
        switch (opnum) {
            case 0: {
                try {
                    // Read as a plain Object so that the direct cast below can be tried first,
                    // with the narrow fallback used only when that cast fails.
                    java.lang.Object root_var = in.readObject();
                    MBeanRegistrationEventListener _arg0;
                    try {
                        _arg0 = (MBeanRegistrationEventListener) root_var;
                    } catch(ClassCastException e) {
                        // Narrows through the broker to the listener interface. The Class is
                        // resolved by name on first need and kept in the static field, so later
                        // calls skip the lookup; if the class cannot be found, classForName throws
                        // NoClassDefFoundError.
                        _arg0 = (MBeanRegistrationEventListener) broker.narrow(root_var, (mBeanRegistrationEventListenerClass != null ? mBeanRegistrationEventListenerClass : (mBeanRegistrationEventListenerClass = classForName("com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener"))));
                    }
                    // Void operation: nothing is written to the output stream after the call,
                    // unlike the getter cases, which write and flush a result.
                    impl.unregisterRegistrationEventListener(_arg0);
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 1: {
                try {
                    // Getter cases share one pattern: call the implementation, write the returned
                    // object and flush, so the reply is pushed out before dispatch returns.
                    DefaultMBeanAdministrator ret_val = impl.getDefaultMBeanAdministrator();
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                    p4_out.writeObject((java.lang.Object)ret_val);
                    p4_out.flush();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 2: {
                try {
                    InterfaceAdministrator ret_val = impl.getInterfaceAdministrator();
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                    p4_out.writeObject((java.lang.Object)ret_val);
                    p4_out.flush();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 3: {
                try {
                    // ping takes and returns nothing, so completing without an exception is its
                    // whole result.
                    impl.ping();
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 4: {
                try {
                    MBeanTreeNode ret_val = impl.getRootMBeanTreeNode();
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                    p4_out.writeObject((java.lang.Object)ret_val);
                    p4_out.flush();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 5: {
                try {
                    LibraryAdministrator ret_val = impl.getLibraryAdministrator();
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                    p4_out.writeObject((java.lang.Object)ret_val);
                    p4_out.flush();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 6: {
                try {
                    KernelAdministrator ret_val = impl.getKernelAdministrator();
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                    p4_out.writeObject((java.lang.Object)ret_val);
                    p4_out.flush();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 7: {
                try {
                    // Same argument handling as case 0, but the listener is then registered
                    // instead of unregistered.
                    java.lang.Object root_var = in.readObject();
                    MBeanRegistrationEventListener _arg0;
                    try {
                        _arg0 = (MBeanRegistrationEventListener) root_var;
                    } catch(ClassCastException e) {
                        _arg0 = (MBeanRegistrationEventListener) broker.narrow(root_var, (mBeanRegistrationEventListenerClass != null ? mBeanRegistrationEventListenerClass : (mBeanRegistrationEventListenerClass = classForName("com.sap.engine.services.adminadapter.interfaces.MBeanRegistrationEventListener"))));
                    }
                    impl.registerRegistrationEventListener(_arg0);
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 8: {
                try {
                    ConvenienceEngineAdministrator ret_val = impl.getConvenienceEngineAdministrator();
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                    p4_out.writeObject((java.lang.Object)ret_val);
                    p4_out.flush();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 9: {
                try {
                    ClusterAdministrator ret_val = impl.getClusterAdministrator();
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                    p4_out.writeObject((java.lang.Object)ret_val);
                    p4_out.flush();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 10: {
                try {
                    ServiceAdministrator ret_val = impl.getServiceAdministrator();
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                    p4_out.writeObject((java.lang.Object)ret_val);
                    p4_out.flush();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
            case 11: {
                try {
                    // The node name is read the same way as the listener argument, with
                    // java.lang.String as the narrow target and its Class cached in stringClass.
                    java.lang.Object root_var = in.readObject();
                    java.lang.String _arg0;
                    try {
                        _arg0 = (java.lang.String) root_var;
                    } catch(ClassCastException e) {
                        _arg0 = (java.lang.String) broker.narrow(root_var, (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
                    }
                    MBeanTreeNode ret_val = impl.getMBeanTreeNode(_arg0);
                    P4ObjectOutput p4_out = dispatch.getOutputStream();
                    p4_out.writeObject((java.lang.Object)ret_val);
                    p4_out.flush();
                } catch (Exception re) {
                    throw re;
                }
                break;
            }
        }
    }

/**
 * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message, so
 * the lazy lookups inside dispatch need no extra checked-exception handling; Class.forName loads
 * through this class's own loader.
 */
static Class classForName(String name) {
    try {
        return Class.forName(name);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}    static Class mBeanRegistrationEventListenerClass;

    /**
     * Lazily filled cache for the String class used by case 11; the listener class cache declared
     * just above works the same way for cases 0 and 7.
     */
    static Class stringClass;

}
