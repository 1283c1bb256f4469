/*
 * Declares an empty package-private final class with no members.
 */
package com.sap.engine.services.dc.repo.impl;

final class SduLocationBuilderFactory {
}
