/*
 * Client-side proxy that exposes eleven remote function operations of the SAPQ.PortType interface
 * as typed Java methods. A static descriptor table lists a block for each operation: a name row,
 * the URN and class of its input and output types, and, for six of the operations, the URN,
 * exception class and fault class of a typed fault. Each public method passes its input, the fixed
 * namespace, the interface name, the operation name and a new output object to the inherited send$
 * call. It then narrows the returned BaseType to that operation's output class. A fault from send$
 * is either rethrown as the operation's own fault exception or wrapped in a generic
 * ApplicationFaultException, and a result of the wrong class is also turned into one. The
 * descriptor and generation info are shared static state, built once at class initialization and
 * handed to the superclass by every new instance.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.AbstractProxy;
import com.sap.aii.proxy.framework.core.ApplicationFaultException;
import com.sap.aii.proxy.framework.core.BaseProxyDescriptor;
import com.sap.aii.proxy.framework.core.BaseProxyDescriptorFactory;
import com.sap.aii.proxy.framework.core.BaseType;
import com.sap.aii.proxy.framework.core.GenerationInfo;
import com.sap.aii.proxy.framework.core.SystemFaultException;

/**
 * Instances declare no fields of their own, so a call's behaviour depends only on the shared
 * static descriptor and the AbstractProxy base. In each descriptor block the first row holds the
 * operation name, the matching Java method name, and the operation name again. The operation
 * string and the output class used in each method below match the block with that name. The
 * methods whose blocks have a fault row are the same methods that declare and rethrow an
 * operation-specific FaultException.
 */
public class SAPQ_PortType extends AbstractProxy {

//  ProxyName: SAPQ_PortType
//  TargetNamespace: urn:sap-com:document:sap:rfc:functions
//  InterfaceName: SAPQ.PortType
  
