package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Public contract of the component controller; the nested classes type the context tree so callers
 * get typed nodes and elements instead of raw Node and NodeElement.
 */
public interface IPublicAbapsystemSetupApp
{
	/**
	 * Retrieve the API for the component
	 */
	public IWDComponent wdGetAPI();

	/**
	 * Retrieve the context node of the component
	 */
	public IContextNode wdGetContext();

	/**
	 * Delegate for adding a system
	 * 
	 * @param hostName AS Host Name
	 */
	public void addSystem(String hostName, String systemNumber, String login, String password);

	/**
	 * Delegate for getting the login for the given key
	 */
	public String getLogin(String key);

	/**
	 * Delegate for getting the password for the given key
	 */
	public String getPassword(String key);

	/**
	 * get element by key
	 */
	public IAbapSystemListElement getElement(String key);
	
	/**
	 * Delegate for saving the CCMS agent settings
	 */
	public void saveCCMS(String hostName, String gwHost, String gwServ, String programId, boolean notifyBackboned, boolean notifyUpgrade);

	/**
	 * Delegate for getting the agent count
	 */
	public int getAgentCount();

	/**
	 * Delegate for getting the system count
	 */
	public int getSytemsCount();

	/**
	 * Delegate for alreadyHasLocalSyst
	 */
	public boolean alreadyHasLocalSyst();
	
	/**
	 * needUpgrade from Delegate
	 */
	public boolean needUpgrade();

	/**
	 * <p>
	 * Web Dynpro context node wrapper class for the <code>Abapsystem
	 * Setup Context</code> node.
	 * </p>
	 */
	public static class IContextNode extends Node
	{
		private InternalAbapsystemSetupApp delegate;
	
		/**
		 * Constructor
		 */
		IContextNode(InternalAbapsystemSetupApp delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			this.delegate = delegate;
		}
	
		/**
		 * Node factory for the wrapped node
		 */
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			// Node infos are matched by identity, not by name, so only the exact info objects held
			// by the delegate get a typed wrapper; any other child falls through to the generic
			// node.
			if (nodeInfo == delegate.infoContext) 
			{
				// A nested info equal to infoContext gets another IContextNode sharing the same
				// delegate, so the typed accessors keep working below this level.
				return new IContextNode(delegate, nodeInfo, parentNode);			
			}	
			if (nodeInfo == delegate.infoAbapSystemList) 
			{
				return new IAbapSystemListNode(delegate, nodeInfo, parentNode);			
			}	
			if (nodeInfo == delegate.infoCCMSAgentList) 
			{
				return new ICCMSAgentListNode(delegate, nodeInfo, parentNode);			
			}	
			// Unknown infos still produce a plain Node, so a new child node added without a
			// matching branch here is created untyped and the casts in the accessors would fail.
			return super.createNode(nodeInfo, parentNode, parentElement);
		}
	
		/**
		 * Element factory for the wrapped node
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
		{
			// This factory must list the same infos as createNode; a node typed here without its
			// element branch would hand out plain NodeElements and break the casts in the current
			// and create methods.
			if (nodeInfo == delegate.infoContext) 
			{
				return new IContextElement(delegate, nodeInfo);			
			}	
			if (nodeInfo == delegate.infoAbapSystemList) 
			{
				return new IAbapSystemListElement(delegate, nodeInfo);			
			}	
			if (nodeInfo == delegate.infoCCMSAgentList) 
			{
				return new ICCMSAgentListElement(delegate, nodeInfo);			
			}	
			return super.doCreateElement(nodeInfo, reference);
		}

		/**
		 * Retrieve the API for the node
		 */
		public IWDContext wdGetAPI()
		{
			return getContext();
		}

		/**
		 * Create a new element for the current node
		 */
		public IContextElement createContextElement()
		{	 
			// The cast holds only because doCreateElement maps infoContext to IContextElement.
			return (IContextElement)createElement();
		}

