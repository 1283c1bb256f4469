package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.runtime.EJBProxyInvocationHandler;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.RemoteInvocationHandler;
import com.sap.engine.services.ejb3.runtime.RemotingHelper;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.reflect.LocalInvocationHandler;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

public class RemotingHelperServerImpl implements RemotingHelper {

  public Object[] deserializeRemoteResult(String appName, ObjectInputStream objIn) throws IOException, ClassNotFoundException {
    Object[] result = new Object[2];
    Thread currThread = Thread.currentThread();
    ClassLoader oldCl = currThread.getContextClassLoader();
    if(P4ObjectBroker.init().isServerBroker() == true) { 
      FRMWFacade frmwFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
      ClassLoader cl = frmwFacade.getClassLoader(appName);
      currThread.setContextClassLoader(cl);
      try{
        result[0] = (RemoteException) objIn.readObject();
        result[1] = objIn.readObject();
      }finally{
        //put previous context class loader back
        currThread.setContextClassLoader(oldCl);
      }
    } else//in case of client call
    {
      result[0] = (RemoteException) objIn.readObject();
      result[1] = objIn.readObject();
    }
    return result;
  }

  public Object[] deserializeRemoteMethodEx(String appName, ObjectInputStream objIn) throws IOException, ClassNotFoundException {    
    Object[] result;
    Object res= new Object();
    Thread currThread = Thread.currentThread();
    ClassLoader oldCl = currThread.getContextClassLoader();
    FRMWFacade frmwFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
    ClassLoader cl = frmwFacade.getClassLoader(appName);
    currThread.setContextClassLoader(cl);
    try{
      res = (Object[]) objIn.readObject();
      
    }finally{
      //put previous context class loader back
      currThread.setContextClassLoader(oldCl);
    }
    
    result = (Object[])res;
    return result;  
  }

  public Object[] deserializeRemoteMethod(String appName, ObjectInputStream objIn) throws IOException, ClassNotFoundException {
    Object[] result = new Object[3];
    Thread currThread = Thread.currentThread();
    ClassLoader oldCl = currThread.getContextClassLoader();
    FRMWFacade frmwFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
    ClassLoader cl = frmwFacade.getClassLoader(appName);
    currThread.setContextClassLoader(cl);
    try{
      result[0] = (Class) objIn.readObject(); 
      result[1] = (Class[]) objIn.readObject();
      result[2] = (Object[]) objIn.readObject(); 
    }finally{
      //put previous context class loader back
      currThread.setContextClassLoader(oldCl);
    }
    return result;
  }

  //returns an instance of LocalInvocationHandlerAdapter wrapping the local EJB invocation handler, or the default handler if the optimization is not applicable
  public RemoteInvocationHandler getOptimizedRih(RemoteInvocationHandler defaultRih) {
    RemoteInvocationHandler optmizedRih = null;
    boolean local = false;
    //Check if the transport is in the same VM
    try {
      local = P4ObjectBroker.init().isLocal(defaultRih);
    } catch(IllegalArgumentException iae) {
      throw iae;
    }

    if(local) {
      try {      
        //Now get a reference of the delegate invocation handler, in our case the EJBProxyInvocationHandler
        LocalInvocationHandler p4Handler = (LocalInvocationHandler)Proxy.getInvocationHandler(defaultRih); 
        Field delegateField = LocalInvocationHandler.class.getDeclaredField("delegate");
        delegateField.setAccessible(true);
        P4RemoteObject delegate = (P4RemoteObject)delegateField.get(p4Handler);
        Object ejbProxy = delegate.delegate();
        //Check whether this is EJBProxyInvocationHandler (carries reference to the container)
        if (ejbProxy instanceof EJBProxyInvocationHandler)  {
          //get the container
          EnterpriseBeanContainer container = ((EJBProxyInvocationHandler)ejbProxy).getContainer();
          /*The copier type is taken from the bean properties.
            The property name is "Copier" and the optimization is used only for the value "Reflect".
            If not specified, "Stream" is used.
           */
          if (container.getBean().hasBeanProperties()) {
            String acopType = container.getBean().getBeanProperties().getProperty("Copier", "Stream");
            if (!acopType.equals("Reflect")) {
              //skip the optimization
              return defaultRih;
            }
          } else {
            // skip the optimization -> by default the "Stream" is used
            return defaultRih;
          }
        }
        //Attach the LocalInvocationHandler to the delegate
        RemoteInvocationHandler defaultH = (RemoteInvocationHandler)ejbProxy;
        optmizedRih = new LocalInvocationHandlerAdapter(defaultH);
        //Check if this is enabled for this classloader        
        if (((LocalInvocationHandlerAdapter) optmizedRih).getClassLoader() != Thread.currentThread().getContextClassLoader() || !((LocalInvocationHandlerAdapter) optmizedRih).isSafe()) {
          return defaultRih;
        }
        location.logT(100, "RemoteInvocationHandlerAdapter.getOptimizedRih", "Type of 'by-value' copier will be {0}", new Object[]{"Reflect"});
      } catch(Exception ex) {
        return defaultRih;
      }
    } else {
      return defaultRih;
    }
    return optmizedRih;
  }
  
  public RemoteObjectFactory getRemoteObjectFactory() {
    return ServiceFrame.getService().getProvidedInterface(EJBRuntime.class).getRemoteObjectFactory();
  }
  
  /** Customizable Location instance. */
  public static final Location location = Location.getLocation(EJBRuntime.class.getPackage().getName());

}
