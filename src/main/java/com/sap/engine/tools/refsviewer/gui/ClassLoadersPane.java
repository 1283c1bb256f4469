/*
 * Lays out a set of named boxes in five regions (up, left, right, center, down), links them with
 * typed, coloured arrows and paints both. Every change to the box or arrow lists calls
 * reloadModel, which recomputes all box coordinates, arrow endpoints and the preferred size. Font
 * metrics are taken lazily on the first paint, which then reruns the layout with font-based sizes.
 * A click selects a box by recolouring it, and a double click sends an ActionEvent carrying the
 * box's string form to the registered listeners. The pane registers itself as one of them:
 * actionPerformed parses that string as "type:name", reloads the view through ComponentFactory and
 * selects the matching node in ComponentTreePanel's tree.
 */
package com.sap.engine.tools.refsviewer.gui;

import com.sap.engine.tools.refsviewer.core.container.ComponentFactory;
import com.sap.engine.tools.refsviewer.core.container.ComponentWrapper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.tree.TreePath;

public abstract class ClassLoadersPane extends JPanel implements MouseListener, ActionListener {
	/**
	 * Subclasses fill the pane here, typically through addCLComponent and addArrow; the second
	 * constructor and actionPerformed call it, passing "Server" or "Dispatcher" as the cluster
	 * type.
	 */
	abstract public void initComponents(ComponentWrapper cw, String clusterTypeStr);

  /**
   * Region codes for addCLComponent; reloadModel tests the literals 0 to 4, so renumbering these
   * constants would break the layout.
   */
  public final static int UP         =0;
  public final static int CENTER     =1;
  public final static int LEFT       =2;
  public final static int RIGHT      =3;
  public final static int DOWN       =4;

  /**
   * Arrow type codes double as indexes into arrowColor, so each must stay below that array's
   * length.
   */
  public final static int ARROW_SOFT   =1;
  public final static int ARROW_HARD   =0;
  public final static int ARROW_NOTIFY =2;
  public final static int ARROW_PARENT =3;
  public final static int ARROW_CICLIC =4;
  public final static int ARROW_OTHER  =5;

  /**
   * Static, so the colours are shared by every pane, and each constructor's initDefaults call
   * resets them.
   */
  protected static Color[]  arrowColor = new Color[6];

  /**
   * Holds CLComponentView entries in insertion order; that order decides hit-testing priority in
   * mouseClicked and the result of before.
   */
  protected Vector components = new Vector();
  protected Vector arrows     = new Vector();

  private Vector actionListeners = new Vector();

  /**
   * Default spacing, replaced by font-derived values once calculateFontMetrics has metrics to work
   * with.
   */
  public int    marginX = 10;
  public int    marginY = 20;
  protected int componentWidth  = 50;
  protected int componentHeight = 20;
  private FontMetrics fontMetrics = null;
  /**
   * The selected box and its colour before selection, restored when the selection moves or is
   * cleared.
   */
  private CLComponentView selectionComponent = null;
  private Color           selectionColor     = new Color(92, 92, 255);
  private Color           oldColor;
  private ComponentWrapper cw = null;
  protected String clusterType = null;

  public ClassLoadersPane() {
	  setPreferredSize(new Dimension(500, 500));
	  // Registering itself means double clicks on a box are routed into this class's own
	  // actionPerformed.
	  addActionListener(this);
      initDefaults();
	}

  public ClassLoadersPane(ComponentWrapper cw) {
	  setPreferredSize(new Dimension(500, 500));
	  this.cw = cw; 
	  initDefaults();
	  addActionListener(this);
	  // initComponents runs while this constructor is still executing, so a subclass override runs
	  // before the subclass's own field initializers and constructor body.
	  initComponents(cw, "Server");
	}

