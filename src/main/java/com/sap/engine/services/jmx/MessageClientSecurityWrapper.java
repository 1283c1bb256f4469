/*
 * Puts an MBean permission check in front of every request handed to a wrapped message client. The
 * blocking and the asynchronous entry points run the same check first. Each then forwards the
 * unchanged request to the delegate only after the check returns, so an exception thrown from the
 * frame's permission check stops the request before the delegate sees it. The frame is used only
 * for these checks here.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.exception.JmxConnectorException;

/*
 * This class is used to add security checks to incomming messages
 */
public class MessageClientSecurityWrapper 
   implements 
      JmxServiceMessageClient {

   /**
    * Source of the permission checks; set once in the constructor and used by every call to
    * checkPermissions.
    */
   private final JmxFrame frame;
   /**
    * Delegate that actually processes the requests that get through the check.
    */
   private final JmxServiceMessageClient client;

   public MessageClientSecurityWrapper (
      JmxFrame frame, 
      JmxServiceMessageClient client
    ) {
      this.frame = frame;
      this.client = client;
   }

   /**
    * Returns the delegate's response as is; because the check runs first, a request whose check
    * throws never reaches client.invokeMbs.
    */
   public ResponseMessage invokeMbs( RequestMessage requestMsg ) {
      checkPermissions(requestMsg);
      return client.invokeMbs(requestMsg);
   }

   /**
    * Same order as invokeMbs; a JmxConnectorException can come only from the delegate, since
    * checkPermissions declares no checked exception.
    */
   public void invokeMbsAsync( RequestMessage requestMsg ) throws JmxConnectorException {
      checkPermissions(requestMsg);
      client.invokeMbsAsync(requestMsg);
   }

   // maps each request type to the MBean permission(s) it needs
   private void checkPermissions(RequestMessage requestMsg){
      // Every check passes null for the first three arguments, so only the action name differs
      // between request types and the outcome depends solely on the numeric type.
      switch(requestMsg.getRequestType())
      {
         // Types 1 to 4 each need two actions, checked in order: for type 3, instantiate is
         // checked first, and if that call throws, registerMBean is never checked.
         case 1 :
            frame.checkMBeanPermission(
               null, null, null, "instantiate"
            );
            frame.checkMBeanPermission(
               null, null, null, "registerMBean"
            );
            break;
         case 2 :
            frame.checkMBeanPermission(
               null, null, null, "instantiate"
            );
            frame.checkMBeanPermission(
               null, null, null, "registerMBean"
            );
            break;
         case 3 :
            frame.checkMBeanPermission(
               null, null, null, "instantiate"
            );
            frame.checkMBeanPermission(
               null, null, null, "registerMBean"
            );
            break;
         case 4 :
            frame.checkMBeanPermission(
               null, null, null, "instantiate"
            );
            frame.checkMBeanPermission(
               null, null, null, "registerMBean"
            );
            break;
         // Several types share one action, for example 5 and 6 both map to getAttribute, 16 and 17
         // to setAttribute, and 21 to 24 to removeNotificationListener.
         case 5 :               
            frame.checkMBeanPermission(
               null, null, null, "getAttribute"
            );
            break;
         case 6 :
            frame.checkMBeanPermission(
               null, null, null, "getAttribute"
            );
            break;
         case 9 :
            frame.checkMBeanPermission(
               null, null, null, "getMBeanInfo"
            );
            break;
         case 10 :
            frame.checkMBeanPermission(
               null, null, null, "getObjectInstance"
            );
            break;
         case 11 :
            frame.checkMBeanPermission(
               null, null, null, "invoke"
            );
            break;
         case 12 :
            frame.checkMBeanPermission(
               null, null, null, "isInstanceOf"
            );
            break;
         case 14 :
            frame.checkMBeanPermission(
               null, null, null, "queryMBeans"
            );
            break;
         case 15 :
            frame.checkMBeanPermission(
               null, null, null, "queryNames"
            );
            break;
         case 16 :
            frame.checkMBeanPermission(
               null, null, null, "setAttribute"
            );
            break;
         case 17 :
            frame.checkMBeanPermission(
               null, null, null, "setAttribute"
            );
            break;
         case 18 :
            frame.checkMBeanPermission(
               null, null, null, "unregisterMBean"
            );
            break;
         case 19 :
            frame.checkMBeanPermission(
               null, null, null, "addNotificationListener"
            );
            break;
         case 20 :
            frame.checkMBeanPermission(
               null, null, null, "addNotificationListener"
            );
            break; 
         case 21 :
            frame.checkMBeanPermission(
               null, null, null, "removeNotificationListener"
            );
            break;
         case 22 :
            frame.checkMBeanPermission(
               null, null, null, "removeNotificationListener"
            );
            break;
         case 23 :
            frame.checkMBeanPermission(
               null, null, null, "removeNotificationListener"
            );
            break;
         case 24 :
            frame.checkMBeanPermission(
               null, null, null, "removeNotificationListener"
            );
            break;
         case 30: 
            frame.checkMBeanPermission(
               null, null, null, "getDomains"
            );
            break;
         // Any type not listed, such as 7, 8, 13, 25 to 29 or anything above 30, runs no check and
         // is forwarded to the delegate.
         default:
      }
   }
}
