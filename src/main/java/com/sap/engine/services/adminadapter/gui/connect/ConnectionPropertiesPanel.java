/*
 * Base panel for editing one ConnectionProperties object, laid out with GridBagLayout and linked
 * to neighbour panels for wizard-style paging. Subclasses build their fields in initComponents and
 * check and store them in save. As a focus listener, the panel selects the whole text of any text
 * field that gains focus, for fields that register it.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public abstract class ConnectionPropertiesPanel extends JPanel implements FocusListener
{
        protected ConnectionProperties conn;
        protected final Frame owner;

        private ConnectionPropertiesPanel next;
        private ConnectionPropertiesPanel prev;

        public ConnectionPropertiesPanel(Frame owner, ConnectionProperties conn)
        {
                super(new GridBagLayout());
                this.conn = conn;
                this.owner = owner;

                // Borders nest from the inside out: 10/10/20/10 padding around the panel's
                // existing border, then an etched line, then an outer empty border whose -2 insets
                // on the top, left and right shift the etched edge 2 pixels outward on those
                // sides.
                Border border = BorderFactory.createCompoundBorder(
                        BorderFactory.createEmptyBorder(10, 10, 20, 10),
                        this.getBorder() );
                border = BorderFactory.createCompoundBorder(
                        BorderFactory.createEtchedBorder(),
                        border );
                border = BorderFactory.createCompoundBorder(
                        BorderFactory.createEmptyBorder(-2, -2, 0, -2),
                        border );
                this.setBorder(border);
        }

        protected abstract void initComponents();

        /**
         * Get current ConnectionProperties.
         */
        public final ConnectionProperties getConnectionProperties()
        {
                return conn;
        }

        /**
         * Short description of the current connection parameters.
         */
        public abstract String getDescription();

        /**
         * Should ensure user and pass are specified. If not, return false and set the
         * required focus to the according field.
         */
        public abstract boolean save(boolean checkAll);

        public void focusGained(FocusEvent e)
        {
                Object obj = e.getSource();
                // Only text fields are affected and other sources are ignored; focusLost clears
                // the selection so it does not linger after focus moves on.
                if(obj instanceof JTextField)
                        ((JTextField)obj).selectAll();
        }

        public void focusLost(FocusEvent e)
        {
                Object obj = e.getSource();
                if(obj instanceof JTextField)
                        ((JTextField)obj).select(0,0);
        }

        //------------------------
        // WIZARD functionality
        //------------------------

        public boolean hasSaveButton() {
                return false;
        }

        /**
         * setNext and setPrev each set a single link, so building a chain takes both calls, for
         * example a.setNext(b) and b.setPrev(a); a null link ends the chain.
         */
        public final ConnectionPropertiesPanel getNext() { return next; }
        public final void setNext(ConnectionPropertiesPanel panel) { next = panel; }
        public boolean hasNext() { return next != null; }

        public ConnectionPropertiesPanel getPrev() { return prev; }
        public void setPrev(ConnectionPropertiesPanel panel) { prev = panel; }
        public boolean hasPrev() { return prev != null; }
}
