package com.sap.engine.gui;

import java.awt.Component;
import java.lang.ref.WeakReference;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Keeps weak references to registered components, so a look-and-feel change can refresh each live
 * one without the registry holding them in memory. Cleared references are pruned both by the
 * periodic check in add and before every refresh.
 */
public class LookAndFeelHandler
{
  private static Vector weak = new Vector();
  protected static final int MAX= 100;
  protected static final int STEP = 50;

  public static void add(Component aComponent)
  {
    WeakReference weakRef = new WeakReference(aComponent);
    // When the size is a multiple of 100, including 0, entries whose vector slot is null or
    // whose reference has been cleared are pruned before adding.
    if ((weak.size() % 100)==0)
      resizeWeak();
    weak.addElement(weakRef);
  }

  public static void remove(Component aComponent)
  {
  }

  protected static void resizeWeak()
  {
    // Keeps only references whose component is still reachable; the new vector is sized with 50
    // slots of room beyond the old size.
    Vector newVec = new Vector(weak.size()+STEP);
    for (int i=0; i<weak.size(); i++)
    {
      if (find(weak.elementAt(i)))
        newVec.addElement(weak.elementAt(i));
    }
    weak = newVec;
  }

  public static void fireLookAndFeelChanged()
  {
    resizeWeak();
    for (int i=0; i<weak.size(); i++)
    {
      // The reference is checked again here because the collector can clear it after pruning.
      Component comp = (Component)((WeakReference)weak.elementAt(i)).get();
      if (comp != null)
        SwingUtilities.updateComponentTreeUI(comp);
    }
  }

  protected static boolean find(Object obj)
  {
    return obj!=null && ((WeakReference)obj).get()!=null;
  }
}
