/*
 * Routes eleven security operations of RemoteSecurityConnector either to an object in the same
 * process or across a P4 remote call. Each public method first checks the inherited isLocal flag.
 * When it is set, the method takes the delegate from p4remote, runs a permission check named by
 * the method's signature string, and calls the delegate through SecurityConnector, falling back to
 * reflection if the casts fail. Otherwise it opens a Call by the method's index, writes the
 * arguments in order, invokes, and reads the typed reply. Class objects needed for reflection,
 * narrowing and exception tests are loaded once into shared static fields through loadClass.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.Remote;
import java.rmi.server.Operation;

/** Stub class for <code>com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector</code>.
 */
public class RemoteSecurityConnector_Stub extends StubBase implements RemoteSecurityConnector
{

    /**
     * Signature table of the remote interface, eleven entries. The numbers each method passes to
     * newCall follow this same order, from 0 for isCodeGranted to 10 for listAllRoles, and each
     * string is also passed verbatim to p4remote.checkPermission on the local route. The table
     * order is not grouped by name: index 7 is clearPermissionForGroup while index 8 is
     * grantPermissionForGroup. An entry added, removed or moved must be matched by the index and
     * permission string in its method.
     */
    private static final Operation [] operations = {
              new Operation("isCodeGranted(java.lang.String[])"),
              new Operation("isUserGranted(java.lang.String[])"),
              new Operation("grantCodePermission(java.lang.String,java.lang.String[])"),
              new Operation("clearCodePermission(java.lang.String,java.lang.String[])"),
              new Operation("getApplicationDomainNames()"),
              new Operation("getGrantedDomains(java.lang.String[])"),
              new Operation("grantPermissionForUser(java.lang.String,java.lang.String,java.lang.String[])"),
              new Operation("clearPermissionForGroup(java.lang.String,java.lang.String,java.lang.String[])"),
              new Operation("grantPermissionForGroup(java.lang.String,java.lang.String,java.lang.String[])"),
              new Operation("clearPermissionForUser(java.lang.String,java.lang.String,java.lang.String[])"),
              new Operation("listAllRoles(java.lang.String[])")};

    /**
     * Returns the static array itself, not a copy, so a change a caller makes to an entry is seen
     * by every instance of this class.
     */
    public Operation[] getOperations() {
          return operations;
    }

