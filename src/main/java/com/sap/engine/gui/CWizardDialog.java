/*
 * Builds a step-by-step wizard dialog: a side image panel on the left, a card area in the centre
 * that shows one CWizardPanel at a time, and a row of icon buttons at the bottom. Panels are kept
 * in an ordered list, and `step` indexes the panel on screen. The show methods move `step`,
 * skipping panels whose isDisplayable() is false, swap the panel into the card area, and then
 * refresh the image, title, button enabling and next-button icons. Button clicks, Ctrl+arrow,
 * Escape and F1 keys, and window closing all go through previousPressed, nextPressed, exitWizard,
 * finishPressed and helpPressed, which subclasses supply or override. Callers add panels first and
 * then call showDialog, which needs at least one panel.
 */
package com.sap.engine.gui;

import com.sap.engine.gui.wizard.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public abstract class CWizardDialog extends CEscapeDialog implements ActionListener {

  /**
   * The wizard type values are bit flags: bit 2 adds the finish button and bit 4 adds the help
   * button, so FINISH_HELP_TYPE (6 = 2 | 4) adds both.
   */
  public static final byte NORMAL_TYPE      = 0;
  public static final byte FINISH_TYPE      = 2;
  public static final byte HELP_TYPE        = 4;
  public static final byte FINISH_HELP_TYPE = 6;
  /**
   * FINISH_ICONS and START_ICONS are a separate set of values that choose which icon set the
   * finish button (and the next button on the last panel) uses; they are not wizard types.
   */
  public static final byte FINISH_ICONS     = 10;
  public static final byte START_ICONS      = 11;
  private JPanel buttonPanel = new JPanel();

  protected JPanel cardPanel = new JPanel();
  private JLabel imageLabel = new JLabel();
  protected JPanel imagePanel = new JPanel();
  protected JButton nextB = new JButton();
  protected JButton prevB = new JButton();
  protected JButton exitB = new JButton();
  protected JButton finishB = new JButton();
  protected JButton helpB = new JButton();
  /**
   * These keep the buttons built in init so the restoreDefault methods can put them back after a
   * caller swaps in custom buttons.
   */
  private JButton defNextB;
  private JButton defPrevB;
  private JButton defExitB;
  private JButton defFinishB;
  private JButton defHelpB;
  /**
   * Field initializers run in the order they are written, so the loader must come before the icon
   * fields that call it.
   */
  protected ImageLoader il = new ImageLoader();
  Icon wizardImg = null;

  Icon
    prevN = il.getIcon("prevN"),
    prevL = il.getIcon("prevL"),
    prevG = il.getIcon("prevG"),
    prevP = il.getIcon("prevP"),

    nextN = il.getIcon("nextN"),
    nextL = il.getIcon("nextL"),
    nextG = il.getIcon("nextG"),
    nextP = il.getIcon("nextP"),

    startN = il.getIcon("startN"),
    startL = il.getIcon("startL"),
    startG = il.getIcon("startG"),
    startP = il.getIcon("startP"),

    finishN = il.getIcon("finishN"),
    finishL = il.getIcon("finishL"),
    finishG = il.getIcon("finishG"),
    finishP = il.getIcon("finishP"),

    exitN = il.getIcon("exitN"),
    exitL = il.getIcon("exitL"),
    exitP = il.getIcon("exitP"),
    exitG = il.getIcon("exitG"),

    helpN = il.getIcon("helpN"),
    helpL = il.getIcon("helpL"),
    helpG = il.getIcon("helpG"),
    helpP = il.getIcon("helpP");

  /**
   * Icons given by setUserNextButtonFinishIcons; the next button shows them on the last panel only
   * while userFinishIcons is true.
   */
  Icon
    userN,
    userL,
    userG,
    userP;


  /**
   * Holds CWizardPanel objects in display order; `step` is the index of the panel currently shown.
   */
  private Vector panels = new Vector(5);
  private int step = 0;
  private byte wizardType = NORMAL_TYPE;
  private byte finishButtonType = FINISH_ICONS;
  private boolean userFinishIcons = false;
  private boolean userNextButton = false;

  /**
   * Defaults to no parent, an empty title and a non-modal dialog.
   */
  public CWizardDialog() {
    this(null, "", false);
  }

  public CWizardDialog(JFrame parent, String title, boolean modal) {
    super(parent, title, modal);
    toParent = parent;
    init();
    pack();
  }

  public CWizardDialog(JFrame parent, String title, boolean modal, Icon wizadImage) {
    super(parent, title, modal);
    toParent = parent;
    init();
    // The image is set before pack() so the packed size takes the image into account.
    setWizardImage(wizadImage);
    pack();
  }

  public CWizardDialog(JFrame parent, String title, boolean modal, byte wizadType) {
    this(parent, title, modal);
    setWizardType(wizadType);
  }

  public CWizardDialog(JFrame parent, String title, boolean modal, byte wizadType, byte finishBT) {
    this(parent, title, modal);
    setWizardType(wizadType);
    setFinishButtonIcons(finishBT);
    // setFinishButtonIcons only changes the icons of the existing finish button, so this still
    // refers to the same object that init stored.
    defFinishB = finishB;
  }

  public CWizardDialog(JFrame parent, String title, boolean modal, byte wizadType, Icon wizadImage) {
    this(parent, title, modal, wizadImage);
    setWizardType(wizadType);
  }

  public CWizardDialog(JFrame parent, String title, boolean modal, byte wizadType, byte finishBT, Icon wizadImage) {
    this(parent, title, modal, wizadImage);
    setWizardType(wizadType);
    setFinishButtonIcons(finishBT);
    defFinishB = finishB;
  }

  /**
   * Called from the constructors before pack(); pack() then resizes the dialog to its preferred
   * size, and showDialog later moves it relative to the parent.
   */
  void init() {
    // Closing from the window manager does nothing by itself; WinL forwards it to exitWizard, so
    // the subclass decides whether the dialog closes.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    imagePanel.setPreferredSize(new Dimension(150, 100));
    imagePanel.setBackground(new Color(204, 204, 255));
    imagePanel.setMinimumSize(new Dimension(50, 100));
    imagePanel.setLayout(new BorderLayout());
    imagePanel.setBorder(new EtchedBorder());
    imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
    cardPanel.setBackground(new Color(192, 152, 124));
    cardPanel.setLayout(new BorderLayout());
    exitB.addActionListener(this);
    exitB.setIcon(exitN);
    exitB.setRolloverIcon(exitL);
    exitB.setDisabledIcon(exitG);
    exitB.setPressedIcon(exitP);
    exitB.setMnemonic('x');
    exitB.setBorderPainted(false);
    exitB.setContentAreaFilled(false);
    exitB.setFocusPainted(false);
    exitB.setBorder(new javax.swing.border.EmptyBorder(0, 20, 0, 0));
    nextB.addActionListener(this);
    nextB.setIcon(nextN);
    nextB.setRolloverIcon(nextL);
    nextB.setDisabledIcon(nextG);
    nextB.setPressedIcon(nextP);
    nextB.setMnemonic('n');
    nextB.setContentAreaFilled(false);
    nextB.setBorderPainted(false);
    nextB.setFocusPainted(false);
    nextB.setToolTipText("Next");
    prevB.addActionListener(this);
    prevB.setIcon(prevN);
    prevB.setRolloverIcon(prevL);
    prevB.setDisabledIcon(prevG);
    prevB.setPressedIcon(prevP);
    prevB.setMnemonic('p');
    prevB.setContentAreaFilled(false);
    prevB.setBorderPainted(false);
    prevB.setFocusPainted(false);
    prevB.setToolTipText("Previous");
    finishB.addActionListener(this);
    // The finish button's icon set follows finishButtonType, which setFinishButtonIcons can change
    // later.
    if (finishButtonType == FINISH_ICONS) {
      finishB.setIcon(finishN);
      finishB.setRolloverIcon(finishL);
      finishB.setDisabledIcon(finishG);
      finishB.setPressedIcon(finishP);
    } else {
      finishB.setIcon(startN);
      finishB.setRolloverIcon(startL);
      finishB.setDisabledIcon(startG);
      finishB.setPressedIcon(startP);
    }
    finishB.setMnemonic('f');
    finishB.setContentAreaFilled(false);
    finishB.setBorderPainted(false);
    finishB.setFocusPainted(false);
    helpB.addActionListener(this);
    helpB.setIcon(helpN);
    helpB.setRolloverIcon(helpL);
    helpB.setDisabledIcon(helpG);
    helpB.setPressedIcon(helpP);
    helpB.setMnemonic('h');
    helpB.setContentAreaFilled(false);
    helpB.setBorderPainted(false);
    helpB.setFocusPainted(false);
    defPrevB = prevB;
    defNextB = nextB;
    defFinishB = finishB;
    defHelpB = helpB;
    defExitB = exitB;

    // Finish and help are not added here; they appear only once setWizardType rebuilds the row for
    // a type that has their bits set.
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    buttonPanel.add(prevB, null);
    buttonPanel.add(nextB, null);
    buttonPanel.add(exitB, null);
    imagePanel.add(imageLabel, BorderLayout.CENTER);
    getContentPane().add(imagePanel, BorderLayout.WEST);
    getContentPane().add(cardPanel, BorderLayout.CENTER);
    addWindowListener(new WinL(this));
    setSize(500, 400);
    // Centres the dialog on a 500x400 size; on a 1920x1080 screen this gives the location (710,
    // 340).
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation((screenSize.width - getSize().width) / 2,
                (screenSize.height - getSize().height) / 2);
  }

  /**
   * Any value other than the four wizard types is ignored, leaving the current type and buttons
   * unchanged.
   */
  public void setWizardType(byte wizardType) {
    switch (wizardType) {
      case NORMAL_TYPE:
      case FINISH_TYPE:
      case HELP_TYPE:
      case FINISH_HELP_TYPE:
        this.wizardType = wizardType;
        redoWizardButtons();
        break;
      default: break;
    }

  }

  /**
   * Rebuilds the row in a fixed order: previous, next, optional finish, optional help, exit. For
   * type 6, 6 & 2 = 2 and 6 & 4 = 4, so both optional buttons are added.
   */
  private void redoWizardButtons() {
    buttonPanel.removeAll();
    buttonPanel.add(prevB);
    buttonPanel.add(nextB);
    if ((wizardType & FINISH_TYPE) > 0) {
      buttonPanel.add(finishB);
    }
    if ((wizardType & HELP_TYPE) > 0) {
      buttonPanel.add(helpB);
    }
    buttonPanel.add(exitB);
    buttonPanel.updateUI();
  }

  public void setVisibleWizardImage(boolean visible) {
    if (!(imagePanel.isVisible() == visible)) {
      imagePanel.setVisible(visible);
    }
  }

  /**
   * Values other than FINISH_ICONS and START_ICONS are ignored; a valid value restyles the finish
   * button at once.
   */
  public void setFinishButtonIcons(byte finishBT) {
    switch (finishBT) {
      case FINISH_ICONS:
      case START_ICONS:
        finishButtonType = finishBT;
        if (finishBT == START_ICONS) {
          finishB.setIcon(startN);
          finishB.setRolloverIcon(startL);
          finishB.setDisabledIcon(startG);
          finishB.setPressedIcon(startP);
        } else {
          finishB.setIcon(finishN);
          finishB.setRolloverIcon(finishL);
          finishB.setDisabledIcon(finishG);
          finishB.setPressedIcon(finishP);
        }
        finishB.updateUI();
        break;
      default: break;
    }
  }

  /**
   * The icons are only stored here; the next button shows them the next time
   * setNextButtonFinishIcons runs on a wizard without the finish bit.
   */
  public void setUserNextButtonFinishIcons(Icon next, Icon rollover, Icon disabled, Icon pressed) {
    userFinishIcons = true;
    userN = next;
    userL = rollover;
    userG = disabled;
    userP = pressed;
  }

  /**
   * Only clears the flag; the stored user icons are kept for a later call.
   */
  public void setDefaultNextButtonFinishIcons() {
    userFinishIcons = false;
  }

  public void addPanel(CWizardPanel panel) {
    panels.addElement(panel);
  }

  /**
   * Valid indexes run from 0 to size inclusive. With 3 panels, index 3 appends, index 4 returns
   * false, and index 1 shifts the old panels 1 and 2 up by one.
   */
  public boolean insertPanelAt(CWizardPanel panel, int index) {
    if (index >= 0 && index <= panels.size()) {
      if (index == panels.size()) {
        addPanel(panel);
      } else {
        panels.insertElementAt(panel, index);
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * An out-of-range index is ignored. Like the other removals except removeAllPanels, this leaves
   * `step` unchanged, so `step` may then point at another panel or past the end.
   */
  public void removePanel(int index) {
    if (index <= panels.size() - 1 && index >= 0) {
      panels.removeElementAt(index);
    } else {
      return;
    }
  }

  /**
   * Each panel's getName() must be non-null, because equals is called on it.
   */
  public void removePanel(String panelName) {
    for (int i = 0; i < panels.size(); i++) {
      if (((CWizardPanel)panels.elementAt(i)).getName().equals(panelName)) {
        // The index steps back after a removal, so a panel that directly follows a removed
        // match with the same name is checked too.
        panels.removeElementAt(i);
        i--;
      }
    }
  }

  public boolean removePanel(Object panel) {
    if (panels.removeElement(panel)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Resetting `step` keeps it a valid starting point for an empty list that is filled again.
   */
  public void removeAllPanels() {
    panels.removeAllElements();
    step = 0;
  }

  public int getPanelNumber() {
    return panels.size();
  }

  public int getCurrentPanelIndex() {
    return step;
  }

  public CWizardPanel getPanelAt(int index) {
    if (index >= 0 && index < panels.size()) {
      return (CWizardPanel)panels.elementAt(index);
    } else {
      return null;
    }
  }

  /**
   * Matches by reference, not equals, and returns -1 if the panel is not present.
   */
  public int getIndexOf(CWizardPanel panel) {
    for (int i = 0; i < panels.size(); i++) {
      if (((CWizardPanel)panels.elementAt(i)) == panel) {
        return i;
      }
    }
    return -1;
  }

  public boolean exists(CWizardPanel panel) {
    for (int i = 0; i < panels.size(); i++) {
      if (((CWizardPanel)panels.elementAt(i)) == panel) {
        return true;
      }
    }
    return false;
  }

  /**
   * Indexes outside the list are skipped, so (-2, 1) with 3 panels marks only panels 0 and 1.
   * Afterwards the next icons and the previous button are brought in line with the new set of
   * visible panels, but the panel on screen is not changed.
   */
  public void setShowingInterval(int begin, int end) {
    int len = panels.size();

    for (int i = begin; i <= end; i++) {
      if (i >= 0 && i < len)
        ((CWizardPanel)panels.elementAt(i)).setDisplayable(true);
    }
    if (hasMorePanels())
      setNextButtonIcons();
    if (hasMoreBackPanels()) {
      if (!prevB.isEnabled())
        prevB.setEnabled(true);
    }
  }

  /**
   * Hides the panels in the range; if no displayable panel is then left after `step`, the next
   * button switches to its finish form, and it is disabled under the finish bit.
   */
  public void setNonShowingInterval(int begin, int end) {
    int len = panels.size();

    for (int i = begin; i <= end; i++) {
      if (i >= 0 && i < len)
        ((CWizardPanel)panels.elementAt(i)).setDisplayable(false);
    }
    if (!hasMorePanels())
      setNextButtonFinishIcons();
    if (!hasMoreBackPanels()) {
      if (prevB.isEnabled())
        prevB.setEnabled(false);
    }
    //user must update his panels by his own!
  }

  /**
   * Shows the normal next icons while a displayable panel lies after `step`; otherwise it applies
   * the finish form of the next button.
   */
  public void updateNextButtonIcons() {
    if (step != panels.size() - 1 && hasMorePanels()) {
      setNextButtonIcons();
    } else {
      setNextButtonFinishIcons();
    }
  }

  public boolean hasPanels() {
    if (panels.size() > 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * The caller must make sure a displayable panel exists after `step`, or elementAt runs past the
   * end and throws; nextPressed checks this with hasMorePanels. With step 0 and panel 1 hidden,
   * `step` moves to 1 and then settles on 2.
   */
  public void showNextPanel() {

    if (!panels.isEmpty()) {
      // The card panel is taken out and put back into the content pane, and revalidate lays out
      // the new child before it is repainted.
      getContentPane().remove(cardPanel);
      cardPanel.removeAll();

      tmp = (CWizardPanel)panels.elementAt(++step);
      while (!tmp.isDisplayable()) {
        tmp = (CWizardPanel)panels.elementAt(++step);
      }
      cardPanel.add(tmp);
      setTitle(tmp.getName());
      // A panel's own image wins; otherwise the wizard image is restored, and the identity check
      // skips setting the icon when it is already on the label.
      if (tmp.getPanelImage() != null) {
        imageLabel.setIcon(tmp.getPanelImage());
      } else if (!(imageLabel.getIcon() == wizardImg)) {
        imageLabel.setIcon(wizardImg);
      }
      getContentPane().add(cardPanel, BorderLayout.CENTER);
      cardPanel.revalidate();
      tmp.repaint();
      if (hasMoreBackPanels()) {
        if (!prevB.isEnabled()) {
          prevB.setEnabled(true);
        }
      }
      lieButton(prevB);
      // Next stays disabled until the panel reports its information as filled.
      nextB.setEnabled(tmp.isInfoFilled());
      updateNextButtonIcons();
    }
  }

  /**
   * Needs a non-empty list, because firstElement throws on an empty one; showDialog checks this
   * first.
   */
  public void showFirstPanel() {
    getContentPane().remove(cardPanel);
    cardPanel.removeAll();

    tmp = (CWizardPanel)panels.firstElement();
    // `step` must be reset before hasMorePanels, which scans from step + 1.
    step = 0;

    // If no panel is displayable, this returns with the card panel already removed from the
    // content pane, so no panel area is shown.
    if (!hasMorePanels() && !tmp.isDisplayable())
      return;

    while (!tmp.isDisplayable()) {
      tmp = (CWizardPanel)panels.elementAt(++step);
    }

    cardPanel.add(tmp);
    if (tmp.getPanelImage() != null) {
      imageLabel.setIcon(tmp.getPanelImage());
    } else if (!(imageLabel.getIcon() == wizardImg)) {
      imageLabel.setIcon(wizardImg);
    }
    nextB.requestFocus();
    setTitle(tmp.getName());
    getContentPane().add(cardPanel, BorderLayout.CENTER);
    cardPanel.revalidate();
    tmp.repaint();
    prevB.setEnabled(false);
    nextB.setEnabled(tmp.isInfoFilled());
    updateNextButtonIcons();
    lieButton(nextB);
  }

  /**
   * Needs step > 0, or elementAt(-1) throws; previousPressed checks this. The loop stops at index
   * 0 even if panel 0 is hidden, and then panel 0 is shown anyway.
   */
  public void showPreviousPanel() {

    getContentPane().remove(cardPanel);
    cardPanel.removeAll();
    tmp = (CWizardPanel)panels.elementAt(--step);

    while (!tmp.isDisplayable() && step > 0) {
      tmp = (CWizardPanel)panels.elementAt(--step);
    }
    cardPanel.add(tmp);
    if (tmp.getPanelImage() != null) {
      imageLabel.setIcon(tmp.getPanelImage());
    } else if (!(imageLabel.getIcon() == wizardImg)) {
      imageLabel.setIcon(wizardImg);
    }
    setTitle(tmp.getName());
    getContentPane().add(cardPanel, BorderLayout.CENTER);
    cardPanel.revalidate();
    tmp.repaint();
    // Previous is disabled at index 0 and also when only hidden panels lie before the new
    // position.
    if (step == 0 || !hasMoreBackPanels()) {
      prevB.setEnabled(false);
    }
    updateNextButtonIcons();
    // Next is enabled whatever isInfoFilled reports for this panel.
    nextB.setEnabled(true);
    lieButton(nextB);
  }

  /**
   * Returns false for an out-of-range index or a hidden panel, leaving `step` and the display
   * unchanged.
   */
  public boolean showPanel (int index) {
    if (index >= 0 && index <= (panels.size() - 1)) {
      tmp = (CWizardPanel)panels.elementAt(index);
      if (tmp.isDisplayable()) {
        step = index;
        getContentPane().remove(cardPanel);
        cardPanel.removeAll();
        cardPanel.add(tmp);
        if (tmp.getPanelImage() != null) {
          imageLabel.setIcon(tmp.getPanelImage());
        } else if (!(imageLabel.getIcon() == wizardImg)) {
          imageLabel.setIcon(wizardImg);
        }
        nextB.requestFocus();
        setTitle(tmp.getName());
        getContentPane().add(cardPanel, BorderLayout.CENTER);
        cardPanel.revalidate();
        tmp.repaint();
        if (!hasMoreBackPanels()) {
          prevB.setEnabled(false);
        } else {
          prevB.setEnabled(true);
        }
        nextB.setEnabled(tmp.isInfoFilled());
        updateNextButtonIcons();
        lieButton(nextB);
      } else {
        return false;
      }
    } else {
      return false;
    }
    return true;
  }

  /**
   * Reports whether any displayable panel lies before `step`; it drives whether the previous
   * button is enabled.
   */
  private boolean hasMoreBackPanels() {
    for (int i = step - 1; i >= 0; i--) {
      if (((CWizardPanel)panels.elementAt(i)).isDisplayable()) {
        return true;
      }
    }
    return false;
  }

  public JButton getNextButton() {
    return nextB;
  }

  /**
   * The user flag is set whenever the argument differs from the current button, and it stops
   * setNextButtonIcons from overwriting the custom button's icons.
   */
  public void setNextButton(JButton button) {
    if (nextB != button) {
      userNextButton = true;
    }
    nextB = setNewButton(nextB, button);
  }

  public void restoreDefaultNextButton() {
    setNextButton(defNextB);
    // The flag is cleared after setNextButton, which would have set it because the default differs
    // from the custom button.
    userNextButton = false;
  }

  public JButton getPreviousButton() {
    return prevB;
  }

  public void setPreviousButton(JButton button) {
    prevB = setNewButton(prevB, button);
  }

  public void restoreDefaultPreviousButton() {
    setPreviousButton(defPrevB);
  }

  public JButton getHelpButton() {
    return helpB;
  }

  public void setHelpButton(JButton button) {
    helpB = setNewButton(helpB, button);
  }

  public void restoreDefaultHelpButton() {
    setHelpButton(defHelpB);
  }

  public JButton getFinishButton() {
    return finishB;
  }

  public void setFinishButton(JButton button) {
    finishB = setNewButton(finishB, button);
  }

  public void restoreDefaultFinishButton() {
    setFinishButton(defFinishB);
  }

  public JButton getExitButton() {
    return exitB;
  }

  public void setExitButton(JButton button) {
    exitB = setNewButton(exitB, button);
  }

  public void restoreDefaultExitButton() {
    setExitButton(defExitB);
  }

  public void restoreAllDefaultButtons() {
    restoreDefaultPreviousButton();
    restoreDefaultNextButton();
    restoreDefaultFinishButton();
    restoreDefaultExitButton();
    restoreDefaultHelpButton();
  }

  private int getPositionOf(JButton button) {
    int len = buttonPanel.getComponentCount();
    for (int i = 0; i < len; i++) {
      if (buttonPanel.getComponent(i) == button) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Replaces the old button only if it is currently in the button row, keeping its position and
   * moving this dialog's action listener to the new button. Otherwise the old button is returned
   * and the field keeps it, so a help button set on a wizard without the help bit is ignored. The
   * new button must not be null.
   */
  private JButton setNewButton(JButton button, JButton newButton) {
    int pos = getPositionOf(button);
    if (pos >= 0) {
      buttonPanel.remove(pos);
      button.removeActionListener(this);
      newButton.addActionListener(this);
      buttonPanel.add(newButton, pos);
      buttonPanel.updateUI();
      return newButton;
    }
    return button;
  }

  /**
   * Routes the window's close request to the wizard's exitWizard.
   */
  public static class WinL extends WindowAdapter {
    private final CWizardDialog wizard;

    public WinL(CWizardDialog wizard) {
      this.wizard = wizard;
    }

    public void windowClosing(WindowEvent event) {
      wizard.exitWizard();
    }
  }

  /**
   * Compares the event source against the current button fields, so buttons swapped in by
   * setNewButton are dispatched correctly.
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    if (source == prevB) {
      previousPressed();
    } else if (source == nextB) {
      nextPressed();
    } else if (source == exitB) {
      exitWizard();
    } else if (source == finishB) {
      finishPressed();
    } else if (source == helpB) {
      helpPressed();
    }
  }

  /**
   * Does nothing for a user-supplied next button, and only resets the icons when the button does
   * not already show nextN.
   */
  protected void setNextButtonIcons() {
    if (userNextButton) {
      return;
    }
    if (nextB.getIcon() != nextN) {
      nextB.setIcon(nextN);
      nextB.setRolloverIcon(nextL);
      nextB.setDisabledIcon(nextG);
      nextB.setPressedIcon(nextP);
      nextB.setSelectedIcon(nextL);
    }
  }

  /**
   * With the finish bit set, the separate finish button ends the wizard, so next is simply
   * disabled on the last panel. Without the finish bit, next takes the user icons if they were
   * set, or otherwise the finish or start icons chosen by finishButtonType.
   */
  protected void setNextButtonFinishIcons() {
    if ((wizardType & FINISH_TYPE) > 0) {
      nextB.setEnabled(false);
    } else
    if (userFinishIcons) {
      nextB.setIcon(userN);
      nextB.setRolloverIcon(userL);
      nextB.setDisabledIcon(userG);
      nextB.setPressedIcon(userP);
    } else {
      if (finishButtonType == FINISH_ICONS) {
        nextB.setIcon(finishN);
        nextB.setRolloverIcon(finishL);
        nextB.setDisabledIcon(finishG);
        nextB.setPressedIcon(finishP);
      } else {
        nextB.setIcon(startN);
        nextB.setRolloverIcon(startL);
        nextB.setDisabledIcon(startG);
        nextB.setPressedIcon(startP);
      }
    }
  }

  // Sends a synthetic mouse enter/exit pair so the button's rollover state is reset.
  private void lieButton(Component but) {
    but.dispatchEvent(new MouseEvent(but, MouseEvent.MOUSE_ENTERED, new Date().getTime(), 0,
                                     0, 0, 0, false));
    but.dispatchEvent(new MouseEvent(but, MouseEvent.MOUSE_EXITED, new Date().getTime(), 0,
                                     0, 0, 0, false));
  }

  /**
   * The step > 0 check keeps showPreviousPanel from indexing below zero.
   */
  public void previousPressed() {
    if (step > 0) {
      showPreviousPanel();
    }
  }

  /**
   * Moves on while a displayable panel follows `step`. On the last one, next acts as finish unless
   * the finish bit is set, in which case nothing happens.
   */
  public void nextPressed() {
    if (!(step >= panels.size() - 1) && hasMorePanels()) {
      showNextPanel();
    } else if (((wizardType & FINISH_TYPE) == 0)) {
      finishPressed();
    }
  }

  /**
   * Scans forward from step + 1 for a displayable panel; hidden panels do not count.
   */
  public boolean hasMorePanels() {
    int len = panels.size();

    for (int i = step + 1; i < len; i++) {
      if (((CWizardPanel)panels.elementAt(i)).isDisplayable()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the panel right after `step` whether or not it is displayable, and null at the end of
   * the list.
   */
  public CWizardPanel getNextPanel() {
    if (!(step >= panels.size() - 1)) {
      return (CWizardPanel)panels.elementAt(step + 1);
    } else {
      return null;
    }
  }

  /**
   * Updates the label at once, even if the current panel has its own image; the next panel change
   * applies the usual choice between the two.
   */
  public void setWizardImage(Icon image) {
    wizardImg = image;
    imageLabel.setIcon(wizardImg);
  }

  public Icon getWizardImage() {
    return wizardImg;
  }

  public abstract void exitWizard();

  public abstract void finishPressed();

  public void helpPressed() {
  }

  /**
   * Throws when the list is empty or `step` has fallen past the end after removals.
   */
  public CWizardPanel getCurrentPanel() {
    return (CWizardPanel)panels.elementAt(step);
  }

  /**
   * Runs over every panel, hidden ones included; showDialog calls it so each showing starts from
   * reset values.
   */
  public void clearAllPanels() {
    int len = panels.size();

    for (int i = 0; i < len; i++) {
      ((CWizardPanel)panels.elementAt(i)).resetValues();
    }
  }

  /**
   * Concatenates getInfo() from every panel in list order, hidden ones included.
   */
  public String getAllInfo() {
    StringBuffer tmp = new StringBuffer(200);
    int len = panels.size();

    for (int i = 0; i < len; i++) {
      tmp.append(((CWizardPanel)panels.elementAt(i)).getInfo());
    }
    return tmp.toString();
  }

  /**
   * The panel most recently placed in the card area, shared by all the show methods.
   */
  private CWizardPanel tmp;
  private JFrame toParent;

  /**
   * Warns and returns when there are no panels; otherwise it resets the values, shows the first
   * displayable panel, places the dialog relative to the parent and makes it visible.
   */
  public void showDialog() {
    if (panels.size() < 1) {
      JOptionPane.showMessageDialog(toParent, "There are no installed panels!",
                                    "Warning", JOptionPane.WARNING_MESSAGE);
      return;
    }
    clearAllPanels();
    showFirstPanel();
    setLocationRelativeTo(toParent);
    show();
  }

  /**
   * Updates the look and feel of every panel, including those not currently in the dialog's
   * component tree.
   */
  public void updatePanelsUI() {
    for (int i = 0; i < panels.size(); i++) {
      SwingUtilities.updateComponentTreeUI((CWizardPanel)panels.elementAt(i));
    }
  }

  /**
   * Keyboard shortcuts mirror the buttons and act only while the matching button is enabled:
   * Escape exits, F1 asks for help, and Ctrl+Left and Ctrl+Right go back and forward.
   */
  public void keyPressed(KeyEvent event) {
    int key = event.getKeyCode();
    if (key == KeyEvent.VK_ESCAPE) {
      if (exitB.isEnabled()) {
        exitWizard();
        event.consume();
      }
    } else if (key == KeyEvent.VK_F1) {
      if (helpB.isEnabled()) {
        helpPressed();
        event.consume();
      }
    } else if (key == KeyEvent.VK_LEFT && event.isControlDown()) {
      if (prevB.isEnabled()) {
        previousPressed();
        event.consume();
      }
    } else if (key == KeyEvent.VK_RIGHT && event.isControlDown()) {
      if (nextB.isEnabled()) {
        nextPressed();
        event.consume();
      }
    }
  }
}
