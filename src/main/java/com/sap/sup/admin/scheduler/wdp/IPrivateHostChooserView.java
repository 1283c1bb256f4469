/*
 * Declares the typed controller API and context wrappers for a host selection view: accessors for
 * the view and scheduler component controllers, four action handlers (cancel, select, select all,
 * check empty selection), and typed node and element classes for the root context and its Popup,
 * Host and Ui children. IContextNode is the factory the context framework calls. createNode and
 * doCreateElement compare the node info by reference with the delegate's info objects to choose
 * the typed subclass. Child nodes are looked up by name on first use and then cached. Popup and
 * Host elements are mapped to scheduler component elements, while Ui values are computed by the
 * delegate on every read and cannot be set.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.Collections;

public interface IPrivateHostChooserView
{

	public IWDViewController wdGetAPI();

	/**
	 * Returns the root node already typed, so callers reach the Popup, Host and Ui children and
	 * their elements without casting.
	 */
	public IPrivateHostChooserView.IContextNode wdGetContext();

	public void onActionCancel( IWDCustomEvent wdEvent );

	public void onActionSelect( IWDCustomEvent wdEvent );

	public void onActionSelectAll( IWDCustomEvent wdEvent );

	public void onActionCheckEmptySelection( IWDCustomEvent wdEvent );

	public IPublicSchedulerComp wdGetSchedulerCompController();

	public IWDAction wdGetCancelAction();

	public IWDAction wdGetSelectAction();

	public IWDAction wdGetSelectAllAction();

	public IWDAction wdGetCheckEmptySelectionAction();

	/**
	 * Creates an action bound to one of the handler constants in WDActionEventHandler below; the
	 * named variant also takes an action name.
	 */
	public IWDAction wdCreateAction(WDActionEventHandler actionHandler, String actionId);

	public IWDAction wdCreateNamedAction(WDActionEventHandler actionHandler, String actionId, String actionName);

	// <ssdoc> packageScope
	public class IContextNode extends Node 
	{
		/**
		 * Supplies the node info objects matched by identity in the factory methods below.
		 */
		private InternalHostChooserView gen_delegate;

		/**
		 * Cached child node; it stays null until nodePopup first runs, and that lookup result is
		 * reused afterwards, including a null result.
		 */
		private IPopupNode gen_nodePopup;

		private IHostNode gen_nodeHost;

		private IUiNode gen_nodeUi;

		IContextNode(InternalHostChooserView delegate, IGCINodeInfo nodeInfo, Node parent) 
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		@Override
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			// Node infos are compared with ==, so only the exact info objects held by the delegate
			// produce a typed class; any other info falls through to the base Node behaviour at
			// the end.
			if (nodeInfo == gen_delegate.infoContext)
			{
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoPopup)
			{
				return new IPopupNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoHost)
			{
				return new IHostNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoUi)
			{
				return new IUiNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		@Override
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
		{
			if (nodeInfo == gen_delegate.infoContext)
			{
				// The root and Ui elements ignore reference because they hold or compute their own
				// values, while Popup and Host pass it on as the element they are mapped to.
				return new IContextElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoPopup)
			{
				return new IPopupElement(gen_delegate, nodeInfo, reference);
			}
			if (nodeInfo == gen_delegate.infoHost)
			{
				return new IHostElement(gen_delegate, nodeInfo, reference);
			}
			if (nodeInfo == gen_delegate.infoUi)
			{
				return new IUiElement(gen_delegate, nodeInfo);
			}
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI() {
			 return getContext();
		}

		public IContextElement createContextElement() 
		{
			return (IContextElement) createElement();
		}

		public void bind(IContextElement element) 
		{
			// A null element binds an empty list, which leaves the node with no elements;
			// otherwise the node holds exactly this one element.
			bind((element == null) ? Collections.EMPTY_LIST: Collections.singletonList(element));
		}

		public IContextElement currentContextElement() 
		{
			return (IContextElement) getCurrentElement();
		}

		public IPopupNode nodePopup() 
		{
			if (gen_nodePopup == null)
			{
				// The cast only succeeds when createNode above built this child for the delegate's
				// Popup info.
				gen_nodePopup = ((IPopupNode) getChildNode("Popup"));
			}
			return gen_nodePopup;
		}

		public IPopupElement currentPopupElement() 
		{
			return (IPopupElement) nodePopup().getCurrentElement();
		}

		public IPopupElement createPopupElement() 
		{
			// Builds the element through this node's own factory with the Popup info and a null
			// reference, instead of calling createElement on the Popup node.
			return (IPopupElement) doCreateElement(gen_delegate.infoPopup, null);
		}

		public IHostNode nodeHost() 
		{
			if (gen_nodeHost == null)
			{
				gen_nodeHost = ((IHostNode) getChildNode("Host"));
			}
			return gen_nodeHost;
		}

		public IHostElement currentHostElement() 
		{
			return (IHostElement) nodeHost().getCurrentElement();
		}

		public IHostElement createHostElement() 
		{
			return (IHostElement) doCreateElement(gen_delegate.infoHost, null);
		}

		public IUiNode nodeUi() 
		{
			if (gen_nodeUi == null)
			{
				gen_nodeUi = ((IUiNode) getChildNode("Ui"));
			}
			return gen_nodeUi;
		}

		public IUiElement currentUiElement() 
		{
			return (IUiElement) nodeUi().getCurrentElement();
		}

		public IUiElement createUiElement() 
		{
			return (IUiElement) doCreateElement(gen_delegate.infoUi, null);
		}

	} // end of IContextNode
	// </ssdoc>


	// <ssdoc> packageScope
	public class IContextElement extends NodeElement 
	{
		/**
		 * Name of the root node's single attribute, which the switches below handle as attribute
		 * index 0.
		 */
		public final static String SELECT_ALL = "SelectAll";

		private InternalHostChooserView gen_delegate;

		/**
		 * Backing value for attribute index 0; it starts as false.
		 */
		private boolean _selectAll;


		public IContextElement( InternalHostChooserView delegate, IGCINodeInfo info )
		{
				super(info);
				gen_delegate = delegate;
		}

		public boolean getSelectAll() 
		{
			return _selectAll;
		}

		public void setSelectAll(boolean value) 
		{
			_selectAll = value;
			// Reports attribute index 0 as changed only after the field has been updated.
			changed(0);
		}

		@Override
		protected Object wdGetObject(IGCIAttributeInfo info) 
		{
			// The generic accessors dispatch on attribute index: 0 is SelectAll, and any other
			// index goes to the superclass.
			switch (info.getIndex())
			{
				case 0:
					return new Boolean(_selectAll);
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(IGCIAttributeInfo info, Object value) 
		{
			switch (info.getIndex())
			{
				case 0:
					// The value must be a non-null Boolean; null fails with a NullPointerException
					// and any other type with a ClassCastException.
					_selectAll = ((Boolean)value).booleanValue();
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected boolean wdGetBoolean(IGCIAttributeInfo info) 
		{
			switch (info.getIndex())
			{
				case 0:
					return _selectAll;
				default:
					return super.wdGetBoolean(info);
			}
		}

		@Override
		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value) 
		{
			switch (info.getIndex())
			{
				case 0:
					_selectAll = value;
					changed(info);
					break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

	} // end of IContextElement
	// </ssdoc>


	// <ssdoc> packageScope
	public class IPopupNode extends Node 
	{
		private InternalHostChooserView gen_delegate;

		IPopupNode(InternalHostChooserView delegate, IGCINodeInfo nodeInfo, Node parent) 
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
			// Same null handling as the root bind: null clears the node, and any other element
			// becomes its only element.
			bind((element == null) ? Collections.EMPTY_LIST: Collections.singletonList(element));
		}

		public IPopupElement currentPopupElement() 
		{
			return (IPopupElement) getCurrentElement();
		}

	} // end of IPopupNode
	// </ssdoc>


	// <ssdoc> packageScope
	public class IPopupElement extends MappedNodeElement 
	{
		/**
		 * Name of attribute index 0, which getInstance and setInstance read and write through the
		 * generic object accessors.
		 */
		public final static String INSTANCE = "Instance";

		private InternalHostChooserView gen_delegate;

		public IPopupElement(InternalHostChooserView delegate, IGCINodeInfo info, Object reference) 
		{
			super(info, reference);
			gen_delegate = delegate;
		}

		/**
		 * Returns the element this one is mapped to, typed as the scheduler component's Popup
		 * element.
		 */
		public IPublicSchedulerComp.IPopupElement mappedPopupElement()
		{
			return (IPublicSchedulerComp.IPopupElement) wdGetMappedElement();
		}

		public IWDWindow getInstance() 
		{
			// Reads attribute index 0 through the node info and casts the result to a window.
			return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setInstance(IWDWindow value) 
		{
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

	} // end of IPopupElement
	// </ssdoc>


	// <ssdoc> packageScope
	public class IHostNode extends Node 
	{
		private InternalHostChooserView gen_delegate;

		IHostNode(InternalHostChooserView delegate, IGCINodeInfo nodeInfo, Node parent) 
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IHostElement createHostElement() 
		{
			return (IHostElement) createElement();
		}

		public void bind(IHostElement element) 
		{
			// Null binds an empty list; any other element becomes the single Host element.
			bind((element == null) ? Collections.EMPTY_LIST: Collections.singletonList(element));
		}

		public IHostElement currentHostElement() 
		{
			return (IHostElement) getCurrentElement();
		}

		/**
		 * Casts the element found at the given position to the typed Host element.
		 */
		public IHostElement getHostElementAt(int index) 
		{
			return (IHostElement) getElementAt(index);
		}

	} // end of IHostNode
	// </ssdoc>


	// <ssdoc> packageScope
	public class IHostElement extends MappedNodeElement 
	{
		public final static String NAME = "Name";

		private InternalHostChooserView gen_delegate;

		public IHostElement(InternalHostChooserView delegate, IGCINodeInfo info, Object reference) 
		{
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicSchedulerComp.IHostElement mappedHostElement()
		{
			return (IPublicSchedulerComp.IHostElement) wdGetMappedElement();
		}

		public String getName() 
		{
			// Reads attribute index 0, the Name attribute, as a string through the node info.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setName(String value) 
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

	} // end of IHostElement
	// </ssdoc>


	// <ssdoc> packageScope
	public class IUiNode extends Node 
	{
		private InternalHostChooserView gen_delegate;

		IUiNode(InternalHostChooserView delegate, IGCINodeInfo nodeInfo, Node parent) 
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IUiElement createUiElement() 
		{
			return (IUiElement) createElement();
		}

		public void bind(IUiElement element) 
		{
			// Null binds an empty list; any other element becomes the single Ui element.
			bind((element == null) ? Collections.EMPTY_LIST: Collections.singletonList(element));
		}

		public IUiElement currentUiElement() 
		{
			return (IUiElement) getCurrentElement();
		}

	} // end of IUiNode
	// </ssdoc>


	// <ssdoc> packageScope
	public class IUiElement extends NodeElement 
	{
		/**
		 * SELECT is attribute index 0 and SELECT_ALL is index 1 in the switches below.
		 */
		public final static String SELECT = "Select";

		public final static String SELECT_ALL = "SelectAll";

		private InternalHostChooserView gen_delegate;

		public IUiElement( InternalHostChooserView delegate, IGCINodeInfo info )
		{
				super(info);
				gen_delegate = delegate;
		}

		public boolean getSelect() 
		{
			// Nothing is stored here: each read asks the delegate to compute the value for this
			// element.
			return gen_delegate.getUiSelect(this);
		}

		public void setSelect(boolean value) 
		{
			// Both Ui attributes are read only, and every write path for indexes 0 and 1,
			// including wdSetObject and wdSetBoolean, ends in this exception.
			throw new WDRuntimeException("attribute Select is read only");
		}

		public boolean getSelectAll() 
		{
			return gen_delegate.getUiSelectAll(this);
		}

		public void setSelectAll(boolean value) 
		{
			throw new WDRuntimeException("attribute SelectAll is read only");
		}

		@Override
		protected Object wdGetObject(IGCIAttributeInfo info) 
		{
			switch (info.getIndex())
			{
				case 0:
					// Boxes the delegate's computed value anew on each call.
					return new Boolean(gen_delegate.getUiSelect(this));
				case 1:
					return new Boolean(gen_delegate.getUiSelectAll(this));
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(IGCIAttributeInfo info, Object value) 
		{
			switch (info.getIndex())
			{
				case 0:
					// The value is unboxed before the throwing setter runs, so a null value fails
					// with a NullPointerException first.
					setSelect(((Boolean)value).booleanValue());
					break;
				case 1:
					setSelectAll(((Boolean)value).booleanValue());
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected boolean wdGetBoolean(IGCIAttributeInfo info) 
		{
			switch (info.getIndex())
			{
				case 0:
					return gen_delegate.getUiSelect(this);
				case 1:
					return gen_delegate.getUiSelectAll(this);
				default:
					return super.wdGetBoolean(info);
			}
		}

		@Override
		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value) 
		{
			switch (info.getIndex())
			{
				case 0:
					setSelect(value);
					break;
				case 1:
					setSelectAll(value);
					break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

	} // end of IUiElement
	// </ssdoc>



	// <ssdoc> packageScope
	public final static class WDActionEventHandler extends GCIActionEventHandlerEnum
	{

		/**
		 * Each constant pairs a handler method name with validation turned on and no declared
		 * parameters; the names match the four onAction methods at the top of this interface.
		 */
		public static final WDActionEventHandler CANCEL = new WDActionEventHandler("onActionCancel",true,NO_PARAMETERS);
		public static final WDActionEventHandler SELECT = new WDActionEventHandler("onActionSelect",true,NO_PARAMETERS);
		public static final WDActionEventHandler SELECT_ALL = new WDActionEventHandler("onActionSelectAll",true,NO_PARAMETERS);
		public static final WDActionEventHandler CHECK_EMPTY_SELECTION = new WDActionEventHandler("onActionCheckEmptySelection",true,NO_PARAMETERS);
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
		super(value, isValidating, declaredParameters);
	}
	}
	// </ssdoc>

}
