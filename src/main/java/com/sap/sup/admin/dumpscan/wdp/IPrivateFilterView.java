/*
 * Defines the typed context of a filter view: a root node with the child nodes Filter,
 * ThreadStates and FTD, each with its own node class and element class. The root node's createNode
 * and doCreateElement choose which class to build by comparing the node info against the info
 * objects held by the InternalFilterView delegate, and they pass that delegate to every node and
 * element. Filter and ThreadStates elements keep their attribute values in their own fields and
 * report each write through changed. The root's threadfilter attribute and all FTD attributes are
 * read and written through mapping instead. The interface also declares the view's three action
 * handlers, their action getters and the handler constants used to create actions.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.dumpscan.model.FullThreadDump;
import com.sap.sup.dumpscan.model.ThreadListFilter;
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

import java.util.Collections;

/**
 * Controller-side view of the filter view: wdGetContext returns the root context node, whose
 * accessors lead to the Filter, ThreadStates and FTD data, while the remaining methods expose the
 * view's actions and their handlers.
 */
public interface IPrivateFilterView  {

  //////////////// context accessors /////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////////////////////

  /**
   * Standard public method to access the context of this controller
   */
  IContextNode wdGetContext();

  /**
   * Returns the view controller API, not the context API that IContextNode.wdGetAPI returns.
   */
  IWDViewController wdGetAPI();

  /**
   * A class with accessors for the context, the context nodes, and the context node elements.
   * Note that the context node class always represent just the node, not a particular element in the node.
   */

  static class IContextNode extends Node {

    ////////////// context accessors (only to be used in this controller's implementation code):
    /////////////////////////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("unused")
    private InternalFilterView gen_delegate;
    /**
     * Child node wrappers cached by nodeFilter, nodeThreadStates and nodeFTD; each stays null
     * until its accessor first runs.
     */
    private IFilterNode gen_nodeFilter;
    private IThreadStatesNode gen_nodeThreadStates;
    private IFTDNode gen_nodeFTD;

    /**
     * The delegate is kept so that createNode and doCreateElement can compare incoming node info
     * against the delegate's info fields.
     */
    IContextNode(InternalFilterView delegate, IGCINodeInfo nodeInfo, Node parent) {
        super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Matches the node info by identity (==), not equality, against the delegate's four info
     * objects and builds the typed node class for the match; any other info falls through to the
     * base class, which builds an untyped Node that the typed accessors below cannot cast.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
           if (nodeInfo == gen_delegate.infoContext) {
                return new IContextNode(gen_delegate, nodeInfo, parentNode);
           }   
           if (nodeInfo == gen_delegate.infoFilter) {
                return new IFilterNode(gen_delegate, nodeInfo, parentNode);
           }   
           if (nodeInfo == gen_delegate.infoThreadStates) {
                return new IThreadStatesNode(gen_delegate, nodeInfo, parentNode);
           }   
           if (nodeInfo == gen_delegate.infoFTD) {
                return new IFTDNode(gen_delegate, nodeInfo, parentNode);
           }   
           return super.createNode(nodeInfo, parentNode, parentElement);
         }

    /**
     * Same identity dispatch as createNode, applied to elements; only IFTDElement receives the
     * reference argument, since it is a mapped element, while the other three element types ignore
     * it.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
           if (nodeInfo == gen_delegate.infoContext) {
                return new IContextElement(gen_delegate, nodeInfo);
           }   
           if (nodeInfo == gen_delegate.infoFilter) {
                return new IFilterElement(gen_delegate, nodeInfo);
           }   
           if (nodeInfo == gen_delegate.infoThreadStates) {
                return new IThreadStatesElement(gen_delegate, nodeInfo);
           }   
           if (nodeInfo == gen_delegate.infoFTD) {
                return new IFTDElement(gen_delegate, nodeInfo, reference);
           }   
           return super.doCreateElement(nodeInfo, reference);
    }

    ////////////// context node element accessors ////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////

    /** context accessors: get the node instance of the controller */

    /**
     * Standard public method to access the context of this controller
     * gives access to Node wrapper for node "Context"
     */
    public  IWDContext wdGetAPI() {
      // Returns the context that owns this node, giving typed code access to the context-level
      // API.
      return getContext();
    }

