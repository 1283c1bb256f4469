/*
 * Serves as the invocation handler behind a local entity bean home proxy and as the factory for
 * the bean's local component interface proxies. invoke sends remove to the container, runs other
 * methods of the home interface class or LocalComponentInterface on this handler by reflection,
 * and hands the bean's create, find and home methods to the container's executeNCIMethod.
 * newInstance pairs each bean identity with an EntityLocalObjectHandler inside a dynamic proxy;
 * unlike the remote home it neither exports nor narrows the result. The container and proxy
 * constructor are transient and rebuilt lazily.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.ComponentInterface;
import com.sap.engine.services.ejb.base.ComponentInterfaceFactory;
import com.sap.engine.services.ejb.base.ContainerIdentity;
import com.sap.engine.services.ejb.base.InstanceContext;
import com.sap.engine.services.ejb.base.LocalComponentInterface;
import com.sap.engine.services.ejb.base.LocalInterfaceImplementationHandler;
import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.engine.services.ejb.util.BeanMethods;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.ejb.EJBLocalHome;
import javax.ejb.RemoveException;

public class EntityLocalHomeHandler extends LocalInterfaceImplementationHandler implements ComponentInterfaceFactory, EJBLocalHome {

  /**
   * Transient; getContainer() looks it up again by container identity when it is null.
   */
  private transient EntityContainer container;
  /**
   * Picks the invocation table for home methods; ciInvocationsHandle goes to each local object
   * handler instead.
   */
  private int homeInvocationsHandle;
  private int ciInvocationsHandle;
  private transient Constructor proxyContructor;

  public EntityLocalHomeHandler(int homeInvocationHandle, ContainerIdentity containerIdentity, int ciInvocationHandle, EntityContainer container) {
    super(EJBLocalHome.class, containerIdentity);
    this.homeInvocationsHandle = homeInvocationHandle;
    this.ciInvocationsHandle = ciInvocationHandle;
    this.container = container;
  }


  public final String getInterfaceIdentification() {
    return "LocalHome";
  }


  /**
   * Restores the transient container on first use after construction without one or after
   * deserialization.
   */
  private EntityContainer getContainer() {
    if (container == null) {
      container = EntityContainer.getContainer(getContainerIdentity());
    }
    return container;
  }



  /**
   * Built once and cached: loads the local interface, gets a proxy class implementing it and
   * LocalComponentInterface, and keeps its (InvocationHandler) constructor. After deserialization
   * the field is null again and is rebuilt on first use. Failures become EntityAssertionException.
   */
  private Constructor getProxyContructor() {
    if (proxyContructor == null) {
      try {
        final Class ciClass = getContainer().getClassLoader().loadClass(getContainer().getEntityDescriptor().getLocalInterface());
        Class proxyClass = Proxy.getProxyClass(getContainer().getClassLoader(), ciClass, LocalComponentInterface.class);
        proxyContructor = proxyClass.getConstructor(new Class[] {InvocationHandler.class});
      } catch (Exception ex) {
        throw new EntityAssertionException("cannot init local home handler : " + ex.getMessage());
      }
    }
    return proxyContructor;
  }

  public ComponentInterface newInstance(InstanceContext bean, Object[] args) throws Exception {
    BeanIdentity bi = bean.getBeanIdentity();
    return newInstance(bi, args);
  }

  public ComponentInterface newInstance(BeanIdentity bi, Object[] args) throws Exception {
    // The handler is created before the proxy because the proxy constructor takes it as its
    // invocation handler; setProxy then links the handler back to its proxy. No RMI export happens
    // for local objects.
    EntityLocalObjectHandler ph = new EntityLocalObjectHandler(ciInvocationsHandle, bi, getContainer());
    ComponentInterface ci = (ComponentInterface) getProxyContructor().newInstance(new Object[] {ph});
    ph.setProxy((Proxy) ci);
    return ci;
  }

  public void destroyComponentInterface(BeanIdentity bi) throws Exception {
    // no implementation needed, because LOCAL scenario does not unexport objects from RMI service
  }

  public Object invoke(Method m, Object[] args) throws Throwable {
    // Methods declared by LocalComponentInterface are also served by this handler rather than sent
    // to the container.
    if (m.getDeclaringClass() == getIntfClass() || m.getDeclaringClass() == LocalComponentInterface.class) {
      if (m.getName().equals("remove")) {
        Class[] argumentTypes = m.getParameterTypes();
        // The local remove takes only a primary key, so args[0] is passed on as the key, cast to
        // Serializable.
        Object argument = args[0];
        MethodInvocation mi = getContainer().getMethodInvocations(homeInvocationsHandle).getInvocation(m);
        return getContainer().executeRemoveMethod(mi, null, null, (Serializable)argument);
      } else {
        // Remaining interface methods run on this handler via reflection; remove is intercepted
        // above, so remove(Object) is not reached through this path.
        return BeanMethods.executeReflectMethod(this, m, args);
      }
    } else {
      MethodInvocation mi = getContainer().getMethodInvocations(homeInvocationsHandle).getInvocation(m);
      // Create, find and home methods all return executeNCIMethod's result unchanged; there is no
      // create-specific narrowing as in the remote home.
      return getContainer().executeNCIMethod(mi, args, this);
    }
  }

  /**
   * Reached only by a direct call, which is rejected.
   */
  public void remove(Object o) throws RemoveException {
    throw new AssertionError("Call executeBusinessMethod instead of this one");
  }

  /**
   * Equal to a proxy whose invocation handler is this instance, otherwise only to itself.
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
