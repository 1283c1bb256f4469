package com.sap.sup.admin.management.wdp;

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
 * All private declarations, that contains all methods provided by the
 * controller which are not public. Protected methods declared in the
 * implementation class (part 2 of the controller) will also appear here.
 * <p/>   
 * <strong>Generated code - do not modify</strong>
 */
public interface IPrivateWebAdminManagementView {

  //*******************
  // Declarations for view "WebAdminManagement"

  /**
   * Typed view context of view "WebAdminManagement".
   */
  public static class IContextNode extends Node {

    /**
     * Holds the node info objects; createNode and doCreateElement compare against them by identity
     * to choose the typed class.
     */
    private InternalWebAdminManagementView gen_delegate;

    //
    // 1:n child node accessors
    //

    private ISolutionsNode gen_nodeSolutions;

    /**
     * The child node accessors cache on first access and then always return the same instance.
     */
    private ILandscapesNode gen_nodeLandscapes;

    /**
     * Package-private, so only the framework code in this package builds the root node.
     */
    IContextNode(final InternalWebAdminManagementView delegate, final IGCINodeInfo info,
      final Node wdDelegate) {
      super(info, wdDelegate);
      gen_delegate = delegate;
    }

    /**
     * Identity checks on the info objects map each declared node to its typed wrapper; an unknown
     * info falls back to an untyped base node.
     */
    protected Node createNode(final IGCINodeInfo info, final Node wdDelegate,
      final NodeElement parentElement) {
      if (info == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, info, wdDelegate);
      }
      if (info == gen_delegate.infoSolutions) {
        return new ISolutionsNode(gen_delegate, info, wdDelegate);
      }
      if (info == gen_delegate.infoLandscapes) {
        return new ILandscapesNode(gen_delegate, info, wdDelegate);
      }
      return super.createNode(info, wdDelegate, parentElement);
    }

    /**
     * Same identity dispatch as createNode, applied to elements; the impl object is passed on only
     * to the mapped element types.
     */
    protected NodeElement doCreateElement(final IGCINodeInfo info, final Object impl) {
      if (info == gen_delegate.infoContext) {
        return new IContextElement(gen_delegate, info);
      }
      if (info == gen_delegate.infoSolutions) {
        return new ISolutionsElement(gen_delegate, info, impl);
      }
      if (info == gen_delegate.infoLandscapes) {
        return new ILandscapesElement(gen_delegate, info, impl);
      }
      return super.doCreateElement(info, impl);
    }

    public IWDContext wdGetAPI() {
      return getContext();
    }

    /**
     * The cast holds because doCreateElement returns an IContextElement for the root info.
     */
    public IContextElement createContextElement() {
      return ((IContextElement) createElement());
    }

    /**
     * A null element clears the node by binding an empty list; otherwise the node holds exactly
     * that one element.
     */
    public void bind(final IContextElement element) {
      this.bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public IContextElement currentContextElement() {
      return ((IContextElement) getCurrentElement());
    }

    /**
     * Looked up by the name "Solutions", which must match the node declared in the context; a
     * mismatch makes this return null or fail on the cast.
     */
    public ISolutionsNode nodeSolutions() {
      if (gen_nodeSolutions == null) {
        gen_nodeSolutions = (ISolutionsNode) getChildNode("Solutions");
      }
      return gen_nodeSolutions;
    }

    /**
     * Returns null when the Solutions node has no lead selection.
     */
    public ISolutionsElement currentSolutionsElement() {
      return ((ISolutionsElement) nodeSolutions().getCurrentElement());
    }

    /**
     * Builds an unbound element with a null impl; it is not added to the node until it is bound.
     */
    public ISolutionsElement createSolutionsElement() {
      return (ISolutionsElement) doCreateElement(gen_delegate.infoSolutions, null);
    }

    /**
     * Looked up by the name "Landscapes", which must match the declared context node.
     */
    public ILandscapesNode nodeLandscapes() {
      if (gen_nodeLandscapes == null) {
        gen_nodeLandscapes = (ILandscapesNode) getChildNode("Landscapes");
      }
      return gen_nodeLandscapes;
    }

    public ILandscapesElement currentLandscapesElement() {
      return ((ILandscapesElement) nodeLandscapes().getCurrentElement());
    }

    /**
     * Like createSolutionsElement, the result is detached until it is bound.
     */
    public ILandscapesElement createLandscapesElement() {
      return (ILandscapesElement) doCreateElement(gen_delegate.infoLandscapes, null);
    }

  }

  /**
   * Root element of the view context; it declares no attributes of its own.
   */
  public static class IContextElement extends NodeElement {

    private InternalWebAdminManagementView gen_delegate;

    public IContextElement(final InternalWebAdminManagementView delegate, final IGCINodeInfo info) {
      super(info);
      gen_delegate = delegate;
    }
  }

