/*
 * Serves as the invocation handler behind one local entity bean component object, bound to a
 * single bean identity. invoke sends remove to the container with this bean's primary key, runs
 * other methods of the handler's interface class and LocalComponentInterface on this handler by
 * reflection, and hands business methods to the container's executeCIMethod. isIdentical compares
 * bean identities, while equals compares handler instances. The container reference is transient
 * and restored on demand.
 */
package com.sap.engine.services.ejb.entity70;

import com.sap.engine.services.ejb.base.BeanIdentity;
import com.sap.engine.services.ejb.base.LocalComponentInterface;
import com.sap.engine.services.ejb.base.LocalInterfaceImplementationHandler;
import com.sap.engine.services.ejb.base.MethodInvocation;
import com.sap.engine.services.ejb.util.BeanMethods;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

public class EntityLocalObjectHandler extends LocalInterfaceImplementationHandler implements LocalComponentInterface, EJBLocalObject {

  private final static Location LOCATION = Location.getLocation(EntityLocalObjectHandler.class);

  /**
   * Fixed for the object's lifetime; supplies the primary key for remove and getPrimaryKey and is
   * the basis of isIdentical.
   */
  private final BeanIdentity beanIdentity;
  private transient EntityContainer container;
  /**
   * Selects the container's invocation table for this object's methods; the local home supplies
   * it.
   */
  private int ciInvocationsHandle;

  public EntityLocalObjectHandler(int ciInvocationsHandle, BeanIdentity beanIdentity, EntityContainer container) {
    super(EJBLocalObject.class, beanIdentity.getContainerIdentity());
    this.beanIdentity = beanIdentity;
    if (beanIdentity == null) {
      throw new NullPointerException("beanIdentity");
    }
    this.ciInvocationsHandle = ciInvocationsHandle;
    this.container = container;
  }


  public final String getInterfaceIdentification() {
    return "Local";
  }


  public BeanIdentity ejb_getBeanIdentity() {
    return beanIdentity;
  }


  /**
   * EntityLocalHomeHandler does not export local objects, so there is nothing to release here.
   */
  public void ejb_destroy() {
    // nothing to do for local scenario
  }


  /**
   * Restores the transient container by container identity when it is null.
   */
  private EntityContainer getContainer() {
    if (container == null) {
      container = EntityContainer.getContainer(getContainerIdentity());
    }
    return container;
  }


  /**
   * Routes interface-level methods to this handler or to remove, and every other method to the
   * container as a business call.
   */
  public Object invoke(Method m, Object[] args) throws Throwable {
    if (m.getDeclaringClass().equals(getIntfClass()) || m.getDeclaringClass() == LocalComponentInterface.class) {
      if (m.getName().equals("remove")) {
        MethodInvocation mi = getContainer().getMethodInvocations(ciInvocationsHandle).getInvocation(m);
        // The key comes from this handler's bean identity, so the object removes exactly the
        // entity it stands for; no argument is read.
        return getContainer().executeRemoveMethod(mi, null, null, beanIdentity.getPrimaryKey());
      } else {
        return BeanMethods.executeReflectMethod(this, m, args);
      }
    } else {
      MethodInvocation mi = getContainer().getMethodInvocations(ciInvocationsHandle).getInvocation(m);
      // Business methods are executed by the container with this handler passed along as the
      // component object.
      return getContainer().executeCIMethod(mi, args, this);
    }
  }

  /**
   * ejbObject1.isIdentical(ejbObject2) - checks if the EJBObject represents the same EJB instance
   * by comparing the bean identities.
   * For example :
   *   A{String a;String b;}
   *   B{A ARef1;A ARef2;}
   *   ...
   *   ejbB.getARef1() == ejbB.getARef2() ===> false BUT
   *   ejbB.getARef1().isIdentical(ejbB.getARef2()) ===> true
   */
  public boolean isIdentical(EJBLocalObject object) {
    // Objects that are not LocalComponentInterface instances answer false without any identity
    // comparison.
    if (!(object instanceof LocalComponentInterface)) {
      return false;
    }
    LocalComponentInterface ci = (LocalComponentInterface) object;
    return ejb_getBeanIdentity().equals(ci.ejb_getBeanIdentity());
  }


  public EJBLocalHome getEJBLocalHome() {
    // Goes through getContainer(), so after deserialization the container is looked up again on
    // demand.
    return getContainer().getEJBLocalHome();
  }


  public void remove() throws RemoveException {
    throw new AssertionError("Call executeBusinessMethod instead of this one");
  }


  /**
   * Read straight from the bean identity, with no container lookup.
   */
  public Object getPrimaryKey() {
    return beanIdentity.getPrimaryKey();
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
