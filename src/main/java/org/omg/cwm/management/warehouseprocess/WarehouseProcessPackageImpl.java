/*
 * Acts as the reflective JMI package object for the CWM WarehouseProcess metamodel package, backed
 * by an MMR repository. The typed getters call refPackage, refClass or refAssociation with a
 * simple name. Those lookups first run initialize, which builds three lists of name and
 * qualified-name entries whose instance slots start empty. The first lookup of an entry fetches
 * the instance from the repository, links it to this package through initInstance and caches it in
 * the entry. Names not found locally are passed to nested packages whose qualified name is a
 * prefix of the requested name. The repository must be set, through the constructor,
 * set___Repository or ___copy, before any lookup, and equality and hashing use the MOF id.
 */
package org.omg.cwm.management.warehouseprocess;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.m1layer.IMMRAssociation;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefPackageImpl;
import com.sap.ip.mmr.m2layer.model.RefAssociationImpl;

import java.io.Serializable;

import javax.jmi.model.Classifier;
import javax.jmi.model.EnumerationType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofPackage;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;

/**
 * Besides the lookups, the class carries the MOF identity, the change state and the bookkeeping
 * attributes that the repository reads and writes through the IMMRObject accessors.
 */
public class WarehouseProcessPackageImpl implements Serializable, IMMRObject, WarehouseProcessPackage {

   static final long serialVersionUID = 453757338L;
   /**
    * Logging location, taken for the RefBaseObject class, used when refPackage(RefObject) writes
    * an error trace before throwing.
    */
   protected static final com.sap.tc.logging.Location ___location = com.sap.ip.mmr.foundation.Utilities.getUtilities().getLocation(javax.jmi.reflect.RefBaseObject.class);
   /**
    * Leaves ___repository and ___mofId unset, so the caller must supply both (or call ___copy)
    * before lookups, equals or hashCode, which all rely on them.
    */
   public WarehouseProcessPackageImpl() {
   }

   /**
    * Each object built this way gets a fresh MOF id from the repository, and that id becomes its
    * identity for equals and hashCode.
    */
   public WarehouseProcessPackageImpl(com.sap.ip.mmr.IRepository repository) {
      ___repository = repository;
      ___mofId = com.sap.ip.mmr.Repository.createMofId();
   }

   /**
    * Each package getter resolves a simple name through refPackage(String) and casts the result,
    * so an object of another type from the repository would fail here with ClassCastException.
    */
   public org.omg.cwm.objectmodel.core.CorePackage getCore() {
      return (org.omg.cwm.objectmodel.core.CorePackage)refPackage("Core");
   }

   public org.omg.cwm.analysis.transformation.TransformationPackage getTransformation() {
      return (org.omg.cwm.analysis.transformation.TransformationPackage)refPackage("Transformation");
   }

   public org.omg.cwm.objectmodel.behavioral.BehavioralPackage getBehavioral() {
      return (org.omg.cwm.objectmodel.behavioral.BehavioralPackage)refPackage("Behavioral");
   }

   public org.omg.cwm.management.warehouseprocess.datatype.DataTypePackage getDataType() {
      return (org.omg.cwm.management.warehouseprocess.datatype.DataTypePackage)refPackage("DataType");
   }

   public org.omg.cwm.management.warehouseprocess.events.EventsPackage getEvents() {
      return (org.omg.cwm.management.warehouseprocess.events.EventsPackage)refPackage("Events");
   }

   /**
    * Class getters resolve through refClass(String), which throws InvalidNameException rather than
    * returning null when nothing matches.
    */
   public org.omg.cwm.management.warehouseprocess.WarehouseProcessClass getWarehouseProcess() {
      return (org.omg.cwm.management.warehouseprocess.WarehouseProcessClass)refClass("WarehouseProcess");
   }

   public org.omg.cwm.management.warehouseprocess.WarehouseStepClass getWarehouseStep() {
      return (org.omg.cwm.management.warehouseprocess.WarehouseStepClass)refClass("WarehouseStep");
   }

   public org.omg.cwm.management.warehouseprocess.ProcessPackageClass getProcessPackage() {
      return (org.omg.cwm.management.warehouseprocess.ProcessPackageClass)refClass("ProcessPackage");
   }

   public org.omg.cwm.management.warehouseprocess.WarehouseActivityClass getWarehouseActivity() {
      return (org.omg.cwm.management.warehouseprocess.WarehouseActivityClass)refClass("WarehouseActivity");
   }

   /**
    * Association getters resolve through refAssociation(String), which also binds the association
    * to the top-level associations container on each call.
    */
   public org.omg.cwm.management.warehouseprocess.EventUsesCustomCalendar getEventUsesCustomCalendar() {
      return (org.omg.cwm.management.warehouseprocess.EventUsesCustomCalendar)refAssociation("EventUsesCustomCalendar");
   }

   public org.omg.cwm.management.warehouseprocess.Event getEvent() {
      return (org.omg.cwm.management.warehouseprocess.Event)refAssociation("Event");
   }

