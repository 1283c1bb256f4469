package com.sap.engine.lib.util.base;

/**
 * An item linked in both directions, as kept by {@link BaseDoublyLinkedList}.
 */
public interface LinearItem extends NextItem, PrevItem {
}
