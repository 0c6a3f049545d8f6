/*
 * RxJava mapping function that casts its input to a raw List; input of any other type throws
 * ClassCastException.
 */
package unnamed;

import io.reactivex.functions.Function;

import java.util.List;

public final class ObjectToListMapper implements Function {
    final ServicePicker picker;

    public ObjectToListMapper(ServicePicker picker) {
        this.picker = picker;
    }


    @Override
    public final Object apply(Object input) {
        return (List) input;
    }
}
