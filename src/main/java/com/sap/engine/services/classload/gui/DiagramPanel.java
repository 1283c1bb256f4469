package com.sap.engine.services.classload.gui;

import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.services.classload.gui.tree.ComponentTreeNode;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This class represents a panel, and it takes of the creation of the component structure
 *
 */

public class DiagramPanel extends JPanel implements MouseListener, ActionListener {


  private final Vector components = new Vector(); //vector with all components on this panel
  private final Vector arrows = new Vector(); //vector with all arrows on this panel
  private final Vector actionListeners = new Vector();

  private ClassloadRuntimeView mainPanel;

  private int marginX = 10; //the margin X between components
  private int marginY = 20; //the margin Y between components
  private int componentWidth = 50; //the default component width
  private int componentHeight = 20; //default and minimum components height

  private FontMetrics fontMetrics = null; //the font metrics

  private ComponentView selectionComponent = null; //the selected component in the diagram

  private Color selectionColor = new Color(92,92, 255);
  private Color oldColor; // the original selected component color

  /**
   * Default constructor. It initializes the UI of this class
   *
   * @param runtimeView the main object for this panel
   */
  public DiagramPanel(ClassloadRuntimeView runtimeView) {

    setBackground(Color.white);

    this.mainPanel = runtimeView;
    setPreferredSize(new Dimension(500, 500));

    // The panel listens to its own action events so a double click on a box redraws the diagram
    // around it.
    addActionListener(this);
    addMouseListener(this);
  }

  /**
   * Adds the ActionListener to the list of ActionListeners interested in ActionEvents coming from this panel
   * @param listener
   */
  public void addActionListener(ActionListener listener) {
    actionListeners.add(listener);
  }

  /**
   * Clears the panel component
   */
  public void clearPanel() {
    removeAll();
  }

  /**
   * Removes all the components from this diagram panel
   */
  public void removeAll() {
    components.clear();
    arrows.clear();
    reloadModel();
  }



  /** Adds new component on the panel.
   *
   * @param name the name of the component
   * @param position the position of the component
   * @param sorted if it must be added sorted
   */
  public void addComponent(String name, int position, boolean sorted) {
    ComponentView newComponent = new ComponentView(name, position);

    if (sorted) {
      boolean inserted = false;
      for (int i = 0; i < components.size(); i++) {
        ComponentView nextComponent = (ComponentView) components.get(i);
        // Keeps the vector ordered by name ignoring case; a new name goes before the first larger
        // one, after any equal names, or at the end.
        if (nextComponent.toString().compareToIgnoreCase(name) > 0) {
          components.add(i, newComponent);
          inserted = true;
          break;
        }
      }
      if (!inserted) {
        components.add(newComponent);
      }
    } else {
      components.add(newComponent);
    }
    reloadModel();
  }

  /** Adds new arrow on the panel.
   *
   * @param from the name of the first component
   * @param to the name of the second component
   * @param type the type of the arrow
   */
  public void addArrow(String from, String to, int type) {
    arrows.add(new ArrowView(from, to, type));
    reloadModel();
  }

  /** Removes the component with the name "name" from the panel.
   *
   * @param name the name of the component
   */
  public void removeComponent(String name) {
    ComponentView comp = getComponent(name);
    if (comp == null) {
      return;
    }
    components.remove(comp);
    reloadModel();
  }


  /**
   * Removes a arrow from this diagramPanel.
   *
   * @param from the name of the first component
   * @param to the name of the second component
   */
  public void removeArrow(String from, String to) {
    ArrowView comp = getArrowView(from, to);
    if (comp == null) {
      return;
    }
    arrows.remove(comp);
    reloadModel();
  }

  /** Changes the color of a component.
   *
   * @param name the name of the component
   * @param color the new color of the component
   */
  public void setComponentColor(String name, Color color) {
    ComponentView comp = getComponent(name);
    if (comp == null) {
      return;
    }
    comp.setColor(color);
    repaint();
  }

