package com.sap.engine.interfaces.sca.exception;

import com.sap.exception.BaseException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class SCADASException
        extends BaseException
{
    private static final Location LOCATION = Location.getLocation(SCADASException.class);
    /**
     * Shared by every message constructor; the text wrapper only holds it and never uses it for
     * lookup.
     */
    private static final ResourceAccessor iResourceAccessor = SCADASResourceAccessor.getInstance();

    /**
     * Constructors without aLocation log against this class's own location.
     */
    public SCADASException()
    {
        super(LOCATION);
    }

    public SCADASException(Location aLocation)
    {
        super(aLocation);
    }

    /**
     * Wraps a cause without adding any message text.
     */
    public SCADASException(Throwable eT)
    {
        super(LOCATION, eT);
    }

    public SCADASException(Location aLocation, Throwable eT)
    {
        super(aLocation, eT);
    }

    /**
     * The string is shown verbatim as the message, not looked up as a resource key.
     */
    public SCADASException(String eMsg)
    {
        super(LOCATION, new SCADASLocalizableText(iResourceAccessor, eMsg));
    }

    public SCADASException(Location aLocation, String eMsg)
    {
        super(aLocation, new SCADASLocalizableText(iResourceAccessor, eMsg));
    }

    public SCADASException(String eMsg, Throwable eT)
    {
        super(LOCATION, new SCADASLocalizableText(iResourceAccessor, eMsg), eT);
    }

    public SCADASException(Location aLocation, String eMsg, Throwable eT)
    {
        super(aLocation, new SCADASLocalizableText(iResourceAccessor, eMsg), eT);
    }
}
