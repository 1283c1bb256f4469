/*
 * Runs a three-step wizard that collects modification settings and writes them out together with a
 * sample Ant build file. The first card picks the input file, the second edits per-node settings,
 * and the third chooses what to generate. cardIndexChanged prepares a card when it is entered, and
 * canGoToNext blocks leaving the first card until an input file is chosen. Settings arrive through
 * setResultProperty into the shared resultProperties and are forwarded to the configuration panel.
 * wizardFinished writes bytecode-modifier.properties and build.xml into one directory.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.gui.common.SAPStyle;
import com.sap.engine.library.bytecode.gui.common.WizardPanel;
import com.sap.engine.library.bytecode.gui.common.XOptionsPane;
import com.sap.engine.library.bytecode.gui.filechooser.XFileChooser;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * A Wizard panel showing three additional panels, one after another.
 */
public final class BytecodeModifierWizardPanel extends WizardPanel {

    private BCMWInitialPanel initialPanel;
    private BCMWConfigurationPanel configurationPanel;
    private BCMWFinalPanel finalPanel;


    /**
     * The result properties as they appear in the generated (or modified) bytecode-modifier.properties file.
     */
    private Properties resultProperties = new Properties();


    /**
     * Shared file chooser for this wizard.
     */
    private final XFileChooser chooser;


