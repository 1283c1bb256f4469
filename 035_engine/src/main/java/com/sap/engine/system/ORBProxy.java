/*
 * A CORBA 2.3 ORB that forwards every operation to one of two targets: its own delegate ORB once
 * one has been created, or otherwise a static singleton obtained from the no-argument ORB.init().
 * The delegate is built lazily in set_parameters, which ORB.init(String[], Properties) calls on a
 * newly created ORB. It assumes the singleton is an ORBSingletonProxy that already holds a
 * delegate. The delegate's class is loaded by name through that delegate's class loader, and the
 * protected set_parameters of the new delegate is then invoked reflectively with the same
 * arguments. resolve_initial_references is the one forwarding operation that has no singleton
 * fallback.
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
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Request;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.ValueMember;
import org.omg.CORBA.WrongTransaction;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA_2_3.ORB;

/**
 * This class provides a proxy-method to the methods of the default ORB implementation.
 * It holds lazy initialized instance (the real default implementation).
 *
 */
public class ORBProxy extends ORB {

	/**
	 * Cached reflective handle to the delegate's set_parameters, looked up on the first successful
	 * call and reused afterwards.
	 */
	private Method set_parameters_Method = null;

	/**
	 * Created when the class initializes, from whatever singleton ORB class the JVM is configured
	 * with; set_parameters casts it to ORBSingletonProxy.
	 */
	private static org.omg.CORBA.ORB singleton = org.omg.CORBA.ORB.init();