  // ActionListener interface Implementation
  public void actionPerformed(ActionEvent e) {
      String cmd = e.getActionCommand();
      // A command such as "Services: log" splits into type "Services" and name "log", both
      // trimmed.
      StringTokenizer st = new StringTokenizer(cmd, ":");
	  String tmpType = null;
	  String tmpName = null;
	  if (!st.hasMoreTokens())
		  return;
	  tmpType = st.nextToken().trim();
	  // Commands whose first token is not one of the four container types are ignored.
	  if (isContainerType(tmpType)) {
		  if (st.hasMoreTokens()) {
			  tmpName = st.nextToken().trim();
			  // Any clusterType other than "Server" selects the dispatcher lookup.
			  if (clusterType.equals("Server")) {
				  initComponents(ComponentFactory.getServerComponentWrapperByName(tmpName, tmpType), "Server");
			} else {
				initComponents(ComponentFactory.getDispatcherComponentWrapperByName(tmpName, tmpType), "Dispatcher");
			}
		  }

		  // Walks the tree model root, then the child named like clusterType, then the child named
		  // like the type, then the child named like the name, all case-insensitively, and expands
		  // and selects that path.
		  if (ComponentTreePanel.tree != null) {
			  TreePath tp = null;
			  Object tmpNode = null;
			  ComponentTreeNode rootNode = (ComponentTreeNode) ComponentTreePanel.model.getRoot();
			  int rootChildCount = ComponentTreePanel.model.getChildCount(rootNode);

			  for (int i = 0; i < rootChildCount; i++) {
				  tmpNode = ComponentTreePanel.model.getChild(rootNode, i);
				  if (tmpNode.toString().equalsIgnoreCase(clusterType)) {
					  int childOfContainerTypeCount = ComponentTreePanel.model.getChildCount(tmpNode);
					  for (int j = 0; j < childOfContainerTypeCount; j++) {
						  Object childOfContainer = ComponentTreePanel.model.getChild(tmpNode, j);
						  if (childOfContainer.toString().equalsIgnoreCase(tmpType)) {
							  int childOfTypeCount = ComponentTreePanel.model.getChildCount(childOfContainer);
							  for (int c = 0; c < childOfTypeCount; c++) {
								  Object component = ComponentTreePanel.model.getChild(childOfContainer, c);
								  if (component.toString().equalsIgnoreCase(tmpName)) {
									  Object[] objArr = {rootNode, tmpNode, childOfContainer, component};
									  tp = new TreePath(objArr);
									  ComponentTreePanel.tree.expandPath(tp);
									  ComponentTreePanel.tree.setSelectionPath(tp);
									  return;
								  }
							}
						  }
					  }
					  // The search ends after the first cluster node that matches, whether or not
					  // the component was found under it.
					  return;
				  }
			  }
		  }
	  } else {
		  return;
	  }
  }

  // Checks whether the type name is one of the known container types
  private boolean isContainerType(String strType) {
	  // The comparison ignores case, so "services" also counts.
	  if (strType.equalsIgnoreCase("Interfaces")) {
		  return true;
	  }
	  if (strType.equalsIgnoreCase("Libraries")) {
		  return true;
	  }
	  if (strType.equalsIgnoreCase("Services")) {
		  return true;
	  }
	  if (strType.equalsIgnoreCase("Applications")) {
		  return true;
	  }
	  return false;
  }

  protected void initDefaults() {
      // Colour indexes come from the constants; ARROW_HARD is 0 and ARROW_SOFT is 1.
      arrowColor[ARROW_SOFT]   = new Color(  0,130, 50);
      arrowColor[ARROW_HARD]   = new Color(100, 50, 50);
      arrowColor[ARROW_NOTIFY] = Color.cyan;
      arrowColor[ARROW_PARENT] = new Color(  0,  0,150);
      arrowColor[ARROW_CICLIC] = Color.red;
      arrowColor[ARROW_OTHER]  = Color.yellow;
      setBackground(Color.white);
	  setLayout(new GridBagLayout());
      addMouseListener(this);
  }

  /**
   * Also empties the box and arrow models and recomputes the layout, besides removing Swing
   * children.
   */
  public void removeAll() {
    super.removeAll();
    components.clear();
    arrows.clear();
    reloadModel();
  }

  public void addCLComponent(String name, int position) {
    components.add(new CLComponentView(name, position));
    reloadModel();
  }

  public void addArrow(String from, String to, int type) {
    reloadModel();
  }

  public void removeCLComponent(String name) {
    CLComponentView comp = getComponentView(name);
    if(comp==null) return;
    components.remove(comp);
    reloadModel();
  }

  public void removeArrow(String from, String to) {
    CLArrowView comp = getArrowView(from, to);
    if(comp==null) return;
    arrows.remove(comp);
    reloadModel();
  }

	public static void setArrowColor(int type, Color color) {
		// Out-of-range types are silently ignored.
		if((type>=0)&&(type<arrowColor.length)) arrowColor[type] = color;
	}

