package unnamed;

/**
 * Hears the progress of a decryption: each file as it is restored, or fails.
 */
interface DecryptListener
{
    void doStartDecrypt(DecryptEvent task);

    void doStopDecrypt(DecryptEvent task);

    void doFileDecrypted(DecryptEvent task);

    void doFileStarted(DecryptEvent task);

    void doSetCurrentFilename(DecryptEvent task);

    void doSetCurrentFileSize(DecryptEvent task);

    void doFileFailed(DecryptEvent task);

    void doSetSaveTo(DecryptEvent task);

    void doShowStatus(DecryptEvent task);

    void doUserInterrupted(DecryptEvent task);
}
