/*
 * Stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver), which no
 * registry serves: the publisher of the timing-profiler topic.
 */
package com.vmware.vdi.agent.messageserver;

import com.vmware.vdi.mfwj.PropertyBag;

public class TimingProfilerPublishingManager extends MessageQueue<PropertyBag> {
}
