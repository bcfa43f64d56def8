/*
 * Stand-in for the DigitalPersona One Touch for Java SDK (a fingerprint reader device), which
 * cannot be had. Only the members this program calls, with plain working behaviour: capture
 * delivers the samples handed to it (DPFPCapture.handIn), feature extraction and enrolment build a
 * template from samples, verification compares a feature set with a template.
 */
package com.digitalpersona.onetouch.capture.event;

/** Text of a reader error. */
public class DPFPError {

    private final String errorText;

    public DPFPError(String errorText) {
        this.errorText = errorText;
    }

    public String getErrorText() {
        return errorText;
    }
}
