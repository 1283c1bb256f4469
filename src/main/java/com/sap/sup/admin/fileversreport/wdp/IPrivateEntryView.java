/*
 * Declares the private contract of the EntryView view: its action handlers, its outbound plugs,
 * the inbound plug and action methods it must implement, and a typed context tree. The context
 * root has two child nodes, Landscapes and Solutions. Their elements each carry one string
 * attribute and wrap a mapped element from the LandscapeCust controller's landscape or solution
 * list. IContextNode acts as the factory for every typed node and element, choosing the class by
 * comparing node info against the objects held by the InternalEntryView delegate.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Private part of the Webdynpro view "EntryView".
 * Not intended to be used externally, created or implemented.
 */
public interface IPrivateEntryView 
{

  /**
   * Each constant names the handler method to call when its action fires, is validating (true),
   * and takes no parameters; NO_PARAMETERS is inherited from GCIActionEventHandlerEnum.
   */
  public final class WDActionEventHandler extends GCIActionEventHandlerEnum 
  {

    public final static WDActionEventHandler DISPLAY = new WDActionEventHandler("onActionDisplay",true,NO_PARAMETERS);  
    public final static WDActionEventHandler COMPARE_TWO_LANDSCAPES = new WDActionEventHandler("onActionCompareTwoLandscapes",true,NO_PARAMETERS);  
    public final static WDActionEventHandler MODIFY_LANDSACPE_LIST = new WDActionEventHandler("onActionModifyLandscapeList",true,NO_PARAMETERS);  
    /**
     * DELETE_SOLUTION and DELETE_LANDSCAPE dispatch to the Confirm handlers, not to
     * onActionDeleteSolution or onActionDeleteLandscape, which are declared separately below.
     */
    public final static WDActionEventHandler DELETE_SOLUTION = new WDActionEventHandler("onActionDeleteSolutionConfirm",true,NO_PARAMETERS);  
    public final static WDActionEventHandler DELETE_LANDSCAPE = new WDActionEventHandler("onActionDeleteLandscapeConfirm",true,NO_PARAMETERS);  
    
    
    /**
     * The private constructor limits the handlers to the five constants above; code outside this
     * interface cannot add one.
     */
    private WDActionEventHandler(final String name, final boolean isValidating, final Object[] parameters)
    {
      super(name, isValidating, parameters);
    }
  }

  public IWDViewController wdGetAPI();

  public IContextNode wdGetContext();

   
  public void wdFirePlugToLandscapeView();
  public void wdFirePlugToDualLandscapeView();      
  public void onActionDisplay(IWDCustomEvent wdEvent);

  public void onActionCompareTwoLandscapes(IWDCustomEvent wdEvent);

  public void onPlugFromHistoryView(IWDCustomEvent wdEvent);

  public void onPlugFromLandscapeView(IWDCustomEvent wdEvent);

  public void onPlugFromDualLandscapeView(IWDCustomEvent wdEvent);

  public void onActionModifyLandscapeList(IWDCustomEvent wdEvent);

  public void onActionDeleteSolutionConfirm(IWDCustomEvent wdEvent);

  public void onActionDeleteLandscapeConfirm(IWDCustomEvent wdEvent);

  /**
   * No handler constant names onActionDeleteLandscape or onActionDeleteSolution, so no action
   * created through wdCreateAction dispatches to them.
   */
  public void onActionDeleteLandscape(IWDCustomEvent wdEvent);

  public void onActionDeleteSolution(IWDCustomEvent wdEvent);

  public void onActionAbort(IWDCustomEvent wdEvent);
  
  public void onPlugFromSearchView(IWDCustomEvent wdEvent);

  public IPublicLandscapeCust wdGetLandscapeCustController();

  public IPublicFvrTreeComp wdGetFvrTreeCompController();

  public IWDAction wdGetDisplayAction();
  
  public IWDAction wdGetCompareTwoLandscapesAction();

  public IWDAction wdGetModifyLandsacpeListAction();
  
  public IWDAction wdGetDeleteSolutionAction();
  
