/*
 * Looks up the sucursal's stored sender settings through SucursalCorreo, which decrypts the SMTP
 * password, and hands them to MailSender with the sucursal's name as display name. Lookup failures
 * are rethrown as MailException with only their message.
 */
package com.fenvolio.propsbs.branch;

import com.fenvolio.common.persistence.DataAccessException;
import com.fenvolio.common.mail.MailAttachment;
import com.fenvolio.common.mail.MailException;
import com.fenvolio.common.mail.MailSender;
import com.fenvolio.propsbs.persist.Sucursal;

import java.util.List;

import javax.mail.MessagingException;

/**
 * Sends a mail as the given sucursal, using that sucursal's own sender
 * settings.
 */
public final class BranchMailer
{

    private BranchMailer()
    {
    }

    public static void sendMail(Sucursal paramBranch, List<MailAttachment> paramAttachments, String paramSubject, String paramMessage, String paramRecipient) throws MessagingException, MailException
    {
        try {
            // A sucursal with no id or no stored row yields null settings, and that null is passed
            // to MailSender as is.
            new MailSender().send(SucursalCorreo.findSettingsByBranch(paramBranch), paramAttachments, paramBranch.getNombre(), paramSubject, paramMessage, paramRecipient);
        } catch (DataAccessException paramException) {
            throw new MailException(paramException.getMessage());
        }
    }
}
