/*
 * Stores whole client and product lists as Java-serialized objects, one file for each list in the
 * catalog folder. Reads are static and return null when the file is missing, unreadable, or holds
 * a class that cannot be found. Writes are instance methods and create the catalog folder first.
 * I/O failures are logged rather than thrown.
 */
package com.fenvolio.propsbs.storage;

import com.fenvolio.propsbs.config.AppPaths;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Producto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClientStore {

    public static List loadClients() {
        return readList(AppPaths.clientFile);
    }

    public static List loadProducts() {
        return readList(AppPaths.productFile);
    }

    /**
     * The cast checks only that the object is a List, not its element type, so callers get back
     * whatever list was written, such as the List<Producto> passed to saveProducts. An object that
     * is not a List raises ClassCastException, which is not caught here.
     */
    public static List readList(String path) {
        List list = null;
        try (
            ObjectInputStream objInStream = new ObjectInputStream(new FileInputStream(path));) {
            list = (List) objInStream.readObject();
            
        } catch (FileNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        } catch (ClassNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
        return list;
    }

    private void writeList(List list, String path) {
        // The folder created is AppPaths.catalogDir, the parent of both files written through
        // saveProducts and saveClients.
        File dir = new File(AppPaths.catalogDir);
        if (!dir.exists())
            dir.mkdirs();
        try (
            ObjectOutputStream objOutstream = new ObjectOutputStream(new FileOutputStream(path));) {
            // Serializes the whole object graph, so every element must be Serializable; otherwise
            // NotSerializableException, an IOException, is logged and the write stops.
            objOutstream.writeObject(list);
        } catch (FileNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    public void saveProducts(List<Producto> list) {
        writeList(list, AppPaths.productFile);
    }

    public void saveClients(List<Cliente> list) {
        writeList(list, AppPaths.clientFile);
    }
}
