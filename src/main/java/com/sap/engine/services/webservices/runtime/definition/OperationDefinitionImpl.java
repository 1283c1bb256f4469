package com.sap.engine.services.webservices.runtime.definition;

import com.sap.engine.interfaces.webservices.runtime.Config;
import com.sap.engine.interfaces.webservices.runtime.Fault;
import com.sap.engine.interfaces.webservices.runtime.Feature;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.ParameterNode;
import com.sap.engine.interfaces.webservices.runtime.PropertyDescriptor;

import java.util.Properties;

/**
 * An operation of a deployed endpoint as the runtime reads it: its WSDL and Java names, its input
 * and output parameters, and the transport binding's general, input and output configuration.
 */
public class OperationDefinitionImpl implements OperationDefinition {

  private final String operationName;
  private final String javaOperationName;
  private final ParameterNode[] inputParameters;
  private final ParameterNode[] outputParameters;
  private final Config generalConfiguration;
  private final Config inputConfiguration;
  private final Config outputConfiguration;

  public OperationDefinitionImpl(String operationName, String javaOperationName, ParameterNode[] inputParameters,
      ParameterNode[] outputParameters, Properties general, Properties input, Properties output) {
    this.operationName = operationName;
    this.javaOperationName = javaOperationName;
    this.inputParameters = inputParameters;
    this.outputParameters = outputParameters;
    this.generalConfiguration = config(general);
    this.inputConfiguration = config(input);
    this.outputConfiguration = config(output);
  }

  /** A configuration of the properties given: a property absent is null. */
  public static Config config(final Properties properties) {
    return new Config() {
      public PropertyDescriptor getProperty(String name) {
        final String value = properties.getProperty(name);
        return value == null ? null : new PropertyDescriptor() {
          public String getValue() {
            return value;
          }
        };
      }
    };
  }

  public String getOperationName() {
    return operationName;
  }

  public String getJavaOperationName() {
    return javaOperationName;
  }

  public ParameterNode[] getInputParameters() {
    return inputParameters;
  }

  public ParameterNode[] getOutputParameters() {
    return outputParameters;
  }

  public Fault[] getFaults() {
    return new Fault[0];
  }

  public Feature[] getFeatures() {
    return new Feature[0];
  }

  public Config getGeneralConfiguration() {
    return generalConfiguration;
  }

  public Config getInputConfiguration() {
    return inputConfiguration;
  }

  public Config getOutputConfiguration() {
    return outputConfiguration;
  }

  /** A parameter of the operation: its element name and its Java type, exposed and required. */
  public static class Parameter implements ParameterNode {

    private final String name;
    private final String javaClassName;

    public Parameter(String name, String javaClassName) {
      this.name = name;
      this.javaClassName = javaClassName;
    }

    public String getParameterName() {
      return name;
    }

    public String getJavaClassName() {
      return javaClassName;
    }

    public String getOriginalClassName() {
      return javaClassName;
    }

    public String getDefaultValue() {
      return null;
    }

    public boolean isExposed() {
      return true;
    }

    public boolean isOptional() {
      return false;
    }

    public boolean isHeader() {
      return false;
    }
  }
}
