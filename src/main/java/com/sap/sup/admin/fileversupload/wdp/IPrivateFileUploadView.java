package com.sap.sup.admin.fileversupload.wdp;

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

/**
 * Private view of the upload view controller. It holds the typed context with node root, which
 * carries the uploaded file and its name, and node Log, which carries log lines with timestamps.
 */
public interface IPrivateFileUploadView {

   /**
    * Enumeration. Holds the possible events, that an action of this controller can fire.
    */
   public final class WDActionEventHandler extends GCIActionEventHandlerEnum {

      private WDActionEventHandler(String constantString, boolean validating, Object[] declaredParameters) {
         super(constantString, validating, declaredParameters);
      }

      /**
       * The string must match the handler method name onActionUpLoadXMLFile below, since the
       * handler is looked up by that string. The true flag marks the action as validating, and the
       * action takes no parameters.
       */
      public static final WDActionEventHandler UP_LOAD_XML_FILE = new WDActionEventHandler("onActionUpLoadXMLFile", true, NO_PARAMETERS);
   }

   /**
    * The action <b>Up Load XML File</b> of this View.
    * 
    * @return The action <b>Up Load XML File</b>.
    */
   IWDAction wdGetUpLoadXMLFileAction();

   /**
    * Returns the IWDViewController API instance of this Controller.
    * 
    * @return API instance of this controller, never <code>null</code>.
    */
   IWDViewController wdGetAPI();

   /**
    * Returns the context wrapper of this controller.
    * @return Context wrapper of this controller, never <code>null</code>.
    */
   IContextNode wdGetContext();

   /**
    * Event handler method for plug <b>fromComponentView</b>.
    * 
    * @param wdEvent
    *           Event object of the plug.
    */
   void onPlugfromComponentView(IWDCustomEvent wdEvent);

   /**
    * Event handler method for action <b>Up Load XML File</b>.
    * 
    * @param wdEvent
    *           Event object, contains event-specific details. This object is never <code>null</code>.
    */
   void onActionUpLoadXMLFile(IWDCustomEvent wdEvent);

	/**
	 * Creates an action object, which can be used to create 
	 * an appropriate declared event.
	 *
	 * @param eventHandler
	 *					String representation of the according event handler
	 *
	 */
	IWDAction wdCreateAction(WDActionEventHandler eventHandler, String name);
	
