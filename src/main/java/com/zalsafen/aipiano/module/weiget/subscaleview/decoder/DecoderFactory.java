package com.zalsafen.aipiano.module.weiget.subscaleview.decoder;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * Produces decoders on demand; `make` may throw the listed reflection exceptions, so callers
 * handle them.
 */
public interface DecoderFactory<T> {

    /**
     * Make a new instance of a T.
     * @return A new instance of your decoder T.
     */
    @NonNull
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
