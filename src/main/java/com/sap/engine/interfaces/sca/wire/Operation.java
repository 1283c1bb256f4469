/*
 * Declares the metadata model of one service operation as paired getters and setters, which SDO
 * annotations map onto an XML schema. Input parameters and results are lists of Parameter objects
 * that the operation contains. Input and output message names and wrapper element names are QName
 * values, stored as SDO URIs with the XML schema QName type. Boolean flags mark one-way calls, the
 * end of a conversation and wrapped input or output.
 */
package com.sap.engine.interfaces.sca.wire;

import com.sap.sdo.api.SchemaInfo;
import com.sap.sdo.api.SdoPropertyMetaData;
import com.sap.sdo.api.XmlPropertyMetaData;

import java.lang.reflect.Method;
import java.util.List;

import javax.xml.namespace.QName;

/**
 * Names the XSD that this interface's SDO property metadata is bound to.
 */
@SchemaInfo(schemaLocation = "sca-interface-metadata.xsd")
public interface Operation {
  public boolean isOneWay();

  public void setOneWay(boolean aOneWay);

  public boolean isEndsConversation();

  public void setEndsConversation(boolean aEndsConversation);


  public String getName();

  public void setName(String aName);

  /**
   * With containment each Parameter belongs to this operation in the SDO data graph, so one
   * Parameter cannot also sit in another container.
   */
  @SdoPropertyMetaData(containment=true)
  public List<Parameter> getParameters();

  public void setParameters(List<Parameter> aParameters);

  /**
   * @return the input message URI, stored as an SDO URI with the XML schema type QName
   */
  @SdoPropertyMetaData(sdoType="commonj.sdo#URI", 
      xmlInfo=@XmlPropertyMetaData(xsdType="http://www.w3.org/2001/XMLSchema#QName"))
  public QName getInputMessageUri();

  public void setInputMessageUri(QName aInputMessageUri);
 
  @SdoPropertyMetaData(containment=true)
  public List<Parameter> getResults();

  public void setResults(List<Parameter> aResults);

  /**
   * Uses the same URI-to-QName mapping as the input message.
   */
  @SdoPropertyMetaData(sdoType="commonj.sdo#URI", 
      xmlInfo=@XmlPropertyMetaData(xsdType="http://www.w3.org/2001/XMLSchema#QName"))
  public QName getOutputMessageUri();

  public void setOutputMessageUri(QName aOutputMessageUri);

  public Method getMethod();

  public void setMethod(Method aMethod);

  @SdoPropertyMetaData(sdoType = "commonj.sdo#URI", 
                       xmlInfo = @XmlPropertyMetaData(xsdType = "http://www.w3.org/2001/XMLSchema#QName"))
  public QName getInputWrapperProperty();

  public void setInputWrapperProperty(QName aInputWrapperProperty);

  public boolean isInputWrapped();

  public void setInputWrapped(boolean aInputWrapped);

  @SdoPropertyMetaData(sdoType = "commonj.sdo#URI", 
                       xmlInfo = @XmlPropertyMetaData(xsdType = "http://www.w3.org/2001/XMLSchema#QName"))
  public QName getOutputWrapperProperty();

  public void setOutputWrapperProperty(QName aOutputWrapperProperty);

  public boolean isOutputWrapped();

  public void setOutputWrapped(boolean aOutputWrapped);

  /**
   * 
   * @return the operation's name as defined in the WSDL.
   */
  public String getWsdlName();

  /**
   * The WSDL name is held apart from getName, so the two names may differ.
   */
  public void setWsdlName(String aString);

}
