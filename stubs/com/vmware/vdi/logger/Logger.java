/*
 * Stand-in for the maker's logging library (com.vmware.vdi.logger), which no registry serves.
 * Hands every call on to java.util.logging: trace is FINER, debug FINE, warn WARNING, error SEVERE.
 */
package com.vmware.vdi.logger;

import java.util.logging.Level;

public class Logger {
   private final java.util.logging.Logger jul;

   private Logger(java.util.logging.Logger jul) {
      this.jul = jul;
   }

   public static Logger getLogger(Class<?> cls) {
      return new Logger(java.util.logging.Logger.getLogger(cls.getName()));
   }

   public boolean isDebugEnabled() {
      return jul.isLoggable(Level.FINE);
   }

   public boolean isTraceEnabled() {
      return jul.isLoggable(Level.FINER);
   }

   public void trace(String msg) {
      jul.finer(msg);
   }

   public void debug(String msg) {
      jul.fine(msg);
   }

   public void debug(String msg, Throwable t) {
      jul.log(Level.FINE, msg, t);
   }

   public void info(String msg) {
      jul.info(msg);
   }

   public void warn(String msg) {
      jul.warning(msg);
   }

   public void error(String msg) {
      jul.severe(msg);
   }
}
