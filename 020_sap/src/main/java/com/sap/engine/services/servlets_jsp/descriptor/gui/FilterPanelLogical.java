/*
 * Edits one filter entry of a web deployment descriptor in a Swing panel. The panel has a name
 * field, an editable class combo box, and tabs for init parameters, mappings and icons/display
 * name/description. setDescriptor clones the given descriptor into the filter field, refills the
 * class choices from the application provider and pushes the values into the widgets. getFilter
 * builds a new FilterDescriptor from the widgets and falls back to the stored filter's name and
 * class when the fields are blank. commitChange writes the mapping tab back into the parent
 * descriptor and then replaces the stored filter with getFilter's result. made_from decides which
 * widgets stay editable, and the provider is needed for class choices, mappings and archive
 * lookups.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.deploy.tool.ApplicationInformationProvider;
import com.sap.engine.deploy.tool.tree.ImageHolder;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.gui.common.AdditionalPanelLogical;
import com.sap.engine.services.deploy.gui.common.DescriptorPanel;
import com.sap.engine.services.deploy.gui.common.ErrorReportObject;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Filter panel.
 * 
 */
public class FilterPanelLogical extends DescriptorPanel {

	protected BorderLayout borderLayout1 = new BorderLayout();

	protected JPanel inputPanel = new JPanel();
	protected JLabel nameLabel = new JLabel();
	protected JLabel classLabel = new JLabel();

	protected JTextField nameTextField = new JTextField();

	protected JComboBox classComboBox = new JComboBox();
	protected JTabbedPane theTabbedPane = new JTabbedPane();

	protected ContextParameterPanel contextPanel;
	protected FilterMappingPanel filterPanel;
	public AdditionalPanelLogical additional;

	protected BorderLayout borderLayout3 = new BorderLayout();
	protected GridBagLayout gridBagLayout2 = new GridBagLayout();

	/**
	 * Working copy of the descriptor being edited. setDescriptor sets it to a clone and
	 * commitChange replaces it. getFilter, isCorrect and setDisplayName read its values, so it
	 * should be set before they run with blank fields.
	 */
	protected FilterDescriptor filter = null;
	
	/**
	 * Mode code from the constructor or init. setEnabledComnoments handles 1, 2, 3, 4 and 5 and
	 * leaves the widgets unchanged for any other value.
	 */
	private int made_from;
	
	private ApplicationInformationProvider appProvider;
	
	// Logging & tracing variables.
	private static Category category = EditorViewManager.category;
	static Class filterPanelLogicalClass;
	/**
	 * Resolves the class object once through classForName and caches it in filterPanelLogicalClass
	 * before the logging location is built.
	 */
	private final static Location currentLocation = Location.getLocation(filterPanelLogicalClass == null ?
		(filterPanelLogicalClass = classForName("com.sap.engine.services.servlets_jsp.descriptor.gui.FilterPanelLogical")) : filterPanelLogicalClass);

	/**
	 * Constructor.
	 * 
	 * @param mainFrame
	 * @param made_from
	 */
	public FilterPanelLogical(Frame mainFrame, int made_from) {
		super();
		this.made_from = made_from;
		this.mainFrame = mainFrame;
		// A failure while building the widgets is logged rather than thrown, so the constructor
		// still returns a panel that may be only partly built.
		try {
			jbInit();
		}
		catch (Exception e) {
			category.logThrowableT(Severity.ERROR, currentLocation, "Filter panel cannot be created.", e);
		}
	}

