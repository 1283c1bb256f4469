package com.sap.engine.interfaces.sca.spi;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;

import java.io.File;
import java.util.List;

/**
 * <p>
 * Interface that should be implemented by all WEB or EJB applications that want
 * to change/create artifacts needed for publishing of WS operations or for
 * monitoring purposes
 * </p>
 * 
 * 
 */
public interface ArchiveManipulatorPlugin extends Plugin {

    /**
     * Expected Event ID after Module level resolution
     */
    public static final int MODULE_GENERATE_START_EVENT = 20011;

    /**
     * Expected Event ID after Module level resolution
     */
    public static final int MODULE_GENERATE_END_EVENT = 20012;

    /**
     * Return the events that implementation is interested on.
     * 
     * @return list of event ids.
     */
    List<Integer> getEvents();

    /**
     * @param eventID
     *            The Id of the Event
     * @param assembly
     *            The Assembly which is in resolve phase
     * @param resolver
     *            Resolver instance
     * @param dir
     *            Resolver Directory
     * @return The ArchiveManipulatorResult of that Event
     * @throws PluginException
     *             exceptions.
     */
    List<ArchiveManipulatorResult> executeEvent(int eventID, ISCAAssembly assembly, SCAResolver resolver, File dir) throws PluginException;
}
