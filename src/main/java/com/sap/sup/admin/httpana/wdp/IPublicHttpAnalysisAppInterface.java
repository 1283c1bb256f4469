package com.sap.sup.admin.httpana.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/**
 * Context of the component interface: a root node with no attributes and no child nodes.
 */
public interface IPublicHttpAnalysisAppInterface extends IExternalHttpAnalysisAppInterface
{

  /**
   * Value node "Context".
   */
  public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
  {

    /**
     * Creates a new node object.
     */
    IContextNode( InternalHttpAnalysisAppInterface component, IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parent )
    {
      super( info, parent );
      gen_delegate = component;
    }

    /**
     * Creates a new node for the given node info and parent. <br>
     * This method provides an implementation for typed nodes. It may be overwritten in
     * subclasses if necessary.
     */
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode( IGCINodeInfo info, com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement )
    {
      // Only the root info is typed here; any other info gets the base class's generic node.
      if( info == gen_delegate.infoContext ) {
        return new IContextNode( gen_delegate, info, parentNode );
      } else {
        return super.createNode( info, parentNode, parentElement );
      }
    }

    /**
     * Creates a new node element for the given node info.<br>
     * This method provides an implementation for typed nodes. It may be overwritten in
     * subclasses if necessary.
     */
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement( IGCINodeInfo info, Object reference )
    {
      // Elements are typed only for the root info, which keeps the cast in createContextElement
      // valid.
      if( info == gen_delegate.infoContext ) {
        return new IContextElement( gen_delegate, info );
      } else {
        return super.doCreateElement( info, reference );
      }
    }

    public IWDContext wdGetAPI()
    {
      return getContext();
    }

    /**
     * Creates a new element for this node.
     */
    public IContextElement createContextElement()
    {
      return (IContextElement) createElement();
    }

    /**
     * Binds the given element to this node. <br>
     * A null value removes the binding.
     */
    public void bind( IContextElement value )
    {
      // A null element binds the empty list, which leaves the node with no elements; otherwise the
      // node holds exactly this one element.
      bind( value == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList( value ) );
    }

    /**
     * Returns the current context element.
     * 
     * @return context element or null if not available
     */
    public IContextElement currentContextElement()
    {
      return (IContextElement) getCurrentElement();
    }

    private InternalHttpAnalysisAppInterface gen_delegate;

  }

  /**
   * Value element of node "Context".
   */
  public static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
  {
    /**
     * Creates a new element.
     */
    public IContextElement( InternalHttpAnalysisAppInterface component, IGCINodeInfo info )
    {
      super( info );
      gen_delegate = component;
    }

    private InternalHttpAnalysisAppInterface gen_delegate;

  }

  /**
   * The context instance provides access to all global data for this component.
   */
  IContextNode wdGetContext();

}
