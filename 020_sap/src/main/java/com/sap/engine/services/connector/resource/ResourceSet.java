package com.sap.engine.services.connector.resource;

/**
 * This interface provides methods for storage and management of handles of
 * shareable in scope of the component resources, such as database connections,
 * file opened streams, communication channels and other. <br/>
 * 
 * A typical life of the instance of this interface is as follows:
 * <ul>
 * <li> When component enters the HTTP/RMI container, a new instance of this
 * interface is created
 * <li> Method setMethodName is called by the container and is set the name of
 * the method, which is going to be invoked.
 * <li> During the invocation component obtains from its management instances
 * and uses different handles, such as database connections, that are
 * automatically stored in the instance of this interface.
 * <li> After the life of the method, the container "reset" the stored handles.
 * <li> After the handling of the request, processed by the component, is
 * finished, this object is released.
 */
public interface ResourceSet
        extends
        com.sap.engine.interfaces.resourceset.ResourceSet {

}
