/*
 * When run, loads product and service codes from the tab-separated file clave_prod_serv.txt into a
 * list of CodeEntry items, and finds entries by code.
 */
package com.fenvolio.propsbs.model;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProductKeyLoader implements Runnable {  
    
    
    private final List<CodeEntry> keys = new ArrayList();

    @Override
    public void run() {
        
        // Clearing first makes each run replace the list instead of appending to it.
        keys.clear();
        
        try (BufferedReader reader = new BufferedReader(new FileReader("clave_prod_serv.txt"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The first field becomes the code and the second the description; any further
                // fields are ignored.
                String[] parts = line.split("\t");
                CodeEntry codeItem = new CodeEntry(parts[0], parts[1]);
                keys.add(codeItem);
            }
        } catch ( IOException ex ) {
            Logger.getGlobal().log(Level.OFF, ex.getMessage(), ex);
        }
        
    }
    
    /**
     * Returns the live list, not a copy, so a later run changes what callers hold.
     */
    public List getKeys() {
        return keys;
    }
    
    /**
     * Lookup relies on CodeEntry equality matching on the code alone, since the probe carries an
     * empty description.
     */
    public CodeEntry find(String code) {
        CodeEntry codeItem = new CodeEntry(code, "");
        int index = keys.indexOf(codeItem);
        if (index < 0)
            return null;
        else
            return keys.get(index);
    }
}
