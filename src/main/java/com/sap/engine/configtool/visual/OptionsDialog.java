/*
 * Modal options dialog that collects three startup flags and a max heap size, which is either the
 * default, one of three preset sizes, or a custom number from a scroll field. showModal loads the
 * caller's values into the controls, blocks until OK or Cancel hides the dialog, and returns
 * whether OK was chosen. After that the caller reads the getters. A single actionPerformed routes
 * every radio and button event by its command string. resultMemory holds either a preset size or
 * one of the two marker constants, and getMemory resolves the custom marker against the field when
 * it is read.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.CScrollField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.BevelBorder;

public class OptionsDialog extends CEscapeDialog implements ActionListener {
    /**
     * These commands distinguish the radio buttons and dialog buttons inside the single
     * actionPerformed handler.
     */
    private static String COMMAND_DEF = "DEF";
    private static String COMMAND_128 = "128";
    private static String COMMAND_256 = "256";
    private static String COMMAND_512 = "512";
    private static String COMMAND_CUS = "CUS";
    private static String COMMAND_OK = "OK";
    private static String COMMAND_CANCEL = "CANCEL";
    
    /**
     * MEMORY_CUSTOM means the value comes from customMemorySize; MEMORY_DEFAULT means no explicit
     * size.
     */
    public static final int MEMORY_CUSTOM = 0;
    /**
     * Both markers lie outside the preset sizes, so the switch in showModal cannot mistake them
     * for a real size.
     */
    public static final int MEMORY_DEFAULT = -1;
    
    /**
     * The getters read these checkboxes directly, so their state after the dialog closes is the
     * only record of the flags.
     */
    private JCheckBox  startupCheck;
    private JCheckBox  indicatorCheck;
    private JCheckBox  logConfigCheck;
    
    /**
     * The five buttons share one ButtonGroup, and none is selected until showModal selects one.
     */
    private JRadioButton memoryDefault;
    private JRadioButton memory128;
    private JRadioButton memory256;
    private JRadioButton memory512;
    private JRadioButton memoryCustom;

    /**
     * Only getMemory reads this field's number, and only while resultMemory holds MEMORY_CUSTOM.
     */
    private CScrollField customMemorySize;
    
    /**
     * Kept as a field so that showModal can enable or disable the panel on each showing.
     */
    private JPanel memoryPanel;
    
    /**
     * Set to true only by OK; showModal resets it before each showing.
     */
    private boolean modalResult;
    /**
     * Holds a preset size, MEMORY_DEFAULT or MEMORY_CUSTOM. Its initial int value of 0 equals
     * MEMORY_CUSTOM, so getMemory called before any showModal returns the field's starting 1024.
     */
    private int resultMemory;
    
    /**
     * The dialog is positioned after initUI has packed it, so centring uses its final size.
     */
    public OptionsDialog(Frame owner) {
        super(owner, "Startup options", true);
        initUI();
        setLocationRelativeTo(owner);
    }
    
    private void initUI() {
        startupCheck = new JCheckBox("Show connection dialog");
        startupCheck.setMnemonic('h');
        
        JPanel startupPanel = new JPanel(new BorderLayout());
        startupPanel.setBorder(BorderFactory.createTitledBorder("Startup Dialog"));
        startupPanel.add(startupCheck, BorderLayout.WEST);
        
        indicatorCheck = new JCheckBox("Use loading indicator");
        indicatorCheck.setMnemonic('i');
        
        JPanel indicatorPanel = new JPanel(new BorderLayout());
        indicatorPanel.setBorder(BorderFactory.createTitledBorder("Loading Indicator"));
        indicatorPanel.add(indicatorCheck, BorderLayout.WEST);
        
        logConfigCheck = new JCheckBox("Use additional log configuration");
        logConfigCheck.setMnemonic('l');
        
        JPanel logConfigPanel = new JPanel(new BorderLayout());
        logConfigPanel.setBorder(BorderFactory.createTitledBorder("Additional Log Configuration"));
        logConfigPanel.add(logConfigCheck, BorderLayout.WEST);
        
        JPanel checksPanel = new JPanel();
        checksPanel.setLayout(new BoxLayout(checksPanel, BoxLayout.PAGE_AXIS));
        checksPanel.add(startupPanel);
        checksPanel.add(indicatorPanel);
        checksPanel.add(logConfigPanel);
        
        memoryDefault = new JRadioButton("Default");
        memoryDefault.setActionCommand(COMMAND_DEF);
        memoryDefault.addActionListener(this);
        memoryDefault.setMnemonic('d');
        memory128 = new JRadioButton("128 Mb");
        memory128.setActionCommand(COMMAND_128);
        memory128.addActionListener(this);
        memory128.setMnemonic('1');
        memory256 = new JRadioButton("256 Mb");
        memory256.setActionCommand(COMMAND_256);
        memory256.addActionListener(this);
        memory256.setMnemonic('2');
        memory512= new JRadioButton("512 Mb");
        memory512.setActionCommand(COMMAND_512);
        memory512.addActionListener(this);
        memory512.setMnemonic('5');
        memoryCustom = new JRadioButton("Custom");
        memoryCustom.setActionCommand(COMMAND_CUS);
        memoryCustom.addActionListener(this);
        memoryCustom.setMnemonic('u');
        
        // The ButtonGroup makes selecting one memory option deselect the others.
        ButtonGroup memoryGroup = new ButtonGroup();
        memoryGroup.add(memoryDefault);
        memoryGroup.add(memory128);
        memoryGroup.add(memory256);
        memoryGroup.add(memory512);
        memoryGroup.add(memoryCustom);
        
        // Custom size starts at 1024 and moves in steps of 128 with a minimum of 128; it is
        // editable only while Custom is selected.
        customMemorySize = new CScrollField();
        customMemorySize.setValue(1024);
        customMemorySize.setStep(128);
        customMemorySize.setMinimumValue(128);
        customMemorySize.setEnabled(false);
        
        // Five rows by two columns; the empty labels fill the right column so the custom size
        // field sits next to Custom.
        memoryPanel = new JPanel(new GridLayout(5, 2));
        memoryPanel.setPreferredSize(new Dimension(250, 150));
        memoryPanel.setBorder(BorderFactory.createTitledBorder("Used Memory (Max Heap Size)"));
        memoryPanel.add(memoryDefault);
        memoryPanel.add(new Label());
        memoryPanel.add(memory128);
        memoryPanel.add(new Label());
        memoryPanel.add(memory256);
        memoryPanel.add(new Label());
        memoryPanel.add(memory512);
        memoryPanel.add(new Label());
        memoryPanel.add(memoryCustom);
        memoryPanel.add(customMemorySize);
        
        // Cancel is built before OK because OK copies Cancel's preferred size.
        JButton cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand(COMMAND_CANCEL);
        cancelButton.addActionListener(this);
        cancelButton.setMnemonic('c');
        
        JButton okButton = new JButton("OK");
        okButton.setActionCommand(COMMAND_OK);
        okButton.addActionListener(this);
        okButton.setMnemonic('o');
        // Gives OK the width of Cancel so both buttons match.
        okButton.setPreferredSize(cancelButton.getPreferredSize());
        
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        
        JPanel optionsPanel = new JPanel(new BorderLayout(5, 5));
        optionsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        optionsPanel.add(checksPanel, BorderLayout.NORTH);
        optionsPanel.add(memoryPanel, BorderLayout.CENTER);
        optionsPanel.add(buttonsPanel, BorderLayout.SOUTH);
        
        getContentPane().add(optionsPanel);
        pack();
        
        // Turned off after pack, so the dialog keeps its packed size.
        setResizable(false);
    }
    
    /**
     * Radio buttons only record the choice; the values are kept until OK or Cancel, and Cancel
     * only sets modalResult to false.
     */
    public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        
        // The constant comes first in each comparison, so a null command matches nothing instead
        // of throwing.
        if (COMMAND_DEF.equals(action)) {
            resultMemory = MEMORY_DEFAULT;
            customMemorySize.setEnabled(false);
        } else if (COMMAND_128.equals(action)) {
            resultMemory = 128;
            customMemorySize.setEnabled(false);
        } else if (COMMAND_256.equals(action)) {
            resultMemory = 256;
            customMemorySize.setEnabled(false);
        } else if (COMMAND_512.equals(action)) {
            resultMemory = 512;
            customMemorySize.setEnabled(false);
        } else if (COMMAND_CUS.equals(action)) {
            // Only the marker is stored here, so edits made to the field after choosing Custom are
            // still picked up by getMemory.
            resultMemory = MEMORY_CUSTOM;
            customMemorySize.setEnabled(true);
        } else if (COMMAND_OK.equals(action)) {
            // Hiding the modal dialog returns control to the setVisible(true) call inside
            // showModal.
            modalResult = true;
            setVisible(false);
        } else if (COMMAND_CANCEL.equals(action)) {
            modalResult = false;
            setVisible(false);
        }
    }
    
    /**
     * Any memory value other than the preset sizes or MEMORY_DEFAULT is shown as a custom size,
     * e.g. 768 selects Custom with 768 in the field.
     */
    public boolean showModal(int memory, boolean showStartupDialog, boolean showLoadingIndicator, boolean useAdditionalLogConfig, boolean showMemorySettings) {
        // Reset so that closing without OK reports false.
        modalResult = false;
        // Seeded here because setSelected on a radio button fires no ActionEvent, so
        // actionPerformed would not record the preselected size. For example, 256 stays 256 and
        // selects the 256 Mb button.
        resultMemory = memory;

        switch (memory) {
            case MEMORY_DEFAULT: memoryDefault.setSelected(true); break;
            case 128: memory128.setSelected(true); break;
            case 256: memory256.setSelected(true); break;
            case 512: memory512.setSelected(true); break;
            // Any other value, including MEMORY_CUSTOM (0) itself, lands here and is put into the
            // field. In that branch resultMemory becomes the marker.
            default:
                memoryCustom.setSelected(true);
                customMemorySize.setValue(memory);
                customMemorySize.setEnabled(true);
                resultMemory = MEMORY_CUSTOM;
        }

        // Loading the checkboxes overwrites whatever state was left from an earlier showing.
        startupCheck.setSelected(showStartupDialog);
        indicatorCheck.setSelected(showLoadingIndicator);
        logConfigCheck.setSelected(useAdditionalLogConfig);
        // Only the panel itself is enabled or disabled; its radio buttons are not changed by this
        // call.
        memoryPanel.setEnabled(showMemorySettings);
        
        // Blocks until OK or Cancel hides the modal dialog.
        setVisible(true);
        return modalResult;
    }
    
    /**
     * This and the next two getters report live checkbox state, which Cancel does not revert.
     */
    public boolean getShowStartupDialog() {
        return startupCheck.isSelected();
    }

    public boolean getShowLoadingIndicator() {
        return indicatorCheck.isSelected();
    }
    
    public boolean getAdditionalLogConfig() {
        return logConfigCheck.isSelected();
    }
    
    /**
     * Resolves Custom into the field's current number; otherwise returns the preset size or
     * MEMORY_DEFAULT.
     */
    public int getMemory() {
        // With Custom chosen and the field stepped once from 1024, this returns 1152. A preset
        // returns its size, and Default returns -1.
        return (resultMemory == MEMORY_CUSTOM) ? customMemorySize.getValue() : resultMemory;
    }
}
