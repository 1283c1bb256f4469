package com.sap.engine.interfaces.sca.wire;

import java.lang.reflect.Method;
import java.util.List;

import javax.xml.namespace.QName;

import org.eclipse.persistence.sdo.SDODataObject;
import org.osoa.sca.sdo.QNameValues;

/**
 * The data object of an operation of an interface's metadata (type Operation of
 * sca-interface-metadata.xsd). Its message URIs and wrapper properties are kept as the SDO
 * implementation keeps an xsd:QName; the Java method of the operation is no property of the type and
 * is kept with the object.
 */
public class OperationImpl extends SDODataObject implements Operation {

	private transient Method method;

	public boolean isOneWay() {
		return getBoolean("oneWay");
	}

	public void setOneWay(boolean aOneWay) {
		setBoolean("oneWay", aOneWay);
	}

	public boolean isEndsConversation() {
		return getBoolean("endsConversation");
	}

	public void setEndsConversation(boolean aEndsConversation) {
		setBoolean("endsConversation", aEndsConversation);
	}

	public String getName() {
		return getString("name");
	}

	public void setName(String aName) {
		setString("name", aName);
	}

	public List<Parameter> getParameters() {
		return getList("parameters");
	}

	public void setParameters(List<Parameter> aParameters) {
		setList("parameters", aParameters);
	}

	public QName getInputMessageUri() {
		return QNameValues.toQName(getString("inputMessageUri"));
	}

	public void setInputMessageUri(QName aInputMessageUri) {
		setString("inputMessageUri", QNameValues.toUri(aInputMessageUri));
	}

	public List<Parameter> getResults() {
		return getList("results");
	}

	public void setResults(List<Parameter> aResults) {
		setList("results", aResults);
	}

	public QName getOutputMessageUri() {
		return QNameValues.toQName(getString("outputMessageUri"));
	}

	public void setOutputMessageUri(QName aOutputMessageUri) {
		setString("outputMessageUri", QNameValues.toUri(aOutputMessageUri));
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method aMethod) {
		method = aMethod;
	}

	public QName getInputWrapperProperty() {
		return QNameValues.toQName(getString("inputWrapperProperty"));
	}

	public void setInputWrapperProperty(QName aInputWrapperProperty) {
		setString("inputWrapperProperty", QNameValues.toUri(aInputWrapperProperty));
	}

	public boolean isInputWrapped() {
		return getBoolean("inputWrapped");
	}

	public void setInputWrapped(boolean aInputWrapped) {
		setBoolean("inputWrapped", aInputWrapped);
	}

	public QName getOutputWrapperProperty() {
		return QNameValues.toQName(getString("outputWrapperProperty"));
	}

	public void setOutputWrapperProperty(QName aOutputWrapperProperty) {
		setString("outputWrapperProperty", QNameValues.toUri(aOutputWrapperProperty));
	}

	public boolean isOutputWrapped() {
		return getBoolean("outputWrapped");
	}

	public void setOutputWrapped(boolean aOutputWrapped) {
		setBoolean("outputWrapped", aOutputWrapped);
	}

	public String getWsdlName() {
		return getString("wsdlName");
	}

	public void setWsdlName(String aString) {
		setString("wsdlName", aString);
	}
}
