package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.components.J2EEArchive;
import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.tree.ImageHolder;
import com.sap.engine.deploy.tool.util.LoadedFilesListener;
import com.sap.engine.gui.CScrollField;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.deploy.gui.common.AdditionalPanelLogical;
import com.sap.engine.services.deploy.gui.common.DescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorObject;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.RunAsIdentityPanel;
import com.sap.engine.services.deploy.gui.common.SecurityRoleRefsPanel;
import com.sap.engine.services.deploy.gui.common.SecurityRoleRefsPanelLogical;
import com.sap.engine.services.deploy.gui.mapping.MappingObject;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;
import com.sap.engine.services.servlets_jsp.descriptor.WebComponentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class JSP_ServletPanel extends DescriptorPanel 
	implements ActionListener, LoadedFilesListener {
	public static final String SERVLET_SEL = "SERVLET_SEL";
	public static final String JSP_SEL = "JSP_SEL";

	BorderLayout borderLayout1 = new BorderLayout();

	SecurityRoleRefsPanelLogical secRoleRefsPanel = null;
	RunAsIdentityPanel runAsIdPanel = null;

	JCheckBox runAsCheckBox = new JCheckBox("Run As Identity");
	JPanel runAsPanel = new JPanel();
	

	JPanel inputPanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel nameLabel = new JLabel();
	JTextField nameTextField = new JTextField();
	JLabel loadLabel = new JLabel();
	JLabel servletLabel = new JLabel();

	JComboBox servlet_jsp_name = new JComboBox();

	private JPanel panel = new JPanel();

	private JPanel radioPanel = new JPanel();
	private ButtonGroup buttonGroup = new ButtonGroup();
	private JRadioButton servletRadio = new JRadioButton();
	private JRadioButton jspRadio = new JRadioButton();

	private CScrollField loadScrollField = new CScrollField(); 

	private JTabbedPane theTabbedPane = new JTabbedPane();

	private ErrorReportObject errorObj = new ErrorReportObject();

	public AdditionalPanelLogical additional;
	private ContextParameterPanel contextPanel;
	private ServletMappingPanel servletMapPanel;
	private JPanel security = new JPanel(); 

	private ServletDescriptor servletDescr = null;
	private Vector selectedValues = new Vector();

	private Vector addFiles = null;
	private DynamicClassLoader localLoader = null;
	private boolean isAddFilesChanged = false;
	private Hashtable jspServletTable = new Hashtable();

	private String errorMsg = null;
	private String currentFile = null;
	private J2EEArchive archive = null;
	private boolean needCheckMapping;
	private String additionalClassPath = new String("");
	private ClassLoader loader = new DynamicClassLoader(""); 
	private int madeFrom;
	private ApplicationInformationProvider appProvider;
	private String helpfullMessage = "";
	private static Category category = EditorViewManager.category;
	private static Location currentLocation = Location
			.getLocation(class$("com.sap.engine.services.servlets_jsp.descriptor.gui.JSP_ServletPanel") );

	public JSP_ServletPanel() {               
		LookAndFeelHandler.add(this);
		// A failure while building the panel is only logged, so the panel may be left partly
		// built.
		try {
			jbInit();
		}
		catch (Exception e) {
			category.logThrowableT(Severity.ERROR, currentLocation, "JSP Servlet panel cannot be created.",e);
		}
	}

	public JSP_ServletPanel(Frame frame, int madeFrom) {
		LookAndFeelHandler.add(this);
		mainFrame = frame;
		this.madeFrom = madeFrom;
		try {
			jbInit();
		}
		catch (Exception e) {
			category.logThrowableT(Severity.ERROR, currentLocation, "JSP Servlet panel cannot be created.",e);
		}
		// Runs after jbInit, because both calls use the child panels created there.
		setMadeFromMode();
		init(madeFrom);
	}

	
	// enables or disables the input components depending on the editor mode
	private void setMadeFromMode(){
		switch(madeFrom){
			case 1 :
			case 4 :
				nameTextField.setEnabled(true);
				servlet_jsp_name.setEnabled(true);
				servletRadio.setEnabled(true);
				jspRadio.setEnabled(true);
				loadScrollField.setEnabled(true);
				theTabbedPane.setEnabled(true);
				contextPanel.setEnabledComnoments();
				servletMapPanel.setEnabledComnoments();
				additional.setEnabled(true);
				runAsCheckBox.setEnabled(true);
				runAsIdPanel.setEnabled(true);
				secRoleRefsPanel.setEnabled(true);
				break;
			case 2 :
				nameTextField.setEnabled(false);
				servlet_jsp_name.setEnabled(false);
				servletRadio.setEnabled(false);
				jspRadio.setEnabled(false);
				loadScrollField.setEnabled(true);
				theTabbedPane.setEnabled(true);
				contextPanel.setEnabledComnoments();
				servletMapPanel.setEnabledComnoments();
				additional.setEnabled(true);
				runAsCheckBox.setEnabled(true);
				runAsIdPanel.setEnabled(true);
				secRoleRefsPanel.setEnabled(true);
				break;
			case 3 :
				nameTextField.setEnabled(false);
				servlet_jsp_name.setEnabled(false);
				servletRadio.setEnabled(false);
				jspRadio.setEnabled(false);
				loadScrollField.setEnabled(false);
				theTabbedPane.setEnabled(true);
				contextPanel.setEnabled(false);
				servletMapPanel.setEnabled(false);
				additional.setEnabled(false);
				runAsCheckBox.setEnabled(false);
				runAsIdPanel.setEnabled(false);
				secRoleRefsPanel.setEnabled(false);
				break;
			case 5 :
				nameTextField.setEnabled(false);
				servlet_jsp_name.setEnabled(false);
				servletRadio.setEnabled(false);
				jspRadio.setEnabled(false);
				loadScrollField.setEnabled(true);
				theTabbedPane.setEnabled(true);
				contextPanel.setEnabledComnoments();
				servletMapPanel.setEnabledComnoments();
				additional.setEnabled(true);
				runAsCheckBox.setEnabled(false);
				runAsIdPanel.setEnabled(false);
				secRoleRefsPanel.setEnabled(false);
				break;
		}
	}

	private void jbInit() throws Exception {


		servlet_jsp_name.setEditable(true);
		runAsPanel.setLayout(new GridBagLayout());
		runAsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), ""));
		this.setLayout(borderLayout1);

		inputPanel.setLayout(gridBagLayout1);
		nameLabel.setText("Servlet Name:");
		panel.setLayout(new GridBagLayout());

		radioPanel.setLayout(new GridBagLayout());
		radioPanel.setBorder(BorderFactory.createEtchedBorder());

		buttonGroup.add(servletRadio);
		buttonGroup.add(jspRadio);

		servletRadio.setText("Servlet");
		jspRadio.setText("JSP");

		servletRadio.setActionCommand("SERVLET_SEL");
		jspRadio.setActionCommand("JSP_SEL");
		servletRadio.addActionListener(this);
		jspRadio.addActionListener(this);
		servletRadio.setSelected(true);

		loadLabel.setText("Load on Startup:");
		// -1 is the lowest load-on-startup value. initFields maps every negative value to it.
		loadScrollField.setMinimumValue(-1);
		servletLabel.setText(" Servlet Class:");
		JTabbedPane mainTabbedPane = new JTabbedPane();
		add(mainTabbedPane, BorderLayout.CENTER);
		security.setLayout(new GridBagLayout());
		//create Security Role References panel
		secRoleRefsPanel = new SecurityRoleRefsPanelLogical(mainFrame, madeFrom);
		//set Security Roles and Security Roles Ref to this panel 
		secRoleRefsPanel.setSecurityRoles(null);
		secRoleRefsPanel.setSecurityRoleRefs(null);
		//create the panel for set Run as identity
		runAsIdPanel = new RunAsIdentityPanel(mainFrame, madeFrom);
		//set Security Roles to this panel
		runAsIdPanel.setSecurityRoles(null);
		runAsIdPanel.setRunAsIdentity(null);
		//add run as components to panel 
		runAsPanel.add(runAsCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));
		runAsPanel.add(runAsIdPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));
		//add to "security" tab component to select Run as identity and Security Role References
		security.add(runAsPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));
		security.add(secRoleRefsPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, 
							GridBagConstraints.CENTER, GridBagConstraints.BOTH, new java.awt.Insets(0, 0, 0, 0), 0, 0));
		runAsIdPanel.enableComponents(false);
		runAsCheckBox.addActionListener(this);
		
		mainTabbedPane.add("General", inputPanel);
		mainTabbedPane.add("Security", security);
		inputPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		inputPanel.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		inputPanel.add(servletLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		inputPanel.add(servlet_jsp_name, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		panel.add(radioPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 35), 0, 0));
		panel.add(loadLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 35, 5, 5), 0, 0));
		panel.add(loadScrollField, new GridBagConstraints(2, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

		radioPanel.add(servletRadio, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
			GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		radioPanel.add(jspRadio, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		inputPanel.add(panel, new GridBagConstraints(0, 2, 2, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
		inputPanel.add(theTabbedPane, new GridBagConstraints(0, 4, 3, 1, 0.1, 0.7, GridBagConstraints.CENTER,
			GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		//read default icons
		SerializableFile[] defaultIcons = {ImageHolder.eJSP_ServletIcon, ImageHolder.eJSP_ServletBigIcon};
		additional = new AdditionalPanelLogical(mainFrame,
			defaultIcons, "Servlet/JSP",
			false,
			false,
			madeFrom);
		contextPanel = new ContextParameterPanel(false, mainFrame, madeFrom); //create context parameter panel
		servletMapPanel = new ServletMappingPanel(mainFrame, madeFrom);	// create servlet mapping panel
		theTabbedPane.add("Initial Parameters", contextPanel); 	// add to tabbed pane "Initial Parameters" tab
		theTabbedPane.add("Mappings", servletMapPanel);	// add to tabbed pane "Mappings" tab
		theTabbedPane.add("Additional", additional); 	// add to tabbed pane "Additional" tab
	}

	private void initFields() {
		if (servletDescr != null) {
			nameTextField.setText(servletDescr.getServletName());

			if (servletDescr.getJspFile() != null) {
				jspRadio.setSelected(true);
				((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).setText(servletDescr.getJspFile());
			}
			else {
				servletRadio.setSelected(true);
				((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).setText(servletDescr.getServletClass());
			}

			// Any negative value is shown as -1.
			if (servletDescr.getLoadOnStartUp() > -1) {
				loadScrollField.setValue(servletDescr.getLoadOnStartUp());
			}
			else {
				loadScrollField.setValue(-1);
			}

			additional.setDescriptor(new SerializableFile[] {((WebComponentDescriptor) servletDescr).getSmallIcon(),
				 ((WebComponentDescriptor) servletDescr).getLargeIcon()},
				((WebComponentDescriptor) servletDescr).getDescription(),
				((WebComponentDescriptor) servletDescr).getDisplayName(),
				((WebComponentDescriptor) servletDescr).getDisplayName()
				+ ((servletDescr.getJspFile() != null) ? " jsp" : " servlet"),
				getArchiveFile());
			contextPanel.setDescriptor(((WebComponentDescriptor) servletDescr).getInitParams()); 
			servletMapPanel.setServletName(nameTextField.getText());
			if(appProvider != null){
				servletMapPanel.setDescriptor(appProvider.getServletMappings(servletDescr));
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals(SERVLET_SEL)) {
			servletLabel.setText(" Servlet Class:");
		}
		else if (cmd.equals(JSP_SEL)) {
			servletLabel.setText("Jsp File Name:");
		}
		//listener for run as check box
		if(e.getSource()==runAsCheckBox){
			if(runAsCheckBox.isSelected()){
				if(madeFrom==3){
					runAsIdPanel.enableComponents(false);
				}else{
					runAsIdPanel.enableComponents(true);
				}
			}else{
				runAsIdPanel.clear();
				runAsIdPanel.enableComponents(false);
			}
		}
	}

	public void init(int madeFrom) {	
		this.madeFrom=madeFrom;
		contextPanel.init(madeFrom);
		additional.init(madeFrom);
		servletMapPanel.init(madeFrom);
		secRoleRefsPanel.init(madeFrom);
	}
	
	public void clear() {
		nameTextField.setText("");
		((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).setText("");
		loadScrollField.setValue(-1);
		additional.clear();
		contextPanel.clear();
		contextPanel.setDescriptor(null);
		servletMapPanel.setServletName(null);
		servletMapPanel.setDescriptor(null);
	}

	/**
	 * Returns 0 when there is no problem, 1 when an empty field was rejected, or 2 when the class,
	 * JSP or mapping could not be found. In mode 1, empty fields only raise warnings, and the
	 * search results are collected into errorObj. The other modes stop at the first empty field.
	 */
	public int isCorrect() {
		int isCorrectIndex = 0; 
		if (madeFrom == 1) {
			Vector tempErrors = new Vector();
			needCheckMapping = false;
			if (nameTextField.getText().trim().equals("")) {
				JOptionPane.showMessageDialog(mainFrame, "Empty servlet name is not allowed.\nThe old servlet name will be save!",
					"Wrong parameter", JOptionPane.WARNING_MESSAGE);
			}
			if (buttonGroup.getSelection().getActionCommand().equals(SERVLET_SEL)
				&& ((JTextField) servlet_jsp_name.getEditor().getEditorComponent())
				.getText().trim().equals("") && servletDescr.getServletClass() != null) {
				JOptionPane.showMessageDialog(mainFrame, "Empty servlet class is not allowed.\nThe old servlet class will be save!", 
					"Wrong parameter", JOptionPane.WARNING_MESSAGE);
			}
			if (buttonGroup.getSelection().getActionCommand().equals(JSP_SEL)
				&& ((JTextField) servlet_jsp_name.getEditor().getEditorComponent())
				.getText().trim().equals("") && servletDescr.getJspFile() != null) {
				JOptionPane.showMessageDialog(mainFrame, "Empty JSP file is not allowed.\nThe old servlet class will be save!", 
					"Wrong Parameter", JOptionPane.WARNING_MESSAGE);
			}
			// Any result above 1 is recorded as an error entry. checkMappingEntry then runs only
			// if the file was found.
			int result = checkServletOrJSP();
			if (result > 1) {
				ErrorObject errorObjTemp = new ErrorObject("JSP_ServletPanel", "1401", 1, errorMsg, helpfullMessage); 
				tempErrors.addElement(errorObjTemp);
			}
			if (needCheckMapping) {
				result = checkMappingEntry();
			}

			ErrorObject[] errors = new ErrorObject[tempErrors.size()];
			tempErrors.copyInto(errors);

			errorObj.setPanel("JSP_ServletPanel");
			errorObj.setArchiveDescriptorName(appProvider.getArchiveName(servletDescr));
			errorObj.setDescriptorName(servletDescr.getServletName());
			errorObj.setTabPane(madeFrom);
			errorObj.setErrors(errors);

			// Returns the larger of the check result and 0. Only the last check performed decides
			// the value.
			return (result > isCorrectIndex) ? result : isCorrectIndex;
		}
		if (nameTextField.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(mainFrame, "Empty servlet name is not allowed.\nThe old servlet name will be save!",
				"Wrong parameter", JOptionPane.WARNING_MESSAGE);
			return 1;
		}
		if (buttonGroup.getSelection().getActionCommand().equals(SERVLET_SEL)
			&& ((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).getText().trim().equals("") 
			&& servletDescr.getServletClass() != null) {
			JOptionPane.showMessageDialog(mainFrame, "Empty servlet class is not allowed.\nThe old servlet class will be saved.",
				"Wrong parameter", JOptionPane.WARNING_MESSAGE);
			return 1;
		}
		if (buttonGroup.getSelection().getActionCommand().equals(JSP_SEL)
			&& ((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).getText().trim().equals("") 
			&& servletDescr.getJspFile() != null) {
			JOptionPane.showMessageDialog(mainFrame, "Empty JSP file is not allowed.\nThe old servlet class will be saved.", 
				"Wrong Parameter", JOptionPane.WARNING_MESSAGE);
			return 1;
		}
		return isCorrectIndex ;
	}

	/**
	 * Writes the panel state into servletDescr. An empty name, class or JSP field keeps the old
	 * value. The kind that is not selected is always cleared, so a descriptor holds either a
	 * servlet class or a JSP file.
	 */
	public void commitChange() {
		if (!nameTextField.getText().trim().equals("")) {
			servletDescr.setServletName(nameTextField.getText().trim());
		}
		else {
			servletDescr.setServletName(servletDescr.getServletName());
		}

		WebDeploymentDescriptor wdd = null;
		if(appProvider != null){
			wdd = appProvider.getWebParentDescriptor(servletDescr);
		}

		if (wdd != null) {
			Vector temp = new Vector();
			// Mappings of other servlets are kept, and this servlet's mappings are replaced by the
			// ones from the mapping panel. An empty result is stored as null rather than as an
			// empty array.
			ServletMapping[] mapp = wdd.getServletMapping();
			if (mapp != null) {
				for (int i = 0; i < mapp.length; i++) {
					if (servletDescr.getName() != null && !servletDescr.getName().equals(mapp[i].getServletName())) {
						temp.add(mapp[i]);
					}
				}
			}
	
			// This local name hides the field of the same name. Below this point, the field is
			// reached through this.additional.
			ServletMapping[] additional = servletMapPanel.getServletMappings();
	
			if (additional != null) {
				for (int i = 0; i < additional.length; i++) {
					temp.add(additional[i]);
				}
			}
	
			ServletMapping[] newSM = null;
			if (temp.size() > 0) {
				newSM = new ServletMapping[temp.size()];
				temp.copyInto(newSM);
			}
	
			wdd.setServletMapping(newSM);
		}

		if (buttonGroup.getSelection().getActionCommand().equals(SERVLET_SEL)) {
			if (!((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).getText().trim().equals("")) {
				servletDescr.setServletClass(((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).getText());
			}
			servletDescr.setJspFile(null);
		}
		else {
			if (!((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).getText().trim().equals("")) {
				servletDescr.setJspFile(((JTextField)
					servlet_jsp_name.getEditor().getEditorComponent()).getText());
			}
			servletDescr.setServletClass(null);
		}

		((WebComponentDescriptor) servletDescr).setInitParams(contextPanel.getContextParams());
		if (this.additional != null) {
			// Element 0 is the small icon and element 1 the large icon. Each is registered as an
			// additional file, with null passed when it is absent.
			SerializableFile file = this.additional.commitChanges()[0];
			InfoObject info = null;
			if(file != null) 
				info = new InfoObject(file.getFileName(),file.getAbsoluteFilePath());
			if(appProvider != null)
				appProvider.addAdditionalFiles(servletDescr, info);
			file = this.additional.commitChanges()[1];
			info = null;
			if(file != null){ 
				info = new InfoObject(file.getFileName(),file.getAbsoluteFilePath());
			}
			if(appProvider != null)
				appProvider.addAdditionalFiles(servletDescr, info);
			if (this.additional.commitChanges() != null) {
				((WebComponentDescriptor) servletDescr).setSmallIcon(this.additional.commitChanges()[0]);
				((WebComponentDescriptor) servletDescr).setLargeIcon(this.additional.commitChanges()[1]);
			} else {
				((WebComponentDescriptor) servletDescr).setSmallIcon((SerializableFile)null);
				((WebComponentDescriptor) servletDescr).setLargeIcon((SerializableFile)null);
			}
			((WebComponentDescriptor) servletDescr).setDisplayName(this.additional.getDisplayName());
			((WebComponentDescriptor) servletDescr).setDescription(this.additional.getDescription());
		}
		servletDescr.setLoadOnStartUp(loadScrollField.getValue());

		// selectedRoles is filled here but not used in the rest of this method.
		SecurityRoles[] selectedRoles = null;
		if (selectedValues != null && selectedValues.size() > 0) {
			selectedRoles = new SecurityRoles[selectedValues.size()];
			for (int i = 0; i < selectedValues.size(); i++) {
				selectedRoles[i] = ((com.sap.engine.services.deploy.gui.common.additional.ListValues) selectedValues.elementAt(i)).getSecurityRole();
			}
		}
		//set updated security roles references
		secRoleRefsPanel.commitChange();
		servletDescr.setRoleReferences(secRoleRefsPanel.getSecurityRoleRefs());
		
		//set updated run as identity
		runAsIdPanel.commitChange();
		RunAsIdentity temp=runAsIdPanel.getRunAsIdentity();
		//when run as identity is properly selected
		if(runAsCheckBox.isSelected() && temp.getSecurityRoleName()!=null && !temp.getSecurityRoleName().trim().equals("")){
			temp.setComponentName((((WebComponentDescriptor) servletDescr).getDisplayName()!=null)?((WebComponentDescriptor) servletDescr).getDisplayName():servletDescr.getServletName());
			servletDescr.setRunAs(temp);
		}
		else{//if not is properly selected clear data
			runAsIdPanel.clear();
			servletDescr.setRunAs(null);
		}
		// The edited descriptor is added to the parent only when a parent web descriptor was
		// found.
		if (wdd != null) {
			wdd.addServlet(servletDescr);
		}

	}

	/**
	 * Edits are made on the object returned by clone. The caller's descriptor changes only through
	 * commitChange.
	 */
	public void setDescriptor(Descriptor descr) {
		setMadeFromMode();
		if(descr != null)
			servletDescr = (ServletDescriptor) ((ServletDescriptor) descr).clone();
		else
			servletDescr = (ServletDescriptor) descr;
		if(servletDescr != null){
			WebDeploymentDescriptor webD = (appProvider!=null)?appProvider.getWebParentDescriptor(servletDescr):null;
			SecurityRoles[] secRoles = null;
			if(webD != null){
				secRoles = webD.getSecRoles();
			}
			//set security roles refs and roles refs
			secRoleRefsPanel.setSecurityRoles(secRoles);
			runAsIdPanel.setSecurityRoles(secRoles);
			secRoleRefsPanel.setSecurityRoleRefs(servletDescr.getRoleReferences());
			//set run as identity, when is not properly filed clear data
			if(servletDescr.getRunAs()!=null && servletDescr.getRunAs().getSecurityRoleName()!=null && !servletDescr.getRunAs().getSecurityRoleName().equals("")){
				runAsCheckBox.setSelected(true);
				runAsIdPanel.enableComponents(true);
			}
			else{
				runAsCheckBox.setSelected(false);
				runAsIdPanel.clear();
				runAsIdPanel.enableComponents(false);
			}
			runAsIdPanel.setRunAsIdentity(servletDescr.getRunAs());
		}
		initFields();	
	}

	public Descriptor getDescriptor() {
		return this.servletDescr;
	}

	public void setFrame(Frame f) {
		mainFrame = f;
	}
	
	public void setLoader(ClassLoader _loader){
		if(_loader != null)
			loader = _loader;
		else
			loader = new DynamicClassLoader("");
	}

	/**
	 * The search cache and the class path are rebuilt only when the list really changed. Only
	 * included MappingObjects and all InfoObjects are kept, as clones.
	 */
	public void setAddFiles(Vector v) {
		if (equalsAddFiles(v)) {
			isAddFilesChanged = false;
			return;
		}
		jspServletTable.clear();
		isAddFilesChanged = true;
		if (v == null) {
			addFiles = null;
			return;
		}
		addFiles = new Vector();
		Object obj = null;
		for (int i = 0; i < v.size(); i++) {
			obj = v.elementAt(i);
			if (obj instanceof MappingObject) {
				if (((MappingObject) obj).isIncluded()) {
					addFiles.add(((MappingObject) obj).clone());
				}
			}
			else if (obj instanceof InfoObject) {
				addFiles.add(((InfoObject) obj).clone());
			}
		}
		if (archive == null) {
			archive = new J2EEArchive();
		}
		archive.setFileInfo(addFiles);
		setClassPathFromAddArch(archive.getFileInfo());
	}

	/**
	 * Only .jar or .zip files whose entry is under web-inf/lib, in any case, join the class path.
	 * Each path is followed by the path separator, for example "a.jar;b.jar;".
	 */
	private void setClassPathFromAddArch(InfoObject[] infoes) {
		String classPath = new String();
		if (infoes == null) return;
		for (int i = 0; i < infoes.length; i++) {
			if (infoes[i] == null) {
				continue;
			}
			if ((infoes[i].getFilePath().toLowerCase().endsWith(".jar")
				|| infoes[i].getFilePath().toLowerCase().endsWith(".zip"))
				&& infoes[i].getEntryName().toLowerCase().startsWith("web-inf/lib")) {
				classPath += infoes[i].getFilePath() + File.pathSeparator;
			}
		}
		additionalClassPath = classPath;
	}

	/**
	 * Compares the two lists ignoring order. They are equal when both are null, or when they have
	 * the same size and every element of v equals some element of the same kind in addFiles.
	 */
	protected boolean equalsAddFiles(Vector v) {
		if (v == null) {
			if (addFiles == null) {
				return true;
			}
			return false;
		}
		if (addFiles == null) {
			return false;
		}
		if (v.size() != addFiles.size()) {
			return false;
		}
		Object obj1 = null;
		Object obj2 = null;
		boolean isConsist = false;
		for (int i = 0; i < v.size(); i++) {
			obj1 = v.elementAt(i);
			isConsist = false;
			for (int j = 0; j < addFiles.size(); j++) {
				obj2 = addFiles.elementAt(j);
				if (obj1 instanceof MappingObject
					&& obj2 instanceof MappingObject
					&& obj1.equals(obj2)) {
					isConsist = true;
					break;
				}
				else if (obj1 instanceof InfoObject
					&& obj2 instanceof InfoObject
					&& obj1.equals(obj2)) {
					isConsist = true;
					break;
				}
			}
			if (!isConsist) return false;
		}
		return true;
	}

	/**
	 * Looks for the typed servlet class or JSP file among the additional files. Returns 0 when it
	 * is found and 2 when it is not. On failure it sets errorMsg and helpfullMessage and clears
	 * needCheckMapping, so isCorrect skips checkMappingEntry. On success currentFile holds the
	 * location that was found.
	 */
	private int checkServletOrJSP() {
		needCheckMapping = true;
		String servlJsp = ((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).getText().trim();
		if (addFiles == null || addFiles.size() == 0) {
			errorMsg = "Could not be found. \nNo additional files have been set for current archive.";
			helpfullMessage = "Additional files containing web components should be added.";
			needCheckMapping = false;
			return 2;
		}
		String file = null;
		Object obj = null;
		String[] files = null;
		File f;
		// The libraries of the additional files go into every class path built below, so that
		// classes the servlet depends on can resolve.
		String clPathNeeded = ApplicationInformationProvider.arrayToString(
			appProvider.getAllLibrariesFromAdditionalFiles(addFiles), File.pathSeparator);
		// The cached location is reused only while the additional files are unchanged. A cached
		// value with the text "null" is treated as absent.
		if (isAddFilesChanged == false && jspServletTable.get(servlJsp) != null
			&& !((String) jspServletTable.get(servlJsp)).trim().equals("null")) {
			//if the additional files are unchanged, reuse the file found before
			if (!buttonGroup.getSelection().getActionCommand().equals(JSP_SEL)) {
				boolean isFinded = true; 
				// The cached location is appended as the last class path element. A class is
				// accepted only if it loads through this loader.
				localLoader = new DynamicClassLoader( clPathNeeded + File.pathSeparator
					+ additionalClassPath + (String) jspServletTable.get(servlJsp), loader);

				try {
					localLoader.loadClass(servlJsp);
				}
				catch (ClassNotFoundException cnfe) {
					isFinded = false;
				}
				catch (NoClassDefFoundError ncdfe) {
					isFinded = false;
				}
				if(isFinded){
					// If the cached path already ends in the class file, it is used as it is.
					// Otherwise it is treated as a directory or jar, and the class path is
					// appended. For example, "lib/a.jar" with "com.x.S" gives
					// "lib/a.jar/com/x/S.class".
					if( ((String) jspServletTable.get(servlJsp)).replace(File.separatorChar, '/').endsWith(
							servlJsp.replace('.','/') + ".class"))
						currentFile = (String)jspServletTable.get(servlJsp);
					else 
						currentFile = (String)jspServletTable.get(servlJsp) + "/" +
							servlJsp.replace('.', '/') + ".class";
					return 0;
				}
				errorMsg = "The file could not be loaded.";
				helpfullMessage = "Check if the file is in the class path and all its components are in the class path.";
				return 2;
			}
			// A JSP cache hit is reused only if the file still exists. Otherwise the full search
			// below runs.
			f = new File((String) jspServletTable.get(servlJsp));
			if (f.exists() && f.isFile()) {
				currentFile = (String) jspServletTable.get(servlJsp);
				return 0;
			}
		}
		for (int i = 0; i < addFiles.size(); i++) {
			obj = addFiles.elementAt(i);
			if (obj instanceof MappingObject) {
				f = new File(((MappingObject) obj).getFilePath());
				// Only directories are scanned, and only one level deep. A plain-file
				// MappingObject is skipped here.
				if (f.exists() && !f.isFile()) {
						files = f.list();
						for (int j = 0; j < files.length; j++) {
							if (tryToLoadServletOrJSP(
								f.getAbsolutePath().replace(File.separatorChar, '/') +
								"/" + files[j], servlJsp, clPathNeeded)) {
								currentFile = f.getAbsolutePath().replace(File.separatorChar, '/') +
								"/" + files[j];
								return 0;
							}
						}
				}
			}
			else if (obj instanceof InfoObject) {
				file = ((InfoObject) obj).getFilePath();
				if (tryToLoadServletOrJSP(file, servlJsp, clPathNeeded)) {
					currentFile = file;
					return 0;
				}
			}
		}
		if (buttonGroup.getSelection().getActionCommand().equals(JSP_SEL)) {
			errorMsg = "could not be found \nin additional files of current archive.";
			helpfullMessage = "The File is not found in the additional files of the web group.";
		}
		else {
			errorMsg = "could not be found. " 
				+ "\nThe class is not added in additional files of current archive"
				+ "\n or class file for this servlet is not correct.";
			helpfullMessage = "Cannot find web modules of application.\n";
		}
		needCheckMapping = false;
		return 2;
	}

	/**
	 * Returns true when fileName holds the typed name and records the match in jspServletTable.
	 * Only .class, .jsp, .jsf, .jspf and .jar files are examined, and only if they exist on disk.
	 */
	private boolean tryToLoadServletOrJSP(String fileName, String servlJsp, String clPathNeeded) {
		if(fileName.endsWith(".class") || fileName.endsWith(".jsp") || fileName.endsWith(".jsf")
			|| fileName.endsWith(".jspf") || fileName.endsWith(".jar"));
		else{
			return false;
		}
		fileName = ApplicationInformationProvider.changeFileSeparatorsToOSDependant(fileName);
		File f = new File(fileName);
		if(f.exists()); else return false;
		String servlet = null;
		if (buttonGroup.getSelection().getActionCommand().equals(JSP_SEL)) {
			// The leading slash is dropped and the tail of the path is compared after "/". For
			// example, "/pages/a.jsp" matches ".../web/pages/a.jsp" because the last 12 characters
			// are "/pages/a.jsp".
			servlJsp = (servlJsp.startsWith("/")) ? servlJsp.substring(1, servlJsp.length()) : servlJsp;
			// Guards the substring below against a path shorter than the name plus its slash.
			if(fileName.length() < servlJsp.length() + 1)return false; 
			if (fileName.replace('\\', '/').substring(
				fileName.length() - servlJsp.length() - 1).equals("/" + servlJsp)) {
				jspServletTable.put(servlJsp, fileName);
				return true;
			}
			return false;
		}
		else{
			// In servlet mode, JSP-type files never match and fall through to return false.
			if (fileName.endsWith(".jsp") || fileName.endsWith(".jsf") || fileName.endsWith(".jspf")){
			}else{
				if(fileName.toLowerCase().endsWith(".jar")){
					if(ApplicationInformationProvider.zipHasClassEntry(fileName, servlJsp)){}
					else return false;
				}
				else{
					servlet = servlJsp.replace('.', File.separatorChar);
						localLoader = new DynamicClassLoader("");
					// The class root is the part of the path before the package directories, minus
					// the separator. For example, "/tmp/classes/com/x/S.class" with "com/x/S"
					// gives the root "/tmp/classes".
					int index = fileName.lastIndexOf(servlet); 
					if(index == -1) return false;
					localLoader = new DynamicClassLoader( additionalClassPath + 
						fileName.substring( 0, index - 1)
							+ File.pathSeparator
							+ clPathNeeded, loader);
					try {
						localLoader.loadClass(servlJsp);
					}
					catch (ClassNotFoundException cnfe) {
						return false;
					}
					catch (NoClassDefFoundError err){
						return false;
					}
					// The class must load and the file must also be exactly that class file. This
					// rejects other files that happen to contain the package path.
					if (fileName.endsWith(servlet + ".class")){
					}else return false;
				}
				jspServletTable.put(servlJsp, fileName);
				return true;
			}
		}
		return false;
	}

	private int checkMappingEntry() {
		InfoObject[] info = archive.getFileInfo();
		String servlJsp = ((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).getText().trim();
		String currentMapping = "";
		currentFile = currentFile.replace('/', File.separatorChar);
		String forZipCheck = null;
		int lastDot = currentFile.lastIndexOf(".");
		// The path is cut at its last dot, and then the class path is removed from its end, to see
		// whether the class lies inside a jar. For example, "lib\a.jar\com\x\S.class" with
		// "com.x.S" becomes "lib\a.jar\com\x\S", then "lib\a.jar", so isInArchive is set.
		if(lastDot != -1) 
			forZipCheck = currentFile.substring(0 , lastDot);
		boolean isInArchive = false;
		if(forZipCheck.endsWith(servlJsp.replace('.', File.separatorChar))){
			forZipCheck = forZipCheck.substring(0, forZipCheck.length()-
				(servlJsp.replace('.', File.separatorChar)).length() ); 
			while(forZipCheck.endsWith(File.separator)){ 
				forZipCheck = forZipCheck.substring(0, forZipCheck.length()-1);
			}
			if(forZipCheck.toLowerCase().endsWith(".jar")) isInArchive = true;
		}
		// Only an additional file whose path equals currentFile counts, or any file when the class
		// was found inside a jar. Its entry name, with slashes normalized, is the mapping that
		// gets checked.
		for (int i = 0; i < info.length; i++) {
			if (currentFile.equals(info[i].getFilePath()) 
				|| (isInArchive && ApplicationInformationProvider.zipHasClassEntry(forZipCheck, servlJsp))) {
				currentMapping = info[i].getEntryName().trim().replace('\\', '/');
				// For a JSP, each branch cuts a fixed number of characters from the end of the
				// name, appends an extension and compares the result with the entry name. For
				// "pages/a.jsp", the last branch rebuilds "pages/a.jsp", so the entry must equal
				// the name without its leading slash.
				if (buttonGroup.getSelection().getActionCommand().equals(JSP_SEL)) {
					servlJsp = (servlJsp.startsWith("/"))
						? servlJsp.substring(1, servlJsp.length())
						: servlJsp;
					String servlJspClone = servlJsp;
					if (servlJsp.length() > 5) {
						servlJsp = servlJsp.substring(0, servlJsp.length() - 5);
						servlJsp = servlJsp.substring(0, servlJsp.length() - 0);
						servlJsp = servlJsp.replace('\\','/');
						servlJsp += ".jspf";	
						if (servlJsp.equals(currentMapping)) return 0;
						servlJsp = servlJspClone;
					}
					if (servlJsp.length() > 4) {
						servlJsp = servlJsp.substring(0, servlJsp.length() - 4);
						servlJsp = servlJsp.substring(0, servlJsp.length() - 0);
						servlJsp = servlJsp.replace('\\', '/');
						servlJsp += ".jsf";
						if (servlJsp.equals(currentMapping)) return 0;
						servlJsp = servlJspClone;
					}
					if (servlJsp.length() > 4) {
						servlJsp = servlJsp.substring(0, servlJsp.length() - 4);
						servlJsp = servlJsp.substring(0, servlJsp.length() - 0);
						servlJsp = servlJsp.replace('\\','/');
						servlJsp += ".jsp";
						if (servlJsp.equals(currentMapping)) return 0;
						servlJsp = servlJspClone;
					}
					// Restores the typed name, so the next additional file is compared against the
					// original input.
					servlJsp = ((JTextField) servlet_jsp_name.getEditor().getEditorComponent()).getText().trim();
				}
				else {
					// A class found in a jar is accepted when the entry is anywhere under
					// web-inf/lib. The class name itself is not compared in this case.
					if (currentFile.endsWith(".jar") || isInArchive) {
						if (currentMapping.toLowerCase().startsWith("web-inf/lib")){
							return 0;
						}
					}
					else {
						// A loose class must sit under "web-inf/classes/", which is 16 characters
						// and compared ignoring case. For example, "com.x.S" needs the entry
						// "WEB-INF/classes/com/x/S.class".
						servlJsp = servlJsp.replace('.', '/') + ".class";
						if (currentMapping.length() > 17 && currentMapping.substring(0, 16)
							.equalsIgnoreCase("web-inf/classes/")
							&& currentMapping.substring(16).equals(servlJsp)) {
							return 0;
						} 
					}
					servlJsp = ((JTextField) servlet_jsp_name.getEditor().getEditorComponent()). getText().trim();
				}
			}
		}
		// Reached when no additional file gives a matching entry. The message shows the file that
		// was found and the last entry compared, and isCorrect reports the 2 returned here.
		errorMsg = "Entry name of additional file corresponding to this "
			+ ((buttonGroup.getSelection().getActionCommand().equals(SERVLET_SEL))
			? "SERVLET" : "JSP") + " is not correct." + "\nAditional file is:  " 
			+ currentFile + "\nCurrent entry is:  " 
			+ currentMapping.replace('\\', '/');
		return 2;
	}

	public void setApplicationInformationProvider(ApplicationInformationProvider appProvider){
		this.appProvider = appProvider;
		// The loaded-files listener is registered only in modes 0 and 1.
		if(appProvider != null && (madeFrom == 1 || madeFrom == 0)){
			appProvider.addLoadedFilesListener(this);
		}
		if(contextPanel != null)
			contextPanel.setApplicationInformationProvider(appProvider);
		if(servletMapPanel != null)
			servletMapPanel.setApplicationInformationProvider(appProvider);
		if(additional != null){ 
			additional.setApplicationInformationProvider(appProvider);
			additional.setArchiveName(getArchiveFile());
		}
		if(appProvider != null){
			servletMapPanel.setDescriptor(appProvider.getServletMappings(servletDescr));
		}
	}

	public void proccessErrors(ErrorReportObject errObj) {
	}

	public ErrorReportObject getErrorObject() {
		return errorObj;
	}

	public ApplicationInformationProvider getApplicationInformationProvider(){
		return appProvider;
	}

	public void setDisplayName(String dName) {
		additional.setDescriptor(new SerializableFile[] {((WebComponentDescriptor) servletDescr).getSmallIcon(),
			((WebComponentDescriptor) servletDescr).getLargeIcon()},
			((WebComponentDescriptor) servletDescr).getDescription(),
			dName,
			((WebComponentDescriptor) servletDescr).getDisplayName()
			+ ((servletDescr.getJspFile() != null) ? " jsp" : " servlet"),
			getArchiveFile());
	}

	private String getArchiveFile(){
		if(appProvider != null){
			return appProvider.getArchiveFile(servletDescr);
		}
		return null;
	}

	public void addToHashTable(String key, String value) {
		// Only "SERVLET" entries feed the combo box. Other keys are ignored.
		if (key.equals("SERVLET")) addValueToComboBox(value, servlet_jsp_name);
	}

	public void removeFromHashTable(String key, Vector vlaues) {
		if (key.equals("SERVLET")) removeValueFromComboBox(vlaues, servlet_jsp_name);
	}

	private synchronized void addValueToComboBox(String value, JComboBox target) {
		if (target != null && value != null) {
			if (hasElementInComboBox(value, target) == -1) {
				target.addItem(value);
			}
		}
	}

	private int hasElementInComboBox(String elem, JComboBox target) {
		if (target != null && elem != null) {
			for (int i = 0; i < target.getItemCount(); i++) {
				if (target.getItemAt(i).equals(elem)) return i;
			}
			return -1;
		}
		return -1;
	}

	private synchronized void removeValueFromComboBox(Vector value, JComboBox target) {
		if (target != null && value != null) {
			// The model is rebuilt without the given values instead of having items removed one at
			// a time.
			DefaultComboBoxModel model = new DefaultComboBoxModel(getVectorFromComboBox(target, value));
			model.setSelectedItem(target.getSelectedItem());
			target.setModel(model);
		}
	}

	private Vector getVectorFromComboBox(JComboBox combo, Vector value) {
		Vector result = new Vector();
		for (int i = 0; i < combo.getModel().getSize(); i++) {
			// The model is expected to be a DefaultComboBoxModel, as set by JComboBox or by
			// removeValueFromComboBox.
			if (!value.contains(((DefaultComboBoxModel) combo.getModel()).getElementAt(i))) {
				result.addElement(((DefaultComboBoxModel) combo.getModel()).getElementAt(i));
			}
		}
		return result;
	}

/**
 * A missing class is rethrown as NoClassDefFoundError, because this method is used in a static
 * initializer.
 */
static Class class$(String className) {
	try {
		return Class.forName(className);
	}
	catch (java.lang.ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}
}
