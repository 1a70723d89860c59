package app.error;

/**
 * The server config could not be fetched; ErrorLogManager files it under its own title.
 */
public class ConfigException extends Exception {

    public ConfigException(String message) {
        super(message);
    }
}
