/*
 * Last wizard step, with check boxes to modify, to generate a properties file and to generate a
 * build XML, plus a chooser for the directory that receives generated files. The chooser is
 * enabled only while at least one of the two generate boxes is checked. All three boxes re-run
 * that check when clicked, though the modify box never changes the outcome. update presets the
 * directory from the owner's input file, and the getters read the live widget state.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.filechooser.FileChooserFieldPanel;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

final class BCMWFinalPanel extends JPanel {

    
    private final BytecodeModifierWizardPanel owner;
    
    private final Action actionCheckBoxModify;
    private final JCheckBox checkBoxModify;

    private final Action actionCheckBoxGenerateBytecodeModifierProperties;
    private final JCheckBox checkBoxGenerateBytecodeModifierProperties;

    private final Action actionCheckBoxGenerateBuildXML;
    private final JCheckBox checkBoxGenerateBuildXML;
    
    private final FileChooserFieldPanel chooserFieldPanelForGeneratedFiles;
    
    
    BCMWFinalPanel(BytecodeModifierWizardPanel owner) {
        
        this.owner = owner;
        
        // Each action only refreshes the chooser's enabled state; Swing toggles the check box
        // before the action event fires, so isSelected already shows the new value.
        actionCheckBoxModify = new AbstractInternationalizedAction("WIZ_CB_MODIFY", ResourceManager.bundle) {
            
            public void actionPerformed(ActionEvent e) {
                updateChooserPanelEnabling();
            }
        };
        
        actionCheckBoxGenerateBytecodeModifierProperties = new AbstractInternationalizedAction("WIZ_CB_GENERATE_PROPERTIES", ResourceManager.bundle) {
            
            public void actionPerformed(ActionEvent e) {
                updateChooserPanelEnabling();
            }
        };
        
        actionCheckBoxGenerateBuildXML = new AbstractInternationalizedAction("WIZ_CB_GENERATE_BUILD_XML", ResourceManager.bundle) {
            
            public void actionPerformed(ActionEvent e) {
                updateChooserPanelEnabling();
            }
        };
        
        checkBoxModify = GUIUtils.createJCheckBox(actionCheckBoxModify);
        // Modify starts checked; setSelected fires no action event, which does not matter because
        // modifying has no effect on the chooser.
        checkBoxModify.setSelected(true);

        checkBoxGenerateBytecodeModifierProperties = GUIUtils.createJCheckBox(actionCheckBoxGenerateBytecodeModifierProperties);
        
        checkBoxGenerateBuildXML = GUIUtils.createJCheckBox(actionCheckBoxGenerateBuildXML);
        
        
        chooserFieldPanelForGeneratedFiles = new FileChooserFieldPanel();
        chooserFieldPanelForGeneratedFiles.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(145)));
        
        Insets insets = GUIUtils.INSETS_0_0_0_0;
        
        // Each row is placed under the previous one by GridBagConstraints.RELATIVE. Only the
        // chooser has weight 1, so it takes all spare space, anchored to the top and stretched
        // horizontally.
        Object[][] componentsAndConstraints = {
            {checkBoxModify, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0)},
            {checkBoxGenerateBytecodeModifierProperties, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0)},
            {checkBoxGenerateBuildXML, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0)},
            {chooserFieldPanelForGeneratedFiles, new GridBagConstraints(0, GridBagConstraints.RELATIVE, 1, 1, 1d, 1d, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0, 0)}
        };
        
        GUIUtils.configureGridBag(this, componentsAndConstraints);

        // Brings the chooser's starting state in line with the check boxes, because setting them
        // programmatically fired no action.
        updateChooserPanelEnabling();
    }
    
    
    private void updateChooserPanelEnabling() {
        // Enabled if either generate box is checked: modify alone leaves it disabled, and
        // properties or build XML alone enables it.
        chooserFieldPanelForGeneratedFiles.setEnabled(checkBoxGenerateBytecodeModifierProperties.isSelected() || checkBoxGenerateBuildXML.isSelected());
    }
    
    boolean shouldGenerateBytecodeModifierProperties() {
        return checkBoxGenerateBytecodeModifierProperties.isSelected();
    }

    boolean shouldGenerateBuildXML() {
        return checkBoxGenerateBuildXML.isSelected();
    }
    
    boolean shouldModify() {
        return checkBoxModify.isSelected();
    }
    
    /**
     * Returns whatever the chooser holds, even while it is disabled.
     */
    File getOutputDirForGeneratedFiles() {
        return chooserFieldPanelForGeneratedFiles.getSelectedFile();
    }
    
    /**
     * A directory input is used as is, and a file input is replaced by its parent directory. For
     * example, an input of lib/app.jar gives lib. A null input, or a file with no parent, clears
     * the chooser.
     */
    void update() {
        File inputFile = owner.getInputFile();
        File dir = inputFile;
        if (dir != null) {
            if (!dir.isDirectory()) {
                dir = dir.getParentFile();
            }
        }
        chooserFieldPanelForGeneratedFiles.setSelectedFile(dir);
    }
}
