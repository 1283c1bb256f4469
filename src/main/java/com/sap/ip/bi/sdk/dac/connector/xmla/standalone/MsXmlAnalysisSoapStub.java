/*
 * Sends the XML for Analysis Discover and Execute requests as document-literal SOAP over HTTP. The
 * constructor sets a default endpoint, a MIME HTTP transport and a type mapping registry read from
 * a classpath resource, and registers protocol and feature slots for each operation. Each
 * convenience method builds a request wrapper object and passes it to the single-parameter
 * operation. That operation describes its input and output in inherited fields, configures the
 * binding, invokes the transport and returns the decoded response, from which the convenience
 * method takes the return value.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla.standalone;

public class MsXmlAnalysisSoapStub extends com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub implements com.sap.ip.bi.sdk.dac.connector.xmla.standalone.MsXmlAnalysisSoap {

    /**
     * Type mappings loaded once in the constructor. They are applied to the transport again before
     * every call and handed to any replacement transport that lacks its own.
     */
    private com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl typeRegistry;
    
    public MsXmlAnalysisSoapStub() {
        // Default endpoint, kept until _setEndpoint is called again or a call leaves a different
        // endpointUrl in the binding configuration.
        super._setEndpoint("http://xmla-host.example:50031/sap/bw/xml/soap/xmla");
        super.transportBinding = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding.MimeHttpBinding();

        // A registry that cannot be read or parsed stops construction with an unchecked
        // BaseRuntimeException carrying the cause, so any constructed stub has a non-null
        // typeRegistry.
        try {
            typeRegistry = new com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl();
            typeRegistry.fromXML(getClass().getClassLoader().getResourceAsStream("com/sap/ip/bi/sdk/dac/connector/xmla/standalone/types.xml"), getClass().getClassLoader());
            super.transportBinding.setTypeMappingRegistry(typeRegistry);
        } catch (Exception e) {
            throw new com.sap.exception.BaseRuntimeException(com.sap.engine.services.webservices.jaxrpc.exceptions.accessors.XmlSerializationResourceAccessor.getResourceAccessor(),
            "webservices_3311",
            e);
        }
        // The registry's default mapping is also exposed as the typeMapping feature.
        super.featureConfiguration.setProperty("typeMapping", typeRegistry.getDefaultTypeMapping());

        // These keys must match the names later passed to _buildOperationContext and
        // _getOperationProtocols. Each operation starts with an empty protocol list and an empty
        // property context.
        super.localProtocols.put("Discover", new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProtocolList());
        super.localFeatures.put("Discover",  new com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext());
        super.localProtocols.put("Execute", new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProtocolList());
        super.localFeatures.put("Execute",  new com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext());
    }
    
    public void _setTransportBinding(com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientTransportBinding transport) {
        super._setTransportBinding(transport);
        // An existing registry on the new transport is kept. This stub's registry is only filled
        // in when the transport has none and this stub's registry has been loaded.
        if (super.transportBinding.getTypeMappingRegistry() == null && typeRegistry != null) {
            super.transportBinding.setTypeMappingRegistry(typeRegistry);
        }
    }

    public com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.DiscoverResponse discover(com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Discover parameters) throws java.rmi.RemoteException {
        try {
            _beginLogFrame();
            // The parameter descriptions live in inherited fields that startOperation and call
            // read. The transport fills outputParams[0].content with the decoded response, which
            // is read back after call returns.
            super.inputParams = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam[1];
            super.inputParams[0] = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam();
            super.inputParams[0].isElement = true;
            super.inputParams[0].schemaName = new javax.xml.namespace.QName("urn:schemas-microsoft-com:xml-analysis", "Discover");
            super.inputParams[0].name = "parameters";
            // The Class is resolved on first use and then cached in a static field for later
            // calls.
            super.inputParams[0].contentClass = discoverClass==null ? (discoverClass = classForName("com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Discover")) : discoverClass;
            super.inputParams[0].content = parameters;
            
            super.outputParams = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam[1];
            super.outputParams[0] = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam();
            super.outputParams[0].isElement = true;
            super.outputParams[0].schemaName = new javax.xml.namespace.QName("urn:schemas-microsoft-com:xml-analysis", "DiscoverResponse");
            super.outputParams[0].name = "parameters";
            super.outputParams[0].contentClass = discoverResponseClass==null ? (discoverResponseClass = classForName("com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.DiscoverResponse")) : discoverResponseClass;

            // No operation-specific fault parameters are declared for Discover.
            super.faultParams = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam[0];
            
            // Set again on each call so the transport uses this stub's mappings even if another
            // registry was put on it.
            super.transportBinding.setTypeMappingRegistry(typeRegistry);
            super.transportBinding.startOperation(super.inputParams, super.outputParams, super.faultParams);
            // Clearing after startOperation drops the previous call's binding properties. After
            // that, this operation's SOAP action, document style, HTTP transport and literal use
            // for input and output are set.
            super.bindingConfiguration.clear();
            super.bindingConfiguration.setProperty("soapAction", "urn:schemas-microsoft-com:xml-analysis:Discover");
            
            super.bindingConfiguration.setProperty("style", "document");
            super.bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
            com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext ctx_9 = super.bindingConfiguration.getSubContext("output");
            ctx_9.setProperty("operationName","Discover");
            ctx_9.setProperty("use","literal");
            ctx_9 = super.bindingConfiguration.getSubContext("input");
            ctx_9.setProperty("operationName","Discover");
            ctx_9.setProperty("use","literal");
            // Writes the stub's current endpoint into the binding configuration that call uses.
            super._fillEndpoint(super.bindingConfiguration);
            _buildOperationContext("Discover", super.transportBinding);

            // Runs with the global protocols plus those registered under Discover in the
            // constructor.
            super.transportBinding.call(super.stubConfiguration, super.globalProtocols, _getOperationProtocols("Discover"));

            // The endpointUrl left in the binding configuration after the call becomes the stub's
            // endpoint for later calls.
            this._setEndpoint((String) super.bindingConfiguration.getProperty("endpointUrl"));
            return (com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.DiscoverResponse) super.outputParams[0].content;
        } catch (javax.xml.rpc.soap.SOAPFaultException e) {
            throw e;
        } catch (Exception e) {
            throw new java.rmi.RemoteException("Service call exception", e);
        } finally {
            // Runs on every exit path, including faults, so the frame opened by _beginLogFrame is
            // closed.
            _endLogFrame("Discover");
        }
    }

    public com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Return discover(String request_type_0,com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Restrictions restrictions_1,com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Properties properties_2) throws java.rmi.RemoteException {
        // Packs the three arguments into one Discover element, sends it through the document-style
        // discover above and unwraps the Return from the response.
        com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Discover _request_variable_8 = new com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Discover();
        _request_variable_8.setRequestType(request_type_0);
        _request_variable_8.setRestrictions(restrictions_1);
        _request_variable_8.setProperties(properties_2);
        com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.DiscoverResponse _result_variable_9 = discover(_request_variable_8);
        return _result_variable_9.getReturn();
    }

    /**
     * Follows the same sequence as discover, using the Execute element, SOAP action, protocol list
     * and response class.
     */
    public com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.ExecuteResponse execute(com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Execute parameters) throws java.rmi.RemoteException {
        try {
            _beginLogFrame();
            super.inputParams = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam[1];
            super.inputParams[0] = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam();
            super.inputParams[0].isElement = true;
            super.inputParams[0].schemaName = new javax.xml.namespace.QName("urn:schemas-microsoft-com:xml-analysis", "Execute");
            super.inputParams[0].name = "parameters";
            super.inputParams[0].contentClass = executeClass==null ? (executeClass = classForName("com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Execute")) : executeClass;
            super.inputParams[0].content = parameters;
            
            super.outputParams = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam[1];
            super.outputParams[0] = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam();
            super.outputParams[0].isElement = true;
            super.outputParams[0].schemaName = new javax.xml.namespace.QName("urn:schemas-microsoft-com:xml-analysis", "ExecuteResponse");
            super.outputParams[0].name = "parameters";
            super.outputParams[0].contentClass = executeResponseClass==null ? (executeResponseClass = classForName("com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.ExecuteResponse")) : executeResponseClass;

            super.faultParams = new com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam[0];
            
            // As in discover, the registry is reapplied and the old binding properties are cleared
            // only after startOperation.
            super.transportBinding.setTypeMappingRegistry(typeRegistry);
            super.transportBinding.startOperation(super.inputParams, super.outputParams, super.faultParams);
            super.bindingConfiguration.clear();
            super.bindingConfiguration.setProperty("soapAction", "urn:schemas-microsoft-com:xml-analysis:Execute");
            
            super.bindingConfiguration.setProperty("style", "document");
            super.bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
            com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext ctx_12 = super.bindingConfiguration.getSubContext("output");
            ctx_12.setProperty("operationName","Execute");
            ctx_12.setProperty("use","literal");
            ctx_12 = super.bindingConfiguration.getSubContext("input");
            ctx_12.setProperty("operationName","Execute");
            ctx_12.setProperty("use","literal");
            super._fillEndpoint(super.bindingConfiguration);
            _buildOperationContext("Execute", super.transportBinding);

            super.transportBinding.call(super.stubConfiguration, super.globalProtocols, _getOperationProtocols("Execute"));

            // As with Discover, the endpoint left after the call carries over to the next call of
            // either operation.
            this._setEndpoint((String) super.bindingConfiguration.getProperty("endpointUrl"));
            return (com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.ExecuteResponse) super.outputParams[0].content;
        } catch (javax.xml.rpc.soap.SOAPFaultException e) {
            // Faults pass through unchanged; other exceptions are wrapped, matching discover.
            throw e;
        } catch (Exception e) {
            throw new java.rmi.RemoteException("Service call exception", e);
        } finally {
            // Closes the log frame under the Execute name on every exit path.
            _endLogFrame("Execute");
        }
    }

    public com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.ReturnInner execute(com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Command command_0,com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.PropertiesInner proper_1) throws java.rmi.RemoteException {
        // Packs the command and properties into one Execute element and returns the ReturnInner
        // taken from the response.
        com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Execute _request_variable_11 = new com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.Execute();
        _request_variable_11.setCommand(command_0);
        _request_variable_11.setProperties(proper_1);
        com.sap.ip.bi.sdk.dac.connector.xmla.standalone.types.ExecuteResponse _result_variable_12 = execute(_request_variable_11);
        return _result_variable_12.getReturn();
    }

    /*--- methods to support data members  ----*/
    
    private static Class discoverClass;
    /**
     * Lazily resolved parameter classes, shared by all stub instances.
     */
    private static Class discoverResponseClass;
    private static Class executeClass;
    private static Class executeResponseClass;
    
    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError. Being an Error, it is not
     * caught by the operations' catch of Exception, so it reaches the caller directly after the
     * log frame is closed.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }   
}
