/*
 * Stand-in for the maker's shared object (com.vmware.vdi.commonobjects), which no registry serves:
 * a file type other than an extension that an application registers.
 */
package com.vmware.vdi.commonobjects;

public class OtherFileType {
   private final String type;
   private final String value;
   private final String friendlyName;

   public OtherFileType(String type, String value, String friendlyName) {
      this.type = type;
      this.value = value;
      this.friendlyName = friendlyName;
   }

   public String getType() {
      return type;
   }

   public String getValue() {
      return value;
   }

   public String getFriendlyName() {
      return friendlyName;
   }
}
