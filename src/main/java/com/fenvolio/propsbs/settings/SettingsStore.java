/*
 * Persists string settings as one serialized map per file, loaded once at construction and
 * rewritten in full after each put. Typed get and put methods convert values to and from text,
 * with booleans stored as yes or not. getLocale maps the language key to a Locale.
 */
package com.fenvolio.propsbs.settings;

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

/**
 * Key/value settings kept in a serialized HashMap, one file per subclass under AppPaths.CACHE.
 * The constructor reads the file, so getFileName must not rely on subclass fields, which are not
 * yet set.
 */
public abstract class SettingsStore {
    
    /**
     * Each catch branch in load assigns an empty map, so a failed read still leaves a usable map.
     */
    private HashMap<String, String> values;
    
    public SettingsStore() {
        load();
    }
    
    /**
     * A missing file yields an empty map that is written out at once. Any other read failure, such
     * as a corrupt file, yields an empty map without saving, so the bad file remains until the
     * next put overwrites it.
     */
    private void load() {
        try (ObjectInputStream stream = new ObjectInputStream(new FileInputStream(AppPaths.CACHE + getFileName()))) {
            values = (HashMap<String, String>) stream.readObject();
        } catch (FileNotFoundException e) {
            values = new HashMap<>();
            save();
        } catch (IOException | ClassNotFoundException e) {
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
            values = new HashMap<>();
        }
    }
    
    private void save() {
        try (ObjectOutputStream stream = new ObjectOutputStream(new FileOutputStream(AppPaths.CACHE + getFileName()))) {
            stream.writeObject(values);
        } catch (IOException e) {
            Logger.getGlobal().log(Level.SEVERE, e.getMessage(), e);
        }
    }
    
    /**
     * Reads the literal key language. A missing key, or any code other than the four listed,
     * returns null, and es gives Spanish for Mexico.
     */
    public Locale getLocale() {
        String text = values.get("language");
        if (text != null) {
            switch (text) {
                case LocalConfig.LANGUAGE_ENGLISH:
                    return Locale.ENGLISH;
                case LocalConfig.LANGUAGE_SPANISH:
                    return new Locale("es", "MX");
                case LocalConfig.LANGUAGE_FRENCH:
                    return Locale.FRENCH;
                case LocalConfig.LANGUAGE_CHINESE:
                    return Locale.CHINESE;
            }
        }
        return null;
    }
    
    public void putText(String key, String text) {
        values.put(key, text);
        save();
    }
    
    /**
     * Unboxes value, so null throws NullPointerException; false is stored as not, which getBoolean
     * reads back as false.
     */
    public void putBoolean(String key, Boolean value) {
        String text = value ? "yes" : "not";
        values.put(key, text);
        save();
    }
    
    /**
     * A null value keeps the key with a null entry, which getInteger then reads as null, the same
     * as a missing key.
     */
    public void putInteger(String key, Integer value) {
        if (value != null) {
            values.put(key, value.toString());
        } else {
            values.put(key, null);
        }

        save();
    }
    
    public void putDecimal(String key, BigDecimal value) {
        if (value != null) {
            values.put(key, value.toString());
        } else {
            values.put(key, null);
        }

        save();
    }
    
    public String getString(String key) {
        return values.get(key);
    }
    
    /**
     * Only the exact text yes is true; a missing key, not, or YES all give false.
     */
    public boolean getBoolean(String key) {
        String text = values.get(key);
        return text != null && text.equals("yes");
    }
    
    /**
     * Empty or missing text gives null; text such as 12a throws NumberFormatException.
     */
    public Integer getInteger(String key) {
        String text = values.get(key);
        if (text != null && !text.isEmpty()) {
            return Integer.parseInt(text);
        }
        return null;
    }
    
    public BigDecimal getDecimal(String key) {
        String text = values.get(key);
        if (text != null && !text.isEmpty()) {
            return new BigDecimal(text);
        }
        return null;
    }
    
    protected abstract String getFileName();
    
    /**
     * Counts keys, including keys whose value was set to null.
     */
    public int getSize() {
        return values.size();
    }
}
