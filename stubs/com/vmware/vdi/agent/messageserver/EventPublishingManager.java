/*
 * Stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver), which no
 * registry serves: the publisher of agent events.
 */
package com.vmware.vdi.agent.messageserver;

import com.vmware.vdi.events.Event;

public class EventPublishingManager extends MessageQueue<Event> {
}
