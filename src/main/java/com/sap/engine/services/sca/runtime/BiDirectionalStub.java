/*
 * Client stub for targets with a callback interface. It keeps one BiDirectionalInfo and assigns a
 * callback id before the first call. It attaches the info to each call's new invocation context,
 * and afterwards to the caller's context. Callback id queries are answered from its own info or
 * from the current context.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.interfaces.sca.wire.Result;
import com.sap.engine.services.sca.runtime.scope.RequestScope;

import commonj.sdo.helper.DataFactory;
import commonj.sdo.helper.HelperContext;

import org.osoa.sca.ServiceRuntimeException;

// client stub that carries callback information for components with bidirectional interfaces
public class BiDirectionalStub<B> extends ClientStub<B>{

  public BiDirectionalStub(ImplementationInstance callback, InterfaceMetadata sourceMetadata,
                           HelperContext context,ITarget target,Class<B> businessInterface) {
    super(target,sourceMetadata,context,businessInterface);
    _callback = callback;
    info = new BiDirectionalInfo();
    info.setCallback(callback);
    
    //this metadata has only callbackOperations
    InterfaceMetadata callbackData = (InterfaceMetadata)
                                     DataFactory.INSTANCE.create(InterfaceMetadata.class);
    
    // Conversational and remotable flags are copied from the target interface so that the callback
    // view agrees with it.
    InterfaceMetadata targetMetadata = target.getInterfaceMetaData();
    callbackData.setOperations(targetMetadata.getCallbackOperations());
    callbackData.setConversational(targetMetadata.isConversational());
    callbackData.setRemotable(targetMetadata.isRemotable());
    info.setCallbackInterfaceMetadata(callbackData);
    }
  
  public Result accept(Message msg) {
    
    // An id is generated only while none is present, so a non-null id set through setCallbackID or
    // a previous call is kept.
    if(info.getCallbackId()==null){
      String newCallbackId = createCallbackId();
      info.setCallbackId(newCallbackId);
      }
    
    try{
      return super.accept(msg);
      }
    finally{
      // Runs after super.accept restored the caller's context, so this writes the info into the
      // caller's wire; a call made with no current context has no wire to update.
      InvocationContext wire = InvocationContext.getCurrentValue();
      // The conversation id is copied after every call, whether the call returned normally or
      // failed.
      info.setConversationId(super.iConversationId);
      if(wire!=null){
        wire.setBidirectionalInfo(info);
        }
      }
    }
  
  protected InvocationContext computeNewWire(InvocationContext oldWire,RequestScope newRequestScope){
    InvocationContext result = super.computeNewWire(oldWire, newRequestScope);
    // This runs inside super.accept, so the callee's context holds this same info object, not a
    // copy.
    result.setBidirectionalInfo(info);
    return result;
    }
  
  public Object getCallbackID(){
    Object result = info.getCallbackId();

    // Falls back to whatever BiDirectionalInfo the thread's current context carries, and yields
    // null when there is none.
    if(result==null){
      BiDirectionalInfo infoFromWire = getCallbackInfoFromWire();
      
      if(infoFromWire != null){
        result = infoFromWire.getCallbackId();
        }
      }
    
    return result;
    }
  
  private BiDirectionalInfo getCallbackInfoFromWire(){
    
    if(InvocationContext.getCurrentValue()==null)
      return null;
    
    return InvocationContext.getCurrentValue().getBiDirectionalInfo();
    }
  
  public Object getCallback() {
    throw new ServiceRuntimeException("Not supported, performing call to a callback within a callback is not defined");
    }
  
  public void setCallback(Object unknownCallback) {
    // Any callback object is wrapped in a CallbackAdapter, replacing the one given to the
    // constructor; info still holds the constructor's callback.
    _callback = new CallbackAdapter(unknownCallback);
    }
  
  public void setCallbackID(Object callbackID){
    this.info.setCallbackId(callbackID);
    }
  
  private String createCallbackId(){
    // Combines the current time in milliseconds and a Math.random value into a readable string.
    return "callbackId : "+System.currentTimeMillis()+"  ---  "+Math.random();
    }
  
  ImplementationInstance _callback;
  BiDirectionalInfo info;
  }
