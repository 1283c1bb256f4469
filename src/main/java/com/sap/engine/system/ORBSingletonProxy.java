/*
 * Acts as an ORB whose operations are forwarded to a delegate ORB installed with set_delegate.
 * Until a delegate is set, the plain forwarding methods dereference null, while
 * resolve_initial_references, set_ and set_parameters report CORBA INITIALIZE instead. set_ and
 * the protected set_parameters call methods on the delegate's class by reflection, each caching
 * its Method until the delegate is replaced. The Applet form of set_parameters is unsupported and
 * always throws NO_IMPLEMENT.
 */
package com.sap.engine.system;

import java.applet.Applet;
import java.lang.reflect.Method;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORB;

/**
 * ORB that forwards all calls to a delegate ORB set at runtime.
 */
public class ORBSingletonProxy extends ORB {
    // quick access statics
    static String SINGLETON_CLASS = "com.sap.engine.services.iiop.internal.ORB";
    /**
     * Built during class initialization, before stringArrayClass and propertiesClass are assigned,
     * so both lookups run; together they describe a method taking String[] and Properties.
     */
    static Class[] SET_METHOD_PARAMETER_TYPES = {
        ORBSingletonProxy.stringArrayClass == null ? ORBSingletonProxy.stringArrayClass = classForName("[Ljava.lang.String;") : ORBSingletonProxy.stringArrayClass,
        ORBSingletonProxy.propertiesClass == null ? ORBSingletonProxy.propertiesClass = classForName("java.util.Properties") : ORBSingletonProxy.propertiesClass
    };

    // non-static attributes
    private Method set_ = null; // caching method

    /**
     * Null until set_delegate is called; every forwarding method reads it directly.
     */
    private ORB delegate = null;

    /**
     * Replacing the delegate clears the cached set_ and set_parameters Method, so the next
     * reflective call looks them up on the new delegate's class.
     */
    public void set_delegate(ORB orb) {
        this.delegate = orb;
        this.set_ = null;
        this.set_parameters_Method = null;
    }

    public ORB getDelegate() {
        return this.delegate;
    }

    public ORBSingletonProxy() {
        super();
    }

    public void connect(org.omg.CORBA.Object obj) {
        delegate.connect(obj);
    }

    public void set_parameters(Applet applet, Properties props) {
        // Initialization from an Applet is rejected outright.
        throw new NO_IMPLEMENT();
    }

    public String[] list_initial_services() {
        return delegate.list_initial_services();
    }

    public org.omg.CORBA.NVList create_list(int size) {
        return delegate.create_list(size);
    }

    public org.omg.CORBA.NamedValue create_named_value(String objName, Any value, int flags) {
        return delegate.create_named_value(objName, value, flags);
    }

    public org.omg.CORBA.ExceptionList create_exception_list() {
        return delegate.create_exception_list();
    }

    public org.omg.CORBA.ContextList create_context_list() {
        return delegate.create_context_list();
    }

    public org.omg.CORBA.Environment create_environment() {
        return delegate.create_environment();
    }

    public boolean poll_next_response() {
        return delegate.poll_next_response();
    }

    public org.omg.CORBA.TypeCode get_primitive_tc(org.omg.CORBA.TCKind tk) {
        return delegate.get_primitive_tc(tk);
    }

    public org.omg.CORBA.TypeCode create_struct_tc(String id, String name, org.omg.CORBA.StructMember[] members) {
        return delegate.create_struct_tc(id, name, members);
    }

    public org.omg.CORBA.TypeCode create_union_tc(String id, String name, org.omg.CORBA.TypeCode disc_type, org.omg.CORBA.UnionMember[] members) {
        return delegate.create_union_tc(id, name, disc_type, members);
    }

    public org.omg.CORBA.TypeCode create_enum_tc(String id, String name, String[] members) {
        return delegate.create_enum_tc(id, name, members);
    }

    public org.omg.CORBA.TypeCode create_alias_tc(String id, String name, org.omg.CORBA.TypeCode original_type) {
        return delegate.create_alias_tc(id, name, original_type);
    }

    public org.omg.CORBA.TypeCode create_exception_tc(String id, String name, org.omg.CORBA.StructMember[] members) {
        return delegate.create_exception_tc(id, name, members);
    }

    public org.omg.CORBA.TypeCode create_interface_tc(String id, String name) {
        return delegate.create_interface_tc(id, name);
    }

    public org.omg.CORBA.TypeCode create_abstract_interface_tc(String id, String name) {
        return delegate.create_abstract_interface_tc(id, name);
    }

    public org.omg.CORBA.TypeCode create_string_tc(int length) {
        return delegate.create_string_tc(length);
    }

    public org.omg.CORBA.TypeCode create_sequence_tc(int length, org.omg.CORBA.TypeCode element_type) {
        return delegate.create_sequence_tc(length, element_type);
    }

    public org.omg.CORBA.TypeCode create_recursive_sequence_tc(int length, int offset) {
        return delegate.create_recursive_sequence_tc(length, offset);
    }

