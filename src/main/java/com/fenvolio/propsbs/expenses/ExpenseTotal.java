/*
 * Serializable cell of the expense report holding a period id, a type name and a summed amount.
 * Two cells are equal when id and name match, whatever their totals, so ExpenseReport can swap a
 * zero cell for a loaded one.
 */
package com.fenvolio.propsbs.expenses;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class ExpenseTotal implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer id;
    private String name;
    private BigDecimal total;

    public ExpenseTotal(Integer id, String name, BigDecimal total) {
        this.id = id;
        this.name = name;
        this.total = total;
    }
    
    public Integer getId(){
        return this.id;
    }

    public void setId(Integer id){
        this.id = id;
    }

    public String getName(){
        return this.name;
    }

    public void setName(String name){
        this.name = name;
    }

    public BigDecimal getTotal(){
        return this.total;
    }

    public void setTotal(BigDecimal total){
        this.total = total;
    }

    @Override
    public int hashCode() {
        // The constant hash stays consistent with equals, which ignores the mutable total.
        return 5;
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
        final ExpenseTotal other = (ExpenseTotal) obj;
        if (!Objects.equals(this.name, other.name)) {
            return false;
        }
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    public void addToTotal(BigDecimal value){
        // total must already be non-null, and the sum replaces the field: 10 plus 2.5 gives 12.5.
        this.total = this.total.add(value);
    }
}
