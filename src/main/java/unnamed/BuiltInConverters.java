/*
 * Supplies converters for body types that need no parsing: raw response bodies, Void responses and
 * request bodies. Each converter is a stateless singleton. Each factory method returns null for a
 * type it does not handle, which leaves that type to other factories.
 */
package unnamed;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Streaming;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

// Implementation of common {@link Converter} cases for fixed types.
final class BuiltInConverters extends Converter.Factory {
  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations) {
    // This is an exact type match, so a subclass of ResponseBody falls through to null.
    if (type == ResponseBody.class) {
      // With @Streaming the open body is handed over unread, and closing it falls to whoever
      // receives it; otherwise the body goes through the buffering converter.
      return CallUtils.isAnnotationPresent(annotations, Streaming.class)
          ? StreamingBodyConverter.INSTANCE
          : BufferingBodyConverter.INSTANCE;
    }
    if (type == Void.class) {
      return VoidResponseConverter.INSTANCE;
    }
    return null;
  }

  static final class VoidResponseConverter implements Converter<ResponseBody, Void> {
    static final VoidResponseConverter INSTANCE = new VoidResponseConverter();
    @Override
    public final Void convert(ResponseBody value) {
      // Void callers never read the body, so it is closed here to release it.
      value.close();
      return null;
    }
  }

  static final class StreamingBodyConverter implements Converter<ResponseBody, ResponseBody> {
    static final StreamingBodyConverter INSTANCE = new StreamingBodyConverter();
    @Override
    public final ResponseBody convert(ResponseBody value) {
      return value;
    }
  }

  static final class BufferingBodyConverter implements Converter<ResponseBody, ResponseBody> {
    static final BufferingBodyConverter INSTANCE = new BufferingBodyConverter();
    @Override
    public final ResponseBody convert(ResponseBody value) throws IOException {
      // The finally block closes the source body whether buffering succeeds or throws.
      try {
        return CallUtils.buffer(value);
      } finally {
        value.close();
      }
    }
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type) {
    // Compares the raw type with isAssignableFrom, so RequestBody and any subclass of it pass
    // through unchanged.
    if (RequestBody.class.isAssignableFrom(CallUtils.getRawType(type))) {
      return RequestBodyConverter.INSTANCE;
    }
    return null;
  }

  static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
    static final RequestBodyConverter INSTANCE = new RequestBodyConverter();
    @Override
    public final RequestBody convert(RequestBody value) {
      return value;
    }
  }

  static final class ToStringConverter implements Converter<Object, String> {
    static final ToStringConverter INSTANCE = new ToStringConverter();

    @SuppressWarnings("NullableProblems")
    @Override public final String convert(Object value) {
      return value.toString();

    }
  }

}
