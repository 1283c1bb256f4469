/*
 * Base state and behaviour shared by generated proxies: a descriptor, a message specifier and JCo
 * runtime metadata bound to this proxy. send$ checks the descriptor, routes JCo descriptors to
 * JcoProxy and wraps JCo failures in BaseProxyException. The transient metadata is rebuilt in
 * readObject after deserialization.
 */
package com.sap.aii.proxy.framework.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Abstract superclass for generated proxy classes.
 */
public abstract class AbstractProxy implements AbstractProxyInbound, Serializable {

  private final static long serialVersionUID = 2009092002L;

  /**
   * Selector values for runtime$; only DO_NOTHING is handled there.
   */
  public static final int DO_NOTHING = 0;

  public static final int GET_OWN_BUSINESS_SYSTEM_NAME = 1;

  public static final int GET_R3_RFC_DESTINATION_FOR_BS = 2;

  protected BaseProxyDescriptor baseProxyDescriptor = null;

  /**
   * Final, so its state is replaced by copying into it rather than by reassigning it.
   */
  protected final MessageSpecifierImpl messageSpecifierImpl = new MessageSpecifierImpl();

  // cannot be declared final since it is recreated after deserialization (see readObject())
  protected transient JcoRuntimeMetaDataImpl jcoRuntimeMetaDataImpl = new JcoRuntimeMetaDataImpl(this);

  public final Descriptor descriptor = (Descriptor) this.baseProxyDescriptor;

  /**
   * Aliases messageSpecifierImpl, so changes made by setMessageSpecifier$ show through this field.
   */
  public final MessageSpecifier messageSpecifier = this.messageSpecifierImpl;

  /**
   * Transient, so readObject reassigns it together with jcoRuntimeMetaDataImpl.
   */
  public transient JcoRuntimeMetaData jcoRuntimeMetaData = this.jcoRuntimeMetaDataImpl;

  public GenerationInfo generationInfo = null;

  protected AbstractProxy() {
  }

  protected AbstractProxy(BaseProxyDescriptor baseProxyDescriptor) {
    this.baseProxyDescriptor = baseProxyDescriptor;
  }

  protected AbstractProxy(BaseProxyDescriptor baseProxyDescriptor, int connectionType) {
    this.baseProxyDescriptor = baseProxyDescriptor;
  }

  protected AbstractProxy(BaseProxyDescriptor baseProxyDescriptor, GenerationInfo generationInfo) {
    this(baseProxyDescriptor);
    this.generationInfo = generationInfo;
  }

  protected AbstractProxy(BaseProxyDescriptor baseProxyDescriptor, GenerationInfo generationInfo, int connectionType) {
    this(baseProxyDescriptor, generationInfo);
  }

  /**
   * Copies into the existing instance, so the public messageSpecifier field keeps pointing at the
   * same object. The argument must be a MessageSpecifierImpl, or the cast throws
   * ClassCastException.
   */
  public final void setMessageSpecifier$(MessageSpecifier messageSpecifier) {
    this.messageSpecifierImpl.copy((MessageSpecifierImpl) messageSpecifier);
  }

  public final Object runtime$(int selector, Object[] args) {
    // Any selector other than DO_NOTHING, including 1 and 2, ends in IllegalArgumentException.
    switch (selector) {
      case DO_NOTHING :
        return null;
      default :
        throw new IllegalArgumentException("Unknown selector " + Integer.toString(selector));
    }
  }

  protected final BaseType send$(BaseType requestBaseType, String outboundPort, String stdNamespaceURI, String operationName, BaseType inoutResultBaseType) throws SystemFaultException, ApplicationFaultException {
    // The message names the request's WSDL name when the request, its descriptor and that name are
    // all non-null; otherwise null goes into the message.
    if (this.baseProxyDescriptor == null) {
      Descriptor reqBaseDescr = requestBaseType == null ? null : requestBaseType.descriptor();
      QName reqWsName = reqBaseDescr == null ? null : reqBaseDescr.getWsdlName();
      String reqWsnameString = reqWsName == null ? null : reqWsName.toString();
      throw new BaseProxyException(BaseProxyException.createMsg_NO_DESCRIPTOR(reqWsnameString));
    }
    BaseType result = null;
    try {
      if (this.baseProxyDescriptor.isJco()) {
        result = JcoProxyHelper.send(this, requestBaseType, outboundPort, stdNamespaceURI, operationName, inoutResultBaseType);
      } else {
        throw new BaseProxyException(BaseProxyException.createMsg_NO_CONNECTION_TYPE());
      }
    } catch (JcoProxyException jcopex) {
      throw new BaseProxyException(jcopex.getMessage(), jcopex);
    }
    return result;
  }

  protected final ApplicationFaultException createNewApplicationFaultException$(String msg, Throwable cause) {
    ApplicationFaultException appEx = null;
    // A null cause selects the one-argument constructor, so no null cause is attached.
    if (cause == null) {
      appEx = new ApplicationFaultException(msg);
    } else {
      appEx = new ApplicationFaultException(msg, cause);
    }
    return appEx;
  }

  protected final ApplicationFaultException createExceptionWrongExceptionType$(ApplicationFaultException outEx) {
    return createNewApplicationFaultException$("Wrong exception type", outEx);
  }

  protected final ApplicationFaultException createExceptionWrongType$(BaseType resultBaseType) {
    // Calls getClass on the result, so the argument must be non-null.
    String text = "Wrong result type (found: " + resultBaseType.getClass().getName() + ")";
    return createNewApplicationFaultException$(text, null);
  }

  private static class JcoProxyHelper {

    static BaseType send(AbstractProxy proxy, BaseType requestBaseType, String outboundPort, String stdNamespaceURI, String operationName, BaseType inoutResultBaseType) throws JcoProxyException, ApplicationFaultException {
      // Forwards all arguments unchanged and returns the JcoProxy result.
      return JcoProxy.send(proxy, requestBaseType, outboundPort, stdNamespaceURI, operationName, inoutResultBaseType);
    }

  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    // Restores the non-transient fields first, so the rebuilt metadata is bound to a fully
    // restored proxy.
    in.defaultReadObject();
    // repopulate the transient fields
    this.jcoRuntimeMetaDataImpl = new JcoRuntimeMetaDataImpl(this);
    this.jcoRuntimeMetaData = this.jcoRuntimeMetaDataImpl;
  }

}
