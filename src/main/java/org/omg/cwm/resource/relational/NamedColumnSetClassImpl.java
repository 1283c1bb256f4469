/*
 * Acts as the class-level proxy for the NamedColumnSet metaclass: it creates NamedColumnSet
 * instances, tracks the ones it made, and answers reflective queries about them against a
 * repository. Creation flows from createNamedColumnSet through refCreateInstance, which normalises
 * the arguments, asks the Instantiator for an object, stamps it with this proxy's names and
 * package, and then records it both locally and in the repository via insertM1. The repository
 * reference and the local instance list are the shared state; most reflective calls resolve names
 * or packages through the repository, so a repository must be set before they are used. Identity
 * is the MOF id alone, which drives equals, hashCode and toString.
 */
package org.omg.cwm.resource.relational;

import com.sap.ip.mmr.m1layer.IMMRObject;

/**
 * Class proxy for <b>NamedColumnSet</b> instances held in the MMR repository.
 */
public  class  NamedColumnSetClassImpl extends java.lang.Object implements java.io.Serializable, com.sap.ip.mmr.m1layer.IMMRObject, com.sap.ip.mmr.m1layer.IRefClass, org.omg.cwm.resource.relational.NamedColumnSetClass {

   static final long serialVersionUID = 1571191525L;

   protected static final com.sap.tc.logging.Location ___location =
      com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(
         NamedColumnSetClassImpl.refBaseObjectClass == null
            ? (NamedColumnSetClassImpl.refBaseObjectClass = classForName("javax.jmi.reflect.RefBaseObject"))
            : NamedColumnSetClassImpl.refBaseObjectClass);

   protected java.lang.String ___mofId;
   /**
    * Transient with an initializer, so a deserialized object does not get STATE_NEW here; the
    * field is null until set___State or another assignment runs.
    */
   protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
   protected final java.lang.String ___generatorVersion = "1.1.1";

   /**
    * Transient, so after deserialization set___Repository must be called before any
    * repository-backed method such as refMetaObject or refCreateInstance.
    */
   protected transient com.sap.ip.mmr.IRepository ___repository;

   protected transient javax.jmi.reflect.RefObject ___metaObject;

   protected transient javax.jmi.reflect.RefFeatured ___composite = null;

   protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;
   protected java.lang.String ___createdAt;
   protected java.lang.String ___createdBy;
   protected java.lang.String ___lastChangedAt;
   protected java.lang.String ___lastChangedBy;
   protected java.lang.String ___release;
   protected int ___deprecated;

   /** Metamodel-qualified name of the handled M1 object. */
   protected java.lang.String ___qualifiedName;

   /** Qualified name of the immediate package of the current element. */
   protected java.lang.String ___qualifiedNameImmediatePackage;

   /** This attribute holds the immediatePackage of the current element. */
   protected transient javax.jmi.reflect.RefPackage ___immediatePackage = null;

   /**
    * Instances created by this proxy, in creation order; refAllOfClass exposes it as a live
    * read-only view, and the delete methods keep it in step with the repository.
    */
   protected transient java.util.List ___refInstances = new java.util.LinkedList();

   public  org.omg.cwm.resource.relational.NamedColumnSet createNamedColumnSet ( ) {
      // A null list passes through correctConstructorArgs unchanged, so the Instantiator receives
      // no arguments at all.
      return (org.omg.cwm.resource.relational.NamedColumnSet) refCreateInstance(null);
   }
   public  org.omg.cwm.resource.relational.NamedColumnSet createNamedColumnSet ( java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibilityKind, boolean isAbstract ) {
      // Order matters: correctConstructorArgs reads position 0 as the name, 1 as the visibility
      // and 2 as isAbstract.
      java.util.ArrayList ___list = new java.util.ArrayList(3);
      ___list.add(name);
      ___list.add(visibilityKind);
      ___list.add(new java.lang.Boolean(isAbstract));
      return (org.omg.cwm.resource.relational.NamedColumnSet) refCreateInstance(___list);
   }

