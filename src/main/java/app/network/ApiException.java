/*
 * IOException subtype that carries only a message string.
 */
package app.network;

import java.io.IOException;

public class ApiException extends IOException {

	public ApiException(String message) {
		super(message);
	}

}
