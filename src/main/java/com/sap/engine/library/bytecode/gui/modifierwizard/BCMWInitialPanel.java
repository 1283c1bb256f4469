/*
 * First wizard step, with a read-only explanation on the left and, in the centre, an input chooser
 * above an output section. While the "use the same" check box is checked, the output chooser is
 * disabled and mirrors the input. The copy is made both when the box is checked and whenever the
 * input's selectedFile property changes. Both choosers use the owner's file chooser.
 */
package com.sap.engine.library.bytecode.gui.modifierwizard;

import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.filechooser.FileChooserFieldPanel;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;

final class BCMWInitialPanel extends JPanel {
    
    
    private final BytecodeModifierWizardPanel owner;
    private final FileChooserFieldPanel fcpInput;
    private final FileChooserFieldPanel fcpOutput;
    private final Action actionUseTheSameForOutput;
    private final JCheckBox checkBoxUseTheSameForOutput;
    
    BCMWInitialPanel(BytecodeModifierWizardPanel owner) {
        super(new BorderLayout(5, 5));
        
        this.owner = owner;

        
        JTextPane textPane = new JTextPane();
        textPane.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        textPane.setText(ResourceManager.get(142));
        textPane.setEditable(false);
        // Disabling as well as making it non-editable stops the help text from taking focus or
        // being edited.
        textPane.setEnabled(false);        

        super.add(textPane, BorderLayout.WEST);
        
        
        JPanel panelCentre = new JPanel(new BorderLayout());
        
        JPanel panelCentreNorth = new JPanel();
        panelCentreNorth.setLayout(new BoxLayout(panelCentreNorth, BoxLayout.Y_AXIS));
        
        fcpInput = new FileChooserFieldPanel(owner.getFileChooser());
        fcpInput.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(141)));
        
        // One column, so the check box sits above the output chooser.
        JPanel panelForOutput = new JPanel(new GridLayout(0, 1, 5, 5));
        actionUseTheSameForOutput = new AbstractInternationalizedAction("WIZ_CB_USE_THE_SAME_FOR_OUTPUT", ResourceManager.bundle) {
            
            public void actionPerformed(ActionEvent e) {
                // Unchecking only enables the output chooser; it keeps the input file last copied
                // into it.
                boolean isSelected = checkBoxUseTheSameForOutput.isSelected();
                fcpOutput.setEnabled(!isSelected);
                if (isSelected) {
                    fcpOutput.setSelectedFile(fcpInput.getSelectedFile());
                }
            }
        };
        
        // Registered before checkBoxUseTheSameForOutput and fcpOutput are assigned; the listener
        // reads them only when it runs, so no selectedFile event may fire before both exist.
        fcpInput.addPropertyChangeListener("selectedFile", new PropertyChangeListener() {
        
            public void propertyChange(PropertyChangeEvent evt) {
                if (checkBoxUseTheSameForOutput.isSelected()) {
                    fcpOutput.setSelectedFile(fcpInput.getSelectedFile());
                }
            }
        });

        checkBoxUseTheSameForOutput = GUIUtils.createJCheckBox(actionUseTheSameForOutput);
        
        fcpOutput = new FileChooserFieldPanel(owner.getFileChooser());
        
        // setSelected fires no action event, so the output chooser is disabled by hand to match
        // the checked box.
        checkBoxUseTheSameForOutput.setSelected(true);
        fcpOutput.setEnabled(false);
        
        panelForOutput.setBorder(BorderFactory.createTitledBorder(ResourceManager.get(158)));
        panelForOutput.add(checkBoxUseTheSameForOutput);
        panelForOutput.add(fcpOutput);
        
        
        panelCentreNorth.add(fcpInput);
        panelCentreNorth.add(panelForOutput);
        
        // NORTH keeps the choosers at their natural height at the top instead of stretching them.
        panelCentre.add(panelCentreNorth, BorderLayout.NORTH);

        super.add(panelCentre, BorderLayout.CENTER);
    }

    File getInputFile() {
        return fcpInput.getSelectedFile();
    }

    /**
     * While mirroring is on, this is the file copied from the input chooser.
     */
    File getOutputFile() {
        return fcpOutput.getSelectedFile();
    }
    
    FileChooserFieldPanel getFcpInput() {
        return fcpInput;
    }
}
