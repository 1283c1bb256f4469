/*
 * Implements a CORBA 2.3 ORB whose operations each forward to a per-instance delegate ORB when one
 * exists, and otherwise to a shared ORB obtained from ORB.init() when the class loads. The
 * delegate is created lazily by the protected set_parameters(String[], Properties), which
 * ORB.init(String[], Properties) calls on a new instance. That method loads the class named by
 * ORBSingletonProxy.SINGLETON_CLASS through the class loader of the singleton's own delegate,
 * instantiates it, and hands it the arguments by reflection. Until that succeeds, calls go to the
 * singleton, except resolve_initial_references, which fails instead.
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
 * The <code>ORBProxy</code> forwards calls to a delegate ORB once one has been
 * created, and to the singleton ORB otherwise.
 */
public class ORBProxy extends ORB {

  /**
   * Reflective handle to the delegate's set_parameters(String[], Properties), looked up on the
   * first call that has a delegate and reused afterwards.
   */
  private Method set_parameters_Method = null;

  /**
   * Process-wide ORB from the no-argument ORB.init(), created once when this class is initialized;
   * every instance falls back to it while its own delegate is null.
   */
  private static org.omg.CORBA.ORB singleton = org.omg.CORBA.ORB.init();
  /**
   * Per-instance target, assigned only inside set_parameters(String[], Properties); once non-null,
   * every forwarding method uses it instead of the singleton.
   */
  private org.omg.CORBA.ORB delegate = null;

  /**
   * Applet-based initialization is not supported, so ORB.init(Applet, Properties) on this class
   * ends in NO_IMPLEMENT.
   */
  public void set_parameters(Applet app, Properties prop) {
    throw new NO_IMPLEMENT();
  }

  /**
   * The delegate check runs on every call, so an instance switches from the singleton to its
   * delegate as soon as set_parameters has created one.
   */
  public void connect(org.omg.CORBA.Object obj) {
    if (delegate != null) {
      delegate.connect(obj);
    } else {
      singleton.connect(obj);
    }
  }

  public String[] list_initial_services() {
    if (delegate != null) {
      return delegate.list_initial_services();
    } else {
      return singleton.list_initial_services();
    }
  }

  public NVList create_list(int count) {
    if (delegate != null) {
      return delegate.create_list(count);
    } else {
      return singleton.create_list(count);
    }
  }

  public NamedValue create_named_value(String name, Any any, int flags) {
    if (delegate != null) {
      return delegate.create_named_value(name, any, flags);
    } else {
      return singleton.create_named_value(name, any, flags);
    }
  }

  public ExceptionList create_exception_list() {
    if (delegate != null) {
      return delegate.create_exception_list();
    } else {
      return singleton.create_exception_list();
    }
  }

  public ContextList create_context_list() {
    if (delegate != null) {
      return delegate.create_context_list();
    } else {
      return singleton.create_context_list();
    }
  }

  public Environment create_environment() {
    if (delegate != null) {
      return delegate.create_environment();
    } else {
      return singleton.create_environment();
    }
  }

  /**
   * Deferred requests are tracked by the ORB that sent them; if the delegate appears between
   * sending and polling, this call asks a different ORB than the one that sent the requests.
   */
  public boolean poll_next_response() {
    if (delegate != null) {
      return delegate.poll_next_response();
    } else {
      return singleton.poll_next_response();
    }
  }

  public TypeCode get_primitive_tc(TCKind tcKind) {
    if (delegate != null) {
      return delegate.get_primitive_tc(tcKind);
    } else {
      return singleton.get_primitive_tc(tcKind);
    }
  }

  /**
   * TypeCodes are built by whichever ORB is active at the moment of the call, so codes created
   * before and after the delegate exists come from different ORBs.
   */
  public TypeCode create_struct_tc(String id, String name, StructMember[] members) {
    if (delegate != null) {
      return delegate.create_struct_tc(id, name, members);
    } else {
      return singleton.create_struct_tc(id, name, members);
    }
  }

