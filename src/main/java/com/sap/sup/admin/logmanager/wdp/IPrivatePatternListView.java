/*
 * Gives typed access to the context, the actions and the used controller of a view that lists
 * nodes and log patterns. The root element, IContextElement, keeps some attributes in its own
 * fields and reaches others lazily through MappedAttribute wrappers. The generic wdGet/wdSet
 * methods dispatch on the attribute index, and that index must match the one each typed setter
 * passes to changed. IContextNode builds the node and element subclasses by comparing node infos
 * held by an InternalPatternListView delegate. The three child elements read and write every
 * attribute by index through their mapped parent. WDActionEventHandler fixes the set of handler
 * names that actions can be created for.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.Collections;

/**
 * Groups the typed context classes, the action handler constants and the accessors one view
 * offers. Callers get the root through wdGetContext and reach the child nodes NodeList,
 * PatternList and Popup from there.
 */
public interface IPrivatePatternListView
{
  
  

  /**
   * Return reference to the WDP API.
   */
  public IWDViewController wdGetAPI();

  
  //
  // Context
  //
  public static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    /**
     * Builds the root element from the node info it belongs to and keeps the delegate. The
     * delegate is stored only; no member of this class reads it.
     */
    public IContextElement(InternalPatternListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo)
    {
      super(nodeInfo);
      gen_delegate = delegate;
    }
  
    // pattern attribute
    ////////////////////////////////////////////////////////////////
  
    public String getPattern()
    {
      return _pattern;
    }
    
    /**
     * changed(0) reports attribute index 0. Each plain setter passes the index its attribute has
     * in the switch statements below: setHost uses 2 and setReadonlyFlag uses 10. A number out of
     * step with that order would report a different attribute than the one written.
     */
    public void setPattern(String value)
    {
      _pattern = value;
      changed(0);
    }
  
    /**
     * Plain attributes are held directly in the element. Each starts as null, or false for the
     * boolean flag, until a setter or wdSetObject/wdSetString writes it.
     */
    private String _pattern;
    /**
     * Each name constant matches an attribute of the root node info. The mapped accessors pass
     * these names to getAttributeGCI to find their info.
     */
    public static final String PATTERN = "pattern";
  
  
    // instancepath attribute
    ////////////////////////////////////////////////////////////////
  
    public String getInstancepath()
    {
      return _instancepath;
    }
    
    public void setInstancepath(String value)
    {
      _instancepath = value;
      changed(1);
    }
  
    private String _instancepath;
    public static final String INSTANCEPATH = "instancepath";
  
  
    // host attribute
    ////////////////////////////////////////////////////////////////
  
    public String getHost()
    {
      return _host;
    }
    
    public void setHost(String value)
    {
      _host = value;
      changed(2);
    }
  
    private String _host;
    public static final String HOST = "host";
  
  
    // fileNameLength attribute
    ////////////////////////////////////////////////////////////////
  
    public int getFileNameLength()
    {
      // The element stores no value of its own for a mapped attribute. The first access from any
      // path builds a MappedAttribute from this node's FILE_NAME_LENGTH info, and later calls
      // reuse that wrapper. The typed getter, wdGetObject and wdGetInt therefore share one
      // instance, and getInt does the read.
      if (_fileNameLength == null) 
        _fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
      return _fileNameLength.getInt();
    }
  
    public void setFileNameLength(int value)
    {
      // Unlike the plain setters, this one makes no changed call. The write goes only through the
      // wrapper's setInt, built here if no earlier read has built it.
      if (_fileNameLength == null) 
        _fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
      _fileNameLength.setInt(value);
    }
  
    /**
     * Stays null until index 3 is first touched through any accessor, typed or generic.
     */
    private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _fileNameLength;
    public static final String FILE_NAME_LENGTH = "fileNameLength";
  
  
    // hostname attribute
    ////////////////////////////////////////////////////////////////
  
    public String getHostname()
    {
      // Built on first use in the same way as fileNameLength, but it reads and writes as a String.
      // It is index 4 in the switches below.
      if (_hostname == null) 
        _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
      return _hostname.getString();
    }
  
    public void setHostname(String value)
    {
      if (_hostname == null) 
        _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
      _hostname.setString(value);
    }
  
