/*
 * Implements the JMI RefClass proxy for an M2-layer metamodel class. It creates instances through
 * the Instantiator, keeps them in an in-memory list, and writes each new instance to the
 * repository's persistent store through insertM2. Instance queries merge the objects read from the
 * store into that list, and refAllOfType gathers the lists of the metaobject's subtypes. The
 * metaobject is found by reducing the runtime class name to a bare name and looking it up one MOF
 * layer above this one. Reflective value access, operation calls, constraint checks and
 * refOutermostPackage only log error "0000" and return nothing.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.JmiException;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.generate.jmi.Generator;
import com.sap.ip.mmr.m2layer.Instantiator;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.StructureType;
import javax.jmi.reflect.RefBaseObject;
import javax.jmi.reflect.RefClass;
import javax.jmi.reflect.RefEnum;
import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefObject;
import javax.jmi.reflect.RefPackage;
import javax.jmi.reflect.RefStruct;

/**
 * Default implementation for a RefClass of the M2Layer
 * 
 */

public class DefaultClass implements javax.jmi.reflect.RefClass {

    /**
     * Cache of every instance this class has created or loaded; refAllOfClass() returns this same
     * list, not a copy, and adds only stored objects not already in it when it reloads from storage.
     */
    private transient List instances = new ArrayList();

    private transient ModelPackageImpl modelPackage = null;
    protected transient IRepository repository = null;

    /**
     * Defaults to 2. It is passed to the Instantiator when instances are created, and
     * refMetaObject looks up the metaobject at this layer plus one, which is 3 by default.
     */
    private transient int mofLayer = 2;
    
    /**
     * Unlike the other instance fields, this one is not transient. It is returned by refMofId.
     */
    protected String mofId;

	/**
	 * Filled once, the first time the static initializer of location runs, so classForName is
	 * called at most once there.
	 */
	static Class defaultClassCache;
    /** trace */
	protected static final transient Location location =
		Utilities.getUtilities().getLocation(
			(defaultClassCache == null) ? defaultClassCache =
				classForName("com.sap.ip.mmr.m2layer.model.DefaultClass") : defaultClassCache);
	
	
    /**
     * Constructor.
     * @param repository  Represents the Repository, which the ModelPackage is belonging to.
    */
    public DefaultClass(IRepository repository) {
        super();
        this.repository = repository;
        
        // A new id is requested on every construction and does not depend on the repository or the
        // class name.
        mofId = Repository.createMofId();
    }

    /**
     * Add an RefBaseObject to the internal list of instances implemented by this class.
     * 
     * @param object            instance to add
     */
    protected void addToInstances(RefBaseObject object) {
        // There is no duplicate check, so adding the same object twice leaves two entries in the
        // list. It is also passed to insertM2 twice.
        instances.add(object);
        // Insert also into persistent storage
        List objectList = new LinkedList();
        objectList.add(object);
        repository.insertM2(objectList);
    }

    /**
     * Removes an RefBaseObject from the internal list of instances (not from the persistent storage).
     * 
     * @param object            instance to remove
     */
    public void deleteInstance(RefBaseObject object) {
        // Removes only the first equal entry. An object still held in storage is added back by the
        // next refAllOfClass call.
        instances.remove(object);
    }

