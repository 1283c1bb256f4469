/*
 * Builds a form with a display name field, an optional callback handler field, two non-editable
 * icon combo boxes with browse buttons, small and large icon preview boxes with a Set Default
 * button, and a description panel, all in one GridBagLayout grid. The panel registers itself as
 * the action listener of the three buttons and the item listener of both combo boxes. Concrete
 * subclasses handle these events in actionPerformed and itemStateChanged and tell the buttons
 * apart by the action commands. Callers read the entered text through getDisplayName and
 * getCallbackHandler.
 */
package com.sap.engine.services.deploy.gui.common;

import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public abstract class AdditionalPanel extends BasicPanelView
    implements ActionListener, ItemListener {

  /**
   * These commands are set on browseButton1, browseButton2 and setDefaultBtn in init. Subclasses
   * compare an event's action command with them to find which button fired.
   */
  public static final String BROWSE_1_CMD = "BROWSE_1";
  public static final String BROWSE_2_CMD = "BROWSE_2";
  public static final String DEFAULT_CMD = "DEFAULT";

  /**
   * gridBagLayout4 lays out the panel itself, 1 lays out imagesPanel, 2 lays out smallPanel and 3
   * lays out largePanel.
   */
  protected GridBagLayout gridBagLayout1 = new GridBagLayout();
  protected GridBagLayout gridBagLayout2 = new GridBagLayout();
  protected GridBagLayout gridBagLayout3 = new GridBagLayout();
  protected GridBagLayout gridBagLayout4 = new GridBagLayout();
  protected JPanel imagesPanel = new JPanel();
  protected JPanel largePanel = new JPanel();
  protected JPanel smallPanel = new JPanel();
  protected DescriptionPanel descriptionPanel = new DescriptionPanel();
  protected JLabel smallLabel = new JLabel();
  protected JLabel largeLabel = new JLabel();
  protected JLabel largeImageLabel = new JLabel((Icon) null, JLabel.CENTER);
  protected JLabel smallImageLabel = new JLabel((Icon) null, JLabel.CENTER);
  protected JComboBox smallComboBox = new JComboBox();
  protected JComboBox largeComboBox = new JComboBox();
  protected JTextField displayTextField = new JTextField();
  protected JTextField callbackHandlerField = new JTextField();
  protected JLabel displayLabel = new JLabel();
  protected JLabel callbackHandlerLabel = new JLabel();
  protected JButton browseButton1 = new JButton();
  protected JButton browseButton2 = new JButton();
  protected JButton setDefaultBtn = new JButton();
  protected Border eatchedBorder = BorderFactory.createEtchedBorder();
  protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(
      eatchedBorder, GuiSettings.getResourceString("SmallIcon_border", "Small Icon"));
  protected TitledBorder titledBorder2 = BorderFactory.createTitledBorder(
      eatchedBorder, GuiSettings.getResourceString("LargeIcon_border", "Large Icon"));
  /**
   * Only init reads this flag, so it must hold its final value before init runs. The two-argument
   * constructor assigns it first for that reason.
   */
  protected boolean isAppClient = false;

  public AdditionalPanel() {
    this(false, false);
  }

  /**
   * filter selects compact spacing: top insets of 5 pixels instead of 15, or instead of 25 above
   * the previews.
   */
  public AdditionalPanel(boolean filter, boolean _isAppClient) {
    isAppClient = _isAppClient;
    init(filter);
  }

  /**
   * Only sets the flag. The callback handler row is added in init during construction, so calling
   * this later does not show the row, although getCallbackHandler still returns the hidden field's
   * text.
   */
  public void setAppClient() {
    isAppClient = true;
  }

  private void init(boolean filter) {

    setLayout(gridBagLayout4);
    displayLabel.setText(GuiSettings.getResourceString("Display_Name", "Display Name:"));
    imagesPanel.setLayout(gridBagLayout1);
    largePanel.setLayout(gridBagLayout3);
    smallPanel.setLayout(gridBagLayout2);
    smallPanel.setBorder(titledBorder1);
    smallPanel.setPreferredSize(new Dimension(75, 75));
    smallPanel.setMinimumSize(new Dimension(75, 75));
    largePanel.setBorder(titledBorder2);
    largePanel.setPreferredSize(new Dimension(75, 75));
    largePanel.setMinimumSize(new Dimension(75, 75));
    smallLabel.setText(GuiSettings.getResourceString("Additional_SmallIcon", "Small Icon:"));
    largeLabel.setText(GuiSettings.getResourceString("Additional_LargeIcon", "Large Icon:"));
    browseButton1.setPreferredSize(new Dimension(21, 21));
    browseButton2.setPreferredSize(new Dimension(21, 21));
    browseButton1.setText(GuiSettings.getResourceString("Browse_Button", "..."));
    browseButton1.setActionCommand(BROWSE_1_CMD);
    browseButton1.addActionListener(this);
    browseButton2.setText(GuiSettings.getResourceString("Browse_Button", "..."));
    browseButton2.setActionCommand(BROWSE_2_CMD);
    browseButton2.addActionListener(this);
    setDefaultBtn.setText(GuiSettings.getResourceString("SetDefaultButton", "Set Default"));
    setDefaultBtn.setActionCommand(DEFAULT_CMD);
    setDefaultBtn.addActionListener(this);
    largeImageLabel.setBorder(BorderFactory.createEtchedBorder());
    largeImageLabel.setPreferredSize(new Dimension(36, 36));
    smallImageLabel.setBorder(BorderFactory.createEtchedBorder());
    smallImageLabel.setPreferredSize(new Dimension(20, 20));

    // The grid has three columns (label, field, browse button) and rows 0 to 5: display name,
    // callback handler, small icon, large icon, previews and description. When isAppClient is
    // false, row 1 has no components and GridBagLayout gives it no height.
    this.add(displayLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(filter ? 5 : 15, 5, 5, 5), 0, 0));
    // The field spans columns 1 and 2 with weightx 0.1, so it takes spare width and reaches under
    // the browse buttons' column.
    this.add(displayTextField, new GridBagConstraints(1, 0, 2, 1, 0.1, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(filter ? 5 : 15, 5, 5, 5), 0, 0));

    if (isAppClient) {
      callbackHandlerLabel.setText(GuiSettings.getResourceString("Callback_Handler", "Callback Handler:"));
      this.add(callbackHandlerLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(filter ? 5 : 15, 5, 5, 5), 0, 0));
      this.add(callbackHandlerField, new GridBagConstraints(1, 1, 2, 1, 0.1, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(filter ? 5 : 15, 5, 5, 5), 0, 0));
    }

    // Listeners are attached while both models are empty. A subclass that later adds the first
    // item will see itemStateChanged fire as that item becomes selected.
    smallComboBox.addItemListener(this);
    largeComboBox.addItemListener(this);

    this.add(smallLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(filter ? 5 : 15, 5, 5, 5), 0, 0));
    this.add(smallComboBox, new GridBagConstraints(1, 2, 1, 1, 0.1, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(filter ? 5 : 15, 5, 5, 5), 0, 0));
    this.add(browseButton1, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(filter ? 5 : 15, 5, 5, 5), 0, 0));
    // The large-icon row always uses 5-pixel insets, whatever the filter setting.
    this.add(largeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // This combo box has weight 0 but still widens, because it fills column 1, and the small combo
    // box's 0.1 weight gives that column its share of spare width.
    this.add(largeComboBox, new GridBagConstraints(1, 3, 1, 1, 0.000000,
        0.000000, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
        5, 5, 5, 5), 0, 0));
    this.add(browseButton2, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    // The previews span all three columns. The small and large boxes split the width evenly
    // through their equal 0.1 weights, and Set Default sits at the top of the third cell.
    this.add(imagesPanel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(filter ? 5 : 25, 5, 5, 5), 0, 0));
    imagesPanel.add(smallPanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    smallPanel.add(smallImageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    imagesPanel.add(largePanel, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
    largePanel.add(largeImageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    imagesPanel.add(setDefaultBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(8, 5, 5, 5), 0, 0));
    // This is the only vertical weight in the panel's own layout, so the description panel takes
    // all extra height.
    this.add(descriptionPanel, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.1,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(filter ? 5 : 15, 5, 5, 5), 0, 0));

    smallComboBox.setEditable(false);
    largeComboBox.setEditable(false);

  }

  /**
   * Replaces the 75x75 default of both preview boxes; a size of 100 gives 100x100. The minimum
   * size is set as well, so the layout does not shrink the boxes below it when space is short.
   */
  public void setIconPanelSize(int size) {
    smallPanel.setPreferredSize(new Dimension(size, size));
    smallPanel.setMinimumSize(new Dimension(size, size));
    largePanel.setPreferredSize(new Dimension(size, size));
    largePanel.setMinimumSize(new Dimension(size, size));
  }

  public String getDisplayName() {
    return displayTextField.getText();
  }

  public String getCallbackHandler() {
    return callbackHandlerField.getText();
  }

  public abstract void actionPerformed(ActionEvent e);

  public abstract void itemStateChanged(ItemEvent e);
}
