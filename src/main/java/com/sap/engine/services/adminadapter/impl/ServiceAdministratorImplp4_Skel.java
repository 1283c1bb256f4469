/*
 * Receives remote administration calls and turns each into a local method call on a
 * ServiceAdministratorImpl. The number passed to dispatch picks the method: case N handles the
 * signature at index N of operations. Each case reads that method's arguments from the call's
 * input stream in declared order, calls the object returned by delegate(), and writes any result
 * to the call's output stream. An object argument that does not cast directly is narrowed through
 * the broker, using Class objects that are looked up by name and kept in static fields shared by
 * all instances. getOperations and getImplemntsObjects expose the signature list and the interface
 * name.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.rmi_p4.P4ClassWrapper;

/**
 * Holds no service state of its own, only the broker, the two static tables and the class cache,
 * and forwards every recognised call to the delegate.
 */
public class ServiceAdministratorImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote{
  /**
   * Each instance gets its own broker from P4ObjectBroker.init(). It is used only in the narrow
   * fallbacks in dispatch, when a deserialized argument is not already of the declared parameter
   * type.
   */
  public com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init(); 
  /**
   * Signatures of the 27 remotely callable methods. The index of each entry is the case number
   * dispatch uses for it; for example, index 10 is getServiceProperty(int,String,String) and case
   * 10 reads an int and two strings. Three names appear twice as overloads:
   * updateGlobalCustomProperties at 0 and 19, updateLocalDefaultProperties at 1 and 17, and
   * updateLocalCustomProperties at 14 and 20. Only the index tells the overloads apart, so
   * inserting or reordering entries means renumbering the switch to match.
   */
  private static final java.rmi.server.Operation operations[] = { 
    new java.rmi.server.Operation("updateGlobalCustomProperties(java.lang.String,java.util.Properties,byte,java.util.Set)"),
    new java.rmi.server.Operation("updateLocalDefaultProperties(int,java.lang.String,java.util.Properties,java.util.Set)"),
    new java.rmi.server.Operation("getGlobalCustomProperties(java.lang.String,byte)"),
    new java.rmi.server.Operation("getLocalCustomProperties(int,java.lang.String)"),
    new java.rmi.server.Operation("registerServiceEventListener(com.sap.engine.services.adminadapter.interfaces.ServiceEventListener)"),
    new java.rmi.server.Operation("getServiceProperties(int,java.lang.String)"),
    new java.rmi.server.Operation("restoreGlobalProperties(java.lang.String,java.lang.String[],byte)"),
    new java.rmi.server.Operation("changeDescriptor(int,java.lang.String,com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor)"),
    new java.rmi.server.Operation("notifyServiceOfPropertiesChange(int,java.lang.String,java.util.Properties)"),
    new java.rmi.server.Operation("restoreDefaultLocalServiceProperties(int,java.lang.String)"),
    new java.rmi.server.Operation("getServiceProperty(int,java.lang.String,java.lang.String)"),
    new java.rmi.server.Operation("unregisterServiceEventListener(com.sap.engine.services.adminadapter.interfaces.ServiceEventListener)"),
    new java.rmi.server.Operation("setServiceProperties(int,java.lang.String,java.util.Properties)"),
    new java.rmi.server.Operation("getGlobalDefaultProperties(java.lang.String,byte)"),
    new java.rmi.server.Operation("updateLocalCustomProperties(int,java.lang.String,java.util.Properties)"),
    new java.rmi.server.Operation("getDescriptor(int,java.lang.String)"),
    new java.rmi.server.Operation("getLocalDefaultProperties(int,java.lang.String)"),
    new java.rmi.server.Operation("updateLocalDefaultProperties(int,java.lang.String,java.util.Properties)"),
    new java.rmi.server.Operation("getLocalSecuredKeys(int,java.lang.String)"),
    new java.rmi.server.Operation("updateGlobalCustomProperties(java.lang.String,java.util.Properties,byte)"),
    new java.rmi.server.Operation("updateLocalCustomProperties(int,java.lang.String,java.util.Properties,java.util.Set)"),
    new java.rmi.server.Operation("startService(int,java.lang.String)"),
    new java.rmi.server.Operation("restoreLocalProperties(int,java.lang.String,java.lang.String[])"),
    new java.rmi.server.Operation("setServiceProperty(int,java.lang.String,java.lang.String,java.lang.String)"),
    new java.rmi.server.Operation("stopService(int,java.lang.String)"),
    new java.rmi.server.Operation("getRuntimeControlClass(int,java.lang.String)"),
    new java.rmi.server.Operation("getGlobalSecuredKeys(int,java.lang.String)")    };
  /**
   * Fully qualified name of the one remote interface reported as implemented; getImplemntsObjects
   * returns this array as it is.
   */
  private static final String _implements[] = { "com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator"  }; 
  /**
   * Returns the shared static array itself, not a copy, so a change a caller makes to it is seen
   * by every instance and by later calls.
   */
  public java.rmi.server.Operation[] getOperations () {
    return operations;
  }
  /**
   * Hands out the shared _implements array in the same way getOperations hands out operations.
   */
  public String[] getImplemntsObjects(){
    return _implements;
  }
  /**
   * Runs the method selected by num on the delegate. Non-void methods have their result written to
   * the output stream, which is then flushed. Any exception from reading, narrowing or the server
   * method propagates out of dispatch. A num outside 0 to 26 matches no case, so nothing is read
   * or written and the method simply returns.
   */
  public void dispatch(java.rmi.Remote obj, com.sap.engine.services.rmi_p4.Dispatch call, int num) throws java.lang.Exception {
    // The delegate must be a ServiceAdministratorImpl; otherwise this cast throws
    // ClassCastException before any argument is read.
    ServiceAdministratorImpl server = (ServiceAdministratorImpl) delegate();
    // One input stream serves the whole call, so each case must read values in exactly the order
    // and form in which they were written. Reading an int where a byte was written would misalign
    // every later value.
    com.sap.engine.services.rmi_p4.P4ObjectInput input = call.getInputStream();
    // Each case decodes its own argument list with no shared decoder, so changing a signature
    // means editing both its operations entry and its case.
    switch(num){
      // Four-argument updateGlobalCustomProperties, reading String, Properties, byte and Set, with
      // no return value.
      case 0: try { 
String arg0; 
// readObject yields an untyped Object; a plain cast is tried first and the broker is consulted
// only when that cast fails.
Object o_arg0 = input.readObject(); 
try { 
arg0 = (String) o_arg0; 
}
catch (ClassCastException ex) { 
 // If narrow returns an object that is still not a String, this outer cast throws
 // ClassCastException, which leaves dispatch like any other exception.
 arg0 = (String) broker.narrow(o_arg0, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (java.util.Properties) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (java.util.Properties) broker.narrow(o_arg1, propertiesClass == null ? ( propertiesClass = loadClass("java.util.Properties")) : propertiesClass); 
}
byte arg2; 
// The byte parameter is a primitive, so it is read directly with readByte and needs no cast or
// narrowing.
arg2 = input.readByte(); 
java.util.Set arg3; 
Object o_arg3 = input.readObject(); 
try { 
arg3 = (java.util.Set) o_arg3; 
}
catch (ClassCastException ex) { 
 arg3 = (java.util.Set) broker.narrow(o_arg3, setClass == null ? ( setClass = loadClass("java.util.Set")) : setClass); 
}
// The server method is called only after all four values are read, so an exception while reading
// leaves the server untouched.
server.updateGlobalCustomProperties(arg0,arg1,arg2,arg3);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
// Void cases, here and in cases 1, 4, 6, 11, 14, 17, 19, 20, 21, 22 and 24, return without writing
// a value or flushing.
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// Four-argument updateLocalDefaultProperties, reading int, String, Properties and Set; the
// overload without the Set is case 17.
case 1: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties arg2; 
Object o_arg2 = input.readObject(); 
try { 
arg2 = (java.util.Properties) o_arg2; 
}
catch (ClassCastException ex) { 
 arg2 = (java.util.Properties) broker.narrow(o_arg2, propertiesClass == null ? ( propertiesClass = loadClass("java.util.Properties")) : propertiesClass); 
}
java.util.Set arg3; 
Object o_arg3 = input.readObject(); 
try { 
arg3 = (java.util.Set) o_arg3; 
}
catch (ClassCastException ex) { 
 arg3 = (java.util.Set) broker.narrow(o_arg3, setClass == null ? ( setClass = loadClass("java.util.Set")) : setClass); 
}
server.updateLocalDefaultProperties(arg0,arg1,arg2,arg3);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// getGlobalCustomProperties(String, byte) returns Properties, which is sent back with writeObject.
case 2: try { 
String arg0; 
Object o_arg0 = input.readObject(); 
try { 
arg0 = (String) o_arg0; 
}
catch (ClassCastException ex) { 
 arg0 = (String) broker.narrow(o_arg0, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
byte arg1; 
arg1 = input.readByte(); 
java.util.Properties _result =  server.getGlobalCustomProperties(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeObject(_result);
// Flushing pushes any buffered result bytes out before dispatch returns; every case that writes a
// result flushes in the same way.
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// getLocalCustomProperties(int, String) returns Properties. Cases 5, 9, 15, 16, 18, 21, 24, 25 and
// 26 read the same int-then-String pair and differ only in the server method called and the result
// written.
case 3: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties _result =  server.getLocalCustomProperties(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeObject(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// registerServiceEventListener reads one listener object. If the plain cast fails, the listener
// interface is loaded by name, cached in serviceEventListenerClass, and the broker narrows the
// value to it.
case 4: try { 
com.sap.engine.services.adminadapter.interfaces.ServiceEventListener arg0; 
Object o_arg0 = input.readObject(); 
try { 
arg0 = (com.sap.engine.services.adminadapter.interfaces.ServiceEventListener) o_arg0; 
}
catch (ClassCastException ex) { 
 arg0 = (com.sap.engine.services.adminadapter.interfaces.ServiceEventListener) broker.narrow(o_arg0, serviceEventListenerClass == null ? ( serviceEventListenerClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ServiceEventListener")) : serviceEventListenerClass); 
}
server.registerServiceEventListener(arg0);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// getServiceProperties(int, String) is answered with its Properties object.
case 5: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties _result =  server.getServiceProperties(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeObject(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// restoreGlobalProperties reads String, String array and byte, with no result.
case 6: try { 
String arg0; 
Object o_arg0 = input.readObject(); 
try { 
arg0 = (String) o_arg0; 
}
catch (ClassCastException ex) { 
 arg0 = (String) broker.narrow(o_arg0, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
String arg1[]; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String[]) o_arg1; 
}
catch (ClassCastException ex) { 
 // The array type is loaded by its JVM binary name, which is the form Class.forName expects for
 // String[]. It is cached in stringArrayClass, which case 22 shares.
 arg1 = (String[]) broker.narrow(o_arg1, stringArrayClass == null ? ( stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass); 
}
byte arg2; 
arg2 = input.readByte(); 
server.restoreGlobalProperties(arg0,arg1,arg2);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// changeDescriptor(int, String, ComponentDescriptor) returns a boolean.
case 7: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor arg2; 
Object o_arg2 = input.readObject(); 
try { 
arg2 = (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) o_arg2; 
}
catch (ClassCastException ex) { 
 arg2 = (com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor) broker.narrow(o_arg2, componentDescriptorClass == null ? ( componentDescriptorClass = loadClass("com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor")) : componentDescriptorClass); 
}
boolean _result =  server.changeDescriptor(arg0,arg1,arg2);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
// A boolean result is written as a primitive with writeBoolean, not as an object, so the reading
// side must use the matching primitive read. Cases 8, 9, 12 and 23 do the same.
output.writeBoolean(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// notifyServiceOfPropertiesChange(int, String, Properties) returns a boolean.
case 8: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties arg2; 
Object o_arg2 = input.readObject(); 
try { 
arg2 = (java.util.Properties) o_arg2; 
}
catch (ClassCastException ex) { 
 arg2 = (java.util.Properties) broker.narrow(o_arg2, propertiesClass == null ? ( propertiesClass = loadClass("java.util.Properties")) : propertiesClass); 
}
boolean _result =  server.notifyServiceOfPropertiesChange(arg0,arg1,arg2);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeBoolean(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// restoreDefaultLocalServiceProperties takes only the int and String and reports a boolean.
case 9: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
boolean _result =  server.restoreDefaultLocalServiceProperties(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeBoolean(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// getServiceProperty reads int, String and String. Both String arguments use the cached
// stringClass, which is filled the first time any case needs to narrow a String.
case 10: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
String arg2; 
Object o_arg2 = input.readObject(); 
try { 
arg2 = (String) o_arg2; 
}
catch (ClassCastException ex) { 
 arg2 = (String) broker.narrow(o_arg2, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
String _result =  server.getServiceProperty(arg0,arg1,arg2);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeObject(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// unregisterServiceEventListener mirrors case 4: one listener object, narrowed if needed to the
// same cached serviceEventListenerClass, with no result.
case 11: try { 
com.sap.engine.services.adminadapter.interfaces.ServiceEventListener arg0; 
Object o_arg0 = input.readObject(); 
try { 
arg0 = (com.sap.engine.services.adminadapter.interfaces.ServiceEventListener) o_arg0; 
}
catch (ClassCastException ex) { 
 arg0 = (com.sap.engine.services.adminadapter.interfaces.ServiceEventListener) broker.narrow(o_arg0, serviceEventListenerClass == null ? ( serviceEventListenerClass = loadClass("com.sap.engine.services.adminadapter.interfaces.ServiceEventListener")) : serviceEventListenerClass); 
}
server.unregisterServiceEventListener(arg0);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// setServiceProperties(int, String, Properties) returns a boolean; cases 8, 14 and 17 use the same
// argument layout.
case 12: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties arg2; 
Object o_arg2 = input.readObject(); 
try { 
arg2 = (java.util.Properties) o_arg2; 
}
catch (ClassCastException ex) { 
 arg2 = (java.util.Properties) broker.narrow(o_arg2, propertiesClass == null ? ( propertiesClass = loadClass("java.util.Properties")) : propertiesClass); 
}
boolean _result =  server.setServiceProperties(arg0,arg1,arg2);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeBoolean(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// getGlobalDefaultProperties(String, byte) uses the same argument layout and result handling as
// case 2.
case 13: try { 
String arg0; 
Object o_arg0 = input.readObject(); 
try { 
arg0 = (String) o_arg0; 
}
catch (ClassCastException ex) { 
 arg0 = (String) broker.narrow(o_arg0, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
byte arg1; 
arg1 = input.readByte(); 
java.util.Properties _result =  server.getGlobalDefaultProperties(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeObject(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// Three-argument updateLocalCustomProperties; the overload that also takes a Set is case 20.
case 14: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties arg2; 
Object o_arg2 = input.readObject(); 
try { 
arg2 = (java.util.Properties) o_arg2; 
}
catch (ClassCastException ex) { 
 arg2 = (java.util.Properties) broker.narrow(o_arg2, propertiesClass == null ? ( propertiesClass = loadClass("java.util.Properties")) : propertiesClass); 
}
server.updateLocalCustomProperties(arg0,arg1,arg2);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// getDescriptor returns a ComponentDescriptor, which is written as an object.
case 15: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor _result =  server.getDescriptor(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeObject(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// getLocalDefaultProperties(int, String) returns Properties.
case 16: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties _result =  server.getLocalDefaultProperties(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeObject(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// updateLocalDefaultProperties without the Set argument; the same name with a Set is case 1.
case 17: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties arg2; 
Object o_arg2 = input.readObject(); 
try { 
arg2 = (java.util.Properties) o_arg2; 
}
catch (ClassCastException ex) { 
 arg2 = (java.util.Properties) broker.narrow(o_arg2, propertiesClass == null ? ( propertiesClass = loadClass("java.util.Properties")) : propertiesClass); 
}
server.updateLocalDefaultProperties(arg0,arg1,arg2);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// getLocalSecuredKeys returns a Set, which is sent as a single object.
case 18: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Set _result =  server.getLocalSecuredKeys(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeObject(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// Three-argument updateGlobalCustomProperties reads String, Properties and byte. Case 0 reads the
// same three values and then a Set, so the case number alone decides whether a fourth value is
// read.
case 19: try { 
String arg0; 
Object o_arg0 = input.readObject(); 
try { 
arg0 = (String) o_arg0; 
}
catch (ClassCastException ex) { 
 arg0 = (String) broker.narrow(o_arg0, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (java.util.Properties) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (java.util.Properties) broker.narrow(o_arg1, propertiesClass == null ? ( propertiesClass = loadClass("java.util.Properties")) : propertiesClass); 
}
byte arg2; 
arg2 = input.readByte(); 
server.updateGlobalCustomProperties(arg0,arg1,arg2);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// updateLocalCustomProperties with the extra Set, which is read last, after the Properties.
case 20: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Properties arg2; 
Object o_arg2 = input.readObject(); 
try { 
arg2 = (java.util.Properties) o_arg2; 
}
catch (ClassCastException ex) { 
 arg2 = (java.util.Properties) broker.narrow(o_arg2, propertiesClass == null ? ( propertiesClass = loadClass("java.util.Properties")) : propertiesClass); 
}
java.util.Set arg3; 
Object o_arg3 = input.readObject(); 
try { 
arg3 = (java.util.Set) o_arg3; 
}
catch (ClassCastException ex) { 
 arg3 = (java.util.Set) broker.narrow(o_arg3, setClass == null ? ( setClass = loadClass("java.util.Set")) : setClass); 
}
server.updateLocalCustomProperties(arg0,arg1,arg2,arg3);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// startService(int, String) returns nothing, so the only outcome visible through dispatch is a
// normal return or a thrown exception.
case 21: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
server.startService(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// restoreLocalProperties reads int and String, then a String array that is narrowed to the cached
// stringArrayClass if needed.
case 22: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
String arg2[]; 
Object o_arg2 = input.readObject(); 
try { 
arg2 = (String[]) o_arg2; 
}
catch (ClassCastException ex) { 
 arg2 = (String[]) broker.narrow(o_arg2, stringArrayClass == null ? ( stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass); 
}
server.restoreLocalProperties(arg0,arg1,arg2);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// setServiceProperty reads an int and three Strings, each with its own cast-or-narrow step, and
// replies with a boolean.
case 23: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
String arg2; 
Object o_arg2 = input.readObject(); 
try { 
arg2 = (String) o_arg2; 
}
catch (ClassCastException ex) { 
 arg2 = (String) broker.narrow(o_arg2, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
String arg3; 
Object o_arg3 = input.readObject(); 
try { 
arg3 = (String) o_arg3; 
}
catch (ClassCastException ex) { 
 arg3 = (String) broker.narrow(o_arg3, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
boolean _result =  server.setServiceProperty(arg0,arg1,arg2,arg3);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeBoolean(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// stopService(int, String) is void, like startService in case 21.
case 24: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
server.stopService(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
return ;
}catch (java.lang.Exception ex) { throw ex; } 
// getRuntimeControlClass returns a Class, which is wrapped before writing rather than written
// directly.
case 25: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
Class _result =  server.getRuntimeControlClass(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
// A non-null Class is wrapped in P4ClassWrapper before writing. A null result skips the wrapper
// and is written as null, so the wrapper is never built around null.
if (_result != null) { 
output.writeObject( new P4ClassWrapper(_result)); }
 else { 
output.writeObject(null); }
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
// getGlobalSecuredKeys takes int and String, unlike the global property getters, which take String
// and byte. Its Set result is written as one object.
case 26: try { 
int arg0; 
arg0 = input.readInt(); 
String arg1; 
Object o_arg1 = input.readObject(); 
try { 
arg1 = (String) o_arg1; 
}
catch (ClassCastException ex) { 
 arg1 = (String) broker.narrow(o_arg1, stringClass == null ? ( stringClass = loadClass("java.lang.String")) : stringClass); 
}
java.util.Set _result =  server.getGlobalSecuredKeys(arg0,arg1);
com.sap.engine.services.rmi_p4.P4ObjectOutput output = call.getOutputStream();
output.writeObject(_result);
output.flush();
return ;
} catch (java.lang.Exception ex) { throw ex; } 
    }
  }
  // lazily resolved classes used when narrowing incoming arguments
  static java.lang.Class stringClass; 
  /**
   * Cache for java.util.Properties, shared by cases 0, 1, 8, 12, 14, 17, 19 and 20. Like the other
   * caches, it is static, so once filled it serves every skeleton instance.
   */
  static java.lang.Class propertiesClass; 
  /**
   * Cache for java.util.Set, used by cases 0, 1 and 20.
   */
  static java.lang.Class setClass; 
  /**
   * Cache for the listener interface, used by cases 4 and 11.
   */
  static java.lang.Class serviceEventListenerClass; 
  /**
   * Cache for String[], used by cases 6 and 22.
   */
  static java.lang.Class stringArrayClass; 
  /**
   * Cache for ComponentDescriptor, used only by case 7.
   */
  static java.lang.Class componentDescriptorClass; 
  /**
   * Resolves a name with the one-argument Class.forName, which uses the loader that defined this
   * class, so each name must be visible to that loader.
   */
  static Class loadClass(String className) { 
    try { 
      return Class.forName(className); 
    } catch (ClassNotFoundException ex) { 
      // ClassNotFoundException becomes a NoClassDefFoundError carrying only its message. Being an
      // Error rather than an Exception, it passes through the catch blocks in dispatch and out of
      // dispatch unchanged.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
