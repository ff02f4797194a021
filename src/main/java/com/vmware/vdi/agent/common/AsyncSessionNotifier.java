package com.vmware.vdi.agent.common;

import com.vmware.vdi.agent.messageserver.AsyncSessionReportGenerator;
import com.vmware.vdi.logger.Logger;

/**
 * Sends out asynchronous notifications.
 * Changes in session counts happen asynchronously from broker request processing.
 * This object generates reports of session counts, so that the broker
 * can actively be made aware when session counts change on this agent.
 */
public class AsyncSessionNotifier implements AsyncSessionReportGenerator {
   private static Logger log = Logger.getLogger(AsyncSessionNotifier.class);
   private final AsyncNotificationSender owner;
   private final int initialNotificationDelay;
   /**
    * Volatile so that the cleared flag written by one calling thread is visible to others.
    */
   private volatile boolean first;

   public AsyncSessionNotifier(AsyncNotificationSender owner, int initialNotificationDelay) {
      this.owner = owner;
      first = true;
      this.initialNotificationDelay = initialNotificationDelay;
   }

   @Override
   public void generateReport() {
      if (first) {
         first = false;
         if (initialNotificationDelay > 0 ) {
            if ( log.isDebugEnabled()) {
               log.debug("Async notifications starting with an initial delay of " + initialNotificationDelay + "ms");
            }
            try {
               Thread.sleep(initialNotificationDelay);
            } catch (InterruptedException e) {
               if ( log.isDebugEnabled()) {
                  log.debug("Interrupted while sleeping for initial delay");
               }
               return;
            }
         }
      }
      
      try {
         owner.sendAsyncNotification();
      } catch (Throwable t) {
         log.error("Failed to send asynchronous notification");
         if ( log.isDebugEnabled()) {
            log.debug("Failed to send asynchronous notification", t);
         }
      }
   }
   
   public interface AsyncNotificationSender {
      void sendAsyncNotification() throws Exception;
   }
}
