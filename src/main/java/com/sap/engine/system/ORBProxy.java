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
 * ORB that forwards every operation to a per-instance delegate ORB once set_parameters has created
 * one. Until then it forwards to the process-wide singleton. The delegate field is checked again
 * on every call, so the target can change between two calls on the same instance.
 */
public class ORBProxy extends ORB
{
    /**
     * Cached reflective handle to the delegate's own set_parameters(String[], Properties). It is
     * looked up once, on the first set_parameters call that finds a delegate, and reused
     * afterwards.
     */
    private Method set_parameters_Method = null;
    /**
     * Shared by all instances and created when the class initializes. ORB.init() with no arguments
     * returns the singleton ORB. set_parameters casts it to ORBSingletonProxy, so any other
     * singleton class ends in INITIALIZE there.
     */
    private static org.omg.CORBA.ORB singleton = org.omg.CORBA.ORB.init();
    /**
     * Stays null until set_parameters manages to instantiate the full ORB. Once set, it is never
     * replaced.
     */
    private org.omg.CORBA.ORB delegate = null;

    /**
     * Not implemented.
     * @param app
     * @param prop
     */
    public void set_parameters(Applet app, Properties prop)
    {
        throw new org.omg.CORBA.NO_IMPLEMENT();
    }

    /**
     * Connects the given object to the delegate ORB, or to the singleton if no delegate exists.
     * @param obj
     */
    public void connect(org.omg.CORBA.Object obj)
    {
        // Routing is decided at call time. An object connected before the delegate existed went to
        // the singleton, but a later disconnect goes to the delegate.
        if (delegate != null)
            delegate.connect(obj);
        else
            singleton.connect(obj);
    }

    public void destroy()
    {
        // Without a delegate this destroys the shared singleton, not an ORB owned by this
        // instance, so every other user of the singleton is affected.
        if (delegate != null)
            delegate.destroy();
        else
            singleton.destroy();
    }

    /**
     * Return the name of all object references available from resolve_initial_references. 
     * In order to be returned from list_initial_services, an object reference must be 
     * initialized and available locally. This operation returns only ORB-managed services, 
     * not application-managed services. Thus, the result may vary from time to time as services
     * are started and stopped. Note that this method only returns the identifiers of 
     * managed services, not names bound in a NamingService.
     * 
     * @return objects
     */
    public String[] list_initial_services()
    {
        if (delegate != null)
            return delegate.list_initial_services();
        else
            return singleton.list_initial_services();
    }

    /**
     * Creates an NVList initialized with argument descriptions. The returned NVList may be
     * passed as a parameter in request pseudo-object operations.
     * 
     * @param count Each NamedValue in the NVList object created contains no name, a Typecode 
     * of tk_null, and the value of its Any value is not initialized. A CORBA::Request 
     * pseudo-object operation, such as invoke, send_deferred, or send_oneway, adds arguments
     * to the NVList.
     * @return NVList object
     */
    public NVList create_list(int count)
    {
        if (delegate != null)
            return delegate.create_list(count);
        else
            return singleton.create_list(count);
    }

    /**
     * Creates a NamedValue. This NamedValue should be used only as an un-modifiable pseudo 
     * object that is passed to methods such as Context.set_one_value and Context.set_values.
     * 
     * @param name Name of NamedValue
     * @param value Value of NamedValue's Any object
     * @param flags Flags of NamedValue
     * @return NamedValue
     */
    public NamedValue create_named_value(String name, Any value, int flags)
    {
        if (delegate != null)
            return delegate.create_named_value(name, value, flags);
        else
            return singleton.create_named_value(name, value, flags);
    }

    /**
     * Creates an ExceptionList pseudo object, an un-modifiable TypeCode list, for the 
     * ExceptionList parameter in Request.set_return_type.
     * 
     * @return ExceptionList
     */
    public ExceptionList create_exception_list()
    {
        if (delegate != null)
            return delegate.create_exception_list();
        else
            return singleton.create_exception_list();
    }

    /**
     * Creates a ContextList pseudo object, an un-modifiable TypeCode list, for the 
     * ContextList parameter in Request.set_return_type.
     * 
     * @return ContextList
     */
    public ContextList create_context_list()
    {
        if (delegate != null)
            return delegate.create_context_list();
        else
            return singleton.create_context_list();
    }

