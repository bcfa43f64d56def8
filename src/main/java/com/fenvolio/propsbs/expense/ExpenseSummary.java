/*
 * Builds rows of expense totals per day or per month, one ExpenseSummary per period number, from a
 * native query that sums gasto_general amounts by period and expense-type name. Each row holds a
 * list of ExpenseCells. The first time a cell is added, the list is seeded with a zero cell for
 * every active GastoTipo, so a type with no spending still shows zero. Rows are told apart by id
 * alone, which is what lets loadSummaries gather cells of the same period into one row.
 */
package com.fenvolio.propsbs.expense;

import com.fenvolio.propsbs.core.AppException;
import com.fenvolio.propsbs.persist.GastoTipo;
import com.fenvolio.propsbs.transaction.AppConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Query;

public class ExpenseSummary {

  private int id;
  private List<ExpenseCell> cells;

  public static List<ExpenseSummary> loadSummaries(final boolean byDay, final String filter) throws AppException {
    return AppConfig.transactionRunner.executeQuery((EntityManager em) -> {
      String unit = "day";
      if (!byDay) {
        unit = "month";
      }
      // The filter text goes between the join and the group by, so it must be empty or a clause
      // that fits there, such as a where clause. extract yields only the day of month or the month
      // number, so March 5 and April 5 both land in period 5.
      Query query = em.createNativeQuery("select extract(" + unit + " from A.fecha) id, B.nombre, sum(A.importe) total\n"
              + "  from gasto_general A left join gasto_tipo B\n"
              + "                              on B.id = A.gasto_tipo_id\n" + filter
              + " group by 1, 2\n order by 1, 2\n", "ExpenseCellRS");
      int idx;
      List<ExpenseSummary> summaries = new ArrayList<>();
      // Rows come ordered by period and then by type name. A period not seen yet starts a new
      // summary, which keeps the list in period order. Later rows of that period go to the summary
      // that indexOf finds by equals.
      for (ExpenseCell cell : (List<ExpenseCell>) query.getResultList()) {
        ExpenseSummary sum = new ExpenseSummary(cell.getId());
        if ((idx = summaries.indexOf(sum)) < 0) {
          sum.addCell(cell);
          summaries.add(sum);
        } else {
          summaries.get(idx).addCell(cell);
        }
      }
      return summaries;
    });
  }

  /**
   * Builds an empty row with id 0 and one zero cell per active GastoTipo.
   */
  public ExpenseSummary() throws AppException {
    id = 0;
    cells = new ArrayList<>();
    for (GastoTipo tipo : GastoTipo.listActive()) {
      cells.add(new ExpenseCell(id, tipo.getNombre(), BigDecimal.ZERO));
    }
  }

  /**
   * Leaves cells null; addCell fills them in on first use.
   */
  public ExpenseSummary(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  @Override
  public int hashCode() {
    int hash = 3;
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ExpenseSummary other = (ExpenseSummary) obj;
    if (this.id != other.id) {
      return false;
    }
    return true;
  }

  /**
   * On the first call it seeds one zero cell per active type. It then replaces the cell that
   * ExpenseCell's equals matches with the given one, or appends the cell if there is no match.
   */
  public void addCell(ExpenseCell cell) throws AppException {
    if (cells == null) {
      cells = new ArrayList<>();
      for (GastoTipo tipo : GastoTipo.listActive()) {
        cells.add(new ExpenseCell(id, tipo.getNombre(), BigDecimal.ZERO));
      }
    }
    int index = cells.indexOf(cell);
    if (index >= 0) {
      cells.set(index, cell);
    } else {
      cells.add(cell);
    }
  }

  /**
   * An index past the last cell returns the row's grand total; with 4 cells, index 4 yields
   * getTotal().
   */
  public BigDecimal getTotalAt(int index) {
    if (index < cells.size()) {
      return cells.get(index).getTotal();
    }
    return getTotal();
  }

  public BigDecimal getTotal() {
    BigDecimal total = BigDecimal.ZERO;
    for (ExpenseCell cell : cells) {
      total = total.add(cell.getTotal());
    }
    return total;
  }

  public List<ExpenseCell> getList() {
    return cells;
  }

  public ExpenseCell getCell(int index) {
    return cells.get(index);
  }

}
