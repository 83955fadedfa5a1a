/*
 * Deferred value source; the error transformer calls call() to pick schedulers.
 */
package com.lanvavel.net.error;

public interface Supplier<T> {
    T call();
}