    public org.omg.CORBA.TypeCode create_recursive_tc(String id) {
        return delegate.create_recursive_tc(id);
    }

    public org.omg.CORBA.TypeCode create_array_tc(int length, org.omg.CORBA.TypeCode element_type) {
        return delegate.create_array_tc(length, element_type);
    }

    public org.omg.CORBA.TypeCode create_value_box_tc(String id, String name, org.omg.CORBA.TypeCode boxed_type) {
        return delegate.create_value_box_tc(id, name, boxed_type);
    }

    public org.omg.CORBA.TypeCode create_value_tc(String id, String name, short type_modifier, org.omg.CORBA.TypeCode concrete_base, org.omg.CORBA.ValueMember[] members) {
        return delegate.create_value_tc(id, name, type_modifier, concrete_base, members);
    }

    public org.omg.CORBA.TypeCode create_wstring_tc(int length) {
        return delegate.create_wstring_tc(length);
    }

    public void disconnect(org.omg.CORBA.Object obj) {
        delegate.disconnect(obj);
    }

    public org.omg.CORBA.Context get_default_context() {
        return delegate.get_default_context();
    }

    public org.omg.CORBA.portable.OutputStream create_output_stream() {
        return delegate.create_output_stream();
    }

    public void send_multiple_requests_oneway(org.omg.CORBA.Request[] reqs) {
        delegate.send_multiple_requests_oneway(reqs);
    }

    public void send_multiple_requests_deferred(org.omg.CORBA.Request[] reqs) {
        delegate.send_multiple_requests_deferred(reqs);
    }

    /**
     * A WrongTransaction from the delegate passes through unchanged.
     */
    public org.omg.CORBA.Request get_next_response() throws org.omg.CORBA.WrongTransaction {
        return delegate.get_next_response();
    }

    public Any create_any() {
        return delegate.create_any();
    }

    public String object_to_string(org.omg.CORBA.Object str) {
        return delegate.object_to_string(str);
    }

    public void shutdown(boolean param) {
        delegate.shutdown(param);
    }

    public org.omg.CORBA.Object string_to_object(String str) {
        return delegate.string_to_object(str);
    }

    /**
     * Unlike the plain forwarders, this reports a missing delegate as CORBA INITIALIZE.
     */
    public org.omg.CORBA.Object resolve_initial_references(String ior_ref) throws org.omg.CORBA.ORBPackage.InvalidName, org.omg.CORBA.INITIALIZE {

        if (delegate != null)
            return delegate.resolve_initial_references(ior_ref);
        else
            throw new org.omg.CORBA.INITIALIZE("Delegate is null ,perhaps service IIOP is not started");
    }

    /**
     * The delegate check sits inside the try, so its INITIALIZE is caught and replaced by the
     * generic INITIALIZE below, and any reflection failure ends the same way.
     */
    public void set_(String[] args, Properties props) {
        try {
            if (delegate == null)
                throw new org.omg.CORBA.INITIALIZE("Delegate is null ,perhaps service IIOP is not started");

            if (set_ == null) {
                // getDeclaredMethod searches only the delegate's own class, not its superclasses,
                // and setAccessible allows a non-public method to be called.
                set_ = delegate.getClass().getDeclaredMethod("set_", SET_METHOD_PARAMETER_TYPES);
                set_.setAccessible(true);
            }
            // An exception thrown by the target arrives wrapped in InvocationTargetException and
            // is also reported as INITIALIZE.
            set_.invoke(delegate, new Object[] {args, props});
        } catch (Exception ex) {
            throw new org.omg.CORBA.INITIALIZE("can't instantiate default ORB implementation " + SINGLETON_CLASS);
        }
    }

    /**
     * Follows the same reflective pattern as set_, but looks up set_parameters and caches it in
     * its own field.
     */
    protected void set_parameters(String[] argv, Properties props) throws org.omg.CORBA.INITIALIZE {
        try {
            if (delegate == null)
              throw new org.omg.CORBA.INITIALIZE("Delegate is null ,perhaps service IIOP is not started");

            if (set_parameters_Method == null) {
                set_parameters_Method = delegate.getClass().getDeclaredMethod("set_parameters", SET_METHOD_PARAMETER_TYPES);
                set_parameters_Method.setAccessible(true);
            }
            set_parameters_Method.invoke(delegate, new Object[] {argv, props});
        } catch (Exception ex) {
            throw new org.omg.CORBA.INITIALIZE("can't instantiate default ORB implementation " + SINGLETON_CLASS);
        }
    }

    // called by static constructions
    static Class classForName(String name) {
      // Turns a missing class into NoClassDefFoundError, so it can run in static initializers
      // without a checked exception.
      try {
          return Class.forName(name);
      } catch(ClassNotFoundException cnfe) {
          throw new NoClassDefFoundError(cnfe.getMessage());
      }
    }

    /**
     * Cleared together with set_ by set_delegate.
     */
    private Method set_parameters_Method = null;
    /**
     * Has no initializer, so the value stored while SET_METHOD_PARAMETER_TYPES was being built is
     * kept.
     */
    static Class stringArrayClass;
    static Class propertiesClass;
}
