/*
 * Works on one employee and the terminal session's user and branch: each write builds or updates
 * entities inside a callback run by TransactionRunner.defaultTemplate, with the needed values
 * first copied into final locals for the anonymous callback. It covers job titles (a static save),
 * the employee record, password and fingerprint, attendance clock-in and clock-out, the loan cycle
 * of request, authorize or direct creation, and cancel, and vacation and Christmas-bonus records,
 * posting money movements through CashBookPosting. All benefit amounts derive from getDailyPay and
 * the year counts below. The employee field must be set, by the two-argument constructor or a
 * first saveEmployee, before employee-specific methods run.
 */
package com.fenvolio.propsbs.employee;

import com.fenvolio.propsbs.cashbook.CashBookPosting;
import com.fenvolio.propsbs.terminal.TerminalConfig;
import com.fenvolio.propsbs.persist.Asistencia;
import com.fenvolio.propsbs.persist.Empleado;
import com.fenvolio.propsbs.persist.EmpleadoPrestacion;
import com.fenvolio.propsbs.persist.EmpleadoTrabajo;
import com.fenvolio.propsbs.persist.FormaDePago;
import com.fenvolio.propsbs.persist.PagoPrestamoEmpleado;
import com.fenvolio.propsbs.persist.PrestamoEmpleado;
import com.fenvolio.propsbs.persist.Puesto;
import com.fenvolio.propsbs.persist.Sucursal;
import com.fenvolio.propsbs.persist.Usuario;
import com.fenvolio.propsbs.report.filter.DateRange;
import com.fenvolio.common.persistence.DataAccessException;

