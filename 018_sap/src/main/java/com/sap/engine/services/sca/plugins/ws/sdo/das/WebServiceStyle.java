/*
 * Contract for setting an SCA Operation's arguments and result from a WSDL operation's input or
 * response message within an SDO HelperContext, and for deriving a fault Type from a parent type.
 */
package com.sap.engine.services.sca.plugins.ws.sdo.das;

import com.sap.engine.interfaces.sca.wire.Operation;

import commonj.sdo.Type;
import commonj.sdo.helper.HelperContext;

import org.xmlsoap.schemas.wsdl.TMessage;
import org.xmlsoap.schemas.wsdl.TOperation;

public interface WebServiceStyle {

    public void setResult(Operation aOp, TOperation aWsdlOp, 
    		TMessage aWsdlRespMess, HelperContext aContext);
    
    public void setArguments(Operation aOp, TOperation aWsdlOp, 
    		TMessage aWsdlInMess, HelperContext aContext);

    public Type getFaultType(Type aParentType, TMessage aFaultMess);
}
