/*
 * Builds the dialog content that imports a file into the configuration of a tree node, either
 * directly as its content or as a new sub-configuration below it. The user types a path or picks
 * one with a file chooser; document-listener callbacks enable the start button only while the path
 * field is non-empty. startImport checks the path, then runs ImporterThread on a new thread that
 * calls m_node.importConfig with the path and m_importMode, while a Swing timer adds a dot to the
 * status area every second. When the import ends, the result goes back to the event thread through
 * invokeLater, which stops the timer, writes success or the stack trace, and re-enables both
 * buttons.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ImportPanel extends BasePanel implements ActionListener, DocumentListener {
  private static Icon ICON_IMPORT = new ImageIcon(ImportPanel.class.getResource("images/icon_import.gif"));
  private static Icon ICON_CLOSE = new ImageIcon(ImportPanel.class.getResource("images/icon_close_config.gif"));

  protected static final int IMPORT_CONTENT = 0;
  /**
   * These int values are what importConfig receives; the string constants below only label the
   * mode in the status text.
   */
  protected static final int IMPORT_AS_SUBCONFIGURATION = 1;

  private static final String IMPORT_CONTENT_MODE = "IMPORT_CONTENT";
  private static final String IMPORT_AS_SUBCONFIG_MODE = "IMPORT_AS_SUBNODE";

  private JTextField m_fileName;
  private JButton m_chooseFile;
  private JButton m_startButton;
  private JButton m_cancelButton;
  private JTextArea m_statusOutput;

  private ButtonGroup m_importModeRadioGroup;
  private JRadioButton m_importContent;
  private JRadioButton m_importSubNode;

  private AbstractConfigurationTreeNode m_node;
  private boolean m_online;
  private int m_importMode;
  /**
   * The timer reports to this panel itself, which is why actionPerformed checks for it first.
   */
  private Timer m_timer;

  public ImportPanel(AbstractConfigurationTreeNode node, boolean online) {
    m_node = node;
    m_online = online;

    // used as dots-image
    m_timer = new Timer(1000, this);

    m_fileName = ComponentFactory.createTextField(30, 256, "The location and name of the source file for the export");
    m_fileName.getDocument().addDocumentListener(this);
    m_chooseFile = ComponentFactory.createButton("...", this, "Browse ...");

    JPanel fileNameLabel = ComponentFactory.createLabelForComponent("Source file name:", m_fileName);
    JPanel chooseFilePanel = ComponentFactory.createHorizontalPanel(fileNameLabel, null, m_chooseFile);

    m_startButton = ComponentFactory.createButton("Start import", ICON_IMPORT, this, "Start the import of the file");
    // Disabled until the path field has text or a file is chosen.
    m_startButton.setEnabled(false);
    m_cancelButton = ComponentFactory.createButton("Close window", ICON_CLOSE, this, "Close this dialg");

    m_importContent = new JRadioButton("Import content directly into the selected configuration", true);
    // Matches the radio button created as selected, so the mode and the UI agree before any click.
    m_importMode = IMPORT_CONTENT;
    // Both radio buttons share a font one point smaller than the default one.
    Font radioButtonFont = new Font(m_importContent.getFont().getName(), m_importContent.getFont().getStyle(), m_importContent.getFont().getSize() - 1);
    m_importContent.setFont(radioButtonFont);
    m_importContent.addActionListener(this);

    m_importSubNode = new JRadioButton("Import content as sub-configuration below the selected configuration");
    m_importSubNode.setFont(radioButtonFont);
    m_importSubNode.addActionListener(this);

    m_importModeRadioGroup = new ButtonGroup();
    m_importModeRadioGroup.add(m_importContent);
    // The group keeps exactly one of the two buttons selected; m_importMode follows whichever is
    // clicked.
    m_importModeRadioGroup.add(m_importSubNode);

    JPanel radioPanel = ComponentFactory.createVerticalGridPanel(new JComponent[] {m_importContent, m_importSubNode});
    radioPanel.setBorder(ComponentFactory.STANDARD_LINE_BORDER);

    JPanel buttonPanel = ComponentFactory.createHorizontalPanel(m_startButton, null, m_cancelButton);

    JPanel topPanel = ComponentFactory.createVerticalPanel(chooseFilePanel, radioPanel, buttonPanel, ComponentFactory.STANDARD_LINE_BORDER);

    JLabel logLabel = new JLabel("Import status:");
    m_statusOutput = new JTextArea();
    m_statusOutput.setFont(new Font("Monospaced", m_statusOutput.getFont().getStyle(), m_statusOutput.getFont().getSize()));
    // Rows and columns set the text area's preferred size; the scroll pane handles longer output.
    m_statusOutput.setRows(7);
    m_statusOutput.setColumns(30);
    m_statusOutput.setEditable(false);
    m_statusOutput.setLineWrap(true);

    JScrollPane scrollableOutputArea = new JScrollPane(m_statusOutput);
    JPanel bottomPanel = ComponentFactory.createVerticalPanel(logLabel, null, scrollableOutputArea, ComponentFactory.STANDARD_LINE_BORDER);

    JPanel exportPanel = ComponentFactory.createVerticalPanel(topPanel, null, bottomPanel);

    this.setLayout(new BorderLayout());
    this.add(exportPanel, BorderLayout.CENTER);
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source == m_timer) {
      // Each tick appends one more dot behind "Importing ..." while the worker thread runs.
      m_statusOutput.append(".");
      return;
    }

    if (source == m_chooseFile) {
      JFileChooser fileChooser = new JFileChooser();

      // FileChooserRoot is static, so the last directory picked is remembered across dialogs and
      // reused as the starting directory.
      if (DisplayAllConfigurationsPanel.FileChooserRoot != null) {
        fileChooser.setCurrentDirectory(DisplayAllConfigurationsPanel.FileChooserRoot);
      }

      int result = fileChooser.showOpenDialog(this);
      // Cancelling the chooser leaves the path field and the start button unchanged.
      if (result != JFileChooser.APPROVE_OPTION) {
        return;
      }

      // Stores the directory the user ended in for the next chooser.
      DisplayAllConfigurationsPanel.FileChooserRoot = fileChooser.getCurrentDirectory();
      String fileName = fileChooser.getSelectedFile().getAbsolutePath();

      m_fileName.setText(fileName);

      // sanity checks done in startImport
      m_startButton.setEnabled(true);
      return;
    }

    if (source == m_startButton) {
      startImport();
      return;
    }

    if (source == m_cancelButton) {
      Window window = ComponentFactory.getWindowForComponent(this);

      if (window != null) {
        // The window is hidden, not disposed.
        window.setVisible(false);
      }
      return;
    }

    // Only the clicked radio button decides the mode; the button group has already unselected the
    // other one.
    if (source == m_importContent || source == m_importSubNode) {
      if (source == m_importContent) {
        m_importMode = IMPORT_CONTENT;
      } else {
        m_importMode = IMPORT_AS_SUBCONFIGURATION;
      }
      return;
    }
  }

  /**
   * Plain text fields send no attribute changes, so only insertions and removals matter.
   */
  public void changedUpdate(DocumentEvent e) {

  }

  public void insertUpdate(DocumentEvent e) {
    // Typing or pasting any character enables the start button; removeUpdate disables it again
    // when the field is emptied.
    if (m_fileName.getText().length() > 0) {
      m_startButton.setEnabled(true);
    }
  }

  public void removeUpdate(DocumentEvent e) {
    if (m_fileName.getText().length() == 0) {
      m_startButton.setEnabled(false);
    }
  }

  private void startImport() {
    String modeString;

    if (m_importMode == IMPORT_CONTENT) {
      modeString = IMPORT_CONTENT_MODE;
    } else {
      modeString = IMPORT_AS_SUBCONFIG_MODE;
    }

    // The path is checked here rather than when it is typed, so typed and chosen paths get the
    // same checks.
    File file = new File(m_fileName.getText());

    if (file.exists() == false) {
      displayMessage("File does not exist", "The specified file '" + file + "' does not exist.");
      return;
    }

    if (file.isDirectory() == true) {
      displayMessage("Path is directory", "The specified path '" + file + "' is a directory.");
      return;
    }

    m_statusOutput.setText("");
    m_statusOutput.append("Start importing into configuration " + m_node.getFullName() + ", importMode: " + modeString + "...\n");
    m_statusOutput.append("Importing ...");

    // The import runs off the event thread so the dialog stays responsive and the timer can keep
    // adding dots.
    new Thread(new ImporterThread()).start();

    m_timer.start();
    m_startButton.setEnabled(false);
    // Both buttons stay disabled until the worker posts its result, which keeps a second import
    // from starting and the window from being closed mid-import.
    m_cancelButton.setEnabled(false);
  }

  class ImporterThread implements Runnable {
    public void run() {
      Throwable ex = null;
      long startTime = System.currentTimeMillis();
      long endTime;
      try {
        // The worker reads the path field and mode when it runs, not when the button was pressed.
        m_node.importConfig(m_fileName.getText(), m_importMode);
      } catch (Throwable e) {
        ex = e;
      }

      endTime = System.currentTimeMillis();
      // The anonymous Runnable can only capture final locals, so the result is copied into final
      // variables; for example, a start at 1000 ms and an end at 3500 ms gives a reported duration
      // of 2500 ms.
      final Throwable error = ex;
      final long duration = endTime - startTime;

      // Swing components are only updated on the event thread, so the result is handed over with
      // invokeLater.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          m_timer.stop();

          if (error == null) {
            m_statusOutput.append("\nSuccessfully imported in " + duration + " ms.");
          } else {
            StringWriter writer = new StringWriter();
            PrintWriter wrapper = new PrintWriter(writer);
            error.printStackTrace(wrapper);

            m_statusOutput.setLineWrap(false);

            m_statusOutput.append("\nException occured during import:\n");
            m_statusOutput.append(writer.toString());

            m_statusOutput.append("\nImport failed.");

            m_statusOutput.setLineWrap(true);
          }

          m_startButton.setEnabled(true);
          m_cancelButton.setEnabled(true);
        }
      });
    }
  }
}