		/**
		 * Bind the node to the supplied element
		 */
		public void bind(IContextElement element)
		{
			// A null element binds an empty list, clearing the node, rather than binding a list
			// holding null.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		/**
		 * Retrieve the current element of the node
		 */
		public IContextElement currentContextElement()
		{ 
			return (IContextElement)getCurrentElement();
		}

		/**
		 * Cached on first use; the child is looked up once by name and reused for the life of this
		 * node.
		 */
		private IAbapSystemListNode abapSystemListNode;
		/**
		 * Retrieve node Abap System List
		 */
		public IAbapSystemListNode nodeAbapSystemList()
		{
			if (abapSystemListNode == null)
			{
				// The name must match the child node name exactly, including case; a mismatch
				// returns no node, or one of another type and the cast fails.
				abapSystemListNode =(IAbapSystemListNode)getChildNode("abapSystemList");
			}
			return abapSystemListNode;
		}
	
		/**
		 * Get the current element of the node <code>Abap System List</code>.
		 * @see #nodeAbapSystemList()
		 */
		public IAbapSystemListElement currentAbapSystemListElement()
		{
			// May return null when the list has no current element, for example before anything is
			// bound.
			return (IAbapSystemListElement)nodeAbapSystemList().getCurrentElement();
		}
		
		/**
		 * Create a new element of the node <code>Abap System List</code>.
		 * @see #nodeAbapSystemList()
		 */
		public IAbapSystemListElement createAbapSystemListElement()
		{
			// Calls the element factory directly with a null reference, so the element is created
			// but not added to the list node; callers must bind or add it themselves.
			return (IAbapSystemListElement)doCreateElement(delegate.infoAbapSystemList, null);
		}
		
		private ICCMSAgentListNode ccmsAgentListNode;
		/**
		 * Retrieve node CCMS Agent List
		 */
		public ICCMSAgentListNode nodeCCMSAgentList()
		{
			if (ccmsAgentListNode == null)
			{
				// The child name here starts with upper case, unlike "abapSystemList"; keep each
				// exactly as declared.
				ccmsAgentListNode =(ICCMSAgentListNode)getChildNode("CCMSAgentList");
			}
			return ccmsAgentListNode;
		}
	
		/**
		 * Get the current element of the node <code>CCMS Agent List</code>.
		 * @see #nodeCCMSAgentList()
		 */
		public ICCMSAgentListElement currentCCMSAgentListElement()
		{
			return (ICCMSAgentListElement)nodeCCMSAgentList().getCurrentElement();
		}
		
		/**
		 * Create a new element of the node <code>CCMS Agent List</code>.
		 * @see #nodeCCMSAgentList()
		 */
		public ICCMSAgentListElement createCCMSAgentListElement()
		{
			// As with the system list, the new element is not attached to any node until the
			// caller binds or adds it.
			return (ICCMSAgentListElement)doCreateElement(delegate.infoCCMSAgentList, null);
		}
	}

	/**
	 * <p>
	 * Web Dynpro context element wrapper class for the <code>Abapsystem
	 * Setup Context</code> node.
	 * </p>
	 */
	public static class IContextElement extends NodeElement
	{
		private InternalAbapsystemSetupApp delegate;
	
		/**
		 * Constructor
		 */
		public IContextElement(InternalAbapsystemSetupApp delegate, IGCINodeInfo info)
		{
			super(info);
			this.delegate = delegate;
		}
	}

	/**
	 * <p>
	 * Web Dynpro context node wrapper class for the <code>Abap System
	 * List</code> node.
	 * </p>
	 */
	public static class IAbapSystemListNode extends Node
	{
		private InternalAbapsystemSetupApp delegate;
	
		/**
		 * Constructor
		 */
		IAbapSystemListNode(InternalAbapsystemSetupApp delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			this.delegate = delegate;
		}
	
		/**
		 * Create a new element for the current node
		 */
		public IAbapSystemListElement createAbapSystemListElement()
		{	 
			return (IAbapSystemListElement)createElement();
		}

