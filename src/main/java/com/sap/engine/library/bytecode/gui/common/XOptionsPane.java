/*
 * Static helpers that build and show two dialogs through GUIUtils.createJDialog. One is a list
 * picker that returns the index the user chose, or -1. The other shows a throwable's stack trace
 * with Close and Copy buttons. In both, listeners on the content call hide() to end the dialog.
 * The list picker reads its result once show() has returned. The private constructor keeps the
 * class from being instantiated, and main shows a sample stack-trace dialog.
 */
package com.sap.engine.library.bytecode.gui.common;

import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;
import com.sap.engine.library.bytecode.misc.StringUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public final class XOptionsPane {
   // constructors ----------------------------------------------------------------------------------------------------

   private XOptionsPane() {
      // empty
   }

   // static methods --------------------------------------------------------------------------------------------------

   public static int showListDialog(Component parentComponent, String title, Object options[]) {
      final JList list = new JList(options);
      final JDialog dialog = GUIUtils.createJDialog(parentComponent, list, title, true);

      // Entries that are Actions are shown by their name and small icon; any other entry is shown
      // as the default renderer shows it.
      list.setCellRenderer(new DefaultListCellRenderer() {
         public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            boolean isAction = (value instanceof Action);
            Action action = null;

            if (isAction) {
               action = (Action) value;
               // "Name" and "SmallIcon" are the values of the Action.NAME and Action.SMALL_ICON
               // keys.
               value = action.getValue("Name");
            }

            // DefaultListCellRenderer resets the icon for non-Icon values, so the Action's icon
            // must be set after this call and not before.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if (isAction) {
               super.setIcon((Icon) action.getValue("SmallIcon"));
            }

            return this;
         }
      });
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // Preselecting the first row lets Enter alone pick index 0.
      list.setSelectedIndex(0);

      // A one-element array lets the anonymous listeners write the result. It stays -1 if the
      // dialog is closed by any means other than Enter or a double click.
      final int result[] = new int[] {-1};
      list.addKeyListener(new KeyAdapter() {
         public void keyReleased(KeyEvent event) {
            int code = event.getKeyCode();

            // Reacting on key release means the key press has already been handled by the list
            // itself.
            if (code == KeyEvent.VK_ENTER) {
               result[0] = list.getSelectedIndex();
               dialog.hide();
            } else if (code == KeyEvent.VK_ESCAPE) {
               result[0] = -1;
               dialog.hide();
            }
         }
      });

      list.addMouseListener(new MouseAdapter() {
         public void mouseClicked(MouseEvent event) {
            // Single clicks only move the selection; a double click both selects and closes.
            if (event.getClickCount() < 2) {
               return;
            }

            int index = list.locationToIndex(event.getPoint());
            // locationToIndex gives -1 only when there is no cell to map to, for example on an
            // empty list.
            if (index == -1) {
               return;
            }

            result[0] = index;
            dialog.hide();
         }
      });

      dialog.show();

      // For options {"a", "b", "c"}, a double click on "b" returns 1 and Escape returns -1.
      return result[0];
   }

   public static void showStacktraceDialog(Component parentComponent, Throwable t) {
      JPanel contentPane = new JPanel(new BorderLayout(5, 5));
      final JTextArea textArea = new JTextArea();

      contentPane.setBorder(GUIUtils.EMPTY_BORDER_2);

      // The dialog title is the short class name of the throwable.
      final JDialog dialog = GUIUtils.createJDialog(parentComponent, contentPane, StringUtils.fqNameToShortName(t.getClass()), true);

      // The label shows the throwable's toString text with an error icon; 2 is the
      // SwingConstants.LEFT alignment.
      JLabel labelNorth = new JLabel(t.toString(), IconLoader.load("messages/error.gif"), 2);
      JPanel buttonsPanel = new JPanel();

      AbstractInternationalizedAction actionClose = new AbstractInternationalizedAction("CLOSE", ResourceManager.bundle) {
         public void actionPerformed(ActionEvent ae) {
            dialog.hide();
         }
      };

      AbstractInternationalizedAction actionCopy = new AbstractInternationalizedAction("COPY", ResourceManager.bundle) {
         public void actionPerformed(ActionEvent ae) {
            String s = textArea.getText();
            Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
            StringSelection t = new StringSelection(s);
            clip.setContents(t, t);

            // The Copy action disables itself after the first copy, which greys out its button;
            // nothing in this dialog re-enables it.
            super.setEnabled(false);
         }
      };

      buttonsPanel.add(GUIUtils.createJButton(actionClose));
      buttonsPanel.add(GUIUtils.createJButton(actionCopy));
      contentPane.add(buttonsPanel, BorderLayout.SOUTH);

      contentPane.add(labelNorth, BorderLayout.NORTH);

      textArea.setEditable(false);
      textArea.setFont(new Font("monospaced", Font.PLAIN, 12));
      textArea.setTabSize(2);

      JScrollPane scrollPane = new JScrollPane(textArea);
      scrollPane.setPreferredSize(new Dimension(500, 250));
      contentPane.add(scrollPane);

      StringWriter stringWriter = new StringWriter(256);
      // printStackTrace writes through the PrintWriter into the StringWriter, and close() flushes
      // it before the text is read.
      PrintWriter printWriter = new PrintWriter(stringWriter);
      t.printStackTrace(printWriter);
      printWriter.close();
      String stacktrace = stringWriter.toString();
      textArea.setText(stacktrace);

      {
         // Bindings on the content pane for the ancestor-of-focused condition work wherever focus
         // sits inside the dialog. Enter, Ctrl+Enter and Escape all run the Close action.
         InputMap im = contentPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
         im.put(KeyStroke.getKeyStroke("ENTER"), "CLOSE");
         im.put(KeyStroke.getKeyStroke("ctrl ENTER"), "CLOSE");
         im.put(KeyStroke.getKeyStroke("ESCAPE"), "CLOSE");

         ActionMap am = contentPane.getActionMap();
         am.put("CLOSE", actionClose);
      }

      // Shown only after the text and key bindings are in place.
      dialog.show();
   }

   public static void main(String args[]) throws Exception {
      // A fresh Exception is enough to show the dialog with its own stack trace.
      showStacktraceDialog(null, new Exception());
   }
}
