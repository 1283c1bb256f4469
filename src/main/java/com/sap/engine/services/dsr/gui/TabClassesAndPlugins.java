/*
 * Shows two trees side by side: classes grouped by package on the left, and tracing plugins with
 * their pattern and handlers on the right. refresh pulls class names and plugin infos from the
 * owner's management interface and rebuilds both trees, while the methods of a class are fetched
 * only when its node is first expanded. Selecting a method asks the interface for an association
 * bit mask and selects the matching plugin nodes. The Properties action, shared by the toolbar and
 * the popup menu, opens a dialog for a selected plugin, pattern or handler node.
 */
package com.sap.engine.services.dsr.gui;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.gui.common.SmartTreeExpansionListener;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.StringUtils;
import com.sap.engine.services.dsr.res.DSRResourceAccessor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

final class TabClassesAndPlugins extends JPanel
{
  /**
   * Node type codes stored in every IconedNode built here; the listeners and the Properties action
   * branch on them.
   */
  private static final int T_ROOT = 1;
  private static final int T_PACKAGE = 2;
  private static final int T_CLASS = 3;
  private static final int T_METHOD = 4;
  private static final int T_PLUGIN = 5;
  private static final int T_HANDLER = 6;
  private static final int T_PATTERN = 7;

  private final DSRRuntimeControl owner;
  private final IconedNode classesRoot;
  private final DefaultTreeModel classesModel;
  private final JTree classesTree;
  private final IconedNode pluginsRoot;
  private final DefaultTreeModel pluginsModel;
  final JTree pluginsTree;
  /**
   * One node per plugin, in the order returned by getPlugins, so index i matches bit i of an
   * association mask; null until refresh has reached the plugins part.
   */
  private IconedNode [] pluginNodes;
  private final Action actionRefresh;
  final Action actionProperties;

  TabClassesAndPlugins (final DSRRuntimeControl owner)
  {
    super (new BorderLayout());

    actionRefresh = new AbstractDSRAction("REFRESH", IconLoader.load("general/refresh.gif"))
    {
      public void actionPerformed (final ActionEvent e)
      {
        TabClassesAndPlugins.this.refresh();
      }
    };

    actionProperties = new AbstractDSRAction("PROPERTIES", IconLoader.load("general/properties.gif"))
    {
      public void actionPerformed (final ActionEvent e)
      {
        final TreePath selectionPath = pluginsTree.getSelectionPath();

        if (selectionPath == null)
        {
          return;
        }

        // Plugin and pattern dialogs take only the plugin info; a handler dialog also needs the
        // handler's index within that plugin's handler names.
        final IconedNode node = (IconedNode) selectionPath.getLastPathComponent();
        final int t = node.getType();

        if (t == T_PLUGIN)
        {
          new PluginPropertiesDialog(TabClassesAndPlugins.this, node.getPluginInfo()).show();
        }
        else if (t == T_PATTERN)
        {
          new PatternPropertiesDialog(TabClassesAndPlugins.this, node.getPluginInfo()).show();
        }
        else if (t == T_HANDLER)
        {
          new HandlerPropertiesDialog(TabClassesAndPlugins.this, node.getPluginInfo(), node.getHandlerIndex()).show();
        }
      }
    };

    this.owner = owner;

    // init classes tree
    classesRoot = new IconedNode(DSRResourceAccessor.getString("DSR_GUI_CLASSES"), null, T_ROOT, false);
    classesModel = new DefaultTreeModel(classesRoot);
    classesTree = new JTree(classesModel);
    classesTree.putClientProperty("JTree.lineStyle", "Angled");
    classesTree.setRootVisible(true);
    classesTree.setShowsRootHandles(true);
    classesTree.addTreeExpansionListener(new SmartTreeExpansionListener(classesTree));
    classesTree.setCellRenderer(new IconedTreeCellRenderer());
    // Single selection keeps method lookups to one node; the plugins tree keeps JTree's default
    // multiple selection, because one method may select several plugins.
    classesTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    // init plugins tree
    pluginsRoot = new IconedNode(DSRResourceAccessor.getString("DSR_GUI_CLASSES"), null, T_ROOT, false);
    pluginsModel = new DefaultTreeModel(pluginsRoot);
    pluginsTree = new JTree(pluginsModel);
    pluginsTree.putClientProperty("JTree.lineStyle", "Angled");
    pluginsTree.setRootVisible(true);
    pluginsTree.setShowsRootHandles(true);
    pluginsTree.addTreeExpansionListener(new SmartTreeExpansionListener(pluginsTree));
    pluginsTree.setCellRenderer(new IconedTreeCellRenderer());

    final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(classesTree),
      new JScrollPane(pluginsTree));
    splitPane.setResizeWeight(0.5);
    super.add(splitPane, BorderLayout.CENTER);

