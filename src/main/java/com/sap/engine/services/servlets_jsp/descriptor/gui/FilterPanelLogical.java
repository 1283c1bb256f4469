/*
 * Edits one filter entry of a web deployment descriptor in a Swing panel, using a name field, an
 * editable class combo box and three tabs for init parameters, mappings and icons or display data.
 * setDescriptor stores a clone of the incoming filter in the shared filter field, refills the
 * class choices from the provider and copies the values into the widgets. getFilter builds a new
 * FilterDescriptor from the widgets and falls back to the stored filter's name or class when a
 * field is blank. commitChange writes this panel's mappings into the parent web descriptor and
 * then replaces the stored filter with the rebuilt one. The made_from value decides which widgets
 * are enabled, and the provider-dependent steps are skipped while no
 * ApplicationInformationProvider is set.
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
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Sets and uses the inherited mainFrame field as the owner of its warning dialogs and child
 * panels.
 */
public class FilterPanelLogical extends DescriptorPanel {

  // BorderLayout
  protected BorderLayout borderLayout1 = new BorderLayout();
  // input panel
  protected JPanel inputPanel = new JPanel();
  // the filter name label
  protected JLabel nameLabel = new JLabel();
  // the filter class label
  protected JLabel classLabel = new JLabel();
  // the text fields for filter name
  protected JTextField nameTextField = new JTextField();
  /**
   * Editable combo box for choosing the filter class.
   */
  protected JComboBox classComboBox = new JComboBox();

  // the tabbed pane
  protected JTabbedPane theTabbedPane = new JTabbedPane();
  // the context parameter panel
  protected ContextParameterPanel contextPanel;
  // the filter mapping panel
  protected FilterMappingPanel filterPanel;
  // the additional panel
  public AdditionalPanelLogical additional;
  // BorderLayout
  protected BorderLayout borderLayout3 = new BorderLayout();
  // GridBagLayout
  protected GridBagLayout gridBagLayout2 = new GridBagLayout();
  // the filter
  protected FilterDescriptor filter = null;
  // the mode the panel was made from
  private int made_from;
  // application information provider
  private ApplicationInformationProvider appProvider;
  // logging category and location
  private static Category category = EditorViewManager.category;
  private static Location currentLocation = Location.getLocation((FilterPanelLogical.class));

  // The constructor
  public FilterPanelLogical(Frame mainFrame, int made_from) {
    // made_from must be stored before init runs, because init passes it to the child panels and
    // setEnabledComnoments branches on it.
    this.made_from = made_from;
    this.mainFrame = mainFrame;

    // A failure while building the widgets is logged, not thrown, so the caller still receives the
    // panel object.
    try {
      init();
    } catch (Exception e) {
      category.logThrowableT(Severity.ERROR, currentLocation, "Filter panel cannot be created.", e);
    }
  }

