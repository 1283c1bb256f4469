/*
 * Declares the private controller contract of the complex task view: its context, an outgoing plug
 * back to the scheduler view, and two action handlers. The nested node and element classes build
 * the view's typed context. Node creation checks the node info against the one held by the shared
 * delegate, so only that info yields these subclasses.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivateComplexTaskView
{    
  public IWDViewController wdGetAPI();
  
  public IContextNode wdGetContext();
  
  public void wdFirePlugToSchedulerView();
  
  /**
   * Typed root node of the view context. It keeps the delegate so that nodes and elements it
   * creates later share the same info reference.
   */
  public static class IContextNode extends Node
  {
    private InternalComplexTaskView gen_delegate;
    
    IContextNode(InternalComplexTaskView delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      this.gen_delegate = delegate;
    }
    
    /**
     * Compares node info by reference with the delegate's context info; only an exact match yields
     * the typed node, and any other info falls back to the base node.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      if (nodeInfo == this.gen_delegate.infoContext) {
        return new IContextNode(this.gen_delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo, parentNode, parentElement);
    }
    
    /**
     * Same reference check for elements. That check is what makes the casts in
     * createContextElement and currentContextElement valid for this node's own info.
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
    {
      if (nodeInfo == this.gen_delegate.infoContext) {
        return new IContextElement(this.gen_delegate, nodeInfo);
      }
      return super.doCreateElement(nodeInfo, reference);
    }
    
    public IWDContext wdGetAPI()
    {
      return getContext();
    }
    
    public IContextElement createContextElement()
    {
      return (IContextElement)createElement();
    }
    
    public void bind(IContextElement element)
    {
      // A null element binds an empty list, leaving the node with no elements; anything else binds
      // a one-element list.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }
    
    public IContextElement currentContextElement()
    {
      return (IContextElement)getCurrentElement();
    }
  }
  
  public static class IContextElement extends NodeElement
  {
    private InternalComplexTaskView gen_delegate;
    
    public IContextElement(InternalComplexTaskView delegate, IGCINodeInfo info)
    {
      super(info);
      this.gen_delegate = delegate;
    }
  }
  
  public abstract void onActionTabChanged(IWDCustomEvent wdEvent);
  
  public abstract void onActionBack(IWDCustomEvent wdEvent);
  
  public abstract IPublicSchedulerComp wdGetSchedulerCompController();
  
  public abstract IWDAction wdGetTabChangedAction();
  
  public abstract IWDAction wdGetBackAction();
  
  public abstract IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text);
  
  public abstract IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text);
  
  /**
   * Binds each action to its handler method by name. Both are validating and take no parameters.
   */
  public static final class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    public static final WDActionEventHandler TAB_CHANGED = new WDActionEventHandler("onActionTabChanged", true, NO_PARAMETERS);
    public static final WDActionEventHandler BACK = new WDActionEventHandler("onActionBack", true, NO_PARAMETERS);
    
    private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
  }
}
