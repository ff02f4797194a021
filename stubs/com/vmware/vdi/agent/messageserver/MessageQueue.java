/*
 * Part of the stand-in for the maker's agent message server (com.vmware.vdi.agent.messageserver):
 * the outbound queue each publisher holds. No broker drains it here, so a message stays queued
 * until the broker side takes it.
 */
package com.vmware.vdi.agent.messageserver;

import java.util.ArrayList;
import java.util.List;

public class MessageQueue<T> {
   private final List<T> queue = new ArrayList<>();

   public synchronized void putMessage(T message) {
      queue.add(message);
   }

   public synchronized int getQueueSize() {
      return queue.size();
   }

   /**
    * The broker side: takes every queued message.
    */
   public synchronized List<T> takeMessages() {
      List<T> taken = new ArrayList<>(queue);
      queue.clear();
      return taken;
   }
}
