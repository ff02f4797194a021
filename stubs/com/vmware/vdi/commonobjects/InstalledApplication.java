/*
 * Stand-in for the maker's shared object (com.vmware.vdi.commonobjects), which no registry serves:
 * an application installed on the machine, with its icons and registered file types.
 */
package com.vmware.vdi.commonobjects;

import java.util.List;
import java.util.Map;

public class InstalledApplication {
   private final String executablePath;
   private final String displayName;
   private final String publisher;
   private final String version;
   private final List<String> iconIds;
   private final Map<String, String> extensions;
   private final List<OtherFileType> otherFileTypes;

   public InstalledApplication(String executablePath, String displayName, String publisher, String version,
         List<String> iconIds, Map<String, String> extensions, List<OtherFileType> otherFileTypes) {
      this.executablePath = executablePath;
      this.displayName = displayName;
      this.publisher = publisher;
      this.version = version;
      this.iconIds = iconIds;
      this.extensions = extensions;
      this.otherFileTypes = otherFileTypes;
   }

   public String getExecutablePath() {
      return executablePath;
   }

   public String getDisplayName() {
      return displayName;
   }

   public String getPublisher() {
      return publisher;
   }

   public String getVersion() {
      return version;
   }

   public List<String> getIconIds() {
      return iconIds;
   }

   public Map<String, String> getExtensions() {
      return extensions;
   }

   public List<OtherFileType> getOtherFileTypes() {
      return otherFileTypes;
   }
}