    /**
     * Returns an Environment pseudo object for the Exception parameter in Request.set_exception.
     *  Also used to temporarily hold the result message of a DII request.
     * 
     * @return Environment 
     */
    public Environment create_environment()
    {
        if (delegate != null)
            return delegate.create_environment();
        else
            return singleton.create_environment();
    }

    /**
     * Polls to determine if a response to a request is available yet.
     * 
     * @return true if a response is available.
     */
    public boolean poll_next_response()
    {
        if (delegate != null)
            return delegate.poll_next_response();
        else
            return singleton.poll_next_response();
    }

    /**
     * Returns a pre-constructed primitive TypeCode object based on the specified 
     * TCKind value.
     * 
     * @param tcKind
     * @return
     */
    public TypeCode get_primitive_tc(TCKind tcKind)
    {
        if (delegate != null)
            return delegate.get_primitive_tc(tcKind);
        else
            return singleton.get_primitive_tc(tcKind);
    }

    /**
     * Creates a new TypeCode object that represents an IDL struct.
     * 
     * @param id
     * @param name
     * @param members
     * @return
     */
    public TypeCode create_struct_tc(String id, String name, StructMember[] members)
    {
        if (delegate != null)
            return delegate.create_struct_tc(id, name, members);
        else
            return singleton.create_struct_tc(id, name, members);
    }

    /**
     * Creates a new TypeCode object that represents an IDL union.
     * 
     * @param id
     * @param name
     * @param discriminator_type
     * @param members
     * @return
     */
    public TypeCode create_union_tc(String id, String name, TypeCode discriminator_type, UnionMember[] members)
    {
        if (delegate != null)
            return delegate.create_union_tc(id, name, discriminator_type, members);
        else
            return singleton.create_union_tc(id, name, discriminator_type, members);
    }

    /**
     * Creates a new TypeCode object that represents an IDL enum.
     * 
     * @param id
     * @param name
     * @param members
     * @return
     */
    public TypeCode create_enum_tc(String id, String name, String[] members)
    {
        if (delegate != null)
            return delegate.create_enum_tc(id, name, members);
        else
            return singleton.create_enum_tc(id, name, members);
    }

    /**
     * Creates a new TypeCode object that represents an IDL alias. An alias is a typedef,
     * which is a new name for a type in OMG IDL. There are two types of typedef declarations:
     * basic and constructed. A basic type declaration is of the form "typedef short Count;",
     * while a constructed type declaration involves a struct, union, or enum: "typedef enum
     *  COLOR {red, green, blue} PrimaryColor;". Fully-named struct,union, or enum types 
     * are valid parameters to create_alias_tc. 
     * 
     * @param id
     * @param name
     * @param original_type
     * @return
     */
    public TypeCode create_alias_tc(String id, String name, TypeCode original_type)
    {
        if (delegate != null)
            return delegate.create_alias_tc(id, name, original_type);
        else
            return singleton.create_alias_tc(id, name, original_type);
    }

    /**
     * Creates a new TypeCode object that represents an IDL exception.
     * 
     * @param id
     * @param name
     * @param members
     * @return
     */
    public TypeCode create_exception_tc(String id, String name, StructMember[] members)
    {
        if (delegate != null)
            return delegate.create_exception_tc(id, name, members);
        else
            return singleton.create_exception_tc(id, name, members);
    }

    /**
     * Creates a new TypeCode object that represents an IDL interface.
     * 
     * @param id
     * @param name
     * @return
     */
    public TypeCode create_interface_tc(String id, String name)
    {
        if (delegate != null)
            return delegate.create_interface_tc(id, name);
        else
            return singleton.create_interface_tc(id, name);
    }

    /**
     * Creates a new TypeCode object that represents an IDL string.
     * 
     * @param bound
     * @return
     */
    public TypeCode create_string_tc(int bound)
    {
        if (delegate != null)
            return delegate.create_string_tc(bound);
        else
            return singleton.create_string_tc(bound);
    }

