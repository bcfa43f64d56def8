/*
 * Receives sample images, progress messages and the final template outcome during enrollment.
 */
package com.fenvolio.propsbs.huella;

import java.awt.Image;

public interface EnrollmentListener {

    void onImageCaptured(Image image);

    void showMessage(String string);

    void onTemplateStatus(boolean b);

}
