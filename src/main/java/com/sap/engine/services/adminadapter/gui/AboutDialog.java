/*
 * Builds a modal About dialog that shows a logo above a grid of product version, Java version and
 * Java vendor, with a Close button underneath. Every part is built in the constructor. Escape,
 * Enter and Ctrl+Enter run the same close action as the button. Closing only hides the dialog, so
 * the same instance can be shown again.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;

final class AboutDialog extends JDialog {

  private static final String A_CLOSE = "A_CLOSE";

  /**
   * Calls hide() rather than dispose(), so the dialog keeps its built components and can be shown
   * again.
   */
  private final Action actionClose = new AbstractAction("Close") {
    public void actionPerformed(final ActionEvent e) {
      AboutDialog.this.hide();
    }
  };


  /**
   * Either version argument may be null, and the label text then falls back as shown below.
   */
  AboutDialog(final Frame frame, final String vaVersion, final String vaSPLevel) {
    // The third argument makes the dialog modal, so input to the owner frame is blocked while it
    // is open.
    super(frame, "About", true);
    // The mnemonic is the key code of 'C', as in "Close".
    actionClose.putValue("MnemonicKey", new Integer(KeyEvent.VK_C));

    JPanel contentPane = new JPanel(new BorderLayout());
    JPanel imagePanel = new JPanel(new BorderLayout());
    // getResource resolves relative to this class's package, so the image must sit in an images
    // folder beside it.
    ImageIcon icon = new ImageIcon(getClass().getResource("images/aboutlogo.gif"));
    JLabel label = new JLabel(icon);
    label.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    imagePanel.add(label, "Center");

    JPanel versionPanel = new JPanel();
    JLabel versionLabel = new JLabel("Version:");
    String versionString = null;
    // For example: "7.0" and "12" give "7.0 Support Package 12"; "7.0" and null give "7.0 Support
    // Package Unknown"; null and "12" give "Support Package 12"; two nulls give "Unknown".
    if (vaVersion != null) {
      versionString = vaVersion.concat(" ");
      if (vaSPLevel != null){
        versionString = versionString.concat("Support Package ").concat(vaSPLevel);
      } else {
        versionString = versionString.concat("Support Package Unknown");
      }
    } else if (vaSPLevel != null) {
      versionString = "Support Package ".concat(vaSPLevel);
    } else versionString = "Unknown";
    JLabel versionValueLabel = new JLabel(versionString);
    JLabel jdkVersionLabel = new JLabel("Java Version:");
    String jdkVersionValue = System.getProperty("java.version");
    JLabel jdkVersionValueLabel = new JLabel((jdkVersionValue != null ? jdkVersionValue : "Unknown"));
    JLabel jdkVendorLabel = new JLabel("Java Vendor:");
    String jdkVendorValue = System.getProperty("java.vendor");
    JLabel jdkVendorValueLabel = new JLabel((jdkVendorValue != null ? jdkVendorValue : "Unknown"));
    versionPanel.setLayout(new GridBagLayout());
    // Column 0 holds the captions aligned right and column 1 the values aligned left, in rows 0 to
    // 2. The top row has a 10-pixel top inset and the bottom row a 10-pixel bottom inset, which
    // pads the block.
    versionPanel.add(versionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));
    versionPanel.add(versionValueLabel, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 5, 5), 0, 0));
    versionPanel.add(jdkVersionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    versionPanel.add(jdkVersionValueLabel, new GridBagConstraints(1, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    versionPanel.add(jdkVendorLabel, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 0, 0));
    versionPanel.add(jdkVendorValueLabel, new GridBagConstraints(1, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 0, 0));
    imagePanel.add(versionPanel, "South");
    imagePanel.setBorder(BorderFactory.createEtchedBorder());

    final JButton buttonClose = new JButton(actionClose);

    JPanel panelSouth = new JPanel(new FlowLayout(FlowLayout.CENTER));
    panelSouth.add(buttonClose);
    contentPane.add(imagePanel, "Center");
    contentPane.add(panelSouth, "South");

    super.setContentPane(contentPane);
    // Packing after the content pane is set makes the dialog size fit every component added above.
    pack();

    // With this condition, the bindings fire while any component inside the content pane has
    // focus, including the Close button.
    final InputMap inputMap = contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    final ActionMap actionMap = contentPane.getActionMap();

    // All three keystrokes map to the one A_CLOSE key, which links them to actionClose in the
    // action map.
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), A_CLOSE);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), A_CLOSE);
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK), A_CLOSE);
    actionMap.put(A_CLOSE, actionClose);

    // When the content pane itself gains focus, focus moves on to the Close button, so the
    // bindings above stay active.
    contentPane.addFocusListener(new FocusAdapter() {
      public void focusGained(final FocusEvent e) {
	      buttonClose.grabFocus();
      }
    });

    LookAndFeelHandler.add(this);
  }
}
