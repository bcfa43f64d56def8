/*
 * Drives the catalogue editors against the session prepared by CatalogDb.connect. Names and codes
 * carry the run's suffix, so repeated runs do not collide. Static ProductService savers cover
 * brands, warehouses, colours, units, sizes, tags and locations, while CategoryEditor,
 * DepartmentEditor and PackageEditor cover their own rows. Results are read back through finder
 * methods or a new transaction. setPrices writes base and cost directly, so the department and
 * package tests start from known numbers.
 */
package com.fenvolio.propsbs.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsand.main.Basics;
import com.fenvolio.propsbs.persist.Almacen;
import com.fenvolio.propsbs.persist.CatSatProducto;
import com.fenvolio.propsbs.persist.Categoria;
import com.fenvolio.propsbs.persist.Departamento;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.ListaDePrecioDepartamento;
import com.fenvolio.propsbs.persist.Marca;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPrecio;
import com.fenvolio.propsbs.persist.ProductoUbicacion;
import com.fenvolio.propsbs.persist.Ubicacion;
import com.fenvolio.propsbs.persist.UnidadM;
import com.fenvolio.propsbs.pricing.PriceCalculator;
import com.fenvolio.propsbs.pricing.PriceListManager;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Small catalogues and bulk assignment (job 2); categories with their image hash (delete refused
 * while products or subcategories remain), departments (a row on every price list) and a package
 * whose prices are the sum of its components (job 4).
 */
class CatalogEditorsDbTest {

    @BeforeAll
    static void connect() throws Exception {
        // Starts the program and makes the run's category only on the first call; later calls from
        // other classes reuse the same category and suffix.
        CatalogDb.connect();
    }

    @Test
    void smallCataloguesAndBulkAssignment() throws Exception {
        // A null last argument makes a new brand. Passing the existing brand on the next call
        // returns it under the new name.
        Marca brand = ProductService.saveBrand("Marca " + CatalogDb.suffix, true, null);
        assertNotNull(brand.getId());
        assertEquals("Otra " + CatalogDb.suffix,
                ProductService.saveBrand("Otra " + CatalogDb.suffix, true, brand).getNombre());
        Almacen warehouse = ProductService.saveWarehouse(false, true, "Bodega " + CatalogDb.suffix,
                CatalogDb.branch, null);
        assertNotNull(warehouse.getId());
        assertNotNull(ProductService.saveColor("Rojo " + CatalogDb.suffix, true, null).getId());
        UnidadM box = ProductService.saveUnit("Caja " + CatalogDb.suffix, "XBX", null, true, true, false, null);
        assertNotNull(box.getId());
        assertNotNull(ProductService.saveSize("Grande " + CatalogDb.suffix, true, null).getId());
        assertNotNull(ProductService.saveTag("#FF0000", "Nuevo " + CatalogDb.suffix, true, null).getId());
        Ubicacion shelf = ProductService.createLocation("Pasillo " + CatalogDb.suffix, CatalogDb.branch);
        assertNotNull(shelf.getId());

        Producto product = CatalogDb.newProduct("SAT" + CatalogDb.suffix, "Clavija " + CatalogDb.suffix);
        CatSatProducto key = new CatSatProducto();
        // The SAT key is persisted in its own transaction before assignCatSat, so the product can
        // be linked to a stored row.
        TransactionRunner.defaultTemplate.execute(em -> {
            key.setClaveSat("3" + CatalogDb.suffix);
            key.setDescripcion("Clavijas");
            key.setFecha(new Date());
            em.persist(key);
        });
        // The bulk assignment takes a list, here holding one product. Reading the product back by
        // its code shows the key was stored.
        ProductService.assignCatSat(key, Arrays.asList(product), CatalogDb.terminal);
        new ProductService(product, CatalogDb.terminal).assignLocation(shelf, CatalogDb.terminal);
        assertEquals(key, Producto.findByClave("SAT" + CatalogDb.suffix).getCatSatProductoId());
        // The location is looked up per product and branch, so it is read back with the terminal's
        // branch.
        assertEquals(shelf, TransactionRunner.defaultTemplate.execute(em ->
                ProductoUbicacion.queryByProductoSucursal(product, CatalogDb.branch, em).getUbicacionId()));
    }

    @Test
    void categoryKeepsItsProducts() throws Exception {
        CategoryEditor editor = new CategoryEditor();
        editor.save("Ferreteria " + CatalogDb.suffix, null);
        Categoria category = editor.getCategory();
        assertNotNull(category.getId());
        byte[] image = {4, 5, 6};
        // replaceImage stores the same hash that Basics.getImageHash computes for those bytes.
        assertEquals(Basics.getImageHash(image), editor.replaceImage(image).getImagenHash());

        Producto product = CatalogDb.newProduct("G" + CatalogDb.suffix, "Pegamento " + CatalogDb.suffix);
        ProductService.assignCategory(category, Arrays.asList(product), CatalogDb.terminal);
        assertEquals(category, Producto.findByClave("G" + CatalogDb.suffix).getCategoriaId());
        // Delete throws DataAccessException while a product still belongs to the category.
        assertThrows(DataAccessException.class, () -> CategoryEditor.delete(category));

        // A category with a subcategory stays too; an empty one goes.
        CategoryEditor parent = new CategoryEditor();
        parent.save("Herramientas " + CatalogDb.suffix, null);
        CategoryEditor child = new CategoryEditor();
        child.save("Martillos " + CatalogDb.suffix, parent.getCategory());
        // The parent is refused while it has a child. The empty child is then deleted, and em.find
        // returning null confirms its row is gone.
        assertThrows(DataAccessException.class, () -> CategoryEditor.delete(parent.getCategory()));
        CategoryEditor.delete(child.getCategory());
        Integer id = child.getCategory().getId();
        assertNull(TransactionRunner.defaultTemplate.execute(em -> em.find(Categoria.class, id)));
    }