    /**
     * creates a new detached element of type "IContextElement"
     * @return IContextElement
     */
     public IContextElement createContextElement() {
           // The cast holds because createElement ends in doCreateElement, which builds an
           // IContextElement whenever the node info is infoContext.
           return (IContextElement)createElement();
    }

    /**
     * binds the element given as parameter to the context node
     * if the parameter is null, then the context node will be unbound
     * @param element - the Element to bind the context node against
     *           or "null" for unbinding the context node
     */
    public void bind(IContextElement element) {
        // A null element binds an empty list, leaving the node with no elements; any other element
        // becomes the node's single element, replacing what was bound before.
        bind((element== null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IContextElement currentContextElement() {
              return (IContextElement) getCurrentElement();
            }   


    /** Node accessors: get the node instance of the controller */

    /**
     * gives access to Node wrapper for node "Filter"
     */
     public IFilterNode nodeFilter() {
      // Looks the child up by the name "Filter" on first use and caches it; if the lookup returns
      // null, nothing is cached and the next call looks it up again.
      if (gen_nodeFilter == null) {
          gen_nodeFilter  = (IFilterNode)getChildNode("Filter");
      }
      return gen_nodeFilter;
     }

    /**
     * gives access to current element of node "Filter"
     */

    public IFilterElement currentFilterElement() {
      // Delegates to the Filter node, so the first call also triggers the cached lookup in
      // nodeFilter.
      return (IFilterElement) nodeFilter().getCurrentElement();
    }

    /**
     * creates a new detached element of type "IFilterElement"
     *
     */
     public IFilterElement createFilterElement() {
            // Calls doCreateElement directly with a null reference, so the new element is only
            // built and is not bound to the Filter node; pass it to IFilterNode.bind to attach it.
            return (IFilterElement) doCreateElement(gen_delegate.infoFilter,null);
           }

    /**
     * gives access to Node wrapper for node "ThreadStates"
     */
     public IThreadStatesNode nodeThreadStates() {
      // Same lazy, name-based lookup and caching as nodeFilter, keyed by "ThreadStates".
      if (gen_nodeThreadStates == null) {
          gen_nodeThreadStates  = (IThreadStatesNode)getChildNode("ThreadStates");
      }
      return gen_nodeThreadStates;
     }

    /**
     * gives access to current element of node "ThreadStates"
     */

    public IThreadStatesElement currentThreadStatesElement() {
      return (IThreadStatesElement) nodeThreadStates().getCurrentElement();
    }

    /**
     * creates a new detached element of type "IThreadStatesElement"
     *
     */
     public IThreadStatesElement createThreadStatesElement() {
            return (IThreadStatesElement) doCreateElement(gen_delegate.infoThreadStates,null);
           }

    /**
     * gives access to Node wrapper for node "FTD"
     */
     public IFTDNode nodeFTD() {
      // Same lazy, name-based lookup and caching as nodeFilter, keyed by "FTD".
      if (gen_nodeFTD == null) {
          gen_nodeFTD  = (IFTDNode)getChildNode("FTD");
      }
      return gen_nodeFTD;
     }

    /**
     * gives access to current element of node "FTD"
     */

    public IFTDElement currentFTDElement() {
      return (IFTDElement) nodeFTD().getCurrentElement();
    }

    /**
     * creates a new detached element of type "IFTDElement"
     *
     */
     public IFTDElement createFTDElement() {
            // Builds a detached FTD element with a null reference; doCreateElement passes that
            // null straight to the IFTDElement constructor.
            return (IFTDElement) doCreateElement(gen_delegate.infoFTD,null);
           }

  }

  /**
   * A class with accessors for the attributes of the context node element (the actual context data)
   * This class implements the context element, i.e. a structured instance of the context which is fixed in size.
   * This means each node element will reflect just one set of data for the context node.
   * Only if the context node has cardinality higher than 1, there can be multiple context node element instances.
   */

  static class IContextElement extends NodeElement {

    ///////////////////////////// Access to context attributes through typed getters and setters ////////////////////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressWarnings("unused")
    private InternalFilterView gen_delegate;

    /**
     * Element of the root node; its only attribute, threadfilter, is handled through a
     * MappedAttribute rather than a field.
     */
    public IContextElement(InternalFilterView delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

      public static final  String THREADFILTER = "threadfilter";
      /**
       * Created lazily from attribute info "threadfilter"; the getter, the setter and both generic
       * accessors each create it, because any of them may be the first to run.
       */
      private MappedAttribute _threadfilter;
      public ThreadListFilter getThreadfilter() {
            if (_threadfilter == null) {
                  _threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER),this);
                  }
            // The cast to ThreadListFilter fails at run time if the mapped value has some other
            // type.
            return (ThreadListFilter) _threadfilter.getObject();
               }
     public void setThreadfilter(ThreadListFilter value) {
            if (_threadfilter == null) {
                  _threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER),this);
                  }
            _threadfilter.setObject(value);
               }