		/**
		 * Bind the node to the supplied element
		 */
		public void bind(IAbapSystemListElement element)
		{
			// Binding one element replaces the whole list with that single element; null empties
			// it.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		/**
		 * Retrieve the current element of the node
		 */
		public IAbapSystemListElement currentAbapSystemListElement()
		{ 
			return (IAbapSystemListElement)getCurrentElement();
		}

		/**
		 * Retrieve an element of the node at the given index
		 */
		public IAbapSystemListElement getAbapSystemListElementAt(int index)
		{ 
			// Index is zero-based and bounded by the current element count of the node.
			return (IAbapSystemListElement)getElementAt(index);
		}
	}

	/**
	 * <p>
	 * Web Dynpro context element wrapper class for the <code>Abap System
	 * List</code> node.
	 * </p>
	 */
	@SuppressWarnings("unused")
	public static class IAbapSystemListElement extends NodeElement
	{
		private InternalAbapsystemSetupApp delegate;
		
		/**
		 * Constructor
		 */
		public IAbapSystemListElement(InternalAbapsystemSetupApp delegate, IGCINodeInfo info)
		{
			super(info);
			this.delegate = delegate;
		}
		
		/**
		 * The attribute index used by changed(int) and the generic accessors is fixed by
		 * declaration order: hostName 0, SystemNumber 1, login 2, password 3, SystemDefault 4,
		 * clientNumber 5; reordering attributes requires renumbering every switch and changed
		 * call.
		 */
		public static final String HOST_NAME = "hostName";
		/**
		 * <p>Getter for context attribute HostName.<br>
		 * </p>
		 */
		private String _hostName;
		public String getHostName()
		{
			 return _hostName;
		} 
	
		/**
		 * <p>Setter for context attribute HostName.<br>
		 * </p>
		 */
		public void setHostName(String value)
		{
			_hostName = value;
			// Index 0 must match the position of hostName in the node info, or change notification
			// goes to the wrong attribute.
			changed(0);
		}
	
		public static final String SYSTEM_NUMBER = "SystemNumber";
		/**
		 * <p>Getter for context attribute <i>SystemNumber</i>.<br>
		 * </p>
		 */
		private String _systemNumber;
		public String getSystemNumber()
		{
			 return _systemNumber;
		} 
	
		/**
		 * <p>Setter for context attribute SystemNumber.<br>
		 * </p>
		 */
		public void setSystemNumber(String value)
		{
			_systemNumber = value;
			changed(1);
		}
	
		public static final String LOGIN = "login";
		/**
		 * <p>Getter for context attribute Login.<br>
		 * </p>
		 */
		private String _login;
		public String getLogin()
		{
			 return _login;
		} 
	
		/**
		 * <p>Setter for context attribute Login.<br>
		 * </p>
		 */
		public void setLogin(String value)
		{
			_login = value;
			changed(2);
		}
	
		public static final String PASSWORD = "password";
		/**
		 * <p>Getter for context attribute Password.<br>
		 * </p>
		 */
		private String _password;
		public String getPassword()
		{
			 return _password;
		} 
	
		/**
		 * <p>Setter for context attribute Password.<br>
		 * </p>
		 */
		public void setPassword(String value)
		{
			_password = value;
			changed(3);
		}
	
		public static final String SYSTEM_DEFAULT = "SystemDefault";
		/**
		 * <p>Getter for context attribute System Default.<br>
		 * </p>
		 */
		private String _systemDefault;
		public String getSystemDefault()
		{
			 return _systemDefault;
		} 
	
		/**
		 * <p>Setter for context attribute System Default.<br>
		 * </p>
		 */
		public void setSystemDefault(String value)
		{
			_systemDefault = value;
			changed(4);
		}
	
