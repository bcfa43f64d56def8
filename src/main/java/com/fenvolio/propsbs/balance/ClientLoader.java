/*
 * Loads every client from the database, fills each one's balance, credit, routes and price list,
 * and keeps the list in memory for lookup by id and search by name. As a Runnable, its run can be
 * handed to a thread. Data-access failures there are logged, not thrown. Only an instance built
 * with the no-argument constructor also saves the loaded list through DataSync.
 */
package com.fenvolio.propsbs.balance;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.offline.DataSync;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClientLoader implements Runnable {
    
    private List<Cliente> clients;
    private DataSync clientStore;
    
    public ClientLoader() {
        this.clientStore = new DataSync();
    }

    /**
     * Leaves clientStore null, so run skips the save. run also replaces this list with the one
     * read from the database.
     */
    public ClientLoader(List<Cliente> clients) {
        this.clients = clients;
    }

    @Override
    public void run() {
        try {
            clients = Cliente.findAll();
            for (Cliente cliente : clients) {
                cliente.loadBalance();
                cliente.loadCredit();
                cliente.loadRoutes();
                cliente.loadPriceList();
            }
            if (clientStore != null) {
                clientStore.saveClients(clients);
            }
            
        } catch (DataAccessException ex) {
            // If a load fails partway, clients already holds the new list with only some clients
            // filled in.
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    public List<Cliente> getClients() {
        return clients;
    }

    public void addClient(Cliente c) {
        // Needs clients to be set, by run or by the list constructor.
        clients.add(c);
    }
    
    public void updateClient(Cliente c) {
        // Relies on Cliente.equals. A client not in the list gives index -1, and set then throws
        // IndexOutOfBoundsException.
        clients.set(clients.indexOf(c), c);
    }
    
    public Cliente findClient(int id) {
        Cliente find = new Cliente(id);
        // Builds a probe client by id only for the equality lookup; an unknown id gives null.
        int index = clients.indexOf(find);
        return index < 0 ? null : clients.get(index);
    }
    
    /**
     * Keeps only letters, digits and space characters, and turns each plain space into a wildcard.
     * Matching is case-insensitive and covers active clients only. For example, "ana lo" becomes
     * ".*ANA.*LO.*" and matches "ANA MARIA LOPEZ". An input with nothing kept matches every active
     * client.
     */
    public List searchClients(String name) {
        String filter = "";
        for (char character : name.toCharArray()) {
            if (Character.isAlphabetic(character) || Character.isDigit(character) || Character.isSpaceChar(character)) {
                filter += character;
            }
        }
        
        List results = new ArrayList();
        for (Cliente client : clients) {
            if (client.isActivo()) {
                String toSearch = client.getNombre().toUpperCase();
                if (toSearch.matches(".*" + filter.toUpperCase().replace(" ", ".*") + ".*")) {
                    results.add(client);
                }
            }
        }
        
        return results;
    }
}
