package com.sap.engine.interfaces.messaging.api.message;

import java.util.Date;

/**
 * A date range of a message filter; the date type tells which date of the message it applies to.
 */
public interface FilterByDate {

  Date getStartDate();

  Date getEndDate();

  int getDateType();
}
