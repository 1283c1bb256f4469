/*
 * Reads the bean settings shared by all bean kinds from an ejb-jar.xml bean element into the
 * BeanImpl being built. importMetadataFromEJBJarXml first lets the parent builder do its part,
 * then sets the bean class, timeout method, transaction type, JNDI refs, security identity and
 * finally the bean's own interceptor record, adding warnings from the nested builders to the
 * caller's list. The interceptor step reads the bean class set earlier, so the class must be
 * resolved before it runs.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.BeanMethodImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.SecurityIdentityImpl;
import com.sap.tc.logging.Location;

import java.util.List;

import org.w3c.dom.Element;

class BeanCommonBuilder extends DetailedDescribedBuilder {

  /**
   * Logger used for debug traces of the interceptor callback detection.
   */
  public static final Location locInterceptorsMetadataXML = Location.getLocation(BeanCommonBuilder.class);
  
  BeanCommonBuilder(ModelElement builtElement, Element _xmlElement) {
    super(builtElement, _xmlElement);
  }

  protected BeanImpl getBeanImpl() {
    return (BeanImpl)getBuiltModelElement();
  }

  protected void importMetadataFromEJBJarXml(Element beanElement, List warnings) throws ModelException {

    super.importMetadataFromEJBJarXml(beanElement, warnings);

    String _beanClass = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(beanElement,
    "ejb-class"));
    // When ejb-class is missing, the class is copied from the bean with the same name in the
    // annotated module, so the annotated model must already hold that bean.
    if (_beanClass == null) { // the ejb-class element is not mandatory, so if it is missing take the class name
		// from the annotated bean with the same name
    	BeanImpl annBean = getBeanImpl().getModuleImpl().getAnnotatedModuleImpl().getBeanImpl(getBeanImpl().getBeanName());    	
    	_beanClass = annBean.getBeanClass();
    }
    getBeanImpl().setBeanClass(_beanClass);

    // the timeout is specced as a BeanMethod
    Element timeoutMethodElement = XmlUtils.getOptionalSingleChild(beanElement, "timeout-method");
    // The timeout method is built only when the element exists; otherwise the bean's timeout
    // method is left untouched.
    if (timeoutMethodElement != null) {
      BeanMethodBuilder timeoutMethodBuilder = new BeanMethodBuilder(timeoutMethodElement, getBeanImpl(),
          getBeanImpl(), true);
      timeoutMethodBuilder.process();
      BeanMethodImpl timeoutMethod = timeoutMethodBuilder.getBeanMethod();
      getBeanImpl().setTimeoutMethod(timeoutMethod);
    }

    // transaction type
    processTransactionType(beanElement);

    // refs
    JNDIRefsBuilder jndiRefsBuilder = new JNDIRefsBuilder(getBeanImpl().getJNDIRefsImpl(), getXMLElement());
    warnings.addAll(jndiRefsBuilder.process());

    // security identity - caller identity or run-as role
    Element securityIdentity = XmlUtils.getOptionalSingleChild(beanElement, "security-identity");
    if (securityIdentity != null) {
      processSecurityIdentity(securityIdentity);
    }

    processBeanAsInterceptorItself(warnings);
  }

  /**
   * Protected, so a subclass can replace this step; the raw text is passed on unparsed.
   */
  protected void processTransactionType(Element beanElement) throws ModelException {
    String _transactionType = XmlUtils.getTextContent(XmlUtils.getOptionalSingleChild(beanElement,
    "transaction-type"));
    getBeanImpl().setTransactionTypeFromXML(_transactionType);
  }

  private void processSecurityIdentity(Element securityIdentity) throws ModelException {
    // use-caller-identity wins when present; otherwise run-as and its role-name are mandatory and
    // the identity carries that role, e.g. run-as with role-name admin gives admin instead of
    // CALLER_IDENTITY.
    boolean isCallerIdentity = (XmlUtils.getOptionalSingleChild(securityIdentity, "use-caller-identity") != null);
    SecurityIdentityImpl si;
    if (isCallerIdentity) {
      si = new SecurityIdentityImpl(getBeanImpl(), "CALLER_IDENTITY");
    }
    else {
      Element runAsElement = XmlUtils.getMandatorySingleChild(securityIdentity, "run-as");
      String roleName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(runAsElement, "role-name"));
      si = new SecurityIdentityImpl(getBeanImpl(), roleName);
    }
    getBeanImpl().setSecurityIdentity(si);
  }

  /**
   * When there are interceptor methods that are defined as part of the bean
   * class itself - an {@link InterceptorImpl} is created to store them
   * 
   * @throws ModelException
   */
  protected void processBeanAsInterceptorItself(List warnings) throws ModelException {
    InterceptorImpl interceptor = null;
    if (isBeanInterceptorItself()) {
      String beanClassName = getBeanImpl().getBeanClass();
      interceptor = new InterceptorImpl(getBeanImpl(), beanClassName);
      InterceptorBuilder iBuilder = new InterceptorBuilder(interceptor, getXMLElement(),
          getBeanImpl().getModuleImpl().getMetadataComplete());
      warnings.addAll(iBuilder.process());
    }
    
    // Always set, so a bean without interceptor callbacks gets null and any earlier interceptor
    // record is replaced.
    getBeanImpl().setInterceptorImpl(interceptor);
  }

  /**
   * Checks whether the bean element declares any around-invoke or lifecycle callback methods.
   */
  private boolean isBeanInterceptorItself() {
    // Any one of the five callback tags is enough; only whether a first match exists is checked,
    // not how many there are.
    boolean hasAroundInvoke = XmlUtils.getChildrenByTagName(getXMLElement(),
        "around-invoke").hasNext();
    boolean hasPostConstruct = XmlUtils.getChildrenByTagName(getXMLElement(),
        "post-construct").hasNext();
    boolean hasPreDestroy = XmlUtils.getChildrenByTagName(getXMLElement(),
        "pre-destroy").hasNext();
    boolean hasPostActivate = XmlUtils.getChildrenByTagName(getXMLElement(),
        "post-activate").hasNext();
    boolean hasPrePassivate = XmlUtils.getChildrenByTagName(getXMLElement(),
        "pre-passivate").hasNext();
  if(locInterceptorsMetadataXML.beDebug())
    {
      locInterceptorsMetadataXML.logT(100,"BeanCommonBuilder"+this.hashCode()+".isBeanInterceptorItself()" +
          ", hasAroundInvoke: "+ hasAroundInvoke + ", hasPostConstruct: "+hasPostConstruct+", hasPreDestroy: "+hasPreDestroy+", hasPostActivate: "+hasPostActivate+
          ", hasPrePassivate: "+hasPrePassivate);
    }
    return (hasAroundInvoke || hasPostConstruct || hasPreDestroy || hasPostActivate || hasPrePassivate);
  }

}