	/**
	 * Init GUI.
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		nameLabel.setText(GuiSettings.getResourceString("FilterPanelName", "Filter Name:"));
		classLabel.setText(GuiSettings.getResourceString("FilterPanelClass", "Filter Class:"));
	
		inputPanel.setLayout(gridBagLayout2);
		this.add(inputPanel, BorderLayout.CENTER);
		classComboBox.setEditable(true);
		
		inputPanel.add(nameLabel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		inputPanel.add(classLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		inputPanel.add(nameTextField, new GridBagConstraints(2, 0, 1, 2, .1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		inputPanel.add(classComboBox, new GridBagConstraints(2, 2, 1, 1, .1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		inputPanel.add(theTabbedPane, new GridBagConstraints(1, 3, 2, 1, .1, .1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		
		// mainFrame and made_from are assigned in the constructor before jbInit runs, so the
		// sub-panels get the real values.
		contextPanel = new ContextParameterPanel(false, mainFrame, made_from);
		filterPanel = new FilterMappingPanel(mainFrame, made_from);
		
		SerializableFile defaultIcons [];
		defaultIcons = new SerializableFile[]{new ImageHolder().eFilterIcon, new ImageHolder().eFilterBigIcon}; 
		
		additional = new AdditionalPanelLogical(
				mainFrame, 
				defaultIcons, 
				"Filter",
				true, 
				false,
				this.made_from);
		theTabbedPane.add("Initial Parameters", contextPanel);
		theTabbedPane.add("Mapping", filterPanel);
		theTabbedPane.add("Additional", additional);
	
		// The mode is applied only after additional, contextPanel and filterPanel exist, because
		// setEnabledComnoments calls into all three.
		setEnabledComnoments();
	}

	/**
	 * Enable/disable comnoments depending on "made from" status.
	 */
	private void setEnabledComnoments() {
		// Mode 1 makes everything editable and selects the first tab. Mode 2 locks name and class
		// but keeps the tabs editable. Modes 3 and 4 lock everything except switching tabs. Mode 5
		// locks name and class and enables the sub-panels through setEnabled rather than their own
		// setEnabledComnoments.
		if (made_from == 1) {
			nameTextField.setEnabled(true);
			classComboBox.setEnabled(true);
			theTabbedPane.setEnabled(true);
			theTabbedPane.setSelectedIndex(0);
			additional.setEnabled(true);
			
			contextPanel.setEnabledComnoments();
			filterPanel.setEnabledComnoments();
		} else if (made_from == 2) {
			nameTextField.setEnabled(false);
			classComboBox.setEnabled(false);
			theTabbedPane.setEnabled(true);
			additional.setEnabled(true);
			
			contextPanel.setEnabledComnoments();
			filterPanel.setEnabledComnoments();
		} else if (made_from == 3 
				|| made_from == 4) {
			nameTextField.setEnabled(false);
			classComboBox.setEnabled(false);
			theTabbedPane.setEnabled(true);
			additional.setEnabled(false);
			
			contextPanel.setEnabled(false);
			filterPanel.setEnabled(false);
		} else if( made_from==5 ){
			nameTextField.setEnabled(false);
			classComboBox.setEnabled(false);
			theTabbedPane.setEnabled(true);
			additional.setEnabled(true);
			
			contextPanel.setEnabled(true);
			filterPanel.setEnabled(true);
		}
	}// setEnabledComnoments.

	/**
	 * Init fields and descriptor components with the given parameter.
	 * 
	 * @param filter
	 */
	private void initFields( FilterDescriptor filter) {
		if (filter != null) {
			nameTextField.setText(filter.getFilterName());
			classComboBox.setSelectedItem(filter.getFilterClass());
			// When the selection leaves the editor text blank, the class name is written into the
			// editor directly, because getFilter and isCorrect read the editor text and not the
			// selected item.
			if (
					(
					(JTextField)classComboBox.getEditor().
					getEditorComponent()).
					getText().trim().equals("")) {
				(
					(JTextField)classComboBox.getEditor().
					getEditorComponent()).
					setText(filter.getFilterClass()); 
			}
			
			// The fourth argument appends " filter" to the display name, so a display name of
			// "Auth" gives "Auth filter".
			additional.setDescriptor( 
							new SerializableFile[] { 
								filter.getSmallIcon(),
								filter.getLargeIcon()
							},
							filter.getDescription(),
							filter.getDisplayName(),
							filter.getDisplayName()+" filter",
							getArchiveFile()
			);		
			contextPanel.setDescriptor(filter.getInitParams());
			// The mapping tab is keyed by the name as it now shows in the text field.
			filterPanel.setFilterName(nameTextField.getText());
			
			// Mappings are loaded only when a provider is set; setApplicationInformationProvider
			// loads them later otherwise.
			if (appProvider != null) filterPanel.setDescriptor(appProvider.getFilterMappings(filter));
		}
	}// initFields.

