package com.sap.engine.services.dsr.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.gui.UserNode;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.library.bytecode.misc.GUIUtils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPanel;

/**
 *          
 * 
 *          ::: Runtime GUI Class of the DSR Service :::.
 *          
 *  
 */
 
public final class DSRRuntimeControl extends JPanel implements VisualRuntimeControl { 
    
    /**
     * Shared empty array returned by getRuntimeButtons, so no new array is made per call; being
     * empty it holds nothing a caller could change.
     */
    private static final JButton[] BUTTONS_ARRAY_0 = {};
    
    private final TabClassesAndPlugins tabClassesAndPlugins;
    
    // Current management interface; null until show() has been called.
    private DSRManagementInterface managementInterface = null;
    
    public DSRRuntimeControl() {
        super(new BorderLayout());
        // The tab is created with this control as its owner, so it can reach the management
        // interface through getManagementInterface, which stays null until show() runs.
        this.tabClassesAndPlugins = new TabClassesAndPlugins(this);
        super.add(tabClassesAndPlugins, BorderLayout.CENTER);
        
        // Runs after the actionTabLeft field initializer, which Java runs before the constructor
        // body, so the action is never null here.
        AbstractDSRAction.installKeyBindings(actionTabLeft, this);
    } 
    
    //
    // VisualRuntimeContol implementation
    //
    
    public JComponent getRuntimeControlComponent() {
        return this;
    }
    
    public javax.swing.JMenu getRuntimeMenu() {
        return null;
    }
    
    public javax.swing.JButton[] getRuntimeButtons() {
        return BUTTONS_ARRAY_0;
    }
    
    // The frame is not needed.
    public void setFrame(Frame frame) {
    }
    
    // Nothing to release.
    public void freeResources() {
    }
    
    // The navigation tree is not used.
    public void setUserTree(UserNode root) {
    }
    
    // We don't manage editors here
    public void setTaskManager(EditorViewManager taskManager) {
    }

    /**
     * Accepts only the Visual Administrator as editor.
     */
    public void setEnvironment(String editorName, Object serviceStatusReader)
    throws UnsupportedEditorException {
        // Throws NullPointerException if editorName is null; any other editor name is refused with
        // UnsupportedEditorException.
        if (!editorName.equals("SAPJ2EEEngineVisualAdministrator")) {
            throw new UnsupportedEditorException("admin_0");
        }
    }

    
    /**
     * Sets the management interface and refreshes the displayed data.
     */
    public void show(ManagementInterface serviceRuntimeInterface) {
        // The cast throws ClassCastException if the interface is not a DSRManagementInterface; it
        // is set before refresh so the tab reads the new interface.
        managementInterface = (DSRManagementInterface) serviceRuntimeInterface;
        tabClassesAndPlugins.refresh();
    }
    
    //
    // Non VisualRuntimeControl methods
    //
    
    /** @return null, if interface has not been set to a real one yet. */
    DSRManagementInterface getManagementInterface() {
        return managementInterface;
    }
    
    /** 
     * @return the TabClassesAndPlugins instance.
     */
    TabClassesAndPlugins getTabClassesAndPlugins() {
        return tabClassesAndPlugins;
    }
    
    //
    // Private things
    //
    
    /** Selects the classes/plugins tab */
    private final Action actionTabLeft
        = new AbstractDSRAction("TAB_LEFT", null) {
        
        // Brings the classes and plugins tab to the front when the TAB_LEFT key binding fires.
        protected void performAction(ActionEvent ae) {
            tabClassesAndPlugins.toFront();
        }
    };

    /* Standalone tester */
    public static void main(String args[]) throws Exception {
        GUIUtils.showInAFrame(new DSRRuntimeControl());
    }
}
