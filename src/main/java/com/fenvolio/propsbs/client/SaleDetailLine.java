/*
 * Wraps one sale detail row as a product line, passing the quantity and the row's item to
 * ProductLine and keeping the row for getDetail.
 */
package com.fenvolio.propsbs.client;

import com.fenvolio.propsbs.lines.ProductLine;
import com.fenvolio.propsbs.persist.VentaDet;

import java.math.BigDecimal;

public class SaleDetailLine extends ProductLine {

  private VentaDet detail;

  public SaleDetailLine(BigDecimal quantity, VentaDet detail) {
    super(quantity, detail.getItem());
    this.detail = detail;
  }

  public VentaDet getDetail() {
    return detail;
  }

}
