package com.sap.engine.services.webservices.espbase.client.dynamic.impl;

import com.sap.engine.services.webservices.espbase.client.dynamic.DOperation;
import com.sap.engine.services.webservices.espbase.client.dynamic.DParameter;
import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.dynamic.OperationStructure;

import java.util.ArrayList;

/**
 * The metadata of one operation of a dynamic port, read from the operation structure of its stub.
 * A parameter named both among the inputs and the outputs is an in-out parameter; when exactly one
 * output parameter is left, it is the operation's return value, otherwise the outputs are out
 * parameters and there is no return value.
 */
public class DOperationImpl implements DOperation {

  private String name;
  private DParameter[] inputParameters;
  private DParameter[] outputParameters;
  private DParameter[] inOutParameters;
  private DParameter returnParameter;
  private DParameter[] faultParameters;

  protected DOperationImpl(OperationStructure operationStructure, ExtendedTypeMapping typeMapping) {
    this.name = operationStructure.operationName;
    ArrayList inputs = new ArrayList();
    ArrayList outputs = new ArrayList();
    ArrayList inOuts = new ArrayList();
    ArrayList outputNames = new ArrayList();
    for (int i = 0; i < operationStructure.outputParams.length; i++) {
      outputNames.add(DParameterImpl.determineName(operationStructure.outputParams[i], false));
    }
    ArrayList inOutNames = new ArrayList();
    for (int i = 0; i < operationStructure.inputParams.length; i++) {
      ServiceParam param = operationStructure.inputParams[i];
      String paramName = DParameterImpl.determineName(param, false);
      if (outputNames.contains(paramName)) {
        inOuts.add(parameter(DParameter.INOUT, param, false, typeMapping));
        inOutNames.add(paramName);
      } else {
        inputs.add(parameter(DParameter.INPUT, param, false, typeMapping));
      }
    }
    for (int i = 0; i < operationStructure.outputParams.length; i++) {
      if (!inOutNames.contains(outputNames.get(i))) {
        outputs.add(parameter(DParameter.OUTPUT, operationStructure.outputParams[i], false, typeMapping));
      }
    }
    if (outputs.size() == 1) {
      returnParameter = (DParameter) outputs.remove(0);
      ((DParameterImpl) returnParameter).setParameterType(DParameter.RETURN);
    }
    faultParameters = new DParameter[operationStructure.faultParams.length];
    for (int i = 0; i < faultParameters.length; i++) {
      faultParameters[i] = parameter(DParameter.FAULT, operationStructure.faultParams[i], true, typeMapping);
    }
    inputParameters = (DParameter[]) inputs.toArray(new DParameter[inputs.size()]);
    outputParameters = (DParameter[]) outputs.toArray(new DParameter[outputs.size()]);
    inOutParameters = (DParameter[]) inOuts.toArray(new DParameter[inOuts.size()]);
  }

  private static DParameter parameter(int type, ServiceParam param, boolean isFault, ExtendedTypeMapping typeMapping) {
    return new DParameterImpl(type, DParameterImpl.determineSchemaName(param, typeMapping),
        DParameterImpl.determineName(param, isFault), param.contentClass);
  }

  public DParameter[] getInputParameters() {
    return inputParameters;
  }

  public DParameter[] getOutputParametes() {
    return outputParameters;
  }

  public DParameter[] getOutputParameters() {
    return outputParameters;
  }

  public DParameter[] getInOutParameters() {
    return inOutParameters;
  }

  public DParameter getReturnParameter() {
    return returnParameter;
  }

  public DParameter[] getFaultParameters() {
    return faultParameters;
  }

  public String getName() {
    return name;
  }
}
