/*
 * Serves as the invocation handler behind a remote entity bean home proxy and as the factory for
 * that bean's remote component interface proxies. Calls on the home arrive at invoke, which sends
 * remove to the container's remove path, runs other methods of the handler's interface class on
 * this handler by reflection, and hands the bean's own create, find and home methods to the
 * container. For each bean identity, newInstance wraps an EntityObjectHandler in a dynamic proxy,
 * exports it through the RMI facade and returns a narrowed remote view. The container reference is
 * transient and is looked up again by container identity when needed.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.engine.services.ejb.base.ComponentInterfaceFactory;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb.base.InstanceContext;
import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.engine.services.ejb.base.RemoteInterfaceImplementationHandler;
import com.sap.engine.services.ejb.deploy.descriptors.EntityDescriptor;
import com.sap.engine.services.ejb.entity.EntityMetaData;
import com.sap.engine.services.ejb.handle.HomeHandleImpl;
import com.sap.engine.services.ejb.util.BeanMethods;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;

public class EntityHomeHandler extends RemoteInterfaceImplementationHandler implements ComponentInterfaceFactory, EJBHome {
  /**
   * Transient, so it is null after deserialization; always read it through getContainer(), which
   * restores it from the container identity.
   */
  private transient EntityContainer container;
  /**
   * Selects the container's MethodInvocation table for methods called on this home.
   */
  private int homeInvocationsHandle;
  /**
   * Not used for home calls; handed to every EntityObjectHandler created by newInstance so each
   * component object finds its own invocation table.
   */
  private int ciInvocationsHandle;
  private transient Constructor proxyContructor;

  public EntityHomeHandler(int homeInvocationsHandle, ContainerIdentity containerIdentity, int ciInvocationHandle, EntityContainer container) {
    super(EJBHome.class, containerIdentity);
    this.homeInvocationsHandle = homeInvocationsHandle;
    this.ciInvocationsHandle = ciInvocationHandle;
    this.container = container;
  }

  public ComponentInterface newInstance(InstanceContext bean, Object[] args) throws Exception {
    return newInstance(bean.getBeanIdentity(), args);
  }

  public final String getInterfaceIdentification() {
    return "Home";
  }

  /**
   * Builds one remote component object for the given identity: the handler first, then the proxy
   * that delegates to it, and only then export and narrowing.
   */
  public ComponentInterface newInstance(BeanIdentity bi, Object[] args) throws Exception {
    EntityObjectHandler ph = new EntityObjectHandler(ciInvocationsHandle, bi, getContainer());
    ComponentInterface ci = (ComponentInterface) getProxyContructor().newInstance(new Object[] {ph});
    // The handler must know its proxy before export, since EntityObjectHandler.ejb_destroy later
    // unexports exactly the object returned by getProxy().
    ph.setProxy((Proxy) ci);
    // Registered under the application name; EntityObjectHandler.ejb_destroy unexports it under
    // the same name.
    ServiceFrame.getService().getProvidedInterface(Facades.class).getRMIFacade().exportObject(getContainerIdentity().getAppName(), ci);

    // The IIOP profile is added only when the descriptor declares at least one IOR descriptor;
    // with an empty array this step is skipped.
    if (getContainer().getEntityDescriptor().getIORDescriptors().length > 0) {
      getContainer().addIIOPSimpleProfile(ci);
    }

    // Callers receive the narrowed remote view rather than the raw proxy created above.
    ci = (ComponentInterface) ph.narrowRemoteProxy(ComponentInterface.class);

    return ci;
  }

  public void destroyComponentInterface(BeanIdentity bi) throws RemoteException {
    // no implementation needed in remote scenario
  }

  /**
   * Splits calls into methods declared by the handler's own interface class and everything else,
   * which the container resolves through the home invocation table.
   */
  public Object invoke(Method m, Object[] args) throws Throwable {
    if (m.getDeclaringClass() == getIntfClass()) {
      if (m.getName().equals("remove")) {
        Class[] argumentTypes = m.getParameterTypes();
        // The remove overloads reached here take one argument, a Handle or a primary key, so
        // args[0] is read without checks.
        Object argument = args[0];
        Class argumentType = argumentTypes[0];
        MethodInvocation mi = getContainer().getMethodInvocations(homeInvocationsHandle).getInvocation(m);

        // The declared parameter type, not the runtime value, picks the branch: remove(Handle)
        // resolves the key through handle.getEJBObject().getPrimaryKey(), while remove(Object)
        // passes its argument on as the key, cast to Serializable.
        if (Handle.class.isAssignableFrom(argumentType)) {
          final Handle handle = (Handle) argument;
          return getContainer().executeRemoveMethod(mi, null, null, (Serializable) handle.getEJBObject().getPrimaryKey());
        } else {
          return getContainer().executeRemoveMethod(mi, null, null, (Serializable) argument);
        }
      } else {
        // Other interface methods run on this handler itself by reflection; its own remove methods
        // are not reached this way because remove is intercepted above.
        return BeanMethods.executeReflectMethod(this, m, args);
      }
    } else {
      MethodInvocation mi = getContainer().getMethodInvocations(homeInvocationsHandle).getInvocation(m);
      // The name prefix decides the narrowing: createLarge matches and is narrowed,
      // findByPrimaryKey does not and its result is returned as the container produced it.
      if (m.getName().startsWith("create")) {
        //each created instance has to be created with remote proxy
        Object object = getContainer().executeNCIMethod(mi, args, this);

        // The remote interface is loaded by name through the container's class loader so the
        // narrowed type matches the bean's deployed remote interface.
        final Class riClass = getContainer().getClassLoader().loadClass(getContainer().getDescriptor().getRemoteInterface());
        return narrowStub(object, riClass);
      } else {
        return getContainer().executeNCIMethod(mi, args, this);
      }
    }
  }

  /**
   * Lazily restores the transient container from the container identity, for example on the first
   * call after deserialization.
   */
  private EntityContainer getContainer() {
    if (container == null) {
      container = EntityContainer.getContainer(getContainerIdentity());
    }
    return container;
  }

  /**
   * Loads the bean's remote interface and asks Proxy.getProxyClass for a class implementing it
   * together with ComponentInterface; its (InvocationHandler) constructor is what newInstance
   * calls. Any failure is rethrown as EntityAssertionException carrying the cause's message.
   */
  private Constructor getProxyContructor() {
    try {
      final Class ciClass = getContainer().getClassLoader().loadClass(getContainer().getEntityDescriptor().getRemoteInterface());
      Class proxyClass = Proxy.getProxyClass(getContainer().getClassLoader(), ciClass, ComponentInterface.class);
      proxyContructor = proxyClass.getConstructor(new Class[] {InvocationHandler.class});
    } catch (Exception ex) {
      throw new EntityAssertionException("cannot init home handler : " + ex.getMessage());
    }
    return proxyContructor;
  }

  /**
   * invoke intercepts remove calls before reflection, so this body runs only on a direct call,
   * which is rejected.
   */
  public void remove(Handle handle) throws RemoveException {
    throw new AssertionError("Call executeBusinessMethod instead of this one");
  }

  public EJBMetaData getEJBMetaData() throws RemoteException {
    final EntityDescriptor descriptor = (EntityDescriptor) getContainer().getDescriptor();

    try {
      final Class hiClass = getContainer().getClassLoader().loadClass(descriptor.getRemoteHomeInterface());
      final Class riClass = getContainer().getClassLoader().loadClass(descriptor.getRemoteInterface());
      // The primary key class is resolved with Class.forName without initializing it, through the
      // same class loader as the interfaces.
      final Class pkClass = Class.forName(descriptor.getPrimaryKeyClass(), false, getContainer().getClassLoader());
      return new EntityMetaData(getContainer().getEJBHome(), hiClass, riClass, pkClass);
    } catch (Throwable t)// Attempts to catch some NoClassDefFoundError
    {
      // Catching Throwable also turns linkage errors from class loading into a RemoteException for
      // the remote caller.
      throw new RemoteException(t.getMessage(), t);
    }
  }

  public HomeHandle getHomeHandle() throws RemoteException {
    return new HomeHandleImpl(getContainer().getEJBHome());
  }

  /**
   * As with remove(Handle), removal is handled only on the invoke path.
   */
  public void remove(Object pk) throws RemoveException, RemoteException {
    throw new AssertionError("Call executeBusinessMethod instead of this one");
  }

  /**
   * A proxy counts as equal when this handler is its invocation handler, so a handler and its own
   * proxy compare equal from this side; any other object must be this very instance.
   */
  public boolean equals(Object obj) {
    if (obj instanceof Proxy) {
      return this == Proxy.getInvocationHandler(obj);
    } else {
      return this == obj;
    }
  }

  public int hashCode() {
    return super.hashCode();
  }
}
