package com.sap.engine.interfaces.sca.wire;

import java.util.List;

import org.osoa.sca.sdo.Interface;

/**
 * The metadata of a service interface that an interface provider generates from the interface of
 * an assembly: its operations and callback operations, whether it is remotable and conversational,
 * and the interface it was generated from. Like {@link Operation} it is a data object of the
 * interface metadata model.
 */
public interface InterfaceMetadata extends Interface {

  List<Operation> getOperations();

  void setOperations(List<Operation> operations);

  List<Operation> getCallbackOperations();

  void setCallbackOperations(List<Operation> callbackOperations);

  boolean isRemotable();

  void setRemotable(boolean remotable);

  boolean isConversational();

  void setConversational(boolean conversational);

  Interface getOriginal();

  void setOriginal(Interface original);
}
