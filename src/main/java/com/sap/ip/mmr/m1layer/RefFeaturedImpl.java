package com.sap.ip.mmr.m1layer;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;

import java.util.Collection;
import java.util.List;

import javax.jmi.reflect.RefException;
import javax.jmi.reflect.RefFeatured;
import javax.jmi.reflect.RefObject;

/**
 * MMR implementation of JMI standard interface RefFeatured! This base class
 * delegates to the resource provider to fetch the adequate message text
 * and logs it as an error; otherwise it provides null/does nothing.
 */
public class RefFeaturedImpl extends RefBaseObjectImpl implements RefFeatured {
    
    /**
     * Fixed so serialized objects of subclasses stay readable while the class remains compatible.
     */
    static final long serialVersionUID = -1263388889747521276L;
    

    /**
     * Implementation constructor.
     */
    public RefFeaturedImpl() { }

    /**
     * Implementation constructor.
     * @param   repository IRepository
     */
    public RefFeaturedImpl(IRepository repository) {
        super (repository);
    }

    
    
    /** 
     * API Function:
     * Sets a value by its meta object. Not supported here; logs message "0000" as an error.
     */
    public void refSetValue(RefObject object, Object value) {
        String method = "refSetValue(RefObject arg0, Object arg1)";
        // Only logs message "0000" as an error; the value is not stored and no exception is
        // thrown, so callers get no sign of failure.
        Repository.getCategory().errorT(___location, method,
            MMRResourceAccessor.getInstance().getMessageText(
            ___repository.getConnection(), "0000")); 
        // ... it is something that is not yet implemented
    }

    
    /** 
     * API Function: 
     * @see #refSetValue(RefObject, Object)
     */
    public void refSetValue(String name, Object value) {
        // Like refSetValue by meta object: logs "0000" and stores nothing.
        String method = "refSetValue(String arg0, Object arg1)";
        Repository.getCategory().errorT(___location, method,
            MMRResourceAccessor.getInstance().getMessageText(
            ___repository.getConnection(), "0000")); 
        // ... it is something that is not yet implemented
    }

    
    /** 
     * API Function:
     * Gets a value by its meta object. Not supported here; logs message "0000" as an error
     * and returns null.
     */
    public Object refGetValue(RefObject object) {
        // Logs "0000" and always returns null, so a caller cannot tell an unset value from this
        // base behaviour.
        String method = "refGetValue(RefObject arg0)";
        Repository.getCategory().errorT(___location, method,
            MMRResourceAccessor.getInstance().getMessageText(
            ___repository.getConnection(), "0000")); 
        // ... it is something that is not yet implemented
        return null;
    }

    
    /**
     * API Function:
     * @see #refGetValue(RefObject)
     */
    public Object refGetValue(String name) {
        // Like refGetValue by meta object: logs "0000" and returns null.
        String method = "refGetValue(String arg0)";
        Repository.getCategory().errorT(___location, method,
            MMRResourceAccessor.getInstance().getMessageText(
            ___repository.getConnection(), "0000")); 
        // ... it is something that is not yet implemented
        return null;
    }

    
    /** 
     * API Function:
     * Invokes an operation by its meta object. Not supported here; logs message "0000" as an error
     * and returns null.
     */
    public Object refInvokeOperation(RefObject object, List args) throws RefException {
        // Logs "0000" and returns null instead of invoking anything.
        String method = "refInvokeOperation(RefObject arg0, List arg1)";
        Repository.getCategory().errorT(___location, method,
            MMRResourceAccessor.getInstance().getMessageText(
            ___repository.getConnection(), "0000")); 
        // ... it is something that is not yet implemented
        return null;
    }

    
    /**
     * API Function:
     * @see #refInvokeOperation(RefObject, List)
     */
    public Object refInvokeOperation(String name, List args) throws RefException {
        // Like the meta object variant: logs "0000" and returns null.
        String method = "refInvokeOperation(String arg0, List arg1)";
        Repository.getCategory().errorT(___location, method,
            MMRResourceAccessor.getInstance().getMessageText(
            ___repository.getConnection(), "0000")); 
        // ... it is something that is not yet implemented
        return null; 
    }


    /**
     * @see javax.jmi.reflect.RefFeatured#refVerifyConstraints(boolean)
     */
    public Collection refVerifyConstraints(boolean deepVerify) {
        // Kept as an override so subclasses can refine verification at this level.
        return super.refVerifyConstraints(deepVerify); // Here simple delegation without other implementation.
    }


}
