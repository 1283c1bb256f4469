/*
 * Client proxy for the SOAP service with namespace urn:WcrSessWsVi, exposing six document/literal
 * operations: aggregation levels, columns, types, a database date, object data and user data. Each
 * operation has two entry points. The typed method fills the inherited inputParams, outputParams
 * and faultParams slots, configures the binding and sends the call. The convenience overload
 * builds the request wrapper from plain arguments and unwraps getResponse(). The constructor
 * prepares what every call reuses: the HTTP transport, the type mapping registry and per-operation
 * protocol and feature slots. Class objects for the request, response and fault types are resolved
 * once by loadClass and cached in static fields.
 */
package com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies;

import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.jaxrpc.exceptions.accessors.XmlSerializationResourceAccessor;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.BaseGeneratedStub;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ProtocolList;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding.MimeHttpBinding;
import com.sap.exception.BaseRuntimeException;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetAggLevels;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetAggLevelsResponse;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetColumns;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetColumnsResponse;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetDbDate;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetDbDateResponse;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetPcdObjectData;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetPcdObjectDataResponse;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetTypes;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetTypesResponse;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetUserData;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetUserDataResponse;

import java.rmi.RemoteException;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.rpc.soap.SOAPFaultException;

/**
 * Implements WcrSessWsViDocument on top of BaseGeneratedStub. Its inherited fields
 * (transportBinding, bindingConfiguration, inputParams, outputParams, faultParams) hold the state
 * of one call at a time. Each typed method overwrites them and reads its result back from
 * outputParams before returning.
 */
public class Config1BindingStub extends BaseGeneratedStub implements WcrSessWsViDocument {

    /**
     * Registry built once from types.xml in the constructor. Its default mapping becomes the
     * stub-wide typeMapping feature, and the registry itself is handed to the transport binding at
     * the start of every operation.
     */
    private TypeMappingRegistryImpl typeRegistry;

    /**
     * Endpoint and transport are set before the registry is loaded. typeMapping is published only
     * after the registry parsed without an exception, so a stub that finishes construction always
     * has a registry.
     */
    public Config1BindingStub() {
        // Default service address shared by all six operations; each call hands
        // bindingConfiguration to _fillEndpoint.
        super._setEndpoint("http://wcr-host.example:50000/WcrSessWs/Config1?style=document");
        // One MIME-over-HTTP binding reused for every call; each operation reconfigures it with
        // setTypeMappingRegistry and startOperation before calling it.
        transportBinding = new MimeHttpBinding();
        try {
            typeRegistry = new TypeMappingRegistryImpl();
            // Reads the mapping definitions from types.xml on the classpath through this class's
            // loader, and passes the same loader as the second argument.
            typeRegistry.fromXML(
                    getClass().getClassLoader().getResourceAsStream("com/sap/sup/admin/webcontrep/webdynpro/model/ws/proxies/types.xml"),
                    getClass().getClassLoader());
        } catch(Exception e) {
            // Any exception while reading or parsing the mappings aborts construction as an
            // unchecked exception with the original as cause, so no half-configured stub is
            // returned.
            throw new BaseRuntimeException(XmlSerializationResourceAccessor.getResourceAccessor(), "webservices_3311", e);
        }
        // Runs only after fromXML returned, so the published mapping reflects the parsed file.
        featureConfiguration.setProperty("typeMapping", typeRegistry.getDefaultTypeMapping());

        // Each operation name gets its own empty protocol list and feature context. The same
        // strings are later passed to _buildOperationContext, _getOperationProtocols and
        // _endLogFrame, so an operation name must stay identical in all of these places.
        this.localProtocols.put("getAggLevels", new ProtocolList());
        this.localFeatures.put("getAggLevels", new PropertyContext());
        this.localProtocols.put("getColumns", new ProtocolList());
        this.localFeatures.put("getColumns", new PropertyContext());
        this.localProtocols.put("getTypes", new ProtocolList());
        this.localFeatures.put("getTypes", new PropertyContext());
        this.localProtocols.put("getDbDate", new ProtocolList());
        this.localFeatures.put("getDbDate", new PropertyContext());
        this.localProtocols.put("getPcdObjectData", new ProtocolList());
        this.localFeatures.put("getPcdObjectData", new PropertyContext());
        this.localProtocols.put("getUserData", new ProtocolList());
        this.localFeatures.put("getUserData", new PropertyContext());
    }

