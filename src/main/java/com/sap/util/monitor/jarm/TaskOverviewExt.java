package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * The components of one task of a request, in start order.
 */
public class TaskOverviewExt implements Serializable {

    private static final long serialVersionUID = 1L;

    public CompSingleOverviewExt[] compOverviewExt;
}
