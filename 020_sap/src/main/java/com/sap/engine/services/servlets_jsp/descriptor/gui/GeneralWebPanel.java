/*
 * Builds an abstract base panel for the general settings of a web deployment descriptor. The panel
 * has a session timeout field, a distributable check box, and tabs for MIME mappings and context
 * parameters. The mode passed to the constructor is stored before jbInit runs and decides the
 * layout. For modes 0, 3, 4 and 5 it also adds a max sessions field, a URL session tracking check
 * box, a request URL mode combo, and fail-over and cookie configuration tabs. For any other mode
 * those fields stay null. The widgets are package-visible fields for subclasses and the package to
 * fill and read.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.deploy.ear.common.MadeFromConstants;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Panel for general web deployment descriptor.
 * 
 */
public abstract class GeneralWebPanel extends BasicPanelView implements MadeFromConstants {
	JCheckBox distributeCheckBox = new JCheckBox();
  	
	/**
	 * This stays null unless the mode is 0, 3, 4 or 5. The same holds for urlTrackingCheckBox,
	 * sessionsLabel, sessionsTextField, failPanel and cookiePanel, so code that uses them must
	 * check for null.
	 */
	JComboBox getRequestUrlModeCombo = null;
  	JCheckBox urlTrackingCheckBox = null;
  
  	JPanel checkBoxesPanel = new JPanel(new GridBagLayout());
  	JPanel textFieldsPanel = new JPanel(new GridBagLayout());

	JLabel timeoutLabel = new JLabel();
	JTextField timeoutTextField = new JTextField();

	JLabel sessionsLabel = null;
	JTextField sessionsTextField = null;

	ContextParameterPanel contextPanel;
	List2Panel mimePanel;    
	FailOverPanel failPanel = null;
	CookieConfigPanelLogical cookiePanel = null;

	GridBagLayout gridBagLayout1 = new GridBagLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
    
	JTabbedPane theTabbedPane = new JTabbedPane();

	private int made_from;
	
	// Logging & tracing variables.
	private static Category category = EditorViewManager.category;
	static Class generalWebPanelClass;
	/**
	 * Resolves the class object once through classForName and caches it in generalWebPanelClass
	 * before the logging location is built.
	 */
	private final static Location currentLocation = Location.getLocation(generalWebPanelClass == null ?
			(generalWebPanelClass = classForName("com.sap.engine.services.servlets_jsp.descriptor.gui.GeneralWebPanel")) : generalWebPanelClass);

	/**
	 * Constructor.
	 * 
	 * @param madeFrom
	 */
	public GeneralWebPanel(int madeFrom) {
		made_from = madeFrom;
		// A failure while building the widgets is logged rather than thrown, so the constructor
		// still returns a panel that may be only partly built.
		try {
			jbInit();
		}
		catch (Exception e) {
			category.logThrowableT(Severity.ERROR, currentLocation, "General web panel cannot be created!", e);
		}
	}

	/**
	 * Init GUI.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		contextPanel = new ContextParameterPanel(false, mainFrame, made_from);
		mimePanel = new List2Panel("MIME Mappings", 
									"Extension:", 
									"MIME Types:", 
									3, made_from, mainFrame);

		this.setLayout(gridBagLayout1);

		distributeCheckBox.setText("Distributable");
		timeoutLabel.setText("Session Timeout:");

		checkBoxesPanel.add(distributeCheckBox, new GridBagConstraints(0, 0, 1, 1, .1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		// textFieldsPanel is placed in row 0, above checkBoxesPanel in row 1, even though it is
		// added second.
		this.add(checkBoxesPanel, new GridBagConstraints(0, 1, 1, 1, .1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		this.add(textFieldsPanel, new GridBagConstraints(0, 0, 1, 1, .1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		textFieldsPanel.add(timeoutLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		textFieldsPanel.add(timeoutTextField, new GridBagConstraints(1, 0, 1, 1, .1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	
		// The tabbed pane sits in row 2 and is the only child with vertical weight, so it takes
		// all extra height.
		this.add(theTabbedPane, new GridBagConstraints(0, 2, 1, 1, .1, .1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		theTabbedPane.add("MIME", mimePanel);
		theTabbedPane.add("Context Parameters", contextPanel);
		// These modes get the extra session, URL-handling, fail-over and cookie controls; every
		// other mode gets only the timeout, distributable, MIME and context parameter parts.
		if (made_from == 0 || 
				made_from == 3 ||
				made_from == 4 ||
				made_from == 5) {
			sessionsLabel = new JLabel("Max Sessions:");
			sessionsTextField = new JTextField();
	
			textFieldsPanel.add(sessionsLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
			textFieldsPanel.add(sessionsTextField, new GridBagConstraints(3, 0, 1, 1, .1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			
			urlTrackingCheckBox = new JCheckBox();
			urlTrackingCheckBox.setText("URL Session Tracking");
			checkBoxesPanel.add(urlTrackingCheckBox, new GridBagConstraints(1, 0, 1, 1, .1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			// The combo offers two request URL modes and starts on REQUEST-DISPATCHER.
			getRequestUrlModeCombo = new JComboBox(new String[]{"REQUEST-DISPATCHER", "CLIENT"});
			getRequestUrlModeCombo.setSelectedItem("REQUEST-DISPATCHER");
			JPanel requestUrlModePanel = new JPanel();
			JLabel requestUrlModeLabel = new JLabel();
			requestUrlModeLabel.setText("Request Url Mode:");
			requestUrlModePanel.add(requestUrlModeLabel);
			requestUrlModePanel.add(getRequestUrlModeCombo);
			checkBoxesPanel.add(requestUrlModePanel, new GridBagConstraints(2, 0, 2, 2, .1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	
			failPanel = new FailOverPanel();
			// The fail-over panel receives the mode only through init, while the cookie panel gets
			// it both in its constructor and through init.
			failPanel.init(made_from);
			theTabbedPane.add("Fail Over Alert", failPanel);
	
			cookiePanel = new CookieConfigPanelLogical(mainFrame, made_from);
			cookiePanel.init(made_from);
			theTabbedPane.add("Cookie Configuration", cookiePanel);			
		}	
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, which is unchecked, so the method can run
	 * inside the static field initializer.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
} // end class GeneralWebPanel
