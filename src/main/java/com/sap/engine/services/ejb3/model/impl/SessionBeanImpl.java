/*
 * Base for session bean models. It adds business local and remote interface names, an optional
 * service endpoint interface, a web service flag and retriable methods to the bean-with-interfaces
 * data. Each interface registration also hands its super-interface names to the inherited helper.
 * copyFields shares the interface sets with a copy instead of duplicating them. shrink nulls empty
 * sets, and the getters and add methods tolerate that.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.RetriableMethod;
import com.sap.engine.services.ejb3.model.SessionBean;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public abstract class SessionBeanImpl extends BeanWithInterfacesImpl implements SessionBean {
  
	private static final long serialVersionUID = 365733104088844434L;

	/**
	 * Session type names; the stateful subclass returns TYPE_STATEFUL from getSessionType.
	 */
	public static final String TYPE_STATELESS = "Stateless";
  
  public static final String TYPE_STATEFUL = "Stateful";
  
  private ReplaceableHashedSet businessLocal;
  
  private ReplaceableHashedSet businessRemote;
  
  private String serviceEndpointInterface;
  
  private Collection<RetriableMethod> retriableMethods;
  
  /**
   * Stored inverted: the initial true makes isWebService report false until setIsWebService(true)
   * is called.
   */
  private boolean isNotWebService = true;
  
  SessionBeanImpl(Module _parent, String beanName, String beanClass) {
    super(_parent, beanName, beanClass);
    businessLocal = new ReplaceableHashedSet();
    businessRemote = new ReplaceableHashedSet();
  }
  
  /**
   * The copy gets the same set instances, so changes made through one bean show in the other.
   * Retriable methods and the web service flag are not transferred here.
   */
  protected void copyFields(SessionBeanImpl bean) {
    bean.businessLocal = this.businessLocal;
    bean.businessRemote = this.businessRemote;
    bean.serviceEndpointInterface = this.serviceEndpointInterface;
    super.copyFields(bean);
  }

  public Set getBusinessLocal() {
    if (businessLocal == null) return Collections.EMPTY_SET;
    else return Collections.unmodifiableSet(businessLocal.getSet());
  }

  public Set getBusinessRemote() {
    if (businessRemote == null) return Collections.EMPTY_SET;
    else return Collections.unmodifiableSet(businessRemote.getSet());
  }  
  
  public void addBusinessLocal(String interfaceName, Set<String> superInterfacesNames) {
    // Recreates the set if shrink set it to null, then records the name and passes the
    // super-interface names to the inherited helper.
    if (businessLocal == null) businessLocal = new ReplaceableHashedSet();
    businessLocal.addString(interfaceName);
    
    addInterfaceInheritedInterfacesNames(interfaceName, superInterfacesNames);
  }
  
  
  public void addBusinessRemote(String interfaceName, Set<String> superInterfacesNames) {
    if (businessRemote == null) businessRemote = new ReplaceableHashedSet();
    businessRemote.addString(interfaceName);
    
    addInterfaceInheritedInterfacesNames(interfaceName, superInterfacesNames);
  }
  
  public void setServiceEndpoint(String _serviceEndpointInterface, Set<String> superInterfacesNames) {
    this.serviceEndpointInterface = _serviceEndpointInterface;
    addInterfaceInheritedInterfacesNames(_serviceEndpointInterface, superInterfacesNames);
  }
  
  public boolean hasServiceEndpoint() {
    return null != serviceEndpointInterface;
  }

  public String getServiceEndpoint() throws MissingOptionalDataException {
    return returnNotNullStringOrThrowException("serviceEndpointInterface", serviceEndpointInterface);
  }
  
  public boolean isWebService(){
	  return !isNotWebService;
  }
  
  public void setIsWebService(boolean isWebService){
	  this.isNotWebService = !isWebService;
  }
  
  public Collection<RetriableMethod> getRetriableMethods() {
	// Unlike the holder getter, this never returns null: an unset collection reads as an empty
	// list.
	if (retriableMethods == null) return Collections.emptyList();
	else return Collections.unmodifiableCollection(retriableMethods);
  }
  
  /**
   * Returns the stored collection itself, which is null until setRetriableMethods is called.
   */
  public Collection<RetriableMethod> getRetriableMethodsHolder() {
	  return retriableMethods;
  }

  public void setRetriableMethods(Collection<RetriableMethod> retriableMethods) {
	this.retriableMethods = retriableMethods;
  }
  
  /**
   * Only the business interface sets are dropped here; the retriable methods collection is kept as
   * is.
   */
  void shrink() {
    if (businessLocal != null)
      if (businessLocal.size() == 0) businessLocal = null;
    if (businessRemote != null)
      if (businessRemote.size() == 0) businessRemote = null;
    super.shrink();
  }
}
