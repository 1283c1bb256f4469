/*
 * Builds the navigation tree for a cluster and turns tree selections into actions. The constructor
 * first initialises ComponentFactory with the given mode. It then reads one hashtable per category
 * and converts each to ComponentWrapper nodes under a "Cluster" root: "Dispatcher" gets
 * Interfaces, Libraries, Services and Cores, and "Server" gets those plus Applications. Every
 * component except applications gets one leaf per jar name. valueChanged fills a jar node's
 * children on its first selection through the shared model. Selecting a component node sends its
 * wrapper to ClassloaderMonitorFrame.centralPanel. Because tree and model are static, every
 * instance works on those built by the most recently constructed panel.
 */
package com.sap.engine.tools.refsviewer.gui;

import com.sap.engine.tools.refsviewer.core.container.ApplicationMode;
import com.sap.engine.tools.refsviewer.core.container.ComponentFactory;
import com.sap.engine.tools.refsviewer.core.container.ComponentWrapper;
import com.sap.engine.tools.refsviewer.utils.Decompiler;
import com.sap.engine.tools.refsviewer.utils.JarsFactory;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ComponentTreePanel extends JPanel implements TreeSelectionListener
{
	
	/**
	 * Server-side category tables from ComponentFactory; each is converted to a ComponentWrapper
	 * array to build one group of the tree.
	 */
	private Hashtable interfacesServerHashtable = null;
	private Hashtable librariesServerHashtable = null;
	private Hashtable servicesServerHashtable = null;
	private Hashtable coresServerHashtable = null;
	private Hashtable applicationsServerHashtable = null;
	
	/**
	 * Dispatcher-side tables; there is no dispatcher applications table, matching the four groups
	 * built under "Dispatcher".
	 */
	private Hashtable interfacesDispatcherHashtable = null;
	private Hashtable librariesDispatcherHashtable = null;
	private Hashtable servicesDispatcherHashtable = null;
	private Hashtable coresDispatcherHashtable = null;
	
	/**
	 * Static, so valueChanged on any instance reads and inserts into the tree and model assigned
	 * by the last constructor run.
	 */
	protected static JTree tree = null;
	protected static DefaultTreeModel model = null;
	
	/**
	 * Nodes of the last selected path from the root: index 1 is "Dispatcher" or "Server", index 2
	 * the group, index 3 the component.
	 */
	private Object[] elements = null;
	
	private Decompiler decompiler = new Decompiler();
	
	public ComponentTreePanel(ApplicationMode clusterMode)
	{
		super(new BorderLayout());
		

		ComponentTreeNode component = new ComponentTreeNode("Cluster");
		try
		{
			// Must run before the getServerHash/getDispatcherHash calls below; a failure is only
			// printed and tree building still goes on.
			ComponentFactory.initInstance(clusterMode);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Dispatcher is added before Server, so it is child 0 of the root and Server is child 1.
		ComponentTreeNode componentDispatcher = new ComponentTreeNode("Dispatcher");
		
		component.add(componentDispatcher);
		
		ComponentTreeNode componentServer = new ComponentTreeNode("Server");
		
		component.add(componentServer);
		
		/**
		 * Construct serverInterfaces tree
		 */
		interfacesServerHashtable = ComponentFactory.getServerHashInterfaces();
		
		// Each wrapper becomes a node that carries the wrapper itself; its jar names become plain
		// child nodes, e.g. a component with two jars gets two leaf children.
		ComponentWrapper[] serverInterfacesCWArr = ComponentFactory.getComponentWrapperArr(interfacesServerHashtable);
		ComponentTreeNode serverInterfaces = new ComponentTreeNode("Interfaces");

		ComponentTreeNode tmpInterface = null;
		ComponentTreeNode tmpJar = null;
		
		for (int i = 0; i < serverInterfacesCWArr.length; i++)
		{
			tmpInterface = new ComponentTreeNode(serverInterfacesCWArr[i].getComponentName(), serverInterfacesCWArr[i]);
			String[] strArrJars = serverInterfacesCWArr[i].getJars();
			for (int j = 0; j < strArrJars.length; j++)
			{
				// Jar nodes start with no children; valueChanged fills them on first selection,
				// relying on this empty state.
				tmpJar = new ComponentTreeNode(strArrJars[j]);
				tmpInterface.add(tmpJar);
			}
			serverInterfaces.add(tmpInterface);
		}
		
		componentServer.add(serverInterfaces);
		
		
		/**
		 * Construct serverLibraries tree
		 */
		 
		librariesServerHashtable = ComponentFactory.getServerHashLibraries();
		
		ComponentWrapper[] serverLibrariesCWArr = ComponentFactory.getComponentWrapperArr(librariesServerHashtable);
		ComponentTreeNode serverLibraries = new ComponentTreeNode("Libraries");

		ComponentTreeNode tmpLibraries = null;
		
		for (int i = 0; i < serverLibrariesCWArr.length; i++)
		{
			tmpLibraries = new ComponentTreeNode(serverLibrariesCWArr[i].getComponentName(), serverLibrariesCWArr[i]);
			String[] strArrJars = serverLibrariesCWArr[i].getJars();
			for (int j = 0; j < strArrJars.length; j++)
			{
				tmpJar = new ComponentTreeNode(strArrJars[j]);
				tmpLibraries.add(tmpJar);
			}
			serverLibraries.add(tmpLibraries);
		}

		componentServer.add(serverLibraries);
		
		
		/**
		 * Construct services tree
		 */
		
		 servicesServerHashtable = ComponentFactory.getServerHashServices();
		
		ComponentWrapper[] serverServicesCWArr = ComponentFactory.getComponentWrapperArr(servicesServerHashtable);
		ComponentTreeNode serverServices = new ComponentTreeNode("Services");
		
		
		ComponentTreeNode tmpServices = null;
		for (int i = 0; i < serverServicesCWArr.length; i++)
		{
			tmpServices = new ComponentTreeNode(serverServicesCWArr[i].getComponentName(), serverServicesCWArr[i]);
			
			String[] strArrJars = serverServicesCWArr[i].getJars();
			
			for (int j = 0; j < strArrJars.length; j++)
			{
				tmpJar = new ComponentTreeNode(strArrJars[j]);
				tmpServices.add(tmpJar);
			}
			serverServices.add(tmpServices);
		}
		
		componentServer.add(serverServices);
		

		/**
		 * Construct serverCores tree
		 */
		coresServerHashtable = ComponentFactory.getServerHashCores();
		
		ComponentWrapper[] serverCoresCWArr = ComponentFactory.getComponentWrapperArr(coresServerHashtable);
		ComponentTreeNode serverCores = new ComponentTreeNode("Cores");
		

		ComponentTreeNode tmpCore = null;
		for (int i = 0; i < serverCoresCWArr.length; i++)
		{
			tmpCore = new ComponentTreeNode(serverCoresCWArr[i].getComponentName(), serverCoresCWArr[i]);
			String[] strArrJars = serverCoresCWArr[i].getJars();
			for (int j = 0; j < strArrJars.length; j++)
			{
				tmpJar = new ComponentTreeNode(strArrJars[j]);
				tmpCore.add(tmpJar);
			}
			serverCores.add(tmpCore);
		}

		componentServer.add(serverCores);
		
		
		/**
		 * Construct serverApplications tree
		 */
		applicationsServerHashtable = ComponentFactory.getServerHashApplications();
		
		ComponentWrapper[] serverApplicationsCWArr = ComponentFactory.getComponentWrapperArr(applicationsServerHashtable);
		
		ComponentTreeNode serverApplications = new ComponentTreeNode("Applications");
		

		ComponentTreeNode tmpApplications = null;
		// Applications get no jar children, so they stay leaves at depth 3 and never reach the jar
		// branch of valueChanged.
		for (int i = 0; i < serverApplicationsCWArr.length; i++)
		{
			tmpApplications= new ComponentTreeNode(serverApplicationsCWArr[i].getComponentName(), serverApplicationsCWArr[i]);
			serverApplications.add(tmpApplications);
		}

		componentServer.add(serverApplications);


		/**
		 * Construct dispatcherInterfaces tree
		 */
		 
		interfacesDispatcherHashtable = ComponentFactory.getDispatcherHashInterfaces();
		
		ComponentWrapper[] dispInterfacesCWArr = ComponentFactory.getComponentWrapperArr(interfacesDispatcherHashtable);
		// Same pattern as the server groups, built from the dispatcher tables and attached under
		// "Dispatcher".
		ComponentTreeNode dispInterfaces = new ComponentTreeNode("Interfaces");

		for (int i = 0; i < dispInterfacesCWArr.length; i++)
		{
			tmpInterface = new ComponentTreeNode(dispInterfacesCWArr[i].getComponentName(), dispInterfacesCWArr[i]);
			String[] strArrJars = dispInterfacesCWArr[i].getJars();
			for (int j = 0; j < strArrJars.length; j++)
			{
				tmpJar = new ComponentTreeNode(strArrJars[j]);
				tmpInterface.add(tmpJar);
			}
			dispInterfaces.add(tmpInterface);
		}
		
		componentDispatcher.add(dispInterfaces);
		
		/**
		 * Construct dispatcherLibraries tree
		 */
		librariesDispatcherHashtable = ComponentFactory.getDispatcherHashLibraries();
		
		ComponentWrapper[] dispLibrariesCWArr = ComponentFactory.getComponentWrapperArr(librariesDispatcherHashtable);
		ComponentTreeNode dispLibraries = new ComponentTreeNode("Libraries");

		for (int i = 0; i < dispLibrariesCWArr.length; i++)
		{
			tmpLibraries = new ComponentTreeNode(dispLibrariesCWArr[i].getComponentName(), dispLibrariesCWArr[i]);
			String[] strArrJars = dispLibrariesCWArr[i].getJars();
			for (int j = 0; j < strArrJars.length; j++)
			{
				tmpJar = new ComponentTreeNode(strArrJars[j]);
				tmpLibraries.add(tmpJar);
			}
			dispLibraries.add(tmpLibraries);
		}

		componentDispatcher.add(dispLibraries);
		
		
		/**
		 * Construct dispatcherServices tree
		 */
		servicesDispatcherHashtable = ComponentFactory.getDispatcherHashServices();
		
		ComponentWrapper[] dispServicesCWArr = ComponentFactory.getComponentWrapperArr(servicesDispatcherHashtable);
		ComponentTreeNode dispServices = new ComponentTreeNode("Services");
		

		for (int i = 0; i < dispServicesCWArr.length; i++)
		{
			tmpServices = new ComponentTreeNode(dispServicesCWArr[i].getComponentName(), dispServicesCWArr[i]);
			
			String[] strArrJars = dispServicesCWArr[i].getJars();
			
			for (int j = 0; j < strArrJars.length; j++)
			{
				tmpJar = new ComponentTreeNode(strArrJars[j]);
				tmpServices.add(tmpJar);
			}
			dispServices.add(tmpServices);
		}
		
		componentDispatcher.add(dispServices);
		

		/**
		 * Construct dispatcherCores tree
		 */
		coresDispatcherHashtable = ComponentFactory.getDispatcherHashCores();
		
		ComponentWrapper[] dispCoresCWArr = ComponentFactory.getComponentWrapperArr(coresDispatcherHashtable);
		ComponentTreeNode dispCores = new ComponentTreeNode("Cores");
		

		for (int i = 0; i < dispCoresCWArr.length; i++)
		{
			tmpCore = new ComponentTreeNode(dispCoresCWArr[i].getComponentName(), dispCoresCWArr[i]);
			String[] strArrJars = dispCoresCWArr[i].getJars();
			for (int j = 0; j < strArrJars.length; j++)
			{
				tmpJar = new ComponentTreeNode(strArrJars[j]);
				tmpCore.add(tmpJar);
			}
			dispCores.add(tmpCore);
		}

		componentDispatcher.add(dispCores);
		
		
		
		// The model wraps the finished root; later insertions go through it so the tree is told of
		// new nodes.
		model = new DefaultTreeModel(component);
		tree = new JTree(model);
	
		
		tree.addMouseListener(new MouseListener()
			{
				public void mouseClicked(MouseEvent e) {} 
				public void mousePressed(MouseEvent e) {} 
				 
				public void mouseReleased(MouseEvent e) {} 
						
				public void mouseEntered(MouseEvent e) {} 
				public void mouseExited(MouseEvent e) {} 
			}); 
			
		

		// Only one node can be selected at a time, so the tree's last selected component is the
		// node valueChanged acts on.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		// Client property read by the Metal look and feel to draw angled connecting lines between
		// nodes.
		tree.putClientProperty("JTree.lineStyle", "Angled");

		// Selections are handled by this panel's valueChanged.
		tree.addTreeSelectionListener(this);

		// Icons are chosen by node depth in ComponentTreeRenderer.
		tree.setCellRenderer(new ComponentTreeRenderer());
		
		JScrollPane sp = new JScrollPane(tree);

		add(sp, BorderLayout.CENTER);
		
		
	}
	
	/**
	 * Three cases, by the selected node's text: a name whose last '.' starts ".jar", a ".class"
	 * name, or a component node four deep (Cluster/Server/Interfaces/name).
	 */
	public void valueChanged(TreeSelectionEvent event) 
	{



		// The path runs from the root to the selected node; its last element's text drives the
		// case chosen below.
		TreePath path = event.getPath();
				
		String strSelectedItem = path.getLastPathComponent().toString();

		// Kept in the field so the full path can be handed to JarsFactory and indexed by depth.
		elements = path.getPath();
		int dotIndex = -1;
		// Only the text from the last dot is compared, so "lib.v2.jar" yields ".jar" and is
		// treated as a jar.
		if ( (dotIndex = strSelectedItem.lastIndexOf('.')) != -1 && strSelectedItem.substring(dotIndex).equals(".jar"))
		{
			// The parent for new nodes is read from the tree's current selection, not from the
			// event path.
			DefaultMutableTreeNode dmtnParent = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

			// Null when nothing is selected. Once children are inserted the count is above zero,
			// so selecting the same jar again does not generate nodes twice.
			if ( dmtnParent != null && dmtnParent.getChildCount() == 0)
			{

				// JarsFactory gets the whole path from root to jar, e.g.
				// Cluster/Server/Services/name/x.jar, and returns the nodes to show below that
				// jar.
				DefaultMutableTreeNode[] childs = JarsFactory.generateComponentTreeNodes(elements);

				for ( int loop = 0; loop < childs.length;loop++)
				{
					// insertNodeInto at index loop keeps the returned order and fires model events
					// so the JTree shows the new nodes; adding to the node directly would not
					// notify the tree.
					model.insertNodeInto(childs[loop],dmtnParent,loop);
				}
			}			
		}
		else if(strSelectedItem.endsWith(".class"))
		{
			// class entries need no handling
		}

		else if(elements.length == 4)
		{

			// Any first-level text other than "Server" falls to the dispatcher branch; group nodes
			// (length 3) and deeper non-jar nodes match no case and do nothing.
			if(elements[1].toString().equalsIgnoreCase("Server"))
			{
				try
				{
		
					if(elements[2].toString().equalsIgnoreCase("Interfaces"))
					{
						// The wrapper is looked up again by component name and group name, then
						// shown in the central panel with the side name "Server".
						ClassloaderMonitorFrame.centralPanel.initComponents(ComponentFactory.getServerComponentWrapperByName(elements[3].toString(), "Interfaces"), "Server");
					}
					else if(elements[2].toString().equalsIgnoreCase("Libraries"))
					{
						ClassloaderMonitorFrame.centralPanel.initComponents(ComponentFactory.getServerComponentWrapperByName(elements[3].toString(), "Libraries"), "Server");
					}
					else if(elements[2].toString().equalsIgnoreCase("Services"))
					{
						ClassloaderMonitorFrame.centralPanel.initComponents(ComponentFactory.getServerComponentWrapperByName(elements[3].toString(), "Services"), "Server");
					}
					else if(elements[2].toString().equalsIgnoreCase("Cores"))
					{
						ClassloaderMonitorFrame.centralPanel.initComponents(ComponentFactory.getServerComponentWrapperByName(elements[3].toString(), "Cores"), "Server");
					}
					else if(elements[2].toString().equalsIgnoreCase("Applications"))
					{
						ClassloaderMonitorFrame.centralPanel.initComponents(ComponentFactory.getServerComponentWrapperByName(elements[3].toString(), "Applications"), "Server");
					}
					
		
				}
				catch(Exception e)
				{
					// A failed lookup or display is only printed; the selection stays as it is.
					e.printStackTrace();
				}

			}
			else
			{

				// No Applications case here, so a dispatcher path whose group matches none of
				// these four does nothing.
				try
				{
					if(elements[2].toString().equalsIgnoreCase("Interfaces"))
					{
						ClassloaderMonitorFrame.centralPanel.initComponents(ComponentFactory.getDispatcherComponentWrapperByName(elements[3].toString(), "Interfaces"), "Dispatcher");
						
					}
					else if(elements[2].toString().equalsIgnoreCase("Libraries"))
					{
						ClassloaderMonitorFrame.centralPanel.initComponents(ComponentFactory.getDispatcherComponentWrapperByName(elements[3].toString(), "Libraries"), "Dispatcher");
					}
					else if(elements[2].toString().equalsIgnoreCase("Services"))
					{
						ClassloaderMonitorFrame.centralPanel.initComponents(ComponentFactory.getDispatcherComponentWrapperByName(elements[3].toString(), "Services"), "Dispatcher");
					}
					else if(elements[2].toString().equalsIgnoreCase("Cores"))
					{
						ClassloaderMonitorFrame.centralPanel.initComponents(ComponentFactory.getDispatcherComponentWrapperByName(elements[3].toString(), "Cores"), "Dispatcher");
					}
					
		
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}


			}			

		}
		
		
	}
}
