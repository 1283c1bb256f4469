/*
 * Implements RemoteSecurity for callers that may sit in the same process as the target or on the
 * far side of a P4 connection, choosing per call on the inherited isLocal flag. Each of the thirty
 * methods, numbered 0 to 29, follows one template. Locally it fetches the delegate from p4remote
 * and calls it directly, or by reflection when the cast fails. Remotely it creates a numbered
 * Call, writes the arguments, runs p4_invoke and reads the typed reply, then always runs p4_done
 * and releases the input stream in a finally block. Results that are remote interfaces or arrays
 * pass through p4_replicate and broker.narrow, while counters come back as primitive int or long.
 * readByteArray is a separate helper that fills a byte array from a P4ObjectInput.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.engine.services.security.remote.crypt.RemoteCryptography;
import com.sap.engine.services.security.remote.domains.RemoteProtectionDomains;
import com.sap.engine.services.security.remote.login.RemoteLoginContextHelper;
import com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client-side RemoteSecurity. When isLocal is set, each method calls the in-process delegate of
 * p4remote: directly if the delegate casts to RemoteSecurity, by reflection otherwise. Otherwise
 * it sends a P4 call whose number is the method's index in operations. Methods declaring
 * RemoteException let it through; the others turn every failure into P4RuntimeException.
 */
