package com.sap.engine.services.ejb3.model;

/**
 * Concrete interceptor is an EJB interceptor defined in ejb-jar.xml.
 * 
 *
 */
public interface ConcreteInterceptor extends Interceptor, JNDIRefs, BrieflyDescribedMetadata
{

}