    private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _hostname;
    public static final String HOSTNAME = "hostname";
  
  
    // filename attribute
    ////////////////////////////////////////////////////////////////
  
    public String getFilename()
    {
      if (_filename == null) 
        _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
      return _filename.getString();
    }
  
    public void setFilename(String value)
    {
      if (_filename == null) 
        _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
      _filename.setString(value);
    }
  
    private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _filename;
    public static final String FILENAME = "filename";
  
  
    // hostnamelocal attribute
    ////////////////////////////////////////////////////////////////
  
    public String getHostnamelocal()
    {
      // hostnamelocal is a plain field at index 6 and is separate from the mapped hostname at
      // index 4. Writing one does not change the other.
      return _hostnamelocal;
    }
    
    public void setHostnamelocal(String value)
    {
      _hostnamelocal = value;
      changed(6);
    }
  
    private String _hostnamelocal;
    public static final String HOSTNAMELOCAL = "hostnamelocal";
  
  
    // filenamelocal attribute
    ////////////////////////////////////////////////////////////////
  
    public String getFilenamelocal()
    {
      return _filenamelocal;
    }
    
    /**
     * The same holds for filenamelocal at index 7 and the mapped filename at index 5.
     */
    public void setFilenamelocal(String value)
    {
      _filenamelocal = value;
      changed(7);
    }
  
    private String _filenamelocal;
    public static final String FILENAMELOCAL = "filenamelocal";
  
  
    // patternType attribute
    ////////////////////////////////////////////////////////////////
  
    public String getPatternType()
    {
      // This is the mapped attribute at index 8. actionSource at index 9 follows the same lazy
      // pattern.
      if (_patternType == null) 
        _patternType = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
      return _patternType.getString();
    }
  
    public void setPatternType(String value)
    {
      if (_patternType == null) 
        _patternType = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
      _patternType.setString(value);
    }
  
    private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _patternType;
    public static final String PATTERN_TYPE = "patternType";
  
  
    // actionSource attribute
    ////////////////////////////////////////////////////////////////
  
    public String getActionSource()
    {
      if (_actionSource == null) 
        _actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
      return _actionSource.getString();
    }
  
    public void setActionSource(String value)
    {
      if (_actionSource == null) 
        _actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
      _actionSource.setString(value);
    }
  
    private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _actionSource;
    public static final String ACTION_SOURCE = "actionSource";
  
  
    // readonlyFlag attribute
    ////////////////////////////////////////////////////////////////
  
    public boolean getReadonlyFlag()
    {
      // This is a primitive field, so it reads false until set. It is never null, unlike the other
      // plain attributes.
      return _readonlyFlag;
    }
    
    public void setReadonlyFlag(boolean value)
    {
      _readonlyFlag = value;
      changed(10);
    }
  
    private boolean _readonlyFlag;
    public static final String READONLY_FLAG = "readonlyFlag";
  
  
    // infoText attribute
    ////////////////////////////////////////////////////////////////
  
    public String getInfoText()
    {
      return _infoText;
    }
    
    public void setInfoText(String value)
    {
      _infoText = value;
      changed(11);
    }
  
    private String _infoText;
    public static final String INFO_TEXT = "infoText";
  
  
    // hostnameVisibility attribute
    ////////////////////////////////////////////////////////////////
  
    public com.sap.tc.webdynpro.progmodel.api.WDVisibility getHostnameVisibility()
    {
      // Stays null until a setter or wdSetObject stores a WDVisibility value.
      return _hostnameVisibility;
    }
    
    public void setHostnameVisibility(com.sap.tc.webdynpro.progmodel.api.WDVisibility value)
    {
      _hostnameVisibility = value;
      changed(12);
    }
  