    protected Object wdGetObject(IGCIAttributeInfo info) {
           // Attribute index 0 is threadfilter, so generic reads of index 0 go through the same
           // MappedAttribute as getThreadfilter; every other index goes to the base class.
           switch(info.getIndex()) {
            case 0 :
                    if (_threadfilter == null) {
                          _threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER),this);
                          }
                    return _threadfilter.getObject(); 
               default:
                    return super.wdGetObject(info);
           }
    }

    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
           switch(info.getIndex()) {
            // Generic writes of index 0 share the MappedAttribute with setThreadfilter, so both
            // paths update the same mapped value.
            case 0 :
                    if (_threadfilter == null) {
                          _threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER),this);
                          }
                    _threadfilter.setObject(value); 
               break;            default:
                    super.wdSetObject(info, value);
           }
    }

  }

  /**
   * Typed wrapper for the Filter node; its methods only cast or wrap the base Node operations.
   */
  static class IFilterNode extends Node {

    @SuppressWarnings("unused")
    private InternalFilterView gen_delegate;

    IFilterNode(InternalFilterView delegate, IGCINodeInfo nodeInfo, Node parent) {
        super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IFilterElement createFilterElement() {
           return (IFilterElement)createElement();
    }

    public void bind(IFilterElement element) {
        // Null unbinds the node by binding an empty list; otherwise the given element becomes the
        // only element.
        bind((element== null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IFilterElement currentFilterElement() {
              return (IFilterElement) getCurrentElement();
            }

  }

  static class IFilterElement extends NodeElement {

    @SuppressWarnings("unused")
    private InternalFilterView gen_delegate;

    /**
     * Holds the filter form's five attributes in plain fields, indexed 0 filter, 1 threadname, 2
     * applicationOnly, 3 state and 4 stackline.
     */
    public IFilterElement(InternalFilterView delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

      public static final  String FILTER = "filter";
      private ThreadListFilter _filter;
          public ThreadListFilter getFilter() {
            return _filter;
          }
          public void setFilter(ThreadListFilter value) {
                _filter  = value;
                // The index passed to changed must equal the attribute's index in the switches
                // below; for example setThreadname reports 1, which wdGetObject maps back to
                // _threadname.
                changed(0);
              }

      public static final  String THREADNAME = "threadname";
      private String _threadname;
          public String getThreadname() {
            return _threadname;
          }
          public void setThreadname(String value) {
                _threadname  = value;
                changed(1);
              }

      public static final  String APPLICATION_ONLY = "applicationOnly";
      private boolean _applicationOnly;
          public boolean getApplicationOnly() {
            return _applicationOnly;
          }
          public void setApplicationOnly(boolean value) {
                _applicationOnly  = value;
                changed(2);
              }

      public static final  String STATE = "state";
      private String _state;
          public String getState() {
            return _state;
          }
          public void setState(String value) {
                _state  = value;
                changed(3);
              }

      public static final  String STACKLINE = "stackline";
      private String _stackline;
          public String getStackline() {
            return _stackline;
          }
          public void setStackline(String value) {
                _stackline  = value;
                changed(4);
              }

    /**
     * Generic read keyed by attribute index; for example, index 2 returns _applicationOnly boxed
     * as a Boolean, and an index above 4 goes to the base class.
     */
    protected Object wdGetObject(IGCIAttributeInfo info) {
            switch(info.getIndex()) {
              case 0:
                return _filter;
              case 1:
                return _threadname;
              case 2:
                return  new Boolean(_applicationOnly);
              case 3:
                return _state;
              case 4:
                return _stackline;
              default:
                return super.wdGetObject(info);
            }
          }
        
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
            switch(info.getIndex()) {
                case 0:
                    _filter  = (ThreadListFilter)value;
                    changed(info);
                    break;
                case 1:
                    _threadname  = (String)value;
                    changed(info);
                    break;
                case 2:
                    // Unboxes the value, so passing null for index 2 throws a NullPointerException
                    // before the field or change state is touched.
                    _applicationOnly  = (Boolean)value;
                    changed(info);
                    break;
                case 3:
                    _state  = (String)value;
                    changed(info);
                    break;
                case 4:
                    _stackline  = (String)value;
                    changed(info);
                    break;
                default:
                    super.wdSetObject(info,value);
            }
          }

    /**
     * Only index 2 is a boolean attribute; boolean reads of any other index are handled by the
     * base class.
     */
    protected boolean wdGetBoolean(IGCIAttributeInfo info) {
            switch(info.getIndex()) {
              case 2:
                return _applicationOnly;
              default:
                return super.wdGetBoolean(info);
            }
          }
        
    protected void wdSetBoolean(IGCIAttributeInfo info, boolean value) {
            switch(info.getIndex()) {
                case 2:
                    _applicationOnly  = value;
                    changed(info);
                    break;
                default:
                    super.wdSetBoolean(info,value);
            }
          }

    /**
     * Only indices 1, 3 and 4 hold strings; index 0 (filter) and index 2 (applicationOnly) go to
     * the base class here.
     */
    protected String wdGetString(IGCIAttributeInfo info) {
            switch(info.getIndex()) {
              case 1:
                return _threadname;
              case 3:
                return _state;
              case 4:
                return _stackline;
              default:
                return super.wdGetString(info);
            }
          }
        
    /**
     * Mirrors wdGetString: the string indices 1, 3 and 4 set their field and report the change,
     * and every other index goes to the base class.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value) {
            switch(info.getIndex()) {
                case 1:
                    _threadname  = value;
                    changed(info);
                    break;
                case 3:
                    _state  = value;
                    changed(info);
                    break;
                case 4:
                    _stackline  = value;
                    changed(info);
                    break;
                default:
                    super.wdSetString(info,value);
            }
          }

  }

  /**
   * Typed wrapper for the ThreadStates node; unlike IFilterNode, it also offers indexed element
   * access.
   */
  static class IThreadStatesNode extends Node {

    @SuppressWarnings("unused")
    private InternalFilterView gen_delegate;

    IThreadStatesNode(InternalFilterView delegate, IGCINodeInfo nodeInfo, Node parent) {
        super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IThreadStatesElement createThreadStatesElement() {
           return (IThreadStatesElement)createElement();
    }

    public void bind(IThreadStatesElement element) {
        bind((element== null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IThreadStatesElement currentThreadStatesElement() {
              return (IThreadStatesElement) getCurrentElement();
            }

    /**
     * Returns the element at the given position, cast to IThreadStatesElement; range checking is
     * left to getElementAt.
     */
    public IThreadStatesElement getThreadStatesElementAt(int index) {
              return (IThreadStatesElement)getElementAt(index);
            }

  }

  static class IThreadStatesElement extends NodeElement {

    @SuppressWarnings("unused")
    private InternalFilterView gen_delegate;

    /**
     * Holds a single string attribute, statename, at index 0.
     */
    public IThreadStatesElement(InternalFilterView delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

      public static final  String STATENAME = "statename";
      private String _statename;
          public String getStatename() {
            return _statename;
          }
          public void setStatename(String value) {
                _statename  = value;
                // Index 0 must match the case 0 entries in the switches below, which map back to
                // _statename.
                changed(0);
              }

    protected Object wdGetObject(IGCIAttributeInfo info) {
            switch(info.getIndex()) {
              case 0:
                return _statename;
              default:
                return super.wdGetObject(info);
            }
          }
        
    /**
     * A non-String value for index 0 fails on the cast before the field changes.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
            switch(info.getIndex()) {
                case 0:
                    _statename  = (String)value;
                    changed(info);
                    break;
                default:
                    super.wdSetObject(info,value);
            }
          }

    protected String wdGetString(IGCIAttributeInfo info) {
            switch(info.getIndex()) {
              case 0:
                return _statename;
              default:
                return super.wdGetString(info);
            }
          }
        
    protected void wdSetString(IGCIAttributeInfo info, String value) {
            switch(info.getIndex()) {
                case 0:
                    _statename  = value;
                    changed(info);
                    break;
                default:
                    super.wdSetString(info,value);
            }
          }

  }

  /**
   * Typed wrapper for the FTD node; its methods only cast or wrap the base Node operations.
   */
  static class IFTDNode extends Node {

    @SuppressWarnings("unused")
    private InternalFilterView gen_delegate;

    IFTDNode(InternalFilterView delegate, IGCINodeInfo nodeInfo, Node parent) {
        super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IFTDElement createFTDElement() {
           return (IFTDElement)createElement();
    }

    public void bind(IFTDElement element) {
        bind((element== null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IFTDElement currentFTDElement() {
              return (IFTDElement) getCurrentElement();
            }

    /**
     * Returns the element at the given position, cast to IFTDElement.
     */
    public IFTDElement getFTDElementAt(int index) {
              return (IFTDElement)getElementAt(index);
            }

  }

  /**
   * Has no fields of its own: every getter and setter reads or writes through the base class by
   * attribute index, 0 dumpno, 1 displayname and 2 ref, so the values come from the element this
   * one is mapped to.
   */
  static class IFTDElement extends MappedNodeElement {

    @SuppressWarnings("unused")
    private InternalFilterView gen_delegate;

    public IFTDElement(InternalFilterView delegate, IGCINodeInfo info, Object reference) {
      super(info, reference);
      gen_delegate = delegate;
    }

    public IPublicTdaComp.IFTDElement mappedFTDElement() {
      // Returns the element this one is mapped to, cast to the FTD element type of IPublicTdaComp.
      return (IPublicTdaComp.IFTDElement) wdGetMappedElement();
    }

      public static final  String DUMPNO = "dumpno";
          public int getDumpno() {
                // Reads attribute index 0 as an int through the base class rather than from a
                // field.
                return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(0));
              }
          public void setDumpno(int value) {
                wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(0),value);
              }

      public static final  String DISPLAYNAME = "displayname";
          public String getDisplayname() {
                return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
              }
          public void setDisplayname(String value) {
                wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1),value);
              }

      public static final  String REF = "ref";
          public FullThreadDump getRef() {
                // Reads index 2 as an Object and casts it to FullThreadDump, so a value of another
                // type fails at run time.
                return (FullThreadDump) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(2));
              }
          public void setRef(FullThreadDump value) {
                wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(2),value);
              }

  }

  ////////////////////  action handlers  ////////////////////
  ////////////////////////////////////////////////////////////////////////////
  public void onActionclearFilter(IWDCustomEvent wdEvent);

  /**
   * Handler for the setFilter action; its name matches the SET_FILTER constant's value.
   */
  public void onActionsetFilter(IWDCustomEvent wdEvent);

  public void onActioncancel(IWDCustomEvent wdEvent);


  ////////////////////  frequently used navigation targets ////////////////////////
  ////////////////////////////////////////////////////////////////////////////


  public IPublicTdaComp wdGetTdaCompController();

  public IWDAction wdGetClearFilterAction();

  public IWDAction wdGetSetFilterAction();

  public IWDAction wdGetCancelAction();

  /**
   * Handler constants for this view's actions; each value string equals the name of a handler
   * method declared above.
   */
  public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {

    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
      super(value, isValidating, declaredParameters);
    }

    /**
     * Each of the three constants is created with isValidating true and with NO_PARAMETERS, so
     * none of the handlers declares event parameters.
     */
    public static final WDActionEventHandler CLEAR_FILTER = new WDActionEventHandler(
            "onActionclearFilter", true, NO_PARAMETERS);

    public static final WDActionEventHandler SET_FILTER = new WDActionEventHandler(
            "onActionsetFilter", true, NO_PARAMETERS);

    public static final WDActionEventHandler CANCEL = new WDActionEventHandler(
            "onActioncancel", true, NO_PARAMETERS);

  }

    /**
     * Standard public method to create an IWDAction.
     */
  public IWDAction wdCreateAction(WDActionEventHandler handler, String actionId);

    /**
     * Standard public method to create a named IWDAction.
     */
  public IWDAction wdCreateNamedAction(WDActionEventHandler handler, String actionId, String name);

}
