/*
 * Types the context of a view that shows user result records: a root node whose element holds a
 * Caption string, and a child node "UserRecord" whose elements wrap elements of
 * IPublicUserController's UserRecord node. The framework builds nodes and elements through the
 * createNode and doCreateElement overrides, which compare node infos by identity against the
 * delegate's infoContext and infoUserRecord to pick the typed subclass. Because of that, the typed
 * getters here can cast framework results safely only while those two infos stay the ones the
 * delegate holds. The interface also declares the view controller calls: context and API access, a
 * plug handler and action creation.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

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

import java.util.Collections;

public interface IPrivateUserResultDefaultGView  
{

	/**
	 * Returns the root node typed as IContextNode, the entry point to every typed accessor below.
	 */
	public abstract IContextNode wdGetContext();

	/**
	 * Receives the IWDCustomEvent of the plug named in the method; the view implementation
	 * supplies the handling.
	 */
	public abstract void onPlugchangeGraphics(final IWDCustomEvent wdEvent);

	public abstract IWDViewController wdGetAPI();

	public abstract IPublicUserController wdGetUserControllerController();

	/**
	 * Takes a handler of the nested WDActionEventHandler type, whose private constructor means
	 * handler values can only be made inside this interface's own declarations.
	 */
	public abstract IWDAction wdCreateAction(final WDActionEventHandler eventHandler, final String name);

	public abstract IWDAction wdCreateNamedAction(final WDActionEventHandler eventHandler, final String name, final String caption);

	/**
	 * Root context node; its delegate supplies the node infos used to decide which typed node or
	 * element to build.
	 */
	public static class IContextNode extends Node
	{	

		IContextNode(final InternalUserResultDefaultGView delegate, final IGCINodeInfo gen_info, final Node gen_parent)
		{
			super(gen_info, gen_parent);
			gen_delegate = delegate;
		}

		/**
		 * Uses identity (==), not equals, on node infos; any info that matches neither falls back
		 * to the untyped Node default.
		 */
		protected Node createNode(final IGCINodeInfo nodeInfo, final Node parentNode, final NodeElement parentElement)
		{
			if (nodeInfo == gen_delegate.infoContext) return new IContextNode(gen_delegate,nodeInfo,parentNode);
			if (nodeInfo == gen_delegate.infoUserRecord) return new IUserRecordNode(gen_delegate,nodeInfo,parentNode);
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		/**
		 * Only UserRecord elements keep the reference, which becomes their mapped element; the
		 * root element ignores it.
		 */
		protected NodeElement doCreateElement(final IGCINodeInfo nodeInfo, final Object reference)
		{
			if (nodeInfo == gen_delegate.infoContext) return new IContextElement(gen_delegate, nodeInfo);
			if (nodeInfo == gen_delegate.infoUserRecord) return new IUserRecordElement(gen_delegate, nodeInfo, reference);
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI()
		{
			return getContext();
		}

		/**
		 * The cast holds because createElement reaches doCreateElement above, which builds
		 * IContextElement for infoContext.
		 */
		public IContextElement createContextElement()
		{
			return (IContextElement) createElement();
		}

		/**
		 * A null element binds an empty list and so clears the node; otherwise the node holds
		 * exactly that one element.
		 */
		public void bind(final IContextElement nodeElement)
		{
			this.bind(nodeElement==null ? Collections.EMPTY_LIST : Collections.singletonList(nodeElement));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement) getCurrentElement();
		}

		/**
		 * Looks the child up by name once and caches it; if the lookup returns null, nothing is
		 * cached and the next call looks again.
		 */
		public IUserRecordNode nodeUserRecord()
		{
			if(gen_nodeUserRecord == null){
				gen_nodeUserRecord = (IUserRecordNode) getChildNode("UserRecord");
			}
			return gen_nodeUserRecord;
		}

		public IUserRecordElement currentUserRecordElement()
		{
			return (IUserRecordElement) nodeUserRecord().getCurrentElement();
		}

		/**
		 * Builds the element directly with a null reference, so it has no mapped element, unlike
		 * IUserRecordNode.createUserRecordElement, which goes through the child node's
		 * createElement.
		 */
		public IUserRecordElement createUserRecordElement()
		{
			return (IUserRecordElement) doCreateElement(gen_delegate.infoUserRecord, null);
		}

		private InternalUserResultDefaultGView gen_delegate;

		/**
		 * Cache for nodeUserRecord; null until the first successful lookup.
		 */
		private IUserRecordNode gen_nodeUserRecord;

	}

	/**
	 * Element of the root node with one attribute, Caption, accessed through a MappedAttribute
	 * that is created on first use.
	 */
	public static class IContextElement extends NodeElement
	{	

		public IContextElement(final InternalUserResultDefaultGView delegate, final IGCINodeInfo gen_info)
		{
			super(gen_info);
			gen_delegate = delegate;
		}

		/**
		 * Every accessor repeats the null check, so whichever of getCaption, setCaption or the
		 * generic wd methods runs first creates the wrapper.
		 */
		public String getCaption()
		{
			if (_caption == null) {
				_caption = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Caption"), this);
			}
			return _caption.getString();
		}

		public void setCaption(final String newvalue)
		{
			if (_caption == null) {
				_caption = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Caption"), this);
			}
			_caption.setString(newvalue);
		}
		public static final String CAPTION = "Caption";

		/**
		 * Generic access by attribute info: index 0 is Caption and any other index goes to the
		 * superclass.
		 */
		protected Object wdGetObject(IGCIAttributeInfo gen_attrInfo)
		{
			switch (gen_attrInfo.getIndex())
			{
				case 0:
				{
					if (_caption == null) {
						_caption = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Caption"), this);
					}
					return _caption.getObject();
				}
				default:
					return super.wdGetObject(gen_attrInfo);
			}
		}

		/**
		 * Same index dispatch as wdGetObject, writing through the Caption wrapper for index 0.
		 */
		protected void wdSetObject(IGCIAttributeInfo gen_attrInfo, Object newValue)
		{
			switch (gen_attrInfo.getIndex())
			{
				case 0:
				{
					if (_caption == null) {
						_caption = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Caption"), this);
					}
					_caption.setObject(newValue);
					break;
				}
				default:
					super.wdSetObject(gen_attrInfo, newValue);
					break;
			}
		}

		/**
		 * String form of the same dispatch; index 0 returns the Caption string.
		 */
		protected String wdGetString(IGCIAttributeInfo gen_attrInfo)
		{
			switch (gen_attrInfo.getIndex())
			{
				case 0:
				{
					if (_caption == null) {
						_caption = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Caption"), this);
					}
					return _caption.getString();
				}
				default:
					return super.wdGetString(gen_attrInfo);
			}
		}

		/**
		 * Index 0 writes Caption as a string; other indices are left to the superclass.
		 */
		protected void wdSetString(IGCIAttributeInfo gen_attrInfo, String newValue)
		{
			switch (gen_attrInfo.getIndex())
			{
				case 0:
				{
					if (_caption == null) {
						_caption = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("Caption"), this);
					}
					_caption.setString(newValue);
					break;
				}
				default:
					super.wdSetString(gen_attrInfo, newValue);
					break;
			}
		}

		private InternalUserResultDefaultGView gen_delegate;

		/**
		 * Null until one of the accessors above first touches Caption.
		 */
		private MappedAttribute _caption;

	}

	/**
	 * Typed wrapper over the UserRecord child node; the element methods only cast what the base
	 * Node returns.
	 */
	public static class IUserRecordNode extends Node
	{	

		IUserRecordNode(final InternalUserResultDefaultGView delegate, final IGCINodeInfo gen_info, final Node gen_parent)
		{
			super(gen_info, gen_parent);
			gen_delegate = delegate;
		}

		public IUserRecordElement createUserRecordElement()
		{
			return (IUserRecordElement) createElement();
		}

		public void bind(final IUserRecordElement nodeElement)
		{
			this.bind(nodeElement==null ? Collections.EMPTY_LIST : Collections.singletonList(nodeElement));
		}

		public IUserRecordElement currentUserRecordElement()
		{
			return (IUserRecordElement) getCurrentElement();
		}

		/**
		 * Casts the element at the given index; valid indices and out-of-range behaviour come from
		 * Node.getElementAt.
		 */
		public IUserRecordElement getUserRecordElementAt(final int index)
		{
			return (IUserRecordElement) getElementAt(index);
		}

		private InternalUserResultDefaultGView      gen_delegate;
	}

	/**
	 * Element of UserRecord backed by a mapped element; its attributes are reached by position in
	 * the node info, not by name.
	 */
	public static class IUserRecordElement extends MappedNodeElement
	{	

		public IUserRecordElement(final InternalUserResultDefaultGView delegate, final IGCINodeInfo gen_info, final Object gen_mappedElement)
		{
			super(gen_info, gen_mappedElement);
			gen_delegate = delegate;
		}

		/**
		 * Returns the backing element cast to the user controller's type; for an element made with
		 * a null reference there is no backing element.
		 */
		public IPublicUserController.IUserRecordElement mappedUserRecordElement()
		{
			return (IPublicUserController.IUserRecordElement) wdGetMappedElement();
		}

		/**
		 * Position 0 is read as anonymous; if the attribute order in the node info changes, these
		 * getters read the wrong attribute.
		 */
		public int getAnonymous()
		{
			return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setAnonymous(final int newValue)
		{
			wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(0), newValue);
		}
		public static final String ANONYMOUS = "anonymous";

		/**
		 * Position 1, read and written as an int.
		 */
		public int getNamed()
		{
			return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setNamed(final int newValue)
		{
			wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(1), newValue);
		}
		public static final String NAMED = "named";

		/**
		 * Position 2, a string attribute.
		 */
		public String getTimescatter_string()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setTimescatter_string(final String newValue)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), newValue);
		}
		public static final String TIMESCATTER__STRING = "timescatter_string";

		/**
		 * Position 3, a string attribute, not a date type.
		 */
		public String getDateTime()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setDateTime(final String newValue)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), newValue);
		}
		public static final String DATE_TIME = "dateTime";

		private InternalUserResultDefaultGView gen_delegate;
	}
	/**
	 * Typed action handler; only code inside this interface can call the private constructor.
	 */
	final static class WDActionEventHandler extends GCIActionEventHandlerEnum {
		private WDActionEventHandler(String name, boolean hasParameters, Object[] theParameters) {
			super(name,hasParameters,theParameters);
		}
	}

}