	public static Color getArrowColor(int type) {
		// Unknown types fall back to the ARROW_OTHER colour.
		return ((type >= 0) && (type < arrowColor.length)) ? arrowColor[type] : arrowColor[ARROW_OTHER];
	}

    public void setCLComponentColor(String name, Color color) {
    CLComponentView comp = getComponentView(name);
    if(comp==null) return;
        comp.setColor(color);
    // Only repaints, because a colour change does not move anything.
    repaint();
    }

    public void setSelectionColor(Color color) {
    selectionColor = color;
    }

    public void addActionListener(ActionListener listener) {
    actionListeners.add(listener);
    }

    public void removeActionListener(ActionListener listener) {
    actionListeners.remove(listener);
    }

    protected void fireActionPerformed(ActionEvent e) {
    // The loop rereads size on each pass, so a listener added during dispatch is also called.
    for(int i=0; i<actionListeners.size(); i++)
    ((ActionListener)actionListeners.elementAt(i)).actionPerformed(e);
    }

  public void mouseClicked(MouseEvent e) {
    int x= e.getX();
    int y= e.getY();

    // The first box in list order whose bounds contain the click wins.
    for(int i=0; i<components.size(); i++) {
      CLComponentView comp = (CLComponentView)components.elementAt(i);
      if(comp.isContain(x,y)) {
        // The old selection gets its colour back before the new one is saved and overwritten;
        // otherwise oldColor would capture the selection colour.
        if(selectionComponent != null)
                        selectionComponent.setColor(oldColor);

        selectionComponent = comp;
        oldColor = selectionComponent.getColor();

        selectionComponent.setColor(selectionColor);
        repaint();
        // Only double (or higher) clicks fire, with the box itself as the source.
        if(e.getClickCount()>=2) {
          ActionEvent event = new ActionEvent(comp, // The source of the event
            ActionEvent.ACTION_PERFORMED,  // The ID
            comp.toString()
                                             );
          fireActionPerformed(event);
        }

        return;
      }
    }

    // A click on empty space restores the old colour and clears the selection.
    if(selectionComponent != null) {
      selectionComponent.setColor(oldColor);
      repaint();
    }

    selectionComponent = null;
    oldColor = null;
  }
  public void mousePressed(MouseEvent e)  {}
  public void mouseReleased(MouseEvent e) {}
  public void mouseEntered(MouseEvent e)  {}
  public void mouseExited(MouseEvent e)   {}


