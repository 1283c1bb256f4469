package com.sap.engine.lib.xml.dom;

import org.w3c.dom.Document;
import org.w3c.dom.ProcessingInstruction;

/**
 * A processing instruction: its target and data.
 */
class ProcessingInstructionImpl extends NodeImpl implements ProcessingInstruction {
  private final String target;
  private String data;

  ProcessingInstructionImpl(Document ownerDocument, String target, String data) {
    super(ownerDocument);
    this.target = target;
    this.data = data;
  }

  public short getNodeType() {
    return PROCESSING_INSTRUCTION_NODE;
  }

  public String getNodeName() {
    return target;
  }

  public String getTarget() {
    return target;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  public String getNodeValue() {
    return data;
  }

  public void setNodeValue(String nodeValue) {
    data = nodeValue;
  }

  public String getTextContent() {
    return data;
  }

  public void setTextContent(String textContent) {
    data = textContent;
  }
}
