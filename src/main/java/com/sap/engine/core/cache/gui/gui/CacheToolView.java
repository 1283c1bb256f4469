/*
 * Builds the main frame's widgets and leaves event handling to a subclass. The frame registers
 * itself as action, window and tree-selection listener, so the concrete tool must implement those
 * methods. A menu item and the toolbar button for the same action share one command constant,
 * which the subclass matches in actionPerformed. The right side of the split pane shows one
 * TreeNodePanel at a time. It is picked by node class from a map of panels that all share the
 * single task manager, and the status bar shows that panel's hint.
 */
package com.sap.engine.core.cache.gui.gui;

import com.sap.engine.core.cache.gui.batch.TaskManager;
import com.sap.engine.core.cache.gui.gui.tree.AbstractNode;
import com.sap.engine.core.cache.gui.gui.tree.CacheRegionNode;
import com.sap.engine.core.cache.gui.gui.tree.CacheTree;
import com.sap.engine.core.cache.gui.gui.tree.InstanceNode;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionListener;

/**
 * Abstract because it declares the three listener interfaces but implements none of their methods.
 */
public abstract class CacheToolView extends JFrame implements ActionListener, WindowListener, TreeSelectionListener
{
    // --- GUI static final ---
    private static final String TITLE = "SAP J2EE Cache Configuration Editor";
    private static final String STATUS_DEFAULT = "Ready";

    // --- File static final ---
    private static final String MENU_FILE_TITLE = "File";
    private static final char MENU_FILE_MNEMONIC = 'f';

    private static final String APPLY_ITEM_TITLE = "Apply...";
    private static final char APPLY_ITEM_MNEMONIC = 'a';
    /**
     * The protected *_CMD values are compared with equals in the subclass, so each one must differ
     * from the others.
     */
    protected static final String APPLY_ITEM_CMD = "apply please";

    private static final String EXPORT_ITEM_TITLE = "Export actions to XML...";
    private static final char EXPORT_ITEM_MNEMONIC = 'e';
    protected static final String EXPORT_ITEM_CMD = "export svp";

    private static final String EXIT_ITEM_TITLE = "Exit";
    private static final char EXIT_ITEM_MNEMONIC = 'x';
    protected static final String EXIT_ITEM_CMD = "exit ddi ma`";

    // --- Configuration static final ---
    private static final String MENU_CONFIGURATION_TITLE = "Configuration";
    private static final char MENU_CONFIGURATION_MNEMONIC = 'c';

    private static final String IMPORT_XML_CFG_ITEM_TITLE = "Import XML...";
    private static final char IMPORT_XML_CFG_ITEM_MNEMONIC = 'i';
    protected static final String IMPORT_XML_CFG_ITEM_CMD = "import xml to cfg";

    private static final String EXPORT_XML_CFG_ITEM_TITLE = "Export XML...";
    /**
     * This item has the same mnemonic as Exit; that works because the two items sit in different
     * menus.
     */
    private static final char EXPORT_XML_CFG_ITEM_MNEMONIC = 'x';
    protected static final String EXPORT_XML_CFG_ITEM_CMD = "export cfg to xml";

    // --- GUI ---
    protected JMenuBar menuBar;
    protected JMenu menuFile;
    protected JMenuItem applyItem;
    protected JMenuItem exportItem;
    protected JMenuItem exitItem;
    protected JMenu menuConfiguration;
    protected JMenuItem importXmlCfgItem;
    protected JMenuItem exportXmlCfgItem;
    protected JToolBar toolBar;
    protected JButton applyBtn;
    protected JButton exportActionsBtn;
    protected JButton importXmlBtn;
    protected JButton exportXmlBtn;
    protected JSplitPane splitPane;
    protected JPanel leftPanel;
    protected CacheTree cacheTree;
    protected JPanel rightPanel;
    /**
     * Keyed by the exact tree node Class. The value is the single panel reused for every node of
     * that class.
     */
    protected HashMap panels;
    protected LogoPanel logoPanel;
    /**
     * The panel now shown on the right, and the one applyVisualChanges checks. It is null until
     * showPanel first runs.
     */
    protected TreeNodePanel currentPanel;
    protected JLabel statusLabel;

