public class UpdaterException extends Exception
{

    /**
     * Carries only a message. No cause is attached.
     */
    public UpdaterException(String message)
    {
        super(message);
    }
}