    /**
     * Creates a new TypeCode object that represents an IDL sequence. The element_type 
     * parameter specifies the type of the objects in the sequence. We can pass a recursive 
     * TypeCode as the element_type parameter to create recursive data structures. To create
     * a new sequence TypeCode that refers to a recursive TypeCode value, call the 
     * create_recursive_sequence_tc method.
     * 
     * @param bound Specifies the upper bound of the sequence; 0 for unbounded sequences.
     * @param element_type TypeCode that specifies the type of the element of the sequence. 
     * @return TypeCode for the sequence
     */
    public TypeCode create_sequence_tc(int bound, TypeCode element_type)
    {
        if (delegate != null)
            return delegate.create_sequence_tc(bound, element_type);
        else
            return singleton.create_sequence_tc(bound, element_type);
    }
    
    /**
     * offset refers to an enclosing TypeCode, not to a byte position. The result is only
     * meaningful when nested inside that enclosing type.
     */
    public TypeCode create_recursive_sequence_tc(int bound, int offset)
    {
        if (delegate != null)
            return delegate.create_recursive_sequence_tc(bound, offset);
        else
            return singleton.create_recursive_sequence_tc(bound, offset);
    }

    /**
     * Creates a new TypeCode object that represents an IDL array.
     * 
     * @param length Specifies the length of the array. 
     * @param element_type TypeCode that specifies the type of the element of the array.
     * @return TypeCode for the array
     */
    public TypeCode create_array_tc(int length, TypeCode element_type)
    {
        if (delegate != null)
            return delegate.create_array_tc(length, element_type);
        else
            return singleton.create_array_tc(length, element_type);
    }

    /**
     * Creates a new TypeCode object that represents an IDL boxed value.
     * 
     * @param id
     * @param name
     * @param boxed_type
     * @return
     */
    public TypeCode create_value_box_tc(String id, String name, TypeCode boxed_type)
    {
        if (delegate != null)
            return delegate.create_value_box_tc(id, name, boxed_type);
        else
            return singleton.create_value_box_tc(id, name, boxed_type);
    }

    /**
     * Returns a new TypeCode of kind tk_value.
     * 
     * @param id
     * @param name
     * @param type_modifier
     * @param concrete_base
     * @param members
     * @return
     */
    public TypeCode create_value_tc(String id, String name,short type_modifier, TypeCode concrete_base, ValueMember[] members)
    {
        if (delegate != null)
            return delegate.create_value_tc(id, name, type_modifier, concrete_base, members);
        else
            return singleton.create_value_tc(id, name, type_modifier, concrete_base, members);
    }

    /**
     * A bound of 0 denotes an unbounded wide string, the same convention as create_string_tc.
     */
    public TypeCode create_wstring_tc(int bound)
    {
        if (delegate != null)
            return delegate.create_wstring_tc(bound);
        else
            return singleton.create_wstring_tc(bound);
    }

    /**
     * Disconnects the given object from the delegate ORB, or from the singleton if no delegate exists.
     * 
     * @param obj
     */
    public void disconnect(org.omg.CORBA.Object obj)
    {
        // Goes to whichever ORB is current now. That may differ from the ORB that handled the
        // matching connect.
        if (delegate != null)
            delegate.disconnect(obj);
        else
            singleton.disconnect(obj);
    }

    /**
     * Returns the Context pseudo object in order to invoke a request.
     *  In rare cases, such as where no applicable context is available, 
     * a null value may be returned.
     * 
     * @return Context
     */
    public Context get_default_context()
    {
        if (delegate != null)
            return delegate.get_default_context();
        else
            return singleton.get_default_context();
    }

    /**
     * This operation may be use to create a portable output stream using the 
     * Java ORB. Once the ORB_init operation has been called, the resulting ORB
     * may be used to create a portable output stream if the ORB is constructed
     * using the default ORB implementation. 
     * 
     * @return Created OutputStream
     */
    public OutputStream create_output_stream()
    {
        if (delegate != null)
            return delegate.create_output_stream();
        else
            return singleton.create_output_stream();
    }

    /**
     * Oneway requests produce no responses, so nothing from this batch reaches poll_next_response.
     */
    public void send_multiple_requests_oneway(Request[] req)
    {
        if (delegate != null)
            delegate.send_multiple_requests_oneway(req);
        else
            singleton.send_multiple_requests_oneway(req);
    }

    /**
     * Responses to these requests are collected later through poll_next_response and
     * get_next_response on the same routing target.
     */
    public void send_multiple_requests_deferred(Request[] req)
    {
        if (delegate != null)
            delegate.send_multiple_requests_deferred(req);
        else
            singleton.send_multiple_requests_deferred(req);
    }

