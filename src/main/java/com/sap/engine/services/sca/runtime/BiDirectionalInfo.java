/*
 * Mutable holder for the callback side of a bidirectional call: the callback id, the conversation
 * id, the callback instance and the callback interface metadata. BiDirectionalStub fills it and
 * attaches it to InvocationContext objects, where it can be read back from the current wire.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

public class BiDirectionalInfo {
  /**
   * Null until set; BiDirectionalStub assigns a value before its first call goes out.
   */
  private Object iCallbackId;
  private Object iConversationId;
  private ImplementationInstance iCallback;
  private InterfaceMetadata iCallbackInterfaceMetadata;
  
  public void setCallbackId(Object callbackId) {
    this.iCallbackId = callbackId;
    }
  
  public Object getCallbackId() {
    return iCallbackId;
    }
  
  public void setConversationId(Object conversationId) {
    this.iConversationId = conversationId;
    }
  
  public Object getConversationId() {
    return iConversationId;
    }
  
  public void setCallback(ImplementationInstance callback) {
    this.iCallback = callback;
    }
  
  public ImplementationInstance getCallback() {
    return iCallback;
    }
  
  public void setCallbackInterfaceMetadata(InterfaceMetadata callbackInterfaceMetadata) {
    this.iCallbackInterfaceMetadata = callbackInterfaceMetadata;
    }

  public InterfaceMetadata getCallbackInterfaceMetadata() {
    return iCallbackInterfaceMetadata;
    }
  }