	/**
	 * Creates an action object, which can be used to create 
	 * an appropriate declared event with a specific name.
	 *
	 * @param eventHandler
	 *					String representation of the according event handler
	 *
	 */
	IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String id, String name);

   /**
    * A wrapper class for display context node <b>Log</b>.
    */
   public static class ILogNode extends Node {

      /**
       * Kept so the wrapper stays tied to the view controller that built it; it is not read inside
       * this class.
       */
      private InternalFileUploadView gen_delegate;

      ILogNode(InternalFileUploadView delegate, IGCINodeInfo nodeInfo, Node parent) {
         super(nodeInfo, parent);
         gen_delegate = delegate;
      }

      /**
       * Creates a wrapper for <code>NodeElement</code>s of node <b>Log</b>,
       * but does not create a new Element.
       * 
       * @return A wrapper for new <code>NodeElement</code> of node <b>Log</b>, never <code>null</code>.
       */
      public ILogElement createLogElement() {
         return (ILogElement) createElement();
      }

      /**
       * Replaces all children in this node with given element.
       * 
       * @param element Element to bind to.
       */
      public void bind(ILogElement element) {
         // Passing null binds an empty list, which clears the node instead of holding a null
         // element.
         bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
      }

      /**
       * Returns wrapper of the element that is bound to this context node.
       * 
       * @return Wraped <code>ILogElement</code> currently bound to this node, can be <code>null</code>.
       */
      public ILogElement currentLogElement() {
         // The cast holds because doCreateElement in IContextNode builds ILogElement for this
         // node's info. It returns null when the node has no lead selection.
         return (ILogElement) getCurrentElement();
      }

      /**
       * Wraps a <code>NodeElement</code> and delegates model access method calls to it.
       * 
       * @param index <i>Valid</i> index of a NodeElement child of this node.
       * @return Wraped <b>Log</b> element, never <code>null</code>.
       */
      public ILogElement getLogElementAt(int index) {
         // The index must lie within the node's current element count.
         return (ILogElement) getElementAt(index);
      }

   }

   /**
    * Data representation class for node <b>Log</b>.
    */
   public static class ILogElement extends NodeElement {

      private InternalFileUploadView gen_delegate;

      public ILogElement(InternalFileUploadView delegate, IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }

      /**
       * Attribute name <b>LogLine</b> of element <b>Log</b>.
       */
      public static final String LOG_LINE = "LogLine";
      /**
       * Attribute index 0 in the switches below. The setters and the switch cases must keep these
       * indexes in step with the order of the node's declared attributes.
       */
      private String _logLine;

      /**
       * Returns the value of attribute <b>LogLine</b>, lead selection: <b>Log</b>.
       * 
       * @return Value of attribute <b>LogLine</b>. May be <code>null</code>.
       */
      public String getLogLine() {
         return _logLine;
      }

      /**
       * Sets the value of attribute <b>LogLine</b>, lead selection: <b>Log</b>.
       * 
       * @param value
       *           Value of attribute <b>LogLine</b>. May be <code>null</code>.
       */
      public void setLogLine(String value) {
         _logLine = value;
         // Notifies the context that attribute index 0 changed, so bound UI elements refresh.
         changed(0);
      }

      /**
       * Attribute name <b>LogTimestamp</b> of element <b>Log</b>.
       */
      public static final String LOG_TIMESTAMP = "LogTimestamp";
      /**
       * Attribute index 1 in the switches below.
       */
      private String _logTimestamp;

      /**
       * Returns the value of attribute <b>LogTimestamp</b>, lead selection: <b>Log</b>.
       * 
       * @return Value of attribute <b>LogTimestamp</b>. May be <code>null</code>.
       */
      public String getLogTimestamp() {
         return _logTimestamp;
      }

      /**
       * Sets the value of attribute <b>LogTimestamp</b>, lead selection: <b>Log</b>.
       * 
       * @param value
       *           Value of attribute <b>LogTimestamp</b>. May be <code>null</code>.
       */
      public void setLogTimestamp(String value) {
         _logTimestamp = value;
         changed(1);
      }

      @Override
      protected Object wdGetObject(IGCIAttributeInfo info) {
         // Generic attribute access by index routes to the typed fields. Any other index falls
         // back to the base class.
         switch (info.getIndex()) {
            case 0:
               return _logLine;
            case 1:
               return _logTimestamp;
            default:
               return super.wdGetObject(info);
         }
      }

      @Override
      protected void wdSetObject(IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               // The cast fails with a ClassCastException if the value is not a String.
               _logLine = (String) value;
               changed(info);
               break;
            case 1:
               _logTimestamp = (String) value;
               changed(info);
               break;
            default:
               super.wdSetObject(info, value);
               break;
         }
      }

      @Override
      protected String wdGetString(IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0:
               return _logLine;
            case 1:
               return _logTimestamp;
            default:
               return super.wdGetString(info);
         }
      }

      @Override
      protected void wdSetString(IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 0:
               _logLine = value;
               changed(info);
               break;
            case 1:
               _logTimestamp = value;
               changed(info);
               break;
            default:
               super.wdSetString(info, value);
               break;
         }
      }

   }

   /**
    * A wrapper class for display context node <b>root</b>.
    */
   public static class IRootNode extends Node {

      private InternalFileUploadView gen_delegate;

      IRootNode(InternalFileUploadView delegate, IGCINodeInfo nodeInfo, Node parent) {
         super(nodeInfo, parent);
         gen_delegate = delegate;
      }

      /**
       * Creates a wrapper for <code>NodeElement</code>s of node <b>root</b>,
       * but does not create a new Element.
       * 
       * @return A wrapper for new <code>NodeElement</code> of node <b>root</b>, never <code>null</code>.
       */
      public IRootElement createRootElement() {
         return (IRootElement) createElement();
      }

      /**
       * Replaces all children in this node with given element.
       * 
       * @param element Element to bind to.
       */
      public void bind(IRootElement element) {
         bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
      }

      /**
       * Returns wrapper of the element that is bound to this context node.
       * 
       * @return Wraped <code>IRootElement</code> currently bound to this node, can be <code>null</code>.
       */
      public IRootElement currentRootElement() {
         return (IRootElement) getCurrentElement();
      }

   }

   /**
    * Data representation class for node <b>root</b>.
    */
   public static class IRootElement extends NodeElement {

      private InternalFileUploadView gen_delegate;

      public IRootElement(InternalFileUploadView delegate, IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }

      /**
       * Attribute name <b>XMLFileBinary</b> of element <b>root</b>.
       */
      public static final String XML_FILE_BINARY = "XMLFileBinary";
      /**
       * Attribute index 0 of node root. It is binary, so it has no string form, and the string
       * switches below handle only index 1.
       */
      private byte[] _xMLFileBinary;

      /**
       * Returns the value of attribute <b>XMLFileBinary</b>, lead selection: <b>root</b>.
       * 
       * @return Value of attribute <b>XMLFileBinary</b>. May be <code>null</code>.
       */
      public byte[] getXMLFileBinary() {
         return _xMLFileBinary;
      }

      /**
       * Sets the value of attribute <b>XMLFileBinary</b>, lead selection: <b>root</b>.
       * 
       * @param value
       *           Value of attribute <b>XMLFileBinary</b>. May be <code>null</code>.
       */
      public void setXMLFileBinary(byte[] value) {
         _xMLFileBinary = value;
         // Only the array reference is stored, so later changes to the caller's array show up here
         // without any change notice.
         changed(0);
      }

      /**
       * Attribute name <b>XMLFileName</b> of element <b>root</b>.
       */
      public static final String XML_FILE_NAME = "XMLFileName";
      private String _xMLFileName;

      /**
       * Returns the value of attribute <b>XMLFileName</b>, lead selection: <b>root</b>.
       * 
       * @return Value of attribute <b>XMLFileName</b>. May be <code>null</code>.
       */
      public String getXMLFileName() {
         return _xMLFileName;
      }

      /**
       * Sets the value of attribute <b>XMLFileName</b>, lead selection: <b>root</b>.
       * 
       * @param value
       *           Value of attribute <b>XMLFileName</b>. May be <code>null</code>.
       */
      public void setXMLFileName(String value) {
         _xMLFileName = value;
         changed(1);
      }

      @Override
      protected Object wdGetObject(IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0:
               return _xMLFileBinary;
            case 1:
               return _xMLFileName;
            default:
               return super.wdGetObject(info);
         }
      }

      @Override
      protected void wdSetObject(IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               // The cast fails with a ClassCastException if the value is not a byte array.
               _xMLFileBinary = (byte[]) value;
               changed(info);
               break;
            case 1:
               _xMLFileName = (String) value;
               changed(info);
               break;
            default:
               super.wdSetObject(info, value);
               break;
         }
      }

      @Override
      protected String wdGetString(IGCIAttributeInfo info) {
         // Index 0, the binary content, is passed to the base class because it has no string
         // representation here.
         switch (info.getIndex()) {
            case 1:
               return _xMLFileName;
            default:
               return super.wdGetString(info);
         }
      }

      @Override
      protected void wdSetString(IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 1:
               _xMLFileName = value;
               changed(info);
               break;
            default:
               super.wdSetString(info, value);
               break;
         }
      }

   }

   /**
    * Typed context wrapper, governing the context structure of this controller.
    * Offers access to all context elements of the underlying collection.
    * Proprietary interface.
    */
   public static class IContextNode extends Node {

      private InternalFileUploadView gen_delegate;
      private IRootNode gen_nodeRoot;
      private ILogNode gen_nodeLog;

      /**
       * Wrapper constructor, wraps a node of this context structure.
       * 
       * @param delegate
       *           The owner of this wrapper.
       * @param nodeInfo
       *           The structural representation of this node.
       * @param parent
       *           The parental wrapper nod.
       */
      IContextNode(InternalFileUploadView delegate, IGCINodeInfo nodeInfo, Node parent) {
         super(nodeInfo, parent);
         gen_delegate = delegate;
      }

      @Override
      protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
         // Node infos are compared by identity against the ones held by the controller, so each
         // known node gets its typed wrapper and any other info falls back to an untyped node.
         if (nodeInfo == gen_delegate.infoContext) {
            return new IContextNode(gen_delegate, nodeInfo, parentNode);
         }
         else if (nodeInfo == gen_delegate.infoRoot) {
            return new IRootNode(gen_delegate, nodeInfo, parentNode);
         }
         else if (nodeInfo == gen_delegate.infoLog) {
            return new ILogNode(gen_delegate, nodeInfo, parentNode);
         }
         return super.createNode(nodeInfo, parentNode, parentElement);
      }

      @Override
      protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
         // Element creation uses the same identity dispatch, which is what makes the casts in the
         // typed accessors hold.
         if (nodeInfo == gen_delegate.infoContext) {
            return new IContextElement(gen_delegate, nodeInfo);
         }
         else if (nodeInfo == gen_delegate.infoRoot) {
            return new IRootElement(gen_delegate, nodeInfo);
         }
         else if (nodeInfo == gen_delegate.infoLog) {
            return new ILogElement(gen_delegate, nodeInfo);
         }
         return super.doCreateElement(nodeInfo, reference);
      }

      /**
       * Returns the IWDContext API instance of the context structure.
       * 
       * @return API instance of the underlying context structure governed by this wrapper, never <code>null</code>.
       */
      public IWDContext wdGetAPI() {
         return getContext();
      }

      /**
       * Creates <code>NodeElement</code>s for node <b>Context</b>,
       * but does not bind it to this node.
       * Proprietary interface.
       * @return A wrapper for new <code>NodeElement</code> of node <b>Context</b>, never <code>null</code>.
       */
      public IContextElement createContextElement() {
         return (IContextElement) createElement();
      }

      /**
       * Replaces all children in this node with given element.
       * Proprietary interface.
       * 
       * @param element Element to bind to.
       */
      public void bind(IContextElement element) {
         bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
      }

      /**
       * Returns wrapper of the element that is bound to this context node.
       * Proprietary interface.
       * 
       * @return Wraped <code>IContextElement</code> currently bound to this node, can be <code>null</code>.
       */
      public IContextElement currentContextElement() {
         return (IContextElement) getCurrentElement();
      }

      /**
       * Returns wrapper for node <b>root</b>.
       * Proprietary interface.
       * @return Wraped context node <b>root</b>, never <code>null</code>.
       */
      public IRootNode nodeRoot() {
         // The child wrapper is looked up once by the name "root" and then cached. The name must
         // match the declared node name, or the cast gets null or a wrong type.
         if (gen_nodeRoot == null) {
            gen_nodeRoot = (IRootNode) getChildNode("root");
         }
         return gen_nodeRoot;
      }

      /**
       * Returns the currently selected wrapper  of the element bound to node <b>root</b>.
       * While discarding references to <b>root</b> and its lead selection:
       * Returns <b>NULL</b> when lead selection is <b>NULL</b>!
       * 
       * @return Wraped context destination element of node <b>root</b>, can be <code>null</code>.
       */
      public IRootElement currentRootElement() {
         // Returns null when node root has no lead selection.
         return (IRootElement) nodeRoot().getCurrentElement();
      }

      /**
       * Creates a new destination wrapper object for node <b>root</b>, 
       * but does not bind it to the node.
       * 
       * @return A wrapper for new <code>NodeElement</code> of node <b>root</b>, never <code>null</code>.
       */
      public IRootElement createRootElement() {
         // Builds the element directly from the root node info, so it is not attached to any node
         // until it is bound.
         return (IRootElement) doCreateElement(gen_delegate.infoRoot, null);
      }

      /**
       * Returns wrapper for node <b>Log</b>.
       * Proprietary interface.
       * @return Wraped context node <b>Log</b>, never <code>null</code>.
       */
      public ILogNode nodeLog() {
         // Cached after the first lookup by the name "Log", which must match the declared node
         // name.
         if (gen_nodeLog == null) {
            gen_nodeLog = (ILogNode) getChildNode("Log");
         }
         return gen_nodeLog;
      }

      /**
       * Returns the currently selected wrapper  of the element bound to node <b>Log</b>.
       * While discarding references to <b>Log</b> and its lead selection:
       * Returns <b>NULL</b> when lead selection is <b>NULL</b>!
       * 
       * @return Wraped context destination element of node <b>Log</b>, can be <code>null</code>.
       */
      public ILogElement currentLogElement() {
         return (ILogElement) nodeLog().getCurrentElement();
      }

      /**
       * Creates a new destination wrapper object for node <b>Log</b>, 
       * but does not bind it to the node.
       * 
       * @return A wrapper for new <code>NodeElement</code> of node <b>Log</b>, never <code>null</code>.
       */
      public ILogElement createLogElement() {
         // Builds a detached element from the Log node info. The caller must add or bind it before
         // it shows in the context.
         return (ILogElement) doCreateElement(gen_delegate.infoLog, null);
      }

   }

   /**
    * Data representation class of context.
    */
   public static class IContextElement extends NodeElement {

      private InternalFileUploadView gen_delegate;

      public IContextElement(InternalFileUploadView delegate, IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }


   }

}
