/*
 * Declares an empty package-private final class with no members.
 */
package com.zalmefen.lib.schema.components.impl0;

final class DAGItem {
}
