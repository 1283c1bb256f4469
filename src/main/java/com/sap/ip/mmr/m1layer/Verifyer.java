/*
 * Checks the multiplicity constraints of a JMI reflective object against its meta object and
 * gathers every violation as an exception object instead of throwing it. The public entry point
 * creates one empty list and hands it to the private worker. The worker appends to that same list
 * and, when deep verification is on, calls itself for contained packages, classes, associations,
 * instances and links, so all findings end up in one collection. Each call checks, in order, the
 * bookkeeping fields of IMMRObject instances, the meta object, the instance-level features of a
 * RefObject, the classifier-level features of a RefClass, and then the contents. The caller gets
 * the list back, or null when it stayed empty.
 */
package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.JmiVerifyException;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import javax.jmi.model.Attribute;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Reference;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.model.VisibilityKindEnum;
import javax.jmi.reflect.ConstraintViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.TypeMismatchException;

/**
 * Verifyer can be used to check the multiplicity constraints
 * for a ModelElement
 */
public class Verifyer {

    /**
     * Log location used only when reading a single-valued reference fails with an
     * InvalidCallException.
     */
    protected static final Location location = Utilities.getUtilities().getLocation(Verifyer.class);

    /** Only use static method createVerifyer to instanciate */
    private Verifyer() {
        super();
    }
    
    /** Create a new Verifyer instance.
     */
    public static Verifyer createVerifyer() {
        // The verifyer has only static fields and no per-instance state, so one instance can check
        // any number of objects and separate instances behave alike.
        return new Verifyer();
    }

    /** Verify that all constraints (only multiplicity constraints)
     *  of the refBaseObject rbo are fulfilled.
     *  If not, return a collection of the exceptions describing the violations.
     *  If all constraints are fulfilled, null is returned.
     *  The parameter deepVerify specifies if contained packages, classes,
     *  associations, instances and links should be verified recursively.
     */
    public Collection refVerifyConstraints(RefBaseObject rbo, boolean deepVerify) {
        // A fresh list per top-level call keeps the results of separate calls apart; callers must
        // test for null, which stands for no violations.
        Collection exceptions = new LinkedList();
        return refVerifyConstraints(exceptions, rbo, deepVerify);
    }