    @Test
    void departmentGetsARowPerPriceList() throws Exception {
        DepartmentEditor editor = new DepartmentEditor();
        editor.save("Pinturas " + CatalogDb.suffix, true, null);
        Departamento department = editor.getDepartment();
        assertNotNull(department.getId());
        // Saving a department alone is enough to give it a row on the retail list.
        assertNotNull(ListaDePrecioDepartamento.findByListaAndDepartamento(ListaDePrecio.findRetailList(), department));
        editor.rename("Pinturas y barnices " + CatalogDb.suffix);
        assertEquals("Pinturas y barnices " + CatalogDb.suffix, editor.getDepartment().getNombre());
    }

    @Test
    void emptyDepartmentIsDeleted() throws Exception {
        DepartmentEditor editor = new DepartmentEditor();
        editor.save("Vacio " + CatalogDb.suffix, true, null);
        Integer id = editor.getDepartment().getId();
        // A department with no products is removed outright, and the find by id returns null.
        DepartmentEditor.delete(editor.getDepartment());
        assertNull(TransactionRunner.defaultTemplate.execute(em -> em.find(Departamento.class, id)));
    }

    @Test
    void departmentPricesOnALaterList() throws Exception {
        DepartmentEditor editor = new DepartmentEditor();
        editor.save("Jardin " + CatalogDb.suffix, true, null);
        ProductService service = new ProductService(CatalogDb.terminal);
        // The new department goes in as the argument just before the tracking mode, so the product
        // belongs to it.
        service.saveProduct("Manguera " + CatalogDb.suffix, "product", false, CatalogDb.category, true, false,
                false, null, CatalogDb.unit, "J" + CatalogDb.suffix, null, null, "", true, false, false,
                BigDecimal.ZERO, BigDecimal.ZERO, null, null, null, false, 0, null, null, editor.getDepartment(),
                TrackingMode.SIMPLE);
        Producto product = service.getProduct();
        // Base 200 and cost 100 give the 10 percent step a known starting point.
        setPrices(product, "200.00", "100.00");
        // The list is created after the department, so at first there is no department row for it.
        ListaDePrecio list = PriceListManager.saveListaDePrecio("Jardineros " + CatalogDb.suffix, BigDecimal.ZERO,
                BigDecimal.ZERO, true, false, false, null);

        // The list was made after the department: its row is created, and 10% on 200 gives 220.
        editor.updatePrices(new BigDecimal("10"), BigDecimal.ZERO, BigDecimal.ZERO, list);
        // Quantity one on the new list gives 200 plus 10 percent, which is 220. assertEquals on
        // BigDecimal also compares scale, so the unit price must carry exactly two decimals.
        assertEquals(new BigDecimal("220.00"), new PriceCalculator(CatalogDb.terminal)
                .calculateWithDecimal(BigDecimal.ONE, product, list, CatalogDb.branch).getUnitPrice());
    }

    @Test
    void packagePriceIsTheSumOfItsComponents() throws Exception {
        Producto first = CatalogDb.newProduct("P1" + CatalogDb.suffix, "Hamburguesa " + CatalogDb.suffix);
        Producto second = CatalogDb.newProduct("P2" + CatalogDb.suffix, "Refresco " + CatalogDb.suffix);
        setPrices(first, "40.00", "25.00");
        setPrices(second, "15.00", "6.00");
        ProductService packService = new ProductService(CatalogDb.terminal);
        // The same saveProduct call as for a plain product, but with the type "package", makes the
        // product that the components are added to.
        packService.saveProduct("Combo " + CatalogDb.suffix, "package", false, CatalogDb.category, true, false,
                false, null, CatalogDb.unit, "P3" + CatalogDb.suffix, null, null, "", true, false, false,
                BigDecimal.ZERO, BigDecimal.ZERO, null, null, null, false, 0, null, null, null,
                TrackingMode.SIMPLE);
        Producto pack = packService.getProduct();

        // Each component is added with its quantity: 1 of the first here and 2 of the second
        // below. The other arguments are the same for both calls.
        new PackageEditor().save(false, 1, "", false, BigDecimal.ZERO, BigDecimal.ONE, first, pack,
                CatalogDb.terminal);
        new PackageEditor().save(false, 1, "", false, BigDecimal.ZERO, new BigDecimal("2"), second, pack,
                CatalogDb.terminal);

        ProductoPrecio price = ProductoPrecio.findByProducto(pack);
        // Base 40 + 2 × 15 = 70 and cost 25 + 2 × 6 = 37, so the package's price row holds the
        // component prices weighted by quantity.
        assertEquals(0, new BigDecimal("70.00").compareTo(price.getPrecioBase()));
        assertEquals(0, new BigDecimal("37.00").compareTo(price.getPrecioCosto()));
    }

    /**
     * Sets base and cost on the product's price row and merges it in one transaction. The setters
     * take the terminal and the entity manager as well as the amount.
     */
    private static void setPrices(Producto product, String base, String cost) throws Exception {
        TransactionRunner.defaultTemplate.execute(em -> {
            ProductoPrecio price = ProductoPrecio.queryByProducto(product, em);
            price.setPrecioBase(new BigDecimal(base), CatalogDb.terminal, em);
            price.setPrecioCosto(new BigDecimal(cost), CatalogDb.terminal, em);
            em.merge(price);
        });
    }
}
