/*
 * Defines the public face of a controller whose three operations fill the lists of landscapes: one
 * per solution for the CC list, one per solution for the FV list, and one, selected by a
 * main-solution flag, for the compare list. Its context has a root node with three child list
 * nodes, FVLandscapeList, CCLandscapeList and CompareLandscapeList. Each child holds elements that
 * carry one string attribute, Landscape. The root node creates the matching typed node or element
 * by testing node info identity against the delegate's fields. Each child node is fetched by name
 * the first time it is asked for and cached after that.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Public interface of the LandscapeCust controller.
 */
public interface IPublicLandscapeCust
{

	public IWDController wdGetAPI();

	public IContextNode wdGetContext();

	public void buildCCLandscapeList(String solution);
	public void buildFVLandscapeList(String solution);
	public void buildCompareLandscapeList(boolean mainSol);

	/**
	 * Typed root node. Typed children and elements are chosen by comparing node info against the
	 * delegate's four info fields.
	 */
	class IContextNode extends Node
	{
		private InternalLandscapeCust gen_delegate;

		IContextNode(InternalLandscapeCust delegate, IGCINodeInfo nodeInfo,Node parent)
		{
			super(nodeInfo,parent);
			gen_delegate=delegate;
		}
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			// Each branch uses reference equality against one delegate field, so only the
			// delegate's own info objects lead to the typed classes; because the infos differ, the
			// order of the branches does not matter.
			if(nodeInfo==gen_delegate.infoContext)
				return new IContextNode(gen_delegate, nodeInfo, parentNode);

			else if(nodeInfo==gen_delegate.infoFVLandscapeList)
				return new IFVLandscapeListNode(gen_delegate, nodeInfo, parentNode);

			else if(nodeInfo==gen_delegate.infoCCLandscapeList)
				return new ICCLandscapeListNode(gen_delegate, nodeInfo, parentNode);

			else if(nodeInfo==gen_delegate.infoCompareLandscapeList)
				return new ICompareLandscapeListNode(gen_delegate, nodeInfo, parentNode);

			// Node info that matches none of the four delegate fields produces a plain framework
			// node.
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo,Object reference)
		{
			if(nodeInfo==gen_delegate.infoContext)
				return new IContextElement(gen_delegate, nodeInfo);

			else if(nodeInfo==gen_delegate.infoFVLandscapeList)
				return new IFVLandscapeListElement(gen_delegate, nodeInfo);

			else if(nodeInfo==gen_delegate.infoCCLandscapeList)
				return new ICCLandscapeListElement(gen_delegate, nodeInfo);

			else if(nodeInfo==gen_delegate.infoCompareLandscapeList)
				return new ICompareLandscapeListElement(gen_delegate, nodeInfo);

			// Likewise, an unknown node info yields the framework's default element.
			return super.doCreateElement(nodeInfo,reference);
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
			// Passing null binds an empty list and so clears the root; a non-null element becomes
			// its single entry.
			bind(element==null? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement) getCurrentElement();
		}

		private IFVLandscapeListNode gen_nodeFVLandscapeList;

		public IFVLandscapeListNode nodeFVLandscapeList()
		{
			// The lookup uses the literal "FVLandscapeList"; the result is cached, so later calls
			// skip getChildNode and keep returning the node found first.
			if (gen_nodeFVLandscapeList==null) gen_nodeFVLandscapeList = (IFVLandscapeListNode) getChildNode("FVLandscapeList");
			return gen_nodeFVLandscapeList;
		}

		public IFVLandscapeListElement currentFVLandscapeListElement()
		{
			return (IFVLandscapeListElement)nodeFVLandscapeList().getCurrentElement();
		}

		public IFVLandscapeListElement createFVLandscapeListElement()
		{
			// The element is built directly from the FV list node info with no reference object,
			// instead of through the child node's createElement.
			return (IFVLandscapeListElement)doCreateElement(gen_delegate.infoFVLandscapeList,null);
		}

		private ICCLandscapeListNode gen_nodeCCLandscapeList;

