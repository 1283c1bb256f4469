package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

import java.util.Collections;

/**
 * Private interface.
 */
public interface IPrivateUserResultByDayGView {

  /**
   * API field of the view.
   */
  public IWDViewController wdGetAPI();

  /**
   * Returns the node with the name "Context".
   * This is for example the root node in case of a context structure like Context.Root.Child.GrandChild.
   */
  public IContextNode wdGetContext();

  /**
   * Handler for the inbound plug "changeGraphics".
   */
  public void onPlugchangeGraphics(IWDCustomEvent data);

  /**
   * Returns the public interface of the controller "UserController".
   */
  public IPublicUserController wdGetUserControllerController();

  /**
   * Creates an action handler for this view.
   * @param actionName  The name of the action defined on this view.
   * @return            Instance of an action handler.
   */
  public IWDAction wdCreateAction(WDActionEventHandler actionEventHandler, String actionName);

  /**
   * Creates an action handler for this view.
   * @param actionName  The name of the action defined on this view.
   * @param caption     A caption for this action (if no binding for a UI element is done).
   * @return            Instance of an action handler.
   */
  public IWDAction wdCreateNamedAction(WDActionEventHandler actionEventHandler, String actionName, String caption);


  /**
   * Action handlers are instances of this class; its constructor is private, so only code inside
   * this class can define new ones.
   */
  final class WDActionEventHandler extends GCIActionEventHandlerEnum {
    private WDActionEventHandler(String actionName, boolean isValidating, Object[] declaredParameters) {
      super(actionName, isValidating, declaredParameters);
    }
  } /* end of WDActionEventHandler */


  /**
   * Node context.Root
   * This is a standard root node.
   */
  public class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node  {
    /**
     * This is the view that owns the node infos; createNode and doCreateElement compare against
     * its info fields by reference.
     */
    private InternalUserResultByDayGView gen_delegate;

    IContextNode(InternalUserResultByDayGView e, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parent) {
      super(info, parent);
      gen_delegate = e;
    }

    /**
     * Picks the typed node class by comparing the info with the view's infos by identity, not by
     * name. Any info that matches none of them gets the untyped node from the superclass.
     */
    protected Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Node parent, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement) {
      if (info == gen_delegate.infoContext)
        return new IContextNode(gen_delegate, info, parent);
      if (info == gen_delegate.infoUserRecord)
        return new IUserRecordNode(gen_delegate, info, parent);
      if (info == gen_delegate.infoByDay)
        return new IByDayNode(gen_delegate, info, parent);
      return super.createNode(info, parent, parentElement);
    }

