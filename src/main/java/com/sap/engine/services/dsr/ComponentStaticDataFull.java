package com.sap.engine.services.dsr;

/**
 * Facade for all read/write operations onto {@link com.sap.engine.services.dsr.ComponentStaticDataW} instances.
 * <br>
 * <B>NOTE:</B> Don't change this class and interface, unless you really know what you're doing.
 * Each write operation onto this class should be synchronized. But since this would create
 * an additional overhead during logging, no synchronization is provided for those operations.
 * Initialize the component according to your needs during component startup sequence and
 * never change its content later.
 */
public interface ComponentStaticDataFull extends ComponentStaticData, ComponentStaticDataW {

    /**
     * Creates a copy of the current component instance.
     * <br>
     * <B>ATTENTION:</B> Many {@link com.sap.engine.services.dsr.DSRComponentImpl0}
     * instances can share common static data. Nevertheless these static data has to be initialized
     * for each of the instances to be used according to the actual application design. Thus
     * static data can be initialized on its own and then reused for the complete application
     * before dynamic data creation takes place.
     *
     * @return ComponentStaticDataFull - new component initialized instance, having the same
     * 	initialization values
     *
     * @throws CloneNotSupportedException Thrown if unable to create the cloned instance.
     */
    public ComponentStaticDataFull copy() throws CloneNotSupportedException;
}