		public ICCLandscapeListNode nodeCCLandscapeList()
		{
			// Same lazy lookup as for the FV list, keyed by the name "CCLandscapeList".
			if (gen_nodeCCLandscapeList==null) gen_nodeCCLandscapeList = (ICCLandscapeListNode) getChildNode("CCLandscapeList");
			return gen_nodeCCLandscapeList;
		}

		public ICCLandscapeListElement currentCCLandscapeListElement()
		{
			return (ICCLandscapeListElement)nodeCCLandscapeList().getCurrentElement();
		}

		public ICCLandscapeListElement createCCLandscapeListElement()
		{
			// Mirrors the FV factory above, using the CC list node info.
			return (ICCLandscapeListElement)doCreateElement(gen_delegate.infoCCLandscapeList,null);
		}

		private ICompareLandscapeListNode gen_nodeCompareLandscapeList;

		public ICompareLandscapeListNode nodeCompareLandscapeList()
		{
			// Cached lookup of the child named "CompareLandscapeList"; if the name differs from
			// the declared child name, the cast operates on whatever getChildNode returns.
			if (gen_nodeCompareLandscapeList==null) gen_nodeCompareLandscapeList = (ICompareLandscapeListNode) getChildNode("CompareLandscapeList");
			return gen_nodeCompareLandscapeList;
		}

		public ICompareLandscapeListElement currentCompareLandscapeListElement()
		{
			return (ICompareLandscapeListElement)nodeCompareLandscapeList().getCurrentElement();
		}

