/*
 * A checked exception for JSON parsing errors that carries only a message.
 */
package unnamed;

public final class JsonException extends Exception {

    public JsonException(String message) {
        super(message);
    }
}