  /**
   * Sets selected component color to "color".
   *
   * @param color new color of the component
   */
  public void setSelectionColor(Color color) {
    selectionColor = color;
  }

  /**
   * Removes the ActionListener from the list of ActionListeners interested in ActionEvents coming from the component.
   *
   * @param listener
   */
  public void removeActionListener(ActionListener listener) {
    actionListeners.remove(listener);
  }


  /**
   * Fire the action event to the ActionListener which were registered to listen ActionEvents coming from this component.
   *
   * @param e ActionEvent coming from this component
   */
  protected void fireActionPerformed(ActionEvent e) {
    for (int i = 0; i < actionListeners.size(); i++) {
      ((ActionListener) actionListeners.elementAt(i)).actionPerformed(e);
    }
  }

  /** Returns a ComponentView by a given name.
   *
   * @param name the component name
   */
  protected ComponentView getComponent(String name) {
    for (int i = 0; i < components.size(); i++) {
      ComponentView comp = (ComponentView) components.elementAt(i);
      // Names are matched exactly, so a name that differs only in case is not found; the first
      // match wins when names repeat.
      if (comp.toString().equals(name)) {
        return comp;
      }
    }
    return null;
  }

  /** Returns the ArrowView between the components with names "from" and "to".
   *
   * @param from the first component name
   * @param to the second component name
   */
  protected ArrowView getArrowView(String from, String to) {
    for (int i = 0; i < arrows.size(); i++) {
      ArrowView comp = (ArrowView) arrows.elementAt(i);
      if (comp.from.equals(from) && comp.to.equals(to)) {
        return comp;
      }
    }
    return null;
  }

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    ComponentTreeNode componentTreeNode = mainPanel.getComponentTreeNode(cmd);
    if(componentTreeNode != null) {
      drawComponent(componentTreeNode);
      mainPanel.expandComponent(componentTreeNode);
    }
  }

  /**
   *  Invoked when the mouse button has been clicked (pressed
   *  and released) on a component.
   */
  public void mouseClicked(MouseEvent e) {
    int x = e.getX();
    int y = e.getY();

    for (int i = 0; i < components.size(); i++) {
      ComponentView comp = (ComponentView) components.elementAt(i);
      // Only the first box containing the point is used. Its original color is saved so it can be
      // restored when the selection moves or is cleared.
      if (comp.isContain(x, y)) {
        if (selectionComponent != null) {
          selectionComponent.setColor(oldColor);
        }
        selectionComponent = comp;
        oldColor = selectionComponent.getColor();
        selectionComponent.setColor(selectionColor);

        repaint();

        // A double click also sends an action event whose command is the box name, which makes
        // this panel redraw around that component.
        if (e.getClickCount() >= 2) {
          ActionEvent event = new ActionEvent(comp, ActionEvent.ACTION_PERFORMED, comp.toString());
          fireActionPerformed(event);
        }

        return;
      }
    }

    if (selectionComponent != null) {
      selectionComponent.setColor(oldColor);
      repaint();
    }
    selectionComponent = null;
    oldColor = null;
  }


  /**
   * Invoked when a mouse button has been pressed on a component
   */
  public void mousePressed(MouseEvent e) {
  }

  /**
   * Invoked when a mouse button has been released on a component
   */
  public void mouseReleased(MouseEvent e) {
  }

  /**
   * Invoked when the mouse enters a component
   */
  public void mouseEntered(MouseEvent e) {
  }

  /**
   * Invoked when the mouse exits a component
   */
  public void mouseExited(MouseEvent e) {
  }

  /**
   * Draw the diagram representation of the passed in argument
   *
   * @param componentTreeNode the componentTreeNode to be represented
   */
  public void drawComponent(ComponentTreeNode componentTreeNode) {
    // Each drawing replaces the whole diagram, so boxes and arrows of the previous component never
    // remain.
    removeAll();

    ComponentInfo componentInfo = componentTreeNode.getComponentInfo();

    if (componentInfo != null) {

      String componentName = componentTreeNode.getFullName();

      // positions: 0 parent, 1 center, 2 left, 3 right; arrow types: 0 parent, 1 references, 2 referees
      addComponent(componentName, 1, false);

      if(componentInfo.getParent() != null) {
        addComponent(componentInfo.getParent(), 0, false);
        addArrow(componentName, componentInfo.getParent(), 0);
      }
      String[] referees = componentInfo.getReferees();
      if(referees != null) {
        for(int i=0; i<referees.length; i++) {
          String refereeName = null;
          // Names starting with "common:" are shown by the name returned from the main view
          // instead of the raw string.
          if(referees[i].startsWith("common:")) {
            refereeName = mainPanel.getFakeName(referees[i]);
          } else {
            refereeName = referees[i];
          }
          // Referees go in the left column in sorted order; references go in the right column in
          // the order given.
          addComponent(refereeName, 2, true);
          addArrow(refereeName, componentName, 2);
        }
      }
      String[] references = componentInfo.getReferences();
      if(references != null) {
        for(int i=0; i<references.length; i++) {
          String refrenceName = null;
          if(references[i].startsWith("common:")) {
            refrenceName = mainPanel.getFakeName(references[i]);
          } else {
            refrenceName = references[i];
          }
          addComponent(refrenceName, 3, false);
          addArrow(componentName, refrenceName, 1);
        }
      }
    }

    repaint();
    validate();
    updateUI();
  }

  /*** helper methods ***/

  /** Returns which component is before than another.
   *
   * @param name1 the name of the first component
   * @param name2 the name of the second component
   */
  protected int before(String name1, String name2) {
    // Returns 1 when name1 appears first in the vector, -1 when name2 does, and 0 when neither is
    // present.
    for (int i = 0; i < components.size(); i++) {
      ComponentView comp = (ComponentView) components.elementAt(i);
      if (comp.toString().equals(name1)) {
        return 1;
      }
      if (comp.toString().equals(name2)) {
        return -1;
      }
    }
    return 0;
  }


  /** Returns the sign of given number.
   *
   * @param value the integer
   */
  private int sign(int value) {
    if (value == 0) {
      return 0;
    }
    if (value < 0) {
      return -1;
    }
    return 1;
  }


   /** Calculates sizes of the all components.
    *
    */
  protected void calculateFontMetrics() {
    if (fontMetrics == null) {
      return;
    }
    int width = 0;
    for (int i = 0; i < components.size(); i++) {
      String name = components.elementAt(i).toString();
      if (width < fontMetrics.stringWidth(name)) {
        width = fontMetrics.stringWidth(name);
      }
    }

    // Box width fits the widest name plus 10 pixels; height is one text line plus 4. Horizontal
    // margin is the width of "m" and vertical margin one text line.
    componentWidth = width + 10;
    componentHeight = fontMetrics.getHeight() + 4;
    marginX = fontMetrics.stringWidth("m");
    marginY = fontMetrics.getHeight();

    // Box size is stored in static fields of ComponentView, so every diagram panel shares the last
    // computed size.
    ComponentView.w = componentWidth;
    ComponentView.h = componentHeight;
  }

  /**
   * Sets the font to this diagram panel.
   *
   * @param font the new font to be set
   */
  public void setFont(Font font) {
    // Clearing the metrics makes the next paint measure the new font and recompute the layout.
    fontMetrics = null;
    super.setFont(font);
    repaint();
  }

  /**
   * Recalculates the component widths and the coordinates to be viewed.
   * Positions: 0 parent, 1 center, 2 left, 3 right, 4 bottom.
   */
  protected void reloadModel() {
    int up = 0;
    int left = 0;
    int right = 0;
    int down = 0;
    int center = 0;

    // Box sizes and margins must be updated before positions are computed, since every coordinate
    // below uses them. Until the first paint there are no font metrics, so the defaults set in the
    // fields are used.
    calculateFontMetrics();

    int x = 0;
    int y = 0;

    x = getHeight() / 2;
    y = marginY;

    for (int i = 0; i < components.size(); i++) {
      ComponentView comp = (ComponentView) components.elementAt(i);
      if (comp.position == 0) {
        up++;
        comp.y = y;
        y += marginY + componentHeight;
      }
    }

    int upDown = y;

    for (int i = 0; i < components.size(); i++) {
      ComponentView comp = (ComponentView) components.elementAt(i);
      if (comp.position == 2) {
        left++;
        comp.y = y;
        y += marginY + componentHeight;
      }
    }

    int leftDown = y;

    // The right column starts at the same height as the left column, just below the parent rows;
    // leftDown keeps where the left column ended.
    y = upDown;

    for (int i = 0; i < components.size(); i++) {
      ComponentView comp = (ComponentView) components.elementAt(i);
      if (comp.position == 3) {
        right++;
        comp.y = y;
        y += marginY + componentHeight;
      }
    }

    // Without left or right neighbours the right column would be empty, so one empty row is added
    // to leave room for the center box below the parent row.
    if (left == 0 && right == 0) {
      y += marginY + componentHeight;
    }

    int rightDown = y;

    if (rightDown < leftDown) {
      y = leftDown;
    } else {
      y = rightDown;
    }

    // The center box is placed half way down the taller of the left and right columns, measured
    // from the bottom of the parent row, then raised by one box height. Example: upDown 40,
    // rightDown 120, height 20 gives y = 40 + 40 - 20 = 60.
    y = (y - upDown) / 2 + upDown - componentHeight;

    for (int i = 0; i < components.size(); i++) {
      ComponentView comp = (ComponentView) components.elementAt(i);
      if (comp.position == 1) {
        center++;
        comp.y = y;
      }
    }

    if (rightDown < leftDown) {
      y = leftDown;
    } else {
      y = rightDown;
    }

    for (int i = 0; i < components.size(); i++) {
      ComponentView comp = (ComponentView) components.elementAt(i);
      if (comp.position == 4) {
        down++;
        comp.y = y;
      }
    }

    // Bottom count is at least 1 so the width formula always reserves a slot for the bottom row,
    // even when it is empty.
    if (down == 0) {
      down = 1;
    }

    y += marginY + componentHeight;

    int deltaX = 0;

    // With fewer than two bottom boxes, half a box width is added on each side so the layout does
    // not shrink to the bare columns.
    if (down < 2) {
      deltaX = componentWidth / 2;
    }

    // Preferred width counts one slot each for the left and right columns, one for the middle
    // column when there is a parent or center box, and one per bottom box, then subtracts one box
    // width and adds back 2 * deltaX. With margin 10, width 50, a center box only and no bottom
    // boxes: deltaX 25, prefX = 3*60 + 60 - 50 + 50 = 240.
    int prefX = (sign(left + 1) + sign(center + up) + sign(right + 1)) *
                (marginX + componentWidth) + down *
                         (marginX + componentWidth) - componentWidth + 2 * deltaX;

    x = marginX + componentWidth + marginX + deltaX;

    for (int i = 0; i < components.size(); i++) {
      ComponentView comp = (ComponentView) components.elementAt(i);
      if (comp.position == 0) {
        // Parent and center boxes share the horizontal middle of the preferred width.
        comp.x = (prefX - componentWidth) / 2;
      }
      if (comp.position == 2) {
        comp.x = marginX;
      }
      if (comp.position == 3) {
        comp.x = prefX - componentWidth - marginX;
      }
      if (comp.position == 1) {
        comp.x = (prefX - componentWidth) / 2;
      }
      if (comp.position == 4) {
        comp.x = x;
        x += marginX + componentWidth;
      }
    }

    setPreferredSize(new Dimension(prefX, y));

    // Arrow end points are taken only after all boxes are placed; an arrow whose from or to name
    // has no box is left with its previous coordinates.
    for (int i = 0; i < arrows.size(); i++) {
      ArrowView arrow = (ArrowView) arrows.elementAt(i);
      ComponentView from = getComponent(arrow.from);
      ComponentView to = getComponent(arrow.to);
      if (from != null && to != null) {
        if (from.position == 0 &&
            to.position == 0) {
          // For two parent boxes, the one found first in the components vector is the upper one,
          // so the arrow runs from the lower edge of the earlier box to the upper edge of the
          // later one.
          if (before(arrow.from, arrow.to) == 1) {
            Point p = from.getDownPoint();
            arrow.x1 = p.x;
            arrow.y1 = p.y;
            p = to.getUpPoint();
            arrow.x2 = p.x;
            arrow.y2 = p.y;
          } else {
            Point p = to.getDownPoint();
            arrow.x2 = p.x;
            arrow.y2 = p.y;
            p = from.getUpPoint();
            arrow.x1 = p.x;
            arrow.y1 = p.y;
          }
        } else if (from.position == 1) {
          if (to.position == 0) {
            Point p = to.getDownPoint();
            arrow.x2 = p.x;
            arrow.y2 = p.y;
            p = from.getUpPoint();
            arrow.x1 = p.x;
            arrow.y1 = p.y;
          } else if (to.position == 2) {
            Point p = to.getRightPoint();
            arrow.x2 = p.x;
            arrow.y2 = p.y;
            p = from.getLeftPoint();
            arrow.x1 = p.x;
            arrow.y1 = p.y;
          } else if (to.position == 3) {
            Point p = from.getRightPoint();
            arrow.x1 = p.x;
            arrow.y1 = p.y;
            p = to.getLeftPoint();
            arrow.x2 = p.x;
            arrow.y2 = p.y;
          } else if (to.position == 4) {
            Point p = from.getDownPoint();
            arrow.x1 = p.x;
            arrow.y1 = p.y;
            p = to.getUpPoint();
            arrow.x2 = p.x;
            arrow.y2 = p.y;
          }
        } else if (to.position == 1) {
          if (from.position == 0) {
            Point p = from.getDownPoint();
            arrow.x1 = p.x;
            arrow.y1 = p.y;
            p = to.getUpPoint();
            arrow.x2 = p.x;
            arrow.y2 = p.y;
          } else if (from.position == 2) {
            Point p = from.getRightPoint();
            arrow.x1 = p.x;
            arrow.y1 = p.y;
            p = to.getLeftPoint();
            arrow.x2 = p.x;
            arrow.y2 = p.y;
          } else if (from.position == 3) {
            Point p = to.getRightPoint();
            arrow.x2 = p.x;
            arrow.y2 = p.y;
            p = from.getLeftPoint();
            arrow.x1 = p.x;
            arrow.y1 = p.y;
          } else if (from.position == 4) {
            Point p = to.getDownPoint();
            arrow.x2 = p.x;
            arrow.y2 = p.y;
            p = from.getUpPoint();
            arrow.x1 = p.x;
            arrow.y1 = p.y;
          }
        } else if (from.position == 2 || to.position == 2 ||
                   from.position == 3 || to.position == 3 ||
                   from.position == 4 || from.position == 2) {
        }
      }
    }
    repaint();
    validate();
  }

  /**
   * Paints the diagram panel.
   * Paints the edges and the components.
   *
   * @param g Graphics to paint on.
   */
  public void paint(Graphics g) {
    g.setFont(getFont());
    // Font metrics can only be read from a Graphics object, so the first paint after a font change
    // obtains them and lays the diagram out again before drawing.
    if (fontMetrics == null) {
      fontMetrics = g.getFontMetrics();
      reloadModel();
    }

    int height = getHeight();
    int width = getWidth();

    g.setColor(getBackground());
    g.fillRect(0, 0, width, height);

    for (int i = 0; i < components.size(); i++) {
      ComponentView comp = (ComponentView) components.elementAt(i);
      comp.paint(g);
    }

    for (int i = 0; i < arrows.size(); i++) {
      ArrowView arrow = (ArrowView) arrows.elementAt(i);
      arrow.paint(g);
    }
  }
}
