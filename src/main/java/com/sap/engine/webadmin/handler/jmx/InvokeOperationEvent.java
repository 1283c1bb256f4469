package com.sap.engine.webadmin.handler.jmx;

import com.sap.engine.webadmin.control.EventBase;

import javax.management.ObjectName;

/**
 * Event that carries the data for an MBean operation call to JMXEventHandler.
 */
public class InvokeOperationEvent extends EventBase{

     private ObjectName objectName;
     private String operationName;
     private String[] signature;
     private Object[] parameters;
     private String returnType;
    /**
     * @return String returnType
     */
    public String getReturnType() {
        return returnType;
    }
    /**
     * 
     * <BR>
     * <DT>Note: Constructor that sets the operation invocation data.
     */
    public InvokeOperationEvent(
        ObjectName _objectName,
        String _operatioName,
        String[] _signature,
        Object[] _parameters,
        String _returnType
     ) {
        super(0);
        objectName = _objectName;
        operationName = _operatioName;
        signature = _signature;
        parameters = _parameters;
        returnType = _returnType;
    }

    /**
     * 
     * <BR>
     * <DT>Note: Constructor that set the type of this event.
     * <DD></DD>
     */
    public InvokeOperationEvent(int type) {
        super(type);
    }

    /**
     * @see EventBase#getEventHandlerMapping()
     */
    public String getEventHandlerMapping() {
        return "com.sap.engine.webadmin.handler.jmx.JMXEventHandler";
    }
    /**
     * @return ObjectName
     */
    public ObjectName getObjectName() {
        return objectName;
    }
    /**
     * @return String
     */
    public String getOperationName() {
        return operationName;
    }
    /**
     * @return Object[]
     */
    public Object[] getParameters() {
        return parameters;
    }

    /**
     * @return String[]
     */
    public String[] getSignature() {
        return signature;
    }

}
