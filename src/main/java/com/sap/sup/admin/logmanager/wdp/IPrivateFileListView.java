/*
 * Provides the typed context API for a Web Dynpro view that lists nodes and files: node and
 * element classes that wrap the framework's generic context Node and NodeElement, plus the view's
 * action handler and action getter signatures. The root IContextNode builds its children by
 * comparing the incoming node info against info objects held by an InternalFileListView delegate,
 * so each child node gets its matching node and element class. Element attributes are stored in
 * one of three ways: in local fields that report updates through changed(index), in
 * MappedAttribute objects created on first access, or through the framework's generic accessors by
 * attribute position. The numbers in the changed(n) calls and in the switch cases of the wdGet and
 * wdSet methods follow the attribute positions in each node's info, so adding or reordering
 * attributes means updating both together.
 */
package com.sap.sup.admin.logmanager.wdp;

import java.util.Collections;

/**
 * Contract the view implementation fulfils; the nested classes give callers typed access to the
 * view's context instead of untyped Node and NodeElement calls.
 */
public interface IPrivateFileListView {

	/**
	 * Returns the framework controller API for this view.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI();
	
	/**
	 * Returns the root context node, typed so callers can reach NodeList, fileIndex and Popup
	 * without casts.
	 */
	public IContextNode wdGetContext();
	
	/**
	 * Root node of the view context; it decides which typed node and element class the framework
	 * instantiates for each node info it meets.
	 */
	public class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node {
		
		/* package */ IContextNode(InternalFileListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
			super(nodeInfo, parent);
			// Kept so createNode and doCreateElement can compare node info objects against the
			// delegate's infoContext, infoNodeList, infoFileIndex and infoPopup.
			gen_delegate = delegate;
		}
		
		/**
		 * Chooses the node class by reference identity (==) of the node info, not equals, so only
		 * the exact info objects held by the delegate match; for example infoFileIndex yields an
		 * IFileIndexNode.
		 */
		protected com.sap.tc.webdynpro.progmodel.context.Node createNode(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement) {
			if(nodeInfo == gen_delegate.infoContext) {
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			} else if(nodeInfo == gen_delegate.infoNodeList) {
				return new INodeListNode(gen_delegate, nodeInfo, parentNode);
			} else if(nodeInfo == gen_delegate.infoFileIndex) {
				return new IFileIndexNode(gen_delegate, nodeInfo, parentNode);
			} else if(nodeInfo == gen_delegate.infoPopup) {
				return new IPopupNode(gen_delegate, nodeInfo, parentNode);
			}
			// Any node info the delegate does not know is left to the framework's default node
			// creation.
			return super.createNode(nodeInfo, parentNode, parentElement);
		}
		
		/**
		 * Only constructs the element and does not attach it to a node; NodeList and Popup
		 * elements receive the reference because they extend MappedNodeElement, while the context
		 * and fileIndex elements ignore it.
		 */
		protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, Object reference) {
			if(nodeInfo == gen_delegate.infoContext) {
				return new IContextElement(gen_delegate, nodeInfo);
			} else if(nodeInfo == gen_delegate.infoNodeList) {
				return new INodeListElement(gen_delegate, nodeInfo, reference);
			} else if(nodeInfo == gen_delegate.infoFileIndex) {
				return new IFileIndexElement(gen_delegate, nodeInfo);
			} else if(nodeInfo == gen_delegate.infoPopup) {
				return new IPopupElement(gen_delegate, nodeInfo, reference);
			}
			// Unknown node info falls back to the framework's default element creation.
			return super.doCreateElement(nodeInfo, reference);
		}
		
