/*
 * Callbacks through which fingerprint enrollment reports success or failure, progress messages and
 * the image of each sample.
 */
package com.fenvolio.propsbs.fingerprint;

import java.awt.Image;

public interface EnrollmentListener {
  public void showStatus(boolean action);
  public void showMessage(String message);
  public void onImageReady(Image image);
}
