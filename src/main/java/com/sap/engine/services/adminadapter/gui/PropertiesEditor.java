package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;

import java.awt.Frame;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Interface providing necessary methods for properties editing.
 *
 */
public interface PropertiesEditor {

  /**
   * Initializes editor with properties, default settings, non edittable properties.
   *
   * @param baseProps the base properties.
   * @param baseDefaultSetings the default settings.
   * @param nonModifibleNames the non edittable properties;
   */
    public void initProperties(Properties baseProps, Properties baseDefaultSetings, Set nonModifibleNames);

    /**
     * Sets a environment for the editor.
     *
     * @param name the name of the property.
     * @param obj  the object holding the property value.
     */
    public void setEnvironment(String name, Object obj) throws UnsupportedEditorException ;

    /**
     * @return  an two-element array contains respectively
     * at 0 - properties and at 1 - default properties.
     */
    public Properties[] getProperties();

    /**
     * @return a panel containing the editors view.
     */
    public JComponent getEditorComponent();

    /**
     * @return a array of additional buttons to the editors button.
     */
    public JButton[] getEditorButtons();
    
    /**
     * Sets the root parent frame for the edit view.
     */
    public void setFrame(Frame f);
}
