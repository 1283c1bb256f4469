/*
 * Gives typed access to the context of a file display view and declares the view's actions. The
 * root node (IContextNode) creates typed child nodes and elements by matching node infos against
 * those exposed by InternalFileDisplayView, and looks up its formatType and Popup children by
 * name. Element classes keep each attribute either behind a lazily built MappedAttribute or in a
 * plain field that reports its own changes. Index-based wdGet/wdSet switches let generic framework
 * access reach the same storage as the typed getters and setters. The WDActionEventHandler
 * constants and onAction methods tie each action to its handler by a method-name string.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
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

/**
 * Declares the view controller API, the typed context root, the start controller accessor and the
 * action handlers; the nested static classes are the typed nodes and elements of this view's
 * context.
 */
public interface IPrivateFileDisplayView
{
  public IWDViewController wdGetAPI();


  /**
   * Root context node. It keeps the delegate so that its factory methods can compare node infos
   * against the info objects the delegate exposes.
   */
  public static class IContextNode extends Node
  {
    /**
     * Only read for infoContext, infoFormatType and infoPopup, and passed unchanged into every
     * node and element this node creates.
     */
    private InternalFileDisplayView gen_delegate;

    /**
     * Package-private, so only code in this package, such as createNode, can build a root node.
     */
    IContextNode(final InternalFileDisplayView delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Chooses the node subclass by reference identity (==) with the delegate's info objects, not
     * by name or equals. Any other info falls through to the superclass, which is not one of the
     * typed nodes declared here.
     */
    protected Node createNode(final IGCINodeInfo nodeInfo, final Node parentNode, final NodeElement currentElement)
    {
      if(nodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      else if(nodeInfo == gen_delegate.infoFormatType)
      {
        return new IFormatTypeNode(gen_delegate, nodeInfo, parentNode);
      }
      else if(nodeInfo == gen_delegate.infoPopup)
      {
        return new IPopupNode(gen_delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, currentElement);
    }

    /**
     * Same identity dispatch as createNode, but for elements. Only the Popup element receives the
     * reference argument, because IPopupElement is a MappedNodeElement built with it; context and
     * formatType elements ignore the reference.
     */
    protected NodeElement doCreateElement(final IGCINodeInfo nodeInfo, final Object reference)
    {
      if(nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      else if(nodeInfo == gen_delegate.infoFormatType)
      {
        return new IFormatTypeElement(gen_delegate, nodeInfo);
      }
      else if(nodeInfo == gen_delegate.infoPopup)
      {
        return new IPopupElement(gen_delegate, nodeInfo, reference);
      }
      return super.doCreateElement(nodeInfo, reference);
    }

    public IWDContext wdGetAPI()
    {
      return getContext();
    }

    /**
     * The cast holds only when the element created for this node is an IContextElement, which
     * doCreateElement yields for infoContext.
     */
    public IContextElement createContextElement()
    {
      return (IContextElement) createElement();
    }

    /**
     * A null element binds an empty list rather than passing null on; any other element is bound
     * as a one-element list.
     */
    public void bind(IContextElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST
                       : Collections.singletonList(element));
    }

    public IContextElement currentContextElement()
    {
      return (IContextElement) getCurrentElement();
    }


    /**
     * Cache for the child node, filled on the first lookup that returns non-null. While
     * getChildNode returns null the field stays null and each call repeats the lookup.
     */
    private IFormatTypeNode gen_nodeFormatType;

    /**
     * Finds the child by the name formatType; the cast assumes createNode built that child from
     * infoFormatType.
     */
    public IFormatTypeNode nodeFormatType()
    {
      if(gen_nodeFormatType == null)
      {
        gen_nodeFormatType = (IFormatTypeNode) getChildNode("formatType");
      }
      return gen_nodeFormatType;
    }

    /**
     * Resolves the child through nodeFormatType first, then casts whatever that node reports as
     * current.
     */
    public IFormatTypeElement currentFormatTypeElement()
    {
      return (IFormatTypeElement) nodeFormatType().getCurrentElement();
    }

    /**
     * Builds the element through this root node's doCreateElement with a null reference rather
     * than through the child node's createElement; nothing here adds the result to the formatType
     * node.
     */
    public IFormatTypeElement createFormatTypeElement()
    {
      return (IFormatTypeElement) doCreateElement(gen_delegate.infoFormatType, null);
    }



    /**
     * Same lazy cache as gen_nodeFormatType, for the Popup child.
     */
    private IPopupNode gen_nodePopup;

    /**
     * The child name is Popup with a capital P, unlike formatType. The string must match the node
     * name exactly, or getChildNode will not find the node.
     */
    public IPopupNode nodePopup()
    {
      if(gen_nodePopup == null)
      {
        gen_nodePopup = (IPopupNode) getChildNode("Popup");
      }
      return gen_nodePopup;
    }

    public IPopupElement currentPopupElement()
    {
      return (IPopupElement) nodePopup().getCurrentElement();
    }

    /**
     * Passes null as the reference that IPopupElement hands to MappedNodeElement.
     */
    public IPopupElement createPopupElement()
    {
      return (IPopupElement) doCreateElement(gen_delegate.infoPopup, null);
    }


  }


  /**
   * Element type of the root node. Attributes at indexes 0 to 12 and 15 go through lazily built
   * MappedAttribute wrappers; indexes 13, 14 and 16 to 19 live in fields here. The typed accessors
   * and the switch methods below must agree on these index numbers.
   */
  public static class IContextElement extends NodeElement
  {
    private InternalFileDisplayView gen_delegate;

    public IContextElement(InternalFileDisplayView delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    /**
     * Each name constant equals the string passed to getAttributeGCI in that attribute's
     * accessors. If only one side is renamed, the lookup by name reaches a different attribute or
     * none.
     */
    public static final String HOSTNAME = "hostname";

    /**
     * Null until hostname is first read or written in any way. From then on, the typed accessors
     * and the switch methods all share this one wrapper.
     */
    private MappedAttribute _hostname;

    public String getHostname()
    {
      // Whichever accessor runs first creates the wrapper with this same statement; every mapped
      // attribute below repeats the pattern.
      if(_hostname == null) _hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this);
      return _hostname.getString();
    }

    public void setHostname(String value)
    {
      if(_hostname == null) _hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this);
      _hostname.setString(value);
    }

    public static final String FILENAME = "filename";

    private MappedAttribute _filename;

    public String getFilename()
    {
      if(_filename == null) _filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this);
      return _filename.getString();
    }

    public void setFilename(String value)
    {
      if(_filename == null) _filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this);
      _filename.setString(value);
    }

