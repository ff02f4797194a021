/*
 * Stand-in for the maker's messaging framework (com.vmware.vdi.mfwj), which no registry serves:
 * name/value pairs in the order they were put.
 */
package com.vmware.vdi.mfwj;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertyBag {
   private final Map<String, String> values = new LinkedHashMap<>();

   public void put(String name, String value) {
      values.put(name, value);
   }

   @Override
   public String toString() {
      return "PropertyBag" + values;
   }
}