    /**
     * Answers isCodeGranted for the string array arg0, from the in-process delegate when isLocal
     * is set and otherwise through remote operation 0. Every successful route assigns _result
     * before returning it, so the initial false is only a placeholder.
     */
    public boolean isCodeGranted(String[] arg0) throws java.rmi.RemoteException  {
          boolean _result = false;
          // The local branch ends in a return or a throw on every path, so the network code below
          // runs only when isLocal is false.
          if (isLocal) {
               // With no p4remote there is nothing to call locally. This is reported as
               // NoSuchObjectException with an empty message, before any permission check.
               if ( p4remote == null ) {
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // The check runs after the delegate is fetched but before it is called, so it
               // guards both the direct and the reflective route. It sits outside the try below,
               // so an exception it throws leaves the method without the debug logging.
               p4remote.checkPermission("isCodeGranted(java.lang.String[])");

               try {
                    // Both casts must succeed for the direct call. If the delegate lacks either
                    // interface, the ClassCastException sends control to the reflective fallback
                    // instead.
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                    _result= fastSrv.isCodeGranted(arg0);
                    return _result;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                    Object[] args0 = new Object[]{arg0};
                    // This array describes the signature isCodeGranted(String[]) for the
                    // reflective lookup. String[] comes from the cached stringArrayClass, which is
                    // loaded on first use.
                    Class[] params = new Class[]{
                        stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass
                    };

                    try {
                          // The Object returned by invokeReflect is cast to Boolean and unboxed to
                          // produce the primitive result.
                          _result= ((Boolean) invokeReflect(delegate, "isCodeGranted", args0, params)).booleanValue();
                          return _result;
                    } catch(NoSuchMethodException nsmex) {
                          // Each reflection failure becomes a P4RuntimeException built by the
                          // broker, with a different code string per failure kind and the original
                          // exception passed along.
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                    } catch(IllegalAccessException iaex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                    } catch(java.lang.reflect.InvocationTargetException itex) {
                          // An exception raised inside the delegate arrives wrapped in
                          // InvocationTargetException and is unwrapped, then passed through
                          // replicate. A RemoteException is rethrown as such; any other Throwable,
                          // checked or not, is handed to the broker to become a
                          // P4RuntimeException.
                          Throwable targetException = (Throwable)replicate(itex.getTargetException());
                          if (targetException instanceof java.rmi.RemoteException) {
                          throw ((java.rmi.RemoteException)targetException);
                          }
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                    }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <isCodeGranted>", P4ObjectBroker.debug);
                    // These two handlers see only exceptions from the direct call, because an
                    // exception thrown inside the ClassCastException handler is not caught by
                    // sibling catch clauses of the same try. A RuntimeException is logged at debug
                    // level and rethrown as the same object.
                    broker.log(rtex, P4ObjectBroker.debug);
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <isCodeGranted>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    // Unlike the RuntimeException case, a RemoteException is passed through
                    // replicate before being rethrown, and the result is cast back to
                    // RemoteException.
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          // call stays null until newCall succeeds, which the finally block checks before
          // releasing the input stream.
          Call call = null;
          try {
             // Index 0 matches the isCodeGranted entry of operations. The single argument, the
             // String array, is written as one object.
             call = newCall(0);
             P4ObjectOutput _out = call.getOutputStream();
              _out.writeObject(arg0);
             invoke(call);
             P4ObjectInput _in = call.getResultStream();
              // The reply holds a primitive boolean, so it is read with readBoolean rather than
              // readObject.
              _result= _in.readBoolean();
             return _result;
          } catch(java.rmi.RemoteException rmtex) {
             // A RemoteException from any step of the remote call reaches the caller unwrapped.
             throw rmtex;
          } catch(Exception ex) {
             // Other exceptions are split by type, tested with the lazily loaded
             // runtimeExceptionClass. A RuntimeException is rethrown unchanged, while a checked
             // exception is wrapped by the broker with its own code string.
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
             } else {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
            // done, and releaseInputStream of a created call, run after every outcome of the
            // network path, whether it succeeds or fails.
            done(call);
            // If newCall itself threw, call is still null: done above still receives it, but
            // releaseInputStream is skipped.
            if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Same two-route scheme as isCodeGranted, for isUserGranted with one String array argument and
     * a boolean reply. The remote route uses operation 1, and the permission string equals entry 1
     * of operations.
     */
    public boolean isUserGranted(String[] arg0) throws java.rmi.RemoteException  {
          boolean _result = false;
          if (isLocal) {
               if ( p4remote == null ) {
                   // As in every method here, a local stub without p4remote fails at once rather
                   // than falling through to the network code.
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // The signature string must match the one in operations exactly, since it names the
               // operation being checked.
               p4remote.checkPermission("isUserGranted(java.lang.String[])");

               try {
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    // A successful direct call returns here, skipping both reflection and
                    // serialization of arg0.
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                    _result= fastSrv.isUserGranted(arg0);
                    return _result;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                    Object[] args0 = new Object[]{arg0};
                    // Only String[] is needed, since isUserGranted takes a single parameter. The
                    // class object is shared with the other methods through the static cache.
                    Class[] params = new Class[]{
                        stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass
                    };

                    try {
                          // The name passed must equal the delegate's method name, because a
                          // mismatch surfaces as NoSuchMethodException and is then turned into a
                          // P4RuntimeException.
                          _result= ((Boolean) invokeReflect(delegate, "isUserGranted", args0, params)).booleanValue();
                          return _result;
                    } catch(NoSuchMethodException nsmex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                    } catch(IllegalAccessException iaex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                    } catch(java.lang.reflect.InvocationTargetException itex) {
                          // replicate is applied before the type test, so the RemoteException
                          // check looks at the object it returns.
                          Throwable targetException = (Throwable)replicate(itex.getTargetException());
                          if (targetException instanceof java.rmi.RemoteException) {
                          throw ((java.rmi.RemoteException)targetException);
                          }
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                    }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <isUserGranted>", P4ObjectBroker.debug);
                    broker.log(rtex, P4ObjectBroker.debug);
                    // Rethrowing the same object keeps the caller's stack trace and type
                    // unchanged, unlike the RemoteException branch below.
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <isUserGranted>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    // This handler covers a RemoteException declared by the delegate's direct
                    // method.
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          Call call = null;
          try {
             // Index 1 selects isUserGranted, the second entry of operations.
             call = newCall(1);
             P4ObjectOutput _out = call.getOutputStream();
              _out.writeObject(arg0);
             invoke(call);
             P4ObjectInput _in = call.getResultStream();
              // A reply that is not a boolean in this position would surface as an exception from
              // readBoolean, which is handled by the catches below.
              _result= _in.readBoolean();
             return _result;
          } catch(java.rmi.RemoteException rmtex) {
             // Passing the RemoteException through untouched keeps the remote route's declared
             // exception type for the caller.
             throw rmtex;
          } catch(Exception ex) {
             // Because runtimeExceptionClass is loaded only the first time it is needed, the first
             // checked failure in any method triggers a single Class.forName.
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
             } else {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
            // The call is finished and its input stream released after the reply is read or after
            // any failure.
            done(call);
            if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Sends grantCodePermission with a String and a String array and returns nothing. The local
     * route calls the delegate directly or by reflection; the remote route uses operation 2 and
     * writes arg0 then arg1.
     */
    public void grantCodePermission(String arg0, String[] arg1) throws java.rmi.RemoteException  {
          if (isLocal) {
               if ( p4remote == null ) {
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // The permission check uses entry 2 of operations, including its parameter list, so
               // overloads with other parameters would be named differently.
               p4remote.checkPermission("grantCodePermission(java.lang.String,java.lang.String[])");

               try {
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                     // With no result, success is signalled only by returning without an
                     // exception.
                     fastSrv.grantCodePermission(arg0, arg1);
                    return ;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                    Object[] args0 = new Object[]{arg0, arg1};
                    // Parameter types are listed in the same order as the arguments in args0,
                    // String first and String[] second; stringClass is cached separately from
                    // stringArrayClass.
                    Class[] params = new Class[]{
                        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                        stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass
                    };

                    try {
                              // The value returned by the reflective call is ignored because the
                              // method has no result.
                              invokeReflect(delegate, "grantCodePermission", args0, params);
                              return;
                    } catch(NoSuchMethodException nsmex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                    } catch(IllegalAccessException iaex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                    } catch(java.lang.reflect.InvocationTargetException itex) {
                          // A failure thrown by the delegate's grant logic travels back through
                          // this branch rather than the logging handlers below.
                          Throwable targetException = (Throwable)replicate(itex.getTargetException());
                          if (targetException instanceof java.rmi.RemoteException) {
                          throw ((java.rmi.RemoteException)targetException);
                          }
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                    }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <grantCodePermission>", P4ObjectBroker.debug);
                    broker.log(rtex, P4ObjectBroker.debug);
                    // This logs only failures of the direct call, with the method name in angle
                    // brackets in the message.
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <grantCodePermission>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          Call call = null;
          try {
             // Index 2 selects grantCodePermission. For a call with "x" and {"y","z"}, the stream
             // carries "x" first and then the two-element array as one object.
             call = newCall(2);
             P4ObjectOutput _out = call.getOutputStream();
              _out.writeObject(arg0);
              _out.writeObject(arg1);
             invoke(call);
             // The result stream is fetched although nothing is read from it, because the method
             // returns no value.
             call.getResultStream();
          } catch(java.rmi.RemoteException rmtex) {
             throw rmtex;
          } catch(Exception ex) {
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
             } else {
               // Non-runtime failures are wrapped by the broker rather than declared, since the
               // method declares only RemoteException.
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
            done(call);
            // With no return in the try, the method ends normally after this cleanup when no
            // exception occurred.
            if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Counterpart of grantCodePermission with the same parameters and flow, calling
     * clearCodePermission. It uses operation 3 and permission entry 3.
     */
    public void clearCodePermission(String arg0, String[] arg1) throws java.rmi.RemoteException  {
          if (isLocal) {
               if ( p4remote == null ) {
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // The check is made against clearCodePermission's own signature, so granting and
               // clearing can be permitted separately.
               p4remote.checkPermission("clearCodePermission(java.lang.String,java.lang.String[])");

               try {
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                     // The delegate receives the caller's own arguments; nothing is copied on this
                     // route.
                     fastSrv.clearCodePermission(arg0, arg1);
                    return ;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                    Object[] args0 = new Object[]{arg0, arg1};
                    // This array mirrors the grantCodePermission fallback: a String and then a
                    // String array, both taken from the static caches.
                    Class[] params = new Class[]{
                        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                        stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass
                    };

                    try {
                              // Any value returned reflectively is discarded, matching the void
                              // signature.
                              invokeReflect(delegate, "clearCodePermission", args0, params);
                              return;
                    } catch(NoSuchMethodException nsmex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                    } catch(IllegalAccessException iaex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                    } catch(java.lang.reflect.InvocationTargetException itex) {
                          // The unwrapped target exception is replicated before testing, exactly
                          // as in the other methods.
                          Throwable targetException = (Throwable)replicate(itex.getTargetException());
                          if (targetException instanceof java.rmi.RemoteException) {
                          throw ((java.rmi.RemoteException)targetException);
                          }
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                    }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <clearCodePermission>", P4ObjectBroker.debug);
                    broker.log(rtex, P4ObjectBroker.debug);
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <clearCodePermission>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    // A RemoteException from the direct call leaves here after passing through
                    // replicate.
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          Call call = null;
          try {
             // Index 3 selects clearCodePermission. arg0 and arg1 are written in declaration
             // order, and the receiving side reads them in the same order.
             call = newCall(3);
             P4ObjectOutput _out = call.getOutputStream();
              _out.writeObject(arg0);
              _out.writeObject(arg1);
             invoke(call);
             // No reply value is read for this void operation.
             call.getResultStream();
          } catch(java.rmi.RemoteException rmtex) {
             throw rmtex;
          } catch(Exception ex) {
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
             } else {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
            done(call);
            // The input stream is released only for a call that was actually created.
            if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Returns the application domain names as a String array and takes no arguments. The local
     * route may narrow a reflective result, and the remote route uses operation 4 and narrows when
     * a plain cast fails.
     */
    public String[] getApplicationDomainNames() throws java.rmi.RemoteException  {
          String[] _result = null;
          if (isLocal) {
               if ( p4remote == null ) {
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // The signature string has empty parentheses because the operation has no
               // parameters.
               p4remote.checkPermission("getApplicationDomainNames()");

               try {
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                    // The array from the delegate is returned as is on the direct route.
                    _result= fastSrv.getApplicationDomainNames();
                    return _result;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                         Object[] args0 = new Object[0];
                         // Empty argument and type arrays describe the zero-parameter method for
                         // the reflective lookup.
                         Class[] params = new Class[0];

                         try {
                              // The reflective result goes through replicate and then
                              // broker.narrow to String[] before the cast. Reference results need
                              // this step, unlike the boolean results of isCodeGranted and
                              // isUserGranted.
                              _result= (String[])broker.narrow(replicate(invokeReflect(delegate, "getApplicationDomainNames", args0, params)),stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
                              return _result;
                         } catch(NoSuchMethodException nsmex) {
                              throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                         } catch(IllegalAccessException iaex) {
                              throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                         } catch(java.lang.reflect.InvocationTargetException itex) {
                              // Delegate exceptions are handled the same way as for operations
                              // that take arguments.
                              Throwable targetException = (Throwable)replicate(itex.getTargetException());
                              if (targetException instanceof java.rmi.RemoteException) {
                                 throw ((java.rmi.RemoteException)targetException);
                              }
                              throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                         }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <getApplicationDomainNames>", P4ObjectBroker.debug);
                    broker.log(rtex, P4ObjectBroker.debug);
                    // Runtime failures of the direct call are logged and rethrown unchanged.
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <getApplicationDomainNames>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          Call call = null;
          try {
            // Index 4 selects getApplicationDomainNames.
            call = newCall(4);
            // The output stream is requested although no argument is written, since this operation
            // takes none.
            call.getOutputStream();
             invoke(call);
             P4ObjectInput _in = call.getResultStream();
            // The reply is read as a general object first, so its type can be checked before
            // assigning.
            Object _obj = _in.readObject();
            try {
               // A plain cast is tried first. If the object is not already a String[],
               // broker.narrow is asked to convert it to the cached String[] class.
               _result= (String[]) _obj;
            } catch(java.lang.ClassCastException ccex) {
               _result= (String[])broker.narrow(_obj,stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
            }
             return _result;
          } catch(java.rmi.RemoteException rmtex) {
             throw rmtex;
          } catch(Exception ex) {
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                 throw (RuntimeException)ex;
             } else {
                 // Checked exceptions from reading or narrowing are wrapped by the broker.
                 throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
             done(call);
             // Cleanup runs whether the reply was narrowed, cast or never read.
             if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Maps a String array argument to a String array of granted domains. The local route uses the
     * delegate directly or by reflection with narrowing, and the remote route uses operation 5.
     */
    public String[] getGrantedDomains(String[] arg0) throws java.rmi.RemoteException  {
          String[] _result = null;
          if (isLocal) {
               if ( p4remote == null ) {
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // Entry 5 of operations is the permission string checked here.
               p4remote.checkPermission("getGrantedDomains(java.lang.String[])");

               try {
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                    // On the direct route the delegate's array is returned to the caller
                    // unchanged.
                    _result= fastSrv.getGrantedDomains(arg0);
                    return _result;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                    Object[] args0 = new Object[]{arg0};
                    // The single parameter type is String[], matching the one argument in args0.
                    Class[] params = new Class[]{
                        stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass
                    };

                    try {
                          // stringArrayClass serves twice here: as the parameter type above and as
                          // the target type for narrowing the replicated result.
                          _result= (String[])broker.narrow(replicate(invokeReflect(delegate, "getGrantedDomains", args0, params)),stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
                          return _result;
                    } catch(NoSuchMethodException nsmex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                    } catch(IllegalAccessException iaex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                    } catch(java.lang.reflect.InvocationTargetException itex) {
                          Throwable targetException = (Throwable)replicate(itex.getTargetException());
                          if (targetException instanceof java.rmi.RemoteException) {
                          throw ((java.rmi.RemoteException)targetException);
                          }
                          // Any non-remote exception from the delegate becomes a
                          // P4RuntimeException.
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                    }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <getGrantedDomains>", P4ObjectBroker.debug);
                    broker.log(rtex, P4ObjectBroker.debug);
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <getGrantedDomains>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    // RemoteExceptions from the direct call are replicated before they leave the
                    // stub.
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          Call call = null;
          try {
             // Index 5 selects getGrantedDomains. The argument array is written as a single
             // object.
             call = newCall(5);
             P4ObjectOutput _out = call.getOutputStream();
              _out.writeObject(arg0);
             invoke(call);
             P4ObjectInput _in = call.getResultStream();
            Object _obj = _in.readObject();
            try {
               // The fast cast succeeds when the reply already is a String[]; otherwise narrowing
               // below converts it.
               _result= (String[]) _obj;
            } catch(java.lang.ClassCastException ccex) {
               _result= (String[])broker.narrow(_obj,stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass);
            }
             return _result;
          } catch(java.rmi.RemoteException rmtex) {
             throw rmtex;
          } catch(Exception ex) {
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
             } else {
               // Only non-runtime, non-remote exceptions reach the broker wrapper.
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
            done(call);
            // Releasing the stream in finally also covers failures from readObject or narrow.
            if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Three-argument void operation: two Strings and a String array. It uses remote operation 6
     * and the matching permission entry.
     */
    public void grantPermissionForUser(String arg0, String arg1, String[] arg2) throws java.rmi.RemoteException  {
          if (isLocal) {
               if ( p4remote == null ) {
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // The permission string spells out all three parameter types in order.
               p4remote.checkPermission("grantPermissionForUser(java.lang.String,java.lang.String,java.lang.String[])");

               try {
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                     // The three arguments are handed to the delegate in the same order as they
                     // arrived.
                     fastSrv.grantPermissionForUser(arg0, arg1, arg2);
                    return ;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                    Object[] args0 = new Object[]{arg0, arg1, arg2};
                    // stringClass appears twice because the first two parameters are both String;
                    // the cache ensures it is loaded once.
                    Class[] params = new Class[]{
                        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                        stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass
                    };

                    try {
                              // The reflective call uses the method name and the three-type
                              // signature to reach the delegate's grantPermissionForUser.
                              invokeReflect(delegate, "grantPermissionForUser", args0, params);
                              return;
                    } catch(NoSuchMethodException nsmex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                    } catch(IllegalAccessException iaex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                    } catch(java.lang.reflect.InvocationTargetException itex) {
                          // A failure inside the delegate is replicated and then either rethrown
                          // as RemoteException or wrapped by the broker.
                          Throwable targetException = (Throwable)replicate(itex.getTargetException());
                          if (targetException instanceof java.rmi.RemoteException) {
                          throw ((java.rmi.RemoteException)targetException);
                          }
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                    }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <grantPermissionForUser>", P4ObjectBroker.debug);
                    broker.log(rtex, P4ObjectBroker.debug);
                    // The logged exception is rethrown without wrapping.
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <grantPermissionForUser>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          Call call = null;
          try {
             // Index 6 selects grantPermissionForUser. For ("a","b",arr) the stream carries "a",
             // then "b", then arr, each written with writeObject.
             call = newCall(6);
             P4ObjectOutput _out = call.getOutputStream();
              _out.writeObject(arg0);
              _out.writeObject(arg1);
              _out.writeObject(arg2);
             invoke(call);
             // The reply stream is fetched and then left unread.
             call.getResultStream();
          } catch(java.rmi.RemoteException rmtex) {
             throw rmtex;
          } catch(Exception ex) {
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
             } else {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
            done(call);
            // When newCall failed, only done runs in this block.
            if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Removes permissions for a group, with the same three parameters as grantPermissionForUser.
     * It uses remote operation 7, which in operations sits just before grantPermissionForGroup at
     * 8.
     */
    public void clearPermissionForGroup(String arg0, String arg1, String[] arg2) throws java.rmi.RemoteException  {
          if (isLocal) {
               if ( p4remote == null ) {
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // Entry 7 of operations is the string checked here.
               p4remote.checkPermission("clearPermissionForGroup(java.lang.String,java.lang.String,java.lang.String[])");

               try {
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                     // Success on the direct route returns with no value.
                     fastSrv.clearPermissionForGroup(arg0, arg1, arg2);
                    return ;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                    Object[] args0 = new Object[]{arg0, arg1, arg2};
                    // The reflective signature is String, String, String[] in argument order.
                    Class[] params = new Class[]{
                        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                        stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass
                    };

                    try {
                              // The reflective call's return value is discarded.
                              invokeReflect(delegate, "clearPermissionForGroup", args0, params);
                              return;
                    } catch(NoSuchMethodException nsmex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                    } catch(IllegalAccessException iaex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                    } catch(java.lang.reflect.InvocationTargetException itex) {
                          // The delegate's exception is processed the same way as in every other
                          // method here.
                          Throwable targetException = (Throwable)replicate(itex.getTargetException());
                          if (targetException instanceof java.rmi.RemoteException) {
                          throw ((java.rmi.RemoteException)targetException);
                          }
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                    }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <clearPermissionForGroup>", P4ObjectBroker.debug);
                    broker.log(rtex, P4ObjectBroker.debug);
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <clearPermissionForGroup>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    // A RemoteException from the direct call is replicated, then rethrown.
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          Call call = null;
          try {
             // Index 7, not 8, is clearPermissionForGroup's position in the operations table.
             call = newCall(7);
             P4ObjectOutput _out = call.getOutputStream();
              _out.writeObject(arg0);
              _out.writeObject(arg1);
              _out.writeObject(arg2);
             invoke(call);
             // Nothing is read back for this void operation.
             call.getResultStream();
          } catch(java.rmi.RemoteException rmtex) {
             throw rmtex;
          } catch(Exception ex) {
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
             } else {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
            done(call);
            // Cleanup follows every outcome, including exceptions from writeObject.
            if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Grants permissions to a group with two Strings and a String array. It uses remote operation
     * 8 and the matching permission entry.
     */
    public void grantPermissionForGroup(String arg0, String arg1, String[] arg2) throws java.rmi.RemoteException  {
          if (isLocal) {
               if ( p4remote == null ) {
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // The permission string matches entry 8 of operations.
               p4remote.checkPermission("grantPermissionForGroup(java.lang.String,java.lang.String,java.lang.String[])");

               try {
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                     // The direct call is tried first; the reflection below runs only if a cast
                     // fails.
                     fastSrv.grantPermissionForGroup(arg0, arg1, arg2);
                    return ;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                    Object[] args0 = new Object[]{arg0, arg1, arg2};
                    // Both String slots reuse the single cached stringClass.
                    Class[] params = new Class[]{
                        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                        stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass
                    };

                    try {
                              // The method name passed here must match grantPermissionForGroup on
                              // the delegate exactly.
                              invokeReflect(delegate, "grantPermissionForGroup", args0, params);
                              return;
                    } catch(NoSuchMethodException nsmex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                    } catch(IllegalAccessException iaex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                    } catch(java.lang.reflect.InvocationTargetException itex) {
                          Throwable targetException = (Throwable)replicate(itex.getTargetException());
                          if (targetException instanceof java.rmi.RemoteException) {
                          throw ((java.rmi.RemoteException)targetException);
                          }
                          // Non-remote delegate exceptions become P4RuntimeException with the
                          // invocation-target code string.
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                    }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <grantPermissionForGroup>", P4ObjectBroker.debug);
                    broker.log(rtex, P4ObjectBroker.debug);
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <grantPermissionForGroup>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    // RemoteException from the direct call is replicated before it is rethrown.
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          Call call = null;
          try {
             // Index 8 selects grantPermissionForGroup. Its three arguments are written in order.
             call = newCall(8);
             P4ObjectOutput _out = call.getOutputStream();
              _out.writeObject(arg0);
              _out.writeObject(arg1);
              _out.writeObject(arg2);
             invoke(call);
             // The result stream is obtained but not read, since there is no return value.
             call.getResultStream();
          } catch(java.rmi.RemoteException rmtex) {
             throw rmtex;
          } catch(Exception ex) {
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
             } else {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
            done(call);
            // The input stream is released only for a call that was created.
            if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Removes permissions for a user with two Strings and a String array. It uses remote operation
     * 9, the last of the four user/group permission operations.
     */
    public void clearPermissionForUser(String arg0, String arg1, String[] arg2) throws java.rmi.RemoteException  {
          if (isLocal) {
               if ( p4remote == null ) {
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // The permission check uses entry 9 of operations.
               p4remote.checkPermission("clearPermissionForUser(java.lang.String,java.lang.String,java.lang.String[])");

               try {
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                     // Arguments pass straight through to the delegate on the direct route.
                     fastSrv.clearPermissionForUser(arg0, arg1, arg2);
                    return ;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                    Object[] args0 = new Object[]{arg0, arg1, arg2};
                    // The type list is String, String, String[], matching the order of args0.
                    Class[] params = new Class[]{
                        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                        stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass,
                        stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass
                    };

                    try {
                              // The reflective call's return value is ignored.
                              invokeReflect(delegate, "clearPermissionForUser", args0, params);
                              return;
                    } catch(NoSuchMethodException nsmex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                    } catch(IllegalAccessException iaex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                    } catch(java.lang.reflect.InvocationTargetException itex) {
                          Throwable targetException = (Throwable)replicate(itex.getTargetException());
                          if (targetException instanceof java.rmi.RemoteException) {
                          throw ((java.rmi.RemoteException)targetException);
                          }
                          // The broker wraps any delegate exception that is not a RemoteException.
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                    }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <clearPermissionForUser>", P4ObjectBroker.debug);
                    broker.log(rtex, P4ObjectBroker.debug);
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <clearPermissionForUser>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    // The RemoteException is replicated before being rethrown to the caller.
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          Call call = null;
          try {
             // Index 9 selects clearPermissionForUser.
             call = newCall(9);
             P4ObjectOutput _out = call.getOutputStream();
              _out.writeObject(arg0);
              _out.writeObject(arg1);
              _out.writeObject(arg2);
             invoke(call);
             // The reply is fetched with no value read from it.
             call.getResultStream();
          } catch(java.rmi.RemoteException rmtex) {
             throw rmtex;
          } catch(Exception ex) {
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
             } else {
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
            done(call);
            // Cleanup applies to both successful and failed calls.
            if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Returns a two-dimensional String array for a String array argument. The remote route uses
     * operation 10, the last table entry, and narrows to String[][] when a plain cast fails.
     */
    public String[][] listAllRoles(String[] arg0) throws java.rmi.RemoteException  {
          String[][] _result = null;
          if (isLocal) {
               if ( p4remote == null ) {
                   throw new java.rmi.NoSuchObjectException("");
               }
               Remote delegate = p4remote.delegate();              // get the delegate server
               // Entry 10 of operations is the permission string.
               p4remote.checkPermission("listAllRoles(java.lang.String[])");

               try {
                    RemoteSecurityConnector srv = (RemoteSecurityConnector) delegate;
                    SecurityConnector fastSrv = (SecurityConnector) delegate;
                    // The direct route returns the delegate's String[][] as is.
                    _result= fastSrv.listAllRoles(arg0);
                    return _result;
               } catch (java.lang.ClassCastException ccex) {
                    // fallback to the slow reflective invocation
                    Object[] args0 = new Object[]{arg0};
                    // The parameter is String[], while the result type used below is String[][];
                    // the two come from different cached Class objects.
                    Class[] params = new Class[]{
                        stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass
                    };

                    try {
                          // The replicated reflective result is narrowed to the class named
                          // "[[Ljava.lang.String;", which is String[][], loaded into
                          // stringArrayArrayClass on first use.
                          _result= (String[][])broker.narrow(replicate(invokeReflect(delegate, "listAllRoles", args0, params)),stringArrayArrayClass == null ? (stringArrayArrayClass = loadClass("[[Ljava.lang.String;")) : stringArrayArrayClass);
                          return _result;
                    } catch(NoSuchMethodException nsmex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0022",nsmex);
                    } catch(IllegalAccessException iaex) {
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0024",iaex);
                    } catch(java.lang.reflect.InvocationTargetException itex) {
                          Throwable targetException = (Throwable)replicate(itex.getTargetException());
                          if (targetException instanceof java.rmi.RemoteException) {
                          throw ((java.rmi.RemoteException)targetException);
                          }
                          // Non-remote delegate exceptions are wrapped by the broker.
                          throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0026",targetException);
                    }

               } catch(java.lang.RuntimeException rtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <listAllRoles>", P4ObjectBroker.debug);
                    broker.log(rtex, P4ObjectBroker.debug);
                    throw rtex;
               } catch(java.rmi.RemoteException rmtex) {
                    //make some logging
                    broker.log("P4 Call exception: Exception in execute <listAllRoles>", P4ObjectBroker.debug);
                    broker.log(rmtex, P4ObjectBroker.debug);
                    // A RemoteException from the direct call is replicated and rethrown.
                    throw (java.rmi.RemoteException)replicate(rmtex);
               }
          }

          Call call = null;
          try {
             // Index 10 selects listAllRoles. The argument array is written as one object.
             call = newCall(10);
             P4ObjectOutput _out = call.getOutputStream();
              _out.writeObject(arg0);
             invoke(call);
             P4ObjectInput _in = call.getResultStream();
            Object _obj = _in.readObject();
            try {
               // If the reply is not already a String[][], the cast fails and narrowing to
               // stringArrayArrayClass is tried instead.
               _result= (String[][]) _obj;
            } catch(java.lang.ClassCastException ccex) {
               _result= (String[][])broker.narrow(_obj,stringArrayArrayClass == null ? (stringArrayArrayClass = loadClass("[[Ljava.lang.String;")) : stringArrayArrayClass);
            }
             return _result;
          } catch(java.rmi.RemoteException rmtex) {
             throw rmtex;
          } catch(Exception ex) {
             if((runtimeExceptionClass == null ? (runtimeExceptionClass = loadClass("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(ex.getClass())) {
                throw (RuntimeException)ex;
             } else {
               // Checked failures are wrapped by the broker with its own code string.
               throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",ex);
             }
          } finally {
            done(call);
            // The input stream of a created call is released after any outcome.
            if (call != null) call.releaseInputStream();
          }
    }

    /**
     * Class objects shared by all instances and methods, null until first use and filled through
     * loadClass. The null check and assignment are not synchronized, so concurrent first uses may
     * each call loadClass and store a result.
     */
    static Class stringArrayClass;
    static Class runtimeExceptionClass;
    static Class stringClass;
    static Class stringArrayArrayClass;

     /**
      * Resolves a class by binary name with Class.forName. "[Ljava.lang.String;" names String[]
      * and "[[Ljava.lang.String;" names String[][]. A ClassNotFoundException is rethrown as
      * NoClassDefFoundError carrying its message, so callers need no checked-exception handling.
      */
     static Class loadClass(String className) {
        try {
              return Class.forName(className);
        } catch(ClassNotFoundException cnfe) {
              throw new NoClassDefFoundError(cnfe.getMessage());
        }
     }

}