   /**
    * With this and isAbstract both returning false, neither guard at the top of refCreateInstance
    * ever fires for this proxy.
    */
   private boolean isSingleton() {
      return false;
   }

   private boolean isAbstract() {
      return false;
   }


   public  java.lang.String toString () {
   // For example, qualified name "A.B" and MOF id "m1" give "A.B::m1 (" followed by Object's
   // class@hash text and ") ".
   return this.___qualifiedName + "::" + this.___mofId + " (" + super.toString() + ") ";
   }


   public  javax.jmi.reflect.RefObject refMetaObject () {
      // The metaclass is looked up by its fixed qualified name on every call rather than being
      // cached in ___metaObject.
      return ___repository.selectM2ByName("org.omg.cwm.resource.Relational.NamedColumnSet", false);
   }
   public  javax.jmi.reflect.RefPackage refImmediatePackage () {

      // A cached package that is the M1 root is reported as null, so callers never see the root as
      // an enclosing package.
      if (___immediatePackage != null) {
         if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) ___immediatePackage).get___QualifiedName()))
            return null;
      }

      else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         // Lazily resolves the package from its qualified name through the repository's top-level
         // M1 package and caches it; a null or root name leaves the field null, so null is
         // returned.
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(
            ___qualifiedNameImmediatePackage);
      }

      return ___immediatePackage;
   }
   /**
    * With no enclosing package, or the M1 root as it, the repository's M1 top-level package is
    * outermost. Otherwise it climbs
    * through the immediate package's own outermost package, keeping the immediate package if that
    * returns null.
    */
   public  javax.jmi.reflect.RefPackage refOutermostPackage () {

      javax.jmi.reflect.RefPackage rp;
      javax.jmi.reflect.RefPackage rp_;

      rp = refImmediatePackage();

      if (rp == null) {
         return ___repository.getTopLevelPackageM1();
      }

      if ("MOF_PACKAGE_M1_ROOT".equals( ((IMMRObject) rp).get___QualifiedName())) {
         return ___repository.getTopLevelPackageM1();
      }

      // The equals check compares MOF ids, so a package sharing this proxy's id is not asked for
      // its outermost package.
      if (rp != null && ! rp.equals(this)) {
         rp_ = rp.refOutermostPackage();
         if (rp_ != null)
            rp = rp_;
      }

      return rp;
   }
   public  java.lang.String refMofId () {
      return ___mofId;
   }


   public java.util.Collection refVerifyConstraints(boolean verifyAll) {

      com.sap.ip.mmr.m1layer.Verifyer v;
      v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
      // A fresh Verifyer is created per call; the result collection comes entirely from it.
      return v.refVerifyConstraints( (javax.jmi.reflect.RefBaseObject) this, verifyAll);

   }


   public NamedColumnSetClassImpl ( ) {
   }

   /**
     * @param _repository (com.sap.ip.mmr.IRepository): the reference to the repository; will be copied into an attribute 
     */
   public NamedColumnSetClassImpl ( com.sap.ip.mmr.IRepository _repository )  {
      this.___repository = _repository;
      // Only this constructor assigns a MOF id; with the no-arg constructor, set___MofId or
      // ___copy must run before equals or hashCode, which dereference ___mofId.
      this.___mofId = com.sap.ip.mmr.Repository.createMofId();
   }


   public  com.sap.ip.mmr.IRepository get___Repository () {
      return this.___repository;
   }
   public  void set___Repository ( com.sap.ip.mmr.IRepository repository ) {
      this.___repository = repository;
   }


   public boolean equals(java.lang.Object other) {
      java.lang.String otherMofId = null;

      // Any other argument type leaves otherMofId null, and String.equals(null) is false, so such
      // comparisons yield false.
      if (other instanceof javax.jmi.reflect.RefBaseObject) {
         otherMofId = ((javax.jmi.reflect.RefBaseObject) other).refMofId();
      }
      else if (other instanceof java.lang.String) {
         otherMofId = (java.lang.String) other;
      }

      // A String argument compares directly, so proxy.equals("m1") is true when this MOF id is
      // "m1".
      return this.___mofId.equals(otherMofId);
   }
   public int hashCode() {
      return this.___mofId.hashCode();
   }
   public  boolean is___Changed () {
      return this.___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
   }
   public  boolean is___New () {
      return this.___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
   }
   public  com.sap.ip.mmr.StateEnum get___State () {
      return this.___state;
   }
   public  void set___State ( com.sap.ip.mmr.StateEnum state ) {
      // The resulting state is whatever StateEnum.changeState returns for the current and
      // requested states, not necessarily the requested value.
      this.___state = com.sap.ip.mmr.StateEnum.changeState(this.___state, state);
   }
   public  java.lang.String get___GeneratorVersion () {
      return this.___generatorVersion;
   }
   public  void set___CreatedAt ( java.lang.String createdAt ) {
      this.___createdAt = createdAt;
   }
   public  java.lang.String get___CreatedAt () {
      return this.___createdAt;
   }

   public  void set___CreatedBy ( java.lang.String createdBy ) {
      this.___createdBy = createdBy;
   }
   public  java.lang.String get___CreatedBy () {
      return this.___createdBy;
   }
   public  void set___LastChangedAt ( java.lang.String lastChangedAt ) {
      this.___lastChangedAt = lastChangedAt;
   }
   public  java.lang.String get___LastChangedAt () {
      return this.___lastChangedAt;
   }
   public  void set___LastChangedBy ( java.lang.String lastChangedBy ) {
      this.___lastChangedBy = lastChangedBy;
   }
   public  java.lang.String get___LastChangedBy () {
      return this.___lastChangedBy;
   }
   public  void set___Release ( java.lang.String release ) {
      this.___release = release;
   }
   public  java.lang.String get___Release () {
      return this.___release;
   }
   public  void set___Deprecated ( int deprecated ) {
      this.___deprecated = deprecated;
   }
   public  int get___Deprecated () {
      return this.___deprecated;
   }
   public  void set___ImmediateComposite ( javax.jmi.reflect.RefFeatured feature ) {
      this.___composite = feature;
   }


   public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {

      // Identity, repository, naming and audit fields are taken from o; the composite is reset to
      // null, while state and instantiator keep this object's values.
      this.___mofId = o.get___MofId();
      this.___repository = o.get___Repository();

      this.___qualifiedName = o.get___QualifiedName();
      this.___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      this.___immediatePackage = o.get___ImmediatePackage();

      this.___composite = null;
      this.___createdAt = o.get___CreatedAt();
      this.___createdBy = o.get___CreatedBy();
      this.___lastChangedAt = o.get___LastChangedAt();
      this.___lastChangedBy = o.get___LastChangedBy();
      this.___release = o.get___Release();
      this.___deprecated = o.get___Deprecated();

      if (o instanceof org.omg.cwm.resource.relational.NamedColumnSet) {
         // import the class specific values
      }
   }

   public  java.lang.String get___MofId () {
      return this.___mofId;
   }
   public  void set___MofId ( java.lang.String mofId ) {
      this.___mofId = mofId;
   }


   public  java.lang.String get___QualifiedName () {
      return this.___qualifiedName;
   }

   public  java.lang.String get___QualifiedNameImmediatePackage() {
      return this.___qualifiedNameImmediatePackage;
   }

   public  javax.jmi.reflect.RefPackage get___ImmediatePackage() {
      return this.___immediatePackage;
   }

   public  void set___QualifiedName(java.lang.String qualifiedName) {
      this.___qualifiedName = qualifiedName;
   }

   public  void set___QualifiedNameImmediatePackage(java.lang.String qualifiedNameImmediatePackage) {
      this.___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public  void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {

      // Mirrors refImmediatePackage: the M1 root is stored as null so it never counts as an
      // enclosing package.
      if (immediatePackage != null && ((com.sap.ip.mmr.m1layer.IMMRObject) immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))
         this.___immediatePackage = null;
      else
         this.___immediatePackage = immediatePackage;
   }

   public  java.util.List get___ListOfInstantiators () {
      java.util.ArrayList list = new java.util.ArrayList(1);
      com.sap.ip.mmr.m1layer.IMMRObject parent;

      // The first instantiator is appended and each higher one is inserted at the front, so the
      // list runs from the outermost ancestor to the direct instantiator; for this→A→B the loop
      // builds [A], then [B, A]. No instantiator gives an empty list.
      for (parent = this.get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
         if (list.size() == 0)
            list.add(parent);
         else
            list.add(0, parent);
      }

      return list;
   }
   public  com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator () {
      return this.___instantiator;
   }
   public  void set___Instantiator ( com.sap.ip.mmr.m1layer.IMMRObject instantiator ) {
      this.___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations() {
      return true;
   }


   public void refSetValue(javax.jmi.reflect.RefObject feature, java.lang.Object value) {

      // Only ModelElement features can be resolved to a name; any other feature, including null,
      // is ignored without error.
      if (feature != null && feature instanceof javax.jmi.model.ModelElement)
         refSetValue(((javax.jmi.model.ModelElement) feature).getName(), value);

   }
   public void refSetValue(java.lang.String featureName, java.lang.Object value) {

      // The named form never succeeds: a null name raises InvalidNameException and every other
      // name raises InvalidCallException.
      if (featureName == null)
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      else
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refSetValue()");
   }
   public java.lang.Object refGetValue(javax.jmi.reflect.RefObject feature) {
      // Non-ModelElement features return null instead of throwing, unlike the named form below,
      // which always throws.
      if (feature instanceof javax.jmi.model.ModelElement)
         return refGetValue( ((javax.jmi.model.ModelElement) feature).getName());
      else
         return null;
   }
   public java.lang.Object refGetValue(java.lang.String featureName) {

      if (featureName == null)
         throw new javax.jmi.reflect.InvalidNameException(featureName);
      else
         throw new javax.jmi.reflect.InvalidCallException(featureName, null, "refGetValue");
   }

   public java.lang.Object refInvokeOperation(javax.jmi.reflect.RefObject requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {

      // Always returns null; no operation is dispatched.
      return null;
   }


   public java.lang.Object refInvokeOperation(java.lang.String requestedOperation, java.util.List args) throws javax.jmi.reflect.RefException {

      // Always returns null; no operation is dispatched.
      return null;
   }


   /**
    * Passes on at most the first three constructor arguments (name, visibility, isAbstract);
    * a null isAbstract is replaced by false.
    */
   private java.util.List correctConstructorArgs(java.util.List args) {

      // A null list stays null instead of becoming empty, and an empty list yields an empty list.
      if (args == null)
         return null;

      java.util.List list = new java.util.LinkedList();

      java.util.Iterator iter;
      java.lang.Object o;

      o = null;

      iter = args.iterator();

      // arg1

      if ((iter.hasNext())) {
         o = iter.next();
         if (o == null)
            list.add(null);
         else {
            list.add(o);
         }
      }

      // arg2

      if (iter.hasNext()) {
         list.add(iter.next());
      }

      // arg3

      if (iter.hasNext()) {
         o = iter.next();
         // Only the third slot gets a default; a null name or visibility is passed on as null.
         if (o == null)
            list.add(new java.lang.Boolean(false));
         else
            list.add(o);
      }

      return list;
   }


   public javax.jmi.reflect.RefObject refCreateInstance(java.util.List args) {

      if (isAbstract())
         throw new javax.jmi.reflect.InvalidCallException(null, null, "Abstract class");

      if (isSingleton() && ___refInstances.size() > 0)
         throw new javax.jmi.reflect.AlreadyExistsException((javax.jmi.reflect.RefObject) ___refInstances.get(0));

      java.lang.Object instance;
      java.util.List list;

      instance = null;

      try {
         list = correctConstructorArgs(args);

         // Receives the corrected list; the MMRObject fallback below gets the caller's original
         // args instead.
         instance = (javax.jmi.reflect.RefObject) com.sap.ip.mmr.m1layer.Instantiator.getInstantiator().createInstanceByClass(___repository, this, list);

         if (instance == null) {
            // Use the default instance (from MMR)
            instance = new com.sap.ip.mmr.m1layer.MMRObject(___repository, args);
         }
      }
      catch (javax.jmi.reflect.TypeMismatchException tme) {
         // Type mismatches propagate unchanged; every other exception is wrapped in a
         // CreateException with code "2601" and this class's name.
         throw tme;
      }
      catch (java.lang.Exception e) {
         throw new com.sap.ip.mmr.foundation.CreateException("2601", new java.lang.Object[] { this.getClass().getName(), e.toString()});
      }

      if (instance == null) {

         // Builds a diagnostic text; each non-empty String argument is cut to at most 30
         // characters with " ... " appended, so "Orders" becomes "Orders ... " and a 40-character
         // name keeps its first 30.
         java.lang.String argsText = "";
         java.util.Iterator iter;
         java.lang.Object arg;

         if (args != null) {
            int index = 0;
            int len;
            for ( iter = args.iterator(); iter.hasNext(); index++) {
               arg = iter.next();
               if (arg != null && arg instanceof java.lang.String) {
                  len = ((java.lang.String) arg).length();
                  if (len > 30)
                     len = 30;

                  // Truncate strings to at most 30 characters

                  if (len > 0)
                     arg = ((java.lang.String) arg).substring(0, len)+" ... ";
               }
               argsText = argsText+" "+index+": ["+arg.getClass().getName()+"] = "+arg;
            }
         }
         throw new com.sap.ip.mmr.foundation.CreateException("2601", new java.lang.Object[] { this.getClass().getName(), argsText});
      }

      // The new object inherits this proxy's qualified name, package name and package, and records
      // this proxy as its instantiator, which get___ListOfInstantiators later walks.
      if (instance instanceof IMMRObject) {
         ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___Instantiator( (IMMRObject) this);

         ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedName(this.get___QualifiedName());
         ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___QualifiedNameImmediatePackage(this.get___QualifiedNameImmediatePackage());
         ((com.sap.ip.mmr.m1layer.IMMRObject) instance).set___ImmediatePackage(this.get___ImmediatePackage());

      }

      // The local record comes first, then the repository insert, so refAllOfClass lists the
      // instance even if insertM1 throws.
      this.___refInstances.add(instance);

      list = new java.util.LinkedList();
      list.add(instance);
      this.___repository.insertM1(list);

      return (javax.jmi.reflect.RefObject) instance;
   }


   public java.util.Collection refAllOfType() {

      java.util.LinkedList list;

      list = new java.util.LinkedList();

      javax.jmi.reflect.RefPackage root;
      root = this.___repository.getTopLevelPackageM1();

      com.sap.ip.mmr.m2layer.model.MofClassImpl mo;
      // The cast assumes the repository returns its own MOF class implementation for the metaclass
      // name.
      mo = (com.sap.ip.mmr.m2layer.model.MofClassImpl) refMetaObject();

      java.util.Collection col;
      col = mo.allSubtypes();
      // The metaclass itself is added to its subtypes, so instances of NamedColumnSet and of every
      // subtype are collected.
      col.add(mo);

      javax.jmi.reflect.RefClass rc;
      java.util.Iterator iter;

      iter = col.iterator();

      javax.jmi.model.ModelElement element;
      java.util.Collection c;

      while (iter.hasNext()) {
         element = (javax.jmi.model.ModelElement) iter.next();

         // Each type's class proxy is found under its encoded qualified name in the top-level M1
         // package; proxies that return null contribute nothing.
         rc = root.refClass(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(element.getQualifiedName()));

         c = rc.refAllOfClass();
         if (c != null) {
            list.addAll(c);
         }
      }

      // Wraps a freshly filled list, so the result is a snapshot that later creations or deletions
      // do not change.
      return java.util.Collections.unmodifiableCollection(list);
   }
   public java.util.Collection refAllOfClass() {

      // A read-only live view: instances added by refCreateInstance or removed by the delete
      // methods show up in it immediately.
      return java.util.Collections.unmodifiableCollection(this.___refInstances);
   }
   public javax.jmi.reflect.RefStruct refCreateStruct(javax.jmi.reflect.RefObject struct, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {

      // Only Classifier objects resolve to a struct name; anything else raises
      // InvalidCallException.
      if (struct instanceof javax.jmi.model.Classifier)
         return refCreateStruct(((javax.jmi.model.Classifier) struct).getName(), params);
      else
         throw new javax.jmi.reflect.InvalidCallException(struct, null, "refCreateStruct()");
   }
   public javax.jmi.reflect.RefStruct refCreateStruct(java.lang.String structName, java.util.List params) throws javax.jmi.reflect.TypeMismatchException {

   java.lang.String qualifiedStructName = structName;
   // A dot after the first character marks an already qualified name; otherwise the name is
   // prefixed with this proxy's qualified name, so "Point" under "X.Y" becomes "X.Y.Point". A
   // leading dot counts as unqualified.
   if (structName.indexOf('.') > 0) {
      qualifiedStructName = structName;
   }
   else {
      qualifiedStructName = this.___qualifiedName+'.'+structName;
   }

   return this.___repository.refCreateStructM1(qualifiedStructName, params);
   }
   public javax.jmi.reflect.RefEnum refGetEnum(javax.jmi.reflect.RefObject object, java.lang.String name) {

      // An EnumerationType supplies its own name; any other object is resolved through its
      // metaclass name, and null is returned when that metaclass is not a ModelElement.
      if (object instanceof  javax.jmi.model.EnumerationType)
         return refGetEnum( ((javax.jmi.model.EnumerationType) object).getName(), name);

      javax.jmi.reflect.RefObject mo = object.refMetaObject();

      if ((mo != null) && (mo instanceof javax.jmi.model.ModelElement)) {
         java.lang.String nameEnum = ((javax.jmi.model.ModelElement) mo).getName();

         return refGetEnum(nameEnum, name);
      }
      else {
         return null;
      }
   }
   public javax.jmi.reflect.RefEnum refGetEnum(java.lang.String enumName, java.lang.String name) {
   // The enum name is qualified with this proxy's qualified name, and the new enum is inserted
   // into the repository on every call.
   com.sap.ip.mmr.m1layer.RefEnumImpl impl = new com.sap.ip.mmr.m1layer.RefEnumImpl(this.___qualifiedName+"."+enumName, name);

   if (impl != null) {
      java.util.List list = new java.util.LinkedList();
      list.add(impl);
      this.___repository.insertM1(list);
   }
      return impl;
   }

   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      return null;
   }




   public void deleteInstance(javax.jmi.reflect.RefBaseObject rbo) {
      java.util.Collection objects = new java.util.ArrayList(1);
      objects.add(rbo);
      // The repository delete runs before the local removal, so a failing deleteM1 leaves the
      // instance listed here.
      this.___repository.deleteM1(objects);

      this.___refInstances.remove(rbo);
   }


   public void deleteInstances() {
      // The collection passed is the live view of ___refInstances, so the list must be cleared
      // only after deleteM1 returns; clearing first would hand the repository an empty collection.
      this.___repository.deleteM1(refAllOfClass());

      this.___refInstances.clear();
   }


   /**
    * Filled lazily by the ___location initializer; it has no initializer of its own, so it is
    * still null when that initializer runs.
    */
   static Class refBaseObjectClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch(ClassNotFoundException e) {
         // Rethrown as an Error because a checked exception cannot escape the static field
         // initializer that calls this method.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }



}
