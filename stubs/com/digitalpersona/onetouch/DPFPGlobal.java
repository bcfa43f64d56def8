/*
 * Stand-in for the DigitalPersona One Touch for Java SDK (a fingerprint reader device), which
 * cannot be had. Only the members this program calls, with plain working behaviour: capture
 * delivers the samples handed to it (DPFPCapture.handIn), feature extraction and enrolment build a
 * template from samples, verification compares a feature set with a template.
 */
package com.digitalpersona.onetouch;

import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.processing.DPFPEnrollment;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.verification.DPFPVerification;

import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Entry point of the SDK: the factories of its objects.
 */
public final class DPFPGlobal {

    private DPFPGlobal() {
    }

    public static CaptureFactory getCaptureFactory() {
        return new CaptureFactory();
    }

    public static FeatureExtractionFactory getFeatureExtractionFactory() {
        return new FeatureExtractionFactory();
    }

    public static EnrollmentFactory getEnrollmentFactory() {
        return new EnrollmentFactory();
    }

    public static VerificationFactory getVerificationFactory() {
        return new VerificationFactory();
    }

    public static TemplateFactory getTemplateFactory() {
        return new TemplateFactory();
    }

    public static SampleConversionFactory getSampleConversionFactory() {
        return new SampleConversionFactory();
    }

    public static class CaptureFactory {
        public DPFPCapture createCapture() {
            return new DPFPCapture();
        }
    }

    public static class FeatureExtractionFactory {
        public DPFPFeatureExtraction createFeatureExtraction() {
            return new DPFPFeatureExtraction();
        }
    }

    public static class EnrollmentFactory {
        public DPFPEnrollment createEnrollment() {
            return new DPFPEnrollment();
        }
    }

    public static class VerificationFactory {
        public DPFPVerification createVerification() {
            return new DPFPVerification();
        }
    }

    public static class TemplateFactory {
        public DPFPTemplate createTemplate(byte[] data) {
            return new DPFPTemplate(data);
        }
    }

    public static class SampleConversionFactory {
        /** A grey square image with one pixel per sample byte. */
        public Image createImage(DPFPSample sample) {
            // Each raw byte is painted as one grey pixel, so this is not the fingerprint picture
            // the real SDK renders from a sample.
            byte[] data = sample.serialize();
            int side = Math.max(1, (int) Math.ceil(Math.sqrt(data.length)));
            BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_BYTE_GRAY);
            for (int i = 0; i < data.length; i++) {
                int v = data[i] & 0xff;
                image.getRaster().setSample(i % side, i / side, 0, v);
            }
            return image;
        }
    }
}
