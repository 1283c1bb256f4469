/*
 * Last-in-first-out stack over an ArrayDeque whose tail is the top: push adds at the tail, and
 * peek and pop read from it. When LogUtil allows debug tracing, each push and pop is traced with
 * the current thread's name.
 */
package com.sap.engine.services.accounting.util;

import java.util.ArrayDeque;
import java.util.Iterator;

public class AStack<E> {

    private static final long serialVersionUID = 0;

    private final ArrayDeque<E> stack;

    public AStack() {
        this.stack = new ArrayDeque<E>();
    }

    public void push(E item) {
        // ArrayDeque rejects null elements, so pushing null throws NullPointerException.
        this.stack.addLast(item);
        if (LogUtil.isDebugTraceable()) {
            LogUtil.traceDebug("", Thread.currentThread().getName()
                    + "AStack: push(): " + item.toString());
        }
    }

    public E peek() {
        return this.stack.peekLast();
    }

    public E pop() {
        final E item = stack.pollLast();
        if (LogUtil.isDebugTraceable()) {
            // item is null when the stack was empty
            LogUtil.traceDebug("", Thread.currentThread().getName()
                    + ": AStack: pop(): " + String.valueOf(item));
        }
        return item;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public int size() {
        return stack.size();
    }

    /**
     * Walks from the bottom (first pushed) to the top; descendingIterator walks top first.
     */
    public Iterator<E> iterator() {
        return this.stack.iterator();
    }

    public Iterator<E> descendingIterator() {
        return this.stack.descendingIterator();
    }

    public E[] toArray(E[] a) {
        return this.stack.toArray(a);
    }
}
