/*
 * Declares the typed context of the WCRApp component. It consists of a root IContextNode with the
 * value nodes InputForm (which has a child Columns), ContentRecord and Calendar, plus six
 * web-service model nodes, each holding a request object and a child Response node. The root's
 * createNode and doCreateElement compare the framework's node info by reference against info
 * fields on the InternalWCRApp delegate and build the matching typed node or element. Value
 * elements keep attributes in their own fields, while model elements forward every attribute to
 * the wrapped request or response object. Each Response node fills itself in doSupplyElements from
 * getResponse() of its parent request element, and indexed access goes through wdGet/wdSet
 * switches whose cases must match the indices the setters pass to changed(int).
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getAggLevels;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getColumns;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getDbDate;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getPcdObjectData;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getTypes;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getUserData;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getAggLevels;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getColumns;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getDbDate;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getPcdObjectData;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getTypes;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getUserData;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.context.ModelNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.sql.Date;
import java.util.Collections;

/**
 * Public controller interface: it exposes the component API, the root context node and three
 * event-firing methods, and its nested classes form the typed context that wdGetContext returns.
 */
public interface IPublicWCRApp
{
   /** Returns the component API. */
   IWDComponent wdGetAPI();

   /** Returns the root node of the controller context. */
   IContextNode wdGetContext();

   void fireDaySelectedEvent();

   void fireAggregationWindowClosedEvent();

   void fireCancelSelectedEvent();

   /**
    * Represents the context of <code>WCRApp</code>.
    */
  class IContextNode extends Node
  {

    /**
     * Source of the node info objects: createNode and doCreateElement compare against its info
     * fields, and the same reference is handed to every node and element they build.
     */
    private InternalWCRApp gen_delegate;
    /**
     * Per-node caches for the root-level children, filled on the first call of the matching node
     * accessor; Columns and the Response nodes are not cached on the root and are looked up
     * through their parent on each call.
     */
    private IInputFormNode gen_nodeInputForm;
    private IContentRecordNode gen_nodeContentRecord;
    private ICalendarNode gen_nodeCalendar;
    private IWS_getAggLevelsNode gen_nodeWS_getAggLevels;
    private IWS_getColumnsNode gen_nodeWS_getColumns;
    private IWS_getDbDateNode gen_nodeWS_getDbDate;
    private IWS_getPcdObjectDataNode gen_nodeWS_getPcdObjectData;
    private IWS_getTypesNode gen_nodeWS_getTypes;
    private IWS_getUserDataNode gen_nodeWS_getUserData;