    // --- Task container ---
    protected TaskManager taskManager = new TaskManager();
    

    public CacheToolView()
    {
        // taskManager already holds its instance when initGui runs, because field initializers run
        // right after the JFrame constructor returns.
        super(CacheToolView.TITLE);
        this.initGui();
    }

    protected void initGui()
    {
        // general settings
        this.setIconImage(ImageHolder.MAIN_ICON.getImage());
        // Closing the window does nothing by itself. The subclass's windowClosing decides whether
        // to exit.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.addWindowListener(this);

        // init menu bar
        this.initMenuBar();

        Container contentPane = this.getContentPane();
        // Clearing first lets initGui rebuild the content pane if it is called again.
        contentPane.removeAll();
        contentPane.setLayout(new BorderLayout());

        // init tool bar
        this.initToolBar();
        contentPane.add(this.toolBar, BorderLayout.NORTH);

        // init split pane
        this.splitPane = new JSplitPane();

        // add left panel
        this.leftPanel = new JPanel(new BorderLayout());
        this.cacheTree = new CacheTree();
        this.cacheTree.addTreeSelectionListener(this);
        this.leftPanel.add(new JScrollPane(this.cacheTree), BorderLayout.CENTER);
        // The minimum width keeps the tree from collapsing when the divider is dragged to the
        // left.
        this.leftPanel.setMinimumSize(new Dimension(220, 0));
        this.splitPane.setLeftComponent(this.leftPanel);

        // add right panel
        this.rightPanel = new JPanel(new BorderLayout());
        this.panels = new HashMap(11);
        // Every panel gets the same task manager, so edits made in any panel collect in one list.
        this.logoPanel = new LogoPanel(this, this.taskManager);
        // Only these two node classes get their own panel. Every other node falls back to
        // logoPanel.
        this.panels.put(CacheRegionNode.class, new CacheRegionPanel(this, this.taskManager));
        this.panels.put(InstanceNode.class, new InstancePanel(this, this.taskManager));
        // The right panel stays empty until showPanel adds the first panel.
        this.splitPane.setRightComponent(this.rightPanel);

        contentPane.add(this.splitPane, BorderLayout.CENTER);

        // add status label
        JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        statusPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        this.statusLabel = new JLabel(CacheToolView.STATUS_DEFAULT);
        statusPanel.add(this.statusLabel);
        contentPane.add(statusPanel, BorderLayout.SOUTH);

        // create UI
        this.pack();
    }
    
    /**
     * Initializes menu bar.
     */
    private void initMenuBar()
    {
        this.menuBar = new JMenuBar();

        this.menuFile = new JMenu(CacheToolView.MENU_FILE_TITLE);
        this.menuFile.setMnemonic(CacheToolView.MENU_FILE_MNEMONIC);

        this.applyItem = new JMenuItem(CacheToolView.APPLY_ITEM_TITLE);
        this.applyItem.setMnemonic(CacheToolView.APPLY_ITEM_MNEMONIC);
        // Each item gets a title, a mnemonic, the command its handler checks, and this frame as
        // its listener.
        this.applyItem.setActionCommand(CacheToolView.APPLY_ITEM_CMD);
        this.applyItem.addActionListener(this);
        this.menuFile.add(this.applyItem);

        this.exportItem = new JMenuItem(CacheToolView.EXPORT_ITEM_TITLE);
        this.exportItem.setMnemonic(CacheToolView.EXPORT_ITEM_MNEMONIC);
        this.exportItem.setActionCommand(CacheToolView.EXPORT_ITEM_CMD);
        this.exportItem.addActionListener(this);
        this.menuFile.add(this.exportItem);

        this.menuFile.addSeparator();

        this.exitItem = new JMenuItem(CacheToolView.EXIT_ITEM_TITLE);
        this.exitItem.setMnemonic(CacheToolView.EXIT_ITEM_MNEMONIC);
        this.exitItem.setActionCommand(CacheToolView.EXIT_ITEM_CMD);
        this.exitItem.addActionListener(this);
        this.menuFile.add(this.exitItem);

        this.menuBar.add(this.menuFile);

        this.menuConfiguration = new JMenu(CacheToolView.MENU_CONFIGURATION_TITLE);
        this.menuConfiguration.setMnemonic(CacheToolView.MENU_CONFIGURATION_MNEMONIC);

        this.exportXmlCfgItem = new JMenuItem(CacheToolView.EXPORT_XML_CFG_ITEM_TITLE);
        this.exportXmlCfgItem.setMnemonic(CacheToolView.EXPORT_XML_CFG_ITEM_MNEMONIC);
        this.exportXmlCfgItem.setActionCommand(CacheToolView.EXPORT_XML_CFG_ITEM_CMD);
        this.exportXmlCfgItem.addActionListener(this);
        this.menuConfiguration.add(this.exportXmlCfgItem);

        this.menuBar.add(this.menuConfiguration);

        this.setJMenuBar(this.menuBar);
    }

