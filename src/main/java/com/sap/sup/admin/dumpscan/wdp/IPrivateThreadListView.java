/*
 * Declares the thread-list view's plug and action handlers and action accessors, and defines the
 * typed context classes that the view reads and writes. IContextNode is the root node. When the
 * framework asks it for a child node or element, it compares the node-info object by identity with
 * the infoContext, infoFTD, infoThread, infoPopup and infoSameStackButton fields of the delegate,
 * and returns the matching typed node or element class. Each element class keeps its local
 * attributes in fields and reports writes through changed() with the attribute's index. Attributes
 * mapped from the component context are reached either through lazily created MappedAttribute
 * objects or through the inherited index-based accessors. The indices used in changed(n) and in
 * each switch statement must match the declared attribute order of the node, or reads and change
 * notifications reach the wrong attribute.
 */
package com.sap.sup.admin.dumpscan.wdp;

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
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.Collections;

/**
 * This view shows a list of threads from a full thread dump.
 */
public interface IPrivateThreadListView {

  public void populateTable(com.sap.sup.dumpscan.model.ThreadListFilter filterState);

  public void wdFirePlugBackToGroupView();

  public void wdFirePlugBackToStateOverview();

  /**
   * Inbound plug handler: receives a VM identifier string and a ThreadListFilter as plug
   * parameters, alongside the triggering event.
   */
  public void onPlugdisplayThreadsIn(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, String vmId, com.sap.sup.dumpscan.model.ThreadListFilter filterState);

  public void onActionback(IWDCustomEvent wdEvent);

  public void onActionleadSelectThread(IWDCustomEvent wdEvent);

  /**
   * The boolean parameter is matched by name to the "expanded" parameter declared for TOGGLE_TRAY
   * in WDActionEventHandler below.
   */
  public void onActionToggleTray(IWDCustomEvent wdEvent, boolean expanded);

  public void handleRecalcEvent(IWDCustomEvent wdEvent, java.lang.String reason);

  public void onActionsetFilter(IWDCustomEvent wdEvent);

  public void onActionnextStack(IWDCustomEvent wdEvent);

  public void onActionprevStack(IWDCustomEvent wdEvent);

  public void handleCloseFilterWindowEvent(IWDCustomEvent wdEvent);

  public void onActionselectOtherDump(IWDCustomEvent wdEvent);

  public void onActiontoggleSameStack(IWDCustomEvent wdEvent);

  public IWDAction wdGetBackAction();

  public IWDAction wdGetLeadSelectThreadAction();

  public IWDAction wdGetToggleTrayAction();

  public IWDAction wdGetSetFilterAction();

  public IWDAction wdGetNextStackAction();

  public IWDAction wdGetPrevStackAction();

  public IWDAction wdGetSelectOtherDumpAction();

  public IWDAction wdGetToggleSameStackAction();

