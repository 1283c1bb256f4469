package com.sap.engine.services.locking.gui;

import com.sap.engine.gui.SortTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Creates the Swing components of the locking and configuration administration panels, so that
 * all of them look and behave alike.
 */
public class ComponentFactory {

  /** Border that frames a group of components */
  public static final Border STANDARD_LINE_BORDER = BorderFactory.createCompoundBorder(
      BorderFactory.createLineBorder(Color.gray), BorderFactory.createEmptyBorder(2, 2, 2, 2));

  /** Gap between neighbouring components */
  private static final int GAP = 5;

  /** Rows and columns of the text views used for messages */
  private static final int TEXT_VIEW_ROWS = 15;
  private static final int TEXT_VIEW_COLUMNS = 60;

  private ComponentFactory() {
  }

  /**
   * A button with the given text, icon (either may be null), action listener and tooltip.
   */
  public static JButton createButton(String text, Icon icon, ActionListener listener, String tooltip) {
    JButton button = new JButton(text, icon);
    if (listener != null) {
      button.addActionListener(listener);
    }
    button.setToolTipText(tooltip);
    return button;
  }

  public static JButton createButton(String text, ActionListener listener, String tooltip) {
    return createButton(text, null, listener, tooltip);
  }

  /**
   * A text field showing the given number of columns that takes at most maxLength characters;
   * a negative maxLength sets no limit.
   */
  public static JTextField createTextField(int columns, final int maxLength, String tooltip) {
    JTextField field = new JTextField(columns);
    field.setToolTipText(tooltip);
    if (maxLength >= 0) {
      ((AbstractDocument) field.getDocument()).setDocumentFilter(new DocumentFilter() {
        public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
          replace(fb, offset, 0, text, attr);
        }

        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
          if (text != null) {
            int room = maxLength - (fb.getDocument().getLength() - length);
            if (room < text.length()) {
              text = text.substring(0, Math.max(room, 0));
            }
          }
          fb.replace(offset, length, text, attrs);
        }
      });
    }
    return field;
  }

  /**
   * A multi-line text area with the given text (may be null) that wraps at word boundaries.
   */
  public static JTextArea createTextArea(String text) {
    JTextArea area = new JTextArea(text);
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
    return area;
  }

  /**
   * A read-only, scrollable view of the given text, e.g. for message dialogs.
   */
  public static JComponent createTextView(String text) {
    JTextArea area = new JTextArea(text);
    area.setEditable(false);
    area.setCaretPosition(0);
    JScrollPane scrollPane = new JScrollPane(area);
    Dimension preferred = area.getPreferredSize();
    Dimension max = new JTextArea(TEXT_VIEW_ROWS, TEXT_VIEW_COLUMNS).getPreferredSize();
    scrollPane.setPreferredSize(new Dimension(Math.min(preferred.width, max.width) + 25, Math.min(preferred.height, max.height) + 25));
    return scrollPane;
  }

  /**
   * A combo box with the given items, the item at selectedIndex selected, the action listener
   * and the tooltip.
   */
  public static JComboBox createComboBox(Object[] items, int selectedIndex, ActionListener listener, String tooltip) {
    JComboBox comboBox = new JComboBox(items);
    if (selectedIndex >= 0 && selectedIndex < items.length) {
      comboBox.setSelectedIndex(selectedIndex);
    }
    if (listener != null) {
      comboBox.addActionListener(listener);
    }
    comboBox.setToolTipText(tooltip);
    return comboBox;
  }

  /**
   * A table that shows the model sorted; a click on a column header sorts by that column.
   */
  public static SortTable createSortableTable(AbstractTableModel model) {
    SortTable table = new SortTable();
    table.setModel(model);
    return table;
  }

  /**
   * A panel with the label text left of the component.
   */
  public static JPanel createLabelForComponent(String text, JComponent component) {
    JPanel panel = new JPanel(new BorderLayout(GAP, GAP));
    JLabel label = new JLabel(text);
    label.setLabelFor(component);
    panel.add(label, BorderLayout.WEST);
    panel.add(component, BorderLayout.CENTER);
    return panel;
  }

  /**
   * A panel with the components in a row: left and right keep their size, center takes the
   * remaining width. Any of them may be null.
   */
  public static JPanel createHorizontalPanel(JComponent left, JComponent center, JComponent right) {
    JPanel panel = new JPanel(new BorderLayout(GAP, GAP));
    if (left != null) {
      panel.add(left, BorderLayout.WEST);
    }
    if (center != null) {
      panel.add(center, BorderLayout.CENTER);
    }
    if (right != null) {
      panel.add(right, BorderLayout.EAST);
    }
    return panel;
  }

  /**
   * A panel with the components in a column: top and bottom keep their height, center takes the
   * remaining height. Any of them may be null.
   */
  public static JPanel createVerticalPanel(JComponent top, JComponent center, JComponent bottom) {
    JPanel panel = new JPanel(new BorderLayout(GAP, GAP));
    if (top != null) {
      panel.add(top, BorderLayout.NORTH);
    }
    if (center != null) {
      panel.add(center, BorderLayout.CENTER);
    }
    if (bottom != null) {
      panel.add(bottom, BorderLayout.SOUTH);
    }
    return panel;
  }

  public static JPanel createVerticalPanel(JComponent top, JComponent center, JComponent bottom, Border border) {
    JPanel panel = createVerticalPanel(top, center, bottom);
    panel.setBorder(border);
    return panel;
  }

  /**
   * A panel with the components side by side, all of the same size, centered in the row.
   */
  public static JPanel createHorizontalGridPanel(JComponent[] components) {
    JPanel grid = new JPanel(new GridLayout(1, components.length, GAP, GAP));
    for (int i = 0; i < components.length; i++) {
      grid.add(components[i]);
    }
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    panel.add(grid);
    return panel;
  }

  /**
   * A panel with the components one below the other, all of the same size.
   */
  public static JPanel createVerticalGridPanel(JComponent[] components) {
    JPanel panel = new JPanel(new GridLayout(components.length, 1, GAP, GAP));
    for (int i = 0; i < components.length; i++) {
      panel.add(components[i]);
    }
    return panel;
  }

  /**
   * A form: each label in the left column beside the component of the same index, which takes
   * the remaining width.
   */
  public static JPanel createLabeledGridPanel(JLabel[] labels, JComponent[] components) {
    JPanel panel = new JPanel(new GridBagLayout());
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(2, 2, 2, 2);
    constraints.anchor = GridBagConstraints.WEST;
    for (int i = 0; i < labels.length; i++) {
      constraints.gridy = i;
      constraints.gridx = 0;
      constraints.weightx = 0;
      constraints.fill = GridBagConstraints.NONE;
      panel.add(labels[i], constraints);
      labels[i].setLabelFor(components[i]);
      constraints.gridx = 1;
      constraints.weightx = 1;
      constraints.fill = GridBagConstraints.HORIZONTAL;
      panel.add(components[i], constraints);
    }
    return panel;
  }

  /**
   * A dialog over the window of parent that shows the content, sized to it.
   */
  public static JDialog createDialog(Component parent, JComponent content, String title, boolean modal) {
    Window owner = getWindowForComponent(parent);
    JDialog dialog;
    if (owner instanceof java.awt.Dialog) {
      dialog = new JDialog((java.awt.Dialog) owner, title, modal);
    } else if (owner instanceof java.awt.Frame) {
      dialog = new JDialog((java.awt.Frame) owner, title, modal);
    } else {
      dialog = new JDialog((java.awt.Frame) null, title, modal);
    }
    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.getContentPane().add(content, BorderLayout.CENTER);
    dialog.pack();
    dialog.setLocationRelativeTo(parent);
    return dialog;
  }

  /**
   * The window that holds the component, or the component itself when it is a window.
   */
  public static Window getWindowForComponent(Component component) {
    if (component == null) {
      return null;
    }
    if (component instanceof Window) {
      return (Window) component;
    }
    return SwingUtilities.getWindowAncestor(component);
  }
}
