/*
 * Holds one item's identity (id, code, name) and its figures (quantity, weight, net weight,
 * factor, revisar and supplied quantity) as a serializable value. Equality and hashing depend on
 * id alone, so summaries with the same id count as one entry in sets and maps, whatever their
 * other figures.
 */
package com.fenvolio.propsbs.purchase;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public class ItemSummary implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private String code;
    private String name;
    private Integer id;
    private BigDecimal quantity, weight, netWeight, factor, revisar, suppliedQuantity;

    /**
     * Sets only the id and leaves every other field null, which is enough for equality and hash
     * lookups.
     */
    public ItemSummary(Integer aId)
    {
        id = aId;
    }
    
    public ItemSummary(Integer aId, String aCode, String aName, BigDecimal aQuantity, BigDecimal aWeight, BigDecimal aNetWeight, BigDecimal aFactor, BigDecimal aRevisar, BigDecimal aSuppliedQuantity)
    {
        // Stores every argument as given, nulls included; no value is checked.
        id = aId;
        code = aCode;
        name = aName;
        quantity = aQuantity;
        weight = aWeight;
        netWeight = aNetWeight;
        factor = aFactor;
        revisar = aRevisar;
        suppliedQuantity = aSuppliedQuantity;
    }

    /**
     * Fills only identity, names and suppliedQuantity; quantity, weight, netWeight, factor and
     * revisar stay null.
     */
    public ItemSummary(Integer aId, String aCode, String aName, BigDecimal aSuppliedQuantity)
    {
        id = aId;
        code = aCode;
        name = aName;
        suppliedQuantity = aSuppliedQuantity;
    }
    
    public BigDecimal getQuantity() 
    {
        return quantity;
    }

    public void setQuantity(BigDecimal aQuantity) 
    {
        quantity = aQuantity;
    }

    public BigDecimal getWeight() 
    {
        return weight;
    }

    public void setWeight(BigDecimal aWeight) 
    {
        weight = aWeight;
    }

    public BigDecimal getNetWeight() 
    {
        return netWeight;
    }

    public void setNetWeight(BigDecimal aNetWeight) 
    {
        netWeight = aNetWeight;
    }

    public BigDecimal getFactor() 
    {
        return factor;
    }

    public void setFactor(BigDecimal aFactor) 
    {
        factor = aFactor;
    }

    public BigDecimal getRevisar() 
    {
        return revisar;
    }

    public void setRevisar(BigDecimal aRevisar) 
    {
        revisar = aRevisar;
    }

    public BigDecimal getSuppliedQuantity() 
    {
        return suppliedQuantity;
    }

    public void setSuppliedQuantity(BigDecimal aSuppliedQuantity) 
    {
        suppliedQuantity = aSuppliedQuantity;
    }

    public String getCode() 
    {
        return code;
    }

    public void setCode(String aCode) 
    {
        code = aCode;
    }

    public String getName() 
    {
        return name;
    }

    public void setName(String aName) 
    {
        name = aName;
    }

    public Integer getId() 
    {
        return id;
    }

    public void setId(Integer aId) 
    {
        id = aId;
    }

    @Override
    public int hashCode() 
    {
        int hash = 3;
        // Only id feeds the hash, which matches equals. With a null id, Objects.hashCode gives 0,
        // so the result is 71 * 3 + 0 = 213.
        hash = 71 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) 
    {
        if (this == obj) 
        {
            return true;
        }
        if (obj == null) 
        {
            return false;
        }
        // Because the exact classes are compared, a subclass instance never equals an ItemSummary,
        // even when the ids match.
        if (getClass() != obj.getClass()) 
        {
            return false;
        }
        final ItemSummary other = (ItemSummary)obj;
        // Objects.equals treats two null ids as equal, so two summaries built without ids compare
        // equal.
        if (!Objects.equals(this.id, other.id)) 
        {
            return false;
        }
        return true;
    }
}
