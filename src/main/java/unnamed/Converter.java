package unnamed;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * Converts a value of type F into a value of type T.
 */
public interface Converter<F, T> {

  T convert(F value) throws IOException;

  abstract class Factory {
    /**
     * The defaults return null, meaning the type is not handled. Subclasses override only the
     * directions they support.
     */
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
        Annotation[] annotations) {
      return null;
    }

    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(Type type) {
      return null;
    }
  }
}
