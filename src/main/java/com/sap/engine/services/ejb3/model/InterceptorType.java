/*
 * Keys for Interceptor.getMethod: one around-invoke kind and four lifecycle callback kinds.
 */
package com.sap.engine.services.ejb3.model;

public enum InterceptorType
{


  AROUNDINVOKE(),


  POSTCONSTRUCT(),


  POSTACTIVATE(),


  PREPASSIVATE(),


  PREDESTROY();

}
