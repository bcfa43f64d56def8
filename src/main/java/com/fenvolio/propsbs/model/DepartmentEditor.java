/*
 * Creates, renames, reprices and deletes departments, and runs each change in its own
 * TransactionRunner.defaultTemplate transaction. The editor holds one Departamento, which is null
 * until save creates it; merges replace it with the managed copy. Departments are tied to price
 * lists through ListaDePrecioDepartamento rows that carry per-list increments and a discount. save
 * adds those rows for a new department, updatePrices edits or adds one, and delete removes them
 * before the department.
 */
package com.fenvolio.propsbs.model;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.persist.Departamento;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDepartamento;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class DepartmentEditor {
    
    private Departamento department;
    
    /**
     * Refuses to delete a department that has sub-departments or products, and both checks run
     * before any change is made.
     */
    public static void delete(Departamento departamento) throws DataAccessException {
        
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            
            List<Departamento> children = Departamento.listChildren(departamento, em);
            
            if ( !children.isEmpty() ) {
                throw new DataAccessException("cant delete department with sub");
            }
            
            List<Producto> productos = Producto.findByNombreDepartamento(true, false, "%", departamento, em);
            
            if ( !productos.isEmpty() ) {
                throw new DataAccessException("cant delete departmen with products");
            }
            
            // Its rows on the price lists go with it.
            em.createQuery("delete from ListaDePrecioDepartamento l where l.departamentoId = :d").setParameter("d", departamento).executeUpdate();
            // The price-list rows were deleted first, so none is left pointing at the removed
            // department. remove needs the managed instance found here, not the detached argument.
            em.remove(em.find(Departamento.class, departamento.getId()));
            
        });
        
    }
    
    
    public DepartmentEditor() {
    }
    
    public DepartmentEditor(Departamento department) {
        this.department = department;
    }
    
    /**
     * Only name, status and parent are set; for an existing department, its price-list rows are
     * not touched.
     */
    public void save(String nombre, boolean estatus, Departamento departamentoPadre) throws DataAccessException {
        
        boolean isNew = department == null;
        
        if ( isNew )
            department = new Departamento();
        
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
        
            department.setNombre(nombre);
            department.setEstatus(estatus);
            
            department.setDepartamentoPadreId(departamentoPadre);

            if ( isNew ) {
                
                em.persist(department);
                
                // a new department gets an entry in every price list
                List<ListaDePrecio> listas = ListaDePrecio.findAll(em);
                
                // Example: with three price lists, the new department gets three rows dated now,
                // with increments and discount left at their defaults.
                for ( ListaDePrecio lp : listas ) {
                    ListaDePrecioDepartamento listaDep = new ListaDePrecioDepartamento();
                    listaDep.setListaDePrecioId(lp);
                    listaDep.setDepartamentoId(department);
                    listaDep.setFecha(new Date());
                    
                    em.persist(listaDep);
                    
                }
                
            } else {  
                department = em.merge(department);
            }
            
        });
        
    }
    
    public Departamento getDepartment() {
        return department;
    }
    
    /**
     * A list made after the department has no row for it yet; the row is then created as save
     * does.
     */
    public void updatePrices(BigDecimal incremento, BigDecimal incrementoDos, BigDecimal descuento, 
            ListaDePrecio listaDePrecio) throws DataAccessException {
        
        // Needs a held, saved department, since the row is looked up by that department.
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            ListaDePrecioDepartamento listaDep = ListaDePrecioDepartamento.findByListaAndDepartamento(listaDePrecio, department);
            if ( listaDep == null ) {
                listaDep = new ListaDePrecioDepartamento();
                listaDep.setListaDePrecioId(listaDePrecio);
                listaDep.setDepartamentoId(department);
                listaDep.setFecha(new Date());
            }
            listaDep.setIncremento(incremento);
            listaDep.setIncrementoDos(incrementoDos);
            listaDep.setDescuento(descuento);
            // merge covers both cases: it inserts the new row or updates the one found.
            em.merge(listaDep);
        });
        
    }
    
    /**
     * Changes only the name, and needs a held department.
     */
    public void rename(String newName) throws DataAccessException {
        
        TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            department.setNombre(newName);
            department = em.merge(department);
        });
        
    }
}
