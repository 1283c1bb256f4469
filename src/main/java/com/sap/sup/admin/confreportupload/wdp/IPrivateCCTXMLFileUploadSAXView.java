/*
 * Declares the typed view-side contract for uploading an XML file: accessors for the view
 * controller, its context and the upload action, plus the handlers the view reacts to. Nested
 * wrapper classes give typed access to the context tree. Its top element holds an errorReportTxt
 * attribute, and it has two child nodes: root, carrying the uploaded file's bytes and name, and
 * Log, carrying lines with timestamps. IContextNode builds the matching wrapper for each node info
 * the delegate owns. Every element maps attribute indexes to its own fields, so typed setters and
 * generic index-based reads and writes meet the same storage.
 */
package com.sap.sup.admin.confreportupload.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivateCCTXMLFileUploadSAXView {

  // interface delegate accessor
  IWDViewController wdGetAPI();

  // context wrapper accessor
  IContextNode wdGetContext();

  // action wrapper accessor
  IWDAction wdGetUpLoadXMLFileAction();

  // event handlers
  void onActionUpLoadXMLFile(IWDCustomEvent wdEvent);
  void onPlugfromComponentView(IWDCustomEvent wdEvent);

  // action wrapper factory
  IWDAction wdCreateAction(WDActionEventHandler handler, String name);

  /**
   * Takes an action name in addition to the name that wdCreateAction receives.
   */
  IWDAction wdCreateNamedAction(WDActionEventHandler handler, String actionName, String name);

  // action wrapper class
  static final class WDActionEventHandler extends GCIActionEventHandlerEnum {

    /**
     * The only handler constant here. It names the method onActionUpLoadXMLFile, passes true for
     * generation and declares no parameters.
     */
    public static final WDActionEventHandler UP_LOAD_XML_FILE = new WDActionEventHandler("onActionUpLoadXMLFile", true, NO_PARAMETERS);

    /**
     * Private, so the constants declared in this class are the only handler values.
     */
    private WDActionEventHandler(String name, boolean generate, Object[] parameterFields) {
      super(name, generate, parameterFields);
    }
  }

  /**
   * Controller Context wrapper class representing node "Context".
   */
  static class IContextNode extends Node {

    /**
     * Reference to the InternalCCTXMLFileUploadSAXView which has created the node
     */
    private InternalCCTXMLFileUploadSAXView delegate;
    /**
     * Child wrappers cached by nodeRoot and nodeLog after their first non-null lookup.
     */
    private IRootNode rootNode;
    private ILogNode logNode;

    IContextNode(InternalCCTXMLFileUploadSAXView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo,parent);
      this.delegate = delegate;
    }

    /**
     * Compares the given node info by identity with the delegate's infoContext, infoRoot and
     * infoLog and returns the matching typed wrapper. Any other info falls through to Node's
     * default, which the casts in nodeRoot and nodeLog would reject with ClassCastException.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
      if (nodeInfo == delegate.infoContext) {
        return new IContextNode(delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == delegate.infoRoot) {
        return new IRootNode(delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == delegate.infoLog) {
        return new ILogNode(delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    /**
     * Uses the same identity dispatch for elements. The reference argument is passed on only in
     * the fallback to Node.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
      if (nodeInfo == delegate.infoContext) {
        return new IContextElement(delegate, nodeInfo);
      }
      if (nodeInfo == delegate.infoRoot) {
        return new IRootElement(delegate, nodeInfo);
      }
      if (nodeInfo == delegate.infoLog) {
        return new ILogElement(delegate, nodeInfo);
      }
      return super.doCreateElement(nodeInfo, reference);
    }

    public IWDContext wdGetAPI() {
      return getContext();
    }

    public IContextElement createContextElement() {
      return (IContextElement) createElement();
    }

    /**
     * A null element is turned into an empty list rather than a list holding null. Any other
     * element is bound as a one-element list.
     */
    public void bind(IContextElement element) {
      bind(((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public IContextElement currentContextElement() {
      return (IContextElement)getCurrentElement();
    }

    /**
     * Looks up the child named "root" on first use and caches it. While the lookup yields null,
     * nothing is cached, so it is retried on the next call.
     */
    public IRootNode nodeRoot() {
      if (rootNode == null) {
        rootNode = (IRootNode) getChildNode("root");
      }
      return rootNode;
    }

    /**
     * Returns the current element of the cached root child.
     */
    public IRootElement currentRootElement() {
      return (IRootElement)nodeRoot().getCurrentElement();
    }

    /**
     * Builds the element straight from the delegate's infoRoot with a null reference, without
     * looking up the root child node.
     */
    public IRootElement createRootElement() {
      return (IRootElement)doCreateElement(delegate.infoRoot, null);
    }

    /**
     * The name "Log" is matched exactly, capital letter included, unlike "root". Caching works as
     * in nodeRoot.
     */
    public ILogNode nodeLog() {
      if (logNode == null) {
        logNode = (ILogNode) getChildNode("Log");
      }
      return logNode;
    }

    public ILogElement currentLogElement() {
      return (ILogElement)nodeLog().getCurrentElement();
    }

    public ILogElement createLogElement() {
      // Builds the element from infoLog, in the same way as createRootElement.
      return (ILogElement)doCreateElement(delegate.infoLog, null);
    }
  }

  static class IContextElement extends NodeElement {

    /**
     * Reference to the InternalCCTXMLFileUploadSAXView which has created the node
     */
    private InternalCCTXMLFileUploadSAXView delegate;

    /**
     * Constant representing attribute "errorReportTxt"
     */
    public static final String ERROR_REPORT_TXT = "errorReportTxt";
    /**
     * Stored at attribute index 0, the index every accessor below switches on.
     */
    private String errorReportTxt;

    public IContextElement(InternalCCTXMLFileUploadSAXView delegate, IGCINodeInfo info) {
      super(info);
      this.delegate = delegate;
    }

    public String getErrorReportTxt() {
      return errorReportTxt;
    }

    public void setErrorReportTxt(String errorReportTxt) {
      // changed(0) reports by raw attribute index, so the number must match the case used for
      // errorReportTxt in the switches below.
      this.errorReportTxt = errorReportTxt;
      changed(0);
    }

    /**
     * Generic read by attribute index. Index 0 returns the field, and any other index is left to
     * NodeElement.
     */
    protected Object wdGetObject(IGCIAttributeInfo attributeInfo) {
      switch(attributeInfo.getIndex()) {
        case 0:
          return errorReportTxt;
      }
      return super.wdGetObject(attributeInfo);
    }

    /**
     * Generic write. The value is cast to String, so a non-String object throws
     * ClassCastException, and the change is reported with the attribute info rather than a raw
     * index.
     */
    protected void wdSetObject(IGCIAttributeInfo attributeInfo, Object object) {
      switch(attributeInfo.getIndex()) {
        case 0:
          errorReportTxt = (String) object;
          changed(attributeInfo);
          return;
      }
      super.wdSetObject(attributeInfo,object);
    }

    protected String wdGetString(IGCIAttributeInfo attributeInfo) {
      switch(attributeInfo.getIndex()) {
        case 0:
          return errorReportTxt;
      }
      return super.wdGetString(attributeInfo);
    }

    /**
     * String write path for the same field. It stores the string unchanged, null included, and
     * reports the change.
     */
    protected void wdSetString(IGCIAttributeInfo attributeInfo, String string) {
      switch(attributeInfo.getIndex()) {
        case 0:
          errorReportTxt = string;
          changed(attributeInfo);
          return;
      }
      super.wdSetString(attributeInfo, string);
    }

  }

  /**
   * Controller Context wrapper class representing node "root".
   */
  static class IRootNode extends Node {

    /**
     * Reference to the InternalCCTXMLFileUploadSAXView which has created the node
     */
    private InternalCCTXMLFileUploadSAXView delegate;

    IRootNode(InternalCCTXMLFileUploadSAXView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo,parent);
      this.delegate = delegate;
    }

    public IRootElement createRootElement() {
      return (IRootElement) createElement();
    }

    /**
     * Null handling is the same as in IContextNode.bind.
     */
    public void bind(IRootElement element) {
      bind(((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public IRootElement currentRootElement() {
      return (IRootElement)getCurrentElement();
    }
  }

  static class IRootElement extends NodeElement {

    /**
     * Reference to the InternalCCTXMLFileUploadSAXView which has created the node
     */
    private InternalCCTXMLFileUploadSAXView delegate;

    /**
     * Constant representing attribute "XMLFileBinary"
     */
    public static final String XML_FILE_BINARY = "XMLFileBinary";
    /**
     * Attribute index 0, holding the uploaded file's bytes.
     */
    private byte[] xmlFileBinary;

    /**
     * Constant representing attribute "XMLFileName"
     */
    public static final String XML_FILE_NAME = "XMLFileName";
    /**
     * Attribute index 1, and the only one of the two with a string form.
     */
    private String xmlFileName;

    public IRootElement(InternalCCTXMLFileUploadSAXView delegate, IGCINodeInfo info) {
      super(info);
      this.delegate = delegate;
    }

    public byte[] getXMLFileBinary() {
      return xmlFileBinary;
    }

    /**
     * Keeps the array reference as passed, so later changes to the caller's array show through
     * this element.
     */
    public void setXMLFileBinary(byte[] xmlFileBinary) {
      this.xmlFileBinary = xmlFileBinary;
      changed(0);
    }

    public String getXMLFileName() {
      return xmlFileName;
    }

    public void setXMLFileName(String xmlFileName) {
      this.xmlFileName = xmlFileName;
      changed(1);
    }

    protected Object wdGetObject(IGCIAttributeInfo attributeInfo) {
      switch(attributeInfo.getIndex()) {
        case 0:
          return xmlFileBinary;
        case 1:
          return xmlFileName;
      }
      return super.wdGetObject(attributeInfo);
    }

    /**
     * Index 0 expects a byte array and index 1 a String. Other types throw ClassCastException.
     */
    protected void wdSetObject(IGCIAttributeInfo attributeInfo, Object object) {
      switch(attributeInfo.getIndex()) {
        case 0:
          xmlFileBinary = (byte[]) object;
          changed(attributeInfo);
          return;
        case 1:
          xmlFileName = (String) object;
          changed(attributeInfo);
          return;
      }
      super.wdSetObject(attributeInfo,object);
    }

    /**
     * Only index 1 has a string form here. A string read of the binary at index 0 goes to
     * NodeElement.
     */
    protected String wdGetString(IGCIAttributeInfo attributeInfo) {
      switch(attributeInfo.getIndex()) {
        case 1:
          return xmlFileName;
      }
      return super.wdGetString(attributeInfo);
    }

    /**
     * Likewise, a string write to index 0 is not stored in xmlFileBinary but handed to
     * NodeElement.
     */
    protected void wdSetString(IGCIAttributeInfo attributeInfo, String string) {
      switch(attributeInfo.getIndex()) {
        case 1:
          xmlFileName = string;
          changed(attributeInfo);
          return;
      }
      super.wdSetString(attributeInfo, string);
    }

  }

  /**
   * Controller Context wrapper class representing node "Log".
   */
  static class ILogNode extends Node {

    /**
     * Reference to the InternalCCTXMLFileUploadSAXView which has created the node
     */
    private InternalCCTXMLFileUploadSAXView delegate;

    ILogNode(InternalCCTXMLFileUploadSAXView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo,parent);
      this.delegate = delegate;
    }

    public ILogElement createLogElement() {
      return (ILogElement) createElement();
    }

    public void bind(ILogElement element) {
      bind(((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public ILogElement currentLogElement() {
      return (ILogElement)getCurrentElement();
    }

    /**
     * Only the Log node offers positional access, and the index goes straight to
     * Node.getElementAt.
     */
    public ILogElement getLogElementAt(int index) {
      return (ILogElement)getElementAt(index);
    }
  }

  static class ILogElement extends NodeElement {

    /**
     * Reference to the InternalCCTXMLFileUploadSAXView which has created the node
     */
    private InternalCCTXMLFileUploadSAXView delegate;

    /**
     * Constant representing attribute "LogLine"
     */
    public static final String LOG_LINE = "LogLine";
    /**
     * Index 0, with logTimestamp at index 1. Both are plain strings, so the timestamp carries no
     * date type.
     */
    private String logLine;

    /**
     * Constant representing attribute "LogTimestamp"
     */
    public static final String LOG_TIMESTAMP = "LogTimestamp";
    private String logTimestamp;

    public ILogElement(InternalCCTXMLFileUploadSAXView delegate, IGCINodeInfo info) {
      super(info);
      this.delegate = delegate;
    }

    public String getLogLine() {
      return logLine;
    }

    public void setLogLine(String logLine) {
      this.logLine = logLine;
      // The setters report by raw index, 0 here and 1 for the timestamp, matching the switch cases
      // below.
      changed(0);
    }

    public String getLogTimestamp() {
      return logTimestamp;
    }

    public void setLogTimestamp(String logTimestamp) {
      this.logTimestamp = logTimestamp;
      changed(1);
    }

    protected Object wdGetObject(IGCIAttributeInfo attributeInfo) {
      switch(attributeInfo.getIndex()) {
        case 0:
          return logLine;
        case 1:
          return logTimestamp;
      }
      return super.wdGetObject(attributeInfo);
    }

    /**
     * Both indexes cast the object to String, and any other index goes to NodeElement.
     */
    protected void wdSetObject(IGCIAttributeInfo attributeInfo, Object object) {
      switch(attributeInfo.getIndex()) {
        case 0:
          logLine = (String) object;
          changed(attributeInfo);
          return;
        case 1:
          logTimestamp = (String) object;
          changed(attributeInfo);
          return;
      }
      super.wdSetObject(attributeInfo,object);
    }

    /**
     * Unlike IRootElement, both attributes have string forms, so string reads and writes reach the
     * fields for indexes 0 and 1.
     */
    protected String wdGetString(IGCIAttributeInfo attributeInfo) {
      switch(attributeInfo.getIndex()) {
        case 0:
          return logLine;
        case 1:
          return logTimestamp;
      }
      return super.wdGetString(attributeInfo);
    }

    protected void wdSetString(IGCIAttributeInfo attributeInfo, String string) {
      switch(attributeInfo.getIndex()) {
        case 0:
          logLine = string;
          changed(attributeInfo);
          return;
        case 1:
          logTimestamp = string;
          changed(attributeInfo);
          return;
      }
      super.wdSetString(attributeInfo, string);
    }

  }

}
