/*
 * Stand-in for the DigitalPersona One Touch for Java SDK (a fingerprint reader device), which
 * cannot be had. Only the members this program calls, with plain working behaviour: capture
 * delivers the samples handed to it (DPFPCapture.handIn), feature extraction and enrolment build a
 * template from samples, verification compares a feature set with a template.
 */
package com.digitalpersona.onetouch.capture;

import com.digitalpersona.onetouch.DPFPSample;
import com.digitalpersona.onetouch.capture.event.DPFPDataAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPDataEvent;
import com.digitalpersona.onetouch.capture.event.DPFPErrorAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPReaderStatusAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPSensorAdapter;
import com.digitalpersona.onetouch.capture.event.DPFPSensorEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A capture session on the reader. While started, every sample handed in with handIn is
 * delivered to the data listeners (between a finger-touched and a finger-gone sensor event).
 */
public class DPFPCapture {

    private static final List<DPFPCapture> STARTED = new CopyOnWriteArrayList<>();

    private final List<DPFPDataAdapter> dataListeners = new CopyOnWriteArrayList<>();
    private final List<DPFPReaderStatusAdapter> readerStatusListeners = new CopyOnWriteArrayList<>();
    private final List<DPFPSensorAdapter> sensorListeners = new CopyOnWriteArrayList<>();
    private final List<DPFPErrorAdapter> errorListeners = new CopyOnWriteArrayList<>();

    public void addDataListener(DPFPDataAdapter listener) {
        dataListeners.add(listener);
    }

    public void addReaderStatusListener(DPFPReaderStatusAdapter listener) {
        readerStatusListeners.add(listener);
    }

    public void addSensorListener(DPFPSensorAdapter listener) {
        sensorListeners.add(listener);
    }

    public void addErrorListener(DPFPErrorAdapter listener) {
        errorListeners.add(listener);
    }

    public void startCapture() {
        if (!STARTED.contains(this)) {
            STARTED.add(this);
        }
    }

    public void stopCapture() {
        STARTED.remove(this);
    }

    /**
     * The reader: delivers the sample to every started capture session.
     */
    public static void handIn(DPFPSample sample) {
        // Listeners run at once on the caller's thread, and only for samples passed to handIn. The
        // real SDK raises them from its own thread for a connected reader.
        for (DPFPCapture capture : STARTED) {
            capture.deliver(sample);
        }
    }

    private void deliver(DPFPSample sample) {
        DPFPSensorEvent sensor = new DPFPSensorEvent();
        for (DPFPSensorAdapter l : sensorListeners) {
            l.fingerTouched(sensor);
        }
        DPFPDataEvent event = new DPFPDataEvent(sample);
        for (DPFPDataAdapter l : dataListeners) {
            l.dataAcquired(event);
        }
        for (DPFPSensorAdapter l : sensorListeners) {
            l.fingerGone(sensor);
        }
    }
}