	/**
	 * Get the filter.
	 * 
	 * @return
	 */
	public FilterDescriptor getFilter() {
		// Builds a fresh descriptor instead of changing filter. A blank name field yields the
		// stored filter's name; otherwise the trimmed text is used, so "  Auth " becomes "Auth".
		String temp = null;
		FilterDescriptor value = new FilterDescriptor();
		value.setFilterName(
				(nameTextField.getText().trim().equals("")) ? 
				filter.getFilterName() : 
				nameTextField.getText().trim());
		// The class comes from the combo editor's text, so a typed class name counts even if it is
		// not one of the listed items.
		temp = 	((JTextField)classComboBox.getEditor().
					getEditorComponent()).
					getText().trim();			
		value.setFilterClass((temp.equals("")) ? filter.getFilterClass() : temp);

		value.setInitParams(contextPanel.getContextParams());
		
		InfoObject [] smallIcon = new InfoObject[1]; 
		InfoObject [] largeIcon = new InfoObject[1];
		
		if (additional != null) {

			// Each non-null icon is wrapped as an InfoObject of file name and absolute path and
			// registered with the provider as an extra file of the stored filter. A null icon
			// leaves the array slot null, and that null is what gets registered.
			SerializableFile tmpSmallIcon = additional.commitChanges()[0];
			if (tmpSmallIcon != null)
				smallIcon[0] = new InfoObject(
					tmpSmallIcon.getFileName(),
					tmpSmallIcon.getAbsoluteFilePath());
			if (appProvider != null)
				appProvider.addAdditionalFiles(filter, smallIcon[0]);

			SerializableFile tmpLargeIcon = additional.commitChanges()[1];
			if (tmpLargeIcon != null)
				largeIcon[0] = new InfoObject(
					tmpLargeIcon.getFileName(),
					tmpLargeIcon.getAbsoluteFilePath());
			
			if (appProvider != null)
				appProvider.addAdditionalFiles(filter, largeIcon[0]);
			if (additional.commitChanges() != null) {
				value.setSmallIcon(additional.commitChanges()[0]);
				value.setLargeIcon(additional.commitChanges()[1]);
			} else {
				value.setSmallIcon((SerializableFile)null);
				value.setLargeIcon((SerializableFile)null);
			}
			value.setDisplayName(additional.getDisplayName());
			value.setDescription(additional.getDescription());
		}
				
		return value;
	}// getFilter.
	
	/**
	 * Set descriptor.
	 * 
	 * @param filt
	 */
	public void setDescriptor(Descriptor filt) {
		// The mode is reapplied first, so a mode changed through init takes effect on the next
		// descriptor. The panel keeps a clone rather than the caller's object.
		setEnabledComnoments();
		if (filt != null) {
			filter = (FilterDescriptor)((FilterDescriptor)filt).clone();
		} else {
			filter = (FilterDescriptor)filt;
		}
		// Class choices are rebuilt for every descriptor. The list holds a blank first entry, then
		// the provider's classes listed under javax.servlet.Filter. With no provider or no such
		// entry, the list stays empty.
		classComboBox.removeAllItems();

		if (appProvider != null && 
			appProvider.getBeanClassesTable() != null) {
			String [] temp = (String[])appProvider.getBeanClassesTable().
				get("javax.servlet.Filter");

			if (temp != null) {
				classComboBox.addItem("");
				for (int i=0; i<temp.length; i++) {
					classComboBox.addItem(temp[i]);
				}
			}
		}
		initFields(filter);
	
	}// setDescriptor.

	@Override
	public Descriptor getDescriptor() {
		return getFilter();
	}

	/**
	 * Commit changes: replaces the filter mappings of this filter in the
	 * parent WebDeploymentDescriptor with the ones from the mapping panel.
	 */
	public void commitChange() {
		FilterMapping [] mappings;
		if (appProvider != null) {
			// Without a provider or parent descriptor nothing is written back, but filter is still
			// refreshed from the widgets at the end.
			WebDeploymentDescriptor wdd = appProvider.getWebParentDescriptor(filter);
			if (wdd != null) {
				// Keeps the mappings that belong to other filters, then appends this filter's
				// mappings from the panel. If the filter name is null, every existing mapping is
				// kept.
				Vector temp = new Vector();
				FilterMapping [] mapp = wdd.getFilterMappings();
				int i;
				if (mapp != null) {			
					for (i=0; i<mapp.length; i++) {
						if (filter.getName() == null || !filter.getName().equals(mapp[i].getFilterName())) temp.add(mapp[i]);
					}
				}
				mapp = filterPanel.getFilterMappings();
				if (mapp != null) {
					for (i=0; i<mapp.length; i++) {
						temp.add(mapp[i]);
					}
				}
				// An empty result is stored as null rather than as a zero-length array.
				mappings = null;
				if (temp.size() > 0) {
					mappings = new FilterMapping[temp.size()];
					temp.copyInto(mappings);
				}
				wdd.setFilterMappings(mappings);
			}
		}
		
		// After this, getFilter and isCorrect fall back to the committed values.
		filter = getFilter();

	}// commitChange.

