/*
 * Holds a preserved request/response pair in a delay queue until its contexts' timeouts run out.
 * The constructor stamps the creation time, then scans the contexts, registering itself as their
 * timeout listener and taking the largest timeout. Remaining delay is creation time plus timeout
 * minus now, or Long.MAX_VALUE while timeouts are disabled. A later timeout call may enable or
 * raise the value and then asks the manager to re-queue the entity so its queue position matches
 * the new delay.
 */
package com.sap.engine.services.servlets_jsp.server.runtime.client.preservation;

import com.sap.engine.services.servlets_jsp.server.LogContext;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestFacadeWrapper;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacadeWrapper;
import com.sap.engine.services.servlets_jsp.server.runtime.client.RequestPreservationContext;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Iterator;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class DelayedPreservationEntity extends PreservationEntity implements Delayed,TimeoutListener {

	private static Location location=Location.getLocation(LogContext.getLocationRequestPreservation(), "DelayedPreservationEntity");
	
	private long established=0;

	public DelayedPreservationEntity(HttpServletRequestFacadeWrapper request, HttpServletResponseFacadeWrapper response, ObservableHashSet<RequestPreservationContext> contexts,long timeout,boolean dispatch,RequestPreservationManager manager) {
		super(request,response,contexts,timeout,dispatch,manager);
		established=System.currentTimeMillis();
		initTimeout();
	}
	

	@Override
	public long getDelay(TimeUnit unit) {
		return unit.convert(getDelay(),TimeUnit.MILLISECONDS);
	}

	@Override
	public int compareTo(Delayed o) {
		// Entities with less remaining delay sort first: if o has 5000 ms left and this has 2000
		// ms, the result is -1 and this one leaves the queue earlier. Equal delays, the same
		// entity or a non-DelayedPreservationEntity give 0.
		int result=0;
		try{
			lock.lock();
			if (!(o instanceof DelayedPreservationEntity)){
				return result;
			}
			DelayedPreservationEntity entity=(DelayedPreservationEntity)o;
			if (!entity.equals(this)){
				long entity_delay= entity.getDelay();
				long this_delay=this.getDelay();
				if (entity_delay > this_delay){
					result= -1;
				}else if (entity_delay<this_delay){
					result=1;
				}
			}
			
		}catch(Throwable t){
			if (location.beWarning()){
				SimpleLogger.trace(Severity.WARNING, location, null, null, "ASJ.web.000641",
						"compareTo(Delayed o): ", t, new Object[0]);
			}
		}
		finally{
			lock.unlock();
		}
		return result;
	}
	

	@Override
	public void timeout(long t) {
		if (location.beDebug())
			location.debugT("@@@@@@-"+"timeout out invoked at "+getId()+":"+t);
		try{
			lock.lock();
			boolean should_reset=false;
			if (t==-1)
				t=Long.MAX_VALUE;
			if (timeoutEnabled.get()==false){
				timeoutEnabled.set(true);
				timeout=t;
				should_reset=true;
			}else if (getDelay()<t){
				timeout=t;
				timeoutEnabled.set(true);
				should_reset=true;
			}
			// DelayQueue does not re-sort an element whose delay changed, so the manager removes
			// it and offers it again.
			if (should_reset==true && isNotScheduledForCleanUp_set()){
				manager.reset(this);
				unscheduleForCleanUp();
				if (location.beDebug())
					location.debugT("@@@@@@-"+"timeout reset :"+getId()+":"+getDelay());
			}
		}catch(Throwable thr){
			if (location.beWarning()){
				SimpleLogger.trace(Severity.WARNING, location, null, null, "ASJ.web.000642",
						"timeout(long t): ", thr, new Object[0]);
			}
		}finally{
			lock.unlock();
		}

	}
	
	private long getDelay(){
		// A disabled timeout yields Long.MAX_VALUE, so the queue never hands the entity out as
		// expired.
		long result=Long.MAX_VALUE;
		try{
			lock.lock();
			if (timeoutEnabled.get()){
				result=established+timeout-System.currentTimeMillis();
			}	
		}catch(Throwable t){
			if (location.beWarning()){
				SimpleLogger.trace(Severity.WARNING, location, null, null, "ASJ.web.000643",
						"getDelay(): ", t, new Object[0]);
			}
		}
		finally{
			lock.unlock();
		}
		return result;
	}
	
	@Override
	public boolean isTimeoutEnabled(){
		return timeoutEnabled.get();
	}
	
	
	private boolean initTimeout(){
		boolean result=false;
		try{
			lock.lock();
			Iterator<RequestPreservationContext> iter=contexts.iterator();
			while (iter!=null && iter.hasNext()==true){
				RequestPreservationContext context=iter.next();
				context.registerTimeoutListener(this);
				// The timeout counts only once some context has been invoked; until then getDelay
				// stays at Long.MAX_VALUE.
				if (context.isInvoked()){
					result=true;
					timeoutEnabled.set(true);
				}
				long t= context.getTimeout();
				// A -1 timeout means unlimited and ends the scan, so contexts after it are neither
				// compared nor registered as listeners.
				if (t==-1){
					timeout=Long.MAX_VALUE;
					break;
				}else if (timeout<t){
					timeout=t;
				}
			}
		}catch(Throwable t){
			if (location.beWarning()){
				SimpleLogger.trace(Severity.WARNING, location, null, null, "ASJ.web.000644",
						"initTimeout(): ", t, new Object[0]);
			}
		}
		finally{
			lock.unlock();
		}
		return result;
	}

	@Override
	public String toString(){
		return super.toString()+"\t delay: "+ getDelay();
	}
}
