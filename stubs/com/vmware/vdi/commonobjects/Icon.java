/*
 * Stand-in for the maker's shared object (com.vmware.vdi.commonobjects), which no registry serves:
 * an application icon, its hash id, size and image data.
 */
package com.vmware.vdi.commonobjects;

public class Icon {
   private final String id;
   private final int width;
   private final int height;
   private final byte[] imageData;

   public Icon(String id, int width, int height, byte[] imageData) {
      this.id = id;
      this.width = width;
      this.height = height;
      this.imageData = imageData;
   }

   public String getId() {
      return id;
   }

   public int getWidth() {
      return width;
   }

   public int getHeight() {
      return height;
   }

   public byte[] getImageData() {
      return imageData;
   }
}
