/*
 * Stand-in for the DigitalPersona One Touch for Java SDK (a fingerprint reader device), which
 * cannot be had. Only the members this program calls, with plain working behaviour: capture
 * delivers the samples handed to it (DPFPCapture.handIn), feature extraction and enrolment build a
 * template from samples, verification compares a feature set with a template.
 */
package com.digitalpersona.onetouch.processing;

import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a template from FEATURES_NEEDED feature sets. Once ready, further feature sets are
 * refused until clear().
 */
public class DPFPEnrollment {

    public static final int FEATURES_NEEDED = 4;

    private final List<byte[]> features = new ArrayList<>();
    private DPFPTemplate template;

    public void addFeatures(DPFPFeatureSet featureSet) throws DPFPImageQualityException {
        if (template != null) {
            throw new IllegalStateException("template already created");
        }
        features.add(featureSet.serialize());
        if (features.size() == FEATURES_NEEDED) {
            template = new DPFPTemplate(features);
        }
    }

    public int getFeaturesNeeded() {
        return FEATURES_NEEDED - features.size();
    }

    public DPFPTemplateStatus getTemplateStatus() {
        return template != null ? DPFPTemplateStatus.TEMPLATE_STATUS_READY
                : DPFPTemplateStatus.TEMPLATE_STATUS_INSUFFICIENT;
    }

    public DPFPTemplate getTemplate() {
        return template;
    }

    public void clear() {
        features.clear();
        template = null;
    }
}
