package com.sap.engine.services.configuration.gui;

import com.sap.engine.frame.core.configuration.FrameUtils;
import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The input of the class and value of a new or changed config entry, embedded in the create
 * panel or in a modal JOptionPane.
 */
public class ValueEntryPanel extends BasePanel
{
    private JComboBox _valueClassSelection;
    private JTextField _valueField;

    /**
     * @param   p_Value     the current value, or <code>null</code> for a new entry
     * @param   p_EditMode  whether class and value can be edited
     */
    public ValueEntryPanel(Object p_Value, boolean p_EditMode)
    {
        _valueClassSelection = ComponentFactory.createComboBox(VALUE_CLASSES, 0, null, "Select the datatype of the entry");
        _valueField = ComponentFactory.createTextField(20, -1, "The value of the ConfigEntry");
        if (p_Value != null)
        {
            _valueClassSelection.setSelectedItem(getValueClass(p_Value));
            _valueField.setText(p_Value instanceof byte[] ? FrameUtils.convertByteArrayToString((byte[])p_Value) : p_Value.toString());
        }
        _valueClassSelection.setEnabled(p_EditMode);
        _valueField.setEditable(p_EditMode);

        setLayout(new BorderLayout());
        add(ComponentFactory.createLabeledGridPanel(new JLabel[] {new JLabel("ValueType:"), new JLabel("Value:")},
                                                    new JComponent[] {_valueClassSelection, _valueField}), BorderLayout.NORTH);
    }

    /**
     * Returns the selected value class, one of VALUE_CLASSES.
     */
    public String getValueClass()
    {
        return (String)_valueClassSelection.getSelectedItem();
    }

    /**
     * Returns the input converted to the selected class, or <code>null</code> (after a message)
     * if it cannot be converted.
     */
    public Object getValue()
    {
        String valueClass = getValueClass();
        String value = _valueField.getText();
        try
        {
            if (CLASS_STRING.equals(valueClass)) return value;
            if (CLASS_SHORT.equals(valueClass)) return Short.valueOf(value);
            if (CLASS_INTEGER.equals(valueClass)) return Integer.valueOf(value);
            if (CLASS_LONG.equals(valueClass)) return Long.valueOf(value);
            if (CLASS_DOUBLE.equals(valueClass)) return Double.valueOf(value);
            if (CLASS_BOOLEAN.equals(valueClass)) return Boolean.valueOf(value);
            if (CLASS_BYTEARRAY.equals(valueClass)) return FrameUtils.convertStringToByteArray(value);
            return Byte.valueOf(value);
        }
        catch (NumberFormatException e)
        {
            displayMessage("Invalid input", "The input can not be converted to the datatype " + valueClass + ":\n" + e.getMessage());
            return null;
        }
    }

    // The class label of a value; other classes (shown through their wrapper) count as String.
    private static String getValueClass(Object p_Value)
    {
        if (p_Value instanceof Short) return CLASS_SHORT;
        if (p_Value instanceof Integer) return CLASS_INTEGER;
        if (p_Value instanceof Long) return CLASS_LONG;
        if (p_Value instanceof Double) return CLASS_DOUBLE;
        if (p_Value instanceof Boolean) return CLASS_BOOLEAN;
        if (p_Value instanceof byte[]) return CLASS_BYTEARRAY;
        if (p_Value instanceof Byte) return CLASS_BYTE;
        return CLASS_STRING;
    }
}
