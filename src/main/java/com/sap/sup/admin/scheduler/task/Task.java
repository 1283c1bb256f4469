package com.sap.sup.admin.scheduler.task;

import com.sap.sup.admin.scheduler.exception.TaskDataValidationException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Calendar;
import java.util.Properties;

/**
 * A task of the console's scheduler: what it is called, its parameters (properties text), when it
 * runs next (delivery date, ms), how often (frequency: 0 once, -100/-200/-300/-400 daily, weekly,
 * monthly, yearly, a positive value every so many ms), how many trials it gets and on which host.
 * A task is made disabled; the scheduler holds its own copy of each task it is given.
 */
public abstract class Task implements Cloneable {

	private String id;
	private String name;
	private String description;
	private String parameters = "";
	private long deliveryDate;
	private long frequency;
	private int numberOfTrial = 1;
	private String host;
	private boolean disabled = true;

	/** A task of the given kind, due today at the given hour. */
	protected Task(String name, String description, String parameters, long frequency, int hour) {
		this.name = name;
		this.description = description;
		this.parameters = parameters;
		this.frequency = frequency;
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hour);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		this.deliveryDate = cal.getTimeInMillis();
	}

	public String getId() {
		return id;
	}

	void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/** The parameters as properties text, one key=value a line. */
	public String getParameters() {
		return parameters;
	}

	/** Takes the parameters as properties text; text that cannot be read so is refused. */
	public void setParameters(String parameters) throws TaskDataValidationException {
		try {
			new Properties().load(new StringReader(parameters));
		} catch (IllegalArgumentException e) {
			throw new TaskDataValidationException("Parameters of task " + name + " are no properties text: " + e.getMessage(), e);
		} catch (IOException e) {
			throw new TaskDataValidationException("Parameters of task " + name + " cannot be read: " + e.getMessage(), e);
		}
		this.parameters = parameters;
	}

	/** The value of one parameter, or null. */
	public String getParameter(String key) {
		Properties props = new Properties();
		try {
			props.load(new StringReader(parameters));
		} catch (IOException e) {
			// a string reader gives no I/O error; setParameters took only readable text
		}
		return props.getProperty(key);
	}

	public long getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(long deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	/** Sets the delivery date the given ms from now. */
	public void setDeliveryDelay(long delay) {
		this.deliveryDate = System.currentTimeMillis() + delay;
	}

	public long getFrequency() {
		return frequency;
	}

	public void setFrequency(long frequency) {
		this.frequency = frequency;
	}

	public int getNumberOfTrial() {
		return numberOfTrial;
	}

	public void setNumberOfTrial(int numberOfTrial) {
		this.numberOfTrial = numberOfTrial;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public boolean isDisabled() {
		return disabled;
	}

	void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	Task copy() {
		try {
			return (Task) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