  /**
   * Typed wrapper for the Solutions node; its elements are mapped to the landscape controller's
   * solution list.
   */
  public static class ISolutionsNode extends Node {

    private InternalWebAdminManagementView gen_delegate;

    ISolutionsNode(final InternalWebAdminManagementView delegate, final IGCINodeInfo info,
      final Node node) {
      super(info, node);
      gen_delegate = delegate;
    }

    public ISolutionsElement createSolutionsElement() {
      return (ISolutionsElement) createElement();
    }

    /**
     * Null clears the node; otherwise the node holds exactly this one element.
     */
    public void bind(final ISolutionsElement element) {
      this.bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public ISolutionsElement currentSolutionsElement() {
      return (ISolutionsElement) (getCurrentElement());
    }

    /**
     * Index is zero-based; going out of range is handled by the base node.
     */
    public ISolutionsElement getSolutionsElementAt(final int index) {
      return (ISolutionsElement) (getElementAt(index));
    }

  }

  /**
   * Mapped element, so reads and writes go through to the landscape controller's
   * ISolutionListElement.
   */
  public static class ISolutionsElement extends MappedNodeElement {

    private InternalWebAdminManagementView gen_delegate;

    /**
     * The name of the attribute "Solution".
     */
    public static final String SOLUTION = "Solution"; //$NON-NLS-1$

    public ISolutionsElement(final InternalWebAdminManagementView delegate, final IGCINodeInfo info,
      final Object impl) {
      super(info, impl);
      gen_delegate = delegate;
    }

    public IPublicLandscapeCust.ISolutionListElement mappedSolutionListElement() {
      return (IPublicLandscapeCust.ISolutionListElement) wdGetMappedElement();
    }