public class RemoteSecurity_Stub extends StubImpl implements RemoteSecurity {
/**
 * The position of each signature in this array is the call number its method passes to p4_newCall.
 * For example, registerPolicyConfiguration(String,byte) is 0, listPolicyConfigurations() is 2 and
 * registerManagementListener is 29. Inserting, removing or reordering an entry shifts every later
 * number, so this array and the p4_newCall arguments must always change together. Overloads differ
 * only in the parameter list inside the string, and that list uses fully qualified type names.
 */
private static final String operations[]={"registerPolicyConfiguration(java.lang.String,byte)","registerPolicyConfiguration(java.lang.String)","listPolicyConfigurations()","unregisterPolicyConfiguration(java.lang.String)","getPolicyConfiguration(java.lang.String)","getAuthenticationStacks()","getRemoteLoginContext(java.lang.String,java.lang.Object[])","getRemoteLoginContext()","getRemoteLoginContext(java.lang.String)","getCryptography()","getProtectionDomains()","getSecuritySessions()","getRemoteUserStoreFactory()","getRemoteJACCUMEIntegration()","getUserStoreAccessCount()","getActiveSessionsCount()","getActiveSessionsCount(java.lang.String)","getLoggedUsersCount()","getLoggedUsersCount(java.lang.String)","getTotalSessionsCount(java.lang.String)","getTotalSessionsCount()","getTimedOutSessionsCount(java.lang.String)","getTimedOutSessionsCount()","getLoggedOffSessionsCount(java.lang.String)","getLoggedOffSessionsCount()","getUnsuccessfullLogonAttemptsCount(java.lang.String)","getUnsuccessfullLogonAttemptsCount()","getInvalidSessionsCount()","getInvalidSessionsCount(java.lang.String)","registerManagementListener(com.sap.engine.frame.state.ManagementListener)"};
/**
 * Returns the class's own array, not a copy. Its order is the call-number order, so callers must
 * not change it.
 */
public String[] p4_getOperations(){ return operations; }
/**
 * Call 0. The only method here with a primitive byte parameter; it is written with writeByte and
 * boxed as Byte only for the reflective fallback.
 */
public void registerPolicyConfiguration(String parm0, byte parm1) throws RemoteException {
// isLocal, p4remote and broker are used here but not declared in this class, so they come from
// StubImpl or one of its supertypes. When isLocal is false, only the else branch runs. p4remote
// and its delegate are then not consulted at all, and the call goes out through p4_newCall.
if(isLocal){
// Here isLocal is set but there is no target. This method may throw RemoteException, so
// NoSuchObjectException is thrown with an empty message.
if(p4remote==null) throw new NoSuchObjectException("");
 // delegate() may throw NoSuchObjectException, and it is not caught here. Since
 // NoSuchObjectException is a RemoteException, it leaves through this method's throws clause. The
 // methods that declare no RemoteException catch the same failure and wrap it under key p4_0020.
 Remote _r = p4remote.delegate();
 try
 {
// This cast fails when the delegate does not implement this RemoteSecurity type, for instance an
// identically named interface loaded by another class loader. The empty ClassCastException handler
// then falls through to the reflective call below, which finds the method by name and parameter
// types. That handler comes before the RuntimeException handler, so a cast failure is neither
// logged nor rethrown.
RemoteSecurity i = (RemoteSecurity)_r;
 // Both arguments go to the delegate exactly as received. The byte stays primitive, the String is
 // the caller's own reference, and nothing is replicated on the way in. Nothing comes back, so
 // there is no result to replicate.
 i.registerPolicyConfiguration(parm0, parm1);
 return;
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 // A RuntimeException from the delegate is logged at category level and at debug level, then
 // rethrown unchanged.
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <registerPolicyConfiguration>");
 // The debug line appends getMessage(), which may be null. String concatenation then prints the
 // text null. Either way the exception is rethrown unchanged on the next line.
 P4Logger.getLocation().debugT(getClass()+" method <registerPolicyConfiguration>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <registerPolicyConfiguration>");
  P4Logger.getLocation().debugT(getClass()+" method<registerPolicyConfiguration>"+_exc.getMessage());
   // A RemoteException from the delegate is logged and passed through p4_replicate. The caller
   // receives what p4_replicate returns, cast back to RemoteException.
   throw (RemoteException) p4_replicate(_exc);}
// The byte is boxed as a Byte, but the type array names Byte.TYPE, so the reflective lookup finds
// the overload with a primitive byte parameter rather than one taking a Byte object. The two
// arrays are parallel: argument k is matched against type k, so they must keep the same length and
// order.
Object[] _o1 = new Object[]{parm0,new Byte(parm1)};
Class _cl[] = new Class[]{String.class,Byte.TYPE};
 // This second try is reached only when the cast above failed. A RuntimeException or
 // RemoteException from the direct call has already left the method, so in those cases the
 // delegate is not called again by reflection.
 try
 {
 // If the delegate has no method with this name and these parameter types, the lookup fails with
 // NoSuchMethodException. That surfaces as a P4RuntimeException with key p4_0022. An inaccessible
 // method surfaces with key p4_0024.
 p4_invokeReflect(_r,"registerPolicyConfiguration",_o1,_cl);
return;
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 // Reflection wraps whatever the target threw in InvocationTargetException. The unwrapped cause is
 // replicated, then rethrown as is when it is a RemoteException and wrapped under key p4_0026
 // otherwise. Even a RuntimeException from the target therefore reaches the caller as a
 // P4RuntimeException, unlike on the direct call above.
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
// call stays null when p4_newCall throws. The finally block below still passes that null to
// p4_done but skips releaseInputStream. The null check there is what keeps cleanup from calling a
// method on a call that was never created.
Call call = null;
 try{
// Number 0 pairs with "registerPolicyConfiguration(java.lang.String,byte)" in operations, and the
// one-argument overload uses 1. Both overloads share one name, so on this branch the number is the
// only thing that tells them apart.
call = p4_newCall(0);
 P4ObjectOutput out1 = call.getOutputStream();
// Arguments are written in declared order: the String as an object, the byte with writeByte, so no
// boxed Byte goes on the stream.
out1.writeObject(parm0); out1.writeByte(parm1);
 // If p4_invoke fails, getResultStream is never reached. Control goes to the handlers below and
 // then to the finally block, which runs p4_done and releaseInputStream just as it does on
 // success.
 p4_invoke(call);
 // All arguments are written before p4_invoke sends the call, and the result stream is requested
 // only afterwards. For this void method the stream is requested but not read.
 call.getResultStream();

return;

} catch (java.rmi.RemoteException e){
  // A RemoteException from the call is rethrown unchanged and is not logged here.
  throw e;
}catch (Exception trex){
 // Every failure other than a RemoteException is logged at debug level before it is sorted into
 // runtime and checked. A RemoteException skips this log because the earlier handler catches it
 // first.
 P4Logger.getLocation().debugT(getClass()+"method <registerPolicyConfiguration> "+trex.getMessage());
 // Runtime exceptions pass through unchanged. Any other checked exception, for example an I/O
 // failure while writing or reading, is wrapped as a P4RuntimeException with key p4_0011.
 // RemoteException is therefore the only checked exception this path throws.
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
// This runs on success and after every exception: p4_done first, then the call's input stream is
// released.
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 1, the one-argument overload. The String is written as an object.
 */
public void registerPolicyConfiguration(String parm0) throws RemoteException {
if(isLocal){
// NoSuchObjectException extends RemoteException. A missing target here therefore surfaces through
// the declared throws clause rather than as a P4RuntimeException, unlike in the counters further
// down.
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
// The empty handler below catches any ClassCastException raised in this try block, including one
// thrown inside the delegate's own registerPolicyConfiguration. In that case the method has
// already run once, and the reflective fallback then calls it a second time.
RemoteSecurity i = (RemoteSecurity)_r;
 i.registerPolicyConfiguration(parm0);
 return;
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <registerPolicyConfiguration>");
 P4Logger.getLocation().debugT(getClass()+" method <registerPolicyConfiguration>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <registerPolicyConfiguration>");
  P4Logger.getLocation().debugT(getClass()+" method<registerPolicyConfiguration>"+_exc.getMessage());
   // p4_replicate hands back a value typed more widely than RemoteException, so the cast is needed
   // before throw accepts it. Whatever p4_replicate returns decides the exception class the caller
   // finally sees.
   throw (RemoteException) p4_replicate(_exc);}
Object[] _o1 = new Object[]{parm0};
// The single entry String.class makes the lookup match only the one-argument overload. Reaching
// the two-argument overload would take String.class and Byte.TYPE in that order.
Class _cl[] = new Class[]{String.class};
 try
 {
 p4_invokeReflect(_r,"registerPolicyConfiguration",_o1,_cl);
return;
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 1 pairs with "registerPolicyConfiguration(java.lang.String)", the second entry in
// operations, directly after the byte overload at 0.
call = p4_newCall(1);
 P4ObjectOutput out1 = call.getOutputStream();
// parm0 goes to writeObject without a null check, so whatever the stream does with null decides
// that case.
out1.writeObject(parm0);
 p4_invoke(call);
 // The result stream is opened but not read, because the method returns nothing. It is still
 // opened inside the try, so a failure here is logged and sorted into runtime or p4_0011 like any
 // other.
 call.getResultStream();

return;

} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <registerPolicyConfiguration> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
// p4_done runs on every exit from the try, including the return above and any exception thrown
// from the handlers, so each created call reaches it exactly once.
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 2, with no arguments. The returned array is replicated only on the reflective path.
 */
public String[] listPolicyConfigurations() throws RemoteException {
// No argument travels on either branch. The local fallback passes empty argument and type arrays,
// which match only a listPolicyConfigurations that takes no parameters.
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // The direct call returns the delegate's array as is. The reflective fallback below passes its
 // result through p4_replicate and broker.narrow.
 return  i.listPolicyConfigurations();
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <listPolicyConfigurations>");
 P4Logger.getLocation().debugT(getClass()+" method <listPolicyConfigurations>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <listPolicyConfigurations>");
  P4Logger.getLocation().debugT(getClass()+" method<listPolicyConfigurations>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
// Reached only when the cast above failed. The arrays are empty rather than null, so they stay
// parallel at length zero.
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
// The result is replicated first and narrowed second. If narrow returns something other than a
// String[], the cast throws ClassCastException. None of the handlers below catch that, so it
// reaches the caller unwrapped.
return (java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(_r,"listPolicyConfigurations",_o1,_cl)),java.lang.String[].class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 2 pairs with "listPolicyConfigurations()" in operations.
call = p4_newCall(2);
 // The output stream is obtained even though nothing is written, so the steps run in the same
 // order as in the methods that send arguments: stream, invoke, result.
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

// The object read is cast directly first. Only when it does not implement String[] is it handed to
// broker.narrow for conversion. A null result passes the cast and is returned as null.
Object o = in1.readObject();
try{
// Example: a reply deserialized as a String[] holding two names passes this cast and is returned
// as it is. narrow is never called for it.
return  (java.lang.String[]) o;
 }catch(ClassCastException cex)
{
   // If narrow also yields something that is not a String[], this cast throws ClassCastException.
   // The outer handler sees a RuntimeException and rethrows it unchanged, without the p4_0011
   // wrapper.
   return (java.lang.String[])broker.narrow(o,java.lang.String[].class);
}


} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <listPolicyConfigurations> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
// The return expression above has already been evaluated when this finally block runs, so p4_done
// and releaseInputStream run only after the result has been read.
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 3. The String is written as an object and the reply carries no value.
 */
public void unregisterPolicyConfiguration(String parm0) throws RemoteException {
// This method has the same shape as the one-argument registerPolicyConfiguration. Only the call
// number, the method name used by reflection and the log text differ.
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // parm0 reaches the delegate unreplicated, and there is no result to replicate.
 i.unregisterPolicyConfiguration(parm0);
 return;
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <unregisterPolicyConfiguration>");
 P4Logger.getLocation().debugT(getClass()+" method <unregisterPolicyConfiguration>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <unregisterPolicyConfiguration>");
  P4Logger.getLocation().debugT(getClass()+" method<unregisterPolicyConfiguration>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
// Reached only when the cast above failed. The argument array holds the caller's String without
// replication, and its one-entry type array lines up with it.
Object[] _o1 = new Object[]{parm0};
Class _cl[] = new Class[]{String.class};
 try
 {
 p4_invokeReflect(_r,"unregisterPolicyConfiguration",_o1,_cl);
return;
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 3 pairs with "unregisterPolicyConfiguration(java.lang.String)" in operations.
call = p4_newCall(3);
 P4ObjectOutput out1 = call.getOutputStream();
out1.writeObject(parm0);
 p4_invoke(call);
 // No value comes back. The stream is opened and the method returns, leaving cleanup of the call
 // to the finally block.
 call.getResultStream();

return;

} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <unregisterPolicyConfiguration> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 4. The result is a RemotePolicyConfiguration, replicated and narrowed when local and cast
 * or narrowed when read from the stream.
 */
public RemotePolicyConfiguration getPolicyConfiguration(String parm0) throws RemoteException {
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // Even on the direct call, the returned object goes through p4_replicate and is narrowed to
 // RemotePolicyConfiguration. Every method returning a remote interface handles its result this
 // way.
 return (com.sap.engine.services.security.remote.RemotePolicyConfiguration)broker.narrow(p4_replicate(i.getPolicyConfiguration(parm0)),com.sap.engine.services.security.remote.RemotePolicyConfiguration.class);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getPolicyConfiguration>");
 P4Logger.getLocation().debugT(getClass()+" method <getPolicyConfiguration>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getPolicyConfiguration>");
  P4Logger.getLocation().debugT(getClass()+" method<getPolicyConfiguration>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
// The argument array holds parm0 unreplicated. On this path only the returned object and any cause
// unwrapped from InvocationTargetException go through p4_replicate.
Object[] _o1 = new Object[]{parm0};
Class _cl[] = new Class[]{String.class};
 try
 {
return (com.sap.engine.services.security.remote.RemotePolicyConfiguration)broker.narrow(p4_replicate(p4_invokeReflect(_r,"getPolicyConfiguration",_o1,_cl)),com.sap.engine.services.security.remote.RemotePolicyConfiguration.class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 4 pairs with "getPolicyConfiguration(java.lang.String)" in operations.
call = p4_newCall(4);
 P4ObjectOutput out1 = call.getOutputStream();
out1.writeObject(parm0);
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

// A deserialized result that already implements RemotePolicyConfiguration is returned by the cast.
// Otherwise broker.narrow converts it.
Object o = in1.readObject();
try{
// A null reply passes this cast and is returned as null without ever reaching narrow.
return  (com.sap.engine.services.security.remote.RemotePolicyConfiguration) o;
 }catch(ClassCastException cex)
{
   return (com.sap.engine.services.security.remote.RemotePolicyConfiguration)broker.narrow(o,com.sap.engine.services.security.remote.RemotePolicyConfiguration.class);
}


} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getPolicyConfiguration> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 5, with no arguments and no RemoteException in its signature. Every failure reaches the
 * caller as a runtime exception.
 */
public String[] getAuthenticationStacks()  {
if(isLocal){
// This interface method declares no RemoteException, so none may escape it. A missing target is
// reported as a P4RuntimeException with key p4_0020 instead of NoSuchObjectException. The
// NoSuchObjectException that delegate() may throw is wrapped under the same key.
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 // _r is declared before the try so that it stays in scope for both the direct call and the
 // reflective fallback once delegate() has succeeded.
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // The delegate's array comes back as the same object reference, with no replication on this
 // direct path.
 return  i.getAuthenticationStacks();
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getAuthenticationStacks>");
 P4Logger.getLocation().debugT(getClass()+" method <getAuthenticationStacks>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
return (java.lang.String[])broker.narrow(p4_replicate(p4_invokeReflect(_r,"getAuthenticationStacks",_o1,_cl)),java.lang.String[].class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
// This method cannot throw RemoteException, so there is no branch for it here. Every target
// exception, a RemoteException included, is replicated and wrapped with key p4_0026.
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 5 pairs with "getAuthenticationStacks()" in operations.
call = p4_newCall(5);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

Object o = in1.readObject();
try{
return  (java.lang.String[]) o;
 }catch(ClassCastException cex)
{
   return (java.lang.String[])broker.narrow(o,java.lang.String[].class);
}


}catch (Exception trex){
 // The remote path has no separate RemoteException handler. A RemoteException from p4_invoke is a
 // checked exception, so it is wrapped under key p4_0011 like any other.
 P4Logger.getLocation().debugT(getClass()+"method <getAuthenticationStacks> "+trex.getMessage());
 // A ClassCastException from the cast after narrow is a RuntimeException, so it leaves through
 // this branch unwrapped. The same holds for a P4RuntimeException, which this method can throw
 // without declaring it.
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
// return o is evaluated before this finally block runs, so the reply has been read in full before
// p4_done and releaseInputStream.
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 6. The only local path besides registerManagementListener that replicates an argument
 * before the delegate sees it.
 */
public RemoteLoginContextHelper getRemoteLoginContext(String parm0, Object[] parm1) throws RemoteException {
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
// The Object[] argument passes through p4_replicateWithStreams with a fresh output/input pair and
// is narrowed back to Object[] before the delegate sees it. The String is passed unchanged. The
// returned helper is replicated and narrowed like every other remote-interface result in this
// class.
ReplicateOutputStream o1 =p4_getReplicateOutput();
// The input side is created from o1, and the two are then passed together to
// p4_replicateWithStreams. The pair lives only inside this try block.
ReplicateInputStream o1n =p4_getReplicateInput(o1);
 // The steps run in this order: the array is replicated through the pair and narrowed to Object[].
 // The delegate is then called with the unchanged String and that array. Finally the returned
 // helper is replicated and narrowed to RemoteLoginContextHelper.
 return (RemoteLoginContextHelper)broker.narrow(p4_replicate(i.getRemoteLoginContext(parm0, (java.lang.Object[])broker.narrow(p4_replicateWithStreams(o1n,o1,(Object)parm1),java.lang.Object[].class))),RemoteLoginContextHelper.class);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getRemoteLoginContext>");
 P4Logger.getLocation().debugT(getClass()+" method <getRemoteLoginContext>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getRemoteLoginContext>");
  P4Logger.getLocation().debugT(getClass()+" method<getRemoteLoginContext>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
// The stream pair from the direct call above is local to its try block. This fallback therefore
// creates its own pair before replicating the array.
ReplicateOutputStream o1 =p4_getReplicateOutput();
ReplicateInputStream o1n =p4_getReplicateInput(o1);
// Here the array is replicated but, unlike on the direct path, not narrowed. It enters the
// argument array as the Object that p4_replicateWithStreams returned.
Object[] _o1 = new Object[]{parm0,p4_replicateWithStreams(o1n,o1,parm1)};
// The parameter type Object[].class goes through the same stream pair as the argument. The type
// used for the reflective lookup and the value passed to it therefore come out of one replication.
Class _cl[] = new Class[]{String.class, (Class)p4_replicateWithStreams(o1n,o1,java.lang.Object[].class)};
 try
 {
// Example: with parm0 "x" and a one-element parm1, the lookup searches for getRemoteLoginContext
// with the types String and the replicated Object[] class. It then passes "x" together with the
// replicated array.
return (com.sap.engine.services.security.remote.login.RemoteLoginContextHelper)broker.narrow(p4_replicate(p4_invokeReflect(_r,"getRemoteLoginContext",_o1,_cl)),com.sap.engine.services.security.remote.login.RemoteLoginContextHelper.class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 6 pairs with "getRemoteLoginContext(java.lang.String,java.lang.Object[])", the first of
// the three overloads in operations.
call = p4_newCall(6);
 P4ObjectOutput out1 = call.getOutputStream();
// Both arguments are written as objects in declared order: the name first, then the array.
out1.writeObject(parm0); out1.writeObject(parm1);
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

Object o = in1.readObject();
try{
return  (com.sap.engine.services.security.remote.login.RemoteLoginContextHelper) o;
 }catch(ClassCastException cex)
{
   return (com.sap.engine.services.security.remote.login.RemoteLoginContextHelper)broker.narrow(o,com.sap.engine.services.security.remote.login.RemoteLoginContextHelper.class);
}


} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getRemoteLoginContext> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 7, the no-argument overload of getRemoteLoginContext.
 */
public RemoteLoginContextHelper getRemoteLoginContext() throws RemoteException {
// No stream pair is needed here, because no argument is replicated on the way in. Only the
// returned helper passes through p4_replicate and narrow.
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return (RemoteLoginContextHelper)broker.narrow(p4_replicate(i.getRemoteLoginContext()),RemoteLoginContextHelper.class);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getRemoteLoginContext>");
 P4Logger.getLocation().debugT(getClass()+" method <getRemoteLoginContext>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getRemoteLoginContext>");
  P4Logger.getLocation().debugT(getClass()+" method<getRemoteLoginContext>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
// Reached only after a failed cast. The empty arrays select the no-argument overload among the
// three getRemoteLoginContext methods.
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
return (com.sap.engine.services.security.remote.login.RemoteLoginContextHelper)broker.narrow(p4_replicate(p4_invokeReflect(_r,"getRemoteLoginContext",_o1,_cl)),com.sap.engine.services.security.remote.login.RemoteLoginContextHelper.class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 7 pairs with "getRemoteLoginContext()". The three overloads share a name, so on this
// branch only the numbers 6, 7 and 8 tell them apart.
call = p4_newCall(7);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

Object o = in1.readObject();
try{
return  (com.sap.engine.services.security.remote.login.RemoteLoginContextHelper) o;
 }catch(ClassCastException cex)
{
   return (com.sap.engine.services.security.remote.login.RemoteLoginContextHelper)broker.narrow(o,com.sap.engine.services.security.remote.login.RemoteLoginContextHelper.class);
}


} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getRemoteLoginContext> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 8, the single-String overload. No argument is replicated on the local path.
 */
public RemoteLoginContextHelper getRemoteLoginContext(String parm0) throws RemoteException {
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return (RemoteLoginContextHelper)broker.narrow(p4_replicate(i.getRemoteLoginContext(parm0)),RemoteLoginContextHelper.class);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getRemoteLoginContext>");
 P4Logger.getLocation().debugT(getClass()+" method <getRemoteLoginContext>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getRemoteLoginContext>");
  P4Logger.getLocation().debugT(getClass()+" method<getRemoteLoginContext>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
// The single String.class entry picks this overload. The two-argument overload is looked up with
// String.class and Object[].class, and the no-argument one with an empty array.
Object[] _o1 = new Object[]{parm0};
Class _cl[] = new Class[]{String.class};
 try
 {
return (com.sap.engine.services.security.remote.login.RemoteLoginContextHelper)broker.narrow(p4_replicate(p4_invokeReflect(_r,"getRemoteLoginContext",_o1,_cl)),com.sap.engine.services.security.remote.login.RemoteLoginContextHelper.class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 8 pairs with "getRemoteLoginContext(java.lang.String)", the last of the three overloads.
call = p4_newCall(8);
 P4ObjectOutput out1 = call.getOutputStream();
out1.writeObject(parm0);
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

Object o = in1.readObject();
try{
return  (com.sap.engine.services.security.remote.login.RemoteLoginContextHelper) o;
 }catch(ClassCastException cex)
{
   return (com.sap.engine.services.security.remote.login.RemoteLoginContextHelper)broker.narrow(o,com.sap.engine.services.security.remote.login.RemoteLoginContextHelper.class);
}


} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getRemoteLoginContext> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 9. The result is narrowed to RemoteCryptography whenever it is not directly of that type.
 */
public RemoteCryptography getCryptography() throws RemoteException {
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return (RemoteCryptography)broker.narrow(p4_replicate(i.getCryptography()),RemoteCryptography.class);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getCryptography>");
 P4Logger.getLocation().debugT(getClass()+" method <getCryptography>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getCryptography>");
  P4Logger.getLocation().debugT(getClass()+" method<getCryptography>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
// The fallback looks up getCryptography with no parameters. Its result takes the same
// replicate-then-narrow step as the direct call above.
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
return (com.sap.engine.services.security.remote.crypt.RemoteCryptography)broker.narrow(p4_replicate(p4_invokeReflect(_r,"getCryptography",_o1,_cl)),com.sap.engine.services.security.remote.crypt.RemoteCryptography.class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 9 pairs with "getCryptography()" in operations.
call = p4_newCall(9);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

// A checked exception thrown by readObject is wrapped under p4_0011 by the handler below. A
// RuntimeException from it passes through unchanged.
Object o = in1.readObject();
try{
return  (com.sap.engine.services.security.remote.crypt.RemoteCryptography) o;
 }catch(ClassCastException cex)
{
   return (com.sap.engine.services.security.remote.crypt.RemoteCryptography)broker.narrow(o,com.sap.engine.services.security.remote.crypt.RemoteCryptography.class);
}


} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getCryptography> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 10. The result is narrowed to RemoteProtectionDomains.
 */
public RemoteProtectionDomains getProtectionDomains() throws RemoteException {
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return (RemoteProtectionDomains)broker.narrow(p4_replicate(i.getProtectionDomains()),RemoteProtectionDomains.class);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getProtectionDomains>");
 P4Logger.getLocation().debugT(getClass()+" method <getProtectionDomains>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getProtectionDomains>");
  P4Logger.getLocation().debugT(getClass()+" method<getProtectionDomains>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
// Reached only when the cast to RemoteSecurity failed. There are no arguments, so both arrays are
// empty.
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
return (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)broker.narrow(p4_replicate(p4_invokeReflect(_r,"getProtectionDomains",_o1,_cl)),com.sap.engine.services.security.remote.domains.RemoteProtectionDomains.class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 10 pairs with "getProtectionDomains()" in operations.
call = p4_newCall(10);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

Object o = in1.readObject();
try{
// A reply that already implements RemoteProtectionDomains is returned by this cast and never
// reaches narrow.
return  (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains) o;
 }catch(ClassCastException cex)
{
   return (com.sap.engine.services.security.remote.domains.RemoteProtectionDomains)broker.narrow(o,com.sap.engine.services.security.remote.domains.RemoteProtectionDomains.class);
}


} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getProtectionDomains> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
// p4_done runs before releaseInputStream, on success and failure alike. By then the returned
// object has been read and cast.
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 11. The result is narrowed to RemoteSecuritySessions.
 */
public RemoteSecuritySessions getSecuritySessions() throws RemoteException {
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return (RemoteSecuritySessions)broker.narrow(p4_replicate(i.getSecuritySessions()),RemoteSecuritySessions.class);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getSecuritySessions>");
 P4Logger.getLocation().debugT(getClass()+" method <getSecuritySessions>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getSecuritySessions>");
  P4Logger.getLocation().debugT(getClass()+" method<getSecuritySessions>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
// Reached only when the cast above failed. The reflective lookup then needs a public no-argument
// getSecuritySessions on the delegate.
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
return (com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions)broker.narrow(p4_replicate(p4_invokeReflect(_r,"getSecuritySessions",_o1,_cl)),com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions.class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 11 pairs with "getSecuritySessions()" in operations.
call = p4_newCall(11);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

Object o = in1.readObject();
try{
return  (com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions) o;
 }catch(ClassCastException cex)
{
   return (com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions)broker.narrow(o,com.sap.engine.services.security.remote.sessions.RemoteSecuritySessions.class);
}


} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getSecuritySessions> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 12. The result is narrowed to RemoteUserStoreFactory.
 */
public RemoteUserStoreFactory getRemoteUserStoreFactory() throws RemoteException {
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // RemoteUserStoreFactory is used unqualified and without an import, so it resolves in this
 // class's own package, as the fully qualified name in the fallback below confirms.
 return (RemoteUserStoreFactory)broker.narrow(p4_replicate(i.getRemoteUserStoreFactory()),RemoteUserStoreFactory.class);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getRemoteUserStoreFactory>");
 P4Logger.getLocation().debugT(getClass()+" method <getRemoteUserStoreFactory>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getRemoteUserStoreFactory>");
  P4Logger.getLocation().debugT(getClass()+" method<getRemoteUserStoreFactory>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
return (com.sap.engine.services.security.remote.RemoteUserStoreFactory)broker.narrow(p4_replicate(p4_invokeReflect(_r,"getRemoteUserStoreFactory",_o1,_cl)),com.sap.engine.services.security.remote.RemoteUserStoreFactory.class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 12 pairs with "getRemoteUserStoreFactory()" in operations.
call = p4_newCall(12);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

Object o = in1.readObject();
try{
return  (com.sap.engine.services.security.remote.RemoteUserStoreFactory) o;
 }catch(ClassCastException cex)
{
   return (com.sap.engine.services.security.remote.RemoteUserStoreFactory)broker.narrow(o,com.sap.engine.services.security.remote.RemoteUserStoreFactory.class);
}


} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getRemoteUserStoreFactory> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 13. The result is narrowed to RemoteJACCUMEIntegration.
 */
public RemoteJACCUMEIntegration getRemoteJACCUMEIntegration() throws RemoteException {
if(isLocal){
if(p4remote==null) throw new NoSuchObjectException("");
 Remote _r = p4remote.delegate();
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // RemoteJACCUMEIntegration, like RemoteUserStoreFactory, resolves in this class's package without
 // an import.
 return (RemoteJACCUMEIntegration)broker.narrow(p4_replicate(i.getRemoteJACCUMEIntegration()),RemoteJACCUMEIntegration.class);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getRemoteJACCUMEIntegration>");
 P4Logger.getLocation().debugT(getClass()+" method <getRemoteJACCUMEIntegration>"+_exc.getMessage());
 throw _exc;
 }
 catch(RemoteException _exc){ 
  P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getRemoteJACCUMEIntegration>");
  P4Logger.getLocation().debugT(getClass()+" method<getRemoteJACCUMEIntegration>"+_exc.getMessage());
   throw (RemoteException) p4_replicate(_exc);}
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
return (com.sap.engine.services.security.remote.RemoteJACCUMEIntegration)broker.narrow(p4_replicate(p4_invokeReflect(_r,"getRemoteJACCUMEIntegration",_o1,_cl)),com.sap.engine.services.security.remote.RemoteJACCUMEIntegration.class);
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
 if(_next instanceof java.rmi.RemoteException) throw (RemoteException) _next;
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 13 pairs with "getRemoteJACCUMEIntegration()". It is the last method here that returns an
// object; calls 14 to 28 return counters and 29 returns nothing.
call = p4_newCall(13);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

Object o = in1.readObject();
try{
return  (com.sap.engine.services.security.remote.RemoteJACCUMEIntegration) o;
 }catch(ClassCastException cex)
{
   return (com.sap.engine.services.security.remote.RemoteJACCUMEIntegration)broker.narrow(o,com.sap.engine.services.security.remote.RemoteJACCUMEIntegration.class);
}


} catch (java.rmi.RemoteException e){
  throw e;
}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getRemoteJACCUMEIntegration> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 14. Returns long and declares no RemoteException; the local null and delegate checks use
 * key p4_0020.
 */
public long getUserStoreAccessCount()  {
if(isLocal){
// Every getException call in this class passes the same leading 1 with a key and a cause. For this
// missing-target case the cause is null, because nothing was caught.
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // The long from the delegate is returned as it is, since primitives are not replicated on this
 // path. A RuntimeException from the delegate goes to the handler below and is rethrown after
 // logging.
 return  i.getUserStoreAccessCount();
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getUserStoreAccessCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getUserStoreAccessCount>"+_exc.getMessage());
 throw _exc;
 }
// Reached only when the cast failed. The empty arrays select the no-argument
// getUserStoreAccessCount.
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
// The reflective result arrives boxed. This method returns long, so the box must be a Long. The
// int counters unbox an Integer instead, and the wrong wrapper fails with ClassCastException.
return  ((java.lang.Long)p4_invokeReflect(_r,"getUserStoreAccessCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 14 pairs with "getUserStoreAccessCount()" in operations.
call = p4_newCall(14);
 // Nothing is written for this call. The output stream is still obtained before p4_invoke, in the
 // same order as for the calls that carry arguments.
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

// The reply is read as a primitive long, matching the declared return type, rather than as an
// object. Only getActiveSessionsCount and getLoggedUsersCount read with readInt.
return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getUserStoreAccessCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
// readLong has returned before this finally block runs, so the value is already held when the call
// is cleaned up.
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 15, the first of the two int counters. The remote path reads with readInt and the
 * reflective path unboxes an Integer.
 */
public int getActiveSessionsCount()  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // The int from the delegate is returned directly, with no boxing or replication on this path.
 return  i.getActiveSessionsCount();
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getActiveSessionsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getActiveSessionsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
// Here the declared return type is int, so the boxed result is an Integer, not a Long as for the
// long counters.
return  ((java.lang.Integer)p4_invokeReflect(_r,"getActiveSessionsCount",_o1,_cl)).intValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 15 pairs with "getActiveSessionsCount()" in operations.
call = p4_newCall(15);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

// The reply is read with readInt because this counter returns int.
return  in1.readInt();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getActiveSessionsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 16. The String is written as an object before the int reply is read.
 */
public int getActiveSessionsCount(String parm0)  {
// This differs from call 15 only in two ways: the remote branch writes parm0, and the reflective
// lookup lists String.class.
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return  i.getActiveSessionsCount(parm0);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getActiveSessionsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getActiveSessionsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{parm0};
Class _cl[] = new Class[]{String.class};
 try
 {
// The String overload unboxes an Integer exactly as the no-argument form does. parm0 goes into the
// argument array unreplicated.
return  ((java.lang.Integer)p4_invokeReflect(_r,"getActiveSessionsCount",_o1,_cl)).intValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 16 pairs with "getActiveSessionsCount(java.lang.String)", directly after the no-argument
// form at 15.
call = p4_newCall(16);
 P4ObjectOutput out1 = call.getOutputStream();
out1.writeObject(parm0);
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

// The reply is a bare int, so no cast or narrow step follows the read.
return  in1.readInt();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getActiveSessionsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 17. Returns int like getActiveSessionsCount.
 */
public int getLoggedUsersCount()  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // The direct call returns the delegate's int. Only a failed cast leads to the reflective path
 // below.
 return  i.getLoggedUsersCount();
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getLoggedUsersCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getLoggedUsersCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
// Example: a delegate returning 3 comes back from reflection as an Integer holding 3, and intValue
// yields 3.
return  ((java.lang.Integer)p4_invokeReflect(_r,"getLoggedUsersCount",_o1,_cl)).intValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 17 pairs with "getLoggedUsersCount()" in operations.
call = p4_newCall(17);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

return  in1.readInt();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getLoggedUsersCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 18. The String overload; returns int.
 */
public int getLoggedUsersCount(String parm0)  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return  i.getLoggedUsersCount(parm0);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getLoggedUsersCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getLoggedUsersCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{parm0};
Class _cl[] = new Class[]{String.class};
 try
 {
// For this String overload, a delegate returning 5 for a given name yields an Integer holding 5,
// which is unboxed to 5.
return  ((java.lang.Integer)p4_invokeReflect(_r,"getLoggedUsersCount",_o1,_cl)).intValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 18 pairs with "getLoggedUsersCount(java.lang.String)" in operations.
call = p4_newCall(18);
 P4ObjectOutput out1 = call.getOutputStream();
out1.writeObject(parm0);
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

// readInt matches this overload's int return type, as for call 17. All the remaining counters, 19
// to 28, return long.
return  in1.readInt();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getLoggedUsersCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 19. The String overload comes before the no-argument one, so its number is lower.
 */
public long getTotalSessionsCount(String parm0)  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // The direct call passes parm0 unchanged and returns the delegate's long without boxing.
 return  i.getTotalSessionsCount(parm0);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getTotalSessionsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getTotalSessionsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{parm0};
Class _cl[] = new Class[]{String.class};
 try
 {
// Example: a delegate returning 42 as a long comes back from reflection boxed as a Long, and
// longValue yields 42.
return  ((java.lang.Long)p4_invokeReflect(_r,"getTotalSessionsCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 19 pairs with "getTotalSessionsCount(java.lang.String)" in operations.
call = p4_newCall(19);
 P4ObjectOutput out1 = call.getOutputStream();
out1.writeObject(parm0);
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

// This reads a long, just like call 20. The two overloads differ on the wire only by the one
// object written before p4_invoke.
return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getTotalSessionsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 20, the no-argument overload; returns long.
 */
public long getTotalSessionsCount()  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return  i.getTotalSessionsCount();
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getTotalSessionsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getTotalSessionsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
// The empty type array picks the no-argument getTotalSessionsCount rather than the String overload
// used by call 19.
return  ((java.lang.Long)p4_invokeReflect(_r,"getTotalSessionsCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 20 pairs with "getTotalSessionsCount()", one after the String overload.
call = p4_newCall(20);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getTotalSessionsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 21. The String overload; returns long.
 */
public long getTimedOutSessionsCount(String parm0)  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return  i.getTimedOutSessionsCount(parm0);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getTimedOutSessionsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getTimedOutSessionsCount>"+_exc.getMessage());
 throw _exc;
 }
// parm0 enters the reflective argument array unreplicated, as in every counter that takes a single
// String.
Object[] _o1 = new Object[]{parm0};
Class _cl[] = new Class[]{String.class};
 try
 {
return  ((java.lang.Long)p4_invokeReflect(_r,"getTimedOutSessionsCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 21 pairs with "getTimedOutSessionsCount(java.lang.String)" in operations.
call = p4_newCall(21);
 P4ObjectOutput out1 = call.getOutputStream();
out1.writeObject(parm0);
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getTimedOutSessionsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 22, the no-argument overload.
 */
public long getTimedOutSessionsCount()  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return  i.getTimedOutSessionsCount();
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getTimedOutSessionsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getTimedOutSessionsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
// The reflective result arrives as a Long and is unboxed. A delegate returning 0 yields 0 here.
return  ((java.lang.Long)p4_invokeReflect(_r,"getTimedOutSessionsCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 22 pairs with "getTimedOutSessionsCount()" in operations.
call = p4_newCall(22);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getTimedOutSessionsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 23. The String overload; returns long.
 */
public long getLoggedOffSessionsCount(String parm0)  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 // The direct call returns the delegate's long for parm0 without boxing. A null parm0 is passed
 // through as it is.
 return  i.getLoggedOffSessionsCount(parm0);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getLoggedOffSessionsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getLoggedOffSessionsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{parm0};
Class _cl[] = new Class[]{String.class};
 try
 {
return  ((java.lang.Long)p4_invokeReflect(_r,"getLoggedOffSessionsCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 23 pairs with "getLoggedOffSessionsCount(java.lang.String)" in operations.
call = p4_newCall(23);
 P4ObjectOutput out1 = call.getOutputStream();
out1.writeObject(parm0);
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getLoggedOffSessionsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 24, the no-argument overload.
 */
public long getLoggedOffSessionsCount()  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return  i.getLoggedOffSessionsCount();
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getLoggedOffSessionsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getLoggedOffSessionsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
return  ((java.lang.Long)p4_invokeReflect(_r,"getLoggedOffSessionsCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 24 pairs with "getLoggedOffSessionsCount()" in operations.
call = p4_newCall(24);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getLoggedOffSessionsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 25. The String overload; returns long.
 */
public long getUnsuccessfullLogonAttemptsCount(String parm0)  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return  i.getUnsuccessfullLogonAttemptsCount(parm0);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getUnsuccessfullLogonAttemptsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getUnsuccessfullLogonAttemptsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{parm0};
Class _cl[] = new Class[]{String.class};
 try
 {
// The name string must match the delegate's method exactly, spelling included. Otherwise the
// lookup fails and surfaces under key p4_0022.
return  ((java.lang.Long)p4_invokeReflect(_r,"getUnsuccessfullLogonAttemptsCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 25 pairs with "getUnsuccessfullLogonAttemptsCount(java.lang.String)". The spelling used
// here matches the operations entry.
call = p4_newCall(25);
 P4ObjectOutput out1 = call.getOutputStream();
out1.writeObject(parm0);
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getUnsuccessfullLogonAttemptsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 26, the no-argument overload.
 */
public long getUnsuccessfullLogonAttemptsCount()  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return  i.getUnsuccessfullLogonAttemptsCount();
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getUnsuccessfullLogonAttemptsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getUnsuccessfullLogonAttemptsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
return  ((java.lang.Long)p4_invokeReflect(_r,"getUnsuccessfullLogonAttemptsCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 26 pairs with "getUnsuccessfullLogonAttemptsCount()" in operations.
call = p4_newCall(26);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getUnsuccessfullLogonAttemptsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 27. For this counter the no-argument overload comes first and the String overload is 28,
 * the reverse of the session counters just above it. Both the array and the number here follow
 * that order.
 */
public long getInvalidSessionsCount()  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return  i.getInvalidSessionsCount();
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getInvalidSessionsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getInvalidSessionsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{};
Class _cl[] = new Class[]{};
 try
 {
// Reached only after a failed cast. The empty type array picks the no-argument overload, which is
// call 27 on the remote branch.
return  ((java.lang.Long)p4_invokeReflect(_r,"getInvalidSessionsCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
call = p4_newCall(27);
 call.getOutputStream();
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getInvalidSessionsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 28. The String is written as an object before the long reply is read.
 */
public long getInvalidSessionsCount(String parm0)  {
if(isLocal){
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
 return  i.getInvalidSessionsCount(parm0);
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getInvalidSessionsCount>");
 P4Logger.getLocation().debugT(getClass()+" method <getInvalidSessionsCount>"+_exc.getMessage());
 throw _exc;
 }
Object[] _o1 = new Object[]{parm0};
Class _cl[] = new Class[]{String.class};
 try
 {
// With String.class in the type array, the lookup finds the overload that the remote branch sends
// as number 28.
return  ((java.lang.Long)p4_invokeReflect(_r,"getInvalidSessionsCount",_o1,_cl)).longValue();
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
call = p4_newCall(28);
 P4ObjectOutput out1 = call.getOutputStream();
out1.writeObject(parm0);
 p4_invoke(call);
 P4ObjectInput in1 = call.getResultStream();

return  in1.readLong();

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <getInvalidSessionsCount> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Call 29, the last entry in operations. Declares no RemoteException, so local failures use key
 * p4_0020 and remote ones are wrapped under key p4_0011.
 */
public void registerManagementListener(ManagementListener parm0)  {
if(isLocal){
// As in the other methods without RemoteException, a null p4remote becomes a P4RuntimeException
// with key p4_0020 and a null cause.
if(p4remote==null) throw (P4RuntimeException)broker.getException(1,"p4_0020",null);
 Remote _r;
 try
 {
  _r = p4remote.delegate();
 }catch(NoSuchObjectException _nso){ throw (P4RuntimeException)broker.getException(1,"p4_0020",_nso); }
 try
 {
RemoteSecurity i = (RemoteSecurity)_r;
// The listener is replicated through a fresh stream pair and narrowed back to ManagementListener
// before the delegate receives it.
ReplicateOutputStream o1 =p4_getReplicateOutput();
ReplicateInputStream o1n =p4_getReplicateInput(o1);
 // The handler below logs and rethrows any RuntimeException from the replication, the narrow or
 // the delegate. The one exception is a ClassCastException, which sends control to the reflective
 // path instead.
 i.registerManagementListener((com.sap.engine.frame.state.ManagementListener)broker.narrow(p4_replicateWithStreams(o1n,o1,(Object)parm0),com.sap.engine.frame.state.ManagementListener.class));
 return;
 }catch(ClassCastException _ce){}
 catch(RuntimeException _exc){
 P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <registerManagementListener>");
 P4Logger.getLocation().debugT(getClass()+" method <registerManagementListener>"+_exc.getMessage());
 throw _exc;
 }
ReplicateOutputStream o1 =p4_getReplicateOutput();
ReplicateInputStream o1n =p4_getReplicateInput(o1);
// The listener is replicated here but not narrowed before it goes into the argument array.
Object[] _o1 = new Object[]{p4_replicateWithStreams(o1n,o1,parm0)};
// The parameter type ManagementListener.class is replicated through the same stream pair as the
// listener. The lookup type and the argument therefore come from the same replication.
Class _cl[] = new Class[]{ (Class)p4_replicateWithStreams(o1n,o1,com.sap.engine.frame.state.ManagementListener.class)};
 try
 {
 p4_invokeReflect(_r,"registerManagementListener",_o1,_cl);
return;
 }catch(NoSuchMethodException _r1){ throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",_r1); }
 catch(IllegalAccessException _r2){
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",_r2);
 }catch(InvocationTargetException _r3){
 Throwable _next = (Throwable)p4_replicate(_r3.getTargetException());
throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",_next);
 }
}else{
Call call = null;
 try{
// Number 29 pairs with the last entry of operations.
call = p4_newCall(29);
 P4ObjectOutput out1 = call.getOutputStream();
// The listener is written as an object. The reply carries no value, but the result stream is still
// requested before returning.
out1.writeObject(parm0);
 p4_invoke(call);
 call.getResultStream();

return;

}catch (Exception trex){
 P4Logger.getLocation().debugT(getClass()+"method <registerManagementListener> "+trex.getMessage());
 if(RuntimeException.class.isAssignableFrom(trex.getClass())) throw (RuntimeException)trex;
 else
   throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",trex);
 }finally{
p4_done(call);
if (call != null) call.releaseInputStream();
 }
}
}
/**
 * Reads length bytes from in into a new array. A length of 0 returns an empty array without
 * reading, and a negative length throws NegativeArraySizeException.
 */
public byte[] readByteArray(P4ObjectInput in, int length){
	// The array is allocated at full length before any read. The returned array therefore always
	// has length entries, whether or not the stream supplied them all.
	byte[] retVal = new byte[length];
	// readed holds the count returned by the last read call. read is the running total and also
	// serves as the offset for the next read.
	int readed = 0, read = 0;
	try{
		// A single read may deliver fewer bytes than asked for. The loop therefore keeps asking
		// for the remainder at offset read until length bytes have arrived or read returns -1.
		while(readed != -1 && read < length){
			// Example: length 10. The first read returns 6, so read becomes 6. The next call asks
			// for 4 bytes at offset 6, and if it returns 4, read reaches 10 and the loop ends.
			readed = in.read(retVal, read, length-read);
			read += readed;
		}
	}catch(IOException e){
		// An IOException is logged and not rethrown. The method returns the array with the bytes
		// read so far, and positions not reached stay zero.
		P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : "+e.getMessage());
		P4Logger.getLocation().throwing(e);
	}
	// The array is returned whether the loop finished, stopped at end of stream or was cut short
	// by an IOException. The caller cannot tell these cases apart from the return value.
	return retVal;
}
}
