/*
 * Defines the typed data context of a log-file selection view and the view's action contract. A
 * root node class builds each child node and element by comparing the requested node info, by
 * identity, with the info objects held on an InternalSelectFileView delegate, and picks the
 * matching typed class. Each element class keeps its attributes in one of two ways: in plain
 * fields, where every write calls changed with the attribute's index, or in MappedAttribute
 * objects created on first use that hold the value outside the element. Index-based wdGet and
 * wdSet switches give the context runtime generic access to the same attributes that the typed
 * getters and setters expose. The trailing interface methods and WDActionEventHandler constants
 * tie nine action handler method names to action objects.
 */
package com.sap.sup.admin.logviewer.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * The classes nested here are members of an interface, so they are implicitly public and static.
 * They are created without any enclosing view object, and each one reaches the view only through
 * the InternalSelectFileView handed to its constructor.
 */
public interface IPrivateSelectFileView {
/**
 * Root node of the view context. It is the factory that supplies typed child nodes and elements,
 * and it keeps cached typed accessors for its nine child nodes: partialModes, formatType,
 * fileList, hostList, miList, componentList, instanceList, fileIndex and displayType.
 */
public class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node {
   /**
    * Source of the info objects that createNode and doCreateElement compare against. Nothing else
    * in this class reads it.
    */
   private InternalSelectFileView gen_delegate;
   /**
    * Package-private, so only code in this package, including createNode below, can build a root
    * node. The delegate is assigned only after the superclass constructor has returned.
    */
   IContextNode(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
      super(nodeInfo,parent);
      gen_delegate = delegate;
   }
   /**
    * Chooses the node class by reference equality (==) on the info object, not by name. Each
    * branch therefore matches only the exact info instance the delegate holds, and an equal but
    * distinct info object would miss every branch. The order of the tests matters only if two
    * delegate fields point at the same info.
    */
   protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement) {
      // The root info maps back to this same class, so a node built from it gets the same typed
      // accessors and factory behaviour as this one.
      if (nodeInfo == gen_delegate.infoContext) {
         return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoPartialModes) {
         return new IPartialModesNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoFormatType) {
         return new IFormatTypeNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoFileList) {
         return new IFileListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoHostList) {
         return new IHostListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoMiList) {
         return new IMiListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoComponentList) {
         return new IComponentListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoInstanceList) {
         return new IInstanceListNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoFileIndex) {
         return new IFileIndexNode(gen_delegate, nodeInfo, parentNode);
      }
      if (nodeInfo == gen_delegate.infoDisplayType) {
         return new IDisplayTypeNode(gen_delegate, nodeInfo, parentNode);
      }
      // Any info without a branch here gets the superclass's generic node. A nodeX accessor that
      // later casts such a node to its typed class throws ClassCastException.
      return super.createNode(nodeInfo, parentNode, parentElement);
   }
   /**
    * Mirrors createNode for elements. The same identity tests select the typed element class, and
    * each typed element receives the delegate and the info. The reference argument is ignored by
    * every typed branch; it is only forwarded to the superclass when nothing matches.
    */
   protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference) {
      if (nodeInfo == gen_delegate.infoContext) {
         return new IContextElement(gen_delegate,nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoPartialModes) {
         return new IPartialModesElement(gen_delegate,nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoFormatType) {
         return new IFormatTypeElement(gen_delegate,nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoFileList) {
         return new IFileListElement(gen_delegate,nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoHostList) {
         return new IHostListElement(gen_delegate,nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoMiList) {
         return new IMiListElement(gen_delegate,nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoComponentList) {
         return new IComponentListElement(gen_delegate,nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoInstanceList) {
         return new IInstanceListElement(gen_delegate,nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoFileIndex) {
         return new IFileIndexElement(gen_delegate,nodeInfo);
      }
      if (nodeInfo == gen_delegate.infoDisplayType) {
         return new IDisplayTypeElement(gen_delegate,nodeInfo);
      }
      // Unmatched infos get whatever element the superclass creates. Typed casts in the create and
      // current methods fail on such elements.
      return super.doCreateElement(nodeInfo, reference);
   }
   /**
    * Returns the runtime context API of the context this node belongs to. This differs from the
    * view-level wdGetAPI declared at the end of the interface, which returns the controller API.
    */
   public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI() {
      return getContext();
   }
   /**
    * The cast holds only if the element created for this node's info is an IContextElement.
    * doCreateElement supplies that type when the info is the delegate's infoContext.
    */
   public IContextElement createContextElement() {
      return (IContextElement) createElement();
   }
   /**
    * A null element binds the node to an empty list. Any other element is bound as a one-element
    * list, so after bind(e) the node holds e and nothing else, whatever it held before.
    */
   public void bind(IContextElement element) {
      bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
   }
   /**
    * The runtime decides which element is current; this method only casts it to the root element
    * type.
    */
   public IContextElement currentContextElement() {
      return (IContextElement) getCurrentElement();
   }
   /**
    * Cache for the partialModes child node. It stays null until nodePartialModes first runs, then
    * keeps that node for the life of this root node object.
    */
   private IPartialModesNode gen_nodePartialModes;
   /**
    * Looks up the child by the literal name "partialModes" once and reuses the result on later
    * calls. The literal must match the child's declared name, and the cast requires that
    * createNode built the child as IPartialModesNode.
    */
   public IPartialModesNode nodePartialModes() {
      if (gen_nodePartialModes == null) {
         gen_nodePartialModes = (IPartialModesNode) getChildNode("partialModes");
      }
      return gen_nodePartialModes;
   }
   /**
    * Goes through nodePartialModes, so a first call here also fills the cache. What counts as
    * current is the child node's own state.
    */
   public IPartialModesElement currentPartialModesElement() {
      return (IPartialModesElement) nodePartialModes().getCurrentElement();
   }
   /**
    * Calls doCreateElement directly with the child's info and a null reference, producing a typed
    * element without going through the child node's createElement. This method does not add the
    * element to any node; the caller has to bind or add it.
    */
   public IPartialModesElement createPartialModesElement() {
      return (IPartialModesElement) doCreateElement(gen_delegate.infoPartialModes,null);
   }
   /**
    * Cache for the formatType child, filled by nodeFormatType in the same lazy way as the
    * partialModes cache.
    */
   private IFormatTypeNode gen_nodeFormatType;
   /**
    * Resolves the child named "formatType" on first call only. A misspelt literal or a child built
    * as some other class would surface as a failed cast here.
    */
   public IFormatTypeNode nodeFormatType() {
      if (gen_nodeFormatType == null) {
         gen_nodeFormatType = (IFormatTypeNode) getChildNode("formatType");
      }
      return gen_nodeFormatType;
   }
   public IFormatTypeElement currentFormatTypeElement() {
      return (IFormatTypeElement) nodeFormatType().getCurrentElement();
   }
   /**
    * Builds an IFormatTypeElement through the root's own dispatch, using infoFormatType, without
    * attaching it to the formatType node.
    */
   public IFormatTypeElement createFormatTypeElement() {
      return (IFormatTypeElement) doCreateElement(gen_delegate.infoFormatType,null);
   }
   /**
    * Cache for the fileList child. Once set it is never cleared, so a later rebuild of that child
    * would not be seen through this field.
    */
   private IFileListNode gen_nodeFileList;
   /**
    * Same one-time lookup, keyed by "fileList"; every later call returns the cached node.
    */
   public IFileListNode nodeFileList() {
      if (gen_nodeFileList == null) {
         gen_nodeFileList = (IFileListNode) getChildNode("fileList");
      }
      return gen_nodeFileList;
   }
   /**
    * Reads the current element of the fileList child, so the result depends on that child's
    * selection state rather than on this root node's.
    */
   public IFileListElement currentFileListElement() {
      return (IFileListElement) nodeFileList().getCurrentElement();
   }
   /**
    * Direct element construction for the fileList info; the reference passed is null, matching the
    * other create methods on this node.
    */
   public IFileListElement createFileListElement() {
      return (IFileListElement) doCreateElement(gen_delegate.infoFileList,null);
   }
   /**
    * Cache for the hostList child node.
    */
   private IHostListNode gen_nodeHostList;
   /**
    * One-time lookup of the child named "hostList", cast to IHostListNode.
    */
   public IHostListNode nodeHostList() {
      if (gen_nodeHostList == null) {
         gen_nodeHostList = (IHostListNode) getChildNode("hostList");
      }
      return gen_nodeHostList;
   }
   public IHostListElement currentHostListElement() {
      return (IHostListElement) nodeHostList().getCurrentElement();
   }
   /**
    * Uses infoHostList from the delegate; if that field were a different info object than the
    * child node's, the typed branch in doCreateElement would not match.
    */
   public IHostListElement createHostListElement() {
      return (IHostListElement) doCreateElement(gen_delegate.infoHostList,null);
   }
   /**
    * Cache for the miList child node.
    */
   private IMiListNode gen_nodeMiList;
   /**
    * One-time lookup keyed by the literal "miList". The literal is case-sensitive, unlike the
    * attribute names inside IMiListElement, which use upper-case initials.
    */
   public IMiListNode nodeMiList() {
      if (gen_nodeMiList == null) {
         gen_nodeMiList = (IMiListNode) getChildNode("miList");
      }
      return gen_nodeMiList;
   }
   public IMiListElement currentMiListElement() {
      return (IMiListElement) nodeMiList().getCurrentElement();
   }
   /**
    * Creates an unbound IMiListElement through doCreateElement with infoMiList.
    */
   public IMiListElement createMiListElement() {
      return (IMiListElement) doCreateElement(gen_delegate.infoMiList,null);
   }
   /**
    * Cache for the componentList child node.
    */
   private IComponentListNode gen_nodeComponentList;
   /**
    * Resolves "componentList" on first call and keeps the cast node.
    */
   public IComponentListNode nodeComponentList() {
      if (gen_nodeComponentList == null) {
         gen_nodeComponentList = (IComponentListNode) getChildNode("componentList");
      }
      return gen_nodeComponentList;
   }
   public IComponentListElement currentComponentListElement() {
      return (IComponentListElement) nodeComponentList().getCurrentElement();
   }
   /**
    * Unbound element creation for the componentList info.
    */
   public IComponentListElement createComponentListElement() {
      return (IComponentListElement) doCreateElement(gen_delegate.infoComponentList,null);
   }
   /**
    * Cache for the instanceList child node.
    */
   private IInstanceListNode gen_nodeInstanceList;
   /**
    * One-time lookup of "instanceList"; later calls skip getChildNode entirely.
    */
   public IInstanceListNode nodeInstanceList() {
      if (gen_nodeInstanceList == null) {
         gen_nodeInstanceList = (IInstanceListNode) getChildNode("instanceList");
      }
      return gen_nodeInstanceList;
   }
   public IInstanceListElement currentInstanceListElement() {
      return (IInstanceListElement) nodeInstanceList().getCurrentElement();
   }
   /**
    * Creates an IInstanceListElement for infoInstanceList without attaching it.
    */
   public IInstanceListElement createInstanceListElement() {
      return (IInstanceListElement) doCreateElement(gen_delegate.infoInstanceList,null);
   }
   /**
    * Cache for the fileIndex child node.
    */
   private IFileIndexNode gen_nodeFileIndex;
   /**
    * Resolves "fileIndex" once and keeps the typed node.
    */
   public IFileIndexNode nodeFileIndex() {
      if (gen_nodeFileIndex == null) {
         gen_nodeFileIndex = (IFileIndexNode) getChildNode("fileIndex");
      }
      return gen_nodeFileIndex;
   }
   /**
    * Current element of the fileIndex child. The cast fails only if that child holds elements of
    * another class.
    */
   public IFileIndexElement currentFileIndexElement() {
      return (IFileIndexElement) nodeFileIndex().getCurrentElement();
   }
   /**
    * Unbound element creation for infoFileIndex; its int FileSize starts at 0.
    */
   public IFileIndexElement createFileIndexElement() {
      return (IFileIndexElement) doCreateElement(gen_delegate.infoFileIndex,null);
   }
   /**
    * Cache for the displayType child node, the last of the nine.
    */
   private IDisplayTypeNode gen_nodeDisplayType;
   /**
    * One-time lookup of "displayType", cast to IDisplayTypeNode.
    */
   public IDisplayTypeNode nodeDisplayType() {
      if (gen_nodeDisplayType == null) {
         gen_nodeDisplayType = (IDisplayTypeNode) getChildNode("displayType");
      }
      return gen_nodeDisplayType;
   }
   public IDisplayTypeElement currentDisplayTypeElement() {
      return (IDisplayTypeElement) nodeDisplayType().getCurrentElement();
   }
   /**
    * Creates an unbound IDisplayTypeElement through the root dispatch.
    */
   public IDisplayTypeElement createDisplayTypeElement() {
      return (IDisplayTypeElement) doCreateElement(gen_delegate.infoDisplayType,null);
   }
}
/**
 * Element of the root node with twenty attributes indexed 0 to 19. Indices 0, 4 and 12 to 17 live
 * in fields of this element and call changed on every write. The other twelve are read and written
 * through MappedAttribute objects created on first access, and no field of this element holds
 * their values.
 */
public class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
   /**
    * Stored for symmetry with the node classes; this element's own methods do not read it.
    */
   private InternalSelectFileView gen_delegate;
   public IContextElement(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
   }
   /**
    * Each NAME constant repeats the attribute's name in the node info. The mapped attributes below
    * look themselves up by the same literal strings, so a rename has to change both.
    */
   public static final String DATA = "data";
   /**
    * Raw bytes at index 0. The array is stored and returned as it is, not copied, so the caller
    * and this element share the same array.
    */
   private byte[] _data;
   public byte[] getData() {
      return _data;
   }
   /**
    * changed(0) must use the index that wdGetObject maps to _data. A mismatch would report the
    * write against a different attribute.
    */
   public void setData(byte[] value) {
      _data = value;
      changed(0);
   }
   public static final String FILENAME = "filename"; //$NON-NLS-1$
   /**
    * Null until first access. The typed getter, the setter and every switch below each create it
    * the same way, so whichever runs first builds the single instance that is kept from then on.
    */
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _filename;
   /**
    * Resolves the attribute info by the literal "filename" in this element's node info, then reads
    * the mapped value as a String.
    */
   public String getFilename() {
      if ( _filename == null ) {
         _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this); //$NON-NLS-1$
      }
      return _filename.getString();
   }
   /**
    * Writes through the MappedAttribute. Unlike the field-backed setters, this class makes no
    * changed call of its own for mapped attributes.
    */
   public void setFilename(String value) {
      if ( _filename == null ) {
         _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this); //$NON-NLS-1$
      }
      _filename.setString(value);
   }
   public static final String HOSTNAME = "hostname"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _hostname;
   /**
    * Mapped String at index 2. It follows the same lazy-creation pattern as filename.
    */
   public String getHostname() {
      if ( _hostname == null ) {
         _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this); //$NON-NLS-1$
      }
      return _hostname.getString();
   }
   public void setHostname(String value) {
      if ( _hostname == null ) {
         _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this); //$NON-NLS-1$
      }
      _hostname.setString(value);
   }
   public static final String PARTIAL_CHECKED = "partialChecked"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _partialChecked;
   /**
    * Boolean view of the mapped value at index 3. wdGetBoolean and wdSetBoolean handle index 3 the
    * same way.
    */
   public boolean getPartialChecked() {
      if ( _partialChecked == null ) {
         _partialChecked = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this); //$NON-NLS-1$
      }
      return _partialChecked.getBoolean();
   }
   public void setPartialChecked(boolean value) {
      if ( _partialChecked == null ) {
         _partialChecked = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this); //$NON-NLS-1$
      }
      _partialChecked.setBoolean(value);
   }
   public static final String PARTIAL_FILE_VISIBILITY = "partialFileVisibility";
   /**
    * Field-backed visibility at index 4. It starts as null, so getPartialFileVisibility returns
    * null until the first write.
    */
   private com.sap.tc.webdynpro.progmodel.api.WDVisibility _partialFileVisibility;
   public com.sap.tc.webdynpro.progmodel.api.WDVisibility getPartialFileVisibility() {
      return _partialFileVisibility;
   }
   /**
    * Writes the field first and then reports index 4, which is this attribute's slot in the
    * generic switches below.
    */
   public void setPartialFileVisibility(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
      _partialFileVisibility = value;
      changed(4);
   }
   public static final String FROM_FIELD = "fromField"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _fromField;
   /**
    * Integer view of the mapped value at index 5. wdGetInt and wdSetInt serve the same slot.
    */
   public int getFromField() {
      if ( _fromField == null ) {
         _fromField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this); //$NON-NLS-1$
      }
      return _fromField.getInt();
   }
   public void setFromField(int value) {
      if ( _fromField == null ) {
         _fromField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this); //$NON-NLS-1$
      }
      _fromField.setInt(value);
   }
   public static final String TO_FIELD = "toField"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _toField;
   /**
    * Mapped int at index 6, paired with fromField; nothing here checks that toField is at least
    * fromField.
    */
   public int getToField() {
      if ( _toField == null ) {
         _toField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this); //$NON-NLS-1$
      }
      return _toField.getInt();
   }
   public void setToField(int value) {
      if ( _toField == null ) {
         _toField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this); //$NON-NLS-1$
      }
      _toField.setInt(value);
   }
   public static final String FROM_DATE = "fromDate"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _fromDate;
   /**
    * The mapped value is read as an Object and cast to java.sql.Date. A null value passes the
    * cast, but a value of any other type throws ClassCastException here.
    */
   public java.sql.Date getFromDate() {
      if ( _fromDate == null ) {
         _fromDate = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromDate"), this); //$NON-NLS-1$
      }
      return (java.sql.Date) _fromDate.getObject();
   }
   /**
    * Stores through setObject, so no conversion to int or String applies. Index 7 reaches the same
    * MappedAttribute from the generic switches.
    */
   public void setFromDate(java.sql.Date value) {
      if ( _fromDate == null ) {
         _fromDate = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromDate"), this); //$NON-NLS-1$
      }
      _fromDate.setObject(value);
   }
   public static final String TO_DATE = "toDate"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _toDate;
   /**
    * Mapped date at index 8, read with the same cast as fromDate. No ordering against fromDate is
    * enforced here.
    */
   public java.sql.Date getToDate() {
      if ( _toDate == null ) {
         _toDate = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toDate"), this); //$NON-NLS-1$
      }
      return (java.sql.Date) _toDate.getObject();
   }
   public void setToDate(java.sql.Date value) {
      if ( _toDate == null ) {
         _toDate = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toDate"), this); //$NON-NLS-1$
      }
      _toDate.setObject(value);
   }
   public static final String CHECKED_ATTRIBUTE = "checkedAttribute"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _checkedAttribute;
   /**
    * Mapped String at index 9, reachable through wdGetString and wdSetString as well as these
    * typed methods.
    */
   public String getCheckedAttribute() {
      if ( _checkedAttribute == null ) {
         _checkedAttribute = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this); //$NON-NLS-1$
      }
      return _checkedAttribute.getString();
   }
   public void setCheckedAttribute(String value) {
      if ( _checkedAttribute == null ) {
         _checkedAttribute = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this); //$NON-NLS-1$
      }
      _checkedAttribute.setString(value);
   }
   public static final String LOG_FORMAT = "logFormat"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _logFormat;
   /**
    * Typed as WDVisibility although it sits among string attributes, so the mapped value is cast
    * on read and a non-visibility value fails the cast.
    */
   public com.sap.tc.webdynpro.progmodel.api.WDVisibility getLogFormat() {
      if ( _logFormat == null ) {
         _logFormat = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("logFormat"), this); //$NON-NLS-1$
      }
      return (com.sap.tc.webdynpro.progmodel.api.WDVisibility) _logFormat.getObject();
   }
   public void setLogFormat(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
      if ( _logFormat == null ) {
         _logFormat = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("logFormat"), this); //$NON-NLS-1$
      }
      _logFormat.setObject(value);
   }
   public static final String CHECKED_FORMAT = "checkedFormat"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _checkedFormat;
   /**
    * Mapped String at index 11.
    */
   public String getCheckedFormat() {
      if ( _checkedFormat == null ) {
         _checkedFormat = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this); //$NON-NLS-1$
      }
      return _checkedFormat.getString();
   }
   public void setCheckedFormat(String value) {
      if ( _checkedFormat == null ) {
         _checkedFormat = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this); //$NON-NLS-1$
      }
      _checkedFormat.setString(value);
   }
   public static final String SHOW_FILE_LIST = "showFileList"; //$NON-NLS-1$
   /**
    * Field-backed visibility at index 12. It is null until first set.
    */
   private com.sap.tc.webdynpro.progmodel.api.WDVisibility _showFileList;
   public com.sap.tc.webdynpro.progmodel.api.WDVisibility getShowFileList() {
      return _showFileList;
   }
   /**
    * Reports changed(12); wdGetObject returns this field for index 12, and the two numbers have to
    * stay equal.
    */
   public void setShowFileList(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
      _showFileList = value;
      changed(12);
   }
   public static final String SHOW_CHECK_BOXES = "showCheckBoxes";
   /**
    * Field-backed visibility at index 13.
    */
   private com.sap.tc.webdynpro.progmodel.api.WDVisibility _showCheckBoxes;
   public com.sap.tc.webdynpro.progmodel.api.WDVisibility getShowCheckBoxes() {
      return _showCheckBoxes;
   }
   public void setShowCheckBoxes(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
      _showCheckBoxes = value;
      changed(13);
   }
   public static final String CHECK_BOX_VALUES = "checkBoxValues";
   /**
    * Plain String slot at index 14. wdGetString and wdSetString handle it directly, without any
    * MappedAttribute.
    */
   private String _checkBoxValues;
   public String getCheckBoxValues() {
      return _checkBoxValues;
   }
   public void setCheckBoxValues(String value) {
      _checkBoxValues = value;
      changed(14);
   }
   public static final String SHOW_HISTORY_TAB = "showHistoryTab";
   /**
    * Field-backed visibility at index 15.
    */
   private com.sap.tc.webdynpro.progmodel.api.WDVisibility _showHistoryTab;
   public com.sap.tc.webdynpro.progmodel.api.WDVisibility getShowHistoryTab() {
      return _showHistoryTab;
   }
   public void setShowHistoryTab(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
      _showHistoryTab = value;
      changed(15);
   }
   public static final String LIST_FILES = "listFiles";
   /**
    * Field-backed visibility at index 16.
    */
   private com.sap.tc.webdynpro.progmodel.api.WDVisibility _listFiles;
   public com.sap.tc.webdynpro.progmodel.api.WDVisibility getListFiles() {
      return _listFiles;
   }
   public void setListFiles(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
      _listFiles = value;
      changed(16);
   }
   public static final String CHECKED_DISPLAY_TYPE = "checkedDisplayType";
   /**
    * Plain String slot at index 17, the last field-backed attribute.
    */
   private String _checkedDisplayType;
   public String getCheckedDisplayType() {
      return _checkedDisplayType;
   }
   public void setCheckedDisplayType(String value) {
      _checkedDisplayType = value;
      changed(17);
   }
   public static final String TRACE_VIEW = "traceView"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _traceView;
   /**
    * Mapped visibility at index 18, cast from Object like logFormat.
    */
   public com.sap.tc.webdynpro.progmodel.api.WDVisibility getTraceView() {
      if ( _traceView == null ) {
         _traceView = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("traceView"), this); //$NON-NLS-1$
      }
      return (com.sap.tc.webdynpro.progmodel.api.WDVisibility) _traceView.getObject();
   }
   public void setTraceView(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
      if ( _traceView == null ) {
         _traceView = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("traceView"), this); //$NON-NLS-1$
      }
      _traceView.setObject(value);
   }
   public static final String EXCEPTION = "exception"; //$NON-NLS-1$
   private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _exception;
   /**
    * Mapped String at index 19, the highest index this element handles before deferring to the
    * superclass.
    */
   public String getException() {
      if ( _exception == null ) {
         _exception = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this); //$NON-NLS-1$
      }
      return _exception.getString();
   }
   public void setException(String value) {
      if ( _exception == null ) {
         _exception = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this); //$NON-NLS-1$
      }
      _exception.setString(value);
   }
   /**
    * Generic read keyed by the attribute's position in the node info. Field-backed slots return
    * their field, mapped slots create their MappedAttribute if needed and return getObject, and
    * any other index goes to the superclass. For example, an info with index 12 returns
    * _showFileList, while index 1 returns the filename's mapped value.
    */
   protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
      switch (info.getIndex()) {
         // Returns the stored array itself, the same reference that getData returns.
         case 0: return _data;
         case 1:
            if ( _filename == null ) {
               _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this); //$NON-NLS-1$
            }
            return _filename.getObject();
         case 2:
            if ( _hostname == null ) {
               _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this); //$NON-NLS-1$
            }
            return _hostname.getObject();
         case 3:
            if ( _partialChecked == null ) {
               _partialChecked = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this); //$NON-NLS-1$
            }
            return _partialChecked.getObject();
         // Plain field, so no lazy creation is needed; the result is null before any write.
         case 4: return _partialFileVisibility;
         case 5:
            if ( _fromField == null ) {
               _fromField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this); //$NON-NLS-1$
            }
            return _fromField.getObject();
         case 6:
            if ( _toField == null ) {
               _toField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this); //$NON-NLS-1$
            }
            return _toField.getObject();
         case 7:
            if ( _fromDate == null ) {
               _fromDate = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromDate"), this); //$NON-NLS-1$
            }
            return _fromDate.getObject();
         case 8:
            if ( _toDate == null ) {
               _toDate = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toDate"), this); //$NON-NLS-1$
            }
            return _toDate.getObject();
         case 9:
            if ( _checkedAttribute == null ) {
               _checkedAttribute = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this); //$NON-NLS-1$
            }
            return _checkedAttribute.getObject();
         case 10:
            if ( _logFormat == null ) {
               _logFormat = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("logFormat"), this); //$NON-NLS-1$
            }
            return _logFormat.getObject();
         case 11:
            if ( _checkedFormat == null ) {
               _checkedFormat = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this); //$NON-NLS-1$
            }
            return _checkedFormat.getObject();
         // Indices 12 to 17 are all fields and are returned without creating anything.
         case 12: return _showFileList;
         case 13: return _showCheckBoxes;
         case 14: return _checkBoxValues;
         case 15: return _showHistoryTab;
         case 16: return _listFiles;
         case 17: return _checkedDisplayType;
         case 18:
            if ( _traceView == null ) {
               _traceView = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("traceView"), this); //$NON-NLS-1$
            }
            return _traceView.getObject();
         case 19:
            if ( _exception == null ) {
               _exception = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this); //$NON-NLS-1$
            }
            return _exception.getObject();
         // Indices outside 0 to 19 are not attributes of this element, so the superclass decides
         // what to do with them.
         default: return super.wdGetObject(info);
      }
   }
   /**
    * Generic write. Field-backed slots cast the value, assign it and call changed with the info;
    * mapped slots hand the Object to setObject. The cast is evaluated before the assignment, so a
    * String passed for index 0 throws ClassCastException and leaves _data unchanged.
    */
   protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
      switch (info.getIndex()) {
         case 0:
            // A null value passes the cast and clears the bytes.
            _data = (byte[]) value;
            changed(info);
            break;
         case 1:
            if ( _filename == null ) {
               _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this); //$NON-NLS-1$
            }
            _filename.setObject(value);
            break;
         case 2:
            if ( _hostname == null ) {
               _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this); //$NON-NLS-1$
            }
            _hostname.setObject(value);
            break;
         case 3:
            if ( _partialChecked == null ) {
               _partialChecked = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this); //$NON-NLS-1$
            }
            _partialChecked.setObject(value);
            break;
         case 4:
            // A wrong type fails the cast here before the field changes, which keeps the field and
            // the changed notification consistent.
            _partialFileVisibility = (com.sap.tc.webdynpro.progmodel.api.WDVisibility) value;
            changed(info);
            break;
         case 5:
            if ( _fromField == null ) {
               _fromField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this); //$NON-NLS-1$
            }
            _fromField.setObject(value);
            break;
         case 6:
            if ( _toField == null ) {
               _toField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this); //$NON-NLS-1$
            }
            _toField.setObject(value);
            break;
         case 7:
            if ( _fromDate == null ) {
               _fromDate = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromDate"), this); //$NON-NLS-1$
            }
            _fromDate.setObject(value);
            break;
         case 8:
            if ( _toDate == null ) {
               _toDate = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toDate"), this); //$NON-NLS-1$
            }
            _toDate.setObject(value);
            break;
         case 9:
            if ( _checkedAttribute == null ) {
               _checkedAttribute = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this); //$NON-NLS-1$
            }
            _checkedAttribute.setObject(value);
            break;
         case 10:
            if ( _logFormat == null ) {
               _logFormat = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("logFormat"), this); //$NON-NLS-1$
            }
            _logFormat.setObject(value);
            break;
         case 11:
            if ( _checkedFormat == null ) {
               _checkedFormat = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this); //$NON-NLS-1$
            }
            _checkedFormat.setObject(value);
            break;
         case 12:
            _showFileList = (com.sap.tc.webdynpro.progmodel.api.WDVisibility) value;
            changed(info);
            break;
         case 13:
            _showCheckBoxes = (com.sap.tc.webdynpro.progmodel.api.WDVisibility) value;
            changed(info);
            break;
         case 14:
            // This field is also written by wdSetString; both paths assign the same field and
            // report the same info.
            _checkBoxValues = (java.lang.String) value;
            changed(info);
            break;
         case 15:
            _showHistoryTab = (com.sap.tc.webdynpro.progmodel.api.WDVisibility) value;
            changed(info);
            break;
         case 16:
            _listFiles = (com.sap.tc.webdynpro.progmodel.api.WDVisibility) value;
            changed(info);
            break;
         case 17:
            _checkedDisplayType = (java.lang.String) value;
            changed(info);
            break;
         case 18:
            if ( _traceView == null ) {
               _traceView = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("traceView"), this); //$NON-NLS-1$
            }
            _traceView.setObject(value);
            break;
         case 19:
            if ( _exception == null ) {
               _exception = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this); //$NON-NLS-1$
            }
            _exception.setObject(value);
            break;
         default: super.wdSetObject(info, value);
      }
   }
   /**
    * Only index 3 is boolean-typed in this element. A boolean read of any other index is left to
    * the superclass.
    */
   protected boolean wdGetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
      switch (info.getIndex()) {
         case 3:
            if ( _partialChecked == null ) {
               _partialChecked = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this); //$NON-NLS-1$
            }
            return _partialChecked.getBoolean();
         default: return super.wdGetBoolean(info);
      }
   }
   /**
    * Boolean write for index 3 only, going through setBoolean on the mapped attribute.
    */
   protected void wdSetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, boolean value) {
      switch (info.getIndex()) {
         case 3:
            if ( _partialChecked == null ) {
               _partialChecked = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("partialChecked"), this); //$NON-NLS-1$
            }
            _partialChecked.setBoolean(value);
            break;
         default: super.wdSetBoolean(info, value);
      }
   }
   /**
    * Handles only the two mapped integers, indices 5 and 6; every other index goes to the
    * superclass.
    */
   protected int wdGetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
      switch (info.getIndex()) {
         case 5:
            if ( _fromField == null ) {
               _fromField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this); //$NON-NLS-1$
            }
            return _fromField.getInt();
         case 6:
            if ( _toField == null ) {
               _toField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this); //$NON-NLS-1$
            }
            return _toField.getInt();
         default: return super.wdGetInt(info);
      }
   }
   /**
    * Int writes for fromField and toField, sent to the MappedAttribute without any range check.
    */
   protected void wdSetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, int value) {
      switch (info.getIndex()) {
         case 5:
            if ( _fromField == null ) {
               _fromField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("fromField"), this); //$NON-NLS-1$
            }
            _fromField.setInt(value);
            break;
         case 6:
            if ( _toField == null ) {
               _toField = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("toField"), this); //$NON-NLS-1$
            }
            _toField.setInt(value);
            break;
         default: super.wdSetInt(info, value);
      }
   }
   /**
    * String-typed slots only. The mapped ones at 1, 2, 9, 11 and 19 read through getString, and
    * the field-backed ones at 14 and 17 return their field. Index 0 and the visibility, date and
    * number slots are not strings and fall through to the superclass.
    */
   protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
      switch (info.getIndex()) {
         case 1:
            if ( _filename == null ) {
               _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this); //$NON-NLS-1$
            }
            return _filename.getString();
         case 2:
            if ( _hostname == null ) {
               _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this); //$NON-NLS-1$
            }
            return _hostname.getString();
         case 9:
            if ( _checkedAttribute == null ) {
               _checkedAttribute = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this); //$NON-NLS-1$
            }
            return _checkedAttribute.getString();
         case 11:
            if ( _checkedFormat == null ) {
               _checkedFormat = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this); //$NON-NLS-1$
            }
            return _checkedFormat.getString();
         case 14: return _checkBoxValues;
         case 17: return _checkedDisplayType;
         case 19:
            if ( _exception == null ) {
               _exception = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this); //$NON-NLS-1$
            }
            return _exception.getString();
         default: return super.wdGetString(info);
      }
   }
   /**
    * Same split as wdGetString. The two field-backed cases call changed(info) after assigning, as
    * wdSetObject does for the same slots.
    */
   protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
         case 1:
            if ( _filename == null ) {
               _filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("filename"), this); //$NON-NLS-1$
            }
            _filename.setString(value);
            break;
         case 2:
            if ( _hostname == null ) {
               _hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("hostname"), this); //$NON-NLS-1$
            }
            _hostname.setString(value);
            break;
         case 9:
            if ( _checkedAttribute == null ) {
               _checkedAttribute = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedAttribute"), this); //$NON-NLS-1$
            }
            _checkedAttribute.setString(value);
            break;
         case 11:
            if ( _checkedFormat == null ) {
               _checkedFormat = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("checkedFormat"), this); //$NON-NLS-1$
            }
            _checkedFormat.setString(value);
            break;
         case 14:
            _checkBoxValues = value;
            changed(info);
            break;
         case 17:
            _checkedDisplayType = value;
            changed(info);
            break;
         case 19:
            if ( _exception == null ) {
               _exception = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("exception"), this); //$NON-NLS-1$
            }
            _exception.setString(value);
            break;
         default: super.wdSetString(info, value);
      }
   }
}
   /**
    * Child node whose elements each hold one modeNames string. Its methods only cast the results
    * of the generic Node operations to the typed element.
    */
   public class IPartialModesNode extends com.sap.tc.webdynpro.progmodel.context.Node {
      /**
       * Kept from construction and not read by this node's own methods.
       */
      private InternalSelectFileView gen_delegate;
      IPartialModesNode(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
         super(nodeInfo,parent);
         gen_delegate = delegate;
      }
      /**
       * Unlike IContextNode.createPartialModesElement, this goes through the node's own
       * createElement and does not call the root's doCreateElement directly.
       */
      public IPartialModesElement createPartialModesElement() {
         return (IPartialModesElement) createElement();
      }
      /**
       * Null binds an empty list; otherwise this node holds just this one element after the call.
       */
      public void bind(IPartialModesElement element) {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }
      public IPartialModesElement currentPartialModesElement() {
         return (IPartialModesElement) getCurrentElement();
      }
      /**
       * No bounds check here; the index goes straight to getElementAt and the result is cast.
       */
      public IPartialModesElement getPartialModesElementAt(int index) {
         return (IPartialModesElement) getElementAt(index);
      }
   }
   /**
    * Element with a single attribute, modeNames, held in a field at index 0. The typed setter,
    * wdSetObject and wdSetString all assign that field and then call changed.
    */
   public class IPartialModesElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
      private InternalSelectFileView gen_delegate;
      public IPartialModesElement(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
      public static final String MODE_NAMES = "modeNames";
      private String _modeNames;
      public String getModeNames() {
         return _modeNames;
      }
      public void setModeNames(String value) {
         _modeNames = value;
         changed(0);
      }
      /**
       * Index 0 is the only slot; any other index belongs to the superclass.
       */
      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _modeNames;
            default: return super.wdGetObject(info);
         }
      }
      /**
       * The String cast throws on a non-String value before the field is touched; null is
       * accepted.
       */
      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               _modeNames = (java.lang.String) value;
               changed(info);
               break;
            default: super.wdSetObject(info, value);
         }
      }
      protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _modeNames;
            default: return super.wdGetString(info);
         }
      }
      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 0:
               _modeNames = value;
               changed(info);
               break;
            default: super.wdSetString(info, value);
         }
      }
   }
   /**
    * Child node for elements carrying a single formatName string, with the same typed wrappers as
    * the other child nodes.
    */
   public class IFormatTypeNode extends com.sap.tc.webdynpro.progmodel.context.Node {
      private InternalSelectFileView gen_delegate;
      IFormatTypeNode(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
         super(nodeInfo,parent);
         gen_delegate = delegate;
      }
      public IFormatTypeElement createFormatTypeElement() {
         return (IFormatTypeElement) createElement();
      }
      /**
       * Replaces this node's contents with either nothing or the one given element.
       */
      public void bind(IFormatTypeElement element) {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }
      public IFormatTypeElement currentFormatTypeElement() {
         return (IFormatTypeElement) getCurrentElement();
      }
      /**
       * Typed positional access; the cast assumes every element of this node is an
       * IFormatTypeElement.
       */
      public IFormatTypeElement getFormatTypeElementAt(int index) {
         return (IFormatTypeElement) getElementAt(index);
      }
   }
   /**
    * Single-field element: formatName at index 0, stored locally and reported through changed.
    */
   public class IFormatTypeElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
      private InternalSelectFileView gen_delegate;
      public IFormatTypeElement(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
      public static final String FORMAT_NAME = "formatName";
      private String _formatName;
      public String getFormatName() {
         return _formatName;
      }
      public void setFormatName(String value) {
         _formatName = value;
         changed(0);
      }
      /**
       * Returns the field for index 0 and defers every other index.
       */
      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _formatName;
            default: return super.wdGetObject(info);
         }
      }
      /**
       * Casts to String, so a value of another type fails before the assignment.
       */
      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               _formatName = (java.lang.String) value;
               changed(info);
               break;
            default: super.wdSetObject(info, value);
         }
      }
      protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _formatName;
            default: return super.wdGetString(info);
         }
      }
      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 0:
               _formatName = value;
               changed(info);
               break;
            default: super.wdSetString(info, value);
         }
      }
   }
   /**
    * Child node whose elements describe one file entry each, with file, host and instance-host
    * names.
    */
   public class IFileListNode extends com.sap.tc.webdynpro.progmodel.context.Node {
      private InternalSelectFileView gen_delegate;
      IFileListNode(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
         super(nodeInfo,parent);
         gen_delegate = delegate;
      }
      public IFileListElement createFileListElement() {
         return (IFileListElement) createElement();
      }
      /**
       * Null clears the node to an empty list, otherwise it becomes a one-element list.
       */
      public void bind(IFileListElement element) {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }
      public IFileListElement currentFileListElement() {
         return (IFileListElement) getCurrentElement();
      }
      /**
       * Position-based access, cast to the file-list element type.
       */
      public IFileListElement getFileListElementAt(int index) {
         return (IFileListElement) getElementAt(index);
      }
   }
   /**
    * Three String fields at indices 0 to 2, all stored locally. Each setter reports its own index,
    * 0, 1 or 2.
    */
   public class IFileListElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
      private InternalSelectFileView gen_delegate;
      public IFileListElement(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
      /**
       * The same literal "FileName" is also used by IFileIndexElement; the two are separate
       * attributes in different nodes.
       */
      public static final String FILE_NAME = "FileName";
      private String _fileName;
      public String getFileName() {
         return _fileName;
      }
      public void setFileName(String value) {
         _fileName = value;
         changed(0);
      }
      public static final String HOST_NAME = "HostName";
      private String _hostName;
      public String getHostName() {
         return _hostName;
      }
      public void setHostName(String value) {
         _hostName = value;
         changed(1);
      }
      public static final String INSTANCE_HOST_NAME = "InstanceHostName";
      private String _instanceHostName;
      public String getInstanceHostName() {
         return _instanceHostName;
      }
      public void setInstanceHostName(String value) {
         _instanceHostName = value;
         changed(2);
      }
      /**
       * Maps 0, 1 and 2 to the three fields in declaration order; that order is what the changed
       * indices in the setters rely on.
       */
      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _fileName;
            case 1: return _hostName;
            case 2: return _instanceHostName;
            default: return super.wdGetObject(info);
         }
      }
      /**
       * Every case casts to String and reports the info object, so a non-String value for any of
       * the three indices throws ClassCastException.
       */
      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               _fileName = (java.lang.String) value;
               changed(info);
               break;
            case 1:
               _hostName = (java.lang.String) value;
               changed(info);
               break;
            case 2:
               _instanceHostName = (java.lang.String) value;
               changed(info);
               break;
            default: super.wdSetObject(info, value);
         }
      }
      /**
       * All three slots are strings, so the string-typed read covers the same indices as
       * wdGetObject.
       */
      protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _fileName;
            case 1: return _hostName;
            case 2: return _instanceHostName;
            default: return super.wdGetString(info);
         }
      }
      /**
       * Typed string writes with the same per-index notification as wdSetObject.
       */
      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 0:
               _fileName = value;
               changed(info);
               break;
            case 1:
               _hostName = value;
               changed(info);
               break;
            case 2:
               _instanceHostName = value;
               changed(info);
               break;
            default: super.wdSetString(info, value);
         }
      }
   }
   /**
    * Child node whose elements carry one HostListNames string.
    */
   public class IHostListNode extends com.sap.tc.webdynpro.progmodel.context.Node {
      private InternalSelectFileView gen_delegate;
      IHostListNode(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
         super(nodeInfo,parent);
         gen_delegate = delegate;
      }
      public IHostListElement createHostListElement() {
         return (IHostListElement) createElement();
      }
      /**
       * Null leaves the node with an empty list; a non-null element becomes its only element.
       */
      public void bind(IHostListElement element) {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }
      public IHostListElement currentHostListElement() {
         return (IHostListElement) getCurrentElement();
      }
      /**
       * Typed positional access to host entries.
       */
      public IHostListElement getHostListElementAt(int index) {
         return (IHostListElement) getElementAt(index);
      }
   }
   /**
    * One field, HostListNames, at index 0.
    */
   public class IHostListElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
      private InternalSelectFileView gen_delegate;
      public IHostListElement(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
      public static final String HOST_LIST_NAMES = "HostListNames";
      private String _hostListNames;
      public String getHostListNames() {
         return _hostListNames;
      }
      public void setHostListNames(String value) {
         _hostListNames = value;
         changed(0);
      }
      /**
       * Index 0 returns the field; anything else is left to the superclass.
       */
      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _hostListNames;
            default: return super.wdGetObject(info);
         }
      }
      /**
       * Casts the value to String and notifies with the info object.
       */
      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               _hostListNames = (java.lang.String) value;
               changed(info);
               break;
            default: super.wdSetObject(info, value);
         }
      }
      protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _hostListNames;
            default: return super.wdGetString(info);
         }
      }
      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 0:
               _hostListNames = value;
               changed(info);
               break;
            default: super.wdSetString(info, value);
         }
      }
   }
   /**
    * Child node whose elements each pair an MIName with a MainInstanceID.
    */
   public class IMiListNode extends com.sap.tc.webdynpro.progmodel.context.Node {
      private InternalSelectFileView gen_delegate;
      IMiListNode(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
         super(nodeInfo,parent);
         gen_delegate = delegate;
      }
      public IMiListElement createMiListElement() {
         return (IMiListElement) createElement();
      }
      /**
       * Same bind rule: null gives an empty list, anything else a one-element list.
       */
      public void bind(IMiListElement element) {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }
      public IMiListElement currentMiListElement() {
         return (IMiListElement) getCurrentElement();
      }
      public IMiListElement getMiListElementAt(int index) {
         return (IMiListElement) getElementAt(index);
      }
   }
   /**
    * Two String fields, MIName at index 0 and MainInstanceID at index 1. The setters report 0 and
    * 1 accordingly.
    */
   public class IMiListElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
      private InternalSelectFileView gen_delegate;
      public IMiListElement(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
      public static final String MI_NAME = "MIName";
      private String _mIName;
      public String getMIName() {
         return _mIName;
      }
      public void setMIName(String value) {
         _mIName = value;
         changed(0);
      }
      public static final String MAIN_INSTANCE_ID = "MainInstanceID";
      private String _mainInstanceID;
      public String getMainInstanceID() {
         return _mainInstanceID;
      }
      public void setMainInstanceID(String value) {
         _mainInstanceID = value;
         changed(1);
      }
      /**
       * Index order follows the field order, MIName first and MainInstanceID second.
       */
      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _mIName;
            case 1: return _mainInstanceID;
            default: return super.wdGetObject(info);
         }
      }
      /**
       * Both cases cast to String; a wrong type throws before the field changes.
       */
      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               _mIName = (java.lang.String) value;
               changed(info);
               break;
            case 1:
               _mainInstanceID = (java.lang.String) value;
               changed(info);
               break;
            default: super.wdSetObject(info, value);
         }
      }
      protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _mIName;
            case 1: return _mainInstanceID;
            default: return super.wdGetString(info);
         }
      }
      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 0:
               _mIName = value;
               changed(info);
               break;
            case 1:
               _mainInstanceID = value;
               changed(info);
               break;
            default: super.wdSetString(info, value);
         }
      }
   }
   /**
    * Child node whose elements each pair a ComponentName with a ComponentID.
    */
   public class IComponentListNode extends com.sap.tc.webdynpro.progmodel.context.Node {
      private InternalSelectFileView gen_delegate;
      IComponentListNode(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
         super(nodeInfo,parent);
         gen_delegate = delegate;
      }
      public IComponentListElement createComponentListElement() {
         return (IComponentListElement) createElement();
      }
      /**
       * Null binds an empty list; a non-null element becomes the node's only element.
       */
      public void bind(IComponentListElement element) {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }
      public IComponentListElement currentComponentListElement() {
         return (IComponentListElement) getCurrentElement();
      }
      public IComponentListElement getComponentListElementAt(int index) {
         return (IComponentListElement) getElementAt(index);
      }
   }
   /**
    * ComponentName at index 0 and ComponentID at index 1, both held in fields.
    */
   public class IComponentListElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
      private InternalSelectFileView gen_delegate;
      public IComponentListElement(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
      public static final String COMPONENT_NAME = "ComponentName";
      private String _componentName;
      public String getComponentName() {
         return _componentName;
      }
      public void setComponentName(String value) {
         _componentName = value;
         changed(0);
      }
      public static final String COMPONENT_ID = "ComponentID";
      private String _componentID;
      public String getComponentID() {
         return _componentID;
      }
      public void setComponentID(String value) {
         _componentID = value;
         changed(1);
      }
      /**
       * The two indices map to the two fields; any higher index is left to the superclass.
       */
      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _componentName;
            case 1: return _componentID;
            default: return super.wdGetObject(info);
         }
      }
      /**
       * String casts with changed(info) after each assignment.
       */
      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               _componentName = (java.lang.String) value;
               changed(info);
               break;
            case 1:
               _componentID = (java.lang.String) value;
               changed(info);
               break;
            default: super.wdSetObject(info, value);
         }
      }
      protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _componentName;
            case 1: return _componentID;
            default: return super.wdGetString(info);
         }
      }
      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 0:
               _componentName = value;
               changed(info);
               break;
            case 1:
               _componentID = value;
               changed(info);
               break;
            default: super.wdSetString(info, value);
         }
      }
   }
   /**
    * Child node whose elements each pair an InstanceName with an InstanceID.
    */
   public class IInstanceListNode extends com.sap.tc.webdynpro.progmodel.context.Node {
      private InternalSelectFileView gen_delegate;
      IInstanceListNode(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
         super(nodeInfo,parent);
         gen_delegate = delegate;
      }
      public IInstanceListElement createInstanceListElement() {
         return (IInstanceListElement) createElement();
      }
      /**
       * Null binds an empty list, otherwise a single-element list.
       */
      public void bind(IInstanceListElement element) {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }
      public IInstanceListElement currentInstanceListElement() {
         return (IInstanceListElement) getCurrentElement();
      }
      public IInstanceListElement getInstanceListElementAt(int index) {
         return (IInstanceListElement) getElementAt(index);
      }
   }
   /**
    * InstanceName at index 0 and InstanceID at index 1, both field-backed.
    */
   public class IInstanceListElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
      private InternalSelectFileView gen_delegate;
      public IInstanceListElement(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
      public static final String INSTANCE_NAME = "InstanceName";
      private String _instanceName;
      public String getInstanceName() {
         return _instanceName;
      }
      public void setInstanceName(String value) {
         _instanceName = value;
         changed(0);
      }
      public static final String INSTANCE_ID = "InstanceID";
      private String _instanceID;
      public String getInstanceID() {
         return _instanceID;
      }
      public void setInstanceID(String value) {
         _instanceID = value;
         changed(1);
      }
      /**
       * Generic read for the two instance fields.
       */
      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _instanceName;
            case 1: return _instanceID;
            default: return super.wdGetObject(info);
         }
      }
      /**
       * Casts each value to String, so a value of another type throws ClassCastException.
       */
      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               _instanceName = (java.lang.String) value;
               changed(info);
               break;
            case 1:
               _instanceID = (java.lang.String) value;
               changed(info);
               break;
            default: super.wdSetObject(info, value);
         }
      }
      protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _instanceName;
            case 1: return _instanceID;
            default: return super.wdGetString(info);
         }
      }
      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 0:
               _instanceName = value;
               changed(info);
               break;
            case 1:
               _instanceID = value;
               changed(info);
               break;
            default: super.wdSetString(info, value);
         }
      }
   }
   /**
    * Child node whose elements each describe a file with its name, size and FileChanged string.
    */
   public class IFileIndexNode extends com.sap.tc.webdynpro.progmodel.context.Node {
      private InternalSelectFileView gen_delegate;
      IFileIndexNode(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
         super(nodeInfo,parent);
         gen_delegate = delegate;
      }
      public IFileIndexElement createFileIndexElement() {
         return (IFileIndexElement) createElement();
      }
      /**
       * Null binds an empty list; otherwise the element becomes the node's only element.
       */
      public void bind(IFileIndexElement element) {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }
      public IFileIndexElement currentFileIndexElement() {
         return (IFileIndexElement) getCurrentElement();
      }
      public IFileIndexElement getFileIndexElementAt(int index) {
         return (IFileIndexElement) getElementAt(index);
      }
   }
   /**
    * The one child element with a non-String slot: FileSize at index 1 is a primitive int, while
    * indices 0 and 2 are Strings.
    */
   public class IFileIndexElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
      private InternalSelectFileView gen_delegate;
      public IFileIndexElement(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
      public static final String FILE_NAME = "FileName";
      private String _fileName;
      public String getFileName() {
         return _fileName;
      }
      public void setFileName(String value) {
         _fileName = value;
         changed(0);
      }
      public static final String FILE_SIZE = "FileSize";
      /**
       * Primitive int, so it reads 0 until set and can never hold null. Values are limited to the
       * int range.
       */
      private int _fileSize;
      public int getFileSize() {
         return _fileSize;
      }
      public void setFileSize(int value) {
         _fileSize = value;
         changed(1);
      }
      public static final String FILE_CHANGED = "FileChanged";
      private String _fileChanged;
      public String getFileChanged() {
         return _fileChanged;
      }
      public void setFileChanged(String value) {
         _fileChanged = value;
         changed(2);
      }
      /**
       * Generic read; indices 0 and 2 return their Strings and index 1 boxes the int.
       */
      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _fileName;
            // Boxes the int on every read, so each call returns a new Integer object; compare the
            // results with equals, not ==.
            case 1: return new Integer(_fileSize);
            case 2: return _fileChanged;
            default: return super.wdGetObject(info);
         }
      }
      /**
       * Generic write; the String slots are cast as in the other elements, and the size slot
       * accepts any Number.
       */
      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               _fileName = (java.lang.String) value;
               changed(info);
               break;
            case 1:
               // Accepts any Number and narrows it with intValue. A Long of 5000000000 becomes
               // 705032704, and a Double of 12.7 becomes 12. A null value throws
               // NullPointerException.
               _fileSize = ((Number) value).intValue();
               changed(info);
               break;
            case 2:
               _fileChanged = (java.lang.String) value;
               changed(info);
               break;
            default: super.wdSetObject(info, value);
         }
      }
      /**
       * Index 1 is the only int slot; int reads of other indices go to the superclass.
       */
      protected int wdGetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 1: return _fileSize;
            default: return super.wdGetInt(info);
         }
      }
      /**
       * Direct int write for FileSize, with no conversion and with the same changed(info) call as
       * the Object path.
       */
      protected void wdSetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, int value) {
         switch (info.getIndex()) {
            case 1:
               _fileSize = value;
               changed(info);
               break;
            default: super.wdSetInt(info, value);
         }
      }
      /**
       * Covers indices 0 and 2 only. Index 1 is an int, so a string read of it falls through to
       * the superclass.
       */
      protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _fileName;
            case 2: return _fileChanged;
            default: return super.wdGetString(info);
         }
      }
      /**
       * String writes for FileName and FileChanged; FileSize is not reachable through this path.
       */
      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 0:
               _fileName = value;
               changed(info);
               break;
            case 2:
               _fileChanged = value;
               changed(info);
               break;
            default: super.wdSetString(info, value);
         }
      }
   }
   /**
    * Child node whose elements carry one DisplayName string.
    */
   public class IDisplayTypeNode extends com.sap.tc.webdynpro.progmodel.context.Node {
      private InternalSelectFileView gen_delegate;
      IDisplayTypeNode(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
         super(nodeInfo,parent);
         gen_delegate = delegate;
      }
      public IDisplayTypeElement createDisplayTypeElement() {
         return (IDisplayTypeElement) createElement();
      }
      /**
       * Null clears the node to an empty list; otherwise the element becomes its only element.
       */
      public void bind(IDisplayTypeElement element) {
         bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
      }
      public IDisplayTypeElement currentDisplayTypeElement() {
         return (IDisplayTypeElement) getCurrentElement();
      }
      public IDisplayTypeElement getDisplayTypeElementAt(int index) {
         return (IDisplayTypeElement) getElementAt(index);
      }
   }
   /**
    * One field, DisplayName, at index 0.
    */
   public class IDisplayTypeElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
      private InternalSelectFileView gen_delegate;
      public IDisplayTypeElement(InternalSelectFileView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
         super(info);
         gen_delegate = delegate;
      }
      public static final String DISPLAY_NAME = "DisplayName";
      private String _displayName;
      public String getDisplayName() {
         return _displayName;
      }
      public void setDisplayName(String value) {
         _displayName = value;
         changed(0);
      }
      /**
       * Index 0 returns the field; other indices are left to the superclass.
       */
      protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _displayName;
            default: return super.wdGetObject(info);
         }
      }
      /**
       * Casts to String; null is accepted and clears the name.
       */
      protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
         switch (info.getIndex()) {
            case 0:
               _displayName = (java.lang.String) value;
               changed(info);
               break;
            default: super.wdSetObject(info, value);
         }
      }
      protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
         switch (info.getIndex()) {
            case 0: return _displayName;
            default: return super.wdGetString(info);
         }
      }
      protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
         switch (info.getIndex()) {
            case 0:
               _displayName = value;
               changed(info);
               break;
            default: super.wdSetString(info, value);
         }
      }
   }
   /**
    * Controller API of the view, as opposed to IContextNode.wdGetAPI, which returns the context
    * API.
    */
   public IWDViewController wdGetAPI();
   /**
    * Returns the root of the typed context defined above. From it, the nodeX accessors reach every
    * child node.
    */
   public IContextNode wdGetContext();
   /**
    * Takes no arguments, so no values are passed with the plug call itself.
    */
   public void wdFirePlugDisplayContentOut();
   /**
    * The string in WDActionEventHandler.DISPLAY_CONTENT spells this method's name, so a rename has
    * to change both.
    */
   public void onActionDisplayContent(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
   /**
    * Its constant, CLEAR, is the only one of the nine created with the validating flag set to
    * false.
    */
   public void onActionClear(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
   public void onActionPartialFile(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
   public void onActionChangeDownloadMode(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
   public void onActionFormatType(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
   public void onActionListFiles(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
   public void onActionPutFileName(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
   /**
    * Spelled with a lowercase g after onAction. The GET_FILE_NAMES string repeats that exact
    * spelling, while the matching getter is named wdGetGetFileNamesAction.
    */
   public void onActiongetFileNames(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
   public void onActionPutHostFileName(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
   /**
    * Typed access to the public interface of the LogviewerComp controller, the view's way to reach
    * that controller's methods and data.
    */
   public IPublicLogviewerComp wdGetLogviewerCompController();
   /**
    * First of nine action getters, one for each of the nine handler constants below, paired by
    * name.
    */
   public IWDAction wdGetDisplayContentAction();
   public IWDAction wdGetClearAction();
   public IWDAction wdGetPartialFileAction();
   public IWDAction wdGetChangeDownloadModeAction();
   public IWDAction wdGetFormatTypeAction();
   public IWDAction wdGetListFilesAction();
   public IWDAction wdGetPutFileNameAction();
   public IWDAction wdGetGetFileNamesAction();
   public IWDAction wdGetPutHostFileNameAction();
   /** Handler methods of this view's actions, each with its validation flag. */
   static final class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum {
      /**
       * The arguments are the handler method name, whether the action validates, and its declared
       * parameters. All nine constants pass NO_PARAMETERS, which matches handlers that take only
       * the event.
       */
      public static final WDActionEventHandler DISPLAY_CONTENT = new WDActionEventHandler("onActionDisplayContent",true,NO_PARAMETERS);
      /**
       * The single handler with validation switched off.
       */
      public static final WDActionEventHandler CLEAR = new WDActionEventHandler("onActionClear",false,NO_PARAMETERS);
      public static final WDActionEventHandler PARTIAL_FILE = new WDActionEventHandler("onActionPartialFile",true,NO_PARAMETERS);
      public static final WDActionEventHandler CHANGE_DOWNLOAD_MODE = new WDActionEventHandler("onActionChangeDownloadMode",true,NO_PARAMETERS);
      public static final WDActionEventHandler FORMAT_TYPE = new WDActionEventHandler("onActionFormatType",true,NO_PARAMETERS);
      public static final WDActionEventHandler LIST_FILES = new WDActionEventHandler("onActionListFiles",true,NO_PARAMETERS);
      public static final WDActionEventHandler PUT_FILE_NAME = new WDActionEventHandler("onActionPutFileName",true,NO_PARAMETERS);
      /**
       * Its string keeps the lowercase g, matching the declared handler method
       * onActiongetFileNames.
       */
      public static final WDActionEventHandler GET_FILE_NAMES = new WDActionEventHandler("onActiongetFileNames",true,NO_PARAMETERS);
      public static final WDActionEventHandler PUT_HOST_FILE_NAME = new WDActionEventHandler("onActionPutHostFileName",true,NO_PARAMETERS);
      /**
       * Private, so the nine constants above are the only instances and callers cannot create new
       * handler descriptors.
       */
      private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
         super(value,isValidating,declaredParameters);
      }
   }
   /**
    * Accepts only one of the nine handler constants, because the constructor is private, so every
    * action created here is backed by a handler declared in this interface.
    */
   public IWDAction wdCreateAction(WDActionEventHandler handler, String fallbackName);
   /**
    * Same inputs as wdCreateAction plus a nameSubType string.
    */
   public IWDAction wdCreateNamedAction(WDActionEventHandler handler, String nameSubType, String fallbackName);
}