  public IWDAction wdGetDeleteLandscapeAction();
  
  /**
   * Both creators accept only the handler constants above; the named variant also gives the action
   * a name.
   */
  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String oemAction);

  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String oemAction, String name);
   

  /**
   * Root context node, also serving as the factory that picks the typed node or element class for
   * each node info.
   */
  public static class IContextNode extends Node 
  {
   
    /**
     * The delegate supplies infoContext, infoLandscapes and infoSolutions for the factories below.
     * The two child fields stay null until first requested and are then reused.
     */
    private InternalEntryView gen_delegate;
    private ISolutionsNode gen_nodeSolutions;
    private ILandscapesNode gen_nodeLandscapes;
        
    IContextNode(final InternalEntryView delegate, IGCINodeInfo nodeInfo, Node parent) 
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Node info is matched by reference (==), so only the exact info objects held by the delegate
     * yield typed nodes. Any other info falls through to the superclass's generic node.
     */
    protected Node createNode(final IGCINodeInfo nodeInfo, Node parent, NodeElement parentElement) 
    {
      if(nodeInfo==gen_delegate.infoContext) return new IContextNode(gen_delegate, nodeInfo, parent);

      if(nodeInfo==gen_delegate.infoLandscapes) return new ILandscapesNode(gen_delegate, nodeInfo, parent);

      if(nodeInfo==gen_delegate.infoSolutions) return new ISolutionsNode(gen_delegate, nodeInfo, parent);


      return super.createNode(nodeInfo, parent, parentElement);
    }

    /**
     * Elements use the same identity dispatch. Landscape and solution elements receive the object
     * they map to; the root element gets none.
     */
    protected NodeElement doCreateElement(final IGCINodeInfo nodeInfo, Object object) 
    {
      if(nodeInfo==gen_delegate.infoContext) return new IContextElement(gen_delegate, nodeInfo);
      if(nodeInfo==gen_delegate.infoLandscapes) return new ILandscapesElement(gen_delegate, nodeInfo, object);
      if(nodeInfo==gen_delegate.infoSolutions) return new ISolutionsElement(gen_delegate, nodeInfo, object);
      return super.doCreateElement(nodeInfo, object);
    }

    public IWDContext wdGetAPI() 
    {
      return getContext();
    }

    public IContextElement createContextElement() 
    {
      return (IContextElement)createElement();
    }

    /**
     * Passing null binds an empty list and leaves the node with no elements. Otherwise the node
     * holds exactly this one element.
     */
    public void bind(IContextElement element) 
    {
      bind(element==null?Collections.EMPTY_LIST:Collections.singletonList(element));
    }

    public IContextElement currentContextElement() 
    {
      return (IContextElement)getCurrentElement();
    }


    /**
     * On the first call, the child is looked up by the name Landscapes and cached. The cast relies
     * on createNode having built that child from infoLandscapes.
     */
    public ILandscapesNode nodeLandscapes() 
    {
      if(gen_nodeLandscapes==null) 
        gen_nodeLandscapes = (ILandscapesNode)getChildNode("Landscapes");
      return gen_nodeLandscapes;
    }
    public ILandscapesElement currentLandscapesElement() 
    {
      return (ILandscapesElement)nodeLandscapes().getCurrentElement();
    }
    /**
     * Builds the element directly through doCreateElement with a null mapped object, unlike
     * ILandscapesNode.createLandscapesElement, which goes through the node's createElement.
     */
    public ILandscapesElement createLandscapesElement() 
    {
      return (ILandscapesElement)doCreateElement(gen_delegate.infoLandscapes, null);
    }



    public ISolutionsNode nodeSolutions() 
    {
      if(gen_nodeSolutions==null) 
        gen_nodeSolutions = (ISolutionsNode)getChildNode("Solutions");
      return gen_nodeSolutions;
    }
    public ISolutionsElement currentSolutionsElement() 
    {
      return (ISolutionsElement)nodeSolutions().getCurrentElement();
    }
    public ISolutionsElement createSolutionsElement() 
    {
      return (ISolutionsElement)doCreateElement(gen_delegate.infoSolutions, null);
    }

  }

  public static class IContextElement extends NodeElement 
  {

    private InternalEntryView gen_delegate;
  
    
    public IContextElement(final InternalEntryView delegate, IGCINodeInfo info) 
    {
      super(info);
      gen_delegate = delegate;
    }


  }

  public static class ILandscapesNode extends Node
  {

    private InternalEntryView gen_delegate;

    ILandscapesNode(final InternalEntryView delegate, final IGCINodeInfo nodeInfo, Node parent) 
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public ILandscapesElement createLandscapesElement() 
    {
      return (ILandscapesElement)createElement();
    }
  
    /**
     * A null element clears the node; a non-null one replaces its contents with a single-element
     * list.
     */
    public void bind(ILandscapesElement element) 
    {
      bind(element==null?Collections.EMPTY_LIST:Collections.singletonList(element));
    }
  
    public ILandscapesElement currentLandscapesElement() 
    {
      return (ILandscapesElement)getCurrentElement();
    }

    public ILandscapesElement getLandscapesElementAt(int index) 
    {
      return (ILandscapesElement)getElementAt(index);
    }
  
 
  }

  /**
   * One landscape entry, backed by a mapped object from the LandscapeCust controller.
   */
  public static class ILandscapesElement extends MappedNodeElement 
  {

    private InternalEntryView gen_delegate;


    /**
     * Attribute name constant; the accessors below ignore it and address the attribute by position
     * instead.
     */
    public final static String LANDSCAPE = "Landscape";
    
    public ILandscapesElement(final InternalEntryView delegate, final IGCINodeInfo info, Object mappedElement) 
    {
      super(info, mappedElement);
      gen_delegate = delegate;
    }


    /**
     * Casts the mapped source to ILandscapeListElement; a mapped object of any other type fails
     * with ClassCastException.
     */
    public IPublicLandscapeCust.ILandscapeListElement mappedLandscapeListElement()
    {
      return (IPublicLandscapeCust.ILandscapeListElement)wdGetMappedElement();
    }
   
    /**
     * Reads attribute index 0, so Landscape must stay the first attribute of the node info.
     * Inserting another attribute ahead of it would make this return that attribute's value.
     */
    public String getLandscape() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
  
    public void setLandscape(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
    }
  }

  /**
   * Solutions counterpart of ILandscapesNode, with the same casting accessors and the same
   * null-clearing bind.
   */
  public static class ISolutionsNode extends Node 
  {
    private InternalEntryView gen_delegate;

    ISolutionsNode(final InternalEntryView delegate, final IGCINodeInfo nodeInfo, Node parent) 
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    public ISolutionsElement createSolutionsElement() 
    {
      return (ISolutionsElement)createElement();
    }
  
    public void bind(ISolutionsElement element) 
    {
      bind(element==null?Collections.EMPTY_LIST:Collections.singletonList(element));
    }
  
    public ISolutionsElement currentSolutionsElement() 
    {
      return (ISolutionsElement)getCurrentElement();
    }

    public ISolutionsElement getSolutionsElementAt(int index) 
    {
      return (ISolutionsElement)getElementAt(index);
    }
  
 
  }

  /**
   * One solution entry. Its Solution attribute is likewise read and written at position 0, and its
   * mapped source must be an ISolutionListElement.
   */
  public static class ISolutionsElement extends MappedNodeElement 
  {

    private InternalEntryView gen_delegate;

    public final static String SOLUTION = "Solution";

    public ISolutionsElement(final InternalEntryView delegate, final IGCINodeInfo info, Object mappedElement) 
    {
      super(info, mappedElement);
      gen_delegate = delegate;
    }


    public IPublicLandscapeCust.ISolutionListElement mappedSolutionListElement()
    {
      return (IPublicLandscapeCust.ISolutionListElement)wdGetMappedElement();
    }
   
    public String getSolution() 
    {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
  
    /**
     * Writes at position 0 as well, so reordering the attributes would make this overwrite a
     * different one.
     */
    public void setSolution(String value) 
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0),value);
    }
  }

}
