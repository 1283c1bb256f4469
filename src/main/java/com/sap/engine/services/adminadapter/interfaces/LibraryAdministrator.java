/*
 * Declares no members of its own; it only names a ComponentAdministrator subtype.
 */
package com.sap.engine.services.adminadapter.interfaces;

public interface LibraryAdministrator extends ComponentAdministrator {
}
