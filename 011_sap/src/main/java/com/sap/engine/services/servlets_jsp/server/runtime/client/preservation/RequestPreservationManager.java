/*
 * Keeps preserved request entities in a DelayQueue ordered by remaining delay and releases them
 * when they expire or when their context set empties. In this class, expired entities are looked
 * for only when addRequest runs. The started flag lets one caller poll the queue and, if something
 * has expired, start a single background thread that releases it and keeps polling until nothing
 * more has expired. reset re-queues an entity whose delay changed, and removePreservationContext
 * pulls one out early. Both release through a strategy picked from the entity's state.
 */
package com.sap.engine.services.servlets_jsp.server.runtime.client.preservation;

import com.sap.engine.services.servlets_jsp.server.LogContext;
import com.sap.engine.services.servlets_jsp.server.ServiceContext;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestFacadeWrapper;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacadeWrapper;
import com.sap.engine.services.servlets_jsp.server.runtime.client.RequestPreservationContext;
import com.sap.engine.services.servlets_jsp.server.runtime.client.preservation.release.RecycleNewStrategy;
import com.sap.engine.services.servlets_jsp.server.runtime.client.preservation.release.RecycleReturnStrategy;
import com.sap.engine.services.servlets_jsp.server.runtime.client.preservation.release.ReleaseStrategy;
import com.sap.engine.system.ThreadWrapper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class RequestPreservationManager {

	private static Location location_manager=Location.getLocation(LogContext.getLocationRequestPreservation(), "PreservationManager");
	private static Location location_app_thread=Location.getLocation(LogContext.getLocationRequestPreservation(), "TimeoutRelease");

	private transient ServiceContext serviceContext=null;
	
	private ReentrantLock lock=new ReentrantLock();

	private DelayQueue<DelayedPreservationEntity>preservationQueue=new DelayQueue<DelayedPreservationEntity>();
	
	private AtomicBoolean started=new AtomicBoolean(false);
	
	public RequestPreservationManager(ServiceContext serviceContext){
		this.serviceContext=serviceContext;
	}
	
	public void addRequest(HttpServletRequestFacadeWrapper request, HttpServletResponseFacadeWrapper response, ObservableHashSet<RequestPreservationContext> contexts,long timeout,boolean dispatched){
		// compareAndSet lets only one caller at a time check for expired entries. DelayQueue.poll
		// returns null unless the head's delay has reached zero, and in that case started is
		// cleared again below.
		if (started.compareAndSet(false, true)){
			try{
				lock.lock();
				DelayedPreservationEntity ent=preservationQueue.poll();
				// A thread is started only for an entity not already claimed for clean-up; that
				// thread clears started once it runs out of expired entries.
				if (ent!=null && !ent.isScheduledForCleanUp()){
					spawnCleanUPThread(ent);
				}else{
					// no clean up thread was started, so allow a later request to start one
					started.set(false);
				}
			}catch(Throwable t){
				if (location_manager.beWarning()){
					SimpleLogger.trace(Severity.WARNING, location_manager, null, null, "ASJ.web.000646",
							"addRequest(...): ", t, new Object[0]);
				}
			}
			
			finally{
				lock.unlock();
			}
		}
		// Entities are created only for a non-empty context set, and the set's lock is held while
		// the entity is built and queued.
		if (contexts.getSizeandLock()>0){
			DelayedPreservationEntity entity=new DelayedPreservationEntity(request,response,contexts,timeout,dispatched,this);
			if (location_manager.beDebug())
				location_manager.debugT("@@@@@@-"+"Created Preservation Entity: "+entity);

			try{
				lock.lock();
				preservationQueue.offer(entity);
			}catch(Throwable t){
				if (location_manager.beWarning()){
					SimpleLogger.trace(Severity.WARNING, location_manager, null, null, "ASJ.web.000647",
							"addRequest(...): ", t, new Object[0]);
				}
			}
			finally{
				lock.unlock();
			}
			if (location_manager.beDebug())
				location_manager.debugT("@@@@@@-"+"Stored Preservation Entity: "+entity);
			contexts.releaseLock();	
		}
	}
	
	/**
	 * The thread first releases the handed-in entity, then drains every entity the queue reports
	 * expired. It clears started in finally so a later addRequest can start another thread.
	 */
	private void spawnCleanUPThread(final DelayedPreservationEntity ent){
		if (location_app_thread.beDebug())
			location_app_thread.debugT("@@@@@@-"+"Starting clean up system thread");
		serviceContext.getThreadSystem().startThread(new Runnable(){

			@Override
			public void run() {
				DelayedPreservationEntity entity=ent;
				ThreadWrapper.pushTask("@@@@@@-"+"Cleaning expired http request and response objects", 3);
				try{
					while (entity!=null){
						// Skips entities already claimed for clean-up elsewhere, such as through
						// removePreservationContext.
						if (entity.isNotScheduledForCleanUp_set()){
							ReleaseStrategy strategy=getReleaseStrategy(entity);
							if (location_app_thread.beDebug())
								location_app_thread.debugT("@@@@@@-"+"Release Strategy: "+strategy+" : "+entity);

							strategy.release(entity);
							//free up references
							entity=null;
							strategy=null;
						}

						try{
							lock.lock();
							entity=preservationQueue.poll();
						}catch(Throwable t){
							if (location_app_thread.beWarning()){
								SimpleLogger.trace(Severity.WARNING, location_app_thread, null, null, "ASJ.web.000648",
										"spawnCleanUPThread(final DelayedPreservationEntity ent): ", t, new Object[0]);
							}
						}
						finally{
							lock.unlock();
						}
					}	
				}finally{
					started.set(false);
				}
				ThreadWrapper.popTask();
			}
			
		}, false);
	}

	public void removePreservationContext(final PreservationEntity entity){
		if (preservationQueue.contains(entity) && entity.isNotScheduledForCleanUp_set()){
			try{
				lock.lock();
				// remove is repeated until it fails, so every copy of the entity leaves the queue
				// before it is released.
				while (preservationQueue.remove(entity)){
					if (location_manager.beDebug())
						location_manager.debugT("@@@@@@-"+"Removing Preservation Context: "+entity);
				}
			}catch(Throwable t){
				if (location_manager.beWarning()){
					SimpleLogger.trace(Severity.WARNING, location_manager, null, null, "ASJ.web.000650",
							"removePreservationContext(final PreservationEntity entity): ", t, new Object[0]);
				}
			}
			finally{
				lock.unlock();
			}

			ReleaseStrategy strategy=getReleaseStrategy(entity);
			if (location_manager.beDebug())
				location_manager.debugT("@@@@@@-"+"Release Strategy: "+strategy);

			strategy.release(entity);
			//free up references
			strategy=null;		
		}
	}
	
	/**
	 * RecycleReturnStrategy is chosen only when the context set is empty, no timeout was enabled
	 * and the request was dispatched. Any other combination, such as an enabled timeout, gets
	 * RecycleNewStrategy.
	 */
	private ReleaseStrategy getReleaseStrategy(PreservationEntity ent){
		PreservationEntity entity=ent;
		if (entity.isSetEmpty() && !entity.isTimeoutEnabled() && entity.isDispatched()){
			return new RecycleReturnStrategy(serviceContext);
		}else{
			return new RecycleNewStrategy(serviceContext);
		}
	}

	/**
	 * Removing and offering again makes the DelayQueue place the entity by its new delay. Entities
	 * already claimed for clean-up or no longer queued are left alone.
	 */
	public void reset(final DelayedPreservationEntity delayedPreservationEntity){
		if (!delayedPreservationEntity.isScheduledForCleanUp() && preservationQueue.contains(delayedPreservationEntity)){
			try{
				lock.lock();
				while(preservationQueue.remove(delayedPreservationEntity)){
					if (location_manager.beDebug())
						location_manager.debugT("@@@@@@-"+"Timeout Reset of "+delayedPreservationEntity);
				}
				preservationQueue.offer(delayedPreservationEntity);
			}catch(Throwable t){
				if (location_manager.beWarning()){
					SimpleLogger.trace(Severity.WARNING, location_manager, null, null, "ASJ.web.000651",
							"reset(final DelayedPreservationEntity delayedPreservationEntity): ", t, new Object[0]);
				}
			}
			finally{
				lock.unlock();
			}
		}
	}

}