    /**
     * Initializes tool bar.
     */
    private void initToolBar()
    {
        this.toolBar = new JToolBar();

        this.applyBtn = new JButton(ImageHolder.APPLY_ICON);
        // Each button reuses its menu item's command, so a click takes the same actionPerformed
        // branch. The item title also serves as the tooltip.
        this.applyBtn.setActionCommand(CacheToolView.APPLY_ITEM_CMD);
        this.applyBtn.addActionListener(this);
        this.applyBtn.setToolTipText(CacheToolView.APPLY_ITEM_TITLE);
        this.toolBar.add(this.applyBtn);

        this.exportActionsBtn = new JButton(ImageHolder.EXPORT_ACTIONS_ICON);
        this.exportActionsBtn.setActionCommand(CacheToolView.EXPORT_ITEM_CMD);
        this.exportActionsBtn.addActionListener(this);
        this.exportActionsBtn.setToolTipText(CacheToolView.EXPORT_ITEM_TITLE);
        this.toolBar.add(this.exportActionsBtn);

        // separator
        this.toolBar.addSeparator();

        this.exportXmlBtn = new JButton(ImageHolder.EXPORT_XML_ICON);
        this.exportXmlBtn.setActionCommand(CacheToolView.EXPORT_XML_CFG_ITEM_CMD);
        this.exportXmlBtn.addActionListener(this);
        this.exportXmlBtn.setToolTipText(CacheToolView.EXPORT_XML_CFG_ITEM_TITLE);
        this.toolBar.add(this.exportXmlBtn);
    }
    
    /**
     * @param treeNode - should not be null!
     * @return TreeNodePanel that belongs to <code>treeNode</code> type
     */
    protected TreeNodePanel getTreeNodePanel(AbstractNode treeNode)
    {
        // The lookup uses the exact class, so a subclass of CacheRegionNode or InstanceNode gets
        // the logo panel, not its parent's panel.
        TreeNodePanel result = (TreeNodePanel)this.panels.get(treeNode.getClass());
        if (null == result)
        {
            result = this.logoPanel;
        }

        return result;
    }

    /**
     * Shows <code>panel</code> in RIGHT panel of split pane.
     *
     * @param panel - should not be null!
     */
    protected void showPanel(TreeNodePanel panel)
    {
        // Showing the panel that is already shown skips the swap but still refreshes the status
        // hint.
        if (this.currentPanel != panel)
        {
            if (null != this.currentPanel)
            {
                this.rightPanel.remove(this.currentPanel);
            }

            this.currentPanel = panel;
            this.rightPanel.add(this.currentPanel, BorderLayout.CENTER);

            // update UI
            this.rightPanel.validate();
            this.rightPanel.repaint();
        }

        // displays hint according to which panel is now shown
        this.statusLabel.setText(this.currentPanel.getHint());
    }
}