  protected void reloadModel() {
    int y;
    int x;
    int i;

    int up  =0;
    int left=0;
    int right=0;
    int down=0;
    int center=0;

    // Updates componentWidth, componentHeight and the margins first, so every coordinate below
    // uses the current font.
    calculateFontMetrics();

    x=getHeight()/2;

    // Up boxes stack vertically; with marginY 20 and componentHeight 20, two of them land at y 20
    // and 60, leaving upDown at 100.
    y=marginY;
    for(i=0; i<components.size(); i++) {
      CLComponentView comp = (CLComponentView)components.elementAt(i);
      if(comp.position==0) {
        comp.y=y;
        up++;
        y+=marginY+componentHeight;
      }
    }
    int upDown = y;

    for(i=0; i<components.size(); i++) {
      CLComponentView comp = (CLComponentView)components.elementAt(i);
      if(comp.position==2) {
        comp.y=y;
        left++;
        y+=marginY+componentHeight;
      }
    }
    int leftDown = y;

    // Right boxes start at the same y as the left ones, so the two columns share rows.
    y=upDown;
    for(i=0; i<components.size(); i++) {
      CLComponentView comp = (CLComponentView)components.elementAt(i);
      if(comp.position==3) {
        comp.y=y;
        right++;
        y+=marginY+componentHeight;
      }
    }
    // With no side boxes, one empty row is reserved so the center box still has room.
    if((left==0)&&(right==0))y+=marginY+componentHeight;

    int rightDown = y;

    y = (rightDown<leftDown)?leftDown:rightDown;
    // Centers the center box vertically; with one left box (leftDown 140) and no right boxes
    // (rightDown 100), y = 100 + 20 - 20 = 100.
    y = upDown + (y-upDown)/2 - componentHeight;
    for(i=0; i<components.size(); i++) {
      CLComponentView comp = (CLComponentView)components.elementAt(i);
      if(comp.position==1) {
        comp.y=y;
        center++;
      }
    }

    // All down boxes share one row below the taller side column and are spread horizontally later.
    y = (rightDown<leftDown)?leftDown:rightDown;
    for(i=0; i<components.size(); i++) {
      CLComponentView comp = (CLComponentView)components.elementAt(i);
      if(comp.position==4) {
	        comp.y=y;
        down++;
	      }
	    }
    // Counts at least one down slot, so the width always leaves room for a bottom row.
    if(down==0) down =1;

        y += marginY+componentHeight;

        int deltaX=0;

        // With fewer than two down boxes, a half-box offset centres the single bottom slot.
        if(down<2) deltaX=componentWidth/2;

        // The left and right terms are always 1, and the middle term is 1 if any up or center box
        // exists. Example: marginX 10, width 50, one up and one left, no down: 3*60 + 60 - 50 + 50
        // = 240.
        int prefX = (sign(left+1) + sign(center+up) + sign(right+1))*(marginX+componentWidth) +
		   down*(marginX+componentWidth) - componentWidth + 2*deltaX;

				// Starting x for the down row; in the example it is 10+50+10+25 = 95, matching the
				// up box's x of (240-50)/2 = 95.
				x = marginX + componentWidth + marginX + deltaX;

				for(i=0; i<components.size(); i++) {
		      CLComponentView comp = (CLComponentView)components.elementAt(i);

      if(comp.position==0) {
        comp.x= (prefX-componentWidth)/2;
      }

      if(comp.position==2) {
        comp.x=marginX;
        }

      if(comp.position==3) {
        comp.x=prefX-componentWidth-marginX;
        }

      if(comp.position==1) {
        comp.x=(prefX-componentWidth)/2;
        }

			if(comp.position==4) {
							comp.x=x;
							x+=marginX+componentWidth;
			}
		}

		// Setting the preferred size followed by validate lets an enclosing scroll pane pick up
		// the new extent.
		setPreferredSize(new Dimension(prefX, y));

		Point p;
		for(i=0; i<arrows.size(); i++) {
		  CLArrowView arrow = (CLArrowView)arrows.elementAt(i);
		  CLComponentView from = getComponentView(arrow.from);
		  CLComponentView to   = getComponentView(arrow.to);

		  // Arrows naming a box that is not in the list are skipped.
		  if((from==null)||(to==null)) continue;

		  if((from.position==0)&&(to.position==0)) {
		    // Between two up boxes, the arrow runs from the lower edge of whichever is listed
		    // first to the upper edge of the other.
		    if(before(arrow.from, arrow.to)==1) {
		      p=from.getDownPoint();
		      arrow.x1=p.x;
		      arrow.y1=p.y;

		      p=to.getUpPoint();
		      arrow.x2=p.x;
		      arrow.y2=p.y;
		    } else {
		      p=to.getDownPoint();
		      arrow.x2=p.x;
		      arrow.y2=p.y;

		      p=from.getUpPoint();
		      arrow.x1=p.x;
		      arrow.y1=p.y;
		    }
		    continue;
		  }

		  // Arrows touching a center box connect the facing edges of the two boxes. Combinations
		  // that do not involve a center box or two up boxes get no endpoint assignment in this
		  // pass.
		  if(from.position==1) {
		    if(to.position==0) {
		      p=to.getDownPoint();
		      arrow.x2=p.x;
		      arrow.y2=p.y;

		      p=from.getUpPoint();
		      arrow.x1=p.x;
		      arrow.y1=p.y;
		      continue;
		    }

		    if(to.position==2) {
		      p=to.getRightPoint();
		      arrow.x2=p.x;
		      arrow.y2=p.y;

		      p=from.getLeftPoint();
		      arrow.x1=p.x;
		      arrow.y1=p.y;
		      continue;
		    }

		    if(to.position==3) {
		      p=from.getRightPoint();
		      arrow.x1=p.x;
		      arrow.y1=p.y;

		      p=to.getLeftPoint();
		      arrow.x2=p.x;
		      arrow.y2=p.y;
		      continue;
		    }

		    if(to.position==4) {
		      p=from.getDownPoint();
		      arrow.x1=p.x;
		      arrow.y1=p.y;

		      p=to.getUpPoint();
		      arrow.x2=p.x;
		      arrow.y2=p.y;
		      continue;
		    }

		    continue;
		  }

		  if(to.position==1) {
		    if(from.position==0) {
		      p=from.getDownPoint();
		      arrow.x1=p.x;
		      arrow.y1=p.y;

		      p=to.getUpPoint();
		      arrow.x2=p.x;
		      arrow.y2=p.y;
		      continue;
		    }

		    if(from.position==2) {
		      p=from.getRightPoint();
		      arrow.x1=p.x;
		      arrow.y1=p.y;

		      p=to.getLeftPoint();
		      arrow.x2=p.x;
		      arrow.y2=p.y;
		      continue;
		    }

		    if(from.position==3) {
		      p=to.getRightPoint();
		      arrow.x2=p.x;
		      arrow.y2=p.y;

		      p=from.getLeftPoint();
		      arrow.x1=p.x;
		      arrow.y1=p.y;
		      continue;
		    }

		    if(from.position==4) {
		      p=to.getDownPoint();
		      arrow.x2=p.x;
		      arrow.y2=p.y;

		      p=from.getUpPoint();
		      arrow.x1=p.x;
		      arrow.y1=p.y;
		      continue;
		    }

		    continue;
		  }

		  if((from.position==2) || (to.position==2) || (from.position==3) || (to.position==3) || (from.position==4) || (from.position==2)) {
		  }
		} // for over the arrows

		repaint();
		validate();

  }

