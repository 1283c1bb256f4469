/*
 * Reflective association whose links live in an AssociationsContainer, with every call on the
 * container passing getAssociationId() to select this association's links. Before most operations
 * it lazily resolves its two association ends from its meta object, which is looked up in the
 * repository one MOF layer above its own. It then registers the ends' multiplicities and composite
 * flags with the container. Link creation checks end types, enforces the same-outermost-package
 * rule for composite associations and records the composite on the component. The container and id
 * must be set before the first link operation.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m1layer.RefBaseObjectImpl;
import com.sap.tc.logging.Location;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.AggregationKindEnum;
import javax.jmi.model.Association;
import javax.jmi.model.AssociationEnd;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.ClosureViolationException;
import javax.jmi.reflect.InvalidCallException;
import javax.jmi.reflect.InvalidNameException;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.TypeMismatchException;

public class RefAssociationImpl extends RefBaseObjectImpl
    implements RefAssociation {

    protected final static transient Location location =
        Utilities.getUtilities().getLocation(RefAssociationImpl.class);
    
    /**
     * Supplied through setAssociationImpl; every link operation dereferences it, so it must be set
     * first.
     */
    protected transient AssociationsContainer assocImpl;
    protected transient String associationId;

    /**
     * refMetaObject searches layer mofLayer + 1, so the default of 2 looks up the meta association
     * on layer 3.
     */
    protected transient int mofLayer = 2;

    /**
     * Filled by setAssociationEnds with the first and second AssociationEnd found among the meta
     * association's contained elements, in iteration order.
     */
    protected transient AssociationEnd aeFirst = null;
    protected transient AssociationEnd aeSecond = null;

    /**
     * This guard makes the resolution of the association ends run at most once if it succeeds,
     * even if the method is re-entered while it runs; a failed resolution is tried again later.
     */
    private transient boolean setAssociationEndsStarted = false;

    public RefAssociationImpl(IRepository repository) {
        super(repository);
        setQualifiedNameByClass();
    }

    public RefAssociationImpl() {
        setQualifiedNameByClass();
    }
    
    protected final void setQualifiedNameByClass() {
        // For example, "a.b.FooImpl" becomes "a.b.Foo"; the text is stripped only when "Impl" sits
        // at the very end and does not start at index 0.
        ___qualifiedName = getClass().getName();
        int n = ___qualifiedName.lastIndexOf("Impl");
        if (n > 0 && ___qualifiedName.length() == n + "Impl".length())
            ___qualifiedName = ___qualifiedName.substring(0,n);
    }

    public void setAssociationImpl(AssociationsContainer assocImpl) {
        this.assocImpl = assocImpl;
    }

    public String getAssociationId() {
        return associationId;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    private void setAssociationEnds() {
        final String method = "setAssociationEnds()";
        
        // The association ends are resolved lazily from the association's meta object.
        if (!setAssociationEndsStarted && (aeFirst == null || aeSecond == null)) { // if meta object has not been initialized yet
            setAssociationEndsStarted = true;

            // When the meta object is an Association it is cast to AssociationImpl, so it must be
            // that implementation.
            RefBaseObject assocMeta = refMetaObject();
            if (assocMeta instanceof Association) {
                AssociationImpl a = (AssociationImpl) assocMeta;

                // Contained elements are read through the model package's Contains association;
                // only AssociationEnd entries count, and the loop stops once two are found, so any
                // further ends are ignored.
                Iterator iter = a.getModelPackage().getContains().
                    getContainedElement(a).iterator();
                while (iter.hasNext() && (aeFirst == null || aeSecond == null)) {
                    Object o = iter.next();
                    if (o instanceof AssociationEnd) {
                        if (aeFirst == null) {
                            aeFirst = (AssociationEnd) o;
                        } else if (aeSecond == null) {
                            aeSecond = (AssociationEnd) o;
                        }
                    }
                }
            }


            // log if the association ends were not found
            if (aeFirst == null || aeSecond == null) {
                // The error is logged and the resolution is left to be tried again from the start
                // on a later call.
                Repository.getCategory().errorT(location, method,
                    MMRResourceAccessor.getInstance().getMessageText(___repository.getConnection(), "2616"),
                    new Object[] { aeFirst, aeSecond, associationId, this });
                aeFirst = null;
                aeSecond = null;
                setAssociationEndsStarted = false;
                return;
            }

            // Reached only on success, with the guard left true, so the container receives this
            // end information only once per instance; for example, a first end with COMPOSITE
            // aggregation and a second with NONE registers true and false.
            assocImpl.addAssociationEndInfo(associationId,
                                            aeFirst.getMultiplicity(),
                                            aeSecond.getMultiplicity(),
                                            AggregationKindEnum.COMPOSITE
                                            .equals(aeFirst.getAggregation()),
                                            AggregationKindEnum.COMPOSITE
                                            .equals(aeSecond.getAggregation()));
        }
    }

    public int getMofLayer() {
        return mofLayer;
    }

    public void setMofLayer(int mofLayer) {
        this.mofLayer = mofLayer;
    }

    /**
     * Delegates directly without resolving the association ends.
     */
    public java.util.Collection refAllLinks() {
        return assocImpl.refAllLinks(getAssociationId());
    }

    /**
     * Both ends must be ModelElement instances; modelElementClass is loaded on the first mismatch
     * and cached in the static field.
     */
    public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
        if (!(firstEnd instanceof ModelElement))
            throw new TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("javax.jmi.model.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
        if (!(secondEnd instanceof ModelElement))
            throw new TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("javax.jmi.model.ModelElement")) : modelElementClass, secondEnd, secondEnd.refMetaObject());

        setAssociationEnds();
        return assocImpl.refLinkExists(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * queryEnd must equal one of the resolved ends; the query is then routed by that end's name
     * through the String overload.
     */
    public java.util.Collection refQuery(RefObject queryEnd,
                                         RefObject queryObject) {
        setAssociationEnds();
        if (!aeFirst.equals(queryEnd) && !aeSecond.equals(queryEnd))
            throw new InvalidCallException(queryEnd, queryEnd.refMetaObject());
        return refQuery(((AssociationEnd) queryEnd).getName(), queryObject);
    }

    /**
     * The name is tested against the first end before the second, so if both ends share a name the
     * first end always wins; an unknown name throws InvalidNameException.
     */
    public java.util.Collection refQuery(String endName,
                                         RefObject queryObject) {
        setAssociationEnds();
        Collection c = null;
        if (aeFirst.getName().compareTo(endName) == 0)
            c = queryFirstEnd(queryObject);
        else if (aeSecond.getName().compareTo(endName) == 0)
            c = querySecondEnd(queryObject);
        else
            throw new InvalidNameException(endName);
        return c;
    }

    /**
     * Variants differ only in identifying the queried object by RefObject or by its MOF id string.
     */
    public java.util.Collection queryFirstEnd(RefObject queryObject) {
        setAssociationEnds();
        return assocImpl.queryFirstEnd(getAssociationId(), queryObject);
    }

    public java.util.Collection querySecondEnd(RefObject queryObject) {
        setAssociationEnds();
        return assocImpl.querySecondEnd(getAssociationId(), queryObject);
    }

    public java.util.Collection queryFirstEnd(String mofId) {
        setAssociationEnds();
        return assocImpl.queryFirstEnd(getAssociationId(), mofId);
    }

    public java.util.Collection querySecondEnd(String mofId) {
        setAssociationEnds();
        return assocImpl.querySecondEnd(getAssociationId(), mofId);
    }

    /**
     * A null end skips its type check; otherwise the end's meta object must be an instance of the
     * resolved end type, with subtypes accepted.
     */
    public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
        setAssociationEnds();

        if (firstEnd != null && !firstEnd.refMetaObject().refIsInstanceOf(aeFirst.getType(), true))
            throw new TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("javax.jmi.model.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
        if (secondEnd != null && !secondEnd.refMetaObject().refIsInstanceOf(aeSecond.getType(), true))
            throw new TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("javax.jmi.model.ModelElement")) : modelElementClass, secondEnd, secondEnd.refMetaObject());

        // If either end is composite, both objects must belong to the same outermost package,
        // otherwise ClosureViolationException is thrown before anything is changed.
        if ((AggregationKindEnum.COMPOSITE.equals(aeFirst.getAggregation()) ||
             AggregationKindEnum.COMPOSITE.equals(aeSecond.getAggregation())) &&
            firstEnd.refOutermostPackage() !=
            secondEnd.refOutermostPackage()) {
            if (firstEnd instanceof IMMRObject &&
                secondEnd instanceof IMMRObject)
                throw new ClosureViolationException(firstEnd,
                    secondEnd);
            else
                throw new ClosureViolationException(firstEnd,
                    secondEnd);
        }

        // for association of type composite, set the composite element of the component
        if (AggregationKindEnum.COMPOSITE.equals(aeFirst.getAggregation())) {
            // The component must implement IMMRObject for this cast to succeed.
            IMMRObject o = (IMMRObject) secondEnd;
            o.set___ImmediateComposite(firstEnd);
        }
        // for association of type composite, set the composite element of the component
        if (AggregationKindEnum.COMPOSITE.equals(aeSecond.getAggregation())) {
            IMMRObject o = (IMMRObject) firstEnd;
            o.set___ImmediateComposite(secondEnd);
        }

        // The container is asked to store the link only after the checks and composite
        // assignments, so the composite is set even if the container reports the link as already
        // present.
        boolean ret = assocImpl.refAddLink(getAssociationId(), firstEnd, secondEnd);

        return ret;
    }

    /**
     * Applies the same ModelElement checks as refLinkExists but no type, aggregation or closure
     * checks.
     */
    public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
        if (!(firstEnd instanceof ModelElement))
            throw new TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("javax.jmi.model.ModelElement")) : modelElementClass, firstEnd, firstEnd.refMetaObject());
        if (!(secondEnd instanceof ModelElement))
            throw new TypeMismatchException(modelElementClass == null ? (modelElementClass = loadClass("javax.jmi.model.ModelElement")) : modelElementClass, secondEnd, secondEnd.refMetaObject());

        setAssociationEnds();
        return assocImpl.refRemoveLink(getAssociationId(), firstEnd, secondEnd);
    }

    /**
     * Looks the meta object up by the associationId field, one layer above getMofLayer(), and
     * casts the result to RefObject.
     */
    public RefObject refMetaObject() {
        return (RefObject)
                              ___repository.selectByName(getMofLayer() + 1,
                                                         associationId, false);
    }

    /**
     * A missing class is rethrown as NoClassDefFoundError carrying the original message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /**
     * Lazily filled cache for the ModelElement interface, used only when building
     * TypeMismatchException.
     */
    static Class modelElementClass;
}
