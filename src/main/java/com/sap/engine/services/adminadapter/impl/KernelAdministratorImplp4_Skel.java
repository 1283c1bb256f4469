/*
 * Receives remote calls over the P4 protocol for the KernelAdministrator interface and forwards
 * each one to a KernelAdministratorImpl. The caller picks a method by its index in the operations
 * table. dispatch maps that index to a case, which reads the arguments from the call's input
 * stream in parameter order and converts each object to its declared type, by a plain cast or, if
 * that fails, by the broker's narrow. The case then invokes the matching method on the delegate
 * and writes any return value to the call's output stream. The static Class fields are a lazily
 * filled cache shared by all cases and all instances, filled through loadClass only when a cast
 * fails. Every case consumes one shared stream in sequence, so arguments must be read in exactly
 * the order and form the caller wrote them.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.interfaces.KernelEventListener;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Properties;
import java.util.Set;

/**
 * Extends P4RemoteObject, whose inherited delegate() supplies the target implementation.
 * Implements Skeleton through getOperations, getImplemntsObjects and dispatch.
 */
public class KernelAdministratorImplp4_Skel extends P4RemoteObject implements Skeleton,Remote
{
  /**
   * One broker per skeleton instance, obtained from P4ObjectBroker.init() when the instance is
   * created. dispatch uses it only in the fallback path, when an object read from the stream
   * cannot be cast directly to a parameter type.
   */
  public P4ObjectBroker broker = P4ObjectBroker.init();
  /**
   * Each entry's position is the opnum that dispatch switches on, so entry 5,
   * registerKernelEventListener, is served by case 5. Overloads occupy separate slots told apart
   * by their signature strings: updateGlobalCustomProperties is 0 with a Set and 17 without,
   * updateLocalDefaultProperties is 2 and 14, and updateLocalCustomProperties is 18 and 10.
   * Inserting, removing or reordering an entry shifts the indexes, and the table no longer matches
   * the case numbers in dispatch.
   */
  private static final Operation[] operations= 
    {
      new Operation("updateGlobalCustomProperties(java.lang.String,java.util.Properties,byte,java.util.Set)"),
      new Operation("getGlobalCustomProperties(java.lang.String,byte)"),
      new Operation("updateLocalDefaultProperties(int,java.lang.String,java.util.Properties,java.util.Set)"),
      new Operation("getManagerProperty(int,java.lang.String,java.lang.String)"),
      new Operation("getLocalCustomProperties(int,java.lang.String)"),
      new Operation("registerKernelEventListener(com.sap.engine.services.adminadapter.interfaces.KernelEventListener)"),
      new Operation("restoreGlobalProperties(java.lang.String,java.lang.String[],byte)"),
      new Operation("setManagerProperty(int,java.lang.String,java.lang.String,java.lang.String)"),
      new Operation("unregisterKernelEventListener(com.sap.engine.services.adminadapter.interfaces.KernelEventListener)"),
      new Operation("getGlobalDefaultProperties(java.lang.String,byte)"),
      new Operation("updateLocalCustomProperties(int,java.lang.String,java.util.Properties)"),
      new Operation("getLocalDefaultProperties(int,java.lang.String)"),
      new Operation("getManagerProperties(int,java.lang.String)"),
      new Operation("setManagerProperties(int,java.lang.String,java.util.Properties)"),
      new Operation("updateLocalDefaultProperties(int,java.lang.String,java.util.Properties)"),
      new Operation("getLocalSecuredKeys(int,java.lang.String)"),
      new Operation("notifyManagerOfPropertiesChange(int,java.lang.String,java.util.Properties)"),
      new Operation("updateGlobalCustomProperties(java.lang.String,java.util.Properties,byte)"),
      new Operation("updateLocalCustomProperties(int,java.lang.String,java.util.Properties,java.util.Set)"),
      new Operation("restoreLocalProperties(int,java.lang.String,java.lang.String[])"),
      new Operation("getAllManagers(int)"),
      new Operation("getGlobalSecuredKeys(int,java.lang.String)")
    };
    
    /**
     * Holds one fully qualified interface name, the only remote interface this skeleton lists.
     */
    private static final String[] _implements =
    {
      "com.sap.engine.services.adminadapter.interfaces.KernelAdministrator"
    };

