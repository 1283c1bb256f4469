/*
 * A CORBA ORB that forwards every operation to a delegate ORB stored through set_delegate. No call
 * falls back to another ORB when that delegate is missing. Its static block builds the String[]
 * and Properties parameter-type array that both this class and ORBProxy use to look up methods on
 * delegates reflectively. The reflective handles for the delegate's set_ and set_parameters are
 * cached per instance and cleared whenever the delegate changes. ORBProxy reads the stored
 * delegate through getDelegate to choose the class loader for its own delegate.
 */
package com.sap.engine.system;

import java.applet.Applet;
import java.lang.reflect.Method;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.Environment;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.INITIALIZE;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Request;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.ValueMember;
import org.omg.CORBA.WrongTransaction;
import org.omg.CORBA.portable.OutputStream;

/**
 * This class provides a proxy-method to the methods of the default ORB implementation.
 * It holds the real default implementation, which is set via set_delegate.
 *
 */
public class ORBSingletonProxy extends ORB {

	/**
	 * Fully qualified class name that ORBProxy loads and instantiates; it is also used in the
	 * INITIALIZE messages here.
	 */
	static String SINGLETON_CLASS = "com.sap.engine.services.iiop.internal.ORB";

	/**
	 * Holds String[].class and Properties.class in that order, matching the order of arguments
	 * passed to the reflective invoke calls.
	 */
	static Class[] SET_METHOD_PARAMETER_TYPES;

	static {
		SET_METHOD_PARAMETER_TYPES = new Class[2];
		// The two caches declared further down have no initializer, so they are still null here;
		// classForName loads each class once and stores it in its cache. The binary name
		// "[Ljava.lang.String;" denotes String[].
		SET_METHOD_PARAMETER_TYPES[0] = ORBSingletonProxy.arrayStringClass == null ? arrayStringClass = classForName("[Ljava.lang.String;") : ORBSingletonProxy.arrayStringClass;
		SET_METHOD_PARAMETER_TYPES[1] = ORBSingletonProxy.propertiesClass == null ? propertiesClass = classForName("java.util.Properties") : ORBSingletonProxy.propertiesClass;
	}

	private Method set_Method = null;

	private Method set_parameters_Method = null;

	private org.omg.CORBA.ORB delegate = null;

	/**
	 * The cached Method objects were resolved on the previous delegate's class, so they are
	 * cleared to force a fresh lookup on the new one. Passing null is accepted.
	 */
	public void set_delegate(org.omg.CORBA.ORB delegate) {
		this.delegate = delegate;
		this.set_Method = null;
		this.set_parameters_Method = null;
	}

	/**
	 * Returns the current delegate or null; ORBProxy treats null as not yet ready and skips
	 * creating its own delegate.
	 */
	public org.omg.CORBA.ORB getDelegate() {
		return delegate;
	}

	public void connect(org.omg.CORBA.Object obj) {
		// This and the plain forwarding methods below require set_delegate to have stored a
		// non-null ORB, since they dereference the delegate without checking; a null delegate
		// gives NullPointerException.
		delegate.connect(obj);
	}


	/**
	 * Always refused, independent of whether a delegate is set.
	 */
	public void set_parameters(Applet app, Properties prop) {
		throw new NO_IMPLEMENT();
	}

	public String[] list_initial_services() {
		return delegate.list_initial_services();
	}

	public NVList create_list(int count) {
		return delegate.create_list(count);
	}

	public NamedValue create_named_value(String name, Any any, int flags) {
		return delegate.create_named_value(name, any, flags);
	}

	public ExceptionList create_exception_list() {
		return delegate.create_exception_list();
	}

	public ContextList create_context_list() {
		return delegate.create_context_list();
	}

	public Environment create_environment() {
		return delegate.create_environment();
	}

	public boolean poll_next_response() {
		return delegate.poll_next_response();
	}

	public TypeCode get_primitive_tc(TCKind tcKind) {
		return delegate.get_primitive_tc(tcKind);
	}

	public TypeCode create_struct_tc(String id, String name, StructMember[] members) {
		return delegate.create_struct_tc(id, name, members);
	}

	public TypeCode create_union_tc(String id, String name, TypeCode discriminator_type,
			UnionMember[] members) {
		return delegate.create_union_tc(id, name, discriminator_type, members);
	}

	public TypeCode create_enum_tc(String id, String name, String[] members) {
		return delegate.create_enum_tc(id, name, members);
	}

	public TypeCode create_alias_tc(String id, String name, TypeCode original_type) {
		return delegate.create_alias_tc(id, name, original_type);
	}

	public TypeCode create_exception_tc(String id, String name, StructMember[] members) {
		return delegate.create_exception_tc(id, name, members);
	}

	public TypeCode create_interface_tc(String id, String name) {
		return delegate.create_interface_tc(id, name);
	}

