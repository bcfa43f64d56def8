/*
 * Wraps a fingerprint reader capture session and hands each acquired sample to a subclass through
 * onSample, which runs on the Swing event thread. Subclasses turn samples into feature sets with
 * extractFeatures. They keep a template in the shared protected field, set through setTemplate.
 * The reader is created and its listeners registered in the constructor, but samples only reach
 * onSample after start is called.
 */
package com.fenvolio.propsbs.fingerprint;

import com.digitalpersona.onetouch.DPFPDataPurpose;
import com.digitalpersona.onetouch.DPFPFeatureSet;
import com.digitalpersona.onetouch.DPFPGlobal;
import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.DPFPTemplate;
import com.digitalpersona.onetouch.capture.DPFPCapture;
import com.digitalpersona.onetouch.capture.event.DPFPDataAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPErrorAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPErrorEvent;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusEvent;
import com.digitalpersona.onetouch.capture.event.DPFPSensorAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;
import com.digitalpersona.onetouch.processing.DPFPFeatureExtraction;
import com.digitalpersona.onetouch.processing.DPFPImageQualityException;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public abstract class FingerprintCapture {
  /**
   * Template last set by a subclass: enrollment stores the one it built, verification the one
   * being compared against. It is null until set.
   */
  protected   DPFPTemplate template;          

  private DPFPCapture capture;

  public FingerprintCapture() {
    // Listeners are attached right after the capture object is created, before any start call.
    capture = DPFPGlobal.getCaptureFactory().createCapture();
    init();
  }

  /**
   * Inicializa el lector de capturas
   */
  private void init() {    
    capture.addDataListener(new DPFPDataAdapter() {
      @Override
      public void dataAcquired(final DPFPDataEvent e) {
        // Handing the sample to the event thread lets onSample and the listeners it calls work
        // with Swing components directly.
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {            
            onSample(e.getSample());
          }
        });
      }
    });
    // Reader status and sensor events are received but not acted on.
    capture.addReaderStatusListener(new DPFPReaderStatusAdapter() {
      @Override
      public void readerConnected(final DPFPReaderStatusEvent e) {
      }

      @Override
      public void readerDisconnected(final DPFPReaderStatusEvent e) {
      }

    });

    capture.addSensorListener(new DPFPSensorAdapter() {
      @Override
      public void fingerTouched(final DPFPSensorEvent e) {
      }

      @Override
      public void fingerGone(final DPFPSensorEvent e) {
      }

    });

    // Reader errors are only logged as warnings, with the library's error text appended.
    capture.addErrorListener(new DPFPErrorAdapter() {
      public void onError(DPFPErrorEvent event) {
        Logger.getGlobal().log(Level.WARNING, "biometric error" + event.getError().getErrorText());
      }
    });
    
    capture.addErrorListener(new DPFPErrorAdapter() {
      public void onError(DPFPErrorEvent event) {
        Logger.getGlobal().log(Level.WARNING, "biometric error" + event.getError().getErrorText());
      }
    });
  }

  /**
   * Called on the Swing event thread with each acquired sample.
   */
  protected abstract void onSample(DPFPSample sample);

  /**
   * Returns null instead of throwing when the sample's quality is too low, so callers must treat
   * null as a rejected sample.
   */
  protected DPFPFeatureSet extractFeatures(DPFPSample sample, DPFPDataPurpose purpose) {
    DPFPFeatureExtraction extractor = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();
    DPFPFeatureSet featureSet;
    try {
      featureSet = extractor.createFeatureSet(sample, purpose);
    } catch (DPFPImageQualityException ex) {
      featureSet = null;
    }
    return featureSet;
  }
  
  protected void setTemplate(DPFPTemplate template) {
    this.template = template;
  }

  /**
   * Inicia el proceso de captura
   */
  public void start() {
    // Samples reach onSample only from here until stop is called.
    this.capture.startCapture();
  }

  /**
   * Detiene el proceso de captura
   */
  public void stop() {
    this.capture.stopCapture();
  }

}