		public ICompareLandscapeListElement createCompareLandscapeListElement()
		{
			// Mirrors the other two factories, using the compare list node info.
			return (ICompareLandscapeListElement)doCreateElement(gen_delegate.infoCompareLandscapeList,null);
		}

	}

	class IContextElement extends NodeElement
	{
		private InternalLandscapeCust gen_delegate;

		public IContextElement(InternalLandscapeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

	}

	/**
	 * Typed node for the FV landscape list; every method narrows the framework's result to the FV
	 * element class.
	 */
	class IFVLandscapeListNode extends Node
	{
		private InternalLandscapeCust gen_delegate;

		IFVLandscapeListNode(InternalLandscapeCust delegate, IGCINodeInfo nodeInfo,Node parent)
		{
			super(nodeInfo,parent);
			gen_delegate = delegate;
		}

		public IFVLandscapeListElement createFVLandscapeListElement()
		{
			return (IFVLandscapeListElement)createElement();
		}

		public void bind(IFVLandscapeListElement element)
		{
			// Null clears the list; otherwise the list holds only this element.
			bind(element==null? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IFVLandscapeListElement currentFVLandscapeListElement()
		{
			return (IFVLandscapeListElement) getCurrentElement();
		}

		public IFVLandscapeListElement getFVLandscapeListElementAt(int index)
		{
			// Bounds handling is left to getElementAt; this method adds only the cast.
			return (IFVLandscapeListElement) getElementAt(index);
		}
	}

	/**
	 * FV list row holding a single Landscape string at attribute index 0.
	 */
	class IFVLandscapeListElement extends NodeElement
	{
		private InternalLandscapeCust gen_delegate;
		public IFVLandscapeListElement(InternalLandscapeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public static final String LANDSCAPE = "Landscape";
		private String _landscape;

		//_landscape
		public String getLandscape()
		{
			return _landscape;
		}

		public void setLandscape(String value)
		{
			_landscape=value;
			// Reports the change under index 0, the same index the switch statements below map to
			// _landscape.
			changed(0);
		}



		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			// Only index 0 is handled here; any other index goes to the superclass.
			switch(info.getIndex())
			{
				case 0: return _landscape;

				default: return super.wdGetObject(info);
			}
		}

		protected void wdSetObject(IGCIAttributeInfo info,Object value)
		{
			switch(info.getIndex())
			{
				// A value that is not a String throws ClassCastException before anything is
				// assigned.
				case 0: _landscape = (String) value;
						changed(info);
						break;

				default: super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0: return _landscape;

				default: return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info,String value)
		{
			switch(info.getIndex())
			{
				case 0: _landscape = value;
						changed(info);
						break;

				default: super.wdSetString(info, value);
			}
		}



	}

	/**
	 * CC list node, identical in form to the FV node but typed to CC elements.
	 */
	class ICCLandscapeListNode extends Node
	{
		private InternalLandscapeCust gen_delegate;

		ICCLandscapeListNode(InternalLandscapeCust delegate, IGCINodeInfo nodeInfo,Node parent)
		{
			super(nodeInfo,parent);
			gen_delegate = delegate;
		}

		public ICCLandscapeListElement createCCLandscapeListElement()
		{
			return (ICCLandscapeListElement)createElement();
		}

		public void bind(ICCLandscapeListElement element)
		{
			// Null clears the list; otherwise the list holds only this element.
			bind(element==null? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ICCLandscapeListElement currentCCLandscapeListElement()
		{
			return (ICCLandscapeListElement) getCurrentElement();
		}

		public ICCLandscapeListElement getCCLandscapeListElementAt(int index)
		{
			return (ICCLandscapeListElement) getElementAt(index);
		}
	}

	/**
	 * CC list row with a single Landscape attribute at index 0, handled the same way as the FV
	 * row.
	 */
	class ICCLandscapeListElement extends NodeElement
	{
		private InternalLandscapeCust gen_delegate;
		public ICCLandscapeListElement(InternalLandscapeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public static final String LANDSCAPE = "Landscape";
		private String _landscape;

		//_landscape
		public String getLandscape()
		{
			return _landscape;
		}

		public void setLandscape(String value)
		{
			_landscape=value;
			// Index 0 here must stay in step with case 0 in the accessors below.
			changed(0);
		}



		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0: return _landscape;

				default: return super.wdGetObject(info);
			}
		}

		protected void wdSetObject(IGCIAttributeInfo info,Object value)
		{
			switch(info.getIndex())
			{
				// The cast rejects non-String values before the field changes.
				case 0: _landscape = (String) value;
						changed(info);
						break;

				default: super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0: return _landscape;

				default: return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info,String value)
		{
			switch(info.getIndex())
			{
				case 0: _landscape = value;
						changed(info);
						break;

				default: super.wdSetString(info, value);
			}
		}



	}

	/**
	 * Compare list node, typed to compare elements but otherwise matching the FV and CC nodes.
	 */
	class ICompareLandscapeListNode extends Node
	{
		private InternalLandscapeCust gen_delegate;

		ICompareLandscapeListNode(InternalLandscapeCust delegate, IGCINodeInfo nodeInfo,Node parent)
		{
			super(nodeInfo,parent);
			gen_delegate = delegate;
		}

		public ICompareLandscapeListElement createCompareLandscapeListElement()
		{
			return (ICompareLandscapeListElement)createElement();
		}

		public void bind(ICompareLandscapeListElement element)
		{
			// Null clears the list; otherwise the list holds only this element.
			bind(element==null? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ICompareLandscapeListElement currentCompareLandscapeListElement()
		{
			return (ICompareLandscapeListElement) getCurrentElement();
		}

		public ICompareLandscapeListElement getCompareLandscapeListElementAt(int index)
		{
			return (ICompareLandscapeListElement) getElementAt(index);
		}
	}

	/**
	 * Compare list row with a single Landscape attribute at index 0.
	 */
	class ICompareLandscapeListElement extends NodeElement
	{
		private InternalLandscapeCust gen_delegate;
		public ICompareLandscapeListElement(InternalLandscapeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public static final String LANDSCAPE = "Landscape";
		private String _landscape;

		//_landscape
		public String getLandscape()
		{
			return _landscape;
		}

		public void setLandscape(String value)
		{
			_landscape=value;
			// Index 0 must stay in step with case 0 in the accessors below.
			changed(0);
		}



		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0: return _landscape;

				default: return super.wdGetObject(info);
			}
		}

		protected void wdSetObject(IGCIAttributeInfo info,Object value)
		{
			switch(info.getIndex())
			{
				// Same rule as the other rows: only a String is accepted, and the change is
				// reported after the assignment.
				case 0: _landscape = (String) value;
						changed(info);
						break;

				default: super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0: return _landscape;

				default: return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info,String value)
		{
			switch(info.getIndex())
			{
				case 0: _landscape = value;
						changed(info);
						break;

				default: super.wdSetString(info, value);
			}
		}



	}


}
