/*
 * Runs a three-card wizard: pick input and output, configure per-node options, then choose what to
 * generate and whether to modify. resultProperties is the shared result. It is cleared on each
 * entry to the configuration card, filled through setResultProperty by the options panel, and read
 * in wizardFinished. Finishing first writes the optional properties and build files, then
 * optionally runs CFModifier under a progress dialog. Counts reach that dialog through property
 * change listeners, and a summary message follows.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.gui.common.SAPStyle;
import com.sap.engine.library.bytecode.gui.common.WizardPanel;
import com.sap.engine.library.bytecode.gui.common.XOptionsPane;
import com.sap.engine.library.bytecode.gui.filechooser.XFileChooser;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;
import com.sap.engine.library.bytecode.modifier.CFModifier;
import com.sap.engine.library.bytecode.modifier.ModificationResult;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

public final class BytecodeModifierWizardPanel extends WizardPanel {

  private BCMWInitialPanel initialPanel;
  private BCMWConfigurationPanel configurationPanel;
  private BCMWFinalPanel finalPanel;
  /**
   * Keys are package-system identifiers and values are the option strings built by the options
   * panel; other panels read the same object through getResultProperties.
   */
  private Properties resultProperties = new Properties();
  private final XFileChooser chooser = new XFileChooser();

  /**
   * Private, so main is the only way this wizard is created in this code.
   */
  private BytecodeModifierWizardPanel() {
    initialPanel = new BCMWInitialPanel(this);
    configurationPanel = new BCMWConfigurationPanel(this);
    finalPanel = new BCMWFinalPanel(this);

    JPanel heading;

    // The heading band is built only when that resource text begins with '1'; otherwise init
    // receives a null heading.
    if (ResourceManager.get(162).charAt(0) != '1') {
      heading = null;
    } else {
      heading = new JPanel(new BorderLayout());
      heading.setBackground(Color.white);
      heading.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED),
            BorderFactory.createEmptyBorder(5, 5, 5, 5)));
      heading.add(new JLabel(IconLoader.load("sap/logo.gif")), BorderLayout.WEST);
      final JLabel label = new JLabel(ResourceManager.get(143));
      label.setForeground(SAPStyle.GRAY);
      label.setFont(SAPStyle.FONT_BIG);
      label.setAlignmentX(0.5f);
      heading.add(label, BorderLayout.CENTER);
    }

    // The array order fixes the card indices used below: 0 initial, 1 configuration, 2 final.
    super.init(new JPanel[] {
          initialPanel,
          configurationPanel,
          finalPanel
        }, heading);

    // canGoToNext(0) depends on the selected input file, so the Next button is re-evaluated
    // whenever that file changes.
    initialPanel.getFcpInput().addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("selectedFile")) {
          BytecodeModifierWizardPanel.super.updateButtonEnabling();
        }
      }
    });
  }

  /**
   * Each entry into card 1, including coming back from card 2, discards all collected properties
   * and rebuilds the configuration from the current input file.
   */
  protected void cardIndexChanged(final int index) {
    if (index == 1) {
      resultProperties.clear();
      configurationPanel.setBase(initialPanel.getInputFile());
    } else if (index == 2) {
      finalPanel.update();
    }
  }

  protected boolean canGoToNext(final int index) {
    if (index == 0) {
      if (initialPanel.getInputFile() != null) {
        return true;
      } else {
        return false;
      }
    } else {
      return super.canGoToNext(index);
    }
  }

  /**
   * Files are generated before any modification runs, so they are written even when modification
   * is skipped or later throws. Every exception ends in a stack-trace dialog.
   */
  protected void wizardFinished() {

    try {
      File outputDir = finalPanel.getOutputDirForGeneratedFiles();
      if (outputDir != null) {
        // A path naming a file is replaced by its parent directory. For example, a chosen
        // "out/notes.txt" puts both generated files into "out".
        if (!outputDir.isDirectory()) {
          outputDir = outputDir.getParentFile();
        }

        if (finalPanel.shouldGenerateBytecodeModifierProperties()) {
          generateBytecodeModifierProperties(outputDir);
        }
        if (finalPanel.shouldGenerateBuildXML()) {
          generateBuildXML(outputDir);
        }
      }

      if (finalPanel.shouldModify()) {
        final CFModifier modifier = new CFModifier();

        File inputFile = initialPanel.getInputFile();
        File outputFile = initialPanel.getOutputFile();
        // With no output file chosen, the input is modified in place, and the build file mirrors
        // this choice.
        if (outputFile == null) {
          outputFile = inputFile;
        }

        final Frame owner = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, this);
        final ModificationProgressDialog dialog = new ModificationProgressDialog(owner);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // These listeners pass the modifier's running counts to the dialog, which posts them to
        // the event thread itself.
        final PropertyChangeListener listenerForNModifiedClasses = new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
            dialog.setNClasses(((Integer) evt.getNewValue()).intValue());
          }
        };
        modifier.addPropertyChangeListener("nModifiedClasses", listenerForNModifiedClasses);
        final PropertyChangeListener listenerForNModifiedMethods = new PropertyChangeListener() {
          public void propertyChange(PropertyChangeEvent evt) {
            dialog.setNMethods(((Integer) evt.getNewValue()).intValue());
          }
        };
        modifier.addPropertyChangeListener("nModifiedMethods", listenerForNModifiedMethods);
        // Cancel hides the dialog and only asks the modifier to stop; modify still returns a
        // result that is reported below.
        dialog.setCancelAction(new Runnable() {
          public void run() {
            dialog.hide();
            modifier.cancel();
          }
        });

        // The dialog is modal, so it is shown from a separate thread.
        new Thread() {
          public void run() {
            dialog.show();
          }
        }.start();

        // Elapsed time is measured around the modify call alone, in milliseconds.
        final long time0 = System.currentTimeMillis(); //start time

        ModificationResult result = null;
        // No console output, existence checking on, and stop on the first error. The generated
        // build file uses the same check and failonerror but verbosity 2.
        modifier.setVerbosity(0);

        modifier.setCheck(true);

        modifier.setFailOnError(true);

        // Blocks until modification ends; the count listeners fire during this call.
        result = modifier.modify(inputFile, outputFile, resultProperties);

        // The timer is stopped so the time and speed labels stay frozen while the summary is
        // shown.
        dialog.stopTimer();
        final long time1 = System.currentTimeMillis(); //finished time
        // Detaching the listeners and clearing the cancel action makes a late Cancel click do
        // nothing.
        modifier.removePropertyChangeListener(listenerForNModifiedClasses);
        modifier.removePropertyChangeListener(listenerForNModifiedMethods);
        dialog.setCancelAction(null);

        int nModifiedClasses = result.nModifiedClasses;
        int nModifiedMethods = result.nModifiedMethods;
        int nModifiedInAdvanceClasses = result.nModifiedInAdvanceClasses;

        final String message;
        final int messageType;
        // Zero modified classes gives warning 150. Any classes modified in advance give warning
        // 149 with four values. Otherwise the result is information 148. For example, 12 classes,
        // 30 methods, 2500 ms and 0 in advance pick 148 with (12, 30, 2500).
        if (nModifiedClasses == 0) {
          message = ResourceManager.get(150);
          messageType = JOptionPane.WARNING_MESSAGE;
        } else if (nModifiedInAdvanceClasses > 0) {
          message = ResourceManager.get(149, new Object[] {new Integer(nModifiedClasses), new Integer(nModifiedMethods)
                , new Integer((int)(time1 - time0)), new Integer(nModifiedInAdvanceClasses)});
          messageType = JOptionPane.WARNING_MESSAGE;
        } else {
          message = ResourceManager.get(148, new Object[] {new Integer(nModifiedClasses), new Integer(nModifiedMethods)
                , new Integer((int)(time1 - time0))});
          messageType = JOptionPane.INFORMATION_MESSAGE;
        }
        JOptionPane.showMessageDialog(this, message, ResourceManager.get(147), messageType);

        // The summary dialog is modal, so the progress dialog closes only after the user dismisses
        // it.
        dialog.hide();

      } else {
        JOptionPane.showMessageDialog(this, ResourceManager.get(147), "", JOptionPane.INFORMATION_MESSAGE);
      }

    } catch (Exception e) {
      // This also catches failures from file generation, so a write error can leave the
      // modification step unrun.
      XOptionsPane.showStacktraceDialog(this, e);
    }
  }

  /**
   * Writes or overwrites bytecode-modifier.properties in the given directory with no header
   * comment of its own.
   */
  private void generateBytecodeModifierProperties(final File file) throws IOException {
    final FileOutputStream out = new FileOutputStream(new File(file, "bytecode-modifier.properties"));
    resultProperties.store(out, null);
    out.close();
  }

  File getInputFile() {
    return initialPanel.getInputFile();
  }

  /**
   * The build file names the properties file without a path, so it works only when run next to the
   * file written by generateBytecodeModifierProperties.
   */
  private void generateBuildXML(File dir) throws IOException {
    final PrintStream out = new PrintStream(new FileOutputStream(new File(dir, "build.xml")));

    final File inputFile = initialPanel.getInputFile();
    File outputFile = initialPanel.getOutputFile();
    if (outputFile == null) { // If we modify "in place" (without generating target file)
      outputFile = inputFile;
    }
    out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
    out.println();
    out.println("<!--");
    out.println("  Sample build.xml file generated by the bytecode modifier wizard.");
    out.println();
    out.println("  Make sure that the classpath in the definition of the \"modify\" task is correct.");
    out.println("  The \"modify\" task accepts the following attributes:");
    out.println("    \"inputFile\" and \"outputFile\" are required and must either represent two directories");
    out.println("                     or represent two jar files. It is not a problem if they are the same.");
    out.println("                     There is also a possibility to specify several input and output files");
    out.println("                     separated by ';' - in that case the number of input files must be");
    out.println("                     equal to the number of output files, and their types (dir/jar) must correspond.");
    out.println("    \"conf\" is the path to the properties file (normally named \"bytecode-modifier.properties\"),");
    out.println("                     which describes the modification.");
    out.println("    \"check\" is a boolean attribute. Forces the modifier to make sure that every method and");
    out.println("                     every classfile mentioned in bytecode-modifier.properties exists.");
    out.println("    \"failonerror\" stops the build procedure immediately if something goes wrong.");
    out.println("    \"verbosity\" defines how much information is printed on the console. Can be 0, 1, or 2.");
    out.println("-->");
    out.println("<project name=\"sample\" default=\"modify\">");
    out.println();
    out.println("  <target name=\"modify\">");
    out.println("    <taskdef name=\"modify\"");
    out.println("             classname=\"com.sap.engine.library.bytecode.modifier.ModifierTask\"");
    // The classpath is the class path of the JVM running this wizard at generation time.
    out.println("             classpath=\"" + System.getProperty("java.class.path") + "\"/>");
    out.println("    <modify conf=\"bytecode-modifier" + ".properties\"");
    out.println("            inputFile=\"" + inputFile + "\"");
    out.println("            outputFile=\"" + outputFile + "\"");
    out.println("            check=\"true\" verbosity=\"2\" failonerror=\"true\"/>");
    out.println("  </target>");
    out.println("</project>");
    out.println();

    out.flush();
    out.close();
  }

  /**
   * A null value removes the key, which is how propagate, or inherit, is recorded. The
   * configuration panel is informed in both cases.
   */
  void setResultProperty(PackageSystemTreeNode node, final String packageSystemId, final String value) {
    if (value == null) {
      resultProperties.remove(packageSystemId);
    } else {
      resultProperties.setProperty(packageSystemId, value);
    }
    configurationPanel.setResultProperty(node, packageSystemId, value);
  }

  Properties getResultProperties() {
    return resultProperties;
  }

  XFileChooser getFileChooser() {
    return chooser;
  }

  /**
   * The frame is packed and then resized to three fifths of the screen, so 1920x1080 gives
   * 1152x648. The pack only settles the component layout before the resize.
   */
  public static void main(String args[]) throws Exception {
    final JFrame frame = new JFrame(ResourceManager.get(143));
    final BytecodeModifierWizardPanel wizard = new BytecodeModifierWizardPanel();

    frame.getContentPane().add(wizard);
    frame.pack();

    final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    frame.setSize(screenSize.width * 3 / 5, screenSize.height * 3 / 5);

    GUIUtils.centerWindow(frame);

    frame.show();

    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }
}
