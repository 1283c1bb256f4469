/*
 * Implements the JMI RefObject behaviour for M1 instances. Type checks compare this object's
 * encoded qualified name with a meta class and, if asked, with the supertypes of its own meta
 * class. The owning class comes from the stored instantiator, and the composite chain is walked
 * upward through refImmediateComposite. Deletion cascades in a fixed order: owned children found
 * through the meta class's content are deleted first, then links of all collected objects
 * including this one are removed, and finally the owning RefClass drops the instance.
 */
package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.Utilities;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.AggregationKindEnum;
import javax.jmi.model.Attribute;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.Reference;
import javax.jmi.model.ScopeKindEnum;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;

/**
 * Implementation of basic JMI/MMR RefObject.
 */
public class RefObjectImpl extends RefFeaturedImpl implements RefObject {

    static final long serialVersionUID = 5277375257047669340L;







    /**
     * Owner in the containment hierarchy; null marks the top of the chain, where
     * refOutermostComposite stops, and refDelete resets it to null.
     */
    protected RefFeatured ___composite      = null;



    /**
     * Constructor
     *
     * @param   repository IRepository
     */
    public RefObjectImpl(IRepository repository) {
        super (repository);
        set___Repository(repository);
    }


    /** 
     * Empty constructor (Serialization)
     */
    public RefObjectImpl() {
    }




    /** 
     * API Function: RefObject
     * @see javax.jmi.reflect.RefObject#refIsInstanceOf(RefObject, boolean)
     */
    public boolean refIsInstanceOf(RefObject objType, boolean considerSubtypes) {
        boolean flag = false;

        MofClass mc = (MofClass)objType;
        // objType must be a MofClass or the cast throws; the match is on the encoded form of its
        // qualified name against this object's stored name.
        flag = (___qualifiedName.compareTo(Utilities.getUtilities().encodeQualifiedName(mc.getQualifiedName())) == 0);

        if (!flag && considerSubtypes) {
            // Check my type whether it a subclass of objType?
            MofClass mo = (MofClass)refMetaObject();  // the meta node itself
            // Compares raw qualified names of each supertype of this object's own meta class and
            // stops at the first match.
            Iterator i = mo.allSupertypes().iterator();
            while (i.hasNext() && !flag) {
                MofClass mcs = (MofClass)i.next(); 
                flag = mc.getQualifiedName().equals(mcs.getQualifiedName());
            }
        }

        return flag;
    } 


    /** 
     * API Function: RefObject
     * @see javax.jmi.reflect.RefObject#refClass()
     */
    public RefClass refClass() {
        // ___instantiator is set by RefClassImpl.refCreateInstance; objects whose instantiator is
        // not a RefClass report null.
        if (___instantiator instanceof RefClass) {
            return (RefClass)___instantiator;
        } 
        else { 
            return null;  
        }
    }


    /** 
     * API Function: RefObject
     * @see javax.jmi.reflect.RefObject#refImmediateComposite()
     */
    public RefFeatured refImmediateComposite() {
        return ___composite;
    }


    /** 
     * API Function: RefObject
     * @see javax.jmi.reflect.RefObject#refOutermostComposite()
     */
    public RefFeatured refOutermostComposite() {
        RefFeatured outer = this;
        // Climbs while the current element is a RefObject with a composite, so a package owner or
        // no owner ends the walk; with no composite at all, this object is returned.
        while (outer instanceof RefObject && ((RefObject)outer).refImmediateComposite() != null) {
            outer = ((RefObject)outer).refImmediateComposite();
        }
        return outer;
    }


    /**
     * @see javax.jmi.reflect.RefBaseObject#refDelete()
     */
    public void refDelete() {
        ___composite = null;
        
        List list = new LinkedList();
        
        MofClass mc = (MofClass)refMetaObject();
        Iterator i = Utilities.getUtilities().getAllContent(mc).iterator();
        while(i.hasNext()) {
            ModelElement me = (ModelElement)i.next();
            if (me instanceof Attribute) {
                Attribute a = (Attribute)me;
                if (ScopeKindEnum.INSTANCE_LEVEL.equals(a.getScope())) {
                    if (a.getType() instanceof MofClass) {
                        // Example: multiplicity 0..1 takes the single-value path, 1..1 passes the
                        // bound check but is skipped by the inner lower-bound test, and an
                        // unbounded upper bound of -1 takes the collection path.
                        if ((a.getMultiplicity().getUpper() >= 0) &&
                            (a.getMultiplicity().getUpper() <= 1)) {

                            if ((a.getMultiplicity().getLower() == 0) &&
                                (a.getMultiplicity().getUpper() == 1)) {

                                RefObject ro = (RefObject)refGetValue(a.getName());
                                if (ro != null) {
                                    ro.refDelete();

                                    list.add(ro);
                                }

                                // Clears the attribute after its value was deleted, so this object
                                // keeps no handle to the removed child.
                                refSetValue(a.getName(), null);
                            }
                        }
                        else {
                            Collection c = (Collection)refGetValue(a.getName());
                            Iterator i1 = c.iterator();
                            while (i1.hasNext()) {
                                RefObject ro = (RefObject)i1.next();
                     
                                ro.refDelete();
                                list.add(ro);
                                // Removes the deleted child through the iterator, emptying the
                                // attribute's collection as it goes.
                                i1.remove();
                            }
                        }
                    }
                }
            }
            else if (me instanceof Reference) {
                Reference r = (Reference)me;
                // Only instance-level references whose exposed end has composite aggregation own
                // their targets; other references are plain links and their targets survive.
                if (ScopeKindEnum.INSTANCE_LEVEL.equals(r.getScope()) &&
                    AggregationKindEnum.COMPOSITE.equals(r.getExposedEnd().getAggregation())) {
                    if (r.getType() instanceof MofClass) {
                        if ((r.getMultiplicity().getUpper() >= 0) &&
                            (r.getMultiplicity().getUpper() <= 1)) {

                            if ((r.getMultiplicity().getLower() == 0) &&
                                (r.getMultiplicity().getUpper() == 1)) {

                                RefObject ro = (RefObject)refGetValue(r.getName());
                                if (ro != null) {
                                    ro.refDelete();

                                    list.add(ro);
                                }
                            }
                        }
                        else {
                            Collection c = (Collection)refGetValue(r.getName());
                            Iterator i1 = c.iterator();
                            while (i1.hasNext()) {
                                RefObject ro = (RefObject)i1.next();

                                ro.refDelete();
                                list.add(ro);
                            }
                        }
                    }
                }
            }
        }    
        
        // Adds this object last so its own links are removed together with those of its deleted
        // children.
        list.add(this);
        
        // Delete links to and from object from M1 association map 
        i = list.iterator();
        // Removes all M1 association links to and from every collected object.
        while (i.hasNext()) { 
            RefObject ro = (RefObject)i.next(); 
            // Remove Links from or to deleted object!!!
            ___repository.removeAllLinksM1(ro);
        }
        
        // The class comes from the instantiator; deleteInstance removes this object from the
        // repository and from the class's local instance list.
        RefClass rcl = refClass();
        ((IRefClass)rcl).deleteInstance(this);
    }


    /**
     * @see javax.jmi.reflect.RefFeatured#refVerifyConstraints(boolean)
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        return super.refVerifyConstraints(deepVerify); // Here simple delegation without other implementation.
    }


}
