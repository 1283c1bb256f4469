/*
 * Shows a list of connectors on the left and, on the right, tabs for the MCF properties, CF
 * properties, security (authentication mechanisms and security permissions), identity subjects and
 * additional settings. The constructor stores the frame, copies each given descriptor into the
 * list, and then builds the layout; any exception along the way is logged. Selecting a connector
 * hands its descriptor to the general, config-properties and principal-mapping panels. In this
 * class, tab changes only print a line, clear and commitChange do nothing, and isCorrect always
 * returns true.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RarPanel extends JPanel implements ChangeListener, ListSelectionListener {
	
//-------------Members--------------
	
	protected Frame mainFrame = null;
	/**
	 * Each element is a clone of the matching constructor argument, made in setDescriptors.
	 */
	protected JCDescriptor[] descrs = null;
	
    protected GridBagLayout gridBagLayout1 = new GridBagLayout();
    protected JSplitPane mainSplitPane = new JSplitPane();
    protected TitledBorder titledBorder1 = null;
    protected GridBagLayout gridBagLayout2 = new GridBagLayout();
    protected JPanel connectorsPanel = new JPanel();
    protected JScrollPane connectorsScrollPane = new JScrollPane();
    protected JList connectorsList = new JList();
	/**
	 * Holds one ObjectValues entry per descriptor in descrs, and is set as connectorsList's model.
	 */
	protected SortedListModel connectorsModel = new SortedListModel();
    protected JTabbedPane mainTabPane = new JTabbedPane();
    protected GeneralPanelLogical generalPanel = new GeneralPanelLogical();
    protected ConfigPropertiesPanelLogical configPanel = new ConfigPropertiesPanelLogical();
    protected JTabbedPane securityTabPane = new JTabbedPane();
    protected AuthenticationPanelLogical authPanel = new AuthenticationPanelLogical();
    protected SecurityPermissionsPanelLogical securityPermPanel = new SecurityPermissionsPanelLogical();
    protected JTabbedPane identitiesTabPane = new JTabbedPane();
    protected PrincipalMappingPanelLogical principalMappingPanel = new PrincipalMappingPanelLogical();
    protected JTabbedPane additionalTabPane = new JTabbedPane();
    protected AdditionalSettingsPanelLogical addPanel = new AdditionalSettingsPanelLogical();
    
	private final String sep = File.separator;
    /**
     * Gives "." followed by the platform separator and "temp".
     */
    private final String tempDir = "." + sep + "temp";

//-------------Constructor-------------
	
    public RarPanel(Frame mainFrame, JCDescriptor[] descrs) {
        try {
            // Runs before init, so at this point it reaches the panels built by the field
            // initializers.
            setFrame(mainFrame);
			setDescriptors(descrs);
            init();
        }
        catch(Exception ex) {
			ConnectorServiceFrame.logException(ex);
        }
    }
	
//-------------Public methods-------------
	
	public void setFrame(Frame frame) {
		this.mainFrame = frame;
		generalPanel.setFrame(frame);
		configPanel.setFrame(frame);
		authPanel.setFrame(frame);
		securityPermPanel.setFrame(frame);
        principalMappingPanel.setFrame(frame);
		addPanel.setFrame(frame);
	}
	
	public void setDescriptors(JCDescriptor[] _descrs) {
		// A null array leaves connectorsModel as it is. Entries are appended without clearing the
		// model, so a second call adds a second set.
		if (_descrs == null) {
			descrs = null;
			return;
		}
		descrs = new JCDescriptor[_descrs.length];
		for (int i = 0; i < _descrs.length; i++) {
			descrs[i] = (JCDescriptor) _descrs[i].clone();
			connectorsModel.add(new ObjectValues(descrs[i], (byte) 0));
		}
	}
    
