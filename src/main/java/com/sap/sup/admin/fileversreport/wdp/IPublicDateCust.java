/*
 * Gives a controller a typed view of its context: a root node with three child list nodes,
 * DateList, DateList1 and DateList2, whose elements each hold a DateString text and a Date value.
 * The root IContextNode overrides the framework factory hooks createNode and doCreateElement. It
 * compares node info by identity with fields of the InternalDateCust delegate, so the framework
 * builds the typed node and element classes below. Root accessors look up each child by name once,
 * cache it and cast its elements to the typed classes. Each list element keeps its two values in
 * plain fields and routes both the typed setters and the generic index-based wdGet/wdSet hooks to
 * those fields, calling changed after every write.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;
import java.util.Date;

public interface IPublicDateCust
{

  /**
   * wdGetAPI - returns the generic API of this controller.
   * 
   * @return the generic API
   */
  IWDController wdGetAPI();

  /**
   * wdGetContext - returns the context wrapper of this controller.
   * 
   * @return the context wrapper
   */
  IContextNode wdGetContext();

  void buildDateList(String path);

  void clearDateList();

  void buildDateList1(String path);

  void clearDateList1();

  void buildDateList2(String path);

  void clearDateList2();

  /**
   * Node class for context node Context
   */
  public static class IContextNode extends Node
  { 
    /**
     * Supplies the info objects (infoContext, infoDateList, infoDateList1, infoDateList2) that the
     * two factory methods compare against by identity; set once in the constructor.
     */
    private InternalDateCust gen_delegate;

    IContextNode(InternalDateCust delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Uses == on node info, so only the exact info objects held by the delegate select a typed
     * class; any other info gets the default node from super.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      if (nodeInfo == gen_delegate.infoContext) 
      { 
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      } 
      else if (nodeInfo == gen_delegate.infoDateList) 
      { 
        return new IDateListNode(gen_delegate, nodeInfo, parentNode);
      } 
      else if (nodeInfo == gen_delegate.infoDateList2) 
      { 
        return new IDateList2Node(gen_delegate, nodeInfo, parentNode);
      } 
      else if (nodeInfo == gen_delegate.infoDateList1) 
      { 
        return new IDateList1Node(gen_delegate, nodeInfo, parentNode);
      } 
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    /**
     * Same identity dispatch for elements; the reference argument is only passed on in the
     * fallback, and the typed elements ignore it.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
    {
      if (nodeInfo == gen_delegate.infoContext) 
      { 
        return new IContextElement(gen_delegate, nodeInfo);
      } 
      else if (nodeInfo == gen_delegate.infoDateList) 
      { 
        return new IDateListElement(gen_delegate, nodeInfo);
      } 
      else if (nodeInfo == gen_delegate.infoDateList2) 
      { 
        return new IDateList2Element(gen_delegate, nodeInfo);
      } 
      else if (nodeInfo == gen_delegate.infoDateList1) 
      { 
        return new IDateList1Element(gen_delegate, nodeInfo);
      } 
      return super.doCreateElement(nodeInfo, reference);
    }

    public IWDContext wdGetAPI()
    {
      return this.getContext();
    }

    /**
     * The cast relies on doCreateElement returning an IContextElement for infoContext.
     */
    public IContextElement createContextElement()
    {
      return (IContextElement) this.createElement();
    }

    /**
     * A null element binds an empty list, so the node is left with no elements; otherwise it gets
     * exactly that one element.
     */
    public void bind(IContextElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * If the framework reports no current element, the cast passes null through.
     */
    public IContextElement currentContextElement()
    {
      return (IContextElement) this.getCurrentElement();
    }

    /**
     * Cache for nodeDateList; null until the first successful lookup.
     */
    private IDateListNode gen_nodeDateList;

    /**
     * Looks the child up by the name "DateList" only while the cache is empty; if the lookup
     * yields null, nothing is cached and the next call tries again. The cast relies on createNode
     * having built that child from infoDateList.
     */
    public IDateListNode nodeDateList()
    {
      if (this.gen_nodeDateList == null)
      {
        this.gen_nodeDateList = (IDateListNode) this.getChildNode("DateList");
      }
      return this.gen_nodeDateList;
    }

    /**
     * Goes through nodeDateList, so the first call here also fills the cache.
     */
    public IDateListElement currentDateListElement()
    {
      return (IDateListElement)this.nodeDateList().getCurrentElement();
    }

    /**
     * Calls the factory directly with infoDateList and a null reference, so the result is always
     * an IDateListElement; nothing in this method adds it to the DateList node.
     */
    public IDateListElement createDateListElement()
    {
      return (IDateListElement) this.doCreateElement(gen_delegate.infoDateList, null);
    }

    private IDateList2Node gen_nodeDateList2;

    /**
     * Same lazy, cached lookup as nodeDateList, keyed by the name "DateList2".
     */
    public IDateList2Node nodeDateList2()
    {
      if (this.gen_nodeDateList2 == null)
      {
        this.gen_nodeDateList2 = (IDateList2Node) this.getChildNode("DateList2");
      }
      return this.gen_nodeDateList2;
    }

    public IDateList2Element currentDateList2Element()
    {
      return (IDateList2Element)this.nodeDateList2().getCurrentElement();
    }

    public IDateList2Element createDateList2Element()
    {
      // Same direct factory call as createDateListElement, with infoDateList2.
      return (IDateList2Element) this.doCreateElement(gen_delegate.infoDateList2, null);
    }

    private IDateList1Node gen_nodeDateList1;

    /**
     * Same lazy, cached lookup as nodeDateList, keyed by the name "DateList1".
     */
    public IDateList1Node nodeDateList1()
    {
      if (this.gen_nodeDateList1 == null)
      {
        this.gen_nodeDateList1 = (IDateList1Node) this.getChildNode("DateList1");
      }
      return this.gen_nodeDateList1;
    }

    public IDateList1Element currentDateList1Element()
    {
      return (IDateList1Element)this.nodeDateList1().getCurrentElement();
    }

    public IDateList1Element createDateList1Element()
    {
      // Same direct factory call as createDateListElement, with infoDateList1.
      return (IDateList1Element) this.doCreateElement(gen_delegate.infoDateList1, null);
    }

  } // End of IContextNode 

  /**
   * Element class for context element Context
   */
  public static class IContextElement extends NodeElement
  { 
    private InternalDateCust gen_delegate;

    /**
     * The root element has no attributes of its own; it only keeps the delegate.
     */
    public IContextElement(InternalDateCust delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

  } // End of IContextElement 

  /**
   * Node class for context node Context.DateList
   */
  public static class IDateListNode extends Node
  { 
    private InternalDateCust gen_delegate;

    /**
     * Package-private, so within this code it is created by IContextNode.createNode for
     * infoDateList.
     */
    IDateListNode(InternalDateCust delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * The cast relies on element creation for this node reaching IContextNode.doCreateElement with
     * infoDateList.
     */
    public IDateListElement createDateListElement()
    {
      return (IDateListElement) this.createElement();
    }

    /**
     * Null binds an empty list and leaves the node empty; otherwise the node holds just this one
     * element.
     */
    public void bind(IDateListElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IDateListElement currentDateListElement()
    {
      return (IDateListElement) this.getCurrentElement();
    }

    /**
     * The index goes straight to getElementAt, and the framework handles any range check.
     */
    public IDateListElement getDateListElementAt(int index)
    {
      return (IDateListElement) this.getElementAt(index);
    }

  } // End of IDateListNode 

  /**
   * Element class for context element Context.DateList
   */
  public static class IDateListElement extends NodeElement
  { 
    private InternalDateCust gen_delegate;

    public IDateListElement(InternalDateCust delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Name of the attribute at index 0 in the switches below; DATE names index 1.
     */
    public static final String DATE_STRING = "DateString";
    private String _dateString;
    public String getDateString()
    {
      return this._dateString;
    }

    /**
     * Calls changed(0), the same index wdSetString and wdSetObject use, so typed and generic
     * writes report the same attribute.
     */
    public void setDateString(String value)
    {
      this._dateString = value;
      this.changed(0);
    }

    public static final String DATE = "Date";
    private Date _date;
    public Date getDate()
    {
      return this._date;
    }

    /**
     * Calls changed(1), matching the index that wdSetObject uses for _date.
     */
    public void setDate(Date value)
    {
      this._date = value;
      this.changed(1);
    }

    /**
     * Maps attribute index to field: 0 gives _dateString, 1 gives _date, and any other index goes
     * to super. The switch assumes the node info lists DateString first and Date second.
     */
    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 :
          return this._dateString;
        case 1 :
          return this._date;
        default :
          return super.wdGetObject(info);
      }
    }

    /**
     * The casts run before the assignment, so a value of the wrong type throws ClassCastException
     * and leaves the field and change state untouched.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 :
          this._dateString = (String) value;
          this.changed(info);
          break;
        case 1 :
          this._date = (java.util.Date) value;
          this.changed(info);
          break;
        default :
          super.wdSetObject(info,value);
      }
    }

    /**
     * Only index 0 is a plain string here; a request for Date at index 1 falls to super.
     */
    protected String wdGetString(IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 :
          return this._dateString;
        default :
          return super.wdGetString(info);
      }
    }

    /**
     * Only DateString is stored directly from text; any other index, including Date, is left to
     * super.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 :
          this._dateString = value;
          this.changed(info);
          break;
        default :
          super.wdSetString(info, value);
      }
    }

  } // End of IDateListElement 

  /**
   * Node class for context node Context.DateList2
   */
  public static class IDateList2Node extends Node
  { 
    private InternalDateCust gen_delegate;

    /**
     * Same shape as IDateListNode, created by IContextNode.createNode for infoDateList2.
     */
    IDateList2Node(InternalDateCust delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IDateList2Element createDateList2Element()
    {
      return (IDateList2Element) this.createElement();
    }

    public void bind(IDateList2Element element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IDateList2Element currentDateList2Element()
    {
      return (IDateList2Element) this.getCurrentElement();
    }

    /**
     * The index goes straight to getElementAt without a local check.
     */
    public IDateList2Element getDateList2ElementAt(int index)
    {
      return (IDateList2Element) this.getElementAt(index);
    }

  } // End of IDateList2Node 

  /**
   * Element class for context element Context.DateList2
   */
  public static class IDateList2Element extends NodeElement
  { 
    private InternalDateCust gen_delegate;

    public IDateList2Element(InternalDateCust delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    public static final String DATE_STRING = "DateString";
    private String _dateString;
    public String getDateString()
    {
      return this._dateString;
    }

    /**
     * Same index contract as IDateListElement: changed(0) for DateString, changed(1) for Date.
     */
    public void setDateString(String value)
    {
      this._dateString = value;
      this.changed(0);
    }

    public static final String DATE = "Date";
    private Date _date;
    public Date getDate()
    {
      return this._date;
    }

    public void setDate(Date value)
    {
      this._date = value;
      this.changed(1);
    }

    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 :
          return this._dateString;
        case 1 :
          return this._date;
        default :
          return super.wdGetObject(info);
      }
    }

    /**
     * A value of the wrong type throws ClassCastException before the field is set.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 :
          this._dateString = (String) value;
          this.changed(info);
          break;
        case 1 :
          this._date = (java.util.Date) value;
          this.changed(info);
          break;
        default :
          super.wdSetObject(info,value);
      }
    }

    protected String wdGetString(IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 :
          return this._dateString;
        default :
          return super.wdGetString(info);
      }
    }

    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 :
          this._dateString = value;
          this.changed(info);
          break;
        default :
          super.wdSetString(info, value);
      }
    }

  } // End of IDateList2Element 

  /**
   * Node class for context node Context.DateList1
   */
  public static class IDateList1Node extends Node
  { 
    private InternalDateCust gen_delegate;

    /**
     * Same shape as IDateListNode, created by IContextNode.createNode for infoDateList1.
     */
    IDateList1Node(InternalDateCust delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IDateList1Element createDateList1Element()
    {
      return (IDateList1Element) this.createElement();
    }

    public void bind(IDateList1Element element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    public IDateList1Element currentDateList1Element()
    {
      return (IDateList1Element) this.getCurrentElement();
    }

    /**
     * The index goes straight to getElementAt without a local check.
     */
    public IDateList1Element getDateList1ElementAt(int index)
    {
      return (IDateList1Element) this.getElementAt(index);
    }

  } // End of IDateList1Node 

  /**
   * Element class for context element Context.DateList1
   */
  public static class IDateList1Element extends NodeElement
  { 
    private InternalDateCust gen_delegate;

    public IDateList1Element(InternalDateCust delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    public static final String DATE_STRING = "DateString";
    private String _dateString;
    public String getDateString()
    {
      return this._dateString;
    }

    /**
     * Same index contract as IDateListElement: changed(0) for DateString, changed(1) for Date.
     */
    public void setDateString(String value)
    {
      this._dateString = value;
      this.changed(0);
    }

    public static final String DATE = "Date";
    private Date _date;
    public Date getDate()
    {
      return this._date;
    }

    public void setDate(Date value)
    {
      this._date = value;
      this.changed(1);
    }

    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 :
          return this._dateString;
        case 1 :
          return this._date;
        default :
          return super.wdGetObject(info);
      }
    }

    /**
     * A value of the wrong type throws ClassCastException before the field is set.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {
        case 0 :
          this._dateString = (String) value;
          this.changed(info);
          break;
        case 1 :
          this._date = (java.util.Date) value;
          this.changed(info);
          break;
        default :
          super.wdSetObject(info,value);
      }
    }

    protected String wdGetString(IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {
        case 0 :
          return this._dateString;
        default :
          return super.wdGetString(info);
      }
    }

    /**
     * Only index 0 is stored directly from text; other indexes go to super.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {
        case 0 :
          this._dateString = value;
          this.changed(info);
          break;
        default :
          super.wdSetString(info, value);
      }
    }

  } // End of IDateList1Element 

}
