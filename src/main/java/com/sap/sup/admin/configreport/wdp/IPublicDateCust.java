/*
 * Declares the typed context of a date controller: a root node with five child list nodes whose
 * elements each carry a date string and a Date. The root's createNode and doCreateElement
 * overrides map each node info held by the InternalDateCust delegate to its matching typed node or
 * element class. That mapping is what lets the framework build typed objects, so the casting
 * accessors succeed. Each element keeps its two attributes in plain fields and answers the
 * framework's index-based get and set calls from them. Every write, typed or generic, is reported
 * through changed.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;
import java.util.Date;

public interface IPublicDateCust {

  /**
   * Returns the untyped framework controller API; wdGetContext at the end returns the typed root
   * node instead.
   */
  public IWDController wdGetAPI();

  /**
   * Root context node: besides the typed factory overrides, it looks up each of its five child
   * list nodes on first use and caches the result.
   */
  public static class IContextNode extends Node {
    /**
     * The delegate's info fields decide which typed class each node info maps to in both factory
     * methods.
     */
    private InternalDateCust gen_delegate;
    /**
     * These child handles start null and are filled by the matching node accessor on first call,
     * then reused.
     */
    private IConfDateListNode gen_nodeConfDateList;
    private ICompareDateListNode gen_nodeCompareDateList;
    private IFileDateListNode gen_nodeFileDateList;
    private IConfCompareDateListNode gen_nodeConfCompareDateList;
    private IFileCompareDateListNode gen_nodeFileCompareDateList;

    IContextNode(InternalDateCust delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    @Override
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
      // Each branch compares by reference, so a node info matches only if it is the exact object
      // stored on the delegate. If two delegate fields held the same object, the earlier branch
      // would win.
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoConfDateList) {
        return new IConfDateListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoCompareDateList) {
        return new ICompareDateListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoFileDateList) {
        return new IFileDateListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoConfCompareDateList) {
        return new IConfCompareDateListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoFileCompareDateList) {
        return new IFileCompareDateListNode(gen_delegate, nodeInfo, parentNode);
      }
      // Node infos the delegate does not list get a plain Node, on which the typed casts in this
      // interface would fail.
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    @Override
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
      // Mirrors createNode: the same info objects pick the typed element class. For those infos
      // the reference argument is ignored; it is only passed on to the base method.
      if (nodeInfo == gen_delegate.infoContext) {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoConfDateList) {
        return new IConfDateListElement(gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoCompareDateList) {
        return new ICompareDateListElement(gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoFileDateList) {
        return new IFileDateListElement(gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoConfCompareDateList) {
        return new IConfCompareDateListElement(gen_delegate, nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoFileCompareDateList) {
        return new IFileCompareDateListElement(gen_delegate, nodeInfo);
      }
      return super.doCreateElement(nodeInfo, reference);
    }

    public IWDContext wdGetAPI() {
      return getContext();
    }

    /**
     * The cast holds only if the base createElement produces an element built by doCreateElement
     * for this node's info; any other type throws ClassCastException.
     */
    public IContextElement createContextElement() {
      return (IContextElement) createElement();
    }

    public void bind(IContextElement element) {
      // Null binds an empty list so the node ends up with no elements; a non-null element becomes
      // the node's single element.
      bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public IContextElement currentContextElement() {
      return (IContextElement) getCurrentElement();
    }

    public IConfDateListNode nodeConfDateList() {
      // Looks up the child by the name "ConfDateList". A null result is not cached, so the lookup
      // repeats on the next call. A child of another node type throws ClassCastException here.
      if (gen_nodeConfDateList == null) {
        gen_nodeConfDateList = (IConfDateListNode) getChildNode("ConfDateList");
      }
      return gen_nodeConfDateList;
    }

    public IConfDateListElement currentConfDateListElement() {
      // Goes through the cached lookup above, so it inherits that method's failure cases before
      // reading the child's current element.
      return (IConfDateListElement) nodeConfDateList().getCurrentElement();
    }

    public IConfDateListElement createConfDateListElement() {
      // Calls this node's doCreateElement directly with a null reference. It builds an element for
      // the child list's info without going through the child node, so this method itself does not
      // add the element to any node.
      return (IConfDateListElement) doCreateElement(gen_delegate.infoConfDateList, null);
    }

    public ICompareDateListNode nodeCompareDateList() {
      // Same lazy lookup as nodeConfDateList, keyed by "CompareDateList".
      if (gen_nodeCompareDateList == null) {
        gen_nodeCompareDateList = (ICompareDateListNode) getChildNode("CompareDateList");
      }
      return gen_nodeCompareDateList;
    }

    public ICompareDateListElement currentCompareDateListElement() {
      return (ICompareDateListElement) nodeCompareDateList().getCurrentElement();
    }

    public ICompareDateListElement createCompareDateListElement() {
      return (ICompareDateListElement) doCreateElement(gen_delegate.infoCompareDateList, null);
    }

    public IFileDateListNode nodeFileDateList() {
      // Keyed by "FileDateList"; the string must match the child's declared name exactly for
      // getChildNode to find it.
      if (gen_nodeFileDateList == null) {
        gen_nodeFileDateList = (IFileDateListNode) getChildNode("FileDateList");
      }
      return gen_nodeFileDateList;
    }

    public IFileDateListElement currentFileDateListElement() {
      return (IFileDateListElement) nodeFileDateList().getCurrentElement();
    }

    public IFileDateListElement createFileDateListElement() {
      return (IFileDateListElement) doCreateElement(gen_delegate.infoFileDateList, null);
    }

    public IConfCompareDateListNode nodeConfCompareDateList() {
      // Keyed by "ConfCompareDateList".
      if (gen_nodeConfCompareDateList == null) {
        gen_nodeConfCompareDateList = (IConfCompareDateListNode) getChildNode("ConfCompareDateList");
      }
      return gen_nodeConfCompareDateList;
    }

    public IConfCompareDateListElement currentConfCompareDateListElement() {
      return (IConfCompareDateListElement) nodeConfCompareDateList().getCurrentElement();
    }

    public IConfCompareDateListElement createConfCompareDateListElement() {
      return (IConfCompareDateListElement) doCreateElement(gen_delegate.infoConfCompareDateList, null);
    }

    public IFileCompareDateListNode nodeFileCompareDateList() {
      // Keyed by "FileCompareDateList", the last of the five cached lookups.
      if (gen_nodeFileCompareDateList == null) {
        gen_nodeFileCompareDateList = (IFileCompareDateListNode) getChildNode("FileCompareDateList");
      }
      return gen_nodeFileCompareDateList;
    }

    public IFileCompareDateListElement currentFileCompareDateListElement() {
      return (IFileCompareDateListElement) nodeFileCompareDateList().getCurrentElement();
    }

    public IFileCompareDateListElement createFileCompareDateListElement() {
      // As with the other root-level create methods, the element is built but not bound here;
      // binding it to nodeFileCompareDateList is left to the caller.
      return (IFileCompareDateListElement) doCreateElement(gen_delegate.infoFileCompareDateList, null);
    }
  }

  /**
   * Element of the root node. It declares no attributes of its own, so all value access falls to
   * NodeElement.
   */
  public static class IContextElement extends NodeElement {
    private InternalDateCust gen_delegate;

    public IContextElement(InternalDateCust delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

  }

  /**
   * List node for ConfDateList. Its accessors only narrow the base Node results to
   * IConfDateListElement, and each cast fails if the element has another type.
   */
  public static class IConfDateListNode extends Node {
    private InternalDateCust gen_delegate;

    IConfDateListNode(InternalDateCust delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IConfDateListElement createConfDateListElement() {
      return (IConfDateListElement) createElement();
    }

    public void bind(IConfDateListElement element) {
      // Same null rule as the root bind: null empties the node, anything else leaves exactly one
      // element.
      bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public IConfDateListElement currentConfDateListElement() {
      return (IConfDateListElement) getCurrentElement();
    }

    /**
     * Reads by position; how an out-of-range index is handled is left to getElementAt.
     */
    public IConfDateListElement getConfDateListElementAt(int index) {
      return (IConfDateListElement) getElementAt(index);
    }

  }

  /**
   * Element of ConfDateList. Attribute index 0 is the date string and index 1 the Date, and the
   * typed setters and all four get/set overrides must keep that mapping in step.
   */
  public static class IConfDateListElement extends NodeElement {
    private InternalDateCust gen_delegate;
    /**
     * Attribute names for the two fields below, for callers that address attributes by name.
     */
    public final static String DATE_STRING = "DateString";
    private String _dateString;
    public final static String DATE = "Date";
    private Date _date;

    public IConfDateListElement(InternalDateCust delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

    public String getDateString() {
      return _dateString;
    }

    public void setDateString(String value) {
      _dateString = value;
      // Flags attribute 0 as changed; with a different index the framework would be told the Date
      // attribute changed instead.
      changed(0);
    }

    public Date getDate() {
      return _date;
    }

    public void setDate(Date value) {
      _date = value;
      // Index 1 flags the Date attribute. For example, setDate(d) followed by a framework read at
      // index 1 through wdGetObject returns d.
      changed(1);
    }

    // ----------------- get/set support -----------------------------------------
    @Override
    protected Object wdGetObject(IGCIAttributeInfo info) {
      // Generic read path: index 0 returns the string, index 1 the Date, and any other index goes
      // to NodeElement.
      switch (info.getIndex()) {
        case 0:
          return _dateString;
        case 1:
          return _date;
      }
      return super.wdGetObject(info);
    }

    @Override
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      switch (info.getIndex()) {
        case 0: {
          // The value is cast to the attribute type, so a non-String throws ClassCastException
          // before the field changes; null passes the cast and clears the field.
          _dateString = (String) value;
          // Unlike the typed setters, this passes the attribute info itself to changed rather than
          // a bare index.
          changed(info);
          return;
        }
        case 1: {
          _date = (Date) value;
          changed(info);
          return;
        }
      }
      super.wdSetObject(info, value);
    }

    @Override
    protected String wdGetString(IGCIAttributeInfo info) {
      // Only index 0 has a direct string form here; a string read of the Date at index 1 falls
      // through to the base class.
      switch (info.getIndex()) {
        case 0:
          return _dateString;
      }
      return super.wdGetString(info);
    }

    @Override
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      // A string write updates only the date string; a string aimed at index 1 is handed to the
      // base class.
      switch (info.getIndex()) {
        case 0: {
          _dateString = value;
          changed(info);
          return;
        }
      }
      super.wdSetString(info, value);
    }

  }

  /**
   * List node for CompareDateList, shaped like IConfDateListNode but typed to
   * ICompareDateListElement.
   */
  public static class ICompareDateListNode extends Node {
    private InternalDateCust gen_delegate;

    ICompareDateListNode(InternalDateCust delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public ICompareDateListElement createCompareDateListElement() {
      return (ICompareDateListElement) createElement();
    }

    public void bind(ICompareDateListElement element) {
      bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public ICompareDateListElement currentCompareDateListElement() {
      return (ICompareDateListElement) getCurrentElement();
    }

    /**
     * A cast failure here means the element at that index was not built by the root's
     * doCreateElement mapping.
     */
    public ICompareDateListElement getCompareDateListElementAt(int index) {
      return (ICompareDateListElement) getElementAt(index);
    }

  }

  /**
   * CompareDateList element with the same two attributes and the same 0/1 index mapping as
   * IConfDateListElement.
   */
  public static class ICompareDateListElement extends NodeElement {
    private InternalDateCust gen_delegate;
    public final static String DATE_STRING = "DateString";
    private String _dateString;
    public final static String DATE = "Date";
    private Date _date;

    public ICompareDateListElement(InternalDateCust delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

    public String getDateString() {
      return _dateString;
    }

    public void setDateString(String value) {
      _dateString = value;
      // Index 0 again means the date string; the constant must agree with case 0 in the overrides
      // below.
      changed(0);
    }

    public Date getDate() {
      return _date;
    }

    public void setDate(Date value) {
      _date = value;
      changed(1);
    }

    // ----------------- get/set support -----------------------------------------
    @Override
    protected Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _dateString;
        case 1:
          return _date;
      }
      return super.wdGetObject(info);
    }

    @Override
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      // The index comes from the attribute info, so the framework's metadata for this node must
      // list the attributes in the order the cases assume.
      switch (info.getIndex()) {
        case 0: {
          _dateString = (String) value;
          changed(info);
          return;
        }
        case 1: {
          // A null value passes the cast and clears the Date, still reporting a change.
          _date = (Date) value;
          changed(info);
          return;
        }
      }
      super.wdSetObject(info, value);
    }

    @Override
    protected String wdGetString(IGCIAttributeInfo info) {
      // Same string-read rule: index 0 only, everything else goes to the base class.
      switch (info.getIndex()) {
        case 0:
          return _dateString;
      }
      return super.wdGetString(info);
    }

    @Override
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 0: {
          _dateString = value;
          changed(info);
          return;
        }
      }
      super.wdSetString(info, value);
    }

  }

  /**
   * List node for FileDateList, typed to IFileDateListElement.
   */
  public static class IFileDateListNode extends Node {
    private InternalDateCust gen_delegate;

    IFileDateListNode(InternalDateCust delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IFileDateListElement createFileDateListElement() {
      return (IFileDateListElement) createElement();
    }

    public void bind(IFileDateListElement element) {
      // Null empties FileDateList; a non-null element replaces its contents with that one element.
      bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public IFileDateListElement currentFileDateListElement() {
      return (IFileDateListElement) getCurrentElement();
    }

    public IFileDateListElement getFileDateListElementAt(int index) {
      return (IFileDateListElement) getElementAt(index);
    }

  }

  /**
   * FileDateList element, again with index 0 as the date string and index 1 as the Date.
   */
  public static class IFileDateListElement extends NodeElement {
    private InternalDateCust gen_delegate;
    public final static String DATE_STRING = "DateString";
    private String _dateString;
    public final static String DATE = "Date";
    private Date _date;

    public IFileDateListElement(InternalDateCust delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

    public String getDateString() {
      return _dateString;
    }

    public void setDateString(String value) {
      _dateString = value;
      changed(0);
    }

    public Date getDate() {
      return _date;
    }

    public void setDate(Date value) {
      _date = value;
      // Reports index 1 so a generic read through wdGetObject sees the same Date that getDate
      // returns.
      changed(1);
    }

    // ----------------- get/set support -----------------------------------------
    @Override
    protected Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _dateString;
        case 1:
          return _date;
      }
      return super.wdGetObject(info);
    }

    @Override
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      // Each handled case returns right after changed, so the base wdSetObject runs only for
      // indexes other than 0 and 1.
      switch (info.getIndex()) {
        case 0: {
          _dateString = (String) value;
          changed(info);
          return;
        }
        case 1: {
          _date = (Date) value;
          changed(info);
          return;
        }
      }
      super.wdSetObject(info, value);
    }

    @Override
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _dateString;
      }
      return super.wdGetString(info);
    }

    @Override
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      // Only the date string accepts a direct string write here.
      switch (info.getIndex()) {
        case 0: {
          _dateString = value;
          changed(info);
          return;
        }
      }
      super.wdSetString(info, value);
    }

  }

  /**
   * List node for ConfCompareDateList, typed to IConfCompareDateListElement.
   */
  public static class IConfCompareDateListNode extends Node {
    private InternalDateCust gen_delegate;

    IConfCompareDateListNode(InternalDateCust delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IConfCompareDateListElement createConfCompareDateListElement() {
      return (IConfCompareDateListElement) createElement();
    }

    public void bind(IConfCompareDateListElement element) {
      bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public IConfCompareDateListElement currentConfCompareDateListElement() {
      return (IConfCompareDateListElement) getCurrentElement();
    }

    /**
     * Same positional read as the other list nodes, narrowed to this node's element type.
     */
    public IConfCompareDateListElement getConfCompareDateListElementAt(int index) {
      return (IConfCompareDateListElement) getElementAt(index);
    }

  }

  /**
   * ConfCompareDateList element; keeps the shared 0/1 attribute layout.
   */
  public static class IConfCompareDateListElement extends NodeElement {
    private InternalDateCust gen_delegate;
    public final static String DATE_STRING = "DateString";
    private String _dateString;
    public final static String DATE = "Date";
    private Date _date;

    public IConfCompareDateListElement(InternalDateCust delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

    public String getDateString() {
      return _dateString;
    }

    public void setDateString(String value) {
      _dateString = value;
      changed(0);
    }

    public Date getDate() {
      return _date;
    }

    public void setDate(Date value) {
      _date = value;
      changed(1);
    }

    // ----------------- get/set support -----------------------------------------
    @Override
    protected Object wdGetObject(IGCIAttributeInfo info) {
      // Example: a framework read with an info of index 1 returns _date, while index 2 goes to
      // NodeElement.
      switch (info.getIndex()) {
        case 0:
          return _dateString;
        case 1:
          return _date;
      }
      return super.wdGetObject(info);
    }

    @Override
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      switch (info.getIndex()) {
        case 0: {
          _dateString = (String) value;
          changed(info);
          return;
        }
        case 1: {
          // A value of any other type than Date throws ClassCastException here and leaves _date
          // unchanged.
          _date = (Date) value;
          changed(info);
          return;
        }
      }
      super.wdSetObject(info, value);
    }

    @Override
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _dateString;
      }
      return super.wdGetString(info);
    }

    @Override
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
        case 0: {
          _dateString = value;
          changed(info);
          return;
        }
      }
      super.wdSetString(info, value);
    }

  }

  /**
   * List node for FileCompareDateList, typed to IFileCompareDateListElement.
   */
  public static class IFileCompareDateListNode extends Node {
    private InternalDateCust gen_delegate;

    IFileCompareDateListNode(InternalDateCust delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IFileCompareDateListElement createFileCompareDateListElement() {
      return (IFileCompareDateListElement) createElement();
    }

    public void bind(IFileCompareDateListElement element) {
      // Null empties FileCompareDateList; a non-null element becomes its only element.
      bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public IFileCompareDateListElement currentFileCompareDateListElement() {
      return (IFileCompareDateListElement) getCurrentElement();
    }

    public IFileCompareDateListElement getFileCompareDateListElementAt(int index) {
      return (IFileCompareDateListElement) getElementAt(index);
    }

  }

  /**
   * FileCompareDateList element, the fifth copy of the date string and Date layout.
   */
  public static class IFileCompareDateListElement extends NodeElement {
    private InternalDateCust gen_delegate;
    public final static String DATE_STRING = "DateString";
    private String _dateString;
    public final static String DATE = "Date";
    private Date _date;

    public IFileCompareDateListElement(InternalDateCust delegate, IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }

    public String getDateString() {
      return _dateString;
    }

    public void setDateString(String value) {
      _dateString = value;
      changed(0);
    }

    public Date getDate() {
      return _date;
    }

    public void setDate(Date value) {
      _date = value;
      changed(1);
    }

    // ----------------- get/set support -----------------------------------------
    @Override
    protected Object wdGetObject(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _dateString;
        case 1:
          return _date;
      }
      return super.wdGetObject(info);
    }

    @Override
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      // Cases 0 and 1 must stay aligned with the indexes passed to changed in setDateString and
      // setDate above.
      switch (info.getIndex()) {
        case 0: {
          _dateString = (String) value;
          changed(info);
          return;
        }
        case 1: {
          _date = (Date) value;
          changed(info);
          return;
        }
      }
      super.wdSetObject(info, value);
    }

    @Override
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
        case 0:
          return _dateString;
      }
      return super.wdGetString(info);
    }

    @Override
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      // As in the other elements, only index 0 takes a direct string write; index 1 goes to the
      // base class.
      switch (info.getIndex()) {
        case 0: {
          _dateString = value;
          changed(info);
          return;
        }
      }
      super.wdSetString(info, value);
    }

  }

  /**
   * Receives the whole date list as a single string argument.
   */
  void buildConfDateList(String date_list_string);

  void buildConfCompareDateList(String date_list_string);

  /**
   * Unlike the other build methods, this takes a label and a boolean flag rather than a list
   * string.
   */
  void buildCompareDateList(String prevlabel, boolean iscfg);

  /**
   * Takes no arguments, like the other two clear methods below.
   */
  void clearConfCompareDateList();

  void buildFileDateList(String date_list_string);

  void buildFileCompareDateList(String date_list_string);

  void clearFileCompareDateList();

  void clearCompareDateList();

  /**
   * Returns the root node as IContextNode, so callers reach the typed child accessors without
   * casting.
   */
  IContextNode wdGetContext();
}