    /**
     * Search for model element by name in the local instances
     * 
     * @param name              name to search
     * @return                  found model element
     */
    protected RefObject searchInstance(String name) {
        // Only the in-memory list is searched, never storage. Entries that are not ModelElements
        // are skipped, and the first match ends the loop.
        RefObject found = null;
        Iterator it = this.instances.iterator();
        while (it.hasNext() && found == null) {
            RefObject element = (RefObject) it.next();
            if (element instanceof ModelElement) {
                // A null name argument, or an element whose getName returns null, makes this throw
                // NullPointerException.
                if (((ModelElement) element).getName().compareTo(name) == 0) {
                    found = element;
                }
            }
        }
        return found;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refCreateInstance(java.util.List)
     */
    public RefObject refCreateInstance(List args) {
        final String method = "refCreateInstance(List args)";
        RefObject result = null;
        
        // The defined Instantiator class has the task to create the instance
        try {
            // Any exception is logged with message "0003" and swallowed. The null check below
            // therefore covers both a failed creation and a null return.
            result =
                (RefObject) (Instantiator.getInstantiator().createInstanceByClass(repository, this, args, false, getMofLayer()));
        }
        catch (Exception e) {
            Repository.getCategory().errorT(
                location,
                method,
                MMRResourceAccessor.getInstance().getMessageText("0003"),
                new Object[] { e.toString()});
        }
        
        if (result == null) {
            String params = "";
            if (args != null) {
                Iterator iter = args.iterator();
                int counter = 0;
                while (iter.hasNext()) {
                    Object arg = iter.next();
                    if(arg != null && arg instanceof String) {
                        int l = ((String) arg).length();
                        // Strings are cut to at most 30 characters, and " ... " is always
                        // appended. For example, "alpha" becomes "alpha ... ".
                        l = (l > 30) ? 30 : l;
                        l = (l > 0) ? l : 0;
                        arg = ((String) arg).substring(0, l) + " ... ";
                    }
                    // Entries are concatenated with no separator. For args ["alpha", null] the
                    // result is "0: [java.lang.String] = alpha ... 1: [null] = null". The type
                    // shown is that of the possibly shortened value.
                    params =
                        params
                            + counter
                            + ": ["
                            + (arg == null ? "null" : arg.getClass().getName())
                            + "] = "
                            + arg;
                    ++counter;
                }
            }
            // Carries the runtime class name and the argument summary, so a failure names the
            // concrete subclass.
            throw new JmiException("2601",new Object[] { this.getClass().getName(), params });   
        }
        // finally, set refClass and add to local instances
        ((ModelElementImpl)result).setRefClass(this);
        addToInstances(result);
        return result;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refAllOfType()
     */
    public Collection refAllOfType() {
        LinkedList lr = new LinkedList();

        // first, get all sub-types
        MofClassImpl mo = (MofClassImpl) this.refMetaObject();
        
        // The metaobject itself is appended to this collection so that its own instances are
        // included along with those of its subtypes.
        Collection l = mo.allSubtypes();
        // also add this classifier in order to cover its instances
        l.add(mo);

        // second, add all instances of all sub-types (and this itselves)
        Iterator iter = l.iterator();
        while (iter.hasNext()) {
            Object o = iter.next();
            // Only entries that implement RefClass are asked for instances; other entries add
            // nothing. An object found in more than one list appears more than once in the result.
            if (o instanceof RefClass) {
                Collection c = ((RefClass) o).refAllOfClass();
                if (c != null) {
                    lr.addAll(c);
                }
            }
        }
        // Holds the instances of this class and of all its subtypes.
        return lr;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refAllOfClass()
     */
    public Collection refAllOfClass() {
        MofClass mo = (MofClass) this.refMetaObject();
        // buffer all objects from persistent storage
        Collection col = repository.selectM2AllOfClass(mo.getQualifiedName());
        // A null result from storage leaves the list unchanged, and only the cached instances are
        // returned.
        if (col != null) {
            Iterator it = col.iterator();
            while (it.hasNext()) {
                Object o = it.next();
                // contains uses equals, so a stored object equal to a cached one is not added
                // again. Each check scans the whole list, so merging n stored objects into m
                // cached ones takes up to n*m comparisons.
                if (!instances.contains(o)) {
                    instances.add(o);
                }
            }
        }
        // finally return all instances created
        // and checked against the persistent storage.
        // Additional instances have probably been created
        // but not yet refCreated().
        return instances;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refCreateStruct(javax.jmi.reflect.RefObject, java.util.List)
     */
    public RefStruct refCreateStruct(RefObject struct, List params) {
        // Any argument that is not a StructureType, including null, yields null instead of an
        // exception.
        if (struct instanceof StructureType) {
            return refCreateStruct(((StructureType) struct).getName(), params);
        }
        return null;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refCreateStruct(java.lang.String, java.util.List)
     */
    public RefStruct refCreateStruct(String structName, List params) {
        final String method = "refCreateStruct(String structName, List params)";
        String sn = structName;
        RefStruct result = null;
        
        // Upper-cases only the first character, so "address" becomes "Address". An empty name
        // throws StringIndexOutOfBoundsException, and a null name throws NullPointerException.
        sn = sn.substring(0, 1).toUpperCase() + sn.substring(1);

        try {
            // As in refCreateInstance, exceptions are logged with "0003" and swallowed, which
            // leaves result null.
            result = (RefStruct) (Instantiator.getInstantiator().createInstance(repository, sn, params, true));
        }
        catch (Exception e) {
            Repository.getCategory().errorT(
                location,
                method,
                MMRResourceAccessor.getInstance().getMessageText("0003"),
                new Object[] { e.toString()});
        }

        if (result == null) {
            // Entries are joined with no separator and without shortening. For example, params [5,
            // "a"] gives "0: 51: a". A null params list throws NullPointerException here.
            String p = "";
            int counter = 0;
            Iterator iter = params.iterator();
            while (iter.hasNext()) {
                p = p + counter + ": " + iter.next();
                ++counter;
            }
            throw new JmiException("2600", new Object[] { sn, p });
        }
        return result;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refGetEnum(javax.jmi.reflect.RefObject, java.lang.String)
     */
    public RefEnum refGetEnum(RefObject object, String enumerator) {
        // The element's name is used as the enum type name. An object that is not a ModelElement
        // throws ClassCastException.
        return refGetEnum(((ModelElement) object).getName(), enumerator);
    }

    /**
     * @see javax.jmi.reflect.RefClass#refGetEnum(java.lang.String, java.lang.String)
     */
    public RefEnum refGetEnum(String enumType, String enumValue) {
        Object result = null;

        // The enum conversions are provided by ModelElementImpl.
        if (enumType.compareToIgnoreCase("visibility") == 0) {
            result = ModelElementImpl.stringToVisibility(enumValue);
        }
        else if (enumType.compareToIgnoreCase("scope") == 0) {
            result = ModelElementImpl.stringToScope(enumValue);
        }
        else if (enumType.compareToIgnoreCase("evaluation") == 0) {
            result = ModelElementImpl.stringToEvaluation(enumValue);
        }
        else if (enumType.compareToIgnoreCase("direction") == 0) {
            result = ModelElementImpl.stringToDirection(enumValue);
        }
        else if (enumType.compareToIgnoreCase("aggregation") == 0) {
            result = ModelElementImpl.stringToAggregation(enumValue);
        }
        
        return (RefEnum) result;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refSetValue(javax.jmi.reflect.RefObject, java.lang.Object)
     */
    public void refSetValue(RefObject feature, Object value) {
        // Each of these reflective accessors only logs message "0000", read through the
        // repository's connection. It changes nothing, and the getters return null.
        final String method = "refSetValue(RefObject feature, Object value)";
        Repository.getCategory().errorT(
            location,
                method,
                MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
    }

    /**
     * @see javax.jmi.reflect.RefClass#refSetValue(java.lang.String, java.lang.Object)
     */
    public void refSetValue(String featureName, Object value) {
        final String method = "refSetValue(String featureName, Object value)";
        Repository.getCategory().errorT(
            location,
                method,
                MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
    }

    /**
     * @see javax.jmi.reflect.RefClass#refGetValue(javax.jmi.reflect.RefObject)
     */
    public Object refGetValue(RefObject feature) {
        final String method = "refGetValue(RefObject feature)";
        Repository.getCategory().errorT(
            location,
                method,
                MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refGetValue(java.lang.String)
     */
    public Object refGetValue(String featureName) {
        final String method = "refGetValue(String featureName)";
        Repository.getCategory().errorT(
            location,
                method,
                MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refInvokeOperation(javax.jmi.reflect.RefObject, java.util.List)
     */
    public Object refInvokeOperation(RefObject requestedOperation, List args) throws RefException {
        final String method = "refInvokeOperation(RefObject requestedOperation, List args)";
        Repository.getCategory().errorT(
            location,
                method,
                MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refInvokeOperation(java.lang.String, java.util.List)
     */
    public Object refInvokeOperation(String requestedOperation, List args) throws RefException {
        final String method = "refInvokeOperation(String requestedOperation, List args)";
        Repository.getCategory().errorT(
            location,
                method,
                MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }

    /**
     * @see javax.jmi.reflect.RefClass#refMetaObject()
     */
    public RefObject refMetaObject() {
        // For example, EnumerationTypeClassImpl in this package is reduced to "EnumerationType". A
        // class with no package keeps its whole name because lastIndexOf returns -1.
        String name = this.getClass().getName();
        int n = name.lastIndexOf('.');
        if (n > 0) {
            name = name.substring(n + 1);
        }
        
        String prefix = Generator.convertFirstCharToUpper("MOF".toLowerCase());
        n = name.indexOf(prefix);
        // The first three characters are dropped only when the name starts with the computed
        // prefix.
        if (n == 0) {
            name = name.substring(3);
        }
        
        int m = name.lastIndexOf("ClassImpl");
        // The suffix is removed only when something precedes it, so a name that is exactly
        // "ClassImpl" is kept whole. DefaultClass itself has no such suffix and is looked up as
        // "DefaultClass".
        if (m > 0) {
            name = name.substring(0, m); 
        }
        
        // The lookup is one layer above mofLayer, which is 3 by default. The result is cast to
        // RefObject.
        return (RefObject) repository.selectByName(getMofLayer() + 1, name, false);
    }

    /**
     * @see javax.jmi.reflect.RefClass#refImmediatePackage()
     */
    public RefPackage refImmediatePackage() {
        // Every instance returns the repository's top-level M2 package, whatever its metaobject.
        return repository.getTopLevelPackageM2();
    }

    /**
     * @see javax.jmi.reflect.RefBaseObject#refOutermostPackage()
     */
    public RefPackage refOutermostPackage() {
        final String method = "refOutermostPackage()";
        Repository.getCategory().errorT(
            location,
                method,
                MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }

    /**
     * @see javax.jmi.reflect.RefBaseObject#refMofId()
     */
    public String refMofId() {
        return mofId;
    }

    /**
     * @see javax.jmi.reflect.RefBaseObject#refVerifyConstraints(boolean)
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        final String method = "refVerifyConstraints(boolean deepVerify)";
        Repository.getCategory().errorT(
            location,
                method,
                MMRResourceAccessor.getInstance().getMessageText(repository.getConnection(), "0000"));
        return null;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object other) {
        // Equality is object identity, so contains and remove calls on collections of classes
        // match only the same object.
        return super.equals(other);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // For example, an EnumerationTypeClassImpl prints as "M2-layer Class:
        // com.sap.ip.mmr.m2layer.model.EnumerationTypeClassImpl".
        StringBuffer sb = new StringBuffer(100);
        sb.append("M2-layer Class: ");
        sb.append(this.getClass().getName());
        return sb.toString();
    }

    public void setModelPackage(ModelPackageImpl modelPackage) {
        this.modelPackage = modelPackage;
    }
    
    public int getMofLayer() {
        return this.mofLayer;
    }
    /**
     * Changing the layer affects later refCreateInstance calls and the layer that refMetaObject
     * searches.
     */
    public void setMofLayer(int mofLayer) {
        this.mofLayer=mofLayer;    
    }

	/**
	 * Loads a class by name, reporting a missing class as NoClassDefFoundError.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			// Converted to an Error because the caller is a static field initializer, and a static
			// initializer cannot throw a checked exception.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}	    
}