  public TypeCode create_union_tc(String id, String name, TypeCode discriminator_type, UnionMember[] members) {
    if (delegate != null) {
      return delegate.create_union_tc(id, name, discriminator_type, members);
    } else {
      return singleton.create_union_tc(id, name, discriminator_type, members);
    }
  }

  public TypeCode create_enum_tc(String id, String name, String[] members) {
    if (delegate != null) {
      return delegate.create_enum_tc(id, name, members);
    } else {
      return singleton.create_enum_tc(id, name, members);
    }
  }

  public TypeCode create_alias_tc(String id, String name, TypeCode original_type) {
    if (delegate != null) {
      return delegate.create_alias_tc(id, name, original_type);
    } else {
      return singleton.create_alias_tc(id, name, original_type);
    }
  }

  public TypeCode create_exception_tc(String id, String name, StructMember[] members) {
    if (delegate != null) {
      return delegate.create_exception_tc(id, name, members);
    } else {
      return singleton.create_exception_tc(id, name, members);
    }
  }

  public TypeCode create_interface_tc(String id, String name) {
    if (delegate != null) {
      return delegate.create_interface_tc(id, name);
    } else {
      return singleton.create_interface_tc(id, name);
    }
  }

  public TypeCode create_string_tc(int bound) {
    if (delegate != null) {
      return delegate.create_string_tc(bound);
    } else {
      return singleton.create_string_tc(bound);
    }
  }

  public TypeCode create_sequence_tc(int bound, TypeCode element_type) {
    if (delegate != null) {
      return delegate.create_sequence_tc(bound, element_type);
    } else {
      return singleton.create_sequence_tc(bound, element_type);
    }
  }

  public TypeCode create_recursive_sequence_tc(int bound, int offset) {
    if (delegate != null) {
      return delegate.create_recursive_sequence_tc(bound, offset);
    } else {
      return singleton.create_recursive_sequence_tc(bound, offset);
    }
  }

  public TypeCode create_array_tc(int length, TypeCode element_type) {
    if (delegate != null) {
      return delegate.create_array_tc(length, element_type);
    } else {
      return singleton.create_array_tc(length, element_type);
    }
  }

  public TypeCode create_value_box_tc(String id, String name, TypeCode boxed_type) {
    if (delegate != null) {
      return delegate.create_value_box_tc(id, name, boxed_type);
    } else {
      return singleton.create_value_box_tc(id, name, boxed_type);
    }
  }

  public TypeCode create_value_tc(String id, String name, short type_modifier, TypeCode concrete_base, ValueMember[] members) {
    if (delegate != null) {
      return delegate.create_value_tc(id, name, type_modifier, concrete_base, members);
    } else {
      return singleton.create_value_tc(id, name, type_modifier, concrete_base, members);
    }
  }

  public TypeCode create_wstring_tc(int bound) {
    if (delegate != null) {
      return delegate.create_wstring_tc(bound);
    } else {
      return singleton.create_wstring_tc(bound);
    }
  }

  public Context get_default_context() {
    if (delegate != null) {
      return delegate.get_default_context();
    } else {
      return singleton.get_default_context();
    }
  }

  public OutputStream create_output_stream() {
    if (delegate != null) {
      return delegate.create_output_stream();
    } else {
      return singleton.create_output_stream();
    }
  }

  public void send_multiple_requests_oneway(Request[] req) {
    if (delegate != null) {
      delegate.send_multiple_requests_oneway(req);
    } else {
      singleton.send_multiple_requests_oneway(req);
    }
  }

  public void send_multiple_requests_deferred(Request[] req) {
    if (delegate != null) {
      delegate.send_multiple_requests_deferred(req);
    } else {
      singleton.send_multiple_requests_deferred(req);
    }
  }

