/*
 * Declares four stub operations as instance methods: getting stubs for a service, a VM controller
 * and a resource pool manager, and connecting a stub; each may throw any Exception.
 */
package com.brabelia.platform.registry.util;

import com.brabelia.common.pooling.api.ResourcePoolMgr;
import com.brabelia.platform.service.api.ServiceInterface;
import com.brabelia.platform.vm.api.controller.VMControllerInterface;

public interface StubCreator {
    
    public ServiceInterface getServiceStub(ServiceInterface service) throws Exception;
    
    public VMControllerInterface getVMControllerStub(VMControllerInterface vm) throws Exception;

    public ResourcePoolMgr getResourcePoolMgrStub(ResourcePoolMgr rpm) throws Exception;

    public void connectStub(Object stub) throws Exception;

}
