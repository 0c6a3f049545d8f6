/*
 * Callback handed one value; RouteTask.execute passes it null.
 */
package unnamed;

/**
 * A piece of work handed a value; RouteTask runs one when its stream is subscribed.
 */
public interface ResultConsumer {
    void accept(Object o);
}
