/*
 * Mutable holder of load-balancing thresholds and switches; every public field starts at zero or
 * false until a caller sets it.
 */
package com.vmware.vdi.agent.common.message;

public class CommonLBSettings {
   public int cpuThreshold = 0;
   public int memThreshold = 0;
   public double diskQueueLenThreshold = 0.0D;
   public double diskReadLatencyThreshold = 0.0D;
   public double diskWriteLatencyThreshold = 0.0D;
   public boolean includeSessionCount = false;
   public boolean useCustomScript = false;
}
