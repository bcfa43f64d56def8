/*
 * Turns each sample into a verification feature set and lets a subclass compare it with stored
 * templates through verifyTemplate. Passing false for capture, or an Error while creating the
 * verifier, leaves verificator null. In that case start and stop do nothing, so no samples arrive.
 */
package com.fenvolio.propsbs.fingerprint;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.verification.DPFPVerification;
import com.digitalpersona.onetouch.verification.DPFPVerificationResult;

public abstract class FingerprintVerification extends FingerprintCapture {

  private DPFPVerification verificator;
  /**
   * Feature set of the latest sample; null when its quality was too low.
   */
  private DPFPFeatureSet featureSet;

  public FingerprintVerification(boolean capture) {    
    super();
    try {
      if (capture) {
        verificator = DPFPGlobal.getVerificationFactory().createVerification();
      } else {
        verificator = null;
      }
    } catch (Error ex) {
      verificator = null;
    }
  }
  
  @Override  
  protected void onSample(DPFPSample sample) {
    featureSet = extractFeatures(sample, DPFPDataPurpose.DATA_PURPOSE_VERIFICATION);    
    // Called even when extraction gave null; verifyTemplate then returns false for every template.
    verifyCapturedSample();
  }
  
  protected abstract void verifyCapturedSample();
  
  /**
   * Compara la ultima muestra capturada con la plantilla dada.
   */
  public boolean verifyTemplate(byte[] templateBuffer) {
    // The shared template field is overwritten on every call, so after a search it holds the last
    // template tried.
    setTemplate(DPFPGlobal.getTemplateFactory().createTemplate(templateBuffer));
    if (featureSet == null) {
      return false;
    }
    DPFPVerificationResult result = verificator.verify(featureSet, template);
    return result.isVerified();
  }  

  @Override
  public void start() {
    if (verificator != null) {
      super.start();
    }
  }

  @Override
  public void stop() {
    if (verificator != null) {
      super.stop();
    }
  }
  
}
