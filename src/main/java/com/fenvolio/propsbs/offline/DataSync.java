/*
 * Keeps an offline copy of catalog data. run() queries each catalog through the persistence
 * classes and writes each result as one serialized List to its own file under AppPaths.CAT_DIR.
 * The static load methods read those files back. Lazy relations are touched before writing so the
 * serialized objects carry them. Products and clients are written through the public saveProducts
 * and saveClients, which create the catalog directory themselves.
 */
package com.fenvolio.propsbs.offline;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.CatPlanFinanciamiento;
import com.fenvolio.propsbs.persist.CatUsoCfdi;
import com.fenvolio.propsbs.persist.Cliente;
import com.fenvolio.propsbs.persist.Empresa;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDet;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.Programa;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.transaction.AppPaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DataSync implements Runnable {

    /**
     * Each load method reads the path that its matching save method writes, so each pair must name
     * the same AppPaths constant.
     */
    public static List loadUnidades() {
        return loadFromFile(AppPaths.UM_DIR);
    }

    public static List loadFinancingPlans() {
        return loadFromFile(AppPaths.FINANCING_PLAN_DIR);
    }

    public static List loadCfdiUses() {
        return loadFromFile(AppPaths.CFDI_USE_DIR);
    }
    
    public static Empresa loadCompany() {
        // The company file holds the one-element list built in run(), so the company is its first
        // element.
        return (Empresa)loadFromFile(AppPaths.COMPANY_DIR).get(0);
    }

    public static List loadBranches() {
        return loadFromFile(AppPaths.BRANCH_DIR);
    }
    
    public static List loadUsers() {
        return loadFromFile(AppPaths.USER_DIR);
    }

    public static List loadPrograms() {
        return loadFromFile(AppPaths.PROGRAM_DIR);
    }

    public static List loadPriceLists() {
        return loadFromFile(AppPaths.PRICE_LIST_DIR);
    }
    
    public static List loadPriceListDetails() {
        return loadFromFile(AppPaths.PRICE_LIST_DETAIL_DIR);
    }
    
    public static List loadProductPrices() {
        return loadFromFile(AppPaths.PRODUCT_PRICE_DIR);
    }
    
    public static List loadClients() {
        return loadFromFile(AppPaths.CLIENT_DIR);
    }

    public static List loadProducts() {
        return loadFromFile(AppPaths.PRODUCT_DIR);
    }
    
    public static List loadPaymentForms() {
        return loadFromFile(AppPaths.PAYMENT_FORM_DIR);
    }
    
    public static List loadCreditCharges() {
        return loadFromFile(AppPaths.CREDIT_CHARGE_DIR);
    }

    /**
     * Each file holds one serialized List; a missing, unreadable or unknown-class file is logged
     * and yields null rather than an empty list.
     */
    public static List loadFromFile(String file) {
        List list = null;

        try (ObjectInputStream f = new ObjectInputStream(new FileInputStream(file))) {
            list = (List) f.readObject();
        } catch (FileNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        } catch (ClassNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }

        return list;
    }

    /**
     * FileOutputStream does not create parent directories, so writers call this before saving.
     */
    private void ensureCatDir() {
        File catDir = new File(AppPaths.CAT_DIR);

        if (!catDir.exists()) {
            catDir.mkdirs();
        }
    }

    /**
     * Replaces the whole file with the new list; failures are logged and swallowed, so callers
     * cannot tell that a save failed.
     */
    private void saveToFile(List list, String file) {
        try (ObjectOutputStream f = new ObjectOutputStream(new FileOutputStream(file))) {
            f.writeObject(list);
        } catch (FileNotFoundException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        } catch (IOException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    @Override
    public void run() {
        try {
            // This must come first: without the directory, each write below fails with
            // FileNotFoundException and the failure is only logged.
            ensureCatDir();
            saveUnidades(UnidadM.findAllActive());
            saveFinancingPlans(CatPlanFinanciamiento.findAllActive());
            saveCfdiUses(CatUsoCfdi.findAll());
            
            List l = new ArrayList();
            // The single company is wrapped in a list so its file has the same List shape that
            // loadFromFile expects.
            l.add(Empresa.findFirst());
            saveCompany(l);

            // The variable l carries each catalog in turn, and each assignment replaces the
            // previous list after that list has been saved.
            l = Sucursal.findAllActive();

            // touch lazy relations so they are loaded before serializing
            for (Object o : l) {
                Sucursal b = (Sucursal) o;

                b.getListaDePrecioUnoId();
                b.getListaDePrecioDosId();
                b.getListaDePrecioTresId();
                b.getClienteId();
                b.getCatPlanFinanciamientoId();
                b.getCatPlanFinanciamientoApartadoId();
                b.getRfcsId();
                b.getAlmacenId();
            }
            
            saveBranches(l);

            l = Usuario.findAllActive();

            for (Object o : l) {
                Usuario u = (Usuario) o;
                Programa p;

                // Reading the branch loads it before the users are written.
                u.getSucursalId();

                // Iterating each group's program and shortcut lists is what loads those lists, so
                // they travel with the serialized users; the group is checked for null because a
                // user may have none.
                if (u.getGrupoDeUsuarioId() != null) {
                    for (Object o1 : u.getGrupoDeUsuarioId().getProgramaList()) {
                        p = (Programa) o1;
                    }
                    for (Object o1 : u.getGrupoDeUsuarioId().getAccesoDirectoList()) {
                        p = (Programa) o1;
                    }
                }
            }
            
            saveUsers(l);
            
            // Programs and payment forms are written as returned, with no relations touched first.
            l = Programa.findAll();
            
            savePrograms(l);
            
            l = ListaDePrecio.findAllActive();
            
            savePriceLists(l);

            // Each detail's product and price list are loaded so the offline copy can resolve
            // both.
            l = ListaDePrecioDet.findAll();

            for (Object o : l) {
                ListaDePrecioDet det = (ListaDePrecioDet) o;
                det.getProductoId();
                det.getListaDePrecioId();
            }
            
            savePriceListDetails(l);

            l = ProductoPrecio.findAll();

            for (Object o : l) {
                ProductoPrecio p = (ProductoPrecio) o;
                p.getProductoId();
            }

            saveProductPrices(l);

            l = FormaDePago.findAll();

            savePaymentForms(l);
            
            l = Cliente.search("");
            
            saveCreditCharges(l);
        } catch (DataAccessException ex) {
            Logger.getGlobal().log(Level.SEVERE, ex.getMessage(), ex);
        }            
    }

    private void saveUnidades(List l) {
        saveToFile(l, AppPaths.UM_DIR);        
    }

    private void saveFinancingPlans(List l) {
        saveToFile(l, AppPaths.FINANCING_PLAN_DIR);        
    }
    
    private void saveCfdiUses(List l) {
        saveToFile(l, AppPaths.CFDI_USE_DIR);
    }

    private void saveCompany(List l) {
        saveToFile(l, AppPaths.COMPANY_DIR);
    }

    private void saveBranches(List l) {
        saveToFile(l, AppPaths.BRANCH_DIR);        
    }

    private void saveUsers(List l) {
        saveToFile(l, AppPaths.USER_DIR);        
    }

    private void savePrograms(List l) {
        saveToFile(l, AppPaths.PROGRAM_DIR);        
    }

    private void savePriceLists(List l) {
        saveToFile(l, AppPaths.PRICE_LIST_DIR);
    }

    private void savePriceListDetails(List l) {
        saveToFile(l, AppPaths.PRICE_LIST_DETAIL_DIR);
    }
    
    private void saveProductPrices(List l) {
        saveToFile(l, AppPaths.PRODUCT_PRICE_DIR);        
    }

    /**
     * Called by the product and client loaders outside run(), so the catalog directory is made
     * here too.
     */
    public void saveProducts(List<Producto> products) {
        ensureCatDir();
        saveToFile(products, AppPaths.PRODUCT_DIR);        
    }
    
    public void saveClients(List<Cliente> clients) {
        ensureCatDir();
        saveToFile(clients, AppPaths.CLIENT_DIR);
    }

    private void savePaymentForms(List l) {
        saveToFile(l, AppPaths.PAYMENT_FORM_DIR);
    }
    
    /**
     * Unlike the other public savers, this one does not create the catalog directory, so it relies
     * on run() or an earlier save having made it.
     */
    public void saveCreditCharges(List l) {
        saveToFile(l, AppPaths.CREDIT_CHARGE_DIR);
    }
    
}
