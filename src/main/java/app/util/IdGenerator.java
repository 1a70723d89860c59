package app.util;

import java.util.UUID;

/**
 * Unique ids for list items (DiffUtil identity) and for generated file names.
 */
public class IdGenerator {

    /**
     * A random UUID without dashes, so it can also serve as a file name.
     */
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String generateId() {
        return generate();
    }

    public static String nextId() {
        return generate();
    }
}