  /**
   * Same routing rule as poll_next_response: the answer comes from the ORB active now, not
   * necessarily the one that sent the deferred requests.
   */
  public Request get_next_response() throws WrongTransaction {
    if (delegate != null) {
      return delegate.get_next_response();
    } else {
      return singleton.get_next_response();
    }
  }

  public Any create_any() {
    if (delegate != null) {
      return delegate.create_any();
    } else {
      return singleton.create_any();
    }
  }

  public String object_to_string(org.omg.CORBA.Object obj) {
    if (delegate != null) {
      return delegate.object_to_string(obj);
    } else {
      return singleton.object_to_string(obj);
    }
  }

  public org.omg.CORBA.Object string_to_object(String iorString) {
    if (delegate != null) {
      return delegate.string_to_object(iorString);
    } else {
      return singleton.string_to_object(iorString);
    }
  }

  /**
   * Unlike the other methods there is no singleton fallback; without a delegate the lookup fails
   * with INITIALIZE rather than InvalidName.
   */
  public org.omg.CORBA.Object resolve_initial_references(String object_name) throws InvalidName {
    if (delegate != null) {
      return delegate.resolve_initial_references(object_name);
    } else {
      throw new INITIALIZE("Delegate is null ,perhaps service IIOP is not started");
    }
  }

  /**
   * Does nothing when a delegate already exists except pass the new arguments on to it; a delegate
   * is created only if the singleton already has one of its own, otherwise the call returns
   * quietly and this instance keeps using the singleton.
   */
  protected void set_parameters(String[] args, Properties props) {
    try {
      if (delegate == null) {
        // The cast assumes the singleton is an ORBSingletonProxy; if it is not, the
        // ClassCastException is caught below and reported as INITIALIZE.
        if ((singleton != null) && (((ORBSingletonProxy)singleton).getDelegate() != null)) {
          try {
            // Loading through the singleton delegate's class loader makes SINGLETON_CLASS resolve
            // where that implementation lives, not through the loader of this class.
            ClassLoader delegateClassLaoder = ((ORBSingletonProxy)singleton).getDelegate().getClass().getClassLoader();
            // Class.forName with initialize set to true runs the class's static initializers;
            // newInstance needs an accessible no-argument constructor.
            delegate = (org.omg.CORBA.ORB)Class.forName(ORBSingletonProxy.SINGLETON_CLASS, true,
                delegateClassLaoder).newInstance();
          } catch (Exception e) {
            // Failure to instantiate leaves no delegate and is passed on to the outer catch,
            // which reports it as INITIALIZE.
            delegate = null;
            throw e;
          }
        }
      }
      // Reached with a null delegate only when the singleton had none, in which case the arguments
      // are dropped.
      if (delegate != null) {
        // The lookup is cached per instance, so only the first call on an instance pays for the
        // reflective search.
        if (set_parameters_Method == null) {
          // getDeclaredMethod finds only methods declared on the delegate's own class, so that
          // class must declare set_parameters with exactly the
          // ORBSingletonProxy.SET_METHOD_PARAMETER_TYPES; otherwise NoSuchMethodException leads to
          // INITIALIZE.
          set_parameters_Method = delegate.getClass().getDeclaredMethod("set_parameters",
              ORBSingletonProxy.SET_METHOD_PARAMETER_TYPES);
          // Needed because set_parameters is protected on ORB and the delegate's class is not in
          // this package.
          set_parameters_Method.setAccessible(true);
        }

        // Exceptions thrown by the delegate's own set_parameters arrive wrapped in
        // InvocationTargetException and end in the catch below.
        set_parameters_Method.invoke(delegate, args, props);
      }
    } catch (Throwable e) {
      // Every failure, whether from the cast, class loading, instantiation, method lookup or the
      // delegate itself, becomes the same INITIALIZE whose message names only the class.
      throw new INITIALIZE("can't instantiate default ORB implementation " + ORBSingletonProxy.SINGLETON_CLASS);
    }
  }

}
