/*
 * Runs a standalone Swing window in which the user picks an XML file and an optional schema
 * document, then validates and sees the result in an OutcomeDialog. main builds the frame and
 * installs the panel of a privately constructed instance. Both file chooser panels share one
 * chooser. A single validate action serves both the button and Ctrl+Enter. One SchemaValidator is
 * reused across runs, so each new dialog reads the items of the latest run.
 */
package com.sap.engine.lib.schema.gui.validator;

import com.sap.engine.lib.schema.exception.SchemaException;
import com.zalmefen.lib.schema.gui.filechooser.XFileChooser;
import com.zalmefen.lib.schema.gui.filechooser.XFileChooserPanel;
import com.zalmefen.lib.schema.gui.sapstyle.SAPStyle;
import com.sap.engine.lib.schema.validator.SchemaValidator;
import com.sap.engine.lib.xml.dom.DOM;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;
import javax.xml.transform.stream.StreamSource;

/**
 * Swing UI for the SchemaValidator class.
 * 
 */
public final class SchemaValidatorPanel {

  private static final ResourceBundle bundle =
    ResourceBundle.getBundle(
      SchemaValidatorPanel.class.getPackage().getName().replace('.', '/')
        + "/res");

  private static final String S_XML_FILE = bundle.getString("xml_file");

  private static final String S_SCHEMA_DOCUMENT =
    bundle.getString("schema_document");

  /**
   * This string is package-visible rather than private, so other classes in this package can reuse
   * it.
   */
  static final String S_PLEASE_SELECT_AN_XML_FILE =
    bundle.getString("please_select_an_xml_file");

  private static final String S_VALIDATE = bundle.getString("validate");

  private static final String S_XML_SCHEMA_VALIDATOR =
    bundle.getString("xml_schema_validator");

  /**
   * Accepts only names ending exactly in ".xml", so the match is case-sensitive: "a.XML" and any
   * directory not named that way are rejected.
   */
  private static final FileFilter XML_FILTER = new FileFilter() {

    public boolean accept(final File f) {
      return f != null && f.getName().endsWith(".xml");
    }

    public String getDescription() {
      return S_XML_FILE;
    }
  };

  private static final FileFilter XSD_FILTER = new FileFilter() {

    public boolean accept(final File f) {
      return f != null && f.getName().endsWith(".xsd");
    };

    public String getDescription() {
      return S_SCHEMA_DOCUMENT;
    }
  };

  private final JPanel panel;

  private OutcomeDialog outcomeDialog;

  private final XFileChooser chooser;

  /**
   * These panels are package-visible and are read by the validate action each time it fires.
   */
  XFileChooserPanel xmlChooserPanel;

  XFileChooserPanel xsdChooserPanel;

  private Action actionValidate;

  /**
   * The same validator instance is passed to each OutcomeDialog, which reads its items right after
   * validate returns.
   */
  SchemaValidator validator = new SchemaValidator();

  private SchemaValidatorPanel(final JFrame frame) {

    actionValidate = new AbstractAction(S_VALIDATE) {

      public void actionPerformed(final ActionEvent ev) {

        // The selections are read when the action fires, not when it is created, so the current
        // choices are used.
        final File xmlFile = xmlChooserPanel.getSelectedFile();
        final File xsdFile = xsdChooserPanel.getSelectedFile();
        // An XML file is required; the schema is optional and is passed as null when none is
        // chosen.
        if (xmlFile == null) {
          SAPStyle.showError(frame, S_PLEASE_SELECT_AN_XML_FILE);
          return;
        }
        boolean valid;
        try {
          valid = validator.validate(new StreamSource(xmlFile),
            xsdFile == null ? null : new StreamSource(xsdFile));
        } catch (final SchemaException e) {
          // On a SchemaException the error is shown and no outcome dialog opens. Other exceptions
          // are not caught here.
          SAPStyle.showException(frame, e);
          return;
        }
        new OutcomeDialog(frame, validator, valid).setVisible(true);
      }
    };

    panel = new JPanel();
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

    // One chooser instance is shared by both file panels.
    chooser = new XFileChooser(frame);
    xmlChooserPanel = new XFileChooserPanel(frame, chooser, XML_FILTER, null);
    xmlChooserPanel.setBorder(BorderFactory.createTitledBorder(S_XML_FILE));
    panel.add(xmlChooserPanel);

    xsdChooserPanel = new XFileChooserPanel(frame, chooser, XSD_FILTER, null);
    xsdChooserPanel
      .setBorder((BorderFactory.createTitledBorder(S_SCHEMA_DOCUMENT)));
    panel.add(xsdChooserPanel);

    // The button and the keystroke below share this one Action instance.
    panel.add(new JButton(actionValidate));

    // Ctrl+Enter anywhere in the window triggers validation
    panel.registerKeyboardAction(actionValidate, KeyStroke.getKeyStroke(
      KeyEvent.VK_ENTER, InputEvent.CTRL_MASK), JComponent.WHEN_IN_FOCUSED_WINDOW);
  }

  public static void main(final String[] _args) throws Exception {

    // This setup runs before the panel, and so its SchemaValidator, is created.
    DOM.setZalmeFenJAXP();

    final JFrame frame = new JFrame();
    frame.setIconImage(SAPStyle.SAP_LOGO.getImage());
    frame.setTitle(S_XML_SCHEMA_VALIDATOR);
    frame.setContentPane(new SchemaValidatorPanel(frame).panel);
    frame.pack();
    // x is (screen width − frame width) / 2 and y is centred the same way, then the width is
    // enlarged by 1.5. On a 1920-wide screen with a 600-wide frame, x = 660 and the width becomes
    // 900.
    frame.setBounds(((int) frame.getToolkit().getScreenSize().getWidth() - frame
      .getWidth()) / 2, ((int) frame.getToolkit().getScreenSize().getHeight() - frame
      .getHeight()) / 2, (int) (frame.getWidth() * 1.5), frame.getHeight());
    // Closing the frame ends the JVM, which also closes any outcome dialogs still open.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setVisible(true);
  }
}