		/**
		 * Exposes the whole context through the node's getContext.
		 */
		public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI() {
			return getContext();
		}
		
		
		/**
		 * The cast holds because doCreateElement returns an IContextElement for infoContext;
		 * another element type here would throw ClassCastException.
		 */
		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}
		
		/**
		 * Passing null binds an empty list and so clears the node; any other element is bound as a
		 * one-element list.
		 */
		public void bind(IContextElement element) {
			bind(element == null ? java.util.Collections.EMPTY_LIST : Collections.singletonList(element));
		}
		
		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}
		
		
		/**
		 * Looks the child up by the name "NodeList" on the first call and caches it; a null result
		 * is not cached, so the next call looks it up again.
		 */
		public INodeListNode nodeNodeList() {
			if(gen_nodeNodeList == null) {
				gen_nodeNodeList = (INodeListNode) getChildNode("NodeList");
			}
			return gen_nodeNodeList;
		}
		/**
		 * Cache for nodeNodeList; it is written once a lookup succeeds and is never reset.
		 */
		private INodeListNode gen_nodeNodeList;
		
		/**
		 * Reads the lead element of the NodeList child, resolving the child through the cached
		 * accessor first.
		 */
		public INodeListElement currentNodeListElement() {
			return (INodeListElement) nodeNodeList().getCurrentElement();
		}
		
		/**
		 * Builds a detached element for infoNodeList with a null reference; the caller still has
		 * to add or bind it to a node.
		 */
		public INodeListElement createNodeListElement() {
			return (INodeListElement) doCreateElement(gen_delegate.infoNodeList, null);
		}
		
		/**
		 * Same caching as nodeNodeList, but the child is looked up under the name "fileIndex".
		 */
		public IFileIndexNode nodeFileIndex() {
			if(gen_nodeFileIndex == null) {
				gen_nodeFileIndex = (IFileIndexNode) getChildNode("fileIndex");
			}
			return gen_nodeFileIndex;
		}
		private IFileIndexNode gen_nodeFileIndex;
		
		/**
		 * Reads the lead element of the fileIndex child.
		 */
		public IFileIndexElement currentFileIndexElement() {
			return (IFileIndexElement) nodeFileIndex().getCurrentElement();
		}
		
		/**
		 * Builds a detached fileIndex element that is not yet part of any node.
		 */
		public IFileIndexElement createFileIndexElement() {
			return (IFileIndexElement) doCreateElement(gen_delegate.infoFileIndex, null);
		}
		
		/**
		 * Same caching as nodeNodeList, but the child is looked up under the name "Popup".
		 */
		public IPopupNode nodePopup() {
			if(gen_nodePopup == null) {
				gen_nodePopup = (IPopupNode) getChildNode("Popup");
			}
			return gen_nodePopup;
		}
		private IPopupNode gen_nodePopup;
		
		/**
		 * Reads the lead element of the Popup child.
		 */
		public IPopupElement currentPopupElement() {
			return (IPopupElement) nodePopup().getCurrentElement();
		}
		
		/**
		 * Builds a detached Popup element with a null reference.
		 */
		public IPopupElement createPopupElement() {
			return (IPopupElement) doCreateElement(gen_delegate.infoPopup, null);
		}
		
		private InternalFileListView gen_delegate;
	}
	
	
	/**
	 * Single element of the root context with attributes at positions 0 to 14; positions 5 to 8
	 * (filename, hostname, fileNameLength, actionSource) are MappedAttribute objects, and all
	 * others live in fields of this class.
	 */
	public class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
		
		public IContextElement(InternalFileListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}
		
		
		
		/**
		 * Attribute name constants match the names in the node info; the mapped attributes use
		 * theirs to look up attribute info.
		 */
		public final static String NODELISTVISIBILITY = "nodelistvisibility";
		
		public com.sap.tc.webdynpro.progmodel.api.WDVisibility getNodelistvisibility() {
			return _nodelistvisibility;
		}
		/**
		 * Stores the value locally, then calls changed(0), the position of nodelistvisibility, so
		 * the framework learns of the update.
		 */
		public void setNodelistvisibility(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
			_nodelistvisibility = value;
			changed(0);
		}
		private com.sap.tc.webdynpro.progmodel.api.WDVisibility _nodelistvisibility;
		
		
		public final static String FILESIZEVISIBILITY = "filesizevisibility";
		
		public com.sap.tc.webdynpro.progmodel.api.WDVisibility getFilesizevisibility() {
			return _filesizevisibility;
		}
		/**
		 * Same pattern as setNodelistvisibility, reporting position 1.
		 */
		public void setFilesizevisibility(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
			_filesizevisibility = value;
			changed(1);
		}
		private com.sap.tc.webdynpro.progmodel.api.WDVisibility _filesizevisibility;
		
		
		public final static String LASTMODIFIEDVISIBILITY = "lastmodifiedvisibility";
		
		public com.sap.tc.webdynpro.progmodel.api.WDVisibility getLastmodifiedvisibility() {
			return _lastmodifiedvisibility;
		}
		/**
		 * Reports position 2 after storing the value.
		 */
		public void setLastmodifiedvisibility(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
			_lastmodifiedvisibility = value;
			changed(2);
		}
		private com.sap.tc.webdynpro.progmodel.api.WDVisibility _lastmodifiedvisibility;
		
		
		public final static String FILENAMELOCAL = "filenamelocal";
		
		public String getFilenamelocal() {
			return _filenamelocal;
		}
		/**
		 * Reports position 3; this local attribute is separate from the mapped filename at
		 * position 5.
		 */
		public void setFilenamelocal(String value) {
			_filenamelocal = value;
			changed(3);
		}
		private String _filenamelocal;
		
		
		public final static String HOSTNAMELOCAL = "hostnamelocal";
		
		public String getHostnamelocal() {
			return _hostnamelocal;
		}
		/**
		 * Reports position 4; separate from the mapped hostname at position 6.
		 */
		public void setHostnamelocal(String value) {
			_hostnamelocal = value;
			changed(4);
		}
		private String _hostnamelocal;
		
		
		public final static String FILENAME = "filename";
		
		/**
		 * Creates the MappedAttribute on first use from the attribute info found by the name
		 * FILENAME, then reads the string through it, so the value is held by the mapped attribute
		 * rather than by this element.
		 */
		public String getFilename() {
			if(_filename == null) {
				_filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILENAME), this);
			}
			return _filename.getString();
		}
		/**
		 * Makes no changed(n) call; the update goes through the MappedAttribute, which is created
		 * here if no getter ran first.
		 */
		public void setFilename(String value) {
			if(_filename == null) {
				_filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILENAME), this);
			}			
			_filename.setString(value);
		}
		private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _filename;
		
		
		public final static String HOSTNAME = "hostname";
		
		/**
		 * Same lazy MappedAttribute handling as getFilename, for the attribute named HOSTNAME.
		 */
		public String getHostname() {
			if(_hostname == null) {
				_hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HOSTNAME), this);
			}
			return _hostname.getString();
		}
		public void setHostname(String value) {
			if(_hostname == null) {
				_hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HOSTNAME), this);
			}			
			_hostname.setString(value);
		}
		private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _hostname;
		
		
		public final static String FILE_NAME_LENGTH = "fileNameLength";
		
		/**
		 * Reads the int through a lazily created MappedAttribute for FILE_NAME_LENGTH.
		 */
		public int getFileNameLength() {
			if(_fileNameLength == null) {
				_fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILE_NAME_LENGTH), this);
			}
			return _fileNameLength.getInt();
		}
		/**
		 * Writes the int through the same lazily created MappedAttribute; no changed(n) call here.
		 */
		public void setFileNameLength(int value) {
			if(_fileNameLength == null) {
				_fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILE_NAME_LENGTH), this);
			}			
			_fileNameLength.setInt(value);
		}
		private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _fileNameLength;
		
		
		public final static String ACTION_SOURCE = "actionSource";
		
		/**
		 * Same lazy mapping as the other mapped attributes, here for ACTION_SOURCE.
		 */
		public String getActionSource() {
			if(_actionSource == null) {
				_actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ACTION_SOURCE), this);
			}
			return _actionSource.getString();
		}
		public void setActionSource(String value) {
			if(_actionSource == null) {
				_actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ACTION_SOURCE), this);
			}			
			_actionSource.setString(value);
		}
		private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _actionSource;
		
		
		public final static String READ_ONLY_FLAG = "readOnlyFlag";
		
		/**
		 * Local boolean at position 9; a new element starts with false, Java's default.
		 */
		public boolean getReadOnlyFlag() {
			return _readOnlyFlag;
		}
		/**
		 * Reports position 9, which matches case 9 in the typed dispatch methods below.
		 */
		public void setReadOnlyFlag(boolean value) {
			_readOnlyFlag = value;
			changed(9);
		}
		private boolean _readOnlyFlag;
		
		
		public final static String INFO_TEXT = "infoText";
		
		public String getInfoText() {
			return _infoText;
		}
		/**
		 * Positions 10, 12 and 13 are the three local info text strings.
		 */
		public void setInfoText(String value) {
			_infoText = value;
			changed(10);
		}
		private String _infoText;
		
		
		public final static String TABLE_VISIBILITY = "tableVisibility";
		
		public com.sap.tc.webdynpro.progmodel.api.WDVisibility getTableVisibility() {
			return _tableVisibility;
		}
		/**
		 * Reports position 11 after storing the table visibility.
		 */
		public void setTableVisibility(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
			_tableVisibility = value;
			changed(11);
		}
		private com.sap.tc.webdynpro.progmodel.api.WDVisibility _tableVisibility;
		
		
		public final static String INFO_TEXT2 = "infoText2";
		
		public String getInfoText2() {
			return _infoText2;
		}
		public void setInfoText2(String value) {
			_infoText2 = value;
			changed(12);
		}
		private String _infoText2;
		
		
		public final static String INFO_TEXT3 = "infoText3";
		
		public String getInfoText3() {
			return _infoText3;
		}
		public void setInfoText3(String value) {
			_infoText3 = value;
			changed(13);
		}
		private String _infoText3;
		
		
		public final static String BUTTON_VISIBILITY = "buttonVisibility";
		
		public com.sap.tc.webdynpro.progmodel.api.WDVisibility getButtonVisibility() {
			return _buttonVisibility;
		}
		/**
		 * Reports position 14, the last attribute of this element.
		 */
		public void setButtonVisibility(com.sap.tc.webdynpro.progmodel.api.WDVisibility value) {
			_buttonVisibility = value;
			changed(14);
		}
		private com.sap.tc.webdynpro.progmodel.api.WDVisibility _buttonVisibility;
		
		
		
		/**
		 * Generic read by attribute position; for example info with index 11 returns
		 * _tableVisibility, while mapped positions first create their MappedAttribute and then
		 * return its getObject.
		 */
		protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 0: {
					return _nodelistvisibility;
				}
				case 1: {
					return _filesizevisibility;
				}
				case 2: {
					return _lastmodifiedvisibility;
				}
				case 3: {
					return _filenamelocal;
				}
				case 4: {
					return _hostnamelocal;
				}
				case 5: {
					if(_filename == null) {
						_filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILENAME), this);
					}			
					return _filename.getObject();
				}
				case 6: {
					if(_hostname == null) {
						_hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HOSTNAME), this);
					}			
					return _hostname.getObject();
				}
				case 7: {
					if(_fileNameLength == null) {
						_fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILE_NAME_LENGTH), this);
					}			
					return _fileNameLength.getObject();
				}
				case 8: {
					if(_actionSource == null) {
						_actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ACTION_SOURCE), this);
					}			
					return _actionSource.getObject();
				}
				case 9: {
					// The primitive flag is boxed into a new Boolean for the generic object
					// interface.
					return new Boolean(_readOnlyFlag);
				}
				case 10: {
					return _infoText;
				}
				case 11: {
					return _tableVisibility;
				}
				case 12: {
					return _infoText2;
				}
				case 13: {
					return _infoText3;
				}
				case 14: {
					return _buttonVisibility;
				}
				// Positions outside 0 to 14 are left to the superclass.
				default: {
					return super.wdGetObject(info);
				}
			}
		}
		
		/**
		 * Generic write by attribute position; each case casts the value to the attribute's type,
		 * so a value of the wrong type throws ClassCastException.
		 */
		protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
			switch(info.getIndex()) {
				case 0: {
					_nodelistvisibility = (com.sap.tc.webdynpro.progmodel.api.WDVisibility) value;
					changed(info);
					break;
				}
				case 1: {
					_filesizevisibility = (com.sap.tc.webdynpro.progmodel.api.WDVisibility) value;
					changed(info);
					break;
				}
				case 2: {
					_lastmodifiedvisibility = (com.sap.tc.webdynpro.progmodel.api.WDVisibility) value;
					changed(info);
					break;
				}
				case 3: {
					_filenamelocal = (String) value;
					changed(info);
					break;
				}
				case 4: {
					_hostnamelocal = (String) value;
					changed(info);
					break;
				}
				// Mapped positions 5 to 8 forward the value to the MappedAttribute and, unlike the
				// local fields, make no changed(info) call.
				case 5: {
					if(_filename == null) {
						_filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILENAME), this);
					}			
					_filename.setObject(value);
					break;
				}
				case 6: {
					if(_hostname == null) {
						_hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HOSTNAME), this);
					}			
					_hostname.setObject(value);
					break;
				}
				case 7: {
					if(_fileNameLength == null) {
						_fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILE_NAME_LENGTH), this);
					}			
					_fileNameLength.setObject(value);
					break;
				}
				case 8: {
					if(_actionSource == null) {
						_actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ACTION_SOURCE), this);
					}			
					_actionSource.setObject(value);
					break;
				}
				case 9: {
					// The value is unboxed, so a null here throws NullPointerException.
					_readOnlyFlag = ((Boolean)value).booleanValue();
					changed(info);
					break;
				}
				case 10: {
					_infoText = (String) value;
					changed(info);
					break;
				}
				case 11: {
					_tableVisibility = (com.sap.tc.webdynpro.progmodel.api.WDVisibility) value;
					changed(info);
					break;
				}
				case 12: {
					_infoText2 = (String) value;
					changed(info);
					break;
				}
				case 13: {
					_infoText3 = (String) value;
					changed(info);
					break;
				}
				case 14: {
					_buttonVisibility = (com.sap.tc.webdynpro.progmodel.api.WDVisibility) value;
					changed(info);
					break;
				}
				default: {
					super.wdSetObject(info, value);
					break;
				}
			}
		}
		
		/**
		 * Only position 9 is a boolean here; other positions go to the superclass.
		 */
		protected boolean wdGetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 9: {
					return _readOnlyFlag;
				}
				default: {
					return super.wdGetBoolean(info);
				}
			}
		}
		
		/**
		 * Typed boolean write for position 9 that skips the boxing done in wdSetObject.
		 */
		protected void wdSetBoolean(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, boolean value) {
			switch(info.getIndex()) {
				case 9: {
					_readOnlyFlag = value;
					changed(info);
					break;
				}
				default: {
					super.wdSetBoolean(info, value);
					break;
				}
			}
		}
		
		/**
		 * Only position 7, the mapped fileNameLength, is an int; its MappedAttribute is created if
		 * no other accessor has created it yet.
		 */
		protected int wdGetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 7: {
					if(_fileNameLength == null) {
						_fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILE_NAME_LENGTH), this);
					}			
					return _fileNameLength.getInt();
				}
				default: {
					return super.wdGetInt(info);
				}
			}
		}
		
		/**
		 * Typed int write, routed through the same lazily created MappedAttribute as
		 * setFileNameLength.
		 */
		protected void wdSetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, int value) {
			switch(info.getIndex()) {
				case 7: {
					if(_fileNameLength == null) {
						_fileNameLength = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILE_NAME_LENGTH), this);
					}			
					_fileNameLength.setInt(value);
					break;
				}
				default: {
					super.wdSetInt(info, value);
					break;
				}
			}
		}
		
		/**
		 * Handles the string positions 3, 4, 5, 6, 8, 10, 12 and 13; visibility positions 0, 1, 2,
		 * 11 and 14 and the boolean at 9 fall through to the superclass.
		 */
		protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 3: {
					return _filenamelocal;
				}
				case 4: {
					return _hostnamelocal;
				}
				case 5: {
					if(_filename == null) {
						_filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILENAME), this);
					}			
					return _filename.getString();
				}
				case 6: {
					if(_hostname == null) {
						_hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HOSTNAME), this);
					}			
					return _hostname.getString();
				}
				case 8: {
					if(_actionSource == null) {
						_actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ACTION_SOURCE), this);
					}			
					return _actionSource.getString();
				}
				case 10: {
					return _infoText;
				}
				case 12: {
					return _infoText2;
				}
				case 13: {
					return _infoText3;
				}
				default: {
					return super.wdGetString(info);
				}
			}
		}
		
		/**
		 * Mirrors wdGetString: local strings are stored and reported with changed(info), and
		 * mapped strings are forwarded to their MappedAttribute.
		 */
		protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
			switch(info.getIndex()) {
				case 3: {
					_filenamelocal = value;
					changed(info);
					break;
				}
				case 4: {
					_hostnamelocal = value;
					changed(info);
					break;
				}
				case 5: {
					if(_filename == null) {
						_filename = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(FILENAME), this);
					}			
					_filename.setString(value);
					break;
				}
				case 6: {
					if(_hostname == null) {
						_hostname = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HOSTNAME), this);
					}			
					_hostname.setString(value);
					break;
				}
				case 8: {
					if(_actionSource == null) {
						_actionSource = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ACTION_SOURCE), this);
					}			
					_actionSource.setString(value);
					break;
				}
				case 10: {
					_infoText = value;
					changed(info);
					break;
				}
				case 12: {
					_infoText2 = value;
					changed(info);
					break;
				}
				case 13: {
					_infoText3 = value;
					changed(info);
					break;
				}
				default: {
					super.wdSetString(info, value);
					break;
				}
			}
		}
		
		
		private InternalFileListView gen_delegate;
	}
	
	/**
	 * Node that holds NodeList elements; unlike the Popup node it also offers indexed access.
	 */
	public class INodeListNode extends com.sap.tc.webdynpro.progmodel.context.Node {
		
		/* package */ INodeListNode(InternalFileListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		
		public INodeListElement createNodeListElement() {
			return (INodeListElement) createElement();
		}
		
		/**
		 * bind(null) clears the node; any other element replaces its content with just that
		 * element.
		 */
		public void bind(INodeListElement element) {
			bind(element == null ? java.util.Collections.EMPTY_LIST : Collections.singletonList(element));
		}
		
		public INodeListElement currentNodeListElement() {
			return (INodeListElement) getCurrentElement();
		}
		
		/**
		 * Returns the element at the given position, cast to the typed class; the range check is
		 * left to getElementAt.
		 */
		public INodeListElement getNodeListElementAt(int index) {
			return (INodeListElement) getElementAt(index);
		}
		
		private InternalFileListView gen_delegate;
	}
	
	/**
	 * Element whose values come from the element it is mapped to, so it declares no attribute
	 * fields.
	 */
	public class INodeListElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement {
		
		public INodeListElement(InternalFileListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}
		
		/**
		 * Returns the source element this one is mapped to, cast to the start controller's typed
		 * NodeList element.
		 */
		public IPublicLogManagerStart.INodeListElement mappedNodeListElement() {
			return (IPublicLogManagerStart.INodeListElement) wdGetMappedElement();
		}
		
		
		public final static String NODE_NAME = "nodeName";
		
		/**
		 * Reads through the generic string accessor with the attribute at position 0, so storage
		 * is left to MappedNodeElement.
		 */
		public String getNodeName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		/**
		 * Writes position 0 through the generic string accessor.
		 */
		public void setNodeName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
		
		
		private InternalFileListView gen_delegate;
	}
	
	/**
	 * Node that holds one element per listed file.
	 */
	public class IFileIndexNode extends com.sap.tc.webdynpro.progmodel.context.Node {
		
		/* package */ IFileIndexNode(InternalFileListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		
		public IFileIndexElement createFileIndexElement() {
			return (IFileIndexElement) createElement();
		}
		
		/**
		 * bind(null) empties the file list; a non-null element becomes its only entry.
		 */
		public void bind(IFileIndexElement element) {
			bind(element == null ? java.util.Collections.EMPTY_LIST : Collections.singletonList(element));
		}
		
		public IFileIndexElement currentFileIndexElement() {
			return (IFileIndexElement) getCurrentElement();
		}
		
		/**
		 * Typed access to the file element at a position, for example the row a table selection
		 * points to.
		 */
		public IFileIndexElement getFileIndexElementAt(int index) {
			return (IFileIndexElement) getElementAt(index);
		}
		
		private InternalFileListView gen_delegate;
	}
	
	/**
	 * File row held locally: position 0 FileName, position 1 FileSize as int, position 2
	 * FileChanged as string.
	 */
	public class IFileIndexElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement {
		
		public IFileIndexElement(InternalFileListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}
		
		
		
		public final static String FILE_NAME = "FileName";
		
		public String getFileName() {
			return _fileName;
		}
		public void setFileName(String value) {
			_fileName = value;
			changed(0);
		}
		private String _fileName;
		
		
		public final static String FILE_SIZE = "FileSize";
		
		/**
		 * The size is an int, so it holds values up to Integer.MAX_VALUE; a new element starts at
		 * 0.
		 */
		public int getFileSize() {
			return _fileSize;
		}
		/**
		 * Reports position 1, matching case 1 in the dispatch methods below.
		 */
		public void setFileSize(int value) {
			_fileSize = value;
			changed(1);
		}
		private int _fileSize;
		
		
		public final static String FILE_CHANGED = "FileChanged";
		
		public String getFileChanged() {
			return _fileChanged;
		}
		public void setFileChanged(String value) {
			_fileChanged = value;
			changed(2);
		}
		private String _fileChanged;
		
		
		
		/**
		 * Generic read; position 1 boxes the int into a new Integer, and other positions return
		 * the stored strings.
		 */
		protected Object wdGetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 0: {
					return _fileName;
				}
				case 1: {
					return new Integer(_fileSize);
				}
				case 2: {
					return _fileChanged;
				}
				default: {
					return super.wdGetObject(info);
				}
			}
		}
		
		/**
		 * Generic write by position; strings are cast, and position 1 accepts any Number.
		 */
		protected void wdSetObject(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value) {
			switch(info.getIndex()) {
				case 0: {
					_fileName = (String) value;
					changed(info);
					break;
				}
				case 1: {
					// intValue truncates, so a Double of 12.7 stores 12 and a Long of 5000000000
					// stores 705032704, the low 32 bits.
					_fileSize = ((Number)value).intValue();
					changed(info);
					break;
				}
				case 2: {
					_fileChanged = (String) value;
					changed(info);
					break;
				}
				default: {
					super.wdSetObject(info, value);
					break;
				}
			}
		}
		
		/**
		 * Only position 1 is an int; other positions go to the superclass.
		 */
		protected int wdGetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 1: {
					return _fileSize;
				}
				default: {
					return super.wdGetInt(info);
				}
			}
		}
		
		/**
		 * Typed int write for FileSize that skips the unboxing in wdSetObject.
		 */
		protected void wdSetInt(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, int value) {
			switch(info.getIndex()) {
				case 1: {
					_fileSize = value;
					changed(info);
					break;
				}
				default: {
					super.wdSetInt(info, value);
					break;
				}
			}
		}
		
		/**
		 * Positions 0 and 2 are strings; string reads of FileSize at position 1 go to the
		 * superclass.
		 */
		protected String wdGetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 0: {
					return _fileName;
				}
				case 2: {
					return _fileChanged;
				}
				default: {
					return super.wdGetString(info);
				}
			}
		}
		
		/**
		 * Stores FileName or FileChanged and reports the position; other positions are left to the
		 * superclass.
		 */
		protected void wdSetString(com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, String value) {
			switch(info.getIndex()) {
				case 0: {
					_fileName = value;
					changed(info);
					break;
				}
				case 2: {
					_fileChanged = value;
					changed(info);
					break;
				}
				default: {
					super.wdSetString(info, value);
					break;
				}
			}
		}
		
		
		private InternalFileListView gen_delegate;
	}
	
	/**
	 * Node for the Popup elements; it offers create, bind and current access but no indexed
	 * getter.
	 */
	public class IPopupNode extends com.sap.tc.webdynpro.progmodel.context.Node {
		
		/* package */ IPopupNode(InternalFileListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		
		public IPopupElement createPopupElement() {
			return (IPopupElement) createElement();
		}
		
		/**
		 * bind(null) clears the node; otherwise the node holds only the given element.
		 */
		public void bind(IPopupElement element) {
			bind(element == null ? java.util.Collections.EMPTY_LIST : Collections.singletonList(element));
		}
		
		public IPopupElement currentPopupElement() {
			return (IPopupElement) getCurrentElement();
		}
		
		private InternalFileListView gen_delegate;
	}
	
	/**
	 * Mapped element holding up to five window references at positions 0 to 4, all stored through
	 * the framework's generic object accessors.
	 */
	public class IPopupElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement {
		
		public IPopupElement(InternalFileListView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}
		
		/**
		 * Returns the source element in the start controller that this Popup element is mapped to.
		 */
		public IPublicLogManagerStart.IPopupElement mappedPopupElement() {
			return (IPublicLogManagerStart.IPopupElement) wdGetMappedElement();
		}
		
		
		public final static String WINDOW_INSTANCE01 = "WindowInstance01";
		
		/**
		 * Reads position 0 and casts it to IWDWindow; a stored value of another type throws
		 * ClassCastException.
		 */
		public com.sap.tc.webdynpro.services.session.api.IWDWindow getWindowInstance01() {
			return (com.sap.tc.webdynpro.services.session.api.IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		/**
		 * Writes position 0 through the generic object setter.
		 */
		public void setWindowInstance01(com.sap.tc.webdynpro.services.session.api.IWDWindow value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
		
		
		public final static String WINDOW_INSTANCE02 = "WindowInstance02";
		
		/**
		 * Same pattern as WindowInstance01, at position 1.
		 */
		public com.sap.tc.webdynpro.services.session.api.IWDWindow getWindowInstance02() {
			return (com.sap.tc.webdynpro.services.session.api.IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
		}
		public void setWindowInstance02(com.sap.tc.webdynpro.services.session.api.IWDWindow value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
		
		
		public final static String WINDOW_INSTANCE03 = "WindowInstance03";
		
		/**
		 * Same pattern, at position 2.
		 */
		public com.sap.tc.webdynpro.services.session.api.IWDWindow getWindowInstance03() {
			return (com.sap.tc.webdynpro.services.session.api.IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(2));
		}
		public void setWindowInstance03(com.sap.tc.webdynpro.services.session.api.IWDWindow value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}
		
		
		public final static String WINDOW_INSTANCE04 = "WindowInstance04";
		
		/**
		 * Same pattern, at position 3.
		 */
		public com.sap.tc.webdynpro.services.session.api.IWDWindow getWindowInstance04() {
			return (com.sap.tc.webdynpro.services.session.api.IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(3));
		}
		public void setWindowInstance04(com.sap.tc.webdynpro.services.session.api.IWDWindow value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}
		
		
		public final static String WINDOW_INSTANCE05 = "WindowInstance05";
		
		/**
		 * Same pattern, at position 4, the last window attribute.
		 */
		public com.sap.tc.webdynpro.services.session.api.IWDWindow getWindowInstance05() {
			return (com.sap.tc.webdynpro.services.session.api.IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(4));
		}
		public void setWindowInstance05(com.sap.tc.webdynpro.services.session.api.IWDWindow value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}
		
		
		private InternalFileListView gen_delegate;
	}
	
	/**
	 * Method the view implementation provides, with no parameters or result.
	 */
	public void getDirContent();
	
	/**
	 * Action handlers; each name equals the handler string given to the matching
	 * WDActionEventHandler constant below, and they must stay in step.
	 */
	public void onActionFileListBack(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
	
	public void onActionDirectoryListBack(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
	
	public void onActiontableSelect(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
	
	public void onActiontableSelectFileList(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
	
	public void onActionshowDisplayFile(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
	
	public void onActionshowFileContent(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
	
	public void onActionfilenameChange(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );
	
	
	/**
	 * Typed access to the LogManagerStart controller, whose NodeList and Popup elements the mapped
	 * elements of this view refer to.
	 */
	public IPublicLogManagerStart wdGetLogManagerStartController();
	
	/**
	 * Getters for the action objects bound to the handlers above, one per WDActionEventHandler
	 * constant.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetFileListBackAction();
	
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetDirectoryListBackAction();
	
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetTableSelectAction();
	
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetTableSelectFileListAction();
	
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetShowDisplayFileAction();
	
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetShowFileContentAction();
	
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetFilenameChangeAction();
	
	
	/**
	 * Creates an action that calls the given handler, identified by id.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(WDActionEventHandler handler, String id);
	
	/**
	 * Same as wdCreateAction, with an extra name argument.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(WDActionEventHandler handler, String id, String name);
	
	/**
	 * Closed set of the view's action handlers; the private constructor means only the seven
	 * constants below exist, and each passes its handler method name, true for isValidating and
	 * NO_PARAMETERS.
	 */
	final static class WDActionEventHandler extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum {
		/**
		 * Private so no handler can be created outside the listed constants.
		 */
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
			super(value, isValidating, declaredParameters);
		}
		
		/**
		 * The string must match the onActionFileListBack method declared above.
		 */
		public final static WDActionEventHandler FILE_LIST_BACK = new WDActionEventHandler("onActionFileListBack", 
				true, NO_PARAMETERS);
		
		public final static WDActionEventHandler DIRECTORY_LIST_BACK = new WDActionEventHandler("onActionDirectoryListBack", 
				true, NO_PARAMETERS);
		
		/**
		 * The handler strings keep the method names' mixed casing, such as "onActiontableSelect".
		 */
		public final static WDActionEventHandler TABLE_SELECT = new WDActionEventHandler("onActiontableSelect", 
				true, NO_PARAMETERS);
		
		public final static WDActionEventHandler TABLE_SELECT_FILE_LIST = new WDActionEventHandler("onActiontableSelectFileList", 
				true, NO_PARAMETERS);
		
		public final static WDActionEventHandler SHOW_DISPLAY_FILE = new WDActionEventHandler("onActionshowDisplayFile", 
				true, NO_PARAMETERS);
		
		public final static WDActionEventHandler SHOW_FILE_CONTENT = new WDActionEventHandler("onActionshowFileContent", 
				true, NO_PARAMETERS);
		
		/**
		 * Last constant; it maps to onActionfilenameChange, and a new action needs both a constant
		 * here and a handler method above.
		 */
		public final static WDActionEventHandler FILENAME_CHANGE = new WDActionEventHandler("onActionfilenameChange", 
				true, NO_PARAMETERS);
		
	}
}