	/**
	 * Init components.
	 * 
	 * @param madeFromConstant
	 */
	public void init( int madeFromConstant) {
		// Stores the new mode and forwards it to the three sub-panels. This panel's own name and
		// class widgets change only on the next setDescriptor.
		made_from = madeFromConstant;
		contextPanel.init(made_from);
		filterPanel.init(made_from);
		additional.init(made_from);
	}// init.

	/**
	 * Clears panel.
	 */
	public void clear() {
		// Both the editor text and the selection are cleared, since the editor text is what
		// getFilter and isCorrect read.
		nameTextField.setText("");
		((JTextField)classComboBox.getEditor().getEditorComponent()).setText("");
		classComboBox.setSelectedItem(null);
		contextPanel.clear();
		contextPanel.setDescriptor( null);
		
		filterPanel.clear();
		filterPanel.setFilterName(null);
		filterPanel.setDescriptor(null);
		
		additional.clear();
	}// clear.

	/**
	 * Check for correct parameters.
	 * 
	 * @return 1 if error exist else 0
	 */
	public int isCorrect() {
		// Returns 1 after a warning for a blank name. A blank class counts as an error only when
		// the stored filter has a class, so an entry without a class may stay blank. The messages
		// match getFilter, which keeps the old name and class for blank fields.
		if (nameTextField.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(
					mainFrame, 
					"Empty filter name is not allowed.\nThe old filter name will be saved.", 
					"Wrong Parameter", 
					JOptionPane.WARNING_MESSAGE);
			return 1;
		}
		if (((JTextField)classComboBox.getEditor().
				getEditorComponent()).
				getText().trim().equals("") && 
			filter != null && filter.getFilterClass() != null) {
			JOptionPane.showMessageDialog(
					mainFrame, 
					"Empty filter class is not allowed.\nThe old filter class will be saved.", 
					"Wrong Parameter", 
					JOptionPane.WARNING_MESSAGE);
			return 1;
		}
		
		return 0;
	}// isCorrect.

	/**
	 * Set ClassLoader.
	 * 
	 * @param loader
	 */
	public void setLoader(ClassLoader loader) {

	}// setLoader.

	/**
	 * Set ApplicationInformationProvider.
	 * 
	 * @param appProvider
	 */
	public void setApplicationInformationProvider(
			ApplicationInformationProvider appProvider) {
		// Mappings for the current filter are loaded at once, so setting the provider after
		// setDescriptor still fills the mapping tab.
		this.appProvider = appProvider;
		if (appProvider != null) filterPanel.setDescriptor(appProvider.getFilterMappings(filter));		
		if (contextPanel != null) contextPanel.setApplicationInformationProvider(appProvider);
		if (filterPanel != null) filterPanel.setApplicationInformationProvider(appProvider);
		if (additional != null)	{
			additional.setApplicationInformationProvider(appProvider);
			additional.setArchiveName(getArchiveFile());
		}
	}

	@Override
	public void proccessErrors(ErrorReportObject errObj) {

	}

	@Override
	public ErrorReportObject getErrorObject() {
		// Returns a new ErrorReportObject on every call.
		return new ErrorReportObject();
	}

	@Override
	public ApplicationInformationProvider getApplicationInformationProvider() {
		return appProvider;
	}
	
	/**
	 * Set DisplayName.
	 * 
	 * @param dName
	 */
	public void setDisplayName(String dName) {
	
		// Reloads the additional tab from the stored filter with only the display name replaced.
		// The fourth argument still uses the stored display name, and the call needs filter to be
		// set.
		additional.setDescriptor( 
			new SerializableFile[] { 
				filter.getSmallIcon(), filter.getLargeIcon()},
			filter.getDescription(),
			dName,
			filter.getDisplayName()+" filter",
			getArchiveFile());		
	
	}//setDisplayName.
	
	/**
	 * Gets the archive file of the current filter.
	 *
	 *@return    The archiveFile value
	 */
	private String getArchiveFile() {

		// Without a provider there is no archive file and null is returned.
		if (appProvider != null)
			return appProvider.getArchiveFile(this.filter);

		return null;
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
}// class FilterPanelLogical{}
