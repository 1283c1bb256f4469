/*
 * Receives remote calls for a distribution service over the P4 RMI library and turns each numbered
 * call into a call on the local DistributionService that the remote object delegates to. The
 * static operations table and the switch in dispatch share one numbering: the position of a
 * signature in the table is the opNum whose case runs that method. For each call, dispatch reads
 * the arguments from the call's input stream in parameter order, casts or narrows each one,
 * invokes the service, and writes any return value to the output stream. Every exception is
 * rethrown to the caller of dispatch.
 */
package com.brabelia.server.subscriptions.distribution;

import com.brabelia.api.server.Message;
import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.vm.controller.VMControllerID;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Collection;
import java.util.Date;
import java.util.Properties;

public class DistributionServicep4_Skel extends P4RemoteObject implements Skeleton, Remote {

    /**
     * Each skeleton instance gets its own broker, which is used only to narrow a deserialized
     * argument that does not cast directly to its parameter type.
     */
    public P4ObjectBroker broker = P4ObjectBroker.init();
  
    /**
     * The order here is the wire numbering: entry 3 is registerSubscription, so opNum 3 selects
     * case 3. Inserting, removing or reordering an entry without renumbering the switch to match
     * makes calls run the wrong method. The two getQueueStatistics overloads are told apart only
     * by position, 11 with a String and 18 without.
     */
    private static final Operation[] operations = new Operation[] {
        new Operation("getStartTime()"),
        new Operation("getCurrentState()"),
        new Operation("getVMID()"),
        new Operation("registerSubscription(com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping)"),
        new Operation("getHostname()"),
        new Operation("cancelSubscription(com.brabelia.server.serverapi.RequestID)"),
        new Operation("getServiceType()"),
        new Operation("deliverMessage(com.brabelia.api.server.Message,com.brabelia.server.serverapi.RequestID)"),
        new Operation("getStateChangeTime()"),
        new Operation("getID()"),
        new Operation("deliverResponse(com.brabelia.server.serverapi.Response)"),
        new Operation("getQueueStatistics(java.lang.String)"),
        new Operation("resume()"),
        new Operation("dieNow()"),
        new Operation("getProperties()"),
        new Operation("suspend()"),
        new Operation("init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)"),
        new Operation("isAlive()"),
        new Operation("getQueueStatistics()"),
        new Operation("die()") };

    /**
     * Returns the static table itself rather than a copy, so its positions are the opNum values
     * that dispatch accepts.
     */
    public Operation[] getOperations() {
        return operations;
   }

    /**
     * Names the single remote interface this skeleton serves.
     */
    private static final String[] _implements = new String[] {
        "com.brabelia.server.subscriptions.distribution.DistributionServiceInterface" };

    /**
     * Hands back the shared interface-name array that getOperations pairs with.
     */
    public String[] getImplemntsObjects() {
        return _implements;
    }