   public org.omg.cwm.management.warehouseprocess.TriggeringProcess getTriggeringProcess() {
      return (org.omg.cwm.management.warehouseprocess.TriggeringProcess)refAssociation("TriggeringProcess");
   }

   public org.omg.cwm.management.warehouseprocess.WarehouseStepRunsTransformationStep getWarehouseStepRunsTransformationStep() {
      return (org.omg.cwm.management.warehouseprocess.WarehouseStepRunsTransformationStep)refAssociation("WarehouseStepRunsTransformationStep");
   }

   public org.omg.cwm.management.warehouseprocess.WarehouseActivityStep getWarehouseActivityStep() {
      return (org.omg.cwm.management.warehouseprocess.WarehouseActivityStep)refAssociation("WarehouseActivityStep");
   }

   public org.omg.cwm.management.warehouseprocess.WarehouseActivityRunsTransformationActivity getWarehouseActivityRunsTransformationActivity() {
      return (org.omg.cwm.management.warehouseprocess.WarehouseActivityRunsTransformationActivity)refAssociation("WarehouseActivityRunsTransformationActivity");
   }

   public String toString() {
      // Produces "qualifiedName::mofId (Object.toString()) ", for example "a.b::42 (pkg.Impl@1f) "
      // when the qualified name is a.b and the id is 42.
      return new StringBuffer().append(___qualifiedName).append("::").append(___mofId).append(" (").append(super.toString()).append(") ").toString();
   }

   public javax.jmi.reflect.RefObject refMetaObject() {
      // The metaobject is looked up by its fixed qualified name on every call and is not cached in
      // ___metaObject.
      return ___repository.selectM2ByName("org.omg.cwm.management.WarehouseProcess", false);
   }

