/*
 * Defines the private interface of a Web Dynpro view that edits a query form: a typed context
 * tree, the view's actions and plugs, and its event handlers. IContextNode is the root of the
 * tree. Its createNode and doCreateElement overrides compare the node info handed in by the
 * framework with the info objects held on the InternalFormView delegate, then build the matching
 * typed node or element. The casts in the accessors throughout the file depend on that dispatch.
 * Form, columns and calendar elements map onto the IPublicWCRApp context, while Temp, Popup and
 * the form labels keep their values in Java fields and report each write through changed. Each WS_
 * node carries a request model object and has a child Response_ node for its result;
 * WDActionEventHandler lists the handler names that the action factory methods bind to.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getAggLevels;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getColumns;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getDbDate;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getTypes;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getAggLevels;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getColumns;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getDbDate;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getTypes;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.sql.Date;
import java.util.Collections;
import java.util.List;

/**
 * The contract the view's controller code works against. It covers the typed context, the outbound
 * plugs, the action objects, the event handler signatures and the used WCRApp controller, so view
 * logic needs nothing outside this interface to reach its data.
 */
public interface IPrivateFormView 
{

  /**
   * Returns the framework's view controller API for this view, for operations this interface does
   * not wrap, such as window and message handling.
   */
  public IWDViewController wdGetAPI();

  /**
   * Root context node of the view. It also acts as a factory: the framework calls its createNode
   * and doCreateElement to build nodes and elements, and both methods return the typed subclasses
   * declared below. The remaining methods are shortcuts that reach nested nodes and their current
   * elements from the root.
   */
  public class IContextNode extends Node 
  {
    
    /**
     * View whose info fields (infoContext, infoInputForm and so on) identify which typed class to
     * build. The same reference is passed on to every node and element created here, so the whole
     * tree shares one delegate.
     */
    private InternalFormView gen_delegate;

    IContextNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
    