    public static final String CHECKED_ATTRIBUTE = "checkedAttribute";

    private MappedAttribute _checkedAttribute;

    public String getCheckedAttribute()
    {
      if(_checkedAttribute == null) _checkedAttribute = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this);
      return _checkedAttribute.getString();
    }

    public void setCheckedAttribute(String value)
    {
      if(_checkedAttribute == null) _checkedAttribute = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this);
      _checkedAttribute.setString(value);
    }

    public static final String CHECKED_FORMAT = "checkedFormat";

    private MappedAttribute _checkedFormat;

    public String getCheckedFormat()
    {
      if(_checkedFormat == null) _checkedFormat = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this);
      return _checkedFormat.getString();
    }

    public void setCheckedFormat(String value)
    {
      if(_checkedFormat == null) _checkedFormat = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this);
      _checkedFormat.setString(value);
    }

    public static final String EXCEPTION = "exception";

    private MappedAttribute _exception;

    public String getException()
    {
      if(_exception == null) _exception = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this);
      return _exception.getString();
    }

    public void setException(String value)
    {
      if(_exception == null) _exception = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this);
      _exception.setString(value);
    }

    public static final String FROM_DATE = "fromDate";

    private MappedAttribute _fromDate;

    /**
     * Casts to java.sql.Date, as imported, not java.util.Date. A stored value of any other type
     * throws ClassCastException here.
     */
    public Date getFromDate()
    {
      if(_fromDate == null) _fromDate = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromDate"), this);
      return (Date) _fromDate.getObject();
    }

    public void setFromDate(Date value)
    {
      if(_fromDate == null) _fromDate = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromDate"), this);
      _fromDate.setObject(value);
    }

    public static final String FROM_FIELD = "fromField";

    private MappedAttribute _fromField;

    /**
     * Read through getInt, the same path that wdGetInt uses for index 6.
     */
    public int getFromField()
    {
      if(_fromField == null) _fromField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this);
      return _fromField.getInt();
    }

    public void setFromField(int value)
    {
      if(_fromField == null) _fromField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this);
      _fromField.setInt(value);
    }

    public static final String LOG_FORMAT = "logFormat";

    private MappedAttribute _logFormat;

    /**
     * The visibility is stored as an object and cast to WDVisibility on the way out.
     */
    public WDVisibility getLogFormat()
    {
      if(_logFormat == null) _logFormat = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("logFormat"), this);
      return (WDVisibility) _logFormat.getObject();
    }

    public void setLogFormat(WDVisibility value)
    {
      if(_logFormat == null) _logFormat = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("logFormat"), this);
      _logFormat.setObject(value);
    }

    public static final String PARTIAL_CHECKED = "partialChecked";

    private MappedAttribute _partialChecked;

    /**
     * Same wrapper and getBoolean call that wdGetBoolean uses for index 8.
     */
    public boolean getPartialChecked()
    {
      if(_partialChecked == null) _partialChecked = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this);
      return _partialChecked.getBoolean();
    }

    public void setPartialChecked(boolean value)
    {
      if(_partialChecked == null) _partialChecked = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this);
      _partialChecked.setBoolean(value);
    }

    public static final String SELECTED_TAB = "selectedTab";

    private MappedAttribute _selectedTab;

    public String getSelectedTab()
    {
      if(_selectedTab == null) _selectedTab = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTab"), this);
      return _selectedTab.getString();
    }

    public void setSelectedTab(String value)
    {
      if(_selectedTab == null) _selectedTab = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTab"), this);
      _selectedTab.setString(value);
    }

    public static final String TO_DATE = "toDate";

    private MappedAttribute _toDate;

    public Date getToDate()
    {
      if(_toDate == null) _toDate = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toDate"), this);
      return (Date) _toDate.getObject();
    }

    public void setToDate(Date value)
    {
      if(_toDate == null) _toDate = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toDate"), this);
      _toDate.setObject(value);
    }

    public static final String TO_FIELD = "toField";

    private MappedAttribute _toField;

    public int getToField()
    {
      if(_toField == null) _toField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this);
      return _toField.getInt();
    }

    public void setToField(int value)
    {
      if(_toField == null) _toField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this);
      _toField.setInt(value);
    }

    public static final String TRACE_VIEW = "traceView";

    private MappedAttribute _traceView;

    public WDVisibility getTraceView()
    {
      if(_traceView == null) _traceView = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("traceView"), this);
      return (WDVisibility) _traceView.getObject();
    }

    public void setTraceView(WDVisibility value)
    {
      if(_traceView == null) _traceView = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("traceView"), this);
      _traceView.setObject(value);
    }

    public static final String LIST_VIEW = "listView";

    /**
     * Held locally rather than through a MappedAttribute, so its setter has to report the change
     * itself.
     */
    private WDVisibility _listView;

    public WDVisibility getListView()
    {
      return _listView;
    }

    public void setListView(WDVisibility value)
    {
      _listView = value;
      // 13 is this attribute's index and matches case 13 in wdGetObject and wdSetObject. If the
      // attribute order changes, this literal must change with it.
      changed(13);
    }

    public static final String DATAFILE = "datafile";

    private String _datafile;

    public String getDatafile()
    {
      return _datafile;
    }

    public void setDatafile(String value)
    {
      _datafile = value;
      // Index 14 matches the datafile cases in wdGetObject, wdSetObject, wdGetString and
      // wdSetString.
      changed(14);
    }

    public static final String FILE_NAME_LENGTH = "fileNameLength";

    private MappedAttribute _fileNameLength;

    public int getFileNameLength()
    {
      if(_fileNameLength == null) _fileNameLength = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fileNameLength"), this);
      return _fileNameLength.getInt();
    }

    public void setFileNameLength(int value)
    {
      if(_fileNameLength == null) _fileNameLength = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fileNameLength"), this);
      _fileNameLength.setInt(value);
    }

    public static final String FILESIZE_VISIBILITY = "filesizeVisibility";

    private WDVisibility _filesizeVisibility;

    public WDVisibility getFilesizeVisibility()
    {
      return _filesizeVisibility;
    }

    public void setFilesizeVisibility(WDVisibility value)
    {
      _filesizeVisibility = value;
      // Index 16 matches the filesizeVisibility cases. Index 15 in between belongs to the mapped
      // fileNameLength.
      changed(16);
    }

    public static final String HOSTNAMELOCAL = "hostnamelocal";

    private String _hostnamelocal;

    public String getHostnamelocal()
    {
      return _hostnamelocal;
    }

    public void setHostnamelocal(String value)
    {
      _hostnamelocal = value;
      // Index 17, shared with the hostnamelocal cases in the string and object switches.
      changed(17);
    }

    public static final String FILENAMELOCAL = "filenamelocal";

    private String _filenamelocal;

    public String getFilenamelocal()
    {
      return _filenamelocal;
    }

    public void setFilenamelocal(String value)
    {
      _filenamelocal = value;
      // Index 18, shared with the filenamelocal cases in the string and object switches.
      changed(18);
    }

    public static final String DATA = "data";

    /**
     * The array reference is stored as given. Later writes into the caller's array show through
     * here without any call to changed.
     */
    private byte[] _data;

    public byte[] getData()
    {
      return _data;
    }

    public void setData(byte[] value)
    {
      _data = value;
      // Index 19 is the last attribute of this element; it appears only in the object switches,
      // not in the string ones.
      changed(19);
    }

    /**
     * Generic read by attribute index. Mapped cases return the wrapper's object value, local cases
     * return the field, and any other index goes to the superclass. For example, an info with
     * index 14 returns _datafile without creating any MappedAttribute.
     */
    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
          case 0:
          {
            if(_hostname == null) _hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this);
            return _hostname.getObject();
          }
          case 1:
          {
            if(_filename == null) _filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this);
            return _filename.getObject();
          }
          case 2:
          {
            if(_checkedAttribute == null) _checkedAttribute = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this);
            return _checkedAttribute.getObject();
          }
          case 3:
          {
            if(_checkedFormat == null) _checkedFormat = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this);
            return _checkedFormat.getObject();
          }
          case 4:
          {
            if(_exception == null) _exception = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this);
            return _exception.getObject();
          }
          case 5:
          {
            if(_fromDate == null) _fromDate = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromDate"), this);
            return _fromDate.getObject();
          }
          case 6:
          {
            if(_fromField == null) _fromField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this);
            return _fromField.getObject();
          }
          case 7:
          {
            if(_logFormat == null) _logFormat = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("logFormat"), this);
            return _logFormat.getObject();
          }
          case 8:
          {
            if(_partialChecked == null) _partialChecked = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this);
            return _partialChecked.getObject();
          }
          case 9:
          {
            if(_selectedTab == null) _selectedTab = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTab"), this);
            return _selectedTab.getObject();
          }
          case 10:
          {
            if(_toDate == null) _toDate = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toDate"), this);
            return _toDate.getObject();
          }
          case 11:
          {
            if(_toField == null) _toField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this);
            return _toField.getObject();
          }
          case 12:
          {
            if(_traceView == null) _traceView = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("traceView"), this);
            return _traceView.getObject();
          }
          case 13:
          {
            return _listView;
          }
          case 14:
          {
            return _datafile;
          }
          case 15:
          {
            if(_fileNameLength == null) _fileNameLength = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fileNameLength"), this);
            return _fileNameLength.getObject();
          }
          case 16:
          {
            return _filesizeVisibility;
          }
          case 17:
          {
            return _hostnamelocal;
          }
          case 18:
          {
            return _filenamelocal;
          }
          case 19:
          {
            return _data;
          }
          default:
            return super.wdGetObject(info);
      }
    }

    /**
     * Local cases cast the value to the field's type, so an Integer passed for index 17 throws
     * ClassCastException. They notify with changed(info) rather than a numeric literal. Mapped
     * cases pass the object unchanged to the wrapper's setObject.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch(info.getIndex())
      {
          case 0:
          {
            if(_hostname == null) _hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this);
            _hostname.setObject(value);
            // Every case ends in break; without it the value would also be written into the
            // following attribute.
            break;
          }
          case 1:
          {
            if(_filename == null) _filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this);
            _filename.setObject(value);
            break;
          }
          case 2:
          {
            if(_checkedAttribute == null) _checkedAttribute = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this);
            _checkedAttribute.setObject(value);
            break;
          }
          case 3:
          {
            if(_checkedFormat == null) _checkedFormat = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this);
            _checkedFormat.setObject(value);
            break;
          }
          case 4:
          {
            if(_exception == null) _exception = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this);
            _exception.setObject(value);
            break;
          }
          case 5:
          {
            if(_fromDate == null) _fromDate = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromDate"), this);
            _fromDate.setObject(value);
            break;
          }
          case 6:
          {
            if(_fromField == null) _fromField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this);
            _fromField.setObject(value);
            break;
          }
          case 7:
          {
            if(_logFormat == null) _logFormat = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("logFormat"), this);
            _logFormat.setObject(value);
            break;
          }
          case 8:
          {
            if(_partialChecked == null) _partialChecked = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this);
            _partialChecked.setObject(value);
            break;
          }
          case 9:
          {
            if(_selectedTab == null) _selectedTab = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTab"), this);
            _selectedTab.setObject(value);
            break;
          }
          case 10:
          {
            if(_toDate == null) _toDate = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toDate"), this);
            _toDate.setObject(value);
            break;
          }
          case 11:
          {
            if(_toField == null) _toField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this);
            _toField.setObject(value);
            break;
          }
          case 12:
          {
            if(_traceView == null) _traceView = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("traceView"), this);
            _traceView.setObject(value);
            break;
          }
          case 13:
          {
            _listView = (WDVisibility) value;
            changed(info);
            break;
          }
          case 14:
          {
            _datafile = (String) value;
            changed(info);
            break;
          }
          case 15:
          {
            if(_fileNameLength == null) _fileNameLength = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fileNameLength"), this);
            _fileNameLength.setObject(value);
            break;
          }
          case 16:
          {
            _filesizeVisibility = (WDVisibility) value;
            changed(info);
            break;
          }
          case 17:
          {
            _hostnamelocal = (String) value;
            changed(info);
            break;
          }
          case 18:
          {
            _filenamelocal = (String) value;
            changed(info);
            break;
          }
          case 19:
          {
            _data = (byte[]) value;
            changed(info);
            break;
          }
          default:
            super.wdSetObject(info, value);
      }
    }

    /**
     * Only index 8 (partialChecked) is a boolean here; every other index goes to the superclass.
     */
    protected boolean wdGetBoolean(IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
          case 8:
          {
            if(_partialChecked == null) _partialChecked = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this);
            return _partialChecked.getBoolean();
          }
          default:
            return super.wdGetBoolean(info);
      }
    }

    protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
    {
      switch(info.getIndex())
      {
          case 8:
          {
            if(_partialChecked == null) _partialChecked = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this);
            _partialChecked.setBoolean(value);
            break;
          }
          default:
            super.wdSetBoolean(info, value);
      }
    }

    /**
     * Covers the three int attributes, at indexes 6, 11 and 15. All three are mapped, so each read
     * goes through a wrapper.
     */
    protected int wdGetInt(IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
          case 6:
          {
            if(_fromField == null) _fromField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this);
            return _fromField.getInt();
          }
          case 11:
          {
            if(_toField == null) _toField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this);
            return _toField.getInt();
          }
          case 15:
          {
            if(_fileNameLength == null) _fileNameLength = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fileNameLength"), this);
            return _fileNameLength.getInt();
          }
          default:
            return super.wdGetInt(info);
      }
    }

    /**
     * Writes the same three int indexes through the wrappers' setInt; any other index goes to the
     * superclass.
     */
    protected void wdSetInt(IGCIAttributeInfo info, int value)
    {
      switch(info.getIndex())
      {
          case 6:
          {
            if(_fromField == null) _fromField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this);
            _fromField.setInt(value);
            break;
          }
          case 11:
          {
            if(_toField == null) _toField = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this);
            _toField.setInt(value);
            break;
          }
          case 15:
          {
            if(_fileNameLength == null) _fileNameLength = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fileNameLength"), this);
            _fileNameLength.setInt(value);
            break;
          }
          default:
            super.wdSetInt(info, value);
      }
    }

    /**
     * Covers the string attributes: mapped indexes 0 to 4 and 9, and local indexes 14, 17 and 18.
     * Dates, ints, visibilities and the byte array at 19 are not strings here and go to the
     * superclass.
     */
    protected String wdGetString(IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
          case 0:
          {
            if(_hostname == null) _hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this);
            return _hostname.getString();
          }
          case 1:
          {
            if(_filename == null) _filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this);
            return _filename.getString();
          }
          case 2:
          {
            if(_checkedAttribute == null) _checkedAttribute = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this);
            return _checkedAttribute.getString();
          }
          case 3:
          {
            if(_checkedFormat == null) _checkedFormat = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this);
            return _checkedFormat.getString();
          }
          case 4:
          {
            if(_exception == null) _exception = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this);
            return _exception.getString();
          }
          case 9:
          {
            if(_selectedTab == null) _selectedTab = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTab"), this);
            return _selectedTab.getString();
          }
          case 14:
          {
            return _datafile;
          }
          case 17:
          {
            return _hostnamelocal;
          }
          case 18:
          {
            return _filenamelocal;
          }
          default:
            return super.wdGetString(info);
      }
    }

    /**
     * Mirrors wdGetString over the same indexes.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      switch(info.getIndex())
      {
          case 0:
          {
            if(_hostname == null) _hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this);
            _hostname.setString(value);
            break;
          }
          case 1:
          {
            if(_filename == null) _filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this);
            _filename.setString(value);
            break;
          }
          case 2:
          {
            if(_checkedAttribute == null) _checkedAttribute = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this);
            _checkedAttribute.setString(value);
            break;
          }
          case 3:
          {
            if(_checkedFormat == null) _checkedFormat = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this);
            _checkedFormat.setString(value);
            break;
          }
          case 4:
          {
            if(_exception == null) _exception = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this);
            _exception.setString(value);
            break;
          }
          case 9:
          {
            if(_selectedTab == null) _selectedTab = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTab"), this);
            _selectedTab.setString(value);
            break;
          }
          case 14:
          {
            // Local string cases notify through changed(info), just as wdSetObject does for these
            // indexes.
            _datafile = value;
            changed(info);
            break;
          }
          case 17:
          {
            _hostnamelocal = value;
            changed(info);
            break;
          }
          case 18:
          {
            _filenamelocal = value;
            changed(info);
            break;
          }
          default:
            super.wdSetString(info, value);
      }
    }

  }

  /**
   * Node for the formatType child. Unlike the root and Popup nodes, it also gives indexed access
   * to its elements.
   */
  public static class IFormatTypeNode extends Node
  {
    private InternalFileDisplayView gen_delegate;

    IFormatTypeNode(final InternalFileDisplayView delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IFormatTypeElement createFormatTypeElement()
    {
      return (IFormatTypeElement) createElement();
    }

    /**
     * Same null handling as the root's bind: null binds an empty list, otherwise a one-element
     * list.
     */
    public void bind(IFormatTypeElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST
                       : Collections.singletonList(element));
    }

    public IFormatTypeElement currentFormatTypeElement()
    {
      return (IFormatTypeElement) getCurrentElement();
    }

    /**
     * Bounds are left to getElementAt; the result is cast to the typed element.
     */
    public IFormatTypeElement getFormatTypeElementAt(int index)
    {
      return (IFormatTypeElement) getElementAt(index);
    }

  }


  /**
   * Holds a single local attribute, formatName, at index 0. The setter and all four switch methods
   * use that index.
   */
  public static class IFormatTypeElement extends NodeElement
  {
    private InternalFileDisplayView gen_delegate;

    public IFormatTypeElement(InternalFileDisplayView delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

    public static final String FORMAT_NAME = "formatName";

    private String _formatName;

    public String getFormatName()
    {
      return _formatName;
    }

    public void setFormatName(String value)
    {
      _formatName = value;
      // 0 is formatName's index and matches case 0 in the switch methods below.
      changed(0);
    }

    protected Object wdGetObject(IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
          case 0:
          {
            return _formatName;
          }
          default:
            return super.wdGetObject(info);
      }
    }

    /**
     * Casts to String, so a value of any other type throws ClassCastException before the field
     * changes.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value)
    {
      switch(info.getIndex())
      {
          case 0:
          {
            _formatName = (String) value;
            changed(info);
            break;
          }
          default:
            super.wdSetObject(info, value);
      }
    }

    protected String wdGetString(IGCIAttributeInfo info)
    {
      switch(info.getIndex())
      {
          case 0:
          {
            return _formatName;
          }
          default:
            return super.wdGetString(info);
      }
    }

    protected void wdSetString(IGCIAttributeInfo info, String value)
    {
      switch(info.getIndex())
      {
          case 0:
          {
            _formatName = value;
            changed(info);
            break;
          }
          default:
            super.wdSetString(info, value);
      }
    }

  }

  /**
   * Node for the Popup child. It exposes only the current element and has no indexed access.
   */
  public static class IPopupNode extends Node
  {
    private InternalFileDisplayView gen_delegate;

    IPopupNode(final InternalFileDisplayView delegate, final IGCINodeInfo nodeInfo, final Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public IPopupElement createPopupElement()
    {
      return (IPopupElement) createElement();
    }

    /**
     * Same null handling as the other bind methods.
     */
    public void bind(IPopupElement element)
    {
      bind(element == null ? Collections.EMPTY_LIST
                       : Collections.singletonList(element));
    }

    public IPopupElement currentPopupElement()
    {
      return (IPopupElement) getCurrentElement();
    }

  }


  /**
   * Mapped element with no attribute fields of its own. Its window getters and setters go through
   * the inherited wdGetObject and wdSetObject.
   */
  public static class IPopupElement extends MappedNodeElement
  {
    private InternalFileDisplayView gen_delegate;

    public IPopupElement(InternalFileDisplayView delegate, IGCINodeInfo info, Object reference)
    {
      super(info, reference);
      gen_delegate = delegate;
    }

    /**
     * Returns the element this one is mapped to, cast to the start controller's Popup element
     * type.
     */
    public IPublicLogManagerStart.IPopupElement mappedPopupElement()
    {
      return (IPublicLogManagerStart.IPopupElement) wdGetMappedElement();
    }

    public static final String WINDOW_INSTANCE01 = "WindowInstance01";

    /**
     * Looks the attribute up by position 0, not by name. Positions 0 to 4 must stay in the order
     * WindowInstance01 to WindowInstance05, or these accessors will read the wrong window.
     */
    public IWDWindow getWindowInstance01()
    {
      return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setWindowInstance01(IWDWindow value)
    {
      // Writes through the inherited wdSetObject at position 0; the matching getter casts the
      // stored value back to IWDWindow.
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }

    public static final String WINDOW_INSTANCE02 = "WindowInstance02";

    public IWDWindow getWindowInstance02()
    {
      return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    public void setWindowInstance02(IWDWindow value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }

    public static final String WINDOW_INSTANCE03 = "WindowInstance03";

    public IWDWindow getWindowInstance03()
    {
      return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(2));
    }

    public void setWindowInstance03(IWDWindow value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }

    public static final String WINDOW_INSTANCE04 = "WindowInstance04";

    public IWDWindow getWindowInstance04()
    {
      return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(3));
    }

    public void setWindowInstance04(IWDWindow value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }

    public static final String WINDOW_INSTANCE05 = "WindowInstance05";

    public IWDWindow getWindowInstance05()
    {
      return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(4));
    }

    public void setWindowInstance05(IWDWindow value)
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }

  }

  /**
   * Typed root of this view's context; from it callers reach nodeFormatType and nodePopup.
   */
  public IContextNode wdGetContext();


  /**
   * Accessor for the start controller, whose Popup element type is the one that IPopupElement maps
   * to.
   */
  public IPublicLogManagerStart wdGetLogManagerStartController();


  /**
   * A closed set of handler descriptors: the private constructor allows only the five constants
   * below. Each one names its handler method as a string, is marked validating (true) and declares
   * no parameters.
   */
  public static final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    public static final WDActionEventHandler FILE_CONTENT_BACK = 
      new WDActionEventHandler("onActionFileContentBack", true, NO_PARAMETERS);

    /**
     * The string onActionrefersh matches the declared method onActionrefersh exactly; the string
     * and the method name have to change together.
     */
    public static final WDActionEventHandler REFERSH = 
      new WDActionEventHandler("onActionrefersh", true, NO_PARAMETERS);

    public static final WDActionEventHandler FILE_LIST_BACK = 
      new WDActionEventHandler("onActionFileListBack", true, NO_PARAMETERS);

    public static final WDActionEventHandler SHOW_FILE_LIST = 
      new WDActionEventHandler("onActionshowFileList", true, NO_PARAMETERS);

    public static final WDActionEventHandler SHOW_DIRECTORY_LIST = 
      new WDActionEventHandler("onActionshowDirectoryList", true, NO_PARAMETERS);

    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
  }


  /**
   * Handler methods named by the WDActionEventHandler strings; each one receives the event that
   * triggered it.
   */
  void onActionFileContentBack(IWDCustomEvent wdEvent);

  void onActionrefersh(IWDCustomEvent wdEvent);

  void onActionFileListBack(IWDCustomEvent wdEvent);

  void onActionshowFileList(IWDCustomEvent wdEvent);

  void onActionshowDirectoryList(IWDCustomEvent wdEvent);

  /**
   * Accessors for the view's actions; one exists for each of the handler constants, including the
   * Refersh spelling.
   */
  public IWDAction wdGetFileContentBackAction();

  public IWDAction wdGetRefershAction();

  public IWDAction wdGetFileListBackAction();

  public IWDAction wdGetShowFileListAction();

  public IWDAction wdGetShowDirectoryListAction();

  /**
   * Creates an action from one of the handler constants; onEventHandlerName is passed on as given.
   */
  public IWDAction wdCreateAction(WDActionEventHandler actionEventHandler, String onEventHandlerName);

  /**
   * Like wdCreateAction, but it also takes an event name for the action.
   */
  public IWDAction wdCreateNamedAction(WDActionEventHandler actionEventHandler, String event, String onEventHandlerName);
}
