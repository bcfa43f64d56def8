/*
 * Stand-in for the DigitalPersona One Touch for Java SDK (a fingerprint reader device), which
 * cannot be had. Only the members this program calls, with plain working behaviour: capture
 * delivers the samples handed to it (DPFPCapture.handIn), feature extraction and enrolment build a
 * template from samples, verification compares a feature set with a template.
 */
package com.digitalpersona.onetouch;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An enrolled fingerprint: the feature sets it was built from. serialize() gives the bytes kept
 * in the database; DPFPGlobal.getTemplateFactory().createTemplate(bytes) reads them back.
 */
public class DPFPTemplate {

    private final List<byte[]> features;

    public DPFPTemplate(List<byte[]> features) {
        this.features = new ArrayList<>(features);
    }

    /**
     * Reads a template written by serialize(). Bytes in another form (stored by other means) are
     * taken as a template of one feature set, those bytes.
     */
    public DPFPTemplate(byte[] data) {
        this.features = new ArrayList<>();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                int length = in.readInt();
                if (length < 0 || length > in.available()) {
                    throw new IOException("bad length");
                }
                byte[] f = new byte[length];
                in.readFully(f);
                features.add(f);
            }
            if (in.available() > 0) {
                throw new IOException("trailing bytes");
            }
        } catch (IOException e) {
            features.clear();
            features.add(data.clone());
        }
    }

    public byte[] serialize() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(features.size());
            for (byte[] f : features) {
                out.writeInt(f.length);
                out.write(f);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** True when the feature set is one of those the template was built from. */
    public boolean matches(DPFPFeatureSet featureSet) {
        byte[] f = featureSet.serialize();
        for (byte[] own : features) {
            // Only an exact byte match counts, so only a resent sample matches. The real SDK
            // scores similarity, so a fresh touch of the same finger can match.
            if (Arrays.equals(own, f)) {
                return true;
            }
        }
        return false;
    }
}
