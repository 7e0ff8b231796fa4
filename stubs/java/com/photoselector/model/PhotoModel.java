// Stand-in for the photo selector library's PhotoModel (not served): a picked photo's file path,
// Serializable so it travels in intents.
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {
  private static final long serialVersionUID = 1L;

  private final String originalPath;
  private final boolean checked;

  public PhotoModel(String originalPath) {
    this(originalPath, false);
  }

  public PhotoModel(String originalPath, boolean checked) {
    this.originalPath = originalPath;
    this.checked = checked;
  }

  public String getOriginalPath() {
    return originalPath;
  }
}