    final JToolBar toolBar = new JToolBar();
    toolBar.add(actionRefresh);
    toolBar.add(actionProperties);
    toolBar.setFloatable(false);
    super.add(toolBar, BorderLayout.NORTH);

    // expand listener for classes tree: loads the methods of a class lazily
    classesTree.addTreeWillExpandListener(new TreeWillExpandListener()
    {
      public void treeWillExpand (final TreeExpansionEvent event)
        throws ExpandVetoException
      {
        final IconedNode node = (IconedNode) event.getPath().getLastPathComponent();

        // Only a class node with no children yet is filled, so later expansions skip the remote
        // call; a class with no methods stays childless and is asked again on each expansion.
        if (node.getType() != T_CLASS || node.getChildCount() != 0)
        {
          return;
        }

        final int classId = node.getClassId();
        final DSRManagementInterface mi = TabClassesAndPlugins.this.owner.getManagementInterface();

        if (mi == null)
        {
          return;
        }

        String [] methods;

        try
        {
          methods = mi.getMethodNamesAndDescriptors(classId);
        }
        catch (final RemoteException e)
        {
          e.printStackTrace(System.out);
          methods = new String[0];
        }

        final int [] childIndices = new int[methods.length];

        for (int i = 0; i < methods.length; i++)
        {
          childIndices[i] = i;

          final IconedNode x = new IconedNode(methods[i], IconLoader.load("oo/method.gif"), T_METHOD, true);
          x.setClassId(classId);
          // The method id is the index in the returned array; the classes-tree selection listener
          // passes it with the class id to getAssociations.
          x.setMethodId(i);
          node.add(x);
        }

        // Children were added to the node directly rather than through the model, so the model
        // must be told which indices were inserted or the tree would not show them.
        classesModel.nodesWereInserted(node, childIndices);
      }

      public void treeWillCollapse (final TreeExpansionEvent event)
        throws ExpandVetoException
      {
      }
    });

