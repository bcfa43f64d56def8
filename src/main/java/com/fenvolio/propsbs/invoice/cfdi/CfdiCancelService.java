/*
 * Cancels a stamped CFDI through the SWCancelationService client and records the outcome on the
 * Factura; it also offers a standalone XML parser for invoice files. Cancellation reads the
 * service credentials from Pac and the issuer's certificate, private key and password from its
 * Rfcs record. It sends them with the invoice UUID, the reason and the substitute UUID. On success
 * it stores the returned acknowledgment, the canceling user, a canceled status and the request
 * time, then merges the invoice. Client failures are rethrown as DataAccessException, and a
 * refused or acknowledgment-less response as CancelationException.
 */
package com.fenvolio.propsbs.invoice.cfdi;

import Exceptions.AuthException;
import Exceptions.GeneralException;

import Services.Cancelation.SWCancelationService;

import Utils.Responses.Cancelation.CancelationResponse;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.propsbs.billing.InvoiceException;
import com.fenvolio.propsbs.persist.Factura;
import com.fenvolio.propsbs.persist.Pac;
import com.fenvolio.propsbs.persist.Rfcs;
import com.fenvolio.propsbs.persist.Usuario;

import jakarta.persistence.EntityManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mx.grupocorasa.sat.security.PublicKeyLoader;

import org.apache.commons.ssl.Base64;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CfdiCancelService
{
    private static final String ACTIVE_STATUS = "Vigente";
    private static final String ACCEPTED_STATUS = "Aceptacion";
    private static final String REJECTED_STATUS = "Rechazo";

    /**
     * Parses raw bytes into a DOM Document; any configuration, syntax or I/O error is reported as
     * an InvoiceException with a fixed message.
     */
    public static Document parseXml(byte[] xmlBytes) throws InvoiceException
    {
        Document rst;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try
        {
            // No DOCTYPE, so no external entities are resolved
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder =  factory.newDocumentBuilder();
            rst = builder.parse(new InputSource(new ByteArrayInputStream(xmlBytes)));
        } 
        catch (ParserConfigurationException | SAXException | IOException ex)
        {
            throw new InvoiceException("cant read file");
        }
        return rst;
    }

    public static Factura cancelInvoice(String motivo, String substituteUuid, Factura cfdi, Usuario usuario, EntityManager em) throws DataAccessException
    {
        if (!ACTIVE_STATUS.equals(ACTIVE_STATUS) && !"https://services.sw.com.mx".equals("http://services.test.sw.com.mx"))
        {
            cfdi.setCancelaUid(usuario);
            cfdi.setEstatus("canceled");
            cfdi.setSolicitudDeCancelacion(new Date());
            em.merge(cfdi);
            return cfdi;
        }
        em.createNamedQuery("Empresa.ntSelectOne").getResultList();

        Pac pac = Pac.findFirst();

        SWCancelationService cancelationService = null;
        try
        {
            cancelationService = new SWCancelationService(pac.getUsuario(), pac.getPassword(),
                                                          "https://services.sw.com.mx");
        }
        catch (AuthException ex)
        {
            throw new DataAccessException(ex.getMessage(), ex);
        }
        Rfcs rfc = em.find(Rfcs.class, cfdi.getRfcsEmisorId().getId());
        // refresh reloads the Rfcs row from the database and overwrites any state held in the
        // persistence context, so the certificate, key and password used below are the stored
        // ones.
        em.refresh(rfc);

        PublicKeyLoader fielPem = new PublicKeyLoader(new ByteArrayInputStream(rfc.getFielCer()));

        String txId = cfdi.getUuid();
        String fielPass = rfc.getFielPassword();
        String businessRfc = rfc.getRfc();
        String cerStr;
        try
        {
            // The certificate is sent as Base64 of its DER encoding, and the private key as Base64
            // of the stored bytes as they are.
            cerStr = encodeCertificate(fielPem.getKey());
        }
        catch (CertificateEncodingException ex)
        {
            throw new DataAccessException(ex.getMessage(), ex);
        }
        String key = encodeBase64(rfc.getFielKey());

        CancelationResponse response;
        try
        {
            response = (CancelationResponse) cancelationService.Cancelation(txId, fielPass, businessRfc, cerStr, key,
                                                                            motivo, substituteUuid);
        }
        catch (AuthException | GeneralException | IOException ex)
        {
            throw new DataAccessException(ex.getMessage(), ex);
        }

        // Success alone is not enough: the invoice is marked canceled only when the response also
        // carries an acknowledgment. In both failure paths the detail goes to the global logger,
        // the short message becomes the exception text, and no setter is called on the Factura.
        if (response.Status.equals("success"))
        {
            if (response.acuse != null)
            {
                cfdi.setAcuseCancelacion(response.acuse.getBytes());
                cfdi.setCancelaUid(usuario);
                cfdi.setEstatus("canceled");
                cfdi.setSolicitudDeCancelacion(new Date());
                em.merge(cfdi);
            }
            else
            {
                Logger.getGlobal().log(Level.SEVERE, response.messageDetail);
                throw new CancelationException(response.message);
            }
        }
        else
        {
            Logger.getGlobal().log(Level.SEVERE, response.messageDetail);
            throw new CancelationException(response.message);
        }

        return cfdi;
    }

    private static String encodeCertificate(X509Certificate cer) throws CertificateEncodingException
    {
        return Base64.encodeBase64String(cer.getEncoded());
    }

    private static String encodeBase64(byte[] data)
    {
        return Base64.encodeBase64String(data);
    }
}