	public TypeCode create_string_tc(int bound) {
		return delegate.create_string_tc(bound);
	}

	public TypeCode create_sequence_tc(int bound, TypeCode element_type) {
		return delegate.create_sequence_tc(bound, element_type);
	}

	public TypeCode create_recursive_sequence_tc(int bound, int offset) {
		return delegate.create_recursive_sequence_tc(bound, offset);
	}

	public TypeCode create_array_tc(int length, TypeCode element_type) {
		return delegate.create_array_tc(length, element_type);
	}

	public TypeCode create_value_box_tc(String id, String name, TypeCode boxed_type) {
		return delegate.create_value_box_tc(id, name, boxed_type);
	}

	public TypeCode create_value_tc(String id, String name, short type_modifier,
			TypeCode concrete_base, ValueMember[] members) {
		return delegate.create_value_tc(id, name, type_modifier, concrete_base, members);
	}

	public TypeCode create_wstring_tc(int bound) {
		return delegate.create_wstring_tc(bound);
	}

	public void disconnect(org.omg.CORBA.Object obj) {
		delegate.disconnect(obj);
	}

	public Context get_default_context() {
		return delegate.get_default_context();
	}

	public OutputStream create_output_stream() {
		return delegate.create_output_stream();
	}

	public void send_multiple_requests_oneway(Request[] req) {
		delegate.send_multiple_requests_oneway(req);
	}

	public void send_multiple_requests_deferred(Request[] req) {
		delegate.send_multiple_requests_deferred(req);
	}

	public Request get_next_response() throws WrongTransaction {
		return delegate.get_next_response();
	}

	public Any create_any() {
		return delegate.create_any();
	}

	public String object_to_string(org.omg.CORBA.Object obj) {
		return delegate.object_to_string(obj);
	}

	public void shutdown(boolean waitForCompletion) {
		delegate.shutdown(waitForCompletion);
	}

	public org.omg.CORBA.Object string_to_object(String ior) {
		return delegate.string_to_object(ior);
	}

	public org.omg.CORBA.Object resolve_initial_references(String object_name)
	throws InvalidName, INITIALIZE {
		// This method checks for a missing delegate and reports it as INITIALIZE instead of
		// dereferencing null.
		if (delegate != null) {
			return delegate.resolve_initial_references(object_name);
		} else {
			throw new INITIALIZE("Delegate is null ,perhaps service IIOP is not started");
		}
	}

	/**
	 * Calls a method named set_ declared on the delegate's own class with the same two parameter
	 * types. The handle is looked up once per delegate and made accessible before it is invoked.
	 */
	public void set_(String[] args, Properties props) {
		try {
			if (delegate == null) {
				throw new INITIALIZE("Delegate is null ,perhaps service IIOP is not started");
			}
			if (set_Method == null) {
				set_Method =
					delegate.getClass().getDeclaredMethod("set_", ORBSingletonProxy.SET_METHOD_PARAMETER_TYPES);
				set_Method.setAccessible(true);
			}
			set_Method.invoke(delegate, new Object[] {args, props});
		} catch (Exception e) {
			// Every failure is reported as the same INITIALIZE message naming SINGLETON_CLASS,
			// including the missing-delegate case raised just above, a missing method, and
			// exceptions thrown by the delegate.
			throw new INITIALIZE("can't instantiate default ORB implementation " + ORBSingletonProxy.SINGLETON_CLASS);
		}
	}

	/**
	 * Same steps as set_, but targeting the delegate's declared set_parameters and using its own
	 * cached handle, so a lookup for one method does not serve the other.
	 */
	protected void set_parameters(String[] args, Properties props) throws INITIALIZE {
		try {
			if (delegate == null) {
				throw new INITIALIZE("Delegate is null ,perhaps service IIOP is not started");
			}
			if (set_parameters_Method == null) {
				set_parameters_Method =
					delegate.getClass().getDeclaredMethod("set_parameters", ORBSingletonProxy.SET_METHOD_PARAMETER_TYPES);
				set_parameters_Method.setAccessible(true);
			}
			set_parameters_Method.invoke(delegate, new Object[] {args, props});
		} catch (Exception e) {
			throw new INITIALIZE("can't instantiate default ORB implementation " + ORBSingletonProxy.SINGLETON_CLASS);
		}
	}

	/**
	 * Lazily filled caches used only by the static block; they are package-private, so code in the
	 * same package can see them.
	 */
	static Class arrayStringClass;

	static Class propertiesClass;

	/**
	 * Loads the class with the given name, turning a
	 * ClassNotFoundException into a NoClassDefFoundError.
	 * 
	 * @param className
	 * 			Name of the class to be loaded
	 * @return Class object for the specific class name
	 * @throws NoClassDefFoundError in case the requested class
	 * 		   could not be found
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