    /**
     * Sends a GetAggLevels wrapper and returns the decoded response wrapper. It describes one
     * input and one output element part and no fault parts, primes the transport with those
     * descriptors, and rebuilds bindingConfiguration. It then calls the service and casts
     * outputParams[0].content, which the call fills, to the response type.
     */
    public GetAggLevelsResponse getAggLevels(GetAggLevels parameters) throws RemoteException {
        try {
            // Opens a log frame that the finally block closes under the operation name, on success
            // and on every exception path.
            _beginLogFrame();
            // Fresh descriptor arrays on every call: the fields are shared by all operations, so a
            // previous call's descriptors and content must not be reused.
            inputParams = new ServiceParam[1];
            this.inputParams[0] = new ServiceParam();
            this.inputParams[0].isElement = true;
            // Qualified name of the request element in the SOAP body.
            this.inputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getAggLevels");
            this.inputParams[0].name = "parameters";
            // Resolved by name on the first call, then taken from the static cache on later calls.
            this.inputParams[0].contentClass = (getAggLevelsClass == null ? getAggLevelsClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetAggLevels") : getAggLevelsClass);
            this.inputParams[0].content = parameters;
            // Response descriptor; its content starts null in the new ServiceParam and is what the
            // method returns after the call.
            this.outputParams = new ServiceParam[1];
            this.outputParams[0] = new ServiceParam();
            this.outputParams[0].isElement = true;
            this.outputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getAggLevelsResponse");
            this.outputParams[0].name = "parameters";
            this.outputParams[0].contentClass = (getAggLevelsResponseClass == null ? getAggLevelsResponseClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetAggLevelsResponse") : getAggLevelsResponseClass);
            // Empty array rather than null: this operation declares no typed fault, so nothing is
            // decoded into a service exception here, unlike getDbDate, getPcdObjectData and
            // getUserData.
            this.faultParams = new ServiceParam[0];
            transportBinding.setTypeMappingRegistry(typeRegistry);
            // Registry and descriptors must be in place before call, which serializes
            // inputParams[0].content and fills outputParams.
            transportBinding.startOperation(inputParams, outputParams, faultParams);
            // Clearing first drops properties left by the previous operation. The endpoint is
            // filled in only afterwards by _fillEndpoint, so clear does not erase it.
            bindingConfiguration.clear();
            // Document style with an empty SOAPAction header and the standard SOAP-over-HTTP
            // transport URI at the top level. The output and input subcontexts then each name this
            // operation and literal use.
            bindingConfiguration.setProperty("soapAction", "");
            bindingConfiguration.setProperty("style", "document");
            bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
            // getSubContext gives the nested output context. The same local variable is then
            // repointed at the input context for its properties.
            PropertyContext bindingConfigurationX = bindingConfiguration.getSubContext("output");
            bindingConfigurationX.setProperty("operationName", "getAggLevels");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX = bindingConfiguration.getSubContext("input");
            bindingConfigurationX.setProperty("operationName", "getAggLevels");
            bindingConfigurationX.setProperty("use", "literal");
            // parts names the single body part, matching inputParams[0].name.
            bindingConfigurationX.setProperty("parts", "parameters");
            super._fillEndpoint(bindingConfiguration);
            // Builds the per-operation context from the entries registered under this name in the
            // constructor.
            _buildOperationContext("getAggLevels", transportBinding);
            // Protocols are passed in two groups: globalProtocols for every operation, and the
            // list registered for this operation name.
            transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getAggLevels"));
            // A decoded object of another type would throw ClassCastException here, which the
            // catch-all below wraps in a RemoteException.
            return (GetAggLevelsResponse)outputParams[0].content;
        } catch (SOAPFaultException e) {
            throw e;
        } catch (Exception e) {
            // Any other Exception from transport, serialization or the cast becomes a
            // RemoteException with the original as cause. Errors, such as the NoClassDefFoundError
            // from loadClass, are not Exceptions and escape unwrapped.
            throw new RemoteException("Service call exception", e);
        } finally {
            super._endLogFrame("getAggLevels");
        }
    }

    /**
     * The operation takes no arguments, so an empty GetAggLevels wrapper is sent and the list from
     * the response wrapper is returned.
     */
    public List getAggLevels() throws RemoteException {
        GetAggLevels _request_variable = new GetAggLevels();
        GetAggLevelsResponse _result_variable = getAggLevels(_request_variable);
        return _result_variable.getResponse();
    }

    /**
     * Same call sequence as getAggLevels, with the getColumns element names and content classes
     * and no typed fault.
     */
    public GetColumnsResponse getColumns(GetColumns parameters) throws RemoteException {
        try {
            _beginLogFrame();
            inputParams = new ServiceParam[1];
            this.inputParams[0] = new ServiceParam();
            this.inputParams[0].isElement = true;
            this.inputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getColumns");
            this.inputParams[0].name = "parameters";
            this.inputParams[0].contentClass = (getColumnsClass == null ? getColumnsClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetColumns") : getColumnsClass);
            this.inputParams[0].content = parameters;
            this.outputParams = new ServiceParam[1];
            this.outputParams[0] = new ServiceParam();
            this.outputParams[0].isElement = true;
            this.outputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getColumnsResponse");
            this.outputParams[0].name = "parameters";
            this.outputParams[0].contentClass = (getColumnsResponseClass == null ? getColumnsResponseClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetColumnsResponse") : getColumnsResponseClass);
            this.faultParams = new ServiceParam[0];
            // The registry is set again on every call because the shared transport may have been
            // configured by another operation in between.
            transportBinding.setTypeMappingRegistry(typeRegistry);
            transportBinding.startOperation(inputParams, outputParams, faultParams);
            bindingConfiguration.clear();
            bindingConfiguration.setProperty("soapAction", "");
            bindingConfiguration.setProperty("style", "document");
            bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
            PropertyContext bindingConfigurationX = bindingConfiguration.getSubContext("output");
            bindingConfigurationX.setProperty("operationName", "getColumns");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX = bindingConfiguration.getSubContext("input");
            bindingConfigurationX.setProperty("operationName", "getColumns");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX.setProperty("parts", "parameters");
            // The endpoint is filled after clear and the property setup, right before the
            // operation context is built and the call is made.
            super._fillEndpoint(bindingConfiguration);
            _buildOperationContext("getColumns", transportBinding);
            transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getColumns"));
            return (GetColumnsResponse)outputParams[0].content;
        } catch (SOAPFaultException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException("Service call exception", e);
        } finally {
            super._endLogFrame("getColumns");
        }
    }

    /**
     * The type argument is set on a GetColumns wrapper as given, with no check here, and the
     * response list is returned.
     */
    public List getColumns(String type) throws RemoteException {
        GetColumns _request_variable = new GetColumns();
        _request_variable.setType(type);
        GetColumnsResponse _result_variable = getColumns(_request_variable);
        return _result_variable.getResponse();
    }

    /**
     * Same flow as getAggLevels for the getTypes element, with no typed fault.
     */
    public GetTypesResponse getTypes(GetTypes parameters) throws RemoteException {
        try {
            _beginLogFrame();
            inputParams = new ServiceParam[1];
            this.inputParams[0] = new ServiceParam();
            this.inputParams[0].isElement = true;
            this.inputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getTypes");
            this.inputParams[0].name = "parameters";
            this.inputParams[0].contentClass = (getTypesClass == null ? getTypesClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetTypes") : getTypesClass);
            this.inputParams[0].content = parameters;
            this.outputParams = new ServiceParam[1];
            this.outputParams[0] = new ServiceParam();
            this.outputParams[0].isElement = true;
            this.outputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getTypesResponse");
            this.outputParams[0].name = "parameters";
            this.outputParams[0].contentClass = (getTypesResponseClass == null ? getTypesResponseClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetTypesResponse") : getTypesResponseClass);
            this.faultParams = new ServiceParam[0];
            transportBinding.setTypeMappingRegistry(typeRegistry);
            transportBinding.startOperation(inputParams, outputParams, faultParams);
            bindingConfiguration.clear();
            bindingConfiguration.setProperty("soapAction", "");
            bindingConfiguration.setProperty("style", "document");
            bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
            PropertyContext bindingConfigurationX = bindingConfiguration.getSubContext("output");
            bindingConfigurationX.setProperty("operationName", "getTypes");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX = bindingConfiguration.getSubContext("input");
            bindingConfigurationX.setProperty("operationName", "getTypes");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX.setProperty("parts", "parameters");
            super._fillEndpoint(bindingConfiguration);
            _buildOperationContext("getTypes", transportBinding);
            transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getTypes"));
            return (GetTypesResponse)outputParams[0].content;
        } catch (SOAPFaultException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException("Service call exception", e);
        } finally {
            super._endLogFrame("getTypes");
        }
    }

    /**
     * Sends an empty GetTypes wrapper and returns the list from its response.
     */
    public List getTypes() throws RemoteException {
        GetTypes _request_variable = new GetTypes();
        GetTypesResponse _result_variable = getTypes(_request_variable);
        return _result_variable.getResponse();
    }

    /**
     * Like getAggLevels, but it declares one fault part. A service-side WcrWsException is decoded
     * into faultParams[0].content and thrown to the caller as that checked exception.
     */
    public GetDbDateResponse getDbDate(GetDbDate parameters) throws RemoteException,
                                                                    WcrWsException {
        try {
            _beginLogFrame();
            inputParams = new ServiceParam[1];
            this.inputParams[0] = new ServiceParam();
            this.inputParams[0].isElement = true;
            this.inputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getDbDate");
            this.inputParams[0].name = "parameters";
            this.inputParams[0].contentClass = (getDbDateClass == null ? getDbDateClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetDbDate") : getDbDateClass);
            this.inputParams[0].content = parameters;
            this.outputParams = new ServiceParam[1];
            this.outputParams[0] = new ServiceParam();
            this.outputParams[0].isElement = true;
            this.outputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getDbDateResponse");
            this.outputParams[0].name = "parameters";
            this.outputParams[0].contentClass = (getDbDateResponseClass == null ? getDbDateResponseClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetDbDateResponse") : getDbDateResponseClass);
            // One fault descriptor; its content is the new ServiceParam's initial value until the
            // call decodes a fault into it.
            this.faultParams = new ServiceParam[1];
            this.faultParams[0] = new ServiceParam();
            this.faultParams[0].isElement = true;
            // The fault element uses a different namespace from the request and response elements
            // and embeds the operation name, so each fault-capable operation has its own fault
            // QName while sharing one content class.
            this.faultParams[0].schemaName = new QName("urn:WcrSessWs/WcrSessWsVi", "getDbDate_com.sap.sup.admin.webcontrep.wsmoch.util.WcrWsException");
            this.faultParams[0].name = "errorPart";
            // getDbDate, getPcdObjectData and getUserData share this cached WcrWsException class.
            this.faultParams[0].contentClass = (wcrWsExceptionClass == null ? wcrWsExceptionClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrWsException") : wcrWsExceptionClass);
            transportBinding.setTypeMappingRegistry(typeRegistry);
            transportBinding.startOperation(inputParams, outputParams, faultParams);
            bindingConfiguration.clear();
            bindingConfiguration.setProperty("soapAction", "");
            bindingConfiguration.setProperty("style", "document");
            bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
            PropertyContext bindingConfigurationX = bindingConfiguration.getSubContext("output");
            bindingConfigurationX.setProperty("operationName", "getDbDate");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX = bindingConfiguration.getSubContext("input");
            bindingConfigurationX.setProperty("operationName", "getDbDate");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX.setProperty("parts", "parameters");
            super._fillEndpoint(bindingConfiguration);
            _buildOperationContext("getDbDate", transportBinding);
            transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getDbDate"));
            // A non-null fault content after call means the reply carried the declared fault, so
            // it is thrown before the response is read.
            if(this.faultParams[0].content != null) {
                throw (WcrWsException)this.faultParams[0].content;
            }
            return (GetDbDateResponse)outputParams[0].content;
        } catch (WcrWsException e) {
            throw e;
        } catch (SOAPFaultException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException("Service call exception", e);
        } finally {
            super._endLogFrame("getDbDate");
        }
    }

    /**
     * Puts UId and version on a GetDbDate wrapper and returns the response's primitive long as
     * given.
     */
    public long getDbDate(String UId, String version) throws RemoteException,
                                                             WcrWsException {
        GetDbDate _request_variable = new GetDbDate();
        _request_variable.setUId(UId);
        _request_variable.setVersion(version);
        GetDbDateResponse _result_variable = getDbDate(_request_variable);
        return _result_variable.getResponse();
    }

    /**
     * Same fault-aware flow as getDbDate for the getPcdObjectData element.
     */
    public GetPcdObjectDataResponse getPcdObjectData(GetPcdObjectData parameters) throws RemoteException,
                                                                                         WcrWsException {
        try {
            _beginLogFrame();
            inputParams = new ServiceParam[1];
            this.inputParams[0] = new ServiceParam();
            this.inputParams[0].isElement = true;
            this.inputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getPcdObjectData");
            this.inputParams[0].name = "parameters";
            this.inputParams[0].contentClass = (getPcdObjectDataClass == null ? getPcdObjectDataClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetPcdObjectData") : getPcdObjectDataClass);
            this.inputParams[0].content = parameters;
            this.outputParams = new ServiceParam[1];
            this.outputParams[0] = new ServiceParam();
            this.outputParams[0].isElement = true;
            this.outputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getPcdObjectDataResponse");
            this.outputParams[0].name = "parameters";
            this.outputParams[0].contentClass = (getPcdObjectDataResponseClass == null ? getPcdObjectDataResponseClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetPcdObjectDataResponse") : getPcdObjectDataResponseClass);
            this.faultParams = new ServiceParam[1];
            this.faultParams[0] = new ServiceParam();
            this.faultParams[0].isElement = true;
            // Fault QName for this operation; its prefix differs from those used by getDbDate and
            // getUserData.
            this.faultParams[0].schemaName = new QName("urn:WcrSessWs/WcrSessWsVi", "getPcdObjectData_com.sap.sup.admin.webcontrep.wsmoch.util.WcrWsException");
            this.faultParams[0].name = "errorPart";
            this.faultParams[0].contentClass = (wcrWsExceptionClass == null ? wcrWsExceptionClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrWsException") : wcrWsExceptionClass);
            transportBinding.setTypeMappingRegistry(typeRegistry);
            transportBinding.startOperation(inputParams, outputParams, faultParams);
            bindingConfiguration.clear();
            bindingConfiguration.setProperty("soapAction", "");
            bindingConfiguration.setProperty("style", "document");
            bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
            PropertyContext bindingConfigurationX = bindingConfiguration.getSubContext("output");
            bindingConfigurationX.setProperty("operationName", "getPcdObjectData");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX = bindingConfiguration.getSubContext("input");
            bindingConfigurationX.setProperty("operationName", "getPcdObjectData");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX.setProperty("parts", "parameters");
            super._fillEndpoint(bindingConfiguration);
            _buildOperationContext("getPcdObjectData", transportBinding);
            transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getPcdObjectData"));
            // Checked before the cast below, so the response content is never returned when a
            // fault was decoded.
            if(this.faultParams[0].content != null) {
                throw (WcrWsException)this.faultParams[0].content;
            }
            return (GetPcdObjectDataResponse)outputParams[0].content;
        } catch (WcrWsException e) {
            throw e;
        } catch (SOAPFaultException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException("Service call exception", e);
        } finally {
            super._endLogFrame("getPcdObjectData");
        }
    }

    /**
     * Copies all six arguments onto the request wrapper unchanged, with no range check here. For
     * example, from = 10 and to = 5 are sent as 10 and 5.
     */
    public List getPcdObjectData(String UId, String version, long from, long to, String type,
                                 String aggLevel) throws RemoteException, WcrWsException {
        GetPcdObjectData _request_variable = new GetPcdObjectData();
        _request_variable.setUId(UId);
        _request_variable.setVersion(version);
        _request_variable.setFrom(from);
        _request_variable.setTo(to);
        _request_variable.setType(type);
        _request_variable.setAggLevel(aggLevel);
        GetPcdObjectDataResponse _result_variable = getPcdObjectData(_request_variable);
        return _result_variable.getResponse();
    }

    /**
     * Fault-aware flow as in getDbDate, for the getUserData element.
     */
    public GetUserDataResponse getUserData(GetUserData parameters) throws RemoteException,
                                                                           WcrWsException {
        try {
            _beginLogFrame();
            inputParams = new ServiceParam[1];
            this.inputParams[0] = new ServiceParam();
            this.inputParams[0].isElement = true;
            this.inputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getUserData");
            this.inputParams[0].name = "parameters";
            this.inputParams[0].contentClass = (getUserDataClass == null ? getUserDataClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetUserData") : getUserDataClass);
            this.inputParams[0].content = parameters;
            this.outputParams = new ServiceParam[1];
            this.outputParams[0] = new ServiceParam();
            this.outputParams[0].isElement = true;
            this.outputParams[0].schemaName = new QName("urn:WcrSessWsVi", "getUserDataResponse");
            this.outputParams[0].name = "parameters";
            this.outputParams[0].contentClass = (getUserDataResponseClass == null ? getUserDataResponseClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.p2.GetUserDataResponse") : getUserDataResponseClass);
            this.faultParams = new ServiceParam[1];
            this.faultParams[0] = new ServiceParam();
            this.faultParams[0].isElement = true;
            this.faultParams[0].schemaName = new QName("urn:WcrSessWs/WcrSessWsVi", "getUserData_com.sap.sup.admin.webcontrep.wsmoch.util.WcrWsException");
            this.faultParams[0].name = "errorPart";
            this.faultParams[0].contentClass = (wcrWsExceptionClass == null ? wcrWsExceptionClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.WcrWsException") : wcrWsExceptionClass);
            transportBinding.setTypeMappingRegistry(typeRegistry);
            transportBinding.startOperation(inputParams, outputParams, faultParams);
            bindingConfiguration.clear();
            bindingConfiguration.setProperty("soapAction", "");
            bindingConfiguration.setProperty("style", "document");
            bindingConfiguration.setProperty("transport", "http://schemas.xmlsoap.org/soap/http");
            PropertyContext bindingConfigurationX = bindingConfiguration.getSubContext("output");
            bindingConfigurationX.setProperty("operationName", "getUserData");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX = bindingConfiguration.getSubContext("input");
            bindingConfigurationX.setProperty("operationName", "getUserData");
            bindingConfigurationX.setProperty("use", "literal");
            bindingConfigurationX.setProperty("parts", "parameters");
            super._fillEndpoint(bindingConfiguration);
            _buildOperationContext("getUserData", transportBinding);
            transportBinding.call(stubConfiguration, globalProtocols, _getOperationProtocols("getUserData"));
            // Same fault check as the other fault-capable operations, run before the response
            // cast.
            if(this.faultParams[0].content != null) {
                throw (WcrWsException)this.faultParams[0].content;
            }
            return (GetUserDataResponse)outputParams[0].content;
        } catch (WcrWsException e) {
            throw e;
        } catch (SOAPFaultException e) {
            throw e;
        } catch (Exception e) {
            throw new RemoteException("Service call exception", e);
        } finally {
            super._endLogFrame("getUserData");
        }
    }

    /**
     * Like the getPcdObjectData convenience form but without a type. UId, version, the from/to
     * bounds and aggLevel go onto a GetUserData wrapper unchanged.
     */
    public List getUserData(String UId, String version, long from, long to,
                            String aggLevel) throws RemoteException, WcrWsException {
        GetUserData _request_variable = new GetUserData();
        _request_variable.setUId(UId);
        _request_variable.setVersion(version);
        _request_variable.setFrom(from);
        _request_variable.setTo(to);
        _request_variable.setAggLevel(aggLevel);
        GetUserDataResponse _result_variable = getUserData(_request_variable);
        return _result_variable.getResponse();
    }

    // Resolves a class by name; a missing class surfaces as NoClassDefFoundError.
    static Class loadClass(String className) {
        try {
            // The inner try converts only the checked lookup failure, and the outer one rethrows
            // whatever comes out of it.
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // Turns ClassNotFoundException into an Error carrying the original cause. As an
                // Error it also passes through the typed methods' catch (Exception) handlers
                // instead of becoming a RemoteException.
                throw new NoClassDefFoundError().initCause(e);
            }
        } catch (Throwable t) {
            // Every throwable, including the error above and any linkage or initializer error from
            // Class.forName, is rethrown unchanged. The throw keyword only lets the method end
            // without a return, since rethrow never returns.
            throw rethrow(t);
        }
    }

    /**
     * Per-type Class caches used by loadClass. Each is null until the first call of an operation
     * that needs it, then reused for the life of the class.
     */
    static Class getAggLevelsClass;
    static Class getAggLevelsResponseClass;
    static Class getColumnsClass;
    static Class getColumnsResponseClass;
    static Class getTypesClass;
    static Class getTypesResponseClass;
    static Class getDbDateClass;
    static Class getDbDateResponseClass;
    static Class wcrWsExceptionClass;
    static Class getPcdObjectDataClass;
    static Class getPcdObjectDataResponseClass;
    static Class getUserDataClass;
    static Class getUserDataResponseClass;

    /**
     * Rethrows any throwable without wrapping it. With no throws clause at the call site, T is
     * inferred as RuntimeException, so checked throwables escape unchecked; the cast to T is
     * erased and does not convert t. It is declared to return RuntimeException so callers can
     * write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T { throw (T)t; }
}