   /**
    * Returns null for a package placed directly under the M1 root sentinel, so callers treat such
    * a package as top level.
    */
   public javax.jmi.reflect.RefPackage refImmediatePackage() {
      if (___immediatePackage != null) {
         // ___copy can store the root package unfiltered, so the sentinel is checked again here.
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)___immediatePackage).get___QualifiedName())) {
            return null;
         }
      } 
      else if (___qualifiedNameImmediatePackage != null && ___qualifiedNameImmediatePackage.compareTo("MOF_PACKAGE_M1_ROOT") != 0) {
         // Resolved through the repository's top-level M1 package on the first call and cached. It
         // stays null when the stored qualified name is null or names the root.
         ___immediatePackage = ___repository.getTopLevelPackageM1().refPackage(___qualifiedNameImmediatePackage);
      }
      return ___immediatePackage;
   }

   /**
    * Walks up the parent chain recursively and returns this package when it has no parent or its
    * parent is the M1 root.
    */
   public javax.jmi.reflect.RefPackage refOutermostPackage() {
      javax.jmi.reflect.RefPackage rp = refImmediatePackage();
      if (rp == null) {
         return this;
      } 
      else {
         if ("MOF_PACKAGE_M1_ROOT".equals(((IMMRObject)rp).get___QualifiedName())) {
            return this;
         }
         if (rp != null && rp.equals(this) == false) {
            // If the parent reports no outermost package, the parent itself is returned as the
            // outermost.
            javax.jmi.reflect.RefPackage rp_ = rp.refOutermostPackage();
            if (rp_ != null) {
               rp = rp_;
            }
         }
      }
      return rp;
   }

   public String refMofId() {
      return ___mofId;
   }

   public java.util.Collection refVerifyConstraints(boolean deepVerify) {
      // A new verifier is created on every call, and deepVerify is passed through unchanged.
      com.sap.ip.mmr.m1layer.Verifyer v = com.sap.ip.mmr.m1layer.Verifyer.createVerifyer();
      return v.refVerifyConstraints(this, deepVerify);
   }

   public com.sap.ip.mmr.IRepository get___Repository() {
      return ___repository;
   }

   public void set___Repository(com.sap.ip.mmr.IRepository repository) {
      ___repository = repository;
   }

   /**
    * Identity is the MOF id alone: any RefBaseObject with the same id compares equal, as does a
    * String holding that id. Any other object gives null here and compares unequal.
    */
   public boolean equals(Object other) {
      String otherMofId = null;

      if (other instanceof javax.jmi.reflect.RefBaseObject) {
         otherMofId = ((javax.jmi.reflect.RefBaseObject)other).refMofId();
      } else {
         if (other instanceof String) {
            otherMofId = (String)other;
         }
      }

      return ___mofId.equals(otherMofId);
   }

   /**
    * Hashes the same MOF id that equals compares, so equal objects share a hash code.
    */
   public int hashCode() {
      return ___mofId.hashCode();
   }

   public boolean is___Changed() {
      return ___state == com.sap.ip.mmr.StateEnum.STATE_CHANGED;
   }

   public boolean is___New() {
      return ___state == com.sap.ip.mmr.StateEnum.STATE_NEW;
   }

   public com.sap.ip.mmr.StateEnum get___State() {
      return ___state;
   }

   public void set___State(com.sap.ip.mmr.StateEnum state) {
      // The stored state is whatever StateEnum.changeState returns for the current and requested
      // pair, so the requested state may not be stored as given.
      ___state = com.sap.ip.mmr.StateEnum.changeState(___state, state);
   }

   public String get___GeneratorVersion() {
      return "1.1.1";
   }

   /**
    * The bookkeeping attributes below are stored and returned as plain strings or ints, without
    * checks.
    */
   public void set___CreatedAt(String createdAt) {
      ___createdAt = createdAt;
   }

   public String get___CreatedAt() {
      return ___createdAt;
   }

   public void set___CreatedBy(String createdBy) {
      ___createdBy = createdBy;
   }

   public String get___CreatedBy() {
      return ___createdBy;
   }

   public void set___LastChangedAt(String lastChangedAt) {
      ___lastChangedAt = lastChangedAt;
   }

   public String get___LastChangedAt() {
      return ___lastChangedAt;
   }

   public void set___LastChangedBy(String lastChangedBy) {
      ___lastChangedBy = lastChangedBy;
   }

   public String get___LastChangedBy() {
      return ___lastChangedBy;
   }

   public void set___Release(String release) {
      ___release = release;
   }

   public String get___Release() {
      return ___release;
   }

   public void set___Deprecated(int deprecated) {
      ___deprecated = deprecated;
   }

   public int get___Deprecated() {
      return ___deprecated;
   }

   /**
    * Stored in ___composite, which ___copy resets to null.
    */
   public void set___ImmediateComposite(javax.jmi.reflect.RefFeatured feature) {
      ___composite = feature;
   }

   /**
    * Copies identity, naming, parent and bookkeeping from another repository object. The composite
    * is cleared, and the state, instantiator and cached lookup lists keep their current values.
    */
   public void ___copy(com.sap.ip.mmr.m1layer.IMMRObject o) {
      ___mofId = o.get___MofId();
      ___repository = o.get___Repository();
      ___qualifiedName = o.get___QualifiedName();
      ___qualifiedNameImmediatePackage = o.get___QualifiedNameImmediatePackage();
      ___immediatePackage = o.get___ImmediatePackage();
      ___composite = null;
      ___createdAt = o.get___CreatedAt();
      ___createdBy = o.get___CreatedBy();
      ___lastChangedAt = o.get___LastChangedAt();
      ___lastChangedBy = o.get___LastChangedBy();
      ___release = o.get___Release();
      ___deprecated = o.get___Deprecated();
   }

   public String get___MofId() {
      return ___mofId;
   }

   public void set___MofId(String mofId) {
      ___mofId = mofId;
   }

   public String get___QualifiedName() {
      return ___qualifiedName;
   }

   public String get___QualifiedNameImmediatePackage() {
      return ___qualifiedNameImmediatePackage;
   }

   public javax.jmi.reflect.RefPackage get___ImmediatePackage() {
      return ___immediatePackage;
   }

   public void set___QualifiedName(String qualifiedName) {
      ___qualifiedName = qualifiedName;
   }

   public void set___QualifiedNameImmediatePackage(String qualifiedNameImmediatePackage) {
      ___qualifiedNameImmediatePackage = qualifiedNameImmediatePackage;
   }

   public void set___ImmediatePackage(javax.jmi.reflect.RefPackage immediatePackage) {
      // The M1 root is stored as null so that refImmediatePackage reports a top-level package. A
      // non-null argument must implement IMMRObject, or the cast throws ClassCastException.
      if ((immediatePackage != null) && (((IMMRObject)immediatePackage).get___QualifiedName().equals("MOF_PACKAGE_M1_ROOT"))) {
         ___immediatePackage = null;
      } 
      else {
         ___immediatePackage = immediatePackage;
      }
   }

   /**
    * Returns the instantiator chain with the farthest ancestor first. For a chain A (direct) to B
    * to C, A is added, then B and C are each inserted at the front, giving [C, B, A]. With no
    * instantiator the list is empty.
    */
   public java.util.List get___ListOfInstantiators() {
      java.util.ArrayList list = new java.util.ArrayList(1);

      for (com.sap.ip.mmr.m1layer.IMMRObject parent = get___Instantiator(); parent != null; parent = parent.get___Instantiator()) {
         if (list.size() == 0) {
            list.add(parent);
         } 
         else {
            list.add(0, parent);
         }
      }

      return list;
   }

   /**
    * Set by the parent package in initInstance when this object is first fetched through it.
    */
   public com.sap.ip.mmr.m1layer.IMMRObject get___Instantiator() {
      return ___instantiator;
   }

   public void set___Instantiator(com.sap.ip.mmr.m1layer.IMMRObject instantiator) {
      ___instantiator = instantiator;
   }

   public boolean throwsConstraintViolations() {
      return true;
   }

   public javax.jmi.reflect.RefEnum refGetEnum(String enumName, String name) {
      javax.jmi.reflect.RefEnum re = null;

      return re;
   }

   /**
    * Builds each of the three lists at most once, when it is still null, and every entry starts
    * with an empty instance slot. Lookups take the first matching entry in list order, so each
    * simple name and qualified name must be unique within its list.
    */
   private void initialize() {
      // initialization of package elements
      if (___refPackages == null) {
         ___refPackages = new java.util.LinkedList();

         // loop packages
         ___refPackages.add(new RefPackageAndName("DataType", "org.omg.cwm.management.WarehouseProcess.DataType", false, null /* org.omg.cwm.management.warehouseprocess.datatype.DataTypePackage */ ));
         ___refPackages.add(new RefPackageAndName("Events", "org.omg.cwm.management.WarehouseProcess.Events", false, null /* org.omg.cwm.management.warehouseprocess.events.EventsPackage */ ));
         // The entries flagged true name packages from other parts of the metamodel, whose
         // qualified names lie outside this package's name.
         ___refPackages.add(new RefPackageAndName("Core", "org.omg.cwm.objectmodel.Core", true, null /* org.omg.cwm.objectmodel.core.CorePackage */ ));
         ___refPackages.add(new RefPackageAndName("Transformation", "org.omg.cwm.analysis.Transformation", true, null /* org.omg.cwm.analysis.transformation.TransformationPackage */ ));
         ___refPackages.add(new RefPackageAndName("Behavioral", "org.omg.cwm.objectmodel.Behavioral", true, null /* org.omg.cwm.objectmodel.behavioral.BehavioralPackage */ ));
      }

      if (___refClasses == null) {
         // loop classes
         ___refClasses = new java.util.LinkedList();
         // The four class entries give refAllClasses exactly four elements, in this order.
         ___refClasses.add(new RefClassAndName("WarehouseProcess", "org.omg.cwm.management.WarehouseProcess.WarehouseProcess", null /* org.omg.cwm.management.warehouseprocess.WarehouseProcessClass */ ));
         ___refClasses.add(new RefClassAndName("WarehouseStep", "org.omg.cwm.management.WarehouseProcess.WarehouseStep", null /* org.omg.cwm.management.warehouseprocess.WarehouseStepClass */ ));
         ___refClasses.add(new RefClassAndName("ProcessPackage", "org.omg.cwm.management.WarehouseProcess.ProcessPackage", null /* org.omg.cwm.management.warehouseprocess.ProcessPackageClass */ ));
         ___refClasses.add(new RefClassAndName("WarehouseActivity", "org.omg.cwm.management.WarehouseProcess.WarehouseActivity", null /* org.omg.cwm.management.warehouseprocess.WarehouseActivityClass */ ));
      }
      if (___refAssociations == null) {
         // loop associations
         ___refAssociations = new java.util.LinkedList();
         // The six association entries give refAllAssociations exactly six elements, in this
         // order.
         ___refAssociations.add(new RefAssociationAndName("EventUsesCustomCalendar", "org.omg.cwm.management.WarehouseProcess.EventUsesCustomCalendar", null /* org.omg.cwm.management.warehouseprocess.EventUsesCustomCalendar */ ));
         ___refAssociations.add(new RefAssociationAndName("Event", "org.omg.cwm.management.WarehouseProcess.Event", null /* org.omg.cwm.management.warehouseprocess.Event */ ));
         ___refAssociations.add(new RefAssociationAndName("TriggeringProcess", "org.omg.cwm.management.WarehouseProcess.TriggeringProcess", null /* org.omg.cwm.management.warehouseprocess.TriggeringProcess */ ));
         ___refAssociations.add(new RefAssociationAndName("WarehouseStepRunsTransformationStep", "org.omg.cwm.management.WarehouseProcess.WarehouseStepRunsTransformationStep", null /* org.omg.cwm.management.warehouseprocess.WarehouseStepRunsTransformationStep */ ));
         ___refAssociations.add(new RefAssociationAndName("WarehouseActivityStep", "org.omg.cwm.management.WarehouseProcess.WarehouseActivityStep", null /* org.omg.cwm.management.warehouseprocess.WarehouseActivityStep */ ));
         ___refAssociations.add(new RefAssociationAndName("WarehouseActivityRunsTransformationActivity", "org.omg.cwm.management.WarehouseProcess.WarehouseActivityRunsTransformationActivity", null /* org.omg.cwm.management.warehouseprocess.WarehouseActivityRunsTransformationActivity */ ));
      }
   }

   /**
    * Only Classifier metaobjects are accepted, and they are resolved by their simple name. A
    * qualified name therefore cannot be used through this overload.
    */
   public javax.jmi.reflect.RefClass refClass(javax.jmi.reflect.RefObject type) {
      if (type instanceof javax.jmi.model.Classifier) {
         return refClass(((javax.jmi.model.Classifier)type).getName());
      } 
      else {
         throw new javax.jmi.reflect.InvalidCallException(type, null, "refClass()");
      }
   }

   /**
    * Resolves a class proxy in four steps: match this package's entries, fetch from the repository
    * on first use, look in nested packages by name prefix, and throw InvalidNameException if all
    * of these fail.
    */
   public javax.jmi.reflect.RefClass refClass(String typeName) {
      initialize();
      if (typeName == null) {
         throw new javax.jmi.reflect.InvalidCallException(typeName, null, "refClass()");
      }

      javax.jmi.reflect.RefClass rc = null;
      RefClassAndName rcan = null;

      // A dot after the first character marks a qualified name such as
      // org.omg.cwm.management.WarehouseProcess.WarehouseStep, which is matched against
      // qualifiedName. A plain WarehouseStep, or a name that begins with a dot, is matched against
      // name.
      if (typeName.indexOf('.') > 0) {
         // the name is a QualifiedName => compare to qualified names of refClasses
         java.util.Iterator i = ___refClasses.iterator();
         while (i.hasNext() && rcan == null) {
            RefClassAndName rcanTemp = (RefClassAndName)i.next();

            if (typeName.equals(rcanTemp.qualifiedName)) {
               rcan = rcanTemp;
            }
         }
      } 
      else {
         // the name is a Name => compare to names of refClasses
         java.util.Iterator i = ___refClasses.iterator();
         while (i.hasNext() && rcan == null) {
            RefClassAndName rcanTemp = (RefClassAndName)i.next();

            if (typeName.equals(rcanTemp.name)) {
               rcan = rcanTemp;
            }
         }
      }

      if (rcan != null) {
         if (rcan.refClass == null) {
            // The fetched proxy is cached in its entry, so later calls skip the repository. If the
            // repository returns null, the slot stays empty and the next call tries again.
            rcan.refClass = ___repository.refClassM1(rcan.qualifiedName);

            if (rcan.refClass != null) {
               // Linking the proxy sets this package as its immediate package and instantiator and
               // marks it NEW.
               initInstance(rcan.refClass, rcan.qualifiedName); 
            }
         }

         rc = rcan.refClass;
      }

      // Only reached when no local entry matched or the repository had no proxy for it.
      if (rc == null) {
         java.util.Iterator i = ___refPackages.iterator();

         while (i.hasNext() && rc == null) {
            RefPackageAndName rpanTemp = (RefPackageAndName)i.next();

            // indexOf(...) == 0 is a prefix test. A name like
            // org.omg.cwm.management.WarehouseProcess.Events.X starts with the Events entry's
            // qualified name, so the search goes to that nested package. A simple name has no dot
            // and cannot match any of these dotted prefixes.
            if (typeName.indexOf(rpanTemp.qualifiedName) == 0) {
               // typeName is a qualified Name => the requested refClass is a descendant of rpan !!!
               // the descendants belong to the repertoire of rpan !!!
               getRefPackage(rpanTemp);
               javax.jmi.reflect.RefClass rcTemp = rpanTemp.refPackage.refClass(typeName);
  
               if (rcTemp != null) {
                  rc = rcTemp;
               }
            }
         }
      }

      if (rc == null) {
         // Reaching this point means neither this package nor any matching nested package produced
         // a class.
         throw new javax.jmi.reflect.InvalidNameException(typeName, null);
      }
 
      return rc;
   }

   /**
    * Links a freshly fetched proxy to this package: parent, names, instantiator, repository and
    * NEW state. Objects that do not implement IMMRObject, including null, are left unchanged.
    */
   private void initInstance(Object instance, String qualifiedName) {
      if (instance != null && instance instanceof IMMRObject) {
         IMMRObject mmro = (IMMRObject)instance;

         mmro.set___ImmediatePackage(this);
         mmro.set___QualifiedNameImmediatePackage(___qualifiedName);
         mmro.set___QualifiedName(qualifiedName);
         mmro.set___Instantiator(this);
         mmro.set___Repository(___repository);
         mmro.set___State(com.sap.ip.mmr.StateEnum.STATE_NEW);
      }
   }

   /**
    * A ModelElement is resolved by its qualified name, which the foundation utilities encode into
    * the string form that refPackage(String) matches against.
    */
   public javax.jmi.reflect.RefPackage refPackage(javax.jmi.reflect.RefObject ro) {
      String method = "refPackage(RefObject ro)";
      RefPackage rp = null;

      if (ro instanceof javax.jmi.model.ModelElement) {
         rp = refPackage(com.sap.ip.mmr.foundation.Utilities.getUtilities().encodeQualifiedName(((javax.jmi.model.ModelElement)ro).getQualifiedName()));

         return rp;
      } 
      else {
         // error condition ==> write a trace and throw an error
         com.sap.ip.mmr.Repository.getCategory().errorT(___location,   method, com.sap.ip.mmr.foundation.MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "0000"));

         // The exception carries the rejected object, so callers can see what was passed.
         throw new javax.jmi.reflect.InvalidCallException(ro, null, "refPackage()");
      }
   }

   /**
    * Tries, in this order, this package's entries, nested packages by name prefix, and the
    * repository's top-level package for qualified names. If all of these miss, it returns a new
    * placeholder RefPackageImpl, so an unknown name yields an object rather than an exception.
    */
   public javax.jmi.reflect.RefPackage refPackage(String packageName) {
      initialize();
      if (packageName == null) {
         throw new javax.jmi.reflect.InvalidCallException(packageName, null, "refPackage()");
      }

      Object o = null;
      RefPackageAndName rpan = null;

      if (packageName.indexOf('.') > 0) {
         // the name is a QualifiedName => compare to qualified names of refPackages
         java.util.Iterator i = ___refPackages.iterator();
         while (i.hasNext() && rpan == null) {
            RefPackageAndName rpanTemp = (RefPackageAndName)i.next();

            if (packageName.equals(rpanTemp.qualifiedName)) {
               rpan = rpanTemp;
            }
         }
      } 
      else {
         // the name is a Name => compare to names of refPackages
         java.util.Iterator i = ___refPackages.iterator();
         while (i.hasNext() && rpan == null) {
            RefPackageAndName rpanTemp = (RefPackageAndName)i.next();

            if (packageName.equals(rpanTemp.name)) {
               rpan = rpanTemp;
            }
         }
      }

      if (rpan != null) {
         // getRefPackage fetches and links the package on first use and returns the cached one
         // after that.
         o = getRefPackage(rpan);
      }

      if (o == null) {
         // packageName is not found on the first level of the decomposition tree
         // we have to look in the decomposition tree
         java.util.Iterator i = ___refPackages.iterator();

         while (i.hasNext() && o == null) {
            RefPackageAndName rpanTemp = (RefPackageAndName)i.next();

            // Same prefix test as in refClass, so a deeper qualified name is handed to the nested
            // package whose name it starts with.
            if (packageName.indexOf(rpanTemp.qualifiedName) == 0) {
               // packageName is a qualified Name => the requested refPackage is a descendant of rpan !!!
               // the descendants belong to the repertoire of rpan !!!
               getRefPackage(rpanTemp);
               javax.jmi.reflect.RefPackage rpTemp = rpanTemp.refPackage.refPackage(packageName);

               if (rpTemp != null) {
                  o = rpTemp;
               }
            }
         }
      }

      // Only qualified names reach the top-level package, and never when this object is the
      // top-level package itself, so the lookup cannot send a request back to its own caller.
      if ((o == null) && packageName.indexOf('.') > 0 && this!= ___repository.getTopLevelPackageM1()) {
         // maybe it belongs to the top level repertoire
         o = ___repository.getTopLevelPackageM1().refPackage(packageName);
      }

      if (o == null) {
         // The placeholder carries only the requested qualified name and the repository. It is not
         // cached, so each call with the same unknown name builds a new object.
         o = new RefPackageImpl(___repository);
         ((RefPackageImpl)o).set___QualifiedName(packageName);

         // what about the package of this repertoire?
         javax.jmi.reflect.RefPackage ip = null;
         // The placeholder's parent is this package only when this package's metapackage is nested
         // inside another M2 package. If its container is the M2 root or the metaobject is
         // missing, the parent is left null.
         MofPackage mp = (MofPackage)refMetaObject();
         if (mp != null) {
            javax.jmi.model.Namespace container = mp.getContainer();
            // if the container is not the mofPackageRootM2 then set the repertoire of this class 
            if (container != null && container.equals(___repository.getMofPackageRootM2()) == false) {
               ip = this;
            } 
            else {
               ip = null;                           
            }
         }
         ((RefPackageImpl)o).set___ImmediatePackage(ip);
      }

      if (o == null) {
         throw new javax.jmi.reflect.InvalidNameException(packageName, null);
      }

      return (javax.jmi.reflect.RefPackage)o;
   }

   /**
    * Fetches the entry's package from the repository by qualified name on first use, links it
    * through initInstance and caches it. Imported and local entries are loaded the same way. A
    * null result stays uncached and is fetched again next time.
    */
   private javax.jmi.reflect.RefPackage getRefPackage(RefPackageAndName rpan) {
      if (rpan.refPackage == null) {
         if (rpan.imported == false) {
            rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
            initInstance(rpan.refPackage, rpan.qualifiedName);
         } 
         else {
            rpan.refPackage = ___repository.refPackageM1(rpan.qualifiedName);
            initInstance(rpan.refPackage, rpan.qualifiedName);
         }
      }

      return rpan.refPackage;
   }

   /**
    * Only MOF Association metaobjects are accepted, and they are resolved by their simple name.
    */
   public javax.jmi.reflect.RefAssociation refAssociation(javax.jmi.reflect.RefObject association) {
      if (association instanceof javax.jmi.model.Association) {
         return refAssociation(((javax.jmi.model.Association)association).getName());
      } 
      else {
         throw new javax.jmi.reflect.InvalidCallException(association, null, "refAssociation()");
      }
   }

   /**
    * Works like refClass(String): local entries are matched by name or qualified name, the proxy
    * is fetched on first use, then nested packages are searched by prefix, and
    * InvalidNameException is thrown when all of these fail.
    */
   public javax.jmi.reflect.RefAssociation refAssociation(String associationName) {
      initialize();
      if (associationName == null) {
         throw new javax.jmi.reflect.InvalidCallException(associationName, null, "refAssociation()");
      }

      javax.jmi.reflect.RefAssociation ra = null;
      RefAssociationAndName raan = null;

      if (associationName.indexOf('.') > 0) {
         // the name is a QualifiedName => compare to qualified names of refAssociations
         java.util.Iterator i = ___refAssociations.iterator();
         while (i.hasNext() && raan == null) {
            RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();

            if (associationName.equals(raanTemp.qualifiedName)) {
               raan = raanTemp;
            }
         }
      } 
      else {
         // the name is a Name => compare to names of refAssociations
         java.util.Iterator i = ___refAssociations.iterator();
         while (i.hasNext() && raan == null) {
            RefAssociationAndName raanTemp = (RefAssociationAndName)i.next();

            if (associationName.equals(raanTemp.name)) {
               raan = raanTemp;
            }
         }
      }

      if (raan != null) {

         if (raan.refAssociation == null) {
            // The proxy is cached after the first fetch, and a null result leaves the slot empty
            // so a later call tries again.
            raan.refAssociation = ___repository.refAssociationM1(raan.qualifiedName);
            if (raan.refAssociation != null) {
               initInstance(raan.refAssociation, raan.qualifiedName);
            }
         }

         ra = raan.refAssociation;

         // The binding to the associations container runs on every successful local lookup, not
         // only on the first fetch, so the proxy always uses the container current at the time of
         // the call.
         if (raan.refAssociation instanceof IMMRAssociation) {
            ((IMMRAssociation)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
         }       
         if (raan.refAssociation instanceof RefAssociationImpl) {
            ((RefAssociationImpl)raan.refAssociation).setAssociationImpl(get___AssociationsContainer());
         }
      }

      if (ra == null) {
         java.util.Iterator i = ___refPackages.iterator();

         while (i.hasNext() && ra == null) {
            RefPackageAndName rpanTemp = (RefPackageAndName)i.next();

            // Associations of nested packages are found by the same qualified-name prefix test
            // used for classes and packages.
            if (associationName.indexOf(rpanTemp.qualifiedName) == 0) {
               // associationName is a qualified Name => the requested refAssociation is a descendant of rpan !!!
               // the descendants belong to the repertoire of rpan !!!
               getRefPackage(rpanTemp);

               javax.jmi.reflect.RefAssociation raTemp = rpanTemp.refPackage.refAssociation(associationName);
               if (raTemp != null) {
                  ra = raTemp;
               }
            }
         }
      }

      // Local proxies are checked for null here as well, so a repository miss ends in
      // InvalidNameException.
      if (ra == null) {
         throw new javax.jmi.reflect.InvalidNameException(associationName, null);
      }
      return ra;
   }

   /**
    * Links are kept in the container owned by the repository's top-level M1 package, so this
    * method needs the repository to be set.
    */
   public com.sap.ip.mmr.foundation.AssociationsContainer get___AssociationsContainer() {
      return ((IMMRObject)___repository.getTopLevelPackageM1()).get___AssociationsContainer();
   }

   /**
    * Returns one element per package entry, five in all, in list order. Cached packages are used
    * directly, and the others are resolved by simple name through refPackage.
    */
   public java.util.Collection refAllPackages() {
      initialize();

      java.util.List list = new java.util.LinkedList();
      java.util.Iterator i = ___refPackages.iterator();

      while (i.hasNext()) {
         RefPackageAndName rpan = (RefPackageAndName)i.next();

         RefPackage rp = rpan.refPackage;
         if (rp == null) {
            rp = refPackage(rpan.name);
         }

         list.add(rp);
      }

      return list;
   }

   /**
    * Returns one element per class entry. Any entry that cannot be resolved makes refClass throw,
    * so this method fails instead of returning a partial list.
    */
   public java.util.Collection refAllClasses() {
      initialize();

      java.util.List list = new java.util.LinkedList();
      java.util.Iterator i = ___refClasses.iterator();

      while (i.hasNext()) {
         RefClassAndName rcan = (RefClassAndName)i.next();

         javax.jmi.reflect.RefClass rc = rcan.refClass;

         if (rc == null) {
            rc = refClass(rcan.name);
         }

         list.add(rc);
      }

      return list;
   }

   /**
    * Cached associations are added as they are, while uncached ones go through refAssociation,
    * which also binds them to the associations container.
    */
   public java.util.Collection refAllAssociations() {
      initialize();

      java.util.List list = new java.util.LinkedList();
      java.util.Iterator i = ___refAssociations.iterator();

      while (i.hasNext()) {
         RefAssociationAndName raan = (RefAssociationAndName)i.next();

         javax.jmi.reflect.RefAssociation ra = raan.refAssociation;

         if (ra == null) {
            ra = refAssociation(raan.name);
         }

         list.add(ra);
      }

      return list;
   }

   /**
    * Only Classifier metaobjects are accepted, and their simple name is qualified by the String
    * overload.
    */
   public RefStruct refCreateStruct(RefObject struct,  java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
      if( struct instanceof Classifier)
         return refCreateStruct (((Classifier)struct).getName(), params);
      else
         throw new javax.jmi.reflect.InvalidCallException( struct , null, "refCreateStruct()" );
   }

   /**
    * A name containing a dot after its first character is passed on unchanged. Otherwise it is
    * qualified with this package's name, so Foo becomes <qualifiedName>.Foo, and the repository
    * builds the struct from that name and params.
    */
   public RefStruct refCreateStruct(String structName,  java.util.List params) throws javax.jmi.reflect.TypeMismatchException {
      String sn = structName;
      if (structName.indexOf('.') > 0) {
         sn = structName;
      } 
      else {
         sn = new StringBuffer().append(___qualifiedName).append('.').append(structName).toString();
      }
      return ___repository.refCreateStructM1( sn, params);
   }

   /**
    * An EnumerationType is looked up by its own name. Any other object is looked up by the name of
    * its metaobject, and an object without a ModelElement metaobject gives null.
    */
   public RefEnum refGetEnum(RefObject object, String name) {
      if (object instanceof EnumerationType)
         return refGetEnum (((EnumerationType)object).getName(), name);
      else
         {
            RefObject mo = object.refMetaObject();
            if (mo != null && mo instanceof ModelElement)
               {
                  String nameEnum = ((ModelElement)mo).getName();
                  return refGetEnum(nameEnum, name);
               }
         }
      return null;	
   }

   /**
    * After the repository deletes this package, the three lists are left empty rather than null.
    * initialize therefore does not rebuild them, and local lookups on this object find nothing
    * afterwards.
    */
   public void refDelete() {
      ___repository.refDeleteM1(this);

      ___refPackages.clear();
      ___refClasses.clear();
      ___refAssociations.clear();
   }

   /** MOF attributes of every RefBaseObject */
   protected String ___mofId;
   /**
    * Starts as NEW and is changed only through set___State. Being transient, it is not written
    * during serialization.
    */
   protected transient com.sap.ip.mmr.StateEnum ___state = com.sap.ip.mmr.StateEnum.STATE_NEW;
   protected final String ___generatorVersion = "1.1.1";

   /** special attributes of every RefBaseObject */
   protected transient com.sap.ip.mmr.IRepository ___repository;
   protected transient javax.jmi.reflect.RefObject ___metaObject;
   protected transient javax.jmi.reflect.RefFeatured ___composite = null;

   /**
    * Followed upward by get___ListOfInstantiators to build the chain of instantiating packages.
    */
   protected transient com.sap.ip.mmr.m1layer.IMMRObject ___instantiator;

   /** OCL attributes of every RefBaseObject */
   protected String ___createdAt;
   protected String ___createdBy;
   protected String ___lastChangedAt;
   protected String ___lastChangedBy;
   protected String ___release;
   protected int ___deprecated;

   /**
    * Used in toString, as the prefix in refCreateStruct, and as the parent name that initInstance
    * gives to child proxies.
    */
   protected String ___qualifiedName;
   protected String ___qualifiedNameImmediatePackage;
   /** built lazily by refImmediatePackage() from ___qualifiedNameImmediatePackage */
   protected transient RefPackage ___immediatePackage = null;

   /** RefPackages in this repertoire */
   private transient java.util.List ___refPackages = null;
   /** RefClasses in this repertoire */
   private transient java.util.List ___refClasses = null;
   /** RefAssociations in this repertoire */
   private transient java.util.List ___refAssociations = null;

   /**
    * Lookup entry for one association, where a null refAssociation means it has not yet been
    * fetched from the repository.
    */
   private class RefAssociationAndName {
      public String name = null;
      public String qualifiedName = null;
      public javax.jmi.reflect.RefAssociation refAssociation = null;
      public RefAssociationAndName(String name, String qualifiedName, RefAssociation refAssociation) {
         this.name  = name;
         this.qualifiedName  = qualifiedName;
         this.refAssociation = refAssociation;
      }
   }

   /**
    * Lookup entry for one class proxy, filled in lazily by refClass(String).
    */
   private class RefClassAndName {
      public String name = null;
      public String qualifiedName = null;
      public javax.jmi.reflect.RefClass refClass = null;
      public RefClassAndName(String name, String qualifiedName, javax.jmi.reflect.RefClass refClass) {
         this.name  = name;
         this.qualifiedName  = qualifiedName;
         this.refClass = refClass;
      }
   }

   /**
    * Lookup entry for one nested or imported package, filled in lazily by getRefPackage.
    */
   private class RefPackageAndName {
      public String name = null;
      public String qualifiedName = null;
      /**
       * True for packages from other parts of the metamodel, which getRefPackage loads the same
       * way as local ones.
       */
      public boolean imported = false;
      public javax.jmi.reflect.RefPackage refPackage = null;
      public RefPackageAndName(String name, String qualifiedName, boolean imported, RefPackage refPackage) {
         this.name  = name;
         this.qualifiedName  = qualifiedName;
         this.imported = imported;
         this.refPackage = refPackage;
      }
   }
}
