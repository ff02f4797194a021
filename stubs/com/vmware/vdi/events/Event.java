/*
 * Stand-in for the maker's event library (com.vmware.vdi.events), which no registry serves:
 * an event of a type, with its attributes and the machine it came from.
 */
package com.vmware.vdi.events;

import com.vmware.vdi.events.enums.EventType;

import java.util.HashMap;
import java.util.Map;

public class Event {
   private final EventType type;
   private final Map<String, Object> attributes;
   private final String machineName;

   public Event(EventType type, Map<String, Object> attributes, String machineName) {
      this.type = type;
      this.attributes = new HashMap<>(attributes);
      this.machineName = machineName;
   }

   public void put(String name, Object value) {
      attributes.put(name, value);
   }

   public EventType getType() {
      return type;
   }

   public Map<String, Object> getAttributes() {
      return attributes;
   }

   @Override
   public String toString() {
      return "Event[" + type + "|" + machineName + "|" + attributes + "]";
   }
}
