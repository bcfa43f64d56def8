/*
 * Collects several fingerprint samples into one enrollment template, reporting progress and each
 * sample's image to an EnrollmentListener. When the template is ready, capture stops and the
 * template is kept for serializeTemplate. When building fails, the collected features are cleared,
 * the template is reset to null and capture restarts for a new attempt.
 */
package com.fenvolio.propsbs.fingerprint;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Captura de la muestra para la huella digital.
 *
 */
public class FingerprintEnrollment extends FingerprintCapture {

  private final DPFPEnrollment enrollment;
  private DPFPFeatureSet featureSet;

  private final EnrollmentListener listener;

  public FingerprintEnrollment(EnrollmentListener listener) {
    super();
    this.listener = listener;
    enrollment = DPFPGlobal.getEnrollmentFactory().createEnrollment();
  }

  @Override
  protected void onSample(DPFPSample sample) {
    // A sample of too low quality yields null and is dropped without any message or status check.
    featureSet = extractFeatures(sample, DPFPDataPurpose.DATA_PURPOSE_ENROLLMENT);
    if (featureSet != null) {
      try {
        enrollment.addFeatures(featureSet); // Agrega una Informacion de la Huella
        Image image = toImage(sample);
        listener.onImageReady(image);
      } catch (DPFPImageQualityException ex) {
        Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
      } finally {
        // Runs in finally so that progress and the template status are reported even when adding
        // the features threw.
        listener.showMessage("Muestras necesarias para guardar " + enrollment.getFeaturesNeeded());
        switch (enrollment.getTemplateStatus()) {
          case TEMPLATE_STATUS_READY:  // si ecapturo la huella correctamente
            stop();
            setTemplate(enrollment.getTemplate());
            listener.showStatus(true);
            listener.showMessage("La plantillla de la huella ha sido creada");
            break;
          // Failure clears the collected features and the template, then restarts capture so the
          // user begins again from the first sample.
          case TEMPLATE_STATUS_FAILED: // si no se capturo correctamente la huella
            clear();
            stop();
            listener.showStatus(false);
            listener.showMessage("La plantilla de la huella no pudo ser creada, repita el proceso");
            setTemplate((DPFPTemplate) null);
            start();
            break;
        }
      }
    }
  }

  private Image toImage(DPFPSample sample) {
    return DPFPGlobal.getSampleConversionFactory().createImage(sample);
  }

  /**
   * Returns null until a template has been built; otherwise a stream over the serialized template
   * bytes.
   */
  public ByteArrayInputStream serializeTemplate() {
    if (template == null) {
      return null;
    }
    byte templateBuffer[] = template.serialize();
    return new ByteArrayInputStream(templateBuffer);
  }

  /**
   * Discards the collected features so the next sample starts a new template.
   */
  public void clear() {
    enrollment.clear();
  }
}
