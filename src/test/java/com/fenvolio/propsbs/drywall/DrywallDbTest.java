package com.fenvolio.propsbs.drywall;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenvolio.propsbs.model.CatalogDb;
import com.fenvolio.propsbs.model.ProductService;
import com.fenvolio.propsbs.persist.ListaDePrecio;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Drywall estimate: the eight materials of a wall priced on the retail list, and the ceiling
 * report text.
 */
class DrywallDbTest {

    @BeforeAll
    static void connect() throws Exception {
        CatalogDb.connect();
    }

    @Test
    void wallMaterialsArePriced() throws Exception {
        List<Producto> materials = new ArrayList<>();
        // Eight new products, each saved at 120.00, one per material slot of the wall.
        for (int i = 0; i < 8; i++) {
            Producto product = CatalogDb.newProduct("Y" + i + CatalogDb.suffix, "Material " + i + " " + CatalogDb.suffix);
            new ProductService(product, CatalogDb.terminal).savePrice(new BigDecimal("120.00"), CatalogDb.terminal);
            materials.add(product);
        }
        Panel panel = new Panel(false, 2.44, 3.0, 1, 0, 0.61, 3, 1);
        WallSpec wall = new WallSpec(materials.get(0), materials.get(1), materials.get(2), materials.get(3),
                materials.get(4), materials.get(5), materials.get(6), 10, materials.get(7), Arrays.asList(panel));

        List<PriceLine> lines = WallCostCalculator.calculateWallMaterials(5, 10, ListaDePrecio.findRetailList(),
                CatalogDb.branch, Arrays.asList(wall));
        // One line per material, in the wall's order: plates first, then channels.
        assertEquals(8, lines.size());
        // 3.00 x 2.44 m is 7.32 m2: 2.46 plates, 2.70 with 10% waste, so 3 plates.
        assertEquals(materials.get(0), lines.get(0).getProduct());
        // A plate is 1.22 x 2.44 m, 2.9768 m2, which gives the 2.46 above.
        assertEquals(0, new BigDecimal("3").compareTo(lines.get(0).getQuantity()));
        // The retail list returns the saved 120.00 unchanged.
        assertEquals(0, new BigDecimal("120.00").compareTo(lines.get(0).getPrice()));
        // 3.00 m at 0.61 m spacing, 2.44 m high: 6 channels, 6.3 with 5% overage, so 7.
        assertEquals(materials.get(1), lines.get(1).getProduct());
        assertEquals(0, new BigDecimal("7").compareTo(lines.get(1).getQuantity()));
    }

    @Test
    void ceilingReport() {
        String report = CeilingMaterialsReport.buildReport(Arrays.asList(new Panel(false, 4, 3, 1, 0, 0.61, 0, 0)), 10);
        // 3 x 4 m with 10% waste: 5 plates, 14 m of perimeter in 5 channels, 3 main profiles
        // each carrying 7 secondary ones.
        assertTrue(report.contains("Placas de yeso (1.22m x 2.44m): 5\n"), report);
        // 14 m over 3.05 m channels is 4.59, rounded up to 5.
        assertTrue(report.contains("Canales perimetrales (3.05m): 5\n"), report);
        // 3 main profiles times 7 secondary ones gives 21.
        assertTrue(report.contains("Perfiles secundarios (cada 0.61m): 21\n"), report);
    }
}