  /**
   * Creates an action whose handler is one of the WDActionEventHandler constants; the text is the
   * action's display text.
   */
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text);

  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text);

  public IContextNode wdGetContext();

  public IPublicTdaComp wdGetTdaCompController();

  public IWDViewController wdGetAPI();

  /**
   * Enumerates the view's action handlers; each constant links an action to the name of its
   * handler method, a validating flag and its parameter descriptors. The private constructor
   * restricts the set of handlers to the constants declared here.
   */
  public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {

    private WDActionEventHandler(String actionName, boolean isValidating, Object[] eventParameterNames) {
      super(actionName, isValidating, eventParameterNames);
    }

    public static final WDActionEventHandler BACK = new WDActionEventHandler("onActionback", true, NO_PARAMETERS);
    public static final WDActionEventHandler LEAD_SELECT_THREAD = new WDActionEventHandler("onActionleadSelectThread", true, NO_PARAMETERS);
    /**
     * TOGGLE_TRAY is the only action with a parameter: a {name, type} pair "expanded"/"boolean"
     * that matches the boolean argument of onActionToggleTray; all other actions pass
     * NO_PARAMETERS.
     */
    public static final WDActionEventHandler TOGGLE_TRAY = new WDActionEventHandler("onActionToggleTray", true, new Object[] { new String[] {"expanded", "boolean"} });
    public static final WDActionEventHandler SET_FILTER = new WDActionEventHandler("onActionsetFilter", true, NO_PARAMETERS);
    public static final WDActionEventHandler NEXT_STACK = new WDActionEventHandler("onActionnextStack", true, NO_PARAMETERS);
    public static final WDActionEventHandler PREV_STACK = new WDActionEventHandler("onActionprevStack", true, NO_PARAMETERS);
    public static final WDActionEventHandler SELECT_OTHER_DUMP = new WDActionEventHandler("onActionselectOtherDump", true, NO_PARAMETERS);
    public static final WDActionEventHandler TOGGLE_SAME_STACK = new WDActionEventHandler("onActiontoggleSameStack", true, NO_PARAMETERS);
  }

  /**
   * Element of the root context. Attribute indices follow declaration order: clusterModel 0, vmid
   * 1, stackTrace 2, numTableRows 3, numStackLines 4, threadfilter 5, nextStackEnabled 6,
   * prevStackEnabled 7, label_samestackbutton 8, selectedThreadLabel 9. Indices 0, 1 and 5 are
   * mapped and read through MappedAttribute; 2–4 and 6–8 live in fields here; 9 is computed by the
   * delegate.
   */
  public static class IContextElement extends NodeElement {

    public static final String CLUSTER_MODEL = "clusterModel";
    public com.sap.sup.dumpscan.model.ClusterModel getClusterModel() {
      // The MappedAttribute wrapper is created on first use; the same null check sits in the
      // setter and in every generic accessor, so whichever runs first creates it and later calls
      // reuse it.
      if (_clusterModel == null) {
        _clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
      }
      // The value is held by the mapped source, not by this element; the cast fails with
      // ClassCastException if that source holds another type.
      return (com.sap.sup.dumpscan.model.ClusterModel) _clusterModel.getObject();
    }
    public void setClusterModel(com.sap.sup.dumpscan.model.ClusterModel value) {
      if (_clusterModel == null) {
        _clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
      }
      _clusterModel.setObject(value);
    }
    private MappedAttribute _clusterModel;
    public static final String VMID = "vmid";
    public String getVmid() {
      if (_vmid == null) {
        _vmid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(VMID), this);
      }
      return _vmid.getString();
    }
    public void setVmid(String value) {
      if (_vmid == null) {
        _vmid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(VMID), this);
      }
      _vmid.setString(value);
    }
    private MappedAttribute _vmid;
    public static final String STACK_TRACE = "stackTrace";
    public String getStackTrace() {
      return _stackTrace;
    }
    public void setStackTrace(String value) {
      _stackTrace = value;
      // The literal 2 must equal the index that stackTrace has in wdGetObject/wdSetObject; the
      // setters below use their own indices 3, 4, 6, 7 and 8 in the same way.
      changed(2);
    }
    private String _stackTrace;
    public static final String NUM_TABLE_ROWS = "numTableRows";
    public String getNumTableRows() {
      return _numTableRows;
    }
    public void setNumTableRows(String value) {
      _numTableRows = value;
      changed(3);
    }
    private String _numTableRows;
    public static final String NUM_STACK_LINES = "numStackLines";
    public String getNumStackLines() {
      return _numStackLines;
    }
    public void setNumStackLines(String value) {
      _numStackLines = value;
      changed(4);
    }
    private String _numStackLines;
    public static final String THREADFILTER = "threadfilter";
    public com.sap.sup.dumpscan.model.ThreadListFilter getThreadfilter() {
      if (_threadfilter == null) {
        _threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER), this);
      }
      return (com.sap.sup.dumpscan.model.ThreadListFilter) _threadfilter.getObject();
    }
    public void setThreadfilter(com.sap.sup.dumpscan.model.ThreadListFilter value) {
      if (_threadfilter == null) {
        _threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER), this);
      }
      _threadfilter.setObject(value);
    }
    private MappedAttribute _threadfilter;
    public static final String NEXT_STACK_ENABLED = "nextStackEnabled";
    public boolean getNextStackEnabled() {
      return _nextStackEnabled;
    }
    public void setNextStackEnabled(boolean value) {
      _nextStackEnabled = value;
      changed(6);
    }
    private boolean _nextStackEnabled;
    public static final String PREV_STACK_ENABLED = "prevStackEnabled";
    public boolean getPrevStackEnabled() {
      return _prevStackEnabled;
    }
    public void setPrevStackEnabled(boolean value) {
      _prevStackEnabled = value;
      changed(7);
    }
    private boolean _prevStackEnabled;
    public static final String LABEL__SAMESTACKBUTTON = "label_samestackbutton";
    public String getLabel_samestackbutton() {
      return _label_samestackbutton;
    }
    public void setLabel_samestackbutton(String value) {
      _label_samestackbutton = value;
      changed(8);
    }
    private String _label_samestackbutton;
    public static final String SELECTED_THREAD_LABEL = "selectedThreadLabel";
    /**
     * Calculated attribute: nothing is stored, so each read, including the generic reads for index
     * 9, asks the delegate again using this element.
     */
    public String getSelectedThreadLabel() {
      return gen_delegate.getSelectedThreadLabel(this);
    }
    public void setSelectedThreadLabel(String value) {
      // Read-only: any write throws, and the generic setters route index 9 here, so they throw as
      // well.
      throw new WDRuntimeException("attribute selectedThreadLabel is read only");
    }

    /**
     * The delegate is kept so the calculated attribute at index 9 can be resolved on each read.
     */
    public IContextElement(InternalThreadListView delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Generic read by attribute index, used when the attribute is reached by info rather than by
     * typed getter; boolean fields are boxed, e.g. index 6 with nextStackEnabled true returns a
     * Boolean wrapping true.
     */
    protected Object wdGetObject(IGCIAttributeInfo attributeInfo) {
      switch (attributeInfo.getIndex()) {
        case 0:
          if (_clusterModel == null) {
            _clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
          }
          return _clusterModel.getObject();
        case 1:
          if (_vmid == null) {
            _vmid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(VMID), this);
          }
          return _vmid.getObject();
        case 2:
          return _stackTrace;
        case 3:
          return _numTableRows;
        case 4:
          return _numStackLines;
        case 5:
          if (_threadfilter == null) {
            _threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER), this);
          }
          return _threadfilter.getObject();
        case 6:
          return new Boolean(_nextStackEnabled);
        case 7:
          return new Boolean(_prevStackEnabled);
        case 8:
          return _label_samestackbutton;
        case 9:
          return gen_delegate.getSelectedThreadLabel(this);
        default:
          // Any index outside 0–9 is handled by the base element.
          return super.wdGetObject(attributeInfo);
      }
    }

    /**
     * Generic write by index; the object is cast to the attribute's type, so a wrong type gives
     * ClassCastException, and a null object for index 6 or 7 gives NullPointerException when it is
     * unboxed.
     */
    protected void wdSetObject(IGCIAttributeInfo attributeInfo, Object object) {
      switch (attributeInfo.getIndex()) {
        case 0:
          if (_clusterModel == null) {
            _clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
          }
          _clusterModel.setObject(object);
          break;
        case 1:
          if (_vmid == null) {
            _vmid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(VMID), this);
          }
          _vmid.setObject(object);
          break;
        case 2:
          _stackTrace = (java.lang.String) object;
          changed(attributeInfo);
          break;
        case 3:
          _numTableRows = (java.lang.String) object;
          changed(attributeInfo);
          break;
        case 4:
          _numStackLines = (java.lang.String) object;
          changed(attributeInfo);
          break;
        case 5:
          if (_threadfilter == null) {
            _threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER), this);
          }
          _threadfilter.setObject(object);
          break;
        case 6:
          _nextStackEnabled = ((Boolean) object).booleanValue();
          changed(attributeInfo);
          break;
        case 7:
          _prevStackEnabled = ((Boolean) object).booleanValue();
          changed(attributeInfo);
          break;
        case 8:
          _label_samestackbutton = (java.lang.String) object;
          changed(attributeInfo);
          break;
        case 9:
          // Routed through the setter, so writing index 9 always throws the read-only exception.
          setSelectedThreadLabel((java.lang.String) object);
          break;
        default:
          super.wdSetObject(attributeInfo, object);
      }
    }

    /**
     * Only indices 6 and 7 are booleans; other indices fall to the base implementation.
     */
    protected boolean wdGetBoolean(IGCIAttributeInfo attributeInfo) {
      switch (attributeInfo.getIndex()) {
        case 6:
          return _nextStackEnabled;
        case 7:
          return _prevStackEnabled;
        default:
          return super.wdGetBoolean(attributeInfo);
      }
    }

    protected void wdSetBoolean(IGCIAttributeInfo attributeInfo, boolean value) {
      switch (attributeInfo.getIndex()) {
        case 6:
          _nextStackEnabled = value;
          changed(attributeInfo);
          break;
        case 7:
          _prevStackEnabled = value;
          changed(attributeInfo);
          break;
        default:
          super.wdSetBoolean(attributeInfo, value);
      }
    }

    /**
     * Typed string read for the string attributes 1–4, 8 and 9; the object-typed clusterModel (0)
     * and threadfilter (5) are left to the base class.
     */
    protected String wdGetString(IGCIAttributeInfo attributeInfo) {
      switch (attributeInfo.getIndex()) {
        case 1:
          if (_vmid == null) {
            _vmid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(VMID), this);
          }
          // vmid is mapped, so its string comes from the mapped source through the wrapper rather
          // than from a field.
          return _vmid.getString();
        case 2:
          return _stackTrace;
        case 3:
          return _numTableRows;
        case 4:
          return _numStackLines;
        case 8:
          return _label_samestackbutton;
        case 9:
          return gen_delegate.getSelectedThreadLabel(this);
        default:
          return super.wdGetString(attributeInfo);
      }
    }

    /**
     * Typed string write; mirrors wdSetObject for the string attributes, including the read-only
     * index 9.
     */
    protected void wdSetString(IGCIAttributeInfo attributeInfo, String value) {
      switch (attributeInfo.getIndex()) {
        case 1:
          if (_vmid == null) {
            _vmid = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(VMID), this);
          }
          _vmid.setString(value);
          break;
        case 2:
          _stackTrace = value;
          changed(attributeInfo);
          break;
        case 3:
          _numTableRows = value;
          changed(attributeInfo);
          break;
        case 4:
          _numStackLines = value;
          changed(attributeInfo);
          break;
        case 8:
          _label_samestackbutton = value;
          changed(attributeInfo);
          break;
        case 9:
          setSelectedThreadLabel(value);
          break;
        default:
          super.wdSetString(attributeInfo, value);
      }
    }

    private InternalThreadListView gen_delegate;
  }

  /**
   * Node holding full-thread-dump elements; each of its elements owns a Thread child node.
   */
  public static class IFTDNode extends Node {

    public void bind(IFTDElement element) {
      // Binds exactly one element, or an empty list when element is null, which leaves the node
      // without elements.
      bind(element != null ? Collections.singletonList(element) : Collections.EMPTY_LIST); 
    }
    public IFTDElement currentFTDElement() {
      return (IFTDElement) getCurrentElement();
    }
    public IFTDElement createFTDElement() {
      return (IFTDElement) createElement();
    }
    public IFTDElement getFTDElementAt(int index) {
      return (IFTDElement) getElementAt(index);
    }

    public IThreadNode nodeThread() {
      // The child node is looked up once and cached in gen_nodeThread for later calls.
      if (gen_nodeThread == null) {
        gen_nodeThread = (IThreadNode) getChildNode("Thread"); 
      }
      return gen_nodeThread;
    }

    private IThreadNode gen_nodeThread;

    IFTDNode(InternalThreadListView delegate, IGCINodeInfo nodeInfo, Node ownerNode) {
      super(nodeInfo, ownerNode);
      gen_delegate = delegate;
    }

    private InternalThreadListView gen_delegate;
  }

  /**
   * Mapped element for a dump: dumpno (0), displayname (1) and ref (2) are not stored here, so
   * every getter and setter goes through the inherited index accessors to the mapped element.
   */
  public static class IFTDElement extends MappedNodeElement {

    public static final String DUMPNO = "dumpno";
    public int getDumpno() {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setDumpno(int value) {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    public static final String DISPLAYNAME = "displayname";
    public String getDisplayname() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setDisplayname(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
    public static final String REF = "ref";
    public com.sap.sup.dumpscan.model.FullThreadDump getRef() {
      return (com.sap.sup.dumpscan.model.FullThreadDump) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    public void setRef( com.sap.sup.dumpscan.model.FullThreadDump value) {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

    /**
     * Returns the component-context element this one mirrors, cast to its public type.
     */
    public IPublicTdaComp.IFTDElement mappedFTDElement() {
      return (IPublicTdaComp.IFTDElement) wdGetMappedElement();
    }

    /**
     * mappedElement is handed to the base class, which serves the mapped attributes from it.
     */
    public IFTDElement(InternalThreadListView delegate, IGCINodeInfo info, Object mappedElement) {
      super(info, mappedElement);
      gen_delegate = delegate;
    }

    private InternalThreadListView gen_delegate;
  }

  /**
   * Node holding thread elements.
   */
  public static class IThreadNode extends Node {

    public void bind(IThreadElement element) {
      bind(element != null ? Collections.singletonList(element) : Collections.EMPTY_LIST); 
    }
    public IThreadElement currentThreadElement() {
      return (IThreadElement) getCurrentElement();
    }
    public IThreadElement createThreadElement() {
      return (IThreadElement) createElement();
    }
    public IThreadElement getThreadElementAt(int index) {
      return (IThreadElement) getElementAt(index);
    }

    IThreadNode(InternalThreadListView delegate, IGCINodeInfo nodeInfo, Node ownerNode) {
      super(nodeInfo, ownerNode);
      gen_delegate = delegate;
    }

    private InternalThreadListView gen_delegate;
  }

  /**
   * Thread element: name (0), nid (1), state (2) and stack (3) come from the mapped element; Tinfo
   * (4), nidhex (5) and tid (6) are held locally. The overrides below intercept only 4–6 and pass
   * 0–3 on to the mapped base class.
   */
  public static class IThreadElement extends MappedNodeElement {

    public static final String NAME = "name";
    public String getName() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setName(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    public static final String NID = "nid";
    public String getNid() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setNid(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
    public static final String STATE = "state";
    public String getState() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    public void setState(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }
    public static final String STACK = "stack";
    public String getStack() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
    }
    public void setStack(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }
    public static final String TINFO = "Tinfo";
    public com.sap.sup.dumpscan.model.ThreadInfo getTinfo() {
      return _tinfo;
    }
    public void setTinfo(com.sap.sup.dumpscan.model.ThreadInfo value) {
      _tinfo = value;
      // Index 4 is Tinfo's position; it must match the case labels in wdGetObject/wdSetObject.
      changed(4);
    }
    private com.sap.sup.dumpscan.model.ThreadInfo _tinfo;
    public static final String NIDHEX = "nidhex";
    public String getNidhex() {
      return _nidhex;
    }
    public void setNidhex(String value) {
      _nidhex = value;
      changed(5);
    }
    private String _nidhex;
    public static final String TID = "tid";
    public String getTid() {
      return _tid;
    }
    public void setTid(String value) {
      _tid = value;
      changed(6);
    }
    private String _tid;

    public IPublicTdaComp.IThreadElement mappedThreadElement() {
      return (IPublicTdaComp.IThreadElement) wdGetMappedElement(); 
    }

    public IThreadElement(InternalThreadListView delegate, IGCINodeInfo info, Object mappedElement) {
      super(info, mappedElement);
      gen_delegate = delegate;
    }

    /**
     * Generic read: only the local attributes 4–6 are answered from fields; mapped attributes
     * resolve in the base class.
     */
    protected Object wdGetObject(IGCIAttributeInfo attributeInfo) {
      switch (attributeInfo.getIndex()) {
        case 4:
          return _tinfo;
        case 5:
          return _nidhex;
        case 6:
          return _tid;
        default:
          return super.wdGetObject(attributeInfo);
      }
    }

    /**
     * Generic write: a value of the wrong type for index 4, 5 or 6 fails the cast with
     * ClassCastException before any field changes.
     */
    protected void wdSetObject(IGCIAttributeInfo attributeInfo, Object object) {
      switch (attributeInfo.getIndex()) {
        case 4:
          _tinfo = (com.sap.sup.dumpscan.model.ThreadInfo) object;
          changed(attributeInfo);
          break;
        case 5:
          _nidhex = (java.lang.String) object;
          changed(attributeInfo);
          break;
        case 6:
          _tid = (java.lang.String) object;
          changed(attributeInfo);
          break;
        default:
          super.wdSetObject(attributeInfo, object);
      }
    }

    /**
     * No case for 4 because Tinfo is an object; asking for it as a string goes to the base class.
     */
    protected String wdGetString(IGCIAttributeInfo attributeInfo) {
      switch (attributeInfo.getIndex()) {
        case 5:
          return _nidhex;
        case 6:
          return _tid;
        default:
          return super.wdGetString(attributeInfo);
      }
    }

    protected void wdSetString(IGCIAttributeInfo attributeInfo, String value) {
      switch (attributeInfo.getIndex()) {
        case 5:
          _nidhex = value;
          changed(attributeInfo);
          break;
        case 6:
          _tid = value;
          changed(attributeInfo);
          break;
        default:
          super.wdSetString(attributeInfo, value);
      }
    }

    private InternalThreadListView gen_delegate;
  }

  /**
   * Node holding the popup element, which keeps a window reference in the context so that any
   * handler of the view can reach it later.
   */
  public static class IPopupNode extends Node {

    public void bind(IPopupElement element) {
      bind(element != null ? Collections.singletonList(element) : Collections.EMPTY_LIST); 
    }
    public IPopupElement currentPopupElement() {
      return (IPopupElement) getCurrentElement();
    }
    public IPopupElement createPopupElement() {
      return (IPopupElement) createElement();
    }

    IPopupNode(InternalThreadListView delegate, IGCINodeInfo nodeInfo, Node ownerNode) {
      super(nodeInfo, ownerNode);
      gen_delegate = delegate;
    }

    private InternalThreadListView gen_delegate;
  }

  /**
   * Non-mapped element with a single local attribute, filterWindowInstance, at index 0.
   */
  public static class IPopupElement extends NodeElement {

    public static final String FILTER_WINDOW_INSTANCE = "filterWindowInstance";
    public IWDWindow getFilterWindowInstance() {
      return _filterWindowInstance;
    }
    public void setFilterWindowInstance(IWDWindow value) {
      _filterWindowInstance = value;
      // Index 0 is the only attribute of this element.
      changed(0);
    }
    private IWDWindow _filterWindowInstance;

    public IPopupElement(InternalThreadListView delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

    protected Object wdGetObject(IGCIAttributeInfo attributeInfo) {
      switch (attributeInfo.getIndex()) {
        case 0:
          return _filterWindowInstance;
        default:
          return super.wdGetObject(attributeInfo);
      }
    }

    protected void wdSetObject(IGCIAttributeInfo attributeInfo, Object object) {
      switch (attributeInfo.getIndex()) {
        case 0:
          // A non-IWDWindow object fails this cast with ClassCastException.
          _filterWindowInstance = (IWDWindow) object;
          changed(attributeInfo);
          break;
        default:
          super.wdSetObject(attributeInfo, object);
      }
    }

    private InternalThreadListView gen_delegate;
  }

  /**
   * Node holding the element that backs the same-stack toggle button.
   */
  public static class ISameStackButtonNode extends Node {

    public void bind(ISameStackButtonElement element) {
      bind(element != null ? Collections.singletonList(element) : Collections.EMPTY_LIST); 
    }
    public ISameStackButtonElement currentSameStackButtonElement() {
      return (ISameStackButtonElement) getCurrentElement();
    }
    public ISameStackButtonElement createSameStackButtonElement() {
      return (ISameStackButtonElement) createElement();
    }

    ISameStackButtonNode(InternalThreadListView delegate, IGCINodeInfo nodeInfo, Node ownerNode) {
      super(nodeInfo, ownerNode);
      gen_delegate = delegate;
    }

    private InternalThreadListView gen_delegate;
  }

  /**
   * Local-only element: label (0), tooltip (1) and onlysamestack (2); none of them is mapped.
   */
  public static class ISameStackButtonElement extends NodeElement {

    public static final String LABEL = "label";
    public String getLabel() {
      return _label;
    }
    public void setLabel(String value) {
      _label = value;
      changed(0);
    }
    private String _label;
    public static final String TOOLTIP = "tooltip";
    public String getTooltip() {
      return _tooltip;
    }
    public void setTooltip(String value) {
      _tooltip = value;
      changed(1);
    }
    private String _tooltip;
    public static final String ONLYSAMESTACK = "onlysamestack";
    public boolean getOnlysamestack() {
      return _onlysamestack;
    }
    public void setOnlysamestack(boolean value) {
      _onlysamestack = value;
      changed(2);
    }
    private boolean _onlysamestack;

    public ISameStackButtonElement(InternalThreadListView delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

    protected Object wdGetObject(IGCIAttributeInfo attributeInfo) {
      switch (attributeInfo.getIndex()) {
        case 0:
          return _label;
        case 1:
          return _tooltip;
        case 2:
          // Boxed for the generic object read, e.g. onlysamestack false yields a Boolean wrapping
          // false.
          return new Boolean(_onlysamestack);
        default:
          return super.wdGetObject(attributeInfo);
      }
    }

    protected void wdSetObject(IGCIAttributeInfo attributeInfo, Object object) {
      switch (attributeInfo.getIndex()) {
        case 0:
          _label = (java.lang.String) object;
          changed(attributeInfo);
          break;
        case 1:
          _tooltip = (java.lang.String) object;
          changed(attributeInfo);
          break;
        case 2:
          // A null object here throws NullPointerException when it is unboxed.
          _onlysamestack = ((Boolean) object).booleanValue();
          changed(attributeInfo);
          break;
        default:
          super.wdSetObject(attributeInfo, object);
      }
    }

    /**
     * Index 2 is the only boolean attribute of this element.
     */
    protected boolean wdGetBoolean(IGCIAttributeInfo attributeInfo) {
      switch (attributeInfo.getIndex()) {
        case 2:
          return _onlysamestack;
        default:
          return super.wdGetBoolean(attributeInfo);
      }
    }

    protected void wdSetBoolean(IGCIAttributeInfo attributeInfo, boolean value) {
      switch (attributeInfo.getIndex()) {
        case 2:
          _onlysamestack = value;
          changed(attributeInfo);
          break;
        default:
          super.wdSetBoolean(attributeInfo, value);
      }
    }

    /**
     * String reads cover label and tooltip only; the boolean at index 2 goes to the base class.
     */
    protected String wdGetString(IGCIAttributeInfo attributeInfo) {
      switch (attributeInfo.getIndex()) {
        case 0:
          return _label;
        case 1:
          return _tooltip;
        default:
          return super.wdGetString(attributeInfo);
      }
    }

    protected void wdSetString(IGCIAttributeInfo attributeInfo, String value) {
      switch (attributeInfo.getIndex()) {
        case 0:
          _label = value;
          changed(attributeInfo);
          break;
        case 1:
          _tooltip = value;
          changed(attributeInfo);
          break;
        default:
          super.wdSetString(attributeInfo, value);
      }
    }

    private InternalThreadListView gen_delegate;
  }

  /**
   * Root context node and factory for the typed nodes and elements: the framework calls createNode
   * and doCreateElement, and the typed accessors below wrap the generic node API.
   */
  public static class IContextNode extends Node {

    private InternalThreadListView gen_delegate;

    IContextNode(InternalThreadListView delegate, IGCINodeInfo nodeInfo, Node ownerNode) {
      super(nodeInfo, ownerNode);
      gen_delegate = delegate;
    }

    /**
     * Node-info objects are compared by identity with those held by the delegate; an info matching
     * none of them produces the base class's generic node, which the typed accessors cannot cast.
     */
    protected Node createNode(IGCINodeInfo childInfo, Node ownerNode, NodeElement ownerElement) {
      if (childInfo == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, childInfo, ownerNode);
      }
      if (childInfo == gen_delegate.infoFTD) {
        return new IFTDNode(gen_delegate, childInfo, ownerNode);
      }
      if (childInfo == gen_delegate.infoThread) {
        return new IThreadNode(gen_delegate, childInfo, ownerNode);
      }
      if (childInfo == gen_delegate.infoPopup) {
        return new IPopupNode(gen_delegate, childInfo, ownerNode);
      }
      if (childInfo == gen_delegate.infoSameStackButton) {
        return new ISameStackButtonNode(gen_delegate, childInfo, ownerNode);
      }
      return super.createNode(childInfo, ownerNode, ownerElement);
    }

    /**
     * Same identity dispatch as createNode; the mapped element is passed only to the FTD and
     * Thread elements, the other element types ignore it.
     */
    protected NodeElement doCreateElement(IGCINodeInfo childInfo, Object mappedElement) {
      if (childInfo == gen_delegate.infoContext) {
        return new IContextElement(gen_delegate, childInfo);
      }
      if (childInfo == gen_delegate.infoFTD) {
        return new IFTDElement(gen_delegate,childInfo,mappedElement);
      }
      if (childInfo == gen_delegate.infoThread) {
        return new IThreadElement(gen_delegate,childInfo,mappedElement);
      }
      if (childInfo == gen_delegate.infoPopup) {
        return new IPopupElement(gen_delegate, childInfo);
      }
      if (childInfo == gen_delegate.infoSameStackButton) {
        return new ISameStackButtonElement(gen_delegate, childInfo);
      }
      return super.doCreateElement(childInfo, mappedElement);
    }

    /**
     * Exposes this node through the public context API.
     */
    public IWDContext wdGetAPI() {
      return getContext();
    }

    public IContextElement createContextElement() {
      return (IContextElement) createElement();
    }
    public void bind(IContextElement element) {
      bind(element != null ? Collections.singletonList(element) : Collections.EMPTY_LIST);
    }
    public IContextElement currentContextElement() {
      return (IContextElement) getCurrentElement();
    }

    /**
     * Resolved on first call and cached in gen_nodeFTD.
     */
    public IFTDNode nodeFTD() {
      if (gen_nodeFTD == null) {
        gen_nodeFTD = (IFTDNode) getChildNode("FTD");
      }
      return gen_nodeFTD;
    }
    /**
     * Returns null if the FTD node has no current element.
     */
    public IFTDElement currentFTDElement() {
      return (IFTDElement) nodeFTD().getCurrentElement();
    }
    public IFTDElement createFTDElement() {
      // Constructs an unmapped element directly through the factory; this call does not add it to
      // the FTD node, so the caller has to bind or add it.
      return (IFTDElement) doCreateElement(gen_delegate.infoFTD, null);
    }

    /**
     * Not cached: the Thread child is looked up under the FTD node on each call with element index
     * -1, and null is returned if there is no FTD node.
     */
    public IThreadNode nodeThread() {
      IFTDNode fTDNode = nodeFTD();
      return (IThreadNode) (fTDNode != null ? fTDNode.getChildNode("Thread", -1) : null);
    }
    public IThreadElement currentThreadElement() {
      IThreadNode threadNode = nodeThread();
      // Yields null instead of throwing when there is no Thread node.
      return (IThreadElement) (threadNode != null ? threadNode.getCurrentElement() : null);
    }
    public IThreadElement createThreadElement() {
      // Unlike currentThreadElement there is no null check, so this throws NullPointerException
      // when nodeThread() returns null.
      return (IThreadElement) nodeThread().createElement();
    }

    public IPopupNode nodePopup() {
      if (gen_nodePopup == null) {
        // Looked up once and cached in gen_nodePopup.
        gen_nodePopup = (IPopupNode) getChildNode("Popup");
      }
      return gen_nodePopup;
    }
    public IPopupElement currentPopupElement() {
      return (IPopupElement) nodePopup().getCurrentElement();
    }
    public IPopupElement createPopupElement() {
      // Builds a detached popup element without a mapped source; it does not join the Popup node
      // by this call.
      return (IPopupElement) doCreateElement(gen_delegate.infoPopup, null);
    }

    public ISameStackButtonNode nodeSameStackButton() {
      if (gen_nodeSameStackButton == null) {
        // Child name "sameStackButton" is lowercase-first, unlike the other child names; it must
        // match the declared node name exactly.
        gen_nodeSameStackButton = (ISameStackButtonNode) getChildNode("sameStackButton");
      }
      return gen_nodeSameStackButton;
    }
    public ISameStackButtonElement currentSameStackButtonElement() {
      return (ISameStackButtonElement) nodeSameStackButton().getCurrentElement();
    }
    public ISameStackButtonElement createSameStackButtonElement() {
      // Builds a detached button element; binding it to nodeSameStackButton() is left to the
      // caller.
      return (ISameStackButtonElement) doCreateElement(gen_delegate.infoSameStackButton, null);
    }

    /**
     * Lazily filled caches for the child nodes; the Thread node is deliberately absent because
     * nodeThread() resolves it on each call.
     */
    private IFTDNode gen_nodeFTD;
    private IPopupNode gen_nodePopup;
    private ISameStackButtonNode gen_nodeSameStackButton;
  }
}