  /**
   * Matches the string form of each view exactly (case-sensitive) and returns the first hit, or
   * null.
   */
  protected CLComponentView getComponentView(String name) {
    for(int i=0; i<components.size(); i++) {
      CLComponentView comp = (CLComponentView)components.elementAt(i);
      if(comp.toString().equals(name)) return comp;
    }
    return null;
  }

  protected CLArrowView getArrowView(String from, String to) {
    for(int i=0; i<arrows.size(); i++) {
      CLArrowView comp = (CLArrowView)arrows.elementAt(i);
      if((comp.from.equals(from))&&(comp.to.equals(to))) return comp;
    }
    return null;
  }

  /**
   * Returns 1 if name1 occurs first in the list, -1 if name2 does, and 0 if neither occurs; equal
   * names give 1.
   */
  protected int before(String name1, String name2) {
    for(int i=0; i<components.size(); i++) {
      CLComponentView comp = (CLComponentView)components.elementAt(i);
      if(comp.toString().equals(name1)) return  1;
      if(comp.toString().equals(name2)) return -1;
    }
    return 0;
  }

  private int sign(int value) {
    if(value==0)
      return 0;
    if(value<0)
      return -1;
    return 1;
  }

  protected void calculateFontMetrics() {
    // Until paint has captured metrics, the layout keeps its current sizes.
    if(fontMetrics==null) return;
    int width = 0;

    for(int i=0; i<components.size(); i++) {
      String name = components.elementAt(i).toString();
      if(width<fontMetrics.stringWidth(name))
        width=fontMetrics.stringWidth(name);
    }

    // The box width is the widest label plus 10 pixels of padding; with no boxes it is just 10.
    componentWidth = width + 10;
    componentHeight = fontMetrics.getHeight() + 4;

    marginX          = fontMetrics.stringWidth("m");
    marginY          = fontMetrics.getHeight();

    // Written to static fields of CLComponentView, so every view shares these dimensions.
    CLComponentView.w = componentWidth;
    CLComponentView.h = componentHeight;
  }

  public void setFont(Font font) {
    // Clearing the metrics makes the next paint re-measure and rerun the layout with the new font.
    fontMetrics = null;
    super.setFont(font);
    repaint();
  }

  public void paint(Graphics g) {
          g.setFont(this.getFont());
          // The first paint captures metrics and lays out again; the repaint that triggers does
          // not loop, because the metrics are then set.
          if(fontMetrics==null) {
                  fontMetrics = g.getFontMetrics();
                  reloadModel();
          }

          final int width = getHeight();
          final int height = getWidth();
    g.setColor(getBackground());
          // Fills the whole panel, getWidth() by getHeight(), before drawing.
          g.fillRect(0,0,height,width);

    for(int i=0; i<components.size(); i++) {
      CLComponentView comp = (CLComponentView)components.elementAt(i);
                  comp.paint(g);
    }

    // Arrows are drawn after the boxes, so they appear on top.
    for(int i=0; i<arrows.size(); i++) {
      CLArrowView arrow = (CLArrowView)arrows.elementAt(i);
      arrow.paint(g);
    }

  }
}