//-------------Private methods-------------
    
    private void init() throws Exception {
        this.setLayout(gridBagLayout1);
        titledBorder1 =	BorderFactory.
            createTitledBorder(GuiSettings.getResourceString("Connectors", "Connectors"));
        connectorsScrollPane.setBorder(titledBorder1);
        // Single selection means valueChanged sees at most one connector.
        connectorsList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        connectorsList.setModel(connectorsModel);
        connectorsScrollPane.getViewport().add(connectorsList);
        connectorsPanel.setLayout(gridBagLayout2);
        connectorsPanel.add(connectorsScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5,5, 5), 0, 0));
        mainTabPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
        // These replace the panels built in the field initializers, so the frame is given to
        // the new instances again below.
        generalPanel = new GeneralPanelLogical();
        configPanel = new ConfigPropertiesPanelLogical();
        securityTabPane.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		authPanel = new AuthenticationPanelLogical();
        securityPermPanel = new SecurityPermissionsPanelLogical();
        securityTabPane.add(authPanel,  GuiSettings.getResourceString("Auth Mechanisms",
			"Auth Mechanisms"));
        securityTabPane.add(securityPermPanel,  GuiSettings.getResourceString("Security Perms",
			"Security Perms"));
        principalMappingPanel = new PrincipalMappingPanelLogical();
        addPanel = new AdditionalSettingsPanelLogical();
        setFrame(mainFrame);
        mainTabPane.add(generalPanel, GuiSettings.getResourceString("MCF Properties",
			"MCF Properties"));
        mainTabPane.add(configPanel, GuiSettings.getResourceString("CF Properties", "CF Properties"));
        mainTabPane.add(securityTabPane, GuiSettings.getResourceString("Security", "Security"));
        mainTabPane.add(principalMappingPanel, GuiSettings.getResourceString("Identity Subjects", "Identity Subjects"));
        mainTabPane.add(addPanel, GuiSettings.getResourceString("Additional Settings", "Additional Settings"));
        mainSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        mainSplitPane.setLeftComponent(connectorsPanel);
        mainSplitPane.setRightComponent(mainTabPane);
        // Puts the divider 150 pixels from the left edge, which sets the starting width of the
        // connectors list.
        mainSplitPane.setDividerLocation(150);
        this.add(mainSplitPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		// Listeners are added last, once all the tabs and the list exist.
		initListeners();
    }
	
	private void initListeners() {
		connectorsList.addListSelectionListener(this);
		mainTabPane.addChangeListener(this);
		securityTabPane.addChangeListener(this);
	}

//-------------Listeners realization-------------

	public void valueChanged(ListSelectionEvent e) {
		// getSelectedValue returns null when nothing is selected. In that case the general and
		// principal-mapping panels receive null.
		ObjectValues value = (ObjectValues) connectorsList.getSelectedValue();
		JCDescriptor descr = null;
		// With no selection descr stays null and the config properties are left as they are.
		if (value != null) {
			descr = value.getJCDescriptor();
		}
		generalPanel.setDescriptor(descr);
		if (descr != null) {
			configPanel.setConfigProperties(descr.getManagedFactoryProperty().getConfigProperties());
		}
        try {
            // A RemoteException is logged after the general and config panels have already been
            // updated.
            principalMappingPanel.setDescriptor(descr);
        } catch (RemoteException re) {
			ConnectorServiceFrame.logException(re);
        }
	}

	public void stateChanged(ChangeEvent e) {
		// Called on tab switches in both mainTabPane and securityTabPane; it only prints to
		// standard output.
		System.out.println("STATE CHANGED");
	}
	
	public void clear() {
		
	}

    public boolean isCorrect() {
        return true;
    }
	
	public void commitChange() {
		
	}

//-------------test main method-------------
    
	public static void main(String[] args) {
		JFrame frame = new JFrame("myFrame");
		frame.getContentPane().setLayout(new BorderLayout());

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		// The test window shows a single default-constructed descriptor.
		RarPanel gp = new RarPanel(frame, new JCDescriptor[] {new JCDescriptor()});
		frame.getContentPane().add(gp, BorderLayout.CENTER);
						
		frame.setSize(850, 650);
		frame.setVisible(true);
	}    
}