    /**
     * Runs the service method chosen by opNum and sends its result back through the same Dispatch.
     * An opNum with no case, such as 20 or a negative value, matches nothing, so no method runs
     * and nothing is written.
     */
    public void dispatch(Remote remote, Dispatch dispatch, int opNum) throws Exception {
      
        // The delegate is cast before opNum is checked, so a delegate that is not a
        // DistributionService fails every call with ClassCastException. The input stream is
        // fetched even for calls that take no arguments.
        DistributionService impl = (DistributionService)delegate();                
        ObjectInput inStream = dispatch.getInputStream();
        switch (opNum) {
          case 0: {
            try { 
                // Object results such as this Date, including null, go out through writeObject and
                // are flushed at once so the reply is sent before dispatch returns.
                Date retn = impl.getStartTime();
                ObjectOutput outStream = dispatch.getOutputStream();
                outStream.writeObject(retn);
                outStream.flush();
            }
            catch (Exception ex) {
                throw ex;
            }
          break;
        }              
        case 1: {
            try {

                // The state is a primitive int, written with writeInt rather than boxed, so the
                // reply carries four raw bytes that must be read back as an int.
                int retn = impl.getCurrentState();
                P4ObjectOutput outStream = dispatch.getOutputStream();
                outStream.writeInt(retn);
                outStream.flush();
            }
            catch (Exception ex) {
                throw ex;
            }
          break;
        }              
        case 2: {
            try { 
                VMControllerID retn = impl.getVMID();
                ObjectOutput outStream = dispatch.getOutputStream();
                outStream.writeObject(retn);
                outStream.flush();
            }
            catch (Exception ex) {
                throw ex;
            }
          break;
        }              
        case 3: {
            try {
            // Each argument is read as a plain object first. A direct cast is tried, and only if
            // that throws ClassCastException is the broker asked to narrow it to the parameter
            // type.
            Object arg = inStream.readObject();
            SubscriptionDeliveryMapping arg0; 
            try {
                arg0 = (SubscriptionDeliveryMapping) arg;
            }
            catch (ClassCastException ex) {
              // The Class object is looked up by name on first use and kept in a static field, so
              // later narrows of this type skip the lookup.
              arg0 = (SubscriptionDeliveryMapping)broker.narrow(arg, subscriptionDeliveryMappingClass == null ? (subscriptionDeliveryMappingClass = classForName("com.brabelia.server.subscriptions.service.SubscriptionDeliveryMapping")) : subscriptionDeliveryMappingClass);
            }

              
              impl.registerSubscription(arg0);
              // The method returns void, so the output stream is fetched but nothing is written or
              // flushed.
              dispatch.getOutputStream();
              
              
          }
          catch (Exception ex) {
              throw ex;
          }
          break;
      }
      case 4: {
          try { 
              String retn = impl.getHostname();
              ObjectOutput outStream = dispatch.getOutputStream();
              outStream.writeObject(retn);
              outStream.flush();
          }
          catch (Exception ex) {
              throw ex;
          }
          break;
      }
      case 5: {
          try {
          Object arg = inStream.readObject();
          RequestID arg0; 
          try {
              arg0 = (RequestID) arg;
          }
          catch (ClassCastException ex) {
            arg0 = (RequestID)broker.narrow(arg, requestIDClass == null ? (requestIDClass = classForName("com.brabelia.server.serverapi.RequestID")) : requestIDClass);
          }

              
              impl.cancelSubscription(arg0);
              dispatch.getOutputStream();
              
          
      }
      catch (Exception ex) {
          throw ex;
      }
      break;
  }
                      case 6: {
            try { 
                String retn = impl.getServiceType();
                ObjectOutput outStream = dispatch.getOutputStream();
                outStream.writeObject(retn);
                outStream.flush();
            }
            catch (Exception ex) {
                throw ex;
            }
          break;
        }              
        case 7: {
            try {
            // Arguments must be read in the same order as deliverMessage's parameters: the Message
            // first, then the RequestID. Swapping the reads would hand each value to the wrong
            // cast.
            Object arg = inStream.readObject();
            Message arg0; 
            try {
                arg0 = (Message) arg;
            }
            catch (ClassCastException ex) {
              arg0 = (Message)broker.narrow(arg, messageClass == null ? (messageClass = classForName("com.brabelia.api.server.Message")) : messageClass);
            }

            Object arg1 = inStream.readObject();
            RequestID arg2; 
            try {
                arg2 = (RequestID) arg1;
            }
            catch (ClassCastException ex) {
              // This reuses the requestIDClass cache that case 5 also fills, so whichever of the
              // two runs first does the lookup.
              arg2 = (RequestID)broker.narrow(arg1, requestIDClass == null ? (requestIDClass = classForName("com.brabelia.server.serverapi.RequestID")) : requestIDClass);
            }

              
              impl.deliverMessage(arg0, arg2);
              dispatch.getOutputStream();
              
              
          }
          catch (Exception ex) {
              throw ex;
          }
          break;
      }
      case 8: {
          try { 
              Date retn = impl.getStateChangeTime();
              ObjectOutput outStream = dispatch.getOutputStream();
              outStream.writeObject(retn);
              outStream.flush();
          }
          catch (Exception ex) {
              throw ex;
          }
          break;
      }
      case 9: {
          try { 
              ServiceID retn = impl.getID();
              ObjectOutput outStream = dispatch.getOutputStream();
              outStream.writeObject(retn);
              outStream.flush();
          }
          catch (Exception ex) {
              throw ex;
          }
          break;
      }
      case 10: {
          try {
          Object arg = inStream.readObject();
          Response arg0; 
          try {
              arg0 = (Response) arg;
          }
          catch (ClassCastException ex) {
            arg0 = (Response)broker.narrow(arg, responseClass == null ? (responseClass = classForName("com.brabelia.server.serverapi.Response")) : responseClass);
          }

              
              impl.deliverResponse(arg0);
              dispatch.getOutputStream();
              
          
      }
      catch (Exception ex) {
          throw ex;
      }
      break;
  }
                      case 11: {
            try {
                    Object arg = inStream.readObject();
                    String arg0; 
                    try {
                        arg0 = (String) arg;
                }
                catch (ClassCastException ex) {
                    // Any real String casts directly, so this narrow path runs only when the
                    // stream yields some other object type.
                    arg0 = (String)broker.narrow(arg, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
                }

                    

                    // The per-queue lookup returns one WorkerPoolStats, while case 18 returns a
                    // Collection for all queues.
                    WorkerPoolStats retn = impl.getQueueStatistics(arg0);
                    ObjectOutput outStream = dispatch.getOutputStream();
                    outStream.writeObject(retn);
                    outStream.flush();
            }
            catch (Exception ex) {
                throw ex;
            }
          break;
        }              
        case 12: {
            try {
                    
                    impl.resume();
                    dispatch.getOutputStream();
                    
            }
            catch (Exception ex) {
                throw ex;
            }
          break;
        }              
        case 13: {
            try {
                    
                    impl.dieNow();
                    dispatch.getOutputStream();
                    
            }
            catch (Exception ex) {
                throw ex;
            }
          break;
        }              
        case 14: {
            try { 
                Properties retn = impl.getProperties();
                ObjectOutput outStream = dispatch.getOutputStream();
                outStream.writeObject(retn);
                outStream.flush();
            }
            catch (Exception ex) {
                throw ex;
            }
          break;
        }              
        case 15: {
            try {
                    
                    impl.suspend();
                    dispatch.getOutputStream();
                    
            }
            catch (Exception ex) {
                throw ex;
            }
          break;
        }              
        case 16: {
            try {
            // The three init arguments are read in parameter order: ServiceID, then Properties,
            // then ServiceBusInterface. Each uses its own cached Class when it has to be narrowed.
            Object arg = inStream.readObject();
            ServiceID arg0; 
            try {
                arg0 = (ServiceID) arg;
            }
            catch (ClassCastException ex) {
              arg0 = (ServiceID)broker.narrow(arg, serviceIDClass == null ? (serviceIDClass = classForName("com.brabelia.platform.service.api.ServiceID")) : serviceIDClass);
            }

            Object arg1 = inStream.readObject();
            Properties arg2; 
            try {
                arg2 = (Properties) arg1;
            }
            catch (ClassCastException ex) {
              arg2 = (Properties)broker.narrow(arg1, propertiesClass == null ? (propertiesClass = classForName("java.util.Properties")) : propertiesClass);
            }

            Object arg3 = inStream.readObject();
            ServiceBusInterface arg4; 
            try {
                arg4 = (ServiceBusInterface) arg3;
            }
            catch (ClassCastException ex) {
              arg4 = (ServiceBusInterface)broker.narrow(arg3, serviceBusInterfaceClass == null ? (serviceBusInterfaceClass = classForName("com.brabelia.platform.service.api.ServiceBusInterface")) : serviceBusInterfaceClass);
            }

              
              // init receives the first, second and third decoded values. arg1 and arg3 hold raw
              // objects, while arg2 and arg4 hold the cast results.
              impl.init(arg0, arg2, arg4);
              dispatch.getOutputStream();
              
              
          }
          catch (Exception ex) {
              throw ex;
          }
          break;
      }
      case 17: {
          try {

              // Like getCurrentState, the liveness flag goes out as a primitive boolean through
              // writeBoolean.
              boolean retn = impl.isAlive();
              P4ObjectOutput outStream = dispatch.getOutputStream();
              outStream.writeBoolean(retn);
              outStream.flush();
          }
          catch (Exception ex) {
              throw ex;
          }
          break;
      }              
      case 18: {
          try { 
              // The Collection is untyped here, and its elements are serialized with whatever
              // writeObject does for them.
              Collection retn = impl.getQueueStatistics();
              ObjectOutput outStream = dispatch.getOutputStream();
              outStream.writeObject(retn);
              outStream.flush();
          }
          catch (Exception ex) {
              throw ex;
          }
          break;
      }              
      case 19: {
          try {
                  
                  // die and dieNow (case 13) are separate operations, each a void call that writes
                  // no reply.
                  impl.die();
                  dispatch.getOutputStream();
                  
          }
          catch (Exception ex) {
              throw ex;
          }
          break;
      }              
      
            }
    }

    /**
     * These per-type Class caches start as null and are filled by classForName the first time an
     * argument of that type needs narrowing. They are shared by all skeleton instances.
     */
    private static Class subscriptionDeliveryMappingClass;
    private static Class requestIDClass;
    private static Class messageClass;
    private static Class responseClass;
    private static Class stringClass;
    private static Class serviceIDClass;
    private static Class propertiesClass;
    private static Class serviceBusInterfaceClass;
    
    
    /**
     * Loads a class by its fully qualified name and turns a missing class into
     * NoClassDefFoundError. That error is unchecked, so it escapes dispatch's catch blocks, which
     * only catch Exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
    }
    catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
