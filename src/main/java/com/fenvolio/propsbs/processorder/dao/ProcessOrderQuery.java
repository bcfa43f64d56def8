/*
 * Builds and runs native SQL over the procesar, procesar_det, procesar_det_proceso and
 * procesar_imagen tables, with results mapped onto the matching entity classes. Methods that take
 * no EntityManager run inside their own TransactionRunner.defaultTemplate.execute call. findLines
 * and findLineServices use the EntityManager the caller passes in. searchOrders relies on
 * buildOrderSql, and both use the same null test on procesoFilter to decide whether parameter 1
 * exists.
 */
package com.fenvolio.propsbs.processorder.dao;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.processorder.domain.ProcessOrder;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderImage;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderLine;
import com.fenvolio.propsbs.processorder.domain.ProcessOrderLineProcessService;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import jakarta.persistence.EntityManager;
import jakarta.persistence.Query;

import java.util.List;

public class ProcessOrderQuery {

    public ProcessOrderQuery() {}

    /**
     * criteria = filtro SQL crudo que se concatena tras el join con cliente.
     * procesoFilter = valor opcional para {@code l.proceso_id}; se enlaza como parámetro.
     */
    public List searchOrders(String criteria, String procesoFilter) throws DataAccessException {
        // procesoFilter is bound only when it is non-null, which is the same condition under which
        // buildOrderSql adds the ? placeholder. The two conditions must stay in step, or the
        // statement and its parameters no longer match.
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            String sql = buildOrderSql(criteria, procesoFilter);
            Query q = em.createNativeQuery(sql, ProcessOrder.class);
            if (procesoFilter != null) {
                q.setParameter(1, procesoFilter);
            }
            return q.getResultList();
        });
    }

    /**
     * Construcción dinámica del SQL con EXISTS. {@code procesoFilter}, si no es nulo,
     * queda como parámetro 1.
     */
    public String buildOrderSql(String criteria, String procesoFilter) {
        
        // criteria is inserted right after the ON condition and before the EXISTS, so it must be
        // empty or a fragment that continues that condition, such as one starting with and. The
        // EXISTS keeps only orders that have at least one line.
        String sql = "  select pc.*, c.nombre nombre_cliente"
                + "   from procesar pc"
                + "   join cliente c"
                + "     on c.id = pc.cliente_id " + criteria
                + "    and exists (        select *"
                + "       from  procesar_det l"
                + "        where l.procesar_id = pc.id ";
        if (procesoFilter != null) {
            // The cast lets the String value compare against the integer column. With
            // procesoFilter "7", only orders having a line with proceso_id 7 remain.
            sql += "       and   l.proceso_id = cast(? as integer)";
        }
        sql += "       )"
                + "  order by pc.fecha";
        return sql;
    }

    public ProcessOrder findOrder(Integer id) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            // An unknown id returns null before the line collection is touched.
            ProcessOrder c = em.find(ProcessOrder.class, id);
            if (c == null) {
                return null;
            }
            // Inicializar la colección de líneas dentro de la transacción
            c.getProcessOrderLineList().size();
            return c;
        });
    }

    public List findImagesByOrder(Integer id) throws DataAccessException {
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            String sql = "  select *"
                    + "   from procesar_imagen"
                    + "  where procesar_id = ?"
                    + "  order by id ";
            Query q = em.createNativeQuery(sql, ProcessOrderImage.class);
            q.setParameter(1, id);
            return q.getResultList();
        });
    }
    
    /**
     * Runs on the caller's EntityManager instead of calling execute. id is written directly into
     * the SQL text. criteria follows an and, so it must be a single condition on alias B.
     */
    public List<ProcessOrderLine> findLines(String criteria, Integer id, EntityManager em) {

        String sql = "  select B.*"
                + "   from procesar_det B"
                + "  where B.procesar_id = " + id;
        if(criteria != null) {
            sql += " and " + criteria;
        }
        sql += " order by id ";
        return em.createNativeQuery(sql, ProcessOrderLine.class).getResultList();
    }
    
    /**
     * The two flags choose which supervisado values pass: (false, false) keeps only unsupervised
     * rows, while (true, false) keeps both. Only services whose proceso has supervisar true are
     * returned, limited to line pl and ordered by prioridad.
     */
    public List<ProcessOrderLineProcessService> findLineServices(boolean supervised, boolean supervised1, 
            ProcessOrderLine pl, EntityManager em) {
        String sql = "  select A.*"
                + "   from procesar_det_proceso A join proceso B                                 on B.id = A.proceso_id"
                + "  where (A.supervisado = ? or A.supervisado = ?)"
                + "    and B.supervisar = true"
                + "    and A.procesar_det_id = ?"
                + "  order by B.prioridad ";
        Query q = em.createNativeQuery(sql, ProcessOrderLineProcessService.class);
        q.setParameter(1, supervised);
        q.setParameter(2, supervised1);
        q.setParameter(3, pl.getId());
        return q.getResultList();
    }

    /**
     * Componentes (servicios) que ya se agregaron a una línea.
     */
    List findServicesByLine(Integer dlId) throws DataAccessException {
        
        // Package-private, and called from ProcessOrderLoader.listServices. Without an order by,
        // the database decides the row order.
        return TransactionRunner.defaultTemplate.execute((EntityManager em) -> {
            String sql = "  select *"
                    + "   from procesar_det_proceso"
                    + " where procesar_det_id = ? ";
            Query q = em.createNativeQuery(sql, ProcessOrderLineProcessService.class);
            q.setParameter(1, dlId);
            return q.getResultList();
        });
    }
}
