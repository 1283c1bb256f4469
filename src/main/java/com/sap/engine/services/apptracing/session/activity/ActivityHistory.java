/*
 * Keeps a bounded, sorted set of activities, with active ones first and then start times from
 * newest to oldest. After each addition or limit change, inactive entries are dropped from the
 * tail until the size is within the limit, and trimming stops at the first active tail entry.
 * Every public method synchronizes on the history object.
 */
package com.sap.engine.services.apptracing.session.activity;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class ActivityHistory {
  /**
   * Position is fixed at insertion, so later changes to an activity's state or timestamp leave it
   * where it was.
   */
  private TreeSet intern = new TreeSet(comparator);
  private int limit;

  //////////////////////////////////////////////////////////////////////////////
  //* COMPARATOR */
  //////////////////////////////////////////////////////////////////////////////

  private static ActivityComparator comparator = new ActivityComparator();

  /**
   * Equal activities compare as 0, so the set holds one entry per id and node; otherwise active
   * comes before inactive, then the larger timestamp first, e.g. timestamps 200 and 100 put the
   * 200 entry ahead.
   */
  private static class ActivityComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      Activity a1 = null;
      Activity a2 = null;

      if (o1.equals(o2)) {
        return 0;
      }

      if (o1 instanceof Activity) {
        a1 = (Activity) o1;
      } else {
        throw new IllegalArgumentException("Only activities are allowed: " + o1.getClass().getName());
      }

      if (o2 instanceof Activity) {
        a2 = (Activity) o2;
      } else {
        throw new IllegalArgumentException("Only activities are allowed: " + o2.getClass().getName());
      }

      if (a1.isActive() && !a2.isActive()) {
        return -1;
      } else if (!a1.isActive() && a2.isActive()) {
        return 1;
      } else {
        // Two distinct activities with the same state and the same timestamp are ordered by
        // identity hash so that both are kept in the set.
        if (a1.getTimestamp() == a2.getTimestamp()) {
          int h1 = System.identityHashCode(a1);
          int h2 = System.identityHashCode(a2);
          return (h1 < h2) ? -1 : ((h1 == h2) ? 0 : 1);
        }

        if (a1.getTimestamp() < a2.getTimestamp()) {
          return 1;
        } else {
          return -1;
        }
      }
    }
  }

  //////////////////////////////////////////////////////////////////////////////

  public ActivityHistory(int limit) {
    this.limit = limit;
  }

  public synchronized boolean add(Activity o) {
    boolean result = intern.add(o);
    fixLimit();
    return result;
  }

  public synchronized boolean addAll(Collection c) {
    boolean result = intern.addAll(c);
    fixLimit();
    return result;
  }

  public synchronized void setLimit(int limit) {
    this.limit = limit;
    fixLimit();
  }

  public synchronized int size() {
    return intern.size();
  }

  public synchronized Activity[] toArray() {
    final Activity[] result = new Activity[intern.size()];

    intern.toArray(result);

    return result;
  }

  /**
   * Scans with equals instead of using TreeSet.remove, so removal matches on id and node even when
   * an entry's sort position no longer fits its current state.
   */
  public synchronized boolean remove(Activity o) {
    if (o == null) {
      return false;
    }

    for (Iterator it = intern.iterator(); it.hasNext(); ) {
      if (o.equals(it.next())) {
        it.remove();
        return true;
      }
    }

    return false;
  }

  private void fixLimit() {
    // With limit 3 and five entries whose two last are inactive, both are removed. An active tail
    // means every entry is active, so the set may stay above the limit.
    while (intern.size() > limit) {
      Activity a = (Activity) intern.last();

      if (a.isActive()) {
        /* We don't want to remove active activities */
        break;
      }

      this.remove(a);
    }
  }
}