    private com.sap.tc.webdynpro.progmodel.api.WDVisibility _hostnameVisibility;
    public static final String HOSTNAME_VISIBILITY = "hostnameVisibility";
  
  
    /**
     * Returns any attribute as an Object by its index. Plain fields are returned as they are,
     * mapped ones through the wrapper's getObject, and the boolean is boxed. For example, after
     * setReadonlyFlag(true), index 10 yields a Boolean holding true. Indices outside 0 to 12 go to
     * the parent class.
     */
    protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {    
        case 0 :
          return _pattern;
        case 1 :
          return _instancepath;
        case 2 :
          return _host;
        // Indices 3, 4, 5, 8 and 9 first build the wrapper if needed, so a generic read works even
        // before any typed accessor has run.
        case 3 : 
          if (_fileNameLength == null) 
            _fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
          return _fileNameLength.getObject();
        case 4 : 
          if (_hostname == null) 
            _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
          return _hostname.getObject();
        case 5 : 
          if (_filename == null) 
            _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
          return _filename.getObject();
        case 6 :
          return _hostnamelocal;
        case 7 :
          return _filenamelocal;
        case 8 : 
          if (_patternType == null) 
            _patternType = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
          return _patternType.getObject();
        case 9 : 
          if (_actionSource == null) 
            _actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
          return _actionSource.getObject();
        // This is the only primitive field, so it is boxed here. wdGetBoolean reads it without
        // boxing.
        case 10 :
          return new Boolean(_readonlyFlag);
        case 11 :
          return _infoText;
        case 12 :
          return (Object) _hostnameVisibility;
        default :
          return super.wdGetObject(info);
      }    
    }
  
    /**
     * Stores an Object by index. Plain attributes are cast to their type, assigned, and reported
     * with changed(info). Mapped ones are handed to the wrapper's setObject with no changed call.
     * A value of the wrong type for a plain attribute throws ClassCastException before the field
     * changes.
     */
    protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value)
    {
      switch (info.getIndex())
      {    
        case 0 :
          _pattern = (String)value;
          changed(info);
          break;
        case 1 :
          _instancepath = (String)value;
          changed(info);
          break;
        case 2 :
          _host = (String)value;
          changed(info);
          break;
        case 3 : 
          if (_fileNameLength == null) 
            _fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
          _fileNameLength.setObject(value);
          break;
        case 4 : 
          if (_hostname == null) 
            _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
          _hostname.setObject(value);
          break;
        case 5 : 
          if (_filename == null) 
            _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
          _filename.setObject(value);
          break;
        case 6 :
          _hostnamelocal = (String)value;
          changed(info);
          break;
        case 7 :
          _filenamelocal = (String)value;
          changed(info);
          break;
        case 8 : 
          if (_patternType == null) 
            _patternType = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
          _patternType.setObject(value);
          break;
        case 9 : 
          if (_actionSource == null) 
            _actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
          _actionSource.setObject(value);
          break;
        case 10 :
          // The value is unboxed, so null here throws NullPointerException and leaves the flag as
          // it was.
          _readonlyFlag = ((Boolean)value).booleanValue();
          changed(info);
          break;
        case 11 :
          _infoText = (String)value;
          changed(info);
          break;
        case 12 :
          // Accepts null, which clears the visibility. Any other type fails the cast.
          _hostnameVisibility = (com.sap.tc.webdynpro.progmodel.api.WDVisibility)value;
          changed(info);
          break;
        default :
          super.wdSetObject(info, value);
          break;
      }
    }
  
    /**
     * Only index 10 is a boolean here. Every other index goes to the parent class.
     */
    protected boolean wdGetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {    
        case 10 :
          return _readonlyFlag;
        default :
          return super.wdGetBoolean(info);
      }    
    }
  
    protected void wdSetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, boolean value)
    {
      switch (info.getIndex())
      {    
        case 10 :
          _readonlyFlag = value;
          changed(info);
          break;
        default :
          super.wdSetBoolean(info, value);
          break;
      }
    }
  
    /**
     * Only fileNameLength, index 3, is read as an int. It comes through the lazily built wrapper.
     */
    protected int wdGetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {    
        case 3 : 
          if (_fileNameLength == null) 
            _fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
          return _fileNameLength.getInt();
        default :
          return super.wdGetInt(info);
      }    
    }
  
    protected void wdSetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, int value)
    {
      switch (info.getIndex())
      {    
        case 3 : 
          if (_fileNameLength == null) 
            _fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
          _fileNameLength.setInt(value);
          break;
        default :
          super.wdSetInt(info, value);
          break;
      }
    }
  
    /**
     * Covers the String attributes. Indices 3, 10 and 12 (the int, the boolean and the visibility)
     * are not listed and fall to the parent class.
     */
    protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info)
    {
      switch (info.getIndex())
      {    
        case 0 :
          return _pattern;
        case 1 :
          return _instancepath;
        case 2 :
          return _host;
        case 4 : 
          if (_hostname == null) 
            _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
          return _hostname.getString();
        case 5 : 
          if (_filename == null) 
            _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
          return _filename.getString();
        case 6 :
          return _hostnamelocal;
        case 7 :
          return _filenamelocal;
        case 8 : 
          if (_patternType == null) 
            _patternType = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
          return _patternType.getString();
        case 9 : 
          if (_actionSource == null) 
            _actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
          return _actionSource.getString();
        case 11 :
          return _infoText;
        default :
          return super.wdGetString(info);
      }    
    }
  
    /**
     * Mirrors wdGetString. Plain fields are assigned and reported with changed(info), while the
     * mapped ones at indices 4, 5, 8 and 9 go through setString on the wrapper.
     */
    protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value)
    {
      switch (info.getIndex())
      {    
        case 0 :
          _pattern = value;
          changed(info);
          break;
        case 1 :
          _instancepath = value;
          changed(info);
          break;
        case 2 :
          _host = value;
          changed(info);
          break;
        case 4 : 
          if (_hostname == null) 
            _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
          _hostname.setString(value);
          break;
        case 5 : 
          if (_filename == null) 
            _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
          _filename.setString(value);
          break;
        case 6 :
          _hostnamelocal = value;
          changed(info);
          break;
        case 7 :
          _filenamelocal = value;
          changed(info);
          break;
        case 8 : 
          if (_patternType == null) 
            _patternType = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
          _patternType.setString(value);
          break;
        case 9 : 
          if (_actionSource == null) 
            _actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
          _actionSource.setString(value);
          break;
        case 11 :
          _infoText = value;
          changed(info);
          break;
        default :
          super.wdSetString(info, value);
          break;
      }
    }
    /**
     * Kept with the element so each element holds the delegate it was created with.
     */
    private InternalPatternListView gen_delegate;
  }

  /**
   * Root node of the view context. It acts as the factory for every node and element subclass in
   * this interface and caches its three child nodes.
   */
  public class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /* package */ IContextNode(InternalPatternListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
    
    /**
     * Picks the node subclass by comparing identity against the delegate's info fields, not by
     * name. A node info that matches none of the four is built by the parent class as an untyped
     * Node.
     */
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoNodeList)
      {
        return new INodeListNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoPatternList)
      {
        return new IPatternListNode(gen_delegate, nodeInfo, parentNode);
      }
      else if (nodeInfo == gen_delegate.infoPopup)
      {
        return new IPopupNode(gen_delegate, nodeInfo, parentNode);
      }
      else
      {
        return super.createNode(nodeInfo, parentNode, parentElement);      
      }
    }
  
    /**
     * Uses the same identity checks to choose the element subclass. Root elements ignore
     * reference, while the three child elements pass it on to MappedNodeElement.
     */
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      else if (nodeInfo == gen_delegate.infoNodeList)
      {
        return new INodeListElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoPatternList)
      {
        return new IPatternListElement(gen_delegate, nodeInfo, reference);
      }
      else if (nodeInfo == gen_delegate.infoPopup)
      {
        return new IPopupElement(gen_delegate, nodeInfo, reference);
      }
      else
      {
        return super.doCreateElement(nodeInfo, reference);
      }
    }
  
  
    /**
     * Returns the generic context this node belongs to, for calls that the typed methods do not
     * cover.
     */
    public IWDContext wdGetAPI()
    {
      return getContext();
    }
  
    /**
     * The cast holds because doCreateElement returns an IContextElement when given the root node
     * info.
     */
    public IContextElement createContextElement() 
    {
      return (IContextElement) createElement();
    }
  
    /**
     * Binding null binds an empty list, leaving the node with no elements. Any other element is
     * bound as the only entry of a singleton list.
     */
    public void bind(IContextElement element) 
    {
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
  
    /**
     * Casts the node's current element to the root element type.
     */
    public IContextElement currentContextElement() 
    {
      return (IContextElement) getCurrentElement();
    }
  
    private InternalPatternListView gen_delegate;
  
    /**
     * Holds the child node after its first lookup so later calls skip getChildNode.
     */
    private INodeListNode gen_nodeNodeList;
  
    /**
     * Looks up the child named "NodeList" once and then returns the cached node. The cast holds
     * because createNode builds an INodeListNode for infoNodeList.
     */
    public INodeListNode nodeNodeList()
    {
      if (gen_nodeNodeList == null) 
      {
        gen_nodeNodeList = (INodeListNode) getChildNode("NodeList");
      }
      return gen_nodeNodeList;
    }
  
  
    /**
     * Reads the current element of the cached child node and casts it to the typed element.
     */
    public INodeListElement currentNodeListElement()
    {
      return (INodeListElement) nodeNodeList().getCurrentElement();
    }
  
    /**
     * Calls the factory above directly with a null reference. INodeListNode.createNodeListElement
     * goes through createElement instead.
     */
    public INodeListElement createNodeListElement()
    {
      return (INodeListElement) doCreateElement(gen_delegate.infoNodeList, null);
    }
  
    private IPatternListNode gen_nodePatternList;
  
    /**
     * Same one-time lookup and caching as nodeNodeList, here for the child named "PatternList".
     */
    public IPatternListNode nodePatternList()
    {
      if (gen_nodePatternList == null) 
      {
        gen_nodePatternList = (IPatternListNode) getChildNode("PatternList");
      }
      return gen_nodePatternList;
    }
  
  
    public IPatternListElement currentPatternListElement()
    {
      return (IPatternListElement) nodePatternList().getCurrentElement();
    }
  
    /**
     * Builds a PatternList element through the factory with a null reference, as
     * createNodeListElement does.
     */
    public IPatternListElement createPatternListElement()
    {
      return (IPatternListElement) doCreateElement(gen_delegate.infoPatternList, null);
    }
  
    private IPopupNode gen_nodePopup;
  
    /**
     * Same one-time lookup and caching for the child named "Popup".
     */
    public IPopupNode nodePopup()
    {
      if (gen_nodePopup == null) 
      {
        gen_nodePopup = (IPopupNode) getChildNode("Popup");
      }
      return gen_nodePopup;
    }
  
  
    public IPopupElement currentPopupElement()
    {
      return (IPopupElement) nodePopup().getCurrentElement();
    }
  
    public IPopupElement createPopupElement()
    {
      // Builds a Popup element through the factory with a null reference.
      return (IPopupElement) doCreateElement(gen_delegate.infoPopup, null);
    }
  
  } // end of IContextNode


  /**
   * Returns the root node as its typed class, which is the entry point to all three child nodes.
   */
  public IContextNode wdGetContext();
  


  //
  // Actions
  //

  final class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
  {
    /**
     * Each constant names the handler method it stands for, and each name matches an onAction
     * method declared below. All five are marked valid and take no parameters.
     */
    public static final WDActionEventHandler PATTERN_LIST_BACK = 
      new WDActionEventHandler("onActionPatternListBack", true, WDActionEventHandler.NO_PARAMETERS);
    public static final WDActionEventHandler NODESELECT = 
      new WDActionEventHandler("onActionnodeselect", true, WDActionEventHandler.NO_PARAMETERS);
    public static final WDActionEventHandler PATTERNSELECT = 
      new WDActionEventHandler("onActionpatternselect", true, WDActionEventHandler.NO_PARAMETERS);
    public static final WDActionEventHandler SHOW_FILE_DISPLAY_POPUP = 
      new WDActionEventHandler("onActionshowFileDisplayPopup", true, WDActionEventHandler.NO_PARAMETERS);
    public static final WDActionEventHandler SHOW_DIRECTORY_LIST = 
      new WDActionEventHandler("onActionshowDirectoryList", true, WDActionEventHandler.NO_PARAMETERS);

    /**
     * The private constructor limits the handlers to the five constants above.
     */
    private WDActionEventHandler(String name, boolean valid, Object[] params)
    {
      super(name, valid, params);
    }
  }
  

  /**
  * Accessor for the 'patternListBack' action.
  */
  public IWDAction wdGetPatternListBackAction();
  
  /**
   * Handler for the patternListBack action. The other four onAction methods below pair with their
   * constants in the same way.
   */
  public void onActionPatternListBack(IWDCustomEvent wdEvent);
  
  /**
  * Accessor for the 'nodeselect' action.
  */
  public IWDAction wdGetNodeselectAction();
  
  public void onActionnodeselect(IWDCustomEvent wdEvent);
  
  /**
  * Accessor for the 'patternselect' action.
  */
  public IWDAction wdGetPatternselectAction();
  
  public void onActionpatternselect(IWDCustomEvent wdEvent);
  
  /**
  * Accessor for the 'showFileDisplayPopup' action.
  */
  public IWDAction wdGetShowFileDisplayPopupAction();
  
  public void onActionshowFileDisplayPopup(IWDCustomEvent wdEvent);
  
  /**
  * Accessor for the 'showDirectoryList' action.
  */
  public IWDAction wdGetShowDirectoryListAction();
  
  public void onActionshowDirectoryList(IWDCustomEvent wdEvent);


  //
  // Used controller
  //
  public IPublicLogManagerStart wdGetLogManagerStartController();
  
  /**
   * Builds an action bound to one of the WDActionEventHandler constants. Callers cannot pass a
   * handler outside those five.
   */
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String methodName);
  
  /**
   * Same as wdCreateAction, but also takes an event name for the action to refer to.
   */
  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String methodName, String referencedEventName);

  
  public static class INodeListElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
  {
    /**
     * reference is passed to MappedNodeElement. Every attribute of this element is read and
     * written through it by index.
     */
    public INodeListElement(InternalPatternListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference)
    {
      super(nodeInfo, reference);
      gen_delegate = delegate;
    }
    
    /**
     * Casts the element this one is mapped to into the used controller's NodeList element type.
     */
    public IPublicLogManagerStart.INodeListElement mappedNodeListElement()
    {
      return (IPublicLogManagerStart.INodeListElement) wdGetMappedElement();
    }
  
    
    // nodeName attribute
    ////////////////////////////////////////////////////////////////
  
    public String getNodeName() 
    {
      // Attribute index 0 is nodeName, 1 is instancepath and 2 is hostname. Each typed accessor
      // uses wdGetString or wdSetString with its fixed index.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
  
    public void setNodeName(String nodeName) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), nodeName);
    }
  
  
    // instancepath attribute
    ////////////////////////////////////////////////////////////////
  
    public String getInstancepath() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
  
    public void setInstancepath(String instancepath) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), instancepath);
    }
  
  
    // hostname attribute
    ////////////////////////////////////////////////////////////////
  
    public String getHostname() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
  
    public void setHostname(String hostname) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), hostname);
    }
  
    private InternalPatternListView gen_delegate;
  
    /**
     * The name constants follow the same order as the indices the accessors above use.
     */
    public static final String NODE_NAME = "nodeName";
    public static final String INSTANCEPATH = "instancepath";
    public static final String HOSTNAME = "hostname";
  } 
  
  /**
   * Typed node for the NodeList rows. It adds only casting wrappers around the parent class's
   * element methods.
   */
  public static class INodeListNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /* package */ INodeListNode(InternalPatternListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
    
    
    public INodeListElement createNodeListElement() 
    {
      return (INodeListElement) createElement();
    }
  
    public void bind(INodeListElement element) 
    {
      // As on the root node, null binds an empty list and any other element becomes the single
      // bound row.
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
  
    public INodeListElement currentNodeListElement() 
    {
      return (INodeListElement) getCurrentElement();
    }
  
    /**
     * Returns the row at index, cast to INodeListElement. Bounds are left to getElementAt.
     */
    public INodeListElement getNodeListElementAt(int index) 
    {
      return (INodeListElement) getElementAt(index);
    }
  
    private InternalPatternListView gen_delegate;
  }
  
  
  /**
   * Mapped row of PatternList. Index 0 is pattern, 1 is area and 2 is pathoLogStore, all read and
   * written as Strings.
   */
  public static class IPatternListElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
  {
    public IPatternListElement(InternalPatternListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference)
    {
      super(nodeInfo, reference);
      gen_delegate = delegate;
    }
    
    /**
     * Casts the element this one is mapped to into the used controller's PatternList element type.
     */
    public IPublicLogManagerStart.IPatternListElement mappedPatternListElement()
    {
      return (IPublicLogManagerStart.IPatternListElement) wdGetMappedElement();
    }
  
    
    // pattern attribute
    ////////////////////////////////////////////////////////////////
  
    public String getPattern() 
    {
      // Reads attribute index 0 through the generic String accessor. The area and pathoLogStore
      // accessors below use 1 and 2.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
  
    public void setPattern(String pattern) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), pattern);
    }
  
  
    // area attribute
    ////////////////////////////////////////////////////////////////
  
    public String getArea() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
  
    public void setArea(String area) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), area);
    }
  
  
    // pathoLogStore attribute
    ////////////////////////////////////////////////////////////////
  
    public String getPathoLogStore() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
  
    public void setPathoLogStore(String pathoLogStore) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), pathoLogStore);
    }
  
    private InternalPatternListView gen_delegate;
  
    /**
     * The name constants follow the order of indices 0, 1 and 2 used above.
     */
    public static final String PATTERN = "pattern";
    public static final String AREA = "area";
    public static final String PATHO_LOG_STORE = "pathoLogStore";
  }
  
  /**
   * Typed node for PatternList. It adds casting wrappers and bind and has the same null handling
   * as INodeListNode.
   */
  public static class IPatternListNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /* package */ IPatternListNode(InternalPatternListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
    
    
    public IPatternListElement createPatternListElement() 
    {
      return (IPatternListElement) createElement();
    }
  
    public void bind(IPatternListElement element) 
    {
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
  
    public IPatternListElement currentPatternListElement() 
    {
      return (IPatternListElement) getCurrentElement();
    }
  
    public IPatternListElement getPatternListElementAt(int index) 
    {
      return (IPatternListElement) getElementAt(index);
    }
  
    private InternalPatternListView gen_delegate;
  }
  
  
  /**
   * Mapped element holding three window references at indices 0, 1 and 2. They are stored and read
   * as Objects, since the values are not Strings.
   */
  public static class IPopupElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
  {
    public IPopupElement(InternalPatternListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference)
    {
      super(nodeInfo, reference);
      gen_delegate = delegate;
    }
    
    /**
     * Casts the element this one is mapped to into the used controller's Popup element type.
     */
    public IPublicLogManagerStart.IPopupElement mappedPopupElement()
    {
      return (IPublicLogManagerStart.IPopupElement) wdGetMappedElement();
    }
  
    
    // WindowInstance01 attribute
    ////////////////////////////////////////////////////////////////
  
    public IWDWindow getWindowInstance01() 
    {
      // The getter casts whatever is stored at index 0. A non-IWDWindow value stored there through
      // the generic setter would throw ClassCastException here.
      return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
  
    public void setWindowInstance01(IWDWindow windowInstance01) 
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), windowInstance01);
    }
  
  
    // WindowInstance02 attribute
    ////////////////////////////////////////////////////////////////
  
    public IWDWindow getWindowInstance02() 
    {
      return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
  
    public void setWindowInstance02(IWDWindow windowInstance02) 
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), windowInstance02);
    }
  
  
    // WindowInstance03 attribute
    ////////////////////////////////////////////////////////////////
  
    public IWDWindow getWindowInstance03() 
    {
      return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(2));
    }
  
    public void setWindowInstance03(IWDWindow windowInstance03) 
    {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(2), windowInstance03);
    }
  
    private InternalPatternListView gen_delegate;
  
    /**
     * The three names match indices 0, 1 and 2 of the window accessors.
     */
    public static final String WINDOW_INSTANCE01 = "WindowInstance01";
  
    public static final String WINDOW_INSTANCE02 = "WindowInstance02";
  
    public static final String WINDOW_INSTANCE03 = "WindowInstance03";
  }
  
  /**
   * Typed node for Popup. Unlike the two list nodes, it offers no indexed element access.
   */
  public static class IPopupNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {
    /* package */ IPopupNode(InternalPatternListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
    
    
    public IPopupElement createPopupElement() 
    {
      return (IPopupElement) createElement();
    }
  
    public void bind(IPopupElement element) 
    {
      // Null binds an empty list; otherwise the given element is bound alone.
      bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
  
    public IPopupElement currentPopupElement() 
    {
      return (IPopupElement) getCurrentElement();
    }
  
    private InternalPatternListView gen_delegate;
  }
}
