/*
 * Generic result contract: success carries a value, failure carries a Throwable.
 */
package game.spa.dev.network;

public interface Callback<T> {
    void success(T t);

    void failure(Throwable t);
}
