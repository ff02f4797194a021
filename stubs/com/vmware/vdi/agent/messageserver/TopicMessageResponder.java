/*
 * Stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver), which no
 * registry serves: the queue of responses to the broker's WTS requests, and those discarded.
 */
package com.vmware.vdi.agent.messageserver;

import java.util.ArrayList;
import java.util.List;

public class TopicMessageResponder extends MessageQueue<ComponentResponse> {
   private final List<ComponentResponse> discarded = new ArrayList<>();

   public synchronized void discardMessage(ComponentResponse response) {
      discarded.add(response);
   }

   public synchronized List<ComponentResponse> getDiscarded() {
      return new ArrayList<>(discarded);
   }
}
