/*
 * Stand-in for the DigitalPersona One Touch for Java SDK (a fingerprint reader device), which
 * cannot be had. Only the members this program calls, with plain working behaviour: capture
 * delivers the samples handed to it (DPFPCapture.handIn), feature extraction and enrolment build a
 * template from samples, verification compares a feature set with a template.
 */
package com.digitalpersona.onetouch;

/**
 * A fingerprint sample as read by the reader: its raw bytes.
 */
public class DPFPSample {

    private final byte[] data;

    public DPFPSample(byte[] data) {
        this.data = data == null ? new byte[0] : data.clone();
    }

    public byte[] serialize() {
        return data.clone();
    }
}
