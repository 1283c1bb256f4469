/*
 * Declares the typed contract of a Web Dynpro view controller: six action handlers, typed access
 * to its context, its two custom controllers and its actions. The context is a root element with
 * four child nodes: a recursive tree, software types, transport logs and details. IContextNode
 * acts as the factory for the whole context. It compares each node info by reference with the info
 * objects held by the InternalSoftwareEntryView delegate and builds the matching typed node or
 * element class. The root element keeps some attributes in local fields and the rest through
 * MappedAttribute. The child elements are mapped elements that read and write attributes by
 * position and expose the custom-controller element they wrap. WDActionEventHandler links each
 * action to its handler method by the method's name as a string.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.sup.admin.softchangereport.util.TreeNode;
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

import java.sql.Date;
import java.util.Collections;

/**
 * Callers reach the context through wdGetContext and the actions through the wdGet…Action methods.
 * Each nested node and element class keeps the delegate it was built with, so the factory checks
 * in IContextNode can compare node info objects.
 */
public interface IPrivateSoftwareEntryView {

  /**
   * @return The delegating API for this view controller
   */
  IWDViewController wdGetAPI();
 
  /**
   * ActionHandlers
   */
  void onActionPrepareDownload(IWDCustomEvent wdEvent);
  /**
   * Handlers with only the event argument match the constants declared with NO_PARAMETERS in
   * WDActionEventHandler.
   */
  void onActionSelect(IWDCustomEvent wdEvent);
  /**
   * The element argument corresponds to the "element" parameter declared on LOAD_CHILDREN, whose
   * type string names ITreeElement, so this signature and that declaration must change together.
   */
  void onActionLoadChildren(IWDCustomEvent wdEvent, ITreeElement element);
  /**
   * The lower-case "select" matches the string in SELECT_TAB exactly, and renaming only one side
   * breaks the link. tab is the String parameter declared there.
   */
  void onActionselectTab(IWDCustomEvent wdEvent, String tab);
  void onActionDisplayTransportLogs(IWDCustomEvent wdEvent);
  /**
   * The lower-case "load" matches the string in LOAD_DETAILS, which declares no parameters.
   */
  void onActionloadDetails(IWDCustomEvent wdEvent);
 
  /** 
   * The view type definitions
   */

  public class IContextNode extends Node {
    // The delegate
    private InternalSoftwareEntryView delegate;
    /**
     * Constructor 
     */
    IContextNode(InternalSoftwareEntryView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.delegate = delegate;
    }
    /**
     * Chooses the typed node class by reference comparison of nodeInfo with the delegate's info
     * objects, so an equal but distinct info object falls through to the superclass. For infoNode
     * the new node is attached to parentElement rather than parentNode, which gives every tree
     * element its own child node.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
      if (nodeInfo == delegate.infoContext) {
        return new IContextNode(delegate, nodeInfo, parentNode);
      } else if (nodeInfo == delegate.infoTree) {
        return new ITreeNode(delegate, nodeInfo, parentNode);
      } else if (nodeInfo == delegate.infoNode) {
        return new ITreeNode(delegate, nodeInfo, parentElement);
      } else if (nodeInfo == delegate.infoSoftwareTypes) {
        return new ISoftwareTypesNode(delegate, nodeInfo, parentNode);
      } else if (nodeInfo == delegate.infoTransportLogs) {
        return new ITransportLogsNode(delegate, nodeInfo, parentNode);
      } else if (nodeInfo == delegate.infoDetails) {
        return new IDetailsNode(delegate, nodeInfo, parentNode);
      } else {
        // Any info not listed here gets whatever node the superclass builds.
        return super.createNode(nodeInfo, parentNode, parentElement);
      }
    }
    /**
     * Element counterpart of createNode. infoTree and infoNode both yield ITreeElement, so the top
     * tree level and every nested level share one element type. reference is passed on to the
     * mapped element classes, while the root element takes none.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
      if (nodeInfo == delegate.infoContext) {
        return new IContextElement(delegate, nodeInfo);
      } else if (nodeInfo == delegate.infoTree) {
        return new ITreeElement(delegate, nodeInfo, reference);
      } else if (nodeInfo == delegate.infoNode) {
        return new ITreeElement(delegate, nodeInfo, reference);
      } else if (nodeInfo == delegate.infoSoftwareTypes) {
        return new ISoftwareTypesElement(delegate, nodeInfo, reference);
      } else if (nodeInfo == delegate.infoTransportLogs) {
        return new ITransportLogsElement(delegate, nodeInfo, reference);
      } else if (nodeInfo == delegate.infoDetails) {
        return new IDetailsElement(delegate, nodeInfo, reference);
      } else {
        return super.doCreateElement(nodeInfo, reference);
      }
    }
 
    /*
     * Declarations for Context (Node)
     */
    public IWDContext wdGetAPI() {
      return getContext();
    }   
    public IContextElement createContextElement() {  
      return (IContextElement) createElement();  
    } 
    public void bind(IContextElement element) {  
      // A null element binds an empty list, leaving the node without elements; otherwise the node
      // holds exactly this one element.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));  
    } 
    public IContextElement currentContextElement() {  
      return (IContextElement) getCurrentElement();  
    }   
 