    /**
     * Creates the typed element that matches the info. The UserRecord and ByDay elements receive
     * originalElement because they are mapped elements wrapping it. The root element is not
     * mapped, so originalElement is dropped.
     */
    protected NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object originalElement) {
      if (info == gen_delegate.infoContext)
        return new IContextElement(gen_delegate, info);
      if (info == gen_delegate.infoUserRecord)
        return new IUserRecordElement(gen_delegate, info, originalElement);
      if (info == gen_delegate.infoByDay)
        return new IByDayElement(gen_delegate, info, originalElement);
      return super.doCreateElement(info, originalElement);
    }

    public IWDContext wdGetAPI() {
      return getContext();
    }

    /**
     * Creates an empty element.
     * @return  Element of this node.
     */
    public IContextElement createContextElement() {
      return (IContextElement)createElement();
    }

    /**
     * Binds the given element to this node, or no element if it is <code>null</code>.
     * Note that at most one element can be bound to a node with cardinality 0..1.
     * @param element Element to be bound to this node.
     */
    public void bind(IContextElement element) {
      // A null element becomes an empty list, so the node is left with no elements instead of
      // holding a null entry.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * The lead selection is represented by the position of the element in this node.
     * For a "single" node, this is simpler to handle.
     * @return  Lead selection of node "Context", or <code>null</code> if there is no lead selection.
     */
    public IContextElement currentContextElement()
    {
      return (IContextElement)getCurrentElement();
    }

    /**
     * Returns the subnode with the name "UserRecord".
     */
    private IUserRecordNode gen_nodeUserRecord;
    /**
     * The child node is looked up once and then cached in the field. A null lookup result is not
     * cached, so the next call tries again.
     */
    public IUserRecordNode nodeUserRecord() {
      return (gen_nodeUserRecord==null)?
        gen_nodeUserRecord = (IUserRecordNode)getChildNode("UserRecord") :
        gen_nodeUserRecord;
    }

    public IUserRecordElement currentUserRecordElement()
    {
      // Calls getCurrentElement on the result of nodeUserRecord with no null check. If that child
      // node is missing, this throws.
      return (IUserRecordElement)nodeUserRecord().getCurrentElement();
    }

    /**
     * Creates an empty element of node "UserRecord".
     * @return  Element of node "UserRecord".
     */
    public IUserRecordElement createUserRecordElement() {
      // Creates the element through the UserRecord node, so it wraps a mapped original.
      // It is not added to the UserRecord node by this call.
      return (IUserRecordElement)nodeUserRecord().createElement();
    }

    public IByDayNode nodeByDay() {
      final IUserRecordNode pn = nodeUserRecord();
      // The -1 argument is passed to getChildNode as is. If there is no UserRecord node, this
      // returns null instead of throwing.
      return (IByDayNode)(pn != null? pn.getChildNode("ByDay", -1) : null);
    }

    public IByDayElement currentByDayElement()
    {
      final IByDayNode pn = nodeByDay();
      // Returns null when the ByDay node cannot be reached, as well as when it has no current
      // element.
      return (IByDayElement)(pn != null? pn.getCurrentElement() : null);
    }

    /**
     * Creates an empty element of node "ByDay".
     * @return  Element of node "ByDay".
     */
    public IByDayElement createByDayElement() {
      // Unlike currentByDayElement, there is no null check here, so a missing ByDay node throws.
      return (IByDayElement)nodeByDay().createElement();
    }

  } /* end of IContextNode */


  /**
   * Element for node "context.Root".
   * This is a standard root node element.
   */
  public class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement  {
    private InternalUserResultByDayGView gen_delegate;

    public IContextElement(InternalUserResultByDayGView e, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
      super(info);
      gen_delegate = e;
    }

    /* Attribute "Caption" - getter and setter. */
    public static final String CAPTION = "Caption";
    /**
     * Created lazily on first access. Every getter and setter for Caption goes through this same
     * instance.
     */
    private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _caption;
    public String getCaption() {
      if (_caption == null) {
        _caption = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CAPTION), this);
      }
      return _caption.getString();
    }
    public void setCaption(String value) {
      if (_caption == null) {
        _caption = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CAPTION), this);
      }
      _caption.setString(value);
    }
