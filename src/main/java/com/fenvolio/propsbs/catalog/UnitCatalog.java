/*
 * Loads the tab-separated file clave_unidad.txt from the working directory into memory, one unit
 * per line from its first two fields, and finds units by code. run must precede findByCode and
 * reloads from scratch each time. getList returns the live list.
 */
package com.fenvolio.propsbs.catalog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UnitCatalog implements Runnable {

    private final List<UnitEntry> units = new ArrayList();

    @Override
    public void run() {

        units.clear();
        
        try (BufferedReader reader = new BufferedReader(new FileReader("clave_unidad.txt"))) {
            String line;
            String [] part;
            
            while ((line = reader.readLine()) != null) {
                part = line.split("\t");

                // A line with fewer than two fields throws an uncaught
                // ArrayIndexOutOfBoundsException.
                UnitEntry unit = new UnitEntry(part[0], part[1]);
                units.add(unit);
            }
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.OFF, ex.getMessage(), ex);
        }
    }
    
    public List getList() {
        return units;
    }
    
    public UnitEntry findByCode(String code) {
        UnitEntry unit = new UnitEntry(code, "");
        
        // Compared through UnitEntry.equals against a probe with an empty second field.
        int i = units.indexOf(unit);
        if( i < 0 )
            return null;
        
        return units.get(i);
    }
    
}
