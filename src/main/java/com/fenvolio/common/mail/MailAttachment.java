package com.fenvolio.common.mail;

/**
 * A file attached to a mail: its name, its bytes and its MIME type.
 */
public class MailAttachment {

    private final String fileName;
    private final byte[] content;
    private final String mimeType;

    public MailAttachment(String fileName, byte[] content, String mimeType) {
        this.fileName = fileName;
        // The array is stored as given, not copied, so later changes to it change the attachment.
        this.content = content;
        this.mimeType = mimeType;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public String getMimeType() {
        return mimeType;
    }
}
