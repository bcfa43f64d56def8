/*
 * Parses a CFDI 4.0 XML document once, at construction, and turns each of its concept entries into
 * a SaleLine. Each SaleLine gets the product key, unit key, identification number, description,
 * quantity, unit value, amount and discount, plus the transferred-tax fields when the concept has
 * them.
 */
package com.fenvolio.propsbs.billing;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.billing.line.SaleLine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import mx.grupocorasa.sat.cfd._40.Comprobante;
import mx.grupocorasa.sat.cfdi.v4.CFDv40;

public class ConceptReader
{
    private Comprobante invoice;

    public ConceptReader(ByteArrayOutputStream xmlBytes) throws Exception
    {        
        // The whole buffer is copied with toByteArray and parsed right away, so later writes to
        // the stream do not affect this reader, and a parse failure is thrown from the
        // constructor.
        invoice = CFDv40.newComprobante(new ByteArrayInputStream(xmlBytes.toByteArray()));
    }

    public List<SaleLine> readConcepts() throws DataAccessException
    {
        List<SaleLine> rst = new ArrayList<>();
        for (Comprobante.Conceptos.Concepto concepto : invoice.getConceptos().getConcepto())
        {
            SaleLine sLine = new SaleLine(concepto.getClaveProdServ(), 
                                          concepto.getClaveUnidad().value(),
                                          concepto.getNoIdentificacion(),
                                          null,
                                          concepto.getDescripcion(),
                                          concepto.getCantidad(),
                                          concepto.getValorUnitario(),
                                          concepto.getImporte(),
                                          concepto.getDescuento());

            
            // Concepts without an Impuestos or Traslados node keep whatever tax fields SaleLine
            // starts with. Each transfer writes the same five fields, so with several transfers
            // the line keeps the values of the last one.
            if (concepto.getImpuestos() != null && concepto.getImpuestos().getTraslados() != null)
            {                
                for (Comprobante.Conceptos.Concepto.Impuestos.Traslados.Traslado traslado : concepto.getImpuestos().getTraslados().getTraslado())
                {
                    sLine.setTaxBase(traslado.getBase());
                    sLine.setTaxCode(traslado.getImpuesto().value());
                    sLine.setFactorType(traslado.getTipoFactor().value());
                    sLine.setTaxRate(traslado.getTasaOCuota());
                    sLine.setTaxAmount(traslado.getImporte());
                }
            }
                        
            rst.add(sLine);
        }
        return rst;
    }
}
