/*
 * Supplies the process-service, order and stock services for one terminal session. Each service is
 * built with that session on its first request and then cached, so later calls on the same
 * provider return that same instance. A different provider builds its own instances. The session
 * is fixed at construction and must not be null.
 */
package com.fenvolio.propsbs.services;

import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.processorder.api.OrderService;
import com.fenvolio.propsbs.processorder.mapper.ProcessOrderServiceImpl;
import com.fenvolio.propsbs.processservice.api.ProcessServiceFacade;
import com.fenvolio.propsbs.processservice.service.ProcessServiceServiceImpl;
import com.fenvolio.propsbs.sale.report.StockService;
import com.fenvolio.propsbs.sale.impl.ReportService;

public final class ServiceProvider {
    private final TerminalConfig session;
    private ProcessServiceFacade processService;
    private OrderService processOrderService;
    private StockService stockService;

    public ServiceProvider(final TerminalConfig paramSession) {
        if (paramSession == null) {
            throw new IllegalArgumentException("session is null");
        } else {
            this.session = paramSession;
        }
    }

    public ProcessServiceFacade getProcessService() {
        if (this.processService == null) {
            this.processService = new ProcessServiceServiceImpl(this.session);
        }
        return this.processService;
    }

    public OrderService getProcessOrderService() {
        if (this.processOrderService == null) {
            this.processOrderService = new ProcessOrderServiceImpl(this.session);
        }
        return this.processOrderService;
    }

    public StockService getStockService() {
        if (this.stockService == null) {
            // The StockService handed out is a ReportService built on this session.
            this.stockService = new ReportService(this.session);
        }
        return this.stockService;
    }
}