  /**
   * Returns the static array itself rather than a copy, so every caller sees the same instance,
   * whose order defines the opnums.
   */
  public Operation[] getOperations(){return operations;}


  /**
   * Returns the shared _implements array; the method name is kept exactly as spelled.
   */
  public String[] getImplemntsObjects(){return _implements;}


  /**
   * opnum selects the case and is expected to be an index into operations, 0 to 21. A value
   * outside that range matches no case, so the method returns without reading arguments or writing
   * a reply. Each case rethrows any Exception unchanged, so failures in reading, narrowing or the
   * delegate reach whoever called dispatch.
   */
  public void dispatch(Remote obj, Dispatch call,int opnum )throws Exception
  {
     // The delegate is cast before anything is read. A delegate of another type therefore throws
     // ClassCastException for every opnum and leaves the input stream unread.
     KernelAdministratorImpl _kernelAdministratorImpl=(KernelAdministratorImpl)delegate();
     // Every read in a case comes from this one stream in sequence. Reading one parameter out of
     // turn would hand every later parameter bytes written for a different one.
     P4ObjectInput _in=call.getInputStream();
    switch (opnum)
    {

      // Argument order on the stream is String, Properties, byte, Set, matching the parameter
      // list; the byte is read as a primitive between two objects.
      case 0: 
      { 
        try
        {
          String _string;
          Object _object;
          Properties _properties;
          Set _set;
          // readObject returns Object, so each reference parameter is first read into _object and
          // then converted to its declared type.
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          // A plain cast is tried first, and only when it throws ClassCastException is the object
          // passed to broker.narrow with the target Class. That Class is loaded on first need and
          // kept in stringClass; if every call sends real String instances, the cast always
          // succeeds and stringClass stays null. The narrowed result is cast again, so a narrow
          // that returns an incompatible object still ends in ClassCastException.
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _properties=(java.util.Properties)_object;
          }
          catch (ClassCastException cce)
          {
          _properties=(java.util.Properties)broker.narrow(_object, (propertiesClass == null)?(propertiesClass=loadClass("java.util.Properties")):propertiesClass);
          }
          // Primitive parameters use typed reads such as readByte and need no cast or narrowing.
          byte _byte=_in.readByte();
          _object=_in.readObject();
          try
          {
          _set=(java.util.Set)_object;
          }
          catch (ClassCastException cce)
          {
          _set=(java.util.Set)broker.narrow(_object, (setClass == null)?(setClass=loadClass("java.util.Set")):setClass);
          }
          // Runs only after all four arguments have been read. An exception from the
          // implementation skips the reply step and propagates out of dispatch.
          _kernelAdministratorImpl.updateGlobalCustomProperties(_string,_properties,_byte,_set);
          // For a void method the output stream is fetched, but nothing is written to it or
          // flushed, unlike the cases that return a value.
          call.getOutputStream();
        }
        catch (Exception exc)
        {
          // Rethrows the same exception object unchanged, so this try/catch adds no handling;
          // every case uses the same wrapper.
          throw exc;
        }
        break;
      }

      // Global getter taking a String then a byte, with the Properties result sent back to the
      // caller.
      case 1: 
      { 
        try
        {
          String _string;
          Object _object;
          Properties _properties;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          byte _byte=_in.readByte();
          _properties=_kernelAdministratorImpl.getGlobalCustomProperties(_string,_byte);
          P4ObjectOutput _out=call.getOutputStream();
          // The result is written as an object and flushed. Whatever the implementation returns,
          // including null, is passed to writeObject without any check here.
          _out.writeObject(_properties);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      // Local operations put the int first. Here the order is int, String, Properties, Set, for
      // the four-argument overload of updateLocalDefaultProperties.
      case 2: 
      { 
        try
        {
          int _int=_in.readInt();
          String _string;
          Object _object;
          Properties _properties;
          Set _set;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _properties=(java.util.Properties)_object;
          }
          catch (ClassCastException cce)
          {
          _properties=(java.util.Properties)broker.narrow(_object, (propertiesClass == null)?(propertiesClass=loadClass("java.util.Properties")):propertiesClass);
          }
          _object=_in.readObject();
          try
          {
          _set=(java.util.Set)_object;
          }
          catch (ClassCastException cce)
          {
          _set=(java.util.Set)broker.narrow(_object, (setClass == null)?(setClass=loadClass("java.util.Set")):setClass);
          }
          _kernelAdministratorImpl.updateLocalDefaultProperties(_int,_string,_properties,_set);
          call.getOutputStream();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 3: 
      { 
        try
        {
          // The int is followed by two String objects; both conversions share the stringClass
          // cache, so a Class loaded for the first is reused for the second.
          int _int=_in.readInt();
          String _string;
          Object _object;
          String _string1;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _string1=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string1=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          // The return value is stored back into _string, overwriting the first argument after it
          // has been passed to the implementation.
          _string=_kernelAdministratorImpl.getManagerProperty(_int,_string,_string1);
          P4ObjectOutput _out=call.getOutputStream();
          // The returned String is written as an object, not with a primitive write, so it goes
          // through the same object serialization as Properties and Set results.
          _out.writeObject(_string);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 4: 
      { 
        try
        {
          // int then String, with the delegate's Properties result written back.
          int _int=_in.readInt();
          String _string;
          Object _object;
          Properties _properties;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _properties=_kernelAdministratorImpl.getLocalCustomProperties(_int,_string);
          P4ObjectOutput _out=call.getOutputStream();
          _out.writeObject(_properties);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 5: 
      { 
        try
        {
          Object _object;
          KernelEventListener _kernelEventListener;
          _object=_in.readObject();
          try
          {
          _kernelEventListener=(com.sap.engine.services.adminadapter.interfaces.KernelEventListener)_object;
          }
          catch (ClassCastException cce)
          {
          // Listener objects use their own cache field, listenerClass. It is shared with the
          // unregister case 8, so a Class filled in by either case is reused by the other.
          _kernelEventListener=(com.sap.engine.services.adminadapter.interfaces.KernelEventListener)broker.narrow(_object, (listenerClass == null)?(listenerClass=loadClass("com.sap.engine.services.adminadapter.interfaces.KernelEventListener")):listenerClass);
          }
          _kernelAdministratorImpl.registerKernelEventListener(_kernelEventListener);
          call.getOutputStream();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 6: 
      { 
        try
        {
          // Global restore reads String, String[], then a byte, in that order.
          String _string;
          Object _object;
          String[] _stringArray;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _stringArray=(java.lang.String[])_object;
          }
          catch (ClassCastException cce)
          {
          // "[Ljava.lang.String;" is the binary-name form that Class.forName accepts for String[].
          // The loaded class is cached in stringArrayClass, which case 19 also uses.
          _stringArray=(java.lang.String[])broker.narrow(_object, (stringArrayClass == null)?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
          }
          // Unlike case 19, a byte follows the array here.
          byte _byte=_in.readByte();
          _kernelAdministratorImpl.restoreGlobalProperties(_string,_stringArray,_byte);
          call.getOutputStream();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 7: 
      { 
        try
        {
          // Three String objects follow the int. Each uses the same stringClass cache, so only the
          // first cast that fails causes a load.
          int _int=_in.readInt();
          String _string;
          Object _object;
          String _string1;
          String _string2;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _string1=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string1=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _string2=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string2=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          // The boolean result is written with writeBoolean as a primitive, not as an object.
          boolean _boolean=_kernelAdministratorImpl.setManagerProperty(_int,_string,_string1,_string2);
          P4ObjectOutput _out=call.getOutputStream();
          _out.writeBoolean(_boolean);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 8: 
      { 
        try
        {
          Object _object;
          KernelEventListener _kernelEventListener;
          _object=_in.readObject();
          try
          {
          _kernelEventListener=(com.sap.engine.services.adminadapter.interfaces.KernelEventListener)_object;
          }
          catch (ClassCastException cce)
          {
          _kernelEventListener=(com.sap.engine.services.adminadapter.interfaces.KernelEventListener)broker.narrow(_object, (listenerClass == null)?(listenerClass=loadClass("com.sap.engine.services.adminadapter.interfaces.KernelEventListener")):listenerClass);
          }
          // Receives the listener through the same cast-then-narrow path as registration in case
          // 5, then hands it to the implementation with no reply value.
          _kernelAdministratorImpl.unregisterKernelEventListener(_kernelEventListener);
          call.getOutputStream();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      // Same layout as case 1, String then byte, but routed to getGlobalDefaultProperties.
      case 9: 
      { 
        try
        {
          String _string;
          Object _object;
          Properties _properties;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          byte _byte=_in.readByte();
          _properties=_kernelAdministratorImpl.getGlobalDefaultProperties(_string,_byte);
          P4ObjectOutput _out=call.getOutputStream();
          _out.writeObject(_properties);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 10: 
      { 
        try
        {
          // Three-argument overload of updateLocalCustomProperties, without the Set that case 18
          // reads.
          int _int=_in.readInt();
          String _string;
          Object _object;
          Properties _properties;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _properties=(java.util.Properties)_object;
          }
          catch (ClassCastException cce)
          {
          _properties=(java.util.Properties)broker.narrow(_object, (propertiesClass == null)?(propertiesClass=loadClass("java.util.Properties")):propertiesClass);
          }
          _kernelAdministratorImpl.updateLocalCustomProperties(_int,_string,_properties);
          call.getOutputStream();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 11: 
      { 
        try
        {
          int _int=_in.readInt();
          String _string;
          Object _object;
          Properties _properties;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          // int and String in, Properties out, the same shape as cases 4 and 12 but calling
          // getLocalDefaultProperties.
          _properties=_kernelAdministratorImpl.getLocalDefaultProperties(_int,_string);
          P4ObjectOutput _out=call.getOutputStream();
          _out.writeObject(_properties);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 12: 
      { 
        try
        {
          int _int=_in.readInt();
          String _string;
          Object _object;
          Properties _properties;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          // Returns the manager's Properties written as an object; only the int and String are
          // read.
          _properties=_kernelAdministratorImpl.getManagerProperties(_int,_string);
          P4ObjectOutput _out=call.getOutputStream();
          _out.writeObject(_properties);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 13: 
      { 
        try
        {
          int _int=_in.readInt();
          String _string;
          Object _object;
          Properties _properties;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _properties=(java.util.Properties)_object;
          }
          catch (ClassCastException cce)
          {
          _properties=(java.util.Properties)broker.narrow(_object, (propertiesClass == null)?(propertiesClass=loadClass("java.util.Properties")):propertiesClass);
          }
          // Like case 16, a boolean result is written as a primitive after the three arguments
          // int, String, Properties have been read.
          boolean _boolean=_kernelAdministratorImpl.setManagerProperties(_int,_string,_properties);
          P4ObjectOutput _out=call.getOutputStream();
          _out.writeBoolean(_boolean);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      // Three-argument overload of updateLocalDefaultProperties; opnum 2 is the variant that also
      // reads a Set.
      case 14: 
      { 
        try
        {
          int _int=_in.readInt();
          String _string;
          Object _object;
          Properties _properties;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _properties=(java.util.Properties)_object;
          }
          catch (ClassCastException cce)
          {
          _properties=(java.util.Properties)broker.narrow(_object, (propertiesClass == null)?(propertiesClass=loadClass("java.util.Properties")):propertiesClass);
          }
          _kernelAdministratorImpl.updateLocalDefaultProperties(_int,_string,_properties);
          call.getOutputStream();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 15: 
      { 
        try
        {
          int _int=_in.readInt();
          String _string;
          Object _object;
          Set _set;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          // The Set returned by the implementation is written with writeObject; only the int and
          // String are read.
          _set=_kernelAdministratorImpl.getLocalSecuredKeys(_int,_string);
          P4ObjectOutput _out=call.getOutputStream();
          _out.writeObject(_set);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 16: 
      { 
        try
        {
          int _int=_in.readInt();
          String _string;
          Object _object;
          Properties _properties;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _properties=(java.util.Properties)_object;
          }
          catch (ClassCastException cce)
          {
          _properties=(java.util.Properties)broker.narrow(_object, (propertiesClass == null)?(propertiesClass=loadClass("java.util.Properties")):propertiesClass);
          }
          // Sends int, String and Properties, and returns the implementation's boolean through
          // writeBoolean.
          boolean _boolean=_kernelAdministratorImpl.notifyManagerOfPropertiesChange(_int,_string,_properties);
          P4ObjectOutput _out=call.getOutputStream();
          _out.writeBoolean(_boolean);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      // Three-argument overload of updateGlobalCustomProperties. Here the byte is read last, after
      // the Properties, whereas opnum 0 reads a Set after the byte.
      case 17: 
      { 
        try
        {
          String _string;
          Object _object;
          Properties _properties;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _properties=(java.util.Properties)_object;
          }
          catch (ClassCastException cce)
          {
          _properties=(java.util.Properties)broker.narrow(_object, (propertiesClass == null)?(propertiesClass=loadClass("java.util.Properties")):propertiesClass);
          }
          byte _byte=_in.readByte();
          _kernelAdministratorImpl.updateGlobalCustomProperties(_string,_properties,_byte);
          call.getOutputStream();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 18: 
      { 
        try
        {
          // Four-argument overload of updateLocalCustomProperties: int, String, Properties, Set,
          // the same reading order as case 2.
          int _int=_in.readInt();
          String _string;
          Object _object;
          Properties _properties;
          Set _set;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _properties=(java.util.Properties)_object;
          }
          catch (ClassCastException cce)
          {
          _properties=(java.util.Properties)broker.narrow(_object, (propertiesClass == null)?(propertiesClass=loadClass("java.util.Properties")):propertiesClass);
          }
          _object=_in.readObject();
          try
          {
          _set=(java.util.Set)_object;
          }
          catch (ClassCastException cce)
          {
          _set=(java.util.Set)broker.narrow(_object, (setClass == null)?(setClass=loadClass("java.util.Set")):setClass);
          }
          _kernelAdministratorImpl.updateLocalCustomProperties(_int,_string,_properties,_set);
          call.getOutputStream();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 19: 
      { 
        try
        {
          // Same shape as case 6, except the int comes first and no byte follows: int, String,
          // String[].
          int _int=_in.readInt();
          String _string;
          Object _object;
          String[] _stringArray;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _object=_in.readObject();
          try
          {
          _stringArray=(java.lang.String[])_object;
          }
          catch (ClassCastException cce)
          {
          _stringArray=(java.lang.String[])broker.narrow(_object, (stringArrayClass == null)?(stringArrayClass=loadClass("[Ljava.lang.String;")):stringArrayClass);
          }
          _kernelAdministratorImpl.restoreLocalProperties(_int,_string,_stringArray);
          call.getOutputStream();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 20: 
      { 
        try
        {
          // Only a primitive is read, so no cast, narrowing or class cache is involved.
          int _int=_in.readInt();
          String[] _stringArray;
          _stringArray=_kernelAdministratorImpl.getAllManagers(_int);
          P4ObjectOutput _out=call.getOutputStream();
          // The String[] result is written as one object and flushed.
          _out.writeObject(_stringArray);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

      case 21: 
      { 
        try
        {
          // Mirrors case 15, int then String in and a Set out, but calls getGlobalSecuredKeys.
          int _int=_in.readInt();
          String _string;
          Object _object;
          Set _set;
          _object=_in.readObject();
          try
          {
          _string=(java.lang.String)_object;
          }
          catch (ClassCastException cce)
          {
          _string=(java.lang.String)broker.narrow(_object, (stringClass == null)?(stringClass=loadClass("java.lang.String")):stringClass);
          }
          _set=_kernelAdministratorImpl.getGlobalSecuredKeys(_int,_string);
          P4ObjectOutput _out=call.getOutputStream();
          _out.writeObject(_set);
          _out.flush();
        }
        catch (Exception exc)
        {
          throw exc;
        }
        break;
      }

    }
  }

  /**
   * Lazily filled Class cache: it stays null until a cast to this type fails in some case, then
   * holds the loaded Class. Because it is static, every skeleton instance shares it.
   */
  static Class stringClass;
  static Class propertiesClass;
  static Class setClass;
  /**
   * Serves both listener cases, 5 and 8.
   */
  static Class listenerClass;
  /**
   * Serves the array parameters of cases 6 and 19.
   */
  static Class stringArrayClass;

  /**
   * Looks up a class by name through Class.forName, which uses this class's defining loader.
   * Callers store the result in the matching static field, so later failing casts of that type
   * skip the lookup.
   */
  static Class loadClass(String loadClass)
  {
    try
    {
      return Class.forName(loadClass);
    }
    catch (ClassNotFoundException cnfe)
    {
      // ClassNotFoundException is turned into NoClassDefFoundError carrying the same message. As
      // an Error it is not caught by the catch (Exception) blocks in dispatch and travels past
      // them unchanged.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