  // The initialization method
  private void init() {
    this.setLayout(borderLayout1);
    this.nameLabel.setText(GuiSettings.getResourceString("FilterPanelName", "Filter Name:"));
    this.classLabel.setText(GuiSettings.getResourceString("FilterPanelClass", "Filter Class:"));
    this.inputPanel.setLayout(gridBagLayout2);
    this.add(inputPanel, BorderLayout.CENTER);
    // Editable so a class missing from the list can be typed; getFilter and isCorrect read the
    // editor text rather than the selected item.
    classComboBox.setEditable(true);
    // Labels sit in column 0 and span two columns, while inputs sit in column 2; the name field
    // spans rows 0 and 1 so it lines up with its label in row 1, and the tabbed pane in row 3 has
    // both weights set so it takes the spare space.
    this.inputPanel.add(nameLabel,
        new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.inputPanel.add(classLabel,
        new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    this.inputPanel.add(nameTextField,
        new GridBagConstraints(2, 0, 1, 2, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.inputPanel.add(classComboBox,
        new GridBagConstraints(2, 2, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    this.inputPanel.add(theTabbedPane,
        new GridBagConstraints(1, 3, 2, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    // context parameter panel
    this.contextPanel = new ContextParameterPanel(false, this.mainFrame, this.made_from);
    // the filter mapping panel
    this.filterPanel = new FilterMappingPanel(this.mainFrame, this.made_from);
    // the additional panel
    SerializableFile[] defaultIcons = {new ImageHolder().eFilterIcon, new ImageHolder().eFilterBigIcon};
    // The default icons are passed small first, then big, which matches indexes 0 and 1 that
    // getFilter reads back from commitChanges.
    this.additional = new AdditionalPanelLogical(this.mainFrame, defaultIcons, "Filter", true, false, this.made_from);
    // Tab index 0 is this parameters tab, which mode 1 selects in setEnabledComnoments.
    this.theTabbedPane.add("Initial Parameters", this.contextPanel);
    this.theTabbedPane.add("Mapping", this.filterPanel);
    this.theTabbedPane.add("Additional", this.additional);
    // Must come after the three child panels are created, because it calls methods on each of
    // them.
    this.setEnabledComnoments();
  } //--------------------------------------------------

  // set the enabled status of comnoments
  private void setEnabledComnoments() {
    // Mode 1 enables every editor, and mode 2 locks name and class but lets the children apply
    // their own rules. Modes 3 and 4 disable everything except the tab pane, and mode 5 locks name
    // and class but enables the children directly. Any other value leaves the enabled state
    // unchanged.
    if (this.made_from == 1) {
      // single filter
      this.nameTextField.setEnabled(true);
      this.classComboBox.setEnabled(true);
      // child comnoments
      this.theTabbedPane.setEnabled(true);
      this.theTabbedPane.setSelectedIndex(0);

      this.additional.setEnabled(true);

      this.contextPanel.setEnabledComnoments();
      this.filterPanel.setEnabledComnoments();
    } else if (this.made_from == 2) {
      // single filter
      this.nameTextField.setEnabled(false);
      this.classComboBox.setEnabled(false);
      // child comnoments
      this.theTabbedPane.setEnabled(true);
      this.additional.setEnabled(true);
      this.contextPanel.setEnabledComnoments();
      this.filterPanel.setEnabledComnoments();
    } else if (this.made_from == 3 ||
        this.made_from == 4) {
      // single filter
      this.nameTextField.setEnabled(false);
      this.classComboBox.setEnabled(false);
      // child comnoments
      this.theTabbedPane.setEnabled(true);
      this.additional.setEnabled(false);
      // Only the container's own enabled flag is cleared here; a plain Swing container does not
      // pass setEnabled on to the widgets inside it.
      this.contextPanel.setEnabled(false);
      this.filterPanel.setEnabled(false);
    } else if (this.made_from == 5) {
      // single filter
      this.nameTextField.setEnabled(false);
      this.classComboBox.setEnabled(false);
      // child comnoments
      this.theTabbedPane.setEnabled(true);
      this.additional.setEnabled(true);
      this.contextPanel.setEnabled(true);
      this.filterPanel.setEnabled(true);
    }
  } //--------------------------------------------------

  // Initialize the text fields
  private void initFields(FilterDescriptor filter) {
    // A null filter leaves every widget as it was; clear() is what blanks them.
    if (filter != null) {
      this.nameTextField.setText(filter.getFilterName());
      this.classComboBox.setSelectedItem(filter.getFilterClass());
      
      // If selecting the class left the editor text blank, the class name is written into the
      // editor directly so that getFilter and isCorrect, which read the editor, still see it.
      if(((JTextField)this.classComboBox.getEditor().getEditorComponent()).getText().trim().equals("")){
          ((JTextField)this.classComboBox.getEditor().getEditorComponent()).setText(filter.getFilterClass());
      }
      
      // The display name is passed twice, the second time with " filter" appended; for example,
      // display name "Auth" gives "Auth filter". The icons go in small-then-large order.
      this.additional.setDescriptor(new SerializableFile[]{((WebComponentDescriptor) filter).getSmallIcon(),
          ((WebComponentDescriptor) filter).getLargeIcon()},
          ((WebComponentDescriptor) filter).getDescription(),
          ((WebComponentDescriptor) filter).getDisplayName(),
          ((WebComponentDescriptor) filter).getDisplayName() + " filter", this.getArchiveFile());
      this.contextPanel.setDescriptor(((WebComponentDescriptor) filter).getInitParams());
      // The mapping tab takes the name that was just written into the text field, which is the
      // filter's own name.
      this.filterPanel.setFilterName(this.nameTextField.getText());
      if (this.appProvider != null) {
        // Mappings come from the provider, not from the descriptor, so without a provider the
        // mapping tab keeps its previous content.
        this.filterPanel.setDescriptor(this.appProvider.getFilterMappings(filter));
      }
    }
  } //--------------------------------------------------

  // get the current filter
  public FilterDescriptor getFilter() {
    // Builds a new descriptor on every call instead of changing the stored one. A blank name or
    // class falls back to the stored filter's value; for example, a name field of "  " gives
    // filter.getFilterName(). A stored filter must therefore exist whenever a field may be blank.
    String temp = null;
    FilterDescriptor value = new FilterDescriptor();
    //name
    value.setFilterName(((this.nameTextField.getText().trim().equals("")) ? this.filter.getFilterName() : this.nameTextField.getText().trim()));
    // Reads the editor text, so text typed but not yet committed to the combo box is used.
    temp = ((JTextField) this.classComboBox.getEditor().getEditorComponent()).getText().trim();
    value.setFilterClass(temp.equals("") ? this.filter.getFilterClass() : temp);

    // the context param
    ((WebComponentDescriptor) value).setInitParams(this.contextPanel.getContextParams());

    if (this.additional != null) {
      // Index 0 is the small icon and index 1 the large one. Each is registered with the provider
      // as an extra file of the stored filter, not of the new value, and a null InfoObject is
      // passed when no icon is set.
      SerializableFile file = this.additional.commitChanges()[0];
      InfoObject info = null;
      if (file != null) {
        info = new InfoObject(file.getFileName(), file.getAbsoluteFilePath());
      }
      if (this.appProvider != null) {
        this.appProvider.addAdditionalFiles(this.filter, info);
      }

      file = this.additional.commitChanges()[1];
      info = null;
      if (file != null) {
        info = new InfoObject(file.getFileName(), file.getAbsoluteFilePath());
      }
      if (this.appProvider != null) {
        this.appProvider.addAdditionalFiles(this.filter, info);
      }

      // When commitChanges returns null, both icons of the new descriptor are set to null.
      if (this.additional.commitChanges() != null) {
        ((WebComponentDescriptor) value).setSmallIcon(this.additional.commitChanges()[0]);
        ((WebComponentDescriptor) value).setLargeIcon(this.additional.commitChanges()[1]);
      } else {
        ((WebComponentDescriptor) value).setSmallIcon((SerializableFile) null);
        ((WebComponentDescriptor) value).setLargeIcon((SerializableFile) null);
      }
      ((WebComponentDescriptor) value).setDisplayName(this.additional.getDisplayName());
      ((WebComponentDescriptor) value).setDescription(this.additional.getDescription());
    }

    return value;
  } //--------------------------------------------------

  // Set the descriptor
  public void setDescriptor(Descriptor filt) {
    // The enabled state is applied again first, so a mode changed through init(int) takes effect
    // here.
    this.setEnabledComnoments();
    if (filt != null) {
      // Keeps the object returned by clone() rather than the caller's reference.
      this.filter = (FilterDescriptor) ((FilterDescriptor) filt).clone();
    } else {
      this.filter = (FilterDescriptor) filt;
    }
    // The class list is rebuilt on each call: a leading blank entry, then every class the provider
    // lists under the javax.servlet.Filter key. With no provider, table or entry, the list stays
    // empty and the class can only be typed.
    this.classComboBox.removeAllItems();
    if (this.appProvider != null && this.appProvider.getBeanClassesTable() != null) {
      String[] temp = (String[]) this.appProvider.getBeanClassesTable().get("javax.servlet.Filter");
      if (temp != null) {
        this.classComboBox.addItem("");
        for (int i = 0; i < temp.length; i++) {
          this.classComboBox.addItem(temp[i]);
        }
      }
    }
    // Runs after the class items are in place, so selecting the filter's class can match an
    // existing entry.
    this.initFields(this.filter);
  } //--------------------------------------------------

  // get the current descriptor
  public Descriptor getDescriptor() {
    // Delegates to getFilter, so each call builds a new descriptor and registers the icons with
    // the provider again.
    return this.getFilter();
  }

  // Commit changes
  public void commitChange() {
    // Commit filter mappings first
    if (this.appProvider != null) {
      // Replaces the whole mapping list of the parent web descriptor. Mappings whose filter name
      // differs from this filter's name are kept, then every mapping from the mapping tab is
      // appended. For example, parent mappings A->/a and B->/b, with filter B and a tab holding
      // B->/x, give A->/a and B->/x.
      WebDeploymentDescriptor wdd = this.appProvider.getWebParentDescriptor(this.filter);
      if (wdd != null) {
        // retrieve all filters except from this
        // ---------------------------------------------------
        Vector temp = new Vector();
        FilterMapping[] mapp = wdd.getFilterMappings();
        if (mapp != null) {
          for (int i = 0; i < mapp.length; i++) {
            // Keeps mappings of other filters only. If the filter name is null, every old mapping is
            // kept.
            if (this.filter.getName() == null || !this.filter.getName().equals(mapp[i].getFilterName())) {
              temp.add(mapp[i]);
            }
          }
        }
        // add all from this
        // ---------------------------------------------------
        FilterMapping[] additional = this.filterPanel.getFilterMappings();
        if (additional != null) {
          for (int i = 0; i < additional.length; i++) {
            temp.add(additional[i]);
          }
        }
        // erase old filter mappings
        FilterMapping[] newFM = null;
        // An empty result is written as null, not as a zero-length array.
        if (temp.size() > 0) {
          newFM = new FilterMapping[temp.size()];
          temp.copyInto(newFM);
        }
        // ---------------------------------------------------
        wdd.setFilterMappings(newFM);
      }
    }
    // The stored filter is rebuilt only after the merge, so the name comparison above uses the
    // stored filter from before this edit.
    this.filter = this.getFilter();
  } //--------------------------------------------------

  // Initialize panel
  public void init(int made_from) {
    // Updates the mode and hands it to each child, but does not reapply the enabled state; that
    // happens on the next setDescriptor.
    this.made_from = made_from;
    this.contextPanel.init(this.made_from);
    this.filterPanel.init(this.made_from);
    this.additional.init(this.made_from);
  } //--------------------------------------------------

  /**
   * Blanks both the editor text and the selection, since the other methods read the editor. The
   * stored filter field is kept.
   */
  public void clear() {
    this.nameTextField.setText("");
    ((JTextField) this.classComboBox.getEditor().getEditorComponent()).setText("");
    this.classComboBox.setSelectedItem(null);
    this.contextPanel.clear();
    this.contextPanel.setDescriptor(null);
    this.filterPanel.clear();
    this.filterPanel.setFilterName(null);
    this.filterPanel.setDescriptor(null);
    this.additional.clear();
  } //--------------------------------------------------

  /**
   * Returns 1 after showing a warning and 0 otherwise. A blank name always warns, but a blank
   * class warns only when a stored filter with a class exists. Both messages promise the old
   * value, which matches getFilter's fallback.
   */
  public int isCorrect() {
    if (this.nameTextField.getText().trim().equals("")) {
      JOptionPane.showMessageDialog(this.mainFrame, "Empty filter name is not allowed.\nThe old filter name will be saved.", "Wrong Parameter", JOptionPane.WARNING_MESSAGE);
      return 1;
    }
    if (((JTextField) this.classComboBox.getEditor().getEditorComponent()).getText().trim().equals("") && this.filter != null && this.filter.getFilterClass() != null) {
      JOptionPane.showMessageDialog(this.mainFrame, "Empty filter class is not allowed.\nThe old filter class will be saved.", "Wrong Parameter", JOptionPane.WARNING_MESSAGE);
      return 1;
    }
    return 0;
  } //--------------------------------------------------

  public void setLoader(ClassLoader loader) {
  } //--------------------------------------------------

  /**
   * The provider is assigned first because the mapping lookup and getArchiveFile below both read
   * the field. The stored filter's mappings are then loaded, and the provider is handed to each
   * child.
   */
  public void setApplicationInformationProvider(ApplicationInformationProvider appProvider) {
    this.appProvider = appProvider;
    if (this.appProvider != null) {
      this.filterPanel.setDescriptor(this.appProvider.getFilterMappings(this.filter));
    }
    if (this.contextPanel != null) {
      this.contextPanel.setApplicationInformationProvider(this.appProvider);
    }
    if (this.filterPanel != null) {
      this.filterPanel.setApplicationInformationProvider(this.appProvider);
    }
    if (this.additional != null) {
      this.additional.setApplicationInformationProvider(this.appProvider);
      this.additional.setArchiveName(this.getArchiveFile());
    }
  } //--------------------------------------------------

  public void proccessErrors(ErrorReportObject errObj) {
  } //--------------------------------------------------

  /**
   * Returns a new report object on each call.
   */
  public ErrorReportObject getErrorObject() {
    return new ErrorReportObject();
  } //--------------------------------------------------

  public ApplicationInformationProvider getApplicationInformationProvider() {
    return this.appProvider;
  } //--------------------------------------------------

  /**
   * Reloads the additional panel from the stored filter with only the display name replaced. The
   * derived title still uses the stored display name, so stored "Auth" with dName "Login" gives
   * the title "Auth filter". A stored filter must be set.
   */
  public void setDisplayName(String dName) {
    this.additional.setDescriptor(new SerializableFile[]{((WebComponentDescriptor) this.filter).getSmallIcon(),
        ((WebComponentDescriptor) this.filter).getLargeIcon()},
        ((WebComponentDescriptor) this.filter).getDescription(),
        dName,
        ((WebComponentDescriptor) this.filter).getDisplayName() + " filter", this.getArchiveFile());
  } //--------------------------------------------------

    /**
     * Resolves the archive through the provider for the stored filter, or returns null when no
     * provider is set.
     */
    private String getArchiveFile() {
      if (this.appProvider != null) {
        return this.appProvider.getArchiveFile(filter);
      }

      return null;
    }
}
