/*
 * Keeps running totals of quantity, gross weight, tare and revisar for the revision records of one
 * product, and derives net weight and per-unit weight from them. addRevision and removeRevision
 * change every total in step with the revisions list. Equality and hashing use the product alone,
 * so a group can serve as a per-product key.
 */
package com.fenvolio.propsbs.purchase;

import com.fenvolio.propsbs.persist.PedidoDeCompraDetRevision;
import com.fenvolio.propsbs.persist.Producto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ProductGroup {
    
        private final Producto product;
        /**
         * All totals start at zero so that add and subtract never meet a null total.
         */
        private BigDecimal quantity=BigDecimal.ZERO;
        private BigDecimal weight= BigDecimal.ZERO;
        private BigDecimal tareTotal=BigDecimal.ZERO;
        private BigDecimal revisarTotal=BigDecimal.ZERO;
        /**
         * Only the setter changes the discount; no total or derived value here reads it.
         */
        private BigDecimal discount=BigDecimal.ZERO;
        private List<PedidoDeCompraDetRevision> revisions;

        /**
         * This constructor leaves revisions null, so addRevision and removeRevision work only on
         * groups built from a revision.
         */
        public ProductGroup(Producto product) {
            this.product = product;
            
        }

        ProductGroup(PedidoDeCompraDetRevision revision) {
            this.product = revision.getProductoId();
            this.revisions = new ArrayList();
            this.addRevision(revision);
        }
        
        /**
         * Quantity, weight and revisar must be non-null on the revision, because BigDecimal.add
         * throws NullPointerException on null. Either tare part may be null and is then skipped.
         */
        void addRevision(PedidoDeCompraDetRevision revision) {
            this.revisions.add(revision);
            this.quantity = this.quantity.add(revision.getCantidad());
            this.weight = this.weight.add(revision.getPeso());
            
            // The per-unit tare scales with quantity, while the single tare is counted once. For
            // example, a tare of 0.5 with quantity 4 plus a single tare of 1 adds 3.0 to the
            // tare total.
            if (revision.getTara() != null) {
                this.tareTotal = this.tareTotal.add(
                        revision.getTara().multiply(
                                revision.getCantidad()));
            }
            if (revision.getTaraUnica() != null) {
                this.tareTotal = this.tareTotal.add(
                        revision.getTaraUnica());
            }
            this.revisarTotal = this.revisarTotal.add(revision.getRevisar());

        }

        /**
         * Each total drops by the revision's current values, so the totals match the list only if
         * those values have not changed since the revision was added.
         */
        void removeRevision(PedidoDeCompraDetRevision revision) {
            this.revisions.remove(revision);
            this.quantity = this.quantity.subtract(revision.getCantidad());
            this.weight = this.weight.subtract(revision.getPeso());
            if (revision.getTara() != null) {
                this.tareTotal = this.tareTotal.subtract(
                        revision.getTara().multiply(
                                revision.getCantidad()));
            }
            if (revision.getTaraUnica() != null) {
                this.tareTotal=this.tareTotal.subtract(
                        revision.getTaraUnica());
            }
            this.revisarTotal = this.revisarTotal.subtract(revision.getRevisar());
        }
        
        public Producto getProduct() {
            return product;
        }

        public BigDecimal getQuantity() {
            return quantity;
        }
        
        public BigDecimal getWeight() {
            return weight;
        }

        /**
         * The tare comes off the gross weight, rounded half-up to two decimals. For example, 105.5
         * gross with a 2.5 tare gives 103.00.
         */
        public BigDecimal getNetWeight() {
            return weight.subtract(tareTotal)
                    .setScale(2, RoundingMode.HALF_UP);
        }

        public BigDecimal getWeightPerUnit() {
            // compareTo treats 0.00 as zero too, and the zero quantity itself is returned so that
            // no division by zero happens.
            if(quantity.compareTo(BigDecimal.ZERO)==0){
                return quantity;
            }
            // The net weight over quantity gives the weight per unit. For example, 103.00 net over 4
            // gives 25.75.
            return getNetWeight().divide(quantity, 2, RoundingMode.HALF_UP);            
        }

        public BigDecimal getRevisarTotal() {
            return revisarTotal;
        }
        
        public BigDecimal getDiscount() {
            return discount;
        }

        public void setDiscount(BigDecimal discount) {
            this.discount = discount;
        }

        @Override
        public int hashCode() {
            int hash = 7;
            hash = 67 * hash + Objects.hashCode(this.product);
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
            final ProductGroup other = (ProductGroup) obj;
            if (!Objects.equals(this.product, other.product)) {
                return false;
            }
            return true;
        }

        /**
         * The caller gets the live list, not a copy, so changes to it bypass the totals.
         */
        public List getRevisions() {
            return revisions;
        }
    }