  /*
    * Declarations for tree (Node)
    */
    private ITreeNode tree;
    /**
     * Looks the child up by name on first use and caches it. A null result is not cached, so the
     * next call looks it up again.
     */
    public ITreeNode nodeTree() {  
      if (tree == null) {  
        tree = (ITreeNode) getChildNode("tree"); 
      }  
      return tree;  
    }     
    public ITreeElement currentTreeElement() {  
      // Dereferences nodeTree() directly, so a failed child lookup surfaces here as a
      // NullPointerException.
      return (ITreeElement) nodeTree().getCurrentElement();  
    }    
    public ITreeElement createTreeElement() {  
      // Builds the element through the doCreateElement factory with a null reference instead of
      // the tree node's createElement. Nothing in this method adds the element to that node.
      return (ITreeElement) doCreateElement(delegate.infoTree, null);  
    } 
  /*
    * Declarations for SoftwareTypes (Node)
    */
    private ISoftwareTypesNode softwareTypes;
    /**
     * Same lazy lookup as nodeTree, here for the child named "SoftwareTypes" with a capital S.
     */
    public ISoftwareTypesNode nodeSoftwareTypes() {  
      if (softwareTypes == null) {  
        softwareTypes = (ISoftwareTypesNode) getChildNode("SoftwareTypes"); 
      }  
      return softwareTypes;  
    }      
    public ISoftwareTypesElement currentSoftwareTypesElement() {  
      return (ISoftwareTypesElement) nodeSoftwareTypes().getCurrentElement();  
    }     
    public ISoftwareTypesElement createSoftwareTypesElement() {  
      // Like createTreeElement, this yields an unattached element with a null reference.
      return (ISoftwareTypesElement) doCreateElement(delegate.infoSoftwareTypes, null);  
    }  
  /*
    * Declarations for TransportLogs (Node)
    */
    private ITransportLogsNode transportLogs;
    /**
     * Same cache-on-first-success lookup, for the child named "TransportLogs".
     */
    public ITransportLogsNode nodeTransportLogs() {  
      if (transportLogs == null) {  
        transportLogs = (ITransportLogsNode) getChildNode("TransportLogs"); 
      }  
      return transportLogs;  
    }      
    public ITransportLogsElement currentTransportLogsElement() {  
      return (ITransportLogsElement) nodeTransportLogs().getCurrentElement();  
    }     
    public ITransportLogsElement createTransportLogsElement() {  
      return (ITransportLogsElement) doCreateElement(delegate.infoTransportLogs, null);  
    }  
  /*
    * Declarations for details (Node)
    */
    private IDetailsNode details;
    /**
     * Same lookup for the child named "details", written in lower case unlike its two siblings.
     */
    public IDetailsNode nodeDetails() {  
      if (details == null) {  
        details = (IDetailsNode) getChildNode("details"); 
      }  
      return details;  
    }      
    public IDetailsElement currentDetailsElement() {  
      return (IDetailsElement) nodeDetails().getCurrentElement();  
    }     
    public IDetailsElement createDetailsElement() {  
      return (IDetailsElement) doCreateElement(delegate.infoDetails, null);  
    }  
  }