    /**
     * Package-private, so only code in this package builds the root; the delegate has to be
     * non-null because createNode and doCreateElement dereference it on every call.
     */
    IContextNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    /**
     * Framework hook that picks the typed node class for a node info. The info is compared with ==
     * against the delegate's fields, not with equals, so the framework must pass the very
     * instances the delegate holds. An info that matches no branch falls through to Node's
     * default. Adding a node to the context needs a branch here and one in doCreateElement;
     * without them the framework builds an untyped node and the casts in the typed accessors throw
     * ClassCastException.
     */
    protected Node createNode(final IGCINodeInfo nodeInfo, final Node parentNode, final NodeElement parentElement)
    {
      // The root info is matched as well, so a node built for infoContext is again an IContextNode
      // carrying the same delegate.
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoInputForm)
      {
        return new IInputFormNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoColumns)
      {
        return new IColumnsNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoContentRecord)
      {
        return new IContentRecordNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoCalendar)
      {
        return new ICalendarNode(this.gen_delegate, nodeInfo, parentNode);
      }
      // The model nodes start here, each request node followed by its Response child so both
      // halves of a call get typed classes.
      if (nodeInfo == gen_delegate.infoWS_getAggLevels)
      {
        return new IWS_getAggLevelsNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoResponse_getAggLevels)
      {
        return new IResponse_getAggLevelsNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoWS_getColumns)
      {
        return new IWS_getColumnsNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoResponse_getColumns)
      {
        return new IResponse_getColumnsNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoWS_getDbDate)
      {
        return new IWS_getDbDateNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoResponse_getDbDate)
      {
        return new IResponse_getDbDateNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoWS_getPcdObjectData)
      {
        return new IWS_getPcdObjectDataNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoResponse_getPcdObjData)
      {
        return new IResponse_getPcdObjDataNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoWS_getTypes)
      {
        return new IWS_getTypesNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoResponse_getTypes)
      {
        return new IResponse_getTypesNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoWS_getUserData)
      {
        return new IWS_getUserDataNode(this.gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoResponse_getUserData)
      {
        return new IResponse_getUserDataNode(this.gen_delegate, nodeInfo, parentNode);
      }
      // Infos not listed above keep the behaviour of the base Node class.
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    /**
     * Builds the typed element for a node info, again matched by reference. The five value
     * elements (Context, InputForm, Columns, ContentRecord, Calendar) ignore the reference and
     * start with Java default field values. Model elements receive the reference as their model
     * object and cast it in their constructors, so a reference of the wrong request or response
     * class throws ClassCastException there.
     */
    protected NodeElement doCreateElement(final IGCINodeInfo nodeInfo, final Object reference)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(this.gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoInputForm)
      {
        return new IInputFormElement(this.gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoColumns)
      {
        return new IColumnsElement(this.gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoContentRecord)
      {
        return new IContentRecordElement(this.gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoCalendar)
      {
        return new ICalendarElement(this.gen_delegate, nodeInfo);
      }
      // From this branch on the reference is the model object and must be of the request or
      // response class that the element's constructor casts to.
      if (nodeInfo == gen_delegate.infoWS_getAggLevels)
      {
        return new IWS_getAggLevelsElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoResponse_getAggLevels)
      {
        return new IResponse_getAggLevelsElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoWS_getColumns)
      {
        return new IWS_getColumnsElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoResponse_getColumns)
      {
        return new IResponse_getColumnsElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoWS_getDbDate)
      {
        return new IWS_getDbDateElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoResponse_getDbDate)
      {
        return new IResponse_getDbDateElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoWS_getPcdObjectData)
      {
        return new IWS_getPcdObjectDataElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoResponse_getPcdObjData)
      {
        return new IResponse_getPcdObjDataElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoWS_getTypes)
      {
        return new IWS_getTypesElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoResponse_getTypes)
      {
        return new IResponse_getTypesElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoWS_getUserData)
      {
        return new IWS_getUserDataElement(this.gen_delegate, nodeInfo, reference);
      }
      if (nodeInfo == gen_delegate.infoResponse_getUserData)
      {
        return new IResponse_getUserDataElement(this.gen_delegate, nodeInfo, reference);
      }
      // Unknown infos use the element creation of the base Node class.
      return super.doCreateElement(nodeInfo, reference);
    }

    /**
     * Returns the context this node belongs to.
     */
    public IWDContext wdGetAPI()
    {
      return this.getContext();
    }

    /**
     * Uses the inherited createElement() of the root and casts; the cast succeeds because
     * doCreateElement answers infoContext with an IContextElement.
     */
    public IContextElement createContextElement()
    {
      return (IContextElement) this.createElement();
    }

    /**
     * A null element binds an empty list, which leaves the node with no elements; otherwise the
     * node's collection becomes exactly this one element. Every typed bind method in this file
     * maps null and non-null arguments the same way.
     */
    public void bind(final IContextElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Returns whichever element the framework reports as current, cast to IContextElement.
     */
    public IContextElement currentContextElement()
    {
      return (IContextElement) this.getCurrentElement();
    }

    /**
     * Lazy lookup: the first call resolves the child by the name "InputForm" and stores it, and
     * later calls return the stored node without asking the framework. A null result leaves the
     * cache empty, so the lookup is repeated on the next call. The name must match the child
     * node's name in the context.
     */
    public IInputFormNode nodeInputForm()
    {
      if (gen_nodeInputForm == null)
      {
        gen_nodeInputForm = (IInputFormNode) this.getChildNode("InputForm");
      }
      return gen_nodeInputForm;
    }

    /**
     * Dereferences nodeInputForm() without a null check, so it requires the InputForm child to
     * exist.
     */
    public IInputFormElement currentInputFormElement()
    {
      return (IInputFormElement) this.nodeInputForm().getCurrentElement();
    }

    /**
     * Calls doCreateElement directly with the InputForm info and no reference, so the element is
     * built from the info alone without involving the InputForm node.
     */
    public IInputFormElement createInputFormElement()
    {
      return (IInputFormElement) this.doCreateElement(this.gen_delegate.infoInputForm, null);
    }

    /**
     * Columns sits under InputForm, so it is reached through nodeInputForm() and getChildNode is
     * given -1 as the element index. The result is not cached, so every call repeats the lookup,
     * and a missing InputForm yields null instead of an exception.
     */
    public IColumnsNode nodeColumns()
    {
      final IInputFormNode parent = this.nodeInputForm();
      return (IColumnsNode) (parent != null ? parent.getChildNode("Columns", -1) : null);
    }

    /**
     * Passes a missing node on as a null element, so callers check the result for null.
     */
    public IColumnsElement currentColumnsElement()
    {
      final IColumnsNode node = this.nodeColumns();
      return (IColumnsElement) (node != null ? node.getCurrentElement() : null);
    }

    /**
     * There is no null check here: nodeColumns() must return a node, or this throws
     * NullPointerException. The element comes from the Columns node's own createElement rather
     * than from the root's doCreateElement.
     */
    public IColumnsElement createColumnsElement()
    {
      return (IColumnsElement) this.nodeColumns().createElement();
    }

    /**
     * Same cached, name-based lookup as nodeInputForm, using the child name "ContentRecord" and
     * the field gen_nodeContentRecord.
     */
    public IContentRecordNode nodeContentRecord()
    {
      if (gen_nodeContentRecord == null)
      {
        gen_nodeContentRecord = (IContentRecordNode) this.getChildNode("ContentRecord");
      }
      return gen_nodeContentRecord;
    }

    /**
     * Requires the ContentRecord child, since the node reference is used without a null check.
     */
    public IContentRecordElement currentContentRecordElement()
    {
      return (IContentRecordElement) this.nodeContentRecord().getCurrentElement();
    }

    /**
     * Built from infoContentRecord through doCreateElement, so the new element has timestamp 0,
     * requests 0, userVisits 0 and null strings until its setters are called.
     */
    public IContentRecordElement createContentRecordElement()
    {
      return (IContentRecordElement) this.doCreateElement(this.gen_delegate.infoContentRecord, null);
    }

    /**
     * Cached lookup of the "Calendar" child, following the same pattern as the other root-level
     * accessors.
     */
    public ICalendarNode nodeCalendar()
    {
      if (gen_nodeCalendar == null)
      {
        gen_nodeCalendar = (ICalendarNode) this.getChildNode("Calendar");
      }
      return gen_nodeCalendar;
    }

    public ICalendarElement currentCalendarElement()
    {
      return (ICalendarElement) this.nodeCalendar().getCurrentElement();
    }

    public ICalendarElement createCalendarElement()
    {
      // The new element's from and to dates are null until set.
      return (ICalendarElement) this.doCreateElement(this.gen_delegate.infoCalendar, null);
    }

    /**
     * Cached lookup of the WS_getAggLevels model node; its Response child is reached through it by
     * nodeResponse_getAggLevels below.
     */
    public IWS_getAggLevelsNode nodeWS_getAggLevels()
    {
      if (gen_nodeWS_getAggLevels == null)
      {
        gen_nodeWS_getAggLevels = (IWS_getAggLevelsNode) this.getChildNode("WS_getAggLevels");
      }
      return gen_nodeWS_getAggLevels;
    }

    public IWS_getAggLevelsElement currentWS_getAggLevelsElement()
    {
      return (IWS_getAggLevelsElement) this.nodeWS_getAggLevels().getCurrentElement();
    }

    /**
     * Wraps the given request object in a new element by passing it as doCreateElement's
     * reference; the element reads and writes the request object itself, not a copy held in the
     * element.
     */
    public IWS_getAggLevelsElement createWS_getAggLevelsElement(final Request_WcrSessWsViDocument_getAggLevels model)
    {
      return (IWS_getAggLevelsElement) this.doCreateElement(this.gen_delegate.infoWS_getAggLevels, model);
    }

    /**
     * The Response node is a child of WS_getAggLevels, looked up on every call with -1 as the
     * element index, and null when the request node itself is not found.
     */
    public IResponse_getAggLevelsNode nodeResponse_getAggLevels()
    {
      final IWS_getAggLevelsNode parent = this.nodeWS_getAggLevels();
      return (IResponse_getAggLevelsNode) (parent != null ? parent.getChildNode("Response_getAggLevels", -1) : null);
    }

    /**
     * Null-tolerant like currentColumnsElement: a missing Response node gives a null element
     * instead of an exception.
     */
    public IResponse_getAggLevelsElement currentResponse_getAggLevelsElement()
    {
      final IResponse_getAggLevelsNode node = this.nodeResponse_getAggLevels();
      return (IResponse_getAggLevelsElement) (node != null ? node.getCurrentElement() : null);
    }

    /**
     * Builds the element through the Response node's createElement with the given response object;
     * the Response node must exist because it is not null-checked.
     */
    public IResponse_getAggLevelsElement createResponse_getAggLevelsElement(final Response_WcrSessWsViDocument_getAggLevels model)
    {
      return (IResponse_getAggLevelsElement) this.nodeResponse_getAggLevels().createElement(model);
    }

    /**
     * Cached lookup of the WS_getColumns model node, filled on first use and reused afterwards.
     */
    public IWS_getColumnsNode nodeWS_getColumns()
    {
      if (gen_nodeWS_getColumns == null)
      {
        gen_nodeWS_getColumns = (IWS_getColumnsNode) this.getChildNode("WS_getColumns");
      }
      return gen_nodeWS_getColumns;
    }

    public IWS_getColumnsElement currentWS_getColumnsElement()
    {
      return (IWS_getColumnsElement) this.nodeWS_getColumns().getCurrentElement();
    }

    /**
     * The request object becomes the element's backing model, so the element's type attribute
     * reads and writes that object's type.
     */
    public IWS_getColumnsElement createWS_getColumnsElement(final Request_WcrSessWsViDocument_getColumns model)
    {
      return (IWS_getColumnsElement) this.doCreateElement(this.gen_delegate.infoWS_getColumns, model);
    }

    /**
     * Uncached lookup of Response_getColumns under WS_getColumns; null when the request node is
     * missing.
     */
    public IResponse_getColumnsNode nodeResponse_getColumns()
    {
      final IWS_getColumnsNode parent = this.nodeWS_getColumns();
      return (IResponse_getColumnsNode) (parent != null ? parent.getChildNode("Response_getColumns", -1) : null);
    }

    public IResponse_getColumnsElement currentResponse_getColumnsElement()
    {
      final IResponse_getColumnsNode node = this.nodeResponse_getColumns();
      return (IResponse_getColumnsElement) (node != null ? node.getCurrentElement() : null);
    }

    /**
     * Requires the Response_getColumns node to exist; the given response object is wrapped, not
     * copied.
     */
    public IResponse_getColumnsElement createResponse_getColumnsElement(final Response_WcrSessWsViDocument_getColumns model)
    {
      return (IResponse_getColumnsElement) this.nodeResponse_getColumns().createElement(model);
    }

    /**
     * Cached lookup of the WS_getDbDate model node.
     */
    public IWS_getDbDateNode nodeWS_getDbDate()
    {
      if (gen_nodeWS_getDbDate == null)
      {
        gen_nodeWS_getDbDate = (IWS_getDbDateNode) this.getChildNode("WS_getDbDate");
      }
      return gen_nodeWS_getDbDate;
    }

    public IWS_getDbDateElement currentWS_getDbDateElement()
    {
      return (IWS_getDbDateElement) this.nodeWS_getDbDate().getCurrentElement();
    }

    /**
     * Wraps a getDbDate request; the element's uId and version attributes read and write that
     * object.
     */
    public IWS_getDbDateElement createWS_getDbDateElement(final Request_WcrSessWsViDocument_getDbDate model)
    {
      return (IWS_getDbDateElement) this.doCreateElement(this.gen_delegate.infoWS_getDbDate, model);
    }

    /**
     * Response_getDbDate is found under WS_getDbDate on every call; null propagates when the
     * parent is missing.
     */
    public IResponse_getDbDateNode nodeResponse_getDbDate()
    {
      final IWS_getDbDateNode parent = this.nodeWS_getDbDate();
      return (IResponse_getDbDateNode) (parent != null ? parent.getChildNode("Response_getDbDate", -1) : null);
    }

    public IResponse_getDbDateElement currentResponse_getDbDateElement()
    {
      final IResponse_getDbDateNode node = this.nodeResponse_getDbDate();
      return (IResponse_getDbDateElement) (node != null ? node.getCurrentElement() : null);
    }

    /**
     * Dereferences the Response node directly, so the WS_getDbDate node and its Response child
     * must both be resolvable.
     */
    public IResponse_getDbDateElement createResponse_getDbDateElement(final Response_WcrSessWsViDocument_getDbDate model)
    {
      return (IResponse_getDbDateElement) this.nodeResponse_getDbDate().createElement(model);
    }

    /**
     * Cached lookup of the WS_getPcdObjectData model node.
     */
    public IWS_getPcdObjectDataNode nodeWS_getPcdObjectData()
    {
      if (gen_nodeWS_getPcdObjectData == null)
      {
        gen_nodeWS_getPcdObjectData = (IWS_getPcdObjectDataNode) this.getChildNode("WS_getPcdObjectData");
      }
      return gen_nodeWS_getPcdObjectData;
    }

    public IWS_getPcdObjectDataElement currentWS_getPcdObjectDataElement()
    {
      return (IWS_getPcdObjectDataElement) this.nodeWS_getPcdObjectData().getCurrentElement();
    }

    /**
     * Wraps a getPcdObjectData request, whose six attributes the element exposes by forwarding.
     */
    public IWS_getPcdObjectDataElement createWS_getPcdObjectDataElement(final Request_WcrSessWsViDocument_getPcdObjectData model)
    {
      return (IWS_getPcdObjectDataElement) this.doCreateElement(this.gen_delegate.infoWS_getPcdObjectData, model);
    }

    /**
     * The child is named Response_getPcdObjData, shorter than the request node's name; that exact
     * string is what getChildNode is given.
     */
    public IResponse_getPcdObjDataNode nodeResponse_getPcdObjData()
    {
      final IWS_getPcdObjectDataNode parent = this.nodeWS_getPcdObjectData();
      return (IResponse_getPcdObjDataNode) (parent != null ? parent.getChildNode("Response_getPcdObjData", -1) : null);
    }

    public IResponse_getPcdObjDataElement currentResponse_getPcdObjDataElement()
    {
      final IResponse_getPcdObjDataNode node = this.nodeResponse_getPcdObjData();
      return (IResponse_getPcdObjDataElement) (node != null ? node.getCurrentElement() : null);
    }

    /**
     * The Response node class uses the short name, while the model type keeps the full
     * getPcdObjectData name.
     */
    public IResponse_getPcdObjDataElement createResponse_getPcdObjDataElement(final Response_WcrSessWsViDocument_getPcdObjectData model)
    {
      return (IResponse_getPcdObjDataElement) this.nodeResponse_getPcdObjData().createElement(model);
    }

    /**
     * Cached lookup of the WS_getTypes model node.
     */
    public IWS_getTypesNode nodeWS_getTypes()
    {
      if (gen_nodeWS_getTypes == null)
      {
        gen_nodeWS_getTypes = (IWS_getTypesNode) this.getChildNode("WS_getTypes");
      }
      return gen_nodeWS_getTypes;
    }

    public IWS_getTypesElement currentWS_getTypesElement()
    {
      return (IWS_getTypesElement) this.nodeWS_getTypes().getCurrentElement();
    }

    /**
     * The getTypes request element has no attributes of its own, so the request is reachable only
     * through modelObject().
     */
    public IWS_getTypesElement createWS_getTypesElement(final Request_WcrSessWsViDocument_getTypes model)
    {
      return (IWS_getTypesElement) this.doCreateElement(this.gen_delegate.infoWS_getTypes, model);
    }

    /**
     * Uncached lookup of Response_getTypes under WS_getTypes, null when the request node is
     * missing.
     */
    public IResponse_getTypesNode nodeResponse_getTypes()
    {
      final IWS_getTypesNode parent = this.nodeWS_getTypes();
      return (IResponse_getTypesNode) (parent != null ? parent.getChildNode("Response_getTypes", -1) : null);
    }

    public IResponse_getTypesElement currentResponse_getTypesElement()
    {
      final IResponse_getTypesNode node = this.nodeResponse_getTypes();
      return (IResponse_getTypesElement) (node != null ? node.getCurrentElement() : null);
    }

    public IResponse_getTypesElement createResponse_getTypesElement(final Response_WcrSessWsViDocument_getTypes model)
    {
      return (IResponse_getTypesElement) this.nodeResponse_getTypes().createElement(model);
    }

    /**
     * Cached lookup of the WS_getUserData model node, the last of the six model nodes on the root.
     */
    public IWS_getUserDataNode nodeWS_getUserData()
    {
      if (gen_nodeWS_getUserData == null)
      {
        gen_nodeWS_getUserData = (IWS_getUserDataNode) this.getChildNode("WS_getUserData");
      }
      return gen_nodeWS_getUserData;
    }

    public IWS_getUserDataElement currentWS_getUserDataElement()
    {
      return (IWS_getUserDataElement) this.nodeWS_getUserData().getCurrentElement();
    }

    /**
     * Wraps a getUserData request whose to, aggLevel, from, uId and version become the element's
     * attributes.
     */
    public IWS_getUserDataElement createWS_getUserDataElement(final Request_WcrSessWsViDocument_getUserData model)
    {
      return (IWS_getUserDataElement) this.doCreateElement(this.gen_delegate.infoWS_getUserData, model);
    }

    /**
     * Response_getUserData is reached through WS_getUserData with -1 as the element index and is
     * not cached here.
     */
    public IResponse_getUserDataNode nodeResponse_getUserData()
    {
      final IWS_getUserDataNode parent = this.nodeWS_getUserData();
      return (IResponse_getUserDataNode) (parent != null ? parent.getChildNode("Response_getUserData", -1) : null);
    }

    public IResponse_getUserDataElement currentResponse_getUserDataElement()
    {
      final IResponse_getUserDataNode node = this.nodeResponse_getUserData();
      return (IResponse_getUserDataElement) (node != null ? node.getCurrentElement() : null);
    }

    /**
     * Requires the Response_getUserData node to exist; the response object is wrapped as the
     * element's model.
     */
    public IResponse_getUserDataElement createResponse_getUserDataElement(final Response_WcrSessWsViDocument_getUserData model)
    {
      return (IResponse_getUserDataElement) this.nodeResponse_getUserData().createElement(model);
    }

  }
  /** The context element of context node {@link IContextNode}. **/
  class IContextElement extends NodeElement
  {

    private InternalWCRApp gen_delegate;

    /**
     * Public constructor used by doCreateElement for infoContext; the three String attributes
     * start as null.
     */
    public IContextElement(final InternalWCRApp delegate, final IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }

    /** Attribute 'exception' **/
    private String _exception;

    /** Attribute name: 'exception'. **/
    public static final String EXCEPTION = "exception";

    public String getException()
    {
      return this._exception;
    }

    /**
     * Stores the value and reports attribute index 0 through changed(int); the indices used here
     * (exception 0, j2eeVersion 1, webServiceUrl 2) must equal the cases in the wdGet and wdSet
     * switches below, or notifications and indexed access would refer to different attributes.
     */
    public void setException(final String value)
    {
      this._exception = value;
      this.changed(0);
    }

    /** Attribute 'j2eeVersion' **/
    private String _j2eeVersion;

    /** Attribute name: 'j2eeVersion'. **/
    public static final String J2EE_VERSION = "j2eeVersion";

    public String getJ2eeVersion()
    {
      return this._j2eeVersion;
    }

    public void setJ2eeVersion(final String value)
    {
      this._j2eeVersion = value;
      this.changed(1);
    }

    /** Attribute 'webServiceUrl' **/
    private String _webServiceUrl;

    /** Attribute name: 'webServiceUrl'. **/
    public static final String WEB_SERVICE_URL = "webServiceUrl";

    public String getWebServiceUrl()
    {
      return this._webServiceUrl;
    }

    public void setWebServiceUrl(final String value)
    {
      this._webServiceUrl = value;
      this.changed(2);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      // Indexed read used by the framework: info.getIndex() selects the field, and any index
      // outside 0 to 2 is passed to NodeElement's implementation.
      switch (info.getIndex())
      {
      case 0:
        return this._exception;
      case 1:
        return this._j2eeVersion;
      case 2:
        return this._webServiceUrl;
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Casts the value to String, so a non-String throws ClassCastException before the field
     * changes, while null is stored as null; the change is then reported with changed(info)
     * instead of the integer index.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this._exception = (String) value;
        this.changed(info);
        break;
      case 1:
        this._j2eeVersion = (String) value;
        this.changed(info);
        break;
      case 2:
        this._webServiceUrl = (String) value;
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * String-typed counterpart of wdGetObject; since all three attributes are Strings, both
     * switches cover the same indices.
     */
    protected String wdGetString(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this._exception;
      case 1:
        return this._j2eeVersion;
      case 2:
        return this._webServiceUrl;
      default:
        return super.wdGetString(info);
      }
    }

    /**
     * Same stores as wdSetObject without the cast, since the value is already a String.
     */
    protected void wdSetString(final IGCIAttributeInfo info, final String value)
    {
      switch (info.getIndex())
      {
      case 0:
        this._exception = value;
        this.changed(info);
        break;
      case 1:
        this._j2eeVersion = value;
        this.changed(info);
        break;
      case 2:
        this._webServiceUrl = value;
        this.changed(info);
        break;
      default:
        super.wdSetString(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>InputForm</code> of the context of <code>WCRApp</code>.
   */
  class IInputFormNode extends Node
  {

    private InternalWCRApp gen_delegate;
    /**
     * Cache for the Columns child; the root's nodeColumns does not use it and asks this node
     * through getChildNode instead.
     */
    private IColumnsNode gen_nodeColumns;

    IInputFormNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    /**
     * Casts the result of the inherited createElement(), so it relies on the framework building an
     * IInputFormElement for this node's info.
     */
    public IInputFormElement createInputFormElement()
    {
      return (IInputFormElement) this.createElement();
    }

    /**
     * A null element clears the node; otherwise the node holds just this element.
     */
    public void bind(final IInputFormElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IInputFormElement currentInputFormElement()
    {
      return (IInputFormElement) this.getCurrentElement();
    }

    
    /**
     * Positional access through getElementAt, cast to the typed element; index range checking is
     * done by the framework.
     */
    public IInputFormElement getInputFormElementAt( final  int index )    
    {
      return (IInputFormElement) this.getElementAt(index);
    }

    

    /**
     * Cached lookup of the "Columns" child of this node, filled on the first call that finds it.
     */
    public IColumnsNode nodeColumns()
    {
      if (gen_nodeColumns == null)
      {
        gen_nodeColumns = (IColumnsNode) this.getChildNode("Columns");
      }
      return gen_nodeColumns;
    }

  }
  /** The context element of context node {@link IInputFormNode}. **/
  class IInputFormElement extends NodeElement
  {

    private InternalWCRApp gen_delegate;

    /**
     * All five attributes are Strings and start null; from and to are text here, while Calendar
     * holds them as Date and the request elements as long.
     */
    public IInputFormElement(final InternalWCRApp delegate, final IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }

    /** Attribute 'aggLevel' **/
    private String _aggLevel;

    /** Attribute name: 'aggLevel'. **/
    public static final String AGG_LEVEL = "aggLevel";

    public String getAggLevel()
    {
      return this._aggLevel;
    }

    /**
     * Indices for this element are 0 aggLevel, 1 type, 2 from, 3 to and 4 uniqueId, and each
     * setter reports its own index through changed(int).
     */
    public void setAggLevel(final String value)
    {
      this._aggLevel = value;
      this.changed(0);
    }

    /** Attribute 'type' **/
    private String _type;

    /** Attribute name: 'type'. **/
    public static final String TYPE = "type";

    public String getType()
    {
      return this._type;
    }

    public void setType(final String value)
    {
      this._type = value;
      this.changed(1);
    }

    /** Attribute 'from' **/
    private String _from;

    /** Attribute name: 'from'. **/
    public static final String FROM = "from";

    public String getFrom()
    {
      return this._from;
    }

    public void setFrom(final String value)
    {
      this._from = value;
      this.changed(2);
    }

    /** Attribute 'to' **/
    private String _to;

    /** Attribute name: 'to'. **/
    public static final String TO = "to";

    public String getTo()
    {
      return this._to;
    }

    public void setTo(final String value)
    {
      this._to = value;
      this.changed(3);
    }

    /** Attribute 'uniqueId' **/
    private String _uniqueId;

    /** Attribute name: 'uniqueId'. **/
    public static final String UNIQUE_ID = "uniqueId";

    public String getUniqueId()
    {
      return this._uniqueId;
    }

    public void setUniqueId(final String value)
    {
      this._uniqueId = value;
      this.changed(4);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      // Dispatches over the five indices; any other index goes to NodeElement.
      switch (info.getIndex())
      {
      case 0:
        return this._aggLevel;
      case 1:
        return this._type;
      case 2:
        return this._from;
      case 3:
        return this._to;
      case 4:
        return this._uniqueId;
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Each case casts to String, stores the value, and then reports the change with changed(info).
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this._aggLevel = (String) value;
        this.changed(info);
        break;
      case 1:
        this._type = (String) value;
        this.changed(info);
        break;
      case 2:
        this._from = (String) value;
        this.changed(info);
        break;
      case 3:
        this._to = (String) value;
        this.changed(info);
        break;
      case 4:
        this._uniqueId = (String) value;
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * String read over the same five indices as wdGetObject, since every attribute here is a
     * String.
     */
    protected String wdGetString(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this._aggLevel;
      case 1:
        return this._type;
      case 2:
        return this._from;
      case 3:
        return this._to;
      case 4:
        return this._uniqueId;
      default:
        return super.wdGetString(info);
      }
    }

    /**
     * Direct String stores, with the same index mapping as the setters above.
     */
    protected void wdSetString(final IGCIAttributeInfo info, final String value)
    {
      switch (info.getIndex())
      {
      case 0:
        this._aggLevel = value;
        this.changed(info);
        break;
      case 1:
        this._type = value;
        this.changed(info);
        break;
      case 2:
        this._from = value;
        this.changed(info);
        break;
      case 3:
        this._to = value;
        this.changed(info);
        break;
      case 4:
        this._uniqueId = value;
        this.changed(info);
        break;
      default:
        super.wdSetString(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>Columns</code> of the context of <code>WCRApp</code>.
   */
  class IColumnsNode extends Node
  {

    private InternalWCRApp gen_delegate;

    /**
     * Built by the root's createNode for infoColumns; Columns is a child of InputForm, not of the
     * root.
     */
    IColumnsNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    /**
     * Casts the inherited createElement() result, so it relies on the framework producing an
     * IColumnsElement.
     */
    public IColumnsElement createColumnsElement()
    {
      return (IColumnsElement) this.createElement();
    }

    public void bind(final IColumnsElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IColumnsElement currentColumnsElement()
    {
      return (IColumnsElement) this.getCurrentElement();
    }

    
    /**
     * Returns the element at a position, cast to IColumnsElement; a bad index is handled by
     * getElementAt.
     */
    public IColumnsElement getColumnsElementAt( final  int index )    
    {
      return (IColumnsElement) this.getElementAt(index);
    }

    
  }
  /** The context element of context node {@link IColumnsNode}. **/
  class IColumnsElement extends NodeElement
  {

    private InternalWCRApp gen_delegate;

    /**
     * text starts as null and checked as false, the boolean default.
     */
    public IColumnsElement(final InternalWCRApp delegate, final IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }

    /** Attribute 'text' **/
    private String _text;

    /** Attribute name: 'text'. **/
    public static final String TEXT = "text";

    public String getText()
    {
      return this._text;
    }

    public void setText(final String value)
    {
      this._text = value;
      this.changed(0);
    }

    /** Attribute 'checked' **/
    private boolean _checked;

    /** Attribute name: 'checked'. **/
    public static final String CHECKED = "checked";

    public boolean getChecked()
    {
      return this._checked;
    }

    /**
     * checked is index 1, text index 0; changed(int) is given the same numbers the switches below
     * use.
     */
    public void setChecked(final boolean value)
    {
      this._checked = value;
      this.changed(1);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      // The boolean is boxed into a new Boolean object on each read, so two reads compare equal
      // only with equals, not with ==.
      switch (info.getIndex())
      {
      case 0:
        return this._text;
      case 1:
        return new Boolean(this._checked);
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Index 1 unboxes through a Boolean cast, so null throws NullPointerException and a
     * non-Boolean throws ClassCastException; in both cases the field keeps its old value because
     * the assignment is never reached.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this._text = (String) value;
        this.changed(info);
        break;
      case 1:
        this._checked = ((Boolean) value).booleanValue();
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * Only checked (index 1) is boolean here; asking for text as a boolean goes to NodeElement.
     */
    protected boolean wdGetBoolean(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 1:
        return this._checked;
      default:
        return super.wdGetBoolean(info);
      }
    }

    /**
     * A primitive store needs no cast or unboxing, so it cannot fail the way wdSetObject can.
     */
    protected void wdSetBoolean(final IGCIAttributeInfo info, final boolean value)
    {
      switch (info.getIndex())
      {
      case 1:
        this._checked = value;
        this.changed(info);
        break;
      default:
        super.wdSetBoolean(info, value);
        break;
      }
    }

    /**
     * Only text is served as a String; checked is left to the superclass.
     */
    protected String wdGetString(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this._text;
      default:
        return super.wdGetString(info);
      }
    }

    protected void wdSetString(final IGCIAttributeInfo info, final String value)
    {
      switch (info.getIndex())
      {
      case 0:
        this._text = value;
        this.changed(info);
        break;
      default:
        super.wdSetString(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>ContentRecord</code> of the context of <code>WCRApp</code>.
   */
  class IContentRecordNode extends Node
  {

    private InternalWCRApp gen_delegate;

    /**
     * Built by the root's createNode for infoContentRecord and attached directly under the root.
     */
    IContentRecordNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    /**
     * Casts the inherited createElement(), so it relies on the framework producing an
     * IContentRecordElement.
     */
    public IContentRecordElement createContentRecordElement()
    {
      return (IContentRecordElement) this.createElement();
    }

    public void bind(final IContentRecordElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IContentRecordElement currentContentRecordElement()
    {
      return (IContentRecordElement) this.getCurrentElement();
    }

    /**
     * Positional typed access; the index is passed unchanged to getElementAt.
     */
    public IContentRecordElement getContentRecordElementAt(final int index)
    {
      return (IContentRecordElement) this.getElementAt(index);
    }

  }
  /** The context element of context node {@link IContentRecordNode}. **/
  class IContentRecordElement extends NodeElement
  {

    private InternalWCRApp gen_delegate;

    /**
     * Starts with zero numbers and null strings until the setters are called.
     */
    public IContentRecordElement(final InternalWCRApp delegate, final IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }

    /** Attribute 'timestamp' **/
    private long _timestamp;

    /** Attribute name: 'timestamp'. **/
    public static final String TIMESTAMP = "timestamp";

    public long getTimestamp()
    {
      return this._timestamp;
    }

    /**
     * Indices for this element are 0 timestamp, 1 title, 2 pcdUrl, 3 codeLink, 4 requests and 5
     * userVisits, and the setters report them in that order.
     */
    public void setTimestamp(final long value)
    {
      this._timestamp = value;
      this.changed(0);
    }

    /** Attribute 'title' **/
    private String _title;

    /** Attribute name: 'title'. **/
    public static final String TITLE = "title";

    public String getTitle()
    {
      return this._title;
    }

    public void setTitle(final String value)
    {
      this._title = value;
      this.changed(1);
    }

    /** Attribute 'pcdUrl' **/
    private String _pcdUrl;

    /** Attribute name: 'pcdUrl'. **/
    public static final String PCD_URL = "pcdUrl";

    public String getPcdUrl()
    {
      return this._pcdUrl;
    }

    public void setPcdUrl(final String value)
    {
      this._pcdUrl = value;
      this.changed(2);
    }

    /** Attribute 'codeLink' **/
    private String _codeLink;

    /** Attribute name: 'codeLink'. **/
    public static final String CODE_LINK = "codeLink";

    public String getCodeLink()
    {
      return this._codeLink;
    }

    public void setCodeLink(final String value)
    {
      this._codeLink = value;
      this.changed(3);
    }

    /** Attribute 'requests' **/
    private int _requests;

    /** Attribute name: 'requests'. **/
    public static final String REQUESTS = "requests";

    public int getRequests()
    {
      return this._requests;
    }

    /**
     * requests and userVisits are plain ints, so an assigned value is stored without any range
     * check.
     */
    public void setRequests(final int value)
    {
      this._requests = value;
      this.changed(4);
    }

    /** Attribute 'userVisits' **/
    private int _userVisits;

    /** Attribute name: 'userVisits'. **/
    public static final String USER_VISITS = "userVisits";

    public int getUserVisits()
    {
      return this._userVisits;
    }

    public void setUserVisits(final int value)
    {
      this._userVisits = value;
      this.changed(5);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      // Numeric attributes are boxed on read, index 0 as a new Long and indices 4 and 5 as new
      // Integer objects.
      switch (info.getIndex())
      {
      case 0:
        return new Long(this._timestamp);
      case 1:
        return this._title;
      case 2:
        return this._pcdUrl;
      case 3:
        return this._codeLink;
      case 4:
        return new Integer(this._requests);
      case 5:
        return new Integer(this._userVisits);
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Numeric cases cast to Number, not to the exact wrapper, so any Number works: a Long 5
     * becomes int 5 for requests, while a Long 2147483648 is narrowed by intValue() to
     * -2147483648. A null or non-Number value throws before the field is touched.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this._timestamp = ((Number) value).longValue();
        this.changed(info);
        break;
      case 1:
        this._title = (String) value;
        this.changed(info);
        break;
      case 2:
        this._pcdUrl = (String) value;
        this.changed(info);
        break;
      case 3:
        this._codeLink = (String) value;
        this.changed(info);
        break;
      case 4:
        this._requests = ((Number) value).intValue();
        this.changed(info);
        break;
      case 5:
        this._userVisits = ((Number) value).intValue();
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * Serves only the two int attributes; timestamp is a long and is read through wdGetLong.
     */
    protected int wdGetInt(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 4:
        return this._requests;
      case 5:
        return this._userVisits;
      default:
        return super.wdGetInt(info);
      }
    }

    /**
     * Indices 4 and 5 store the int directly; any other index, including timestamp, is handed to
     * NodeElement.
     */
    protected void wdSetInt(final IGCIAttributeInfo info, final int value)
    {
      switch (info.getIndex())
      {
      case 4:
        this._requests = value;
        this.changed(info);
        break;
      case 5:
        this._userVisits = value;
        this.changed(info);
        break;
      default:
        super.wdSetInt(info, value);
        break;
      }
    }

    /**
     * Only index 0 is a long; reading requests through wdGetLong goes to NodeElement instead of
     * widening the int.
     */
    protected long wdGetLong(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this._timestamp;
      default:
        return super.wdGetLong(info);
      }
    }

    protected void wdSetLong(final IGCIAttributeInfo info, final long value)
    {
      switch (info.getIndex())
      {
      case 0:
        this._timestamp = value;
        this.changed(info);
        break;
      default:
        super.wdSetLong(info, value);
        break;
      }
    }

    /**
     * Covers the three String attributes at indices 1 to 3; the numeric ones fall through.
     */
    protected String wdGetString(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 1:
        return this._title;
      case 2:
        return this._pcdUrl;
      case 3:
        return this._codeLink;
      default:
        return super.wdGetString(info);
      }
    }

    /**
     * String stores for title, pcdUrl and codeLink, each reported by its info.
     */
    protected void wdSetString(final IGCIAttributeInfo info, final String value)
    {
      switch (info.getIndex())
      {
      case 1:
        this._title = value;
        this.changed(info);
        break;
      case 2:
        this._pcdUrl = value;
        this.changed(info);
        break;
      case 3:
        this._codeLink = value;
        this.changed(info);
        break;
      default:
        super.wdSetString(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>Calendar</code> of the context of <code>WCRApp</code>.
   */
  class ICalendarNode extends Node
  {

    private InternalWCRApp gen_delegate;

    /**
     * Built for infoCalendar directly under the root.
     */
    ICalendarNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    /**
     * Casts the inherited createElement(), so it relies on the framework producing an
     * ICalendarElement.
     */
    public ICalendarElement createCalendarElement()
    {
      return (ICalendarElement) this.createElement();
    }

    public void bind(final ICalendarElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public ICalendarElement currentCalendarElement()
    {
      return (ICalendarElement) this.getCurrentElement();
    }

    
    /**
     * Typed positional access through getElementAt.
     */
    public ICalendarElement getCalendarElementAt( final  int index )    
    {
      return (ICalendarElement) this.getElementAt(index);
    }

    
  }
  /** The context element of context node {@link ICalendarNode}. **/
  class ICalendarElement extends NodeElement
  {

    private InternalWCRApp gen_delegate;

    /**
     * from and to are java.sql.Date values and start null.
     */
    public ICalendarElement(final InternalWCRApp delegate, final IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }

    /** Attribute 'from' **/
    private Date _from;

    /** Attribute name: 'from'. **/
    public static final String FROM = "from";

    public Date getFrom()
    {
      return this._from;
    }

    public void setFrom(final Date value)
    {
      this._from = value;
      this.changed(0);
    }

    /** Attribute 'to' **/
    private Date _to;

    /** Attribute name: 'to'. **/
    public static final String TO = "to";

    public Date getTo()
    {
      return this._to;
    }

    public void setTo(final Date value)
    {
      this._to = value;
      this.changed(1);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      // Only the object accessors are overridden; the Date instances are returned as stored, not
      // as copies, so a caller that mutates one changes the element without a changed() call.
      switch (info.getIndex())
      {
      case 0:
        return this._from;
      case 1:
        return this._to;
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * A value that is not a java.sql.Date, such as a plain java.util.Date, fails the cast with
     * ClassCastException and leaves the field unchanged.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this._from = (Date) value;
        this.changed(info);
        break;
      case 1:
        this._to = (Date) value;
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>WS_getAggLevels</code> of the context of <code>WCRApp</code>.
   */
  class IWS_getAggLevelsNode extends Node
  {

    private InternalWCRApp gen_delegate;
    /**
     * Cache for the Response_getAggLevels child, filled by nodeResponse_getAggLevels.
     */
    private IResponse_getAggLevelsNode gen_nodeResponse_getAggLevels;

    IWS_getAggLevelsNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    /**
     * Creates an element wrapping the given request object through the inherited
     * createElement(Object).
     */
    public IWS_getAggLevelsElement createWS_getAggLevelsElement(final Request_WcrSessWsViDocument_getAggLevels model)
    {
      return (IWS_getAggLevelsElement) this.createElement(model);
    }

    public void bind(final IWS_getAggLevelsElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Binds the request object rather than an element: null clears the node, otherwise the node is
     * bound to a one-item list holding the model.
     */
    public void bind(final Request_WcrSessWsViDocument_getAggLevels model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IWS_getAggLevelsElement currentWS_getAggLevelsElement()
    {
      return (IWS_getAggLevelsElement) this.getCurrentElement();
    }

    
    public IWS_getAggLevelsElement getWS_getAggLevelsElementAt( final  int index )    
    {
      return (IWS_getAggLevelsElement) this.getElementAt(index);
    }

    

    /**
     * Cached lookup of the Response_getAggLevels child; a null result is not cached, so the lookup
     * is retried on the next call.
     */
    public IResponse_getAggLevelsNode nodeResponse_getAggLevels()
    {
      if (gen_nodeResponse_getAggLevels == null)
      {
        gen_nodeResponse_getAggLevels = (IResponse_getAggLevelsNode) this.getChildNode("Response_getAggLevels");
      }
      return gen_nodeResponse_getAggLevels;
    }

  }
  /** The context element of context node {@link IWS_getAggLevelsNode}. **/
  class IWS_getAggLevelsElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    /**
     * Final reference to the request object, fixed at construction; this element has no attributes
     * of its own, so callers reach the request only through modelObject().
     */
    private final Request_WcrSessWsViDocument_getAggLevels gen_modelInstance;

    public IWS_getAggLevelsElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      // Hands the model to ModelNodeElement and keeps a typed reference as well; the cast throws
      // ClassCastException when a different class is passed in.
      super(info, modelInstance);
      this.gen_modelInstance = (Request_WcrSessWsViDocument_getAggLevels) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Request_WcrSessWsViDocument_getAggLevels modelObject()
    {
      return this.gen_modelInstance;
    }

  }
  /**
   * Represents the node <code>Response_getAggLevels</code> of the context of <code>WCRApp</code>.
   */
  class IResponse_getAggLevelsNode extends Node
  {

    private InternalWCRApp gen_delegate;

    IResponse_getAggLevelsNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    /**
     * Wraps the given response object in a new element of this node.
     */
    public IResponse_getAggLevelsElement createResponse_getAggLevelsElement(final Response_WcrSessWsViDocument_getAggLevels model)
    {
      return (IResponse_getAggLevelsElement) this.createElement(model);
    }

    public void bind(final IResponse_getAggLevelsElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public void bind(final Response_WcrSessWsViDocument_getAggLevels model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IResponse_getAggLevelsElement currentResponse_getAggLevelsElement()
    {
      return (IResponse_getAggLevelsElement) this.getCurrentElement();
    }

    /**
     * Fills this node from its parent: the parent element is cast to IWS_getAggLevelsElement, its
     * request is asked for getResponse(), and a non-null response is bound as the single element.
     * A null response binds nothing here. The cast requires this node to sit under a
     * WS_getAggLevels element.
     */
    protected void doSupplyElements()
    {
      final IWDNodeElement element = this.getParentElement();
      final Object modelInstance = ((IWS_getAggLevelsElement) element).modelObject().getResponse();
      if (modelInstance != null)
      {
        this.bind(Collections.singletonList(modelInstance));
      }
    }

    

  }
  /** The context element of context node {@link IResponse_getAggLevelsNode}. **/
  class IResponse_getAggLevelsElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    private final Response_WcrSessWsViDocument_getAggLevels gen_modelInstance;

    /**
     * Typed wrapper around a getAggLevels response; the model cast fails with ClassCastException
     * for any other class.
     */
    public IResponse_getAggLevelsElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      super(info, modelInstance);
      this.gen_modelInstance = (Response_WcrSessWsViDocument_getAggLevels) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Response_WcrSessWsViDocument_getAggLevels modelObject()
    {
      return this.gen_modelInstance;
    }

    /** Attribute 'Result' **/

    /** Attribute name: 'Result'. **/
    public static final String RESULT = "Result";

    /**
     * No field of its own: the List is read straight from the response object, so changes made to
     * that object elsewhere are seen here without a changed() notification.
     */
    public java.util.List getResult()
    {
      return this.gen_modelInstance.getResult();
    }

    /**
     * Writes through to the response object, then reports index 0, Result being the element's only
     * attribute.
     */
    public void setResult(final java.util.List value)
    {
      this.gen_modelInstance.setResult(value);
      this.changed(0);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      // Index 0 returns the response's list as it is held, without copying.
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getResult();
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Casts to java.util.List, and a null value is passed on to setResult unchanged.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setResult((java.util.List) value);
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>WS_getColumns</code> of the context of <code>WCRApp</code>.
   */
  class IWS_getColumnsNode extends Node
  {

    private InternalWCRApp gen_delegate;
    /**
     * Cache for the Response_getColumns child node.
     */
    private IResponse_getColumnsNode gen_nodeResponse_getColumns;

    IWS_getColumnsNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    /**
     * Wraps a getColumns request in a new element of this node.
     */
    public IWS_getColumnsElement createWS_getColumnsElement(final Request_WcrSessWsViDocument_getColumns model)
    {
      return (IWS_getColumnsElement) this.createElement(model);
    }

    public void bind(final IWS_getColumnsElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Null clears the node, otherwise the single request object is bound.
     */
    public void bind(final Request_WcrSessWsViDocument_getColumns model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IWS_getColumnsElement currentWS_getColumnsElement()
    {
      return (IWS_getColumnsElement) this.getCurrentElement();
    }

    
    public IWS_getColumnsElement getWS_getColumnsElementAt( final  int index )    
    {
      return (IWS_getColumnsElement) this.getElementAt(index);
    }

    

    /**
     * Cached lookup of Response_getColumns under this node, retried while it resolves to null.
     */
    public IResponse_getColumnsNode nodeResponse_getColumns()
    {
      if (gen_nodeResponse_getColumns == null)
      {
        gen_nodeResponse_getColumns = (IResponse_getColumnsNode) this.getChildNode("Response_getColumns");
      }
      return gen_nodeResponse_getColumns;
    }

  }
  /** The context element of context node {@link IWS_getColumnsNode}. **/
  class IWS_getColumnsElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    private final Request_WcrSessWsViDocument_getColumns gen_modelInstance;

    public IWS_getColumnsElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      // The model cast fails with ClassCastException if the reference is not a getColumns request.
      super(info, modelInstance);
      this.gen_modelInstance = (Request_WcrSessWsViDocument_getColumns) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Request_WcrSessWsViDocument_getColumns modelObject()
    {
      return this.gen_modelInstance;
    }

    /** Attribute 'type' **/

    /** Attribute name: 'type'. **/
    public static final String TYPE = "type";

    /**
     * Reads type from the request object; the element keeps no copy of it.
     */
    public String getType()
    {
      return this.gen_modelInstance.getType();
    }

    /**
     * Updates the request's type and then reports index 0, the only attribute index this element
     * uses.
     */
    public void setType(final String value)
    {
      this.gen_modelInstance.setType(value);
      this.changed(0);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      // Index 0 reads the request's type; everything else goes to the superclass.
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getType();
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Casts to String and writes to the request, so a non-String throws before the request is
     * changed.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setType((String) value);
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * String path for the same single attribute as wdGetObject.
     */
    protected String wdGetString(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getType();
      default:
        return super.wdGetString(info);
      }
    }

    /**
     * Writes the String to the request object and reports the change.
     */
    protected void wdSetString(final IGCIAttributeInfo info, final String value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setType(value);
        this.changed(info);
        break;
      default:
        super.wdSetString(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>Response_getColumns</code> of the context of <code>WCRApp</code>.
   */
  class IResponse_getColumnsNode extends Node
  {

    private InternalWCRApp gen_delegate;

    IResponse_getColumnsNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    public IResponse_getColumnsElement createResponse_getColumnsElement(final Response_WcrSessWsViDocument_getColumns model)
    {
      return (IResponse_getColumnsElement) this.createElement(model);
    }

    public void bind(final IResponse_getColumnsElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public void bind(final Response_WcrSessWsViDocument_getColumns model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IResponse_getColumnsElement currentResponse_getColumnsElement()
    {
      return (IResponse_getColumnsElement) this.getCurrentElement();
    }

    /**
     * Binds the parent request's getResponse() as the only element when it is non-null; the parent
     * element must be an IWS_getColumnsElement or the cast throws.
     */
    protected void doSupplyElements()
    {
      final IWDNodeElement element = this.getParentElement();
      final Object modelInstance = ((IWS_getColumnsElement) element).modelObject().getResponse();
      if (modelInstance != null)
      {
        this.bind(Collections.singletonList(modelInstance));
      }
    }

    

  }
  /** The context element of context node {@link IResponse_getColumnsNode}. **/
  class IResponse_getColumnsElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    private final Response_WcrSessWsViDocument_getColumns gen_modelInstance;

    /**
     * Typed wrapper around a getColumns response object.
     */
    public IResponse_getColumnsElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      super(info, modelInstance);
      this.gen_modelInstance = (Response_WcrSessWsViDocument_getColumns) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Response_WcrSessWsViDocument_getColumns modelObject()
    {
      return this.gen_modelInstance;
    }

    /** Attribute 'Result' **/

    /** Attribute name: 'Result'. **/
    public static final String RESULT = "Result";

    /**
     * The Result list belongs to the response object and is returned without copying.
     */
    public java.util.List getResult()
    {
      return this.gen_modelInstance.getResult();
    }

    /**
     * Replaces the response's list and reports index 0.
     */
    public void setResult(final java.util.List value)
    {
      this.gen_modelInstance.setResult(value);
      this.changed(0);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getResult();
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Casts the value to java.util.List before passing it to the response object.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setResult((java.util.List) value);
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>WS_getDbDate</code> of the context of <code>WCRApp</code>.
   */
  class IWS_getDbDateNode extends Node
  {

    private InternalWCRApp gen_delegate;
    /**
     * Cache for the Response_getDbDate child node.
     */
    private IResponse_getDbDateNode gen_nodeResponse_getDbDate;

    IWS_getDbDateNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    public IWS_getDbDateElement createWS_getDbDateElement(final Request_WcrSessWsViDocument_getDbDate model)
    {
      return (IWS_getDbDateElement) this.createElement(model);
    }

    public void bind(final IWS_getDbDateElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Null clears the node; a request object is bound as the only item.
     */
    public void bind(final Request_WcrSessWsViDocument_getDbDate model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IWS_getDbDateElement currentWS_getDbDateElement()
    {
      return (IWS_getDbDateElement) this.getCurrentElement();
    }

    
    public IWS_getDbDateElement getWS_getDbDateElementAt( final  int index )    
    {
      return (IWS_getDbDateElement) this.getElementAt(index);
    }

    

    /**
     * Cached lookup of Response_getDbDate, retried while it is null.
     */
    public IResponse_getDbDateNode nodeResponse_getDbDate()
    {
      if (gen_nodeResponse_getDbDate == null)
      {
        gen_nodeResponse_getDbDate = (IResponse_getDbDateNode) this.getChildNode("Response_getDbDate");
      }
      return gen_nodeResponse_getDbDate;
    }

  }
  /** The context element of context node {@link IWS_getDbDateNode}. **/
  class IWS_getDbDateElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    private final Request_WcrSessWsViDocument_getDbDate gen_modelInstance;

    public IWS_getDbDateElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      // The model cast fails with ClassCastException unless the reference is a getDbDate request.
      super(info, modelInstance);
      this.gen_modelInstance = (Request_WcrSessWsViDocument_getDbDate) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Request_WcrSessWsViDocument_getDbDate modelObject()
    {
      return this.gen_modelInstance;
    }

    /** Attribute 'uId' **/

    /** Attribute name: 'uId'. **/
    public static final String U_ID = "uId";

    public String getUId()
    {
      return this.gen_modelInstance.getUId();
    }

    /**
     * Indices for this element are 0 uId and 1 version, both Strings held by the request object.
     */
    public void setUId(final String value)
    {
      this.gen_modelInstance.setUId(value);
      this.changed(0);
    }

    /** Attribute 'version' **/

    /** Attribute name: 'version'. **/
    public static final String VERSION = "version";

    public String getVersion()
    {
      return this.gen_modelInstance.getVersion();
    }

    public void setVersion(final String value)
    {
      this.gen_modelInstance.setVersion(value);
      this.changed(1);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      // Both attributes are read from the request object on every call.
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getUId();
      case 1:
        return this.gen_modelInstance.getVersion();
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Both cases cast to String, so a wrong type throws before the request is touched.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setUId((String) value);
        this.changed(info);
        break;
      case 1:
        this.gen_modelInstance.setVersion((String) value);
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * The String read covers the same two indices as wdGetObject.
     */
    protected String wdGetString(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getUId();
      case 1:
        return this.gen_modelInstance.getVersion();
      default:
        return super.wdGetString(info);
      }
    }

    /**
     * Writes uId or version to the request and reports the change.
     */
    protected void wdSetString(final IGCIAttributeInfo info, final String value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setUId(value);
        this.changed(info);
        break;
      case 1:
        this.gen_modelInstance.setVersion(value);
        this.changed(info);
        break;
      default:
        super.wdSetString(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>Response_getDbDate</code> of the context of <code>WCRApp</code>.
   */
  class IResponse_getDbDateNode extends Node
  {

    private InternalWCRApp gen_delegate;

    IResponse_getDbDateNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    public IResponse_getDbDateElement createResponse_getDbDateElement(final Response_WcrSessWsViDocument_getDbDate model)
    {
      return (IResponse_getDbDateElement) this.createElement(model);
    }

    public void bind(final IResponse_getDbDateElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public void bind(final Response_WcrSessWsViDocument_getDbDate model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IResponse_getDbDateElement currentResponse_getDbDateElement()
    {
      return (IResponse_getDbDateElement) this.getCurrentElement();
    }

    /**
     * Pulls getResponse() from the parent getDbDate request and binds it as the single element
     * when non-null.
     */
    protected void doSupplyElements()
    {
      final IWDNodeElement element = this.getParentElement();
      final Object modelInstance = ((IWS_getDbDateElement) element).modelObject().getResponse();
      if (modelInstance != null)
      {
        this.bind(Collections.singletonList(modelInstance));
      }
    }

    

  }
  /** The context element of context node {@link IResponse_getDbDateNode}. **/
  class IResponse_getDbDateElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    private final Response_WcrSessWsViDocument_getDbDate gen_modelInstance;

    /**
     * Typed wrapper around a getDbDate response object.
     */
    public IResponse_getDbDateElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      super(info, modelInstance);
      this.gen_modelInstance = (Response_WcrSessWsViDocument_getDbDate) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Response_WcrSessWsViDocument_getDbDate modelObject()
    {
      return this.gen_modelInstance;
    }

    /** Attribute 'Result' **/

    /** Attribute name: 'Result'. **/
    public static final String RESULT = "Result";

    /**
     * Result here is a long, unlike the List results of the other five response elements.
     */
    public long getResult()
    {
      return this.gen_modelInstance.getResult();
    }

    /**
     * Stores the long in the response object and reports index 0.
     */
    public void setResult(final long value)
    {
      this.gen_modelInstance.setResult(value);
      this.changed(0);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        // Boxed into a new Long on each read.
        return new Long(this.gen_modelInstance.getResult());
      default:
        return super.wdGetObject(info);
      }
    }

    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        // Accepts any Number and takes longValue(): an Integer 7 is stored as 7L and a Double 1.9
        // as 1L, since longValue() truncates; null throws NullPointerException.
        this.gen_modelInstance.setResult(((Number) value).longValue());
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * Primitive read of Result with no boxing.
     */
    protected long wdGetLong(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getResult();
      default:
        return super.wdGetLong(info);
      }
    }

    /**
     * Primitive store of Result, reported by its info.
     */
    protected void wdSetLong(final IGCIAttributeInfo info, final long value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setResult(value);
        this.changed(info);
        break;
      default:
        super.wdSetLong(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>WS_getPcdObjectData</code> of the context of <code>WCRApp</code>.
   */
  class IWS_getPcdObjectDataNode extends Node
  {

    private InternalWCRApp gen_delegate;
    /**
     * Cache for the Response_getPcdObjData child node.
     */
    private IResponse_getPcdObjDataNode gen_nodeResponse_getPcdObjData;

    IWS_getPcdObjectDataNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    public IWS_getPcdObjectDataElement createWS_getPcdObjectDataElement(final Request_WcrSessWsViDocument_getPcdObjectData model)
    {
      return (IWS_getPcdObjectDataElement) this.createElement(model);
    }

    public void bind(final IWS_getPcdObjectDataElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Null clears the node; otherwise the single request object is bound.
     */
    public void bind(final Request_WcrSessWsViDocument_getPcdObjectData model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IWS_getPcdObjectDataElement currentWS_getPcdObjectDataElement()
    {
      return (IWS_getPcdObjectDataElement) this.getCurrentElement();
    }

    
    public IWS_getPcdObjectDataElement getWS_getPcdObjectDataElementAt( final  int index )    
    {
      return (IWS_getPcdObjectDataElement) this.getElementAt(index);
    }

    

    /**
     * Cached lookup under the short child name Response_getPcdObjData.
     */
    public IResponse_getPcdObjDataNode nodeResponse_getPcdObjData()
    {
      if (gen_nodeResponse_getPcdObjData == null)
      {
        gen_nodeResponse_getPcdObjData = (IResponse_getPcdObjDataNode) this.getChildNode("Response_getPcdObjData");
      }
      return gen_nodeResponse_getPcdObjData;
    }

  }
  /** The context element of context node {@link IWS_getPcdObjectDataNode}. **/
  class IWS_getPcdObjectDataElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    private final Request_WcrSessWsViDocument_getPcdObjectData gen_modelInstance;

    public IWS_getPcdObjectDataElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      // The model cast fails unless the reference is a getPcdObjectData request.
      super(info, modelInstance);
      this.gen_modelInstance = (Request_WcrSessWsViDocument_getPcdObjectData) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Request_WcrSessWsViDocument_getPcdObjectData modelObject()
    {
      return this.gen_modelInstance;
    }

    /** Attribute 'to' **/

    /** Attribute name: 'to'. **/
    public static final String TO = "to";

    public long getTo()
    {
      return this.gen_modelInstance.getTo();
    }

    /**
     * Indices for this element are 0 to, 1 type, 2 aggLevel, 3 from, 4 uId and 5 version; to and
     * from are longs while the rest are Strings, so the long ones are skipped by the String
     * accessors.
     */
    public void setTo(final long value)
    {
      this.gen_modelInstance.setTo(value);
      this.changed(0);
    }

    /** Attribute 'type' **/

    /** Attribute name: 'type'. **/
    public static final String TYPE = "type";

    public String getType()
    {
      return this.gen_modelInstance.getType();
    }

    public void setType(final String value)
    {
      this.gen_modelInstance.setType(value);
      this.changed(1);
    }

    /** Attribute 'aggLevel' **/

    /** Attribute name: 'aggLevel'. **/
    public static final String AGG_LEVEL = "aggLevel";

    public String getAggLevel()
    {
      return this.gen_modelInstance.getAggLevel();
    }

    public void setAggLevel(final String value)
    {
      this.gen_modelInstance.setAggLevel(value);
      this.changed(2);
    }

    /** Attribute 'from' **/

    /** Attribute name: 'from'. **/
    public static final String FROM = "from";

    public long getFrom()
    {
      return this.gen_modelInstance.getFrom();
    }

    public void setFrom(final long value)
    {
      this.gen_modelInstance.setFrom(value);
      this.changed(3);
    }

    /** Attribute 'uId' **/

    /** Attribute name: 'uId'. **/
    public static final String U_ID = "uId";

    public String getUId()
    {
      return this.gen_modelInstance.getUId();
    }

    public void setUId(final String value)
    {
      this.gen_modelInstance.setUId(value);
      this.changed(4);
    }

    /** Attribute 'version' **/

    /** Attribute name: 'version'. **/
    public static final String VERSION = "version";

    public String getVersion()
    {
      return this.gen_modelInstance.getVersion();
    }

    public void setVersion(final String value)
    {
      this.gen_modelInstance.setVersion(value);
      this.changed(5);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      // The long attributes at 0 and 3 are boxed into new Long objects; the String ones are
      // returned as held.
      switch (info.getIndex())
      {
      case 0:
        return new Long(this.gen_modelInstance.getTo());
      case 1:
        return this.gen_modelInstance.getType();
      case 2:
        return this.gen_modelInstance.getAggLevel();
      case 3:
        return new Long(this.gen_modelInstance.getFrom());
      case 4:
        return this.gen_modelInstance.getUId();
      case 5:
        return this.gen_modelInstance.getVersion();
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * The long cases accept any Number through longValue(), and the String cases cast, so a null
     * passed for to or from throws while a null String is stored.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setTo(((Number) value).longValue());
        this.changed(info);
        break;
      case 1:
        this.gen_modelInstance.setType((String) value);
        this.changed(info);
        break;
      case 2:
        this.gen_modelInstance.setAggLevel((String) value);
        this.changed(info);
        break;
      case 3:
        this.gen_modelInstance.setFrom(((Number) value).longValue());
        this.changed(info);
        break;
      case 4:
        this.gen_modelInstance.setUId((String) value);
        this.changed(info);
        break;
      case 5:
        this.gen_modelInstance.setVersion((String) value);
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * Serves only to (index 0) and from (index 3).
     */
    protected long wdGetLong(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getTo();
      case 3:
        return this.gen_modelInstance.getFrom();
      default:
        return super.wdGetLong(info);
      }
    }

    /**
     * Primitive stores for to and from; other indices go to the superclass.
     */
    protected void wdSetLong(final IGCIAttributeInfo info, final long value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setTo(value);
        this.changed(info);
        break;
      case 3:
        this.gen_modelInstance.setFrom(value);
        this.changed(info);
        break;
      default:
        super.wdSetLong(info, value);
        break;
      }
    }

    /**
     * Skips indices 0 and 3, which are the long attributes.
     */
    protected String wdGetString(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 1:
        return this.gen_modelInstance.getType();
      case 2:
        return this.gen_modelInstance.getAggLevel();
      case 4:
        return this.gen_modelInstance.getUId();
      case 5:
        return this.gen_modelInstance.getVersion();
      default:
        return super.wdGetString(info);
      }
    }

    /**
     * String stores for type, aggLevel, uId and version.
     */
    protected void wdSetString(final IGCIAttributeInfo info, final String value)
    {
      switch (info.getIndex())
      {
      case 1:
        this.gen_modelInstance.setType(value);
        this.changed(info);
        break;
      case 2:
        this.gen_modelInstance.setAggLevel(value);
        this.changed(info);
        break;
      case 4:
        this.gen_modelInstance.setUId(value);
        this.changed(info);
        break;
      case 5:
        this.gen_modelInstance.setVersion(value);
        this.changed(info);
        break;
      default:
        super.wdSetString(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>Response_getPcdObjData</code> of the context of <code>WCRApp</code>.
   */
  class IResponse_getPcdObjDataNode extends Node
  {

    private InternalWCRApp gen_delegate;

    IResponse_getPcdObjDataNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    public IResponse_getPcdObjDataElement createResponse_getPcdObjDataElement(final Response_WcrSessWsViDocument_getPcdObjectData model)
    {
      return (IResponse_getPcdObjDataElement) this.createElement(model);
    }

    public void bind(final IResponse_getPcdObjDataElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public void bind(final Response_WcrSessWsViDocument_getPcdObjectData model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IResponse_getPcdObjDataElement currentResponse_getPcdObjDataElement()
    {
      return (IResponse_getPcdObjDataElement) this.getCurrentElement();
    }

    /**
     * Reads getResponse() from the parent getPcdObjectData request and binds it as the only
     * element when it is non-null; the parent must be an IWS_getPcdObjectDataElement.
     */
    protected void doSupplyElements()
    {
      final IWDNodeElement element = this.getParentElement();
      final Object modelInstance = ((IWS_getPcdObjectDataElement) element).modelObject().getResponse();
      if (modelInstance != null)
      {
        this.bind(Collections.singletonList(modelInstance));
      }
    }

    

  }
  /** The context element of context node {@link IResponse_getPcdObjDataNode}. **/
  class IResponse_getPcdObjDataElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    private final Response_WcrSessWsViDocument_getPcdObjectData gen_modelInstance;

    /**
     * Wraps a getPcdObjectData response; its class keeps the full model name while the node uses
     * the short one.
     */
    public IResponse_getPcdObjDataElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      super(info, modelInstance);
      this.gen_modelInstance = (Response_WcrSessWsViDocument_getPcdObjectData) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Response_WcrSessWsViDocument_getPcdObjectData modelObject()
    {
      return this.gen_modelInstance;
    }

    /** Attribute 'Result' **/

    /** Attribute name: 'Result'. **/
    public static final String RESULT = "Result";

    /**
     * The response's Result list is returned without copying.
     */
    public java.util.List getResult()
    {
      return this.gen_modelInstance.getResult();
    }

    /**
     * Writes the list into the response and reports index 0.
     */
    public void setResult(final java.util.List value)
    {
      this.gen_modelInstance.setResult(value);
      this.changed(0);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getResult();
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Casts to java.util.List before forwarding to the response.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setResult((java.util.List) value);
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>WS_getTypes</code> of the context of <code>WCRApp</code>.
   */
  class IWS_getTypesNode extends Node
  {

    private InternalWCRApp gen_delegate;
    /**
     * Cache for the Response_getTypes child node.
     */
    private IResponse_getTypesNode gen_nodeResponse_getTypes;

    IWS_getTypesNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    public IWS_getTypesElement createWS_getTypesElement(final Request_WcrSessWsViDocument_getTypes model)
    {
      return (IWS_getTypesElement) this.createElement(model);
    }

    public void bind(final IWS_getTypesElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Null clears the node; otherwise the single request object is bound.
     */
    public void bind(final Request_WcrSessWsViDocument_getTypes model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IWS_getTypesElement currentWS_getTypesElement()
    {
      return (IWS_getTypesElement) this.getCurrentElement();
    }

    
    public IWS_getTypesElement getWS_getTypesElementAt( final  int index )    
    {
      return (IWS_getTypesElement) this.getElementAt(index);
    }

    

    /**
     * Cached lookup of Response_getTypes, retried while it resolves to null.
     */
    public IResponse_getTypesNode nodeResponse_getTypes()
    {
      if (gen_nodeResponse_getTypes == null)
      {
        gen_nodeResponse_getTypes = (IResponse_getTypesNode) this.getChildNode("Response_getTypes");
      }
      return gen_nodeResponse_getTypes;
    }

  }
  /** The context element of context node {@link IWS_getTypesNode}. **/
  class IWS_getTypesElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    /**
     * The getTypes request element exposes no attributes, so modelObject() is the only way to
     * reach its request.
     */
    private final Request_WcrSessWsViDocument_getTypes gen_modelInstance;

    public IWS_getTypesElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      super(info, modelInstance);
      this.gen_modelInstance = (Request_WcrSessWsViDocument_getTypes) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Request_WcrSessWsViDocument_getTypes modelObject()
    {
      return this.gen_modelInstance;
    }

  }
  /**
   * Represents the node <code>Response_getTypes</code> of the context of <code>WCRApp</code>.
   */
  class IResponse_getTypesNode extends Node
  {

    private InternalWCRApp gen_delegate;

    IResponse_getTypesNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    public IResponse_getTypesElement createResponse_getTypesElement(final Response_WcrSessWsViDocument_getTypes model)
    {
      return (IResponse_getTypesElement) this.createElement(model);
    }

    public void bind(final IResponse_getTypesElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public void bind(final Response_WcrSessWsViDocument_getTypes model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IResponse_getTypesElement currentResponse_getTypesElement()
    {
      return (IResponse_getTypesElement) this.getCurrentElement();
    }

    /**
     * Binds the parent getTypes request's response as the only element when getResponse() is
     * non-null.
     */
    protected void doSupplyElements()
    {
      final IWDNodeElement element = this.getParentElement();
      final Object modelInstance = ((IWS_getTypesElement) element).modelObject().getResponse();
      if (modelInstance != null)
      {
        this.bind(Collections.singletonList(modelInstance));
      }
    }

    

  }
  /** The context element of context node {@link IResponse_getTypesNode}. **/
  class IResponse_getTypesElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    private final Response_WcrSessWsViDocument_getTypes gen_modelInstance;

    /**
     * Typed wrapper around a getTypes response object.
     */
    public IResponse_getTypesElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      super(info, modelInstance);
      this.gen_modelInstance = (Response_WcrSessWsViDocument_getTypes) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Response_WcrSessWsViDocument_getTypes modelObject()
    {
      return this.gen_modelInstance;
    }

    /** Attribute 'Result' **/

    /** Attribute name: 'Result'. **/
    public static final String RESULT = "Result";

    /**
     * The Result list is read from the response object each time and not cached.
     */
    public java.util.List getResult()
    {
      return this.gen_modelInstance.getResult();
    }

    /**
     * Replaces the response's list and notifies with index 0.
     */
    public void setResult(final java.util.List value)
    {
      this.gen_modelInstance.setResult(value);
      this.changed(0);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getResult();
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Casts to java.util.List before writing into the response.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setResult((java.util.List) value);
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>WS_getUserData</code> of the context of <code>WCRApp</code>.
   */
  class IWS_getUserDataNode extends Node
  {

    private InternalWCRApp gen_delegate;
    /**
     * Cache for the Response_getUserData child node.
     */
    private IResponse_getUserDataNode gen_nodeResponse_getUserData;

    IWS_getUserDataNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    public IWS_getUserDataElement createWS_getUserDataElement(final Request_WcrSessWsViDocument_getUserData model)
    {
      return (IWS_getUserDataElement) this.createElement(model);
    }

    public void bind(final IWS_getUserDataElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Null clears the node; otherwise the single request object is bound.
     */
    public void bind(final Request_WcrSessWsViDocument_getUserData model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IWS_getUserDataElement currentWS_getUserDataElement()
    {
      return (IWS_getUserDataElement) this.getCurrentElement();
    }

    
    public IWS_getUserDataElement getWS_getUserDataElementAt( final  int index )    
    {
      return (IWS_getUserDataElement) this.getElementAt(index);
    }

    

    /**
     * Cached lookup of Response_getUserData under this node.
     */
    public IResponse_getUserDataNode nodeResponse_getUserData()
    {
      if (gen_nodeResponse_getUserData == null)
      {
        gen_nodeResponse_getUserData = (IResponse_getUserDataNode) this.getChildNode("Response_getUserData");
      }
      return gen_nodeResponse_getUserData;
    }

  }
  /** The context element of context node {@link IWS_getUserDataNode}. **/
  class IWS_getUserDataElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    private final Request_WcrSessWsViDocument_getUserData gen_modelInstance;

    public IWS_getUserDataElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      // The model cast fails unless the reference is a getUserData request.
      super(info, modelInstance);
      this.gen_modelInstance = (Request_WcrSessWsViDocument_getUserData) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Request_WcrSessWsViDocument_getUserData modelObject()
    {
      return this.gen_modelInstance;
    }

    /** Attribute 'to' **/

    /** Attribute name: 'to'. **/
    public static final String TO = "to";

    public long getTo()
    {
      return this.gen_modelInstance.getTo();
    }

    /**
     * Indices for this element are 0 to, 1 aggLevel, 2 from, 3 uId and 4 version; there is no type
     * attribute, so the numbers differ from the getPcdObjectData request even where the names
     * match.
     */
    public void setTo(final long value)
    {
      this.gen_modelInstance.setTo(value);
      this.changed(0);
    }

    /** Attribute 'aggLevel' **/

    /** Attribute name: 'aggLevel'. **/
    public static final String AGG_LEVEL = "aggLevel";

    public String getAggLevel()
    {
      return this.gen_modelInstance.getAggLevel();
    }

    public void setAggLevel(final String value)
    {
      this.gen_modelInstance.setAggLevel(value);
      this.changed(1);
    }

    /** Attribute 'from' **/

    /** Attribute name: 'from'. **/
    public static final String FROM = "from";

    public long getFrom()
    {
      return this.gen_modelInstance.getFrom();
    }

    public void setFrom(final long value)
    {
      this.gen_modelInstance.setFrom(value);
      this.changed(2);
    }

    /** Attribute 'uId' **/

    /** Attribute name: 'uId'. **/
    public static final String U_ID = "uId";

    public String getUId()
    {
      return this.gen_modelInstance.getUId();
    }

    public void setUId(final String value)
    {
      this.gen_modelInstance.setUId(value);
      this.changed(3);
    }

    /** Attribute 'version' **/

    /** Attribute name: 'version'. **/
    public static final String VERSION = "version";

    public String getVersion()
    {
      return this.gen_modelInstance.getVersion();
    }

    public void setVersion(final String value)
    {
      this.gen_modelInstance.setVersion(value);
      this.changed(4);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      // to and from are boxed into new Long objects; the String attributes come straight from the
      // request.
      switch (info.getIndex())
      {
      case 0:
        return new Long(this.gen_modelInstance.getTo());
      case 1:
        return this.gen_modelInstance.getAggLevel();
      case 2:
        return new Long(this.gen_modelInstance.getFrom());
      case 3:
        return this.gen_modelInstance.getUId();
      case 4:
        return this.gen_modelInstance.getVersion();
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Long cases accept any Number via longValue(); String cases cast, and a wrong type throws
     * before the request is changed.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setTo(((Number) value).longValue());
        this.changed(info);
        break;
      case 1:
        this.gen_modelInstance.setAggLevel((String) value);
        this.changed(info);
        break;
      case 2:
        this.gen_modelInstance.setFrom(((Number) value).longValue());
        this.changed(info);
        break;
      case 3:
        this.gen_modelInstance.setUId((String) value);
        this.changed(info);
        break;
      case 4:
        this.gen_modelInstance.setVersion((String) value);
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

    /**
     * Serves only to (index 0) and from (index 2).
     */
    protected long wdGetLong(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getTo();
      case 2:
        return this.gen_modelInstance.getFrom();
      default:
        return super.wdGetLong(info);
      }
    }

    /**
     * Primitive stores for the two long attributes.
     */
    protected void wdSetLong(final IGCIAttributeInfo info, final long value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setTo(value);
        this.changed(info);
        break;
      case 2:
        this.gen_modelInstance.setFrom(value);
        this.changed(info);
        break;
      default:
        super.wdSetLong(info, value);
        break;
      }
    }

    /**
     * Covers the String attributes at indices 1, 3 and 4.
     */
    protected String wdGetString(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 1:
        return this.gen_modelInstance.getAggLevel();
      case 3:
        return this.gen_modelInstance.getUId();
      case 4:
        return this.gen_modelInstance.getVersion();
      default:
        return super.wdGetString(info);
      }
    }

    /**
     * Writes aggLevel, uId or version to the request and reports the change.
     */
    protected void wdSetString(final IGCIAttributeInfo info, final String value)
    {
      switch (info.getIndex())
      {
      case 1:
        this.gen_modelInstance.setAggLevel(value);
        this.changed(info);
        break;
      case 3:
        this.gen_modelInstance.setUId(value);
        this.changed(info);
        break;
      case 4:
        this.gen_modelInstance.setVersion(value);
        this.changed(info);
        break;
      default:
        super.wdSetString(info, value);
        break;
      }
    }

  }
  /**
   * Represents the node <code>Response_getUserData</code> of the context of <code>WCRApp</code>.
   */
  class IResponse_getUserDataNode extends Node
  {

    private InternalWCRApp gen_delegate;

    IResponse_getUserDataNode(final InternalWCRApp delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }

    public IResponse_getUserDataElement createResponse_getUserDataElement(final Response_WcrSessWsViDocument_getUserData model)
    {
      return (IResponse_getUserDataElement) this.createElement(model);
    }

    public void bind(final IResponse_getUserDataElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public void bind(final Response_WcrSessWsViDocument_getUserData model)
    {
      this.bind(model == null ? Collections.EMPTY_LIST : Collections.singletonList(model));
    }

    public IResponse_getUserDataElement currentResponse_getUserDataElement()
    {
      return (IResponse_getUserDataElement) this.getCurrentElement();
    }

    /**
     * Reads getResponse() from the parent getUserData request and binds it as the single element
     * when it is non-null.
     */
    protected void doSupplyElements()
    {
      final IWDNodeElement element = this.getParentElement();
      final Object modelInstance = ((IWS_getUserDataElement) element).modelObject().getResponse();
      if (modelInstance != null)
      {
        this.bind(Collections.singletonList(modelInstance));
      }
    }

    

  }
  /** The context element of context node {@link IResponse_getUserDataNode}. **/
  class IResponse_getUserDataElement extends ModelNodeElement
  {

    private InternalWCRApp gen_delegate;
    private final Response_WcrSessWsViDocument_getUserData gen_modelInstance;

    /**
     * Typed wrapper around a getUserData response object.
     */
    public IResponse_getUserDataElement(final InternalWCRApp delegate, final IGCINodeInfo info, 
                                         final Object modelInstance)
    {
      super(info, modelInstance);
      this.gen_modelInstance = (Response_WcrSessWsViDocument_getUserData) modelInstance;
      this.gen_delegate = delegate;
    }

    /** Returns the associated model instance. */
    public Response_WcrSessWsViDocument_getUserData modelObject()
    {
      return this.gen_modelInstance;
    }

    /** Attribute 'Result' **/

    /** Attribute name: 'Result'. **/
    public static final String RESULT = "Result";

    /**
     * The response's Result list is returned as held, without copying.
     */
    public java.util.List getResult()
    {
      return this.gen_modelInstance.getResult();
    }

    /**
     * Writes the list into the response and reports index 0.
     */
    public void setResult(final java.util.List value)
    {
      this.gen_modelInstance.setResult(value);
      this.changed(0);
    }

    // Delegate methods.
    protected Object wdGetObject(final IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
      case 0:
        return this.gen_modelInstance.getResult();
      default:
        return super.wdGetObject(info);
      }
    }

    /**
     * Casts to java.util.List before forwarding to the response object.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value)
    {
      switch (info.getIndex())
      {
      case 0:
        this.gen_modelInstance.setResult((java.util.List) value);
        this.changed(info);
        break;
      default:
        super.wdSetObject(info, value);
        break;
      }
    }

  }

}
