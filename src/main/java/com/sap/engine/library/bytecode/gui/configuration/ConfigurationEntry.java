/*
 * Describes one configuration setting: its type string, optional type parameters, property key,
 * display name and mnemonic, help text and the entries it depends on. Entries form a tree with a
 * parent link, first and last child links, and right-sibling links. addChild appends to the end of
 * the child chain in constant time, so walking firstChild then rightSibling visits children in
 * insertion order. The display name and mnemonic are split out of a formatted name once, in the
 * constructor. Dependencies are copied both when set and when read, so callers never share the
 * internal array.
 */
package com.sap.engine.library.bytecode.gui.configuration;

import java.io.Serializable;

public final class ConfigurationEntry implements Serializable {
   // static members --------------------------------------------------------------------------------------------------

   private static final ConfigurationEntry CONFIGURATION_ENTRY_ARRAY_0[] = new ConfigurationEntry[0];

   // types
   public static final String T_ROOT = "root";
   /**
    * Type names an entry can carry; ALL_TYPES lists them all.
    */
   public static final String T_BOOLEAN = "boolean";
   public static final String T_INTEGER = "int";
   public static final String T_CLASSPATH = "classpath";
   public static final String T_STRING = "string";
   public static final String T_FILE = "file";
   public static final String T_LABEL = "label";
   public static final String T_COLOUR = "colour";
   public static final String T_ENUMERATION = "enumeration";

   public static final String ALL_TYPES[] = {T_ROOT, T_BOOLEAN, T_INTEGER, T_CLASSPATH, T_STRING, T_FILE, T_LABEL, T_COLOUR, T_ENUMERATION};
   /**
    * Maps the legacy integer type codes to type names. 0 gives null, 1 gives "root", 3 gives "int"
    * and 8 gives "colour"; "enumeration" has no code. Codes outside 0 to 8 throw
    * ArrayIndexOutOfBoundsException.
    */
   public static final String OLD_TYPES[] = {null/*empty*/, T_ROOT, T_BOOLEAN, T_INTEGER, T_CLASSPATH, T_STRING, T_FILE, T_LABEL, T_COLOUR};

   // instance members ------------------------------------------------------------------------------------------------

   private String type;
   /**
    * Null when one of the two shorter constructors was used.
    */
   private String typeParameters[];
   private String propertyName;
   private String displayedName;
   /**
    * 0 means the entry has no mnemonic.
    */
   private char displayedMnemonic;
   private String help;

   /**
    * Null when no dependencies were given; read it only through getDependencies.
    */
   private ConfigurationEntry dependencies[];

   // tree structure:
   private ConfigurationEntry parent;                  // null for root
   /**
    * Children form a singly linked list from firstChild through rightSibling.
    */
   private ConfigurationEntry firstChild;
   private ConfigurationEntry lastChild;               // == firstChild <==> size = 1
   private ConfigurationEntry rightSibling;            // null for last child

   // constructors ----------------------------------------------------------------------------------------

   public ConfigurationEntry(final String formattedDisplayedName, String propertyName,
                             final int type, String help, ConfigurationEntry dependencies[]) {
      // The legacy integer code is converted through OLD_TYPES before delegating.
      this(formattedDisplayedName, propertyName, OLD_TYPES[type], null, help, dependencies);
   }

   public ConfigurationEntry(final String formattedDisplayedName, String propertyName,
                             final String type, String help, ConfigurationEntry dependencies[]) {
      this(formattedDisplayedName, propertyName, type, null, help, dependencies);
   }

   public ConfigurationEntry(final String formattedDisplayedName, String propertyName,
                             final String type, String typeParameters[], String help, ConfigurationEntry dependencies[]) {
      {
         String ftn = formattedDisplayedName;
         this.help = help;
         this.type = type;
         this.typeParameters = typeParameters;
         this.propertyName = propertyName;

         // Only the first '&' counts. "&File" gives the name "File" and mnemonic 'F', and "R&&D"
         // gives "R&D" with no mnemonic. "Save&" stays unchanged with no mnemonic. A null
         // formatted name throws.
         int i = ftn.indexOf('&');

         if (i == -1 || i == ftn.length()-1) {  // no ampersand found or ampersand is the last character
            // no mnemonic
            this.displayedName = ftn;
            this.displayedMnemonic = 0;
         } else {
            this.displayedMnemonic = ftn.charAt(i+1);
            this.displayedName = ftn.substring(0, i) + ftn.substring(i+1);

            if (displayedMnemonic == '&') {
               this.displayedMnemonic = 0;
            }
         }
      }

      {
         this.help = help;
         this.type = type;
         this.propertyName = propertyName;
      }

      // Stores a copy, so later changes to the caller's array don't reach this entry.
      setDependencies(dependencies);
   }

   // getters ---------------------------------------------------------------------------------------------------------

   String getType() {
      return type;
   }

   String[] getTypeParameters() {
      return typeParameters;
   }

   String getPropertyName() {
      return propertyName;
   }

   String getDisplayedName() {
      return displayedName;
   }

   //-------------------------------------------------------------------------------------------

   public void addChild(ConfigurationEntry child) {
      // An entry can belong to only one parent; adding one that already has a parent throws.
      if (child.parent != null) {
         throw new IllegalArgumentException();
      }

      {
         child.parent = this;
      }

      {
         if (firstChild == null) {
            lastChild = child;
            firstChild = child;
         } else {
            // lastChild makes appending constant time without walking the sibling chain.
            lastChild.rightSibling = child;
            lastChild = child;
         }
      }
   }

   public ConfigurationEntry getParent() {
      return parent;
   }

   public ConfigurationEntry getFirstChild() {
      return firstChild;
   }

   public ConfigurationEntry getLastChild() {
      return lastChild;
   }

   public ConfigurationEntry getRightSibling() {
      return rightSibling;
   }

   public char getDisplayedMnemonic() {
      return displayedMnemonic;
   }

   public String getHelp() {
      return help;
   }

   //-------------------------------------------------------------------------------------------

   public void setDependencies(ConfigurationEntry[] dependencies) {
      // The copy is shallow; the entries themselves are shared.
      this.dependencies = (dependencies == null) ? null : dependencies.clone();
   }

   public ConfigurationEntry[] getDependencies() {
      // Returns the shared empty array when there are no dependencies, so callers never get null.
      return (dependencies == null) ? CONFIGURATION_ENTRY_ARRAY_0 : dependencies.clone();
   }
}
