package com.fenvolio.propsbs.employee;

import com.fenvolio.propsbs.TestProgram;
import com.fenvolio.propsbs.payment.PaymentForm;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.transaction.TransactionRunner;

import java.util.Date;

/**
 * Starts the program for the payroll tests and adds the master data they need that the first
 * start does not create: the system cash payment form, which every payroll cash posting uses.
 */
public final class PayrollDb {

    private PayrollDb() {
    }

    public static void start() throws Exception {
        TestProgram.start();
        TransactionRunner.defaultTemplate.execute(em -> {
            if (em.createNamedQuery("FormaDePago.findByClave", FormaDePago.class)
                    .setParameter("clave", PaymentForm.CASH.getCode()).getResultList().isEmpty()) {
                FormaDePago cash = new FormaDePago();
                cash.setNombre(PaymentForm.CASH.toString());
                cash.setClave(PaymentForm.CASH.getCode());
                cash.setEstatus(true);
                cash.setDeSistema(true);
                cash.setFecha(new Date());
                em.persist(cash);
            }
        });
    }
}
