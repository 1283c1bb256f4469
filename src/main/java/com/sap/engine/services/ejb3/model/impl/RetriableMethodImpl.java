package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Method;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.RetriableMethod;
import com.sap.engine.services.ejb3.model.SessionBean;

import java.util.List;

/**
 * Retry settings of one method of a session bean, from the retriable-method element or the
 * method's annotation: the exceptions to retry on, the attempts and the interval between them.
 * A null number means that it was not given.
 */
public class RetriableMethodImpl extends LowLevelModelElementImpl implements RetriableMethod {

	private static final long serialVersionUID = 1L;

	private String description;

	private Method method;

	private List<String> retryOnExceptions;

	private Integer maxAttempts;

	private Integer interval;

	/**
	 * @param _parent the session bean of the method
	 * @param methodName name of the method, its name within the bean
	 */
	public RetriableMethodImpl(ModelElement _parent, String methodName) {
		super(_parent, methodName);
	}

	public SessionBean getSessionBean() {
		return (SessionBean) getParentElement();
	}

	public String getDescription() throws MissingOptionalDataException {
		return returnNotNullStringOrThrowException("description", description);
	}

	public boolean hasDescription() {
		return description != null;
	}

	public Method getMethod() {
		return method;
	}

	public void setMethod(Method method) {
		this.method = method;
	}

	public List<String> getRetryOnExceptions() {
		return retryOnExceptions;
	}

	public void setRetryOnExceptions(List<String> retryOnExceptions) {
		this.retryOnExceptions = retryOnExceptions;
	}

	public Integer getMaxAttempts() {
		return maxAttempts;
	}

	public void setMaxAttempts(Integer maxAttempts) {
		this.maxAttempts = maxAttempts;
	}

	public Integer getInterval() {
		return interval;
	}

	public void setInterval(Integer interval) {
		this.interval = interval;
	}
}
