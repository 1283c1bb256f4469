package com.sap.engine.admin.model.itsam.jsr77.ejb;

/**
 * Describes one business method: its signature, its transaction attribute, and optional business
 * interfaces, security roles and interceptor chain.
 */
public class SAP_ITSAMJ2eeBusinessMethodSettings
{
  /********************************************************************************/
  // SESSION BEAN - Business Method Settings:
  /********************************************************************************/
  /** Signature of a business method of the enterprise bean.*/
  private String signature;
  /** Signature of the transactional attribute of the business method*/
  private String transactionalAttribute;
 /**
 *  A list of business interfaces.
 * This parameter can be NULL
 */
 private  String[] businessInterfaces;
 /**
 *  A list of security role names  of the business method. This parameter can be NULL.
 */
 private SAP_ITSAMJ2eeMethodSecuritySettings[] securityRoles;
 
 /**
 *  List of the defined interceptors and their order of execution. Interceptor method interception or method-level interception. This parameter can be NULL
 */

 private SAP_ITSAMJ2eeInterceptorSettings[] interceptorChain;
  
  /********************************************************************************/
  public SAP_ITSAMJ2eeBusinessMethodSettings()
  {
  }
  
  /********************************************************************************/
  public SAP_ITSAMJ2eeBusinessMethodSettings(
    String signature,
    String transactionalAttribute,
    String[] businessInterfaces,
    SAP_ITSAMJ2eeMethodSecuritySettings[] securityRoles,
    SAP_ITSAMJ2eeInterceptorSettings[] interceptorChain
   )
  {
  	// Arrays are stored as passed in, not copied, so later changes by the caller show through the
  	// getters.
  	this.signature=signature;
  	this.transactionalAttribute=transactionalAttribute;
    this.businessInterfaces=businessInterfaces;
    this.securityRoles=securityRoles;
  this.interceptorChain=interceptorChain;
  
  }
  /********************************************************************************/
  // <propertyName>s setter and getter methods
  /********************************************************************************/
  
  public void setSignature(String signature)
  {
    this.signature = signature;
  }

  /********************************************************************************/

  public String getSignature()
  {
    return signature;
  }

  /********************************************************************************/
  public void setBusinessInterfaces(String[] businessInterfaces)
  {
    this.businessInterfaces = businessInterfaces;
  }

  /********************************************************************************/

  public String[] getBusinessInterfaces()
  {
    return businessInterfaces;
  }

  /********************************************************************************/
  
  public void setSecurityRoles(SAP_ITSAMJ2eeMethodSecuritySettings[] securityRoles)
  {
    this.securityRoles = securityRoles;
  }

  /********************************************************************************/

  public SAP_ITSAMJ2eeMethodSecuritySettings[] getSecurityRoles()
  {
    return securityRoles;
  }
  
  /********************************************************************************/
  
  public void setInterceptorChain(SAP_ITSAMJ2eeInterceptorSettings[] interceptorChain)
  {
    this.interceptorChain = interceptorChain;
  }

  /********************************************************************************/

  public SAP_ITSAMJ2eeInterceptorSettings[] getInterceptorChain()
  {
    return interceptorChain;
  }
  
  /********************************************************************************/
  
  public void setTransactionalAttribute(String transactionalAttribute)
  {
    this.transactionalAttribute = transactionalAttribute;
  }

  /********************************************************************************/

  public String getTransactionalAttribute()
  {
    return transactionalAttribute;
  }
  
}