/* Attribute "Caption" - end */


    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attr) {
      // Index 0 is Caption, the only attribute this element declares. Other indexes go to the
      // superclass.
      switch (attr.getIndex()) {
        /* Attribute "Caption" - generic wdGet. */
        case 0: {
          if (_caption == null) {
            _caption = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CAPTION), this);
          }
          return _caption.getObject();
        }
        default: {
          return super.wdGetObject(attr);
        }
      }
    }

    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attr, Object value) {
      switch (attr.getIndex()) {
        /* Attribute "Caption" - generic wdSet. */
        case 0: {
          if (_caption == null) {
            _caption = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CAPTION), this);
          }
          _caption.setObject(value);
          return;
        }
        default: {
          super.wdSetObject(attr, value);
          return;
        }
      }
    }

    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attr) {
      switch (attr.getIndex()) {
        /* Attribute "Caption" - generic wdGet. */
        case 0: {
          if (_caption == null) {
            _caption = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CAPTION), this);
          }
          return _caption.getString();
        }
        default: {
          return super.wdGetString(attr);
        }
      }
    }

    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo attr, String value) {
      switch (attr.getIndex()) {
        /* Attribute "Caption" - generic wdSet. */
        case 0: {
          if (_caption == null) {
            _caption = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CAPTION), this);
          }
          _caption.setString(value);
          return;
        }
        default: {
          super.wdSetString(attr, value);
          return;
        }
      }
    }

  } /* end of IContextElement */


  /**
   * Node context.Root.UserRecord
   */
  public class IUserRecordNode extends com.sap.tc.webdynpro.progmodel.context.Node  {
    /**
     * This is the view that owns the node infos; its element factories take it as their first
     * argument.
     */
    private InternalUserResultByDayGView gen_delegate;

    IUserRecordNode(InternalUserResultByDayGView e, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parent) {
      super(info, parent);
      gen_delegate = e;
    }

    /**
     * Creates an empty element.
     * @return  Element of this node.
     */
    public IUserRecordElement createUserRecordElement() {
      return (IUserRecordElement)createElement();
    }

    /**
     * Binds the given element to this node, or no element if it is <code>null</code>.
     * Note that at most one element can be bound to a node with cardinality 0..1.
     * @param element Element to be bound to this node.
     */
    public void bind(IUserRecordElement element) {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * The lead selection is represented by the position of the element in this node.
     * For a "single" node, this is simpler to handle.
     * @return  Lead selection of node "UserRecord", or <code>null</code> if there is no lead selection.
     */
    public IUserRecordElement currentUserRecordElement()
    {
      return (IUserRecordElement)getCurrentElement();
    }

    public IUserRecordElement getUserRecordElementAt(int index)
    {
      return (IUserRecordElement)getElementAt(index);
    }

    /**
     * Returns the subnode with the name "ByDay".
     */
    private IByDayNode gen_nodeByDay;
    /**
     * Cached after the first lookup that is not null, in the same way as nodeUserRecord on the
     * root node.
     */
    public IByDayNode nodeByDay() {
      return (gen_nodeByDay==null)?
        gen_nodeByDay = (IByDayNode)getChildNode("ByDay") :
        gen_nodeByDay;
    }

  } /* end of IUserRecordNode */


  /**
   * Element for node "context.Root.UserRecord".
   * This is a mapped node element.
   */
  public class IUserRecordElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement  {
    /**
     * This element wraps a mapped element, so its values are read from and written to that
     * element.
     */
    private InternalUserResultByDayGView gen_delegate;

    public IUserRecordElement(InternalUserResultByDayGView e, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object reference) {
      super(info, reference);
      gen_delegate = e;
    }

    /**
     * The cast assumes the mapped element is a UserRecord element of UserController's context.
     */
    public IPublicUserController.IUserRecordElement mappedUserRecordElement()
    {
      return (IPublicUserController.IUserRecordElement)wdGetMappedElement();
    }

    public static final String ANONYMOUS = "anonymous";
    public int getAnonymous() {
      // The attribute is fetched by position: 0 is anonymous, 1 named, 2 timestamp, 3 dateTime.
      // Changing the attribute order in the node info breaks these accessors.
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setAnonymous(int value) {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    public static final String NAMED = "named";
    public int getNamed() {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setNamed(int value) {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
    public static final String TIMESTAMP = "timestamp";
    public long getTimestamp() {
      return wdGetLong(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    public void setTimestamp(long value) {
      wdSetLong(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }
    public static final String DATE_TIME = "dateTime";
    public String getDateTime() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
    }
    public void setDateTime(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }
  } /* end of IUserRecordElement */


  /**
   * Node context.Root.UserRecord.ByDay
   */
  public class IByDayNode extends com.sap.tc.webdynpro.progmodel.context.Node  {
    private InternalUserResultByDayGView gen_delegate;

    IByDayNode(InternalUserResultByDayGView e, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parent) {
      super(info, parent);
      gen_delegate = e;
    }

    /**
     * Creates an empty element.
     * @return  Element of this node.
     */
    public IByDayElement createByDayElement() {
      return (IByDayElement)createElement();
    }

    /**
     * Binds the given element to this node, or no element if it is <code>null</code>.
     * Note that at most one element can be bound to a node with cardinality 0..1.
     * @param element Element to be bound to this node.
     */
    public void bind(IByDayElement element) {
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * The lead selection is represented by the position of the element in this node.
     * For a "single" node, this is simpler to handle.
     * @return  Lead selection of node "ByDay", or <code>null</code> if there is no lead selection.
     */
    public IByDayElement currentByDayElement()
    {
      return (IByDayElement)getCurrentElement();
    }

    public IByDayElement getByDayElementAt(int index)
    {
      return (IByDayElement)getElementAt(index);
    }

  } /* end of IByDayNode */

  /**
   * This is the element for node context.Root.UserRecord.ByDay. It is a mapped element, so its
   * values live in the UserController element it wraps.
   */
  public class IByDayElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement  {
    private InternalUserResultByDayGView gen_delegate;

    public IByDayElement(InternalUserResultByDayGView e, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object reference) {
      super(info, reference);
      gen_delegate = e;
    }

    /**
     * The cast assumes the mapped element is a ByDay element of UserController's context.
     */
    public IPublicUserController.IByDayElement mappedByDayElement()
    {
      return (IPublicUserController.IByDayElement)wdGetMappedElement();
    }

    public static final String ANONYMOUS = "anonymous";
    public int getAnonymous() {
      // The attribute is fetched by position: 0 is anonymous, 1 day, 2 named. This order differs
      // from UserRecord, where named is at index 1.
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setAnonymous(int value) {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    public static final String DAY = "day";
    public String getDay() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setDay(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
    public static final String NAMED = "named";
    public int getNamed() {
      return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
    public void setNamed(int value) {
      wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }
  } /* end of IByDayElement */

}
