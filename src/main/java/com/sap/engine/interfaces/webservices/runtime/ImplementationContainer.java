package com.sap.engine.interfaces.webservices.runtime;

import java.lang.reflect.InvocationTargetException;

/**
 * Bridge between the web service runtime and the container hosting the endpoint implementation;
 * each call receives the RuntimeContext of the operation being processed.
 */
public interface ImplementationContainer {
  
      /**
       *  This id should be unique system wide.
       *  
       *  In general case it should be used one deployment unit <br>
       *  (for example: a module, application, component, etc.) per <b>one</b>
       *  container implementation. Also it is reasonable to use one subcontainer
       *  per deployment unit. (but in general case it is not restricted). <br>
       *  If the container implementation serves many deployment units  the
       *  implementation manages the mapping between the deployment units and 
       *  the subcontainers it serves.
       *  <br><br>
       *  The subcontainer ID has to match with the implementation container ID
       *  it  belongs to. 
       *  
       */
      public String getImplementationID();

      /**
       *  Get the clas loader of the underlying serving the specified operation
       */
      //In following section I use the term container 
      //to address the unique pair impolementation/subcontainer.
      public ClassLoader getImplementationLoader(RuntimeContext ctx)
            throws RuntimeProcessException;

      /**
       *  Invokes the specified method in the endpoint container.
       */
      public Object invokeMethod(String methodName, Class[] paramTypes, Object[] params, RuntimeContext ctx)
      throws RuntimeProcessException, InvocationTargetException;
      
      /**
       * Notifies the container about some event
       */
      public void notify(EventObject event, RuntimeContext ctx)
            throws RuntimeProcessException;  

    }
