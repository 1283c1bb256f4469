/*
 * Links the EJB container to the cross and csiv2 services. It registers and unregisters cross
 * object factories, builds IOR security profiles and attaches them to proxies, and narrows remote
 * objects to P4 stubs. The cross interface is looked up lazily by init() on the first factory call
 * and then cached in a field. The csiv2 generator is looked up through its component reference on
 * every IOR call, so a missing IIOP service shows up as an UnsatisfiedReferenceException at that
 * call. The profile that getIORProfile returns has the type that addTaggedComponent accepts.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.interfaces.cross.CrossInterface;
import com.sap.engine.interfaces.cross.CrossObjectFactory;
import com.sap.engine.interfaces.cross.ObjectReference;
import com.sap.engine.interfaces.csiv2.EJBIORGeneratorInterface;
import com.sap.engine.interfaces.csiv2.IORDescriptor;
import com.sap.engine.interfaces.csiv2.SimpleProfileInterface;
import com.sap.engine.services.ejb3.facades.internal.CrossFacade;
import com.sap.engine.services.ejb3.facades.internal.impl.server.cross.CSIV2IORDescriptorImpl;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.model.IORSecurityConfig;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.svc.ComponentReference;
import com.sap.engine.services.ejb3.svc.HardComponentReference;
import com.sap.engine.services.ejb3.svc.UnsatisfiedReferenceException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Collection;

import javax.ejb.EJBException;
import javax.rmi.PortableRemoteObject;

public class CrossFacadeImpl implements CrossFacade {

  /**
   * Cached cross service interface. It stays null until init() runs from a factory registration
   * method.
   */
  private CrossInterface cross;
  
  /**
   * Reference to the "csiv2" component. getReference() is called at each use and is not cached, so
   * it throws UnsatisfiedReferenceException whenever that component is not available at that
   * moment.
   */
  private ComponentReference<EJBIORGeneratorInterface> iorGenerator = 
              new ComponentReference<EJBIORGeneratorInterface>("csiv2");

  public void registerCrossObjectFactory(String factoryName,
      Object crossFactory) {
    // Makes sure cross is set before it is used. The cast below throws ClassCastException if
    // crossFactory is not a CrossObjectFactory.
    init();
    cross.registerObjectFactory(factoryName, (CrossObjectFactory) crossFactory);
  }

  public void unregisterCrossObjectFactory(String factoryName) {
    this.init();
    cross.unregisterObjectFactory(factoryName);
  }

  /**
   * Looks up the "cross" component once through a HardComponentReference and stores it, so later
   * calls skip the lookup.
   */
  private void init() {
    if (this.cross == null) {
      HardComponentReference<CrossInterface> cr = new HardComponentReference<CrossInterface>(
          "cross");
      this.cross = cr.getReference();
    }
  }

  /**
   * Converts the security configs to IOR descriptors and asks the csiv2 generator for the matching
   * tagged component. If csiv2 is unavailable, the warning is written both to the system log
   * category and to the trace location, and the method returns null instead of throwing, so
   * callers must expect null.
   */
  public SimpleProfileInterface getIORProfile(BeanIdentity beanIdentity, Collection<IORSecurityConfig> iorSecurityConfigs) {
    try{
      IORDescriptor iorDescriptors[] = CSIV2IORDescriptorImpl.fromSecurityConfigs(iorSecurityConfigs);
      EJBIORGeneratorInterface _iorGenerator = iorGenerator.getReference();
      return _iorGenerator.generateSecurityTaggedComponent(iorDescriptors);
    }catch(UnsatisfiedReferenceException ure){//IIOP service may be stopped, issue a warning.
      Object [] args = new Object[]{beanIdentity};
      SimpleLogger.log(Severity.WARNING, Category.SYS_SERVER, EJBRuntime.location,
          "ASJ.ejb.005001", "Bean {0} declares IOR security configuration, however csiv2 interface is currently not available. Security will not be available for this bean when accessed via IIOP. Possible reason is that service IIOP has not been started. If this is the case, stop this application, then start the IIOP service and then start the application again",
          args);
      
      final String warning = "Bean "
        + beanIdentity
        + " declares IOR security configuration, however"
        + " csiv2 interface is currently not available. "
        + "Security will not be available for this bean when accessed"
        + " via IIOP. Possible reason is that service IIOP has not been started. If this is the case, stop this"
        + " application, then start the IIOP service and then start the application again";

      EJBRuntime.location.warningT("container.startapp.ior.generate.warning", warning);
    }
    return null;

  }

  /**
   * Unlike getIORProfile, an unavailable csiv2 generator is fatal here: the warning is traced and
   * then the cause is rethrown wrapped in an EJBException.
   */
  public void addTaggedComponent(BeanIdentity beanIdentity, String interfaceClassName, ComponentInterface proxy, 
      SimpleProfileInterface iorSimpleProfile){
    try{
      EJBIORGeneratorInterface _iorGenerator = this.iorGenerator.getReference();
      _iorGenerator.addTaggedComponent(proxy, iorSimpleProfile);
    }catch(UnsatisfiedReferenceException ure){
      final String warning = "Unable to add simple IOR profile for interface " + interfaceClassName  + 
      " of bean " + beanIdentity + ". Security over IIOP will not be available. A possible reason is that IIOP service has been stopped. " +
      "If this is the case please stop " +
      "this application, start the IIOP service and then start this application again."; 
      EJBRuntime.location.warningT("container.startapp.ior.addprofile.warning", warning);
      
      throw new EJBException(ure);
    }
  }

  /**
   * Narrows in two stages. First the remote is narrowed to an ObjectReference, and a stub is
   * created with the class loader of the remote's own class. The P4 broker then narrows that stub
   * to clazz.
   */
  @SuppressWarnings("unchecked")
  public Object narrowToStub(Object remote, Class clazz) {
    ObjectReference objRef = (ObjectReference) PortableRemoteObject.narrow(remote, ObjectReference.class);
    Object stub = objRef.toObject(remote.getClass().getClassLoader());
    
    return P4ObjectBroker.init().narrow(stub, clazz);
  }
  
}