    /** Verify that all constraints (only multiplicity constraints)
     *  of the refBaseObject rbo are fulfilled.
     *  If not, add the exceptions describing the violations to the collection exceptions.
     *  Returns the collection exceptions, or null if it is empty.
     *  The parameter deepVerify specifies if contained packages, classes,
     *  associations, instances and links should be verified recursively.
     */
    private Collection refVerifyConstraints(Collection exceptions, RefBaseObject rbo, boolean deepVerify) {

        // first handle reserved things
        if (rbo instanceof IMMRObject) {
            // Each missing bookkeeping value adds one JmiVerifyException with code "2602", the
            // name of the missing value and this verifyer as arguments; checking continues
            // afterwards.
            IMMRObject mmro = (IMMRObject) rbo;
            if (mmro.get___Repository() == null) {
                JmiVerifyException jve = new JmiVerifyException("2602", new Object[] {"___repository", this});
                exceptions.add(jve);
            }
            if (mmro.get___QualifiedName() == null) {
                JmiVerifyException jve = new JmiVerifyException("2602", new Object[] {"___qualifiedName", this});
                exceptions.add(jve);
            }

            // Exception for main package of the layer
            if (mmro.get___ImmediatePackage() == null
                && mmro.get___QualifiedNameImmediatePackage() == null
                && mmro.get___QualifiedName() != null
                && mmro.get___QualifiedName().compareTo(
                    "MOF_PACKAGE_M1_ROOT")
                    != 0) {
                // A missing immediate package counts only when neither the package nor its
                // qualified name is set and the object has a qualified name other than
                // MOF_PACKAGE_M1_ROOT, so the root package of the layer may stand alone. An object
                // without a qualified name is skipped here, because that was already reported just
                // above; this also keeps compareTo from being called on null.
                JmiVerifyException jve = new JmiVerifyException("2602",
                    new Object[] {"___qualifiedNameImmediatePackage", this});
                exceptions.add(jve);
            }
        }
        
        RefObject roMetaObject = rbo.refMetaObject();
        if (roMetaObject == null) {
            // A null meta object is reported here and again by the type check below, since null is
            // not an instance of ModelElement, so one cause gives two entries.
            JmiVerifyException jve = new JmiVerifyException("2602", new Object[] {"refMetaObject()", this});
            exceptions.add(jve);
        }
        
        // A non-ModelElement meta object is recorded and taken as null, so no features are
        // read below while contained elements are still verified.
        if (!(roMetaObject instanceof ModelElement)) {
            // The expected type passed is the Class of ModelElement, held in a static field that
            // is loaded once at class initialization.
            TypeMismatchException tme = new TypeMismatchException(Verifyer.modelElementClass, rbo, null);
            exceptions.add(tme);
        }
        
        ModelElement metaObject = (roMetaObject instanceof ModelElement) ? (ModelElement)roMetaObject : null; 

        if (rbo instanceof RefObject) {
            RefObject ro = (RefObject) rbo;
            // Walks everything the utilities return as content of the meta object; only Attribute
            // and Reference items are checked, and any other item is passed over.
            Iterator i = Utilities.getUtilities().getAllContent(metaObject).iterator();
            while (i.hasNext()) {
                Object o = i.next();
                if (o instanceof Attribute) {
                    Attribute a = (Attribute) o;
                    // currently only public attributes are verified
                    if (a.getVisibility().equals(VisibilityKindEnum.PUBLIC_VIS)
                        && a.getScope().equals(ScopeKindEnum.INSTANCE_LEVEL)) {
                        // Exactly one value, multiplicity [1..1]: the value is read singly and a
                        // null result is an Underflow. Other bounds whose upper is 0 or 1, such as
                        // [0..1], match neither branch and are never checked.
                        if (a.getMultiplicity().getLower() == 1
                            && a.getMultiplicity().getUpper() == 1) {
                            // An exception thrown by refGetValue here is not caught, so it ends
                            // the whole verification, and the list gathered so far never reaches
                            // the caller.
                            Object value = ro.refGetValue(a.getName());
                            if (value == null) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        a,
                                        ro,
                                        "Underflow");
                                exceptions.add(cve);
                            }
                        } else if (a.getMultiplicity().getUpper() > 1 || a.getMultiplicity().getUpper() < 0) {
                            Collection c =
                                (Collection) ro.refGetValue(a.getName());
                            if (c == null
                                || c.size() < a.getMultiplicity().getLower()) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        a,
                                        ro,
                                        "Underflow");
                                exceptions.add(cve);
                            } else if (a.getMultiplicity().getUpper() >= 0 && c.size() > a.getMultiplicity().getUpper()) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        a,
                                        ro,
                                        "Overflow");
                                exceptions.add(cve);
                            }
                        }
                    }
                } else if (o instanceof Reference) {
                    Reference r = (Reference) o;
                    // currently only public references are verified
                    if (r.getVisibility().equals(VisibilityKindEnum.PUBLIC_VIS)
                        && r.getScope().equals(ScopeKindEnum.INSTANCE_LEVEL)) {
                        if (r.getMultiplicity().getLower() == 1
                            && r.getMultiplicity().getUpper() == 1) {
                            Object value = null;
                            // Unlike for attributes, a failed read of a single-valued reference is
                            // logged and the value stays null. It is therefore recorded as an
                            // Underflow, and verification goes on.
                            try {
                                value = ro.refGetValue(r.getName());
                            } catch (InvalidCallException e) {
                                Repository.category.errorT(location, e.toString());
                            }
                            if (value == null) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        r,
                                        ro,
                                        "Underflow");
                                exceptions.add(cve);
                            }
                        } else if (r.getMultiplicity().getUpper() > 1 || r.getMultiplicity().getUpper() < 0) {
                            // The multi-valued read has no such guard, so an exception here
                            // propagates to the caller.
                            Collection c =
                                (Collection) ro.refGetValue(r.getName());
                            if (c == null
                                || c.size() < r.getMultiplicity().getLower()) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        r,
                                        ro,
                                        "Underflow");
                                exceptions.add(cve);
                            } else if (r.getMultiplicity().getUpper() >= 0
                                && c.size() > r.getMultiplicity().getUpper()) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        r,
                                        ro,
                                        "Overflow");
                                exceptions.add(cve);
                            }
                        }
                    }
                }
            }
        }
        // Classifier-level features belong to the class proxy itself, so they are read from the
        // RefClass rather than from an instance. The same multiplicity rules apply as for the
        // instance-level features above.
        if (rbo instanceof RefClass) {
            RefClass rc = (RefClass) rbo;
            Iterator i = Utilities.getUtilities().getAllContent(metaObject).iterator();
            while (i.hasNext()) {
                Object o = i.next();
                if (o instanceof Attribute) {
                    Attribute a = (Attribute) o;
                    // currently only public attributes are verified
                    if (a.getVisibility().equals(VisibilityKindEnum.PUBLIC_VIS)
                        && a.getScope().equals(ScopeKindEnum.CLASSIFIER_LEVEL)) {
                        if (a.getMultiplicity().getLower() == 1
                            && a.getMultiplicity().getUpper() == 1) {
                            Object value = rc.refGetValue(a.getName());
                            if (value == null) {
                                // No instance exists for a classifier-level value, so null is
                                // passed as the object of every violation in this block.
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        a,
                                        null,
                                        "Underflow");
                                exceptions.add(cve);
                            }
                        } else if (a.getMultiplicity().getUpper() > 1 || a.getMultiplicity().getUpper() < 0) {
                            Collection c =
                                (Collection) rc.refGetValue(a.getName());
                            if (c == null
                                || c.size() < a.getMultiplicity().getLower()) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        a,
                                        null,
                                        "Underflow");
                                exceptions.add(cve);
                            } else if (a.getMultiplicity().getUpper() >= 0 && c.size() > a.getMultiplicity().getUpper()) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        a,
                                        null,
                                        "Overflow");
                                exceptions.add(cve);
                            }
                        }
                    }
                } else if (o instanceof Reference) {
                    Reference r = (Reference) o;
                    // currently only public references are verified
                    if (r.getVisibility().equals(VisibilityKindEnum.PUBLIC_VIS)
                        && r.getScope().equals(ScopeKindEnum.CLASSIFIER_LEVEL)) {
                        if (r.getMultiplicity().getLower() == 1
                            && r.getMultiplicity().getUpper() == 1) {
                            Object value = rc.refGetValue(r.getName());
                            if (value == null) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        r,
                                        null,
                                        "Underflow");
                                exceptions.add(cve);
                            }
                        } else if (r.getMultiplicity().getUpper() > 1 || r.getMultiplicity().getUpper() < 0) {
                            Collection c =
                                (Collection) rc.refGetValue(r.getName());
                            if (c == null
                                || c.size() < r.getMultiplicity().getLower()) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        r,
                                        null,
                                        "Underflow");
                                exceptions.add(cve);
                            } else if (r.getMultiplicity().getUpper() >= 0
                                && c.size() > r.getMultiplicity().getUpper()) {
                                ConstraintViolationException cve =
                                    new ConstraintViolationException(
                                        r,
                                        null,
                                        "Overflow");
                                exceptions.add(cve);
                            }
                        }
                    }
                }
            }
        }

        // Deep verification reuses the shared list, so nested calls only append, and their return
        // values are ignored.
        if (deepVerify) {
            // A package expands to its nested packages, classes and associations, in that order.
            // Each is verified with the same deepVerify flag, so the recursion goes down the whole
            // containment tree.
            if (rbo instanceof RefPackage) {
                Collection c = new LinkedList();
                c.addAll(((RefPackage) rbo).refAllPackages());
                c.addAll(((RefPackage) rbo).refAllClasses());
                c.addAll(((RefPackage) rbo).refAllAssociations());
                Iterator i = c.iterator();
                while (i.hasNext()) {
                    Object o = i.next();
                    // Items that are not RefBaseObject instances are skipped without a report.
                    if (o instanceof RefBaseObject) {
                        refVerifyConstraints(
                            exceptions,
                            (RefBaseObject) o,
                            deepVerify);
                    }
                }
            } else if (rbo instanceof RefClass) {
                Collection c = new LinkedList();
                // A class proxy expands to all its instances, and each is then checked for its
                // instance-level features.
                c.addAll(((RefClass) rbo).refAllOfClass());
                Iterator i = c.iterator();
                while (i.hasNext()) {
                    Object o = i.next();
                    if (o instanceof RefBaseObject) {
                        refVerifyConstraints(
                            exceptions,
                            (RefBaseObject) o,
                            deepVerify);
                    }
                }
            } else if (rbo instanceof RefAssociation) {
                Collection c = new LinkedList();
                // An association expands to its links, which are passed on only if they are
                // RefBaseObject instances.
                c.addAll(((RefAssociation) rbo).refAllLinks());
                Iterator i = c.iterator();
                while (i.hasNext()) {
                    Object o = i.next();
                    if (o instanceof RefBaseObject) {
                        refVerifyConstraints(
                            exceptions,
                            (RefBaseObject) o,
                            deepVerify);
                    }
                }
            }
        }
        // Only the outermost call's return value reaches the caller; null means that no violation
        // was found anywhere in the checked tree.
        if (exceptions.size() > 0) {
            return exceptions;
        } else {
            return null;
        }
    }

     /**
      * Turns a missing class into a NoClassDefFoundError. Because that is an Error, the failure
      * shows during class initialization rather than as a checked exception, which the static
      * initializer could not throw.
      */
     static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
     }

    /**
     * Initialized when the class is loaded; the type check in the worker uses it as the expected
     * type of each TypeMismatchException.
     */
    static final Class modelElementClass = loadClass("javax.jmi.model.ModelElement");
}