		public static final String CLIENT_NUMBER = "clientNumber";
		/**
		 * <p>Getter for context attribute <i>ClientNumber</i>.<br>
		 * </p>
		 */
		private String _clientNumber;
		public String getClientNumber()
		{
			 return _clientNumber;
		} 
	
		/**
		 * <p>Setter for context attribute clientNumber.<br>
		 * </p>
		 */
		public void setClientNumber(String value)
		{
			_clientNumber = value;
			changed(5);
		}
	
		/**
		 * Generic getter for the context attributes
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			// Dispatch by attribute index; each case must return the same field the typed getter
			// returns, and unknown indexes go to the base class.
			switch (info.getIndex())
			{
				case 0: 
					return _hostName;
					
	
				case 1: 
					return _systemNumber;
					
				case 2: 
					return _login;
					
				case 3: 
					return _password;
					
				case 4: 
					return _systemDefault;
					
				case 5: 
					return _clientNumber;
					
				default:
					return super.wdGetObject(info);
			}
		}
	
		/**
		 * Generic setter for the context attributes
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			// The cast throws ClassCastException if a non-String value is passed for any of these
			// attributes.
			switch (info.getIndex())
			{
				case 0: 
					_hostName = (String)value;
					changed(info);
					break;
					
	
				case 1: 
					_systemNumber = (String)value;
					changed(info);
					break;
					
				case 2: 
					_login = (String)value;
					changed(info);
					break;
					
				case 3: 
					_password = (String)value;
					changed(info);
					break;
					
				case 4: 
					_systemDefault = (String)value;
					changed(info);
					break;
					
				case 5: 
					_clientNumber = (String)value;
					changed(info);
					break;
					
				default:
					super.wdSetObject(info, value);
			} 
		}
	
		/**
		 * Generic getter for the context attributes
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			// All six attributes are strings, so this mirrors wdGetObject case for case.
			switch (info.getIndex())
			{
				case 0: 
					return _hostName;
					
	
				case 1: 
					return _systemNumber;
					
				case 2: 
					return _login;
					
				case 3: 
					return _password;
					
				case 4: 
					return _systemDefault;
					
				case 5: 
					return _clientNumber;
					
				default:
					 return super.wdGetString(info);
			}
		}
	
		/**
		 * Generic setter for the context attributes
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
			{
				case 0: 
					_hostName = value;
					changed(info);
					break;
					
	
				case 1: 
					_systemNumber = value;
					changed(info);
					break;
					
				case 2: 
					_login = value;
					changed(info);
					break;
					
				case 3: 
					_password = value;
					changed(info);
					break;
					
				case 4: 
					_systemDefault = value;
					changed(info);
					break;
					
				case 5: 
					_clientNumber = value;
					changed(info);
					break;
					
				default:
					super.wdSetString(info, value);
			} 
		}
	}

	/**
	 * <p>
	 * Web Dynpro context node wrapper class for the <i>CCMS Agent List</i>
	 * node.
	 * </p>
	 */
	public static class ICCMSAgentListNode extends Node
	{
		private InternalAbapsystemSetupApp delegate;
	
		/**
		 * Constructor
		 */
		ICCMSAgentListNode(InternalAbapsystemSetupApp delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			this.delegate = delegate;
		}
	
		/**
		 * Create a new element for the current node
		 */
		public ICCMSAgentListElement createCCMSAgentListElement()
		{	 
			return (ICCMSAgentListElement)createElement();
		}

		/**
		 * Bind the node to the supplied element
		 */
		public void bind(ICCMSAgentListElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		/**
		 * Retrieve the current element of the node
		 */
		public ICCMSAgentListElement currentCCMSAgentListElement()
		{ 
			return (ICCMSAgentListElement)getCurrentElement();
		}

		/**
		 * Retrieve an element of the node at the given index
		 */
		public ICCMSAgentListElement getCCMSAgentListElementAt(int index)
		{ 
			return (ICCMSAgentListElement)getElementAt(index);
		}
	}