	/**
	 * Stays null until set_parameters succeeds in creating it; nothing in this class resets it
	 * afterwards.
	 */
	private org.omg.CORBA.ORB delegate = null;

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#set_parameters(java.applet.Applet, java.util.Properties)
	*/
	public void set_parameters(Applet app, Properties prop) {
		// The applet variant is refused with NO_IMPLEMENT even when a delegate exists.
		throw new NO_IMPLEMENT();
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#connect(org.omg.CORBA.Object)
	*/
	public void connect(org.omg.CORBA.Object obj) {
		// Every forwarding method below follows this pattern: before set_parameters has produced a
		// delegate the call goes to the shared singleton, and after that it goes to this
		// instance's own ORB.
		if (delegate != null) {
			delegate.connect(obj);
		} else {
			singleton.connect(obj);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#list_initial_services()
	*/
	public String[] list_initial_services() {
		if (delegate != null) {
			return delegate.list_initial_services();
		} else {
			return singleton.list_initial_services();
		}

	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_list(int)
	*/
	public NVList create_list(int count) {
		// The count is passed through unchanged; any checking of it is left to whichever ORB
		// receives the call.
		if (delegate != null) {
			return delegate.create_list(count);
		} else {
			return singleton.create_list(count);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_named_value(java.lang.String, org.omg.CORBA.Any, int)
	*/
	public NamedValue create_named_value(String name, Any any, int flags) {
		if (delegate != null) {
			return delegate.create_named_value(name, any, flags);
		} else {
			return singleton.create_named_value(name, any, flags);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_exception_list()
	*/
	public ExceptionList create_exception_list() {
		if (delegate != null) {
			return delegate.create_exception_list();
		} else {
			return singleton.create_exception_list();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_context_list()
	*/
	public ContextList create_context_list() {
		if (delegate != null) {
			return delegate.create_context_list();
		} else {
			return singleton.create_context_list();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_environment()
	*/
	public Environment create_environment() {
		if (delegate != null) {
			return delegate.create_environment();
		} else {
			return singleton.create_environment();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#poll_next_response()
	*/
	public boolean poll_next_response() {
		// Before a delegate exists, pending responses are polled on the shared singleton, not on a
		// per-instance ORB.
		if (delegate != null) {
			return delegate.poll_next_response();
		} else {
			return singleton.poll_next_response();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#get_primitive_tc(org.omg.CORBA.TCKind)
	*/
	public TypeCode get_primitive_tc(TCKind tcKind) {
		if (delegate != null) {
			return delegate.get_primitive_tc(tcKind);
		} else {
			return singleton.get_primitive_tc(tcKind);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_struct_tc(java.lang.String, java.lang.String, org.omg.CORBA.StructMember[])
	*/
	public TypeCode create_struct_tc(
			String id,
			String name,
			StructMember[] members) {
		if (delegate != null) {
			return delegate.create_struct_tc(id, name, members);
		} else {
			return singleton.create_struct_tc(id, name, members);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_union_tc(java.lang.String, java.lang.String, org.omg.CORBA.TypeCode, org.omg.CORBA.UnionMember[])
	*/
	public TypeCode create_union_tc(
			String id,
			String name,
			TypeCode discriminator_type,
			UnionMember[] members) {
		if (delegate != null) {
			return delegate.create_union_tc(id, name, discriminator_type, members);
		} else {
			return singleton.create_union_tc(id, name, discriminator_type, members);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_enum_tc(java.lang.String, java.lang.String, java.lang.String[])
	*/
	public TypeCode create_enum_tc(
			String id,
			String name,
			String[] members) {
		if (delegate != null) {
			return delegate.create_enum_tc(id, name, members);
		} else {
			return singleton.create_enum_tc(id, name, members);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_alias_tc(java.lang.String, java.lang.String, org.omg.CORBA.TypeCode)
	*/
	public TypeCode create_alias_tc(
			String id,
			String name,
			TypeCode original_type) {
		if (delegate != null) {
			return delegate.create_alias_tc(id, name, original_type);
		} else {
			return singleton.create_alias_tc(id, name, original_type);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_exception_tc(java.lang.String, java.lang.String, org.omg.CORBA.StructMember[])
	*/
	public TypeCode create_exception_tc(
			String id,
			String name,
			StructMember[] members) {
		if (delegate != null) {
			return delegate.create_exception_tc(id, name, members);
		} else {
			return singleton.create_exception_tc(id, name, members);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_interface_tc(java.lang.String, java.lang.String)
	*/
	public TypeCode create_interface_tc(String id, String name) {
		if (delegate != null) {
			return delegate.create_interface_tc(id, name);
		} else {
			return singleton.create_interface_tc(id, name);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_string_tc(int)
	*/
	public TypeCode create_string_tc(int bound) {
		if (delegate != null) {
			return delegate.create_string_tc(bound);
		} else {
			return singleton.create_string_tc(bound);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_sequence_tc(int, org.omg.CORBA.TypeCode)
	*/
	public TypeCode create_sequence_tc(int bound, TypeCode element_type) {
		if (delegate != null) {
			return delegate.create_sequence_tc(bound, element_type);
		} else {
			return singleton.create_sequence_tc(bound, element_type);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_recursive_sequence_tc(int, int)
	*/
	public TypeCode create_recursive_sequence_tc(int bound, int offset) {
		// Both bound and offset pass through untouched to the chosen ORB.
		if (delegate != null) {
			return delegate.create_recursive_sequence_tc(bound, offset);
		} else {
			return singleton.create_recursive_sequence_tc(bound, offset);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_array_tc(int, org.omg.CORBA.TypeCode)
	*/
	public TypeCode create_array_tc(int length, TypeCode element_type) {
		if (delegate != null) {
			return delegate.create_array_tc(length, element_type);
		} else {
			return singleton.create_array_tc(length, element_type);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_value_box_tc(java.lang.String, java.lang.String, org.omg.CORBA.TypeCode)
	*/
	public TypeCode create_value_box_tc(String id, String name, TypeCode boxed_type) {
		if (delegate != null) {
			return delegate.create_value_box_tc(id, name, boxed_type);
		} else {
			return singleton.create_value_box_tc(id, name, boxed_type);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_value_tc(java.lang.String, java.lang.String,
	 * short, org.omg.CORBA.TypeCode, org.omg.CORBA.ValueMember[])
	*/
	public TypeCode create_value_tc(
			String id,
			String name,
			short type_modifier,
			TypeCode concrete_base,
			ValueMember[] members) {
		if (delegate != null) {
			return delegate.create_value_tc(id, name, type_modifier, concrete_base, members);
		} else {
			return singleton.create_value_tc(id, name, type_modifier, concrete_base, members);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_wstring_tc(int)
	*/
	public TypeCode create_wstring_tc(int bound) {
		if (delegate != null) {
			return delegate.create_wstring_tc(bound);
		} else {
			return singleton.create_wstring_tc(bound);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#disconnect(org.omg.CORBA.Object)
	*/
	public void disconnect(org.omg.CORBA.Object obj) {
		// Objects connected before the delegate existed were connected on the singleton, so
		// disconnecting after the delegate is created is sent to a different ORB than the connect
		// was.
		if (delegate != null) {
			delegate.disconnect(obj);
		} else {
			singleton.disconnect(obj);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#get_default_context()
	*/
	public Context get_default_context() {
		if (delegate != null) {
			return delegate.get_default_context();
		} else {
			return singleton.get_default_context();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA.ORB#create_output_stream()
	*/
	public OutputStream create_output_stream() {
		if (delegate != null) {
			return delegate.create_output_stream();
		} else {
			return singleton.create_output_stream();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA_2_3.ORB#send_multiple_requests_oneway(org.omg.CORBA.Request[])
	*/
	public void send_multiple_requests_oneway(Request[] req) {
		if (delegate != null) {
			delegate.send_multiple_requests_oneway(req);
		} else {
			singleton.send_multiple_requests_oneway(req);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA_2_3.ORB#send_multiple_requests_deferred(org.omg.CORBA.Request[])
	*/
	public void send_multiple_requests_deferred(Request[] req) {
		if (delegate != null) {
			delegate.send_multiple_requests_deferred(req);
		} else {
			singleton.send_multiple_requests_deferred(req);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA_2_3.ORB#get_next_response()
	*/
	public Request get_next_response() throws WrongTransaction {
		if (delegate != null) {
			return delegate.get_next_response();
		} else {
			return singleton.get_next_response();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA_2_3.ORB#create_any()
	*/
	public Any create_any() {
		if (delegate != null) {
			return delegate.create_any();
		} else {
			return singleton.create_any();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA_2_3.ORB#object_to_string(org.omg.CORBA.Object)
	*/
	public String object_to_string(org.omg.CORBA.Object obj) {
		if (delegate != null) {
			return delegate.object_to_string(obj);
		} else {
			return singleton.object_to_string(obj);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA_2_3.ORB#shutdown(boolean)
	*/
	public void shutdown(boolean waitForCompletion) {
		// Before a delegate exists, this shuts down the shared singleton, which affects every user
		// of it and not only this proxy.
		if (delegate != null) {
			delegate.shutdown(waitForCompletion);
		} else {
			singleton.shutdown(waitForCompletion);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA_2_3.ORB#string_to_object(java.lang.String)
	*/
	public org.omg.CORBA.Object string_to_object(String ior) {
		if (delegate != null) {
			return delegate.string_to_object(ior);
		} else {
			return singleton.string_to_object(ior);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA_2_3.ORB#resolve_initial_references(java.lang.String)
	*/
	public org.omg.CORBA.Object resolve_initial_references(String object_name)
	throws InvalidName {
		// Unlike the other forwarding methods this does not fall back to the singleton; without a
		// delegate it throws INITIALIZE, which is unchecked.
		if (delegate != null) {
			return delegate.resolve_initial_references(object_name);
		} else {
			throw new INITIALIZE("Delegate is null ,perhaps service IIOP is not started");
		}
	}

	/*
	 * (non-Javadoc)
	 * @see org.omg.CORBA_2_3.ORB#set_parameters(java.lang.String[], java.util.Properties)
	*/
	protected void set_parameters(String[] args, Properties props) {
		try {
			// The delegate is created at most once per proxy; later calls skip straight to
			// re-applying the arguments to it.
			if (delegate == null && singleton != null) { // create the delegate lazily
				// If the singleton has no delegate yet, nothing is created, the arguments are not
				// applied, and the method returns without error. If the singleton is not an
				// ORBSingletonProxy, the cast throws and ends up as INITIALIZE below.
				if (((ORBSingletonProxy)singleton).getDelegate() != null) {
					try {
						// The class named by SINGLETON_CLASS is loaded through the loader that
						// defined the singleton's delegate and is initialized, so it must be
						// visible there and have an accessible no-argument constructor.
						ClassLoader delegateClassLaoder = ((ORBSingletonProxy)singleton).getDelegate().getClass().getClassLoader();
						delegate = (org.omg.CORBA.ORB)Class.forName(ORBSingletonProxy.SINGLETON_CLASS,
								true, delegateClassLaoder).newInstance();
					} catch (Exception e) {
						// Leaves the field null so a later call can retry creation; the exception
						// is passed to the outer handler.
						delegate = null;
						throw e;
					}
				}
			}
			if (delegate != null) {
				// getDeclaredMethod searches only the delegate's own class, so set_parameters with
				// the String[] and Properties parameter types must be declared there;
				// setAccessible is needed because that method is protected.
				if (set_parameters_Method == null) {
					set_parameters_Method =
						delegate.getClass().getDeclaredMethod("set_parameters", ORBSingletonProxy.SET_METHOD_PARAMETER_TYPES);
					set_parameters_Method.setAccessible(true);
				}
				// Parameters are re-applied on every call, even when the delegate was created by
				// an earlier one.
				set_parameters_Method.invoke(delegate, new Object[] {args, props});
			}
		} catch (Throwable e) {
			// Any Throwable is handled here, including a failed cast, failed loading or
			// construction, a missing method, or an exception thrown inside the delegate's
			// set_parameters. The stack trace is printed, then the failure is rethrown as
			// INITIALIZE carrying the cause's text.
			e.printStackTrace();
			throw new INITIALIZE("can't instantiate default ORB implementation " + 
					ORBSingletonProxy.SINGLETON_CLASS + ". Caused by: " + e.toString());
		}
	}
	
}
