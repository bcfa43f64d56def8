/*
 * Stand-in for the DigitalPersona One Touch for Java SDK (a fingerprint reader device), which
 * cannot be had. Only the members this program calls, with plain working behaviour: capture
 * delivers the samples handed to it (DPFPCapture.handIn), feature extraction and enrolment build a
 * template from samples, verification compares a feature set with a template.
 */
package com.digitalpersona.onetouch.verification;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;

/** Compares a feature set with a template; a missing feature set never matches. */
public class DPFPVerification {

    public DPFPVerificationResult verify(DPFPFeatureSet featureSet, DPFPTemplate template) {
        return new DPFPVerificationResult(featureSet != null && template != null
                && template.matches(featureSet));
    }
}