	/**
	 * <p>
	 * Web Dynpro context element wrapper class for the <i>CCMS Agent List</i>
	 * node.
	 * </p>
	 */
	@SuppressWarnings("unused")
	public static class ICCMSAgentListElement extends NodeElement
	{
		private InternalAbapsystemSetupApp delegate;
		
		/**
		 * Constructor
		 */
		public ICCMSAgentListElement(InternalAbapsystemSetupApp delegate, IGCINodeInfo info)
		{
			super(info);
			this.delegate = delegate;
		}
		
		/**
		 * Index order for this element: HostName 0, GwHost 1, GwServ 2, ProgramId 3, icon 4,
		 * altIcon 5, isEnabled 6, iconTooltip 7.
		 */
		public static final String HOST_NAME = "HostName";
		/**
		 * <p>Getter for context attribute <i>HostName</i>.<br>
		 * </p>
		 */
		private String _hostName;
		public String getHostName()
		{
			 return _hostName;
		} 
	
		/**
		 * <p>Setter for context attribute HostName.<br>
		 * </p>
		 */
		public void setHostName(String value)
		{
			_hostName = value;
			changed(0);
		}
	
		public static final String GW_HOST = "GwHost";
		/**
		 * <p>Getter for context attribute <i>GwHost</i>.<br>
		 * </p>
		 */
		private String _gwHost;
		public String getGwHost()
		{
			 return _gwHost;
		} 
	
		/**
		 * <p>Setter for context attribute GwHost.<br>
		 * </p>
		 */
		public void setGwHost(String value)
		{
			_gwHost = value;
			changed(1);
		}
	
		public static final String GW_SERV = "GwServ";
		/**
		 * <p>Getter for context attribute <i>GwServ</i>.<br>
		 * </p>
		 */
		private String _gwServ;
		public String getGwServ()
		{
			 return _gwServ;
		} 
	
		/**
		 * <p>Setter for context attribute GwServ.<br>
		 * </p>
		 */
		public void setGwServ(String value)
		{
			_gwServ = value;
			changed(2);
		}
	
		public static final String PROGRAM_ID = "ProgramId";
		/**
		 * <p>Getter for context attribute <i>ProgramId</i>.<br>
		 * </p>
		 */
		private String _programId;
		public String getProgramId()
		{
			 return _programId;
		} 
	
		/**
		 * <p>Setter for context attribute ProgramId.<br>
		 * </p>
		 */
		public void setProgramId(String value)
		{
			_programId = value;
			changed(3);
		}
	
		public static final String ICON = "icon";
		/**
		 * <p>Getter for context attribute <i>Icon</i>.<br>
		 * </p>
		 */
		private String _icon;
		public String getIcon()
		{
			 return _icon;
		} 
	
		/**
		 * <p>Setter for context attribute <i>Icon</i>.<br>
		 * </p>
		 */
		public void setIcon(String value)
		{
			_icon = value;
			changed(4);
		}
	
		public static final String ALT_ICON = "altIcon";
		/**
		 * <p>Getter for context attribute <i>AltIcon</i>.<br>
		 * </p>
		 */
		private String _altIcon;
		public String getAltIcon()
		{
			 return _altIcon;
		} 
	
		/**
		 * <p>Setter for context attribute <i>AltIcon</i>.<br>
		 * </p>
		 */
		public void setAltIcon(String value)
		{
			_altIcon = value;
			changed(5);
		}
	
		public static final String IS_ENABLED = "isEnabled";
		/**
		 * <p>Getter for context attribute <i>IsEnabled</i>.<br>
		 * </p>
		 */
		private boolean _isEnabled;
		public boolean getIsEnabled()
		{
			 return _isEnabled;
		} 
	
		/**
		 * <p>Setter for context attribute <i>IsEnabled</i>.<br>
		 * </p>
		 */
		public void setIsEnabled(boolean value)
		{
			_isEnabled = value;
			// Index 6 is the only boolean attribute; it is handled by wdGetBoolean and
			// wdSetBoolean and deliberately absent from the string accessors.
			changed(6);
		}
	
