/*
 * Loads all clients when run, fills each one's price list, sales, route and details, and then
 * passes the list to a DataSync callback if one was given. After run, the same list serves lookups
 * by id and by name and in-place add and replace. An AppException during loading is logged, and
 * the callback is then skipped.
 */
package com.fenvolio.propsbs.client;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.offline.DataSync;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClientListLoader implements Runnable {
    
    private List<Cliente> clients;
    private DataSync callback;

    public ClientListLoader(DataSync sync) {
        this.callback = sync;
    }

    public ClientListLoader(List<Cliente> list) {
        this.clients = list;
    }

    @Override
    public void run() {
        try {
            // Replaces any list given to the constructor.
            clients = Cliente.findAll();            
            for(Cliente cli : clients){
                cli.loadPriceList();
                cli.loadSales();
                cli.loadRoute();
                cli.loadDetails();                
            }
            if (callback != null) {
                callback.saveClients(clients);
            }
            
        } catch (AppException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    public List<Cliente> getList() {
        return clients;
    }

    public void addClient(Cliente cli) {
        clients.add(cli);
    }

    /**
     * cli must already be in the list by equals; otherwise indexOf gives -1 and set throws
     * IndexOutOfBoundsException.
     */
    public void replaceClient(Cliente cli) {
        int index = clients.indexOf(cli);
        clients.set(index, cli);
    }

    public Cliente findClient(int id) {        
        // A Cliente built from the id alone is enough for the lookup only if Cliente equality is
        // by id; if no match is found, null is returned.
        int index = clients.indexOf(new Cliente(id));
        return index < 0 ? null : clients.get(index);
    }

    public List searchByName(String query) {
        
        List list = new ArrayList();        
        for(Cliente cli: clients){            
            // The match ignores case, and each space in the query becomes ".*", so "ju pe" matches
            // "JUAN PEREZ" through the pattern ".*JU.*PE.*". The rest of the query is read as
            // regular-expression syntax.
            if(cli.getNombre().toUpperCase().matches(".*"+query.toUpperCase().replace(" ", ".*")+".*")){
                list.add(cli);
            }
        }
        return list;
    }
   
}