  private static final BaseProxyDescriptor staticDescriptor = BaseProxyDescriptorFactory.createNewBaseProxyDescriptor(
    "urn:sap-com:document:sap:rfc:functions:SAPQ.PortType", 
    new String[][][] { 
      { 
        { "RSAQ_REMOTE_FUNCAREA_FIELDLIST", "rsaq_Remote_Funcarea_Fieldlist", "RSAQ_REMOTE_FUNCAREA_FIELDLIST" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_FUNCAREA_FIELDLIST.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Fieldlist_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_FUNCAREA_FIELDLIST.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Fieldlist_Output" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_FUNCAREA_FIELDLIST.Exception", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Fieldlist_FaultException", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Fieldlist_Fault" } 
      }, 
      { 
        { "RSAQ_REMOTE_USERGROUP_CATALOG", "rsaq_Remote_Usergroup_Catalog", "RSAQ_REMOTE_USERGROUP_CATALOG" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_USERGROUP_CATALOG.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Usergroup_Catalog_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_USERGROUP_CATALOG.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Usergroup_Catalog_Output" } 
      }, 
      { 
        { "RSAQ_REMOTE_QUERY_CALL_CATALOG", "rsaq_Remote_Query_Call_Catalog", "RSAQ_REMOTE_QUERY_CALL_CATALOG" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_CALL_CATALOG.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Call_Catalog_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_CALL_CATALOG.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Call_Catalog_Output" } 
      }, 
      { 
        { "RSAQ_REMOTE_QUERY_CALL", "rsaq_Remote_Query_Call", "RSAQ_REMOTE_QUERY_CALL" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_CALL.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Call_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_CALL.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Call_Output" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_CALL.Exception", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Call_FaultException", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Call_Fault" } 
      }, 
      { 
        { "RSAQ_CHANGE_QU_TEXTS", "rsaq_Change_Qu_Texts", "RSAQ_CHANGE_QU_TEXTS" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_CHANGE_QU_TEXTS.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Change_Qu_Texts_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_CHANGE_QU_TEXTS.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Change_Qu_Texts_Output" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_CHANGE_QU_TEXTS.Exception", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Change_Qu_Texts_FaultException", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Change_Qu_Texts_Fault" } 
      }, 
      { 
        { "RSAQ_SHOW_QU_TEXTS", "rsaq_Show_Qu_Texts", "RSAQ_SHOW_QU_TEXTS" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_SHOW_QU_TEXTS.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Show_Qu_Texts_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_SHOW_QU_TEXTS.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Show_Qu_Texts_Output" } 
      }, 
      { 
        { "RSAQ_REMOTE_QUERY_GENERATION", "rsaq_Remote_Query_Generation", "RSAQ_REMOTE_QUERY_GENERATION" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_GENERATION.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Generation_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_GENERATION.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Generation_Output" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_GENERATION.Exception", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Generation_FaultException", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Generation_Fault" } 
      }, 
      { 
        { "RSAQ_REMOTE_QUERY_CATALOG", "rsaq_Remote_Query_Catalog", "RSAQ_REMOTE_QUERY_CATALOG" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_CATALOG.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Catalog_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_CATALOG.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Catalog_Output" } 
      }, 
      { 
        { "RSAQ_REMOTE_FUNCAREA_CATALOG", "rsaq_Remote_Funcarea_Catalog", "RSAQ_REMOTE_FUNCAREA_CATALOG" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_FUNCAREA_CATALOG.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Catalog_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_FUNCAREA_CATALOG.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Funcarea_Catalog_Output" } 
      }, 
      { 
        { "RSAQ_REMOTE_QUERY_FIELDLIST", "rsaq_Remote_Query_Fieldlist", "RSAQ_REMOTE_QUERY_FIELDLIST" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_FIELDLIST.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Fieldlist_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_FIELDLIST.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Fieldlist_Output" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_FIELDLIST.Exception", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Fieldlist_FaultException", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Fieldlist_Fault" } 
      }, 
      { 
        { "RSAQ_REMOTE_QUERY_DELETE", "rsaq_Remote_Query_Delete", "RSAQ_REMOTE_QUERY_DELETE" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_DELETE.Input", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Delete_Input" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_DELETE.Output", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Delete_Output" }, 
        { "urn:sap-com:document:sap:rfc:functions:RSAQ_REMOTE_QUERY_DELETE.Exception", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Delete_FaultException", "com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Delete_Fault" } 
      } 
    }, 
    1, 
    SAPQ_PortType.portTypeClass == null ? (SAPQ_PortType.portTypeClass = classForName("com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.SAPQ_PortType"))
                                        : SAPQ_PortType.portTypeClass);
  
  /**
   * Holds a version string and a numeric value that every constructor call passes unchanged to the
   * superclass. Because the field is static and final, one instance is shared by all proxies of
   * this class.
   */
  private static final GenerationInfo staticGenerationInfo = new GenerationInfo("1.0", 1080010431385l);
  
  /**
   * Binds the new proxy to the shared descriptor and generation info. No other configuration is
   * done in this constructor.
   */
  public SAPQ_PortType() {
    // The third argument, 1, is the same literal that is given to the descriptor factory when the
    // static descriptor is built.
    super(staticDescriptor, staticGenerationInfo, 1);
  }
  
  /**
   * Caches this class's own Class object. It is assigned while the staticDescriptor initializer
   * runs, which happens before this textually later declaration is reached. Because this
   * declaration has no initializer, it keeps that value instead of being reset. The initializer
   * refers to the field by its qualified name, which Java accepts ahead of the declaration,
   * whereas a simple name there would be an illegal forward reference.
   */
  static Class portTypeClass;

  /**
   * Runs the RSAQ_REMOTE_QUERY_GENERATION operation and returns its output. If send$ returns null,
   * the method returns null, because the type check below lets null through.
   */
  public Rsaq_Remote_Query_Generation_Output rsaq_Remote_Query_Generation( Rsaq_Remote_Query_Generation_Input input) throws Rsaq_Remote_Query_Generation_FaultException, SystemFaultException, ApplicationFaultException {

    // The value is read only after send$ completes normally, since both branches of the catch
    // block throw.
    BaseType result = null;
    
    try {
      // The namespace and the interface name together form the descriptor id
      // urn:sap-com:document:sap:rfc:functions:SAPQ.PortType. The operation string selects the
      // block of that name, whose fault row names Rsaq_Remote_Query_Generation_FaultException.
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_REMOTE_QUERY_GENERATION", 
        new Rsaq_Remote_Query_Generation_Output()
      );
    } catch( ApplicationFaultException e) {
      // A fault of this operation's own exception class is rethrown unchanged, so callers can
      // catch it by type. Any other ApplicationFaultException is wrapped with the message Wrong
      // Exceptiontype and kept as the cause.
      if( e instanceof Rsaq_Remote_Query_Generation_FaultException )
        throw ( Rsaq_Remote_Query_Generation_FaultException) e;
      else
        throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    // Guards the cast below. For example, if send$ yielded an Rsaq_Remote_Query_Call_Output here,
    // the caller would get an ApplicationFaultException with the message "Wrong Resulttype (found:
    // com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy.Rsaq_Remote_Query_Call_Output)" and a null
    // cause, instead of a ClassCastException.
    if( result != null && !(result instanceof Rsaq_Remote_Query_Generation_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Remote_Query_Generation_Output) result;
  }


  /**
   * Runs the RSAQ_REMOTE_QUERY_CALL operation. It follows the same send, fault-narrowing and
   * result-check sequence as the generation method, with this operation's own input, output and
   * fault classes.
   */
  public Rsaq_Remote_Query_Call_Output rsaq_Remote_Query_Call( Rsaq_Remote_Query_Call_Input input) throws SystemFaultException, ApplicationFaultException, Rsaq_Remote_Query_Call_FaultException {

    BaseType result = null;
    
    try {
      // The fresh Rsaq_Remote_Query_Call_Output passed here is created on every call, so no output
      // object is shared between invocations.
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_REMOTE_QUERY_CALL", 
        new Rsaq_Remote_Query_Call_Output()
      );
    } catch( ApplicationFaultException e) {
      // Only Rsaq_Remote_Query_Call_FaultException is passed through as itself, because the
      // descriptor block for this operation lists that class in its fault row.
      if( e instanceof Rsaq_Remote_Query_Call_FaultException )
        throw ( Rsaq_Remote_Query_Call_FaultException) e;
      else
        throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    // A null result skips this check and is returned as null, so callers must handle an empty
    // response.
    if( result != null && !(result instanceof Rsaq_Remote_Query_Call_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Remote_Query_Call_Output) result;
  }


  /**
   * Runs the RSAQ_REMOTE_QUERY_DELETE operation. Its descriptor block has a fault row, so the
   * method declares its own fault exception alongside the generic ones.
   */
  public Rsaq_Remote_Query_Delete_Output rsaq_Remote_Query_Delete( Rsaq_Remote_Query_Delete_Input input) throws SystemFaultException, Rsaq_Remote_Query_Delete_FaultException, ApplicationFaultException {

    BaseType result = null;
    
    try {
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_REMOTE_QUERY_DELETE", 
        new Rsaq_Remote_Query_Delete_Output()
      );
    } catch( ApplicationFaultException e) {
      // Any ApplicationFaultException that is not a Rsaq_Remote_Query_Delete_FaultException
      // reaches the caller only as the cause of a new generic fault.
      if( e instanceof Rsaq_Remote_Query_Delete_FaultException )
        throw ( Rsaq_Remote_Query_Delete_FaultException) e;
      else
        throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    // The message includes the runtime class name of the unexpected result, and the new fault
    // carries no cause.
    if( result != null && !(result instanceof Rsaq_Remote_Query_Delete_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Remote_Query_Delete_Output) result;
  }


  /**
   * Runs the RSAQ_REMOTE_USERGROUP_CATALOG operation. Its descriptor block has no fault row, so
   * the method declares only the two generic fault types.
   */
  public Rsaq_Remote_Usergroup_Catalog_Output rsaq_Remote_Usergroup_Catalog( Rsaq_Remote_Usergroup_Catalog_Input input) throws SystemFaultException, ApplicationFaultException {

    BaseType result = null;
    
    try {
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_REMOTE_USERGROUP_CATALOG", 
        new Rsaq_Remote_Usergroup_Catalog_Output()
      );
    } catch( ApplicationFaultException e) {
      // With no operation-specific fault class, every ApplicationFaultException from send$ is
      // wrapped, whatever its subclass, and callers see the original only through getCause.
      throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    if( result != null && !(result instanceof Rsaq_Remote_Usergroup_Catalog_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Remote_Usergroup_Catalog_Output) result;
  }


  /**
   * Runs the RSAQ_REMOTE_FUNCAREA_CATALOG operation. Like the user-group catalog method, it has no
   * typed fault.
   */
  public Rsaq_Remote_Funcarea_Catalog_Output rsaq_Remote_Funcarea_Catalog( Rsaq_Remote_Funcarea_Catalog_Input input) throws SystemFaultException, ApplicationFaultException {

    BaseType result = null;
    
    try {
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_REMOTE_FUNCAREA_CATALOG", 
        new Rsaq_Remote_Funcarea_Catalog_Output()
      );
    } catch( ApplicationFaultException e) {
      // Wraps every application fault from send$; the message Wrong Exceptiontype and the original
      // cause are the only details kept.
      throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    if( result != null && !(result instanceof Rsaq_Remote_Funcarea_Catalog_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Remote_Funcarea_Catalog_Output) result;
  }


  /**
   * Runs the RSAQ_SHOW_QU_TEXTS operation. Its descriptor block has no fault row, so it has no
   * typed fault, unlike the RSAQ_CHANGE_QU_TEXTS operation, which has one.
   */
  public Rsaq_Show_Qu_Texts_Output rsaq_Show_Qu_Texts( Rsaq_Show_Qu_Texts_Input input) throws SystemFaultException, ApplicationFaultException {

    BaseType result = null;
    
    try {
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_SHOW_QU_TEXTS", 
        new Rsaq_Show_Qu_Texts_Output()
      );
    } catch( ApplicationFaultException e) {
      // Every ApplicationFaultException caught here is wrapped, as in the other operations whose
      // blocks have no fault row.
      throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    if( result != null && !(result instanceof Rsaq_Show_Qu_Texts_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Show_Qu_Texts_Output) result;
  }


  /**
   * Runs the RSAQ_REMOTE_QUERY_CALL_CATALOG operation, which is distinct from
   * RSAQ_REMOTE_QUERY_CALL. This one has no fault row and so declares no typed fault.
   */
  public Rsaq_Remote_Query_Call_Catalog_Output rsaq_Remote_Query_Call_Catalog( Rsaq_Remote_Query_Call_Catalog_Input input) throws SystemFaultException, ApplicationFaultException {

    BaseType result = null;
    
    try {
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_REMOTE_QUERY_CALL_CATALOG", 
        new Rsaq_Remote_Query_Call_Catalog_Output()
      );
    } catch( ApplicationFaultException e) {
      throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    // Because the expected class is checked with instanceof, a subclass of
    // Rsaq_Remote_Query_Call_Catalog_Output would also pass.
    if( result != null && !(result instanceof Rsaq_Remote_Query_Call_Catalog_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Remote_Query_Call_Catalog_Output) result;
  }


  /**
   * Runs the RSAQ_REMOTE_FUNCAREA_FIELDLIST operation. The descriptor lists this block first and
   * gives it a fault row naming Rsaq_Remote_Funcarea_Fieldlist_FaultException.
   */
  public Rsaq_Remote_Funcarea_Fieldlist_Output rsaq_Remote_Funcarea_Fieldlist( Rsaq_Remote_Funcarea_Fieldlist_Input input) throws SystemFaultException, ApplicationFaultException, Rsaq_Remote_Funcarea_Fieldlist_FaultException {

    BaseType result = null;
    
    try {
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_REMOTE_FUNCAREA_FIELDLIST", 
        new Rsaq_Remote_Funcarea_Fieldlist_Output()
      );
    } catch( ApplicationFaultException e) {
      // The instanceof test lets this operation's fault class, or any subclass of it, through
      // unchanged. Every other application fault is wrapped.
      if( e instanceof Rsaq_Remote_Funcarea_Fieldlist_FaultException )
        throw ( Rsaq_Remote_Funcarea_Fieldlist_FaultException) e;
      else
        throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    if( result != null && !(result instanceof Rsaq_Remote_Funcarea_Fieldlist_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Remote_Funcarea_Fieldlist_Output) result;
  }


  /**
   * Runs the RSAQ_REMOTE_QUERY_FIELDLIST operation, which has a typed fault, through the same
   * send, fault and result sequence as the other methods.
   */
  public Rsaq_Remote_Query_Fieldlist_Output rsaq_Remote_Query_Fieldlist( Rsaq_Remote_Query_Fieldlist_Input input) throws SystemFaultException, ApplicationFaultException, Rsaq_Remote_Query_Fieldlist_FaultException {

    BaseType result = null;
    
    try {
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_REMOTE_QUERY_FIELDLIST", 
        new Rsaq_Remote_Query_Fieldlist_Output()
      );
    } catch( ApplicationFaultException e) {
      // Rethrows this operation's typed fault as is. Any other application fault is wrapped with
      // the original as its cause.
      if( e instanceof Rsaq_Remote_Query_Fieldlist_FaultException )
        throw ( Rsaq_Remote_Query_Fieldlist_FaultException) e;
      else
        throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    if( result != null && !(result instanceof Rsaq_Remote_Query_Fieldlist_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Remote_Query_Fieldlist_Output) result;
  }


  /**
   * Runs the RSAQ_REMOTE_QUERY_CATALOG operation. It declares no operation-specific fault because
   * its descriptor block has only input and output rows.
   */
  public Rsaq_Remote_Query_Catalog_Output rsaq_Remote_Query_Catalog( Rsaq_Remote_Query_Catalog_Input input) throws SystemFaultException, ApplicationFaultException {

    BaseType result = null;
    
    try {
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_REMOTE_QUERY_CATALOG", 
        new Rsaq_Remote_Query_Catalog_Output()
      );
    } catch( ApplicationFaultException e) {
      // Every ApplicationFaultException is wrapped here, because no typed fault is defined for
      // this operation.
      throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    if( result != null && !(result instanceof Rsaq_Remote_Query_Catalog_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Remote_Query_Catalog_Output) result;
  }


  /**
   * Runs the RSAQ_CHANGE_QU_TEXTS operation, whose descriptor block includes a fault row.
   */
  public Rsaq_Change_Qu_Texts_Output rsaq_Change_Qu_Texts( Rsaq_Change_Qu_Texts_Input input) throws SystemFaultException, ApplicationFaultException, Rsaq_Change_Qu_Texts_FaultException {

    BaseType result = null;
    
    try {
      result = send$(
        input, 
        "urn:sap-com:document:sap:rfc:functions", 
        "SAPQ.PortType", 
        "RSAQ_CHANGE_QU_TEXTS", 
        new Rsaq_Change_Qu_Texts_Output()
      );
    } catch( ApplicationFaultException e) {
      // Rsaq_Change_Qu_Texts_FaultException passes through unchanged, while any other application
      // fault is wrapped with the message Wrong Exceptiontype.
      if( e instanceof Rsaq_Change_Qu_Texts_FaultException )
        throw ( Rsaq_Change_Qu_Texts_FaultException) e;
      else
        throw createNewApplicationFaultException$( "Wrong Exceptiontype", e);
    }

    // A mismatched result class becomes a generic ApplicationFaultException rather than a
    // ClassCastException at the cast below.
    if( result != null && !(result instanceof Rsaq_Change_Qu_Texts_Output))
      throw createNewApplicationFaultException$( "Wrong Resulttype (found: " + result.getClass().getName() + ")", null);
    return ( Rsaq_Change_Qu_Texts_Output) result;
  }

  /**
   * Looks up a class by name with Class.forName and turns the checked ClassNotFoundException into
   * an unchecked NoClassDefFoundError with the same message. This conversion lets the method be
   * called inside the static field initializer, where a checked exception could not be thrown.
   */
  static Class classForName(String classname) {

    try {
      return Class.forName(classname);
    } catch (ClassNotFoundException cnfe) {
      // Only the message of the ClassNotFoundException is kept; the exception itself is not
      // attached as the cause.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }

  }

}
