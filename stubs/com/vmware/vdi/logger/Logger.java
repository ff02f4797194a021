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

   /**
    * Names the logging class as the source, not this stand-in.
    */
   private void log(Level level, String msg, Throwable t) {
      jul.logp(level, jul.getName(), null, msg, t);
   }

   public void trace(String msg) {
      log(Level.FINER, msg, null);
   }

   public void debug(String msg) {
      log(Level.FINE, msg, null);
   }

   public void debug(String msg, Throwable t) {
      log(Level.FINE, msg, t);
   }

   public void info(String msg) {
      log(Level.INFO, msg, null);
   }

   public void warn(String msg) {
      log(Level.WARNING, msg, null);
   }

   public void error(String msg) {
      log(Level.SEVERE, msg, null);
   }
}
