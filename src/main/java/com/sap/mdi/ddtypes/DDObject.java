package com.sap.mdi.ddtypes;

/**
 * The superclass of all DD objects: a node of a type tree with its name, its parent, its first
 * child and its next sibling (the fields of a structure are linked through next).
 */
public abstract class DDObject {
   private DDFactory factory;
   private String name = " ";
   private DDObject parent = null;
   private DDObject child = null;
   /**
    * Name of a child that is read from the system only when it is asked for.
    */
   private String childName = null;
   private DDObject next = null;
   private boolean completeSubtree = false;

   protected DDObject(DDFactory factory) {
      this.factory = factory;
   }

   public DDFactory getFactory() {
      return factory;
   }

   public String getName() {
      return name;
   }

   void setName(String name) {
      this.name = name;
   }

   public DDObject getParent() {
      return parent;
   }

   void setParent(DDObject parent) {
      this.parent = parent;
   }

   /**
    * Returns the child; a child known only by its name is read through the factory on the first
    * call, and null when the system does not know it.
    */
   public DDObject getChild() {
      if (child == null && childName != null && factory != null) {
         child = factory.getDDObject(childName);
      }
      return child;
   }

   void setChild(DDObject child) {
      this.child = child;
   }

   public String getChildName() {
      return childName;
   }

   void setChildName(String childName) {
      this.childName = childName;
   }

   public DDObject getNext() {
      return next;
   }

   void setNext(DDObject next) {
      this.next = next;
   }

   /**
    * Marks that everything below this object has been read.
    */
   void markAsCompleteSubtree() {
      this.completeSubtree = true;
   }

   public boolean isCompleteSubtree() {
      return completeSubtree;
   }
}