    /**
     * Attribute index 0 is the Solution attribute; this depends on it being the first and only
     * declared attribute.
     */
    public String getSolution() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setSolution(final String newValue) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), newValue);
    }

  }

  /**
   * Typed wrapper for the Landscapes node; its elements are mapped to the landscape controller's
   * landscape list.
   */
  public static class ILandscapesNode extends Node {

    private InternalWebAdminManagementView gen_delegate;

    ILandscapesNode(final InternalWebAdminManagementView delegate, final IGCINodeInfo info,
      final Node node) {
      super(info, node);
      gen_delegate = delegate;
    }

    public ILandscapesElement createLandscapesElement() {
      return (ILandscapesElement) createElement();
    }

    /**
     * Null clears the node; otherwise the node holds exactly this one element.
     */
    public void bind(final ILandscapesElement element) {
      this
        .bind((element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)));
    }

    public ILandscapesElement currentLandscapesElement() {
      return (ILandscapesElement) (getCurrentElement());
    }

    /**
     * Index is zero-based; going out of range is handled by the base node.
     */
    public ILandscapesElement getLandscapesElementAt(final int index) {
      return (ILandscapesElement) (getElementAt(index));
    }

  }

  /**
   * Mapped element, so reads and writes go through to the landscape controller's
   * ILandscapeListElement.
   */
  public static class ILandscapesElement extends MappedNodeElement {

    private InternalWebAdminManagementView gen_delegate;

    /**
     * The name of the attribute "Landscape".
     */
    public static final String LANDSCAPE = "Landscape"; //$NON-NLS-1$

    public ILandscapesElement(final InternalWebAdminManagementView delegate,
      final IGCINodeInfo info, final Object impl) {
      super(info, impl);
      gen_delegate = delegate;
    }

    public IPublicLandscapeCust.ILandscapeListElement mappedLandscapeListElement() {
      return (IPublicLandscapeCust.ILandscapeListElement) wdGetMappedElement();
    }

    /**
     * Attribute index 0 is the Landscape attribute; this depends on it being the first and only
     * declared attribute.
     */
    public String getLandscape() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    public void setLandscape(final String newValue) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), newValue);
    }

  }

  //
  // Generated methods for handling actions raised by contained elements
  //
  // to handle action override methods in implementation class

  public abstract IWDViewController wdGetAPI();

  /**
   * Typed root of the view context, giving access to the Solutions and Landscapes nodes.
   */
  public abstract IContextNode wdGetContext();

  /**
   * Called by the framework before any action handler runs.
   */
  public abstract void initialize();

  /**
   * Custom action handler for action "DeleteSolutionConfirm".
   * <br/>
   * To use this method it has to be overridden in the implementation class.
   * 
   */
  public abstract void onActionDeleteSolutionConfirm(IWDCustomEvent wdEvent);

  /**
   * Custom action handler for action "DeleteLandscape".
   * <br/>
   * To use this method it has to be overridden in the implementation class.
   * 
   */
  public abstract void onActionDeleteLandscape(IWDCustomEvent wdEvent);

  /**
   * Custom action handler for action "DeleteLandscapeConfirm".
   * <br/>
   * To use this method it has to be overridden in the implementation class.
   * 
   */
  public abstract void onActionDeleteLandscapeConfirm(IWDCustomEvent wdEvent);

  /**
   * Custom action handler for action "DeleteSolution".
   * <br/>
   * To use this method it has to be overridden in the implementation class.
   * 
   */
  public abstract void onActionDeleteSolution(IWDCustomEvent wdEvent);

  /**
   * Custom action handler for action "Abort".
   * <br/>
   * To use this method it has to be overridden in the implementation class.
   * 
   */
  public abstract void onActionAbort(IWDCustomEvent wdEvent);

  /**
   * Custom action handler for action "ModifyLandscapeList".
   * <br/>
   * To use this method it has to be overridden in the implementation class.
   * 
   */
  public abstract void onActionModifyLandscapeList(IWDCustomEvent wdEvent);

  /**
   * Returns the web admin management controller used by this view.
   * <br/>
   * @see com.sap.sup.admin.management.wdp.IPrivateWebAdminManagement
   */
  public abstract IPublicWebAdminManagement wdGetWebAdminManagementController();

  /**
   * Returns the landscape customizing controller used by this view.
   * <br/>
   * @see com.sap.sup.admin.management.wdp.IPrivateLandscapeCust
   */
  public abstract IPublicLandscapeCust wdGetLandscapeCustController();

  /**
   * Returns the reference to the action "DeleteSolutionConfirm". This method is mainly
   * used when the view element's onAction event is not raised by an action.
   */
  public abstract IWDAction wdGetDeleteSolutionConfirmAction();

  /**
   * Returns the reference to the action "DeleteLandscape". This method is mainly
   * used when the view element's onAction event is not raised by an action.
   */
  public abstract IWDAction wdGetDeleteLandscapeAction();

  /**
   * Returns the reference to the action "DeleteLandscapeConfirm". This method is mainly
   * used when the view element's onAction event is not raised by an action.
   */
  public abstract IWDAction wdGetDeleteLandscapeConfirmAction();

  /**
   * Returns the reference to the action "DeleteSolution". This method is mainly
   * used when the view element's onAction event is not raised by an action.
   */
  public abstract IWDAction wdGetDeleteSolutionAction();

  /**
   * Returns the reference to the action "Abort". This method is mainly
   * used when the view element's onAction event is not raised by an action.
   */
  public abstract IWDAction wdGetAbortAction();

  /**
   * Returns the reference to the action "ModifyLandscapeList". This method is mainly
   * used when the view element's onAction event is not raised by an action.
   */
  public abstract IWDAction wdGetModifyLandscapeListAction();

  /**
   * Typed action handler dealing with custom and standard actions.
   */
  public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {

    /**
     * Each constant names the handler method that is called by name, so renaming a handler method
     * means updating its string here.
     */
    private WDActionEventHandler(final String name,
      final boolean CustomActionRaisedByController, final Object[] declaredParameters) {
      super(name, CustomActionRaisedByController, declaredParameters);
    }

    /**
     * All six actions use the custom-action flag and declare no parameters; handlers read what
     * they need from the context.
     */
    public static final WDActionEventHandler DELETE_SOLUTION_CONFIRM = new WDActionEventHandler(
      "onActionDeleteSolutionConfirm", true, NO_PARAMETERS); //$NON-NLS-1$
    public static final WDActionEventHandler DELETE_LANDSCAPE = new WDActionEventHandler(
      "onActionDeleteLandscape", true, NO_PARAMETERS); //$NON-NLS-1$
    public static final WDActionEventHandler DELETE_LANDSCAPE_CONFIRM = new WDActionEventHandler(
      "onActionDeleteLandscapeConfirm", true, NO_PARAMETERS); //$NON-NLS-1$
    public static final WDActionEventHandler DELETE_SOLUTION = new WDActionEventHandler(
      "onActionDeleteSolution", true, NO_PARAMETERS); //$NON-NLS-1$
    public static final WDActionEventHandler ABORT = new WDActionEventHandler("onActionAbort", true,
      NO_PARAMETERS); //$NON-NLS-1$
    public static final WDActionEventHandler MODIFY_LANDSCAPE_LIST = new WDActionEventHandler(
      "onActionModifyLandscapeList", true, NO_PARAMETERS); //$NON-NLS-1$

  }

  /**
   * Create type safe action object. Direct access to IWDViewController.wdCreateNamedAction().
   */
  public abstract IWDAction wdCreateAction(WDActionEventHandler handler, String message);

  /**
   * Create type safe action object with specified name attribute. Direct access to 
   * IWDViewController.wdCreateNamedAction().
   */
  public abstract IWDAction wdCreateNamedAction(WDActionEventHandler handler, String name,
    String message);

}
