/*
 * Null-tolerant readers over a Jackson tree that return text, a boolean or a flat string map.
 * getMap walks every field name of the node and hands each one to getText, so nested values are
 * also turned into text by asText.
 */
package com.vmware.vdi.agent.common;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JsonUtils {

   public static String getText(final JsonNode node, final String key) {
      String text = null;

      // A null node, a JSON null node or a missing key all give null back, so callers must check
      // the result before using it.
      if (node != null && !node.isNull() && node.has(key)) {
         final JsonNode jsonNode = node.get(key);
         text = jsonNode.asText();
      }

      return text;
   }

   public static boolean getBoolean(final JsonNode node, final String key, final boolean defaultValue) {
      boolean val = defaultValue;
      if (node != null && !node.isNull() && node.has(key)) {
         // asBoolean falls back to defaultValue when the stored value cannot be read as a boolean.
         val = node.get(key).asBoolean(defaultValue);
      }
      return val;
   }

   public static Map<String, String> getMap(final JsonNode node) {
      final Map<String, String> keyValueMap = new HashMap<>();
      
      if (node != null && !node.isNull()) {
         final Iterator<String> keys = node.fieldNames();

         while (keys.hasNext()) {
            final String key = keys.next();
            keyValueMap.put(key, JsonUtils.getText(node, key));
         }
      }

      return keyValueMap;
   }
}
