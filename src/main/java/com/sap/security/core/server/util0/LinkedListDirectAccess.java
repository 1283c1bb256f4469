package com.sap.security.core.server.util0;

/**
 * Doubly linked list whose callers keep the list nodes, so that a node is moved or removed
 * without searching the list (the recency list of LRUHashMap).
 */
public class LinkedListDirectAccess {

    /**
     * A node of the list, holding one element.
     */
    public static class Entry {
        Object element;
        Entry previous;
        Entry next;

        Entry(Object element) {
            this.element = element;
        }
    }

    private Entry _first;
    private Entry _last;

    /**
     * Adds the element at the front of the list.
     *
     * @return the node of the element
     */
    public Entry addFirst(Object element) {
        Entry entry = new Entry(element);
        linkFirst(entry);
        return entry;
    }

    /**
     * Moves a node of this list to the front.
     */
    public void moveToFront(Entry entry) {
        if (entry == _first) return;
        remove(entry);
        linkFirst(entry);
    }

    /**
     * Removes the last node.
     *
     * @return its element, or null if the list is empty
     */
    public Object removeLast() {
        Entry last = _last;
        if (last == null) return null;
        remove(last);
        return last.element;
    }

    /**
     * Removes a node of this list.
     */
    public void remove(Entry entry) {
        if (entry.previous != null) entry.previous.next = entry.next;
        else _first = entry.next;
        if (entry.next != null) entry.next.previous = entry.previous;
        else _last = entry.previous;
        entry.previous = null;
        entry.next = null;
    }

    public void clear() {
        _first = null;
        _last = null;
    }

    private void linkFirst(Entry entry) {
        entry.previous = null;
        entry.next = _first;
        if (_first != null) _first.previous = entry;
        _first = entry;
        if (_last == null) _last = entry;
    }
}
