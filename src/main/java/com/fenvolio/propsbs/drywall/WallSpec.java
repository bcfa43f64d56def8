/*
 * Describes one wall for WallCostCalculator: one product per priced material, a coverage divisor
 * for corner pieces, and the panels whose sizes drive every quantity. The calculator reads the
 * package-private fields directly, not through the getters.
 */
package com.fenvolio.propsbs.drywall;

import com.fenvolio.propsbs.persist.Producto;

import java.util.List;

public class WallSpec {

    /**
     * Coverage comes between cornerProduct and paintProduct in the argument order, so callers must
     * pass it there. The panel list is stored as given.
     */
    public WallSpec(Producto plasterProduct, Producto channelProduct, Producto profileProduct, Producto tapeProduct, Producto compoundProduct, Producto screwProduct, Producto cornerProduct, int coverage, Producto paintProduct, List<Panel> panels) {
        this.plasterProduct = plasterProduct;
        this.channelProduct = channelProduct;
        this.profileProduct = profileProduct;
        this.tapeProduct = tapeProduct;
        this.compoundProduct = compoundProduct;
        this.screwProduct = screwProduct;
        this.cornerProduct = cornerProduct;
        this.coverage = coverage;
        this.paintProduct = paintProduct;
        this.panels = panels;
    }

    public Producto getPlasterProduct() {
        return plasterProduct;
    }

    public Producto getProfileProduct() {
        return profileProduct;
    }

    public Producto getChannelProduct() {
        return channelProduct;
    }

    /**
     * getSurcharge and getDiscountRate both return a constant 0, whatever the wall holds.
     */
    public double getSurcharge() {
        return 0;
    }
    
    public double getDiscountRate() {
        return 0;
    }
    
    public Producto getTapeProduct() {
        return tapeProduct;
    }

    public Producto getCompoundProduct() {
        return  compoundProduct;
    }

    public Producto getScrewProduct() {
        return screwProduct;
    }
    public int getCoverage()  {
        return coverage;
    }

    public Producto getCornerProduct() {
        return cornerProduct;
    }

    public Producto getPaintProduct() {
        return paintProduct;
    }

    public List<Panel> getPanels() {
        return panels;
    }
    
    Producto plasterProduct;
    Producto channelProduct;
    Producto profileProduct;
    Producto tapeProduct;
    Producto compoundProduct;
    Producto screwProduct;
    Producto cornerProduct;
    /**
     * Used as the divisor for corner pieces: a cost-weighted area of 30 with coverage 20 gives
     * ceil(1.5) = 2.
     */
    int coverage;
    Producto paintProduct;
    List<Panel> panels;
}
