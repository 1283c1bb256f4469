/*
 * Describes a controller whose typed context has four child list nodes, SolutionList and three
 * landscape lists. Its operations build the solution and landscape lists, set a default solution,
 * and delete a solution or a landscape. The root IContextNode is the factory: the framework hands
 * it a node info, which it compares by identity with the five infos held by the
 * InternalLandscapeCust delegate before constructing the matching typed node or element. Each
 * child node is fetched by name on first access and cached on the root. Every list element stores
 * one string attribute at index 0, Solution or Landscape, and serves it through index switches.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicLandscapeCust
{
	public IWDController wdGetAPI();
	public IContextNode wdGetContext();


	public void buildLandscapeList(String solution);

	public void buildSolutionList();

	public void updateDefaultSolution(String solution);

	public void deleteLandscape(String solution, String landscape);

	public void deleteSolution(String solution);

	/**
	 * Root node holding the delegate and four lazily filled child caches, one per child node name.
	 */
	public static class IContextNode extends Node
	{
		private InternalLandscapeCust gen_delegate;
		/**
		 * Each cache stays null until its own accessor runs. An accessor assigns only its own
		 * field, so looking up one child leaves the other three caches empty.
		 */
		private ISolutionListNode gen_nodeSolutionList;
		private ILandscapeListNode gen_nodeLandscapeList;
		private ILandscapeList2Node gen_nodeLandscapeList2;
		private ILandscapeList1Node gen_nodeLandscapeList1;



		IContextNode(InternalLandscapeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		/**
		 * Five identity checks run in a fixed order and the first exact match wins. An info not
		 * held by the delegate goes to the base class. If a branch here is dropped, that child is
		 * built as a base Node, and the cast in its accessor throws ClassCastException.
		 */
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			if (nodeInfo == gen_delegate.infoContext)
			{
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoSolutionList)
			{
				return new ISolutionListNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoLandscapeList)
			{
				return new ILandscapeListNode(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoLandscapeList2)
			{
				return new ILandscapeList2Node(gen_delegate, nodeInfo, parentNode);
			}
			if (nodeInfo == gen_delegate.infoLandscapeList1)
			{
				return new ILandscapeList1Node(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		/**
		 * Mirrors createNode for elements, so both methods need the same branches. The reference
		 * argument is forwarded only to the base class.
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
		{
			if (nodeInfo == gen_delegate.infoContext)
			{
				return new IContextElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoSolutionList)
			{
				return new ISolutionListElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoLandscapeList)
			{
				return new ILandscapeListElement(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoLandscapeList2)
			{
				return new ILandscapeList2Element(gen_delegate, nodeInfo);
			}
			if (nodeInfo == gen_delegate.infoLandscapeList1)
			{
				return new ILandscapeList1Element(gen_delegate, nodeInfo);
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
			// A null element binds an empty list, clearing the root's elements. A non-null element
			// is bound as a one-element list.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement)getCurrentElement();
		}

		/**
		 * The first call fetches the child named "SolutionList" and caches it. The string must
		 * match the child's name in the node info. A null result is not cached, so the lookup
		 * repeats on every later call.
		 */
		public ISolutionListNode nodeSolutionList()
		{
			if (gen_nodeSolutionList == null)
			{
				gen_nodeSolutionList = (ISolutionListNode)getChildNode("SolutionList");
			}
			return gen_nodeSolutionList;
		}

		public ISolutionListElement currentSolutionListElement()
		{
			// Throws NullPointerException when the child lookup yields null; the same holds for
			// the three landscape current-element helpers below.
			return nodeSolutionList().currentSolutionListElement();
		}

		public ISolutionListElement createSolutionListElement()
		{
			// Builds a SolutionList element straight from the root's factory with a null reference
			// instead of through the child node's createElement. Nothing in this method attaches
			// the element to any node.
			return (ISolutionListElement)doCreateElement(gen_delegate.infoSolutionList, null);
		}

		public ILandscapeListNode nodeLandscapeList()
		{
			if (gen_nodeLandscapeList == null)
			{
				// Uses the same lazy pattern with the name "LandscapeList". A wrong name would
				// leave the cache null, or fail the cast if it names a node of another type.
				gen_nodeLandscapeList = (ILandscapeListNode)getChildNode("LandscapeList");
			}
			return gen_nodeLandscapeList;
		}

		public ILandscapeListElement currentLandscapeListElement()
		{
			return nodeLandscapeList().currentLandscapeListElement();
		}

		public ILandscapeListElement createLandscapeListElement()
		{
			// Constructs the element directly, like the other create helpers on the root.
			return (ILandscapeListElement)doCreateElement(gen_delegate.infoLandscapeList, null);
		}

		public ILandscapeList2Node nodeLandscapeList2()
		{
			if (gen_nodeLandscapeList2 == null)
			{
				// Caches "LandscapeList2" separately from the other two landscape nodes, because
				// each name maps to its own typed class.
				gen_nodeLandscapeList2 = (ILandscapeList2Node)getChildNode("LandscapeList2");
			}
			return gen_nodeLandscapeList2;
		}

		public ILandscapeList2Element currentLandscapeList2Element()
		{
			return nodeLandscapeList2().currentLandscapeList2Element();
		}

		public ILandscapeList2Element createLandscapeList2Element()
		{
			return (ILandscapeList2Element)doCreateElement(gen_delegate.infoLandscapeList2, null);
		}

		public ILandscapeList1Node nodeLandscapeList1()
		{
			if (gen_nodeLandscapeList1 == null)
			{
				// Caches "LandscapeList1". Its field is independent of gen_nodeLandscapeList and
				// gen_nodeLandscapeList2.
				gen_nodeLandscapeList1 = (ILandscapeList1Node)getChildNode("LandscapeList1");
			}
			return gen_nodeLandscapeList1;
		}

		public ILandscapeList1Element currentLandscapeList1Element()
		{
			return nodeLandscapeList1().currentLandscapeList1Element();
		}

		public ILandscapeList1Element createLandscapeList1Element()
		{
			return (ILandscapeList1Element)doCreateElement(gen_delegate.infoLandscapeList1, null);
		}
	}

	public static class IContextElement extends NodeElement
	{
		private InternalLandscapeCust gen_delegate;

		public IContextElement(InternalLandscapeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}
	}

	/**
	 * Typed wrapper for the solution list. Every accessor casts the base result, so an element of
	 * another class in this node would make them throw ClassCastException.
	 */
	public static class ISolutionListNode extends Node
	{
		private InternalLandscapeCust gen_delegate;


		ISolutionListNode(InternalLandscapeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ISolutionListElement createSolutionListElement()
		{
			return (ISolutionListElement)createElement();
		}

		/**
		 * Null binds an empty list, so the node holds no solutions; otherwise exactly one element
		 * is bound.
		 */
		public void bind(ISolutionListElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ISolutionListElement currentSolutionListElement()
		{
			return (ISolutionListElement)getCurrentElement();
		}

		/**
		 * Casts the element at the given position. Range handling is left to the base
		 * getElementAt.
		 */
		public ISolutionListElement getSolutionListElementAt(int index)
		{
			return (ISolutionListElement)getElementAt(index);
		}
	}

	/**
	 * Holds a single Solution string at attribute index 0.
	 */
	public static class ISolutionListElement extends NodeElement
	{
		private InternalLandscapeCust gen_delegate;
		public static final String SOLUTION = "Solution";
		private String _solution;

		public ISolutionListElement(InternalLandscapeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public String getSolution()
		{
			return _solution;
		}

		public void setSolution(String value)
		{
			_solution = value;
			// Index 0 is the same index the switches below map to _solution.
			changed(0);
		}

		/**
		 * Index 0 returns _solution. Any other index goes to the base class, since this element
		 * has only one attribute of its own.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex()) {
				case 0:
					return _solution;
			}
			return super.wdGetObject(info);
		}

		/**
		 * A non-String value at index 0 throws ClassCastException, while null is stored as is. The
		 * field is set before changed(info) runs.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex()) {
				case 0:
					_solution = (String)value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex()) {
				case 0:
					return _solution;
			}
			return super.wdGetString(info);
		}

		/**
		 * Same as wdSetObject but without a cast; other indexes are handed to the base class.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex()) {
				case 0:
					_solution = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Typed wrapper for the LandscapeList node. Its accessors cast to ILandscapeListElement only,
	 * not to the other landscape element classes.
	 */
	public static class ILandscapeListNode extends Node
	{
		private InternalLandscapeCust gen_delegate;


		ILandscapeListNode(InternalLandscapeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ILandscapeListElement createLandscapeListElement()
		{
			return (ILandscapeListElement)createElement();
		}

		/**
		 * Null clears the node by binding an empty list; a non-null element becomes the only
		 * element.
		 */
		public void bind(ILandscapeListElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ILandscapeListElement currentLandscapeListElement()
		{
			return (ILandscapeListElement)getCurrentElement();
		}

		public ILandscapeListElement getLandscapeListElementAt(int index)
		{
			return (ILandscapeListElement)getElementAt(index);
		}
	}

	/**
	 * Its LANDSCAPE constant has the same value as in the other two landscape element classes. The
	 * classes are still distinct, so an element of one cannot be cast to another.
	 */
	public static class ILandscapeListElement extends NodeElement
	{
		private InternalLandscapeCust gen_delegate;
		public static final String LANDSCAPE = "Landscape";
		private String _landscape;

		public ILandscapeListElement(InternalLandscapeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public String getLandscape()
		{
			return _landscape;
		}

		public void setLandscape(String value)
		{
			_landscape = value;
			// Reports index 0, matching the index the switches use for _landscape.
			changed(0);
		}

		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex()) {
				case 0:
					return _landscape;
			}
			return super.wdGetObject(info);
		}

		/**
		 * At index 0 a non-String value throws ClassCastException. Other indexes are delegated to
		 * the base class.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex()) {
				case 0:
					_landscape = (String)value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex()) {
				case 0:
					return _landscape;
			}
			return super.wdGetString(info);
		}

		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex()) {
				case 0:
					_landscape = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Typed wrapper for LandscapeList2. Its elements are created by the root's factory only when
	 * the info is infoLandscapeList2.
	 */
	public static class ILandscapeList2Node extends Node
	{
		private InternalLandscapeCust gen_delegate;


		ILandscapeList2Node(InternalLandscapeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ILandscapeList2Element createLandscapeList2Element()
		{
			return (ILandscapeList2Element)createElement();
		}

		/**
		 * Null binds an empty list; otherwise a one-element list is bound.
		 */
		public void bind(ILandscapeList2Element element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ILandscapeList2Element currentLandscapeList2Element()
		{
			return (ILandscapeList2Element)getCurrentElement();
		}

		public ILandscapeList2Element getLandscapeList2ElementAt(int index)
		{
			return (ILandscapeList2Element)getElementAt(index);
		}
	}

	/**
	 * Holds one Landscape string at attribute index 0, kept apart from the LandscapeList and
	 * LandscapeList1 elements.
	 */
	public static class ILandscapeList2Element extends NodeElement
	{
		private InternalLandscapeCust gen_delegate;
		public static final String LANDSCAPE = "Landscape";
		private String _landscape;

		public ILandscapeList2Element(InternalLandscapeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public String getLandscape()
		{
			return _landscape;
		}

		public void setLandscape(String value)
		{
			_landscape = value;
			// Index 0 is the only attribute index this class handles itself.
			changed(0);
		}

		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex()) {
				case 0:
					return _landscape;
			}
			return super.wdGetObject(info);
		}

		/**
		 * Index 0 casts to String and throws ClassCastException on other types; null is accepted.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex()) {
				case 0:
					_landscape = (String)value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex()) {
				case 0:
					return _landscape;
			}
			return super.wdGetString(info);
		}

		/**
		 * Stores the string at index 0 and reports changed(info); all other indexes go to the base
		 * class.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex()) {
				case 0:
					_landscape = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Typed wrapper for LandscapeList1, the last of the four child nodes the root factory can
	 * build.
	 */
	public static class ILandscapeList1Node extends Node
	{
		private InternalLandscapeCust gen_delegate;


		ILandscapeList1Node(InternalLandscapeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ILandscapeList1Element createLandscapeList1Element()
		{
			return (ILandscapeList1Element)createElement();
		}

		/**
		 * Null binds an empty list; a non-null element is bound as the single element.
		 */
		public void bind(ILandscapeList1Element element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ILandscapeList1Element currentLandscapeList1Element()
		{
			return (ILandscapeList1Element)getCurrentElement();
		}

		/**
		 * Casts the element at the index; out-of-range handling comes from the base getElementAt.
		 */
		public ILandscapeList1Element getLandscapeList1ElementAt(int index)
		{
			return (ILandscapeList1Element)getElementAt(index);
		}
	}

	/**
	 * Holds one Landscape string at attribute index 0 for the LandscapeList1 node.
	 */
	public static class ILandscapeList1Element extends NodeElement
	{
		private InternalLandscapeCust gen_delegate;
		public static final String LANDSCAPE = "Landscape";
		private String _landscape;

		public ILandscapeList1Element(InternalLandscapeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public String getLandscape()
		{
			return _landscape;
		}

		public void setLandscape(String value)
		{
			_landscape = value;
			// Reports index 0, the same index wdGetObject and wdGetString return _landscape for.
			changed(0);
		}

		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex()) {
				case 0:
					return _landscape;
			}
			return super.wdGetObject(info);
		}

		/**
		 * A non-String value at index 0 throws ClassCastException. The field is assigned before
		 * the change is reported.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex()) {
				case 0:
					_landscape = (String)value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex()) {
				case 0:
					return _landscape;
			}
			return super.wdGetString(info);
		}

		/**
		 * Writes _landscape without a cast at index 0; every other index is delegated to the base
		 * class.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex()) {
				case 0:
					_landscape = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}
}
