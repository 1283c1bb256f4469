/*
 * Server-side dispatcher that turns an incoming remote call into a call on a
 * DefaultMBeanAdministratorImpl and sends the result back to the caller. The caller supplies an
 * operation number. dispatch reads that operation's arguments in declaration order from the call's
 * P4ObjectInput, casting each one directly or, if the cast fails, narrowing it through the
 * P4ObjectBroker. It then invokes the matching delegate method and writes any return value.
 * Operations whose names carry a numeric _p4_ prefix call the same delegate method as their
 * unprefixed twin but, except for index 11, reply through the call's DataOptOutputStream. Index 3
 * uses the length-prefixed byte-array helpers at the end of the class.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Set;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanInfo;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.QueryExp;

/**
 * Skeleton half of the remote call: it holds no per-call state of its own, and every call flows
 * through dispatch, which looks up the target object through delegate() each time.
 */
public class DefaultMBeanAdministratorImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

    Logger stubLogger = Logger.getLogger(this.getClass().getName());



  /**
   * The position of each entry is the operation number the switch in dispatch tests, so inserting,
   * removing or reordering an entry shifts every later case and makes calls land on the wrong
   * method. Prefixed entries sit directly after the unprefixed signature they reuse.
   */
  private static final Operation[] operations  = {
new Operation("setAttributes(javax.management.ObjectName,javax.management.AttributeList)"),
new Operation("getAttribute(javax.management.ObjectName,java.lang.String)"),
new Operation("getDefaultDomain()"),
new Operation("4_p4_getDefaultDomain()"),
new Operation("isInstanceOf(javax.management.ObjectName,java.lang.String)"),
new Operation("2_p4_isInstanceOf(javax.management.ObjectName,java.lang.String)"),
new Operation("getAttributes(javax.management.ObjectName,java.lang.String[])"),
new Operation("setAttribute(javax.management.ObjectName,javax.management.Attribute)"),
new Operation("2_p4_setAttribute(javax.management.ObjectName,javax.management.Attribute)"),
new Operation("getMBeanInfo(javax.management.ObjectName)"),
new Operation("getMBeanCount()"),
new Operation("1_p4_getMBeanCount()"),
new Operation("removeNotificationListener(javax.management.ObjectName,javax.management.ObjectName,javax.management.NotificationFilter,java.lang.Object)"),
new Operation("2_p4_removeNotificationListener(javax.management.ObjectName,javax.management.ObjectName,javax.management.NotificationFilter,java.lang.Object)"),
new Operation("removeNotificationListener(javax.management.ObjectName,javax.management.ObjectName)"),
new Operation("2_p4_removeNotificationListener(javax.management.ObjectName,javax.management.ObjectName)"),
new Operation("isRegistered(javax.management.ObjectName)"),
new Operation("2_p4_isRegistered(javax.management.ObjectName)"),
new Operation("removeNotificationListener(javax.management.ObjectName,javax.management.NotificationListener,javax.management.NotificationFilter,java.lang.Object)"),
new Operation("2_p4_removeNotificationListener(javax.management.ObjectName,javax.management.NotificationListener,javax.management.NotificationFilter,java.lang.Object)"),
new Operation("removeNotificationListener(javax.management.ObjectName,javax.management.NotificationListener)"),
new Operation("2_p4_removeNotificationListener(javax.management.ObjectName,javax.management.NotificationListener)"),
new Operation("addNotificationListener(javax.management.ObjectName,javax.management.ObjectName,javax.management.NotificationFilter,java.lang.Object)"),
new Operation("2_p4_addNotificationListener(javax.management.ObjectName,javax.management.ObjectName,javax.management.NotificationFilter,java.lang.Object)"),
new Operation("addNotificationListener(javax.management.ObjectName,javax.management.NotificationListener,javax.management.NotificationFilter,java.lang.Object)"),
new Operation("2_p4_addNotificationListener(javax.management.ObjectName,javax.management.NotificationListener,javax.management.NotificationFilter,java.lang.Object)"),
new Operation("queryNames(javax.management.ObjectName,javax.management.QueryExp)"),
new Operation("invoke(javax.management.ObjectName,java.lang.String,java.lang.Object[],java.lang.String[])")


  };

  /**
   * Returns the shared static table itself rather than a copy, so its index order is what callers
   * see.
   */
  public Operation[] getOperations() {
    return operations;
  }

  /**
   * Holds one fully qualified interface name, which getImplemntsObjects reports as the interface
   * this skeleton serves.
   */
  private static final String[] _implements = {
"com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator"
  };

  /**
   * Returns the shared static array rather than a copy.
   */
  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * Keeps no state; the object calls are forwarded to is obtained later through the inherited
   * delegate() in dispatch.
   */
  public DefaultMBeanAdministratorImplp4_Skel() {
  }

     // opnum is the index of the called method in the operations table
     public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception
{
     // The delegate is cast before anything is read, so a delegate of any other type makes every
     // operation fail with ClassCastException while its arguments are still unread.
     DefaultMBeanAdministratorImpl impl = (DefaultMBeanAdministratorImpl) delegate();
     // One input stream serves all cases, and every argument of every operation, prefixed or not,
     // is read from it with readObject.
     P4ObjectInput  in =call.getInputStream();
     call.getDataInputStream();
     // Each case reads exactly as many objects as its signature has parameters, in the same order
     // the table entry lists them. A mismatch with what the client wrote leaves the stream
     // misaligned or throws.
     switch (opnum) {
                  // setAttributes: reads the ObjectName, then the AttributeList, and sends the
                  // returned AttributeList back as a single serialized object.
                  case 0:
   		AttributeList _return_object_attributes_0 ;
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
// A plain cast is tried first; only when it throws ClassCastException is the object handed to the
// broker's narrow with the expected class, and that result is cast again.
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  // Clearing read_obj before the next read keeps a stale reference from being narrowed if the next
  // readObject throws.
  read_obj=null;
AttributeList param_attributelist_2=null;
read_obj=in.readObject();
try{
param_attributelist_2=(AttributeList)read_obj;
}catch(ClassCastException cce ){
param_attributelist_2=(AttributeList)P4ObjectBroker.init().narrow(read_obj,AttributeList.class);
}
  read_obj=null;
 		// The delegate runs only after all arguments are read, so a failure while reading means
 		// the MBean is never touched.
 		_return_object_attributes_0=impl.setAttributes(param_objectname_1,param_attributelist_2);
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeObject(_return_object_attributes_0);
                    // Flushing pushes the buffered reply out; without it the result could remain
                    // in the stream buffer after dispatch returns.
                    out.flush();

         }catch(Exception e ){
         // Every exception, checked or not, leaves dispatch unchanged, so the surrounding call
         // handling sees the original type and message.
         throw e;
         }
         break;      
         // getAttribute: the attribute name arrives as a String, and the Object result, which may
         // be any serializable value or null, is written with writeObject.
         case 1:
   		Object _return_object_getattribute_1 ;
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
String param_string_2=null;
read_obj=in.readObject();
try{
param_string_2=(String)read_obj;
}catch(ClassCastException cce ){
param_string_2=(String)P4ObjectBroker.init().narrow(read_obj,String.class);
}
  read_obj=null;
 		// The attribute value comes back untyped, so the client must know what type to expect for
 		// this attribute.
 		_return_object_getattribute_1=impl.getAttribute(param_objectname_1,param_string_2);
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeObject(_return_object_getattribute_1);
                    out.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // getDefaultDomain over the object stream; a null domain passes through writeObject like
         // any other value.
         case 2:
   		String _return_object_getdefaultdomain_2 ;
                try{
 		_return_object_getdefaultdomain_2=impl.getDefaultDomain();
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeObject(_return_object_getdefaultdomain_2);
                    out.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Same delegate call as case 2, but the reply goes through the data stream as a
         // length-prefixed UTF-8 byte array instead of a serialized String.
         case 3:
   		String _return_object_getdefaultdomain_3 ;
                try{
 		_return_object_getdefaultdomain_3=impl.getDefaultDomain();
                  DataOptOutputStream dout;
                  dout=call.getDataOutputStream();
		// A null domain is encoded as length -1 so the reader can tell it apart from an empty
		// string, which writeByteArray encodes as length 0.
		if(_return_object_getdefaultdomain_3==null){
                    writeByteArray(dout,null);
                }else{
                   String str= _return_object_getdefaultdomain_3;
                    try{
                        // For example, the domain "abc" becomes the 3 bytes 0x61 0x62 0x63 and
                        // goes out as the int 3 followed by those bytes.
                        byte[] byte_array=str.getBytes("UTF-8");
                        writeByteArray(dout,byte_array);
                    }catch(UnsupportedEncodingException uee){
                        // The checked encoding failure is replaced by the unchecked
                        // UnsupportedCharsetException, which the outer catch still rethrows.
                        throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
                    // The data stream is flushed separately from the object stream, because only
                    // the data stream carries this reply.
                    dout.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // isInstanceOf: the primitive boolean is written with writeBoolean, not boxed into an
         // object, so the client must read it with the matching primitive read.
         case 4:
   		boolean _return_object_isinstanceof_4 ;
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
String param_string_2=null;
read_obj=in.readObject();
try{
param_string_2=(String)read_obj;
}catch(ClassCastException cce ){
param_string_2=(String)P4ObjectBroker.init().narrow(read_obj,String.class);
}
  read_obj=null;
 		_return_object_isinstanceof_4=impl.isInstanceOf(param_objectname_1,param_string_2);
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeBoolean(_return_object_isinstanceof_4);
                    out.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Same call as case 4; the only difference is that the boolean goes to the
         // DataOptOutputStream.
         case 5:
   		boolean _return_object_isinstanceof_5 ;
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
String param_string_2=null;
read_obj=in.readObject();
try{
param_string_2=(String)read_obj;
}catch(ClassCastException cce ){
param_string_2=(String)P4ObjectBroker.init().narrow(read_obj,String.class);
}
  read_obj=null;
 		_return_object_isinstanceof_5=impl.isInstanceOf(param_objectname_1,param_string_2);
                  DataOptOutputStream dout;
                  dout=call.getDataOutputStream();
		dout.writeBoolean(_return_object_isinstanceof_5);
                    dout.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // getAttributes: the attribute names come as a String[], narrowed with String[].class if
         // the plain cast fails, and the whole AttributeList result is returned as one object.
         case 6:
   		AttributeList _return_object_getattributes_6 ;
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
String[] param_stringarray_2=null;
read_obj=in.readObject();
try{
param_stringarray_2=(String[])read_obj;
}catch(ClassCastException cce ){
param_stringarray_2=(String[])P4ObjectBroker.init().narrow(read_obj,String[].class);
}
  read_obj=null;
 		_return_object_getattributes_6=impl.getAttributes(param_objectname_1,param_stringarray_2);
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeObject(_return_object_getattributes_6);
                    out.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // setAttribute has no return value, so after the call nothing is written or flushed for
         // this operation.
         case 7:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
Attribute param_attribute_2=null;
read_obj=in.readObject();
try{
param_attribute_2=(Attribute)read_obj;
}catch(ClassCastException cce ){
param_attribute_2=(Attribute)P4ObjectBroker.init().narrow(read_obj,Attribute.class);
}
  read_obj=null;
 		impl.setAttribute(param_objectname_1,param_attribute_2);
                  // The object output stream is obtained, but nothing is written to it.
                  call.getOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Same as case 7, except that the data output stream is fetched instead of the object
         // stream.
         case 8:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
Attribute param_attribute_2=null;
read_obj=in.readObject();
try{
param_attribute_2=(Attribute)read_obj;
}catch(ClassCastException cce ){
param_attribute_2=(Attribute)P4ObjectBroker.init().narrow(read_obj,Attribute.class);
}
  read_obj=null;
 		impl.setAttribute(param_objectname_1,param_attribute_2);
         call.getDataOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // getMBeanInfo: one ObjectName in and the MBeanInfo out as a serialized object.
         case 9:
   		MBeanInfo _return_object_getmbeaninfo_9 ;
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
 		_return_object_getmbeaninfo_9=impl.getMBeanInfo(param_objectname_1);
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeObject(_return_object_getmbeaninfo_9);
                    out.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // getMBeanCount: the count is held as an Integer and sent with writeObject, not writeInt.
         case 10:
   		Integer _return_object_getmbeancount_10 ;
                try{
 		_return_object_getmbeancount_10=impl.getMBeanCount();
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeObject(_return_object_getmbeancount_10);
                    out.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Same call as case 10, and here too the reply goes through the object stream with
         // writeObject rather than the data stream.
         case 11:
   		Integer _return_object_getmbeancount_11 ;
                try{
 		_return_object_getmbeancount_11=impl.getMBeanCount();
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeObject(_return_object_getmbeancount_11);
                    out.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // removeNotificationListener for a listener named by ObjectName, with filter and
         // handback: four objects are read and nothing is written back.
         case 12:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
ObjectName param_objectname_2=null;
read_obj=in.readObject();
try{
param_objectname_2=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_2=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
NotificationFilter param_notificationfilter_3=null;
read_obj=in.readObject();
try{
param_notificationfilter_3=(NotificationFilter)read_obj;
}catch(ClassCastException cce ){
param_notificationfilter_3=(NotificationFilter)P4ObjectBroker.init().narrow(read_obj,NotificationFilter.class);
}
  read_obj=null;
// The handback is declared as Object, so whatever readObject returns, including null, is passed
// through unchanged.
Object param_object_4=null;
read_obj=in.readObject();
try{
param_object_4=read_obj;
}catch(ClassCastException cce ){
param_object_4=P4ObjectBroker.init().narrow(read_obj,Object.class);
}
  read_obj=null;
 		impl.removeNotificationListener(param_objectname_1,param_objectname_2,param_notificationfilter_3,param_object_4);
                  // Void operation: the stream is fetched and no reply bytes are written.
                  call.getOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Four-argument ObjectName-listener removal again, finishing on the data output stream.
         case 13:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
ObjectName param_objectname_2=null;
read_obj=in.readObject();
try{
param_objectname_2=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_2=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
NotificationFilter param_notificationfilter_3=null;
read_obj=in.readObject();
try{
param_notificationfilter_3=(NotificationFilter)read_obj;
}catch(ClassCastException cce ){
param_notificationfilter_3=(NotificationFilter)P4ObjectBroker.init().narrow(read_obj,NotificationFilter.class);
}
  read_obj=null;
Object param_object_4=null;
read_obj=in.readObject();
try{
param_object_4=read_obj;
}catch(ClassCastException cce ){
param_object_4=P4ObjectBroker.init().narrow(read_obj,Object.class);
}
  read_obj=null;
 		impl.removeNotificationListener(param_objectname_1,param_objectname_2,param_notificationfilter_3,param_object_4);
         call.getDataOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Two-argument removeNotificationListener: only the MBean name and the listener's
         // ObjectName are read, and no filter or handback is sent.
         case 14:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
ObjectName param_objectname_2=null;
read_obj=in.readObject();
try{
param_objectname_2=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_2=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
 		impl.removeNotificationListener(param_objectname_1,param_objectname_2);
                  call.getOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Same two-argument removal as case 14, finishing on the data output stream.
         case 15:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
ObjectName param_objectname_2=null;
read_obj=in.readObject();
try{
param_objectname_2=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_2=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
 		impl.removeNotificationListener(param_objectname_1,param_objectname_2);
         call.getDataOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // isRegistered: one ObjectName in and a primitive boolean out over the object stream.
         case 16:
   		boolean _return_object_isregistered_16 ;
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
 		_return_object_isregistered_16=impl.isRegistered(param_objectname_1);
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeBoolean(_return_object_isregistered_16);
                    out.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Same isRegistered call as case 16; the boolean is written to the data stream.
         case 17:
   		boolean _return_object_isregistered_17 ;
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
 		_return_object_isregistered_17=impl.isRegistered(param_objectname_1);
         DataOptOutputStream dout;
         dout=call.getDataOutputStream();
		dout.writeBoolean(_return_object_isregistered_17);
                    dout.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Removal of a listener passed as a NotificationListener object rather than by name. If
         // the received object is not directly castable, it is narrowed to
         // NotificationListener.class through the broker.
         case 18:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
NotificationListener param_notificationlistener_2=null;
read_obj=in.readObject();
try{
param_notificationlistener_2=(NotificationListener)read_obj;
}catch(ClassCastException cce ){
param_notificationlistener_2=(NotificationListener)P4ObjectBroker.init().narrow(read_obj,NotificationListener.class);
}
  read_obj=null;
NotificationFilter param_notificationfilter_3=null;
read_obj=in.readObject();
try{
param_notificationfilter_3=(NotificationFilter)read_obj;
}catch(ClassCastException cce ){
param_notificationfilter_3=(NotificationFilter)P4ObjectBroker.init().narrow(read_obj,NotificationFilter.class);
}
  read_obj=null;
Object param_object_4=null;
read_obj=in.readObject();
try{
param_object_4=read_obj;
}catch(ClassCastException cce ){
param_object_4=P4ObjectBroker.init().narrow(read_obj,Object.class);
}
  read_obj=null;
 		// The delegate receives whatever listener object was read or narrowed, together with the
 		// filter and handback.
 		impl.removeNotificationListener(param_objectname_1,param_notificationlistener_2,param_notificationfilter_3,param_object_4);
                  call.getOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Same four-argument NotificationListener removal as case 18, ending on the data output
         // stream.
         case 19:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
NotificationListener param_notificationlistener_2=null;
read_obj=in.readObject();
try{
param_notificationlistener_2=(NotificationListener)read_obj;
}catch(ClassCastException cce ){
param_notificationlistener_2=(NotificationListener)P4ObjectBroker.init().narrow(read_obj,NotificationListener.class);
}
  read_obj=null;
NotificationFilter param_notificationfilter_3=null;
read_obj=in.readObject();
try{
param_notificationfilter_3=(NotificationFilter)read_obj;
}catch(ClassCastException cce ){
param_notificationfilter_3=(NotificationFilter)P4ObjectBroker.init().narrow(read_obj,NotificationFilter.class);
}
  read_obj=null;
Object param_object_4=null;
read_obj=in.readObject();
try{
param_object_4=read_obj;
}catch(ClassCastException cce ){
param_object_4=P4ObjectBroker.init().narrow(read_obj,Object.class);
}
  read_obj=null;
 		impl.removeNotificationListener(param_objectname_1,param_notificationlistener_2,param_notificationfilter_3,param_object_4);
         call.getDataOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Two-argument removal by NotificationListener object, with no filter or handback read.
         case 20:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
NotificationListener param_notificationlistener_2=null;
read_obj=in.readObject();
try{
param_notificationlistener_2=(NotificationListener)read_obj;
}catch(ClassCastException cce ){
param_notificationlistener_2=(NotificationListener)P4ObjectBroker.init().narrow(read_obj,NotificationListener.class);
}
  read_obj=null;
 		impl.removeNotificationListener(param_objectname_1,param_notificationlistener_2);
                  call.getOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Same two-argument listener-object removal as case 20, ending on the data output stream.
         case 21:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
NotificationListener param_notificationlistener_2=null;
read_obj=in.readObject();
try{
param_notificationlistener_2=(NotificationListener)read_obj;
}catch(ClassCastException cce ){
param_notificationlistener_2=(NotificationListener)P4ObjectBroker.init().narrow(read_obj,NotificationListener.class);
}
  read_obj=null;
 		impl.removeNotificationListener(param_objectname_1,param_notificationlistener_2);
         call.getDataOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // addNotificationListener with the listener given as an ObjectName, plus filter and
         // handback; the void result means no reply data.
         case 22:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
ObjectName param_objectname_2=null;
read_obj=in.readObject();
try{
param_objectname_2=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_2=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
NotificationFilter param_notificationfilter_3=null;
read_obj=in.readObject();
try{
param_notificationfilter_3=(NotificationFilter)read_obj;
}catch(ClassCastException cce ){
param_notificationfilter_3=(NotificationFilter)P4ObjectBroker.init().narrow(read_obj,NotificationFilter.class);
}
  read_obj=null;
Object param_object_4=null;
read_obj=in.readObject();
try{
param_object_4=read_obj;
}catch(ClassCastException cce ){
param_object_4=P4ObjectBroker.init().narrow(read_obj,Object.class);
}
  read_obj=null;
 		impl.addNotificationListener(param_objectname_1,param_objectname_2,param_notificationfilter_3,param_object_4);
                  call.getOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Same ObjectName-listener registration as case 22, ending on the data output stream.
         case 23:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
ObjectName param_objectname_2=null;
read_obj=in.readObject();
try{
param_objectname_2=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_2=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
NotificationFilter param_notificationfilter_3=null;
read_obj=in.readObject();
try{
param_notificationfilter_3=(NotificationFilter)read_obj;
}catch(ClassCastException cce ){
param_notificationfilter_3=(NotificationFilter)P4ObjectBroker.init().narrow(read_obj,NotificationFilter.class);
}
  read_obj=null;
Object param_object_4=null;
read_obj=in.readObject();
try{
param_object_4=read_obj;
}catch(ClassCastException cce ){
param_object_4=P4ObjectBroker.init().narrow(read_obj,Object.class);
}
  read_obj=null;
 		impl.addNotificationListener(param_objectname_1,param_objectname_2,param_notificationfilter_3,param_object_4);
         call.getDataOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // addNotificationListener with a NotificationListener object; as in case 18, that
         // argument may go through the broker's narrow.
         case 24:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
NotificationListener param_notificationlistener_2=null;
read_obj=in.readObject();
try{
param_notificationlistener_2=(NotificationListener)read_obj;
}catch(ClassCastException cce ){
param_notificationlistener_2=(NotificationListener)P4ObjectBroker.init().narrow(read_obj,NotificationListener.class);
}
  read_obj=null;
NotificationFilter param_notificationfilter_3=null;
read_obj=in.readObject();
try{
param_notificationfilter_3=(NotificationFilter)read_obj;
}catch(ClassCastException cce ){
param_notificationfilter_3=(NotificationFilter)P4ObjectBroker.init().narrow(read_obj,NotificationFilter.class);
}
  read_obj=null;
Object param_object_4=null;
read_obj=in.readObject();
try{
param_object_4=read_obj;
}catch(ClassCastException cce ){
param_object_4=P4ObjectBroker.init().narrow(read_obj,Object.class);
}
  read_obj=null;
 		impl.addNotificationListener(param_objectname_1,param_notificationlistener_2,param_notificationfilter_3,param_object_4);
                  call.getOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // Same listener-object registration as case 24, ending on the data output stream.
         case 25:
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
NotificationListener param_notificationlistener_2=null;
read_obj=in.readObject();
try{
param_notificationlistener_2=(NotificationListener)read_obj;
}catch(ClassCastException cce ){
param_notificationlistener_2=(NotificationListener)P4ObjectBroker.init().narrow(read_obj,NotificationListener.class);
}
  read_obj=null;
NotificationFilter param_notificationfilter_3=null;
read_obj=in.readObject();
try{
param_notificationfilter_3=(NotificationFilter)read_obj;
}catch(ClassCastException cce ){
param_notificationfilter_3=(NotificationFilter)P4ObjectBroker.init().narrow(read_obj,NotificationFilter.class);
}
  read_obj=null;
Object param_object_4=null;
read_obj=in.readObject();
try{
param_object_4=read_obj;
}catch(ClassCastException cce ){
param_object_4=P4ObjectBroker.init().narrow(read_obj,Object.class);
}
  read_obj=null;
 		impl.addNotificationListener(param_objectname_1,param_notificationlistener_2,param_notificationfilter_3,param_object_4);
         call.getDataOutputStream();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // queryNames: the name pattern and QueryExp are read, and the resulting raw Set is
         // written whole as one object.
         case 26:
   		Set _return_object_querynames_26 ;
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
QueryExp param_queryexp_2=null;
read_obj=in.readObject();
try{
param_queryexp_2=(QueryExp)read_obj;
}catch(ClassCastException cce ){
param_queryexp_2=(QueryExp)P4ObjectBroker.init().narrow(read_obj,QueryExp.class);
}
  read_obj=null;
 		_return_object_querynames_26=impl.queryNames(param_objectname_1,param_queryexp_2);
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeObject(_return_object_querynames_26);
                    out.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // invoke: reads the operation name, the argument values as Object[] and their type names
         // as String[]. It passes all four arguments to the delegate in that order and returns the
         // untyped result.
         case 27:
   		Object _return_object_invoke_27 ;
                try{
Object read_obj=null;
ObjectName param_objectname_1=null;
read_obj=in.readObject();
try{
param_objectname_1=(ObjectName)read_obj;
}catch(ClassCastException cce ){
param_objectname_1=(ObjectName)P4ObjectBroker.init().narrow(read_obj,ObjectName.class);
}
  read_obj=null;
String param_string_2=null;
read_obj=in.readObject();
try{
param_string_2=(String)read_obj;
}catch(ClassCastException cce ){
param_string_2=(String)P4ObjectBroker.init().narrow(read_obj,String.class);
}
  read_obj=null;
Object[] param_objectarray_3=null;
read_obj=in.readObject();
try{
param_objectarray_3=(Object[])read_obj;
}catch(ClassCastException cce ){
param_objectarray_3=(Object[])P4ObjectBroker.init().narrow(read_obj,Object[].class);
}
  read_obj=null;
String[] param_stringarray_4=null;
read_obj=in.readObject();
try{
param_stringarray_4=(String[])read_obj;
}catch(ClassCastException cce ){
param_stringarray_4=(String[])P4ObjectBroker.init().narrow(read_obj,String[].class);
}
  read_obj=null;
 		// The Object[] and String[] go to the delegate as received; no check of their lengths
 		// against each other happens here.
 		_return_object_invoke_27=impl.invoke(param_objectname_1,param_string_2,param_objectarray_3,param_stringarray_4);
                  P4ObjectOutput out;
                  out = call.getOutputStream();
		out.writeObject(_return_object_invoke_27);
                    out.flush();

         }catch(Exception e ){
         throw e;
         }
         break;      
         // An operation number with no case does nothing: no argument is read, no reply is written
         // and no exception is raised.
         default:
         break;
       }
 }


 /**
  * Reads the length-prefixed format written by writeByteArray from a P4ObjectInput; the int length
  * parameter is not consulted, because the length is taken from the stream.
  */
 public byte[] readByteArray(P4ObjectInput in,int length )throws IOException {
        byte[] result=null;
        try{
            // -1 marks a null array, 0 an empty one
            int result_length=in.readInt();
             if(result_length==-1) return null;
            if(result_length==0)return new byte[0];
            // A length below -1 matches none of the branches, so result stays null and null is
            // returned.
            if(result_length>0){
                result=new byte[result_length];
                int count=0;
                int read_object=0;
                // A single read may deliver fewer bytes than requested, so the loop keeps asking
                // for the remainder until count reaches the length or read returns -1.
                while(read_object!=-1&& count<result_length){
                    // Each read fills the array from offset count, so for a length of 5 with reads
                    // of 2 and 3 bytes, the bytes land at 0..1 and then 2..4.
                    read_object=in.read(result,count,result_length-count);
                    count+=read_object;
                }
            }
            // When the stream ends early the array is still returned at full size, with its
            // unfilled tail left as zeros.
            return result;
        }catch(IOException ioe){
            // The failure is logged and traced, then the original IOException is rethrown so
            // callers still see it.
            P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }
    /**
     * Same decoding as the P4ObjectInput variant, for a DataOptInputStream: -1 gives null, 0 gives
     * an empty array, and a positive n reads n bytes.
     */
    public byte[] readByteArray(DataOptInputStream in)throws IOException {
        byte[] result=null;
        try{
            int result_length=in.readInt();
            if(result_length==-1) return null;
            if(result_length==0)return new byte[0];
            if(result_length>0){
                result=new byte[result_length];
                int count=0;
                int read_object=0;
                while(read_object!=-1&& count<result_length){
                    read_object=in.read(result,count,result_length-count);
                    count+=read_object;
                }
            }
            return result;
        }catch(IOException ioe){
            P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }
    /**
     * Encodes a byte array as an int length followed by the raw bytes. Null becomes -1 and an
     * empty array becomes 0 with no body, which is the exact inverse of readByteArray.
     */
    public void writeByteArray(DataOptOutputStream out,byte[] data)throws IOException  {
        try{
            if(data==null){
                out.writeInt(-1);
            }else if((data!=null)&&(data.length==0)){
                out.writeInt(0);
            }else{
                // For a 4-byte array, the int 4 is written first, then all 4 bytes in order, so
                // the reader knows how many bytes to collect.
                out.writeInt(data.length);
                out.write(data,0,data.length);
            }
        }catch(IOException ioe){
            // IO failures are logged, then rethrown unchanged to the caller, such as case 3 of
            // dispatch.
            P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }
    /**
     * P4ObjectOutput variant of the same encoding; write(data) emits the same bytes as write(data,
     * 0, data.length) in the data-stream version.
     */
    public void writeByteArray(P4ObjectOutput out,byte[] data)throws IOException  {
        try{
            if(data==null){
               out.writeInt(-1);
            }else if((data!=null)&&(data.length==0)){
                out.writeInt(0);
            }else{
                out.writeInt(data.length);
                out.write(data);
            }
        }catch(IOException ioe){
            P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : "+ioe.getMessage());
            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }
}
