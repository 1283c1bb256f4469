package com.sap.engine.library.bytecode.misc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Helpers for the Swing user interfaces of the tools: common insets and borders, the screen
 * size, components made from actions, dialogs and frames, key bindings and grid bag layouts.
 */
public final class GUIUtils {

  public static final Insets INSETS_0_0_0_0 = new Insets(0, 0, 0, 0);
  public static final Insets INSETS_2_2_2_2 = new Insets(2, 2, 2, 2);
  public static final Insets INSETS_5_5_5_5 = new Insets(5, 5, 5, 5);

  public static final Border EMPTY_BORDER_1 = new EmptyBorder(1, 1, 1, 1);
  public static final Border EMPTY_BORDER_2 = new EmptyBorder(2, 2, 2, 2);
  public static final Border EMPTY_BORDER_5 = new EmptyBorder(5, 5, 5, 5);

  /** The size of the screen; 0 when there is no screen (headless). */
  public static final int screenWidth;
  public static final int screenHeight;

  static {
    Dimension d = GraphicsEnvironment.isHeadless() ? new Dimension(0, 0) : Toolkit.getDefaultToolkit().getScreenSize();
    screenWidth = d.width;
    screenHeight = d.height;
  }

  public static final Dimension HALF_SCREEN = new Dimension(screenWidth / 2, screenHeight / 2);

  private GUIUtils() {
  }

  public static JButton createJButton(Action action) {
    return new JButton(action);
  }

  public static JCheckBox createJCheckBox(Action action) {
    return new JCheckBox(action);
  }

  /** A label with the name, tool tip and mnemonic of the action. */
  public static JLabel createJLabel(Action action) {
    JLabel label = new JLabel((String) action.getValue(Action.NAME));
    Object tip = action.getValue(Action.SHORT_DESCRIPTION);
    if (tip != null) {
      label.setToolTipText(tip.toString());
    }
    Object mnemonic = action.getValue(Action.MNEMONIC_KEY);
    if (mnemonic instanceof Integer) {
      label.setDisplayedMnemonic(((Integer) mnemonic).intValue());
    }
    return label;
  }

  /** A dialog over the window of the owner component, holding the content, centred. */
  public static JDialog createJDialog(Component owner, JComponent content, String title, boolean modal) {
    Window window = owner == null ? null : (owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner));
    JDialog dialog;
    if (window instanceof Frame) {
      dialog = new JDialog((Frame) window, title, modal);
    } else if (window instanceof Dialog) {
      dialog = new JDialog((Dialog) window, title, modal);
    } else {
      dialog = new JDialog((Frame) null, title, modal);
    }
    dialog.getContentPane().add(content);
    dialog.pack();
    centerWindow(dialog);
    return dialog;
  }

  /** Shows the component alone in a new frame that ends the program when closed. */
  public static JFrame showInAFrame(JComponent component) {
    JFrame frame = new JFrame(component.getName() == null ? "" : component.getName());
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.getContentPane().add(component);
    frame.pack();
    centerWindow(frame);
    frame.setVisible(true);
    return frame;
  }

  public static void centerWindow(Window window) {
    Dimension size = window.getSize();
    window.setLocation(Math.max(0, (screenWidth - size.width) / 2), Math.max(0, (screenHeight - size.height) / 2));
  }

  /**
   * Binds the accelerator key of each action to it, for the component and everything in it.
   */
  public static void setKeyStrokes(JComponent component, Action[] actions) {
    InputMap inputMap = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap actionMap = component.getActionMap();
    for (int i = 0; i < actions.length; i++) {
      Object key = actions[i].getValue(Action.ACCELERATOR_KEY);
      if (key instanceof KeyStroke) {
        inputMap.put((KeyStroke) key, actions[i]);
        actionMap.put(actions[i], actions[i]);
      }
    }
  }

  /**
   * Lays out the container with a grid bag layout: each row of the configuration is a component
   * and its GridBagConstraints.
   */
  public static void configureGridBag(Container container, Object[][] componentsAndConstraints) {
    GridBagLayout layout = new GridBagLayout();
    container.setLayout(layout);
    for (int i = 0; i < componentsAndConstraints.length; i++) {
      Component c = (Component) componentsAndConstraints[i][0];
      layout.setConstraints(c, (GridBagConstraints) componentsAndConstraints[i][1]);
      container.add(c);
    }
  }

  /** The colour as "#rrggbb". */
  public static String colourToString(Color colour) {
    String s = Integer.toHexString(colour.getRGB() & 0xFFFFFF);
    StringBuffer b = new StringBuffer("#");
    for (int i = s.length(); i < 6; i++) {
      b.append('0');
    }
    return b.append(s).toString();
  }

  /** The colour of "#rrggbb" (or another form Color.decode reads); null when there is none. */
  public static Color stringToColour(String s) {
    if (s == null || s.trim().length() == 0) {
      return null;
    }
    return Color.decode(s.trim());
  }

  /** The path from the root of the tree to the node. */
  public static TreePath nodeToPath(TreeNode node) {
    ArrayList list = new ArrayList();
    for (TreeNode n = node; n != null; n = n.getParent()) {
      list.add(0, n);
    }
    return new TreePath(list.toArray());
  }

}
