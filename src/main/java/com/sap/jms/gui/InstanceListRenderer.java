/*
 * Draws each entry of a Swing list of JMS server instance MBeans with one JLabel that is reused
 * for every cell. Each call sets the label's text from the MBean's instance name and picks its
 * colors from UIManager keys, based on whether the cell is selected.
 */
package com.sap.jms.gui;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.awt.Color;
import java.awt.Component;

import javax.jms.JMSException;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;


/**
 * Renders a JMSServerInstanceMBean by its instance name. If the name lookup fails, the label keeps
 * the text from the previous cell.
 */
public class InstanceListRenderer extends JLabel implements ListCellRenderer {

    private static final Location tracer = Location.getLocation("com.sap.jms.gui.InstanceListRenderer");
    private static final Category logger = Category.getCategory("/System/Server");
    private Color stopped_color = Color.red;

    public InstanceListRenderer() {
        // A JLabel is not opaque by default, so without this the background set for each cell
        // would not be painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list,
        Object value, int index, boolean isSelected, boolean cellHasFocus) {
            try{
                // Assumes every list element is a JMSServerInstanceMBean; any other type throws
                // ClassCastException, which the catch below does not handle.
                setText(((JMSServerInstanceMBean)value).getInstanceName());
                // Colors are reset on every call because the same label serves all cells, so one
                // cell's selection state must not carry over to the next.
                setBackground(isSelected ? UIManager.getColor("List.selectionBackground") :
                                   UIManager.getColor("Tree.textBackground"));
		// The foreground color comes from the "Tree.textForeground" UI key.
		setForeground(UIManager.getColor("Tree.textForeground"));
            }catch(JMSException jmse){
                logger.warningT(tracer, "getListCellRendererComponent", "Could not get ListCellRendererComponent due to " + jmse.getMessage());
                LoggingHelper.traceThrowable(400, tracer, "getListCellRendererComponent", jmse);
            }
        return this;
    }

    /**
     * Casts the value the same way as the renderer and returns the MBean's started state; a
     * JMSException goes to the caller.
     */
    protected boolean isStarted(Object value) throws JMSException{
		JMSServerInstanceMBean mbean = (JMSServerInstanceMBean)value;
		if(mbean.isStarted())
			return true;
		else
			return false;
    }
}
