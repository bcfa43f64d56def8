/*
 * Loads unit codes from the tab-separated file clave_unidad.txt into CodeEntry items on each run,
 * and finds entries by code.
 */
package com.fenvolio.propsbs.model;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UnitKeyLoader implements Runnable {  
    
    private final List<CodeEntry> units = new ArrayList();

    @Override
    public void run() {
        
        // Cleared first so that a rerun replaces the list; an IOException stops loading and keeps
        // the lines already read.
        units.clear();
        
        try (BufferedReader reader = new BufferedReader(new FileReader("clave_unidad.txt"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                CodeEntry codeEntry = new CodeEntry(parts[0], parts[1]);
                units.add(codeEntry);
            }
        } catch ( IOException ex ) {
            Logger.getGlobal().log(Level.OFF, ex.getMessage(), ex);
        }
        
    }
    
    public List getUnits() {
        return units;
    }
    
   /**
    * Probes with an empty description and returns the stored entry that indexOf matches through
    * CodeEntry.equals, or null.
    */
   public CodeEntry find(String code) {
        CodeEntry codeEntry = new CodeEntry(code, "");
        int index = units.indexOf(codeEntry);
        if (index < 0)
            return null;
        else
            return units.get(index);
    }
}
