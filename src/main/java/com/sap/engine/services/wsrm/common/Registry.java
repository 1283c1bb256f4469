/*
 * Maps WS-RM 2005/02 element local names to the generated classes that model them, so a caller can
 * get the Java type for an element from its name and protocol namespace. A static block fills the
 * table once when the class loads, and lookups read from it.
 */
package com.sap.engine.services.wsrm.common;

import com.sap.engine.services.wsrm.generated.ns200502.types.AckRequestedType;
import com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceResponseType;
import com.sap.engine.services.wsrm.generated.ns200502.types.CreateSequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceAcknowledgement;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceFaultType;
import com.sap.engine.services.wsrm.generated.ns200502.types.SequenceType;
import com.sap.engine.services.wsrm.generated.ns200502.types.TerminateSequenceType;

import java.util.Hashtable;

/**
 * This class is a registry for class types.
 */
public class Registry {
  /**
   * Keys are element local names such as "Sequence"; values are the matching Class objects.
   */
  static Hashtable classTypes200502 = new Hashtable();

  static {
    classTypes200502.put("Sequence",SequenceType.class);
    classTypes200502.put("SequenceAcknowledgement",SequenceAcknowledgement.class);
    classTypes200502.put("AckRequested",AckRequestedType.class);
    classTypes200502.put("CreateSequence",CreateSequenceType.class);
    classTypes200502.put("CreateSequenceResponse",CreateSequenceResponseType.class);
    classTypes200502.put("TerminateSequence",TerminateSequenceType.class);
    classTypes200502.put("SequenceFault",SequenceFaultType.class);
  }

  /**
   * Returns null for any other namespace and for names not in the table; a null rmVersionNS throws
   * NullPointerException, since equals is called on it.
   */
  public static Class lookupClassType(String name, String rmVersionNS) {
    if (rmVersionNS.equals("http://schemas.xmlsoap.org/ws/2005/02/rm")) {
      return (Class)classTypes200502.get(name);
    }
    return null;
  }

}