    /**
     * Matches nodeInfo with ==, not equals, so only the exact info instances held by the delegate
     * are recognised. The first matching branch decides the class. Any other info falls through to
     * the base Node, and the casts in accessors such as nodeInputForm would then fail with
     * ClassCastException.
     */
    protected Node createNode(final IGCINodeInfo nodeInfo, final Node parentNode, final NodeElement parentElement)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoInputForm)
      {
        return new IInputFormNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoColumns)
      {
        return new IColumnsNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoTemp)
      {
        return new ITempNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoPopup)
      {
        return new IPopupNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoCalendar)
      {
        return new ICalendarNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoWS_getAggLevels)
      {
        return new IWS_getAggLevelsNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoResponse_getAggLevels)
      {
        return new IResponse_getAggLevelsNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoWS_getColumns)
      {
        return new IWS_getColumnsNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoResponse_getColumns)
      {
        return new IResponse_getColumnsNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoWS_getDbDate)
      {
        return new IWS_getDbDateNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoResponse_getDbDate)
      {
        return new IResponse_getDbDateNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoWS_getTypes)
      {
        return new IWS_getTypesNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoResponse_getTypes)
      {
        return new IResponse_getTypesNode(gen_delegate, nodeInfo, parentNode);
      }
      else
      {
              // Node info that belongs to none of this view's known nodes is built as a plain
              // framework node.
              return super.createNode(nodeInfo, parentNode, parentElement);
      }
    }
    
    /**
     * Uses the same identity dispatch for elements. Context, Temp and Popup are built without the
     * reference, because their classes extend NodeElement and store values themselves. All other
     * elements extend MappedNodeElement and receive reference; for WS_ and Response_ nodes this is
     * the model object supplied by the create methods.
     */
    protected NodeElement doCreateElement(final IGCINodeInfo nodeInfo, final Object reference)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoInputForm)
      {
        return new IInputFormElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoColumns)
      {
        return new IColumnsElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoTemp)
      {
        return new ITempElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoPopup)
      {
        return new IPopupElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoCalendar)
      {
        return new ICalendarElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoWS_getAggLevels)
      {
        return new IWS_getAggLevelsElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoResponse_getAggLevels)
      {
        return new IResponse_getAggLevelsElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoWS_getColumns)
      {
        return new IWS_getColumnsElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoResponse_getColumns)
      {
        return new IResponse_getColumnsElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoWS_getDbDate)
      {
        return new IWS_getDbDateElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoResponse_getDbDate)
      {
        return new IResponse_getDbDateElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoWS_getTypes)
      {
        return new IWS_getTypesElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoResponse_getTypes)
      {
        return new IResponse_getTypesElement(gen_delegate, nodeInfo, reference);
      }
      else
      {
        // Unknown node info yields a base element, which the typed create methods here would fail
        // to cast.
        return super.doCreateElement(nodeInfo, reference);
      }
    }

    /**
     * Returns the framework context that this root node belongs to.
     */
    public IWDContext wdGetAPI() {
      return getContext();
    }

    /**
     * Goes through the node's own createElement so that the framework routes back into
     * doCreateElement with infoContext; the cast to IContextElement relies on that dispatch.
     */
    public IContextElement createContextElement()
    {
      return (IContextElement) createElement();
    }

    /**
     * A null element binds an empty list and so clears the node. A non-null element is bound as a
     * one-item list, which makes it the node's only element. Every typed bind(element) method in
     * this file follows this rule.
     */
    public void bind(final IContextElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    public IContextElement currentContextElement()
    {
      return (IContextElement) getCurrentElement();
    }
    
    /**
     * Cache for the InputForm child node. It is filled on the first call to nodeInputForm and then
     * reused. If the lookup returns null, the field stays null and the next call looks the node up
     * again.
     */
    private IInputFormNode gen_nodeInputForm;
    
    public IInputFormNode nodeInputForm()
    {
      if ( gen_nodeInputForm == null )
      {
        gen_nodeInputForm = (IInputFormNode) getChildNode("InputForm");
      }
      return gen_nodeInputForm;
    }

    /**
     * No null check on nodeInputForm(), so a missing InputForm node raises NullPointerException
     * here. currentColumnsElement, by contrast, returns null.
     */
    public IInputFormElement currentInputFormElement()
    {
      return (IInputFormElement) nodeInputForm().getCurrentElement();
    }
    
    
    /**
     * Calls doCreateElement directly with a null reference instead of the child node's
     * createElement. The IInputFormElement is constructed and returned without being added to the
     * InputForm node and without a mapped reference.
     */
    public IInputFormElement createInputFormElement()
    {
      return (IInputFormElement) doCreateElement(gen_delegate.infoInputForm, null);
    }

    /**
     * Walks root to InputForm to Columns and passes -1 as the second getChildNode argument. It
     * returns null when InputForm is missing. The result is not cached here, so each call repeats
     * the lookup.
     */
    public IColumnsNode nodeColumns()
    {
      final IInputFormNode node = nodeInputForm();
      return (node != null ? (IColumnsNode) node.getChildNode("Columns", -1) : null);
    }

    /**
     * Null-safe along the whole chain: a missing InputForm or Columns node gives null rather than
     * an exception.
     */
    public IColumnsElement currentColumnsElement()
    {
      final IColumnsNode node = nodeColumns();
      return (IColumnsElement)(node != null ? node.getCurrentElement() : null);
    }
    
    
    /**
     * Not null-safe: it dereferences nodeColumns() directly. The new element is created by the
     * Columns node itself, so unlike createInputFormElement it belongs to that node.
     */
    public IColumnsElement createColumnsElement()
    {
      return (IColumnsElement) nodeColumns().createElement();
    }

    /**
     * Same path and null behaviour as nodeColumns, but for the Temp child of InputForm.
     */
    public ITempNode nodeTemp()
    {
      final IInputFormNode node = nodeInputForm();
      return (node != null ? (ITempNode) node.getChildNode("Temp", -1) : null);
    }

    public ITempElement currentTempElement()
    {
      final ITempNode node = nodeTemp();
      return (ITempElement)(node != null ? node.getCurrentElement() : null);
    }
    
    
    /**
     * Dereferences nodeTemp() without a check, so it throws NullPointerException when InputForm or
     * Temp is absent.
     */
    public ITempElement createTempElement()
    {
      return (ITempElement) nodeTemp().createElement();
    }

    /**
     * Lazily filled cache for the Popup child, under the same rule as gen_nodeInputForm.
     */
    private IPopupNode gen_nodePopup;
    
    public IPopupNode nodePopup()
    {
      if ( gen_nodePopup == null )
      {
        gen_nodePopup = (IPopupNode) getChildNode("Popup");
      }
      return gen_nodePopup;
    }

    public IPopupElement currentPopupElement()
    {
      // Throws NullPointerException if the Popup child node cannot be found.
      return (IPopupElement) nodePopup().getCurrentElement();
    }
    
    
    /**
     * The null reference makes no difference here, because the IPopupElement constructor takes no
     * reference. The element is returned without being added to the Popup node.
     */
    public IPopupElement createPopupElement()
    {
      return (IPopupElement) doCreateElement(gen_delegate.infoPopup, null);
    }


    /**
     * Lazily filled cache for the Calendar child node.
     */
    private ICalendarNode gen_nodeCalendar;
    
    public ICalendarNode nodeCalendar()
    {
      if ( gen_nodeCalendar == null )
      {
        gen_nodeCalendar = (ICalendarNode) getChildNode("Calendar");
      }
      return gen_nodeCalendar;
    }

    public ICalendarElement currentCalendarElement()
    {
      return (ICalendarElement) nodeCalendar().getCurrentElement();
    }
    
    
    /**
     * Builds an ICalendarElement with a null reference, so it is not tied to any mapped element.
     */
    public ICalendarElement createCalendarElement()
    {
      return (ICalendarElement) doCreateElement(gen_delegate.infoCalendar, null);
    }

    /**
     * Cached lookup of the WS_getAggLevels model node, filled on first use.
     */
    private IWS_getAggLevelsNode gen_nodeWS_getAggLevels;
    
    public IWS_getAggLevelsNode nodeWS_getAggLevels()
    {
      if ( gen_nodeWS_getAggLevels == null )
      {
        gen_nodeWS_getAggLevels = (IWS_getAggLevelsNode) getChildNode("WS_getAggLevels");
      }
      return gen_nodeWS_getAggLevels;
    }

    public IWS_getAggLevelsElement currentWS_getAggLevelsElement()
    {
      return (IWS_getAggLevelsElement) nodeWS_getAggLevels().getCurrentElement();
    }
    
    
    /**
     * The request model passed in becomes the element's reference, which the element's modelObject
     * later returns. The element is constructed through doCreateElement, not added to the node.
     */
    public IWS_getAggLevelsElement createWS_getAggLevelsElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getAggLevels model)
    {
      return (IWS_getAggLevelsElement) doCreateElement( gen_delegate.infoWS_getAggLevels, model);
    }


    /**
     * Response_getAggLevels sits under the WS_getAggLevels node, so this resolves the parent first
     * and returns null if the parent is missing.
     */
    public IResponse_getAggLevelsNode nodeResponse_getAggLevels()
    {
      final IWS_getAggLevelsNode node = nodeWS_getAggLevels();
      return (node != null ? (IResponse_getAggLevelsNode) node.getChildNode("Response_getAggLevels", -1) : null);
    }

    /**
     * Null-safe lookup of the current response element for the aggregation-levels call.
     */
    public IResponse_getAggLevelsElement currentResponse_getAggLevelsElement()
    {
      final IResponse_getAggLevelsNode node = nodeResponse_getAggLevels();
      return (IResponse_getAggLevelsElement)(node != null ? node.getCurrentElement() : null);
    }
    
    
    /**
     * Unlike the request variant, this creates the element through the response node itself, so it
     * belongs to that node. It dereferences nodeResponse_getAggLevels() without a null check.
     */
    public IResponse_getAggLevelsElement createResponse_getAggLevelsElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getAggLevels model)
    {
      return (IResponse_getAggLevelsElement) nodeResponse_getAggLevels().createElement(model);
    }

    /**
     * Cached lookup of the WS_getColumns request node, under the same rules as the
     * aggregation-levels pair above.
     */
    private IWS_getColumnsNode gen_nodeWS_getColumns;
    
    public IWS_getColumnsNode nodeWS_getColumns()
    {
      if ( gen_nodeWS_getColumns == null )
      {
        gen_nodeWS_getColumns = (IWS_getColumnsNode) getChildNode("WS_getColumns");
      }
      return gen_nodeWS_getColumns;
    }

    public IWS_getColumnsElement currentWS_getColumnsElement()
    {
      return (IWS_getColumnsElement) nodeWS_getColumns().getCurrentElement();
    }
    
    
    /**
     * Wraps a getColumns request model in an element through doCreateElement; the model is what
     * modelObject returns.
     */
    public IWS_getColumnsElement createWS_getColumnsElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getColumns model)
    {
      return (IWS_getColumnsElement) doCreateElement( gen_delegate.infoWS_getColumns, model);
    }


    /**
     * Resolves the columns response node through its request parent and returns null when the
     * parent is absent.
     */
    public IResponse_getColumnsNode nodeResponse_getColumns()
    {
      final IWS_getColumnsNode node = nodeWS_getColumns();
      return (node != null ? (IResponse_getColumnsNode) node.getChildNode("Response_getColumns", -1) : null);
    }

    public IResponse_getColumnsElement currentResponse_getColumnsElement()
    {
      final IResponse_getColumnsNode node = nodeResponse_getColumns();
      return (IResponse_getColumnsElement)(node != null ? node.getCurrentElement() : null);
    }
    
    
    /**
     * Creates the response element on the columns response node; this throws if that node cannot
     * be resolved.
     */
    public IResponse_getColumnsElement createResponse_getColumnsElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getColumns model)
    {
      return (IResponse_getColumnsElement) nodeResponse_getColumns().createElement(model);
    }

    /**
     * Cached lookup of the WS_getDbDate request node.
     */
    private IWS_getDbDateNode gen_nodeWS_getDbDate;
    
    public IWS_getDbDateNode nodeWS_getDbDate()
    {
      if ( gen_nodeWS_getDbDate == null )
      {
        gen_nodeWS_getDbDate = (IWS_getDbDateNode) getChildNode("WS_getDbDate");
      }
      return gen_nodeWS_getDbDate;
    }

    public IWS_getDbDateElement currentWS_getDbDateElement()
    {
      return (IWS_getDbDateElement) nodeWS_getDbDate().getCurrentElement();
    }
    
    
    /**
     * Wraps a getDbDate request model in a detached element, in the same way as the other request
     * create methods.
     */
    public IWS_getDbDateElement createWS_getDbDateElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getDbDate model)
    {
      return (IWS_getDbDateElement) doCreateElement( gen_delegate.infoWS_getDbDate, model);
    }


    /**
     * Null-safe path to the DbDate response node under its request node.
     */
    public IResponse_getDbDateNode nodeResponse_getDbDate()
    {
      final IWS_getDbDateNode node = nodeWS_getDbDate();
      return (node != null ? (IResponse_getDbDateNode) node.getChildNode("Response_getDbDate", -1) : null);
    }

    public IResponse_getDbDateElement currentResponse_getDbDateElement()
    {
      final IResponse_getDbDateNode node = nodeResponse_getDbDate();
      return (IResponse_getDbDateElement)(node != null ? node.getCurrentElement() : null);
    }
    
    
    /**
     * Creates a DbDate response element on its node; this is not null-safe.
     */
    public IResponse_getDbDateElement createResponse_getDbDateElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getDbDate model)
    {
      return (IResponse_getDbDateElement) nodeResponse_getDbDate().createElement(model);
    }

    /**
     * Cached lookup of the WS_getTypes request node.
     */
    private IWS_getTypesNode gen_nodeWS_getTypes;
    
    public IWS_getTypesNode nodeWS_getTypes()
    {
      if ( gen_nodeWS_getTypes == null )
      {
        gen_nodeWS_getTypes = (IWS_getTypesNode) getChildNode("WS_getTypes");
      }
      return gen_nodeWS_getTypes;
    }

    public IWS_getTypesElement currentWS_getTypesElement()
    {
      return (IWS_getTypesElement) nodeWS_getTypes().getCurrentElement();
    }
    
    
    /**
     * Wraps a getTypes request model in an element built directly through doCreateElement.
     */
    public IWS_getTypesElement createWS_getTypesElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getTypes model)
    {
      return (IWS_getTypesElement) doCreateElement( gen_delegate.infoWS_getTypes, model);
    }


    /**
     * Null-safe path from the types request node to its Response_getTypes child.
     */
    public IResponse_getTypesNode nodeResponse_getTypes()
    {
      final IWS_getTypesNode node = nodeWS_getTypes();
      return (node != null ? (IResponse_getTypesNode) node.getChildNode("Response_getTypes", -1) : null);
    }

    public IResponse_getTypesElement currentResponse_getTypesElement()
    {
      final IResponse_getTypesNode node = nodeResponse_getTypes();
      return (IResponse_getTypesElement)(node != null ? node.getCurrentElement() : null);
    }
    
    
    /**
     * Creates the types response element on its node; this throws if the node path is missing.
     */
    public IResponse_getTypesElement createResponse_getTypesElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getTypes model)
    {
      return (IResponse_getTypesElement) nodeResponse_getTypes().createElement(model);
    }

  }

  /**
   * Element of the root node. Its single attribute, exception, is reached through a
   * MappedAttribute wrapper rather than a Java field, so values go through the framework's
   * attribute storage.
   */
  public class IContextElement extends NodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'exception'.
     */
    public static final String EXCEPTION = "exception";
    
    /**
     * Wrapper for the exception attribute, created on first use. Each of the six accessors repeats
     * the null check, so they may be called in any order.
     */
    private MappedAttribute _exception;

    public IContextElement(InternalFormView delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /* Base methods for exception */

    public String getException()
    {
      if ( _exception == null )
      {
        // Looks up the attribute info by name (EXCEPTION), while the switch-based accessors below
        // select index 0. Both must refer to the same attribute, or the string accessors and the
        // generic accessors will disagree.
        _exception = new MappedAttribute((wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION)),this);
      }
      return _exception.getString();
    }

    public void setException(final String value)
    {
      if ( _exception == null )
      {
        _exception = new MappedAttribute((wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION)),this);
      }
      _exception.setString(value);
    }

          

    /**
     * Index 0 is exception and is read as an object through the wrapper. Any other index is left
     * to the framework's default handling.
     */
    protected Object wdGetObject(final IGCIAttributeInfo info) 
    {
      switch(info.getIndex()) 
      {
        
        case 0:
          if ( _exception == null )
          {
            _exception = new MappedAttribute((wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION)),this);
          }
          return _exception.getObject();
          
        default:
          return super.wdGetObject(info);
      }
    }

    /**
     * Index 0 writes exception through the wrapper. Other indexes go to the superclass, which
     * handles attributes this class does not declare.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value) 
    {
      switch(info.getIndex()) 
      {
        
        case 0:
          if ( _exception == null )
          {
            _exception = new MappedAttribute((wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION)),this);
          }
          _exception.setObject(value);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }

    /**
     * String read path for exception, used when the framework asks for the attribute by info
     * instead of through getException.
     */
    protected String wdGetString(final IGCIAttributeInfo info) 
    {
      switch(info.getIndex()) 
      {
        
        case 0:
          if ( _exception == null )
          {
            _exception = new MappedAttribute((wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION)),this);
          }
          return _exception.getString();
          
        default:
          return super.wdGetString(info);
      }
    }

    /**
     * String write path for exception, using the same lazy wrapper as setException.
     */
    protected void wdSetString(final IGCIAttributeInfo info, final String value) 
    {
      switch(info.getIndex()) 
      {
        
        case 0:
          if ( _exception == null )
          {
            _exception = new MappedAttribute((wdGetNodeInfoGCI().getAttributeGCI(EXCEPTION)),this);
          }
          _exception.setString(value);
          break;
        default:
          super.wdSetString(info, value);
      }
    }
    

          
  }

  /**
   * Typed node for InputForm, holding the query form element. It exposes its Columns and Temp
   * children through cached lookups.
   */
  public class IInputFormNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IInputFormNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    /**
     * Creates through the node's createElement, so the element is added to this node, unlike
     * IContextNode.createInputFormElement, which only constructs one.
     */
    public IInputFormElement createInputFormElement()
    {
      return (IInputFormElement) createElement();
    }

    public void bind(final IInputFormElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    public IInputFormElement currentInputFormElement()
    {
      return (IInputFormElement) getCurrentElement();
    }
    
    /**
     * Cast accessor for the element at the given index; the index range is whatever the node
     * currently holds.
     */
    public IInputFormElement getInputFormElementAt(final int index)
    {
      return (IInputFormElement) getElementAt(index);
    }

    /**
     * Cache filled by nodeColumns. IContextNode.nodeColumns does not use it and calls getChildNode
     * with two arguments instead.
     */
    private IColumnsNode gen_nodeColumns;
    
    public IColumnsNode nodeColumns()
    {
      if ( gen_nodeColumns == null )
      {
        gen_nodeColumns = (IColumnsNode) getChildNode("Columns");
      }
      return gen_nodeColumns;
    }

    /**
     * Cache for the Temp child, filled on the first call to nodeTemp.
     */
    private ITempNode gen_nodeTemp;
    
    public ITempNode nodeTemp()
    {
      if ( gen_nodeTemp == null )
      {
        gen_nodeTemp = (ITempNode) getChildNode("Temp");
      }
      return gen_nodeTemp;
    }

  }

  /**
   * Form element mapped onto IPublicWCRApp.IInputFormElement. Indexes 0 to 4 (aggLevel, type,
   * from, to, uniqueId) are mapped and handled by the superclass. Indexes 5 and 6 (fromLabel,
   * toLabel) live in local fields. The index numbers must match the attribute order in the node
   * info; reordering that order would send values to the wrong attribute.
   */
  public class IInputFormElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'aggLevel'.
     */
    public static final String AGG_LEVEL = "aggLevel";
    
    /**
     * OIF Constant - java name of context attribute 'type'.
     */
    public static final String TYPE = "type";
    
    /**
     * OIF Constant - java name of context attribute 'from'.
     */
    public static final String FROM = "from";
    
    /**
     * OIF Constant - java name of context attribute 'to'.
     */
    public static final String TO = "to";
    
    /**
     * OIF Constant - java name of context attribute 'uniqueId'.
     */
    public static final String UNIQUE_ID = "uniqueId";
    
    /**
     * OIF Constant - java name of context attribute 'fromLabel'.
     */
    public static final String FROM_LABEL = "fromLabel";
    
    /**
     * Local storage for index 5. Because it is not mapped, its value stays on this view element
     * and is not seen through the mapped element.
     */
    private String _fromLabel;
    /**
     * OIF Constant - java name of context attribute 'toLabel'.
     */
    public static final String TO_LABEL = "toLabel";
    
    private String _toLabel;

    public IInputFormElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    /**
     * Returns the WCRApp context element that this element is mapped to; the cast assumes that
     * mapping target type.
     */
    public IPublicWCRApp.IInputFormElement mappedInputFormElement() 
    {
      return (IPublicWCRApp.IInputFormElement) wdGetMappedElement();
    }
    

    /* Base methods for aggLevel */

    public String getAggLevel()
    {
      // Reads index 0 through wdGetString. The override below passes index 0 on to the superclass,
      // which resolves the mapped value.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setAggLevel(final String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

          
    /* Base methods for type */

    public String getType()
    {
      // Index 1 is type, passed on to the mapped storage.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    public void setType(final String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

          
    /* Base methods for from */

    public String getFrom()
    {
      // Index 2 is from, kept as a string here.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }

    public void setFrom(final String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

          
    /* Base methods for to */

    public String getTo()
    {
      // Index 3 is to, also string-typed.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
    }

    public void setTo(final String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }

          
    /* Base methods for uniqueId */

    public String getUniqueId()
    {
      // Index 4 is uniqueId, the last mapped attribute.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
    }

    public void setUniqueId(final String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }

          
    /**
     * Returns the field directly; it is null until some code sets it.
     */
    public String getFromLabel()
    {
      return _fromLabel;
    }

    /**
     * The value is stored outside framework storage, so changed(5) is what tells the framework
     * that attribute 5 now has a new value.
     */
    public void setFromLabel(final String value)
    {
      _fromLabel = value;
      // is a single value 'transient' attribute
      changed(5);
    }

          
    public String getToLabel()
    {
      return _toLabel;
    }

    /**
     * Same as setFromLabel for index 6; without changed(6), the framework would not register the
     * new toLabel value.
     */
    public void setToLabel(final String value)
    {
      _toLabel = value;
      // is a single value 'transient' attribute
      changed(6);
    }

          

    /**
     * Intercepts indexes 5 and 6 so that generic object access sees the label fields. Every other
     * index reaches the mapped storage through super.
     */
    protected Object wdGetObject(final IGCIAttributeInfo info) 
    {
      switch(info.getIndex()) 
      {
        
        case 5:
          return _fromLabel;
          
        case 6:
          return _toLabel;
          
        default:
          return super.wdGetObject(info);
      }
    }

    /**
     * Casts the value to String for indexes 5 and 6, so passing any other type throws
     * ClassCastException. changed(info) is the by-info form of the notification that setFromLabel
     * sends by index.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value) 
    {
      switch(info.getIndex()) 
      {
        
        case 5:
          _fromLabel = (String) value;
          changed(info);
          break;
        case 6:
          _toLabel = (String) value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }

    /**
     * String read path, which mirrors wdGetObject for the two local labels.
     */
    protected String wdGetString(final IGCIAttributeInfo info) 
    {
      switch(info.getIndex()) 
      {
        
        case 5:
          return _fromLabel;
          
        case 6:
          return _toLabel;
          
        default:
          return super.wdGetString(info);
      }
    }

    /**
     * String write path for the labels. It updates the field and reports the change, as the object
     * path does.
     */
    protected void wdSetString(final IGCIAttributeInfo info, final String value) 
    {
      switch(info.getIndex()) 
      {
        
        case 5:
          _fromLabel = value;
          changed(info);
          break;
        case 6:
          _toLabel = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
      }
    }
    

          
  }

  /**
   * Typed node for Columns under InputForm; its elements are mapped to the WCRApp columns
   * elements.
   */
  public class IColumnsNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IColumnsNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    /**
     * Adds a new element to this node by way of the factory's doCreateElement.
     */
    public IColumnsElement createColumnsElement()
    {
      return (IColumnsElement) createElement();
    }

    public void bind(final IColumnsElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    public IColumnsElement currentColumnsElement()
    {
      return (IColumnsElement) getCurrentElement();
    }
    
    /**
     * Cast accessor for the element at the given index in the Columns list.
     */
    public IColumnsElement getColumnsElementAt(final int index)
    {
      return (IColumnsElement) getElementAt(index);
    }

  }

  /**
   * One column entry, with text at index 0 and checked at index 1. Both are mapped, so both read
   * and write the WCRApp element behind it.
   */
  public class IColumnsElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'text'.
     */
    public static final String TEXT = "text";
    
    /**
     * OIF Constant - java name of context attribute 'checked'.
     */
    public static final String CHECKED = "checked";
    

    public IColumnsElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    /**
     * Mapped WCRApp columns element behind this view element.
     */
    public IPublicWCRApp.IColumnsElement mappedColumnsElement() 
    {
      return (IPublicWCRApp.IColumnsElement) wdGetMappedElement();
    }
    

    /* Base methods for text */

    public String getText()
    {
      // Reads index 0, the column's text, as a string.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setText(final String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

          
    /* Base methods for checked */

    public boolean getChecked()
    {
      // Reads index 1 through the framework's boolean accessor; no local field is involved.
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    /**
     * Writes the checked flag to the mapped storage through the boolean setter.
     */
    public void setChecked(final boolean value)
    {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

          

          
  }

  /**
   * Typed node for Temp under InputForm; its elements keep their values locally.
   */
  public class ITempNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    ITempNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    /**
     * Creates a Temp element on this node through the factory.
     */
    public ITempElement createTempElement()
    {
      return (ITempElement) createElement();
    }

    public void bind(final ITempElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    public ITempElement currentTempElement()
    {
      return (ITempElement) getCurrentElement();
    }
    
    /**
     * Cast accessor for the element at the given index in Temp.
     */
    public ITempElement getTempElementAt(final int index)
    {
      return (ITempElement) getElementAt(index);
    }

  }

  /**
   * Element with four local string attributes: from at index 0, fromHour at 1, to at 2 and toHour
   * at 3. None is mapped, so values stay on this view element. Each setter reports its index
   * through changed.
   */
  public class ITempElement extends NodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'from'.
     */
    public static final String FROM = "from";
    
    /**
     * Index 0 storage; it starts null.
     */
    private String _from;
    /**
     * OIF Constant - java name of context attribute 'fromHour'.
     */
    public static final String FROM_HOUR = "fromHour";
    
    private String _fromHour;
    /**
     * OIF Constant - java name of context attribute 'to'.
     */
    public static final String TO = "to";
    
    private String _to;
    /**
     * OIF Constant - java name of context attribute 'toHour'.
     */
    public static final String TO_HOUR = "toHour";
    
    private String _toHour;

    public ITempElement(InternalFormView delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /* Base methods for from */

    public String getFrom()
    {
      return _from;
    }

    /**
     * Stores the value and then reports index 0 as changed, so the framework registers the new
     * value.
     */
    public void setFrom(final String value)
    {
      _from = value;
      // is a single value 'transient' attribute
      changed(0);
    }

          
    /* Base methods for fromHour */

    public String getFromHour()
    {
      return _fromHour;
    }

    /**
     * Stores the value and reports index 1 as changed.
     */
    public void setFromHour(final String value)
    {
      _fromHour = value;
      // is a single value 'transient' attribute
      changed(1);
    }

          
    /* Base methods for to */

    public String getTo()
    {
      return _to;
    }

    /**
     * Stores the value and reports index 2 as changed.
     */
    public void setTo(final String value)
    {
      _to = value;
      // is a single value 'transient' attribute
      changed(2);
    }

          
    /* Base methods for toHour */

    public String getToHour()
    {
      return _toHour;
    }

    /**
     * Stores the value and reports index 3 as changed, matching the toHour case in the switches
     * below.
     */
    public void setToHour(final String value)
    {
      _toHour = value;
      // is a single value 'transient' attribute
      changed(3);
    }

          

    /**
     * Object reads for indexes 0 to 3 come from the four fields; any other index goes to super.
     */
    protected Object wdGetObject(final IGCIAttributeInfo info) 
    {
      switch(info.getIndex()) 
      {
        
        case 0:
          return _from;
          
        case 1:
          return _fromHour;
          
        case 2:
          return _to;
          
        case 3:
          return _toHour;
          
        default:
          return super.wdGetObject(info);
      }
    }

    /**
     * Casts to String for indexes 0 to 3, so a value of another type throws ClassCastException
     * before any field changes.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value) 
    {
      switch(info.getIndex()) 
      {
        
        case 0:
          _from = (String) value;
          changed(info);
          break;
        case 1:
          _fromHour = (String) value;
          changed(info);
          break;
        case 2:
          _to = (String) value;
          changed(info);
          break;
        case 3:
          _toHour = (String) value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }

    /**
     * String read path over the same four fields, with the same index mapping as wdGetObject.
     */
    protected String wdGetString(final IGCIAttributeInfo info) 
    {
      switch(info.getIndex()) 
      {
        
        case 0:
          return _from;
          
        case 1:
          return _fromHour;
          
        case 2:
          return _to;
          
        case 3:
          return _toHour;
          
        default:
          return super.wdGetString(info);
      }
    }

    /**
     * String write path; each case stores the field and then reports the change by info.
     */
    protected void wdSetString(final IGCIAttributeInfo info, final String value) 
    {
      switch(info.getIndex()) 
      {
        
        case 0:
          _from = value;
          changed(info);
          break;
        case 1:
          _fromHour = value;
          changed(info);
          break;
        case 2:
          _to = value;
          changed(info);
          break;
        case 3:
          _toHour = value;
          changed(info);
          break;
        default:
          super.wdSetString(info, value);
      }
    }
    

          
  }

  /**
   * Typed node for Popup. Unlike the other nodes, it has no index accessor, only the current
   * element.
   */
  public class IPopupNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IPopupNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    public IPopupElement createPopupElement()
    {
      return (IPopupElement) createElement();
    }

    public void bind(final IPopupElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    public IPopupElement currentPopupElement()
    {
      return (IPopupElement) getCurrentElement();
    }
    

  }

  /**
   * Holds the IWDWindow of an open popup at index 0, in a local field. Only the object accessors
   * are overridden, so a string read of index 0 goes to the superclass rather than to this field.
   */
  public class IPopupElement extends NodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'WindowInstance'.
     */
    public static final String WINDOW_INSTANCE = "WindowInstance";
    
    /**
     * Window reference, which stays null until setWindowInstance or wdSetObject stores one.
     */
    private IWDWindow _windowInstance;

    public IPopupElement(InternalFormView delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /* Base methods for WindowInstance */

    public IWDWindow getWindowInstance()
    {
      return _windowInstance;
    }

    /**
     * Stores the window and reports attribute 0 as changed, so the framework sees the new
     * reference.
     */
    public void setWindowInstance(final IWDWindow value)
    {
      _windowInstance = value;
      // is a single value 'transient' attribute
      changed(0);
    }

          

    /**
     * Returns the stored window for index 0; other indexes are handled by super.
     */
    protected Object wdGetObject(final IGCIAttributeInfo info) 
    {
      switch(info.getIndex()) 
      {
        
        case 0:
          return _windowInstance;
          
        default:
          return super.wdGetObject(info);
      }
    }

    /**
     * Casts to IWDWindow for index 0, so any other object type throws ClassCastException.
     */
    protected void wdSetObject(final IGCIAttributeInfo info, final Object value) 
    {
      switch(info.getIndex()) 
      {
        
        case 0:
          _windowInstance = (IWDWindow) value;
          changed(info);
          break;
        default:
          super.wdSetObject(info, value);
      }
    }
    

          
  }

  /**
   * Typed node for Calendar, whose elements map to the WCRApp calendar elements.
   */
  public class ICalendarNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    ICalendarNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    public ICalendarElement createCalendarElement()
    {
      return (ICalendarElement) createElement();
    }

    public void bind(final ICalendarElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    public ICalendarElement currentCalendarElement()
    {
      return (ICalendarElement) getCurrentElement();
    }
    
    /**
     * Cast accessor for the calendar element at the given index.
     */
    public ICalendarElement getCalendarElementAt(final int index)
    {
      return (ICalendarElement) getElementAt(index);
    }

  }

  /**
   * Mapped calendar element with from at index 0 and to at index 1, both java.sql.Date values
   * handled through the object accessors.
   */
  public class ICalendarElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'from'.
     */
    public static final String FROM = "from";
    
    /**
     * OIF Constant - java name of context attribute 'to'.
     */
    public static final String TO = "to";
    

    public ICalendarElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    public IPublicWCRApp.ICalendarElement mappedCalendarElement() 
    {
      return (IPublicWCRApp.ICalendarElement) wdGetMappedElement();
    }
    

    /* Base methods for from */

    public Date getFrom()
    {
      // Casts the stored object to java.sql.Date; a value of any other class stored at index 0
      // would throw ClassCastException here.
      return (Date) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    /**
     * Writes the date object at index 0 to the mapped storage.
     */
    public void setFrom(final Date value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

          
    /* Base methods for to */

    public Date getTo()
    {
      // Reads index 1 and casts it to java.sql.Date, as getFrom does.
      return (Date) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    /**
     * Writes the end date object at index 1.
     */
    public void setTo(final Date value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

          

          
  }

  /**
   * Model node for the getAggLevels request. Elements wrap request model objects, and
   * Response_getAggLevels is its cached child.
   */
  public class IWS_getAggLevelsNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IWS_getAggLevelsNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    /**
     * Creates an element on this node that wraps the given request model.
     */
    public IWS_getAggLevelsElement createWS_getAggLevelsElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getAggLevels model)
    {
      return (IWS_getAggLevelsElement) createElement( model);
    }

    public void bind(final IWS_getAggLevelsElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    /**
     * Binds the request model itself rather than an element. A null model clears the node, and a
     * non-null model becomes the single bound object.
     */
    public void bind(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getAggLevels model)
    {
      bind( (model == null ? Collections.EMPTY_LIST : Collections.singletonList(model)) );
    }

    public IWS_getAggLevelsElement currentWS_getAggLevelsElement()
    {
      return (IWS_getAggLevelsElement) getCurrentElement();
    }
    
    public IWS_getAggLevelsElement getWS_getAggLevelsElementAt(final int index)
    {
      return (IWS_getAggLevelsElement) getElementAt(index);
    }

    /**
     * Cache for the response child, filled on the first call to nodeResponse_getAggLevels.
     */
    private IResponse_getAggLevelsNode gen_nodeResponse_getAggLevels;
    
    public IResponse_getAggLevelsNode nodeResponse_getAggLevels()
    {
      if ( gen_nodeResponse_getAggLevels == null )
      {
        gen_nodeResponse_getAggLevels = (IResponse_getAggLevelsNode) getChildNode("Response_getAggLevels");
      }
      return gen_nodeResponse_getAggLevels;
    }

  }

  /**
   * Request element with no attributes of its own; its data is reached through modelObject.
   */
  public class IWS_getAggLevelsElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;

    public IWS_getAggLevelsElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    public IPublicWCRApp.IWS_getAggLevelsElement mappedWS_getAggLevelsElement() 
    {
      return (IPublicWCRApp.IWS_getAggLevelsElement) wdGetMappedElement();
    }
    

    /**
     * Casts the element's model to the getAggLevels request type; this holds when the element was
     * created from such a model.
     */
    public com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getAggLevels modelObject() 
    {
      return (com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getAggLevels) model();
    }

  }

  /**
   * Model node for the getAggLevels response, with the same bind rules as the request node.
   */
  public class IResponse_getAggLevelsNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IResponse_getAggLevelsNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    public IResponse_getAggLevelsElement createResponse_getAggLevelsElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getAggLevels model)
    {
      return (IResponse_getAggLevelsElement) createElement( model);
    }

    public void bind(final IResponse_getAggLevelsElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    /**
     * Binds a response model directly; null clears the node.
     */
    public void bind(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getAggLevels model)
    {
      bind( (model == null ? Collections.EMPTY_LIST : Collections.singletonList(model)) );
    }

    public IResponse_getAggLevelsElement currentResponse_getAggLevelsElement()
    {
      return (IResponse_getAggLevelsElement) getCurrentElement();
    }
    

  }

  /**
   * Response element with one attribute, Result, at index 0, returned as a raw List.
   */
  public class IResponse_getAggLevelsElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'Result'.
     */
    public static final String RESULT = "Result";
    

    public IResponse_getAggLevelsElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    public IPublicWCRApp.IResponse_getAggLevelsElement mappedResponse_getAggLevelsElement() 
    {
      return (IPublicWCRApp.IResponse_getAggLevelsElement) wdGetMappedElement();
    }
    

    /**
     * Casts the element's model to the getAggLevels response type.
     */
    public com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getAggLevels modelObject() 
    {
      return (com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getAggLevels) model();
    }

    /* Base methods for Result */

    public List getResult()
    {
      // Reads index 0 as an object and casts it to List; the element type of the list is not fixed
      // by this code.
      return (List) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    /**
     * Writes the list object at index 0 to the model-backed storage.
     */
    public void setResult(final List value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

          

          
  }

  /**
   * Model node for the getColumns request, with the same structure as the getAggLevels request
   * node.
   */
  public class IWS_getColumnsNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IWS_getColumnsNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    public IWS_getColumnsElement createWS_getColumnsElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getColumns model)
    {
      return (IWS_getColumnsElement) createElement( model);
    }

    public void bind(final IWS_getColumnsElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    /**
     * Binds a getColumns request model directly; null empties the node.
     */
    public void bind(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getColumns model)
    {
      bind( (model == null ? Collections.EMPTY_LIST : Collections.singletonList(model)) );
    }

    public IWS_getColumnsElement currentWS_getColumnsElement()
    {
      return (IWS_getColumnsElement) getCurrentElement();
    }
    
    public IWS_getColumnsElement getWS_getColumnsElementAt(final int index)
    {
      return (IWS_getColumnsElement) getElementAt(index);
    }

    private IResponse_getColumnsNode gen_nodeResponse_getColumns;
    
    /**
     * Cached lookup of the columns response child.
     */
    public IResponse_getColumnsNode nodeResponse_getColumns()
    {
      if ( gen_nodeResponse_getColumns == null )
      {
        gen_nodeResponse_getColumns = (IResponse_getColumnsNode) getChildNode("Response_getColumns");
      }
      return gen_nodeResponse_getColumns;
    }

  }

  /**
   * Request element for getColumns, with one mapped string attribute, type, at index 0.
   */
  public class IWS_getColumnsElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'type'.
     */
    public static final String TYPE = "type";
    

    public IWS_getColumnsElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    public IPublicWCRApp.IWS_getColumnsElement mappedWS_getColumnsElement() 
    {
      return (IPublicWCRApp.IWS_getColumnsElement) wdGetMappedElement();
    }
    

    public com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getColumns modelObject() 
    {
      return (com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getColumns) model();
    }

    /* Base methods for type */

    public String getType()
    {
      // Reads the request's type parameter at index 0.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    /**
     * Sets the type parameter at index 0 through the mapped storage.
     */
    public void setType(final String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

          

          
  }

  /**
   * Model node for the getColumns response.
   */
  public class IResponse_getColumnsNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IResponse_getColumnsNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    public IResponse_getColumnsElement createResponse_getColumnsElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getColumns model)
    {
      return (IResponse_getColumnsElement) createElement( model);
    }

    public void bind(final IResponse_getColumnsElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    /**
     * Binds a getColumns response model; null clears the node.
     */
    public void bind(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getColumns model)
    {
      bind( (model == null ? Collections.EMPTY_LIST : Collections.singletonList(model)) );
    }

    public IResponse_getColumnsElement currentResponse_getColumnsElement()
    {
      return (IResponse_getColumnsElement) getCurrentElement();
    }
    

  }

  /**
   * getColumns response element, whose Result at index 0 is a List.
   */
  public class IResponse_getColumnsElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'Result'.
     */
    public static final String RESULT = "Result";
    

    public IResponse_getColumnsElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    public IPublicWCRApp.IResponse_getColumnsElement mappedResponse_getColumnsElement() 
    {
      return (IPublicWCRApp.IResponse_getColumnsElement) wdGetMappedElement();
    }
    

    public com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getColumns modelObject() 
    {
      return (com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getColumns) model();
    }

    /* Base methods for Result */

    public List getResult()
    {
      // Casts the Result object at index 0 to List.
      return (List) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setResult(final List value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

          

          
  }

  /**
   * Model node for the getDbDate request, with a cached Response_getDbDate child.
   */
  public class IWS_getDbDateNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IWS_getDbDateNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    public IWS_getDbDateElement createWS_getDbDateElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getDbDate model)
    {
      return (IWS_getDbDateElement) createElement( model);
    }

    public void bind(final IWS_getDbDateElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    /**
     * Binds a getDbDate request model directly; null empties the node.
     */
    public void bind(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getDbDate model)
    {
      bind( (model == null ? Collections.EMPTY_LIST : Collections.singletonList(model)) );
    }

    public IWS_getDbDateElement currentWS_getDbDateElement()
    {
      return (IWS_getDbDateElement) getCurrentElement();
    }
    
    public IWS_getDbDateElement getWS_getDbDateElementAt(final int index)
    {
      return (IWS_getDbDateElement) getElementAt(index);
    }

    private IResponse_getDbDateNode gen_nodeResponse_getDbDate;
    
    public IResponse_getDbDateNode nodeResponse_getDbDate()
    {
      if ( gen_nodeResponse_getDbDate == null )
      {
        gen_nodeResponse_getDbDate = (IResponse_getDbDateNode) getChildNode("Response_getDbDate");
      }
      return gen_nodeResponse_getDbDate;
    }

  }

  /**
   * Request element for getDbDate with two string parameters: uId at index 0 and version at index
   * 1.
   */
  public class IWS_getDbDateElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'uId'.
     */
    public static final String U_ID = "uId";
    
    /**
     * OIF Constant - java name of context attribute 'version'.
     */
    public static final String VERSION = "version";
    

    public IWS_getDbDateElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    public IPublicWCRApp.IWS_getDbDateElement mappedWS_getDbDateElement() 
    {
      return (IPublicWCRApp.IWS_getDbDateElement) wdGetMappedElement();
    }
    

    public com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getDbDate modelObject() 
    {
      return (com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getDbDate) model();
    }

    /* Base methods for uId */

    public String getUId()
    {
      // Reads the uId parameter at index 0.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setUId(final String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

          
    /* Base methods for version */

    public String getVersion()
    {
      // Reads the version parameter at index 1.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    public void setVersion(final String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

          

          
  }

  /**
   * Model node for the getDbDate response.
   */
  public class IResponse_getDbDateNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IResponse_getDbDateNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    public IResponse_getDbDateElement createResponse_getDbDateElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getDbDate model)
    {
      return (IResponse_getDbDateElement) createElement( model);
    }

    public void bind(final IResponse_getDbDateElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    /**
     * Binds a getDbDate response model; null clears the node.
     */
    public void bind(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getDbDate model)
    {
      bind( (model == null ? Collections.EMPTY_LIST : Collections.singletonList(model)) );
    }

    public IResponse_getDbDateElement currentResponse_getDbDateElement()
    {
      return (IResponse_getDbDateElement) getCurrentElement();
    }
    

  }

  /**
   * getDbDate response element, whose Result at index 0 is a primitive long rather than a List.
   */
  public class IResponse_getDbDateElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'Result'.
     */
    public static final String RESULT = "Result";
    

    public IResponse_getDbDateElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    public IPublicWCRApp.IResponse_getDbDateElement mappedResponse_getDbDateElement() 
    {
      return (IPublicWCRApp.IResponse_getDbDateElement) wdGetMappedElement();
    }
    

    public com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getDbDate modelObject() 
    {
      return (com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getDbDate) model();
    }

    /* Base methods for Result */

    public long getResult()
    {
      // Uses the framework's long accessor, so the value comes back as a primitive with no cast.
      return wdGetLong(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    /**
     * Writes the long Result at index 0.
     */
    public void setResult(final long value)
    {
      wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

          

          
  }

  /**
   * Model node for the getTypes request, with a cached Response_getTypes child.
   */
  public class IWS_getTypesNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IWS_getTypesNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    public IWS_getTypesElement createWS_getTypesElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getTypes model)
    {
      return (IWS_getTypesElement) createElement( model);
    }

    public void bind(final IWS_getTypesElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    /**
     * Binds a getTypes request model directly; null empties the node.
     */
    public void bind(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getTypes model)
    {
      bind( (model == null ? Collections.EMPTY_LIST : Collections.singletonList(model)) );
    }

    public IWS_getTypesElement currentWS_getTypesElement()
    {
      return (IWS_getTypesElement) getCurrentElement();
    }
    
    public IWS_getTypesElement getWS_getTypesElementAt(final int index)
    {
      return (IWS_getTypesElement) getElementAt(index);
    }

    private IResponse_getTypesNode gen_nodeResponse_getTypes;
    
    public IResponse_getTypesNode nodeResponse_getTypes()
    {
      if ( gen_nodeResponse_getTypes == null )
      {
        gen_nodeResponse_getTypes = (IResponse_getTypesNode) getChildNode("Response_getTypes");
      }
      return gen_nodeResponse_getTypes;
    }

  }

  /**
   * Request element for getTypes with no attributes; its data is reached only through modelObject.
   */
  public class IWS_getTypesElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;

    public IWS_getTypesElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    public IPublicWCRApp.IWS_getTypesElement mappedWS_getTypesElement() 
    {
      return (IPublicWCRApp.IWS_getTypesElement) wdGetMappedElement();
    }
    

    public com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getTypes modelObject() 
    {
      return (com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getTypes) model();
    }

  }

  /**
   * Model node for the getTypes response.
   */
  public class IResponse_getTypesNode extends Node 
  {
    private InternalFormView gen_delegate;
    
    IResponse_getTypesNode(InternalFormView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    
    
    public IResponse_getTypesElement createResponse_getTypesElement(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getTypes model)
    {
      return (IResponse_getTypesElement) createElement( model);
    }

    public void bind(final IResponse_getTypesElement element)
    {
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }

    /**
     * Binds a getTypes response model; null clears the node.
     */
    public void bind(final com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getTypes model)
    {
      bind( (model == null ? Collections.EMPTY_LIST : Collections.singletonList(model)) );
    }

    public IResponse_getTypesElement currentResponse_getTypesElement()
    {
      return (IResponse_getTypesElement) getCurrentElement();
    }
    

  }

  /**
   * getTypes response element, with a List-valued Result at index 0.
   */
  public class IResponse_getTypesElement extends MappedNodeElement 
  {

    private InternalFormView gen_delegate;
    /**
     * OIF Constant - java name of context attribute 'Result'.
     */
    public static final String RESULT = "Result";
    

    public IResponse_getTypesElement(InternalFormView delegate, IGCINodeInfo info, Object reference)
    {
      super(info,reference);
      gen_delegate = delegate;
    }


    public IPublicWCRApp.IResponse_getTypesElement mappedResponse_getTypesElement() 
    {
      return (IPublicWCRApp.IResponse_getTypesElement) wdGetMappedElement();
    }
    

    public com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getTypes modelObject() 
    {
      return (com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getTypes) model();
    }

    /* Base methods for Result */

    public List getResult()
    {
      // Casts the Result object at index 0 to List, as the other list responses do.
      return (List) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setResult(final List value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

          

          
  }

  /**
   * Returns the root context as the typed IContextNode, the starting point for every accessor
   * above.
   */
  public IContextNode wdGetContext();

  /**
   *  Checks whether the given date is in a valid format
   */
  public boolean checkDateFormat(final String dateNum, String dateString, String dateText);

  /**
   *  Fire out plug 'FormOut'
   */
  public void wdFirePlugFormOut();

  /**
   *  Fire out plug 'ContentOut'
   */
  public void wdFirePlugContentOut();

  /**
   * Fixed set of action handler descriptors. Each constant holds the name of the handler method,
   * the validating flag and the parameter specification. The name must match one of the onAction
   * methods declared below, and all six constants pass true for isValidating.
   */
  public static final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    /**
     * Handler with no parameters for onActionSubmitClicked.
     */
    public static final WDActionEventHandler SUBMIT_CLICKED =
      new WDActionEventHandler(
        "onActionSubmitClicked",
        true,
        NO_PARAMETERS
      );

    /**
     * The only descriptor with a parameter. The name and type pair checkBoxState/boolean matches
     * the extra argument of onActionHandleCheckBox, and changing one without the other breaks the
     * binding.
     */
    public static final WDActionEventHandler HANDLE_CHECK_BOX =
      new WDActionEventHandler(
        "onActionHandleCheckBox",
        true,
        new Object[]{new String[]{"checkBoxState","boolean"}}
      );

    /**
     * Parameterless descriptor for onActionAggLevelChanged.
     */
    public static final WDActionEventHandler AGG_LEVEL_CHANGED =
      new WDActionEventHandler(
        "onActionAggLevelChanged",
        true,
        NO_PARAMETERS
      );

    /**
     * Parameterless descriptor for onActionTypeChanged.
     */
    public static final WDActionEventHandler TYPE_CHANGED =
      new WDActionEventHandler(
        "onActionTypeChanged",
        true,
        NO_PARAMETERS
      );

    /**
     * Parameterless descriptor for onActionShowCalendarPopup.
     */
    public static final WDActionEventHandler SHOW_CALENDAR_POPUP =
      new WDActionEventHandler(
        "onActionShowCalendarPopup",
        true,
        NO_PARAMETERS
      );

    /**
     * Parameterless descriptor for onActionShowAggregatorPopup.
     */
    public static final WDActionEventHandler SHOW_AGGREGATOR_POPUP =
      new WDActionEventHandler(
        "onActionShowAggregatorPopup",
        true,
        NO_PARAMETERS
      );

    /**
     * Private, so the six constants above are the only instances; new handlers need a new constant
     * here.
     */
    private WDActionEventHandler(String name, boolean isValidating, Object[] parameters)
    {
      super(name, isValidating, parameters);
    }
  }



  /**
   * Handler named by SUBMIT_CLICKED.
   */
  public void onActionSubmitClicked(final IWDCustomEvent wdEvent );


  /**
   * Handler named by HANDLE_CHECK_BOX. The checkBoxState argument is the boolean declared in that
   * descriptor's parameter list.
   */
  public void onActionHandleCheckBox(final IWDCustomEvent wdEvent ,
      final boolean checkBoxState );


  /**
   * Handler named by AGG_LEVEL_CHANGED.
   */
  public void onActionAggLevelChanged(final IWDCustomEvent wdEvent );


  /**
   * Handler named by TYPE_CHANGED.
   */
  public void onActionTypeChanged(final IWDCustomEvent wdEvent );

  /**
   * Inbound plug handler for Restart; it is reached through navigation, not through any
   * WDActionEventHandler constant.
   */
  public void onPlugRestart(final IWDCustomEvent wdEvent );

    /**
     *  Show calendar popup
     */
  public void onActionShowCalendarPopup(final IWDCustomEvent wdEvent );

    /**
     *  This method handles the date selected Event
     */
  public void handleDaySelectedEvent(final IWDCustomEvent wdEvent );

  /**
   * Handler named by SHOW_AGGREGATOR_POPUP.
   */
  public void onActionShowAggregatorPopup(final IWDCustomEvent wdEvent );

    /**
     *  This method handles when the aggregation window was closed
     */
  public void handleAggregationWindowClosedEvent(final IWDCustomEvent wdEvent );

    /**
     *  This method handles the cancel selected event
     */
  public void handleCancelSelectedEvent(final IWDCustomEvent wdEvent );

  /**
   * Used controller whose context the mapped elements point into; the IPublicWCRApp element types
   * returned by the mapped accessors come from there.
   */
  public IPublicWCRApp wdGetWCRAppController();

  /**
   * Action bound to SUBMIT_CLICKED, for attaching to UI elements.
   */
  public IWDAction wdGetSubmitClickedAction();
  /**
   * Action bound to HANDLE_CHECK_BOX.
   */
  public IWDAction wdGetHandleCheckBoxAction();
  /**
   * Action bound to AGG_LEVEL_CHANGED.
   */
  public IWDAction wdGetAggLevelChangedAction();
  /**
   * Action bound to TYPE_CHANGED.
   */
  public IWDAction wdGetTypeChangedAction();
  /**
   * Action bound to SHOW_CALENDAR_POPUP.
   */
  public IWDAction wdGetShowCalendarPopupAction();
  /**
   * Action bound to SHOW_AGGREGATOR_POPUP.
   */
  public IWDAction wdGetShowAggregatorPopupAction();

  /**
   * Builds an extra action under the given name that calls the handler named by eventHandlerEnum.
   */
  public IWDAction wdCreateAction(  final WDActionEventHandler eventHandlerEnum,
                   		  				final String actionName);
  /**
   * Like wdCreateAction, but also sets the text shown for the action.
   */
  public IWDAction wdCreateNamedAction(final WDActionEventHandler eventHandlerEnum,
                         final String actionName,
                         final String displayName);

}
