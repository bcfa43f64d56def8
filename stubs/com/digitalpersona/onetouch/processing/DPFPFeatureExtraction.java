/*
 * Stand-in for the DigitalPersona One Touch for Java SDK (a fingerprint reader device), which
 * cannot be had. Only the members this program calls, with plain working behaviour: capture
 * delivers the samples handed to it (DPFPCapture.handIn), feature extraction and enrolment build a
 * template from samples, verification compares a feature set with a template.
 */
package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPSample;

/** Extracts the features of a sample (here: its bytes); an empty sample is rejected. */
public class DPFPFeatureExtraction {

    public DPFPFeatureSet createFeatureSet(DPFPSample sample, DPFPDataPurpose purpose)
            throws DPFPImageQualityException {
        byte[] data = sample == null ? new byte[0] : sample.serialize();
        if (data.length == 0) {
            throw new DPFPImageQualityException("empty sample");
        }
        return new DPFPFeatureSet(data);
    }
}
