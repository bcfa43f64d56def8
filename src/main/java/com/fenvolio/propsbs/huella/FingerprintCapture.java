/*
 * Wraps a fingerprint reader capture session and hands each acquired sample to a subclass. The
 * constructor creates the capture object and registers its listeners, so they are in place before
 * startCapture is ever called. Samples arrive on the reader's worker thread and are re-posted to
 * the Swing event thread before processSample runs, so subclass code may touch the GUI. Subclasses
 * turn samples into features with extractFeatures. They keep the template they build or load
 * through setTemplate, and the protected template field holds it.
 */
package com.fenvolio.propsbs.huella;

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

    private DPFPCapture capture;
    /**
     * Shared with subclasses: enrollment keeps its finished template here, and verification keeps
     * the stored template it is currently comparing against.
     */
    protected DPFPTemplate template;


    public FingerprintCapture() {
        capture = DPFPGlobal.getCaptureFactory().createCapture();
        initListeners();
    }

    private void initListeners() {

        // Add handler to process samples as they come in. We will use SwingUtilities.invokeLater() to make sure that GUI is not
        // updated from working threads (in this case thread that is running fetching samples from fingerprint reader)
        capture.addDataListener(new DPFPDataAdapter() {
            @Override
            public void dataAcquired(final DPFPDataEvent e) {
                // The event is final so the deferred Runnable can still read its sample after
                // dataAcquired has returned.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        processSample(e.getSample());
                    }
                });
            }
        });

        // Add a handler to listen for reader connection/disconnection events
        capture.addReaderStatusListener(new DPFPReaderStatusAdapter() {
            // These handlers do nothing, so connection changes and finger presence are not passed
            // on to subclasses.
            public void readerConnected(final DPFPReaderStatusEvent e) {
            }

            public void readerDisconnected(final DPFPReaderStatusEvent e) {
            }
        });

        // Add a sensor listener to listen for fingerprint presence on the reader
        capture.addSensorListener(new DPFPSensorAdapter() {
            public void fingerTouched(final DPFPSensorEvent e) {
            }

            public void fingerGone(final DPFPSensorEvent e) {
            }
        });

        // Add error listeners
        capture.addErrorListener(new DPFPErrorAdapter() {
            public void logError(final DPFPErrorEvent e) {
                Logger.getGlobal().log(Level.WARNING, "biometric error" + e.getError().getErrorText());
            }
        });

        capture.addErrorListener(new DPFPErrorAdapter() {
            public void logError(final DPFPErrorEvent e) {
                Logger.getGlobal().log(Level.WARNING, "biometric error" + e.getError().getErrorText());
            }
        });

    }

    protected abstract void processSample(DPFPSample sample);

    /**
     * Turns a raw sample into a feature set for the given purpose, enrollment or verification. A
     * new extractor is created on every call. Returns null when the library rejects the sample's
     * image quality, so callers must check for null before using the result.
     */
    protected DPFPFeatureSet extractFeatures(DPFPSample sample, DPFPDataPurpose purpose) {
        DPFPFeatureExtraction fe = DPFPGlobal.getFeatureExtractionFactory().createFeatureExtraction();
        try {
            return fe.createFeatureSet(sample, purpose);

        } catch (DPFPImageQualityException e) {
            return null;
        }
    }

    /**
     * Only stores the reference; subclasses decide when it is set or cleared.
     */
    protected void setTemplate(DPFPTemplate template) {
        this.template = template;
    }

    /**
     * Starts delivering samples to the listeners registered in the constructor.
     */
    public  void startCapture() {
        capture.startCapture();
    }

    public void stopCapture() {
        capture.stopCapture();
    }

}
