package com.sap.engine.services.security.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * A list that shows its items sorted by their text, ignoring case. Items can be given in two
 * groups: the direct ones, drawn plainly, and the inherited ones, drawn in gray italics; both
 * are shown together in one sorted list.
 */
public class SortedList extends JList {

  /** Orders items by their text, ignoring case; null items come first. */
  protected static final Comparator ORDER = new Comparator() {
    public int compare(Object first, Object second) {
      if (first == null) {
        return (second == null) ? 0 : -1;
      }
      if (second == null) {
        return 1;
      }
      return String.CASE_INSENSITIVE_ORDER.compare(first.toString(), second.toString());
    }
  };

  /** The items of the inherited group currently shown */
  private Set inherited = new HashSet();

  public SortedList() {
    super();
    setCellRenderer(new InheritedItemsRenderer());
  }

  public SortedList(Object[] items) {
    this();
    setListData(items);
  }

  public void setListData(Object[] items) {
    setListData(items, null);
  }

  /**
   * Shows the direct and the inherited items (either may be null) together, sorted.
   */
  public void setListData(Object[] direct, Object[] inherited) {
    setListData(direct == null ? null : Arrays.asList(direct), inherited == null ? null : Arrays.asList(inherited));
  }

  /**
   * Shows the direct and the inherited items (either may be null) together, sorted.
   */
  public void setListData(List direct, List inherited) {
    List all = new ArrayList();
    this.inherited = new HashSet();
    if (direct != null) {
      all.addAll(direct);
    }
    if (inherited != null) {
      all.addAll(inherited);
      this.inherited.addAll(inherited);
      if (direct != null) {
        this.inherited.removeAll(direct);
      }
    }
    Object[] items = all.toArray();
    Arrays.sort(items, ORDER);
    super.setListData(items);
  }

  /**
   * Whether the item is shown as inherited.
   */
  public boolean isInherited(Object item) {
    return inherited.contains(item);
  }

  private class InheritedItemsRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      if (isInherited(value)) {
        setFont(getFont().deriveFont(Font.ITALIC));
        if (!isSelected) {
          setForeground(Color.gray);
        }
      }
      return this;
    }
  }
}
