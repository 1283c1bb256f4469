/*
 * Creates remote client proxies for one bean interface. Each new instance builds a local proxy,
 * exports its invocation handler through the RMI facade under the application name, narrows the
 * exported object to a RemoteInvocationHandler stub and wraps that stub in a new proxy. Every
 * exported handler is kept in a registry, so destroyInstance can unexport one and close can
 * unexport all. The redirectable flag, fixed at construction, selects the handler type and adds
 * RedirectableExt to the proxy interfaces.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.interfaces.cross.RedirectableExt;
import com.sap.engine.services.ejb3.facades.internal.CrossFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.RMIFacade;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.RemoteInvocationHandler;
import com.sap.engine.services.ejb3.runtime.RemoteInvocationHandlerAdapter;
import com.sap.engine.services.ejb3.runtime.ReplaceableProxy;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBException;

/**
 * A factory of remote business interfaces for exactly one bean implementation class and 
 * one bean identity.
 * <br>
 *
 */
public class CrossBusinessInterfaceFactory extends AbstractComponentInterfaceFactory {
  
  /**
   * Both facades are looked up once, when the class initializes, so the service frame must already
   * provide Facades by then.
   */
  private static RMIFacade rmiFacade = ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade();
  private static CrossFacade crossFacade = 
    ServiceFrame.getService().getProvidedInterface(Facades.class).getCrossFacade();
  private static final Class[] INTERFACE_REPLACEABLE = new Class[]{ReplaceableProxy.class};
  private static final Class[] INTERFACE_REDIRECTABLE = new Class[]{RedirectableExt.class};
  
  /**
   * Holds the handlers exported by newInstance and not yet unexported; entries are matched by
   * identity.
   */
  private List<Remote> registry = new ArrayList<Remote>();
  private boolean redirectable;

  protected CrossBusinessInterfaceFactory( DefaultEnterpriseBeanContainer container,
                                        BeanIdentity id, Class ci, Class oldStyleInterface,
                                        AccessType accessType, Collection iorSecurityConfigs,
                                        ClientViewExceptionConverter cvec, boolean _redirectable) {

    super( container, id, ci, oldStyleInterface, accessType, cvec);
    redirectable = _redirectable;
    
  }
  
  @Override
  public Class<?>[] getProxyClasses() {
    // Starts from the base interface list and drops the old-style interface when its methods
    // collide with the component interface. ReplaceableProxy is always appended, and
    // RedirectableExt is appended last for redirectable factories.
    Class[] interfaces = super.getProxyClasses();

    if ( RuntimeUtils.checkForMethodCollisions( getComponentInterfaceClass(),
                                                getOldStyleInterfaceClass() ) ) {
      interfaces = removeFromArray( interfaces, getOldStyleInterfaceClass() );
    }
    
    interfaces = concatArrays( interfaces, INTERFACE_REPLACEABLE );
    if ( isRedirectable() ) {
      interfaces = concatArrays( interfaces, INTERFACE_REDIRECTABLE );
    }
    return interfaces;
  }
  
  @Override
  protected DefaultEJBProxyInvocationHandler newInvocationHandlerInstance(InstanceIdentity instanceId) {
    // The handler type follows the redirectable flag. newInstance later casts the local proxy's
    // handler to RemoteEJBProxyInvocationHandler.
    if (isRedirectable()) {
      return new RedirectableRemoteEJBProxyInvocationHandler(this, instanceId);
    }else{
      return new RemoteEJBProxyInvocationHandler( this, instanceId );
    }
  }

  @Override
  public ComponentInterface newInstance(InstanceIdentity instanceId) {
    // create inner local proxy
    Proxy proxy = (Proxy)newLocalInstance( instanceId );
    
    // use this local instance handler as handler for remote export...
    RemoteEJBProxyInvocationHandler ih = (RemoteEJBProxyInvocationHandler)Proxy.getInvocationHandler( proxy );
    // The local handler itself is what gets exported; the returned client proxy does not call it
    // directly but goes through the narrowed stub.
    RemoteInvocationHandler handler = ih;
    
    
    Object handlerForNarrow = null;
    try {
      handlerForNarrow = rmiFacade.exportObject( instanceId.getBeanIdentity().getApplicationName(), handler );
      // The handler is registered only after the export succeeds, so a failed export leaves
      // nothing for close to unexport; any failure surfaces as an EJBException.
      registry.add( handler );
    }catch(Exception re) {
      throw new EJBException(re);
    }
    
    RemoteInvocationHandler rih = (RemoteInvocationHandler)crossFacade.narrowToStub( handlerForNarrow, RemoteInvocationHandler.class );
    
    // The adapter routes calls through the remote stub, tagged with the local handler's id and
    // REMOTE access.
    RemoteInvocationHandlerAdapter riha = new RemoteInvocationHandlerAdapter(getComponentInterfaceClassMethodsTable(), rih, ih.getId(), AccessType.REMOTE, getComponentInterfaceClass());
    
    // The proxy is built with the application class loader and the same interfaces as the local
    // proxy, so the client sees the same types.
    Proxy result = (Proxy)Proxy.newProxyInstance( getContainer().getApplicationClassLoader(),
      proxy.getClass().getInterfaces(), riha );
 
    return (ComponentInterface)result;
  }
  
  private void removeFromRegisry( Remote remote ) {
    // Compares by reference and removes only the first match; a handler that is not registered is
    // ignored.
    for( int i = 0; i < registry.size(); i++ ) {
      Remote other = registry.get(i);
      if( other == remote ) {
        registry.remove(i);
        break;
      }
    }
  }
  
  @Override
  public void destroyInstance(ComponentInterface ci) {
    RemoteInvocationHandler handler = (RemoteInvocationHandler) Proxy.getInvocationHandler( (Proxy)ci);
    try {
      // A RemoteException is logged, and the handler is still removed from the registry
      // afterwards.
      rmiFacade.unexportObject( getBeanIdentity().getApplicationName(), handler );
    }catch(RemoteException rex) {
      // ignore, but log
      SimpleLogger.traceThrowable( 500, EJBRuntime.location, rex,
                                   "ASJ.ejb.005011", "exception while destroying remote support for {0}",
                                   new Object[]{handler});
    }
    
    removeFromRegisry(handler);
  }
  
  @Override
  public void close() {
    // Each failed unexport is logged and the loop continues, so one failure does not leave the
    // rest exported; the registry is then emptied.
    for( int i = 0; i < registry.size(); i++ ) {
      Remote other = registry.get(i);
      try{
        rmiFacade.unexportObject(getBeanIdentity().getApplicationName(), other);
      }catch( RemoteException rem ) {
        // ignore, but log
      SimpleLogger.traceThrowable( 500, EJBRuntime.location, rem,
                                   "ASJ.ejb.005012", "exception while destroying remote support for {0}",
                                   new Object[]{other});        
      }
    }
    
    registry.clear();
  }

  public boolean isRedirectable() {
    return redirectable;
  }
}
