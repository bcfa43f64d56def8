/*
 * Turns each scanned sample into a verification feature set and lets a subclass compare it with
 * stored templates. processSample saves the features in a field and then calls runVerification.
 * runVerification calls verifyTemplate once per candidate template, and each call compares against
 * that same saved feature set.
 */
package com.fenvolio.propsbs.huella;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.digitalpersona.onetouch.verification.DPFPVerification;
import com.digitalpersona.onetouch.verification.DPFPVerificationResult;

public abstract class FingerprintVerification extends FingerprintCapture {

    private DPFPVerification verification;
    private DPFPFeatureSet featureSet;


    /**
     * When verify is false, or creating the verification object throws an Error, verification
     * stays null and startCapture and stopCapture do nothing.
     */
    public FingerprintVerification(boolean verify) {
        super();
        
        try {
            if(verify) {
                this.verification = DPFPGlobal.getVerificationFactory().createVerification();
            } else {
                this.verification = null;
            }
        } catch(Error err) {
            verification = null;
        }

    }

    @Override
    protected void processSample(DPFPSample sample) {
        featureSet = extractFeatures(sample, DPFPDataPurpose.DATA_PURPOSE_VERIFICATION);
        runVerification();
    }

    public boolean verifyTemplate(byte[] tpl) {

        DPFPTemplate dpfpTpl = DPFPGlobal.getTemplateFactory().createTemplate(tpl);
        setTemplate(dpfpTpl);

        // A rejected low-quality sample leaves featureSet null, so every candidate then reports no
        // match.
        if (featureSet == null) return false;
        DPFPVerificationResult vr = this.verification.verify(featureSet, template);

        return vr.isVerified();
    }

    @Override
    public void startCapture() {
        if(verification != null) super.startCapture();
    }

    @Override
    public void stopCapture() {
        if(verification != null) super.stopCapture();
    }
    
    protected abstract void runVerification();
        
}
