/*
 * Mutable record of one transfer's name, local path, remote id and completion flag. Fields start
 * as empty strings and false. toString joins them with pipes in that order, so a transfer named
 * a.jpg with path /x and no id gives "a.jpg|/x||false".
 */
package com.meltevel.gallerylock.cloud;

public final class TransferInfo {
   private String localPath = "";
   private String remoteId = "";
   private String name = "";
   private boolean complete = false;

   public final void setLocalPath(String localPath) {
      this.localPath = localPath;
   }

   public final void setComplete(boolean complete) {
      this.complete = complete;
   }

   public final void setRemoteId(String remoteId) {
      this.remoteId = remoteId;
   }

   public final void setName(String name) {
      this.name = name;
   }

   @Override
   public final String toString() {
      return this.name + "|" + this.localPath + "|" + this.remoteId + "|" + this.complete;
   }
}