    // selection listener - plugins tree
    pluginsTree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged (final TreeSelectionEvent e)
      {
        final TreePath [] paths = pluginsTree.getSelectionPaths();

        // Properties is enabled only for exactly one selected plugin, pattern or handler node, so
        // when a method's associations select several plugins it becomes disabled.
        if (paths != null && paths.length == 1)
        {
          final IconedNode node = (IconedNode) paths[0].getLastPathComponent();
          final int t = node.getType();
          actionProperties.setEnabled(t == T_PLUGIN || t == T_PATTERN || t == T_HANDLER);
        }
        else
        {
          actionProperties.setEnabled(false);
        }
      }
    });

    // disable actionProperties
    actionProperties.setEnabled(false);

    // popup menu - plugins tree
    pluginsTree.addMouseListener(new MouseAdapter()
    {
      public void mousePressed (final MouseEvent e)
      {
        // The trigger is tested on both press and release because platforms differ in which of the
        // two events carries it.
        if (e.isPopupTrigger())
        {
          final TreePath path = pluginsTree.getPathForLocation(e.getX(), e.getY());

          if (path == null)
          {
            return;
          }

          final IconedNode node = (IconedNode) path.getLastPathComponent();
          // Selecting the clicked node first makes the Properties action, which reads the
          // selection, act on that node.
          pluginsTree.setSelectionPath(path);
          final int t = node.getType();

          if (t == T_PLUGIN || t == T_PATTERN || t == T_HANDLER)
          {
            final JPopupMenu popupMenu = new JPopupMenu();
            popupMenu.add(actionProperties);
            popupMenu.show(pluginsTree, e.getX(), e.getY());
          }
        }
      }

      public void mouseReleased (final MouseEvent e)
      {
        mousePressed(e);
      }
    });

    // selection listener - classes tree: selects the plugins associated with a method
    classesTree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged (final TreeSelectionEvent e)
      {
        final TreePath path = e.getPath();

        if (path == null)
        {
          return;
        }

        final IconedNode node = (IconedNode) path.getLastPathComponent();
        int t = node.getType();

        if (t != T_METHOD)
        {
          return;
        }

        final DSRManagementInterface mi = owner.getManagementInterface();

        if (mi == null)
        {
          return;
        }

        final int classId = node.getClassId();
        final int methodId = node.getMethodId();
        int a;

        try
        {
          // a is a bit mask over plugin indices: for example a = 5 (binary 101) selects the plugin
          // nodes at indices 0 and 2.
          a = mi.getAssociations(classId, methodId);
        }
        catch (final RemoteException e1)
        {
          e1.printStackTrace(System.out);
          return;
        }

        if (pluginNodes == null)
          return;

        // The old selection is cleared so only the current method's plugins end up selected.
        pluginsTree.clearSelection();

        // each bit of the association mask marks one plugin
        for (int i = 0; i < pluginNodes.length; i++)
        {
          if ((a & (1 << i)) != 0)
          {
            pluginsTree.getSelectionModel().addSelectionPath(GUIUtils.nodeToPath(pluginNodes[i]));
          }
        }
      }
    });

    AbstractDSRAction.installKeyBindings(actionRefresh, this);
    AbstractDSRAction.installKeyBindings(actionProperties, this);
  }

  /**
   * Set while refresh runs, so a refresh started during one returns at once; the finally block
   * clears it even on early return or error.
   */
  private boolean isRefreshing = false;

  void refresh()
  {
    if (isRefreshing)
    {
      return;
    }

    isRefreshing = true;

    try
    {
      final DSRManagementInterface mi = owner.getManagementInterface();
      // With no management interface nothing is rebuilt and both trees keep their old content.
      if (mi == null)
        return;
      final String [] classes = mi.getClassNames();

      classesRoot.removeAllChildren();
      for (int i = 0; i < classes.length; i++)
      {
        // Trace: for a.b.C then a.b.D, the first name creates a, b and class C with id 0; the
        // second reuses a and b and adds class D with id 1.
        final String [] path = StringUtils.split(classes[i], '.');
        DefaultMutableTreeNode x = classesRoot;

        for (int j = 0; j < path.length; j++)
        {
          final int nChildren = x.getChildCount();
          boolean found = false;

          for (int k = 0; k < nChildren; k++)
          {
            final TreeNode child = x.getChildAt(k);
            // Matching is by display text, so a segment reuses any existing node of that name at
            // that level, package or class alike, and then no new node or class id is made.
            if (child.toString().equals(path[j]))
            {
              found = true;
              x = (DefaultMutableTreeNode) child;
              break;
            }
          }

          if (!found)
          {
            IconedNode y;

            if (j == path.length - 1)
            {
              y = new IconedNode(path[j], IconLoader.load("oo/class.gif"), T_CLASS, false);
              // The class id is the index in the getClassNames array; the expand listener passes
              // it to getMethodNamesAndDescriptors.
              y.setClassId(i);
            }
            else
            {
              y = new IconedNode(path[j], IconLoader.load("files/dirclosed.gif"), T_PACKAGE, false);
            }

            x.add(y);
            x = y;
          }
        }
      }

      // Children were replaced without going through the model, so the whole structure is reported
      // as changed; expanding the root then shows the top-level packages.
      classesModel.nodeStructureChanged(classesRoot);
      classesTree.expandPath(new TreePath(classesRoot));

      // plugins
      final TracingPluginInfo [] infos = mi.getPlugins();

      pluginsRoot.removeAllChildren();
      pluginNodes = new IconedNode[infos.length];

      for (int i = 0; i < infos.length; i++)
      {
        IconedNode x;

        x = new IconedNode(infos[i].getPluginName(), IconLoader.load("general/plug.gif"), T_PLUGIN, false);
        pluginNodes[i] = x;
        x.setPluginInfo(infos[i]);
        pluginsRoot.add(x);

        IconedNode y;
        // Under each plugin the pattern node comes first, then one node per handler name carrying
        // its position j.
        y = new IconedNode(infos[i].getPatternName(), IconLoader.load("general/pattern.gif"), T_PATTERN, true);
        y.setPluginInfo(infos[i]);
        x.add(y);

        final String [] handlerNames = infos[i].getHandlerNames();

        for (int j = 0; j < handlerNames.length; j++)
        {
          final IconedNode z = new IconedNode(handlerNames[j], IconLoader.load("general/arrowright.gif"), T_HANDLER,
            true);
          z.setPluginInfo(infos[i]);
          z.setHandlerIndex(j);
          x.add(z);
        }
      }

      pluginsModel.nodeStructureChanged(pluginsRoot);

      TreePath rootPath = new TreePath(pluginsRoot);
      pluginsTree.expandPath(rootPath);

    }
    catch (Exception e)
    {
      // Any failure is only printed; if getPlugins fails, the classes tree already shows the new
      // data while the plugins tree keeps its previous nodes.
      e.printStackTrace(System.out);
    }
    finally
    {
      isRefreshing = false;
    }
  }
}
