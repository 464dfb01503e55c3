package com.mirabex.tunekast3.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Images kept on disk under their logical names, fetched from their url when missing or changed. */
public class AtlasCache
{
//region Fields
    private final File folder;
//endregion

//region Methods
    public AtlasCache(final File folder)
    {
        this.folder = folder;
    }

    /**
     * The cached file of the logical name, fetched from the url first when there is none or when
     * the md5 given is not empty and differs from the file's.
     */
    public File getImage(final String logicalName, final String url, final String md5) throws IOException
    {
        final File file = new File(folder, logicalName);
        // An empty md5 keeps an existing file whatever the url serves now. The comparison ignores
        // hex case.
        if (!file.exists() || (!md5.isEmpty() && !md5.equalsIgnoreCase(md5Of(file))))
        {
            // The folder may not exist before the first fetch.
            folder.mkdirs();
            try (InputStream in = new URL(url).openStream())
            {
                // REPLACE_EXISTING is needed when a stale file is fetched again. A failed fetch
                // throws to the caller.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return file;
    }

    private static String md5Of(final File file) throws IOException
    {
        try
        {
            final byte[] digest = MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()));
            // Signum 1 reads the digest as positive. %032x restores the leading zeros BigInteger
            // drops, so a digest starting 0x0a still gives 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        }
        catch (final NoSuchAlgorithmException e)
        {
            throw new IOException(e);
        }
    }
//endregion
}
