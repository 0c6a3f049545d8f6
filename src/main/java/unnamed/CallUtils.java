/*
 * Reflection helpers shared by call adapters and converters. They reduce a generic Type to its raw
 * class, take the response type out of Call<T>, find an annotation by class, and read a response
 * body fully into memory.
 */
package unnamed;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * The small type and body helpers that the call adapters and converters share.
 */
final class CallUtils {
  private CallUtils() {
  }

  /**
   * Returns its argument, so the check can be used inline in an expression.
   */
  static <T> T checkNotNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  static Class<?> getRawType(Type type) {
    checkNotNull(type, "type == null");
    if (type instanceof Class<?>) {
      return (Class<?>) type;
    }
    if (type instanceof ParameterizedType) {
      return (Class<?>) ((ParameterizedType) type).getRawType();
    }
    if (type instanceof GenericArrayType) {
      // A generic array such as List<String>[] has no Class of its own, so an empty array of the
      // raw component is made to obtain List[].class.
      Type component = ((GenericArrayType) type).getGenericComponentType();
      return java.lang.reflect.Array.newInstance(getRawType(component), 0).getClass();
    }
    if (type instanceof TypeVariable) {
      // The variable's bounds are not inspected; Object is returned for every type variable.
      return Object.class;
    }
    if (type instanceof WildcardType) {
      // Uses only the first upper bound. For example, ? extends Number gives Number.class, and a
      // bare ? gives Object.class.
      return getRawType(((WildcardType) type).getUpperBounds()[0]);
    }
    throw new IllegalArgumentException("Unexpected type: " + type);
  }

  /** The T of a Call<T> return type; a raw Call has none. */
  static Type getCallResponseType(Type returnType) {
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
    }
    // Reads only the first type argument. For example, Call<? extends User> yields User.
    Type type = ((ParameterizedType) returnType).getActualTypeArguments()[0];
    if (type instanceof WildcardType) {
      return ((WildcardType) type).getUpperBounds()[0];
    }
    return type;
  }

  static boolean isAnnotationPresent(Annotation[] annotations, Class<? extends Annotation> cls) {
    for (Annotation annotation : annotations) {
      if (cls.isInstance(annotation)) {
        return true;
      }
    }
    return false;
  }

  static ResponseBody buffer(ResponseBody body) throws IOException {
    Buffer buffer = new Buffer();
    // Reads the whole source into memory and consumes the original body, so only the returned copy
    // may be read afterwards.
    body.source().readAll(buffer);
    // The length is copied from the original body; an unknown length stays -1.
    return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
  }
}
