/*
 * Tracks a loader's references in two collections keyed by loader name: an insertion-ordered
 * linked list of loaders it refers to, with no duplicate names, and a Set of loaders that refer to
 * it. Every method locks the instance. Callers walk the outgoing list by calling get with null,
 * then calling it again with each entry it returns.
 */
package com.sap.engine.core.classload.impl0;

import com.sap.engine.lib.util.Set;

import java.util.Enumeration;

final class ReferenceSet {

  private ReferenceInfo toHead = null;
  private ReferenceInfo toTail = null;
  private Set referenceFrom = new Set();

  synchronized boolean addTo(LoaderInfo to) {
    boolean result = false;
    ReferenceInfo ptr;
    // Linear scan for an entry with the same name; if one is found, addTo changes nothing and
    // returns false.
    for (ptr = toHead; ptr != null && !ptr.getReferenceName().equals(to.getName()); ptr = ptr.getNext());
    if (ptr == null) {
      ReferenceInfo newReference = new ReferenceInfo(to);
      if (toHead == null) {
        toTail = newReference;
        toHead = newReference;
      } else {
        toTail.setNext(newReference);
        toTail = newReference;
      }
      result = true;
    }
    return result;
  }

  synchronized void addFrom(LoaderInfo from) {
    referenceFrom.add(new ReferenceInfo(from));
  }

  synchronized void removeTo(LoaderInfo to) {
    if ((toHead != null) && (to != null)) {
      // A temporary wrapper is built only to compare by name; the node that gets unlinked is the
      // list's own node.
      ReferenceInfo reference = new ReferenceInfo(to);
      if (reference.equals(toHead)) {
        reference = toHead;
        toHead = toHead.getNext();
        reference.setNext(null);
        if (toHead == null) {
          toTail = null;
        }
      } else {
        ReferenceInfo current;
        ReferenceInfo prev = toHead;
        ReferenceInfo next = toHead.getNext();
        while (next != null) {
          current = next;
          if (current.equals(reference)) {
            prev.setNext(current.getNext());
            current.setNext(null);
            // When the removed node was last, the tail moves back to prev so that later appends
            // link onto a node still in the list.
            if (prev.getNext() == null) {
              toTail = prev;
            }
            break;
          }
          prev = current;
          next = current.getNext();
        }
      }
    }
  }

  synchronized void removeFrom(LoaderInfo from) {
    referenceFrom.remove(new ReferenceInfo(from));
  }

  synchronized ReferenceInfo get(ReferenceInfo current) {
    if (current == null) {
      return toHead;
    }
    return current.getNext();
  }

  synchronized boolean isEmpty() {
    return (toHead == null) && (referenceFrom.isEmpty());
  }

  synchronized int getReferencesFromSize() {
    return referenceFrom.size();
  }

  synchronized String[] getReferencesFrom() {
    // The array is sized before enumerating; the instance lock keeps addFrom and removeFrom from
    // changing the set during the loop.
    String[] result = new String[referenceFrom.size()];
    Enumeration enumeration = referenceFrom.elements();
    ReferenceInfo reference;
    int counter = 0;
    while (enumeration.hasMoreElements()) {
      reference = (ReferenceInfo) enumeration.nextElement();
      result[counter++] = reference.getReferenceName();
    }
    return result;
  }
}