import jakarta.persistence.EntityManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EmployeeService {
    public BigDecimal defaultDays = new BigDecimal(15);
    
  /**
   * Creates a job title when jobTitle is null, otherwise overwrites every listed attribute of the
   * given one, all in one template call whose callback result is cast back to Puesto. bonusDays
   * must not be null; an empty list leaves the job title with no bonus days.
   */
  public static com.fenvolio.propsbs.persist.Puesto savePuesto(BigDecimal productivityBonus, Boolean payRestDay, String name, String payType, boolean active, BigDecimal salary, BigDecimal punctualityBonus, Integer workHours, Integer workDays, BigDecimal overtimeRate, BigDecimal extraDayRate, Boolean sundayPremium, Integer tolerance, BigDecimal breakTime, Boolean doubleShift, LocalTime shift1InputTime, LocalTime shift1OutputTime, LocalTime shift2InputTime, LocalTime shift2OutputTime, List<BonusDayInput> bonusDays, com.fenvolio.propsbs.persist.Puesto jobTitle) throws com.fenvolio.common.persistence.DataAccessException {
    final com.fenvolio.propsbs.persist.Puesto _jobTitle = jobTitle;
    // _new decides both whether a fresh entity is built and whether it is persisted or merged
    // below.
    final boolean _new = (jobTitle == null);
    final BigDecimal _productivityBonus = productivityBonus;
    final Boolean _payRestDay = payRestDay;
    final String _name = name;
    final String _payType = payType;
    final boolean _active = active;
    final BigDecimal _salary = salary;
    final BigDecimal _punctualityBonus = punctualityBonus;
    final Integer _workHours = workHours;
    final Integer _workDays = workDays;
    final BigDecimal _overtimeRate = overtimeRate;
    final BigDecimal _extraDayRate = extraDayRate;
    final Boolean _sundayPremium = sundayPremium;
    final Integer _tolerance = tolerance;
    final BigDecimal _breakTime = breakTime;
    final Boolean _doubleShift = doubleShift;
    final LocalTime _shift1InputTime = shift1InputTime;
    final LocalTime _shift1OutputTime = shift1OutputTime;
    final LocalTime _shift2InputTime = shift2InputTime;
    final LocalTime _shift2OutputTime = shift2OutputTime;
    final List<BonusDayInput> _bonusDays = bonusDays;
        
    return (com.fenvolio.propsbs.persist.Puesto)com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(new com.fenvolio.common.persistence.EntityManagerCallback() {
        @Override
        public Object doInEntityManager(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
            com.fenvolio.propsbs.persist.Puesto jobTitle;		
            if(_new)
                jobTitle = new com.fenvolio.propsbs.persist.Puesto();
            else
                jobTitle = _jobTitle;

            jobTitle.setBonoProductividad(_productivityBonus);
            jobTitle.setPagarDescanso(_payRestDay);
            jobTitle.setNombre(_name);
            jobTitle.setTipo(_payType);
            jobTitle.setEstatus(_active);
            jobTitle.setSalario(_salary);
            jobTitle.setBonoPuntualidad(_punctualityBonus);
            jobTitle.setHorasDeTrabajo(_workHours);
            jobTitle.setDiasDeTrabajo(_workDays);
            jobTitle.setHoraExtra(_overtimeRate);
            jobTitle.setDiaExtra(_extraDayRate);
            jobTitle.setPrimaDominical(_sundayPremium);
            jobTitle.setTolerancia(_tolerance);
            jobTitle.setHorasComida(_breakTime);
            jobTitle.setSegundaEntrada(_doubleShift);
            jobTitle.setHoraEntrada(_shift1InputTime);
            jobTitle.setHoraSalida(_shift1OutputTime);
            jobTitle.setHoraEntrada2(_shift2InputTime);
            jobTitle.setHoraSalida2(_shift2OutputTime);

            // A new job title is persisted in place, so it is the object returned; an existing one
            // is merged, and the managed copy from merge replaces the local so the bonus-day rows
            // below point at the managed entity.
            if(_new)
                em.persist(jobTitle);
            else
                jobTitle = em.merge(jobTitle);
            
            // make sure the collection is loaded
            if(jobTitle.getPuestoBonoDiaList() != null)
                jobTitle.getPuestoBonoDiaList().size();

            // Bonus days are replaced wholesale: every stored row for this job title id is removed
            // before the input list is written, so saving the same list twice does not duplicate
            // rows.
            for(com.fenvolio.propsbs.persist.PuestoBonoDia puestoBonoDia : com.fenvolio.propsbs.persist.PuestoBonoDia.findByPuestoId(jobTitle.getId(), em))
                em.remove(puestoBonoDia);
            for(BonusDayInput bonusDayInput : _bonusDays) {
                com.fenvolio.propsbs.persist.PuestoBonoDia puestoBonoDia = new com.fenvolio.propsbs.persist.PuestoBonoDia();
                puestoBonoDia.setDia(bonusDayInput.getDay());
                puestoBonoDia.setBono(bonusDayInput.getBonus());
                // Each row is stamped with the time of this save, not with a date from the input.
                puestoBonoDia.setFecha(new Date());
                puestoBonoDia.setPuestoId(jobTitle);
                em.persist(puestoBonoDia);
            }	
            return jobTitle;
        }
    });
      
  }    
    
  /**
   * Terminal session whose user and branch stamp the creator and branch on the loan, attendance,
   * job and benefit records this service creates.
   */
  private com.fenvolio.propsbs.terminal.TerminalConfig session;

  /**
   * Employee every instance method acts on; null only when built with the session-only
   * constructor, until saveEmployee creates one. setPassword, saveEmployee and updateEmployeeCode
   * replace it with the managed copy that merge returns.
   */
  private com.fenvolio.propsbs.persist.Empleado employee;

  /**
   * Fingerprint image set through setFingerprint and copied into the employee by the next
   * saveEmployee.
   */
  private java.io.ByteArrayInputStream fingerprint;

  /**
   * Starts without an employee, so the first saveEmployee call creates one; the methods that read
   * the employee need that call first.
   */
  public EmployeeService(com.fenvolio.propsbs.terminal.TerminalConfig session) {
    this.session = session;
  }
    
  /**
   * Binds the service to an existing employee for updates, attendance, loans and benefits.
   */
  public EmployeeService(com.fenvolio.propsbs.persist.Empleado employee, com.fenvolio.propsbs.terminal.TerminalConfig session) {
    this.employee = employee;
    this.session = session;
  }
    
  /**
   * Hashes the candidate with Basics.getPasswordMD5 and compares it with the stored value, so the
   * stored password must already be in that hashed form; a SecurityException from hashing is
   * logged and treated as a mismatch.
   */
  public boolean checkPassword(String password) {
    try {
      String hashed = com.fenvolio.propsand.main.Basics.getPasswordMD5(password);
      return hashed.equals(employee.getPassword());
    } catch (SecurityException ex) {
      Logger.getGlobal().log(Level.SEVERE, null, ex);
      return false;
    }
  }

  /**
   * Stores the password as given (the MD5 that checkPassword compares with).
   */
  public void setPassword(String password) throws com.fenvolio.common.persistence.DataAccessException {
    final String _password = password;
    final com.fenvolio.propsbs.persist.Empleado _employee = employee;

    com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
      new com.fenvolio.core.persistence.ManagerAction() {
        @Override
        public void execute(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
          _employee.setPassword(_password);
          // The field takes the managed copy so later merges start from the saved state.
          employee = em.merge(_employee);
        }
      }
    );
  }

  public Empleado getEmployee() {
    return employee;
  }
  
  public Integer getEmployeeId() {
    return employee.getId();
  }
  
  /**
   * Creates the employee when the service has none, otherwise updates the current one, and returns
   * the saved instance. Employee code and branch are written only on creation: a later code change
   * goes through updateEmployeeCode, and the branch stays as first saved.
   */
  public Empleado saveEmployee(BigDecimal dailySalary, BigDecimal integratedSalary, String name, boolean active, String aPaternal, String colony, String zipCode, String municipality, String rfc, String aMaterno, String phone, Puesto position, Sucursal branch, String cssId, String city, String employeeCode, Date admissionDate) throws com.fenvolio.common.persistence.DataAccessException {
    final com.fenvolio.propsbs.persist.Empleado _employee;
    final BigDecimal _dailySalary = dailySalary;
    final BigDecimal _integratedSalary = integratedSalary;
    final String _name = name;
    final boolean _active = active;
    final String _aPaternal = aPaternal;
    final String _colony = colony;
    final String _zipCode = zipCode;
    final String _municipality = municipality;
    final String _rfc = rfc;
    final String _aMaterno = aMaterno;
    final String _phone = phone;
    final Puesto _position = position; 
    final Sucursal _branch = branch;
    final String _cssId = cssId;
    final String _city = city;
    final String _employeeCode = employeeCode;
    final Date _admissionDate = admissionDate;
        
    // The new entity is assigned to the field before the transaction so the callback and the
    // return value share one object.
    final boolean _new = (employee == null);
    if(_new)
      employee = new com.fenvolio.propsbs.persist.Empleado();
    
    _employee = employee;
    com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
      new com.fenvolio.core.persistence.ManagerAction() {
        @Override
        public void execute(EntityManager em) throws Exception {
          _employee.setSueldo(_dailySalary);
          _employee.setIntegratedSalary(_integratedSalary);
          _employee.setNombre(_name);
          _employee.setEstatus(_active);
          _employee.setPaternalLastName(_aPaternal);
          _employee.setColonia(_colony);
          _employee.setCodigoPostal(_zipCode);
          _employee.setMunicipio(_municipality);
          _employee.setRfc(_rfc);
          _employee.setMaternalLastName(_aMaterno);
          _employee.setTelefono(_phone);        
          _employee.setPuestoId(_position);
          _employee.setCssId(_cssId);
          _employee.setLocalidad(_city);
          _employee.setFechaEntrada(_admissionDate);
          // Only a fingerprint set through setFingerprint is written; without one the stored
          // fingerprint is left as it was.
          if(fingerprint != null) {
            // The buffer starts at the number of unread bytes and grows if more arrive.
            java.io.ByteArrayOutputStream byteArrayOutputStream = new java.io.ByteArrayOutputStream(fingerprint.available());
            com.fenvolio.propsbs.util.AppUtils.copyStream(fingerprint, byteArrayOutputStream);
            // reset rewinds the stream to its mark, so the same fingerprint can be copied again if
            // saveEmployee is called once more.
            fingerprint.reset();
            _employee.setHuella(byteArrayOutputStream.toByteArray());
          }
          // Persist for a new employee, merge for an existing one; the merged copy becomes the
          // field and so the return value.
          if(_new) {
            _employee.setEmployeeCode(_employeeCode);
            _employee.setSucursalId(_branch);
            em.persist(_employee);
          } else {
            employee = em.merge(_employee);
          }  
        }
      }
    );    
    return employee;
  }

  /**
   * Changes only the employee code, merging the current employee and keeping the managed copy in
   * the field.
   */
  public void updateEmployeeCode(String employeeCode) throws DataAccessException {
    final String _employeeCode = employeeCode;
    final com.fenvolio.propsbs.persist.Empleado _employee = employee;
    
    com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
      new com.fenvolio.core.persistence.ManagerAction() {
        @Override
        public void execute(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
          _employee.setEmployeeCode(_employeeCode);
          employee = em.merge(_employee);
        }
      }
    );        
  }
  
  /**
   * Deletes each attendance record that listByPeriodoEmpleado returns for the range's start and
   * end, this employee and the session's branch, one by one within a single template call.
   */
  public void deleteAttendanceRange(DateRange dateRange) throws DataAccessException {
    final DateRange _dateRange = dateRange;
    final TerminalConfig _session = session;
    final com.fenvolio.propsbs.persist.Empleado _employee = employee;

    com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
      new com.fenvolio.core.persistence.ManagerAction() {
        @Override
        public void execute(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
          List<Asistencia> attendaces = Asistencia.listByPeriodoEmpleado(_dateRange.getStart(), _dateRange.getEnd(), _employee, _session.branch, em);
          for(Asistencia attendace : attendaces) {
            em.remove(attendace);
          }
        }
      }
    ); 
  }  
  
  /**
   * Moves the given loan to active, records the user as its creator, posts its amount to the cash
   * book and returns the merged copy; it is the step that follows requestLoan, which leaves a loan
   * in authorize status with no posting.
   */
  public PrestamoEmpleado authorizeLoan(com.fenvolio.propsbs.persist.PrestamoEmpleado loan, Usuario user) throws com.fenvolio.common.persistence.DataAccessException {
    final PrestamoEmpleado _loan = loan;
    final Usuario _user = user;
    
    return (com.fenvolio.propsbs.persist.PrestamoEmpleado) com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
      new com.fenvolio.common.persistence.EntityManagerCallback() {
        @Override
        public Object doInEntityManager(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
          _loan.setEstatus("active");
          _loan.setCreaUid(_user);
          // The cash book receives the amount negated, so a 500 loan posts -500; cancelLoan posts
          // +500 to balance it.
          CashBookPosting.recordEmployeeLoan(_loan.getImporte().negate(), _loan, em);
          return em.merge(_loan);
        }
      }
    );
  }
  
  /**
   * Creates a loan that is active at once, skipping the request step, and posts it to the cash
   * book in the same callback; the loan starts with cobrado false and dated now.
   */
  public com.fenvolio.propsbs.persist.PrestamoEmpleado createLoan(BigDecimal amount, String observation, FormaDePago paymentForm) throws com.fenvolio.common.persistence.DataAccessException {
    final BigDecimal _amount = amount;
    final String _observation = observation;
    final FormaDePago _paymenForm = paymentForm;
    final TerminalConfig _session = session;
    final com.fenvolio.propsbs.persist.Empleado _employee = employee;
    
    return
      (com.fenvolio.propsbs.persist.PrestamoEmpleado) com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
        new com.fenvolio.common.persistence.EntityManagerCallback() {
          @Override
          public Object doInEntityManager(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
            PrestamoEmpleado l = new PrestamoEmpleado();
            l.setImporte(_amount);
            l.setObservacion(_observation);
            l.setFormaDePagoId(_paymenForm);
            l.setEstatus("active");
            l.setCobrado(false);
            l.setFecha(new Date());
            l.setEmpleadoId(_employee);
            l.setCreaUid(_session.user); 
            l.setSucursalId(_session.branch);
            em.persist(l);
            CashBookPosting.recordEmployeeLoan(l.getImporte().negate(), l, em);
            return l;
          }
        }
      );
  }
  
  /**
   * Cancels a loan only while it has no payment details; otherwise it throws ExpenseException and
   * nothing changes. An active loan had its amount posted as a negative movement, so canceling
   * posts the positive amount, 500 after -500. A loan still in authorize status, or one already
   * canceled, gets no posting.
   */
  public PrestamoEmpleado cancelLoan(PrestamoEmpleado current) throws com.fenvolio.common.persistence.DataAccessException {

    final PrestamoEmpleado _current = current;
    
    return
      (PrestamoEmpleado) com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
        new com.fenvolio.common.persistence.EntityManagerCallback() {
          @Override
          public Object doInEntityManager(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
            if(_current.getPagoPrestamoEmpDetList().isEmpty()) {
                // The status must be read before it is overwritten with canceled, since it decides
                // whether the reversing posting is made.
                boolean paidOut = "active".equals(_current.getEstatus());
                _current.setEstatus("canceled");
                em.merge(_current);
                if(paidOut)
                    CashBookPosting.recordEmployeeLoan(_current.getImporte(), _current, em);
                return _current;
            } else {
                throw new ExpenseException("can not cancel expense with applied"); 
            }
          }
        }
      );    
      
  }
  
  /**
   * Records a loan request in authorize status with no cash-book posting; money moves only when
   * authorizeLoan activates it.
   */
  public PrestamoEmpleado requestLoan(BigDecimal amount, String observation, FormaDePago paymentForm) throws com.fenvolio.common.persistence.DataAccessException {
    final BigDecimal _amount = amount;
    final String _observation = observation;
    final FormaDePago _paymenForm = paymentForm;
    final TerminalConfig _session = session;
    final com.fenvolio.propsbs.persist.Empleado _employee = employee;
    
    return
      (com.fenvolio.propsbs.persist.PrestamoEmpleado) com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
        new com.fenvolio.common.persistence.EntityManagerCallback() {
          @Override
          public Object doInEntityManager(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
            PrestamoEmpleado l = new PrestamoEmpleado();
            l.setImporte(_amount);
            l.setObservacion(_observation);
            l.setFormaDePagoId(_paymenForm);
            l.setEstatus("authorize");
            l.setCobrado(false);
            l.setFecha(new Date());
            l.setEmpleadoId(_employee);
            l.setCreaUid(_session.user); 
            l.setSucursalId(_session.branch);
            em.persist(l);
            return l;
          }
        }
      );
  }

  /**
   * Toggles clock-in and clock-out: if the employee's last attendance found for now is missing or
   * already has a leave time, a new open record is created; otherwise that open record gets its
   * leave time. The first call opens a record, the second closes it, and a third opens another.
   */
  public Asistencia registerAttendance(String observation) throws com.fenvolio.common.persistence.DataAccessException {
    final String _observation = observation;
    final TerminalConfig _session = session;
    final com.fenvolio.propsbs.persist.Empleado _employee = employee;
    
    return
      (com.fenvolio.propsbs.persist.Asistencia) com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
        new com.fenvolio.common.persistence.EntityManagerCallback() {
          @Override
          public Object doInEntityManager(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
            Asistencia a = Asistencia.findLastByFechaEmpleado(LocalDateTime.now(), _employee, em);
            if((a == null)||(a.getFechaSalida() != null)) {
              a = new Asistencia();
              a.setObservacion(_observation);
              a.setFecha(LocalDateTime.now());
              a.setFechaEntrada(LocalDateTime.now());
              a.setEmpleadoId(_employee);
              a.setCreaUid(_session.user); 
              a.setSucursalId(_session.branch);
              em.persist(a);
            } else {
              a.setFechaSalida(LocalDateTime.now()); 
              em.merge(a);
            }
            return a;
          }
        }
      );
  }

  /**
   * Creates a complete attendance record from caller-supplied entry and leave times; unlike
   * registerAttendance it also sets the modification time and user at creation.
   */
  public Asistencia addAttendance(LocalDateTime entryDate, LocalDateTime leaveDate) throws com.fenvolio.common.persistence.DataAccessException {
    final LocalDateTime _entryDate = entryDate;
    final LocalDateTime _leaveDate = leaveDate;
    final TerminalConfig _session = session;
    final com.fenvolio.propsbs.persist.Empleado _employee = employee;
    
    return
      (com.fenvolio.propsbs.persist.Asistencia) com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
        new com.fenvolio.common.persistence.EntityManagerCallback() {
          @Override
          public Object doInEntityManager(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
            Asistencia a = new Asistencia();
            a.setFechaEntrada(_entryDate);
            a.setFechaSalida(_leaveDate);
            a.setFecha(LocalDateTime.now());
            a.setEmpleadoId(_employee);
            a.setCreaUid(_session.user); 
            a.setSucursalId(_session.branch);
            a.setModificacion(LocalDateTime.now());
            a.setModificaUid(_session.user);            
            em.persist(a);
            return a;
          }
        }
      );
  }

  
  /**
   * Looks the record up by id in this transaction's entity manager, so a detached instance from
   * the caller can be removed.
   */
  public void removeAttendance(Asistencia attendance) throws com.fenvolio.common.persistence.DataAccessException {
    final Asistencia _attendance = attendance;
    
    com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
      new com.fenvolio.core.persistence.ManagerAction() {
        @Override
        public void execute(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
          em.remove(em.find(Asistencia.class, _attendance.getId()));
        }
      }
    );    
    
  }
  
  /**
   * Overwrites both times and the modification stamp on the given record and returns the managed
   * copy from merge; the argument itself is not made managed, so callers should keep the returned
   * object.
   */
  public Asistencia updateAttendance(LocalDateTime entryDate, LocalDateTime leaveDate, Asistencia attendance) throws com.fenvolio.common.persistence.DataAccessException {
    final LocalDateTime _entryDate = entryDate;
    final LocalDateTime _leaveDate = leaveDate;
    final Asistencia _attendance = attendance;
    final TerminalConfig _session = session;

    return
      (com.fenvolio.propsbs.persist.Asistencia) com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
        new com.fenvolio.common.persistence.EntityManagerCallback() {
          @Override
          public Object doInEntityManager(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
            _attendance.setFechaEntrada(_entryDate);
            _attendance.setFechaSalida(_leaveDate);
            _attendance.setModificacion(LocalDateTime.now());
            _attendance.setModificaUid(_session.user);
            return em.merge(_attendance);
          }
        }
      );      
  }  
  
  /**
   * Persists one EmpleadoTrabajo entry for this employee dated now, with the given amount and
   * description; nothing is posted to the cash book.
   */
  public void addJobRecord(BigDecimal amount, String comment) throws com.fenvolio.common.persistence.DataAccessException {
    final BigDecimal _amount = amount;
    final String _comment = comment;
    final TerminalConfig _session = session;
    final com.fenvolio.propsbs.persist.Empleado _employee = employee;
    
    com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
      new com.fenvolio.core.persistence.ManagerAction() {
        @Override
        public void execute(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
          EmpleadoTrabajo a = new EmpleadoTrabajo();
          a.setImporte(_amount);
          a.setDescripcion(_comment);
          a.setFecha(new Date());
          a.setEmpleadoId(_employee);
          a.setCreaUid(_session.user); 
          a.setSucursalId(_session.branch);
          em.persist(a);
        }
      }
    );            
  }
  
  /**
   * Outstanding loan balance at a date: PrestamoEmpleado.getBalanceByEmpleadoFecha minus
   * PagoPrestamoEmpleado.findBalance for the same date and employee, so 1000 lent and 400 repaid
   * gives 600. It runs outside the transaction template.
   */
  public BigDecimal getLoanBalance(Date date) throws com.fenvolio.common.persistence.DataAccessException {
    return
      PrestamoEmpleado.getBalanceByEmpleadoFecha(date, employee).
      subtract(PagoPrestamoEmpleado.findBalance(date, employee));
  }
  
  /**
   * Must be called before saveEmployee for the image to be stored; the stream is kept as given,
   * not copied here.
   */
  public void setFingerprint(java.io.ByteArrayInputStream fingerprint) {
    this.fingerprint = fingerprint;
  }
  
  
  /**
   * Weekly pay over seven days, rounded half-up to cents: 700 gives 100.00 and 1000 gives 142.86.
   * Every benefit amount below starts from this rounded value.
   */
  public BigDecimal getDailyPay(BigDecimal weeklyPay) {
      return weeklyPay.divide(new BigDecimal(7), 2, RoundingMode.HALF_UP);
  }

  /**
   * Pay for a number of days: rounded daily pay times days, so weekly 700 and 6 days gives 600.00.
   */
  public BigDecimal getProportionalAmount(BigDecimal weeklyPay, Date yearEndDate, Integer days) {
    return getDailyPay(weeklyPay).multiply(new BigDecimal(days)).setScale(2, RoundingMode.HALF_UP);
  }

  /**
   * A quarter of the proportional amount; 25/100 is computed at two decimals as 0.25, so weekly
   * 700 and 6 days gives 600.00 × 0.25 = 150.00.
   */
  public BigDecimal getBonusAmount(BigDecimal weeklyPay, Date yearEndDate, Integer days) {
    return getProportionalAmount(weeklyPay, yearEndDate, days).
      multiply(new BigDecimal(25).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_UP);
  }


  /**
   * Fractional years between the dates times fifteen days of daily pay: a 365-day span is 1.00
   * year, so weekly 700 gives 1.00 × 1500.00 = 1500.00, and 182 days (0.50) gives 750.00.
   */
  public BigDecimal getYearlyBonusAmount(BigDecimal weeklyPay, Date startDate, Date yearEndDate) {
    return 
      getYearsBetween(startDate, yearEndDate).
      multiply(getDailyPay(weeklyPay).multiply(new BigDecimal(15))).setScale(2, RoundingMode.HALF_UP);
  }

  /**
   * Vacation days by completed years of service at the date: 0 or fewer gives 0; 1 year gives 12,
   * rising two per year to 20 at five; then 22 for 6–10, 24 for 11–15, 26 for 16–20, 28 for 21–25,
   * 30 for 26–30 and 32 beyond. Seven years gives 22.
   */
  public Integer getVacationDays(Date date) {
    int workYears = getYearsOfService(date);
    if(workYears <= 0)
        return 0;
    else if(workYears == 1)
        return 12;
    else if(workYears == 2)
        return 14;
    else if(workYears == 3)
        return 16;
    else if(workYears == 4)
        return 18;
    else if(workYears == 5)
        return 20;
    else if((workYears > 5)&&(workYears <= 10))
        return 22;
    else if((workYears > 10)&&(workYears <= 15))
        return 24;
    else if((workYears > 15)&&(workYears <= 20))
        return 26;
    else if((workYears > 20)&&(workYears <= 25))
        return 28;
    else if((workYears > 25)&&(workYears <= 30))
        return 30;
    else if((workYears > 30)&&(workYears <= 35))
        return 32;
    else    
        return 32;
  }
  
  /**
   * Whole years from the hire date to the given date: the calendar-year difference, less one when
   * the end month and day fall before the hire month and day. The end is moved one day forward
   * first, so the day before an anniversary already counts that year: hired on the 10th, an end
   * date on the 9th of the same month a year later becomes the 10th and yields 1. The hire date
   * must be set.
   */
  public int getYearsOfService(Date date) {
    Calendar inputDate = Calendar.getInstance();
    inputDate.setTime(employee.getFechaEntrada());
    Calendar endDate = Calendar.getInstance();
    endDate.setTime(date);
    endDate.add(Calendar.DAY_OF_YEAR, 1);

    int diff = endDate.get(Calendar.YEAR) - inputDate.get(Calendar.YEAR);

    if ((inputDate.get(Calendar.MONTH) > endDate.get(Calendar.MONTH)) || 
         (inputDate.get(Calendar.MONTH) == endDate.get(Calendar.MONTH)) && (inputDate.get(Calendar.DATE) > endDate.get(Calendar.DATE))) {
      diff--;
    }
    return diff;
  }
  

  /**
   * Vacation days divided by six with integer division: 12 gives 2, 22 gives 3, 0 gives 0.
   */
  public Integer getVacationBlocks(Date date) {
    return getVacationDays(date)/6;
  }
  
  /**
   * Returns zero when there is no entitlement, which also keeps the division below from dividing
   * by zero. Otherwise daily pay times blocks, divided by vacation days at two decimals, times the
   * days given: daily 100.00 with 12 days and 2 blocks gives 200.00/12 = 16.67, and 6 days gives
   * 100.02.
   */
  public BigDecimal getVacationPay(BigDecimal weeklyPay, Date yearEndDate, Integer days) {
    if(getVacationDays(yearEndDate) == 0)
        return BigDecimal.ZERO;
    return 
      getDailyPay(weeklyPay).
      multiply(new BigDecimal(getVacationBlocks(yearEndDate))).
      divide(new BigDecimal(getVacationDays(yearEndDate)), 2, RoundingMode.HALF_UP).
      multiply(new BigDecimal(days)).
      setScale(2, RoundingMode.HALF_UP);
  }

  /**
   * Fractional years from the millisecond difference using 365-day years, rounded half-up to two
   * decimals: 730 days gives 2.00, and a 366-day span gives 1.0027, rounded to 1.00. The result is
   * negative when to precedes from.
   */
  private BigDecimal getYearsBetween(Date from, Date to) {
    double temp = to.getTime()-from.getTime();
    temp = temp/1000/60/60/24/365;
    return new BigDecimal(temp).setScale(2, RoundingMode.HALF_UP);
  }
  
  /**
   * Builds the next one-year Christmas-bonus period as an unsaved EmpleadoPrestacion holding only
   * start and end. After a stored bonus it starts the day after that bonus's end and ends one year
   * later less a day; with none it runs from the hire date to the day before the first
   * anniversary.
   */
  public EmpleadoPrestacion getChristmasBonusPeriod() throws com.fenvolio.common.persistence.DataAccessException {
    EmpleadoPrestacion christmasBonusPeriod = EmpleadoPrestacion.findLastByTipo("christmas bonus", employee);
    if(christmasBonusPeriod != null) {
      Calendar lastPeriod = Calendar.getInstance();
      lastPeriod.setTime(christmasBonusPeriod.getFechaFin());
      lastPeriod.add(Calendar.DAY_OF_YEAR, 1);
      Date start = lastPeriod.getTime();
      lastPeriod.add(Calendar.YEAR, 1);
      lastPeriod.add(Calendar.DAY_OF_YEAR, -1);
      Date end = lastPeriod.getTime();
      christmasBonusPeriod = new EmpleadoPrestacion();
      christmasBonusPeriod.setFechaInicio(start);
      christmasBonusPeriod.setFechaFin(end);
    } else {
      Date startDate = employee.getFechaEntrada();
      Calendar currentDate = Calendar.getInstance();
      currentDate.setTime(startDate);
      currentDate.add(Calendar.YEAR, 1);
      currentDate.add(Calendar.DAY_OF_YEAR, -1);
      Date endDate = currentDate.getTime();
      christmasBonusPeriod = new EmpleadoPrestacion();
      christmasBonusPeriod.setFechaInicio(startDate);
      christmasBonusPeriod.setFechaFin(endDate);
    }
    return christmasBonusPeriod;
  }
  
  /**
   * A current vacation record is returned as stored; otherwise the next period is built the way
   * getChristmasBonusPeriod does, from the last vacation record or, with none, from the hire date,
   * as an unsaved object with only the two dates set.
   */
  public EmpleadoPrestacion getVacationPeriod() throws com.fenvolio.common.persistence.DataAccessException {
    EmpleadoPrestacion vacationPeriod = EmpleadoPrestacion.findCurrentVacation(employee);
    if(vacationPeriod == null) {
      vacationPeriod = EmpleadoPrestacion.findLastVacation(employee);
      if(vacationPeriod != null) {
        Calendar lastPeriod = Calendar.getInstance();
        lastPeriod.setTime(vacationPeriod.getFechaFin());
        lastPeriod.add(Calendar.DAY_OF_YEAR, 1);
        Date start = lastPeriod.getTime();
        lastPeriod.add(Calendar.YEAR, 1);
        lastPeriod.add(Calendar.DAY_OF_YEAR, -1);
        Date end = lastPeriod.getTime();
        vacationPeriod = new EmpleadoPrestacion();
        vacationPeriod.setFechaInicio(start);
        vacationPeriod.setFechaFin(end);
      } else {
        Date startDate = employee.getFechaEntrada();
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(startDate);
        currentDate.add(Calendar.YEAR, 1);
        currentDate.add(Calendar.DAY_OF_YEAR, -1);
        Date endDate = currentDate.getTime();
        vacationPeriod = new EmpleadoPrestacion();
        vacationPeriod.setFechaInicio(startDate);
        vacationPeriod.setFechaFin(endDate);
      }
    }
    return vacationPeriod;
  }
  
  /**
   * Exposes getYearsBetween; the same fractional value drives calculateVacationBalance.
   */
  public BigDecimal getServiceYears(Date startDate, Date endDate) {
    return getYearsBetween(startDate, endDate);
  }
  
  /**
   * Returns null when the service has no employee yet instead of failing.
   */
  public Date getHireDate() {
    if(employee != null)
      return employee.getFechaEntrada();
    else
      return null;
  }
  
  /**
   * Persists an active Christmas-bonus record for the period and posts it to the cash book in one
   * template call. The amount is getYearlyBonusAmount, fifteen days of pay scaled by the
   * fractional years between the dates, while completed years are counted at the end date.
   */
  public void payChristmasBonus(BigDecimal weeklyPay, Date startDate, Date endDate) throws com.fenvolio.common.persistence.DataAccessException {
    final BigDecimal _weeklyPay = weeklyPay;
    final Date _startDate = startDate;
    final Date _endDate = endDate;
    final TerminalConfig _session = session;
    final com.fenvolio.propsbs.persist.Empleado _employee = employee;
    final EmployeeService _employeeService = this;

    com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
      new com.fenvolio.core.persistence.ManagerAction() {
        @Override
        public void execute(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
          EmpleadoPrestacion a = new EmpleadoPrestacion();
          a.setFechaInicio(_startDate);
          a.setFechaFin(_endDate);
          a.setFecha(new Date());
          a.setEstatus("active");
          a.setTipo("christmas bonus");
          a.setFechaEntrada(employee.getFechaEntrada());
          a.setCreaUid(_session.user); 
          a.setSucursalId(_session.branch);
          a.setAnosCumplidos(getYearsOfService(_endDate));
          a.setEmpleadoId(_employee);
          a.setSalarioDia(_employeeService.getDailyPay(_weeklyPay));
          a.setImporte(getYearlyBonusAmount(_weeklyPay, _startDate, _endDate));
          em.persist(a);
          CashBookPosting.recordEmployeeBenefit(a, em);
        }
      }
    );    
    
  }  
  
  /**
   * Runs calculateVacationBalance inside the transaction template only to obtain an EntityManager
   * for the taken-days query.
   */
  public Integer getRemainingVacationDays(Date startDate, Date endDate) throws com.fenvolio.common.persistence.DataAccessException {
      final Date _startDate = startDate;
      final Date _endDate = endDate;
      final EmployeeService _employeeService = this;
      
      return (Integer) com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
          new com.fenvolio.common.persistence.EntityManagerCallback() {
              @Override
              public Integer doInEntityManager(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
                  return _employeeService.calculateVacationBalance(_startDate, _endDate, em);
              }
          }
      );
  }

  
  /**
   * Entitlement is fractional service years times the yearly vacation days at the end date,
   * truncated by intValue, minus the days already taken in the range: 1.00 × 12 = 12, less 6
   * taken, leaves 6; 0.50 × 12 gives 6. The result can be negative.
   */
  public Integer calculateVacationBalance(Date startDate, Date endDate, EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
      int totalVacations = getServiceYears(startDate, endDate).multiply(new BigDecimal(getVacationDays(endDate))).intValue();
      int usedVacations = EmpleadoPrestacion.takenDaysBetween(startDate, endDate, employee, em);
      return totalVacations - usedVacations;
  }
  
  /**
   * Records a vacation payment for the period in one template call: an active vacation
   * EmpleadoPrestacion with the days taken, the yearly entitlement, the blocks and three amounts,
   * then posted to the cash book. Weekly 700 for 6 days with one year of service gives 600.00 for
   * the days, 100.02 rest pay and 150.00 premium, 850.02 in all.
   */
  public void payVacation(BigDecimal weeklyPay, Date startDate, Date endDate,  Integer days) throws com.fenvolio.common.persistence.DataAccessException {

    final BigDecimal _weeklyPay = weeklyPay;
    final Date _startDate = startDate;
    final Date _endDate = endDate;
    final Integer _days = days;
    final TerminalConfig _session = session;
    final com.fenvolio.propsbs.persist.Empleado _employee = employee;
    final EmployeeService _employeeService = this;

    com.fenvolio.propsbs.transaction.TransactionRunner.defaultTemplate.execute(
      new com.fenvolio.core.persistence.ManagerAction() {
        @Override
        public void execute(EntityManager em) throws com.fenvolio.common.persistence.DataAccessException {
          EmpleadoPrestacion a = new EmpleadoPrestacion();
          a.setFechaInicio(_startDate);
          a.setFechaFin(_endDate);
          a.setFecha(new Date());
          a.setEstatus("active");
          a.setTipo("vacation");
          a.setFechaEntrada(employee.getFechaEntrada());
          a.setCreaUid(_session.user); 
          a.setSucursalId(_session.branch);
          a.setAnosCumplidos(getYearsOfService(_endDate));
          a.setEmpleadoId(_employee);
          a.setSalarioDia(_employeeService.getDailyPay(_weeklyPay));
          a.setDiasTomados(_days);
          a.setDiasDeVacaciones(getVacationDays(_endDate));
          a.setDiasDeDescanso(getVacationBlocks(_endDate));
          BigDecimal vacationsComputedAmount = _employeeService.getProportionalAmount(_weeklyPay, _endDate, _days);
          BigDecimal vacationsPayment = _employeeService.getVacationPay(_weeklyPay, _endDate, _days);
          BigDecimal vacationsAditionalPayment = getBonusAmount(_weeklyPay, _endDate, _days);
          a.setVacaciones(vacationsComputedAmount);
          a.setDescanso(vacationsPayment);
          a.setPrimaVacacional(vacationsAditionalPayment);
          // The stored total is the plain sum of the three parts, each already rounded to cents.
          BigDecimal totalPayment = vacationsComputedAmount.add(vacationsPayment).add(vacationsAditionalPayment);
          a.setImporte(totalPayment);
          em.persist(a);
          CashBookPosting.recordEmployeeBenefit(a, em);
          // once no vacation days remain, the period's benefits are closed
          int vacationBalance = calculateVacationBalance(_startDate, _endDate, em);
          if(vacationBalance <= 0) {
            List<EmpleadoPrestacion> vacationsBenefits = EmpleadoPrestacion.findCurrentVacationsBetween(_startDate, _endDate, employee, em);
            for(EmpleadoPrestacion b : vacationsBenefits) {
              b.setEstatus("finalized");
              em.merge(b);
            }
          }
        }
      }
    );    
    
  }  

}
