/*
 * Builds a fingerprint template from several scans of the same finger. Each sample arrives through
 * processSample and is turned into enrollment features. Those features are added to the library's
 * enrollment object, which counts how many more are needed. Once the template is ready, capture
 * stops and the template is stored in the inherited field, where serializeTemplate reads it. On
 * failure the enrollment is reset and capture restarts. Progress and outcome are reported to the
 * EnrollmentListener.
 */
package com.fenvolio.propsbs.huella;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;

import java.awt.Image;
import java.io.ByteArrayInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class FingerprintEnrollment extends FingerprintCapture {

    private final DPFPEnrollment enrollment;
    private DPFPFeatureSet featureSet;
    private final EnrollmentListener listener;

    public FingerprintEnrollment(EnrollmentListener listener) {
        this.listener = listener;
        enrollment = DPFPGlobal.getEnrollmentFactory().createEnrollment();
    }

    @Override
    protected void processSample(DPFPSample sample) {
        // A low-quality sample yields null and is dropped without a message, leaving the count of
        // features needed unchanged.
        featureSet = extractFeatures(sample, DPFPDataPurpose.DATA_PURPOSE_ENROLLMENT);
        if (featureSet != null) {

            try {
                enrollment.addFeatures(featureSet);
                Image image = convertToImage(sample);
                listener.onImageCaptured(image);

            } catch (DPFPImageQualityException e1) {
                Logger.getGlobal().log(Level.SEVERE, e1.getMessage(), e1);

            } finally {
                // Runs in finally so the remaining count and the status check still happen even
                // when addFeatures rejects the sample.
                listener.showMessage("Muestras necesarias para guardar " + enrollment.getFeaturesNeeded());

                // Check if template has been created.
                switch (enrollment.getTemplateStatus()) {
                    case TEMPLATE_STATUS_READY:    // report success and stop capturing
                        stopCapture();
                        setTemplate(enrollment.getTemplate());
                        listener.onTemplateStatus(true);
                        listener.showMessage("La plantillla de la huella ha sido creada");
                        break;

                    case TEMPLATE_STATUS_FAILED:    // report failure and restart capturing
                        // Cleared before restarting so the next attempt begins with no collected
                        // samples.
                        clearEnrollment();
                        stopCapture();
                        listener.onTemplateStatus(false);
                        listener.showMessage("La plantilla de la huella no pudo ser creada, repita el proceso");
                        setTemplate(null);
                        startCapture();
                        break;
                }
            }
        }
    }

    private Image convertToImage(DPFPSample sample) {
        return DPFPGlobal.getSampleConversionFactory().createImage(sample);
    }
    
    /**
     * Returns the stored template's serialized bytes as a stream. Returns null when no template
     * has been created yet or a failed attempt reset it.
     */
    public ByteArrayInputStream serializeTemplate() {
        if(this.template == null) return null;
        
        byte[] data = this.template.serialize();
        return new ByteArrayInputStream(data);
    }

    public void clearEnrollment() {
        enrollment.clear();
    }
}
