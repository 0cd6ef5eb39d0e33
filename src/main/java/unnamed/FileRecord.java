package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * One entry of a backup: a file ("F"), a folder ("T") or another kind of record, with the header
 * that starts its backup file. The header is HEADER_SIZE bytes: the record's fields, then zeros.
 */
class FileRecord
{
    static final int HEADER_SIZE = 1536;
    private static final String MAGIC = "OBM-FILE-RECORD";

    private String type;
    private String attribute;
    private String name;
    private String linkName;
    private long size;
    private String signature;
    private boolean virtual;
    private String fileNodes;
    private long offset;
    private long totalSize;
    private String security;
    private String flag;
    private long timestamp;
    private File file;
    private boolean written = false;

    /**
     * @param type "F" a file, "T" a folder
     * @param attribute the backup time the record belongs to, or "Current"
     * @param name the entry's full path
     * @param linkName what a link points to, or ""
     * @param size the size of the backup file
     * @param signature the digest of the content, or ""
     * @param virtual true when the record has no backup file of its own
     * @param fileNodes the mail nodes of a mail item, or ""
     * @param offset where the content starts in the backup file
     * @param totalSize the size of the original content
     * @param security the entry's permissions
     * @param flag the entry's flag
     * @param timestamp the entry's last modified time
     */
    FileRecord(String type, String attribute, String name, String linkName, long size, String signature, boolean virtual,
        String fileNodes, long offset, long totalSize, String security, String flag, long timestamp)
    {
        this.type = type;
        this.attribute = attribute;
        this.name = name;
        this.linkName = linkName;
        this.size = size;
        this.signature = signature;
        this.virtual = virtual;
        this.fileNodes = fileNodes;
        this.offset = offset;
        this.totalSize = totalSize;
        this.security = security;
        this.flag = flag;
        this.timestamp = timestamp;
    }

    /**
     * The path of the folder that holds name, or null for a name with no folder.
     */
    static final String getParentKey(String name)
    {
        int i = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return i <= 0 ? null : name.substring(0, i);
    }

    final byte[] getHeader() throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(HEADER_SIZE);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(MAGIC);
        out.writeUTF(type);
        out.writeUTF(attribute);
        out.writeUTF(name);
        out.writeUTF(linkName);
        out.writeLong(size);
        out.writeUTF(signature);
        out.writeBoolean(virtual);
        out.writeUTF(fileNodes);
        out.writeLong(offset);
        out.writeLong(totalSize);
        out.writeUTF(security);
        out.writeUTF(flag);
        out.writeLong(timestamp);
        out.close();
        if (bytes.size() > HEADER_SIZE)
        {
            throw new IOException("The record of '" + name + "' does not fit in a header");
        }
        return Arrays.copyOf(bytes.toByteArray(), HEADER_SIZE);
    }

    /**
     * The record whose header the bytes are.
     */
    static final FileRecord readHeader(byte[] header) throws InvalidFileException
    {
        try
        {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(header));
            if (!MAGIC.equals(in.readUTF()))
            {
                throw new InvalidFileException("Not a backup file header");
            }
            return new FileRecord(in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), in.readLong(), in.readUTF(),
                in.readBoolean(), in.readUTF(), in.readLong(), in.readLong(), in.readUTF(), in.readUTF(), in.readLong());
        }
        catch (IOException e)
        {
            throw new InvalidFileException("Damaged backup file header: " + e.getMessage());
        }
    }

    /**
     * Writes the header again at the start of the record's file, with the final size and
     * signature.
     */
    final void commit() throws IOException
    {
        if (file == null)
        {
            return;
        }
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try
        {
            raf.write(getHeader());
        }
        finally
        {
            raf.close();
        }
    }

    final String getType()
    {
        return type;
    }

    final String getAttribute()
    {
        return attribute;
    }

    final String getName()
    {
        return name;
    }

    final long getSize()
    {
        return size;
    }

    final void setSize(long size)
    {
        this.size = size;
    }

    final String getSignature()
    {
        return signature;
    }

    final void setSignature(String signature)
    {
        this.signature = signature;
    }

    final boolean isVirtual()
    {
        return virtual;
    }

    final String getFileNodes()
    {
        return fileNodes;
    }

    final long getTotalSize()
    {
        return totalSize;
    }

    final String getSecurity()
    {
        return security;
    }

    final String getFlag()
    {
        return flag;
    }

    final long getTimestamp()
    {
        return timestamp;
    }

    final File getFile()
    {
        return file;
    }

    final void setFile(File file)
    {
        this.file = file;
    }

    final boolean isWritten()
    {
        return written;
    }

    final void setWritten(boolean written)
    {
        this.written = written;
    }
}
