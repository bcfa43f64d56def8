/*
 * Declares seven server operations, with update overloaded: one form takes a calendar id and
 * version and returns a List, the other takes a RutaCalendarioDetT and returns nothing. Every
 * operation may throw ServerException.
 */
package com.fenvolio.propsand.catalog;

import com.fenvolio.propsand.persist.RutaCalendarioDetT;
import com.fenvolio.propsand.services.ServerException;

import java.util.Date;
import java.util.List;

public interface RouteVisitService {
    List sync(Integer idCliente) throws ServerException;
    Long sumVersion(int catalogId, int version) throws ServerException;
    List update(Integer calendarioId, Integer version) throws ServerException;
    List syncImage(Integer idRuta) throws ServerException;
    List calendar(Date fecha, Long idDiaCliente) throws ServerException;
    List calendarDetail(Date fecha, Long idRuta) throws ServerException;
    void update(RutaCalendarioDetT calle) throws ServerException;
}