    /**
     * WrongTransaction from the target ORB propagates unchanged to the caller.
     */
    public Request get_next_response() throws WrongTransaction
    {
        if (delegate != null)
            return delegate.get_next_response();
        else
            return singleton.get_next_response();
    }

    /**
     * Creates an empty Any. This Any may later be passed to Request.add_in_arg, 
     * Request.add_named_in_arg, ORB.create_named_value, or any other function
     * that sets its value.
     * 
     * @return Any pseudo object containing no type or value
     */
    public Any create_any()
    {
        if (delegate != null)
            return delegate.create_any();
        else
            return singleton.create_any();
    }

    /**
     * Returns an string version of an interoperable object reference.
     * @param obj Object reference to convert into a string.
     * @return String Stringified object reference.
     */
    public String object_to_string(org.omg.CORBA.Object obj)
    {
        if (delegate != null)
            return delegate.object_to_string(obj);
        else
            return singleton.object_to_string(obj);
    }

    /**
     * This operation allows the current ORB to shut down. If wait_for_completion 
     * is true, the call will not return until all ORB processing has completed.
     * 
     * @param waitForCompletion
     */
    public void shutdown(boolean waitForCompletion)
    {
        if (delegate != null)
            delegate.shutdown(waitForCompletion);
        else
            singleton.shutdown(waitForCompletion);
    }

    /**
     * Returns an object reference from a string created by 
     * object_to_string.
     * 
     * @param str
     * @return
     */
    public org.omg.CORBA.Object string_to_object(String str)
    {
        if (delegate != null)
            return delegate.string_to_object(str);
        else
            return singleton.string_to_object(str);
    }

    /**
     * Unlike every other operation, this one has no singleton fallback. Without a delegate it
     * always throws INITIALIZE.
     */
    public org.omg.CORBA.Object resolve_initial_references(String object_name) throws InvalidName
    {
        if (delegate != null)
        {
            return delegate.resolve_initial_references(object_name);
        }
        else
        {
            throw new org.omg.CORBA.INITIALIZE("Delegate is null ,perhaps service IIOP is not started");
        }
    }

    /**
     * Creates the delegate at most once, then passes args and props to it through reflection. The
     * call is repeated each time this method runs, against the same delegate.
     */
    protected void set_parameters(String[] args, Properties props)
    {
        try
        {
            // Needs a delegate behind the singleton proxy, because the full ORB class is loaded
            // through that delegate's class loader. If the singleton has no delegate, nothing
            // happens and no exception is raised.
            if (delegate == null && singleton != null && ((ORBSingletonProxy) singleton).getDelegate() != null)
            {
                try
                {
                    // Loading through this loader puts the full ORB in the same class space as the
                    // singleton implementation, not the caller's.
                    ClassLoader delegateClassLaoder = ((ORBSingletonProxy) singleton).getDelegate().getClass().getClassLoader();
                    delegate = ((org.omg.CORBA.ORB)
                        Class.forName(ORBSingletonProxy.SINGLETON_CLASS, true, delegateClassLaoder).
                            newInstance());
                }
                catch(Exception e)
                {
                    // A failed instantiation leaves the delegate null and is passed on to the
                    // outer catch, which reports it as INITIALIZE.
                    delegate = null;
                    throw e;
                }
            }
            if (delegate != null)
            {
                // getDeclaredMethod finds only a method declared on the delegate's concrete class,
                // not an inherited one.
                if (set_parameters_Method == null)
                    set_parameters_Method = delegate.getClass().getDeclaredMethod("set_parameters", ORBSingletonProxy.SET_METHOD_PARAMETER_TYPES);
                set_parameters_Method.invoke(delegate, new Object[]{args, props});
            }
        }
        catch(Throwable e)
        {
            // Any failure here ends up wrapped in INITIALIZE, including a ClassCastException from
            // the singleton cast and an exception thrown inside the reflected call.
            e.printStackTrace();
            throw new org.omg.CORBA.INITIALIZE(
                "Can't instantiate default ORB implementation " + ORBSingletonProxy.SINGLETON_CLASS + ". Caused by : " + e.toString());
        }
    }
}