    /**
     * No public access.
     */
    private BytecodeModifierWizardPanel() {
        super();

        // The chooser is assigned before the sub-panels are given this wizard, so getFileChooser
        // already returns it while they are being built.
        this.chooser = new XFileChooser();
        this.initialPanel = new BCMWInitialPanel(this);
        this.configurationPanel = new BCMWConfigurationPanel(this);
        this.finalPanel = new BCMWFinalPanel(this);

        JPanel heading;
        // The heading panel is built only when this resource string starts with '1'; otherwise
        // init receives null for the heading.
        if(ResourceManager.get(162).charAt(0) != '1') {
            heading = null;
        }
        else {
            heading = new JPanel(new BorderLayout());
            heading.setBackground(Color.white);
            heading.setBorder(
                BorderFactory.createCompoundBorder(
                    BorderFactory.createBevelBorder(BevelBorder.LOWERED),
                    BorderFactory.createEmptyBorder(5,5,5,5)));
            heading.add(new JLabel(IconLoader.load("sap/logo.gif")), BorderLayout.WEST);
            JLabel labelHeading = new JLabel(ResourceManager.get(143));
            labelHeading.setForeground(SAPStyle.GRAY);
            labelHeading.setFont(SAPStyle.FONT_BIG);
            labelHeading.setAlignmentX(0.5F);
            heading.add(labelHeading, BorderLayout.CENTER);
        }

        // This card order fixes the indices used in cardIndexChanged and canGoToNext: 0 is
        // initial, 1 is configuration, 2 is final.
        super.init(
            new JPanel[] {
                initialPanel,
                configurationPanel,
                finalPanel,
            },
            heading);


        // add a "property change listener" to fileChooserPanel
        initialPanel.getFcpInput().addPropertyChangeListener(
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    // canGoToNext for card 0 depends on the selected input file, so the buttons
                    // are re-evaluated whenever the chooser reports a new selectedFile. The
                    // qualified super call reaches the wizard's method from inside this inner
                    // class.
                    if(evt.getPropertyName().equals("selectedFile")) {
                        BytecodeModifierWizardPanel.super.updateButtonEnabling(); // we have to use the wizard's updateButtonEnabling()
                    }
                }
            }
        );
    }

    /*-----------------------------------------------------------------------
      overridden methods from WizardPanel
     -----------------------------------------------------------------------*/

    protected void cardIndexChanged(int cardIndex) {
        // Entering the configuration card clears all results and hands the current input file to
        // the configuration panel, so results from an earlier visit are dropped.
        if(cardIndex == 1) {
            resultProperties.clear();
            configurationPanel.setBase(initialPanel.getInputFile());
        }
        else if(cardIndex == 2) {
            // The final card is refreshed each time it is shown.
            finalPanel.update();
        }
    }

    protected boolean canGoToNext(int currentCardIndex) {
        if(currentCardIndex == 0) {
            // The first card can be left only once an input file is chosen; other cards use the
            // wizard's default rule.
            return (initialPanel.getInputFile() != null);
        }
        else {
            return super.canGoToNext(currentCardIndex);
        }
    }

    protected void wizardFinished() {
        try {
            File outputDir = finalPanel.getOutputDirForGeneratedFiles();
            // A null output directory means nothing is written. A path that is not an existing
            // directory is replaced by its parent, so /work/out/x.jar becomes /work/out and both
            // files land beside it.
            if(outputDir != null) {
                if(!outputDir.isDirectory()) {
                    outputDir = outputDir.getParentFile();
                }
                if(finalPanel.shouldGenerateBytecodeModifierProperties()) {
                    generateBytecodeModifierProperties(outputDir);
                }
                if(finalPanel.shouldGenerateBuildXML()) {
                    generateBuildXML(outputDir);
                }
            }
        }
        catch(Exception e) {
            // Any failure while writing is reported in a stack trace dialog rather than leaving
            // the finish action.
            XOptionsPane.showStacktraceDialog(this, e);
        }
    }


    /**
     * Writes "resultProperties" to the file bytecode-modifier.properties
     */
    private void generateBytecodeModifierProperties(File file) throws IOException {
        // The file name is fixed so that it matches the relative conf attribute written into
        // build.xml. Properties.store writes the entries in properties-file format with escaping.
        FileOutputStream out = new FileOutputStream(new File(file, "bytecode-modifier.properties"));
        resultProperties.store(out, null);
        out.close();
    }


     /**
     * Returns the input file
     */
    File getInputFile() {
       return initialPanel.getInputFile();

    }

    /**
     * Writes a sample Ant build.xml into the given directory.
     */
    private void generateBuildXML(File dir) throws IOException {
        // An existing build.xml in the directory is overwritten.
        PrintStream out = new PrintStream(new FileOutputStream(new File(dir, "build.xml")));
        File inputFile = initialPanel.getInputFile();
        File outputFile = initialPanel.getOutputFile();

        // With no separate output file, the task modifies the input in place, which the generated
        // comment allows.
        if(outputFile == null) {
            outputFile = inputFile;
        }
        out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        out.println("");
        out.println("<!--");
        out.println("  Sample build.xml file generated by the bytecode modifier wizard.");
        out.println("");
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
        out.println("");
        out.println("  <target name=\"modify\">");
        out.println("    <taskdef name=\"modify\"");
        out.println("             classname=\"com.sap.engine.library.bytecode.modifier.ModifierTask\"");
        // The task classpath is this JVM's own java.class.path, so the generated file points at
        // the classes the wizard itself runs from.
        out.println("             classpath=\"" + System.getProperty("java.class.path") + "\"/>");
        // conf names the properties file relatively, and that file is written into the same
        // directory as build.xml.
        out.println("    <modify conf=\"bytecode-modifier.properties\"");
        out.println("            inputFile=\"" + inputFile + "\"");
        out.println("            outputFile=\"" + outputFile + "\"");
        out.println("            check=\"true\" verbosity=\"2\" failonerror=\"true\"/>");
        out.println("  </target>");
        out.println("</project>");
        out.println("");
        out.flush();
        out.close();
    }

    /*-----------------------------------------------------------------------
      methods used by the wizard panel's BCMWConfigurationPanel
     -----------------------------------------------------------------------*/

    void setResultProperty(PackageSystemTreeNode node, String key, String value) {
        // A null value removes the key, matching the options panel's use of null for "inherit".
        // The change is forwarded with its node to the configuration panel even when it is a
        // removal.
        if(value == null) {
            resultProperties.remove(key);
        }
        else {
            resultProperties.setProperty(key, value);
        }
        configurationPanel.setResultProperty(node, key, value); // setResultProperty() in BCMWConfigurationPanel
    }

    Properties getResultProperties() {
        // Returns the field itself, not a copy, so callers see later changes made through
        // setResultProperty.
        return resultProperties;
    }

    XFileChooser getFileChooser() {
        return chooser;
    }

    /**
     * Opens the wizard panel in a extra frame ;-)
     */
    public static void main(String args[]) throws Exception {
        JFrame frame = new JFrame(ResourceManager.get(143));
        BytecodeModifierWizardPanel wizard = new BytecodeModifierWizardPanel();
        frame.getContentPane().add(wizard);
        frame.pack();

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // pack lays the frame out first, and setSize then replaces its size with three fifths of
        // the screen each way; 1920x1080 gives 1152x648.
        frame.setSize(screenSize.width * 3 / 5, screenSize.height * 3 / 5);

        GUIUtils.centerWindow(frame);
        frame.show();
        // Closing the frame ends the program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }
}
