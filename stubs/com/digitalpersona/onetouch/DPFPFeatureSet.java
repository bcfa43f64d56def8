/*
 * Stand-in for the DigitalPersona One Touch for Java SDK (a fingerprint reader device), which
 * cannot be had. Only the members this program calls, with plain working behaviour: capture
 * delivers the samples handed to it (DPFPCapture.handIn), feature extraction and enrolment build a
 * template from samples, verification compares a feature set with a template.
 */
package com.digitalpersona.onetouch;

/**
 * Features extracted from one sample (here: the sample's bytes).
 */
public class DPFPFeatureSet {

    private final byte[] features;

    public DPFPFeatureSet(byte[] features) {
        this.features = features.clone();
    }

    public byte[] serialize() {
        return features.clone();
    }
}