		public static final String ICON_TOOLTIP = "iconTooltip";
		/**
		 * <p>Getter for context attribute <i>IconTooltip</i>.<br>
		 * </p>
		 */
		private String _iconTooltip;
		public String getIconTooltip()
		{
			 return _iconTooltip;
		} 
	
		/**
		 * <p>Setter for context attribute <i>IconTooltip</i>.<br>
		 * </p>
		 */
		public void setIconTooltip(String value)
		{
			_iconTooltip = value;
			changed(7);
		}
	
		/**
		 * Generic getter for the context attributes
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: 
					return _hostName;
					
	
				case 1: 
					return _gwHost;
					
				case 2: 
					return _gwServ;
					
				case 3: 
					return _programId;
					
				case 4: 
					return _icon;
					
				case 5: 
					return _altIcon;
					
				case 6: 
					// The primitive is boxed on each read, so callers get a new wrapper object
					// rather than a stored one.
					return new Boolean(_isEnabled);
					
				case 7: 
					return _iconTooltip;
					
				default:
					return super.wdGetObject(info);
			}
		}
	
		/**
		 * Generic setter for the context attributes
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
				case 0: 
					_hostName = (String)value;
					changed(info);
					break;
					
	
				case 1: 
					_gwHost = (String)value;
					changed(info);
					break;
					
				case 2: 
					_gwServ = (String)value;
					changed(info);
					break;
					
				case 3: 
					_programId = (String)value;
					changed(info);
					break;
					
				case 4: 
					_icon = (String)value;
					changed(info);
					break;
					
				case 5: 
					_altIcon = (String)value;
					changed(info);
					break;
					
				case 6: 
					// Unboxing throws NullPointerException for a null value and ClassCastException
					// for a non-Boolean one.
					_isEnabled = ((Boolean)value).booleanValue();
					changed(info);
					break;
					
				case 7: 
					_iconTooltip = (String)value;
					changed(info);
					break;
					
				default:
					super.wdSetObject(info, value);
			} 
		}
	
		/**
		 * Generic getter for the context attributes
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			// Only index 6 is boolean; every other index is passed to the base class.
			switch (info.getIndex())
			{
				case 6: 
					return _isEnabled;
					
				default:
					 return super.wdGetBoolean(info);
			}
		}
	
		/**
		 * Generic setter for the context attributes
		 */
		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch (info.getIndex())
			{
				case 6: 
					_isEnabled = value;
					changed(info);
					break;
					
				default:
					super.wdSetBoolean(info, value);
			} 
		}
	
		/**
		 * Generic getter for the context attributes
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: 
					return _hostName;
					
	
				case 1: 
					return _gwHost;
					
				case 2: 
					return _gwServ;
					
				case 3: 
					return _programId;
					
				case 4: 
					return _icon;
					
				case 5: 
					return _altIcon;
					
				// Case 6 is skipped because isEnabled is a boolean; string access for it falls
				// through to the base class.
				case 7: 
					return _iconTooltip;
					
				default:
					 return super.wdGetString(info);
			}
		}
	
		/**
		 * Generic setter for the context attributes
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
			{
				case 0: 
					_hostName = value;
					changed(info);
					break;
					
	
				case 1: 
					_gwHost = value;
					changed(info);
					break;
					
				case 2: 
					_gwServ = value;
					changed(info);
					break;
					
				case 3: 
					_programId = value;
					changed(info);
					break;
					
				case 4: 
					_icon = value;
					changed(info);
					break;
					
				case 5: 
					_altIcon = value;
					changed(info);
					break;
					
				// Index 6 is skipped here too; setting isEnabled as a string goes to the base
				// class instead of this element.
				case 7: 
					_iconTooltip = value;
					changed(info);
					break;
					
				default:
					super.wdSetString(info, value);
			} 
		}
	}

}
