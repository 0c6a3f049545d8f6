/*
 * Unchecked exception for an HTTP error response that carries the code, the message and the
 * response itself. For code 404 and message "Not Found", the exception message is "HTTP 404 Not
 * Found".
 */
package unnamed;

import retrofit2.Response;

public class HttpException extends RuntimeException {

  private final int code;
  private final String message;
  /**
   * Because the field is transient, the response is left out when the exception is serialized.
   */
  private final transient Response<?> response;

  public HttpException(Response<?> response) {
    super(buildMessage(response));
    this.code = response.code();
    this.message = response.message();
    this.response = response;
  }

  // Checks the response before the superclass constructor reads it.
  private static String buildMessage(Response<?> response) {
    CallUtils.checkNotNull(response, "response == null");
    return "HTTP " + response.code() + " " + response.message();
  }

}
