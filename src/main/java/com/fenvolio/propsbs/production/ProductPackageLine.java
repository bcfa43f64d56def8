/*
 * A ProductLine that also holds the product's package rows, which ProductionOperation.createItem
 * reads to build component lines, quantities and costs.
 */
package com.fenvolio.propsbs.production;

import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.persist.Producto;
import com.fenvolio.propsbs.persist.ProductoPaquete;

import java.math.BigDecimal;
import java.util.List;

public class ProductPackageLine extends ProductLine {

  /**
   * Stored as passed to the constructor, with no copy and no null check.
   */
  private List<ProductoPaquete> packages;

  public ProductPackageLine(BigDecimal quantity, Producto product, List<ProductoPaquete> packages) {
    super(quantity, product);
    this.packages = packages;
  }

  public List<ProductoPaquete> getPackages() {
    return packages;
  }

}
