/*
 * Loads the tab-separated file clave_prod_serv.txt from the working directory into memory,
 * building one entry per line from its first two fields, and looks entries up by code. run must be
 * called before findByCode, and running it again clears the list and reloads it. getList hands out
 * the live list.
 */
package com.fenvolio.propsbs.catalog;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProdServCatalog implements Runnable {

    private final List<ProdServEntry> items = new ArrayList();
    
    @Override
    public void run() {

        items.clear();
        
        try (BufferedReader reader = new BufferedReader(new FileReader("clave_prod_serv.txt"))) {
            String line;
            String [] part;
            ProdServEntry item;
            
            while ((line = reader.readLine()) != null) {
                part = line.split("\t");
                
                // A line with fewer than two fields throws an uncaught
                // ArrayIndexOutOfBoundsException.
                item = new ProdServEntry(part[0], part[1]);
                items.add(item);
            }
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.OFF, ex.getMessage(), ex);
        }
    }
    
    public List getList() {
        return items;
    }
    
    public ProdServEntry findByCode(String code) {
        ProdServEntry item = new ProdServEntry(code, "");
        
        // Compared through ProdServEntry.equals against a probe with an empty second field.
        int i = items.indexOf(item);
        if( i < 0 )
            return null;
        
        return items.get(i);
    }
    
}
