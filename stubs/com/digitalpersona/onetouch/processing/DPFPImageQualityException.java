/*
 * Stand-in for the DigitalPersona One Touch for Java SDK (a fingerprint reader device), which
 * cannot be had. Only the members this program calls, with plain working behaviour: capture
 * delivers the samples handed to it (DPFPCapture.handIn), feature extraction and enrolment build a
 * template from samples, verification compares a feature set with a template.
 */
package com.digitalpersona.onetouch.processing;

/** The sample is too poor (here: empty) to extract features from. */
public class DPFPImageQualityException extends Exception {

    private static final long serialVersionUID = 1L;

    public DPFPImageQualityException(String message) {
        super(message);
    }
}
