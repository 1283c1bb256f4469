/*
 * Connects the admin GUI to a remote engine and shares the resulting remote interfaces through
 * static fields. initRemoteInterfaces looks up the admin adapter in a naming context, reads each
 * administrator interface from it and builds a proxy factory aimed at the provider cluster node.
 * generate then connects the broker, registers one callback for service, kernel, registration and
 * user-store events, and returns the top of the MBean tree. generate reads serviceAdministrator,
 * kernelAdministrator, remoteAdminInterface and managementInterfaceProxyFactory, so
 * initRemoteInterfaces must have completed first. reset clears those statics and can also close
 * the broker that generate stored.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.services.adminadapter.impl.ManagementInterfaceProxyFactoryImpl;
import com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator;
import com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator;
import com.sap.engine.services.adminadapter.interfaces.DefaultMBeanAdministrator;
import com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator;
import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;
import com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.ManagementInterfaceProxyFactory;
import com.sap.engine.services.adminadapter.interfaces.RemoteAdminInterface;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;
import com.sap.engine.services.security.remote.login.RemoteLoginContext;
import com.sap.tc.logging.Location;

import java.util.Properties;

import javax.naming.Context;

public class ClusterTreeGenerator {

   public RemoteLoginContext loginContext = null;

   protected P4ObjectBroker broker = null;
   protected javax.naming.Context ctx = null;
   protected KernelServiceEventListenerImpl callback;
   protected MBeanTreeNode rootMBeanTreeNode;

   public static final String ADMIN_PACKAGE_NAME = "";
   
   // cluster administrator interfaces

   public static RemoteAdminInterface remoteAdminInterface = null;
   public static ClusterAdministrator clusterAdministrator = null;
   public static DefaultMBeanAdministrator defaultMBeanAdministrator = null;
   public static InterfaceAdministrator interfaceAdministrator = null;
   public static KernelAdministrator kernelAdministrator = null;
   public static LibraryAdministrator libraryAdministrator = null;
   public static ServiceAdministrator serviceAdministrator = null;
   public static ConvenienceEngineAdministrator convenienceAdministrator = null;

   public static RemoteUserStoreFactory remoteUserStoreFactory;
   public static ManagementInterfaceProxyFactory managementInterfaceProxyFactory = null;

   // logging location
   private static final Location location = Location.getLocation(ClusterTreeGenerator.class);

   /**
    * The broker is closed only when the caller asks for it and generate has stored one; the
    * administrator statics are nulled in every case, so a following generate needs a new
    * initRemoteInterfaces call.
    */
   public void reset(boolean closeP4ObjectBroker) {
      if ( closeP4ObjectBroker && broker != null ) {
         broker.close();
         broker = null;
      }
      remoteAdminInterface = null;
      clusterAdministrator = null;
      defaultMBeanAdministrator = null;
      interfaceAdministrator = null;
      kernelAdministrator = null;
      libraryAdministrator = null;
      serviceAdministrator = null;
      convenienceAdministrator = null;
      managementInterfaceProxyFactory = null;
   }

   /**
    * Any failed lookup or remote call propagates, leaving the statics assigned before the failure
    * set and the rest unchanged.
    */
   protected void initRemoteInterfaces(javax.naming.Context ctx) throws Exception {
     long time = -1;
     // Timestamps are taken only with debug logging on; otherwise time stays -1 and is never read.
     if ( location.beDebug() ) {
       time = System.currentTimeMillis();
     }
     // The lookup result is cast directly, so an object of another type fails here with a
     // ClassCastException.
     remoteAdminInterface = (RemoteAdminInterface) ctx.lookup("adminadapter");

     if ( location.beDebug() ) {
       location.debugT("Lookup of adminadapter service took : " + (System.currentTimeMillis() - time) + " ms");
       time = System.currentTimeMillis();
     }

      // retrieve administrator interfaces

      clusterAdministrator = remoteAdminInterface.getClusterAdministrator();
      defaultMBeanAdministrator = remoteAdminInterface.getDefaultMBeanAdministrator();
      interfaceAdministrator = remoteAdminInterface.getInterfaceAdministrator();
      kernelAdministrator = remoteAdminInterface.getKernelAdministrator();
      libraryAdministrator = remoteAdminInterface.getLibraryAdministrator();
      serviceAdministrator = remoteAdminInterface.getServiceAdministrator();
      // convenienceAdministrator must be assigned before the provider node ID is read from it
      // below.
      convenienceAdministrator = remoteAdminInterface.getConvenienceEngineAdministrator();
      // init proxy impls
      Properties managementInterfaceProperties = (Properties) P4ObjectBroker.props.clone();
      String providerURL = managementInterfaceProperties.getProperty(Context.PROVIDER_URL);
      int providerElementClusterID = convenienceAdministrator.getProviderClusterNodeID();

      // Appends the provider node's cluster ID, so "host:port" with ID 5 becomes "host:port#5"; if
      // no provider URL is set, string concatenation yields "null#5".
      providerURL += "#" + providerElementClusterID;
      managementInterfaceProperties.setProperty(Context.PROVIDER_URL, providerURL);
      managementInterfaceProxyFactory = new ManagementInterfaceProxyFactoryImpl(managementInterfaceProperties);

      if ( location.beDebug() ) {
        location.debugT("Initialization of remote interfaces took : " + (System.currentTimeMillis() - time) + " ms");
        time = System.currentTimeMillis();
      }
   }

   /**
    * ctx, broker and callback are kept in fields so reset can later close this broker.
    */
   protected MBeanTreeNode generate ( javax.naming.Context ctx, P4ObjectBroker broker, KernelServiceEventListenerImpl callback ) throws Exception {
      long time = -1;
      long overallTime = -1;
      if ( location.beDebug() ) {
        overallTime = System.currentTimeMillis();
      }
      this.ctx = ctx;
      this.broker = broker;
      this.callback = callback;

      // connection to the P4 reference broker
      broker.connect(callback);

      if ( location.beDebug() ) {
        time = System.currentTimeMillis();
      }
      /* subscribe to cluster administrators Observer Pattern */
      // sub service status changed
      serviceAdministrator.registerServiceEventListener(callback);
      // sub kernel events
      kernelAdministrator.registerKernelEventListener(callback);
      // sub registration events
      remoteAdminInterface.registerRegistrationEventListener(callback);

      if ( location.beDebug() ) {
        location.debugT("Registration of event listeners took : " + (System.currentTimeMillis() - time) + " ms");
        time = System.currentTimeMillis();
      }

      // The security proxy comes from the factory built in initRemoteInterfaces.
      RemoteSecurity secMI = (RemoteSecurity)managementInterfaceProxyFactory.generateCurrentManagementInterfaceProxy("security",RemoteSecurity.class);
		  if ( location.beDebug() ) {
 		    location.debugT("Generation of management interface proxy for security service took : " + (System.currentTimeMillis() - time) + " ms");
        time = System.currentTimeMillis();
		  }
      // Stored in a static field so the rest of the GUI can reach the user store factory.
      remoteUserStoreFactory = secMI.getRemoteUserStoreFactory();

      if ( location.beDebug() ) {
        location.debugT("Remote user factory taken for : " + (System.currentTimeMillis() - time) + " ms");
        time = System.currentTimeMillis();
      }

      // The same callback receives user-store events as well as the service, kernel and
      // registration events.
      remoteUserStoreFactory.registerListener(callback);

      if ( location.beDebug() ) {
        location.debugT("Registration of user store listener took : " + (System.currentTimeMillis() - time) + " ms");
        // Each debug step resets time, so every message measures only its own step, while
        // overallTime covers the whole method.
        time = System.currentTimeMillis();
      }

      // The root node is kept in a field as well as returned.
      rootMBeanTreeNode = convenienceAdministrator.getTopOfTree();

      if ( location.beDebug() ) {
        location.debugT("First level nodes taken for : " + (System.currentTimeMillis() - time) + " ms");
      }

      if ( location.beDebug() ) {
        location.debugT("Generate tree method took overall : " + (System.currentTimeMillis() - overallTime) + " ms");
      }
      return rootMBeanTreeNode;
   }
}