  /**
   * Root element with eight attributes at indexes 0 to 7. Indexes 2, 5 and 6 are plain fields in
   * this class. The others go through MappedAttribute objects that are built on first use.
   */
  class IContextElement extends NodeElement {
    // The delegate
    private InternalSoftwareEntryView delegate;
    // The constructor
    public IContextElement(InternalSoftwareEntryView delegate, IGCINodeInfo info) {
      super(info);
      this.delegate = delegate;
    }
    /*
     * Declarations for landscape (Attribute)
     */
    public static final String LANDSCAPE = "landscape"; 
    /**
     * Built lazily by whichever accessor runs first. Every access path repeats the same null
     * check, so all of them share one instance per element.
     */
    private MappedAttribute landscape; 
    public String getLandscape() {
      if (landscape == null) {
        landscape = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE), this);
      }
      return landscape.getString();
    }
    public void setLandscape(String value) { 
      if (landscape == null) {
        landscape = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE), this);
      }
      landscape.setString(value);
    }     
    /*
     * Declarations for solution (Attribute)
     */
    public static final String SOLUTION = "solution"; 
    private MappedAttribute solution; 
    public String getSolution() {
      if (solution == null) {
        solution = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION), this);
      }
      return solution.getString();
    }
    public void setSolution(String value) { 
      if (solution == null) {
        solution = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION), this);
      }
      solution.setString(value);
    }     
    /*
     * Declarations for trayHeader (Attribute)
     */
    public static final String TRAY_HEADER = "trayHeader"; 
    /**
     * Kept locally rather than mapped, so every setter of this value has to call changed itself.
     */
    private String trayHeader;   
    public String getTrayHeader() {
      return trayHeader;
    }
    public void setTrayHeader(String value) {
      trayHeader = value;
      // Passes index 2, the same index that the generic switches below use for trayHeader, so the
      // change is reported for this attribute.
      changed(2);
    }     
    /*
     * Declarations for lastDateImport (Attribute)
     */
    public static final String LAST_DATE_IMPORT = "lastDateImport"; 
    private MappedAttribute lastDateImport; 
    public Date getLastDateImport() {
      if (lastDateImport == null) {
        lastDateImport = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LAST_DATE_IMPORT), this);
      }
      // The mapped object is cast to java.sql.Date, so a value of another type stored under this
      // attribute throws ClassCastException here.
      return (Date) lastDateImport.getObject();
    }
    public void setLastDateImport(Date value) { 
      if (lastDateImport == null) {
        lastDateImport = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LAST_DATE_IMPORT), this);
      }
      lastDateImport.setObject(value);
    }     
    /*
     * Declarations for globalTrayHeader (Attribute)
     */
    public static final String GLOBAL_TRAY_HEADER = "globalTrayHeader"; 
    private MappedAttribute globalTrayHeader; 
    public String getGlobalTrayHeader() {
      if (globalTrayHeader == null) {
        globalTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(GLOBAL_TRAY_HEADER), this);
      }
      return globalTrayHeader.getString();
    }
    public void setGlobalTrayHeader(String value) { 
      if (globalTrayHeader == null) {
        globalTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(GLOBAL_TRAY_HEADER), this);
      }
      globalTrayHeader.setString(value);
    }     
    /*
     * Declarations for DownloadData (Attribute)
     */
    public static final String DOWNLOAD_DATA = "DownloadData"; 
    /**
     * The array is stored and returned as given, without copying. changed(5) reports it under
     * index 5.
     */
    private byte[] downloadData;   
    public byte[] getDownloadData() {
      return downloadData;
    }
    public void setDownloadData(byte[] value) {
      downloadData = value;
      changed(5);
    }     
    /*
     * Declarations for inputTrayExpand (Attribute)
     */
    public static final String INPUT_TRAY_EXPAND = "inputTrayExpand"; 
    /**
     * Starts as false until set. changed(6) reports writes under index 6.
     */
    private boolean inputTrayExpand;   
    public boolean getInputTrayExpand() {
      return inputTrayExpand;
    }
    public void setInputTrayExpand(boolean value) {
      inputTrayExpand = value;
      changed(6);
    }     
    /*
     * Declarations for detailTrayHeader (Attribute)
     */
    public static final String DETAIL_TRAY_HEADER = "detailTrayHeader"; 
    private MappedAttribute detailTrayHeader; 
    public String getDetailTrayHeader() {
      if (detailTrayHeader == null) {
        detailTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DETAIL_TRAY_HEADER), this);
      }
      return detailTrayHeader.getString();
    }
    public void setDetailTrayHeader(String value) { 
      if (detailTrayHeader == null) {
        detailTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DETAIL_TRAY_HEADER), this);
      }
      detailTrayHeader.setString(value);
    }     
    /**
     * generic attribute access (for generic UI Building Blocks);
     */
    protected Object wdGetObject(IGCIAttributeInfo info) {
      // Generic read by attribute index. For example, index 6 returns a Boolean wrapping
      // inputTrayExpand, while index 3 first creates the lastDateImport mapping if needed and then
      // returns its object. Indexes outside 0 to 7 go to the superclass.
      switch (info.getIndex()) {
      case 0:
        if (landscape == null) {
          landscape = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE), this);
        }
        return landscape.getObject();
      case 1:
        if (solution == null) {
          solution = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION), this);
        }
        return solution.getObject();
      case 2:
        return trayHeader;
      case 3:
        if (lastDateImport == null) {
          lastDateImport = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LAST_DATE_IMPORT), this);
        }
        return lastDateImport.getObject();
      case 4:
        if (globalTrayHeader == null) {
          globalTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(GLOBAL_TRAY_HEADER), this);
        }
        return globalTrayHeader.getObject();
      case 5:
        return downloadData;
      case 6:
        // new Boolean allocates a fresh object on every read, so two reads compare equal with
        // equals but not with ==.
        return new Boolean(inputTrayExpand);
      case 7:
        if (detailTrayHeader == null) {
          detailTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DETAIL_TRAY_HEADER), this);
        }
        return detailTrayHeader.getObject();
      default:
        return super.wdGetObject(info);
      }
    }
    /**
     * Generic write. The local-field cases cast value directly, so a value of the wrong type
     * throws ClassCastException, and a null at index 6 throws NullPointerException on unboxing.
     * Only the local-field cases call changed(info) here.
     */
    protected void wdSetObject(IGCIAttributeInfo info, Object value) {
      switch (info.getIndex()) {
      case 0:
        if (landscape == null) {
          landscape = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE), this);
        }
        landscape.setObject(value);
        break;
      case 1:
        if (solution == null) {
          solution = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION), this);
        }
        solution.setObject(value);
        break;
      case 2:
        trayHeader = (String) value;
        changed(info);
        break;
      case 3:
        if (lastDateImport == null) {
          lastDateImport = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LAST_DATE_IMPORT), this);
        }
        lastDateImport.setObject(value);
        break;
      case 4:
        if (globalTrayHeader == null) {
          globalTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(GLOBAL_TRAY_HEADER), this);
        }
        globalTrayHeader.setObject(value);
        break;
      case 5:
        downloadData = (byte[]) value;
        changed(info);
        break;
      case 6:
        inputTrayExpand = ((Boolean) value).booleanValue();
        changed(info);
        break;
      case 7:
        if (detailTrayHeader == null) {
          detailTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DETAIL_TRAY_HEADER), this);
        }
        detailTrayHeader.setObject(value);
        break;
      default:
        super.wdSetObject(info, value);
      }
    }
    /**
     * Only index 6 is a boolean in this element; every other index goes to the superclass.
     */
    protected boolean wdGetBoolean(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
      case 6:
        return inputTrayExpand;
      default:
        return super.wdGetBoolean(info);
      }
    }
    /**
     * Writing index 6 this way reports the change through changed(info), just as
     * setInputTrayExpand does with changed(6).
     */
    protected void wdSetBoolean(IGCIAttributeInfo info, boolean value) {
      switch (info.getIndex()) {
      case 6:
        inputTrayExpand = value;
        changed(info);
        break;
      default:
        super.wdSetBoolean(info, value);
      }
    }
    /**
     * String access covers only indexes 0, 1, 2, 4 and 7. The date at 3, the bytes at 5 and the
     * flag at 6 fall through to the superclass.
     */
    protected String wdGetString(IGCIAttributeInfo info) {
      switch (info.getIndex()) {
      case 0:
        if (landscape == null) {
          landscape = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE), this);
        }
        return landscape.getString();
      case 1:
        if (solution == null) {
          solution = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION), this);
        }
        return solution.getString();
      case 2:
        return trayHeader;
      case 4:
        if (globalTrayHeader == null) {
          globalTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(GLOBAL_TRAY_HEADER), this);
        }
        return globalTrayHeader.getString();
      case 7:
        if (detailTrayHeader == null) {
          detailTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DETAIL_TRAY_HEADER), this);
        }
        return detailTrayHeader.getString();
      default:
        return super.wdGetString(info);
      }
    }
    /**
     * Mirrors wdGetString. Only index 2 is stored locally, so only that case calls changed.
     */
    protected void wdSetString(IGCIAttributeInfo info, String value) {
      switch (info.getIndex()) {
      case 0:
        if (landscape == null) {
          landscape = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(LANDSCAPE), this);
        }
        landscape.setString(value);
        break;
      case 1:
        if (solution == null) {
          solution = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SOLUTION), this);
        }
        solution.setString(value);
        break;
      case 2:
        trayHeader = value;
        changed(info);
        break;
      case 4:
        if (globalTrayHeader == null) {
          globalTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(GLOBAL_TRAY_HEADER), this);
        }
        globalTrayHeader.setString(value);
        break;
      case 7:
        if (detailTrayHeader == null) {
          detailTrayHeader = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(DETAIL_TRAY_HEADER), this);
        }
        detailTrayHeader.setString(value);
        break;
      default:
        super.wdSetString(info, value);
      }
    }
  }

  /**
   * One node type serves both the top tree level and every nested level. The two constructors
   * differ only in whether the parent is a node or an element.
   */
  class ITreeNode extends Node {
    // The delegate
    private InternalSoftwareEntryView delegate;
    /**
     * Constructor 
     */
    ITreeNode(InternalSoftwareEntryView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.delegate = delegate;
    }
    /**
     * Constructor for recursive nodes
     */
    ITreeNode(InternalSoftwareEntryView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
      // Attaching to an element makes this node the child list of one tree element; createNode
      // uses this constructor for infoNode.
      super(nodeInfo, parentElement);
      this.delegate = delegate;
    }
 
    /*
     * Declarations for tree (Node)
     */  
    public ITreeElement createTreeElement() {  
      return (ITreeElement) createElement();  
    } 
    public void bind(ITreeElement element) {  
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));  
    } 
    public ITreeElement currentTreeElement() {  
      return (ITreeElement) getCurrentElement();  
    }  
    /**
     * index goes to getElementAt unchecked. The cast relies on the element having been built by
     * the IContextNode factory.
     */
    public ITreeElement getTreeElementAt(int index) {  
      return (ITreeElement) getElementAt(index);  
    }
    public ITreeNode nodeNode() {
      // Returns null when this node has no current element, instead of throwing.
      ITreeElement element = currentTreeElement();
      return (element != null ? element.nodeNode() : null);
    }   
    public ITreeNode nodeNode(int index) {
      // Same as the method above, for the element at index.
      ITreeElement element = (ITreeElement) getElementAt(index);
      return (element != null ? element.nodeNode() : null);
    }    
  }

  /**
   * Element shared by all tree levels. It wraps a tree custom-controller element given as
   * reference and exposes seven attributes at positions 0 to 6.
   */
  class ITreeElement extends MappedNodeElement {
    // The delegate
    private InternalSoftwareEntryView delegate;
    // The constructor
    public ITreeElement(InternalSoftwareEntryView delegate, IGCINodeInfo info, Object reference) {
      super(info, reference);
      this.delegate = delegate;
    }
    public IPublicTreeCust.ITreeElement mappedTreeElement() {
      // The cast holds only if the reference this element maps onto is an element of that
      // controller's tree node.
      return (IPublicTreeCust.ITreeElement) wdGetMappedElement();
    }
    /*
     * Declarations for node (Node)
     */
    private ITreeNode node;
    /**
     * Each element caches its own "node" child. Walking the tree therefore goes element by
     * element: for example, the first level below the current top element is
     * nodeTree().currentTreeElement().nodeNode().
     */
    public ITreeNode nodeNode() {
      if (this.node == null) {
        this.node = (ITreeNode) wdGetChildNode("node");
      }
      return this.node;
    }
    public ITreeElement currentNodeElement() {
      // Dereferences nodeNode() directly, so a missing child node surfaces as a
      // NullPointerException.
      return (ITreeElement) nodeNode().getCurrentElement();
    }
    public ITreeElement getNodeElementAt(int index) {
      return (ITreeElement) nodeNode().getElementAt(index);
    }
    /*
     * Declarations for recursive structure (Attribute)
     */
    public static final String HAS_CHILDREN = "hasChildren";
    /**
     * Attributes here are addressed by their position in the node info, not by name; the constants
     * only record the names. The position passed must stay in step with the attribute order, so
     * hasChildren has to be first.
     */
    public boolean getHasChildren() { 
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0)); 
    }
    public void setHasChildren(boolean value) {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }  
    /*
     * Declarations for recursive structure (Attribute)
     */
    public static final String IS_EXPANDED = "isExpanded";
    /**
     * Position 1 in the same order as the other attribute accessors.
     */
    public boolean getIsExpanded() { 
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1)); 
    }
    public void setIsExpanded(boolean value) {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }  
    /*
     * Declarations for recursive structure (Attribute)
     */
    public static final String ICON_SOURCE = "iconSource";
    public String getIconSource() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2)); 
    }
    public void setIconSource(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }  
    /*
     * Declarations for recursive structure (Attribute)
     */
    public static final String TEXT = "text";
    public String getText() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3)); 
    }
    public void setText(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }  
    /*
     * Declarations for recursive structure (Attribute)
     */
    public static final String NODE_OBJECT = "nodeObject";
    public TreeNode getNodeObject() { 
      // Position 4 holds a plain object, which is cast to TreeNode on read. A value of another
      // type stored there throws ClassCastException.
      return (TreeNode) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(4)); 
    }
    public void setNodeObject(TreeNode value) {
      wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }  
    /*
     * Declarations for recursive structure (Attribute)
     */
    public static final String IS_SELECTED = "isSelected";
    public boolean getIsSelected() { 
      // Position 5. It is read through the superclass's boolean access, like hasChildren and
      // isExpanded.
      return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5)); 
    }
    public void setIsSelected(boolean value) {
      wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }  
    /*
     * Declarations for recursive structure (Attribute)
     */
    public static final String TOOLTIP = "Tooltip";
    public String getTooltip() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6)); 
    }
    public void setTooltip(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
    }  
  }

  /**
   * Node of software type elements. The IContextNode factory builds it when nodeInfo is
   * delegate.infoSoftwareTypes.
   */
  class ISoftwareTypesNode extends Node {
    // The delegate
    private InternalSoftwareEntryView delegate;
    /**
     * Constructor 
     */
    ISoftwareTypesNode(InternalSoftwareEntryView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.delegate = delegate;
    }
 
    /*
     * Declarations for SoftwareTypes (Node)
     */  
    public ISoftwareTypesElement createSoftwareTypesElement() {  
      return (ISoftwareTypesElement) createElement();  
    } 
    public void bind(ISoftwareTypesElement element) {  
      // Binding null leaves the node empty; any other element becomes its only element.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));  
    } 
    public ISoftwareTypesElement currentSoftwareTypesElement() {  
      return (ISoftwareTypesElement) getCurrentElement();  
    }  
    public ISoftwareTypesElement getSoftwareTypesElementAt(int index) {  
      return (ISoftwareTypesElement) getElementAt(index);  
    }  
  }

  /**
   * Mapped element over the software-type controller's elements, exposing two string attributes at
   * positions 0 and 1.
   */
  class ISoftwareTypesElement extends MappedNodeElement {
    // The delegate
    private InternalSoftwareEntryView delegate;
    // The constructor
    public ISoftwareTypesElement(InternalSoftwareEntryView delegate, IGCINodeInfo info, Object reference) {
      super(info, reference);
      this.delegate = delegate;
    }
    public IPublicSoftTypeCust.ISoftTypesElement mappedSoftTypesElement() {
      // The cast holds only if the reference came from that controller's SoftTypes node.
      return (IPublicSoftTypeCust.ISoftTypesElement) wdGetMappedElement();
    }
    /*
     * Declarations for SoftType (Attribute)
     */
    public static final String SOFT_TYPE = "SoftType";
    public String getSoftType() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0)); 
    }
    public void setSoftType(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }  
    /*
     * Declarations for softTypeCode (Attribute)
     */
    public static final String SOFT_TYPE_CODE = "softTypeCode";
    public String getSoftTypeCode() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1)); 
    }
    public void setSoftTypeCode(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }  
  }

  /**
   * Node of transport log rows. Its elements come from doCreateElement for
   * delegate.infoTransportLogs.
   */
  class ITransportLogsNode extends Node {
    // The delegate
    private InternalSoftwareEntryView delegate;
    /**
     * Constructor 
     */
    ITransportLogsNode(InternalSoftwareEntryView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.delegate = delegate;
    }
 
    /*
     * Declarations for TransportLogs (Node)
     */  
    public ITransportLogsElement createTransportLogsElement() {  
      return (ITransportLogsElement) createElement();  
    } 
    public void bind(ITransportLogsElement element) {  
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));  
    } 
    public ITransportLogsElement currentTransportLogsElement() {  
      return (ITransportLogsElement) getCurrentElement();  
    }  
    public ITransportLogsElement getTransportLogsElementAt(int index) {  
      return (ITransportLogsElement) getElementAt(index);  
    }  
  }

  /**
   * Six attributes at positions 0 to 5. All of them, date included, are read and written as
   * strings.
   */
  class ITransportLogsElement extends MappedNodeElement {
    // The delegate
    private InternalSoftwareEntryView delegate;
    // The constructor
    public ITransportLogsElement(InternalSoftwareEntryView delegate, IGCINodeInfo info, Object reference) {
      super(info, reference);
      this.delegate = delegate;
    }
    public IPublicTreeCust.ITransportLogsElement mappedTransportLogsElement() {
      // The source element comes from the tree custom controller, not from a separate controller.
      return (IPublicTreeCust.ITransportLogsElement) wdGetMappedElement();
    }
    /*
     * Declarations for status (Attribute)
     */
    public static final String STATUS = "status";
    public String getStatus() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0)); 
    }
    public void setStatus(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }  
    /*
     * Declarations for date (Attribute)
     */
    public static final String DATE = "date";
    public String getDate() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1)); 
    }
    public void setDate(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }  
    /*
     * Declarations for type (Attribute)
     */
    public static final String TYPE = "type";
    public String getType() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2)); 
    }
    public void setType(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }  
    /*
     * Declarations for name (Attribute)
     */
    public static final String NAME = "name";
    public String getName() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3)); 
    }
    public void setName(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }  
    /*
     * Declarations for statusIcon (Attribute)
     */
    public static final String STATUS_ICON = "statusIcon";
    public String getStatusIcon() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4)); 
    }
    public void setStatusIcon(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }  
    /*
     * Declarations for softwarechangeId (Attribute)
     */
    public static final String SOFTWARECHANGE_ID = "softwarechangeId";
    public String getSoftwarechangeId() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5)); 
    }
    public void setSoftwarechangeId(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }  
  }

  /**
   * Node of detail rows, built for delegate.infoDetails.
   */
  class IDetailsNode extends Node {
    // The delegate
    private InternalSoftwareEntryView delegate;
    /**
     * Constructor 
     */
    IDetailsNode(InternalSoftwareEntryView delegate, IGCINodeInfo nodeInfo, Node parent) {
      super(nodeInfo, parent);
      this.delegate = delegate;
    }
 
    /*
     * Declarations for details (Node)
     */  
    public IDetailsElement createDetailsElement() {  
      return (IDetailsElement) createElement();  
    } 
    public void bind(IDetailsElement element) {  
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));  
    } 
    public IDetailsElement currentDetailsElement() {  
      return (IDetailsElement) getCurrentElement();  
    }  
    public IDetailsElement getDetailsElementAt(int index) {  
      return (IDetailsElement) getElementAt(index);  
    }  
  }

  /**
   * Six string attributes at positions 0 to 5, with date first here, unlike in
   * ITransportLogsElement.
   */
  class IDetailsElement extends MappedNodeElement {
    // The delegate
    private InternalSoftwareEntryView delegate;
    // The constructor
    public IDetailsElement(InternalSoftwareEntryView delegate, IGCINodeInfo info, Object reference) {
      super(info, reference);
      this.delegate = delegate;
    }
    public IPublicTreeCust.IDetailLogsElement mappedDetailLogsElement() {
      // Wraps the tree controller's detail log elements, so the cast fails for references of any
      // other node.
      return (IPublicTreeCust.IDetailLogsElement) wdGetMappedElement();
    }
    /*
     * Declarations for date (Attribute)
     */
    public static final String DATE = "date";
    public String getDate() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0)); 
    }
    public void setDate(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }  
    /*
     * Declarations for ObjectURL (Attribute)
     */
    public static final String OBJECT_URL = "ObjectURL";
    public String getObjectURL() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1)); 
    }
    public void setObjectURL(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }  
    /*
     * Declarations for Error (Attribute)
     */
    public static final String ERROR = "Error";
    public String getError() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2)); 
    }
    public void setError(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
    }  
    /*
     * Declarations for status (Attribute)
     */
    public static final String STATUS = "status";
    public String getStatus() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3)); 
    }
    public void setStatus(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
    }  
    /*
     * Declarations for statusAlt (Attribute)
     */
    public static final String STATUS_ALT = "statusAlt";
    public String getStatusAlt() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4)); 
    }
    public void setStatusAlt(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
    }  
    /*
     * Declarations for statusIcon (Attribute)
     */
    public static final String STATUS_ICON = "statusIcon";
    public String getStatusIcon() { 
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5)); 
    }
    public void setStatusIcon(String value) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
    }  
  }

  /*
   * Declarations for ContextNode
   */
  IContextNode wdGetContext();

  /*
   * Declaration for using custom controllers 
   */
  IPublicSoftTypeCust wdGetSoftTypeCustController();
  /**
   * Both controller getters return the public interfaces whose element types the mapped view
   * elements above cast to.
   */
  IPublicTreeCust wdGetTreeCustController();
  
  /*
   * Declaration for actions
   */
  IWDAction wdGetPrepareDownloadAction();
  /**
   * One getter for each constant in WDActionEventHandler.
   */
  IWDAction wdGetSelectAction();
  IWDAction wdGetLoadChildrenAction();
  IWDAction wdGetSelectTabAction();
  IWDAction wdGetDisplayTransportLogsAction();
  IWDAction wdGetLoadDetailsAction();

  /**
   * Programmatic creation of actions
   */
  IWDAction wdCreateAction(IPrivateSoftwareEntryView.WDActionEventHandler eventHandler, String descriptionKey);

  /**
   * Like wdCreateAction, but it also gives the action a name. eventHandler can only be one of the
   * WDActionEventHandler constants.
   */
  IWDAction wdCreateNamedAction(IPrivateSoftwareEntryView.WDActionEventHandler eventHandler, String name, String descriptionKey);

  /**
   * Type-safe EventHandler definitions
   */
  final class WDActionEventHandler extends GCIActionEventHandlerEnum {
    /**
     * Each constant pairs a handler method name with the validation flag true and its declared
     * parameters. The string must equal the handler's name above exactly, case included.
     */
    public static final WDActionEventHandler PREPARE_DOWNLOAD = new WDActionEventHandler("onActionPrepareDownload", true, NO_PARAMETERS);
    public static final WDActionEventHandler SELECT = new WDActionEventHandler("onActionSelect", true, NO_PARAMETERS);
    /**
     * The parameter is declared as a name paired with a fully qualified type name. Renaming or
     * moving ITreeElement requires updating this string.
     */
    public static final WDActionEventHandler LOAD_CHILDREN = new WDActionEventHandler("onActionLoadChildren", true, new Object[] {new String[] {"element", "com.sap.sup.admin.softchangereport.wdp.IPrivateSoftwareEntryView.ITreeElement"}});
    public static final WDActionEventHandler SELECT_TAB = new WDActionEventHandler("onActionselectTab", true, new Object[] {new String[] {"tab", "java.lang.String"}});
    public static final WDActionEventHandler DISPLAY_TRANSPORT_LOGS = new WDActionEventHandler("onActionDisplayTransportLogs", true, NO_PARAMETERS);
    public static final WDActionEventHandler LOAD_DETAILS = new WDActionEventHandler("onActionloadDetails", true, NO_PARAMETERS);
    
    /**
     * The constructor is private, so the six constants above are the only instances.
     */
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
      super(value, isValidating, declaredParameters);
    }
  }
}
