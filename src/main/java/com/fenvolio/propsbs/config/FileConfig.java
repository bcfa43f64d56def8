/*
 * Keeps a string-to-string settings map saved as a Java-serialized HashMap in a file under
 * AppPaths.CACHE, with each subclass naming the file. The constructor loads the map once. Each put
 * method changes the map and then rewrites the whole file. The typed getters parse the stored
 * strings back into booleans, integers, decimals or a Locale.
 */
package com.fenvolio.propsbs.config;

import com.fenvolio.propsbs.transaction.AppPaths;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class FileConfig {

    private HashMap<String, String> values;

    protected abstract String getFileName();

    public FileConfig() {
        // read runs from the superclass constructor, before any subclass field is set, so
        // getFileName must not depend on subclass instance state.
        read();
    }

    private void read() {
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(AppPaths.CACHE + getFileName()))) {
            // The unchecked cast assumes the file holds a HashMap of strings, as write produces.
            values = (HashMap<String, String>) ois.readObject();
        } catch (FileNotFoundException fnfe) {
            // A missing file means a first run: start empty and create the file right away so
            // later starts find it.
            values = new HashMap<>();
            write();
        } catch (IOException | ClassNotFoundException ex) {
            // On a corrupt or unreadable file values starts empty.
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
            values = new HashMap<>();
        }
    }

    private void write() {
        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(AppPaths.CACHE + getFileName()))) {
            objectOutputStream.writeObject(values);
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /**
     * Only the four known language codes give a Locale, and Spanish gets region "mx". A missing or
     * unknown code returns null, so callers must handle null.
     */
    public Locale getLocale() {
        String language = values.get(LocalConfig.KEY_LANGUAGE);
        if (language != null) {
            switch (language) {
                case LocalConfig.LANGUAGE_ES:
                    return new Locale(LocalConfig.LANGUAGE_ES, "mx");
                case LocalConfig.LANGUAGE_EN:
                    return new Locale(LocalConfig.LANGUAGE_EN);
                case LocalConfig.LANGUAGE_FR:
                    return new Locale(LocalConfig.LANGUAGE_FR);
                case LocalConfig.LANGUAGE_ZH:
                    return new Locale(LocalConfig.LANGUAGE_ZH);
            }
        }
        return null;
    }

    public void put(String key, String value) {
        values.put(key, value);
        write();
    }

    /**
     * The Boolean is unboxed, so null throws a NullPointerException; true stores "yes" and false
     * stores "not".
     */
    public void putFlag(String key, Boolean value) {
        String string = (value) ? LocalConfig.VALUE_YES : LocalConfig.VALUE_NOT;
        values.put(key, string);
        write();
    }

    public void put(String key, Integer value) {
        if (value != null) {
            values.put(key, value.toString());
        } else {
            // Null is stored as a null mapping, so getInteger returns null for this key
            // afterwards.
            values.put(key, null);
        }
        write();
    }

    public void putBigDecimal(String key, BigDecimal value) {
        if (value != null) {
            values.put(key, value.toString());
        } else {
            values.put(key, null);
        }
        write();
    }

    public String get(String key) {
        return values.get(key);
    }

    public boolean getBoolean(String key) {
        String string = values.get(key);
        // Only the exact text "yes" counts as true; "not", a missing key or any other text gives
        // false.
        return string != null && string.equals(LocalConfig.VALUE_YES);
    }

    public Integer getInteger(String key) {
        String string = values.get(key);
        // An empty or missing value means unset and gives null; non-numeric text throws
        // NumberFormatException.
        return (string == null || string.isEmpty()) ? null : Integer.parseInt(string);
    }

    public BigDecimal getBigDecimal(String key) {
        String string = values.get(key);
        return (string == null || string.isEmpty()) ? null : new BigDecimal(string);
    }

}
