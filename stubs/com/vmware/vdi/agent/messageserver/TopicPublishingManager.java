/*
 * Stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver), which no
 * registry serves: the publisher of the desktop-control topic.
 */
package com.vmware.vdi.agent.messageserver;

public class TopicPublishingManager extends MessageQueue<ComponentResponse> {

   public String getTopicName() {
      return "desktopcontrol";
   }
}
