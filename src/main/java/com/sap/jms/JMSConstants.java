package com.sap.jms;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Constants shared by the provider's server and configuration classes: the names of the two
 * destination types and the category and location they log and trace to.
 */
public interface JMSConstants {

    /** Destination type names, indexed by the destination type code (0 queue, 1 topic). */
    String[] TYPES = {"Queue", "Topic"};

    /** Location the provider traces to. */
    Location TRACER = Location.getLocation("com.sap.jms");

    /** Category the provider logs to. */
    Category LOGGER = Category.getCategory(Category.SYS_SERVER, "JMS");
}
