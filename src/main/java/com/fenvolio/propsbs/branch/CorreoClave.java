/*
 * Maps the correo_clave table. MailCrypto reads row id 1 for the Base64-encoded AES key and
 * inserts that row by native SQL.
 */
package com.fenvolio.propsbs.branch;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

@Entity
@Table(name = "correo_clave")
public class CorreoClave
{

    @Id
    @Column(name = "id")
    private Short id;

    @Column(name = "clave")
    private String clave;

    public Short getId()
    {
        return this.id;
    }

    public String getClave()
    {
        return this.clave;
    }
}
